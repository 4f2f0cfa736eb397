/*
 * Shows a saved personal style entry (up to three photos, a declaration text and a voice clip) and
 * lets the user edit and resubmit it. The screen opens read-only, filled from a serialized
 * PersonalCadetStyle extra. The first press of the submit button unlocks editing. The second press
 * checks the inputs, uploads new local photos as Base64 and then sends updateCadetStyle with the
 * collected file ids. Network replies arrive as events in actionPerformed, which stores returned
 * ids and retries submitData. A bound PlaybackServiceForAdd plays the saved voice and, once
 * connected, enables recording through Mp3Helper and AddVoiceDialog.
 */
package com.lorvirel.app.main.mien.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.mp3.Mp3Helper;
import com.lorvirel.app.common.mp3.musicplayer.PlaybackServiceForAdd;
import com.lorvirel.app.common.mp3.musicplayer.Song;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.BitmapUtil;
import com.lorvirel.app.common.utils.DialogManager;
import com.lorvirel.app.common.utils.FileUtils;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.GetRecruitInfoEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.mien.dialog.AddVoiceDialog;
import com.lorvirel.app.main.mien.entiry.PersonalCadetStyle;
import com.lorvirel.app.main.mien.event.QueryPersonalCadetStyleEvent;
import com.lorvirel.app.main.mien.event.UpdateCadetStyleEvent;
import com.lorvirel.app.main.mien.event.UploadFileForTMSEvent;
import com.lorvirel.app.main.mien.op.MienHttpPostOp;
import com.lorvirel.app.main.mien.op.MienLocalManager;
import com.lorvirel.app.main.mien.op.MienOpInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 编辑风采
 */
public class UpdateMienActivity extends BaseActivity implements ActionEventListener, View.OnClickListener, EasyPermissions.PermissionCallbacks, BGASortableNinePhotoLayout.Delegate {
    /**
     * Calls made through this interface return nothing useful here; their replies come back as
     * events handled in actionPerformed.
     */
    private MienOpInterface mienHttpPostOp;

    private AddVoiceDialog addVoiceDialog;
    /**
     * Created in initViews and replaced by the shared Mp3Helper instance in initMp3 once the
     * service connects; finishAct and onKeyDown both use it.
     */
    private Mp3Helper mp3Helper;

    private EditText etMobile;
    private EditText etName;
    private RelativeLayout rlAddVoice;
    private TextView tvVoiceMsg;
    private ImageView ivAfresh;
    private EditText etDeclaration;
    private TextView tvSubmit;
    private BGASortableNinePhotoLayout mPhotosSnpl;
    /**
     * False while the screen is read-only. The first submit press sets it to true and nothing here
     * resets it. The voice button and the playback callbacks branch on it.
     */
    private boolean canEdit=false;

    @Override
    public void initData() {
        // Uses imgPathList, mPhotosSnpl and the text views created in initViews, so it must run
        // after initViews. Without the extra the screen stays empty and voiceFileId stays null, so
        // a later submit stops at the record prompt.
        if(getIntent().getSerializableExtra("personalCadetStyle")!=null){
            // Kept so getLastPhotoId can map the remote URLs shown in the grid back to their
            // stored ids at submit time.
            selfCadetStyle= ((PersonalCadetStyle)getIntent().getSerializableExtra("personalCadetStyle")).getPersonalCadetStyleList();
            // Each stored photo id becomes a remote URL by prefixing ONLIEN_UPLOAD_FILED, and
            // empty ids are skipped. For example, a record with only ids 1 and 3 shows two items,
            // the second being photo 3. uploadImage later treats any path containing "http" as
            // already uploaded.
            if(!TextUtils.isEmpty(selfCadetStyle.getPhotoId1()))  imgPathList.add(BaseConstant.ONLIEN_UPLOAD_FILED+selfCadetStyle.getPhotoId1());
            if(!TextUtils.isEmpty(selfCadetStyle.getPhotoId2()))  imgPathList.add(BaseConstant.ONLIEN_UPLOAD_FILED+selfCadetStyle.getPhotoId2());
            if(!TextUtils.isEmpty(selfCadetStyle.getPhotoId3()))  imgPathList.add(BaseConstant.ONLIEN_UPLOAD_FILED+selfCadetStyle.getPhotoId3());
            mPhotosSnpl.setData(imgPathList);
            etDeclaration.setText(selfCadetStyle.getSignature());
            // The saved voice id is submitted unchanged unless a new recording upload replaces it
            // in actionPerformed.
            voiceFileId=selfCadetStyle.getVoiceId();
            rlAddVoice.setBackgroundResource(R.drawable.png_mien_add_record);
            tvVoiceMsg.setText("点击播放");
        }
    }

