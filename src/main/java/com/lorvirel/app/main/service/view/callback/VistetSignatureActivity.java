/*
 * Runs a signing flow for a callback visit: a notice the user must tick, a pre-signing PDF
 * preview, a signature panel with a face photo and a handwritten signature, a signed-PDF preview
 * and a success panel. Each step swaps which layout panels are visible and resets the title.
 * Server work goes through callbackIF; its results come back as events to actionPerformed, which
 * forwards the payload through mHandler to the preview methods. Those methods write the PDF to a
 * temp file and load it into a PDFViewPager. The static activity and path fields are shared with
 * the signing screen and the click handlers.
 */
package com.lorvirel.app.main.service.view.callback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.save.file.FileManager;
import com.lorvirel.app.common.utils.BitmapUtil;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.service.op.VisitCallbackInface;
import com.lorvirel.app.main.service.op.VisitCallbackPostOp;
import com.lorvirel.app.main.service.view.callback.hander.GetPdfFileEvent;
import com.lorvirel.app.main.service.view.callback.hander.SubmitDataToSaveEvent;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

import java.io.File;

/**
 * Description: 回访签字
 */
public class VistetSignatureActivity extends BaseActivity{
    /**
     * Built in initIntent as a proxy around VisitCallbackPostOp; results of getPdfFile and
     * submitDataToSave do not return from the call but arrive later as events in actionPerformed.
     */
    private VisitCallbackInface                 callbackIF;                 //App特有操作接口
    private TextView                            tv_shuoming,                //说明书
                                                id_textview_title_center,   //title
                                                tv_sign_name,               //签名显示的姓名
                                                tv_sign_content;            //显示签名内容
    private ImageView                           iv_sign_photo,              //人脸识别
                                                iv_sign_content;            //显示签名图片
    private PDFViewPager fl_pdf,
                        fl_after_pdf;
    /**
     * Tick state of the notice checkbox; it starts false, is toggled by ll_check, and the signa
     * button proceeds only while it is true.
     */
    private boolean isSelect;
    /**
     * All but the last two are copied from the launch extras in initIntent; filePath is set in
     * readfile, and img_photo_path in readfile or from the camera result.
     */
    private String questions,                   //问题答案汇总
                   amounts,                     //保额汇总
                   policyNos,                   //保单号汇总
                   productName,                 //产品名汇总
                   effectDate,                  //生效日期汇总
                   associatedPolicyNo,          //关联保单号
                   name,                        //姓名
                   img_photo_path,              //拍照照片路径
                   filePath;                    //人脸识别照片路径
    /**
     * Stays null until SignatureActivity returns RESULT_SIGNED; the upload button refuses to
     * submit while it is null.
     */
    private Bitmap signaBtimap;

    /**
     * Set in initIntent and cleared in onDestroy; click handlers use it as the Context for toasts,
     * PDF adapters, the camera and finish().
     */
    public static  VistetSignatureActivity activity;
    /**
     * Evaluated once, when the class is initialised, so the timestamp in the name stays fixed for
     * the whole process; onActivityResult decodes the signature image from this file.
     */
    public static String                   path = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+System.currentTimeMillis()+".png";

    /**
     * The three message codes (32, 16 and 8) are distinct, so handleMessage can tell them apart
     * with a single switch on msg.what.
     */
    private static final int SUB_PAPER_DATA_FINISH = 32;
    private static final int SUB_PDF_FILE_FINISH = 0x10;
    private static final int GET_PDF_FILE_FINISH = 8;
    /**
     * Created without an explicit Looper, so it binds to the thread that builds the activity;
     * posting to it makes the view changes below run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_PDF_FILE_FINISH: {
                    String file = (String)msg.obj;
                    showPDFDiagnbefore(file);
                    break;
                }
                case SUB_PDF_FILE_FINISH:{
                    String file = (String)msg.obj;

                    showPDFDiagnAfter(file);
                    break;
                }
                case SUB_PAPER_DATA_FINISH:{
                    showSuccess();
                    break;
                }
                default:
                    super.handleMessage(msg);
            }
        }
    };

    /**
     * Hides every step panel and shows only the success panel.
     */
    private void showSuccess() {
        findViewById(R.id.rl_shuoming).setVisibility(View.GONE);
        findViewById(R.id.rl_signa).setVisibility(View.GONE);
        findViewById(R.id.rl_before_read).setVisibility(View.GONE);
        findViewById(R.id.rl_after_read).setVisibility(View.GONE);
        findViewById(R.id.ll_success).setVisibility(View.VISIBLE);
        id_textview_title_center.setText("完成");

    }

