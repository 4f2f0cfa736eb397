/*
 * Shows a PDF that is first downloaded from a URL into local storage. initViews reads the URL from
 * the launching intent and asks for storage permissions. onPermissionsGranted then runs initData,
 * which starts AppUpgradeThread to fetch the file. The thread and downloadListener report the
 * outcome as a message to mHandler on the main thread. mHandler then either shows the PDF in the
 * pager or shows the tip view and deletes the file.
 */
package com.lorvirel.app.main.account.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.save.file.FileManager;
import com.lorvirel.app.common.utils.DownloadUtil;
import com.lorvirel.app.common.utils.LorviRelLog;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 功能描述： 查看pdf
 */
public class PDFReadActivity extends BaseActivity  implements EasyPermissions.PermissionCallbacks{



	/**
	 * These are the msg.what codes that the worker thread and downloadListener post to mHandler,
	 * which switches on them.
	 */
	private static final int DOWNLOAD_FAIL = -1;//下载失败
	private static final int DOWNLOAD_SUCCESS = 0;//下载完成
	private PDFViewPager pdfViewPager;//这个是使用到的第三方界面
	private String pdf_path;//PDF的在线地址
	/**
	 * Both files are assigned on the worker thread and read later by mHandler on the main thread.
	 */
	private File destDir = null;
	private File destFile = null;
	/**
	 *
	 * 功能描述：移除本地PDF文件<br>
	 *
	 * @param path 文件
	 */
	public void delFile(File path){
		// Null and missing paths are ignored, and directories are never deleted, so it is harmless
		// to call this after a failed or skipped download.
		if(path!=null&&path.exists()){
			if(path.isFile()){
				path.delete();
			}
		}
	}

	@Override
	public int getRootLayoutId() {
		return R.layout.activity_pdfread;
	}