    @Override
    public void initEventListener() {
        EventsHandler.getIntance().registerListener(this);
    }


    /**
     * Null until onServiceConnected and set back to null on disconnect, so every click path checks
     * it before use.
     */
    public PlaybackServiceForAdd mPlaybackService;

    @Override
    public void initViews() {
        Log.d("AddMienActivity", "开启服务成功ss");
        // Binding starts first; it shows a wait indicator that the connection callbacks close.
        startPlayerService();
        resultIntent = new Intent();
        // The default result code is 0; actionPerformed replaces it with 1001 on the same intent
        // after a successful update.
        setResult(0, resultIntent);
        // Asks for RECORD_AUDIO; the answer comes through onRequestPermissionsResult into
        // EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied.
        requestPermission();
        trainNo = MienLocalManager.getInstance(this).getTrainNo();
        // Only trainTraineePk is sent with the update request in submitData.
        trainTraineePk = MienLocalManager.getInstance(this).getPkSerial();
        // Both ops take this activity as listener and are used only through their interfaces as
        // returned by LocalProxy.newInstance.
        mienHttpPostOp = (MienOpInterface) LocalProxy.newInstance(new MienHttpPostOp(this, this), this);
        accountPostOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(this, this), this);

        imgPathList = new ArrayList<>();

        addVoiceDialog = AddVoiceDialog.newInstance(this);
        // Temporary instance so finishAct works before the service connects; initMp3 swaps it for
        // the configured shared one.
        mp3Helper = new Mp3Helper();

        etName = (EditText) findViewById(R.id.id_et_mien_name);
        etMobile = (EditText) findViewById(R.id.id_et_mien_tel);
        rlAddVoice = (RelativeLayout) findViewById(R.id.id_rl_mien_voice_add);
        tvVoiceMsg = (TextView) findViewById(R.id.id_tv_mien_voice_msg);
        ivAfresh = (ImageView) findViewById(R.id.id_iv_mien_afresh);
        etDeclaration = (EditText) findViewById(R.id.id_et_mien_declaration);
        tvSubmit = (TextView) findViewById(R.id.id_iv_mien_btn_submit);
        tvSubmit.setText("编辑");

        mPhotosSnpl = (BGASortableNinePhotoLayout) findViewById(R.id.snpl_moment_add_photos);
        // Capped at three to match the three photo slots and FILE_FLAG_image1 to FILE_FLAG_image3.
        // Adding, editing and sorting stay off for the read-only view.
        mPhotosSnpl.setMaxItemCount(3);
        mPhotosSnpl.setPlusEnable(false);
        mPhotosSnpl.setEditable(false);
        mPhotosSnpl.setSortable(false);
        // The declaration cannot take focus until edit mode turns on both focus flags.
        etDeclaration.setFocusable(false);
        mPhotosSnpl.setDelegate(this);

        ivAfresh.setVisibility(View.GONE);
        showVoiceResult(VOICE_RESULT_default);

        // The reply fills the name and mobile fields in actionPerformed.
        accountPostOp.getRecruitInfo();

