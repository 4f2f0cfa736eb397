/*
 * Runs a policy return-visit flow: it reads a policy from the launching intent, asks the server
 * for the visit type, and starts face comparison when the response allows it. A passed face check
 * or a chosen fallback loads a questionnaire whose radio answers fill two parallel structures: an
 * answer map and a list of signature lines. Depending on visterType, confirming goes straight to
 * the signature screen or first through ID card photo capture and upload. Server replies arrive
 * asynchronously as events in actionPerformed, and sub-screen results arrive in onActivityResult.
 * Together these two methods move the screen through its instruction, question, camera and success
 * panels.
 */
package com.lorvirel.app.main.service.view.callback.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.BitmapUtil;
import com.lorvirel.app.common.utils.DensityUtil;
import com.lorvirel.app.common.utils.DialogManager;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.TextUtilsAll;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.AnswerInfo;
import com.lorvirel.app.main.account.entiry.FaceCompareUserInfo;
import com.lorvirel.app.main.account.entiry.QuestionInfos;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.service.entiry.PolicyDetail;
import com.lorvirel.app.main.service.entiry.PolicyDetailVisit;
import com.lorvirel.app.main.service.event.VisitImageUploadFinishEvent;
import com.lorvirel.app.main.service.op.VisitCallbackInface;
import com.lorvirel.app.main.service.op.VisitCallbackPostOp;
import com.lorvirel.app.main.service.view.callback.BitmapUtils;
import com.lorvirel.app.main.service.view.callback.ShowPicActivity;
import com.lorvirel.app.main.service.view.callback.VistetSignatureActivity;
import com.lorvirel.app.main.service.view.callback.event.GetVisitTypeEvent;
import com.lorvirel.app.main.service.view.callback.event.QueryProblemVisitEvent;
import com.lorvirel.app.main.service.view.callback.event.SubmitPaperInfosEvent;
import com.lorvirel.app.third.facerecognition.event.FaceEvent;
import com.lorvirel.app.third.facerecognition.view.MenuActivity;
import com.wildma.idcardcamera.camera.IDCardCamera;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONObject;

public class CallbackActivity1 extends BaseActivity {

	private TextView id_textview_title_center;
	private LinearLayout questionsLinear;
	/**
	 * Derived from the visit-type response: "01" means face_type is Y, "02" means photo_type is Y,
	 * "03" means both are Y; parseFaceData uses it to pick the dialog shown after a failed face
	 * check.
	 */
	private String visterSource;
	

	private VisitCallbackInface callbackIF;
	private PolicyDetail vistedPolicy;
	/**
	 * Static reference set in initViews and cleared in onDestroy; dialogs, listeners and intents
	 * in this class use it as their Context and call finish through it.
	 */
	public static CallbackActivity1 activity;
	/**
	 * Maps each questionId to 0 while unanswered, or to the 1-based index of the chosen answer;
	 * hasQuestionFalse and submitPaperVisit read it.
	 */
	private HashMap<String, Integer> questionAnswer;
	private String policyNo;
	private String productName;
	private Vector<QuestionInfos> questionsList;
	private AlertDialog alertDialog;
	private AlertDialog alertDialogConfig;
	private AlertDialog alertDialogFaceConfig;
	private AlertDialog alertDialogFaceConfigType;
	private String amounts;
	private String effectDate;
	private String associatedPolicyNo;
	private ArrayList<String> arrayList;
	/**
	 * One display line per question, in question order, concatenated by combinedAnswerToSignature
	 * for the signature screen; index i must match question i because the radio listener replaces
	 * entries by index.
	 */
	private ArrayList<String> signaturelist;
	private ImageView iv_front;
	private ImageView iv_reverse;
	private TextView tv_front, tv_reverse, tv_callback_productName;
	private boolean isFront;// 正反面
	private boolean isReverse;// 正反面
	private TextView tv_callback_question_bt;
	private String img_path_front;// 图片的路径
	private String img_path_reverse;// 图片的路径
	private int picWidth;// 保存图片的宽
	private int picHeight;// 保存图片的高
	private Bitmap frontBitmap;
	private Bitmap rerverseBitmap;
	private String imageByte;
	private User user;
	/**
	 * Turned false when the first question's chosen answer triggers the holder-only rule; while
	 * false, the confirm button only shows the tip dialog.
	 */
	private boolean isCanSelect;// 是否允许继续操作

