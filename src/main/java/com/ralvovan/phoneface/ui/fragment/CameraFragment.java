/*
 * Drives a face-capture camera screen that shows live-action prompts. A caller passes checked
 * parameters and a result callback to startCaptureWithResult, which arms the prompt listener on
 * the viewfinder. Once the surface exists, initCamera opens the camera and creates a
 * BaseCameraHandler, and captureAfterDelay posts RESTART_PREVIEW messages to it. Captured faces
 * come back through handleFace; in local mode requestLocal builds a GResult and handleResult
 * passes it to the ICameraCallback. The isPause, hasSurface, faceBitmap and progress fields are
 * shared by the lifecycle methods and the prompt listener, and they decide which text the tip view
 * shows.
 */
package com.ralvovan.phoneface.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovan.phoneface.decode.IConstants;
import com.ralvovan.phoneface.model.GResult;
import com.ralvovan.phoneface.model.ParamInfo;
import com.ralvovan.phoneface.model.RCommand;
import com.ralvovan.phoneface.model.Request;
import com.ralvovan.phoneface.model.SInfo;
import com.ralvovan.phoneface.model.result.Result;
import com.ralvovan.phoneface.ui.camera.CameraManager;
import com.ralvovan.phoneface.ui.camera.manager.AmbientLightManager;
import com.ralvovan.phoneface.ui.view.CameraFrameView;
import com.ralvovan.phoneface.ui.view.CameraSurfaceView;
import com.ralvovan.phoneface.ui.view.ResultDialog;
import com.ralvovan.phoneface.ui.view.ViewfinderView;
import com.ralvovan.tesoface.Algorithm;
import com.ralvovan.tools.PermAComb;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * Builds its own view tree in code and receives surface callbacks itself; IConstants supplies
 * RESTART_PREVIEW. onKeyDown is not a Fragment callback, so the host activity must forward key
 * events to it.
 */
