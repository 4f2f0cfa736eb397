/*
 * Takes camera frames posted as DECODE messages, converts them from YUV to RGB, rotates them by
 * camera orientation, looks for a face in the central quarter of the frame, then crops a
 * face-sized window and checks the eye distance against configured bounds. When the distance fits,
 * it either counts plain face frames or steps through a randomized series of liveness actions
 * (eye, mouth, head yaw and pitch) taken from fragment.arr, comparing each frame's reading with a
 * cached baseline. Each processed frame ends with DECODE_SUCCEDED or DECODE_FAILED on the
 * fragment's handler, tips go to resultPointCallback, and once liveCheckSuccess and
 * normalPicSuccess are both set the cropped face is JPEG-encoded and sent with
 * PHOTO_VERFY_SUCCESS. Two AsyncTask countdowns, sharing one lock, post CAMERA_TIME_OUT_PROGRESS
 * ticks while their gate flags are true.
 */
package com.ralvovan.phoneface.decode;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.ralvovan.Constants;
import com.ralvovan.phoneface.common.executor.AsyncTaskExecInterface;
import com.ralvovan.phoneface.common.executor.AsyncTaskExecManager;
import com.ralvovan.phoneface.model.result.Result;
import com.ralvovan.phoneface.model.result.ResultPointCallback;
import com.ralvovan.phoneface.ui.fragment.CameraFragment;
import com.ralvovan.tesoface.Algorithm;
import com.ralvovan.tesoface.Stfaceattr;

import java.util.Arrays;

/**
 * 图片检测处理类
 */
public final class DecodeHandler extends Handler implements IConstants {

    private static final String TAG = DecodeHandler.class.getSimpleName();
    private final CameraFragment fragment;                  //CameraFragment对象
    private final Algorithm algorithm;                      //Algorithm对象
    /**
     * Cleared only by QUIT; once false, handleMessage drops every later message, including frames
     * still queued.
     */
    private boolean running = true;
    /**
     * Baseline reading taken from tempValue by the action checks; each check overwrites it before
     * computing its difference.
     */
    private int middleInit;

    /**
     * Receives every tip: the first argument is a state code (the current randomState, -1, 6 or 7)
     * and the other two are picked from paramsObject's interface type.
     */
    private final ResultPointCallback resultPointCallback;

    /**
     * Shared frame counter with two uses: noLiveCheck, startCheck and closeMouth count qualifying
     * frames with it, while the action checks use it as the index into tempValue, so a value of 0
     * means the next qualifying frame becomes the baseline. Each success path resets it to 0.
     */
    private int times = 0;                        //检测到人脸次数
    /**
     * Set when the action list in fragment.arr is used up, when startCheck meets a 0 slot, and by
     * noLiveCheck; together with normalPicSuccess it triggers sending the photo, after which both
     * are cleared.
     */
    private boolean liveCheckSuccess = false;     //活体检测通过的标记
    /**
     * Set by closeEye, closeMouth or noLiveCheck; sending the photo also requires
     * liveCheckSuccess.
     */
    private boolean normalPicSuccess = false;     //是否拍到合格照片的标记
    /**
     * Gate for the action countdown: TimerActionAsyncTask posts ticks only while this is true.
     * onTimerAction sets it; timerActionCancel and the photo send clear it.
     */
    private boolean downTime = true;
    /**
     * Gate for the start countdown, set by onTimerStart and cleared by timerStartCancel.
     */
    private boolean downTimeStart = true;
    /**
     * Set after the photo has been sent; from then on DECODE messages are dropped and the start
     * countdown marks its ticks with arg2 = 1.
     */
    private boolean isSended = false;

    /**
     * Copy of the cropped face for the current frame; action checks only report success while it
     * is non-null, and it is set to null once the photo is sent.
     */
    private byte[] element;
    private TimerActionAsyncTask timerActionAsyncTask;
    private TimerStartAsyncTask timerStartAsyncTask;
    private AsyncTaskExecInterface taskExecAction;
    /**
     * Pixel distance between the two eye points of the latest face; reset to 100.0 after the photo
     * is sent.
     */
    private double distanceEyes = 100.0;
    /**
     * Count of frames with eye distance above pmax since the last in-range frame; the tip goes out
     * from the third such frame on, and the count returns to 0 only when a frame lands inside the
     * range.
     */
    private int ylCount = 0;
    /**
     * Same counting for frames with eye distance below pmin.
     */
    private int kjCount = 0;
    /**
     * Per-action frame counters (mouth, eye, yaw, head up, head down, start); while a counter is 0
     * the voice prompt for that action is played, so each prompt plays once until the counters are
     * reset after the photo is sent.
     */
    private int Fom;
    private int Feye;
    private int Flz;
    private int Fhh;
    private int Fhl;
    private int Fsc;

    /**
     * Current liveness step. The constructor sets -1, which makes the next live frame copy
     * fragment.randomState; success paths set it to the next value from fragment.arr, to 0 for the
     * eye check, or to -2, which matches no action case so later frames only report
     * DECODE_SUCCEDED.
     */
    private int randomState = -2;                 //随机数

    /**
     * One attribute object reused across frames: decodeArray sets its size, occlusion and
     * head-posture options before detection and reads eye points and degrees from it afterwards.
     */
    Stfaceattr stfaceattr = new Stfaceattr();

    /**
     * One-slot baseline cache; an action check stores its first qualifying reading at index times
     * (0) and compares later readings against it.
     */
    private int[] tempValue;                      //临时值缓存

    /**
     * When set, the next DECODE_SUCCEDED is posted with a 1500 ms delay instead of immediately,
     * and the flag is cleared.
     */
    boolean sounding = false;
    /**
     * Counts frames with no face found; every 11th one since the last reset sends a tip and
     * restarts the count.
     */
    private int countNoFace;
    /**
     * Seconds left on the action countdown. The initial value is the timeout constant in seconds
     * divided by 3 (30000 ms would give 10); onTimerAction replaces it and timerActionCancel sets
     * -1 to stop the loop.
     */
    volatile long remainingTime = Constants.TIME_OUT_DELAY_MS / 1000L / 3L;
    /**
     * Both countdown tasks hold this lock for their whole loop, so a countdown that starts while
     * another is still looping waits until that loop ends.
     */
    final byte[] lock = new byte[0];
    /**
     * Seconds left on the start countdown; onTimerStart resets it to 20 and timerStartCancel sets
     * -1 to stop the loop.
     */
    volatile int remainingStart = 20;


