/*
 * Runs a bottom-sheet dialog for recording a voice clip and listening to it before upload. A
 * single status value, changed only through setStatus, decides the button images and whether the
 * injected Mp3Helper records or the injected PlaybackServiceForAdd plays. Recorder and player
 * events come back through the two callback interfaces and move the status again. Static fields
 * keep one shared dialog instance per host activity. setMp3Helper, and setPlaybackService if
 * playback is wanted, must be called before the buttons are used, since reset, setStatus and
 * removeAllCallBack use mp3Helper without a null check.
 */
package com.lorvirel.app.main.mien.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.mp3.Mp3Helper;
import com.lorvirel.app.common.mp3.musicplayer.IPlayback;
import com.lorvirel.app.common.mp3.musicplayer.PlaybackServiceForAdd;
import com.lorvirel.app.common.mp3.musicplayer.Song;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.TimeUtil;
import com.lorvirel.app.common.utils.ToastUtil;

public class AddVoiceDialog extends DialogFragment
        implements IPlayback.Callback, Mp3Helper.Mp3RecordListener {
    public static final String TAG = "AddVoiceDialog";

    //默认初始化
    public final static int STATUS_default = 0;
    //开始录音
    public final static int STATUS_record_start = 1;
    //录音暂停
    public final static int STATUS_record_pause = 2;
    //开始播放录音
    public final static int STATUS_test_play = 3;
    //播放录音暂停
    public final static int STATUS_test_stop = 4;

    /**
     * Static together with fragmentManager and addVoiceDialog, so newInstance and showDialog can
     * hand back the same fragment; onDestroy clears all three.
     */
    public static BaseActivity activity0;
    private static FragmentManager fragmentManager;
    private static AddVoiceDialog addVoiceDialog;
    private ImageView ivClose, ivStartBtn, ivAgain, ivUpload;
    private TextView tvTime;
    /**
     * Length text captured when recording or playback is paused, so onComplete can put it back
     * after playback has overwritten tvTime.
     */
    private String recordTime;
    /**
     * Holds one of the STATUS_ constants; only setStatus writes it.
     */
    private int curStatus = STATUS_default;
    private PlaybackServiceForAdd playbackService;
    private Song currentSong;
    private Mp3Helper mp3Helper;
    /**
     * Runs mProgressCallback and its 100 ms re-posts.
     */
    Handler mHandler = new Handler();
    private boolean isEnd;
    private OnViceListener onViceListener;   //录音播放监听
    private AddVoiceListener addVoiceListener;  //确定上传监听

    @Override
    public void onStart() {
        super.onStart();
        android.app.Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the statics only when the owning activity is going away, so a fragment destroyed
        // for other reasons does not wipe a newer activity's references.
        super.onDestroy();
        if (activity0 != null && activity0 == getActivity()
                && (activity0.isFinishing() || activity0.isChangingConfigurations())) {
            activity0 = null;
            fragmentManager = null;
            addVoiceDialog = null;
        }
    }

    @NonNull
    @Override
    public android.app.Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.BottomDialog);
        View dialogView = getActivity().getLayoutInflater()
                .inflate(R.layout.fragment_mien_record_layout, null);
        // The click handlers below read these views through setStatus, so init and setStatus are
        // usable only after this method has run.
        ivClose = dialogView.findViewById(R.id.id_iv_record_dialog_colse);
        tvTime = dialogView.findViewById(R.id.id_tv_record_dialog_time);
        ivStartBtn = dialogView.findViewById(R.id.id_tv_record_dialog_btn_start);
        ivAgain = dialogView.findViewById(R.id.id_tv_record_dialog_btn_again);
        ivUpload = dialogView.findViewById(R.id.id_tv_record_dialog_btn_upload);
        //关闭
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends recording or playback first because reset only acts in the two paused
                // states. In the default state reset returns false without a toast, and the dialog
                // is still cancelled.
                if (curStatus == STATUS_record_start) {
                    setStatus(STATUS_record_pause);
                } else if (curStatus == STATUS_test_play) {
                    setStatus(STATUS_test_stop);
                }
                reset();
                getDialog().cancel();
            }
        });
        //开始、暂停
        ivStartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles default → record_start → record_pause → test_play → test_stop →
                // test_play. After the first pause, pressing again plays the take back instead of
                // recording more.
                int status = STATUS_default;
                if (curStatus == STATUS_record_start) {
                    status = STATUS_record_pause;
                    isEnd = true;
                } else if (curStatus == STATUS_record_pause) {
                    status = STATUS_test_play;
                } else if (curStatus == STATUS_test_play) {
                    status = STATUS_test_stop;
                    isEnd = true;
                } else if (curStatus == STATUS_test_stop) {
                    status = STATUS_test_play;
                } else {
                    status = STATUS_record_start;
                }
                setStatus(status);
            }
        });
        //重录
        ivAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onAgain fires only when reset actually discarded a recording.
                boolean flag = reset();
                if (flag) {
                    if (addVoiceListener != null) {
                        addVoiceListener.onAgain();
                    }
                }
            }
        });
        //上传
        ivUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag = canUploadVoice();
                if (flag) {
                    if (addVoiceListener != null) {
                        addVoiceListener.onUpload();
                    }
                }
            }
        });
        builder.setView(dialogView);
        android.app.Dialog dialog = builder.create();
        // Outside touches are ignored so a tap beside the sheet cannot drop a recording.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // Transparent window background lets the inflated layout's own background and shape show.
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                playbackService.isPlaying();
            }
        });

        return dialog;
    }

    /**
     * 是否能上传
     */
    public boolean canUploadVoice() {
        boolean flag = true;
        String msg = "";
        // Uploading is allowed only in record_pause or test_stop. Any other state shows a toast
        // with the reason and returns false.
        if (curStatus != STATUS_record_pause && curStatus != STATUS_test_stop) {
            flag = false;
            if (curStatus == STATUS_record_start) {
                msg = "正在录音，请先暂停，再上传";
            } else if (curStatus == STATUS_test_play) {
                msg = "正在播放录音，请先暂停，再上传";
            } else {
                msg = "暂无录音";
            }
            ToastUtil.toast(msg);
        }
        return flag;
    }

    /**
     * 重录
     */
    public boolean reset() {
        boolean flag = true;
        String msg = "";
        int status = STATUS_default;
        // Recording or playing gives a toast and returns false. The default state returns false
        // silently because there is nothing to discard.
        if (curStatus != STATUS_record_pause && curStatus != STATUS_test_stop) {
            flag = false;
            if (curStatus == STATUS_record_start) {
                msg = "正在录音，请先暂停，再点击重录";
                ToastUtil.toast(msg);
            } else if (curStatus == STATUS_test_play) {
                msg = "正在播放录音，请先暂停，再点击重录";
                ToastUtil.toast(msg);
            }
        } else {
            // Deletes the file, returns to default (which already runs removeAllCallBack), signals
            // the helper's handler with message 7, then runs removeAllCallBack again. Afterwards
            // this dialog is unregistered from the player, so setPlaybackService must be called
            // again to receive onComplete.
            mp3Helper.delete();
            setStatus(status);

            mp3Helper.getHandler().sendEmptyMessage(7);

            removeAllCallBack();
        }
        return flag;
    }

    public void init() {
        setStatus(STATUS_default);
    }

    /**
     * 设置状态
     */
    public void setStatus(int status) {
        curStatus = status;
        LorviRelLog.logInfoByClass(TAG, "curStatus=" + curStatus);
        if(addVoiceListener!=null){
            addVoiceListener.onStartOrPause(curStatus);
        }
        switch (status) {
            case STATUS_record_start:
                ivStartBtn.setBackgroundResource(R.drawable.png_mien_record_pause);
                ivAgain.setBackgroundResource(R.drawable.png_mien_record_again_no);
                ivUpload.setBackgroundResource(R.drawable.png_mien_record_upload_no);

                mp3Helper.start();
                // Starts the 100 ms tvTime refresh loop; it keeps running until removeAllCallBack
                // removes it.
                mHandler.post(mProgressCallback);
                break;
            case STATUS_record_pause:
                // Saves the recorded length shown on screen so a later playback completion can
                // restore it.
                recordTime = tvTime.getText().toString();
                ivStartBtn.setBackgroundResource(R.drawable.png_mien_record_start);
                ivAgain.setBackgroundResource(R.drawable.png_mien_record_again);
                ivUpload.setBackgroundResource(R.drawable.png_mien_record_upload);
                mp3Helper.stop();
                break;
            case STATUS_test_play:
                ivStartBtn.setBackgroundResource(R.drawable.png_mien_record_pause);
                ivAgain.setBackgroundResource(R.drawable.png_mien_record_again_no);
                ivUpload.setBackgroundResource(R.drawable.png_mien_record_upload_no);
                if (playbackService != null) {
                    // getSong builds a fresh Song for the current recording file each time, so
                    // playback always uses the latest take.
                    playbackService.play(getSong());
                }
                break;
            case STATUS_test_stop:
                recordTime = tvTime.getText().toString();
                ivStartBtn.setBackgroundResource(R.drawable.png_mien_record_start);
                ivAgain.setBackgroundResource(R.drawable.png_mien_record_again);
                ivUpload.setBackgroundResource(R.drawable.png_mien_record_upload);
                if (playbackService != null && playbackService.isPlaying()) {
                    playbackService.pause();
                }
                break;
            default:
                ivStartBtn.setBackgroundResource(R.drawable.png_mien_record_btn);
                ivAgain.setBackgroundResource(R.drawable.png_mien_record_again_no);
                ivUpload.setBackgroundResource(R.drawable.png_mien_record_upload_no);
                // Returning to default stops the progress loop, playback and recording.
                removeAllCallBack();
        }
    }

    private Runnable mProgressCallback = new Runnable() {
        @Override
        public void run() {
            if (playbackService != null) {
                if (playbackService.isPlaying()) {
                    // Progress is in milliseconds. For example, 65,400 ms becomes 65 seconds
                    // before formatting. A zero max skips the update so an unprepared player does
                    // not show a time.
                    if (playbackService.getMax() != 0) {
                        int progress = playbackService.getProgress();
                        String time = TimeUtil.secToTime(progress / 1000);
                        tvTime.setText("" + time);
                    }
                }
                // Re-posts itself for as long as a playback service is set, even when nothing is
                // playing. It stops only through removeCallbacks or when playbackService is null.
                mHandler.postDelayed(this, 100);// 连续调用
            }
        }
    };

    public static AddVoiceDialog newInstance(BaseActivity baseActivity) {
        // Reuses a fragment already added under TAG, for example after recreation, and creates a
        // new one only when none is found.
        activity0 = baseActivity;
        fragmentManager = activity0.getSupportFragmentManager();
        addVoiceDialog = (AddVoiceDialog) fragmentManager.
                findFragmentByTag(TAG);
        if (addVoiceDialog == null) {
            Bundle args = new Bundle();

            addVoiceDialog = new AddVoiceDialog();
            addVoiceDialog.setArguments(args);
        }


        return addVoiceDialog;
    }

    public AddVoiceDialog showDialog() {
        if (activity0 != null && !activity0.isFinishing()) {
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state. The isAdded check prevents adding the same fragment twice.
            if (addVoiceDialog != null && !addVoiceDialog.isAdded()) {
                fragmentManager.beginTransaction().add(addVoiceDialog, TAG).commitAllowingStateLoss();
            }
        }

        return addVoiceDialog;
    }

    @Override
    public void onComplete(@Nullable Song song) {
        // Playback finished, so the status goes back to record_pause rather than test_stop; the
        // next start press plays again and upload and re-record stay enabled. The null check
        // covers completions that arrive before the views exist.
        if (ivStartBtn != null) {
            setStatus(STATUS_record_pause);
            tvTime.setText("" + recordTime);
        }

        if (onViceListener != null) {
            onViceListener.onComplete();
        }
    }

    @Override
    public void onPlayStatusChanged(boolean isPlaying) {

    }

    @Override
    public void onSwitchLast(@Nullable Song last) {
    }

    @Override
    public void onSwitchNext(@Nullable Song next) {
    }

    public void setAddVoiceListener(AddVoiceListener addVoiceListener) {
        this.addVoiceListener = addVoiceListener;
    }

    /**
     * 音频播放工具类
     */
    public void setPlaybackService(PlaybackServiceForAdd playbackService) {
        this.playbackService = playbackService;
        LorviRelLog.logInfo("setPlaybackService---" + this.playbackService);
        // Registration is what routes onComplete from the player to this dialog.
        if (this.playbackService != null) {
            this.playbackService.registerCallback(this);
        }

    }

    private Song getSong() {
        currentSong = new Song();
        // Always id 0, and the path comes from mp3Helper at the moment playback starts.
        currentSong.setId(0);
        String path = mp3Helper.getFilePath();
        currentSong.setPath(path);

        return currentSong;
    }

    /**
     * 录音工具类
     */
    public void setMp3Helper(Mp3Helper mp3Helper) {
        this.mp3Helper = mp3Helper;
        this.mp3Helper.setMp3RecordListener(this);
    }

    public void setOnViceListener(OnViceListener onViceListener) {
        this.onViceListener = onViceListener;
    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {
        if (onViceListener != null) {
            onViceListener.pause();
        }
    }

    @Override
    public void stop() {
        if (onViceListener != null) {
            onViceListener.stop();
        }
    }

    @Override
    public void rest() {
        if (tvTime != null) {
            // Called by the recorder to clear the displayed time; ignored before the view is
            // created.
            tvTime.setText("00:00");
        }
    }

    @Override
    public void timeOut() {
        // The recorder hit its limit: recording is stopped and the dialog moves to record_pause,
        // so the take can be played or uploaded.
        mp3Helper.stopRec();
        if (ivStartBtn != null) {
            setStatus(STATUS_record_pause);
        }
    }

    @Override
    public void countDownTiming(String minute, String seconds) {
        if (tvTime != null) {
            // Only the minute argument is displayed; seconds is not used.
            tvTime.setText("" + minute);
        }
    }

    /**
     * 清除监听
     */
    public void removeAllCallBack() {
        mHandler.removeCallbacks(mProgressCallback);
        if (playbackService != null) {
            playbackService.unregisterCallback(this);
            if (playbackService.isPlaying()) {
                playbackService.pause();
            }
        }
        mp3Helper.stopRec();
    }

    /**
     * Receives recorder pause and stop events and playback completion, forwarded from this dialog.
     */
    public interface OnViceListener {

        void pause();

        void stop();

        void onComplete();
    }

    /**
     * onStartOrPause gets every status change, onAgain a successful reset, and onUpload a press
     * allowed by canUploadVoice.
     */
    public interface AddVoiceListener {

        void onStartOrPause(int status);

        void onAgain();

        void onUpload();
    }


}
