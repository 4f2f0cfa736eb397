/*
 * Shows a grid of thumbnails for the current session's encrypted photos and lets the user retake
 * any one by tapping it. onCreate lists the files in the photo directory whose names contain both
 * "-ef.jpg" and the session id, and feeds their thumbnails to an ImageAdapter. A tap stores the
 * grid position in vPos and starts CuscameraActivity with a target file path. When the camera
 * returns, showPhotos downsamples and overwrites that file, encrypts it, and replaces the
 * thumbnail at vPos. vPos is the only link between the tap and the result, so it must be set
 * before the camera screen starts.
 */
package com.valtato.digsignclient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.valtato.carema.util.DataSecurityUtil;
import com.valtato.carema.util.FileUtil;
import com.valtato.carema.util.PicUtil;
import com.valtato.carema.widget.ImageAdapter;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class GridViewShow extends Activity {
	/**
	 * Thumbnails backing the grid adapter; showPhotoWithPath replaces entries in place and then
	 * notifies the adapter.
	 */
	private List<Bitmap> mDataList = new ArrayList<Bitmap>();
	private ImageAdapter mimageAdpter;
	private String sessionId = null;
	private String path = null;
	/**
	 * Grid position of the photo being retaken; written by makePhotos2 and read after the camera
	 * result arrives.
	 */
	private int vPos = 0;
	private String myPhotoDir = null;

	public int getvPos() {
		return vPos;
	}

	public void setvPos(int vPos) {
		this.vPos = vPos;
	}

	public List<Bitmap> getmDataList() {
		return mDataList;
	}

	public void setmDataList(List<Bitmap> mDataList) {
		this.mDataList = mDataList;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_gridview);
		setTitle("影像详情");
		sessionId = getIntent().getStringExtra("sessionId");
		GridView gridview = (GridView) findViewById(R.id.gv_photo);
		myPhotoDir = FileUtil.autoPhotoPathChoose();
		File path = new File(FileUtil.autoPhotoPathChoose());
		// A file is kept only if its name contains both the encrypted suffix and the session id.
		File[] pics = path.listFiles(new FileFilter() {
			public boolean accept(File file) {
				String filename = file.getName();
				return ((filename.indexOf("-ef.jpg") != -1) && (filename.indexOf(sessionId) != -1));
			}
		});
		for (int i = 0; i < pics.length; i++) {
			// Passes "0" as the degree argument, the same parameter that showPhotoWithPath fills
			// with the angle returned by the camera screen.
			Bitmap bit = PicUtil.getImageThumbnail(pics[i].getPath(), 236, 197, "0");
			mDataList.add(bit);
		}
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		// Cell size comes from the display: on a 1280x800 screen this gives height 384 and width
		// 320.
		int height = (int) (d.getHeight() * 0.3);
		int width = (int) (d.getWidth() * 0.4);
		mimageAdpter = new ImageAdapter(this, mDataList, height, width);
		gridview.setAdapter(mimageAdpter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				makePhotos2(position,1);
			}
		});
	}

	/**
	 * Position p maps to file "Image00" + (p+1), so position 0 gives Image001.jpg and position 11
	 * gives Image0012.jpg; request code 1.
	 */
	private void makePhotos2(int position, int temp) {
		Intent intent = new Intent(this, CuscameraActivity.class);
		vPos = position;
		String myPhotoDir = FileUtil.autoPhotoPathChoose();
		String tempFileName = "Image00" + (position+1);
		String filePath = myPhotoDir + File.separator + tempFileName + ".jpg";
		intent.putExtra("filepath", filePath);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) { return; } // 拍照界面按返回键取消时没有结果数据
		// 照片旋转角度，由拍照界面返回
		String degree = (String) data.getExtras().get("degree");
		// The result carries no position, so the one saved in vPos by makePhotos2 is used.
		showPhotos(vPos, degree);
	}

	/**
	 * Rebuilds the same Image00<pos+1>.jpg path that makePhotos2 sent to the camera. Any
	 * exception, including a failed decode, ends in the "save failed" toast.
	 */
	public void showPhotos(int pos, String degree) {
		String path;
		int i = pos + 1;
		path = myPhotoDir + File.separator + "Image00" + i + ".jpg";
		try {
			Bitmap b = decodeScaledBitmapFromSdCard(path, 236, 197);
			if (b == null) {
				throw new Exception("decode failed: " + path);
			}

			// Overwrites the captured file with the downsampled bitmap at JPEG quality 100, so the
			// encrypted copy is made from the reduced image.
			FileOutputStream out = new FileOutputStream(path);

			try {
				b.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			} finally {
				out.close();
			}
			// A null session id adds no prefix. The encrypted output is then expected at the same
			// name plus "-ef.jpg".
			String encryptFileName = (sessionId == null ? "" : sessionId) + "Image00" + i;
			DataSecurityUtil.encryptFile(path, FileUtil.autoPhotoPathChoose(), encryptFileName);
			String encryptFilePath = myPhotoDir + File.separator + encryptFileName + "-ef.jpg";
			int index = i-1;
			showPhotoWithPath(encryptFilePath, index, degree);
		} catch (Exception e) {
			Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
			
		}
	}

	/**
	 * Two passes: the first reads only the image bounds, and the second decodes pixels at the
	 * chosen sample size.
	 */
	public static Bitmap decodeScaledBitmapFromSdCard(String filePath, int reqWidth, int reqHeight) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * Picks the smaller of the two rounded ratios, so neither side falls much below the request.
	 * For a 2592x1944 image with a 236x197 request, heightRatio is round(9.87)=10 and widthRatio
	 * is round(10.98)=11, which gives 10. An image already within bounds keeps 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// Calculate ratios of height and width to requested height and width
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// Choose the smallest ratio as inSampleSize value
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	private void showPhotoWithPath(String path, int pos, String degree) {
		File file = new File(path);
		// If the encrypted file is missing, the grid is left unchanged without a message.
		if (file.exists()) {
			Bitmap bit = PicUtil.getImageThumbnail(path, 236, 197, degree);
			// Replaces the entry at vPos and shows the list size in a toast before redrawing the
			// grid.
			mDataList.set(vPos, bit);
			Toast.makeText(this, mDataList.size() + "", Toast.LENGTH_SHORT).show();
			mimageAdpter.notifyDataSetChanged();
		}
	}
}
