/*
 * Shows the logged-in user's profile, read from the application's user object, with the ID number,
 * mobile number and name masked by EncryptUtil. It also lets the user change the portrait and bind
 * a staff number. A new portrait comes from the album or the camera, then goes through a square
 * system crop; the crop is base64-encoded and sent through callbackIF. The returned file id is
 * then passed to accountOpss.uploadUserPortrait. A staff number, typed or scanned, is checked with
 * queryStaffInfo or getStaffInfoByEmpNo, confirmed in a dialog, then sent with bindAgent. Every
 * server reply returns asynchronously as an event in actionPerformed, which updates the shared
 * user field and the visible panels.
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
import com.bumptech.glide.RequestManager;
import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.database.bean.IdType;
import com.lorvirel.app.common.database.bean.Sex;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.BitmapUtil;
import com.lorvirel.app.common.utils.DialogManager;
import com.lorvirel.app.common.utils.EncryptUtil;
import com.lorvirel.app.common.utils.GetPhotoFromPhotoAlbum;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.BindAgentEvent;
import com.lorvirel.app.main.account.event.GetCertInfoEvent;
import com.lorvirel.app.main.account.event.QueryStaffInfoEvent;
import com.lorvirel.app.main.account.event.UploadUserPortraitEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.login.event.UserInfoUpdateEvent;
import com.lorvirel.app.main.service.event.CustomerMgEvent;
import com.lorvirel.app.main.service.event.VisitImageUploadFinishEvent;
import com.lorvirel.app.main.service.event.GetStaffInfoByEmpNoEvent;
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
 * 个人信息页面
 */
public class ClientUserInfoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{

    /**
     * Shows the client name masked by EncryptUtil.encryptClentName, or an empty text when the user
     * has no name.
     */
    public TextView tex_clinename;


    /**
     * Raw value copied from user by showUserInfoActivity, which overwrites it on every call, as it
     * does the other raw profile strings below.
     */
    public String clinename;

    public TextView tex_sex;
    //紧跟在后面的是个人信息的布局
    public CircleImageView iv_user_head_bg;

    public TextView tex_birthday;
    public String birthday;
    public TextView tex_mobile;
    public String mobile;
    public TextView tex_idno;
    public String idno;
    public TextView tex_idtype;
    public String id_type;

    /**
     * Starts empty; showUserInfoActivity replaces it with the sex label prefix plus Sex.getSexDesc
     * of the code, or the bare prefix when the code is null or empty.
     */
    public String sex ="";


    public TextView tv_neiqing_name;
    public TextView tv_neiqing_branch;
    public TextView tv_neiqing_agent;
    /**
     * Staff number input; its TextWatcher shows only one of tv_bind and tv_scaning at a time,
     * depending on whether the text is empty.
     */
    public EditText et_agentid;
    /**
     * Set only by a successful staff lookup event; empNo is the value the confirm dialog later
     * passes to bindAgent.
     */
    public String empName;
    public String empNo;
    // 绑定页面元素开始
    private TableLayout tl_user_info;
    public String message;
    /**
     * User read from MainApplication.getUser_2 in showUserInfoActivity; the staff events write
     * empName, empNo and isBinded into this object.
     */
    User user;
    public TextView tv_scaning;
    public TextView tv_bind;
    /**
     * Proxy built by LocalProxy around CustomerMgHttpPostOp; it serves the staff query, the lookup
     * by scanned number, binding and cert info, each answered by an event in actionPerformed.
     */
    CustomerMgOpInterface accountOp;
    //  修改头像 弹框
    private LinearLayout ll_popup_update;
    private RelativeLayout rl_cancel;
    private RelativeLayout rl_photo;
    private RelativeLayout rl_camera;
    //回调
    private VisitCallbackInface callbackIF;
    private AlertDialog alertDialog;
    /**
     * File id from the visit upload event; it is passed to uploadUserPortrait, then appended to
     * ONLIEN_UPLOAD_FILED to reload the portrait when that upload succeeds.
     */
    private String idFile;
    /**
     * Base64 of the cropped bitmap, produced by BitmapUtil.bitmapToBase64 in the crop result
     * branch.
     */
    public String imageByte;