	/**
	 * Set only from a successful image upload event, so on the visterType "1" path it is still
	 * null when the questionnaire is submitted.
	 */
	private String idFile;// 身份证图像标识

	private FaceCompareUserInfo faceCompareUserInfo;// 人脸比对用户信息
	private MainApplication mainApplication;
	/**
	 * "1" goes from the questions straight to signing, "2" inserts ID photo capture and upload
	 * first; initData sets "1" and the face fallback dialog switches it to "2".
	 */
	private String visterType; // 回访类型
	private String name;

	/**
	 * Kept so a restarted questionnaire or onDestroy can cancel the previous countdown instead of
	 * letting two timers drive the button.
	 */
	private CountDownTimer countDownTimer;// 请等待

	@Override
	public int getRootLayoutId() {
		return R.layout.activity_visit_callback1;
	}

	@Override
	public void initViews() {
		activity = this;
		// gotoCallbackActivity supplies this extra; if the intent carries no extras, getExtras
		// returns null and this line throws.
		vistedPolicy = (PolicyDetail) getIntent().getExtras().getSerializable("policyDetail");
		if (vistedPolicy != null) {
			policyNo = vistedPolicy.getPolicyNo();
			productName = vistedPolicy.getProdPrimaryName();
			amounts = vistedPolicy.getBeneficiary();
			effectDate = vistedPolicy.getEffectDate();
			name = vistedPolicy.getInsuranceDateTo();
			associatedPolicyNo = vistedPolicy.getAssociatedPolicyNo();
		}
		mainApplication = (MainApplication) getApplication();
		user = ((MainApplication) getApplication()).getUser_2();
		tv_callback_productName = (TextView) findView(R.id.tv_callback_productName);
		questionsLinear = (LinearLayout) findView(R.id.ll_callback_questions);
		id_textview_title_center = (TextView) findView(R.id.id_textview_title_center);
		tv_callback_question_bt = (TextView) findView(R.id.tv_callback_question_bt);
		iv_front = (ImageView) findViewById(R.id.iv_front);
		iv_reverse = (ImageView) findViewById(R.id.iv_reverse);
		tv_front = (TextView) findViewById(R.id.tv_guohui);
		tv_reverse = (TextView) findViewById(R.id.tv_touxiang);
		questionAnswer = new HashMap<String, Integer>();
		signaturelist = new ArrayList<String>();
	}

