package com.lorvirel.app.common.pullmessage;

/**
 * Contract for fetching a news body by id and storing it on an existing local message.
 */
public interface PullMessageOpInterface {
	
	/**
	 * 使用新闻id获取新闻消息内容，并更新到本地数据库对应的消息id上
	 * @param newsId 新闻消息id
	 * @param msgId 消息id，对应数据库中要更新的消息
	 * @return true 更新成功
	 */
	public boolean getNewsWithInsertDatabase(String newsId, String msgId);

}