    /**
     * accountOp must be built before showUserInfoActivity and the listeners can trigger requests.
     * The static activity set here is also what initEventListener hands to AccountHttpPostOp, so
     * that call relies on this method having run first.
     */
    @Override
    public void initViews() {

        activity = this;
        accountOp = (CustomerMgOpInterface) LocalProxy.newInstance(new CustomerMgHttpPostOp(this, this), this);
        //绑定页面元素开始
        tex_clinename = (TextView) findViewById(R.id.id_text_name);
        tex_sex = (TextView) findViewById(R.id.id_text_sex);
        tex_birthday = (TextView) findViewById(R.id.id_text_birthday);
        tex_idno = (TextView) findViewById(R.id.id_text_idcard);
        tex_mobile = (TextView) findViewById(R.id.id_text_mobile);


        tv_scaning = findView(R.id.tv_clerk_agentid_scaning);
        tv_bind = findView(R.id.tv_clerk_agentid_bind);
        tv_scaning.setOnClickListener(this);
        et_agentid = (EditText) findViewById(R.id.et_clerk_agentid);
        tl_user_info = (TableLayout)findViewById(R.id.tl_user_info);
        tex_idtype = (TextView)findViewById(R.id.id_text_idtype);
        iv_user_head_bg = (CircleImageView)findViewById(R.id.iv_user_head_bg);

        tv_neiqing_name = findView(R.id.tv_neiqing_name);
        tv_neiqing_branch = findView(R.id.tv_neiqing_banch);
        tv_neiqing_agent = findView(R.id.tv_neiqing_agent);
        TextView tv_clerk_error_info = (TextView)findViewById(R.id.tv_clerk_error_info);
        // Preset hint warning that the staff number cannot be changed once bound;
        // showCheckErrorMessage later overwrites this same view with message.
        tv_clerk_error_info.setText("请仔细填写工号，一经绑定不可更改");
        // Must follow the findViewById calls above, because it writes straight into those views.
        showUserInfoActivity();
        // 文本监听
        et_agentid.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text shows the bind button; clearing the field brings back the
                // scan button and hides the error image.
                if(s.length()>0){
                    tv_bind.setVisibility(View.VISIBLE);
                    tv_scaning.setVisibility(View.GONE);
                }else {
                    tv_bind.setVisibility(View.GONE);
                    tv_scaning.setVisibility(View.VISIBLE);
                    findViewById(R.id.iv_show_error_img).setVisibility(View.GONE);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Builds pop once; the tv_user_update click in viewOnClick only animates and shows it.
        initUpdateDialog();

        // photoName is fixed when the activity object is created, so every camera capture in one
        // activity instance writes to this same file.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" +photoName);
    }

    private void getPermission() {
        // Goes to the camera only when both CAMERA and WRITE_EXTERNAL_STORAGE are held; otherwise
        // it asks with request code 1045. onPermissionsGranted only logs, so after a grant the
        // user must tap the camera row again.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            goCamera();
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1045, permissions);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the raw result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LorviRelLog.logError("onPermissionsGranted requestCode="+requestCode+" perms="+perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LorviRelLog.logError("onPermissionsDenied requestCode="+requestCode+" perms="+perms);

        // The settings dialog appears for any denial of request 1045, whether or not the denial is
        // permanent.
        if(1045 == requestCode){
            LorviRelLog.logError("somePermissionPermanentlyDenied");
            new AppSettingsDialog.Builder(this).setRationale("拍照功能需要开启相机权限").setTitle("必需权限").build().show();
        }
    }



    // 修改头像 start

    private void initUpdateDialog() {
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindowx_update_head, null);
         ll_popup_update = (LinearLayout) view
                .findViewById(R.id.ll_popup_update);

        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable, together with focusable and outside-touchable, lets a touch
        // outside the popup or the back key close it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        rl_cancel = (RelativeLayout) view.findViewById(R.id.rl_cancel);
        rl_photo = (RelativeLayout) view.findViewById(R.id.rl_photo);
        rl_camera = (RelativeLayout) view.findViewById(R.id.rl_camera);
        //取消按钮
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup_update.clearAnimation();
            }
        });
        // 相册
        rl_photo.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Starts the picker and closes the popup at once; the choice returns later in
                // onActivityResult under request code 2.
                goPhotoAlbum();
                pop.dismiss();
                ll_popup_update.clearAnimation();
            }

        });
        //拍照
        rl_camera.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The camera path goes through the permission check, which may open the camera or
                // only show the system request.
                getPermission();
                pop.dismiss();
                ll_popup_update.clearAnimation();
            }
        });
    }
    /**
     * Handler message codes used by the handler switch; the activity result codes 1, 2, 3 and 200
     * are separate literal numbers in another namespace, even though the values overlap.
     */
    public static final int CLERK_BIND_COMPLAINT_REQ = 1;
    public static final int CLERK_CHECK_ERROR_MESSAGE_REQ = 2;
    protected static final String ImageView = null;
    public static final int QUERCODE_FINISH = 3;
    private File cameraSavePath;//拍照照片路径
    private Uri uri;
    private Uri uritempFile;
    private PopupWindow pop = null;
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String photoName = System.currentTimeMillis() + ".jpg";
    /**
     * 前往相册，选择照片
     */
    private void goPhotoAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");// 开启Pictures画面Type设定为image
        startActivityForResult(intent, 2);
    }
    /**
     * 前往相机，拍照
     */
    private void goCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //判断是不是7.0以上，如果是，需要进行一些配置
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, "com.lorvirel.app.fileprovider", cameraSavePath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraSavePath);
        }
        // With EXTRA_OUTPUT set, the camera writes to uri and may return no data, so the result
        // branch works from the stored uri instead of the intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The scan result is matched by result code, not by request code 200, so it is tested
        // before any other branch. A null data throws inside the try and ends in the failure
        // toast.
        if (resultCode == CaptureQrcodeScanActivity.RESULT_SCAN) {
            try {
                String string = data.getStringExtra("result");
                if (!TextUtils.isEmpty(string)) {
                    Message message = Message.obtain();
                    message.what = QUERCODE_FINISH;
                    message.obj = string;
                    // The scanned text goes through the handler as QUERCODE_FINISH, which starts
                    // the lookup by staff number.
                    handler.sendMessage(message);
                } else {
                    ToastUtil.toast("扫描失败，稍后重试");
                }
            } catch (Exception e) {
                ToastUtil.toast("扫描失败，获取数据为空");
            }
        } else {
            if (requestCode == 1 && resultCode == RESULT_OK) {//拍照
                String filePath;
                RequestManager with;
                // The crop step gets the same URI that was handed to the camera. Glide
                // first shows the uncropped photo as a preview, and the crop result replaces it.
                if (Build.VERSION.SDK_INT >= 24) {
                    // Both branches crop the same uri; they differ only in the path used for the
                    // preview: the File path on API 24 and later, the file URI's encoded path
                    // before that.
                    filePath = String.valueOf(cameraSavePath);
                    photoClip(uri);
                } else {
                    filePath = uri.getEncodedPath();
                    photoClip(uri);
                }
                LorviRelLog.logError("拍照返回图片路径:" + filePath);
                with = Glide.with(this);
                with.load(filePath).into(iv_user_head_bg);
            } else if (requestCode == 2 && resultCode == RESULT_OK) {//相册
                // The resolved file path is used only for the Glide preview; the crop intent
                // receives the original content URI.
                String filePath = GetPhotoFromPhotoAlbum.getRealPathFromUri(this, data.getData());
                LorviRelLog.logError("相册返回图片路径:"+filePath);
                //开启com.android.camera.action.CROP剪裁
                photoClip(data.getData());
                RequestManager with = Glide.with(this);
                with.load(filePath).into(iv_user_head_bg);
            } else if (requestCode == 3 && resultCode == RESULT_OK) {//裁剪回调
                //通过uri的方式加载图片
                Glide.with(this).load(uritempFile).into(iv_user_head_bg);
                try {
                    InputStream is = getContentResolver().openInputStream(uritempFile);
                    Bitmap b;
                    try {
                        b = BitmapFactory.decodeStream(is);
                    } finally {
                        // Closing in finally releases the stream even when decodeStream throws.
                        if (is != null) {
                            is.close();
                        }
                    }
                    imageByte = BitmapUtil.bitmapToBase64(b);
                    if(user!=null && !TextUtils.isEmpty(imageByte)) {
                        // First step of the portrait chain: this upload answers with
                        // CLIENT_EVENT_VISIT_UPLOAD_FILE_FINISH, whose idFile is then sent to
                        // uploadUserPortrait.
                        callbackIF.visitImageUpload(user.getUserId(),imageByte);
                        showWait();
                    }else {
                        ToastUtil.toast(activity, "请退出后重新打开");
                    }
                } catch(Exception  e){
                    ToastUtil.toast(activity, "获取图片失败，请清理手机内存");
                    e.printStackTrace();
                }

            }
        }
        // Runs after every branch, so the base class also sees each result.
        super.onActivityResult(requestCode, resultCode, data);

    }
    /**
     * 开始截图
     */
    private void photoClip(Uri uri) {
        // Each call picks a fresh timestamped output file under the external storage root and
        // replaces uritempFile, so the request 3 branch always reads the latest crop. The crop is
        // 1:1, output at 150 by 150 pixels.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String imgName = String.valueOf(System.currentTimeMillis()) + ".jpg";
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + imgName);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); //no face detection
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例，这里设置正方形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);

        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }
    /**
     * Writes bmp under the external storage root as name plus ".jpg" and returns its absolute
     * path, or null when opening or writing the file throws IOException.
     */
    public String saveImage(String name, Bitmap bmp) {
        File appDir = new File(Environment.getExternalStorageDirectory().getPath());
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = name + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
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
    public void initData() {

    }

    @Override
    public void viewOnClick(View v) {
        switch (v.getId()) {
            case R.id.id_linearlayout_title_left:
                finish();
                break;
            case R.id.iv_info_update:
                AccountUpdateInfoActivity.gotoActivity(this);
                break;
            case R.id.tv_user_update:
                // The slide-in animation starts on the content before pop is shown at the bottom
                // of the root view.
                ll_popup_update.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                pop.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_neiqing_info_config://内勤信息填写
                // Opens the cert details web page under PROXY_IP_HEAD; when status later becomes
                // "1", updateView replaces this entry with the detail rows.
                BrowerX5Activity.gotoBrowerX5Activity(this, BaseConstant.PROXY_IP_HEAD+"/SL_EFS/mweb/internal/cert/html/check.html","4");
                break;
            case R.id.tv_clerk_agentid_scaning://工号扫描

                // The scanner's answer returns through the RESULT_SCAN result code in
                // onActivityResult; request code 200 itself is never checked there.
                Intent intentx = new Intent(ClientUserInfoActivity.this, CaptureQrcodeScanActivity.class);
                intentx.putExtra("START_TYPE", "Clent");
                startActivityForResult(intentx,200);

                break;
            case R.id.tv_clerk_agentid_bind://工号绑定

                // A non-empty number triggers queryStaffInfo with a wait indicator; the reply
                // arrives as QUERY_STAFF_INFO_FINISH in actionPerformed.
                String clerkid = et_agentid.getText().toString();
                if (clerkid.length()>0 && clerkid!=null){
                    accountOp.queryStaffInfo(clerkid);
                    showWait();
                }else {
                    ToastUtil.toast(this,"对不起请输入工号");
                }
                break;
        }
    }


    @Override
    public void initListener() {

        // tv_clerk_agentid_scaning already got its listener in initViews; these rows complete the
        // set that viewOnClick handles.
        findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
        findViewById(R.id.tv_clerk_agentid_bind).setOnClickListener(this);
        findViewById(R.id.rl_neiqing_info_config).setOnClickListener(this);
        findViewById(R.id.tv_user_update).setOnClickListener(this);
        findViewById(R.id.iv_info_update).setOnClickListener(this);

    }
    /**
     * Set in initViews and cleared in onDestroy; toasts and the AccountHttpPostOp proxy use it as
     * the context.
     */
    public    static ClientUserInfoActivity activity;
    @Override
    public void initEventListener() {
        // Registering with EventsHandler is what routes the replies to actionPerformed; onDestroy
        // removes the registration.
        callbackIF = (VisitCallbackInface) LocalProxy.newInstance(new VisitCallbackPostOp(this,this),this);
        accountOpss = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(activity,this),activity);
        EventsHandler.getIntance().registerListener(this);
    }

    private AccountOpInterface accountOpss;
    private void showUserInfoActivity(){
        // Re-reads the user on every call, from initViews and from onResume, so changes stored in
        // the application show when the page returns.
        user = ((MainApplication) getApplication()).getUser_2();
        if (user!=null) {
            //头像
            if (!TextUtils.isEmpty(user.getUserPicture())) {
                // The portrait URL is ONLIEN_UPLOAD_FILED followed by the stored picture path; the
                // view keeps its current image when there is no path.
                Glide.with(this).load(BaseConstant.ONLIEN_UPLOAD_FILED+user.getUserPicture()).into(iv_user_head_bg);
            }
            //性别
            if (user.getSexCode()!=null && !user.getSexCode().equals("")) {//验证存在
                sex = "性别:" + Sex.getSexDesc(user.getSexCode());
                tex_sex.setVisibility(View.VISIBLE);
            }else {
                sex = "性别:";
                tex_sex.setVisibility(View.GONE);
            }
            tex_sex.setText(sex);
            //进行判断是否存在
            birthday = user.getBirthday();
            // Birthday and mobile are checked only for null, so an empty string still shows the
            // bare label, while the ID number and ID type also treat an empty string as missing.
            if(birthday != null ){
                tex_birthday.setText("出生日期 "+birthday);
            }else {
                tex_birthday.setText("出生日期 ");
            }
            //证件号码
            idno = user.getIdNo();
            if(idno != null && !idno.equals("")){
                tex_idno.setText("证件号 "+ EncryptUtil.encryptIdcard(idno));
            }else {
                tex_idno.setText("证件号 ");
            }
            id_type = user.getIdType();
            if(id_type != null && !id_type.equals("")){
                tex_idtype.setText("证件类型 "+IdType.getIdTypeDesc(id_type));
            }else{
                tex_idtype.setText("证件类型 ");
            }


            //手机号码
            mobile = user.getMobileNo();
            if (mobile != null) {
                tex_mobile.setText("手机号 " + EncryptUtil.encryptMobile(mobile));
            }else {
                tex_mobile.setText("手机号 " );
            }

            clinename = user.getClientName();
            if(clinename != null ) {
                tex_clinename.setText(EncryptUtil.encryptClentName(clinename));
            }else {
                tex_clinename.setText("");
            }

            //判断是否绑定营销员信息
            if("Y".equals(user.getIsBinded())){
                showCheckPassMessage();
            }else {
                //显示该页面
                findViewById(R.id.id_linearlayout_clerk_info).setVisibility(View.VISIBLE);
                if(user!= null && "5".equals(user.getUserType()))
                {
                    TextView tvBindTip= (TextView)findView(R.id.tv_bind_tip);
                    tvBindTip.setText("认证信息");
                }
                findViewById(R.id.id_linearlayout_clerk_show).setVisibility(View.GONE);
                findViewById(R.id.ll_clerk_error_info).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_show_error_img).setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void actionPerformed(ActionEvent event) {
        // Each case casts event to the type its request produces. waitClose closes the indicator
        // that the matching request opened with showWait.
        String errorMsg;
        switch (event.getEventType()){
            case AccountEvent.ACCOUNT_EVENT_UPLOAD_USER_PORT_FINISH://图片上传

                errorMsg = "数据更新失败，请重试";
                waitClose();
                UploadUserPortraitEvent portraitEvent = (UploadUserPortraitEvent) event;
                if (portraitEvent.isOk) {
                    ToastUtil.toast("头像已更新");
                    // On success the portrait reloads from idFile, and UserInfoUpdateEvent is set
                    // before eventHandler dispatches it to the other listeners.
                    Glide.with(this).load(BaseConstant.ONLIEN_UPLOAD_FILED+idFile).into(iv_user_head_bg);
                    EventsHandler eventsHandler = EventsHandler.getIntance();
                    eventsHandler.setActionEvent(new UserInfoUpdateEvent());
                    eventsHandler.eventHandler();
                } else {
                    ToastUtil.toast(errorMsg);
                }
                break;

            case CustomerMgEvent.QUERY_STAFF_INFO_FINISH:
                waitClose();
                //查询营销员信息显示
                QueryStaffInfoEvent queryStaffInfoEvent = (QueryStaffInfoEvent) event;
                if(queryStaffInfoEvent.isOk) {
                    empName = queryStaffInfoEvent.empName;
                    empNo = queryStaffInfoEvent.empNo;

                    // Storing the name and number on user lets showCheckPassMessage display them
                    // once binding succeeds.
                    user.setEmpName(this.empName);
                    user.setEmpNo(this.empNo);
                    showCheckPassDialog("校验成功，您好！" + queryStaffInfoEvent.empName);
                }else {
                    errorMsg = queryStaffInfoEvent.message;
                    ToastUtil.toast(errorMsg);
                }
                break;
            // Staff lookup result for a scanned number (getStaffInfoByEmpNo): flag "Y" is the
            // same pass as 3076.
            case CustomerMgEvent.GET_STAFF_INFO_BY_EMPNO_FINISH:
                waitClose();
                GetStaffInfoByEmpNoEvent staffInfoEvent = (GetStaffInfoByEmpNoEvent) event;
                if ("Y".equals(staffInfoEvent.flag)) {
                    empName = staffInfoEvent.empName;
                    empNo = staffInfoEvent.empNo;
                    user.setEmpName(this.empName);
                    user.setEmpNo(this.empNo);
                    showCheckPassDialog("校验成功，您好！" + staffInfoEvent.empName);
                } else {
                    ToastUtil.toast(staffInfoEvent.message);
                }
                break;
            // Final step of the binding flow started by the confirm dialog.
            case CustomerMgEvent.BIND_AGENT_INFO_FINISH:
                waitClose();
                BindAgentEvent bindAgentEvent = (BindAgentEvent) event;
                if(bindAgentEvent.isOk) {
                    // The handler message runs on the looper after this method returns, so
                    // isBinded is already "Y" when showCheckPassMessage runs.
                    handler.sendEmptyMessage(CLERK_BIND_COMPLAINT_REQ);
                    user.setIsBinded("Y");
                }else{
                    errorMsg = bindAgentEvent.message;
                    ToastUtil.toast(errorMsg);
                }
                break;
            // No waitClose here, because onResume calls getCertInfo without showWait.
            case AccountEvent.CLIENT_EVENT_NEI_QING_INFO_FINISH:
                GetCertInfoEvent certInfoEvent = (GetCertInfoEvent) event;
                if(certInfoEvent.isOk){
                    updateView(certInfoEvent.status,certInfoEvent.deptName,certInfoEvent.branchName,certInfoEvent.userName);
                }else{
                    ToastUtil.toast(activity,certInfoEvent.message);
                }
                break;
            case FaceEvent.CLIENT_EVENT_VISIT_UPLOAD_FILE_FINISH://初访图像上传
                waitClose();
                VisitImageUploadFinishEvent visitImageUploadFinishEvent = (VisitImageUploadFinishEvent) event;
                // Any result code other than "Y" ends the chain silently; the indicator was
                // already closed above.
                if("Y".equals(visitImageUploadFinishEvent.resultCode)){
                    idFile = visitImageUploadFinishEvent.idFile;
                    accountOpss.uploadUserPortrait(idFile);
                    showWait();
                }
                break;
        }
    }

    private void updateView(String status,String deptName,String branchName,String userName){
        // Status "1" swaps the entry row for the detail rows, "0" swaps back, and any other status
        // leaves both as they are.
        if("1".equals(status)){
            findView(R.id.rl_neiqing_info_config).setVisibility(View.GONE);
            findView(R.id.ll_neiqing_info_detial).setVisibility(View.VISIBLE);
            tv_neiqing_name.setText(EncryptUtil.encryptClentName(userName));
            tv_neiqing_branch.setText(deptName);
            tv_neiqing_agent.setText(branchName);
        }else if("0".equals(status)){
            findView(R.id.rl_neiqing_info_config).setVisibility(View.VISIBLE);
            findView(R.id.ll_neiqing_info_detial).setVisibility(View.GONE);
        }
    }

    /**
     * Created during field initialisation on the UI thread, so every message, including the scan
     * lookup, is handled on the main thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
           switch (msg.what){
                case CLERK_BIND_COMPLAINT_REQ:
                    showCheckPassMessage();
                    break;
                case CLERK_CHECK_ERROR_MESSAGE_REQ:
                    showCheckErrorMessage();
                    break;
                case QUERCODE_FINISH:
                    try {

                        String staffNo = (String) msg.obj;
                        // Looks up by the scanned number with an empty first argument; the reply
                        // is GET_STAFF_INFO_BY_EMPNO_FINISH.
                        accountOp.getStaffInfoByEmpNo("", staffNo);
                        showWait();
                    } catch (Exception e) {
                        ToastUtil.toast("扫描失败！");
                    }
                break;
            }
        }
    };

    /**
     * Shows the bound panel and hides the input, error text and error image, then fills the name
     * and number rows from user.getEmpName and getEmpNo.
     */
    private void showCheckPassMessage(){
        if(user!= null && "5".equals(user.getUserType()))
        {
            TextView tvBindTag= (TextView)findView(R.id.tv_bind_tag);
            tvBindTag.setText("认证成功");
        }
        findViewById(R.id.id_linearlayout_clerk_info).setVisibility(View.GONE);
        findViewById(R.id.id_linearlayout_clerk_show).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_clerk_error_info).setVisibility(View.GONE);

        findViewById(R.id.iv_show_error_img).setVisibility(View.GONE);
        TextView amp_name = (TextView) findViewById(R.id.tv_clerk_ampName);
        amp_name.setText("姓         名        "+user.getEmpName());
        TextView amp_no = (TextView) findViewById(R.id.tv_clerk_ampNo);
        amp_no.setText("工         号        "+user.getEmpNo());
    }

    /**
     * Shows the input panel again along with the error area, filled with message.
     */
    private void showCheckErrorMessage(){
        findViewById(R.id.ll_clerk_error_info).setVisibility(View.VISIBLE);
        findViewById(R.id.id_linearlayout_clerk_info).setVisibility(View.VISIBLE);
        findViewById(R.id.id_linearlayout_clerk_show).setVisibility(View.GONE);
        TextView tv_clerk_error_info = (TextView) findViewById(R.id.tv_clerk_error_info);
        tv_clerk_error_info.setText(message);
        findViewById(R.id.iv_show_error_img).setVisibility(View.VISIBLE);
    }
    /**
     * 校验成功弹框提示
     */
    public void showCheckPassDialog(final String name) {

        if (ClientUserInfoActivity.this.isFinishing()) {
            return;
        }
        if (this!=null) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    alertDialog = new DialogManager(ClientUserInfoActivity.this).createCommonDialog(R.layout.popup_bindpassinfo);

                    Window window = alertDialog.getWindow();
                    TextView tv_button_ok = (TextView) window.findViewById(R.id.tv_button_ok); //确定按钮
                    TextView tv_button_cancel = (TextView) window.findViewById(R.id.tv_button_cancel); //取消按钮
                    //关闭按钮
                    ImageView iv_title_icon = (ImageView) window.findViewById(R.id.id_imageView_title_icon);
                    TextView tv_certifitez = (TextView) window.findViewById(R.id.id_textview_info);
                    tv_certifitez.setText(name);

                    if(user!= null && "5".equals(user.getUserType()))
                    {
                        tv_button_ok.setText("确认认证");
                    }

                    // Holds its own dialog reference and sets it to null after dismissing. The OK
                    // button sends bindAgent with empNo, "5" or "2" by user type, and "1", then
                    // shows the wait indicator.
                    class PopupClickListener implements View.OnClickListener {
                        AlertDialog alertDialog ;
                        public PopupClickListener(AlertDialog alertDialog) {
                            this.alertDialog = alertDialog;
                        }
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.tv_button_cancel://取消
                                    if (alertDialog != null) {
                                        alertDialog.dismiss();
                                    }
                                    alertDialog = null;
                                    break;
                                case R.id.tv_button_ok://确定填写
                                    if(user!=null) {
                                            if("5".equals(user.getUserType())){
                                                accountOp.bindAgent(empNo, "5", "1");
                                            }else {
                                                accountOp.bindAgent(empNo, "2", "1");
                                            }
                                            showWait();
                                    }else {
                                        ToastUtil.toast("登录失效，请重新登录");
                                    }
                                    if (alertDialog != null) {
                                        alertDialog.dismiss();
                                    }
                                    alertDialog = null;
                                    break;
                                case R.id.id_imageView_title_icon:
                                    if (alertDialog != null) {
                                        alertDialog.dismiss();
                                    }
                                    alertDialog = null;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    PopupClickListener popupClickListener = new PopupClickListener(alertDialog);
                    tv_button_ok.setOnClickListener(popupClickListener);
                    tv_button_cancel.setOnClickListener(popupClickListener);
                    iv_title_icon.setOnClickListener(popupClickListener);
                }

            });
        }
    }

    /**
     * Starts this page with an explicit intent and no extras; all data comes from MainApplication.
     */
    public static void gotoActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ClientUserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_client_user_info;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before clearing the static, so no more events arrive after the activity is
        // gone.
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
        // finish does not stop this method; the checks below still run in the same call.
        if(((MainApplication)getApplication()).getUser_2() ==null){
            finish();
        }
        if(accountOp != null ){
            // Cert info is requested only for users whose type is not "5"; its reply updates the
            // staff rows through updateView.
            if(user != null && !"5".equals(user.getUserType())) {
                accountOp.getCertInfo();
            }
        }
        if(user!=null){
            showUserInfoActivity();
        }
    }
}
