/*
 * Drives a photo-capture widget: it shows a large prompt image, a help text, a grid of captured
 * thumbnails and a browse button. Tapping the prompt launches the system camera, which writes to a
 * numbered "Image00N.jpg" file in the photo directory. showPhotos then shrinks that file, encrypts
 * it through DataSecurityUtil and adds or replaces a thumbnail in mList, which PhotoAdapter
 * displays. setAct and setParams must run before any tap, because the tap handler parses photoNum
 * and starts activities through act, and setSessionId must run before showPhotos and zipData,
 * since both build names from sessionId. makePhotos2 leaves changId and changPostion set, and
 * showPhotoWithPath reads them back.
 */
package com.valtato.carema.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtato.base.ILogger;
import com.valtato.carema.util.DataSecurityUtil;
import com.valtato.carema.util.FileUtil;
import com.valtato.carema.util.PicUtil;
import com.valtato.digsignclient.GridViewShow;
import com.valtato.digsignclient.R;
import com.valtato.digsignclient.ShowPhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CaremaView extends LinearLayout {
	private GridView photoGirdView;
	private ImageView showPhoto;
	private TextView helpTxtView;
	private Button btnResend;
	private Activity act;
	private ArrayList<Photo> dataList;
	private PhotoAdapter mPhotoAdapter;
	/**
	 * Thumbnails in capture order; entry i comes from file Image00(i+1).
	 */
	private List<Bitmap> mList;
	private String photoType;
	private HashMap<String, String> params;
	/**
	 * Kept as text and parsed at each use, so a null value fails with NumberFormatException in the
	 * tap handler.
	 */
	private String photoNum;
	private String[] photoContrasts;
	private String[] photoTypes;
	private String photoTypeId;
	private String[] photoTypeIds;
	private String vaNum;
	private String sessionId;
	private String signType;
	private String myPhotoDir;
	private String filePath;
	private String tempFileName;
	private ImageButton browseButton;
	private ShowPhotoActivity showPhotoActivity = new ShowPhotoActivity();
	private String[] displayNames;
	private String displayName;
	/**
	 * Both fields are written by makePhotos2 and read by showPhotoWithPath: changId 1 replaces the
	 * thumbnail at changPostion, and any other value appends.
	 */
	private int changPostion;
	private Context mContext;
	private PicAdapter pa;
	private List<String> pahtList;
	private Handler handler = new Handler();
	private String zipFilePath;
	private int changId;
	private String TAG = CaremaView.class.getSimpleName();
	/**
	 * Index of the slot the next tap captures; it is reset to 0 on each tap and then set to
	 * mList.size().
	 */
	private int vpos;

	public CaremaView(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}

	public CaremaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated children directly to this LinearLayout.
		inflater.inflate(R.layout.photo_func, this);
		mList = new ArrayList<Bitmap>();
		photoGirdView = (GridView) findViewById(R.id.temp_grid);
		mPhotoAdapter = new PhotoAdapter();
		photoGirdView.setAdapter(mPhotoAdapter);
		showPhoto = (ImageView) findViewById(R.id.show_photo);
		helpTxtView = (TextView) findViewById(R.id.labeltxtForPhoto);
		browseButton = (ImageButton) findViewById(R.id.browse_button);
		// The directory is created up front so the camera can write its output file into it.
		myPhotoDir = FileUtil.autoPhotoPathChoose();
		File destDir = new File(myPhotoDir);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}

		initData();
		showPhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				vpos = 0;
				// The check runs on a later pass of the looper the handler was created on, and it
				// reads mList and photoNum at that moment.
				handler.post(new Runnable() {

					@Override
					public void run() {
						// With photoNum "3" and two thumbnails, the next index is 2, so
						// makePhotos2(2, 0) targets Image003.jpg.
						if (mList.size() == Integer
								.parseInt(photoNum)) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									mContext);
							builder.setTitle("标题");
							builder.setMessage("照片采集完毕");
							builder.setPositiveButton("确定", null);
							builder.show();
						} else {
							vpos = mList.size();
							makePhotos2(vpos, 0);
						}
					}
				});
			}
		});

		browseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses request code 1, the same code the camera intents use.
				Intent intent = new Intent(act, GridViewShow.class);
				intent.putExtra("sessionId", sessionId);
				intent.putExtra("signType", signType);
				act.startActivityForResult(intent, 1);
			}

		});
		// mList is always empty at construction, so the button starts invisible; showPhotoWithPath
		// reveals it after the first capture.
		if (mList.size() >= 1) {
			browseButton.setVisibility(View.VISIBLE);
		} else {
			browseButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Must be set before any tap, because makePhotos, makePhotos2 and the browse handler all start
	 * activities through act.
	 */
	public void setAct(Activity act) {
		this.act = act;
	}

	private void makePhotos(int position) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The number is appended after "Image00", so position 9 gives "Image0010".
		tempFileName = "Image00" + (position + 1);
		filePath = myPhotoDir + File.separator + tempFileName + ".jpg";
		File f = new File(filePath);
		Uri u = Uri.fromFile(f);
		intent.putExtra("orientation", 0);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
		intent.putExtra("camerasensortype", 2);
		act.startActivityForResult(intent, 1);
	}

	/**
	 * With temp 0 the file name comes from mList.size() + 1 and ignores position, which appends a
	 * new slot. Any other temp retakes position + 1, but showPhotoWithPath replaces the thumbnail
	 * only when temp was exactly 1.
	 */
	public void makePhotos2(int position, int temp) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		this.changId = temp;
		this.changPostion = position;
		if (temp == 0) {
			tempFileName = "Image00" + (mList.size() + 1);
		} else {
			tempFileName = "Image00" + (position + 1);
		}

		filePath = myPhotoDir + File.separator + tempFileName + ".jpg";
		File f = new File(filePath);
		Uri u = Uri.fromFile(f);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		act.startActivityForResult(intent, 1);
	}

	public int getVpos() {
		return vpos;
	}

	/**
	 * pos is zero-based; the pre-increment turns it into the file number, so pos 0 reads
	 * Image001.jpg. The file is decoded at reduced size and overwritten at JPEG quality 100, then
	 * encrypted to sessionId + "Image00" + i. The thumbnail is read from the "-ef.jpg" copy in
	 * myPhotoDir. Any exception, including a null bitmap from a failed decode, is logged and no
	 * thumbnail is added.
	 */
	public void showPhotos(int pos, String degree) {
		int i = ++pos;
		String path = myPhotoDir + File.separator + "Image00" + i + ".jpg";
		try {
			Bitmap b = decodeScaledBitmapFromSdCard(path, 236, 197);
			FileOutputStream out = new FileOutputStream(path);
			b.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			String encryptFileName = (sessionId == null ? "" : sessionId)
					+ "Image00" + i;
			DataSecurityUtil.encryptFile(path,
					FileUtil.autoPhotoPathChoose(), encryptFileName);
			String encryptFilePath = myPhotoDir + File.separator
					+ encryptFileName + "-ef.jpg";
			// The decrement restores the zero-based index; if the encrypted file is absent,
			// showPhotoWithPath does nothing.
			showPhotoWithPath(encryptFilePath, --i, degree);
		} catch (Exception e) {
			ILogger.getInstance().error(
					"CaremaView showPhotos error" + e.getMessage());
		}
	}

	public static Bitmap decodeScaledBitmapFromSdCard(String filePath,
			int reqWidth, int reqHeight) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only pass fills outWidth and outHeight without allocating pixels, so the
		// sample size is known before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * Picks the smaller of the two rounded ratios, so neither side drops far below the request.
	 * For 4000x3000 against 236x197, the height ratio 3000/197 rounds to 15 and the width ratio
	 * 4000/236 rounds to 17, so the result is 15. A failed bounds pass leaves negative sizes and
	 * returns 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			if (heightRatio < widthRatio) {
				inSampleSize = heightRatio;
			} else {
				inSampleSize = widthRatio;
			}

		}
		return inSampleSize;
	}

	/**
	 * Each comma-separated list is parallel by index: photoTypes[i], displayNames[i] and
	 * photoTypeIds[i] describe slot i. A missing key yields null, and the split then throws.
	 */
	public void setParams(HashMap<String, String> params) {
		this.params = params;
		this.photoType = params.get("photoType");
		this.displayName = params.get("displayName");
		this.photoNum = params.get("photoNum");

		this.photoTypes = photoType.split(",");
		this.displayNames = displayName.split(",");

		this.photoTypeId = params.get("photoTypeId");
		this.photoTypeIds = photoTypeId.split(",");

	}

	/**
	 * A null sessionId is passed as an empty string; the absolute path is kept for getZipFilePath.
	 */
	public void zipData(String signType) {
		File zipfile = FileUtil.zipPhotos(sessionId == null ? "" : sessionId,
				signType);
		zipFilePath = zipfile.getAbsolutePath();
	}

	public String getZipFilePath() {
		return this.zipFilePath;
	}

	public String getSessionId() {
		return this.sessionId;
	}

	public String getSignType() {
		return this.signType;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public String getVaNum() {
		return this.vaNum;
	}

	/**
	 * 本地传入图片路径和头像方向的方式
	 * 
	 * @param path
	 * @param pos
	 * @param degree
	 */
	private void showPhotoWithPath(String path, int pos, String degree) {
		File file = new File(path);
		if (file.exists()) {
			Bitmap bit = PicUtil.getImageThumbnail(path, 236, 197, degree);
			// When a single photo is expected, the thumbnail goes into the large prompt image and
			// mList and the grid are left untouched.
			if (1 == Integer.parseInt(this.photoNum)) {
				showPhoto.setImageBitmap(bit);
				helpTxtView.setText("照片采集完毕");
			} else {
				if (this.changId == 1) {
					// An out-of-range changPostion throws here, and the exception is caught and
					// logged by showPhotos.
					this.mList.set(this.changPostion, bit);
				} else {
					this.mList.add(bit);
				}
				if (mList.size() >= 1) {
					browseButton.setVisibility(View.VISIBLE);
				} else {
					browseButton.setVisibility(View.INVISIBLE);
				}
				mPhotoAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Binds mList to the grid; when a new item view is inflated, it also moves the large prompt to
	 * the slot after the last thumbnail.
	 */
	private class PhotoAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewTag")
		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {

			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.layout_picturefortemp, arg2, false);
				ViewHolder holder = new ViewHolder();
				holder.mImage = (ImageView) convertView
						.findViewById(R.id.picContenttemp);
				if ("".equals(displayNames) || displayNames.length == 0
						|| displayNames == null) {
					showPhoto.setBackgroundResource(R.drawable.headpic_normal);
					helpTxtView.setText("照片采集完毕");
				} else {
					// Only the iteration where i is the last thumbnail index acts. With two
					// thumbnails, i is 1, and if 2 is below photoNum the prompt shows
					// photoTypeIds[2] and displayNames[2]; otherwise it shows the finished state.
					for (int i = 0; i < displayNames.length; i++) {
						if (i == mList.size() - 1) {
							if (i + 1 < Integer.parseInt(photoNum)) {
								// Each type id is split on "_", and the prompt changes only when
								// its fifth part equals the matching photoTypes entry, ignoring
								// case.
								photoContrasts = photoTypeIds[i + 1].split("_");
								if (photoContrasts[4]
										.equalsIgnoreCase(photoTypes[i + 1])) {
									try {
										// The reflected value is only logged; the background is
										// set below by resource name, so a missing field just
										// produces a log entry.
										Field field = R.drawable.class
												.getField(photoTypeIds[i + 1]);
										int typeIdR = field
												.getInt(new R.drawable());
										Log.d(TAG, typeIdR + "");
									} catch (Exception e) {
										ILogger.getInstance()
												.error("CaremaView getView error"
														+ e.getMessage());
									}

									showPhoto
											.setBackgroundResource(getResources()
													.getIdentifier(
															photoTypeIds[i + 1],
															"drawable", getContext().getPackageName()));
									helpTxtView.setText(displayNames[i + 1]);
								}
							} else {
								showPhoto.setBackgroundResource(R.drawable.headpic_normal);
								helpTxtView.setText("照片采集完毕");
							}
						}
					}
				}
				// The holder is stored under the gv_photo key, and recycled views read it back
				// from the same key.
				convertView.setTag(R.id.gv_photo, holder);
			} else {
				ViewHolder tag = (ViewHolder) convertView
						.getTag(R.id.gv_photo);
			}
			// Binds a bitmap only for positions inside mList.
			if (mList.size() == 1) {
				Bitmap bitmap = mList.get(position);
				((ViewHolder) convertView.getTag(R.id.gv_photo)).mImage.setImageBitmap(bitmap);
			} else if (position < mList.size()) {
				Bitmap bitmap = mList.get(position);
				((ViewHolder) convertView.getTag(R.id.gv_photo)).mImage.setImageBitmap(bitmap);
			}
			return convertView;
		}

		class ViewHolder {
			ImageView mImage;
			TextView mText;
		}
	}

	/**
	 * Examines just the first directory entry and takes its extension from the first dot.
	 * "Image001.jpg" or ".JPG" qualifies, but "a.b.jpg" yields ".b.jpg" and is skipped.
	 */
	private void initData() {
		dataList = new ArrayList<Photo>();
		File photoDir = new File(myPhotoDir);
		File[] files = photoDir.listFiles();
		if (files != null) {
			// only the first entry of the directory is examined
			int i = 0;
			if (i < files.length && files[i].getName().indexOf(".") >= 0) {
				String fileS = files[i].getName().substring(
						files[i].getName().indexOf("."));
				if (fileS.toLowerCase().equals(".jpg")) {
					String imagePath = files[i].getAbsolutePath();
					Photo p = new Photo(imagePath, false);
					dataList.add(p);
				}
			}
		}

	}

	/**
	 * Deletes every entry whose name contains ".jpg" anywhere, including the "-ef.jpg" encrypted
	 * copies; mList and the grid are not cleared.
	 */
	public void delOldFiles() {
		try {
			File[] files = new File(myPhotoDir).listFiles();
			if (files != null) {
				for (File fs : files) {
					if (fs.getName().contains(".jpg")) {
						fs.delete();
					} else {
						continue;
					}
				}
			}
		} catch (Exception e) {
			ILogger.getInstance().error(
					"CaremaView delOldFiles error" + e.getMessage());
		}
	}

	/**
	 * Sets the initial prompt from the first photoTypeIds entry and the first displayNames entry,
	 * so setParams must have run first.
	 */
	public void setPhotoDescribe() {
		if ("".equals(photoTypeIds) || photoTypeIds.length == 0
				|| photoTypeIds == null) {
			try {
				Field field = R.drawable.class.getField(photoTypeId);
				int typeIdR = field.getInt(new R.drawable());
				Log.d(TAG, typeIdR + "");
			} catch (Exception e) {
				ILogger.getInstance().error(
						"CaremaView setPhotoDescribe error" + e.getMessage());
			}
			showPhoto.setBackgroundResource(getResources().getIdentifier(
					this.photoTypeId, "drawable", getContext().getPackageName()));
		} else {
			try {
				Field field = R.drawable.class.getField(photoTypeIds[0]);
				int typeIdR = field.getInt(new R.drawable());
				Log.d(TAG, typeIdR + "");
			} catch (Exception e) {
				ILogger.getInstance().error(
						"CaremaView setPhotoDescribe error" + e.getMessage());
			}
			showPhoto.setBackgroundResource(getResources()
					.getIdentifier(photoTypeIds[0], "drawable", getContext().getPackageName()));
		}
		if ("".equals(displayNames) || displayNames.length == 0
				|| displayNames == null) {
			helpTxtView.setText(displayName);
		} else {
			helpTxtView.setText(displayNames[0]);
		}

	}
}
