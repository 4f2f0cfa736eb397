/*
 * Base event passed through EventsHandler: an int type tag plus a result flag and message, with
 * every type code as a constant. Subclasses set their tag in their constructor. General events use
 * small codes, service events lie between SERVICE_EVENT_START and SERVICE_EVENT_END, and client
 * events are split into START/END blocks.
 */
package com.lorvirel.eb.common.event;

public class ActionEvent {
	//错误事件
	public final static int ERROR_EVENT = 0;
	//倒计时事件
	public final static int COUNT_DOWN_EVENT = 1;
	//选择年代事件
	public final static int YEAR_SEL_FINISH_EVENT = 2;	
	
	//选择生日事件
	public final static int BIRTHDAY_SEL_FINISH_EVENT = 3;	
	
	//application 初始化事件
	public final static int APP_INIT_FINISH_EVENT = 4;
	//获取分享信息事件
	public final static int GET_SHARE_INFO_FINISH_EVENT = 5;	
	//微信支付事件
	public final static int WX_PAY_FINISH_EVENT = 6;
	
	//微信分享事件
	public final static int WX_SHARE_FINISH_EVENT = 7;
    //通用命令结果
    public final static int COMMON_FAIL_EVENT = -1;

    /**
     * The service codes 101 to 106 fall inside the 100..1000 bounds.
     */
    public final static int SERVICE_EVENT_START = 100;
    public final static int SERVICE_EVENT_APP_UPDATE_AUTO_CHECK_FINISH = 101;// App自动方式检查更新完成事件
    public final static int SERVICE_EVENT_APP_UPDATE_HAND_CHECK_FINISH = 102;// App手动方式检查更新完成事件
    public final static int SERVICE_EVENT_SERVICE_LIST_UPDATE = 103;
    public final static int SERVICE_EVENT_SERVICE_URL_LIST_UPDATE = 104;
    public final static int SERVICE_EVENT_START_CLIENT_EVENT_CHECK_LOGIN = 105;//打开活动要检测登入
    public final static int SERVICE_EVENT_PACKAGE_ORDER_EVENT = 106;// 获取保单网站登入链接事件
    public final static int SERVICE_EVENT_END = 1000;


    /**
     * Each client block starts one above the previous block's end, e.g. product 1002..2001 and
     * policy 2002..3001; register, login, order and qrcode span 500 codes each, pull-message 100.
     */
    public final static int CLIENT_EVENT_START = 1001;
    public final static int CLIENT_EVENT_PRODUCT_START = 1002;
    public final static int CLIENT_EVENT_PRODUCT_END = 2001;
    public final static int CLIENT_EVENT_POLICY_START = 2002;
    public final static int CLIENT_EVENT_POLICY_END = 3001;
    public final static int CLIENT_EVENT_ACCOUNT_START = 3002;
    public final static int CLIENT_EVENT_ACCOUNT_END = 4001;
    public final static int CLIENT_EVENT_REGISTER_START = 4002;
    public final static int CLIENT_EVENT_REGISTER_END = 4501;
    public final static int CLIENT_EVENT_LOGIN_START = 4502;
    public final static int CLIENT_EVENT_LOGIN_END = 5001;
    public final static int CLIENT_EVENT_ORDER_START = 5002;
    public final static int CLIENT_EVENT_ORDER_END = 5501;
    public final static int CLIENT_EVENT_QRCODE_START = 5502;
    public final static int CLIENT_EVENT_QRCODE_END = 6001;
    public final static int CLIENT_EVENT_MODULES_START = 6002;
    public final static int CLIENT_EVENT_MODULES_END = 7001;
    public final static int CLIENT_EVENT_TOOLS_NEAR_START = 7002;
    public final static int CLIENT_EVENT_TOOLS_NEAR_END = 9001;
    public final static int CLIENT_EVENT_FEEDBACK_START = 9002;
    public final static int CLIENT_EVENT_FEEDBACK_END = 10001;
    public final static int CLIENT_EVENT_PULL_MESSAGE_START = 10002;
    public final static int CLIENT_EVENT_PULL_MESSAGE_END = 10101;
    /**
     * MAS starts at 10201, so 10102..10200 lies in no block, and no MAS end constant exists;
     * CLIENT_EVENT_END is Integer.MAX_VALUE.
     */
    public final static int CLIENT_EVENT_MAS_START = 10201;
    public final static int CLIENT_EVENT_END = Integer.MAX_VALUE;

    // 事件类型
	public int event_type;

    /**
     * Filled directly by whoever builds the event; they default to false and null.
     */
    public boolean isOk;
    public String message;

    /**
     * A plain ActionEvent keeps type 0 until this is called, the same value as ERROR_EVENT.
     */
    public void setEventType(int event_type){
		this.event_type = event_type;
	}
	
	public int getEventType(){
		return this.event_type;
	}
}
