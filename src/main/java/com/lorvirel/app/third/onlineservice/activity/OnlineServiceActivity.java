/*
 * Runs an online customer-service chat screen. It builds the input bar, the emoji panel and the
 * photo panel, loads stored chat records into a list, and calls the chat backend through proxied
 * HTTP operations whose results come back as events to actionPerformed. A 3-second timer ticks a
 * handler that polls for messages once a session user id is known. Received message lists, upload
 * results and robot taps go through mHandle, and the first received message list is what enables
 * sending and rating. Leaving goes through either a rating dialog, shown at most once per
 * instance, or a confirm dialog that disconnects or finishes. initData uses chatHttpOp, which
 * initListener creates, so initListener must run first.
 */
package com.lorvirel.app.third.onlineservice.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.save.file.FileManager;
import com.lorvirel.app.common.utils.BitmapUtil;
import com.lorvirel.app.common.utils.DialogManager;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.service.event.VisitImageUploadFinishEvent;
import com.lorvirel.app.main.service.op.VisitCallbackInface;
import com.lorvirel.app.main.service.op.VisitCallbackPostOp;
import com.lorvirel.app.third.facerecognition.event.FaceEvent;
import com.lorvirel.app.third.onlineservice.event.GetClientNoEvent;
import com.lorvirel.app.third.onlineservice.event.GetSessionIdEvent;
import com.lorvirel.app.third.onlineservice.event.SendMessageEvent;
import com.lorvirel.app.third.onlineservice.event.ServiceevaluationEvent;
import com.lorvirel.app.third.onlineservice.http.ChatHttpOp;
import com.lorvirel.app.third.onlineservice.http.ChatHttpOpInterface;
import com.lorvirel.app.third.onlineservice.java.ChatDetail;
import com.lorvirel.app.third.onlineservice.java.ChatListAdapter;
import com.lorvirel.app.third.onlineservice.java.Face;
import com.lorvirel.app.third.onlineservice.java.SoftKeyboardStateHelper;
import com.lorvirel.app.third.onlineservice.java.UriUtil;
import com.lorvirel.app.third.onlineservice.view.ChatCustomListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.crud.DataSupport;

/**
 * Implements the soft-keyboard listener so that opening the keyboard scrolls the chat to its last
 * row.
 */
public class OnlineServiceActivity extends BaseActivity implements SoftKeyboardStateHelper.SoftKeyboardStateListener {
	
	/**
	 * The polling timer and its task are created together in startTimeTask, and onDestroy cancels
	 * and clears them.
	 */
	private Timer HealthTimeAdvice;
	/**
	 * Receives the timer ticks on the thread that called startTimeTask, so the poll request is
	 * issued from there rather than from the timer's own thread.
	 */
	private HealthAdviceHandler healthAdviceHandler;
	private MyAdviceHealthTimerTask HealthTimerTaskAdvice;

	/**
	 * This points to the current instance from initViews until onDestroy, and the keyboard helper
	 * and dialogs use it as their context.
	 */
	public static OnlineServiceActivity activity;
	
	private LinearLayout ll_goback,fill_the_gap;//返回,关闭
	private ChatCustomListView chat_listview; //聊天记录
	
	private LinearLayout pagePoint;
	private EditText et_input;//输入框
	private CheckBox checkBox_emoji;//表情
	private TextView tv_send;//发送
	private LinearLayout checkBox_addMore;//添加更多
	private LinearLayout ll_addMore,ll_more;//添加更多,ll_choice_photo+ll_take_photo+ll_more外层
	private RelativeLayout rl_emoji;//表情
	private ViewFlipper faceFlipper;
	private ChatListAdapter chatListAdapter;
	private Face face;
	/**
	 * Starts as an empty list and is replaced in initListener by the records read from the
	 * database.
	 */
	private List<ChatDetail> chatDetailList;
	private SoftKeyboardStateHelper mKeyboardHelper;
	
	private LinearLayout ll_choice_photo, ll_take_photo;//拍照发送,相册发送
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
	 * a gallery pick from a camera shot.
	 */
	private static final int TYPE_PIC = 1,TYPE_CAM = 2;
	
	private boolean isStart = false;
	private ImageView iv_robot;//机器人
	/**
	 * Values of msg.what handled by mHandle; UPLOAD_FILED_SUCESS is posted only after an upload
	 * result of "Y".
	 */
	private static final int ON_NEW_MSG_ARRAY = 0x10;
	private static final int ON_CUSTOMER_SERVICE = 0x20; //点击机器人发送的信息
	private static final int UPLOAD_FILED_SUCESS = 0x40; // 文件上传到服务器成功
	
	/**
	 * Panel modes passed to changeLayout; layoutType records the last one, but the toggles decide
	 * by the visibility of ll_more, not by this value.
	 */
	public static final int LAYOUT_TYPE_HIDE = 0x0,LAYOUT_TYPE_FACE = 0x1 ,
	LAYOUT_TYPE_MORE = 0x2;	
	private int layoutType = LAYOUT_TYPE_HIDE;
	
