/*
 * Opens the QR scanner as soon as data initialisation runs, takes the scanned text as a policy
 * number, queries it through the CustomerMgOpInterface proxy and opens the detail screen.
 * onActivityResult shows the wait dialog and then starts the query. actionPerformed receives the
 * outcome from EventsHandler, closes the dialog and finishes in both the error case and the
 * finished case. The listener registered in initEventListener is removed in onDestroy.
 */
package com.lorvirel.app.main.account.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.service.event.CustomerMgEvent;
import com.lorvirel.app.main.service.event.PolicyDetailQueryEvent;
import com.lorvirel.app.main.service.op.CustomerMgHttpPostOp;
import com.lorvirel.app.main.service.op.CustomerMgOpInterface;
import com.lorvirel.app.main.service.view.ShowPolicysInfoActivity;
import com.lorvirel.app.third.qrcode.CaptureQrcodeScanActivity;

/**
 * 保单扫一扫：扫描保单二维码（保单号），查询保单信息后进入保单详情页
 */
public class CaptureActivity extends BaseActivity {
	/** 扫码页请求码，扫码页以结果码500返回扫描结果 */
	private static final int REQUEST_SCAN = 500;
	/**
	 * Compared against resultCode instead of RESULT_OK, so only a scanner reply carrying 500
	 * counts; cancelling or any other code closes this page.
	 */
	private static final int RESULT_SCAN = 500;
	private CustomerMgOpInterface customerMgOp;

	/**
	 * @param type 打开方式，例如 "isFirstOpen"
	 */
	public static void gotoCaptureAcitvity(Context context, String type) {
		Intent intent = new Intent();
		intent.setClass(context, CaptureActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	@Override
	public int getRootLayoutId() {
		return R.layout.activity_scan_guid_capture;
	}

	@Override
	public void initViews() {
	}

	@Override
	public void initListener() {
		findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
		// Created in initListener; onActivityResult uses it, so it must exist before a scan result
		// arrives.
		customerMgOp = (CustomerMgOpInterface) LocalProxy.newInstance(new CustomerMgHttpPostOp(this, this), this);
	}

	@Override
	public void initData() {
		Intent intent = new Intent(this, CaptureQrcodeScanActivity.class);
		intent.putExtra("START_TYPE", "Policy");
		startActivityForResult(intent, REQUEST_SCAN);
	}

	@Override
	public void initEventListener() {
		EventsHandler.getIntance().registerListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_SCAN) {
			return;
		}
		// Example: code 500 with result " P123 " queries "P123"; a null intent or an empty result
		// finishes instead.
		String policyNo = (resultCode == RESULT_SCAN && data != null) ? data.getStringExtra("result") : null;
		if (TextUtils.isEmpty(policyNo)) {
			// 未扫描或扫描内容为空：关闭本页
			finish();
			return;
		}
		showWait();
		customerMgOp.policyDetailQuery(policyNo.trim());
	}

	@Override
	public void viewOnClick(View v) {
		switch (v.getId()) {
		case R.id.id_linearlayout_title_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		switch (event.getEventType()) {
		case ActionEvent.ERROR_EVENT:
			waitClose();
			ErrorEvent errorEvent = (ErrorEvent) event;
			ErrorEvent.handlerErrorEvent(this, errorEvent.getErrorCode(), errorEvent.getErrorMsg());
			finish();
			break;
		case CustomerMgEvent.POLICY_DETAIL_QUERY_FINISH:
			// Events with this type code but another class are ignored and leave the wait dialog
			// open.
			if (!(event instanceof PolicyDetailQueryEvent)) {
				break;
			}
			waitClose();
			PolicyDetailQueryEvent policyEvent = (PolicyDetailQueryEvent) event;
			// Both a zero error and a non-null detail are needed; otherwise a toast is shown.
			if (policyEvent.error == 0 && policyEvent.getPolicyDetail() != null) {
				ShowPolicysInfoActivity.gotoActivity(this, policyEvent.getPolicyDetail());
			} else {
				ToastUtil.toast(this, "未查询到该保单信息");
			}
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops this finished activity from receiving further events.
		EventsHandler.getIntance().removeListener(this);
	}
}
