/*
 * Runs the entry screen for signing a PDF. It shows a customer notice read from the MyCon store,
 * works out which signature buttons apply from the stored "id" list and per-type "p_<type>_isShow"
 * flags, and writes the resulting lists back into the store. It also fills a PDF form from the
 * stored bytes and XML into <uuid>.pdf. The sign button opens that file in MuPDFActivity, but only
 * after the notice checkbox is ticked. In onCreate, DefaultValidator runs before any store value
 * is read, and initViews must finish before either button has a listener.
 */
package com.valtato.digsignclient;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.artifex.mupdf.MuPDFActivity;
import com.valtato.base.ILogger;
import com.valtato.base.MyCon;
import com.valtato.base.MyProgressDialog;
import com.valtato.carema.util.FileUtil;
import com.valtato.pdfmanipulation.pdfmanipulation;
import com.lowagie.text.pdf.PdfReader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * 签名总启动界面
 */
public class SignPdfMainActivity extends Activity implements View.OnClickListener {	
	private MyCon mycon;
	private Button mBtnSign;
	private Button mBtnExit;
	private String TAG = "SignPdfMainActivity";
	private HashMap<String, String> params;
	MyProgressDialog progressDialog;
	public static final String PDF_SDCARD_DIR = "//insurance//indigo_pdf";
	public static final String PDF_NOSDCARD_DIR = "//indigo_pdf";
	private CheckBox check_alert;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.artifex.mupdf.R.layout.activity_pdfmain);
		TextView alert_content = (TextView) findViewById(com.artifex.mupdf.R.id.txt_alert_content);
		// 动态设置客户告知句子的宽高
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		ViewGroup.LayoutParams params = alert_content.getLayoutParams();
		// Landscape gets a 400-pixel-high notice box and portrait gets 500; the width always wraps
		// its content.
		if (width > height) {
			params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			params.height = 400;
		} else {
			params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			params.height = 500;
		}
		alert_content.setLayoutParams(params);
		// The box height is fixed, so scrolling is what lets a long notice be read in full.
		alert_content.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		startProgressDialog();
		mycon=MyCon.get(SignPdfMainActivity.this);
		DefaultValidator.validator(mycon);
		// The notice is rendered as HTML; if the key is absent, the layout's own text stays.
		if(mycon.getAsString("p_alert_content")!=null){
			alert_content.setText(Html.fromHtml(""+mycon.getAsString("p_alert_content")));
		}
		initViews();
		stopProgressDialog();
	}

	private void startProgressDialog() {
		// The dialog is created on first use; stopProgressDialog nulls it, so the next start
		// builds a new one.
		if (progressDialog == null) {
			System.out.println("startprocessdialog....");
			progressDialog = MyProgressDialog.createDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("数据上传中...");
		}
		progressDialog.show();
	}

	/**
	 * 关闭progressdialog
	 */
	private void stopProgressDialog() {
		System.out.println("stopprocessdialog....");
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	private void initViews(){
		params = new HashMap<String, String>();
		params.put("datatype", "2");
		params.put("uuid", mycon.getAsString("p_uuid"));
		byte[] pdffilebytes=mycon.getAsBinary("p_pdffilebytes");
		String pdfxml=mycon.getAsString("p_pdfxmldata");
		// 根据id获得该显示或隐藏的签名按钮信息
		String signList = "";
		String buttonlist = "";
		String samepersonsList = "";
		String butttonsId = mycon.getAsString("id");
		// Each entry looks like "prefix_TYPE" and TYPE is its second part. For
		// "signButton_INSDNAME,signButton_APPNAME", buttonlist becomes "INSDNAME&&APPNAME&&" and
		// samepersonsList becomes "INSDNAME,APPNAME,". signList holds only the types whose isShow
		// flag equals "true", ignoring case.
		String[] butttonsIds = butttonsId.split(",");
		if ("".equals(butttonsIds) || butttonsIds.length == 0 || butttonsIds == null) {
			// In this branch the whole id string is split at "_", and its second part goes into
			// all three lists without the isShow check.
			String[] buttonType = butttonsId.split("_");
			signList += buttonType[1] + ",";
			buttonlist += buttonType[1] + "&&";
			samepersonsList += buttonType[1] + ",";
		} else {
			for (int i = 0; i < butttonsIds.length; i++) {
				// signButton_1,realbuttonId_INSDNAME
				String[] buttonType = butttonsIds[i].split("_");
				buttonlist += buttonType[1] + "&&";
				samepersonsList += buttonType[1] + ",";
				if (mycon.getAsString("p_" + buttonType[1] + "_isShow") != null
						&& mycon.getAsString("p_" + buttonType[1] + "_isShow").equalsIgnoreCase("true")) {
					signList += buttonType[1] + ",";
				}
			}
		}
		// 根据界面返回值signList显示界面上的签名信息
		String signTypeBackList = new String();
		// id 是要签名的id，isShow 判断memberlist里面是否拥有签名信息
		ILogger.getInstance().debug("signList=:" + signList);
		mycon.put("signList", signList);
		mycon.put("buttonlist", buttonlist);
		mycon.put("samepersonsList", samepersonsList);
		// The back list starts empty and tmpJsonData is reset, so values from an earlier run are
		// cleared.
		mycon.put("signTypeBackList", signTypeBackList);
		mycon.put("tmpJsonData", "");
		Log.i("SignPdfMainActivity", "signList:" + signList);
		// The unsigned path returned here is stored both in params, which onClick reads, and in
		// the store as p_pdffile.
		String targetFilePath=FillFormData(mycon.getAsString("p_uuid"),pdffilebytes,pdfxml);
		params.put("pdffile", targetFilePath);
		mycon.put("p_pdffile", targetFilePath);
		mBtnSign = (Button) findViewById(com.artifex.mupdf.R.id.btn_pdfsign);
		mBtnExit = (Button) findViewById(com.artifex.mupdf.R.id.btn_exit);
		mBtnSign.setOnClickListener(this);
		mBtnExit.setOnClickListener(this);
		check_alert = (CheckBox)findViewById(com.artifex.mupdf.R.id.check_alert);
	}
	
	/**
	 * Fills the form into <uuid>.pdf and records <uuid>-sign.pdf as p_signedpdffile. If the fill
	 * succeeds, the output is then reopened with PdfReader. On IOException the whole fill is repeated recursively. The
	 * same unsigned path is returned either way.
	 */
	private String FillFormData(String uuid,byte[] pdffilebytes,String pdfxmldata){
		String targetFilePath =autoPdfPathChoose() + "/" + uuid
				+ ".pdf";
		String targetFileWithSignPicPath =autoPdfPathChoose()
				+ "/" + uuid + "-sign.pdf";
		// 把生成正式pdf文件名放入全局变量mycon
		mycon.put("p_signedpdffile",
				targetFileWithSignPicPath);
		try {
			File dir = new File(autoPdfPathChoose());
			// The target directory is created if it is missing, because the fill writes straight
			// to a file path in it.
			if (!dir.exists() || !dir.isDirectory()) {
				dir.mkdirs();
			}
			pdfmanipulation.FillFormData(
					pdffilebytes, pdfxmldata,
					targetFilePath);
			Log.d(TAG, "Fill FormData  successfully");
		} catch (Exception e) {
			Log.e(TAG, "Fill FormData failed", e);
			// On a failed fill the path is returned without the PdfReader reopen.
			return targetFilePath;
		}
		PdfReader reader = null;
		try {
			reader = new PdfReader(
					targetFilePath);
		} catch (IOException e) {
			ILogger.getInstance().debug(
					"SignPdfMainActivity FillFormData"
							+ " targetFileWithSignPicPath");
			FillFormData(uuid,pdffilebytes,pdfxmldata);
		} finally {
			// The reader only checks that the output parses; it is closed whether or not the open
			// succeeded.
			if (reader != null) {
				reader.close();
			}
		}
		
		return targetFilePath;
		
		
	}
	
	/**
	 * With an SD card, PDF_SDCARD_DIR is appended to the external storage root. Without one,
	 * PDF_NOSDCARD_DIR is appended to the app's files directory.
	 */
	private String autoPdfPathChoose() {
		String sDir = "";
		boolean hasSDCard = FileUtil.isHasSdcard();
		if (hasSDCard) {
			File base = Environment.getExternalStorageDirectory();
			sDir = base.getAbsolutePath() + PDF_SDCARD_DIR;
			return sDir;
		} else {
			sDir = getFilesDir().getAbsolutePath() + PDF_NOSDCARD_DIR;
			return sDir;
		}
	}
	

	@Override
	public void onClick(View v) {
		if(v.getId()==com.artifex.mupdf.R.id.btn_pdfsign){
			// Signing requires the notice checkbox. The plain file path is parsed as the data Uri,
			// and this activity finishes so it is not left on the back stack.
			if(check_alert.isChecked()){
				Uri uri= Uri.parse(params.get("pdffile"));
				
				Intent docintent = new Intent(SignPdfMainActivity.this, MuPDFActivity.class);
				docintent.setAction(Intent.ACTION_VIEW);
				docintent.setData(uri);
				startActivity(docintent);
				finish();
			}else{
				Toast.makeText(this,"请阅读并确认以上客户告知内容！",Toast.LENGTH_SHORT).show();
			}
		}
		if(v.getId()==com.artifex.mupdf.R.id.btn_exit){
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int kCode, KeyEvent kEvent) {
		// D-pad keys are consumed and do nothing. BACK returns false without calling the
		// superclass, so Activity's own back handling in onKeyDown does not run.
		switch (kCode) {
		// any newly added key must added to filter
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			return true;
		case KeyEvent.KEYCODE_BACK:
			return false;
		default:
			return super.onKeyDown(kCode, kEvent);
		}
	}

}