	private User user;
	/**
	 * Posts the delayed visibility changes of the bottom panel and of the send/plus button.
	 */
	private Handler boxHandler;
	/**
	 * Set from a successful client-number event; on failure it keeps its previous value.
	 */
	private String clientNo;//获取客户号
	/**
	 * contextid and eventCode are the ids the rating dialog submits against, and contextid is
	 * preferred when both are present.
	 */
	private String contextid;//客户id
	private String eventCode;//history 类型对应eventcode
    /**
     * Session user id from the server; while it is null, polling is skipped, and leaving finishes
     * at once instead of disconnecting first.
     */
    private String userid;
	
//拍照
	private String camPicFilePath = null;
	private ChatHttpOpInterface chatHttpOp;
    /**
     * Becomes true when the first message list reaches mHandle and is never set back to false;
     * sendMsg refuses to send until then.
     */
    private boolean isCanSendMessage = false;//是否可以发送信息
    
	private VisitCallbackInface visitCallbackPostOp;
	private TextView tv_dialog_nomal_static,tv_dialog_no_static,tv_dialog_static;
	private ImageView iv_dialog_static,iv_dialog_nomal_static,iv_dialog_no_static;//通话评价
	/**
	 * All three ratings are reset to "1" every time the rating dialog is built, so a choice from
	 * an earlier dialog does not carry over.
	 */
	private String generalEvaluation = "1" ;//点击评价按钮1表示非常满意,2表示比较满意,3表示不满意 
	private String attitudeEvaluation = "1";//点击评价按钮1表示满意,2表示不满意
	private String questionEvaluation = "1";//点击评价按钮描述是否解决,1表示解决,2表示没有
	private TextView tv_finish_yes,tv_finish_no,tv_finish1_yes,tv_finish1_no;//通话评价是否解决问题
	/**
	 * The rating dialog; the confirm dialog in showConfigDialog uses a local variable of the same
	 * name and never touches this field.
	 */
	private AlertDialog alertDialog;
	
	@Override
	public void initViews() {
		// Must be assigned before the next lines, which read the window and the context through
		// activity.
		activity = this;
		// 获取用户信息
		user = ((MainApplication) getApplication()).getUser_2();
		//键盘隐藏监听
		mKeyboardHelper = new SoftKeyboardStateHelper(activity.getWindow().getDecorView());  
		// Registers this activity so that onSoftKeyboardOpened is called when the keyboard
		// appears.
		mKeyboardHelper.addSoftKeyboardStateListener(this);

		boxHandler = new Handler();
		// Face comes from its static accessor; changeLayout uses it to fill the emoji pager.
		face = Face.getIntance();
		ll_goback = (LinearLayout) findView(R.id.id_linearlayout_title_left);
		chat_listview = (ChatCustomListView) findView(R.id.chat_listview);
		et_input = (EditText) findView(R.id.id_et_chat_comment);
		checkBox_emoji = (CheckBox) findView(R.id.id_checkbox_chat_face);
		tv_send = (TextView) findView(R.id.id_tv_chat_send);
		checkBox_addMore =  (LinearLayout) findView(R.id.id_ll_chat_more);
		ll_more = (LinearLayout) findView(R.id.ll_more);
		rl_emoji = (RelativeLayout) findView(R.id.faceLayout);
		ll_addMore = (LinearLayout) findView(R.id.ll_more_2);
		ll_choice_photo = (LinearLayout) findView(R.id.ll_choice_photo);
 		ll_take_photo= (LinearLayout) findView(R.id.ll_take_photo);
 		faceFlipper = (ViewFlipper) findView(R.id.faceFlipper);
 		fill_the_gap = (LinearLayout) findView(R.id.fill_the_gap);
 		iv_robot = (ImageView) findView(R.id.iv_robot);
 		pagePoint = (LinearLayout) findView(R.id.pagePoint);
 		// Placeholder only; initListener swaps in the stored records before the adapter is built.
 		chatDetailList = new ArrayList<ChatDetail>();
	}
	
	//点击事件处理
	@Override
	public void viewOnClick(View view) {
		// Handles each of the seven views registered in initListener.
		switch (view.getId()) {
		case R.id.id_linearlayout_title_left://返回
			// Back-title logic: rating is offered only after a message list has arrived, only
			// once, and only if an id exists. Example: isCanStatic true, hasShowStaticDialog
			// false, contextid empty, eventCode "E1" opens the rating dialog for "E1" and sets the
			// flag, so the next press shows the leave confirmation instead.
			if(isCanStatic){
				if(!hasShowStaticDialog){
					if(!TextUtils.isEmpty(contextid)){
						showStaticfationDialog(contextid);
						hasShowStaticDialog = true;
					}else if(!TextUtils.isEmpty(eventCode)){
						showStaticfationDialog(eventCode);
						hasShowStaticDialog = true;
					}else{
					    showConfigDialog();
					}
				}else{
					showConfigDialog();
				}
			}else{
			    showConfigDialog();
			}
			break;
		case R.id.id_checkbox_chat_face:
			showEmoji(true);
			break;
		case R.id.id_ll_chat_more:
			showAddMore(true);
			break;
		case R.id.id_tv_chat_send:
			// sendMsg itself ignores empty text and blocks sending until a message list has been
			// received.
			sendMsg(et_input.getText().toString(),false,null);
			break;
		case R.id.iv_robot://点击机器人时发送消息
			// A robot tap only adds a local notice row through mHandle; it makes no backend call.
			mHandle.sendEmptyMessage(ON_CUSTOMER_SERVICE);
			break;
		case R.id.ll_choice_photo://选择照片
			getPic();
			break;
		case R.id.ll_take_photo://拍摄照片
			openCam();
			break;
		default:
			ToastUtil.toast("敬请期待");
			break;
		}
	}
	//增加退出系统的提示框
	private void showConfigDialog() {
  		// Only PopupClickListener keeps a reference to this dialog, so both of its buttons close
  		// it through that listener.
  		AlertDialog alertDialog = new DialogManager(activity).createCommonDialog(R.layout.popup_calling_for_service);
   		Window window = alertDialog.getWindow();
 		TextView	id_textview_tel_info = (TextView) window.findViewById(R.id.id_textview_tel_info);
 		TextView	tv_id = (TextView) window.findViewById(R.id.id_textview_title_text);
 		TextView	id_button_ok = (TextView) window.findViewById(R.id.id_button_ok);
 		TextView	id_button_cannel = (TextView) window.findViewById(R.id.id_button_cannel);
 		tv_id.setText("温馨提示");
 		id_textview_tel_info.setText("亲！您确定要结束会话吗");
 		id_button_cannel.setText("再聊聊");
  		id_button_ok.setText("离开");
  		// One listener serves both buttons and tells them apart by view id.
  		PopupClickListener listener = new PopupClickListener(alertDialog);
   		id_button_ok.setOnClickListener(listener);
   		id_button_cannel.setOnClickListener(listener);
	}
	 