    /**
     * Writes the idFile string from the submit event to the temp PDF and shows the signed preview;
     * it uses the same temp path as the pre-signing preview, so it overwrites that file.
     */
    private void showPDFDiagnAfter( String file) {
        String     pdf_path      = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/tmp.pdf";

        BitmapUtils.savePDF(activity, file, pdf_path);
        findViewById(R.id.rl_shuoming).setVisibility(View.GONE);
        findViewById(R.id.rl_signa).setVisibility(View.GONE);
        findViewById(R.id.rl_before_read).setVisibility(View.GONE);
        findViewById(R.id.rl_after_read).setVisibility(View.VISIBLE);
        id_textview_title_center.setText("签名后预览");
        // The adapter reads the file just written at pdf_path; onDestroy closes it.
        PDFPagerAdapter pdfPagerAdapter = new PDFPagerAdapter(activity, pdf_path);

        fl_after_pdf.setAdapter(pdfPagerAdapter);
        fl_after_pdf.setBackgroundResource(R.drawable.tiled_background);
    }

    /**
     * Writes the pdfFile string from the get-PDF event to the temp PDF and shows it in the
     * pre-signing preview panel.
     */
    private void showPDFDiagnbefore(String file) {
        String     pdf_path      = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/tmp.pdf";

        BitmapUtils.savePDF(activity, file, pdf_path);
        findViewById(R.id.rl_shuoming).setVisibility(View.GONE);
        findViewById(R.id.rl_signa).setVisibility(View.GONE);
        findViewById(R.id.rl_before_read).setVisibility(View.VISIBLE);
        id_textview_title_center.setText("签名前预览");
        PDFPagerAdapter pdfPagerAdapter = new PDFPagerAdapter(activity, pdf_path);
        fl_pdf.setAdapter(pdfPagerAdapter);
        fl_pdf.setBackgroundResource(R.drawable.tiled_background);
    }


    /**
     * In both cases the wait dialog is closed first, so it goes away on success and on failure; a
     * success with an empty payload closes the dialog and changes nothing else.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        switch (event.getEventType()) {
            case AccountEvent.ACCOUNT_EVENT_GET_PDF_FILE_FINISH: {
                waitClose();
                GetPdfFileEvent event1 = (GetPdfFileEvent) event;
                if (event1.isOk) {
                    if (!TextUtils.isEmpty(event1.pdfFile)){
                        // Message.obtain takes a message from the shared pool instead of
                        // allocating one; sending it through mHandler moves the preview work onto
                        // the handler's thread.
                        Message message = Message.obtain();
                        message.what = GET_PDF_FILE_FINISH;
                        message.obj = event1.pdfFile;
                        mHandler.sendMessage(message);
                    }
                } else {
                    // On failure the event's message text is shown as a toast and the screen stays
                    // where it was.
                    ToastUtil.toast(activity, ((GetPdfFileEvent) event).message);
                }
                break;
            }
            case AccountEvent.ACCOUNT_EVENT_SUB_MIT_DATA_FINISH: {
                waitClose();
                SubmitDataToSaveEvent event1 = (SubmitDataToSaveEvent) event;
                if (event1.isOk) {
                    if (!TextUtils.isEmpty(event1.idFile)){
                        Message message = Message.obtain();
                        message.what = SUB_PDF_FILE_FINISH;
                        message.obj = event1.idFile;
                        mHandler.sendMessage(message);
                    }
                } else {
                    ToastUtil.toast(activity, ((SubmitDataToSaveEvent) event).message);
                }
                break;
            }
        }
    }

    @Override
    public void initEventListener() {

    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_vistet_signature;
    }

    /**
     * Expects the extras written by gotoVistetSignatureActivity under the same seven keys.
     */
    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        policyNos =  bundle.getString("policyNos");
        productName =  bundle.getString("productName");
        effectDate =  bundle.getString("effectDate");
        amounts =  bundle.getString("amounts");
        questions =  bundle.getString("questions");
        name =  bundle.getString("name");
        associatedPolicyNo =  bundle.getString("associatedPolicyNo");
        activity = this;

