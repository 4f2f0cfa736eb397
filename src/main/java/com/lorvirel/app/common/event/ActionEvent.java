package com.lorvirel.app.common.event;

//动作事件
public class ActionEvent {
	/**
	 * Left at the int default 0 unless set, which equals ERROR_EVENT, so the placeholder event
	 * EventsHandler creates at startup reports type 0.
	 */
	public int event_type;
	
	public boolean isOk; 
	/**
	 * Separate from the private errorCode that ErrorEvent declares, so ErrorEvent.getErrorCode()
	 * does not read this field.
	 */
	public int errorCode; 
	public String message; 

	//错误事件
	public static final int ERROR_EVENT = 0;
	//倒计时事件
	public static final int COUNT_DOWN_EVENT = 1;
	//常见失败事件
	public static final int COMMON_FAIL_EVENT = -1;
	
	//选择年份完成事件
	public static final int YEAR_SEL_FINISH_EVENT = 2;
	//选择生日完成事件
	public static final int BIRTHDAY_SEL_FINISH_EVENT = 3;
	//app初始化完成事件
	public static final int APP_INIT_FINISH_EVENT = 4;
	//获取分享消息完成事件
	public static final int GET_SHARE_INFO_FINISH_EVENT = 5;
	//微信支付完成事件
	public static final int WX_PAY_FINISH_EVENT = 6;
	//微信分享完成事件
	public static final int WX_SHARE_FINISH_EVENT = 7;
	//位置获取完成事件
	public static final int LOCATION_FINISH_EVENT = 8;
	//拉取消息完成事件
	public static final int PULL_MESSAGE_EVENT_FINISH = 9;
	
	
	/********************************************客户端事件*****************************************************************/
	
	//客户端事件开始
	public static final int CLIENT_EVENT_START = 1001;
	
	//产品信息开始事件
	public static final int CLIENT_EVENT_PRODUCT_START = 1002;
	//产品信息结束事件
	public static final int CLIENT_EVENT_PRODUCT_END = 2001;
	
	//保单信息开始事件
	public static final int CLIENT_EVENT_POLICY_START = 2002;
	//保单信息结束事件
	public static final int CLIENT_EVENT_POLICY_END = 3001;
	
	//用户开始事件
	public static final int CLIENT_EVENT_ACCOUNT_START = 3002;
	//用户结束事件
	public static final int CLIENT_EVENT_ACCOUNT_END = 4001;
	
	//注册开始事件
	public static final int CLIENT_EVENT_REGISTER_START = 4002;
	//注册结束事件
	public static final int CLIENT_EVENT_REGISTER_END = 4501;
	
	//登录开始事件
	public static final int CLIENT_EVENT_LOGIN_START = 4502;
	//登录结束事件
	public static final int CLIENT_EVENT_LOGIN_END = 5001;
	
	//订单开始事件
	public static final int CLIENT_EVENT_ORDER_START = 5002;
	//订单结束事件
	public static final int CLIENT_EVENT_ORDER_END = 5501;
	
	//二维码开始事件
	public static final int CLIENT_EVENT_QRCODE_START = 5502;
	//二维码结束事件
	public static final int CLIENT_EVENT_QRCODE_END = 6001;
	
	//模块信息开始事件
	public static final int CLIENT_EVENT_MODULES_START = 6002;
	//模块信息结束事件
	public static final int CLIENT_EVENT_MODULES_END = 7001;
	
	
	
	//附近工具开始事件
	public static final int CLIENT_EVENT_TOOLS_NEAR_START = 7002;
	//附近工具结束事件
	public static final int CLIENT_EVENT_TOOLS_NEAR_END = 9001;
	
	//聊天信息开始事件
	public static final int CLIENT_EVENT_CHAT_START = 9500;
	//客户端事件结束
	public static final int CLIENT_EVENT_END = 7001;
	
	//意见反馈开始事件
	public static final int CLIENT_EVENT_FEEDBACK_START = 9002;
	//意见反馈结束事件
	public static final int CLIENT_EVENT_FEEDBACK_END = 10001;
	
	//拉取消息开始事件
	public static final int CLIENT_EVENT_PULL_MESSAGE_START = 10002;
	//拉取消息结束事件
	public static final int CLIENT_EVENT_PULL_MESSAGE_END = 10101;
	
	//消息列表 开始事件
	public static final int CLIENT_EVENT_MAS_START = 10201;
	
	/**
	 * Each subclass constructor calls this to stamp its type; it can also retarget a plain
	 * ActionEvent before it is passed to EventsHandler.setActionEvent.
	 */
	public void setEventType(int event_type){
		this.event_type = event_type;
	}
	
	/**
	 * Listeners compare this value against the constants above to choose their handling.
	 */
	public int getEventType(){
		return event_type;
	}
	

	
	
	/********************************************服务事件器*****************************************************************/
	//服务开始事件
	public static final int SERVICE_EVENT_START = 100;
	//自动检查更新完成事件
	public static final int SERVICE_EVENT_APP_UPDATE_AUTO_CHECK_FINISH = 101;
	//手动检查更新完成事件
	public static final int SERVICE_EVENT_APP_UPDATE_HAND_CHECK_FINISH = 102;
	//后台服务列表更新完成事件
	public static final int SERVICE_EVENT_SERVICE_LIST_UPDATE = 103;
	//后台服务URL列表更新完成事件
	public static final int SERVICE_EVENT_SERVICE_URL_LIST_UPDATE = 104;
	
	//套餐订单完成事件
	public  static final int SERVICE_EVENT_PACKAGE_ORDER_EVENT = 106;
	
	//服务结束事件
	public static final int SERVICE_EVENT_END = 1000;

}