    /**
     * 构造
     *
     * @param fragment          拍照主界面fragment
     * @param algorithmObject   算法动态库对象
     * @param resultPointCallback 检测问题提示回调
     */
    DecodeHandler(CameraFragment fragment, Algorithm algorithmObject, ResultPointCallback resultPointCallback) {

        this.fragment = fragment;
        this.algorithm = algorithmObject;
        this.resultPointCallback = resultPointCallback;
        AsyncTaskExecManager asyncTaskExecManager = new AsyncTaskExecManager();
        AsyncTaskExecInterface asyncTaskExec = asyncTaskExecManager.build();

        // Executor shared by both countdown tasks.
        AsyncTaskExecManager asyncTaskExecManager1 = new AsyncTaskExecManager();
        this.taskExecAction = asyncTaskExecManager1.build();

        // The "down" preference is written true by onTimerStart and by each action countdown tick,
        // so the start countdown here runs only while the preference is still false or absent. No
        // action task exists yet, so timerActionCancel only clears downTime.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity().getApplicationContext());
        boolean down = sharedPreferences.getBoolean("down", false);
        if (!down) {
            timerActionCancel();
            onTimerStart();
        }
        countNoFace = 0;
        //初始化随机数
        randomState = -1;
        //初始化
        tempValue = new int[1];
        // Counters at 0 make each action's voice prompt play on its first frame.
        Fom = 0;
        Feye = 0;
        Flz = 0;
        Fhh = 0;
        Fhl = 0;
        Fsc = 0;
    }


