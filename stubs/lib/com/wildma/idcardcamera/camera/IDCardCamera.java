// Stand-in for the id-card camera library (com.wildma.idcardcamera.camera.IDCardCamera), written from
// this project's callers (which use a customised version): opens this stand-in's CameraActivity for
// one kind of card and hands back the path of the picture taken.
//   openCamera(type): type 1 id card front, 2 id card back, 3 bank card, 4 Hong Kong / Macao / Taiwan
//     permit; the type is also the request code; the result code is RESULT_CODE (17) and
//     getImagePath(data) gives the picture's path.
//   openCameraVister(requestCode): the result code is Activity.RESULT_OK and the data carries
//     "IMG_PATH", "PIC_WIDTH" and "PIC_HEIGHT".
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;

public class IDCardCamera {

	public static final int TYPE_IDCARD_FRONT = 1;
	public static final int TYPE_IDCARD_BACK = 2;
	/** Bank card (this project's customised type). */
	static final int TYPE_BANK_CARD = 3;
	/** Hong Kong / Macao / Taiwan permit (this project's customised type). */
	static final int TYPE_GAT_CARD = 4;
	public static final int RESULT_CODE = 0x11;

	static final String TAKE_TYPE = "take_type";
	static final String VISTER = "vister";
	static final String IMAGE_PATH = "image_path";
	static final String VISTER_IMG_PATH = "IMG_PATH";
	static final String VISTER_PIC_WIDTH = "PIC_WIDTH";
	static final String VISTER_PIC_HEIGHT = "PIC_HEIGHT";

	private final Activity mActivity;

	private IDCardCamera(Activity activity) {
		mActivity = activity;
	}

	public static IDCardCamera create(Activity activity) {
		return new IDCardCamera(activity);
	}

	/** Takes a picture of the given kind of card; see the class comment for the result. */
	public void openCamera(int type) {
		Intent intent = new Intent(mActivity, CameraActivity.class);
		intent.putExtra(TAKE_TYPE, type);
		mActivity.startActivityForResult(intent, type);
	}

	/** Takes a picture of a card side for the visit flow; see the class comment for the result. */
	public void openCameraVister(int requestCode) {
		Intent intent = new Intent(mActivity, CameraActivity.class);
		intent.putExtra(VISTER, true);
		mActivity.startActivityForResult(intent, requestCode);
	}

	/** The picture's path from an openCamera result, or "" if there is none. */
	public static String getImagePath(Intent data) {
		if (data == null) {
			return "";
		}
		String path = data.getStringExtra(IMAGE_PATH);
		return path == null ? "" : path;
	}
}
