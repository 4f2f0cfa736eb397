/*
 * Base for every screen. onCreate registers the activity with ActivityController, inflates the
 * layout from getRootLayoutId, keeps the layout's root view, and then calls initViews,
 * initEventListener, initListener and initData in that order. onDestroy removes the activity from
 * ActivityController again. Clicks on any view passed to setOnClick go through onClick to the
 * subclass's viewOnClick. One waitDialog field is shared by all of the loading-dialog helpers, and
 * each helper posts its work to the UI thread so it can be called from a background thread.
 */
package com.lorvirel.app.common.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.utils.ActivityController;
import com.lorvirel.app.common.utils.LorviRelLog;

/**
 * 所有界面的基类
 * onCreate: setContentView(getRootLayoutId()) → initViews → initEventListener → initListener → initData
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, ActionEventListener {

	/**
	 * Uses the runtime subclass's simple name, so log lines name the concrete screen, not
	 * BaseActivity.
	 */
	public String MTAG = getClass().getSimpleName();

	/**
	 * onCreate 之后为 true, onDestroy 之后为 false
	 */
	public boolean isAlive = false;

	/**
	 * Layout root found in onCreate; null until onCreate has run.
	 */
	private View rootView;

	/**
	 * The one loading dialog this activity currently owns. showWait and showWaitCanelable replace
	 * it, and waitClose clears it.
	 */
	private Dialog waitDialog;

	/**
	 * 布局id
	 */
	public abstract int getRootLayoutId();

	/**
	 * 初始化控件
	 */
	public abstract void initViews();

	/**
	 * 初始化事件监听(EventsHandler, op)
	 */
	public abstract void initEventListener();

	/**
	 * 初始化点击监听
	 */
	public abstract void initListener();

	/**
	 * 初始化数据
	 */
	public abstract void initData();

	/**
	 * 点击事件
	 */
	public abstract void viewOnClick(View v);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LorviRelLog.logInfoByClass(MTAG, "onCreate");
		// Pairs with removeActivity in onDestroy, so ActivityController only lists activities that
		// have not been destroyed.
		ActivityController.addActivity(this);
		isAlive = true;

		setContentView(getRootLayoutId());
		// android.R.id.content is the frame that setContentView fills, so its child 0 is the
		// inflated layout root; this must run after setContentView.
		rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

		// Views are looked up before listeners are attached to them, and initData runs last, when
		// views and listeners both exist.
		initViews();
		initEventListener();
		initListener();
		initData();
	}

	@Override
	protected void onDestroy() {
		isAlive = false;
		// A dialog still showing when its activity is destroyed leaks its window, so it is
		// dismissed before super.onDestroy.
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		ActivityController.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		viewOnClick(v);
	}

	/**
	 * The unchecked cast lets callers assign the result to any View subtype. A wrong type fails
	 * with ClassCastException at the assignment, and an unknown id yields null.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		return (T) findViewById(id);
	}

	/**
	 * Null views are ignored, so optional views can be passed without a check.
	 */
	public void setOnClick(View view) {
		if (view != null) {
			view.setOnClickListener(this);
		}
	}

	/**
	 * 布局的根控件
	 */
	public View getRootView() {
		return rootView;
	}

	/**
	 * 隐藏标题栏, 状态栏透明并设为给定颜色
	 */
	public void hintTitleView(int colorRes) {
		// On Lollipop and later, content is drawn under the status bar and the bar is painted with
		// the given color resource. On older versions only the translucent status flag is set.
		Window window = getWindow();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The translucent flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, or
			// setStatusBarColor has no visible effect.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			int color = Color.TRANSPARENT;
			try {
				// An unknown resource id throws here; the error is logged and the bar stays
				// transparent.
				color = getResources().getColor(colorRes);
			} catch (Exception e) {
				LorviRelLog.logErrorByClass(MTAG, "hintTitleView color " + e);
			}
			window.setStatusBarColor(color);
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * 显示等待框(不可取消)
	 */
	public void showWait() {
		showWait(null);
	}

	/**
	 * Any dialog already showing is dismissed and replaced, so a new message always appears.
	 * Nothing is shown once the activity is finishing, because showing a dialog on a dying window
	 * fails.
	 */
	public void showWait(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isFinishing()) {
					return;
				}
				if (waitDialog != null && waitDialog.isShowing()) {
					waitDialog.dismiss();
				}
				// false means the back key cannot dismiss it; only waitClose or onDestroy can.
				waitDialog = createLoadingDialog(BaseActivity.this, msg, false);
				waitDialog.show();
			}
		});
	}

	/**
	 * 显示等待框(返回键可取消)
	 */
	public void showWaitCanelable() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isFinishing()) {
					return;
				}
				// Unlike showWait, an existing showing dialog is kept, even a non-cancelable one,
				// and no new dialog is made.
				if (waitDialog != null && waitDialog.isShowing()) {
					return;
				}
				waitDialog = createCanelableLoadingDialog(BaseActivity.this, null);
				waitDialog.show();
			}
		});
	}

	/**
	 * 关闭等待框
	 */
	public void waitClose() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (waitDialog != null && waitDialog.isShowing()) {
					waitDialog.dismiss();
				}
				// The field is cleared even if the dialog was not showing, so the next
				// showWaitCanelable always creates a fresh dialog.
				waitDialog = null;
			}
		});
	}

	/**
	 * 可取消的加载框, msg 为 null 时不显示文字
	 */
	public Dialog createCanelableLoadingDialog(Context context, String msg) {
		return createLoadingDialog(context, msg, true);
	}

	/**
	 * 加载框(eb 的 WaitingActivity 也用它), msg 为 null 时不显示文字
	 */
	public static Dialog createLoadingDialog(Context context, String msg, boolean cancelable) {
		// Static so any Context can use it. It inflates the layout, starts the loading animation
		// on the image, and hides the text view only when msg is null; an empty string still
		// leaves an empty, visible text view.
		View v = LayoutInflater.from(context).inflate(R.layout.linearlayout_loading_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.id_linearlayout_loading);
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.id_imageview_loading);
		TextView tipTextView = (TextView) v.findViewById(R.id.id_textview_message);
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);
		if (msg != null) {
			tipTextView.setText(msg);
		} else {
			tipTextView.setVisibility(View.GONE);
		}
		Dialog loadingDialog = new Dialog(context, R.style.LoadingDialog);
		loadingDialog.setCancelable(cancelable);
		// The view with id_linearlayout_loading becomes the dialog content, filling the dialog in
		// both directions.
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return loadingDialog;
	}

	/**
	 * 错误信息弹框
	 */
	public void showErrorInfoDialog(final String title, final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isFinishing()) {
					return;
				}
				// Built on the UI thread; the single positive button only dismisses the dialog.
				new AlertDialog.Builder(BaseActivity.this)
						.setTitle(title)
						.setMessage(msg)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
						.show();
			}
		});
	}
}