    /**
     * Dispatches on message.what; unknown codes are ignored.
     */
    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }

        switch (message.what) {
            // DECODE carries the YUV frame in obj and its width and height in arg1 and arg2.
            case DECODE:
                // After the photo is sent, frames are dropped here so later frames cannot produce
                // a second photo.
                if (isSended) {
                    //若已经成功发送数据，且没有返回不再来图片
                } else {
                    // 防止暂停主界面再来图
                    if (!fragment.isPause()) {
                        // 分析解码.
                        decodeArray((byte[]) message.obj, message.arg1, message.arg2);
                    }
                }
                break;

            case QUIT:
                // Set before quitting so any message still dispatched afterwards is ignored.
                running = false;
                // Quits the looper of the thread this handler runs on; the cancels below still run
                // because this call is already executing.
                Looper.myLooper().quit();
                timerActionCancel();
                timerStartCancel();
                break;

            // Restarts the 20-second start countdown, cancelling any running one first.
            case ONTIMER:
                onTimerStart();
                break;

            default:
                break;
        }
    }

    /**
     * 图片解码
     *
     * @param yuv   帧数据(byte[] yuv , int width , int height)
     * @param width 图片宽度
     * @param height    图片高度
     */
    private void decodeArray(byte[] yuv, int width, int height) {
        Log.e(TAG, "\u88c1\u526a\u524d:width=" + width + ",height=" + height);
        //裁剪后的图片数据
        byte[] rgb = null;
        // Allocated at full frame size so element is non-null during this frame; replaced by a
        // window-sized buffer once a face is found.
        element = new byte[width*height*3];
        Result faceResult = null;
        //获取解码开始时间
        long startTime = System.currentTimeMillis();
        // Width and height pair handed to DoRotate and read back afterwards as the image size for
        // both crops.
        int[] hWdHi = new int[2];
        hWdHi[0] = width;
        hWdHi[1] = height;
        // A null frame skips all detection, leaves faceResult null and ends in DECODE_FAILED.
        if (yuv != null) {
            // Three bytes per pixel for 24-bit RGB.
            byte[] rgb24 = new byte[width * height * 3];
            //YUV转RGB
            algorithm.YuvToRgb(yuv, width, height, rgb24);
            long stopTime = System.currentTimeMillis();
            Log.d(TAG, "YuvToRgb\u82b1\u8d39\u65f6\u95f4 " + (stopTime - startTime));
            // Attribute array taken from the shared stfaceattr and passed to DiscoverX.
            int[] hFattr = stfaceattr.gethFattr();

            // 人脸最小像素设置
            stfaceattr.setSize(460);
            // 遮挡检测参数
            stfaceattr.setOcclusion(1);

            // 获取相机方向参数
            int angle = fragment.getCameraManager().getOrientation();
            // 旋转校正
            long startRotate = System.currentTimeMillis();

            // 根据方位设置检测朝向
            if (fragment.paramsObject.getDeviceIdx().equals("1")) {
                // Rotation code per camera angle: for device index "1", 90 maps to 1 and 270 to
                // -1, for other devices the two are swapped; 0 maps to 0 and 180 to 2 in both.
                // With Constants.isDebug set only 180 is rotated, with -1. Any other angle leaves
                // the buffer as converted.
                if (!Constants.isDebug) {
                    switch (angle) {
                        case 0:
                            algorithm.DoRotate(rgb24, hWdHi, 0);
                            break;
                        case 90:
                            algorithm.DoRotate(rgb24, hWdHi, 1);
                            break;
                        case 180:
                            algorithm.DoRotate(rgb24, hWdHi, 2);
                            break;
                        case 270:
                            algorithm.DoRotate(rgb24, hWdHi, -1);
                            break;
                    }
                } else {
                    switch (angle) {
                        case 180:
                            algorithm.DoRotate(rgb24, hWdHi, -1);
                            break;
                    }
                }
            } else {
                if (!Constants.isDebug) {
                    switch (angle) {
                        case 0:
                            algorithm.DoRotate(rgb24, hWdHi, 0);
                            break;
                        case 90:
                            algorithm.DoRotate(rgb24, hWdHi, -1);
                            break;
                        case 180:
                            algorithm.DoRotate(rgb24, hWdHi, 2);
                            break;
                        case 270:
                            algorithm.DoRotate(rgb24, hWdHi, 1);
                            break;
                    }
                } else {
                    switch (angle) {
                        case 180:
                            algorithm.DoRotate(rgb24, hWdHi, -1);
                            break;
                    }
                }
            }
            long stopRotate = System.currentTimeMillis();
            Log.d(TAG, "\u65cb\u8f6c\u56fe\u50cf\u82b1\u8d39\u65f6\u95f4 " + (stopRotate - startRotate) + "MS");

            //随机数初始化
            if (fragment.command != null && fragment.command.isCheckLive()) {
                //isCheckLive为true表示做活体检测
                if (randomState == -1) {
                    // The -1 set by the constructor means no action has been picked yet; the
                    // fragment's value is copied once and later changes come from the checks.
                    randomState = fragment.randomState;
                }
                // Cases 0 and 5 pass (0,0,0) to setHeadPosi and the head-movement cases pass
                // (1,0,0); other states, including 11 and -2, make no setHeadPosi call this frame.
                switch (randomState) {
                    case 0:
                        //判断闭眼
                        stfaceattr.setHeadPosi(0, 0, 0);
                        break;
                    case 1:
                        stfaceattr.setHeadPosi(1, 0, 0);
                        break;
                    case 2:
                        stfaceattr.setHeadPosi(1, 0, 0);
                        break;
                    case 3:
                        //判断摇头
                        stfaceattr.setHeadPosi(1, 0, 0);
                        break;
                    case 4:
                        stfaceattr.setHeadPosi(1, 0, 0);
                        break;
                    case 5:
                        //判断张嘴
                        stfaceattr.setHeadPosi(0, 0, 0);
                        break;
                    case 9:
                        //判断抬头
                        stfaceattr.setHeadPosi(1, 0, 0);
                        break;
                    case 10:
                        //判断低头
                        stfaceattr.setHeadPosi(1, 0, 0);
                        break;
                }
            }

            // Central crop: half the width and height, starting a quarter in. For a 1280×720 frame
            // the rect is (320, 180, 640, 360) and the buffer 640×360×3 = 691200 bytes. Face
            // detection runs only on this region.
            rgb = new byte[hWdHi[0] / 2 * hWdHi[1] / 2 * 3];
            int[] crop_rectX = new int[4];
            crop_rectX[0] = (hWdHi[0] / 4);
            crop_rectX[1] = (hWdHi[1] / 4);
            crop_rectX[2] = (hWdHi[0] / 2);
            crop_rectX[3] = (hWdHi[1] / 2);
            algorithm.CropImg(rgb, crop_rectX, rgb24, hWdHi[0], hWdHi[1], 0, 0);
            Log.e(TAG, "\u88c1\u526a\u540e:width=" + hWdHi[0] + ",height=" + hWdHi[1]);
            long startCheck = System.currentTimeMillis();
            //检测人脸属性
            int tcInt = algorithm.DiscoverX(hFattr, rgb, hWdHi[0]/2, hWdHi[1]/2, 0, 0);
            Log.i(TAG, "tcInt=" + tcInt);

            long stopCheck = System.currentTimeMillis();
            Log.d(TAG, "\u68c0\u6d4b\u63a5\u53e3: " + tcInt + "\u82b1\u8d39\u65f6\u95f4" + (stopCheck - startCheck) + "ms");

            if (tcInt >= 0) {
                // Screen size is only logged.
                WindowManager wm1 = (WindowManager) this.fragment.getActivity().getSystemService(Context.WINDOW_SERVICE);
                Display d=wm1.getDefaultDisplay();
                int wd = d.getWidth();
                int hi = d.getHeight();
                Log.e(TAG, "\u627e\u5230\u5c4f\u5e55\u5206\u8fa8\u7387:(" + wd + "," + hi + ")");
                // Integer.valueOf throws NumberFormatException for a non-numeric configuration
                // string.
                int imgWid = Integer.valueOf(fragment.paramsObject.getImgWidth());
                int imgHi = Integer.valueOf(fragment.paramsObject.getImgHeight());
                rgb = new byte[imgWid * imgHi * 3];
                element = new byte[imgWid * imgHi * 3];
                int[] crop_rect1 = new int[4];
                //截取图像人脸
                crop_rect1[0] = (hWdHi[0] / 2) - (imgWid / 2);//起点x
                crop_rect1[1] = (hWdHi[1] / 2) - (imgHi / 2);//起点y
                crop_rect1[2] = (imgWid);//截取宽度
                crop_rect1[3] = (imgHi);//截取高度
                long cropStart = System.currentTimeMillis();
                int CropImg = algorithm.CropImg(rgb, crop_rect1, rgb24, hWdHi[0], hWdHi[1], 0, 0);
                Log.i(TAG, "CropImg=" + CropImg);
                long cropEnd = System.currentTimeMillis();

                // From here hWdHi describes the cropped window, so the final rotation and JPEG
                // encoding use the window size.
                hWdHi[0] = imgWid;
                hWdHi[1] = imgHi;

                int pmax = Integer.valueOf(fragment.paramsObject.getPupilDistMax());
                int pmin = Integer.valueOf(fragment.paramsObject.getPupilDistMin());

                // Without a command no distance check is made, faceResult stays null and the frame
                // reports DECODE_FAILED.
                if (fragment.command != null) {
                    int [][] locEye = stfaceattr.getLocEye();
                    // Euclidean distance between the two eye points in locEye rows 0 and 1; for
                    // example (100,200) and (160,208) give sqrt(3600+64) ≈ 60.5.
                    distanceEyes = Math.sqrt((locEye[1][0] - locEye[0][0]) * (locEye[1][0] - locEye[0][0]) + (locEye[1][1] - locEye[0][1]) * (locEye[1][1] - locEye[0][1]));
                    // Distance above pmax: the tip goes out from the third such frame, and only
                    // while distance tips are enabled.
                    if (distanceEyes > pmax) {
                        ylCount++;
                        if (ylCount >= 3 && fragment.command.isDistanceTip()) {
                            if (fragment.paramsObject.getInterfaceType().equals("1")) {
                                resultPointCallback.foundPossibleResultPoint(7, 1, 2,null);
                            } else if (fragment.paramsObject.getInterfaceType().equals("2")) {
                                resultPointCallback.foundPossibleResultPoint(7, 2, 1,null);
                            } else if (fragment.paramsObject.getInterfaceType().equals("3")) {
                                resultPointCallback.foundPossibleResultPoint(7, 3, 3,null);
                            } else {
                                resultPointCallback.foundPossibleResultPoint(7, 0, 1,null);
                            }
                        }
                    }

                    // Distance below pmin, counted and tipped the same way with state code 6.
                    if (distanceEyes < pmin) {
                        kjCount++;
                        if (kjCount >= 3 && fragment.command.isDistanceTip()) {
                            if (fragment.paramsObject.getInterfaceType().equals("1")) {
                                resultPointCallback.foundPossibleResultPoint(6, 1, 2,null);
                            } else if (fragment.paramsObject.getInterfaceType().equals("2")) {
                                resultPointCallback.foundPossibleResultPoint(6, 2, 1,null);
                            } else if (fragment.paramsObject.getInterfaceType().equals("3")) {
                                resultPointCallback.foundPossibleResultPoint(6, 3, 3,null);
                            } else {
                                resultPointCallback.foundPossibleResultPoint(6, 0, 1,null);
                            }
                        }
                    }
                    // Only an in-range distance clears both counters and produces a face result;
                    // out-of-range frames report DECODE_FAILED.
                    if (distanceEyes >= pmin && distanceEyes <= pmax) {
                        ylCount = 0;
                        kjCount = 0;
                        if (fragment.command.isDistanceTip()) {
                            if (fragment.paramsObject.getInterfaceType().equals("1")) {
                                resultPointCallback.foundPossibleResultPoint(-1, 1, 2,null);
                            } else if (fragment.paramsObject.getInterfaceType().equals("2")) {
                                resultPointCallback.foundPossibleResultPoint(-1, 2, 1,null);
                            } else if (fragment.paramsObject.getInterfaceType().equals("3")) {
                                resultPointCallback.foundPossibleResultPoint(-1, 3, 3,null);
                            } else {
                                resultPointCallback.foundPossibleResultPoint(-1, 0, 1,null);
                            }
                        }

                        faceResult = new Result("FIND_FACE", null);
                        if (fragment.command.isCheckLive()) {
                            //赋值到element便于线程判断处理
                            System.arraycopy(rgb, 0, element, 0, rgb.length);

                            // Each action case plays its voice prompt on its first frame only
                            // (counter 0), sends a tip carrying randomState, then runs its check,
                            // which may move randomState on for the next frame. States 1, 2 and 4
                            // have no case here, so such frames just report DECODE_SUCCEDED.
                            switch (randomState) {
                                case 0:
                                    //判断闭眼
                                    if (Feye == 0 && fragment.command.isVoiceTip()) {
                                        sounding = true;
                                        fragment.soundPool.play(2, 1, 1, 1, 1, 1);
                                    }
                                    Feye++;
                                    if (fragment.paramsObject.getInterfaceType().equals("1")) {
                                        resultPointCallback.foundPossibleResultPoint(randomState, 1, 2,null);
                                    } else if (fragment.paramsObject.getInterfaceType().equals("2")) {
                                        resultPointCallback.foundPossibleResultPoint(randomState, 2, 1,null);
                                    } else if (fragment.paramsObject.getInterfaceType().equals("3")) {
                                        resultPointCallback.foundPossibleResultPoint(randomState, 3, 3,null);
                                    } else {
                                        resultPointCallback.foundPossibleResultPoint(randomState, 0, 1,null);
                                    }
                                    closeEye(stfaceattr);
                                    break;
                                case 3:
                                    //判断摇头
                                    if (Flz == 0 && fragment.command.isVoiceTip()) {
                                        sounding = true;
                                        fragment.soundPool.play(3, 1, 1, 1, 1, 1);
                                    }
                                    Flz++;
                                    if (fragment.paramsObject.getInterfaceType().equals("1")) {
                                        resultPointCallback.foundPossibleResultPoint(randomState, 1, 2,null);
                                    } else if (fragment.paramsObject.getInterfaceType().equals("2")) {
                                        resultPointCallback.foundPossibleResultPoint(randomState, 2, 1,null);
                                    } else if (fragment.paramsObject.getInterfaceType().equals("3")) {
                                        resultPointCallback.foundPossibleResultPoint(randomState, 3, 3,null);
                                    } else {
                                        resultPointCallback.foundPossibleResultPoint(randomState, 0, 1,null);
                                    }
                                    circlHead(stfaceattr);
                                    break;
                                case 5:
                                    //判断张嘴
                                    if (Fom == 0 && fragment.command.isVoiceTip()) {
                                        sounding = true;
                                        fragment.soundPool.play(6, 1, 1, 1, 1, 1);
                                    }
                                    Fom++;
                                    if (fragment.paramsObject.getInterfaceType().equals("1")) {
                                        resultPointCallback.foundPossibleResultPoint(randomState, 1, 2,null);
                                    } else if (fragment.paramsObject.getInterfaceType().equals("2")) {
                                        resultPointCallback.foundPossibleResultPoint(randomState, 2, 1,null);
                                    } else if (fragment.paramsObject.getInterfaceType().equals("3")) {
                                        resultPointCallback.foundPossibleResultPoint(randomState, 3, 3,null);
                                    } else {
                                        resultPointCallback.foundPossibleResultPoint(randomState, 0, 1,null);
                                    }
                                    openMouth(stfaceattr);
                                    break;
                                case 9:
                                    //判断抬头
                                    if (Fhh == 0 && fragment.command.isVoiceTip()) {
                                        sounding = true;
                                        fragment.soundPool.play(4, 1, 1, 1, 1, 1);
                                    }
                                    Fhh++;
                                    if (fragment.paramsObject.getInterfaceType().equals("1")) {
                                        resultPointCallback.foundPossibleResultPoint(randomState, 1, 2,null);
                                    } else if (fragment.paramsObject.getInterfaceType().equals("2")) {
                                        resultPointCallback.foundPossibleResultPoint(randomState, 2, 1,null);
                                    } else if (fragment.paramsObject.getInterfaceType().equals("3")) {
                                        resultPointCallback.foundPossibleResultPoint(randomState, 3, 3,null);
                                    } else {
                                        resultPointCallback.foundPossibleResultPoint(randomState, 0, 1,null);
                                    }
                                    nodHeadUp(stfaceattr);
                                    break;
                                case 10:
                                    //判断低头
                                    if (Fhl == 0 && fragment.command.isVoiceTip()) {
                                        sounding = true;
                                        fragment.soundPool.play(5, 1, 1, 1, 1, 1);
                                    }
                                    Fhl++;
                                    if (fragment.paramsObject.getInterfaceType().equals("1")) {
                                        resultPointCallback.foundPossibleResultPoint(randomState, 1, 2,null);
                                    } else if (fragment.paramsObject.getInterfaceType().equals("2")) {
                                        resultPointCallback.foundPossibleResultPoint(randomState, 2, 1,null);
                                    } else if (fragment.paramsObject.getInterfaceType().equals("3")) {
                                        resultPointCallback.foundPossibleResultPoint(randomState, 3, 3,null);
                                    } else {
                                        resultPointCallback.foundPossibleResultPoint(randomState, 0, 1,null);
                                    }
                                    nodHeadDown(stfaceattr);
                                    break;
                                // State 11 is handled by startCheck, which picks the first action
                                // from fragment.arr.
                                case 11:
                                    //启动检测
                                    if (Fsc == 0 && fragment.command.isVoiceTip()) {
                                        sounding = true;
                                        fragment.soundPool.play(7, 1, 1, 1, 1, 1);
                                    }
                                    Fsc++;
                                    if (fragment.paramsObject.getInterfaceType().equals("1")) {
                                        resultPointCallback.foundPossibleResultPoint(randomState, 1, 2,null);
                                    } else if (fragment.paramsObject.getInterfaceType().equals("2")) {
                                        resultPointCallback.foundPossibleResultPoint(randomState, 2, 1,null);
                                    } else if (fragment.paramsObject.getInterfaceType().equals("3")) {
                                        resultPointCallback.foundPossibleResultPoint(randomState, 3, 3,null);
                                    } else {
                                        resultPointCallback.foundPossibleResultPoint(randomState, 0, 1,null);
                                    }
                                    startCheck(stfaceattr);
                                    break;
                            }
                        } else {
                            // Without liveness, noLiveCheck sets both flags after four in-range
                            // frames.
                            noLiveCheck();
                        }
                    }
                }
            } else {
                //未找到人脸，继续检测
                Log.i(TAG, "\u6b63\u5728\u627e\u8138\uff01");
                // countNoFace is not reset when a face is found, so the tip goes out on every 11th
                // face-less frame counted since the last tip. Types "2" and the default pass 0 as
                // the third argument here, unlike the distance tips.
                countNoFace++;
                if (countNoFace > 10) {

                    if (fragment.paramsObject.getInterfaceType().equals("1")) {
                        resultPointCallback.foundPossibleResultPoint(-1, 1, 2,null);
                    } else if (fragment.paramsObject.getInterfaceType().equals("2")) {
                        resultPointCallback.foundPossibleResultPoint(-1, 2, 0,null);
                    } else if (fragment.paramsObject.getInterfaceType().equals("3")) {
                        resultPointCallback.foundPossibleResultPoint(-1, 3, 3,null);
                    } else {
                        resultPointCallback.foundPossibleResultPoint(-1, 0, 0,null);
                    }
                    countNoFace = 0;
                }
            }
        }

        // Result messages go to the fragment's handler; when it is null no DECODE_SUCCEDED or
        // DECODE_FAILED is sent.
        Handler handler = fragment.getHandler();
        if (faceResult != null) {
            long stopTime1 = System.currentTimeMillis();
            Log.d(TAG, "\u68c0\u6d4b\u5355\u5e27\u82b1\u8d39\u65f6\u95f4 " + (stopTime1 - startTime) + " ms");
            if (handler != null) {
                Log.e(TAG,"@@#######################DECODE_SUCCEDED###########################################");
                // A prompt was played on this frame, so the result is posted 1500 ms later and the
                // flag cleared.
                if (sounding) {
                    Message completeMsg = new Message();
                    completeMsg.what = DECODE_SUCCEDED;
                    completeMsg.obj = faceResult;
                    handler.sendMessageDelayed(completeMsg, 1500);
                    sounding = false;
                } else {
                    Message message = Message.obtain(handler, DECODE_SUCCEDED, faceResult);
                    message.sendToTarget();
                }
            }

            // Both flags may be set within this same call (closeEye setting normalPicSuccess after
            // liveCheckSuccess was set earlier), in which case the photo is sent immediately.
            if (fragment.command != null && liveCheckSuccess && normalPicSuccess) {
                long startBitencode = System.currentTimeMillis();
                Message message = Message.obtain(handler, PHOTO_VERFY_SUCCESS);

                // Stops the action countdown from posting further ticks.
                downTime = false;

                // Rotation code -1000 applied to the cropped window before encoding.
                algorithm.DoRotate(rgb, hWdHi, -1000);
                // Output buffer sized as the raw RGB bytes plus 1024 bytes.
                byte[] KPT = new byte[hWdHi[0] * hWdHi[1] * 3 + 1024];
                algorithm.RgbToJpg(rgb, hWdHi[0], hWdHi[1], KPT, 0, 0);
                // Decodes the whole buffer back into a Bitmap; a null result skips sending, but
                // the flags below are still cleared so liveness has to be passed again.
                Bitmap faceBitmap = BitmapFactory.decodeByteArray(KPT, 0, KPT.length);
                if (faceBitmap != null) {
                    timerActionCancel();

                    Log.e(TAG, "\u7ed3\u675f:\u53d1\u51fa\u53bb\u7167\u7247");
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("face_bitmap", faceBitmap);
                    message.setData(bundle);
                    message.sendToTarget();
                    Log.e(TAG, "\u7ed3\u675f:message.sendToTarget()");
                    // Ends the session: fragment state reset to -2, distance tips off, further
                    // frames dropped through isSended, element null so no action check can
                    // succeed, and prompt counters back to 0.
                    fragment.randomState = -2;
                    distanceEyes = 100.0;
                    fragment.command.setDistanceTip(false);
                    isSended = true;
                    element = null;
                    Fom = 0;
                    Feye = 0;
                    Flz = 0;
                    Fhh = 0;
                    Fhl = 0;
                    Fsc = 0;
                    if (fragment.paramsObject.getInterfaceType().equals("1")) {
                        resultPointCallback.foundPossibleResultPoint(randomState, 1, 2,null);
                    } else if (fragment.paramsObject.getInterfaceType().equals("2")) {
                        resultPointCallback.foundPossibleResultPoint(randomState, 2, 1,null);
                    } else if (fragment.paramsObject.getInterfaceType().equals("3")) {
                        resultPointCallback.foundPossibleResultPoint(randomState, 3, 3,null);
                    } else {
                        resultPointCallback.foundPossibleResultPoint(randomState, 0, 1,null);
                    }
                }

                long doneBitencode = System.currentTimeMillis();
                Log.d(TAG, "\u8f6c\u5316\u56fe\u50cf\u82b1\u8d39\u65f6\u95f4 " + (doneBitencode - startBitencode) + " ms");
                // Cleared whether or not the bitmap could be decoded.
                times = 0;
                liveCheckSuccess = false;
                normalPicSuccess = false;
            }

        } else {
            if (handler != null) {
                Log.e(TAG,"@@#######################DECODE_FAILED###########################################");
                // Sent for a null frame, no face, a missing command, or an eye distance outside
                // the range.
                Message message = Message.obtain(handler, DECODE_FAILED);
                message.sendToTarget();
            }
        }
    }

    /**
     * 非活体检测
     */
    private void noLiveCheck() {
        // Counts in-range face frames; on the fourth it stops the start countdown and sets both
        // flags, which decodeArray acts on in the same call.
        times++;
        Log.i(TAG,"\u627e\u5230"+times+"\u5f20\u4e0d\u662f\u7167\u7247\u4eba\u8138");
        if (times == 4) {
            timerStartCancel();
            times = 0;
            liveCheckSuccess = true;
            normalPicSuccess = true;
        }
    }

    /**
     * 启动检测
     *
     * @param stfaceattr 脸属性对象
     */
    private void startCheck(Stfaceattr stfaceattr) {
        // Mouth is read only for logging; the check depends on the eye reading alone.
        int Mouth = stfaceattr.getMouthDegree();
        int Eye = stfaceattr.getEyeDegree();
        Log.d(TAG, "mouthDegree\u5f53\u524d\u503c======" + Mouth);
        // 带有眼睛才开始活体检测
        if (Eye > 0) {
            //如果检测到了脸
            if (times > 0) {
                // A second frame with open eyes ends the start phase: the start countdown stops
                // and the action countdown begins.
                timerStartCancel();
                onTimerAction();
                int j;
                // Scans the first four slots of fragment.arr. A 0 slot jumps straight to the eye
                // check with liveCheckSuccess set; any other value not -100 becomes randomState
                // and its slot is marked -100 as used. With all four used, fragment.randomArr() is
                // called and randomState stays 11.
                for (j = 0; j < 4; j++) {
                    if (fragment.arr[j] == 0) {
                        randomState = 0;
                        liveCheckSuccess = true;
                        break;
                    }
                    if (fragment.arr[j] != -100) {
                        randomState = fragment.arr[j];
                        fragment.arr[j] = -100;
                        break;
                    }
                }
                if (j == 4) {
                    fragment.randomArr();
                }
                // times ends at 1 after the increment below, so the next action check skips its
                // caching step and compares against whatever tempValue already holds.
                times = 0;
            }
            times++;
        }
    }

    /**
     * 用于正常人脸数据检测
     *
     * @param stfaceattr 脸属性对象
     */
    private void closeMouth(Stfaceattr stfaceattr) {
        // Accepts a frame with mouth below 30, eyes open and yaw and pitch both within ±2; the
        // second such frame restarts the action countdown, sets normalPicSuccess and moves
        // randomState to -2.
        int Mouth = stfaceattr.getMouthDegree();
        int Eye = stfaceattr.getEyeDegree();
        int Circl = stfaceattr.getHeadPosi()[1];
        int Nod = stfaceattr.getHeadPosi()[2];
        if (Mouth < 30 && Eye > 0 && Circl > -3 && Circl < 3 && Nod > -3 && Nod < 3) {
            //如果检测到了脸
            if (times > 0) {
                timerActionCancel();
                onTimerAction();
                times = 0;
                normalPicSuccess = true;
                randomState = -2;
            }
            times++;
        }
    }

    /**
     * 闭眼检测
     *
     * @param stfaceattr 脸属性对象
     */
    private void closeEye(Stfaceattr stfaceattr) {
        // Threshold from configuration; the eye reading must differ from the baseline by more than
        // this.
        int threshold = Integer.valueOf(fragment.paramsObject.getEyeDegree());
        int closeEye = stfaceattr.getEyeDegree();
        int Mouth = stfaceattr.getMouthDegree();
        int Circl = stfaceattr.getHeadPosi()[1];
        int Nod = stfaceattr.getHeadPosi()[2];
        Log.d(TAG, "closeEye\u5f53\u524d\u503c======" + closeEye);

        // Only frames with mouth below 30 and eye reading above 8 count, both for the baseline and
        // for the comparison.
        if (Mouth < 30 && closeEye > 8) {
            // The first qualifying frame becomes the baseline in tempValue[0].
            if (times < 1) {
                Log.d(TAG, "closeEye\u7f13\u5b58\u503c======" + times + " :" + closeEye);
                tempValue[times] = closeEye;
                times++;
            } else {
                // With a one-slot array the sort leaves the baseline unchanged.
                Arrays.sort(tempValue);
                middleInit = tempValue[0];
                Log.d(TAG, "closeEye\u4e2d\u95f4\u503c======" + middleInit);
                // Absolute difference: baseline 40, current 12, threshold 20 gives 28 > 20, a
                // pass. The head must also be within ±2 in yaw and pitch.
                int error = (closeEye - middleInit);
                if (error < 0) {
                    error = -error;
                }
                if (error > threshold && Mouth < 30 && closeEye > 8 && Circl > -3 && Circl < 3 && Nod > -3 && Nod < 3 && element!=null) {
                    sounding = true;
                    times = 0;
                    Log.d(TAG, "closeEye\u95ed\u773c\u5dee\u503c\uff1a" + error);

                    timerActionCancel();
                    onTimerAction();
                    int sound = fragment.soundPool.play(1, 1, 1, 1, 0, 1);
                    //播放发送照片声音
                    Log.e(TAG, "@@\u58f0\u97f3\u64ad\u653e\u7ed3\u679ccloseEye:" + sound);
                    // Sets the remaining flag; with liveCheckSuccess already set, decodeArray
                    // sends the photo in this same call, and -2 stops further action cases.
                    normalPicSuccess = true;
                    randomState = -2;
                }
            }
        }
    }

    /**
     * 张嘴检测
     *
     * @param stfaceattr 脸属性对象
     */
    private void openMouth(Stfaceattr stfaceattr) {
        int threshold = Integer.valueOf(fragment.paramsObject.getMouthDegree());
        int openMouth = stfaceattr.getMouthDegree();
        Log.d(TAG, "mouthDegree\u5f53\u524d\u503c======" + openMouth);
        // Zero or negative mouth readings are skipped entirely.
        if (openMouth > 0) {
            if (times < 1) {
                Log.d(TAG, "mouthDegree\u7f13\u5b58\u503c======" + times + " :" + openMouth);
                tempValue[times] = openMouth;
                times++;
            } else {
                Arrays.sort(tempValue);
                middleInit = tempValue[0];
                Log.d(TAG, "mouthDegree\u4e2d\u95f4\u503c======" + middleInit);
                // Absolute difference, so a closing mouth counts as well; baseline 5, current 40,
                // threshold 25 gives 35, a pass.
                int error = (openMouth - middleInit);
                if (error < 0) {
                    error = -error;
                }
                if (error > threshold && element!=null) {
                    sounding = true;
                    times = 0;
                    Log.d(TAG, "mouthDegree\u5dee\u503c\uff1a" + error);

                    // Restarts the action countdown for the next action.
                    timerActionCancel();
                    onTimerAction();
                    int sound = fragment.soundPool.play(1, 1, 1, 1, 0, 1);
                    //播放发送照片声音
                    Log.e(TAG, "@@\u58f0\u97f3\u64ad\u653e\u7ed3\u679copenMouth:" + sound);
                    // Success moves on to the next unused slot in fragment.arr; with all four
                    // used, randomState becomes 0 (the eye check) and liveCheckSuccess is set.
                    int j;
                    for (j = 0; j < 4; j++) {
                        if (fragment.arr[j] != -100) {
                            randomState = fragment.arr[j];
                            fragment.arr[j] = -100;
                            break;
                        }
                    }
                    if (j == 4) {
                        randomState = 0;
                        liveCheckSuccess = true;
                    }
                }
            }
        }
    }

    /**
     * 点头上检测
     *
     * @param stfaceattr 脸属性对象
     */
    private void nodHeadUp(Stfaceattr stfaceattr) {
        int threshold = Integer.valueOf(fragment.paramsObject.getHeadHigh());
        int NodHead = stfaceattr.getHeadPosi()[2];
        Log.e(TAG, "nodHeadUp\u5f53\u524d\u503c======" + NodHead);
        // Pitch readings outside ±49 are ignored.
        if (NodHead < 50 && NodHead > -50) {
            if (times < 1) {
                Log.d(TAG, "nodHeadUp\u7f13\u5b58\u503c======" + times + " :" + NodHead);
                tempValue[times] = NodHead;
                times++;
            } else {
                Arrays.sort(tempValue);
                middleInit = tempValue[0];
                Log.d(TAG, "nodHeadUp\u4e2d\u95f4\u503c======" + middleInit);
                // Signed difference, so only a rise counts: baseline -2, current 15, threshold 10
                // gives 17 > 10.
                int error = (NodHead - middleInit);
                if (error > threshold && element!=null) {
                    sounding = true;
                    times = 0;
                    Log.d(TAG, "nodHeadUp\u5dee\u503c\uff1a" + error);

                    timerActionCancel();
                    onTimerAction();
                    int sound = fragment.soundPool.play(1, 1, 1, 1, 0, 1);
                    //播放发送照片声音
                    Log.e(TAG, "@@\u58f0\u97f3\u64ad\u653e\u7ed3\u679cnodHeadUp:" + sound);
                    // Same next-action selection as openMouth.
                    int j;
                    for (j = 0; j < 4; j++) {
                        if (fragment.arr[j] != -100) {
                            randomState = fragment.arr[j];
                            fragment.arr[j] = -100;
                            break;
                        }
                    }
                    if (j == 4) {
                        randomState = 0;
                        liveCheckSuccess = true;
                    }
                }
            }
        }
    }

    /**
     * 点头下检测
     *
     * @param stfaceattr 脸属性对象
     */
    private void nodHeadDown(Stfaceattr stfaceattr) {
        int threshold = Integer.valueOf(fragment.paramsObject.getHeadLow());
        int NodHead = stfaceattr.getHeadPosi()[2];
        Log.e(TAG, "nodHeadDown\u5f53\u524d\u503c======" + NodHead);
        // Pitch readings outside ±49 are ignored.
        if (NodHead < 50 && NodHead > -50) {
            if (times < 1) {
                Log.d(TAG, "nodHeadDown\u7f13\u5b58\u503c======" + times + " :" + NodHead);
                tempValue[times] = NodHead;
                times++;
            } else {
                Arrays.sort(tempValue);
                middleInit = tempValue[0];
                Log.d(TAG, "nodHeadDown\u4e2d\u95f4\u503c======" + middleInit);
                int error = (NodHead - middleInit);
                // Passes when the signed difference is below the threshold; with a threshold of
                // -10, baseline 3 and current -12 give -15, a pass.
                if (error < threshold && element!=null) {
                    sounding = true;
                    times = 0;
                    Log.d(TAG, "nodHeadDown\u5dee\u503c\uff1a" + error);

                    timerActionCancel();
                    onTimerAction();
                    int sound = fragment.soundPool.play(1, 1, 1, 1, 0, 1);
                    //播放发送照片声音
                    Log.e(TAG, "@@\u58f0\u97f3\u64ad\u653e\u7ed3\u679cnodHeadDown:" + sound);
                    int j;
                    for (j = 0; j < 4; j++) {
                        if (fragment.arr[j] != -100) {
                            randomState = fragment.arr[j];
                            fragment.arr[j] = -100;
                            break;
                        }
                    }
                    if (j == 4) {
                        randomState = 0;
                        liveCheckSuccess = true;
                    }
                }
            }
        }
    }

    /**
     * 摇头检测
     *
     * @param stfaceattr 脸属性对象
     */
    private void circlHead(Stfaceattr stfaceattr) {
        int thresholdR = Integer.valueOf(fragment.paramsObject.getHeadRight());
        int thresholdL = Integer.valueOf(fragment.paramsObject.getHeadLeft());
        int Circl = stfaceattr.getHeadPosi()[1];
        Log.e(TAG, "circlLeft\u5f53\u524d\u503c======" + Circl);
        // Yaw readings outside ±49 are ignored.
        if (Circl < 50 && Circl > -50) {
            if (times < 1) {
                Log.e(TAG, "circlLeft\u7f13\u5b58\u503c======" + times + " :" + Circl);
                tempValue[times] = Circl;
                times++;
            } else {
                Arrays.sort(tempValue);
                middleInit = tempValue[0];
                Log.e(TAG, "circlLeft\u4e2d\u95f4\u503c======" + middleInit);
                int error = (Circl - middleInit);
                // Passes when the signed yaw change exceeds thresholdR or falls below thresholdL;
                // with 15 and -15, baseline 0 and current -20 give -20 < -15.
                if ((error > thresholdR || error < thresholdL) && element!=null) {
                    sounding = true;
                    times = 0;
                    Log.e(TAG, "circlRight\u5dee\u503c\uff1a" + error);

                    timerActionCancel();
                    onTimerAction();
                    int sound = fragment.soundPool.play(1, 1, 1, 1, 0, 1);
                    //播放发送照片声音
                    Log.e(TAG, "@@\u58f0\u97f3\u64ad\u653e\u7ed3\u679ccirclHead:" + sound);
                    int j;
                    for (j = 0; j < 4; j++) {
                        if (fragment.arr[j] != -100) {
                            randomState = fragment.arr[j];
                            fragment.arr[j] = -100;
                            break;
                        }
                    }
                    if (j == 4) {
                        randomState = 0;
                        liveCheckSuccess = true;
                    }
                }
            }
        }
    }


    /**
     * 超时计时器
     */
    synchronized void onTimerAction() {

        int timeOutNum = Integer.valueOf(fragment.paramsObject.getTimeOut());
        int actionNum = Integer.valueOf(fragment.paramsObject.getAction());
        // Per-action seconds are the total timeout divided by the number of actions, in integer
        // division: 30 and 3 give 10, 25 and 3 give 8. An action count of 0 throws
        // ArithmeticException.
        remainingTime = timeOutNum / actionNum;

        Log.i(TAG, "&&onTimerAction\u5f00\u59cb\u8ba1\u65f6\uff01");
        // 超时检测，重新初始化检测
        timerActionCancel();
        // 开启检测活体检测计时器
        timerActionAsyncTask = new TimerActionAsyncTask();
        // Runs on the executor shared with the start countdown.
        this.taskExecAction.execute(timerActionAsyncTask);

        // Set after execute so the new task's ticks are posted.
        downTime = true;

    }

    /**
     * 取消超时检测
     */
    private synchronized void timerActionCancel() {
        if (timerActionAsyncTask != null) {
            Log.e(TAG, "&&timerActionCancel\u505c\u6b62\u8d85\u65f6\u68c0\u6d4b");
            // cancel(true) interrupts the task's sleep; the exception is caught inside the loop,
            // and the -1 below then ends it.
            timerActionAsyncTask.cancel(true);
            remainingTime = -1;
            timerActionAsyncTask = null;
        }
        // Cleared even when no task exists, which stops any tick posting.
        downTime = false;
    }

    /**
     * 活体动作超时计时
     */
    private final class TimerActionAsyncTask extends AsyncTask<Object, Integer, Object> {

        @Override
        protected Object doInBackground(Object... params) {
            try {
                synchronized (lock) {
                    // One tick per second: decrement, post the new value in arg1, write
                    // "down"=true. Starting at 10 it posts 9 down to -1, eleven messages, then the
                    // loop condition fails.
                    while (remainingTime >= 0) {
                        try {
                            Thread.sleep(1000);
                            Log.d(TAG, "&&n=" + remainingTime);
                            Message message = new Message();
                            message.what = CAMERA_TIME_OUT_PROGRESS;
                            // The decrement is done while holding the handler's monitor, the same
                            // one the synchronized start and cancel methods use.
                            synchronized (DecodeHandler.this) {
                                message.arg1 = (int) (--remainingTime);
                            }

                            // Writing "down" on every tick keeps the constructor from starting the
                            // start countdown on later creations.
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity().getApplicationContext());
                            SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
                            editor.putBoolean("down", true);
                            editor.commit(); //提交修改

                            // Ticks are posted only while downTime is set.
                            if (fragment.getHandler() != null && downTime) {
                                fragment.getHandler().sendMessage(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {

            }
            return null;
        }

    }

    /**
     * Start-phase countdown from remainingStart (20 after onTimerStart), posting the same
     * CAMERA_TIME_OUT_PROGRESS ticks as the action countdown; from 20 it posts 19 down to -1.
     */
    private final class TimerStartAsyncTask extends AsyncTask<Object, Integer, Object> {
        @Override
        protected Object doInBackground(Object... params) {
            try {
                synchronized (lock) {
                    while (remainingStart >= 0) {
                        try {
                            Thread.sleep(1000);

                            Message message = new Message();
                            message.what = CAMERA_TIME_OUT_PROGRESS;
                            synchronized (DecodeHandler.this) {
                                message.arg1 = --remainingStart;
                            }
                            // arg2 tells the receiver whether the photo has already been sent.
                            if (isSended) {
                                message.arg2 = 1;
                            } else {
                                message.arg2 = 0;
                            }
                            // Ticks are posted only while downTimeStart is set.
                            if (fragment.getHandler() != null && downTimeStart) {
                                fragment.getHandler().sendMessage(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {

            }
            return null;
        }
    }

    /**
     * 超时计时器
     */
    synchronized void onTimerStart() {

        // Marks "down" so later constructors skip starting this countdown.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity().getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putBoolean("down", true);
        editor.commit(); //提交修改

        // Reset after cancelling, so the cancel's -1 does not overwrite the new start value.
        Log.i(TAG, "&&onTimerStart\u5f00\u59cb\u8ba1\u65f6\uff01");
        // 超时检测，重新初始化检测
        timerStartCancel();
        remainingStart = 20;
        // 开启检测活体检测计时器
        timerStartAsyncTask = new TimerStartAsyncTask();
        // Runs on the executor shared with the action countdown.
        this.taskExecAction.execute(timerStartAsyncTask);

        // Set after execute so the new task's ticks are posted.
        downTimeStart = true;
    }

    /**
     * 取消超时检测
     */
    private synchronized void timerStartCancel() {
        if (timerStartAsyncTask != null) {
            Log.e(TAG, "&&timerStartCancel\u505c\u6b62\u8d85\u65f6\u68c0\u6d4b");
            // Interrupts the sleep; the -1 below ends the loop and releases lock, so a waiting
            // action countdown can start its loop.
            timerStartAsyncTask.cancel(true);
            remainingStart = -1;
            timerStartAsyncTask = null;
        }
        // Cleared even when no task exists, which stops any tick posting.
        downTimeStart = false;
    }
}
