/*
 * Builds its whole layout in code: a black, full-screen ImageView that shows the downsampled
 * image, fitted and centred.
 */
package com.lorvirel.app.main.service.view.callback;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

/**
 * 全屏查看拍好的证件照：extra IMG_PATH 为图片路径（PIC_WIDTH、PIC_HEIGHT 随之传入，按比例显示不需要）。点击关闭。
 */
public class ShowPicActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after content is added
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		String imgPath = getIntent().getStringExtra("IMG_PATH");

		ImageView imageView = new ImageView(this);
		imageView.setBackgroundColor(Color.BLACK);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The image comes back with its long side at most 1280 pixels. If the path is null or
		// unreadable, nothing is set and the screen stays black.
		Bitmap bitmap = BitmapUtils.saveBefore(imgPath);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
		setContentView(imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
