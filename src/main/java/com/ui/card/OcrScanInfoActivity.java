/*
 * Runs one card-scan session for a caller that passes an "ocrJson" extra naming the scan type,
 * then hands the recognised fields back as a JSON result. initViews reads the intent and binds
 * views, initData shows only the panels for that type, and initListener and initEventListener wire
 * clicks and the event bus. A scan button opens IDCardCamera, onActivityResult sends the Base64
 * image through accountOp.WXOCR, and actionPerformed receives the result and posts a handler
 * message so showViewInfo fills the views and the shared fields. A confirm button checks those
 * fields, and callBackToWebView sets the result and finishes.
 */
package com.ui.card;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.utils.BitmapUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.CardInfo;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.WXOCREvent;
import com.lorvirel.app.main.account.ocrupload.CancleImageUploadEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.homepage.checkingin.DateUtil;
import com.wildma.idcardcamera.camera.IDCardCamera;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class OcrScanInfoActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Values compared with scanType from the intent: "01" selects the ID-card panels, "02" the
     * bank-card panels and "03" the GAT panels, and each also picks which keys callBackToWebView
     * writes.
     */
    public static String SAN_TYPE_SFZ = "01";
    public static String SAN_TYPE_YHK = "02";
    public static String SAN_TYPE_GAT = "03";
    
    public int RESULT_GET_OK = 1;
    public int RESULT_GET_CARD_OK = 2;
    
    /**
     * Handler codes for the upload-finished event, kept apart from the 111/222/333/444 codes that
     * refresh the scan panels.
     */
    private static final int CHECK_CARD_FINISH_OK = 10;
    private static final int CHECK_CARD_FINISH_ERROR = 11;
    
    private static final int RESULT_GET_CARD_BANK_OK = 12;
    
    private Bitmap frontageBitmap = null;
    private Bitmap reverseBitmap = null;
    
    /**
     * Static handle set in initViews and cleared in onDestroy. Toasts go through it, so it must
     * be set before any click or event arrives.
     */
    public static OcrScanInfoActivity acitvity = null;
    
    private CardInfo cardInfo;
    
    private String scanType;
    private String st_frontageBitmap;
    private String st_reverseBitmap;
    private String isNeedUpLoad;
    
    /** 当前系统日期 */
    private String nowDate;
    
    private TextView tv_name;
    private TextView tv_sex;
    private TextView tv_birthday;
    private TextView tv_number;
    private TextView tv_validity;
    private TextView tv_bank_no;
    private TextView tv_bank_agent;
    private TextView tv_bank_code;
    private TextView tv_bank_type;
    private TextView tv_bank_name;
    private TextView tv_title_content;
    
    private TextView tv_gat_name;
    private TextView tv_gat_sex;
    private TextView tv_gat_birthday;
    private TextView tv_gat_number;
    private TextView tv_gat_validity;
    
    private User user;
    /**
     * Set by every successful branch of showViewInfo and never reset, so one good scan of either
     * side unlocks the confirm buttons; getUserInfo then does the real field checks.
     */
    private boolean iscan_ok = false;
    
    private String name;
    private String sex;
    private String birthday;
    private String number;
    private String validity;
    private String bank_no;
    private String bank_agent;
    private String bank_code;
    private String bank_type;
    private String bank_name;
    private String address;
    /**
     * Expiry date sent back to the caller, computed by getUserInfo from the second half of
     * validity, or a fixed far-future value when that half is "长期".
     */
    private String validityTo;
    
    /**
     * File ids returned with OCR or upload results; bank and GAT scans also store their id in
     * frontFiledIds, and all are echoed back in the result JSON.
     */
    private String frontFiledIds;
    private String backFiledIds;
    
    private AlertDialog alertDialog; 
    
    private AccountOpInterface accountOp;
    
    /**
     * Event results are turned into messages here so view updates and the final result run on the
     * handler's looper thread, not on whatever thread delivered the event.
     */
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 111:
                showViewInfo("1");//更新身份证正面，
                break;
            case 222:
                showViewInfo("2");//更新身份证背面，
                break;
            case 333:
                showViewInfo("3");//更新银行卡信息，
                break;
            case 444:
                //港澳台文件扫描成功
                showViewInfo("4");
                break;
            // Reached only from the upload-finished event; both outcomes end the activity through
            // callBackToWebView with the fields already collected.
            case CHECK_CARD_FINISH_OK:
               callBackToWebView("Y", validityTo, "获取证件信息成功", frontFiledIds, backFiledIds, name, sex, birthday, number, address,bank_no,bank_type,bank_agent,bank_name);
                break;
            case CHECK_CARD_FINISH_ERROR:
                callBackToWebView("N", validityTo, "获取信息失败", frontFiledIds, backFiledIds, name, sex, birthday, number, address,bank_no,bank_type,bank_agent,bank_name);
                break;
            default:
                break;
            }
        };
    };
    
    /**
     * Copies the latest cardInfo into the visible views and into the fields that getUserInfo and
     * callBackToWebView read later. "1" fills name, sex, birth, number and address from the front
     * side, "2" only the validity from the back, "3" the bank number and date, "4" the GAT fields;
     * a null cardInfo changes nothing.
     */
    private void showViewInfo(String str) {
        if (cardInfo != null && "1".equals(str)) {// front info
            tv_name.setText(cardInfo.getName());
            tv_sex.setText(cardInfo.getSex());
            tv_birthday.setText(cardInfo.getBirth());
            tv_number.setText(cardInfo.getIdcard());
            
            name = cardInfo.getName();
            sex = cardInfo.getSex();
            birthday = cardInfo.getBirth();
            number = cardInfo.getIdcard();
            address = cardInfo.getAddress();
            
            iscan_ok = true;
        }else if (cardInfo != null && "2".equals(str)) {// reverse info
            tv_validity.setText(cardInfo.getValidDate());
            validity = cardInfo.getValidDate();
            iscan_ok = true;
        }else if (cardInfo != null && "3".equals(str)) {// bank info
            bank_no = cardInfo.getBankcardNo();
            // The bank card's valid date is both shown and stored as bank_agent, which is sent
            // back under "brankAgent".
            bank_agent = cardInfo.getBankcardValidDate();
            tv_bank_no.setText(cardInfo.getBankcardNo());
            tv_bank_agent.setText(cardInfo.getBankcardValidDate());
            iscan_ok = true;
        }else if (cardInfo != null && "4".equals(str)) {//港澳台证件信息
            tv_gat_name.setText(cardInfo.getName());
            tv_gat_sex.setText(cardInfo.getSex());
            tv_gat_birthday.setText(cardInfo.getBirthday());
            tv_gat_number.setText(cardInfo.getNumber());
            tv_gat_validity.setText(cardInfo.getValidDate());
            
            name = cardInfo.getName();
            sex = cardInfo.getSex();
            birthday = cardInfo.getBirthday();
            number = cardInfo.getNumber();
            validity = cardInfo.getValidDate();
            iscan_ok = true;
        }
    }
    
    /**
     * Builds the result JSON for the caller: "flag" always, "message" only for "N", then
     * type-specific keys chosen by scanType, then both file ids. An unknown scanType yields only
     * flag, optional message and file ids.
     */
    private void callBackToWebView(String flag, String validityTo, String message, String frontFileId, String backFileId, String name, String sex, String birthday,
            String idNo, String address,String bank_nov,String brank_typev,String brank_agentv,String brank_namev) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("flag", flag);
            if ("N".equals(flag)) {
                jobj.put("message", message);
            }
            
            if (SAN_TYPE_SFZ.equals(scanType)) {
                jobj.put("validityTo", validityTo);
                jobj.put("clientName", name);
                jobj.put("sexCode", getSexType(sex));//1男,2女
                // Birthday goes through DateUtil.validateDate before being sent, the same check
                // getUserInfo applies before allowing success.
                jobj.put("birthday",DateUtil.validateDate(birthday));
                jobj.put("idNo", idNo);
                jobj.put("address", address);
            }else if (SAN_TYPE_YHK.equals(scanType)) {
                jobj.put("idCardNo", bank_nov.replace(" ", ""));//去掉卡号中的空格
                jobj.put("brankType", brank_typev);
                jobj.put("brankAgent", brank_agentv);
                jobj.put("idCardName ", brank_namev);
            }else if(SAN_TYPE_GAT.equals(scanType)){
                jobj.put("validityTo", validityTo);
                jobj.put("clientName", name);
                jobj.put("sexCode", getSexType(sex));//1男,2女
                jobj.put("birthday",DateUtil.validateDate(birthday));
                jobj.put("idNo", idNo);
            }
            
            jobj.put("frontFileId", frontFileId);
            jobj.put("backFileId", backFileId);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }finally{
            LorviRelLog.logInfo("callBackToWebView=" + jobj.toString());
            Intent resultData = new Intent();
            resultData.putExtra("reasult", jobj.toString());
            // Result code 111 with the JSON under the "reasult" key is what the caller must read;
            // the text is also logged just before.
            setResult(111, resultData);
            finish();
        }
       
    }
    @Override
    public void initViews() {
        // Must be set before the first click, because the "请先扫描" toasts and several getUserInfo
        // toasts pass this static handle.
        acitvity = this;
        parseIntent();
        // User may be null here; onActivityResult then skips OCR and asks the user to log in.
        this.user = ((MainApplication)this.getApplication()).getUser_2();
        tv_name = (TextView) findView(R.id.tv_ocrmenu_name);
        tv_sex = (TextView) findView(R.id.tv_ocrmenu_sex);
        tv_birthday = (TextView) findView(R.id.tv_ocrmenu_birthday);
        tv_number = (TextView) findView(R.id.tv_ocrmenu_number);
        tv_validity = (TextView) findView(R.id.tv_ocrmenu_validity);
        tv_bank_no = (TextView) findView(R.id.tv_ocrbank_no);
        tv_bank_agent = (TextView) findView(R.id.tv_ocrbank_agent);
        tv_bank_code = (TextView) findView(R.id.tv_ocrbank_code);
        tv_bank_type = (TextView) findView(R.id.tv_ocrbank_type);
        tv_bank_name = (TextView) findView(R.id.tv_ocrbank_name);
        tv_title_content = (TextView) findView(R.id.tv_title_content);
        
        //港澳台证件项
        tv_gat_name= (TextView) findView(R.id.tv_gat_no);
        tv_gat_sex = (TextView) findView(R.id.tv_gat_sex);
        tv_gat_birthday = (TextView) findView(R.id.tv_gat_birthday);
        tv_gat_number= (TextView) findView(R.id.tv_gat_number);
        tv_gat_validity = (TextView) findView(R.id.tv_gat_validity);
    }
    
    /**
     * Reads scanType, isNeedUpLoad and nowDate from the "ocrJson" extra. getString throws when a
     * key is missing, so a partial JSON hits the catch, shows a toast and finishes; an empty or
     * absent extra does the same.
     */
    private void parseIntent() {
        String reasult = getIntent().getStringExtra("ocrJson");
        if(!TextUtils.isEmpty(reasult)){
            try {
                JSONObject jobj = new JSONObject(reasult);
                scanType = jobj.getString("scanType");
                isNeedUpLoad = jobj.getString("isNeedUpLoad");
                nowDate = jobj.getString("nowDate");
			} catch (Exception e) {
				ToastUtil.toast("数据有误，请退出后重试！");
				finish();
				e.printStackTrace();
			}
        }else{
            ToastUtil.toast("数据错误，请退出后重试！");
            finish();
            return;
        }
    }

    @Override
    public void viewOnClick( View v) {
        switch (v.getId()) {
        // The number passed to openCamera comes back as requestCode in onActivityResult: 1 front,
        // 2 back, 3 bank card, 4 GAT document.
        case R.id.tv_ocr_frontage:
            IDCardCamera.create(this).openCamera(1);//身份证正面
            break;
            
        case R.id.tv_ocr_reverse:
            IDCardCamera.create(this).openCamera(2);//身份证反面
            break;
            
        // ID-card confirm goes through getUserInfo, which needs validity from a back-side scan as
        // well as the front-side fields.
        case R.id.tv_ocr_ok://身份证正确
            if (iscan_ok) {
                getUserInfo();
            }else {
                ToastUtil.toast(acitvity, "请先扫描");
            }
            break;
        case R.id.tv_ocr_yhk_scan:
            IDCardCamera.create(this).openCamera(3);//银行卡
            break;
        case R.id.tv_ocr_gat_scan:
            IDCardCamera.create(this).openCamera(4);//港澳台证件
            break;
        // Bank confirm skips getUserInfo; it returns only when a bank number was read, sending
        // empty personal fields and the bank scan's file id from frontFiledIds.
        case R.id.tv_ocr_yhk_ok://修改银行卡正确信息
            if (iscan_ok) {
                if(!TextUtils.isEmpty(bank_no)){
                    callBackToWebView("Y", "", "获取证件信息成功", frontFiledIds, "", "", ""
                            , "", "", "",bank_no,bank_type,bank_agent,bank_name);
                }
            }else {
                ToastUtil.toast(acitvity, "请先扫描");
            }
            break;
            
        case R.id.tv_ocr_gat_ok://修改港澳台证件正确信息
            if (iscan_ok) {
                getUserInfo();
            }else {
                ToastUtil.toast(acitvity, "请先扫描");
            }
            break;
        case R.id.id_linearlayout_title_left:
            finish();
            break;
        default:
            break;
        }
        
    }

    /**
     * Depends on scanType from parseIntent and tv_title_content from initViews, so it must run
     * after initViews. Each known type shows its ll_/rl_ pair, hides the other two pairs and sets
     * the title.
     */
    @Override
    public void initData() {
        //根据传递证件类型，显示对应的页签  
        if(SAN_TYPE_SFZ.equals(scanType)){//身份证
            findView(R.id.ll_sfz).setVisibility(View.VISIBLE);
            findView(R.id.rl_sfz).setVisibility(View.VISIBLE);            
            findView(R.id.ll_yhk).setVisibility(View.GONE);
            findView(R.id.rl_yhk).setVisibility(View.GONE);
            findView(R.id.ll_gat).setVisibility(View.GONE);
            findView(R.id.rl_gat).setVisibility(View.GONE);
            tv_title_content.setText("身份证扫描");
        }else if(SAN_TYPE_YHK.equals(scanType)){//银行卡
            findView(R.id.ll_sfz).setVisibility(View.GONE);
            findView(R.id.rl_sfz).setVisibility(View.GONE);            
            findView(R.id.ll_yhk).setVisibility(View.VISIBLE);
            findView(R.id.rl_yhk).setVisibility(View.VISIBLE);
            findView(R.id.ll_gat).setVisibility(View.GONE);
            findView(R.id.rl_gat).setVisibility(View.GONE);
            tv_title_content.setText("银行卡扫描");
        }else if(SAN_TYPE_GAT.equals(scanType)){//港澳台
            findView(R.id.ll_sfz).setVisibility(View.GONE);
            findView(R.id.rl_sfz).setVisibility(View.GONE);            
            findView(R.id.ll_yhk).setVisibility(View.GONE);
            findView(R.id.rl_yhk).setVisibility(View.GONE);
            findView(R.id.ll_gat).setVisibility(View.VISIBLE);
            findView(R.id.rl_gat).setVisibility(View.VISIBLE);
            tv_title_content.setText("港澳台证件扫描");
        }else {//Type类型有误
            ToastUtil.toast(OcrScanInfoActivity.acitvity, "数据错误，未定义的扫描类型 "+scanType);
            return;
        }
    }

    @Override
    public void initListener() {
        findView(R.id.tv_ocr_frontage).setOnClickListener(this);
        findView(R.id.tv_ocr_reverse).setOnClickListener(this);
        findView(R.id.tv_ocr_ok).setOnClickListener(this);
        findView(R.id.tv_ocr_yhk_scan).setOnClickListener(this);
        findView(R.id.tv_ocr_yhk_ok).setOnClickListener(this);
        findView(R.id.tv_ocr_gat_scan).setOnClickListener(this);
        findView(R.id.tv_ocr_gat_ok).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);
        
    }
    
	@Override
	public void initEventListener() {
		// Registers for the OCR and upload events handled in actionPerformed and builds the
		// accountOp proxy; both must exist before a camera result arrives, since onActivityResult
		// calls accountOp.WXOCR.
		EventsHandler.getIntance().registerListener(this);
		accountOp = (AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(this, this), this);
	}
	
    @Override
    public void actionPerformed(ActionEvent event) {
        switch (event.getEventType()) 
        {
        // Closes the wait shown when the image was sent. The cardType and type strings checked
        // here match the arguments onActivityResult gave to WXOCR: "idCard" with "0" front or "1"
        // back, "bankCard", and "pass" for GAT.
        case AccountEvent.ACCOUNT_EVENT_OCR_RESULT://OCR识别结果
        	waitClose();
            WXOCREvent ocrEvent = (WXOCREvent) event;
            if(ocrEvent.isOk){
                // cardInfo is replaced by each result, so showViewInfo always reads the latest
                // scan; an "idCard" result with another type value updates cardInfo but sends no
                // message.
                cardInfo = ocrEvent.cardInfo;
                if("idCard".equals(ocrEvent.cardType)){
                    if("0".equals(ocrEvent.type)){//身份证正面
                        frontFiledIds = ocrEvent.cardInfo.getIdcardFileId();
                        handler.sendEmptyMessage(111);
                    }else if("1".equals(ocrEvent.type)){//身份证反面
                        backFiledIds = ocrEvent.cardInfo.getIdcardFileId();
                        handler.sendEmptyMessage(222);
                    }
                }else if("bankCard".equals(ocrEvent.cardType)){//银行卡
                    frontFiledIds = ocrEvent.cardInfo.getIdcardFileId();
                    handler.sendEmptyMessage(333);
                }else if("pass".equals(ocrEvent.cardType)){//港澳台证件
                	frontFiledIds = ocrEvent.cardInfo.getIdcardFileId();
                	handler.sendEmptyMessage(444);
                }
            }else{
                ToastUtil.toast(ocrEvent.message);
            }
            break; 
        // Upload-finished result: on success the returned file ids replace those from OCR before
        // the handler sends the final "Y" result.
        case AccountEvent.CLIENT_EVENT_OCR_FINISH://上传图片
            waitClose();
            CancleImageUploadEvent imgUploadEvent = (CancleImageUploadEvent) event;
            if (imgUploadEvent.isOk) {
                frontFiledIds = imgUploadEvent.frontFileId;
                backFiledIds = imgUploadEvent.backFileId;
                Message msg = Message.obtain();
                msg.what=CHECK_CARD_FINISH_OK;
                handler.sendMessage(msg);
            }else {
                Message msg = Message.obtain();
                msg.what=CHECK_CARD_FINISH_ERROR;
                handler.sendMessage(msg);
            }
            break;

        default:
            break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only camera results carrying IDCardCamera.RESULT_CODE with a non-empty path are handled.
        // Each branch decodes the file, encodes it as Base64, starts OCR and shows a wait that
        // actionPerformed closes.
        if (resultCode == IDCardCamera.RESULT_CODE) {
            String path = IDCardCamera.getImagePath(data);
            if (!TextUtils.isEmpty(path)) {
                if(requestCode == 1){//身份证正面
                    st_frontageBitmap = BitmapUtil.bitmapToBase64(BitmapFactory.decodeFile(path));
                    if(user != null){
                        accountOp.WXOCR(user.getUserId(), st_frontageBitmap,"0", "idCard");
                        this.showWait("识别中");
                        return;
                    }
                }else if (requestCode == 2) {//身份证反面
                    st_reverseBitmap = BitmapUtil.bitmapToBase64(BitmapFactory.decodeFile(path));
                    if(user != null){
                        accountOp.WXOCR(user.getUserId(), st_reverseBitmap,"1","idCard");
                        this.showWait("识别中");
                        return;
                    }
                }else if (requestCode == 3) {//银行卡
                    // Bank and GAT images reuse st_reverseBitmap; the side argument is "0" for
                    // both, and the cardType string tells the result apart.
                    st_reverseBitmap = BitmapUtil.bitmapToBase64(BitmapFactory.decodeFile(path));
                    if(user != null){
                        accountOp.WXOCR(user.getUserId(), st_reverseBitmap,"0","bankCard");
                        this.showWait("识别中");
                        return;
                    }
                }else if (requestCode == 4) {//港澳台证件
                    st_reverseBitmap = BitmapUtil.bitmapToBase64(BitmapFactory.decodeFile(path));
                    if(user != null){
                        accountOp.WXOCR(user.getUserId(), st_reverseBitmap,"0","pass");
                        this.showWait("识别中");
                        return;
                    }
				}else {
                    return;
                }
                ToastUtil.toast("请您登录后重试");
            }
            
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle so later toasts through it do not reference a destroyed
        // activity.
        acitvity = null;
        frontageBitmap = null;
        reverseBitmap = null;
    }
    
    /**
     * 用户信息校验
     */
    @SuppressLint("SimpleDateFormat")
    private void getUserInfo() {
        String date;
        // Checks the expiry part of validity against nowDate and that the identity fields are
        // complete, then returns a "Y" result; every failure path shows a toast or dialog and
        // leaves the activity open.
        if (validity != null && validity.length() > 0) {
            // A validity of the form "A-B" splits into two parts and B is the expiry. A value with
            // more or fewer hyphens, such as one whose dates use hyphens themselves, gives a
            // length other than two and falls to the "有效日期有误" toast.
            String[] split = validity.split("-");
            if (split.length == 2) {
                date = split[1];
                LorviRelLog.logInfo("date==" + date + ",split[0]=" + split[0]);
                // The else branch after the "长期" test below cannot be reached, since date either
                // equals that literal or not.
                if (!"长期".equals(date)) {
                    validityTo = DateUtil.validateDate(date);
                    SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date parse = simpleFormat.parse(validityTo);
                        if (TextUtils.isEmpty(nowDate)) {
                            ToastUtil.toast(OcrScanInfoActivity.acitvity, "获取当前系统时间失败！");
                            return;
                        }
                        // Dots become hyphens so a dotted nowDate parses with the "yyyy-MM-dd"
                        // pattern; a nowDate in any other shape throws ParseException and shows
                        // the date-format dialog.
                        Date parse1 = simpleFormat.parse(nowDate.replace(".", "-"));
                        int count = parse.compareTo(parse1);
                        LorviRelLog.logInfo("parse="+parse+",parse1="+parse1+",count=" + count+",nowDate="+nowDate);
                        // compareTo gives 0 when the expiry equals today, so a document expiring
                        // today still counts as valid; only a negative result shows the expired
                        // dialog.
                        if (count >= 0) {
                            // Sex must map to "1" or "2" through getSexType and the birthday must
                            // pass DateUtil.validateDate; name and number must be non-empty.
                            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(getSexType(sex)) && !TextUtils.isEmpty(number) && !TextUtils.isEmpty(DateUtil.validateDate(birthday))) {
                                callBackToWebView("Y", validityTo, "获取证件信息成功",frontFiledIds, backFiledIds, name, sex, birthday, number, address,"","","","");
                            } else {
                                ToastUtil.toast("读取5项信息不完整！请扫描信息完全");
                            }
                        } else {
                            showErrorTipDialog("对不起！您的证件已失效。请更换有效证件。");
                        }
                    } catch (ParseException e) {
                        showErrorTipDialog("对不起！日期格式有问题,请重新扫描");
                        e.printStackTrace();
                    }
                    
                }else if ("长期".equals(date)) {
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(getSexType(sex)) && !TextUtils.isEmpty(number) && !TextUtils.isEmpty(DateUtil.validateDate(birthday))) {
                        // A long-term document skips the date comparison and gets a fixed
                        // far-future expiry, so the caller always receives a concrete validityTo.
                        validityTo = "9999-01-01";
                        callBackToWebView("Y", validityTo, "获取证件信息成功", frontFiledIds, backFiledIds, name, sex, birthday, number, address,"","","","");
                    } else {
                        ToastUtil.toast("读取5项信息不完整！请扫描信息完全");
                    }
                } else {
                    ToastUtil.toast(OcrScanInfoActivity.acitvity, "对不起，身份证有效日期有误，请核对后重试！");
                }
            } else {
                ToastUtil.toast(OcrScanInfoActivity.acitvity, "对不起，身份证有效日期有误，请核对后重试！");
            }
            
        } else {
            ToastUtil.toast(OcrScanInfoActivity.acitvity, "对不起，证件日期为空，请重新扫描！");
        }
    }

    /**
     * 性别转换
     */
    private String getSexType(String sex) {
        // Maps "男" to "1" and "女" to "2"; null, empty or any other text gives "", which
        // getUserInfo treats as incomplete.
        String retuString = "";
        if(!TextUtils.isEmpty(sex)){
            if(sex.equals("男")){
                retuString = "1";
            }else if(sex.equals("女")){
                retuString =  "2";
            }
        }
        return retuString;
    }
    
    /**
     * 格式化日期
     */
    private String getBirthdayForMat(String birthDay) {
        // Turns "X年Y月Z日" into "X-Y-Z" by replacing the year and month marks with hyphens and
        // dropping the day mark; null or empty gives "".
        String retuString = "";
        if (!TextUtils.isEmpty(birthDay)) {
            retuString = birthDay.replace("年", "-").replace("月", "-").replace("日", "");
        }
        return retuString;
    }
    
    private void showErrorTipDialog(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built inside runOnUiThread so it is safe to call from any thread; the window
                // background is made fully transparent so only the popup layout shows.
                alertDialog = new AlertDialog.Builder(OcrScanInfoActivity.this).create();
                Window window = alertDialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
                alertDialog.show();
                // The content is set after show(), since the dialog installs its own layout while
                // showing and would otherwise replace this one.
                alertDialog.setContentView(R.layout.popup_checktip);
                TextView tv_checktip_ok = (TextView) window.findViewById(R.id.tv_checktip_ok);
                TextView tv_checktip_tip = (TextView) window.findViewById(R.id.tv_checktip_tip);
                tv_checktip_tip.setText(message);
                tv_checktip_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                        // The field is cleared after dismissal so the next showErrorTipDialog call
                        // builds a fresh dialog.
                        alertDialog = null;
                    }
                });

            }
        });
    }

    @Override
    public int getRootLayoutId() {
        // Layout that must hold every view id looked up in initViews, initData and initListener.
        return R.layout.activity_ocr_scan_info;
    }
    
}