public class CameraFragment extends Fragment implements
		SurfaceHolder.Callback, IConstants {

	private final static String TAG = CameraFragment.class.getSimpleName();
	private ICameraCallback mCameraBack;
	private BaseCameraHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * surfaceCreated sets this and surfaceDestroyed clears it. onResume uses it to choose between
	 * opening the camera now and waiting for the callback, and onPause uses it to decide whether
	 * to unregister the callback.
	 */
	private boolean hasSurface; // 判断是否有Surface
	private Algorithm algorithm; // 算法库
	private InactivityTimer inactivityTimer; // 不活动计时器
	private AmbientLightManager ambientLightManager; // 环境光源
	private CameraManager cameraManager;
	private ResultDialog resultDialog; // 结果对话框
	private SurfaceView surfaceView;
	private Bitmap faceBitmap; // 人脸位图
	public SoundPool soundPool;
	private Display display;
	private Boolean isPortrait; // 是否竖屏
	/**
	 * onPause and onStop set this to true, and only onCreate or setPause set it back to false.
	 * While it is true, onResume does not open the camera and the prompts show the warning text in
	 * place of the action text.
	 */
	private boolean isPause = false; // 是否暂停
	/**
	 * Start times, in milliseconds since the epoch, that the prompt listener records the first
	 * time each matching state arrives.
	 */
	private long timeFkj = 0;
	private long timeFhy = 0;
	private long timeFeye = 0;
	private long timeFlw = 0;
	private long timeFrw = 0;
	private long timeFlz = 0;
	private long timeFrz = 0;
	private long timeFhh = 0;
	private long timeFhl = 0;
	private long timeFom = 0;
	public RCommand command;
	public Request mRequest;

	/**
	 * Per-state callback counters used by the prompt listener; a counter of 0 marks the first
	 * callback for its state, and randomActionTip zeroes them all.
	 */
	private int Frw, Flw, Frz, Flz;
	private int Feye, Fkj, Fhy, Fhh, Fhl, Fom, Fsc, Fover;

	public ParamInfo paramsObject = new ParamInfo();

	/**
	 * The prompts show the timeout text when this equals 0, and setText also shows it when the
	 * value is below 0.
	 */
	private int progress = 20;
	
	public boolean isPause() {
		return isPause;
	}

	public void setPause(boolean isPause) {
		this.isPause = isPause;
	}

	/**
	 * Returns silently, storing nothing, at the first invalid value. The action must be "1" to "4"
	 * and the active flag "0" to "2". Audio must be "0" or "1", and the device index 0 or 1. Crypt
	 * and interface type must be "0" to "3". Both pupil distances must be positive, with max not
	 * below min. These fields go through Integer.valueOf, so a non-numeric timeout, device index
	 * or pupil distance throws NumberFormatException.
	 */
	public void startCaptureWithResult(RCommand command, final SInfo sInfo,
			ICameraCallback mCallBack) {
		if(command == null) return;
			paramsObject = sInfo.getParam();
			String interfaceType = paramsObject.getInterfaceType();
			String isActived = paramsObject.getIsActived();
			String action = paramsObject.getAction();
			if (!(action.equals("1") || action.equals("2")
					|| action.equals("3") || action.equals("4"))) {
				return;
			}
			if (!(isActived.equals("0")
					|| isActived.equals("1") || isActived
						.equals("2"))) {
				return;
			}
			// Flag 0 forces action "0" and turns off live checking, flag 1 forces action "1", and
			// flag 2 keeps the caller's action; for example, flag "2" with action "3" keeps "3"
			// and enables live checking. These writes happen before the timeout check, so they
			// remain even if the call returns later.
			if (isActived.equals("0")) {
				paramsObject.setAction("0");
				command.setCheckLive(false);
			} else if (isActived.equals("1")) {
				paramsObject.setAction("1");
				command.setCheckLive(true);
			} else if (isActived.equals("2")) {
				paramsObject.setAction(paramsObject.getAction());
				command.setCheckLive(true);
			}
			String timeout = paramsObject.getTimeOut();
			// A timeout of 0 or less ends the call here without keeping the command or callback,
			// so getActionState stays NULL.
			if (Integer.valueOf(timeout) > 0) {
				String isAudio = "" + paramsObject.getIsAudio();
				if (isAudio.equals("1")) {
					command.setVoiceTip(true);
				} else if (isAudio.equals("0")) {
					command.setVoiceTip(false);
				} else {
					return;
				}
				// Parsing and then concatenating normalizes the value, so "01" becomes "1" and
				// passes the check.
				String deviceIdx = "" + Integer.valueOf(paramsObject.getDeviceIdx());
				if (!(deviceIdx.equals("1") || deviceIdx
						.equals("0"))) {
					return;
				}
				String cryptType = paramsObject.getCryptType();
				if (!(cryptType.equals("0") || cryptType
						.equals("1")
						|| cryptType.equals("2") || cryptType
						.equals("3"))) {
					return;
				}
				if (!(interfaceType.equals("0") || interfaceType
						.equals("1") || interfaceType.equals("2") || interfaceType
						.equals("3"))) {
					return;
				}
				int pmax = Integer.valueOf(paramsObject.getPupilDistMax());
				int pmin = Integer.valueOf(paramsObject.getPupilDistMin());
				if (pmax < pmin || pmax <= 0 || pmin <= 0) {
					return;
				}
				// 设置距离提示
				command.setDistanceTip(true);
				// The command and callback are stored only after all checks pass; request,
				// showMenu and getActionState depend on them.
				this.command = command;
				mCameraBack = mCallBack;
				randomActionTip(command);
			}
}

	public int[] arr;
	public int randomState;
	public Random random;

	/**
	 * Takes a row from PermAComb's list of orderings of the codes 3, 5, 9 and 10, masks slots with
	 * -100 according to the action in paramsObject, and then takes the first usable slot as
	 * randomState. Trace for action 2 with row {9, 3, 10, 5}: slots 1 to 3 become -100, slot 0
	 * gives randomState 9, and slot 0 is then set to -100. Action 1 puts 0 in slot 0, so
	 * randomState becomes 0. Action 0 leaves the row unmasked, so randomState comes from slot 0.
	 */
	public void randomArr() {
		int[] arr = { 3, 5, 9, 10 };
		PermAComb.permutation(arr, 0, arr.length - 1);
		int[][] array = new int[PermAComb.allSorts.size()][];
		PermAComb.allSorts.toArray(array);
		Random random = new Random();
		int num = random.nextInt(24);
		this.arr = array[num];
		int i;
		int j;
		// Integer.valueOf needs a numeric action here, so the parameters must already be set when
		// the surface is created.
		switch (Integer.valueOf(paramsObject.getAction())) {
		case 1:
			this.arr[0] = 0;
			break;
		case 2:
			for (i = 1; i < this.arr.length; i++) {
				this.arr[i] = -100;
			}
			break;
		case 3:
			for (i = 2; i < this.arr.length; i++) {
				this.arr[i] = -100;
			}
			break;
		case 4:
			for (i = 3; i < this.arr.length; i++) {
				this.arr[i] = -100;
			}
			break;
		case 5:
			for (i = 4; i < this.arr.length; i++) {
				this.arr[i] = -100;
			}
			break;
		default:
			break;
		}
		for (j = 0; j < 4; j++) {
			if (this.arr[j] == 0) {
				this.randomState = 0;
				break;
			} else if (this.arr[j] != -100) {
				this.randomState = this.arr[j];
				this.arr[j] = -100;
				break;
			}
		}
		// j reaches 4 only when every slot holds -100; in that case the method retries with a
		// fresh pick.
		if (j == 4) {
			randomArr();
		}
	}

	/**
	 * Zeroes all counters and the start times it lists, then replaces the viewfinder's state
	 * listener. showMenu calls it again on retry so that a new attempt starts with fresh counters.
	 * It dereferences viewfinderView, so it must run after onCreateView.
	 */
	private void randomActionTip(final RCommand command) {
		Feye = 0;
		Flw = 0;
		Frw = 0;
		Flz = 0;
		Frz = 0;
		Fhl = 0;
		Fhh = 0;
		Fom = 0;
		Fkj = 0;
		Fhy = 0;
		Fover = 0;
		Fsc = 0;
		timeFkj = 0;
		timeFhy = 0;
		timeFeye = 0;
		timeFlw = 0;
		timeFrw = 0;
		timeFlz = 0;
		timeFrz = 0;
		timeFhh = 0;
		timeFhl = 0;
		viewfinderView.setOnLiveStateListenser(new ViewfinderView.OnLiveStateListenser() {

			@Override
			public void onState(int state) {
				// Each state picks its prompt in three steps. First it takes the action text, or
				// the warning text while paused. Then it clears the tip if a face bitmap is
				// already held; otherwise it shows the timeout text once progress is 0. A held
				// face therefore clears the tip in every listed state.
				switch (state) {

				// State -1 asks the user to move the face into the frame and keeps no counter.
				case -1:
					if (!isPause) {
						tvTip.setText("请把脸移入框内");
					} else {
						tvTip.setText("勿按Home键或锁屏");
					}
					if (faceBitmap != null) {
						tvTip.setText("");
					} else {
						if (progress == 0) {
							tvTip.setText("超时");
						}
					}
					break;

				case 0: {
					// On the first callback for this state the start time is stamped; later
					// callbacks only increment the counter.
					if (Feye == 0) {
						timeFeye = System.currentTimeMillis();
						command.isVoiceTip();
					}
					if (!isPause) {
						tvTip.setText("请眨眨眼");

					} else {
						tvTip.setText("勿按Home键或锁屏");
					}
					if (faceBitmap != null) {
						tvTip.setText("");
					} else {

						if (progress == 0) {
							tvTip.setText("超时");
						}
					}
					Feye++;
				}
					break;
				case 3: {
					if (Flz == 0) {
						timeFlz = System.currentTimeMillis();
						command.isVoiceTip();
					}
					if (!isPause) {
						tvTip.setText("请转转头");
					} else {
						tvTip.setText("勿按Home键或锁屏");
					}
					if (faceBitmap != null) {
						tvTip.setText("");
					} else {
						if (progress == 0) {
							tvTip.setText("超时");
						}
					}
					Flz++;
				}
					break;
				case 5: {
					if (Fom == 0) {
						timeFom = System.currentTimeMillis();
						command.isVoiceTip();
					}
					if (!isPause) {
						tvTip.setText("请张张嘴");
					} else {
						tvTip.setText("勿按Home键或锁屏");
					}
					if (faceBitmap != null) {
						tvTip.setText("");
					} else {
						if (progress == 0) {
							tvTip.setText("超时");
						}
					}
					Fom++;
				}
					break;
				case 9: {
					if (Fhh == 0) {
						timeFhh = System.currentTimeMillis();
						command.isVoiceTip();
					}
					if (!isPause) {
						tvTip.setText("请缓慢抬头");
					} else {
						tvTip.setText("勿按Home键或锁屏");
					}
					if (faceBitmap != null) {
						tvTip.setText("");
					} else {
						if (progress == 0) {
							tvTip.setText("超时");
						}
					}
					Fhh++;
				}
					break;
				case 10: {
					if (Fhl == 0) {
						timeFhl = System.currentTimeMillis();
						command.isVoiceTip();
					}
					if (!isPause) {
						tvTip.setText("请缓慢低头");
					} else {
						tvTip.setText("勿按Home键或锁屏");
					}
					if (faceBitmap != null) {
						tvTip.setText("");
					} else {
						if (progress == 0) {
							tvTip.setText("超时");
						}
					}
					Fhl++;
				}
					break;
				case 11: {
					// Unlike the other action states, state 11 keeps a counter but records no
					// start time.
					if (Fsc == 0) {
						command.isVoiceTip();
					}
					if (!isPause) {
						tvTip.setText("请正对手机,保持光线充足");
					} else {
						tvTip.setText("勿按Home键或锁屏");
					}
					if (faceBitmap != null) {
						tvTip.setText("");
					} else {
						if (progress == 0) {
							tvTip.setText("超时");
						}
					}
					Fsc++;
				}
					break;

				// State 12 shows the approval prompt and keeps no counter or timestamp.
				case 12:
					if (!isPause) {
						tvTip.setText("很好");
					} else {
						tvTip.setText("勿按Home键或锁屏");
					}
					if (faceBitmap != null) {
						tvTip.setText("");
					} else {
						if (progress == 0) {
							tvTip.setText("超时");
						}
					}
					break;

				default:
					break;
				}
			}

		});

	}

	/**
	 * 根据字符串来获取drawableID
	 */
	public int getDrawableId(Context activity, String imageName) {
		// Resolving by name finds the resource in the package the activity runs in;
		// Resources.getIdentifier returns 0 when no resource has that name.
		Resources resources = activity.getResources();
		int resId = resources.getIdentifier(imageName, "drawable",
				activity.getPackageName());
		return resId;
	}

	/**
	 * 根据字符串来获取layoutID
	 */
	public int getLayOoutId(Context activity, String layName) {
		Resources resources = activity.getResources();
		return resources.getIdentifier(layName, "layout",
				activity.getPackageName());

	}

	/**
	 * 根据字符串来获取ID
	 */
	public int getIDId(Context activity, String layName) {
		Resources resources = activity.getResources();
		return resources.getIdentifier(layName, "id",
				activity.getPackageName());
	}

	/**
	 * Returns NULL until startCaptureWithResult has stored both a command and a callback, and then
	 * NET or LOCAL depending on the command's mode.
	 */
	public ActionState getActionState() {
		ActionState state = ActionState.NULL;
		if (command != null && mCameraBack != null) {
			if (command.isNetMode()) {
				state = ActionState.NET;
			} else {
				state = ActionState.LOCAL;
			}
		}
		return state;
	}

	ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	/**
	 * Stores false under "down" in the default shared preferences each time the fragment is
	 * created; commit writes synchronously.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		hasSurface = false;
		isPause = false;
		SharedPreferences mPrefs = PreferenceManager
				.getDefaultSharedPreferences(getActivity()
						.getApplicationContext());
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putBoolean("down", false);
		editor.commit();
		inactivityTimer = new InactivityTimer(this);
		ambientLightManager = new AmbientLightManager(getActivity());
		algorithm = new Algorithm(getActivity());
		// 初始化声音池
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// All loads share one try block, so if one asset fails to open, the assets after it are
		// not loaded. The pool plays at most one stream at a time.
		try {
			soundPool.load(getActivity().getAssets().openFd("henhao.ogg"), 1);
			soundPool.load(getActivity().getAssets().openFd("closeEyes.ogg"), 1);
			soundPool.load(getActivity().getAssets().openFd("headZhuan.ogg"), 1);
			soundPool.load(getActivity().getAssets().openFd("headUp.ogg"), 1);
			soundPool.load(getActivity().getAssets().openFd("headDown.ogg"), 1);
			soundPool.load(getActivity().getAssets().openFd("openMouth.ogg"), 1);
			soundPool.load(getActivity().getAssets().openFd("startcheck.ogg"),
					1);
		} catch (IOException e) {
			Log.e(TAG, "加载声音文件失败.");
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstance) {
		View view = createViewFromCode(inflater, container, savedInstance);
		// Keeps the screen on for as long as the host window keeps this flag.
		getActivity().getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		return view;
	}

	@SuppressLint("NewApi")
	private View createViewFromCode(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstance) {
		display = getActivity().getWindowManager().getDefaultDisplay();
		// Orientation is judged from the display size when the view is built; for example, 1080 by
		// 1920 counts as portrait.
		Boolean isPortrait = display.getWidth() < display.getHeight();
		// 创建遮罩层
		viewfinderView = new ViewfinderView(getActivity(), this, null,
				isPortrait);
		android.widget.FrameLayout.LayoutParams vfvpara = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		viewfinderView.setLayoutParams(vfvpara);
		// 创建视频层
		surfaceView = new CameraSurfaceView(getActivity(), isPortrait);
		CameraFrameView frameLayout = new CameraFrameView(getActivity(),
				isPortrait, null);
		// 添加布局
		frameLayout.addView(surfaceView);
		frameLayout.addView(viewfinderView);
		// 创建底部布局
		LinearLayout layout = new LinearLayout(getActivity());
		// The bottom strip is one sixth of the display height, for example 320 px on a display
		// 1920 px tall, and it is pinned to the bottom.
		android.widget.FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, display.getHeight() / 6);
		flParams.gravity = Gravity.BOTTOM;
		// 设置布局方向
		layout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		llParams.weight = 1;
		llParams.gravity = Gravity.CENTER_VERTICAL;

		LinearLayout.LayoutParams llParamsImg = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		llParamsImg.weight = 1;
		llParamsImg.gravity = Gravity.CENTER_VERTICAL;
		// Both the layout and the tip id are resolved by name at run time, so the host package
		// must define "layout_fragment" containing "actionTip"; every prompt writes to tvTip.
		View v = inflater.inflate(getLayOoutId(getActivity(), "layout_fragment"),
				container, false);
		tvTip = (TextView) v.findViewById(getIDId(getActivity(), "actionTip"));

		// The order of addView sets the stacking: camera surface at the bottom, then the overlay,
		// then the bottom strip, with the inflated tip layout on top.
		frameLayout.addView(layout, flParams);
		frameLayout.addView(v);
		return frameLayout;
	}

	public TextView tvTip;

	public Bitmap getFaceBitmap() {
		return faceBitmap;
	}

	public void setFaceBitmap(Bitmap faceBitmap) {
		this.faceBitmap = faceBitmap;
	}

	/**
	 * Shows the timeout text in place of the given text once progress is 0 or less.
	 */
	public void setText(String text) {
		if (progress <= 0) {
			tvTip.setText("超时");
		} else {
			tvTip.setText(text);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e(TAG, "onResume");
		// 初始化相机
		cameraManager = new CameraManager(getActivity().getApplication(),
				getView());
		viewfinderView.setCameraManager(cameraManager);
		handler = null;
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		Log.d(TAG, "hasSurface=" + hasSurface);
		// While paused the camera is not reopened: the tip is cleared if a face was already
		// captured, and otherwise the warning is shown.
		if (isPause) {
			if (faceBitmap != null) {
				tvTip.setText("");
			} else {
				tvTip.setText("勿按Home键或锁屏");
			}
		} else {
			if (hasSurface) {
				// 如果已经有SurfaceHolder，就初始化Camera，不必再添加回调
				initCamera(surfaceHolder);
			} else {
				// 暂时没有SurfaceHolder，等待回调
				surfaceHolder.addCallback(this);
				// setType is deprecated on newer platforms and ignored there.
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			}
		}

		// 开启环境光源监听
		ambientLightManager.start(cameraManager);
		// 开始计算不活动时间
		inactivityTimer.onResume();
	}

	@Override
	public void onPause() {
		if (resultDialog != null) {
			resultDialog.dismiss();
		}
		// The handler is shut down before cameraManager closes the driver.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		inactivityTimer.onPause();
		ambientLightManager.stop();
		cameraManager.closeDriver();
		// The callback is removed only when no surface arrived. With a surface the registration
		// stays, and surfaceDestroyed clears hasSurface.
		if (!hasSurface) {
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);// 去掉holder.addCallback(this);函数
		}
		isPause = true;
		super.onPause();
	}

	// 如果用户按最近的应用执行onStop
	@Override
	public void onStop() {
		Log.e(TAG, "onStop");
		isPause = true;
		super.onStop();
	}

	@Override
	public void onDestroy() {
		if (resultDialog != null) {
			resultDialog.dismiss();
		}
		// Releasing the pool and recycling the face bitmap frees their native memory; the fields
		// are set to null so that later null checks treat them as gone.
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		if (faceBitmap != null) {
			if (!faceBitmap.isRecycled()) {
				faceBitmap.recycle();
			}
			faceBitmap = null;
		}
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	/**
	 * Volume up turns the torch on and volume down turns it off. The focus and camera keys are
	 * consumed without any action. The return value is true only for these four keys.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retval = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			cameraManager.setTorch(true);
			retval = true;
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			cameraManager.setTorch(false);
			retval = true;
			break;
		case KeyEvent.KEYCODE_FOCUS:
		case KeyEvent.KEYCODE_CAMERA:
			// 处理相机键，防止其他应用运行
			retval = true;
		default:
			break;
		}
		return retval;
	}

	/**
	 * Draws a new random action each time a surface appears, before the camera opens. The
	 * hasSurface guard stops a second callback from reopening the camera. A null holder is logged
	 * and then makes initCamera throw IllegalStateException.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		randomArr();
		if (holder == null) {
			Log.e(TAG,
					"*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * Ignores the decoded result and asks for another capture 50 ms later.
	 */
	public void handleDecode(Result rawResult) {

		captureAfterDelay(50);
	}

	/**
	 * 人脸效果展示
	 */
	public void handleFace(Result result, Bitmap faceBmp) {
		// A null bitmap leaves the tip and the stored face unchanged but is still passed on; in
		// local CHECK mode that produces a timeout result.
		Log.v(TAG, "命令不为空，准备发送:");
		if (faceBmp != null) {
			tvTip.setText("");
			faceBitmap = faceBmp;
		}
		request(faceBmp);
	}

	/**
	 * The first button delivers a success GResult carrying the face as Base64 JPEG at quality 100.
	 * The second button re-arms the prompt listener when live checking is on and requests a new
	 * capture after 500 ms. That retry path reads command, so it needs a successful
	 * startCaptureWithResult.
	 */
	public void showMenu(final Bitmap faceBmp) {
		isPortrait = display.getWidth() < display.getHeight();
		resultDialog = new ResultDialog(getActivity(), faceBmp, isPortrait,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (faceBmp != null) {
							GResult gResult = new GResult();
							String imgBase64 = bitmapToBase64(faceBmp);
							gResult.setImgBase64(imgBase64);
							gResult.setSingleImgBase64(imgBase64);
							gResult.setBitmap(faceBmp);
							gResult.setCamType("01");
							gResult.setVersion("v1.0.1");
							gResult.setReturnCode(0);
							gResult.setResultMsg("操作成功");
							handleResult(gResult);
						}
						resultDialog.dismiss();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 判断是否支持随机动作验证
						if (command.isCheckLive()) {
							randomActionTip(command);
						}
						captureAfterDelay(500);
						resultDialog.dismiss();
					}
				});
		resultDialog.show();
	}

	public enum FaceAction {
		VERIFY, ENROLL, CHECK, MODIFY
	}

	public enum ActionState {
		NULL, LOCAL, NET
	}

	/**
	 * Returns null for a null bitmap. Closing a ByteArrayOutputStream has no effect, so
	 * toByteArray still works after close. NO_WRAP keeps the whole string on one line.
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				baos.flush();
				baos.close();
				byte[] bitmapBytes = baos.toByteArray();
				result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * base64转为bitmap
	 * 
	 * @param base64Data
	 * @return
	 */
	public static Bitmap base64ToBitmap(String base64Data) {
		// Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
		// returns null when the bytes are not an image.
		byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The imgCompress parameter is used as the JPEG quality, so it must lie between 0 and 100
		// or Bitmap.compress throws.
		int imgCompress = Integer.valueOf(paramsObject.getImgCompress());
		bm.compress(Bitmap.CompressFormat.JPEG, imgCompress, baos);
		return baos.toByteArray();
	}

	public Bitmap Bytes2Bimap(byte[] b) {
		// An empty array gives null without a decode attempt, and a null array throws.
		if (b.length != 0) {
			return BitmapFactory.decodeByteArray(b, 0, b.length);
		} else {
			return null;
		}
	}

	/**
	 * Only local mode produces a result; in net mode the face goes no further than this method.
	 */
	private void request(Bitmap faceBmp) {
		if (command != null) {
			if (!command.isNetMode()) {
				requestLocal(faceBmp);
			}
		}
	}

	/**
	 * 本地请求
	 * 
	 * @param faceBmp
	 */
	private void requestLocal(final Bitmap faceBmp) {
		// Only FaceAction CHECK produces a result, and any other action returns without calling
		// the callback. Each result field compresses the face again at imgCompress quality. The
		// copy saved as faceBmp.jpg is compressed once more, at quality 85, by saveBitmap.
		GResult result = new GResult();
		switch (command.getFaceAction()) {
		case CHECK:
			if (faceBmp != null) {
				saveBitmap("faceBmp.jpg", Bytes2Bimap(Bitmap2Bytes(faceBmp)));
				result.setSingleImgBase64(Base64.encodeToString(
						Bitmap2Bytes(faceBmp), Base64.NO_WRAP));
				result.setImageByte(Bitmap2Bytes(faceBmp));
				result.setBitmap(Bytes2Bimap(Bitmap2Bytes(faceBmp)));
			}
			result.setResultDetail("活体");
			result.setCryptType(paramsObject.getCryptType());
			result.setCamType("01");
			result.setVersion(paramsObject.getVersion());
			// The return code is 0 in both cases; only the message separates a timeout (null face)
			// from success.
			result.setReturnCode(0);
			if (faceBmp != null) {
				result.setResultMsg("操作成功");
			} else {
				result.setResultMsg("超时");
			}
			// The next capture is queued before the result is delivered, so scanning resumes 1.5 s
			// later whatever the callback does.
			captureAfterDelay(1500);
			handleResult(result);
			break;

		}
	}

	/**
	 * 返回结果
	 * 
	 * @param gResult
	 */
	public void handleResult(GResult gResult) {
		// Delivering a result counts as activity for the inactivity timer.
		inactivityTimer.onActivity();
		if (mCameraBack != null) {
			mCameraBack.result(gResult);
		}
	}

	/**
	 * 初始化相机
	 * 
	 * @param surfaceHolder
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("没有SurfaceHolder");
		}
		// A camera that is already open is left as it is, and no handler is made in that case.
		if (cameraManager.isOpen()) {
			Log.w(TAG, "initCamera() 摄像头已经开启！");
		} else {
			try {
				Log.e(TAG,
						"paramsObject.getDeviceIdx()="
								+ paramsObject.getDeviceIdx());
				// Device index comes from the caller's parameters. Open failures are logged,
				// and no handler is created.
				cameraManager.openDriver(surfaceHolder,
						Integer.valueOf(paramsObject.getDeviceIdx()));
			} catch (IOException ioe) {
				Log.w(TAG, ioe);
				return;
			} catch (RuntimeException e) {
				Log.w(TAG, "摄像头初始化失败", e);
				return;
			}
			// The handler is built from this fragment, the camera manager and the algorithm;
			// onResume clears it, so each successful open after a resume builds a new one.
			if (handler == null) {
				if (algorithm != null) {
					handler = new BaseCameraHandler(this, cameraManager,
							algorithm);
				}
			}
		}
	}

	/**
	 * Does nothing when no handler exists, for example after a failed camera open or after
	 * onPause.
	 */
	public void captureAfterDelay(long delayMS) {
		if (handler != null) {
			// RESTART_PREVIEW is the capture request that BaseCameraHandler acts on.
			handler.sendEmptyMessageDelayed(RESTART_PREVIEW, delayMS);
		}
	}

	public interface CaptureImageInfoCallback {
		void getImageResult(Bitmap bitmap);
	}

	/**
	 * Receives each GResult that handleResult delivers, both from local CHECK requests and from
	 * the dialog's confirm button.
	 */
	public interface ICameraCallback {
		void result(GResult result);
	}

	/**
	 * Replaces any file of the same name in the app's private files directory. Failures are only
	 * printed, so callers get no sign of them.
	 */
	public void saveBitmap(String name, Bitmap bm) {
		Log.e(TAG, "保存图片");
		File f = new File(getActivity().getFilesDir(), name);
		if (f.exists()) {
			f.delete();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.JPEG, 85, out);
			out.flush();
			Log.i(TAG, "已经保存");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
