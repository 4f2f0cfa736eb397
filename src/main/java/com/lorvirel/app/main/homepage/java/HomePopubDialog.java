/*
 * Decides which home-screen promotional popup, if any, to show for the current user, and also
 * reacts to account query results with a card-validity prompt and daily gift and chance banners.
 * The constructor registers this object as an event listener and starts the flow. setDataWithUser
 * loads two module lists and either shows a customer popup at once or asks for a branch code
 * first; a bound employee whose number starts with "I" waits for that result in actionPerformed.
 * Both popup paths pick a module by morning or afternoon, per-day counts in
 * ApplicationSharedPreferences and the static isShowGo gate, so at most one banner appears until a
 * new instance resets the gate.
 */
package com.lorvirel.app.main.homepage.java;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvirel.app.R;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.environment.AppEnvironment;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.utils.BitmapUtil;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.DialogManager;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.GetHealthyGoInfoEvent;
import com.lorvirel.app.main.account.event.GetTwoBranchCodeEvent;
import com.lorvirel.app.main.account.event.PageSwtichEvent;
import com.lorvirel.app.main.account.event.QueryPolicyCardValidityEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.healthy.op.MainSharedPrefrerencesOP;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.app.main.service.op.CustomerMgHttpPostOp;
import com.lorvirel.app.main.service.op.CustomerMgOpInterface;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.module.ModuleOp;
import com.lorvirel.app.module.entity.Module;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class HomePopubDialog implements ActionEventListener {

	/**
	 * Reused buffer for the filtered staff list; it is cleared before each fill, so its contents
	 * only reflect the latest call to showSaleManDiaolog.
	 */
	private Vector<Module> popupSaleman;
	/**
	 * Reused buffer for the filtered customer list; showCoustomerDialog clears it before adding
	 * matches and then passes it to showPopubAdNomal.
	 */
	private Vector<Module> popupNomal;
	
	//普通用户各类弹窗在列表中的位置
	private int popupCom = -1;
	/**
	 * Slot indexes into the list passed to showPopubAdNomal, set by getPopouScreenType; -1 means
	 * no module matched that slot.
	 */
	private int popupAmA = -1;
	private int popupAmB = -1;
	private int popupPmA = -1;
	private int popupPmB = -1;
	//普通用户，可以显示几次
	private int popupAmCount = -1;
	private int popupPmCount = -1;

	//普通用户，运营的弹窗
	private int popupAmACount = -1;
	private int popupPmACount = -1;

	//销售的弹窗
	private int SalemanCom = -1;
	private int SalemanAmA = -1;
	private int SalemanAmB = -1;
	private int SalemanPmA = -1;
	private int SalemanPmB = -1;
	//销售展示上限
	private int SalemanAmBCount =-1;
	private int SalemanPmBCount =-1;
	//运营活动
	private int SalemanAmACount =-1;
	private int SalemanPmACount =-1;
	/**
	 * Set once showQueryCardDialog has built its dialog, so later policy-card events on this
	 * instance do not open a second one.
	 */
	private boolean isshowFlag =false;
	//是否还可以显示弹窗
	private static Boolean isShowGo;


	//销售人员的弹屏数据
	private  Vector<Module> popusScreenAdSaleman;
	/**
	 * 普通用户的弹屏数据，持续运营
	 */
	private  Vector<Module> popupScreenAd ;
	
	/**
	 * Captured once in the constructor, so the per-day keys for the gift and chance banners use
	 * the date this object was created, not the current date.
	 */
	Date date = null;
	
	SimpleDateFormat format0 = null;

	private User user;
	private Context context;
	
	
	/**
	 * Assigned in setDataWithUser; the gift, chance and page-switch code paths dereference it and
	 * rely on the constructor having run that method.
	 */
	private MainSharedPrefrerencesOP MainSpOp;
	
	/**
	 * Holds the banner dialog that is currently open; the gift and chance methods skip showing
	 * while it is non-null and showing, and each close handler sets it back to null.
	 */
	private AlertDialog alertDialog;
	
	/**
	 * Proxy around AccountHttpPostOp; its requests answer asynchronously through actionPerformed
	 * rather than by return value.
	 */
	private AccountOpInterface accountOp;
	CustomerMgOpInterface accountOp1;
	
	/**
	 * Order matters: initEvent must build accountOp before setDataWithUser calls it, and isShowGo
	 * is reset to true here, so creating a new instance re-enables one popup for all instances
	 * since the field is static.
	 */
	public HomePopubDialog(Context context) {
		super();
		this.context = context;		
		popupSaleman= new Vector<Module>();
		popupNomal = new Vector<Module>();
		isShowGo = true;
		date =  new Date();
		format0 = new SimpleDateFormat("yyyy-MM-dd");
		
		// The HTTP ops are built with MainActivity.activity and this listener, so their results
		// come back as events to actionPerformed.
		initEvent();
		setDataWithUser();
	}

	private void initEvent() {
		AccountHttpPostOp accountHttpPostOp = new AccountHttpPostOp(MainActivity.activity, this);
		accountOp = (AccountOpInterface) LocalProxy.newInstance(accountHttpPostOp, MainActivity.activity);
		
		CustomerMgHttpPostOp CusHttpPost = new CustomerMgHttpPostOp(MainActivity.activity, this);
		accountOp1 = (CustomerMgOpInterface) LocalProxy.newInstance(CusHttpPost, MainActivity.activity);
		
		//注册事件监听，接收查询结果
		EventsHandler.getIntance().registerListener(this);
	}

	/**
	 * Reads the logged-in user from the application object; a null user skips the card-validity
	 * query and falls through to the customer popup path.
	 */
	public void setDataWithUser() {
		user = ((MainApplication) context.getApplicationContext()).getUser_2();
		
		popusScreenAdSaleman = ModuleOp.getIntance().getSalemanAlert(context);//销售活动的弹屏
		popupScreenAd=ModuleOp.getIntance().getPopupScreenAd(context);
		
		MainSpOp = MainSharedPrefrerencesOP.getInstance(context);
		
		/**
		 * 查询是否展示证件有效期的弹窗
		 */
		if(user!=null) {	
			// The answer arrives later as CLIENT_EVENT_QUERY_POLICY_CARD_FINISH and may show the
			// card-validity dialog independently of the banner popups.
			accountOp.queryPolicyCardValidity();
		}
		// Only a bound user of type "2" whose employee number starts with "I" takes the staff
		// path; the early return means showCoustomerDialog is not run for them and the staff popup
		// is chosen when the branch code event arrives.
		if(user != null && "2".equals(user.getUserType()) && "Y".equals(user.getIsBinded())){
			if(!TextUtils.isEmpty(user.getEmpNo()) && user.getEmpNo().startsWith("I")){
				accountOp.getTwoBranchCode();
				return;
			}
		}
		showCoustomerDialog();
	}

	/**
	 * Filters popupScreenAd by the module's sell-time tag: employee numbers starting with "H"
	 * accept "HGENT", everyone else (including a null user) accepts "CLIENT", and each tag gains a
	 * trailing "S" when the staff-check preference is "1". Example: a non-"H" user with staff
	 * check "1" keeps only modules tagged "CLIENTS".
	 */
	private void showCoustomerDialog() {
		if(user != null && !TextUtils.isEmpty(user.getEmpNo()) && user.getEmpNo().startsWith("H")){
			if(popupScreenAd==null||popupScreenAd.size()<=0){
				return;
			}
			popupNomal.clear();
			for(int j=0;j<popupScreenAd.size();j++){
				if("1".equals(ApplicationSharedPreferences.getIsStaffCheck())){
					if("HGENTS".equals(popupScreenAd.get(j).getModuleSellTime())){
						popupNomal.add(popupScreenAd.get(j));
					}
				}else {
						if("HGENT".equals(popupScreenAd.get(j).getModuleSellTime())){
							popupNomal.add(popupScreenAd.get(j));
						}
				}
			}
			showPopubAdNomal(popupNomal);
		}else {
			if(popupScreenAd==null||popupScreenAd.size()<=0){
				return;
			}
			popupNomal.clear();
			for(int j=0;j<popupScreenAd.size();j++){
				if("1".equals(ApplicationSharedPreferences.getIsStaffCheck())){
					if("CLIENTS".equals(popupScreenAd.get(j).getModuleSellTime())){
						popupNomal.add(popupScreenAd.get(j));
					}
				}else {
						if("CLIENT".equals(popupScreenAd.get(j).getModuleSellTime())){
							popupNomal.add(popupScreenAd.get(j));
						}
				}
			}
			showPopubAdNomal(popupNomal);
		}
	}
	/**
	 * Only branch code "8641" selects modules whose sell-time equals the branch code; any other
	 * code, including null, selects modules with an empty sell-time.
	 */
	private void showPersonalityDialog(String twoBranchCode){
		if(popusScreenAdSaleman==null||popusScreenAdSaleman.size()==0){
			return;
		}else {
			Vector<Module> personaPopubAdSaleman = null;
			if("8641".equals(twoBranchCode)){
				personaPopubAdSaleman=selectPersonality(twoBranchCode, "Y");
			}else {
				personaPopubAdSaleman=selectPersonality(null, "N");
			}
			showSaleManDiaolog(personaPopubAdSaleman);
		}
	}

	/**
	 * With flag "Y" a module must have sell-time equal to twoBranchCode; with "N" it must have an
	 * empty sell-time. In both cases the staff-check preference then decides on the sell-count
	 * tag: "1" keeps only "I001" modules, any other value keeps only non-"I001" modules. Returns a
	 * new list, possibly empty.
	 */
	private Vector<Module> selectPersonality(String twoBranchCode, String flag){
		Vector<Module> personaPopubAdSaleman = new Vector<Module>();
		for(int j=0;j<popusScreenAdSaleman.size();j++){
			if("Y".equals(flag)){
				if(!TextUtils.isEmpty(twoBranchCode) && twoBranchCode.equals(popusScreenAdSaleman.get(j).getModuleSellTime())){
					if("1".equals(ApplicationSharedPreferences.getIsStaffCheck())){
						if("I001".equals(popusScreenAdSaleman.get(j).getModuleSellCounts())){
							personaPopubAdSaleman.add(popusScreenAdSaleman.get(j));
						}	
					}else {
							if(!"I001".equals(popusScreenAdSaleman.get(j).getModuleSellCounts())){
							personaPopubAdSaleman.add(popusScreenAdSaleman.get(j));
						}
					}
				}
			}else {
				if("N".equals(flag) && TextUtils.isEmpty(popusScreenAdSaleman.get(j).getModuleSellTime())){
					if("1".equals(ApplicationSharedPreferences.getIsStaffCheck())){
						if("I001".equals(popusScreenAdSaleman.get(j).getModuleSellCounts())){
							personaPopubAdSaleman.add(popusScreenAdSaleman.get(j));
						}	
					}else {
							if(!"I001".equals(popusScreenAdSaleman.get(j).getModuleSellCounts())){
							personaPopubAdSaleman.add(popusScreenAdSaleman.get(j));
						}
					}
				}
			}
		}
		return personaPopubAdSaleman;
	}

	/**
	 * Requires a non-null user, which holds on the event path because the branch-code request is
	 * only sent for a logged-in user.
	 */
	private void showSaleManDiaolog(Vector<Module> modulesSaleman){
		if(modulesSaleman == null || modulesSaleman.size() == 0){
			return;
		}
		Module module = null;
		// For employee "I001" the loop keeps the last module tagged "I001" and shows it directly,
		// bypassing the morning/afternoon counting; if none is tagged, the whole list goes through
		// showPopubAdSaleman.
		if("I001".equals(user.getEmpNo())){
			for(int p = 0; p < modulesSaleman.size(); p++){//从弹屏中找到I001的
				if("I001".equals(modulesSaleman.get(p).getModuleSellCounts())){
					module = modulesSaleman.get(p);
				}
			}
			if(module != null){
				showGoGoGoDialog(module);
				return;
			}else{
				popupSaleman.clear();
				for (int i = 0; i < modulesSaleman.size(); i++) {
						popupSaleman.add(modulesSaleman.get(i));
					}
				showPopubAdSaleman(popupSaleman);
			}
		}else{
			// For any other employee, modules tagged "I001" are dropped before the time-slot
			// selection.
			popupSaleman.clear();
			for (int i = 0; i < modulesSaleman.size(); i++) {
				if(!"I001".equals(modulesSaleman.get(i).getModuleSellCounts())){
					popupSaleman.add(modulesSaleman.get(i));
				}
			}
			showPopubAdSaleman(popupSaleman);
		}
	}

	private void showHomePopubDialog() {
		if(popusScreenAdSaleman==null){
			return;
		}
		//已登录且不是类型1的用户
		if(user!=null&&!"1".equals(user.getUserType())){
			if("2".equals(user.getUserType())&&"Y".equals(user.getIsBinded())){//绑定过的销售人员
				if(popusScreenAdSaleman==null||popusScreenAdSaleman.size()<=0){
					return;
				}
				if(!TextUtils.isEmpty(user.getEmpNo()) && user.getEmpNo().startsWith("I")){		
					Module module = null;
					if("I001".equals(user.getEmpNo())){
						for(int p = 0; p < popusScreenAdSaleman.size(); p++){
							if("I001".equals(popusScreenAdSaleman.get(p).getModuleSellTime())){
								module = popusScreenAdSaleman.get(p);
							}
						}				
						
						if(module != null){
							showGoGoGoDialog(module);
							return;
						}else{
							popupSaleman.clear();
							for (int i = 0; i < popusScreenAdSaleman.size(); i++) {
								popupSaleman.add(popusScreenAdSaleman.get(i));
							}
							showPopubAdSaleman(popupSaleman);
						}
					}else{
						popupSaleman.clear();
						for (int i = 0; i < popusScreenAdSaleman.size(); i++) {
							if(!"I001".equals(popusScreenAdSaleman.get(i).getModuleSellTime())){
								popupSaleman.add(popusScreenAdSaleman.get(i));
							}
						}
						showPopubAdSaleman(popupSaleman);
					}
					
				}else if(!TextUtils.isEmpty(user.getEmpNo()) && user.getEmpNo().startsWith("H")){
					if(popupScreenAd==null||popupScreenAd.size()<=0){
						return;
					}
					popupNomal.clear();
					for(int j=0;j<popupScreenAd.size();j++){
						if("HGENT".equals(popupScreenAd.get(j).getModuleSellTime())){
							popupNomal.add(popupScreenAd.get(j));
						}
					}
					showPopubAdNomal(popupNomal);
				}else{//客户的弹屏
					if(popupScreenAd==null||popupScreenAd.size()<=0){
						return;
					}
					popupNomal.clear();
					for(int j=0;j<popupScreenAd.size();j++){
						if("CLIENT".equals(popupScreenAd.get(j).getModuleSellTime())){
							popupNomal.add(popupScreenAd.get(j));
						}
					}
					showPopubAdNomal(popupNomal);
				}
			}else {//普通用户
				if(popupScreenAd==null||popupScreenAd.size()<=0){
					return;
				}
				popupNomal.clear();
				for(int j=0;j<popupScreenAd.size();j++){
					if("CLIENT".equals(popupScreenAd.get(j).getModuleSellTime())){
						popupNomal.add(popupScreenAd.get(j));
					}
				}
				showPopubAdNomal(popupNomal);
			}
		}else {//未登录或类型1的用户
			if(popupScreenAd==null||popupScreenAd.size()<=0){
				return;
			}
			popupNomal.clear();
			for(int j=0;j<popupScreenAd.size();j++){
				if("CLIENT".equals(popupScreenAd.get(j).getModuleSellTime())){
					popupNomal.add(popupScreenAd.get(j));
				}
			}
			showPopubAdNomal(popupNomal);
		}
	}
	
	/**
	 * Picks one module from the list and shows it. The current time and "12:00:00" are both parsed
	 * with the same time-only pattern, so they fall on the same default date and compareTo gives a
	 * plain time-of-day comparison: diff > 0 is before noon, and exactly noon or later counts as
	 * afternoon. A module outside the four AM/PM slots wins over all of them. Slot A is used while
	 * its daily enable flag holds, otherwise slot B.
	 */
	@SuppressLint("SimpleDateFormat")
	private void showPopubAdNomal(final Vector<Module> popupNomal) {
		if(popupNomal == null || popupNomal.size() == 0){
			return;
		}
		//获取当前时间，判断在上午，或者下午
		String Format_Time ="HH:mm:ss";
		SimpleDateFormat format_Time=new SimpleDateFormat(Format_Time);
		SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd");
		
		String timeNow =format_Time.format(new Date());
		String dataNow =simpleDateFormat.format(new Date());
		
		 
		 Date d1 = null;
		 Date d2 = null;
		 
		 try {
			 // If parsing failed, d2 would stay null and the compareTo below would throw; both
			 // strings come from the same formatter, so they parse back.
			 d1 = format_Time.parse(timeNow);
			 d2 = format_Time.parse("12:00:00");
		 } catch (ParseException e) {
			 e.printStackTrace();
		 }
		 
		 //比较二个时间
		 int diff = d2.compareTo(d1);
		 // A list whose only entry has module id "1" is ignored, while a longer list containing
		 // that entry is still processed.
		 if (popupNomal != null && popupNomal.size() > 0) {
			//只有一条编号为1的数据时不显示
			if(popupNomal.size() == 1 && "1".equals(popupNomal.get(0).getModuleId())){
				return;
			}
		//获取弹窗的信息
		getPopouScreenType(popupNomal);
		
		 // Each branch checks isShowGo before showing and clears it after, so only the first popup
		 // shown since the last constructor call appears.
		 if(diff>0){//在上午
			 if(popupCom != -1){
				 if(!isShowGo){
					 return;
				 }
				 showGoGoGoDialog(popupNomal.elementAt(popupCom));
				 isShowGo = false;
			 }else {
				 // Slot A is tried only while the "need show" flag stored for today's date string
				 // holds; once it is turned off below, the morning falls back to slot B.
				 if(popupAmA != -1 && ApplicationSharedPreferences.getIsNeedShowAMbPopup(dataNow)){//先显示运营活动的
					 String describ =popupNomal.elementAt(popupAmA).getModuleDesc();
					 // A description of "MAX" shows the module with no daily count check; any
					 // other value must be a decimal integer for parseInt, or a
					 // NumberFormatException escapes.
					 if("MAX".equals(describ)){
						 if(!isShowGo){
							 return;
						 }
						 showGoGoGoDialog(popupNomal.elementAt(popupAmA));
						 isShowGo = false;
						 return;
					 }
					 popupAmACount = Integer.parseInt(describ);
					 int showNumb = ApplicationSharedPreferences.getHasShowPopupWindowAmA(dataNow);
					 // The limit check uses a strict greater-than: with description "2", stored
					 // counts 0, 1 and 2 still show the popup and only 3 or more skip it.
					 if(showNumb > popupAmACount){//已经超过预期次数，
						 return ;
					 }
					 if(!isShowGo){
						 return;
					 }
						 showGoGoGoDialog(popupNomal.elementAt(popupAmA));
						 isShowGo = false;
						 // After recording the display, the count is read back; if it now exceeds
						 // the limit, today's slot A flag is switched off so later calls use slot
						 // B.
						 ApplicationSharedPreferences.setHasShowPopupWindowAmA(dataNow, 1, showNumb);
						  //当完成之后，在此比较一次，发现超过预期，下次不在显示
						 if(popupAmACount < ApplicationSharedPreferences.getHasShowPopupWindowAmA(dataNow)){
							 ApplicationSharedPreferences.setIsNeedShowAMbPopup(dataNow, false);
						 }
				 }else{
					 // Slot B has no enable flag; it is limited only by its own daily count, with
					 // the same strict comparison as slot A.
					 if(popupAmB == -1){
						 //没有弹屏
						 return;
					 }
					 String descrip = popupNomal.elementAt(popupAmB).getModuleDesc();
					 if("MAX".equals(descrip)){
						 //开关决定是否显示
						 if(!isShowGo){
							 return;
						 }
						 showGoGoGoDialog(popupNomal.elementAt(popupAmB));
						 isShowGo = false;
						 return;
					 }
					 popupAmCount = Integer.parseInt(descrip);
					 int showNumb = ApplicationSharedPreferences.getHasShowPopupWindowAmBCount(dataNow);
					 if(showNumb>popupAmCount){//已经比展示设定的多了,不显示
						 return;
					 }else {//
						 if(isShowGo){
							 showGoGoGoDialog(popupNomal.elementAt(popupAmB));
							 isShowGo = false;
							 ApplicationSharedPreferences.setHasShowPopupWindowAmBCount(dataNow, 1, showNumb);
						 }else {//优先于弹屏，不显示
							 return;
						 }
					 }
				 }
			 }
			 
		 }else {//在下午
			 // Afternoon mirrors the morning logic with the PM slot indexes and the separate PM
			 // counters and enable flag in ApplicationSharedPreferences.
			 if(popupCom !=-1){
				 if(!isShowGo){
					 return;
				 }
				 showGoGoGoDialog(popupNomal.elementAt(popupCom));
				 isShowGo = false;
			 }else {
				 if(popupPmA != -1 && ApplicationSharedPreferences.getIsNeedShowBMbPopup(dataNow)){//展示运营活动
					 String describe =popupNomal.elementAt(popupPmA).getModuleDesc();
					 if("MAX".equals(describe)){
						 if(!isShowGo){
							 return;
						 }
						 showGoGoGoDialog(popupNomal.elementAt(popupPmA));
						 isShowGo = false;
						 return;
					 }
					 popupPmACount =Integer.parseInt(describe);
					 int showNumb = ApplicationSharedPreferences.getHasShowPopupWindowPmA(dataNow);
					 if(showNumb>popupPmACount){//
						 return;
					 }
					 if(!isShowGo){
						 return;
					 }
						 showGoGoGoDialog(popupNomal.elementAt(popupPmA));
						 isShowGo = false;
						 ApplicationSharedPreferences.setHasShowPopupWindowPmA(dataNow, 1, showNumb);
						//如果超过预期，不在显示
						if(popupPmACount < ApplicationSharedPreferences.getHasShowPopupWindowPmA(dataNow)){
							ApplicationSharedPreferences.setIsNeedShowBMbPopup(dataNow, false);
						}
				 }else{
					 if(popupPmB == -1){
						 return;
					 }
					 String decribe = popupNomal.elementAt(popupPmB).getModuleDesc();
					 if("MAX".equals(decribe)){
						 if(!isShowGo){
							 return;
						 }
						 showGoGoGoDialog(popupNomal.elementAt(popupPmB));
						 isShowGo = false;
						 return;
					 }
					 popupPmCount = Integer.parseInt(decribe);
					 int showNumb = ApplicationSharedPreferences.getHasShowPopupWindowPmBCount(dataNow);
					 if(showNumb > popupPmCount){
						 return;
					 }else {
						 if(isShowGo){
							 showGoGoGoDialog(popupNomal.elementAt(popupPmB));
							 isShowGo = false;
							 ApplicationSharedPreferences.setHasShowPopupWindowPmBCount(dataNow, 1, showNumb);
						 }else {
							 return;//优先于弹屏，不显示
						 }
					 }
				 }
			 }
		 }
		 }
		
	}

	//销售人员弹窗显示
	@SuppressLint("SimpleDateFormat")
	private void showPopubAdSaleman(final Vector<Module> popupNomal) {
		//获取当前时间，判断在上午，或者下午
		String Format_Time ="HH:mm:ss";
		// Same selection as showPopubAdNomal, but with the Saleman slot indexes and the
		// staff-specific counters and enable flags, so staff and customer limits are counted
		// separately. Unlike the customer version there is no early return at the top; the
		// null/empty test sits after the time parsing.
		SimpleDateFormat format_Time=new SimpleDateFormat(Format_Time);
		SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd");
		
		String timeNow =format_Time.format(new Date());
		String dataNow =simpleDateFormat.format(new Date());
		 
		 Date d1 = null;
		 Date d2 = null;
		 
		 try {
			 d1 = format_Time.parse(timeNow);
			 d2 = format_Time.parse("12:00:00");
		 } catch (ParseException e) {
			 e.printStackTrace();
		 }
		 
		 //比较二个时间
		 int diff = d2.compareTo(d1);
		 if (popupNomal != null && popupNomal.size() > 0) {
			//只有一条编号为1的数据时不显示
			if(popupNomal.size() == 1 && "1".equals(popupNomal.get(0).getModuleId())){
				return;
			}
		 // Fills the Saleman slot indexes from this list before any of them is read below.
		 getPopouSaleType(popupNomal);
		 if(diff>0){//在上午
			 if(SalemanCom != -1){
				 if(!isShowGo){
					 return;
				 }
				 showGoGoGoDialog(popupNomal.elementAt(SalemanCom));
				 isShowGo = false;
			 }else {
				 if(SalemanAmA != -1 && ApplicationSharedPreferences.getIsNeedShowAMbPopupSaleman(dataNow)){//先显示运营活动的
					 String describ =popupNomal.elementAt(SalemanAmA).getModuleDesc();
					 if("MAX".equals(describ)){
						 if(!isShowGo){
							 return;
						 }
						 showGoGoGoDialog(popupNomal.elementAt(SalemanAmA));
						 isShowGo = false;
						 return;
					 }
					 SalemanAmACount = Integer.parseInt(describ);
					 int showNumb = ApplicationSharedPreferences.getHasShowPopupWindowAmASaleman(dataNow);
					 // Example: description "1" with stored count 1 passes (1 > 1 is false); with
					 // stored count 2 it returns.
					 if(showNumb > SalemanAmACount){//已经超过预期次数，
						 return ;
					 }
					 if(!isShowGo){
						 return;
					 }
						 showGoGoGoDialog(popupNomal.elementAt(SalemanAmA));
						 isShowGo = false;
						 // The read-back comparison turns off the staff morning slot A flag for
						 // dataNow once the stored count passes the limit.
						 ApplicationSharedPreferences.setHasShowPopupWindowAmASaleman(dataNow, 1, showNumb);
						  //当完成之后，在此比较一次，发现超过预期，下次不在显示
						 if(SalemanAmACount < ApplicationSharedPreferences.getHasShowPopupWindowAmASaleman(dataNow)){
							 ApplicationSharedPreferences.setIsNeedShowAMbPopupSaleman(dataNow, false);
						 }
				 }else{
					 if(SalemanAmB == -1){
						 //没有弹屏
						 return;
					 }
					 String descrip = popupNomal.elementAt(SalemanAmB).getModuleDesc();
					 if("MAX".equals(descrip)){
						 //开关决定是否显示
						 if(!isShowGo){
							 return;
						 }
						 showGoGoGoDialog(popupNomal.elementAt(SalemanAmB));
						 isShowGo = false;
						 return;
					 }
					 SalemanAmBCount = Integer.parseInt(descrip);
					 int showNumb = ApplicationSharedPreferences.getHasShowPopupWindowAmBCountSaleman(dataNow);
					 if(showNumb>SalemanAmBCount){//已经比展示设定的多了,不显示
						 return;
					 }else {//
						 if(isShowGo){
							 showGoGoGoDialog(popupNomal.elementAt(SalemanAmB));
							 isShowGo = false;
							 ApplicationSharedPreferences.setHasShowPopupWindowAmBCountSaleman(dataNow, 1, showNumb);
						 }else {//优先于弹屏，不显示
							 return;
						 }
					 }
				 }
			 }
			 
		 }else {//在下午
			 // Afternoon path for staff: the non-slot module first, then PM slot A while its flag
			 // holds, else PM slot B.
			 if(SalemanCom !=-1){
				 if(!isShowGo){
					 return;
				 }
				 showGoGoGoDialog(popupNomal.elementAt(SalemanCom));
				 isShowGo = false;
			 }else {
				 if(SalemanPmA != -1 && ApplicationSharedPreferences.getIsNeedShowBMbPopupSaleman(dataNow)){//展示运营活动
					 String describe =popupNomal.elementAt(SalemanPmA).getModuleDesc();
					 if("MAX".equals(describe)){
						 if(!isShowGo){
							 return;
						 }
						 showGoGoGoDialog(popupNomal.elementAt(SalemanPmA));
						 isShowGo = false;
						 return;
					 }
					 SalemanPmACount =Integer.parseInt(describe);
					 int showNumb = ApplicationSharedPreferences.getHasShowPopupWindowPmASaleman(dataNow);
					 if(showNumb>SalemanPmACount){//
						 return;
					 }
					 if(!isShowGo){
						 return;
					 }
						 showGoGoGoDialog(popupNomal.elementAt(SalemanPmA));
						 isShowGo = false;
						 ApplicationSharedPreferences.setHasShowPopupWindowPmASaleman(dataNow, 1, showNumb);
						//如果超过预期，不在显示
						if(SalemanPmACount < ApplicationSharedPreferences.getHasShowPopupWindowPmASaleman(dataNow)){
							ApplicationSharedPreferences.setIsNeedShowBMbPopupSaleman(dataNow, false);
						}
				 }else{
					 if(SalemanPmB == -1){
						 return;
					 }
					 String decribe = popupNomal.elementAt(SalemanPmB).getModuleDesc();
					 if("MAX".equals(decribe)){
						 if(!isShowGo){
							 return;
						 }
						 showGoGoGoDialog(popupNomal.elementAt(SalemanPmB));
						 isShowGo = false;
						 return;
					 }
					 SalemanPmBCount = Integer.parseInt(decribe);
					 int showNumb = ApplicationSharedPreferences.getHasShowPopupWindowPmBCountSaleman(dataNow);
					 if(showNumb > SalemanPmBCount){
						 return;
					 }else {
						 if(isShowGo){
							 showGoGoGoDialog(popupNomal.elementAt(SalemanPmB));
							 isShowGo = false;
							 ApplicationSharedPreferences.setHasShowPopupWindowPmBCountSaleman(dataNow, 1, showNumb);
						 }else {
							 return;//优先于弹屏，不显示
						 }
					 }
				 }
			 }
		 }
		 }
	}

	/**
	 * Maps each module to a slot by code and order: "AM"+1 is morning A, "AM"+2 morning B, "PM"+3
	 * afternoon A, "PM"+4 afternoon B, and anything else the non-slot index. When several modules
	 * match the same slot, the last index wins. Slots with no match keep their previous value,
	 * initially -1. Example: [AM/1, PM/4, X/0] gives SalemanAmA=0, SalemanPmB=1, SalemanCom=2.
	 */
	private void getPopouSaleType(Vector<Module> popupNomal) {//销售人员弹窗
		for(int cc = 0; cc < popupNomal.size(); cc++){
			if("AM".equals(popupNomal.get(cc).getModuleCode()) && 1 == popupNomal.get(cc).getModuleOrder()){
				SalemanAmA = cc;
			}else if("AM".equals(popupNomal.get(cc).getModuleCode()) && 2 == popupNomal.get(cc).getModuleOrder()){
				SalemanAmB = cc;
			}else if("PM".equals(popupNomal.get(cc).getModuleCode()) && 3 == popupNomal.get(cc).getModuleOrder()){
				SalemanPmA = cc;
			}else if("PM".equals(popupNomal.get(cc).getModuleCode()) && 4 == popupNomal.get(cc).getModuleOrder()){
				SalemanPmB = cc;
			}else{
				SalemanCom = cc;
			}
		}
	}

	/**
	 * Customer counterpart of getPopouSaleType with the same code/order mapping, writing the popup
	 * slot fields read by showPopubAdNomal.
	 */
	private void getPopouScreenType(Vector<Module> popupNomal2) {
		for(int i = 0; i < popupNomal2.size(); i++){
			if("AM".equals(popupNomal2.get(i).getModuleCode()) && 1 == popupNomal2.get(i).getModuleOrder()){
				popupAmA = i;
			}else if("AM".equals(popupNomal2.get(i).getModuleCode()) && 2 == popupNomal2.get(i).getModuleOrder()){
				popupAmB = i;
			}else if("PM".equals(popupNomal2.get(i).getModuleCode()) && 3 == popupNomal2.get(i).getModuleOrder()){
				popupPmA = i;
			}else if("PM".equals(popupNomal2.get(i).getModuleCode()) && 4 == popupNomal2.get(i).getModuleOrder()){
				popupPmB = i;
			}else{
				popupCom = i;
			}
		}
	}


	// 显示弹屏广告
	private void showGoGoGoDialog(final Module module) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Runs on the UI thread because dialog creation touches views; context must be an
				// Activity for the cast above to succeed.
				alertDialog = new DialogManager(context).createCommonDialog(R.layout.popup_banner_gogogo);
				Window window = alertDialog.getWindow();
				ImageView imageView_delete = (ImageView) window.findViewById(R.id.imageView_delete);
				ImageView imageView_back = (ImageView) window.findViewById(R.id.imageView_back);
				ViewGroup.LayoutParams layoutParams = imageView_back.getLayoutParams();
				// The image width is the screen width minus 85dp converted to pixels. The height
				// keeps the module's icon aspect ratio. Multiplying before dividing keeps integer
				// precision. Example: width 825 with icon height 600 and width 800 gives
				// 600*825/800 = 618. An icon width of "0" would throw ArithmeticException, and a
				// non-numeric size would throw NumberFormatException.
				int imageWidth = AppEnvironment.getIntance(context).screen_width - DensityUtil.dip2px(85);
				layoutParams.width = imageWidth;
				int INT_moduleIconHeight= Integer.parseInt(module.getModuleIconHeight());
				int INT_moduleIconWidth= Integer.parseInt(module.getModuleIconWidth());
				layoutParams.height =  INT_moduleIconHeight* imageWidth/INT_moduleIconWidth;
				imageView_back.setLayoutParams(layoutParams);
				Glide.with(context).load(module.getModuleIconUrl()).into(imageView_back);
				
				imageView_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The close icon only dismisses; clearing the field lets the gift and
						// chance checks treat no dialog as showing.
						if(alertDialog != null){
							alertDialog.dismiss();
						}
						alertDialog = null;
					}
				});
				
				imageView_back.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Tapping the banner without a logged-in user opens login and leaves the
						// dialog open.
						if(user == null){
							LoginActivity.gotoLoginActivity(context);
							return;
						}
						// Only a "RUN_URL" module with a non-empty run URL is recorded as a click
						// behavior event and launched through ModuleOp; any other module just
						// shows a "coming soon" toast.
						if(!TextUtils.isEmpty(module.getModuleRunUrl()) && "RUN_URL".equals(module.getModuleRunType())){
							BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),"弹窗", module.getModuleRunUrl(), System.currentTimeMillis()+"", "1", "click", module.getModuleName()+"_dialog","click");
							ModuleOp.moduleUrlRun(context, module, user);
						}else {
							ToastUtil.toast(context, "敬请期待！");
						}
						if(alertDialog != null)
						{
							alertDialog.dismiss();
							alertDialog=null;
						}
					}
				});
			}
		});
		
	}

	/**
	 * 保单证件有效期为空或者过期时展示弹出框
	 * */
	private void showQueryCardDialog(final String url){
		// Uses a local dialog rather than the alertDialog field, so the gift and chance methods do
		// not see it when checking whether a dialog is showing.
		AlertDialog alertDialog = new DialogManager(context).createCommonDialog(R.layout.popup_calling_for_service);
		Window window = alertDialog.getWindow();
		
		TextView tel_info = (TextView) window.findViewById(R.id.id_textview_tel_info);
		
		TextView mTextViewTitleText = (TextView) window.findViewById(R.id.id_textview_title_text);
		mTextViewTitleText.setText("温馨提示");
		//窗口的按钮
		
		TextView mTextViewRightBtn = (TextView) window.findViewById(R.id.id_button_ok);
		TextView mTextViewLeftBtn = (TextView) window.findViewById(R.id.id_button_cannel);
		mTextViewLeftBtn.setText("取消");
		mTextViewRightBtn.setText("变更");
		isshowFlag =true;
			tel_info.setText("您名下客户的保单证件有效期为空或者已过期,请先进行客户资料变更，更新证件有效期!\n");
		// One listener serves both buttons and switches on the clicked view's id; it keeps its own
		// reference to the dialog so it can dismiss it.
		class PopupClickListener implements View.OnClickListener {
			AlertDialog popupWindow;
			public PopupClickListener(AlertDialog window) {
				popupWindow = window;
			}

			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.id_button_ok:
						// The confirm button opens the returned URL, prefixed with
						// BaseConstant.PROXY_IP_HEAD, in BrowerX5Activity with mode "3" before
						// dismissing.
						BrowerX5Activity.gotoBrowerX5Activity(context,
								BaseConstant.PROXY_IP_HEAD+url,"3");
					if (popupWindow != null)
						popupWindow.dismiss();
					popupWindow = null;
					
					break;
				case R.id.id_button_cannel:
					if (popupWindow != null)
						popupWindow.dismiss();
					popupWindow = null;
					break;
				default:
					break;
				}
			}
		}
		PopupClickListener listener = new PopupClickListener(alertDialog);
		mTextViewRightBtn.setOnClickListener(listener);
		mTextViewLeftBtn.setOnClickListener(listener);
	}
	
	//礼品弹窗，每天只显示一次
	private void showPresentDialog(final String presentUrl, final String chanceCode, final String chanceUrl){
		// Shown at most once per day: the flag is keyed by the construction date formatted as
		// yyyy-MM-dd, and it is also skipped while another banner in alertDialog is showing.
		if(MainSpOp.getPresentDialogFlag(format0.format(date))){
			return;
		}
		if(alertDialog != null && alertDialog.isShowing()){
			return;
		}
		((Activity) context).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				alertDialog = new DialogManager(context).createCommonDialog(R.layout.popup_banner_gogogo);
				Window window = alertDialog.getWindow();
				ImageView imageView_delete = (ImageView) window.findViewById(R.id.imageView_delete);
				ImageView imageView_back = (ImageView) window.findViewById(R.id.imageView_back);
				ViewGroup.LayoutParams layoutParams = imageView_back.getLayoutParams();
				// Sizes the image to the same width as the module banner and takes the height from
				// the bundled gift drawable's aspect ratio via BitmapUtil.
				int imageWidth = AppEnvironment.getIntance(context).screen_width - DensityUtil.dip2px(85);
				layoutParams.width = imageWidth;
				// 图片按照宽高比
				layoutParams.height = BitmapUtil.getImageViewHeightWithResource(context, imageWidth, R.drawable.home_gogogo_present);
				
				imageView_back.setLayoutParams(layoutParams);
				imageView_back.setBackgroundResource(R.drawable.home_gogogo_present);
				
				// The daily flag is stored when the dialog is built, before any tap, so closing it
				// without interaction still counts as shown.
				MainSpOp.setPresentDialogFlag(true, format0.format(date));
				imageView_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(alertDialog != null){
							alertDialog.dismiss();
						}
						alertDialog = null;
						
						// Closing the gift banner chains to the chance banner when the chance code
						// is "Y" with a URL; alertDialog is cleared first so showChanceDialog's
						// showing check passes.
						if("Y".equals(chanceCode) && !TextUtils.isEmpty(chanceUrl)){
							showChanceDialog(chanceUrl);
						}
					}
				});
				
				imageView_back.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if(user == null){
							LoginActivity.gotoLoginActivity(context);
							return;
						}
						// Logged-in users are sent to the gift URL, prefixed with
						// BaseConstant.PROXY_IP_HEAD, in the in-app browser; a null user goes to
						// login instead and the dialog stays.
						BrowerX5Activity.gotoBrowerX5Activity(context, BaseConstant.PROXY_IP_HEAD+presentUrl,"3");
						if(alertDialog != null)
						{
							alertDialog.dismiss();
							alertDialog=null;
						}
					}
				});
			}
		});
	}
	//机会弹窗，每天只显示一次
	private void showChanceDialog(final String chanceUrl){
		// Same once-per-day rule as the gift banner, using its own chance flag keyed by the
		// construction date.
		if(MainSpOp.getChanceDialogFlag(format0.format(date))){
			return;
		}
		if(alertDialog != null && alertDialog.isShowing()){
			return;
		}
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				alertDialog = new DialogManager(context).createCommonDialog(R.layout.popup_banner_gogogo);
				Window window = alertDialog.getWindow();
				ImageView imageView_delete = (ImageView) window.findViewById(R.id.imageView_delete);
				ImageView imageView_back = (ImageView) window.findViewById(R.id.imageView_back);
				ViewGroup.LayoutParams layoutParams = imageView_back.getLayoutParams();
				int imageWidth = AppEnvironment.getIntance(context).screen_width - DensityUtil.dip2px(85);
				layoutParams.width = imageWidth;
				// 图片按照宽高比
				layoutParams.height = BitmapUtil.getImageViewHeightWithResource(context, imageWidth, R.drawable.home_gogogo_chance);
				
				imageView_back.setLayoutParams(layoutParams);
				imageView_back.setBackgroundResource(R.drawable.home_gogogo_chance);
				
				// Recorded on creation, so the chance banner will not reappear that day even if it
				// is dismissed at once.
				MainSpOp.setChanceDialogFlag(true, format0.format(date));
				imageView_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(alertDialog != null){
							alertDialog.dismiss();
						}
						alertDialog = null;
					}
				});
				
				imageView_back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if(user == null){
							LoginActivity.gotoLoginActivity(context);
							return;
						}
						// Opens the chance URL, prefixed with BaseConstant.PROXY_IP_HEAD, in the
						// in-app browser with mode "3", then dismisses and clears alertDialog.
						BrowerX5Activity.gotoBrowerX5Activity(context, BaseConstant.PROXY_IP_HEAD+chanceUrl,"3");
						if(alertDialog != null)
						{
							alertDialog.dismiss();
							alertDialog=null;
						}
					}
				});
			}
		});
	}
	
	//根据礼品和机会标志选择弹窗
	private void showGOGOGOTip(String chanceCode, String presentCode, String presentUrl, String chanceUrl){
		// The gift banner takes precedence; the chance banner is shown directly only when the gift
		// is not due, and otherwise only after the gift banner is closed.
		if("Y".equals(presentCode) && !TextUtils.isEmpty(presentUrl)){
			showPresentDialog(presentUrl, chanceCode, chanceUrl);
		}else if("Y".equals(chanceCode) && !TextUtils.isEmpty(chanceUrl)){
			showChanceDialog(chanceUrl);
		}
	}
	
	/**
	 * Receives results dispatched through EventsHandler and routes each known event type to its
	 * dialog or preference update; unknown types are ignored.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		switch (event.getEventType()) {
			case AccountEvent.CLIENT_EVENT_QUERY_POLICY_CARD_FINISH:
				QueryPolicyCardValidityEvent queryEvent = (QueryPolicyCardValidityEvent) event;
				// The card-validity dialog appears only for a successful result with showType "1",
				// and isshowFlag limits it to one per instance.
				if(queryEvent.isOk && "1".equals(queryEvent.showType)){
					if(!isshowFlag){
						showQueryCardDialog(queryEvent.gotoUrl);
					}
				}
				break;
	
			case AccountEvent.CLIENT_EVENT_GET_TWO_BRANCH_FINISH:
				GetTwoBranchCodeEvent Branchevent =(GetTwoBranchCodeEvent)event;
				// The branch-code result continues the staff path that setDataWithUser left
				// waiting; a failed result shows no staff popup at all.
				if(Branchevent.isOk){
					showPersonalityDialog(Branchevent.twoBranchCode);
				}
			break;

			case AccountEvent.CLIENT_EVENT_GET_HEALTHY_GO_INFO_FINISH:
				GetHealthyGoInfoEvent healthyEvent = (GetHealthyGoInfoEvent)event;
				// Successful results with this type pass their gift and chance codes and URLs to
				// showGOGOGOTip for the once-per-day banners.
				if(healthyEvent.isOk){
					showGOGOGOTip(healthyEvent.chanceCode,healthyEvent.presentCode, healthyEvent.presentUrl, healthyEvent.chanceUrl);
				}
				break;
				
			case AccountEvent.CLIENT_EVENT_PAGE_SWTICH_FINISH:
				PageSwtichEvent switchEvent = (PageSwtichEvent) event;
				LorviRelLog.logInfo("PageSwtichEvent");
				if(switchEvent.isOk){
					// Only the exact string "ON" enables the page switch; any other value,
					// including null, stores false, while a failed event leaves the stored flag
					// unchanged.
					if("ON".equals(switchEvent.switchFlag)){
						MainSpOp.setPageSwitchFlag(true);
					}else {
						MainSpOp.setPageSwitchFlag(false);
					}
				}
				LorviRelLog.logInfo("flag" +MainSpOp.getPageSwitchFlag());
				break;
			default:				
				break;
		}
				
	}

}
