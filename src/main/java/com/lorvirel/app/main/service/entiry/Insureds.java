/*
 * Gives PolicyInsureds a no-argument constructor by passing null for each of the nine superclass
 * constructor arguments.
 */
package com.lorvirel.app.main.service.entiry;

import com.lorvirel.eb.policy.entity.PolicyInsureds;

/**
 * 被保险人信息：与旧版 PolicyInsureds 相同的字段，先建空对象再由解析逐项 set。
 */
public class Insureds extends PolicyInsureds {
	private static final long serialVersionUID = 1L;

	public Insureds() {
		super(null, null, null, null, null, null, null, null, null);
	}

}
