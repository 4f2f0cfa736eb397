/*
 * Keeps one sign-in helper per logged-in user and runs an hourly status query.
 * startSignInQueryServer starts a thread that posts message 1 to a handler every TIMESPAN ms, and
 * the handler then sends a signInQuery request. startSignIn sends a single signIn request.
 * stopSignInQueryServer drops the singleton, raises the stop flag and bumps queryGeneration, so an
 * older thread exits even after a newer one clears the flag.
 */
package com.lorvirel.eb.signin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.account.entity.User;

public class SignIn {

	private static SignIn signIn = null;
	private static int TIMESPAN = 1000*60*60;	
	private Context context;	
	private User user;
	private volatile boolean stopSignInQueryServer = false;
	private volatile int queryGeneration = 0;
	
	public boolean isSignIn = false;
	public int nextPoint =  0;

	/**
	 * Returns null for a null user or context. Otherwise the first successful call fixes the user
	 * and context, and later calls return that same instance, even for another user, until
	 * stopSignInQueryServer clears it.
	 */
	public static SignIn getIntance(User logonUser,Context c){
		if(logonUser==null||c==null){
			return null;
		} else {
			if(signIn==null){
				signIn = new SignIn(logonUser,c);
			}
		}
		return  signIn ;
	}
	
	private SignIn(User _user,Context c){
		user =_user;
		context = c;
		this.isSignIn = false;
		this.nextPoint = 0;
	}
	
	public void startSignInQueryServer(){
		// The handler binds to the calling thread's Looper, so this must run on a thread that has
		// one; each query request is then sent from that thread.
		SignInQueryServerHandler handler = new SignInQueryServerHandler();
		SignInQueryServerThread thread   = new SignInQueryServerThread(handler);
		thread.start();
	}
	
	public void stopSignInQueryServer(){
		signIn = null;
		stopSignInQueryServer = true;
		queryGeneration++;
	}
	
	public void startSignIn(){
		SignInHttpPostOp op = new SignInHttpPostOp(context);
		op.signIn(user.getUserId());
	}
	
	public void setSignInState(boolean st){
		this.isSignIn = st;
	}
	
	public void setNextPoint(int point){
		this.nextPoint = point;
	}
	
	/************************************************************************************************
	 * 定时查询签到信息定时器
	 * 定时器Handler对象
	 */
	@SuppressLint("HandlerLeak")
	class SignInQueryServerHandler extends Handler {

		@Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            
            if (msg.what == 1) {
            	SignInHttpPostOp op = new SignInHttpPostOp(context);
        		op.signInQuery(user.getUserId());
            }else{
            	stopSignInQueryServer = true;
            }
		}
	}

	/**
	 * 定时器定时查询签到状态
	 * 定时查询线程
	 */
	class SignInQueryServerThread extends Thread {

		SignInQueryServerHandler handler;
		final int generation;

		public SignInQueryServerThread(SignInQueryServerHandler h) {
			// Example: stop raises queryGeneration from 0 to 1. A new thread captures 1 and resets
			// the flag, while the old thread, holding 0, leaves its loop once it wakes.
			generation = queryGeneration;
			stopSignInQueryServer = false;
			handler = h;
		}

		@Override
		public void run() {

			while(!stopSignInQueryServer && generation == queryGeneration) {
				try {
					handler.sendEmptyMessage(1);
					Thread.sleep(TIMESPAN);
				} catch (InterruptedException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				}
			}
		}
	}
}