	//监听事件
	class PopupClickListener implements View.OnClickListener {
	    
		/**
		 * Holds the confirm dialog so that either button can dismiss it, then drops the reference.
		 */
		AlertDialog popupWindow;
		public PopupClickListener(AlertDialog window) {
			popupWindow = window;
		}

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.id_button_ok://离开
				// With a session, the server is asked to disconnect and the screen closes later,
				// when CLIENT_EVENT_DIS_LINK_FINISH arrives; without a session the screen finishes
				// at once.
				if(!TextUtils.isEmpty(userid)){
					chatHttpOp.dislinkOnline(userid);
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
				}else{
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
                    finish();
				}
				
				// Clearing the reference makes a second click on the same dialog skip the dismiss.
				popupWindow = null;
				break;
			case R.id.id_button_cannel:
				if (popupWindow != null) {
					popupWindow.dismiss();
				}

				popupWindow = null;
				break;
			default:
				break;
			}
		}
	}
	
    /**
     * Set to true in mHandle when a message list arrives, and set back to false when any
     * evaluation result arrives, whether or not it succeeded.
     */
    private boolean isCanStatic = false;//是否可以通过弹出滑窗，是为true，否则为false
    /**
     * Once set to true it is never cleared, which limits the rating dialog to one showing per
     * activity instance.
     */
    private boolean hasShowStaticDialog = false;//是否弹出过滑窗，是为true，否则为false	
	//显示评价dialog
	private void showStaticfationDialog(final String calleventId) {
		int STYLE = R.style.LoadingDialog; // 自动以dialog的样式，放在styles文件中
		alertDialog =new AlertDialog.Builder(activity, STYLE).create();
		Window window = alertDialog.getWindow();
		// AlertDialog installs its own content when first shown, so the custom layout is set after
		// show() so that it replaces that content.
		alertDialog.show();
		alertDialog.setContentView(R.layout.popup_calling_for_statiction);
		// 获取和注册Layout属性，这里需要弄清WindowManager.LayoutParams类中的每个属性的意义
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		window.setGravity(Gravity.CENTER);
		window.setAttributes(layoutParams);
		// A fully transparent background lets the rounded shapes of the layout show without the
		// default dialog frame.
		window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0))); // 透明背景
		alertDialog.setCanceledOnTouchOutside(false);// 非触摸消失
		// Together with the line above, this leaves submit as the only way to close the dialog;
		// back and outside taps are ignored.
		alertDialog.setCancelable(false);
		
		TextView tv_submit = (TextView) window.findViewById(R.id.tv_submit);
		iv_dialog_static = (ImageView) window.findViewById(R.id.iv_dialog_static);
		iv_dialog_nomal_static = (ImageView) window.findViewById(R.id.iv_dialog_nomal_static);
		iv_dialog_no_static = (ImageView) window.findViewById(R.id.iv_dialog_no_static);
		tv_dialog_static = (TextView) window.findViewById(R.id.tv_dialog_static);
		tv_dialog_nomal_static = (TextView) window.findViewById(R.id.tv_dialog_nomal_static);
		tv_dialog_no_static = (TextView) window.findViewById(R.id.tv_dialog_no_static);
		generalEvaluation = "1" ;
		tv_finish_yes = (TextView) window.findViewById(R.id.tv_finish_yes);
		tv_finish_no = (TextView) window.findViewById(R.id.tv_finish_no);
		questionEvaluation = "1";
		tv_finish1_yes = (TextView) window.findViewById(R.id.tv_finish1_yes);
		tv_finish1_no = (TextView) window.findViewById(R.id.tv_finish1_no);
		attitudeEvaluation = "1";//点击评价按钮1表示满意,2表示不满意
		// Each yes/no pair works as a two-way toggle: the tapped view gets the select drawable and
		// the static2 color, its partner gets the plain drawable and static1, and the matching
		// rating field is set.
		tv_finish1_yes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				attitudeEvaluation = "1";//点击评价按钮1表示满意,2表示不满意
				tv_finish1_yes.setBackgroundResource(R.drawable.shape_rectangle_gray_static_select);
				tv_finish1_yes.setTextColor(OnlineServiceActivity.this.getResources().getColor(R.color.static2));
				tv_finish1_no.setBackgroundResource(R.drawable.shape_rectangle_gray_static);
				tv_finish1_no.setTextColor(OnlineServiceActivity.this.getResources().getColor(R.color.static1));
			}
		});
		tv_finish1_no.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				attitudeEvaluation = "2";//点击评价按钮1表示满意,2表示不满意
				tv_finish1_no.setBackgroundResource(R.drawable.shape_rectangle_gray_static_select);
				tv_finish1_no.setTextColor(OnlineServiceActivity.this.getResources().getColor(R.color.static2));
				tv_finish1_yes.setBackgroundResource(R.drawable.shape_rectangle_gray_static);
				tv_finish1_yes.setTextColor(OnlineServiceActivity.this.getResources().getColor(R.color.static1));
			}
		});
		tv_finish_yes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				questionEvaluation = "1";//点击评价按钮描述是否解决,1表示解决,2表示没有
				tv_finish_yes.setBackgroundResource(R.drawable.shape_rectangle_gray_static_select);
				tv_finish_yes.setTextColor(OnlineServiceActivity.this.getResources().getColor(R.color.static2));
				tv_finish_no.setBackgroundResource(R.drawable.shape_rectangle_gray_static);
				tv_finish_no.setTextColor(OnlineServiceActivity.this.getResources().getColor(R.color.static1));
			}
		});
		tv_finish_no.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				questionEvaluation = "2";//点击评价按钮描述是否解决,1表示解决,2表示没有
				tv_finish_no.setBackgroundResource(R.drawable.shape_rectangle_gray_static_select);
				tv_finish_no.setTextColor(OnlineServiceActivity.this.getResources().getColor(R.color.static2));
				tv_finish_yes.setBackgroundResource(R.drawable.shape_rectangle_gray_static);
				tv_finish_yes.setTextColor(OnlineServiceActivity.this.getResources().getColor(R.color.static1));
			}
		});
		// The three overall choices work the same way with three views: "1", "2" or "3" is stored
		// and only the tapped view is highlighted.
		iv_dialog_static.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击评价按钮1表示非常满意,2表示比较满意,3表示不满意
				generalEvaluation = "1";
				iv_dialog_static.setBackgroundResource(R.drawable.shape_rectangle_gray_static_select);
				iv_dialog_nomal_static.setBackgroundResource(R.drawable.shape_rectangle_gray_static);
				iv_dialog_no_static.setBackgroundResource(R.drawable.shape_rectangle_gray_static);
				tv_dialog_static.setTextColor(OnlineServiceActivity.this.getResources().getColor(R.color.static2));
				tv_dialog_nomal_static.setTextColor(OnlineServiceActivity.this.getResources().getColor(R.color.static1));
				tv_dialog_no_static.setTextColor(OnlineServiceActivity.this.getResources().getColor(R.color.static1));
			}
		});
		iv_dialog_nomal_static.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击评价按钮1表示非常满意,2表示比较满意,3表示不满意
				generalEvaluation = "2";
				iv_dialog_static.setBackgroundResource(R.drawable.shape_rectangle_gray_static);
				iv_dialog_nomal_static.setBackgroundResource(R.drawable.shape_rectangle_gray_static_select);
				iv_dialog_no_static.setBackgroundResource(R.drawable.shape_rectangle_gray_static);
				tv_dialog_static.setTextColor(OnlineServiceActivity.this.getResources().getColor(R.color.static1));
				tv_dialog_nomal_static.setTextColor(OnlineServiceActivity.this.getResources().getColor(R.color.static2));
				tv_dialog_no_static.setTextColor(OnlineServiceActivity.this.getResources().getColor(R.color.static1));
			}
		});
		iv_dialog_no_static.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击评价按钮1表示非常满意,2表示比较满意,3表示不满意
				generalEvaluation = "3";
				iv_dialog_static.setBackgroundResource(R.drawable.shape_rectangle_gray_static);
				iv_dialog_nomal_static.setBackgroundResource(R.drawable.shape_rectangle_gray_static);
				iv_dialog_no_static.setBackgroundResource(R.drawable.shape_rectangle_gray_static_select);
				tv_dialog_static.setTextColor(OnlineServiceActivity.this.getResources().getColor(R.color.static1));
				tv_dialog_nomal_static.setTextColor(OnlineServiceActivity.this.getResources().getColor(R.color.static1));
				tv_dialog_no_static.setTextColor(OnlineServiceActivity.this.getResources().getColor(R.color.static2));
			}
		});
		tv_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//调用3083,保存评价
				chatHttpOp.serviceevaluation(calleventId, generalEvaluation, questionEvaluation, attitudeEvaluation);
				if (alertDialog != null) {
					alertDialog.dismiss();
				}
				alertDialog = null;
			}
		});
	}
	
	/**
	  * 返回键处理：弹出评价框或结束会话提示框
	  */
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	  // The same decision as the back-title click in viewOnClick: rate once when allowed and an id
	  // exists, otherwise ask to confirm leaving.
	  if (keyCode == KeyEvent.KEYCODE_BACK){
		  if(isCanStatic){
				if(!hasShowStaticDialog){
					if(!TextUtils.isEmpty(contextid)){
						showStaticfationDialog(contextid);
						hasShowStaticDialog = true;
					}else if(!TextUtils.isEmpty(eventCode)){
						showStaticfationDialog(eventCode);
						hasShowStaticDialog = true;
					}else{
					    showConfigDialog();
					}
				}else{
					showConfigDialog();
				}
			}else{
			    showConfigDialog();
			}
		  
	  }
	  return false;
	 }

		@Override
		public void initData() {
			// Sets the initial send/plus state, requests the client number and a session, then
			// starts polling; the results arrive later as events.
			showSendOrMore();
			chatHttpOp.getClientNo();
			// Without a signed-in user, the session is requested with an empty user id.
			if(user != null){
				chatHttpOp.getSessionId(clientNo,user.getUserId());
			}else{
				chatHttpOp.getSessionId(clientNo,"");
			}
			startTimeTask();
		}
		
	    @Override
	    protected void onDestroy() {
	    	// Stops the polling task and its timer before the activity goes away.
	    	HealthTimerTaskAdvice.cancel();
	    	HealthTimeAdvice.cancel();
			HealthTimeAdvice = null;
			HealthTimerTaskAdvice = null;
			// The static is cleared only if it still points here, because a newer instance may
			// already have replaced it.
			if (activity == this) {
				activity = null;
			}
	        super.onDestroy();
	    }
		@Override
		public void initListener() {
			// These registrations route clicks to viewOnClick.
			setOnClick(ll_goback);
			setOnClick(checkBox_emoji);
			setOnClick(checkBox_addMore);
			setOnClick(ll_choice_photo);
			setOnClick(ll_take_photo);
			setOnClick(tv_send);
			setOnClick(iv_robot);
		
			// All stored chat records are loaded into the list.
			chatDetailList = DataSupport.findAll(ChatDetail.class);
			chatListAdapter = new ChatListAdapter(activity, chatDetailList);
			chat_listview.setAdapter(chatListAdapter);
			// Touching the chat list hides the keyboard.
			chat_listview.setOnTouchListener(getOnTouchListener());
			chat_listview.setTips(true, "释放加载更多记录···");	
			//刷新
		    chat_listview.setonRefreshListener(new ChatCustomListView.OnRefreshListener() {
	           @Override
	           public void onRefresh() {
                  // Pull-to-refresh ends at once; no older records are loaded.
                  chat_listview.onRefreshComplete();	
	           }													
	          });
		    //输入监听
			et_input.addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable arg0) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Every edit reschedules the check that swaps the plus button and the send
					// button.
					showSendOrMore();
				}
			});
			et_input.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// A press closes the bottom panel; the release focuses the input and moves the
					// cursor to the end. Returning false lets the EditText handle the touch as
					// usual.
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						hideLayout();
					}
					if(event.getAction() == MotionEvent.ACTION_UP){
						et_input.requestFocus();
						et_input.setSelection(et_input.length());
					}
					return false;
				}	
			});
			// Adds a local "please wait, transferring" row that is shown but not saved.
			initchatListAdapterMsg();
			// Registering here is what routes backend results into actionPerformed.
			EventsHandler.getIntance().registerListener(this);
			// Both operations get this activity as their callback; chatHttpOp must exist before
			// initData and the sending paths use it.
			chatHttpOp = (ChatHttpOpInterface) LocalProxy.newInstance(new ChatHttpOp(activity, this), activity);
			visitCallbackPostOp = (VisitCallbackInface) LocalProxy.newInstance(new VisitCallbackPostOp(activity, this), activity);
		}
		 
		//发送信息处理
		private void sendMsg(String content,boolean isPic,String data) {
			// Null or empty text returns silently; sending is refused with a toast until the first
			// message list has arrived.
			if(content == null||TextUtils.isEmpty(content)){ return; }
			if(!isCanSendMessage){
				ToastUtil.toast("系统正在转接中，请等待");
				return;
			}
			ChatDetail chatDetail = new ChatDetail();
			// For a picture, the row displays data, the base64 image string, while the text sent
			// to the server is the "fileUrl:" content; newsType "2" marks a picture and "1" marks
			// text.
			if(isPic){
				chatDetail.setTextContent(data);
				chatDetail.setNewsType("2");
			}else{
				chatDetail.setTextContent(content);
				chatDetail.setNewsType("1");
			}
			chatDetail.setTime(System.currentTimeMillis());
			// sendType "1" marks rows the user sent; the local notices in this class use "2".
			chatDetail.setSendType("1");
			// The row's user id is the current time in milliseconds as a string, not the session
			// id.
			chatDetail.setUserId(System.currentTimeMillis()+"");
			// userType follows the user: sexCode "1" gives "2", any other sexCode gives "3", and
			// no signed-in user gives "1".
			if(user != null){
				if("1".equals(user.getSexCode())){
					chatDetail.setUserType("2");
				}else{
				    chatDetail.setUserType("3");
				}	
			}else{
				chatDetail.setUserType("1");
			}
			// The row is saved before it is shown, so initListener reloads it the next time this
			// screen opens.
			chatDetail.save();
			chatListAdapter.upDateMsg(chatDetail);
			chat_listview.setSelection(chatListAdapter.getCount() - 1);
			// The input box is cleared after every successful send, picture sends included.
			chatHttpOp.sendMessage(content, userid,"");
			et_input.setText("");
		}   
		
		private void startTimeTask() {
			// The first tick comes 3000 ms after start and then one every 3000 ms; the handler is
			// created after scheduling but before the first tick can fire.
			HealthTimeAdvice = new Timer();
			HealthTimerTaskAdvice = new MyAdviceHealthTimerTask();
			HealthTimeAdvice.schedule(HealthTimerTaskAdvice, 3 * 1000, 3 * 1000);
			healthAdviceHandler= new HealthAdviceHandler();
		}
		class MyAdviceHealthTimerTask extends TimerTask {
			@Override
			public void run() {
				// The handler ignores msg.what, so the value 3 only marks the tick.
				healthAdviceHandler.sendEmptyMessage(3);
			}
		}

		class HealthAdviceHandler extends Handler {
			@Override
			public void handleMessage(Message msg) {
				// Ticks are skipped until a session user id has arrived.
				if(userid != null) {
					chatHttpOp.getMessage(userid);
				}
			}
		}
		
		private void initchatListAdapterMsg(){
			// Same row shape as a sent text, but with sendType "2" and user id "001"; it is not
			// saved.
			ChatDetail chatDetail = new ChatDetail();
			chatDetail.setTime(System.currentTimeMillis());
			chatDetail.setTextContent("请稍等，正在为您转接中。。。");
			chatDetail.setSendType("2");
			chatDetail.setNewsType("1");
			chatDetail.setUserId("001");
			chatDetail.setUserType("1");
			chatListAdapter.upDateMsg(chatDetail);
			chat_listview.setSelection(chatListAdapter.getCount() - 1);
		}
		
		//从列表页进入
		public static void gotoOnLineServiceActivity(Context context) {
			Intent in = new Intent(context, OnlineServiceActivity.class);
			context.startActivity(in);
		}

		@Override
		public int getRootLayoutId() {
			return R.layout.activity_online_service;
		}
		@Override
		public void initEventListener() {
		}
		 
		  
		@Override
	    public void actionPerformed(ActionEvent event) {
	      // An event can set toastStr, which is shown after the switch if it is not empty; the
	      // early returns skip the toast.
	      String toastStr = "";
	      switch (event.getEventType()) {
	      //获取客户号
	      case AccountEvent.CLIENT_EVENT_GET_CLIENT_NO_FINISH:
	    	  GetClientNoEvent getClientNoEvent = (GetClientNoEvent)event;
	    	  // On failure a toast is queued and clientNo keeps its old value.
	    	  if(getClientNoEvent.isOk){
	    		  clientNo = getClientNoEvent.clientNo;
	    	  }else{
	    		  toastStr = "对不起，获取客户号失败！";
	    	  }
	    	  break;
	      //获取sessionid
	      case AccountEvent.CLIENT_EVENT_GET_SESSION_ID_FINISH:
	    	  GetSessionIdEvent getSessionIdEvent = (GetSessionIdEvent)event;
	    	  // A failed session event leaves userid as it was, so polling stays off if no id was
	    	  // set yet.
	    	  if(getSessionIdEvent.isOk){
	    		  userid = getSessionIdEvent.userid;
	    	  }
	    	  break;
	      //发送/接收消息
		  case AccountEvent.CLIENT_EVENT_SEND_MESSAGE_ID_FINISH:
			  SendMessageEvent sendMessageEvent = (SendMessageEvent)event;
			  if(sendMessageEvent.isOk){
				 // Each successful response may replace userid, but contextid and eventCode are
				 // replaced only by non-empty values, so an id received earlier survives later
				 // responses that lack one.
				 userid = sendMessageEvent.userid;
			     if(!TextUtils.isEmpty(sendMessageEvent.contextid)){
			    	 contextid = sendMessageEvent.contextid;
			     }
			     if(!TextUtils.isEmpty(sendMessageEvent.eventCode)){
			    	 eventCode = sendMessageEvent.eventCode;
			     }
	    	   // The list is handed to mHandle so the adapter is updated on the thread that owns
	    	   // that handler.
	    	   if(sendMessageEvent.arrayList != null){
		           Message message  = Message.obtain();
		           message.what = ON_NEW_MSG_ARRAY;
		           message.obj = sendMessageEvent.arrayList;
		            mHandle.sendMessage(message); 
	    	    }
                // A "down" message type opens the rating dialog once without checking isCanStatic;
                // if neither id is set, nothing is shown, because this path has no confirm-dialog
                // fallback.
                if("down".equals(sendMessageEvent.messagetype)){
                	if(!hasShowStaticDialog){
                	    if(!TextUtils.isEmpty(contextid)){
                	    	showStaticfationDialog(contextid);
                	    	hasShowStaticDialog = true;
                	    }else if(!TextUtils.isEmpty(eventCode)){
                	    	showStaticfationDialog(eventCode);
                	    	hasShowStaticDialog = true;
                	    }
					}
				 }
			  }
		  break;
		  
	      case AccountEvent.CLIENT_EVENT_DIS_LINK_FINISH:
	    	  // A disconnect result closes the screen whatever it reports.
	    	  finish();
	      break;
	      //服务评价
	      case AccountEvent.CLIENT_EVENT_STATIC_FINISH:
	    	  // Rating is turned off before the result is checked, so a failed submission still
	    	  // blocks another rating dialog; a failure returns without a toast.
	    	  isCanStatic = false;
	    	  ServiceevaluationEvent serviceevaluationEvent = (ServiceevaluationEvent)event;
	    	  if(serviceevaluationEvent.isOk){
	    		  toastStr = "感谢您的评价";
	    	  }else{
	    		  return;
	    	  }
	    	  break;
	    	  //文件上传
          case FaceEvent.CLIENT_EVENT_VISIT_UPLOAD_FILE_FINISH:
        	  // The wait dialog opened in onActivityResult is closed for both outcomes; only the
        	  // result code "Y" goes on to send the file id as a message.
        	  waitClose();
        	  VisitImageUploadFinishEvent imageUploadFinishEvent = (VisitImageUploadFinishEvent)event;
        	  if("Y".equals(imageUploadFinishEvent.resultCode)){
        		Message message  = Message.obtain();  //负责从线程池取一个新的消息
     		    message.what = UPLOAD_FILED_SUCESS;
     		    message.obj = imageUploadFinishEvent.idFile; //接受新的消息
        		mHandle.sendMessage(message);
        	  }else{
        		  return;
        	  }
        	  break;
	      }
	      if(!"".equals(toastStr)){
		      ToastUtil.toast(toastStr);
	      }
	    }		
		//收到消息之后的处理
		@SuppressWarnings("unchecked")
		private Handler mHandle = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case ON_NEW_MSG_ARRAY: //接收消息处理
					// The first received list turns on both sending and rating.
					chatListAdapter.upDateMsgByList((ArrayList<ChatDetail>) msg.obj);
					chat_listview.setSelection(chatListAdapter.getCount() - 1);//滚动到最后一条
					isCanSendMessage = true;
					isCanStatic = true;
					break;
				case UPLOAD_FILED_SUCESS:
					String data = (String)msg.obj;
					// Example: idFile "abc" becomes the text "fileUrl:" + ONLIEN_UPLOAD_FILED +
					// "abc", while picString, the base64 image from onActivityResult, is what the
					// new row displays.
					sendMsg("fileUrl:"+BaseConstant.ONLIEN_UPLOAD_FILED+data,true,picString);
				    break;
				
				case ON_CUSTOMER_SERVICE: //点击机器人时发送的消息
					 // Adds the transfer notice locally when the robot is tapped; the row is not
					 // saved.
					 ChatDetail chatDetail = new ChatDetail();
					 chatDetail.setTime(System.currentTimeMillis());
					 chatDetail.setTextContent("系统正在为您转接中...");
					 chatDetail.setSendType("2");
					 chatDetail.setNewsType("1");
					 chatDetail.setUserId("001");
					 chatDetail.setUserType("1");
					 chatListAdapter.upDateMsg(chatDetail);
					 chat_listview.setSelection(chatListAdapter.getCount() - 1);
					 break;
				default:
					super.handleMessage(msg);
					break;
				}
			}
		};
		
		//表情
		private void showEmoji(boolean isShow){
			// Acts as a toggle: if the bottom panel is showing, any tap closes it; otherwise the
			// emoji page is built, the keyboard is hidden and the panel is opened.
			if(isShow){
				if(isShowBottom()){
					hideLayout();
				}else{				
					changeLayout(LAYOUT_TYPE_FACE);
					hideKeyboard(this);
					ll_more.setVisibility(View.VISIBLE);
					rl_emoji.setVisibility(View.VISIBLE);
					ll_addMore.setVisibility(View.GONE);
				}
			}else{
				ll_more.setVisibility(View.GONE);
			}
		}

		/**
		 * 显示添加更多
		 * @param isShow
		 */
		private void showAddMore(boolean isShow){ 
			if(isShow){
				// Same toggle as showEmoji, but closing the panel here also brings the keyboard
				// back.
				if(isShowBottom()){
					hideLayout();	
					showKeyboard(this);
				}else{	
					changeLayout(LAYOUT_TYPE_MORE);
					hideKeyboard(this);
					ll_more.setVisibility(View.VISIBLE);
					rl_emoji.setVisibility(View.GONE);
					ll_addMore.setVisibility(View.VISIBLE);
				}
			}else{
				ll_more.setVisibility(View.GONE);
			}
		}
		//判断是否是底部
		private boolean isShowBottom(){
			// The toggles treat a visible ll_more as the open state, whichever page it currently
			// shows.
			return ll_more.getVisibility() == View.VISIBLE ? true : false; 
		}
		
		/**
		 * 点击输入框的时候隐藏More
		 */
		private void hideLayout(){
			// The panel is hidden 20 ms after the call rather than at once.
			boxHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					ll_more.setVisibility(View.GONE);
				}
			}, 20);
			showSendOrMore();
		}
		
		
		// 显示发送或者+
		private void showSendOrMore(){
			// Reads the text 50 ms after the call. Example: "  " trims to "" and shows the plus
			// button, while "hi" shows the send button.
			boxHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					String string = et_input.getText().toString().trim();
					if (string.length() <= 0 ||TextUtils.isEmpty(string) ) {
						checkBox_addMore.setVisibility(View.VISIBLE);
						tv_send.setVisibility(View.GONE);
					}
					else {
						checkBox_addMore.setVisibility(View.GONE);
						tv_send.setVisibility(View.VISIBLE);
					}
				}
			}, 50);
		}

		private View.OnTouchListener getOnTouchListener() {
			return new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {					 
					// Returns false so the list still scrolls and receives the touch.
					hideKeyboard(activity);
					return false;
				}
			};
		}
		//隐藏键盘
		public void hideKeyboard(Context context) {
			// The context must be an Activity, or the cast throws; the activity here shadows the
			// static field.
			Activity activity = (Activity) context;
			if (activity != null) {
				InputMethodManager	im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Needs a focused view, whose window token the input method uses to find the
				// keyboard to hide.
				if (im.isActive() && activity.getCurrentFocus() != null) {
					im.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
				}
			} 
		}

		// 显示键盘
		public void showKeyboard(Context context) {
			// Asks the input method to show the keyboard, closes the bottom panel, then focuses
			// the input with the cursor at the end.
			Activity activity = (Activity) context;
			if (activity != null) {
				InputMethodManager	im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				im.showSoftInputFromInputMethod(activity.getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);  
				im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				ll_more.setVisibility(View.GONE);
			}
			et_input.requestFocus();
			et_input.setSelection(et_input.length());
		}

		
		//显示图片，表情
		@SuppressWarnings("deprecation")
		private void changeLayout(int type){
			// LAYOUT_TYPE_HIDE only records the type and leaves every view as it is.
			layoutType = type;
			switch (type) {
			case LAYOUT_TYPE_FACE://显示表情
				ll_more.setVisibility(View.VISIBLE);
				rl_emoji.setVisibility(View.VISIBLE);
				ll_addMore.setVisibility(View.GONE);
				// The emoji pages are rebuilt each time the face panel opens, with et_input as the
				// target for picked emojis.
				face.showFaceView(this, faceFlipper,pagePoint,et_input);
				break;
			case LAYOUT_TYPE_HIDE://隐藏
				break;
			case LAYOUT_TYPE_MORE://更多
				ll_more.setVisibility(View.VISIBLE);
				ll_addMore.setVisibility(View.VISIBLE);
				rl_emoji.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
					
		@Override
		public void onSoftKeyboardOpened(int keyboardHeightInPx) {        
			// Scrolls to the last row 20 ms after the keyboard opens.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					chat_listview.setSelection(chatListAdapter.getCount() - 1);
				}
			}, 20);
		}

		@Override
		public void onSoftKeyboardClosed() {}
		
		
		//打开相机
		private void openCam(){
			// The camera writes the photo to camPicFilePath through EXTRA_OUTPUT, so
			// onActivityResult reads the file there instead of any data in the result intent.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//启动移动设备上的拍摄窗口的意图     
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);           
			String fileName =  "pic_" + System.currentTimeMillis() +".jpg";
			camPicFilePath = FileManager.getChangeImgPath() + fileName;
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(camPicFilePath))); 
			startActivityForResult(intent, TYPE_CAM);
		}
		
		private void getPic(){
			Intent intent = new Intent();              
			// Lets the user pick any image type; the chosen Uri comes back to onActivityResult
			// with TYPE_PIC.
			intent.setType("image/*");              
			intent.setAction(Intent.ACTION_GET_CONTENT);                  
			startActivityForResult(intent,TYPE_PIC); 
		} 
		
		/**
		 * picString keeps the base64 of the last chosen image until UPLOAD_FILED_SUCESS shows it
		 * in the chat.
		 */
		private Bitmap bmp;
     	 String picString = null;

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			
			  // Gallery path: the Uri becomes a file path, the file is decoded by BitmapUtil with
			  // 480 and 800 as its size arguments, and the bitmap becomes base64, which is
			  // uploaded while a wait dialog shows. If decoding fails, picString stays null and
			  // nothing is uploaded.
			  if (resultCode == RESULT_OK && requestCode == TYPE_PIC && data != null) {
		            Uri  mImageCaptureUri = data.getData();
		            LorviRelLog.logInfo("onActivityResult uri="+ mImageCaptureUri);
	     		    String path = UriUtil.getImageAbsolutePath(this, mImageCaptureUri);
	     		    picString = null;
	     		    bmp =  BitmapUtil.file2BitmapForComPress(path, 480, 800);
	     		    if(bmp != null){
	     		    	picString = BitmapUtil.bitmapToBase64(bmp);
	     		    }
	     		   if(picString != null){  
    		    	 showWaitCanelable();
		    		 visitCallbackPostOp.visitImageUpload("",picString);
	     	    }
	            }
			else if(resultCode == RESULT_OK && requestCode == TYPE_CAM){
				// Camera path: it stops if external storage is not mounted, then decodes and
				// uploads like the gallery path; the path is cleared afterwards, and any exception
				// is printed and dropped.
				String sdStatus = Environment.getExternalStorageState();
				if(!sdStatus.equals(Environment.MEDIA_MOUNTED)){
					return;
				}
				try {
					if(camPicFilePath != null){
						picString = null;
						bmp = BitmapUtil.file2BitmapForComPress(camPicFilePath, 480, 800);
		     		    if(bmp != null){
		     		    	picString = BitmapUtil.bitmapToBase64(bmp);
		     		    }
		     		    
		     		    if(picString != null){
		     		    	showWaitCanelable();
		      		    	visitCallbackPostOp.visitImageUpload("",picString);
		     		    }
					}
					camPicFilePath = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The superclass receives every result, including those handled above.
			super.onActivityResult(requestCode, resultCode, data);
		}
}
