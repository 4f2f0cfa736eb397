package com.lorvirel.eb.common.pullmessage;

/**
 * 对于调用的activtyt必须实现这个接口
 * */
public interface PullMessageOpInterface {
	/**
	 * 区分消息类型，决定下一步的操作
	 * 如果需要操作数据库时，如果操作成功就返回true，如果操作失败就返回false
	 */
	public boolean getNewsWithInsertDatabase(String newsId, String msgMethod);
	
}
