/*
 * Shows one photo full-screen, built in code and decoded through PicUtil at the screen's pixel
 * size; a tap closes it.
 */
package com.valtato.digsignclient;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.valtato.carema.util.PicUtil;

/**
 * 查看一张照片：extra "filepath" 为照片路径(可以是加密的 -ef.jpg)，"degree" 为旋转角度；点一下关闭
 */
public class ShowPhotoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundColor(Color.BLACK);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		String path = getIntent().getStringExtra("filepath");
		if (path != null) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// The image is cropped to exactly the screen size before rotation. On a 1080x1920
			// screen a degree of "90" yields 1920x1080, which FIT_CENTER shrinks with black bars;
			// an unreadable file leaves the screen black.
			imageView.setImageBitmap(PicUtil.getImageThumbnail(path, dm.widthPixels, dm.heightPixels,
					getIntent().getStringExtra("degree")));
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(imageView);
	}
}