	@Override
	public void viewOnClick(View view) {
		switch (view.getId()) {
		case R.id.iv_vister_logout:
			ShowConfigDialog();
			break;
		case R.id.id_linearlayout_title_left:
			finish();
			break;
		case R.id.tv_callback_instruction_bt:
			// The visit-type reply arrives later as ACCOUNT_EVENT_GET_getVisitType in
			// actionPerformed, which closes the wait indicator opened here.
			if (!TextUtilsAll.isEmpty(policyNo)) {
				showWait();
				callbackIF.getVisitType(policyNo);
			} else ToastUtil.toast("policyNo is null");
			break;
		case R.id.tv_callback_question_bt:
			// Any question still mapped to 0 blocks progress. An empty map passes this check.
			if (hasQuestionFalse()) {
				ToastUtil.toast(activity, "请确保您已选择上述所有问答！");
				return;
			}
			// Even with all answers chosen, the holder-only rule set by the first question's
			// listener stops the flow here.
			if (!isCanSelect) {
				showCheckTipDialog("为保障客户权益，请让投保人本人操作电子化回访");
			} else {
				// Any other visterType value makes the confirm button do nothing.
				if ("2".equals(visterType)) {
					findView(R.id.rl_callback_instruction).setVisibility(View.GONE);
					findView(R.id.sv_callback_question).setVisibility(View.GONE);
					findView(R.id.rl_callback_camera).setVisibility(View.VISIBLE);
					id_textview_title_center.setText("证件采集");
				} else if ("1".equals(visterType)) {
					gotoDiagn();
				}
			}
			break;
		case R.id.tv_guohui:
			// The two flags tell onActivityResult which side the returned photo belongs to; both
			// open the camera with 0, the request code that branch checks.
			isFront = true;
			isReverse = false;
			IDCardCamera.create(this).openCameraVister(0);
			tv_front.setText("重拍");
			break;
		case R.id.tv_touxiang:
			isFront = false;
			isReverse = true;
			IDCardCamera.create(this).openCameraVister(0);
			tv_reverse.setText("重拍");
			break;
		case R.id.iv_front:
			if (img_path_front != null) {
				Intent i = new Intent(CallbackActivity1.activity, ShowPicActivity.class);
				i.putExtra("PIC_WIDTH", picWidth);
				i.putExtra("PIC_HEIGHT", picHeight);
				i.putExtra("IMG_PATH", img_path_front);
				startActivity(i);
			}
			break;
		case R.id.iv_reverse:
			if (img_path_reverse != null) {
				Intent i = new Intent(CallbackActivity1.activity, ShowPicActivity.class);
				i.putExtra("PIC_WIDTH", picWidth);
				i.putExtra("PIC_HEIGHT", picHeight);
				i.putExtra("IMG_PATH", img_path_reverse);
				startActivity(i);
			}
			break;
		case R.id.tv_upload:
			// Both sides must have a stored path, which onActivityResult sets only after a
			// successful capture.
			if (img_path_front == null || img_path_reverse == null) {
				ToastUtil.toast(activity, "证件照片采集不全");
				return;
			}
			showWait();
			frontBitmap = BitmapUtils.saveBefore(img_path_front);
			rerverseBitmap = BitmapUtils.saveBefore(img_path_reverse);
			// The two sides are merged side by side into one bitmap, so a single Base64 string is
			// uploaded; the finish event then carries the idFile used at submission.
			imageByte = BitmapUtil.bitmapToBase64(BitmapUtil.mergeBitmap_LR(frontBitmap, rerverseBitmap, false));
			if (user != null && !TextUtils.isEmpty(imageByte)) {
				callbackIF.visitImageUpload(user.getUserId(), imageByte);
			} else {
				waitClose();
				ToastUtil.toast(activity, "请退出后重新打开");
			}
			break;
		case R.id.tv_answer_ok:// 回访成功
			activity.finish();
			break;
		}
	}

	/**
	 * Scans every entry rather than stopping at the first 0, so the result is true if at least one
	 * question is unanswered. It returns false for a null or empty map.
	 */
	private boolean hasQuestionFalse() {
		boolean isFalse = false;
		if (questionAnswer != null && questionAnswer.size() > 0) {
			for (Map.Entry<String, Integer> entry : questionAnswer.entrySet()) {
				if (entry.getValue() == 0) {
					isFalse = true;
				}
			}
		}
		return isFalse;
	}

	/**
	 * Opens the signature screen for a result; onActivityResult submits the answers only when that
	 * screen returns code 5231. vistedPolicy must be non-null here, because its visit list is read
	 * directly.
	 */
	private void gotoDiagn() {
		Intent intent = new Intent();
		intent.setClass(MainApplication.context, VistetSignatureActivity.class);
		intent.putExtra("policyNos", policyNo);
		intent.putExtra("policyNo1", policyNo);
		intent.putExtra("productName", productName);
		intent.putExtra("effectDate", effectDate);
		// Holding amounts are sent as one comma-joined string built by getAmounts.
		intent.putExtra("amounts", getAmounts(vistedPolicy.getPolicyDetailVisitList()));
		intent.putExtra("questions", combinedAnswerToSignature());
		intent.putExtra("name", name);
		intent.putExtra("associatedPolicyNo", associatedPolicyNo);
		startActivityForResult(intent, CALL_BACK_DINGA_FINISH);
	}

	// 合并单选的项
	protected String combinedAnswerToSignature() {
		// Concatenates the lines without separators, e.g. "1.Q1(Yes)" and "2.Q2(No)" become
		// "1.Q1(Yes)2.Q2(No)"; an empty list gives "".
		StringBuffer answer = new StringBuffer();
		if (signaturelist != null && signaturelist.size() > 0) {
			for (int i = 0; i < signaturelist.size(); i++) {
				answer.append(signaturelist.get(i));
			}
		}
		return answer.toString();
	}