        // Registering here is what routes the PDF and submit events to actionPerformed.
        EventsHandler.getIntance().registerListener(this);
        callbackIF = (VisitCallbackInface) LocalProxy.newInstance(new VisitCallbackPostOp(this,this), this);
    }

    private void initEvent() {
        findViewById(R.id.ll_check).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
        findViewById(R.id.signa).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.iv_sign_photo).setOnClickListener(this);
        findViewById(R.id.tv_sign_content).setOnClickListener(this);
        findViewById(R.id.config).setOnClickListener(this);
        findViewById(R.id.upload).setOnClickListener(this);
        findViewById(R.id.after_config).setOnClickListener(this);
        findViewById(R.id.tv_answer_ok).setOnClickListener(this);
        findViewById(R.id.upload_repite).setOnClickListener(this);
    }

    @Override
    public void viewOnClick(View view) {

    }

    /**
     * initIntent runs before the view lookups, so activity, the extras and callbackIF are ready
     * before initData or any click uses them.
     */
    @Override
    public void initViews() {
        initIntent();

        tv_shuoming = (TextView)findViewById(R.id.tv_shuoming);
        id_textview_title_center = (TextView)findViewById(R.id.id_textview_title_center);
        iv_sign_photo = (ImageView)findViewById(R.id.iv_sign_photo);
        iv_sign_content = (ImageView)findViewById(R.id.iv_sign_content);
        tv_sign_content = (TextView) findViewById(R.id.tv_sign_content);
        fl_pdf = (PDFViewPager) findViewById(R.id.fl_pdf);
        fl_after_pdf = (PDFViewPager) findViewById(R.id.fl_after_pdf);
        tv_sign_name = (TextView)findViewById(R.id.tv_sign_name);
    }

    @Override
    public void initData() {
        // The non-breaking-space runs indent each paragraph and the br tags break the lines; the
        // notice asks the user to confirm in-person operation and consent to an electronic
        // signature and a digital certificate.
        Spanned SpannedString = Html.fromHtml("<html>尊敬的用户：<br>" +
                " &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;您即将通过移动手写签字平台办理由富德生命人寿保险股份有限公司承保的保险业务，" +
                "在开始办理之前，请确认以下事项：<br>" +
                " &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;(1)您需要本人亲自操作办理该业务的智能手机终端；<br>" +
                "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;(2)您愿意接受并使用电子签名；<br>" +

                "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;(3)您同意接受上海数字证书认证中心为您颁发个人数字身份证书，" +
                "以使用该数字证书进行电子签名，并承诺该电子签名为客户（投保人、被保险人）本人真实签名；<br>" +
                "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;您同意在与我公司发生保险纠纷时，个人数字证书将作为有效证据，" +
                "以证明本次回访是您本人亲自完成。如果您已经了解并确认上述事项，请选择签名，进入下一步，" +
                "否则，请选择退出或终止办理该业务。</html>");
        tv_shuoming.setText(SpannedString);

        // Starting state: only the notice panel is visible and the signature panel is hidden.
        findViewById(R.id.rl_shuoming).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_signa).setVisibility(View.GONE);

        // The name is inserted bold and coloured; a missing extra makes string concatenation print
        // the text null.
        Spanned SpSpannedString = Html.fromHtml("请核实投保人<font color=#3C9FF7><b>"+name+"</b></font>照片");
        tv_sign_name.setText(SpSpannedString);
        // Disabled, so tapping the photo does not open the camera until it is enabled again.
        iv_sign_photo.setEnabled(false);

        readfile();
    }
    /**
     * Points the photo view at a fixed image path under external storage and keeps
     * FileManager.getImageStr of it in img_photo_path; the upload button requires that string to
     * be non-empty.
     */
    private void readfile() {


        filePath = Environment.getExternalStorageDirectory().getPath()+ File.separator+ "EyeCool_Face_Live"+ File.separator+"face_imgs/face_live0.jpg";
        iv_sign_photo.setImageURI(Uri.parse(filePath));

        img_photo_path = FileManager.getImageStr(filePath);

    }

    @Override
    public void initListener() {
        initEvent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Returns result code 5231 to the caller and closes, ending the flow after the signed
            // preview.
            case R.id.after_config:
                setResult(5231);
                finish();
                break;
            case R.id.id_linearlayout_title_left:
            case R.id.cancel:
                activity.finish();
                break;
            case R.id.ll_check:
                // Flips isSelect and swaps the checkbox image so the picture always matches the
                // flag.
                if (isSelect){
                    isSelect = false;
                    findViewById(R.id.iv_check).setBackgroundResource(R.drawable.check_false);
                }else{
                    isSelect = true;
                    findViewById(R.id.iv_check).setBackgroundResource(R.drawable.check_ture);
                }
                break;

            case R.id.signa:
                // Requires both the tick and associatedPolicyNo; the cancelable wait dialog stays
                // open until actionPerformed receives the get-PDF event.
                if (isSelect){
                    if (associatedPolicyNo != null){
                        showWaitCanelable();
                        callbackIF.getPdfFile(associatedPolicyNo,productName,effectDate,amounts,questions);
                    }else{
                        ToastUtil.toast(activity,"数据错误，请退出后重试");
                        return;
                    }

                }else{
                    ToastUtil.toast(activity,"请仔细阅读告知书，确认勾选");
                }
                break;
            // Moves from the pre-signing preview to the signature panel.
            case R.id.config:
                findViewById(R.id.rl_shuoming).setVisibility(View.GONE);
                findViewById(R.id.rl_signa).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_before_read).setVisibility(View.GONE);

                id_textview_title_center.setText("签名");
                break;
            case R.id.upload_repite:
            case R.id.tv_sign_content:
                // Opens the handwriting screen with request code 1; onActivityResult checks only
                // the result code for it.
                Intent intent = new Intent(activity, SignatureActivity.class);
                startActivityForResult(intent,1);
                break;
            case R.id.tv_answer_ok:
                activity.finish();
                break;
            case R.id.upload:
                // The photo is checked before the signature, so when both are missing only the
                // photo toast appears.
                if (TextUtils.isEmpty(img_photo_path)){
                    ToastUtil.toast(activity,"请先完成拍照");
                    return;
                }else if(signaBtimap == null){
                    ToastUtil.toast(activity,"请先完成签名");
                    return;
                }
                showWait();
                // Sends the face image read from filePath and the signature, each as Base64, with
                // the policy data; the reply arrives as ACCOUNT_EVENT_SUB_MIT_DATA_FINISH and
                // leads to the signed preview.
                callbackIF.submitDataToSave(policyNos,productName,effectDate,amounts,questions,associatedPolicyNo,BitmapUtil.bitmapToBase64(BitmapUtils.saveBefore(filePath)),BitmapUtil.bitmapToBase64(signaBtimap));

                break;

            case R.id.iv_sign_photo:

                // Opens the front camera; a reply with CameraUtils.REQUEST_CODE replaces
                // img_photo_path in onActivityResult.
                CameraUtils.getInstance().camera(activity,"front");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // inSampleSize 1 decodes the signature at full size; clearing tv_sign_content leaves only
        // the image visible and ll_submit_sign becomes available.
        if (resultCode == SignatureActivity.RESULT_SIGNED) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            signaBtimap = BitmapFactory.decodeFile(path, options);
            iv_sign_content.setImageBitmap(signaBtimap);
            findViewById(R.id.ll_submit_sign).setVisibility(View.VISIBLE);
            tv_sign_content.setText("");
        }

        // Runs independently of the signature check; the null test skips a camera result that
        // carries no intent, so the earlier photo path stays.
        if (requestCode == CameraUtils.REQUEST_CODE && intent != null) {
            img_photo_path = intent.getStringExtra("IMG_PATH");
            iv_sign_photo.setImageURI(Uri.parse(img_photo_path));
        }
    }

    /**
     * Both adapters are closed before super.onDestroy; instanceof is false for a null adapter, so
     * a preview that was never shown is skipped.
     */
    @Override
    protected void onDestroy() {
        if (fl_pdf.getAdapter() instanceof PDFPagerAdapter) {
            ((PDFPagerAdapter) fl_pdf.getAdapter()).close();
        }
        if (fl_after_pdf.getAdapter() instanceof PDFPagerAdapter) {
            ((PDFPagerAdapter) fl_after_pdf.getAdapter()).close();
        }
        activity = null;
        super.onDestroy();
    }

    /**
     * Launch helper: the extra keys must match those read in initIntent, and all values pass as
     * plain strings.
     */
    public static void gotoVistetSignatureActivity(Context fromContext,String policyNos,String productName,String effectDate,String amounts,String questions,String name,String associatedPolicyNo) {
        Intent i = new Intent(fromContext, VistetSignatureActivity.class);

        i.putExtra("policyNos",policyNos);
        i.putExtra("productName",productName);
        i.putExtra("effectDate", effectDate);
        i.putExtra("amounts", amounts);
        i.putExtra("questions", questions);
        i.putExtra("name", name);
        i.putExtra("associatedPolicyNo", associatedPolicyNo);

        fromContext.startActivity(i);
    }
}