        // Playback callbacks reset the label to the play prompt only in view mode; in edit mode
        // the label keeps the record prompt.
        addVoiceDialog.setOnViceListener(new AddVoiceDialog.OnViceListener() {
            @Override
            public void onComplete() {
                if(!canEdit) tvVoiceMsg.setText("点击播放");
            }

            @Override
            public void pause() {
                if(!canEdit) tvVoiceMsg.setText("点击播放");
            }

            @Override
            public void stop() {
                if(!canEdit) tvVoiceMsg.setText("点击播放");
            }
        });
    }

    /**
     * Maps a VOICE_RESULT_* code to a background and a label and dismisses the dialog on both
     * success and failure. VOICE_RESULT_default matches no case and leaves the views as they are.
     */
    private void showVoiceResult(int what) {
        switch (what) {
            case VOICE_RESULT_success://录音上传成功
                rlAddVoice.setBackgroundResource(R.drawable.png_mien_record_success);
                tvVoiceMsg.setText("上传成功");
                addVoiceDialog.dismiss();
                break;
            case VOICE_RESULT_fail://录音上传失败
                rlAddVoice.setBackgroundResource(R.drawable.png_mien_record_fail);
                tvVoiceMsg.setText("上传失败请重新录制");
                addVoiceDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Runs from onServiceConnected, so the dialog receives the playback service and the recorder
     * only after binding succeeds. isRecordReadly is set right after, so the recording dialog
     * cannot open with an unconfigured helper.
     */
    private void initMp3() {
        mp3Helper = Mp3Helper.getInstance();
        mp3Helper.setMaxTime(MAX_TIME);
        mp3Helper.init();
        addVoiceDialog.setPlaybackService(mPlaybackService);
        addVoiceDialog.setMp3Helper(mp3Helper);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_mien_add;
    }


    @Override
    public void initListener() {
        // Uses the views found in initViews, so it must run after initViews.
        tvSubmit.setOnClickListener(this);
        ivAfresh.setOnClickListener(this);
        rlAddVoice.setOnClickListener(this);
        findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);

        addVoiceDialog.setAddVoiceListener(new AddVoiceDialog.AddVoiceListener() {
            @Override
            public void onUpload() {
                // The recording is logged, saved as a Base64 file, and sent with FILE_FLAG_voice.
                // The matching reply sets voiceFileId and closes the wait indicator.
                LorviRelLog.logInfo("base64-->" + mp3Helper.getBase64String() + "<--");
                FileUtils.saveBase64file(mp3Helper.getBase64String(), "EAppBase64");
                showWait();
                mienHttpPostOp.uploadFileForTMS(FILE_FLAG_voice, mp3Helper.getBase64String());
            }

            @Override
            public void onAgain() {

            }

            @Override
            public void onStartOrPause(int state) {
                switch (state) {
                    default:
                        break;
                }
            }
        });


        etDeclaration.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the text passes 140 characters it is trimmed and cut to 140. For example,
                // pasting 150 characters leaves the first 140 after trimming. The setText call
                // fires this watcher again, but the new length is at most 140, so it does not
                // recurse.
                if (s.toString().length() > MAX_text_length) {//限制文本输入字数
                    ToastUtil.toast("字数不能超过" + MAX_text_length);
                    String trimmed = s.toString().trim();
                    etDeclaration.setText(trimmed.subSequence(0, Math.min(MAX_text_length, trimmed.length())));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void viewOnClick(View v) {
        // Collects a message that is shown once as a toast after the switch; a break inside a case
        // leaves it set for that toast.
        String result = "";
        switch (v.getId()) {
            case R.id.id_iv_mien_afresh://重录
                addVoiceDialog.reset();
                addVoiceDialog.showDialog();
                showVoiceResult(VOICE_RESULT_default);
                break;
            case R.id.id_iv_mien_btn_submit://编辑或提交
                // The first press unlocks the grid, the declaration and the re-record button, and
                // pauses any playback. Later presses validate the inputs and upload.
                if(!canEdit){
                    ivAfresh.setVisibility(View.VISIBLE);
                    mPhotosSnpl.setPlusEnable(true);
                    mPhotosSnpl.setEditable(true);
                    mPhotosSnpl.setDelegate(this);
                    etDeclaration.setFocusable(true);
                    etDeclaration.setFocusableInTouchMode(true);
                    if(mPlaybackService != null && mPlaybackService.isPlaying()){ mPlaybackService.pause(); }
                    tvVoiceMsg.setText("点击录音");
                    tvSubmit.setText("提交");
                    canEdit=true;
                }else{
                    // Takes a snapshot of the grid, which may mix remote URLs and local file
                    // paths. An empty list or a missing voiceFileId stops here with a toast before
                    // any upload starts.
                    if(imageFileList==null) imageFileList = new ArrayList<>();
                    imageFileList.clear();
                    imageFileList.addAll(mPhotosSnpl.getData());
                    LorviRelLog.logInfoByClass("UpdateMien", "--" + imageFileList);
                    if (imageFileList.size() == 0) {
                        result = "请选择参赛美照";
                        break;
                    }

                    LorviRelLog.logInfoByClass("UpdateMien", "--" + voiceFileId);
                    if (TextUtils.isEmpty(voiceFileId)) {
                        result = "请录制语音";
                        break;
                    }

                    uploadImage();
                }
                break;
            case R.id.id_linearlayout_title_left:
                finishAct();
                break;
            case R.id.id_rl_mien_voice_add://播放或录音
                // In view mode the button toggles playback of the saved voice. With no voiceFileId
                // nothing plays and no toast appears.
                if(!canEdit){
                    if(mPlaybackService == null){
                        result = "相关服务暂未准备好";
                    }else if(mPlaybackService.isPlaying()){
                        mPlaybackService.pause();
                        tvVoiceMsg.setText("点击播放");
                    }else if(!TextUtils.isEmpty(voiceFileId)){
                        // The stream URL is ONLINE_VOICE_FILED plus the voice id, wrapped in a
                        // Song with a fixed id of 99.
                        String fileAddress=BaseConstant.ONLINE_VOICE_FILED+voiceFileId;
                        Song song=new Song();
                        song.setId(99);
                        song.setPath(fileAddress);
                        mPlaybackService.play(song);
                        tvVoiceMsg.setText("正在播放");
                    }
                    break;
                }
                // In edit mode the recording dialog opens only after the service has connected and
                // initMp3 has run.
                if (isRecordReadly) {
                    addVoiceDialog.reset();
                    addVoiceDialog.showDialog();
                } else {
                    result = "相关服务暂未准备好";
                    break;
                }
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(result)) {
            ToastUtil.toast(result);
        }
    }

    private ArrayList<String> imageFileList;
    /**
     * Server ids for each photo slot, cleared at the start of every upload round and filled either
     * from the saved record or from upload replies.
     */
    private String photo1FileId;
    private String photo2FileId;
    private String photo3FileId;

    private String currentFileFlag;
    private boolean isFromCamera;
    private boolean isImageEnd;

    /**
     * isSuccess becomes true once RECORD_AUDIO is held; askedAgain limits the repeated microphone
     * request to one time.
     */
    boolean isSuccess;
    private boolean askedAgain;

    private AccountOpInterface accountPostOp;
    private String trainNo;
    private String trainTraineePk;

    /**
     * Required before submit. It comes from the saved record or from a successful voice upload.
     */
    private String voiceFileId;
    private Intent resultIntent;

    // 获取这张照片的ID，
    private String getLastPhotoId(String path) {
        // Returns the first stored id, checked in order 1, 2, 3, whose text occurs in the path. It
        // returns null when there is no saved record or nothing matches. For example,
        // ONLIEN_UPLOAD_FILED plus photoId2 returns photoId2.
        if(selfCadetStyle==null) return null;
        if(!TextUtils.isEmpty(selfCadetStyle.getPhotoId1())&&path.contains(selfCadetStyle.getPhotoId1())){
            return selfCadetStyle.getPhotoId1();
        } else if(!TextUtils.isEmpty(selfCadetStyle.getPhotoId2())&&path.contains(selfCadetStyle.getPhotoId2())){
            return selfCadetStyle.getPhotoId2();
        } else if(!TextUtils.isEmpty(selfCadetStyle.getPhotoId3())&&path.contains(selfCadetStyle.getPhotoId3())){
            return selfCadetStyle.getPhotoId3();
        } else {
            return null;
        }
    }

    /**
     * Opens the local path as a file URI, decodes it to a bitmap, compresses it with
     * compressImage500 and returns Base64. The stream is closed in finally, and
     * FileNotFoundException goes back to uploadImage.
     */
    private String encodeImage(String path) throws FileNotFoundException {
        InputStream in = getContentResolver().openInputStream(Uri.parse("file://" + path));
        try {
            return BitmapUtil.bitmapToBase64(BitmapUtil.compressImage500(BitmapFactory.decodeStream(in)));
        } finally {
            if (in != null) {
                try { in.close(); } catch (IOException e) { e.printStackTrace(); }
            }
        }
    }

    // 第一步上传图片
    private void uploadImage() {
        // For each slot, a remote URL resolves its id locally and calls submitData, while a local
        // path is encoded and uploaded with that slot's flag. submitData acts only once every slot
        // has an id, so the update is sent by whichever resolution finishes last. For example,
        // with [remote A, local B], slot 1 gets an id at once, submitData waits for slot 2, and
        // the upload reply for slot 2 triggers the update.
        showWait();
        photo1FileId = null;
        photo2FileId = null;
        photo3FileId = null;
        if (imageFileList != null && imageFileList.size() > 0) {
            try {
                //先执行上传图片流程
                if (imageFileList.size() >= 1) {//至少有1张才执行
                    String photo1Base64 = null;
                    if(imageFileList.get(0).contains("http")){
                        photo1FileId = getLastPhotoId(imageFileList.get(0));
                        submitData();
                    } else {
                        photo1Base64 = encodeImage(imageFileList.get(0));
                        mienHttpPostOp.uploadFileForTMS(FILE_FLAG_image1, photo1Base64);
                    }
                }
                if (imageFileList.size() >= 2) {//至少有2张才执行
                    String photo2Base64 = null;
                    if(imageFileList.get(1).contains("http")){
                        photo2FileId = getLastPhotoId(imageFileList.get(1));
                        submitData();
                    } else {
                        photo2Base64 = encodeImage(imageFileList.get(1));
                        mienHttpPostOp.uploadFileForTMS(FILE_FLAG_image2, photo2Base64);
                    }
                }
                if (imageFileList.size() >= 3) {//至少有3张才执行
                    String photo3Base64 = null;
                    if(imageFileList.get(2).contains("http")){
                        photo3FileId = getLastPhotoId(imageFileList.get(2));
                        submitData();
                    } else {
                        photo3Base64 = encodeImage(imageFileList.get(2));
                        mienHttpPostOp.uploadFileForTMS(FILE_FLAG_image3, photo3Base64);
                    }
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                waitClose();
                ToastUtil.toast("上传失败");
            }
        }
    }

    // 判断图片是否上传完成
    private boolean isImageUploadEnd() {
        // One photo needs id 1 and two photos need ids 1 and 2. Any other size needs all three
        // ids; the grid cap keeps sizes at three or fewer.
        boolean b = false;
        if (imageFileList.size() == 1) {
            if (!TextUtils.isEmpty(photo1FileId)) {
                b = true;
            } else {
                b = false;
            }
        } else if (imageFileList.size() == 2) {
            if (!TextUtils.isEmpty(photo1FileId) && !TextUtils.isEmpty(photo2FileId)) {
                b = true;
            } else {
                b = false;
            }
        } else {
            if (!TextUtils.isEmpty(photo1FileId) && !TextUtils.isEmpty(photo2FileId) && !TextUtils.isEmpty(photo3FileId)) {
                b = true;
            } else {
                b = false;
            }
        }
        return b;
    }

    /**
     * 提交数据
     */
    private void submitData() {
        // Runs the update only when all slots have ids. A blank declaration is replaced by the
        // default slogan, and missing ids are sent as empty strings, for example slot 3 with two
        // photos.
        if (isImageUploadEnd()) {

            String msg;
            String decl = etDeclaration.getText().toString();

            if (TextUtils.isEmpty(decl.trim())) {
                msg = "什么都别说，投我！就是这么霸气～～";
            } else {
                msg = decl;
            }

            mienHttpPostOp.updateCadetStyle(trainTraineePk, photo1FileId == null ? "" : photo1FileId, photo2FileId == null ? "" : photo2FileId, photo3FileId == null ? "" : photo3FileId, msg, voiceFileId);

        }
    }

    /**
     * dialog  提交成功
     */
    private void showSuccessDialog() {
        // Touching outside does not close the dialog. The close icon and a cancel both end the
        // screen through finishAct. The gift row stays hidden but keeps its space.
        DialogManager dialogManage = new DialogManager(this);
        final AlertDialog successDialog = dialogManage.createCommonDialog(R.layout.dialog_add_mien_success);
        Window window = successDialog.getWindow();
        successDialog.setCanceledOnTouchOutside(false);
        ImageView ivColse = (ImageView) window.findViewById(R.id.id_iv_dialog_add_mien_colse);
        TextView tvGift = (TextView) window.findViewById(R.id.id_tv_dialog_add_mien_gift);
        window.findViewById(R.id.lab_ll_dialog_add_mien_gift).setVisibility(View.INVISIBLE);
        ivColse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.dismiss();
                finishAct();
            }
        });
        successDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LorviRelLog.logDbInfo("successDialog.setOnCancelListener");
                finishAct();
            }
        });
    }

    /**
     * Each case either returns without a toast or breaks so that result is shown as a toast.
     */
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        String result;
        switch (actionEvent.getEventType()) {
            case AccountEvent.ACCOUNT_EVENT_updateCadetStyle:
                waitClose();
                // On success the result code becomes 1001 and the success dialog takes over; on
                // failure the server message is shown.
                UpdateCadetStyleEvent event = (UpdateCadetStyleEvent) actionEvent;
                if (event.isOk) {
                    setResult(1001, resultIntent);
                    showSuccessDialog();
                    return;
                }

                result = event.message;
                break;
            case AccountEvent.CLIENT_EVENT_uploadFileTTMS:
                UploadFileForTMSEvent event0 = (UploadFileForTMSEvent) actionEvent;

                // The reply is routed by the fileFlag sent with the upload. The wait indicator is
                // closed here only for voice; for photos it stays open until the update reply or
                // an upload failure closes it.
                if (FILE_FLAG_voice == event0.fileFlag) {
                    waitClose();
                    if (event0.isOk) {
                        voiceFileId = event0.fileId;
                        showVoiceResult(VOICE_RESULT_success);
                        return;
                    }

                    ToastUtil.toast(event0.message);
                    showVoiceResult(VOICE_RESULT_fail);
                } else {
                    // Each successful photo reply stores the id for its slot and retries
                    // submitData, which sends the update only when the last missing id arrives.
                    if (event0.isOk) {
                        if (FILE_FLAG_image1 == event0.fileFlag) {
                            photo1FileId = event0.fileId;
                            submitData();//提交数据到后台
                        } else if (FILE_FLAG_image2 == event0.fileFlag) {
                            photo2FileId = event0.fileId;
                            submitData();
                        } else if (FILE_FLAG_image3 == event0.fileFlag) {
                            photo3FileId = event0.fileId;
                            submitData();
                        }
                    } else {
                        // A failed photo upload closes the wait indicator and shows its message;
                        // ids already stored for other slots are kept.
                        waitClose();
                        result = event0.message;
                        break;
                    }
                }

                return;
            case AccountEvent.CLIENT_EVENT_GET_RECRUIT_INFO_FINISH:
                GetRecruitInfoEvent event1 = (GetRecruitInfoEvent) actionEvent;
                if (event1.isOk) {
                    // The name and mobile fields are filled only when the reply carries recruit
                    // info; a successful reply without it shows no toast.
                    if (event1.recruitInfo != null) {
                        etName.setText(event1.recruitInfo.getClientName());
                        etMobile.setText(event1.recruitInfo.getMobile());
                    }
                    return;
                } else {
                    result = event1.message;
                    break;
                }
            case AccountEvent.ACCOUNT_EVENT_queryPersonalCadetStyle:
                // This reply only closes the wait indicator; the event's contents are not used.
                waitClose();
                QueryPersonalCadetStyleEvent event2 = (QueryPersonalCadetStyleEvent) actionEvent;
                return;
            default:
                return;
        }

        ToastUtil.toast(result);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key deletes the recording through mp3Helper and finishes, then still passes the
        // key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            addVoiceDialog.isVisible();
            mp3Helper.delete();
            finishAct();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pauses an active recording before closing and logs the recorded file path when a Base64
     * recording exists.
     */
    private void finishAct() {
        if (mp3Helper.isRecording()) {
            mp3Helper.pause();
        }
        if (!TextUtils.isEmpty(mp3Helper.getBase64String())) {
            LorviRelLog.e("getFilePath", mp3Helper.getFilePath());
        }
        finish();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are appended to the grid, while a preview result replaces all grid data;
        // the preview branch does not check resultCode.
        if (resultCode == RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            mPhotosSnpl.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
        } else if (requestCode == RC_PHOTO_PREVIEW) {
            mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
        }
    }

    @AfterPermissionGranted(PRC_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        // Does nothing when the grid is full. Otherwise the picker is limited to the free slots;
        // for example, with one photo, at most two can be picked.
        if (mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount() <= 0) {
            return;
        }
        // Storage and camera permissions are both required. When missing, they are requested with
        // PRC_PHOTO_PICKER, and the AfterPermissionGranted annotation reruns this method once they
        // are granted.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");

            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this).cameraFileDir(takePhotoDir).maxChooseCount(mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount()).selectedPhotos(null).pauseOnScroll(false).build();
            startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", PRC_PHOTO_PICKER, perms);
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Reached only from the plus tile, which edit mode enables.
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removes the photo only from the grid. Submit reads the grid, so the remaining photos
        // shift into the lower slots.
        mPhotosSnpl.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens a full-screen preview of all grid photos, starting at the tapped one.
        BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(this);
        photoPreviewIntentBuilder.previewPhotos(models).currentPosition(position);
        startActivity(photoPreviewIntentBuilder.build());
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
        LorviRelLog.logInfo("排序发生变化");
    }

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION)
    public void requestPermission() {
        // Sets isSuccess directly when the microphone is already allowed; otherwise the result
        // goes through onRequestPermissionsResult.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            EasyPermissions.requestPermissions(this, "录音需要麦克风权限,请授权！", REQUEST_CODE_PERMISSION, Manifest.permission.RECORD_AUDIO);
        } else {
            isSuccess = true;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // After a first denial that is not permanent, the microphone is requested once more. After
        // that, a permanent denial opens the settings dialog and any other denial closes the
        // screen.
        if (!isSuccess) {
            if (perms.size() > 0 && !askedAgain && !EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                askedAgain = true;
                EasyPermissions.requestPermissions(this, "请授权麦克风权限，否则程序无法正常运行", REQUEST_CODE_PERMISSION, Manifest.permission.RECORD_AUDIO);
                return;
            }
            if (!isSuccess) {
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    new AppSettingsDialog.Builder(this).setRationale("麦克风已被禁用,请在权限->麦克风打开权限").setTitle("权限申请").build().show();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to EasyPermissions so the granted and denied callbacks and the
        // annotated methods run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Starts the screen without the personalCadetStyle extra, so initData leaves it empty.
     */
    public static void gotoActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UpdateMienActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops events from reaching the destroyed activity. The service is
        // unbound because startPlayerService always sets mConnection.
        EventsHandler.getIntance().removeListener(this);
        addVoiceDialog.removeAllCallBack();
        if (mConnection != null) {
            unbindService(mConnection);
        }
    }

    private ServiceConnection mConnection;

    /**
     * 绑定播放服务，连接成功后初始化录音
     */
    public void startPlayerService() {
        // Binds with BIND_AUTO_CREATE, so the service is created if needed. On connect, the
        // service is taken from its LocalBinder, recording is set up and marked ready; on
        // disconnect both are cleared. Either callback closes the wait indicator.
        showWait();
        Log.d("startPlayerService", "开启服务成功ss");
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                PlaybackServiceForAdd.LocalBinder binder = (PlaybackServiceForAdd.LocalBinder) service;
                mPlaybackService = binder.getService();
                Log.e("startPlayerService", "开启服务成功");
                initMp3();
                isRecordReadly = true;
                waitClose();
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                Log.e("startPlayerService", "关闭服务");
                mPlaybackService = null;
                isRecordReadly = false;
                waitClose();
            }
        };
        Intent intent = new Intent(this, PlaybackServiceForAdd.class);
        bindService(intent, mConnection, BIND_AUTO_CREATE);
    }

    /**
     * Gates the recording dialog in edit mode and is set only by the service connection callbacks.
     */
    private boolean isRecordReadly = false;
    private ArrayList<String> imgPathList;
    private PersonalCadetStyle selfCadetStyle;

    /**
     * RC_CHOOSE_PHOTO and PRC_PHOTO_PICKER share the value 1 but belong to separate channels:
     * activity results and permission requests.
     */
    private static final int RC_CHOOSE_PHOTO = 1;
    private static final int MAX_text_length = 140;
    private static final int VOICE_RESULT_default = 0;
    private static final int VOICE_RESULT_success = 1;
    private static final int VOICE_RESULT_fail = 2;
    private static final int PRC_PHOTO_PICKER = 1;
    public static final int REQUEST_CODE_PERMISSION = 100;

    private static final int RC_PHOTO_PREVIEW = 2;
    /**
     * These flags tag each uploadFileForTMS call so actionPerformed can route the reply to the
     * voice or to a photo slot; the four values must stay distinct.
     */
    private static final int FILE_FLAG_voice = 1;
    private static final int FILE_FLAG_image1 = 2;
    private static final int FILE_FLAG_image2 = 3;
    private static final int FILE_FLAG_image3 = 4;

    private LinearLayout ll_popup_update;
    private PopupWindow pop;
    private View rl_cancel;
    private View rl_camera;
    private View rl_photo;

    /**
     * 录音的最大时长
     */
    public static final int MAX_TIME = 60;

    public static final int MAX_PIC = 3;

}