	@Override
	public void initData() {
		tv_callback_productName.setText(productName);
		// Starts permissive and electronic; later answers and the face fallback dialog change
		// these two values.
		isCanSelect = true;
		visterType = "1";// 默认1,即电子化
		arrayList = new ArrayList<String>();
		arrayList.add(policyNo);
	}

	@Override
	public void initListener() {
		findView(R.id.tv_callback_instruction_bt).setOnClickListener(this);
		findView(R.id.iv_vister_logout).setOnClickListener(this);
		findView(R.id.tv_callback_question_bt).setOnClickListener(this);
		findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
		findViewById(R.id.tv_guohui).setOnClickListener(this);
		findViewById(R.id.tv_touxiang).setOnClickListener(this);
		findViewById(R.id.tv_upload).setOnClickListener(this);
		findViewById(R.id.iv_front).setOnClickListener(this);
		findViewById(R.id.iv_reverse).setOnClickListener(this);
		// The photo previews stay unclickable until a capture result stores their path.
		findViewById(R.id.iv_front).setClickable(false);
		findViewById(R.id.iv_reverse).setClickable(false);
		findViewById(R.id.tv_answer_ok).setOnClickListener(this);
	}

	@Override
	public void initEventListener() {
		// Server calls made through callbackIF report back as events; registering with
		// EventsHandler is what routes them into actionPerformed.
		callbackIF = (VisitCallbackInface) LocalProxy.newInstance(new VisitCallbackPostOp(this, this), this);
		EventsHandler.getIntance().registerListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		switch (event.getEventType()) {
		case AccountEvent.ACCOUNT_EVENT_GET_getVisitType:// 获取回访类型
			GetVisitTypeEvent getVisitTypeEvent = (GetVisitTypeEvent) event;
			waitClose();
			if (getVisitTypeEvent.isOk) {
				// Only a response with face_type or photo_type equal to "Y" continues. A failed
				// response instead shows its server message.
				if (("Y".equals(getVisitTypeEvent.faceCompareUserInfo.getFace_type()) || "Y".equals(getVisitTypeEvent.faceCompareUserInfo.getPhoto_type()))) {
					faceCompareUserInfo = getVisitTypeEvent.faceCompareUserInfo;

					// Later checks override earlier ones, so both flags being Y ends at "03".
					if ("Y".equals(getVisitTypeEvent.faceCompareUserInfo.getFace_type())) visterSource = "01";
					if ("Y".equals(getVisitTypeEvent.faceCompareUserInfo.getPhoto_type())) visterSource = "02";
					if ("Y".equals(getVisitTypeEvent.faceCompareUserInfo.getFace_type()) && "Y".equals(getVisitTypeEvent.faceCompareUserInfo.getPhoto_type()))
						visterSource = "03";

					// Only sources that include face comparison start it; "02" alone ends with a
					// toast asking the user to retry later or wait for a phone visit.
					if ("01".equals(visterSource) || "03".equals(visterSource)) {
						setFaceCompareData();
					} else ToastUtil.toast("您可换时间重新操作或等待电话回访");
				} else ToastUtil.toast("getVisitType is error");
			} else {
				ToastUtil.toast(getVisitTypeEvent.message);
			}
			break;
		case AccountEvent.ACCOUNT_EVENT_GET_queryProblemVisit:// 获取问卷
			waitClose();
			QueryProblemVisitEvent queryProblemVisitEvent = (QueryProblemVisitEvent) event;
			if (queryProblemVisitEvent.isOk) {
				// The received list replaces the old one, and showQuestions rebuilds all question
				// views and answer state from it.
				questionsList = queryProblemVisitEvent.questionInfosList;
				showQuestions();
			} else ToastUtil.toast(queryProblemVisitEvent.message);
			break;
		case AccountEvent.ACCOUNT_EVENT_GET_submitPaperVisit:// 提交问卷
			waitClose();
			SubmitPaperInfosEvent submitPaperInfosEvent = (SubmitPaperInfosEvent) event;
			// Success hides the other panels and shows the success panel. Failure returns the user
			// to the instruction panel so the flow can start over.
			if (submitPaperInfosEvent.isOk) {
				findView(R.id.rl_callback_instruction).setVisibility(View.GONE);
				findView(R.id.sv_callback_question).setVisibility(View.GONE);
				findView(R.id.rl_callback_camera).setVisibility(View.GONE);
				findView(R.id.ll_success).setVisibility(View.VISIBLE);
			} else {
				ToastUtil.toast(submitPaperInfosEvent.message);
				findView(R.id.rl_callback_instruction).setVisibility(View.VISIBLE);
				findView(R.id.sv_callback_question).setVisibility(View.GONE);
				findView(R.id.rl_callback_camera).setVisibility(View.GONE);
				findView(R.id.ll_success).setVisibility(View.GONE);
			}

			break;
		case FaceEvent.CLIENT_EVENT_VISIT_UPLOAD_FILE_FINISH:// 证件照片上传完成
			waitClose();
			VisitImageUploadFinishEvent finishEvent = (VisitImageUploadFinishEvent) event;

			// Only resultCode "Y" stores the idFile and moves on to signing; any other code just
			// closes the wait indicator.
			if ("Y".equals(finishEvent.resultCode)) {
				idFile = finishEvent.idFile;
				gotoDiagn();
			}
			break;
		}
	}

