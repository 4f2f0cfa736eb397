/*
 * Success event carrying the newly registered User; no message is set on it.
 */
package com.lorvirel.eb.register.event;

import com.lorvirel.eb.account.entity.User;

/**
 * 保存注册信息成功(4005), 带新用户
 */
public class SaveRegUserInfoEvent extends RegisterEvent {

    private User user;

    public SaveRegUserInfoEvent(User user) {
        super(REG_SAVE_USER_INFO_SUCCESS);
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
