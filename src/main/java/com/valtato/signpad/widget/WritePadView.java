/*
 * Hosts a signature pad. An inner PaintView records finger strokes into an off-screen white
 * bitmap. The OK button measures the ink, rejects near-empty pads, crops the bitmap to the drawn
 * area and asks the hosting CameraActivity to send it. createFile and saveZip write that crop as a
 * PNG, stamp it with photo paths and a date into the PDF named in the params map, encrypt the
 * result and zip the photos; getJsonData and saveJsonFile then wrap the zip as base64 inside a
 * JSON text file. setParams, setSessionId and setAct must be called before these steps, and
 * initView must run before the pad is used because it fixes the bitmap size.
 */
package com.valtato.signpad.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valtato.base.ILogger;
import com.valtato.base.MyCon;
import com.valtato.digsignclient.CameraActivity;
import com.valtato.digsignclient.R;
import com.valtato.pdfmanipulation.pdfmanipulation;
import com.valtato.signpad.util.DataSecurityUtil;
import com.valtato.signpad.util.FileUtil;
import com.valtato.signpad.util.NetHelper;
import com.lowagie.text.pdf.PdfReader;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public class WritePadView extends LinearLayout {
	static final int BACKGROUND_COLOR = Color.WHITE;
	static final int BRUSH_COLOR = Color.BLACK;
	PaintView mView;
	Activity act;
	int width_pad;
	int height_pad;
	/**
	 * Receives the cancel that WriteListener forwards; it must be set through setCallBtnOk before
	 * cancel is called.
	 */
	private CallBtnOkClick callBtnOk;
	private String signPath;// 签字文字图片路径
	private TextView textView;
	/**
	 * sign1 turns true on any touch-down or move, and sign2 only on a move; every clear, cancel or
	 * rejected OK resets both, and setSignTag resets them from outside.
	 */
	public boolean sign1;
	public boolean sign2;
	private String rightNum;
	private String sessionId;
	private HashMap<String, String> params;
	private String zipFilePath;
	/**
	 * Rebuilt by setSessionId; it stays empty until then.
	 */
	private String jsonFilePath = "";
	private Context mContext;
	private Button btnResend = null;
	private Handler reHandler = null;
	/**
	 * Holds the cropped signature from the last OK press; createFile compresses it and
	 * destroyDCache recycles it.
	 */
	private Bitmap signBitmap;
	private String digPwd;
	/**
	 * Settings store read for p_blackPercent, p_strokeWidth and p_<type>_takephoto; only the
	 * inflating constructor assigns it, and PaintView reads it while being constructed.
	 */
	private MyCon mycon;
	WritePadListener writePadListener;
	String vaNum;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	public void setAct(Activity act) {
		this.act = act;
	}

	/**
	 * Inflates the pad layout into this view and sets up the settings store, the listener and
	 * cleared flags; initView must follow before the pad can draw.
	 */
	public WritePadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		System.out.println("trace:this is WritePadView");
		this.mContext = context;
		mycon = MyCon.get(mContext);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.write_pad, this);
		textView = (TextView) findViewById(R.id.labeltxt);
		writePadListener = new WriteListener();
		sign1 = false;
		sign2 = false;
	}

	/**
	 * Only records the context: no layout is inflated and mycon stays unset, so initView and
	 * PaintView rely on the other constructor.
	 */
	public WritePadView(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Page returned by the last PDF stamp in createFile, counted from 1; it is 0 until a stamp
	 * runs.
	 */
	private int signaturePageNumber = 0;

	/**
	 * Per-signer keys copied from params by GenerateTmpJsonData, each prefixed with the sign type;
	 * the first one, mn, also marks that a signer is already present.
	 */
	String[] personProperties = new String[] { "mn", "birthday", "name", "icn",
			"sexcode", "itype", "isShow", "mark", "photoNumber", "takephoto",
			"sign", "enclosephoto" };
	String[] globalProperties = new String[] { "bn", "uuid", "dn", "docId" };

	/**
	 * Appends one signer's fields to a JSON fragment unless the fragment already holds that
	 * signer's mn key, so repeated calls with the same sign type add nothing. For sign type p1 an
	 * entry reads "p1_name":"value", and a missing param yields the text null inside the quotes.
	 * Entries follow HashMap order, are joined by commas and end with a trailing comma so
	 * getJsonData can append more keys.
	 */
	public String GenerateTmpJsonData(String signType, String tmpStr) {
		HashMap<String, String> signMap = new HashMap<String, String>();

		StringBuffer sb = new StringBuffer();
		if (tmpStr.indexOf("\"" + signType + "_" + personProperties[0] + "\"") == -1) {
			for (int i = 0; i < (personProperties.length); i++) {
				signMap.put("\"" + signType + "_" + personProperties[i] + "\"",
						"\"" + params.get(personProperties[i]) + "\"");
			}

			Iterator<Map.Entry<String, String>> it = signMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				sb.append(entry.getKey().toString())
						.append(":")
						.append(entry.getValue() == null ? "" : entry
								.getValue().toString())
						.append(it.hasNext() ? "," : "");
			}
			tmpStr = tmpStr + sb.toString() + ",";
		}
		return tmpStr;
	}

	/**
	 * Back returns false so the key is not consumed here, the D-pad centre and four directions are
	 * swallowed, and any other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int kCode, KeyEvent kEvent) {
		switch (kCode) {
		case KeyEvent.KEYCODE_BACK:
			return false;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			return true;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return true;
		case KeyEvent.KEYCODE_DPAD_UP:
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return true;
		default:
			break;
		}
		return super.onKeyDown(kCode, kEvent);
	}

	/**
	 * Sizes the pad from the screen: without a photo, signWidth and signHeight are fractions of
	 * the screen; with takePhoto "true", photoWidth and a fixed 0.8 of the height are used. On a
	 * 1080 by 1920 screen with 0.9 and 0.4 the pad is 972 by 768. PaintView is built only after
	 * these sizes are set because it allocates its bitmap from them.
	 */
	public void initView(Context context, String takePhoto, float signWidth,
			float signHeight, float photoWidth, float photoHeight) {

		helpImgView = (ImageView) this.findViewById(R.id.labelimg);
		helpTxtView = (TextView) this.findViewById(R.id.labeltxt);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		if (!takePhoto.equalsIgnoreCase("true")) {
			height_pad = (int) (dm.heightPixels * signHeight);
			width_pad = (int) (dm.widthPixels * signWidth);
		} else {
			height_pad = (int) (dm.heightPixels * 0.8);
			width_pad = (int) (dm.widthPixels * photoWidth);
		}

		System.out.println("height_pad:" + height_pad + ";width_pad:"
				+ width_pad);
		mView = new PaintView(context);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.tablet_view);
		frameLayout.addView(mView);
		mView.requestFocus();
		Button btnClear = (Button) findViewById(R.id.tablet_clear);
		btnClear.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// 4 is View.INVISIBLE; the help image and text hide on any button press.
				helpImgView.setVisibility(4);
				helpTxtView.setVisibility(4);
				sign2 = false;
				sign1 = false;
				mView.clear();
			}

		});
		Button btnOk = (Button) findViewById(R.id.tablet_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				helpImgView.setVisibility(4);
				helpTxtView.setVisibility(4);
				// This is the PaintView's live cache bitmap itself until the crop below replaces
				// it.
				signBitmap = mView.getCachebBitmap();

				try {
					// Bounding box of the ink: the Line values are columns and the Row values are
					// rows; -1 means none seen yet.
					int fristLine = -1;
					int lastLine = -1;
					int fristRow = -1;
					int lastRow = -1;
					// Counts white pixels, so percent below becomes the share of non-white pixels.
					long black = 0;
					long white = Color.WHITE;
					long width = signBitmap.getWidth();
					long height = signBitmap.getHeight();

					// Columns form the outer loop, so fristLine is the first column holding ink
					// and lastLine only grows; rows arrive in any order, so fristRow moves up
					// whenever a smaller row appears.
					for (int i = 0; i < width; i++) {
						for (int j = 0; j < height; j++) {
							int c = signBitmap.getPixel(i, j);
							if (c != white) { // 写
								if (-1 != fristRow && fristRow <= j) {
									if (lastRow < j) {
										lastRow = j;
									}
								} else {
									fristRow = j;
								}

								if (-1 != fristLine && fristLine <= i) {
									if (lastLine < i) {
										lastLine = i;
									}
								} else {
									fristLine = i;
								}
							} else
								black++;

						}
					}

					// Ink share of the whole pad. On a 972 by 768 pad (746,496 pixels) with the
					// default threshold 0.01, at least about 7,465 non-white pixels are needed.
					double percent = (1 - black * 1.0 / (width * height));

					double pBlackPercent;
					
					// A missing or empty p_blackPercent falls back to 0.01; a non-numeric value
					// throws and takes the catch path below.
					if (mycon.getAsString("p_blackPercent") != null && !"".equals(mycon.getAsString("p_blackPercent"))) {
						pBlackPercent = Double.parseDouble(mycon.getAsString("p_blackPercent"));    
				    } else {
				    	pBlackPercent = 0.01;
				    }
					
					System.out.println(percent);
					ILogger.getInstance().debug("blackPercent:"+percent+"=============>>>>>>>>>>>>>>>>>initData");

					// Too little ink is treated like an empty pad: the flags reset, the drawing is
					// cleared and the user is asked to sign.
					if (percent < pBlackPercent) {
						sign2 = false;
						sign1 = false;
						mView.clear();
						ILogger.getInstance().debug("pBlackPercent:"+pBlackPercent+"=============>>>>>>>>>>>>>>>>>initData");
						Toast.makeText(mContext, "请签名", Toast.LENGTH_LONG).show();
						return;
					}

					// Crops to the box, leaving out the last column and row. If the ink spans a
					// single column or row, that size is 0, createBitmap throws and the catch
					// below clears the pad as if nothing were signed.
					signBitmap = Bitmap.createBitmap(signBitmap, fristLine,
							fristRow, lastLine - fristLine, lastRow - fristRow);

					// Sending happens only after a crop succeeds.
					upLoadPic();
				} catch (Exception e) {
					sign2 = false;
					sign1 = false;
					mView.clear();
					ILogger.getInstance().debug("signBitmap:"+(signBitmap.getRowBytes()*signBitmap.getHeight())+"signBitmap=============>>>>>>>>>>>>>>>>>initData");
					Toast.makeText(mContext, "请签名", Toast.LENGTH_LONG).show();
					return;
				}

			}

		});
		Button btnCancel = (Button) findViewById(R.id.tablet_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				helpImgView.setVisibility(4);
				helpTxtView.setVisibility(4);
				sign2 = false;
				sign1 = false;
				// Cancel ends the activity set by setAct without saving anything.
				act.finish();
			}
		});
	}

	/**
	 * Stamps the signature into the PDF through createFile, which also receives doZip as its
	 * add-time flag. Only with doZip is the stamped PDF opened to prove it is readable, encrypted
	 * into the signature directory under the session id, and the photos of every button type
	 * zipped; the zip path is kept for getJsonData.
	 */
	public void saveZip(String signType, String taskPhoto, boolean doZip)
			throws Exception {

		String signedPdfPath = createFile("Signature", signType, doZip);

		if (doZip) {

			PdfReader readerTemp = null;

			// Opening the stamped PDF checks that it is readable. If it is not, the error is
			// passed on to the caller.
			try {
				readerTemp = new PdfReader(signedPdfPath);

				
			} catch (Exception e) {
				ILogger.getInstance().debug("WritePadView saveZip signedPdfPath: " + signedPdfPath);
				throw e;
			} finally {
				if (readerTemp != null) {
					readerTemp.close();
				}
			}

			// 数据加密
			DataSecurityUtil.encryptFile_pdf(signedPdfPath,
					FileUtil.autoSignPicPathChoose(),
					sessionId == null ? "" : sessionId);

			// buttonlist joins types with &&. For "a&&b&&", split gives a and b, and taskPhotos
			// becomes the p_a_takephoto and p_b_takephoto values, each followed by a comma; a
			// missing setting is written as null.
			String buttonlist = params.get("buttonlist");
			ILogger.getInstance().info("buttonlist to save zip  = " + buttonlist);
			String[] typeList = buttonlist.split("&&");

			String taskPhotos = "";

			for (int i = 0; i < typeList.length; i++) {
				taskPhotos += mycon.getAsString("p_" + typeList[i]
						+ "_takephoto") + ",";
			}

			// 照片zip加密
			File zipfile = FileUtil
					.zipSignPic(sessionId == null ? "" : sessionId, taskPhotos);
			zipFilePath = zipfile.getAbsolutePath();
		}
	}

	/**
	 * Casts act, so act must be a CameraActivity or this throws ClassCastException.
	 */
	public void upLoadPic() {
		((CameraActivity) act).sendPic();
	}

	/**
	 * Without a network connection it shows a short toast (duration 0 is Toast.LENGTH_SHORT) and
	 * returns; exceptions are only logged.
	 */
	public void sendSign() {
		try {
			System.out.println("sendSign");
			if (NetHelper.IsHaveInternet(mContext)) {
				if (sign1) {
				}
			} else {
				Toast.makeText(mContext, "无网络连接, 请检查网络！", 0).show();
				return;
			}

		} catch (Exception e) {
			ILogger.getInstance().error("WritePadView Error sendSign: "+e.getMessage());
		}
	}

	/**
	 * Turns the 1-based page from the last stamp into a 0-based index: 3 gives 2, and 0 (no stamp
	 * yet) gives 0.
	 */
	public int getSignaturePageNumber() {
		int retVal = 0;
		// 转换为从0开始的页码
		if(signaturePageNumber > 0) {
			retVal = signaturePageNumber - 1;
		}
		return retVal;
	}

	public String getJsonFilePath() {
		return this.jsonFilePath;
	}

	public boolean ifJsonFileExists() {
		File jsonFile = new File(jsonFilePath);
		return jsonFile.exists();
	}

	/**
	 * Writes signBitmap as a PNG, gathers photo paths and placement numbers from params, and calls
	 * the PDF stamper; it returns the signedpdffile path from params. Only the flag "Signature"
	 * chooses a PNG path, and addtime passes straight to the stamper. IOException is logged and
	 * rethrown, other failures propagate, and the byte buffer is closed either way.
	 */
	public String createFile(String flag, String signType, boolean addtime)
			throws Exception {
		ByteArrayOutputStream baos = null;
		String _path = null;
		String pdfFileTargetPath2 = null;
		try {
			try {
				baos = new ByteArrayOutputStream();
				String sign_dir = FileUtil.autoSignPicPathChoose();
				File destDir = new File(sign_dir);
				// Creates the signature directory on first use so the PNG write does not fail for
				// a missing folder.
				if (!destDir.exists()) {
					destDir.mkdirs();
				}

				if (flag.equals("Signature")) {// 签字文字图片

					// For session s1 and type p1 the file is Signatures1_p1.png in that directory.
					_path = sign_dir + File.separator + "Signature"
							+ (sessionId == null ? "" : sessionId) + "_"
							+ signType + ".png";
					signBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				}
				byte[] photoBytes = baos.toByteArray();
				OutputStream output = null;
				if (photoBytes != null) {
					try {
						output = new BufferedOutputStream(new FileOutputStream(new File(_path)));
						output.write(photoBytes);
					} finally {
						if (output != null) {
							output.close();
						}
					}
				}

				String takePhoto = "";
				String realImagePath = "";
				String displayName = "";
				String pdfFileTargetPath = params.get("pdffile");
				pdfFileTargetPath2 = params.get("signedpdffile");
				takePhoto = params.get("takephoto");

				String myPhotoDir = com.valtato.carema.util.FileUtil
						.autoPhotoPathChoose();

				// Photo paths are listed only when takephoto is "true", and photoNumber must then
				// parse. With session s1 and photoNumber 2 they are s1Image001.jpg and
				// s1Image002.jpg in the photo directory, comma-joined with a trailing comma; from
				// 10 on the names read Image0010 and so on.
				if (takePhoto != null
						&& !"".equalsIgnoreCase(takePhoto)
						&& takePhoto.equalsIgnoreCase("true")) {

					String realImagePathTemp;

					int photoNumber = Integer
							.parseInt(params.get("photoNumber"));
					for (int i = 1; i <= photoNumber; i++) {
						String myFileName = (sessionId == null ? ""
								: sessionId) + "Image00" + i;
						realImagePathTemp = myPhotoDir + File.separator
								+ myFileName + ".jpg";
						realImagePath += realImagePathTemp + ",";
					}
					displayName = params.get("displayName");
				}

				int x = 0, y = 0, width = 0, height = 0, pageNo = 0;
				// Parsing stops at the first missing or bad value, which is only logged, so that
				// field and every one after it stay 0; a bad w leaves width, height and pageNo at
				// 0 while x and y keep their values.
				try {
					x = Integer.parseInt(params.get("x"));
					y = Integer.parseInt(params.get("y"));
					width = Integer.parseInt(params.get("w"));
					height = Integer.parseInt(params.get("h"));
					pageNo = Integer.parseInt(params.get("pageno"));
				} catch (Exception e) {
					ILogger.getInstance().error("WritePadView Error createFile: "+e.getMessage());
				}

				int sdate_x = 0, sdate_y = 0, sdate_pageno = 0;
				String sdate = "";
				// The date placement follows the same rule, and sdate itself stays empty if any
				// coordinate fails.
				try {
					sdate_x = Integer.parseInt(params.get("sdate_x"));
					sdate_y = Integer.parseInt(params.get("sdate_y"));
					sdate_pageno = Integer.parseInt(params.get("sdate_pageno"));
					sdate = params.get("sdate");
				} catch (Exception e) {
					ILogger.getInstance().error("WritePadView Error createFile: "+e.getMessage());
				}

				// sameperson must be present: "false" stamps one box, and any other value also
				// stamps a second box from x2, y2, w2, h2 and pageno2, using samepersonButtonType.
				if (params.get("sameperson").equalsIgnoreCase("false")) {
					signaturePageNumber = pdfmanipulation.stampImage(
							pdfFileTargetPath, _path, pdfFileTargetPath2,
							realImagePath, params.get("enclosephoto"),
							signType, x, y, width, height, pageNo, displayName,
							sdate_x, sdate_y, sdate_pageno, sdate, addtime);

				} else {

					int x2 = 0, y2 = 0, width2 = 0, height2 = 0, pageNo2 = 0;
					try {
						x2 = Integer.parseInt(params.get("x2"));
						y2 = Integer.parseInt(params.get("y2"));
						width2 = Integer.parseInt(params.get("w2"));
						height2 = Integer.parseInt(params.get("h2"));
						pageNo2 = Integer.parseInt(params.get("pageno2"));
					} catch (Exception e) {
						ILogger.getInstance().error("WritePadView Error createFile: "+e.getMessage());
					}

					String samepersonButtonType = params
							.get("samepersonButtonType");

					signaturePageNumber = pdfmanipulation
							.stampImage_sameperson(pdfFileTargetPath,
									_path, pdfFileTargetPath2,
									realImagePath, params.get("enclosephoto"),
									samepersonButtonType, signType, x, y,
									width, height, pageNo, displayName, x2, y2,
									width2, height2, pageNo2, sdate_x, sdate_y,
									sdate_pageno, sdate, addtime);

				}

			} catch (IOException e) {
				ILogger.getInstance().error("WritePadView Error createFile: "+e.getMessage());
				throw e;
			}
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					ILogger.getInstance().error("WritePadView Error createFile: "+e.getMessage());
				}
			}

		}

		return pdfFileTargetPath2;

	}

	public HashMap<String, String> getParams() {
		return params;
	}

	public String getZipFilePath() {
		return zipFilePath;
	}

	public void setSignTag() {
		sign1 = false;
		sign2 = false;
	}

	/**
	 * 释放签名位图缓存
	 */
	public void destroyDCache() {
		// This frees the View drawing cache, not PaintView's cachebBitmap; the cropped signBitmap
		// is recycled and nulled below, after which createFile cannot compress it until another OK
		// press.
		mView.destroyDrawingCache();
		
		if( signBitmap != null ) {
			if(!signBitmap.isRecycled()) {
				signBitmap.recycle();
				signBitmap = null;
				Log.i("WritePadView", "destroyDCache gc....");
				System.gc();
			}
		}
		Log.i("WritePadView", "gc....");
	}

	public void setTextViewText(String text) {
		textView.setText(text);
	}

	/**
	 * Finished strokes live in cachebBitmap through cacheCanvas, and the stroke in progress lives
	 * in path; onDraw shows the bitmap with the live path over it.
	 */
	class PaintView extends View {

		private Bitmap cachebBitmap;
		private Canvas cacheCanvas;
		private Path path;
		private Paint paint;
		private float cur_x, cur_y;
		
		public Bitmap getCachebBitmap() {
			return cachebBitmap;
		}

		public void destroyCache() {
			if( cachebBitmap != null && !cachebBitmap.isRecycled()) {
				cachebBitmap.recycle();
				cachebBitmap = null;
				System.out.println("destroyCache:recycled");
			}
		}

		public PaintView(Context context) {
			super(context);
			init();
		}

		/**
		 * The stroke width comes from p_strokeWidth, defaulting to 7; the cache is width_pad by
		 * height_pad and starts white, so initView must already have set those sizes.
		 */
		private void init() {
			int strokeWidth = 7;
			if (mycon.getAsString("p_strokeWidth") != null && !"".equals(mycon.getAsString("p_strokeWidth"))) {
				strokeWidth = Integer.parseInt(mycon.getAsString("p_strokeWidth"));    
		    }
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setAlpha(200);
			paint.setDither(true);
			paint.setStrokeWidth(strokeWidth);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(BRUSH_COLOR);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
			path = new Path();

			cachebBitmap = Bitmap.createBitmap(width_pad, height_pad,
					Bitmap.Config.ARGB_8888);
			cacheCanvas = new Canvas(cachebBitmap);
			cacheCanvas.drawColor(BACKGROUND_COLOR);
		}

		/**
		 * Paints the whole cache white, then restores the brush colour so that later strokes are
		 * not drawn white and invisible; the path in progress is left as it is.
		 */
		public void clear() {
			if (cacheCanvas != null) {
				 
				paint.setColor(BACKGROUND_COLOR);
				cacheCanvas.drawPaint(paint);
				paint.setColor(BRUSH_COLOR);
				cacheCanvas.drawColor(BACKGROUND_COLOR);
				invalidate();
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			// If the cache was recycled elsewhere, such as when signBitmap still points at it and
			// destroyDCache recycles it, a blank pad-sized bitmap replaces it and earlier strokes
			// are gone.
			if(cachebBitmap.isRecycled()) {
				cachebBitmap = Bitmap.createBitmap(width_pad, height_pad,
						Bitmap.Config.ARGB_8888);
				cacheCanvas = new Canvas(cachebBitmap);
				cacheCanvas.drawColor(BACKGROUND_COLOR);
			}
			canvas.drawBitmap(cachebBitmap, 0, 0, null);
			canvas.drawPath(path, paint);
			
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			// The cache only grows: each side becomes the larger of the old cache and the new
			// view, and old strokes are copied to the top-left. A 972 by 768 cache in a 1000 by
			// 700 view becomes 1000 by 768; if the cache already covers the view, nothing changes.
			int curW = cachebBitmap != null ? cachebBitmap.getWidth() : 0;
			int curH = cachebBitmap != null ? cachebBitmap.getHeight() : 0;
			if (curW >= w && curH >= h) {
				return;
			}

			if (curW < w)
				curW = w;
			if (curH < h)
				curH = h;

			Bitmap newBitmap = Bitmap.createBitmap(curW, curH,
					Bitmap.Config.ARGB_8888);
			Canvas newCanvas = new Canvas();
			newCanvas.setBitmap(newBitmap);
			if (cachebBitmap != null) {
				newCanvas.drawBitmap(cachebBitmap, 0, 0, null);
			}
			cachebBitmap = newBitmap;
			cacheCanvas = newCanvas;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			// cur_x and cur_y are set before quadTo, so the control point and end point coincide
			// and each move adds a straight segment to the touch point.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				cur_x = x;
				cur_y = y;
				path.moveTo(cur_x, cur_y);
				sign1 = true;

				break;
			case MotionEvent.ACTION_MOVE:

				cur_x = x;
				cur_y = y;
				path.quadTo(cur_x, cur_y, x, y);
				sign1 = true;
				sign2 = true;
				break;
			case MotionEvent.ACTION_UP:
				// On lift the stroke is burned into the cache and the path emptied, so afterwards
				// only the bitmap carries it.
				cacheCanvas.drawPath(path, paint);
				path.reset();
				break;
			}
			invalidate();

			// Returning true keeps the move and up events of the same gesture coming to this view.
			return true;
		}
	}

	private ImageView helpImgView;
	private TextView helpTxtView;
	private ImageButton ibDel;

	private ImageView imageView;

	/**
	 * Strips every whitespace character, and null gives an empty result: "a b\n c" becomes "abc".
	 */
	public static String removeSpecilChar(String str) {
		String result = "";
		if (str != null) {
			Pattern pat = Pattern.compile("\\s*|\n|\r|\t");
			result = pat.matcher(str).replaceAll("");
		}
		return result;
	}

	public String getSessionId() {
		return sessionId;
	}

	/**
	 * 重新发送按钮
	 */
	public Button getBtnResend() {
		return btnResend;
	}

	public String getDigPwd() {
		return digPwd;
	}

	public void setParams(HashMap<String, String> params) {
		this.params = params;
	}

	/**
	 * Also fixes the JSON output path: session s1 gives the JSON directory followed by //s1.txt.
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
		jsonFilePath = com.valtato.carema.util.FileUtil
				.autoJsonPathChoose() + "//" + sessionId + ".txt";
	}

	public void setCallBtnOk(CallBtnOkClick callBtnOk) {
		this.callBtnOk = callBtnOk;
	}

	/**
	 * Builds the JSON head by hand: tmpStr from GenerateTmpJsonData, then buttonlist without its
	 * last two characters ("a&&b&&" becomes "a&&b"), dn, uuid, bn, a fixed clienttype 1, docId and
	 * notification, leaving "att" with an open string. saveJsonFile appends the zip from saveZip
	 * as base64 plus the closing quote and brace, so saveZip must have run with doZip.
	 */
	public String getJsonData(String tmpStr) {
		String dn, uuid, bn, clienttype, docId;
		String notification;
		String buttonlist;

		dn = params.get("dn");
		uuid = params.get("uuid");
		bn = params.get("bn");
		clienttype = "1";
		docId = params.get("docId");
		notification = params.get("notification");
		buttonlist = params.get("buttonlist");
		buttonlist = buttonlist.substring(0, buttonlist.length() - 2);
		String s = "{" + tmpStr + "\"" + "buttonlist" + "\":\"" + buttonlist
				+ "\"," + "\"" + "dn" + "\":\"" + dn + "\"," + "\"" + "uuid"
				+ "\":\"" + uuid + "\"," + "\"" + "bn" + "\":\"" + bn + "\","
				+ "\"" + "clienttype" + "\":\"" + clienttype + "\"," + "\""
				+ "docId" + "\":\"" + docId + "\"," + "\"" + "notification"
				+ "\":\"" + notification + "\"," + "\"" + "att" + "\":\"";
		String filePath = saveJsonFile(getZipFilePath(), s, uuid);
		return filePath;
	}

	/**
	 * 将zip转base64 生成txt文件
	 */
	public String saveJsonFile(String filePath, String tmpStr, String uuid) {
		// Nothing is written when the zip is absent, yet jsonFilePath is still returned, so
		// callers check ifJsonFileExists.
		ILogger.getInstance().debug("saveJsonFile:"+filePath);
		File encryptImg = new File(filePath);
		if (encryptImg.exists()) {
			FileInputStream fis = null;
			FileOutputStream bos = null;
			boolean written = false;
			try {
				File file = new File(filePath);
				fis = new FileInputStream(file);
				bos = new FileOutputStream(jsonFilePath);
				bos.write(tmpStr.getBytes());

				// Each read is encoded on its own with Base64.DEFAULT (flag 0), which ends every
				// piece with a line break; a short read encodes only its n bytes.
				byte[] b = new byte[1024];
				int n;
				while ((n = fis.read(b)) != -1) {

					if (n < 1024) {
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						baos.write(b, 0, n);
						bos.write(Base64.encodeToString(baos.toByteArray(), 0)
								.getBytes("utf-8"));
						baos.flush();
						baos.close();
						ILogger.getInstance().debug("saveJsonFile:n<1024");
					} else
						bos.write(Base64.encodeToString(b, 0).getBytes());
				}

				bos.write("\"}".getBytes());

				fis.close();
				bos.flush();
				bos.close();
				written = true;
			} catch (FileNotFoundException e) {
				ILogger.getInstance().error("WritePadView Error saveJsonFile: "+e.getMessage());
			} catch (IOException e) {
				ILogger.getInstance().error("WritePadView Error saveJsonFile: "+e.getMessage());
			} finally {
				closeQuietly(fis);
				closeQuietly(bos);
			}
			// A failure leaves a partial file, so it is deleted, and the path is still returned.
			if (!written) {
				new File(jsonFilePath).delete();
			}
		}
		return jsonFilePath;
	}

	/**
	 * Logs close failures instead of throwing, so both streams in saveJsonFile get their close
	 * attempt.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				ILogger.getInstance().error("WritePadView Error saveJsonFile: "+e.getMessage());
			}
		}
	}

	/**
	 * Forwards cancel to callBtnOk; refreshActivity does nothing.
	 */
	class WriteListener implements WritePadListener {
		@Override
		public void cancel() {
			callBtnOk.doCancel();
		}

		@Override
		public void refreshActivity(Object object, String pwd) {

		}
	}

	/**
	 * 前置APP 设置的认证数字
	 */
	public void setRightNum(String rightNum) {
		this.rightNum = rightNum;
	}

	/**
	 * 获取数字签名原图片流
	 */
	public static InputStream getDecryptSignImgStream(String sessionId) {

		// Reads Signature<session>-ef.jpg from the signature directory and decrypts it into
		// memory; returns null when the file is absent.
		InputStream res = null;
		String path = FileUtil.autoSignPicPathChoose() + File.separator
				+ "Signature" + (sessionId == null ? "" : sessionId)
				+ "-ef.jpg";
		File encryptImg = new File(path);
		if (encryptImg.exists()) {
			byte[] encryptb = DataSecurityUtil.decryptFile(path);
			res = new ByteArrayInputStream(encryptb);
		}

		return res;

	}

	/**
	 * 获取原图片文件base64
	 */
	public static String getFileBase64Str(String filePath) {
		// Returns the raw bytes of an existing file as line-wrapped base64, or null if the file
		// does not exist.
		String res = null;
		File encryptImg = new File(filePath);
		if (encryptImg.exists()) {
			byte[] encryptb = FileUtil.getBytes(filePath);
			res = Base64.encodeToString(encryptb, Base64.DEFAULT);
		}
		return res;
	}

	/**
	 * 获取原图片base64
	 */
	public static String getDecryptSignImgBase64Str(String sessionId) {
		// Decrypts the same file as getDecryptSignImgStream but returns base64 text instead of a
		// stream, or null when it is absent.
		String res = null;
		String path = FileUtil.autoSignPicPathChoose() + File.separator
				+ "Signature" + (sessionId == null ? "" : sessionId)
				+ "-ef.jpg";
		File encryptImg = new File(path);
		if (encryptImg.exists()) {
			byte[] encryptb = DataSecurityUtil.decryptFile(path);
			res = Base64.encodeToString(encryptb, Base64.DEFAULT);
		}
		return res;
	}

	// 内存低监听
	public interface OnLowMemoryListener {
		void onLowMemoryReceived();
	}
}