	/**
	 * 电子化回访
	 */
	private void showQuestions() {
		// Rebuilding clears previous views, answers and signature lines first, so a repeated
		// questionnaire load starts from a clean state.
		if (questionsList != null && questionsList.size() > 0) {
			findView(R.id.sv_callback_question).setVisibility(View.VISIBLE);
			findView(R.id.rl_callback_instruction).setVisibility(View.GONE);
			questionsLinear.removeAllViews();
			questionAnswer.clear();
			signaturelist.clear();
			// Each question starts at 0 (unanswered) with a signature line that shows its first
			// answer, e.g. "1.Title(Yes)"; choosing an answer replaces both.
			for (int i = 0; i < questionsList.size(); i++) {
				LinearLayout oneQuesLinearlayout = addQuestionLinearLayout(questionsList, i);
				// 用于做数字签名的问卷
				String question = ((i + 1) + "." + questionsList.get(i).questionTitle + "(" + questionsList.get(i).questioAnswer.get(0).answers + ")");
				// 默认设置为未选择
				questionAnswer.put(questionsList.get(i).questionId, 0);
				signaturelist.add(question);
				questionsLinear.addView(oneQuesLinearlayout);
			}
		}
		// Runs even when the list is empty, so the confirm button is always locked for 30 seconds
		// after a questionnaire reply.
		startTime2();
	}

