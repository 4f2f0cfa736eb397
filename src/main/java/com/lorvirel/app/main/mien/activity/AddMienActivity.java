/*
 * Collects an entry made of name, mobile, up to three photos, a recorded voice clip and a
 * declaration, and publishes it through asynchronous operations whose replies come back as events
 * to actionPerformed. initViews binds a playback service, asks for the microphone, builds the
 * operation objects and requests recruit info to prefill name and mobile. Recording opens only
 * after the service connects and initMp3 hands the service and Mp3Helper to AddVoiceDialog;
 * uploading the clip yields voiceFileId. Submit needs at least one photo and that id, uploads each
 * photo under its own flag, and publishes once every selected photo has an id. A successful
 * publish sets result 1001 and shows a dialog whose closing finishes the screen.
 */
package com.lorvirel.app.main.mien.activity;

import android.Manifest;
import android.app.Activity;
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
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.mp3.Mp3Helper;
import com.lorvirel.app.common.mp3.musicplayer.PlaybackServiceForAdd;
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
import com.lorvirel.app.main.mien.event.PublishPersonalShowEvent;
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

public class AddMienActivity extends BaseActivity implements ActionEventListener, View.OnClickListener
        , EasyPermissions.PermissionCallbacks, BGASortableNinePhotoLayout.Delegate {
    /**
     * Codes for showVoiceResult: 1 and 2 pick the success and failure looks, and any other value
     * falls to the default "tap to record" look.
     */
    private static final int VOICE_RESULT_default = 0;// 默认
    private static final int VOICE_RESULT_success = 1;// 成功
    private static final int VOICE_RESULT_fail = 2;// 失败

    private TextView tvSubmit;
    private EditText etName;
    private EditText etMobile;
    private RelativeLayout rlAddVoice;
    private TextView tvVoiceMsg;
    private ImageView ivAfresh;
    private BGASortableNinePhotoLayout mPhotosSnpl;
    private EditText etDeclaration;
    private AddVoiceDialog addVoiceDialog;
    /**
     * Upper bound on declaration characters, enforced by the TextWatcher set in initListener.
     */
    private static final int MAX_text_length = 140;
    private List<String> imgPathList;
    /**
     * Snapshot of the layout's photo paths taken at submit; isImageUploadEnd sizes its check by
     * it, so it must stay unchanged from uploadImage until the last photo reply.
     */
    private ArrayList<String> imageFileList;
    private boolean isFromCamera;
    private boolean isImageEnd;

    private Mp3Helper mp3Helper;    // mp3录制播放

    /**
     * Becomes true only in onServiceConnected after initMp3 has run, and false again on
     * disconnect; the record tile refuses to open the dialog while it is false.
     */
    private boolean isRecordReadly = false;            // 服务是否准备完成
    /**
     * Set only by a successful voice upload reply; submit refuses to proceed while it is empty.
     */
    private String voiceFileId;                        // 返回语音id
    /**
     * Each photo id is null until the reply carrying its flag succeeds, and uploadImage clears all
     * three before every attempt.
     */
    private String photo1FileId;                        // 返回图片id
    private String photo2FileId;                        // 返回图片id
    private String photo3FileId;                        // 返回图片id

    /**
     * Each upload sends one of these flags and the reply's fileFlag carries it back, which is how
     * actionPerformed tells the voice clip from each photo slot.
     */
    private static final int FILE_FLAG_voice = 1;
    private static final int FILE_FLAG_image1 = 2;
    private static final int FILE_FLAG_image2 = 3;
    private static final int FILE_FLAG_image3 = 4;
    private String currentFileFlag;            //文件标识，1声音，2图片

    private MienOpInterface mienHttpPostOp;
    private AccountOpInterface accountPostOp;

    /**
     * Both are read from MienLocalManager in initViews and passed unchanged to
     * publishPersonalShow.
     */
    private String trainNo;
    private String trainTraineePk;
    /**
     * Returned to the caller with result 0 from the start, and with 1001 once a publish succeeds.
     */
    private Intent resultIntent;
    /**
     * Passed to Mp3Helper.setMaxTime in initMp3.
     */
    public static final int MAX_TIME = 60;
    public static final int MAX_PIC = 3;
    public static final int REQUEST_CODE_PERMISSION = 100;

    private LinearLayout ll_popup_update;
    private View rl_camera;
    private View rl_photo;
    private View rl_cancel;
    private PopupWindow pop;
    /**
     * Non-null once startPlayerService has run; onDestroy unbinds only when it is set.
     */
    private ServiceConnection mConnection;
    public PlaybackServiceForAdd mPlaybackService;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_mien_add;
    }

    @Override
    public void initEventListener() {
        EventsHandler.getIntance().registerListener(this);
    }

    @Override
    public void initViews() {

        Log.d("AddMienActivity", "开启服务成功ss");
        // Binding starts first so the wait indicator is up while the service connects;
        // onServiceConnected later closes it and enables recording.
        startPlayerService();                // 开启服务

        resultIntent = new Intent();
        // Result 0 is set now so that leaving without publishing reports 0 to the caller.
        setResult(0, resultIntent);
        requestPermission();        // 请求权限
        trainNo = MienLocalManager.getInstance(this).getTrainNo();
        trainTraineePk = MienLocalManager.getInstance(this).getPkSerial();

        // Calls made through these interfaces are answered by events, which this class handles in
        // actionPerformed after registering itself in initEventListener.
        mienHttpPostOp = (MienOpInterface) LocalProxy.newInstance(new MienHttpPostOp(this, this), this);
        accountPostOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(this, this), this);

        imgPathList = new ArrayList<>();
        addVoiceDialog = AddVoiceDialog.newInstance(this);
        // A helper exists from the start so finishAct and onKeyDown have an instance if the user
        // leaves before the service connects; initMp3 later replaces it with the shared Mp3Helper
        // instance.
        mp3Helper = new Mp3Helper();

        etName = (EditText) findViewById(R.id.id_et_mien_name);
        etMobile = (EditText) findViewById(R.id.id_et_mien_tel);
        rlAddVoice = (RelativeLayout) findViewById(R.id.id_rl_mien_voice_add);
        tvVoiceMsg = (TextView) findViewById(R.id.id_tv_mien_voice_msg);
        ivAfresh = (ImageView) findViewById(R.id.id_iv_mien_afresh);
        etDeclaration = (EditText) findViewById(R.id.id_et_mien_declaration);
        tvSubmit = (TextView) findViewById(R.id.id_iv_mien_btn_submit);
        mPhotosSnpl = (BGASortableNinePhotoLayout) findViewById(R.id.snpl_moment_add_photos);
        // Three slots, matching the three photo flags and the three id fields.
        mPhotosSnpl.setMaxItemCount(3);
        mPhotosSnpl.setDelegate(this);
        showVoiceResult(VOICE_RESULT_default);

        // The reply arrives in actionPerformed and fills the name and mobile fields when recruit
        // info is present.
        accountPostOp.getRecruitInfo();
    }

    /**
     * Switches the record tile between its three looks; success and failure also dismiss the
     * record dialog, while the default look leaves the dialog as it is.
     */
    private void showVoiceResult(int result) {
        switch (result) {
            case VOICE_RESULT_success:
                ivAfresh.setVisibility(View.GONE);
                rlAddVoice.setBackgroundResource(R.drawable.png_mien_record_success);
                tvVoiceMsg.setText("上传成功");
                addVoiceDialog.dismiss();
                break;
            case VOICE_RESULT_fail:
                ivAfresh.setVisibility(View.VISIBLE);
                rlAddVoice.setBackgroundResource(R.drawable.png_mien_record_fail);
                tvVoiceMsg.setText("上传失败请重新录制");
                addVoiceDialog.dismiss();
                break;
            default:
                ivAfresh.setVisibility(View.GONE);
                rlAddVoice.setBackgroundResource(R.drawable.png_mien_add_record);
                tvVoiceMsg.setText("点击录音");
                break;
        }
    }

    /**
     * Runs from onServiceConnected, so mPlaybackService is already set when it is given to the
     * dialog together with the capped, initialised helper.
     */
    private void initMp3() {
        mp3Helper = Mp3Helper.getInstance();
        mp3Helper.setMaxTime(MAX_TIME);
        mp3Helper.init();
        addVoiceDialog.setPlaybackService(mPlaybackService);
        addVoiceDialog.setMp3Helper(mp3Helper);
    }

    @Override
    public void initListener() {
        tvSubmit.setOnClickListener(this);                    // 提交
        ivAfresh.setOnClickListener(this);                    // 重录
        rlAddVoice.setOnClickListener(this);                // 点此录音
        findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);        // 返回

        /**
         * 录音播放监听
         */
        addVoiceDialog.setAddVoiceListener(new AddVoiceDialog.AddVoiceListener() {
            // Neither start/pause nor re-record needs any action in this screen.
            @Override
            public void onStartOrPause(int state) {
                switch (state) {
                    default:
                        break;
                }
            }

            @Override
            public void onAgain() {

            }

            @Override
            public void onUpload() {
                // 上传录音
                LorviRelLog.logInfo("base64-->" + mp3Helper.getBase64String() + "<--");
                FileUtils.saveBase64file(mp3Helper.getBase64String(), "EAppBase64");
                showWait();
                mienHttpPostOp.uploadFileForTMS(FILE_FLAG_voice, mp3Helper.getBase64String());
            }
        });

        // 输入文本监听
        etDeclaration.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Over-long text is trimmed and cut to the limit: pasting 150 characters with no
                // outer spaces keeps the first 140. setText fires this watcher again with 140
                // characters, which passes the check, so it does not loop.
                if (s.toString().length() > MAX_text_length) {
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
        switch (v.getId()) {
            case R.id.id_iv_mien_btn_submit: // 提交
                // The list is refilled from the layout on every submit, so photos added or removed
                // since the last attempt are picked up.
                if (imageFileList == null) {
                    imageFileList = new ArrayList<>();
                }
                imageFileList.clear();
                imageFileList.addAll(mPhotosSnpl.getData());
                if (imageFileList.size() == 0) {
                    ToastUtil.toast("请选择参赛美照");
                    return;
                }
                if (TextUtils.isEmpty(voiceFileId)) {
                    ToastUtil.toast("请录制语音");
                    return;
                }
                uploadImage();
                break;
            case R.id.id_iv_mien_afresh: // 重录
                // Clears the previous take and reopens the dialog; the tile returns to its default
                // look until a new upload replies.
                addVoiceDialog.reset();
                addVoiceDialog.showDialog();
                showVoiceResult(VOICE_RESULT_default);
                break;
            case R.id.id_rl_mien_voice_add: // 录音
                // Recording needs the bound service, so the dialog opens only after
                // onServiceConnected has set this flag.
                if (isRecordReadly) {
                    addVoiceDialog.reset();
                    addVoiceDialog.showDialog();
                } else {
                    ToastUtil.toast("相关服务暂未准备好");
                }
                break;
            case R.id.id_linearlayout_title_left: // 返回
                finishAct();
                break;
        }
    }

    /**
     * Sends one upload per selected photo, in list order, each tagged with its own file flag so
     * the reply can be matched to a slot. The ids of an earlier attempt are cleared first. For two
     * photos, flags 2 and 3 go out and slot three stays empty. Replies arrive through actionPerformed, and the wait indicator stays up
     * until the publish reply or a failure.
     */
    private void uploadImage() {
        showWait();
        photo1FileId = null;
        photo2FileId = null;
        photo3FileId = null;
        if (imageFileList != null && imageFileList.size() > 0) {
            // If a file cannot be opened, the exception stops the remaining uploads; any already
            // sent still reply through actionPerformed.
            try {
                if (imageFileList.size() >= 1) {
                    String base64 = imageToBase64(imageFileList.get(0));
                    mienHttpPostOp.uploadFileForTMS(FILE_FLAG_image1, base64);
                }
                if (imageFileList.size() >= 2) {
                    String base64 = imageToBase64(imageFileList.get(1));
                    mienHttpPostOp.uploadFileForTMS(FILE_FLAG_image2, base64);
                }
                if (imageFileList.size() >= 3) {
                    String base64 = imageToBase64(imageFileList.get(2));
                    mienHttpPostOp.uploadFileForTMS(FILE_FLAG_image3, base64);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                waitClose();
                ToastUtil.toast("上传失败");
            }
        }
    }

    private String imageToBase64(String path) throws FileNotFoundException {
        InputStream in = getContentResolver().openInputStream(Uri.parse("file://" + path));
        try {
            return BitmapUtil.bitmapToBase64(BitmapUtil.compressImage500(BitmapFactory.decodeStream(in)));
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True once every slot the snapshot needs has an id: with two photos, ids 1 and 2 set gives
     * true whatever the third holds. An empty list never gets here because submit rejects it, and
     * the last branch covers three photos.
     */
    private boolean isImageUploadEnd() {
        if (imageFileList.size() == 1) {
            if (!TextUtils.isEmpty(photo1FileId)) {
                return true;
            }
        } else if (imageFileList.size() == 2) {
            if (!TextUtils.isEmpty(photo1FileId) && !TextUtils.isEmpty(photo2FileId)) {
                return true;
            }
        } else {
            if (!TextUtils.isEmpty(photo1FileId) && !TextUtils.isEmpty(photo2FileId) && !TextUtils.isEmpty(photo3FileId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called after each successful photo reply, so replies may come in any order; only the reply
     * that completes the set sends the publish request.
     */
    private void submitData() {
        if (isImageUploadEnd()) {
            String desc = etDeclaration.getText().toString();
            // A blank or whitespace-only declaration is replaced by the default slogan before
            // publishing.
            if (TextUtils.isEmpty(desc.trim())) {
                desc = "什么都别说，投我！就是这么霸气～～";
            }
            mienHttpPostOp.publishPersonalShow(trainNo, trainTraineePk, photo1FileId, photo2FileId, photo3FileId, desc, voiceFileId);
        }
    }

    /**
     * 成功弹出
     */
    private void showSuccessDialog(String gift) {
        //创建一个提交信息提示的dialog
        final AlertDialog successDialog = new DialogManager(this)
                .createCommonDialog(R.layout.dialog_add_mien_success);

        Window window = successDialog.getWindow();
        successDialog.setCanceledOnTouchOutside(false);
        ImageView ivClose = (ImageView) window.findViewById(R.id.id_iv_dialog_add_mien_colse);
        TextView tvGift = (TextView) window.findViewById(R.id.id_tv_dialog_add_mien_gift);

        if (!TextUtils.isEmpty(gift)) {
            tvGift.setText(gift);
            window.findViewById(R.id.lab_ll_dialog_add_mien_gift).setVisibility(View.VISIBLE);
        } else {
            window.findViewById(R.id.lab_ll_dialog_add_mien_gift).setVisibility(View.INVISIBLE);
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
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
     * 事件监听
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        String msg;
        switch (event.getEventType()) {
            case AccountEvent.CLIENT_EVENT_GET_RECRUIT_INFO_FINISH:
                GetRecruitInfoEvent getRecruitInfoEvent = (GetRecruitInfoEvent) event;
                if (getRecruitInfoEvent.isOk) {
                    if (getRecruitInfoEvent.recruitInfo != null) {
                        etName.setText(getRecruitInfoEvent.recruitInfo.getClientName());
                        etMobile.setText(getRecruitInfoEvent.recruitInfo.getMobile());
                    }
                } else {
                    msg = getRecruitInfoEvent.message;
                    ToastUtil.toast(msg);
                }
                break;
            // A voice reply closes the wait indicator itself, while photo successes leave it up
            // until the publish reply; any photo failure closes it and shows the message.
            case AccountEvent.CLIENT_EVENT_uploadFileTTMS:
                UploadFileForTMSEvent uploadFileForTMSEvent = (UploadFileForTMSEvent) event;
                if (FILE_FLAG_voice == uploadFileForTMSEvent.fileFlag) { // 上传语音
                    waitClose();
                    if (uploadFileForTMSEvent.isOk) {
                        msg = uploadFileForTMSEvent.message;
                        voiceFileId = uploadFileForTMSEvent.fileId;
                        showVoiceResult(VOICE_RESULT_success);
                    } else {
                        msg = uploadFileForTMSEvent.message;
                        ToastUtil.toast(msg);
                        showVoiceResult(VOICE_RESULT_fail);
                    }
                } else {    // 上传图片
                    if (uploadFileForTMSEvent.isOk) {       // 是否保存图片成功
                        msg = uploadFileForTMSEvent.message;
                        if (FILE_FLAG_image1 == uploadFileForTMSEvent.fileFlag) {
                            photo1FileId = uploadFileForTMSEvent.fileId;
                            submitData();
                        } else if (FILE_FLAG_image2 == uploadFileForTMSEvent.fileFlag) {
                            photo2FileId = uploadFileForTMSEvent.fileId;
                            submitData();
                        } else if (FILE_FLAG_image3 == uploadFileForTMSEvent.fileFlag) {
                            photo3FileId = uploadFileForTMSEvent.fileId;
                            submitData();
                        }
                    } else {
                        waitClose();
                        msg = uploadFileForTMSEvent.message;
                        ToastUtil.toast(msg);
                    }
                }
                break;
            case AccountEvent.CLIENT_EVENT_publishPersonalShow:
                PublishPersonalShowEvent publishPersonalShowEvent = (PublishPersonalShowEvent) event;
                waitClose();
                // 1001 tells the caller an entry was published, and saveIsAddMein stores locally
                // that this user now has one.
                if (publishPersonalShowEvent.isOk) {
                    setResult(1001, resultIntent);
                    showSuccessDialog(publishPersonalShowEvent.points);
                    MienLocalManager.getInstance(this).saveIsAddMein(true);
                } else {
                    msg = publishPersonalShowEvent.message;
                    ToastUtil.toast(msg);
                    // A failure whose message says the entry was already recorded is treated like
                    // success for local state: the flag is saved and the screen closes.
                    if (!TextUtils.isEmpty(publishPersonalShowEvent.message) && publishPersonalShowEvent.message.contains("风采录入信息已录入")) {
                        MienLocalManager.getInstance(this).saveIsAddMein(true);
                        finishAct();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Back deletes the current recording through mp3Helper.delete and finishes before the default
     * key handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (addVoiceDialog.isVisible()) {

            }
            mp3Helper.delete();
            finishAct();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pauses a recording still in progress, logs the file path when a Base64 string exists, then
     * finishes; both back paths and the success dialog end here.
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

    /**
     * 选择照片完毕回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            mPhotosSnpl.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
        } else if (requestCode == RC_PHOTO_PREVIEW) {
            mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
        }
    }

    /**
     * RC_CHOOSE_PHOTO and PRC_PHOTO_PICKER are both 1, but one matches activity results and the
     * other permission requests, so they do not collide.
     */
    private static final int RC_CHOOSE_PHOTO = 1;
    private static final int RC_PHOTO_PREVIEW = 2;
    private static final int PRC_PHOTO_PICKER = 1;

    /**
     * The annotation reruns this method once EasyPermissions reports the storage and camera
     * permissions granted, so the picker opens right after the grant.
     */
    @AfterPermissionGranted(PRC_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        // 是否还可以添加图片
        if (mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount() <= 0) {
            return;
        }

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        if (EasyPermissions.hasPermissions(this, perms)) {
            // Photos taken with the camera are stored in this folder on external storage.
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
            startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir) // 拍照照片存放目录
                    .maxChooseCount(mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount())
                    .selectedPhotos(null) // 设置当前选中的图片集合
                    .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                    .build(), RC_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", PRC_PHOTO_PICKER, perms);
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Only the layout changes; the upload ids are cleared by uploadImage on the next submit.
        mPhotosSnpl.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The preview gets the whole list, and its result replaces the layout's data in
        // onActivityResult.
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models) // 当前预览的图片路径集合
                .selectedPhotos(models) // 当前已选中的图片路径集合
                .maxChooseCount(mPhotosSnpl.getMaxItemCount()) // 图片选择张数的最大值
                .currentPosition(position) // 当前预览图片的索引
                .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                .build(), RC_PHOTO_PREVIEW);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
        LorviRelLog.logInfo("排序发生变化");
    }

    /**
     * isSuccess records that microphone access was present when requested; askedAgain limits the
     * extra request in onPermissionsDenied to one.
     */
    boolean isSuccess = false;
    private boolean askedAgain = false;

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION)
    public void requestPermission() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            EasyPermissions.requestPermissions(
                    this,
                    "录音需要麦克风权限,请授权！",
                    REQUEST_CODE_PERMISSION,
                    Manifest.permission.RECORD_AUDIO);
        } else {
            isSuccess = true;
        }
    }

    /**
     * Grants need no work here because the annotated methods are rerun by EasyPermissions.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * A first denial asks for the microphone once more and waits for the answer. A further denial
     * shows the settings dialog if some permission is permanently denied; otherwise the screen finishes.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (isSuccess) {
            return;
        }
        if (perms.size() > 0 && !askedAgain && !EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            askedAgain = true;
            EasyPermissions.requestPermissions(
                    this,
                    "请授权麦克风权限，否则程序无法正常运行",
                    REQUEST_CODE_PERMISSION,
                    Manifest.permission.RECORD_AUDIO);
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system's answer to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns annotated methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 跳转方法
     */
    public static void gotoActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AddMienActivity.class);
        context.startActivity(intent);
    }

    /**
     * Unregisters from EventsHandler so no reply reaches a destroyed screen, drops the dialog's
     * callbacks, and unbinds the service if binding was started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventsHandler.getIntance().removeListener(this);
        addVoiceDialog.removeAllCallBack();
        if (mConnection != null) {
            unbindService(mConnection);
        }
    }

    @Override
    public void initData() {
    }

    /**
     * Shows the wait indicator and binds PlaybackServiceForAdd with BIND_AUTO_CREATE, which
     * creates the service if it is not running; both callbacks close the indicator.
     */
    public void startPlayerService() {
        showWait();
        Log.d("startPlayerService", "开启服务成功ss");
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                // The binder is cast to the service's LocalBinder to reach the service object that
                // initMp3 passes to the dialog.
                mPlaybackService = ((PlaybackServiceForAdd.LocalBinder) service).getService();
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
        bindService(new Intent(this, PlaybackServiceForAdd.class), mConnection, Context.BIND_AUTO_CREATE);
    }
}
