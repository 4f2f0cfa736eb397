/*
 * Shows the logged-in user's profile and lets them check and bind an employee number, change their
 * avatar and scan a QR code, all driven by asynchronous server replies. Clicks arrive in
 * viewOnClick and call request objects obtained from LocalProxy. Their results come back as events
 * in actionPerformed, which either updates views directly or posts to the handler, whose cases
 * switch the bind panels. An avatar change chains an album pick or a camera shot, the system crop,
 * an image upload and then a portrait upload. Fields such as user, empNo, message, uritempFile and
 * idFile carry state from one step to the next.
 */
package com.lorvirel.app.main.service.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.database.bean.IdType;
import com.lorvirel.app.common.database.bean.Sex;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.utils.BitmapUtil;
import com.lorvirel.app.common.utils.DialogManager;
import com.lorvirel.app.common.utils.EncryptUtil;
import com.lorvirel.app.common.utils.GetPhotoFromPhotoAlbum;
import com.lorvirel.app.common.utils.QrCodeUtils;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.BindAgentEvent;
import com.lorvirel.app.main.account.event.GetCertInfoEvent;
import com.lorvirel.app.main.account.event.QueryStaffInfoEvent;
import com.lorvirel.app.main.account.event.ShareScanEvent;
import com.lorvirel.app.main.account.event.UploadUserPortraitEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.login.event.UserInfoUpdateEvent;
import com.lorvirel.app.main.service.event.CustomerMgEvent;
import com.lorvirel.app.main.service.event.VisitImageUploadFinishEvent;
import com.lorvirel.app.main.service.op.CustomerMgHttpPostOp;
import com.lorvirel.app.main.service.op.CustomerMgOpInterface;
import com.lorvirel.app.main.service.op.VisitCallbackInface;
import com.lorvirel.app.main.service.op.VisitCallbackPostOp;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.third.facerecognition.event.FaceEvent;
import com.lorvirel.app.third.qrcode.CaptureQrcodeScanActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so the camera permission request made in getPermission
 * reports back to this activity.
 */