	// 请等待
	private void startTime2() {
		if (countDownTimer != null) countDownTimer.cancel();
		// Runs 30000 ms with a tick each 1000 ms; the button stays disabled until onFinish
		// re-enables it and sets the "确定" label and background.
		countDownTimer = new CountDownTimer(30 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				tv_callback_question_bt.setEnabled(false);
				// Integer division gives whole seconds, e.g. 29400 ms shows "请等待(29)".
				tv_callback_question_bt.setText("请等待(" + millisUntilFinished / 1000 + ")");
			}

			@Override
			public void onFinish() {
				tv_callback_question_bt.setEnabled(true);
				tv_callback_question_bt.setBackgroundResource(R.drawable.shape_rectangle_white7);
				tv_callback_question_bt.setText("确定");
			}
		}.start();
	}

	@SuppressLint("ResourceAsColor")
	private LinearLayout addQuestionLinearLayout(final Vector<QuestionInfos> questionInfos, final int index) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the width and height are set explicitly on the inner
		// layout before it is returned.
		View view = inflater.inflate(R.layout.linearlayout_callback_questions_info, null);
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_questions__info);
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		TextView questionTV = (TextView) view.findViewById(R.id.tv_callback_question);
		questionTV.setText((index + 1) + ". " + questionInfos.get(index).questionTitle);
		RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_question_check);
		// Each answer gets one borderless radio button; the first has no left margin and the
		// others are spaced by 25dp.
		int length = questionInfos.get(index).questioAnswer.size();
		final Vector<AnswerInfo> answerInfos = questionInfos.get(index).questioAnswer;
		for (int i = 0; i < length; i++) {
			RadioButton rb = new RadioButton(activity);
			rb.setButtonDrawable(null);
			if (!TextUtils.isEmpty(answerInfos.get(i).isExpect)) {
				if (answerInfos.get(i).isExpect.equals(answerInfos.get(i).answerOrder)) {
					rb.setBackgroundResource(R.drawable.radiobutton_select_isfalse);
				} else {
					rb.setBackgroundResource(R.drawable.radiobutton_select_isfalse);
				}
			} else {
				rb.setBackgroundResource(R.drawable.radiobutton_select_isfalse);
			}
			rb.setPadding(0, 0, 0, 0);
			rb.setGravity(Gravity.CENTER);
			rb.setTextColor(activity.getResources().getColorStateList(R.color.radiobutton_textcolor_select));
			rb.setTextSize(DensityUtil.sp2px(5));

			String answer = answerInfos.get(i).answers;
			rb.setText(answer);
			RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(DensityUtil.dip2px(100), DensityUtil.dip2px(38));
			if (i != 0) lp.leftMargin = DensityUtil.dip2px(25);

			rb.setLayoutParams(lp);

			// The button id equals the answer's index, so checkedId in the listener indexes
			// answerInfos and questioAnswer directly.
			rb.setId(i);
			radioGroup.addView(rb);
		}
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (group.getId() == R.id.rg_question_check) {
					// Stores checkedId + 1 so that 0 stays reserved for "unanswered"; e.g.
					// choosing the second answer (id 1) stores 2.
					questionAnswer.put(questionInfos.get(index).questionId, (checkedId + 1));

					// 用于做数字签名的问卷
					String question = (index + 1) + "." + questionsList.get(index).questionTitle + "(" + questionsList.get(index).questioAnswer.get(checkedId).answers
							+ ")";
					// Replaces this question's default line with the chosen answer text, keeping
					// the list aligned by index.
					signaturelist.set(index, question);
					// 当第一个问题的答案与isExpect不一致时，不可以进行下面的操作，要让投保人本人参加回访
					if (index == 0 && !answerInfos.get(checkedId).answerOrder.equals(answerInfos.get(checkedId).isExpect) && !"null".equals(answerInfos.get(checkedId).markedWords) && !"".equals(answerInfos.get(checkedId).markedWords)) {
						showCheckTipDialog("为保障客户权益，请让投保人本人操作电子化回访");
						isCanSelect = false;
						LorviRelLog.logError("isCanSelect=" + isCanSelect);
						return;
					} else if (index == 0) {
						isCanSelect = true;
						LorviRelLog.logError("isCanSelect=" + isCanSelect);
					}

					// 当问题的答案与isExpect不一致时弹出markedWords的指定提示内容
					if (!answerInfos.get(checkedId).answerOrder.equals(answerInfos.get(checkedId).isExpect) && !"null".equals(answerInfos.get(checkedId).markedWords) && !"".equals(answerInfos.get(checkedId).markedWords)) {
						showCheckTipDialog(answerInfos.get(checkedId).markedWords);
					}
				}
			}
		});

		return ll;
	}

	private void setFaceCompareData() {
		if (faceCompareUserInfo == null) {
			ToastUtil.toast("获取用户信息异常");
			return;
		}
		// Tags the comparison with business type "51" and the policy number before handing it to
		// the application object that the face screen is started after.
		faceCompareUserInfo.setBusinessType("51");
		faceCompareUserInfo.setBusinessNo(policyNo);

		mainApplication.SetFaceCompareUserInfo(faceCompareUserInfo);
		Intent intent = new Intent();
		intent.setClass(activity, MenuActivity.class);
		startActivityForResult(intent, FACE_REQUEST_FINISH);
	}

	private void parseFaceData(String faceResult) {
		// Starts at "N", so a parse error, a missing flag or a null flag all count as a failed
		// check and fall through to the fallback dialogs after the toast.
		String flag = "N";
		try {
			JSONObject jsonObject = new JSONObject(faceResult);
			flag = jsonObject.isNull("flag") ? "N" : jsonObject.getString("flag");
		} catch (Exception e) {
			ToastUtil.toast("人脸识别异常，请重试");
		}
		// A passed check loads the questionnaire for the associated policy number; the reply
		// arrives as ACCOUNT_EVENT_GET_queryProblemVisit.
		if ("Y".equals(flag)) {
			callbackIF.queryProblemVisit(associatedPolicyNo);
			showWait();
		} else {
			// With face-only source "01" the user can only leave. With "03" the user may continue
			// by photo capture. Any other source shows nothing.
			if ("01".equals(visterSource)) {
				showFaceConfig();
			} else if ("03".equals(visterSource)) {
				showFaceConfigWithType();
			}
		}
	}

	/**
	 * Entry point for other screens: packs the policy as the "policyDetail" extra that initViews
	 * reads back.
	 */
	public static void gotoCallbackActivity(Context content, PolicyDetail vistedPolicy) {
		Intent intentOne = new Intent();
		intentOne.putExtra("policyDetail", vistedPolicy);
		intentOne.setClass(content, CallbackActivity1.class);
		content.startActivity(intentOne);
	}

	/**
	 * Posts to the UI thread so it can be called from any listener; tapping OK dismisses the
	 * dialog and clears the field.
	 */
	private void showCheckTipDialog(final String checkTip) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogManager dialogManager = new DialogManager(CallbackActivity1.this);
				alertDialog = dialogManager.createCommonDialog(R.layout.popup_checktip);

				Window window = alertDialog.getWindow();
				final TextView ok = (TextView) window.findViewById(R.id.tv_checktip_ok);

				TextView tipsTV = (TextView) window.findViewById(R.id.tv_checktip_tip);
				tipsTV.setText(checkTip);
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (alertDialog != null) alertDialog.dismiss();
						alertDialog = null;
					}
				});
			}
		});
	}

	private void ShowConfigDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogManager dialogManager = new DialogManager(CallbackActivity1.this);
				alertDialogConfig = dialogManager.createCommonDialog(R.layout.popup_vister_out_config);

				Window window = alertDialogConfig.getWindow();
				window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
				alertDialogConfig.show();
				// Outside touches and back presses do not close the exit confirmation. The cancel
				// icon only dismisses it, while OK also finishes the activity.
				alertDialogConfig.setCanceledOnTouchOutside(false);
				alertDialogConfig.setCancelable(false);
				ImageView iv = (ImageView) window.findViewById(R.id.iv_cancel);
				TextView tvOk = (TextView) window.findViewById(R.id.tv_vister_out_ok_bt);
				iv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (alertDialogConfig != null) alertDialogConfig.dismiss();
						alertDialogConfig = null;
					}
				});

				tvOk.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (alertDialogConfig != null) alertDialogConfig.dismiss();
						alertDialogConfig = null;
						activity.finish();
					}
				});
			}
		});
	}

	private void showFaceConfig() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogManager dialogManager = new DialogManager(CallbackActivity1.this);
				// Same non-cancellable pattern as the exit dialog, shown after a failed face-only
				// check; its OK button ends the activity.
				alertDialogFaceConfig = dialogManager.createCommonDialog1(R.layout.popup_vister_face_config);

				Window window = alertDialogFaceConfig.getWindow();
				window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
				alertDialogFaceConfig.show();
				alertDialogFaceConfig.setCanceledOnTouchOutside(false);
				alertDialogFaceConfig.setCancelable(false);
				ImageView iv = (ImageView) window.findViewById(R.id.iv_cancel);
				TextView tvOk = (TextView) window.findViewById(R.id.tv_vister_out_ok_bt);
				iv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (alertDialogFaceConfig != null) alertDialogFaceConfig.dismiss();
						alertDialogFaceConfig = null;
					}
				});

				tvOk.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (alertDialogFaceConfig != null) alertDialogFaceConfig.dismiss();
						alertDialogFaceConfig = null;
						activity.finish();
					}
				});
			}
		});
	}

	private void showFaceConfigWithType() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogManager dialogManager = new DialogManager(CallbackActivity1.this);
				alertDialogFaceConfigType = dialogManager.createCommonDialog1(R.layout.popup_vister_face_config_type);

				Window window = alertDialogFaceConfigType.getWindow();
				window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
				alertDialogFaceConfigType.show();
				alertDialogFaceConfigType.setCanceledOnTouchOutside(false);
				alertDialogFaceConfigType.setCancelable(false);
				RelativeLayout rlOne = (RelativeLayout) window.findViewById(R.id.rl_vister_call);
				RelativeLayout rlTwo = (RelativeLayout) window.findViewById(R.id.rl_vister_face);
				TextView tv = (TextView) window.findViewById(R.id.tv_alert_message);
				tv.setText(Html.fromHtml("您可换时间重新操作，也可点击<font color=#3C9FF7><b>继续电子化回访</b></font>，或者等待电话回访"));

				rlTwo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (alertDialogFaceConfigType != null) alertDialogFaceConfigType.dismiss();
						alertDialogFaceConfigType = null;
						// Choosing to continue switches to the photo-capture path, so confirming
						// the questions later opens the camera panel instead of signing directly.
						visterType = "2";
						callbackIF.queryProblemVisit(associatedPolicyNo);
						showWait();
					}
				});
				rlOne.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (alertDialogFaceConfigType != null) alertDialogFaceConfigType.dismiss();
						alertDialogFaceConfigType = null;
						activity.finish();
					}
				});
			}
		});
	}

	/**
	 * Request codes that onActivityResult matches against the face screen and the signature
	 * screen.
	 */
	public static final int FACE_REQUEST_FINISH = 700;
	public static final int CALL_BACK_DINGA_FINISH = 193;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Checked first; a face result is parsed only with the RESULT_FACE code, non-null data and
		// a non-empty faceResult string.
		if (requestCode == FACE_REQUEST_FINISH) {
			if (MenuActivity.RESULT_FACE == resultCode && data != null) {
				Bundle b = data.getExtras();
				String reasult = b.getString("faceResult");
				if (!TextUtils.isEmpty(reasult)) {
					parseFaceData(reasult);
					LorviRelLog.logError("reasult=" + reasult);
				}
			}
		} else if (resultCode == RESULT_OK && requestCode == 0 && data != null) {
			// Camera results carry the image path and size; the size is kept for the full-screen
			// preview.
			String filePath = data.getStringExtra("IMG_PATH");
			picWidth = data.getIntExtra("PIC_WIDTH", 0);
			picHeight = data.getIntExtra("PIC_HEIGHT", 0);
			// The flags set by the last tapped capture button choose the preview slot, and a
			// retake overwrites that side's path.
			if (isFront && !isReverse) {
				iv_front.setImageURI(Uri.parse(filePath));
				img_path_front = filePath;// 保存正面图片的路径
				findViewById(R.id.iv_front).setClickable(true);
			} else if (!isFront && isReverse) {
				iv_reverse.setImageURI(Uri.parse(filePath));
				img_path_reverse = filePath;// 保存反面图片的路径
				findViewById(R.id.iv_reverse).setClickable(true);
			}
		} else if (CALL_BACK_DINGA_FINISH == requestCode) {// 电子签名完成
			// Only this result code submits; any other signature result leaves the screen as it
			// is.
			if (5231 == resultCode) {// 判断签名失败还是成功
				ToastUtil.toast("电子签名完成，提交问卷答案");
				// questionsList must hold at least one question, because the paper id comes from
				// its first entry; the type "1" path passes a null idFile.
				callbackIF.submitPaperVisit(idFile, "", "2", questionsList.get(0).paperId, questionAnswer, associatedPolicyNo, "Y", visterType);
				showWait();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so its callbacks do not touch the views of a destroyed activity.
		if (countDownTimer != null) countDownTimer.cancel();
		if (activity != null) activity = null;
	}

	private String getAmounts(ArrayList<PolicyDetailVisit> detailVisitList) {
		StringBuilder stringBuilder = new StringBuilder();
		if (detailVisitList != null) {
			try {
				if (detailVisitList != null && detailVisitList.size() > 0) {
					for (int i = 0; i < detailVisitList.size(); i++) {
						PolicyDetailVisit detailVisit = detailVisitList.get(i);
						stringBuilder.append(detailVisit.holdAmount);
						// Joins each holdAmount with commas and no trailing comma, e.g. three
						// entries 100, 200 and 300 give "100,200,300"; a null or empty list gives
						// "".
						if (i != detailVisitList.size() - 1) stringBuilder.append(",");
					}
				}
			} catch (Exception e) {
				ToastUtil.toast(activity, "统计金额异常！");
			}
		}
		return stringBuilder.toString();
	}

}
