/*
 * Shows a trainee's exclusive area: recent messages plus the card for their current training
 * class, with shortcut tiles that open class features. onResume, and onHiddenChanged when the
 * fragment is shown again, request messages and the train list through accountOp. Results arrive
 * in actionPerformed and are posted to handler, which rebuilds the message rows (setData) or fills
 * the class card and enables the tiles (updateTranData). The click gates isCanOnClick,
 * isCanHomeWorkOnClick and isCanFeedbackOnClick are shared state written only from updateTranData
 * and read by viewOnClick. accountOp is created in initListener, so that must run before onResume
 * or onHiddenChanged issues a query.
 */
package com.lorvirel.app.main.homepage.view.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseFragment;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.userbehavior.BehaviorSaveUtils;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.PeopleMessage;
import com.lorvirel.app.main.account.entiry.PeopleTrain;
import com.lorvirel.app.main.account.entiry.TrainDetailList;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.GetTrainByIdEvent;
import com.lorvirel.app.main.account.event.QueryTrainMessageHomeEvent;
import com.lorvirel.app.main.account.event.UpdateMessageStatusEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.homepage.exclusive.ChickingInOnlineActivity;
import com.lorvirel.app.main.homepage.exclusive.ExclusiveMessageDetailActivity;
import com.lorvirel.app.main.homepage.exclusive.ExclusiveMessageMoreActivity;
import com.lorvirel.app.main.mien.activity.MienIndexActivity;
import com.lorvirel.app.main.mien.op.MienLocalManager;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.third.televiselive.LiveLoginUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PeopleExclusiveFragment extends BaseFragment {

	/**
	 * Message code for a refreshed message list; it must stay different from the literal 1 that
	 * handler uses for train data, or both results would be routed to the same method.
	 */
	private static final int UPDATE_DATA = 0x10;
	private User user;
	private AccountOpInterface accountOp;
	/**
	 * Message rows are rebuilt from this list on each UPDATE_DATA. It is replaced only when a
	 * query reports success.
	 */
	private Vector<PeopleMessage> arrayList;
	/**
	 * Only element 0 is ever read. It is treated as the user's current class.
	 */
	private List<PeopleTrain> peopleTrainList;

	private LinearLayout ll_message;
	private ImageView iv_no_data;
	private LinearLayout ll_exclusive;
	private TextView tv_title;
	private TextView tv_class_leader;
	private TextView tv_date;
	private ImageView iv_status;
	/**
	 * True only after updateTranData has filled the card from a non-empty train list without
	 * throwing. Tiles that read peopleTrainList.get(0) check it first.
	 */
	private boolean isCanOnClick = false;
	private boolean isCanHomeWorkOnClick = false;
	private boolean isCanFeedbackOnClick = false;

	@Override
	public void initEventListener() {

	}

	@Override
	public void initData() {

	}

	/**
	 *
	 * 初始化onclick
	 *
	 */
	private void selectCheckOnclick(ArrayList<TrainDetailList> arrayList) {
		// Both flags are cleared first. A non-empty list then sets a flag to true only when an
		// entry of that bizType has a status other than "I".
		if (arrayList == null || arrayList.size() == 0){
			isCanHomeWorkOnClick = false;
			isCanFeedbackOnClick = false;
			return;
		}

		isCanHomeWorkOnClick = false;
		isCanFeedbackOnClick = false;
		for (int i = 0; i < arrayList.size(); i++) {
			if ("4".equals(arrayList.get(i).getBizType()) && !"I".equals(arrayList.get(i).getStatus())) {
				// 家庭作业
				isCanHomeWorkOnClick = true;
			}
			if ("5".equals(arrayList.get(i).getBizType()) && !"I".equals(arrayList.get(i).getStatus())) {
				// 问卷反馈
				isCanFeedbackOnClick = true;
			}
		}
	}

	@Override
	public void initViews() {
		// tv_date is bound here, but updateTranData writes the date through a fresh findView
		// lookup of the same id.
		ll_message = (LinearLayout) findView(R.id.ll_message);
		iv_no_data = (ImageView) findView(R.id.iv_no_data);
		ll_exclusive = (LinearLayout) findView(R.id.ll_exclusive);
		tv_title = (TextView) findView(R.id.tv_title);
		tv_class_leader = (TextView) findView(R.id.tv_class_leader);
		tv_date = (TextView) findView(R.id.tv_date);
		iv_status = (ImageView) findView(R.id.iv_status);
		// Created here rather than at declaration, so initViews must run before any event can call
		// clear() or addAll() on these lists.
		arrayList = new Vector<>();
		peopleTrainList = new ArrayList<>();
	}

	@Override
	public void viewOnClick(View v) {
		String msg;

		switch (v.getId()) {

		case R.id.ll_get_more:
			// 跳转更多
			ExclusiveMessageMoreActivity.gotoExclusiveMessageMoreActivity(getActivity());
			break;

		// Every gated tile below shows the same "not in any training class" toast when
		// isCanOnClick is false. Most of them also record a behavior event.
		case R.id.ll_cultivate_checking:
			// 培训考勤
			if (isCanOnClick){
				ChickingInOnlineActivity.gotoChickingInOnlineActivity(getActivity());
			}else {
				msg = "对不起，您还未参与任何培训班，无法使用该功能";
				ToastUtil.toast(msg);
			}
			// The behavior event is saved whether or not the user was allowed through.
			BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),
					"常用功能",
					"跳转培训考勤",
					System.currentTimeMillis()+"",
					"1", "click", "培训考勤", "click");
			break;

		case R.id.ll_cultivate_online_classroom:
			// 在线课堂
			if (isCanOnClick){
				// Joins the live class on the first train's live channel, using the constant user
				// id, secret and app id.
				LiveLoginUtils.getInstance().checkTokenForInClass(
						BaseConstant.POLY_LIVE_USERID,BaseConstant.POLY_LIVE_APPSECREET,
						peopleTrainList.get(0).getLiveChannel(),"",BaseConstant.POLY_LIVE_APPID);
			}else {
				msg = "对不起，您还未参与任何培训班，无法使用该功能";
				ToastUtil.toast(msg);
			}
			BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),
					"常用功能",
					"跳转在线课堂",
					System.currentTimeMillis()+"",
					"1", "click", "在线课堂", "click");
			break;

		case R.id.ll_cultivate_style_show:
			// 风采展示
			if (peopleTrainList == null || peopleTrainList.size() == 0){
				msg = "暂无培训，无法参与风采展示";
				ToastUtil.toast(msg);
				return;
			}
			MienIndexActivity.gotoActivity(MainActivity.activity);
			break;

		case R.id.ll_cultivate_honour_life:
			// 荣耀生命
			if (isCanOnClick){
				BrowerX5Activity.gotoBrowerX5Activity(getActivity(),
						BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/newcomerclass/gloryLife/html/index.html?trainNo=" + peopleTrainList.get(0).getTrainNo(), "3");
				BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),
						"常用功能",
						BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/newcomerclass/gloryLife/html/index.html?trainNo=" + peopleTrainList.get(0).getTrainNo(),
						System.currentTimeMillis()+"",
						"1", "click", "荣耀生命", "click");
			}else {
				msg = "对不起，您还未参与任何培训班，无法使用该功能";
				ToastUtil.toast(msg);
			}
			break;

		// This tile has no gate, so it works for users without any training class.
		case R.id.ll_cultivate_benefits:
			// 专属福利
			BrowerX5Activity.gotoBrowerX5Activity(getActivity(),
							BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/newcomerclass/perfManage/html/index.html", "3");
			BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),
					"专属福利",
					BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/newcomerclass/perfManage/html/index.html",
					System.currentTimeMillis()+"",
					"1", "click", "专属福利", "click");
			break;

		case R.id.ll_cultivate_homework:
			// 家庭作业
			if (isCanOnClick){
				if (isCanHomeWorkOnClick){
					BrowerX5Activity.gotoBrowerX5Activity(getActivity(),
							BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/newcomerclass/homework/html/index.html", "3");
				}else {
					msg = "家庭作业暂未发布，请稍后";
					ToastUtil.toast(msg);
				}
				BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),
						"常用功能",
						BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/newcomerclass/homework/html/index.html",
						System.currentTimeMillis()+"",
						"1", "click",
						"家庭作业", "click");
			}else {
				msg = "对不起，您还未参与任何培训班，无法使用该功能";
				ToastUtil.toast(msg);
			}
			break;

		case R.id.ll_cultivate_online_test:
			// 在线考试
			if (isCanOnClick){
				BrowerX5Activity.gotoBrowerX5Activity(getActivity(),
						BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/newcomerclass/onlineExam/index.html?fullScreen=Y", "4");
				BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),
						"常用功能",
						BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/newcomerclass/onlineExam/index.html",
						System.currentTimeMillis()+"",
						"1", "click",
						"在线考试", "click");
			}else {
				msg = "对不起，您还未参与任何培训班，无法使用该功能";
				ToastUtil.toast(msg);
			}
			break;

		case R.id.ll_cultivate_question_feedback:
			// 问卷反馈
			if (isCanOnClick){
				// The survey link carries the first train's number and its status.
				if (isCanFeedbackOnClick){
					BrowerX5Activity.gotoBrowerX5Activity(getActivity(),
							BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/newcomerclass/survey/html/index.html?"+"trainNo="+peopleTrainList.get(0).getTrainNo()+"###status="+peopleTrainList.get(0).getStatus(), "3");
				}else {
					msg = "问卷暂未发布，请稍后";
					ToastUtil.toast(msg);
				}
				BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),
						"常用功能",
						BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/newcomerclass/survey/html/index.html?"+"trainNo="+peopleTrainList.get(0).getTrainNo()+"###status="+peopleTrainList.get(0).getStatus(),
						System.currentTimeMillis()+"",
						"1", "click",
						"问卷反馈", "click");
			}else {
				msg = "对不起，您还未参与任何培训班，无法使用该功能";
				ToastUtil.toast(msg);
			}
			break;

		case R.id.ll_class_schedule:
			// 课程表
			if (isCanOnClick){
				BrowerX5Activity.gotoBrowerX5Activity(getActivity(),
						BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/newcomerclass/separatePages/html/timetables.html?trainNo=" + peopleTrainList.get(0).getTrainNo(), "3");
				BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),
						"常用功能",
						BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/newcomerclass/separatePages/html/timetables.html?trainNo=" + peopleTrainList.get(0).getTrainNo(),
						System.currentTimeMillis()+"",
						"1", "click", "查看课程表", "click");
			}else {
				msg = "对不起，您还未参与任何培训班，无法使用该功能";
				ToastUtil.toast(msg);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void initListener() {
		// Calls on accountOp return nothing used here. Their results reach actionPerformed as
		// events once the listener registration on the next line is in place.
		accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(MainActivity.activity, this),
				MainActivity.activity);
		EventsHandler.getIntance().registerListener(this);
		findView(R.id.ll_get_more).setOnClickListener(this);
		findView(R.id.ll_cultivate_checking).setOnClickListener(this);
		findView(R.id.ll_cultivate_online_classroom).setOnClickListener(this);
		findView(R.id.ll_cultivate_style_show).setOnClickListener(this);
		findView(R.id.ll_cultivate_honour_life).setOnClickListener(this);
		findView(R.id.ll_cultivate_benefits).setOnClickListener(this);
		findView(R.id.ll_cultivate_homework).setOnClickListener(this);
		findView(R.id.ll_cultivate_online_test).setOnClickListener(this);
		findView(R.id.ll_cultivate_question_feedback).setOnClickListener(this);
		findView(R.id.ll_class_schedule).setOnClickListener(this);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// user is only set in onResume, so showing the fragment again triggers a refresh only
		// after a resume has found a logged-in user.
		if (user != null && !hidden) {
			accountOp.queryTrainMessage(1, 8, "home", "");
			accountOp.getTrainById();
		}

		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		// The user is re-read on every resume. If it is null, both queries are skipped and the
		// previously shown data stays on screen.
		user = ((MainApplication) getActivity().getApplicationContext()).getUser_2();
		if (user != null) {
			// Issues two independent requests. Their replies can arrive in either order, because
			// each one updates separate views and state.
			accountOp.queryTrainMessage(1, 8, "home", "");
			accountOp.getTrainById();
		}
		super.onResume();
	}

	// 处理网络返回数据
	@Override
	public void actionPerformed(ActionEvent event) {
		switch (event.getEventType()) {
		case AccountEvent.CLIENT_EVENT_QUERY_TRAIN_MESSAG_HOME_FINISH:
			QueryTrainMessageHomeEvent queryTrainMessageHomeEvent = (QueryTrainMessageHomeEvent) event;
			// When the query fails, the old list is kept, but UPDATE_DATA is still posted. The
			// view then redraws from that old list, or shows the no-data image if the list is
			// empty.
			if (queryTrainMessageHomeEvent.isOk) {
				arrayList.clear();
				arrayList.addAll(queryTrainMessageHomeEvent.peopleMessages);
			}
			handler.sendEmptyMessage(UPDATE_DATA);
			break;
		case AccountEvent.CLIENT_EVENT_UPDATE_MESSAGE_STATUS_FINISH:
			UpdateMessageStatusEvent updateMessage = (UpdateMessageStatusEvent) event;
			break;
		case AccountEvent.CLIENT_EVENT_GET_TRAIN_BY_ID_FINISH:
			GetTrainByIdEvent byIdEvent = (GetTrainByIdEvent) event;
			// A successful reply replaces the train list and defers card drawing to handler
			// message 1. A failed reply hides the card and disables the tiles right away, on the
			// thread delivering the event.
			if (byIdEvent.isOk) {
				peopleTrainList.clear();
				peopleTrainList.addAll(byIdEvent.arrayList);
				handler.sendEmptyMessage(1);
			} else {
				isCanOnClick = false;
				ll_exclusive.setVisibility(View.GONE);
			}

			break;

		}
	}

	@Override
	public int getRootLayoutId() {
		return R.layout.fragment_people_exclusive;
	}

	public void setData() {
		// Rows are cleared before being re-added, so refreshes do not stack up. For example, three
		// messages give exactly three rows after each refresh. When the list is empty, the old
		// rows are hidden along with the container rather than removed.
		if (arrayList != null && arrayList.size() > 0) {
			ll_message.setVisibility(View.VISIBLE);
			iv_no_data.setVisibility(View.GONE);
			ll_message.removeAllViews();

			for (int i = 0; i < arrayList.size(); i++) {
				ll_message.addView(getMessageLinearLayout(arrayList.get(i)));
			}
		} else {
			ll_message.setVisibility(View.GONE);
			iv_no_data.setVisibility(View.VISIBLE);
		}
	}

	/**
	 *
	 *
	 * 更新专属课程数据
	 *
	 */
	private void updateTranData() {
		// Anything thrown inside the try block falls to the catch, which shows a toast and hides
		// the card. This includes a start or end date shorter than 10 characters, which makes
		// substring throw.
		if (peopleTrainList != null && peopleTrainList.size() > 0) {
			try {
				// Stores the first train's number, serial and start date through MienLocalManager
				// before the views are filled. A later exception leaves these values saved.
				MienLocalManager.getInstance(getActivity()).saveTrainNo(peopleTrainList.get(0).getTrainNo());
				MienLocalManager.getInstance(getActivity()).savePkSerial(peopleTrainList.get(0).getPkSerial());
				MienLocalManager.getInstance(getActivity()).saveTrainStartDate(peopleTrainList.get(0).getStartDate());
				// The flag is set before the view updates. If any of them throws, the catch resets
				// it to false.
				isCanOnClick = true;
				ll_exclusive.setVisibility(View.VISIBLE);
				tv_title.setText(peopleTrainList.get(0).getTrainName());
				tv_title.setText(peopleTrainList.get(0).getTrainName());
				tv_class_leader.setText(peopleTrainList.get(0).getHeadteacherName());
				// Both dates must be non-empty. Only the first 10 characters of each are shown,
				// joined by " 至 ".
				if (!TextUtils.isEmpty(peopleTrainList.get(0).getEndDate())
						&& !TextUtils.isEmpty(peopleTrainList.get(0).getStartDate())) {
					((TextView) findView(R.id.tv_date)).setText(
							peopleTrainList.get(0).getStartDate().substring(0, 10) + " 至 " + peopleTrainList.get(0).getEndDate().substring(0, 10));
				} else {
					((TextView) findView(R.id.tv_date)).setText("数据异常");
				}
				// Statuses "0", "1" and "2" each pick a badge. Any other value leaves whatever
				// background the badge already had.
				if ("0".equals(peopleTrainList.get(0).getStatus())) {
					iv_status.setBackgroundResource(R.drawable.instruce_notstart);
				} else if ("1".equals(peopleTrainList.get(0).getStatus())) {
					iv_status.setBackgroundResource(R.drawable.instruct_ing);
				} else if ("2".equals(peopleTrainList.get(0).getStatus())) {
					iv_status.setBackgroundResource(R.drawable.instruct_finish);
				}
				// Recomputes the homework and survey gates from the first train's detail entries.
				selectCheckOnclick(peopleTrainList.get(0).getTrainDetailLists());

			} catch (Exception e) {
				ToastUtil.toast("数据异常");
				isCanOnClick = false;
				ll_exclusive.setVisibility(View.GONE);
			}
		} else {
			isCanOnClick = false;
			ll_exclusive.setVisibility(View.GONE);
		}

	}

	/**
	 * Builds one message row from a fresh inflation and returns the view found as rl_message,
	 * which handles the click.
	 */
	private RelativeLayout getMessageLinearLayout(final PeopleMessage peopleMessage) {
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View classView = inflater.inflate(R.layout.items_recycler_message, null);
		TextView tv_live_duration = (TextView) classView.findViewById(R.id.tv_live_duration);
		ImageView iv_read_type = (ImageView) classView.findViewById(R.id.iv_read_type);
		String type = "";
		// Type "1" gets no label; "2" to "5" get a bracketed label. Any other type keeps type as
		// "", so the text becomes " " + content, with a leading space.
		if ("1".equals(peopleMessage.getMessageType())) {
		} else if ("2".equals(peopleMessage.getMessageType())) {
			type = "【作业提醒】";
		} else if ("3".equals(peopleMessage.getMessageType())) {
			type = "【问卷提醒】";
		} else if ("4".equals(peopleMessage.getMessageType())) {
			type = "【考试提醒】";
		}else if ("5".equals(peopleMessage.getMessageType())) {
			type = "【欢  迎  函】";
		}
		tv_live_duration.setText("1".equals(peopleMessage.getMessageType()) ? (peopleMessage.getContent())
				: (type + " " + peopleMessage.getContent()));
		// "Y" shows the text in titleBar1 color and hides iv_read_type. Any other value, null
		// included, uses text1 and shows the marker.
		if ("Y".equals(peopleMessage.getIsWatch())) {
			tv_live_duration.setTextColor(getActivity().getResources().getColor(R.color.titleBar1));
			iv_read_type.setVisibility(View.GONE);
		} else {
			tv_live_duration.setTextColor(getActivity().getResources().getColor(R.color.text1));
			iv_read_type.setVisibility(View.VISIBLE);
		}

		RelativeLayout rl_message = (RelativeLayout) classView.findViewById(R.id.rl_message);

		rl_message.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ExclusiveMessageDetailActivity.gotoExclusiveMessageDetailActivity(getActivity(), peopleMessage);
				// Opening the detail also sends a status update for this message's serial. The row
				// itself is not restyled here; it changes when the onResume query refreshes the
				// list.
				accountOp.updateMessageStatus(peopleMessage.getPkSerial());
				BehaviorSaveUtils.saveEvent(ApplicationSharedPreferences.getEnterTime(),
						"消息列表",
						"跳转消息列表",
						System.currentTimeMillis()+"",
						"1", "click", "消息列表", "click");
			}
		});

		return rl_message;
	}

	/**
	 * Created without an explicit Looper, so it uses the Looper of the thread that creates the
	 * fragment. setData and updateTranData therefore run there, whatever thread delivered the
	 * event.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_DATA:
				setData();
				break;
			// Train data arrives under the literal code 1, posted from the GET_TRAIN_BY_ID branch
			// of actionPerformed.
			case 1:
				updateTranData();
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	};
}