public class ClerkUserInfoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private LinearLayout ll_popup_update;
    /**
     * Request object for the staff query, the bind and the cert info; it is created in initViews,
     * and its replies arrive as events in actionPerformed.
     */
    CustomerMgOpInterface accountOp;
    /**
     * Set in initViews and cleared in onDestroy, so it is null outside that span; it is used as
     * the context for several toasts and for building accountOpss.
     */
    public static ClerkUserInfoActivity activity;
    public String sex = "";
    public String idno;
    public String id_type;
    public String mobile;
    public String clinename;
    private TableLayout tl_user_info;
    public EditText et_agentid;
    /**
     * Filled from the text box when the check is clicked, then overwritten by the server's empNo
     * when the check passes; the bind dialog's OK button sends this value.
     */
    public String empNo;
    public String empName;
    public String birthday;
    public ImageView iv_clerk_qrcode;
    public CircleImageView iv_user_head_bg;
    public TextView tex_sex, tex_clinename, tex_birthday, tex_idno, tex_mobile, tex_idtype, tv_neiqing_name, tv_neiqing_branch
            , tv_neiqing_agent;
    // 拍照所需要的权限
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * These four constants are Message.what codes for handler, not activity request codes; only
     * QUERCODE_FINISH carries data, the scanned text in obj.
     */
    public static final int CLERK_CHECK_COMPLAINT_REQ = 1;
    public static final int CLERK_CHECK_ERROR_MESSAGE_REQ = 2;
    public static final int CLERK_CHECK_ERROR_MESSAGE_REQ_scan = 4;
    public static final int QUERCODE_FINISH = 3;
    /**
     * Text for the error line; it is set before CLERK_CHECK_ERROR_MESSAGE_REQ or
     * CLERK_CHECK_ERROR_MESSAGE_REQ_scan is posted, because both handler cases read it from this
     * field.
     */
    public String message;
    /**
     * Loaded from MainApplication.getUser_2 in showUserInfoActivity; the setters called in
     * actionPerformed change this object, which the bound panel later reads.
     */
    User user;
    /**
     * Created in initEventListener; used for the portrait upload and for the share scan.
     */
    private AccountOpInterface accountOpss;
    /**
     * Computed once per activity instance, so every camera shot taken in this screen is written to
     * the same file name.
     */
    private String photoName = System.currentTimeMillis() + ".jpg";//照片名称
    private RelativeLayout rl_cancel, rl_photo, rl_camera;
    private PopupWindow pop = null;
    private Uri uri; //保存拍照照片的uri
    private File cameraSavePath; //拍照照片的保存的文件的对象
    private Uri uritempFile;//选照照片后的保存文件的对象
    /**
     * Base64 text of the cropped bitmap, sent as the body of the image upload.
     */
    public String imageByte;
    /**
     * Uploads the cropped image; its reply carries the idFile used by the portrait upload.
     */
    private VisitCallbackInface callbackIF;
    /**
     * Server id of the uploaded image, kept between the upload reply and the portrait reply, which
     * loads ONLIEN_UPLOAD_FILED plus this id.
     */
    private String idFile;
    /**
     * The bind confirmation dialog created most recently by showCheckPassDialog.
     */
    private AlertDialog alertDialog;

    /**
     * Opens the camera only if both camera and storage permissions are already held; otherwise it
     * asks for them under code 1054, and the answer reaches the callbacks through
     * onRequestPermissionsResult.
     */
    private void getPermission() {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            goCamera();
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1054, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what dispatches to onPermissionsGranted or
        // onPermissionsDenied; without this line neither callback runs.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only logs; the camera opens on a later tap of the camera row, when getPermission finds
        // the permissions held.
        LorviRelLog.logError("onPermissionsGranted requestCode=" + requestCode + " perms=" + perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LorviRelLog.logError("onPermissionsDenied requestCode=" + requestCode + " perms=" + perms);
        // Only a denial of the camera request 1054 shows the settings dialog, which sends the user
        // to the app's system settings to grant the permission.
        if (1054 == requestCode) {
            LorviRelLog.logError("somePermissionPermanentlyDenied");
            new AppSettingsDialog.Builder(this)
                    .setRationale("拍照功能需要开启相机权限")
                    .setTitle("必需权限")
                    .build()
                    .show();
        }
    }

    /**
     * Builds the bottom popup once; the tv_user_update case in viewOnClick shows it with a
     * slide-in animation, and each row dismisses it and clears that animation.
     */
    private void initUpdateDialog() {
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindowx_update_head, null);
        ll_popup_update = (LinearLayout) view.findViewById(R.id.ll_popup_update);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background, together with focusable and outside-touchable, lets a touch
        // outside the popup close it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        rl_cancel = (RelativeLayout) view.findViewById(R.id.rl_cancel);
        rl_photo = (RelativeLayout) view.findViewById(R.id.rl_photo);
        rl_camera = (RelativeLayout) view.findViewById(R.id.rl_camera);
        rl_cancel.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup_update.clearAnimation();
            }
        });

        rl_photo.setOnClickListener(new View.OnClickListener() { //打开相册
            @Override
            public void onClick(View v) {
                // The album pick returns to onActivityResult with request code 2.
                goPhotoAlbum();
                pop.dismiss();
                ll_popup_update.clearAnimation();
            }
        });

        rl_camera.setOnClickListener(new View.OnClickListener() { //获取照相权限
            @Override
            public void onClick(View v) {
                // The camera path goes through the permission check first; a shot returns with
                // request code 1.
                getPermission();//拍照
                pop.dismiss();
                ll_popup_update.clearAnimation();
            }
        });
    }

    /**
     * 打开相册
     */
    private void goPhotoAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        /* Type设定为image */
        intent.setType("image/*");
        /* 取得相片后返回本画面 */
        startActivityForResult(intent, 2);
    }

    /**
     * 打开相机
     */
    private void goCamera() {
        //开启相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.lorvirel.app" + ".fileprovider", cameraSavePath);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraSavePath);
        }
        // The camera writes the photo to cameraSavePath instead of returning it in data, which is
        // why the request 1 branch reads uri and not data.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(cameraIntent, 1);
    }

    /**
     * onActivityResult()回调获取到图片的Uri（拍照后返回的Uri与选择图片返回的Uri不一样）然后调用photoClip()方法对Uri处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1 and 2 start the crop, 3 uploads the crop result, and a scan result is
        // matched on resultCode alone, whatever its request code.
        Uri imgUri = null;
        String path = "";
        if (requestCode == 1 && resultCode == RESULT_OK) {//相机返回数据
            // From N on, uri holds a FileProvider content uri, so the path is rebuilt from
            // cameraSavePath and the crop gets the content uri. Below N, uri is already a file
            // uri and is reused as it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                path = String.valueOf(cameraSavePath);
                imgUri = uri;
            } else {
                path = uri.getEncodedPath();
                imgUri = uri;
            }
            photoClip(imgUri);
            LorviRelLog.logError("拍照返回图片路径:" + path);
            // Shows the uncropped photo at once as a preview; the request 3 branch later replaces
            // it with the crop.
            Glide.with(this).load(path).into(iv_user_head_bg);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {//相册数据
            // Turns the picked content uri into a file path for Glide, while the crop is given the
            // uri itself.
            path = GetPhotoFromPhotoAlbum.getRealPathFromUri(this, data.getData());
            LorviRelLog.logError("相册返回图片路径:" + path);
            photoClip(data.getData());
            Glide.with(this).load(path).into(iv_user_head_bg);
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // uritempFile was chosen in photoClip before the crop started, so this branch reads
            // the file the crop wrote and ignores data.
            Glide.with(this).load(uritempFile).into(iv_user_head_bg);
            try {
                InputStream cropStream = getContentResolver().openInputStream(uritempFile);
                Bitmap bitmap = BitmapFactory.decodeStream(cropStream);
                cropStream.close();
                imageByte = BitmapUtil.bitmapToBase64(bitmap);
                // Uploads only when user is loaded and the Base64 text is not empty; the reply
                // arrives as CLIENT_EVENT_VISIT_UPLOAD_FILE_FINISH, where the wait dialog is
                // closed.
                if (user != null && !TextUtils.isEmpty(imageByte)) {
                    callbackIF.visitImageUpload(user.getUserId(), imageByte);
                    showWait();
                } else {
                    ToastUtil.toast(activity, "请退出后重新打开");
                }
            } catch (Exception e) {
                ToastUtil.toast(activity, "获取图片失败，请清理手机内存");
                e.printStackTrace();
            }
        } else if (resultCode == CaptureQrcodeScanActivity.RESULT_SCAN) {
            try {
                String result = data.getStringExtra("result");
                if (!TextUtils.isEmpty(result)) {
                    // The scanned text is passed to the handler as QUERCODE_FINISH, so shareScan
                    // runs from handleMessage.
                    Message message = Message.obtain();
                    message.what = QUERCODE_FINISH;
                    message.obj = result;
                    handler.sendMessage(message);
                } else {
                    ToastUtil.toast("扫描失败，稍后重试");
                }

            } catch (Exception e) {
                ToastUtil.toast("扫描失败，获取数据为空");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 调用系统裁剪
     */
    private void photoClip(Uri uri) {

        // 调用系统中自带的图片剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Targets the system crop action; the read flag lets the crop app open content uris coming
        // from the picker or from FileProvider.
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String filePath = Environment.getExternalStorageDirectory().getPath();
        String fileName = System.currentTimeMillis() + ".jpg";
        // Each crop gets a new millisecond-timestamp name under the external storage root, and the
        // crop writes its output there.
        uritempFile = Uri.parse("file:///" + filePath + "/" + fileName);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        //保存的图片格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("crop", "true");
        // A 1:1 box with 150 by 150 output gives a square avatar, which the request 3 branch then
        // decodes from uritempFile.
        intent.putExtra("aspectX", 1);   //  裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);  //  输出图片大小
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * 保存拍照后的照片到SD卡
     *
     * @param fileName 拍照照片的名字
     * @param bmp      照片
     * @return 照片的保存路径
     */
    public String saveImage(String fileName, Bitmap bmp) {
        // Writes to the external storage root, creating it if it is missing; ".jpg" is appended to
        // fileName, so "head" becomes head.jpg, and the absolute path is returned, or null when
        // writing fails.
        File appDir = new File(Environment.getExternalStorageDirectory().getPath());
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName2 = fileName + ".jpg";
        File file = new File(appDir, fileName2);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // The inner finally closes the stream even when compress or flush throws; such an
            // IOException then falls to the outer catch and null is returned.
            try {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void viewOnClick(View view) {
        // Handles every click listener that initViews attaches.
        switch (view.getId()) {
            case R.id.id_linearlayout_title_left:
                finish();
                break;
            case R.id.iv_info_update: //用户信息修改
                AccountUpdateInfoActivity.gotoActivity(this);
                break;
            case R.id.rl_neiqing_info_config:// 完成内勤绑定
                // Opens the check page under PROXY_IP_HEAD in BrowerX5Activity with type "4"; when
                // the screen resumes, onResume may refresh the status through getCertInfo.
                BrowerX5Activity.gotoBrowerX5Activity(this, BaseConstant.PROXY_IP_HEAD + "/SL_EFS/mweb/internal/cert/html/check.html"
                        , "4");
                break;
            case R.id.tv_clerk_agentid_check://小二手动输入验证
                empNo = et_agentid.getText().toString();
                // An empty box gives a toast and sends nothing; otherwise the reply to
                // queryStaffInfo arrives as QUERY_STAFF_INFO_FINISH.
                if (empNo.length() > 0 && empNo != null) {
                    accountOp.queryStaffInfo(empNo);
                    showWait();
                } else {
                    ToastUtil.toast(this, "对不起，工号不能为空！");
                }
                break;
            case R.id.tv_scaning://扫一扫
                Intent intents = new Intent(this, CaptureQrcodeScanActivity.class);
                // START_TYPE "Share" with request code 200 starts the scanner, whose answer
                // onActivityResult matches by RESULT_SCAN.
                intents.putExtra("START_TYPE", "Share");
                startActivityForResult(intents, 200);
                break;
            case R.id.tv_user_update: //更换头像
                // Relies on initUpdateDialog having run in initViews; otherwise pop and
                // ll_popup_update would still be null here.
                ll_popup_update.startAnimation(AnimationUtils.loadAnimation(ClerkUserInfoActivity.this, R.anim.activity_translate_in));
                pop.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    @Override
    public void initViews() {
        // activity is set first because accountOpss and several toasts use it as their context.
        activity = this;
        accountOp = (CustomerMgOpInterface) LocalProxy.newInstance(new CustomerMgHttpPostOp(this, this), this);
        tex_clinename = (TextView) findViewById(R.id.id_text_name);
        tex_sex = (TextView) findViewById(R.id.id_text_sex);
        tex_birthday = (TextView) findViewById(R.id.id_text_birthday);
        tex_idno = (TextView) findViewById(R.id.id_text_idcard);
        tex_mobile = (TextView) findViewById(R.id.id_text_mobile);
        tex_idtype = (TextView) findViewById(R.id.id_text_idtype);
        iv_user_head_bg = (CircleImageView) findViewById(R.id.iv_user_head_bg); //用户头像
        tv_neiqing_name = (TextView) findView(R.id.tv_neiqing_name);
        tv_neiqing_branch = (TextView) findView(R.id.tv_neiqing_banch);
        tv_neiqing_agent = (TextView) findView(R.id.tv_neiqing_agent);
        et_agentid = (EditText) findViewById(R.id.et_clerk_agentid);
        iv_clerk_qrcode = (ImageView) findViewById(R.id.iv_clerk_qrcode);
        ((TextView) findViewById(R.id.tv_clerk_error_info)).setText("请仔细填写工号，一经绑定不可更改");
        // Fills the views from the stored user before the click listeners are attached.
        showUserInfoActivity();
        findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
        findViewById(R.id.tv_clerk_agentid_check).setOnClickListener(this);
        findViewById(R.id.rl_neiqing_info_config).setOnClickListener(this);
        findViewById(R.id.tv_user_update).setOnClickListener(this);
        findViewById(R.id.tv_scaning).setOnClickListener(this);
        findViewById(R.id.iv_info_update).setOnClickListener(this);
        // Only the clearing case matters: emptying the box hides the error icon that
        // showCheckErrorMessage made visible.
        et_agentid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入框清空时隐藏错误图标
                if (s.length() == 0) {
                    findViewById(R.id.iv_show_error_img).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initUpdateDialog();
        // Must be set before goCamera runs; it stays fixed for the activity's life because
        // photoName does.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + photoName); //拍照图片路径
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initEventListener() {
        // Registering with EventsHandler makes actionPerformed receive server events until
        // onDestroy removes this listener.
        callbackIF = (VisitCallbackInface) LocalProxy.newInstance(new VisitCallbackPostOp(this, this), this);
        // Uses the static activity, which initViews has already set.
        accountOpss = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(ClerkUserInfoActivity.activity, this), ClerkUserInfoActivity.activity);
        EventsHandler.getIntance().registerListener(this);
    }

    /**
     * Reads user from MainApplication on each call, so a call from onResume shows the current
     * stored user.
     */
    private void showUserInfoActivity() {
        user = ((MainApplication) getApplication()).getUser_2();
        if (user != null) {
            // The remote picture address is ONLIEN_UPLOAD_FILED followed by the stored picture
            // name; if there is no picture, the layout's default image stays.
            if (!TextUtils.isEmpty(user.getUserPicture())) {//图片加载
                Glide.with(this).load(BaseConstant.ONLIEN_UPLOAD_FILED + user.getUserPicture()).into(iv_user_head_bg);
            }
            // A null or empty sex code hides the sex line; otherwise Sex.getSexDesc turns the code
            // into its label.
            if (user.getSexCode() != null && !user.getSexCode().equals("")) {//性别显示
                sex = "性别:" + Sex.getSexDesc(user.getSexCode());
                tex_sex.setVisibility(View.VISIBLE);
            } else {
                sex = "性别:";
                tex_sex.setVisibility(View.GONE);
            }
            tex_sex.setText(sex);
            birthday = user.getBirthday();//生日显示
            if (birthday != null) {
                tex_birthday.setText("出生日期 " + birthday);
            } else {
                tex_birthday.setText("出生日期 ");
            }
            idno = user.getIdNo();//身份证号显示
            if (idno != null && !idno.equals("")) {
                // The id number, mobile number and client name are shown only in masked form
                // produced by EncryptUtil.
                tex_idno.setText("证件号 " + EncryptUtil.encryptIdcard(idno));
            } else {
                tex_idno.setText("证件号 ");
            }
            id_type = user.getIdType();//身份证类型显示
            if (id_type != null && !id_type.equals("")) {
                tex_idtype.setText("证件类型 " + IdType.getIdTypeDesc(id_type));
            } else {
                tex_idtype.setText("证件类型 ");
            }
            mobile = user.getMobileNo(); //手机号
            if (mobile != null) {
                tex_mobile.setText("手机号 " + EncryptUtil.encryptMobile(mobile));

            } else {
                tex_mobile.setText("手机号 ");
            }
            clinename = user.getClientName();//客户姓名显示
            if (clinename != null) {
                tex_clinename.setText(EncryptUtil.encryptClentName(clinename));
            } else {
                tex_clinename.setText("");
            }
            // isBinded "Y" shows the bound panel; any other value, null included, shows the entry
            // panel and the hint line, with the error icon hidden.
            if ("Y".equals(user.getIsBinded())) {//判断是否已进行工号绑定,显示绑定信息
                showCheckPassMessage();
            } else {
                findViewById(R.id.id_linearlayout_clerk_info).setVisibility(View.VISIBLE);
                findViewById(R.id.id_linearlayout_clerk_show).setVisibility(View.GONE);
                findViewById(R.id.ll_clerk_error_info).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_show_error_img).setVisibility(View.GONE);
            }
        }

    }

    /**
     * 服务端返回数据处理
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // Each case casts the event to the class paired with its type and closes the wait dialog
        // where that step opened one.
        switch (event.getEventType()) {
            case CustomerMgEvent.QUERY_STAFF_INFO_FINISH://工号验证
                waitClose();
                QueryStaffInfoEvent queryStaffEvent = (QueryStaffInfoEvent) event;
                if (queryStaffEvent.isOk) {
                    if (!TextUtils.isEmpty(queryStaffEvent.empPhone)) {
                        if (ApplicationSharedPreferences.getLastLoginUserName().startsWith("I") || ApplicationSharedPreferences.getLastLoginUserName().startsWith("H")) {
                            if (ApplicationSharedPreferences.getLastLoginUserName().equals(queryStaffEvent.empNo)) {
                                empName = queryStaffEvent.empName;
                                empNo = queryStaffEvent.empNo;
                                // user is updated before the dialog so that showCheckPassMessage
                                // can later show this name and number.
                                user.setEmpName(empName);
                                user.setEmpNo(empNo);
                                showCheckPassDialog("校验成功，您好！" + queryStaffEvent.empName);
                            } else {
                                message = "登录工号与绑定工号不一致";
                                // message is filled before posting, because the handler case reads
                                // the reason from that field.
                                handler.sendEmptyMessage(CLERK_CHECK_ERROR_MESSAGE_REQ);
                            }
                        } else {
                            if (ApplicationSharedPreferences.getLastLoginUserName().equals(queryStaffEvent.empPhone)) {
                                empName = queryStaffEvent.empName;
                                empNo = queryStaffEvent.empNo;
                                user.setEmpName(empName);
                                user.setEmpNo(empNo);
                                showCheckPassDialog("校验成功，您好！" + queryStaffEvent.empName);
                            } else {
                                message = "登录手机号与人管留存不一致";
                                handler.sendEmptyMessage(CLERK_CHECK_ERROR_MESSAGE_REQ);
                            }
                        }
                    } else {
                        empName = queryStaffEvent.empName;
                        empNo = queryStaffEvent.empNo;
                        user.setEmpName(empName);
                        user.setEmpNo(empNo);
                        showCheckPassDialog("校验成功，您好！" + queryStaffEvent.empName);
                    }
                } else {
                    ToastUtil.toast(queryStaffEvent.message);
                }
                break;
            case CustomerMgEvent.BIND_AGENT_INFO_FINISH://绑定成功事件
                waitClose();
                BindAgentEvent event1 = (BindAgentEvent) event;
                // On success the user is marked bound, so a later showUserInfoActivity with the
                // same object shows the bound panel.
                if (event1.isOk) {
                    // The handler shows the bound panel with the name, the number and a QR code
                    // made from empNo.
                    handler.sendEmptyMessage(CLERK_CHECK_COMPLAINT_REQ);
                    user.setIsBinded("Y");
                } else {
                    ToastUtil.toast(event1.message);
                }
                break;
            case FaceEvent.CLIENT_EVENT_VISIT_UPLOAD_FILE_FINISH:
                waitClose();
                VisitImageUploadFinishEvent event2 = (VisitImageUploadFinishEvent) event;
                // Only "Y" continues, to uploadUserPortrait with the returned idFile; any other
                // code just closes the wait dialog.
                if ("Y".equals(event2.resultCode)) {
                    idFile = event2.idFile;
                    accountOpss.uploadUserPortrait(idFile); //上传头像到服务器
                    showWait();
                }
                break;
            case AccountEvent.ACCOUNT_EVENT_UPLOAD_USER_PORT_FINISH://上传头像
                waitClose();
                UploadUserPortraitEvent event3 = (UploadUserPortraitEvent) event;
                if (event3.isOk) {
                    ToastUtil.toast("头像已更新");
                    Glide.with(this).load(BaseConstant.ONLIEN_UPLOAD_FILED + idFile).into(iv_user_head_bg);
                    EventsHandler eventsHandler = EventsHandler.getIntance();
                    // Sends UserInfoUpdateEvent through the same EventsHandler so that the other
                    // registered listeners can refresh.
                    eventsHandler.setActionEvent(new UserInfoUpdateEvent());
                    eventsHandler.eventHandler();
                } else {
                    ToastUtil.toast("数据更新失败，请重试");
                }
                break;
            case AccountEvent.CLIENT_EVENT_NEI_QING_INFO_FINISH: // 内勤绑定状态
                GetCertInfoEvent getCertEvent = (GetCertInfoEvent) event;
                if (getCertEvent.isOk) {
                    // The views are updated first, then the status is stored as IsStaffCheck in
                    // the shared preferences.
                    updateView(getCertEvent.status, getCertEvent.deptName, getCertEvent.branchName, getCertEvent.userName);
                    ApplicationSharedPreferences.setIsStaffCheck(getCertEvent.status);
                } else {
                    ToastUtil.toast(activity, getCertEvent.message);
                }
                break;
            case AccountEvent.ACCOUNT_EVENT_shareScan:
                ShareScanEvent scanEvent = (ShareScanEvent) event;
                // On success the error line is hidden and PROXY_IP_HEAD plus the returned url
                // opens with type "3"; on failure the reason shows through the _scan case, which
                // leaves the panels as they are.
                if (scanEvent.isOk) {
                    findViewById(R.id.ll_clerk_error_info).setVisibility(View.GONE);
                    BrowerX5Activity.gotoBrowerX5Activity(activity, BaseConstant.PROXY_IP_HEAD + scanEvent.url, "3");
                } else {
                    message = scanEvent.message;
                    handler.sendEmptyMessage(CLERK_CHECK_ERROR_MESSAGE_REQ_scan);
                }
                break;
        }
    }


    private void updateView(String status, String deptName, String branchName, String userName) {
        // "1" shows the details with the masked userName, deptName in the branch view and
        // branchName in the agent view; "0" shows the config row; any other status leaves both
        // views as they were.
        if ("1".equals(status)) {
            findView(R.id.rl_neiqing_info_config).setVisibility(View.GONE);
            findView(R.id.ll_neiqing_info_detial).setVisibility(View.VISIBLE);
            tv_neiqing_name.setText(EncryptUtil.encryptClentName(userName));
            tv_neiqing_branch.setText(deptName);
            tv_neiqing_agent.setText(branchName);
        } else if ("0".equals(status)) {
            findView(R.id.rl_neiqing_info_config).setVisibility(View.VISIBLE);
            findView(R.id.ll_neiqing_info_detial).setVisibility(View.GONE);
        }
    }

    /**
     * Created on the main thread with the activity, so handleMessage runs on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CLERK_CHECK_COMPLAINT_REQ://认证成功
                    showCheckPassMessage();
                    break;
                case CLERK_CHECK_ERROR_MESSAGE_REQ://校验失败
                    showCheckErrorMessage();
                    break;
                case CLERK_CHECK_ERROR_MESSAGE_REQ_scan://校验失败
                    showCheckErrorMessage_scan();
                    break;
                case QUERCODE_FINISH:
                    // shareScan needs user; a null user throws, and the catch shows a toast
                    // instead.
                    try {
                        String result = (String) msg.obj;
                        accountOpss.shareScan(user.getUserId(), result);
                    } catch (Exception e) {
                        ToastUtil.toast("扫描失败！");
                    }
                    break;
            }
        }
    };

    /**
     * INVISIBLE keeps the entry panel's space while the bound panel shows; the QR image encodes
     * user's empNo.
     */
    private void showCheckPassMessage() {
        findViewById(R.id.id_linearlayout_clerk_info).setVisibility(View.INVISIBLE);
        findViewById(R.id.id_linearlayout_clerk_show).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_clerk_error_info).setVisibility(View.GONE);
        findViewById(R.id.iv_show_error_img).setVisibility(View.GONE);
        if (user != null) {
            ((TextView) findViewById(R.id.tv_clerk_ampName)).setText("姓         名        " + user.getEmpName());
            ((TextView) findViewById(R.id.tv_clerk_ampNo)).setText("工         号        " + user.getEmpNo());
            iv_clerk_qrcode.setImageBitmap(QrCodeUtils.Create2DCode(user.getEmpNo()));
        }
    }

    /**
     * Undoes showCheckPassMessage, then shows message and the error icon.
     */
    private void showCheckErrorMessage() {
        findViewById(R.id.ll_clerk_error_info).setVisibility(View.VISIBLE);
        findViewById(R.id.id_linearlayout_clerk_info).setVisibility(View.VISIBLE);
        findViewById(R.id.id_linearlayout_clerk_show).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tv_clerk_error_info)).setText(message);
        findViewById(R.id.iv_show_error_img).setVisibility(View.VISIBLE);
    }

    /**
     * Changes only the error line; the panels stay as they are, unlike in showCheckErrorMessage.
     */
    private void showCheckErrorMessage_scan() {
        findViewById(R.id.ll_clerk_error_info).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_clerk_error_info)).setText(message);
    }

    /**
     * 绑定成功弹框
     */
    public void showCheckPassDialog(final String showString) {
        // A finishing activity cannot show a dialog, so nothing is built in that case.
        if (isFinishing()) {
            return;
        }
        // runOnUiThread lets this method be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog = new DialogManager(ClerkUserInfoActivity.this).createCommonDialog(R.layout.popup_checkpassinfo);
                Window dialogWindow = alertDialog.getWindow();
                TextView tv_ok = (TextView) dialogWindow.findViewById(R.id.tv_button_ok);
                TextView tv_cancel = (TextView) dialogWindow.findViewById(R.id.tv_button_cancel);
                ImageView iv_close = (ImageView) dialogWindow.findViewById(R.id.id_imageView_title_icon);//右上角关闭按钮
                TextView titleText = (TextView) dialogWindow.findViewById(R.id.id_textview_info);
                titleText.setText(showString); //校验成功显示弹框
                // The local listener keeps its own reference to the dialog, so each button
                // dismisses the dialog it was built for and clears only that reference.
                class popupClickListener implements View.OnClickListener {
                    AlertDialog alertDialog;

                    public popupClickListener(AlertDialog alertDialog) {
                        this.alertDialog = alertDialog;
                    }

                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_button_ok://确定绑定按钮
                                if (user != null) {
                                    // User type "5" binds with "5" and "1", any other type with
                                    // "1" and "1"; the reply arrives as BIND_AGENT_INFO_FINISH.
                                    if ("5".equals(user.getUserType())) {
                                        accountOp.bindAgent(empNo, "5", "1");
                                    } else {
                                        accountOp.bindAgent(empNo, "1", "1");
                                    }
                                    showWait();
                                } else {
                                    ToastUtil.toast("登录失效，请重新登录");
                                }
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }
                                alertDialog = null;
                                break;
                            case R.id.tv_button_cancel://取消绑定
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }
                                alertDialog = null;
                                break;
                            case R.id.id_imageView_title_icon://关闭弹框
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }
                                alertDialog = null;
                                break;
                        }
                    }
                }
                popupClickListener textViewClickListener = new popupClickListener(alertDialog);
                tv_ok.setOnClickListener(textViewClickListener);
                tv_cancel.setOnClickListener(textViewClickListener);
                iv_close.setOnClickListener(textViewClickListener);
            }
        });
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_clerk_user_info;
    }

    /**
     * Starts this screen from any context.
     */
    public static void gotoActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ClerkUserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops event delivery, and clearing the static activity drops the
        // static reference to this instance.
        EventsHandler.getIntance().removeListener(this);
        activity = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no user in MainApplication the screen finishes; finish() does not return early, so
        // the check below still runs.
        if (((MainApplication) getApplication()).getUser_2() == null) {
            finish();
        }
        if (user != null && accountOp != null) {
            // Cert info and the view refresh run only when the bound empNo is the literal I001;
            // every other user returns here.
            if (!"I001".equals(user.getEmpNo())) {
                return;
            }
            accountOp.getCertInfo();
            showUserInfoActivity();
        }
    }
}
