/*
 * Reports whether a call-code request succeeded by storing one of two events on the shared
 * EventsHandler and then calling eventHandler. Only error 0 with flag "Y" gives a
 * SendCallCodeSuccessEvent. A nonzero error, a body that parses to null and a null body all
 * produce the same payload-free SendCallCodeFailEvent, so receivers cannot tell those cases apart.
 * No logging or error notice happens on any path.
 */
package com.lorvirel.eb.register.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.register.event.SendCallCodeFailEvent;
import com.lorvirel.eb.register.event.SendCallCodeSuccessEvent;
import com.lorvirel.eb.register.parse.SendCallCodeRspinfo;

/*
 * 获取验证码
 */
public class SendCallCodeHandler extends Handler{

	private Context context;
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String content = (String)msg.obj;
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		
		// A null body never reaches the parser and goes straight to the fail event.
		if(content != null){
			SendCallCodeRspinfo rsinfo = SendCallCodeRspinfo.parseJson(content);
			if(rsinfo != null){
				if(0 == rsinfo.error){//请求有响应
					// A flag other than "Y", including null, counts as failure even when error is
					// 0.
					if("Y".equals(rsinfo.flag)){
						SendCallCodeSuccessEvent event = new SendCallCodeSuccessEvent();
						eventshandler.setActionEvent(event);
						eventshandler.eventHandler();
					}else{
						SendCallCodeFailEvent event = new SendCallCodeFailEvent();
						eventshandler.setActionEvent(event);
						eventshandler.eventHandler();
					}
				}else{// 失败返回
					SendCallCodeFailEvent event = new SendCallCodeFailEvent();
					eventshandler.setActionEvent(event);  
					eventshandler.eventHandler();
				}
			}else{// 解析失败
				SendCallCodeFailEvent event = new SendCallCodeFailEvent();
				eventshandler.setActionEvent(event);
				eventshandler.eventHandler();
			}
		}else{// 请求无响应
			SendCallCodeFailEvent event = new SendCallCodeFailEvent();
			eventshandler.setActionEvent(event);
			eventshandler.eventHandler();
		}
	}
	
	/**
	 * super() ties the handler to the current thread's Looper, so it must be created on a thread
	 * that has one.
	 */
	public SendCallCodeHandler(Context context) {
		super();
		this.context = context;
	}
	
}
