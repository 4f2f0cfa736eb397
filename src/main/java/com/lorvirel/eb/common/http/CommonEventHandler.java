/*
 * Shows a toast for a failure code passed in msg.what. HttpPostThread sends every non-200 code
 * here. Codes -1 and 403 share one message, 400 and 500 share another, and any other code shows
 * nothing.
 */
package com.lorvirel.eb.common.http;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.util.ToastUtil;

public class CommonEventHandler extends Handler
{
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
		case RspInfo.HTTP_REQ_NETWORK_ERROR:
			ToastUtil.toast("对不起，当前网络不稳定，请稍后再试。");
			break;
		case RspInfo.HTTP_REQ_LOGIN_DISABLE:
			ToastUtil.toast("未登录");
			break;
		case RspInfo.HTTP_REQ_PARAM_ERROR:
			ToastUtil.toast("您的网络不稳，获取信息失败，请稍后再试。");
			break;
		case RspInfo.HTTP_REQ_403_ERROR:
			ToastUtil.toast("对不起，当前网络不稳定，请稍后再试。");
			break;
		case RspInfo.HTTP_REQ_SERVER_ERROR:
			ToastUtil.toast("您的网络不稳，获取信息失败，请稍后再试。");
			break;
		default:
			break;
		}
	}
}