	@Override
	public void initData() {
		// With no mounted external storage, a toast is shown and no thread or wait dialog is
		// started.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			destDir = new File(FileManager.getDownloadPath());
			AppUpgradeThread appUpgrade = new AppUpgradeThread();
			appUpgrade.start();
			// The wait dialog opened here is closed by waitClose in both the success and the
			// failure branch of mHandler.
			showWait();
		} else {
			Toast.makeText(getApplicationContext(), "无外部存储空间", Toast.LENGTH_LONG).show();
		}
	}

	class AppUpgradeThread extends Thread{

		@Override
		public void run() {
			if (destDir == null) {
				destDir = new File(FileManager.getDownloadPath());
			}

			// mkdirs is tried only when the directory is missing; if it can't be created, the
			// thread ends without posting any message.
			if (destDir.exists() || destDir.mkdirs()) {
				destFile = new File(FileManager.getPdfFilePath());

				// Any earlier copy is removed first, so the existence check in downloaded refers
				// to the file fetched now.
				if (destFile.exists() && destFile.isFile()) {
					delFile(destFile);
				}

				try {
					// The download runs on this worker thread; success arrives through
					// downloadListener.downloaded, while an exception thrown here becomes
					// DOWNLOAD_FAIL.
					DownloadUtil.download(pdf_path, destFile, false, downloadListener);
				} catch (Exception e) {
					LorviRelLog.logInfo("DOWNLOAD_FAIL");
					Message msg = mHandler.obtainMessage();
					msg.what = DOWNLOAD_FAIL;
					mHandler.sendMessage(msg);
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * The handler is created while the activity is constructed on the main thread, so
	 * handleMessage runs there and may touch views.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DOWNLOAD_SUCCESS:
					waitClose();
					findViewById(R.id.fl_pdf).setVisibility(View.VISIBLE);
					findViewById(R.id.tv_tips).setVisibility(View.GONE);

					// The adapter opens the local downloaded file, not the remote URL.
					PDFPagerAdapter adapter=new PDFPagerAdapter(PDFReadActivity.this, destFile.toString());
					pdfViewPager.setAdapter(adapter);
					pdfViewPager.setBackgroundResource(R.drawable.tiled_background);
					break;
				case DOWNLOAD_FAIL:
					waitClose();
					findViewById(R.id.fl_pdf).setVisibility(View.GONE);
					findViewById(R.id.tv_tips).setVisibility(View.VISIBLE);

					// Removes a partly written file so it is not left in the download folder.
					delFile(destFile);
					break;
				default:
					break;
			}
		}
	};

	//下载监听对象
	private DownloadUtil.DownloadListener downloadListener = new DownloadUtil.DownloadListener() {
		@Override
		public void downloading(File file, String fileName, int progress) {
		}

		public void downloading(File file, String mFileName, int progress, boolean isErr) {
		}

		@Override
		public void downloaded(File file, String fileName) {
			// Success is posted only when the target exists as a regular file; otherwise no
			// message is sent.
			if (destFile.exists() && destFile.isFile()) {
				Message msg = mHandler.obtainMessage();
				msg.what = DOWNLOAD_SUCCESS;
				mHandler.sendMessage(msg);
			}
		}
	};

	//下面是进行权限的申请
	public static final int PERMISSION_STORAGE_CODE = 10003;
	public static final String PERMISSION_STORAGE_MSG = "需要开启存储权限才能进行预览喔";
	/**
	 * Read and write access are requested together under PERMISSION_STORAGE_CODE.
	 */
	public static final String[] PERMISSION_STORAGE = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	/**
	 * EasyPermissions calls initSimple again once every permission for this code has been granted.
	 */
	@AfterPermissionGranted(PERMISSION_STORAGE_CODE)
	public void initSimple() {
		if (!EasyPermissions.hasPermissions(this, PERMISSION_STORAGE)) {
			EasyPermissions.requestPermissions(this, PERMISSION_STORAGE_MSG, PERMISSION_STORAGE_CODE, PERMISSION_STORAGE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passing the result on lets EasyPermissions invoke onPermissionsGranted or
		// onPermissionsDenied.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
		LorviRelLog.logError("onPermissionsGranted requestCode=" + requestCode + " perms=" + perms);
		// Granting the permissions starts the download through initData.
		initData();
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		LorviRelLog.logError("onPermissionsDenied requestCode=" + requestCode + " perms=" + perms);
		if (PERMISSION_STORAGE_CODE == requestCode) {//单独处理存储权限
			LorviRelLog.logError("somePermissionPermanentlyDenied");
			//弹框 对用户进行提示
			new AppSettingsDialog.Builder(this).setRationale(PERMISSION_STORAGE_MSG).setTitle("必需权限").build().show();
		}
	}




	@Override
	public void initViews() {
		/*初始化标题界面内容**/
		this.hintTitleView(R.color.transparent);
		findViewById(R.id.id_linearlayout_title_left).setOnClickListener(this);//返回按钮
		pdfViewPager=(PDFViewPager)this.findViewById(R.id.fl_pdf);

		// The extra is the one set by gotoPDFReadActivity; it holds the URL that AppUpgradeThread
		// downloads.
		pdf_path = this.getIntent().getExtras().getString("pdf_path");

		initSimple();
	}

	@Override
	public void initEventListener() {

	}

	@Override
	public void viewOnClick(View view) {
		switch (view.getId()) {
			case R.id.id_linearlayout_title_left:
				finish();
				break;
			default:
				break;
		}

	}

	@Override
	public void actionPerformed(ActionEvent event) {

	}

	@Override
	public void initListener() {

	}

	@Override
	protected void onDestroy() {
		// An adapter exists only after a successful download; closing it releases the opened PDF
		// before the activity goes.
		if (pdfViewPager != null && pdfViewPager.getAdapter() instanceof PDFPagerAdapter) {
			((PDFPagerAdapter) pdfViewPager.getAdapter()).close();
		}
		super.onDestroy();
	}

	/**
	 * 功能描述：跳转pdf界面<br>
	 * @param context  上下文环境
	 * @param pdf_path  pdf路径
	 */
	public static void gotoPDFReadActivity(Context context,String pdf_path){
		Intent intent =new Intent(context,PDFReadActivity.class);
		// The key must match the one read in initViews.
		intent.putExtra("pdf_path",pdf_path);
		context.startActivity(intent);
	}
}
