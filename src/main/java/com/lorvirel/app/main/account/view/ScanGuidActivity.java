/*
 * Shows a guide picture, with a back area that finishes the activity. initData decodes the
 * drawable and sets the ImageView to screen width, with a height that keeps the picture's aspect
 * ratio. getImage then re-encodes the picture as JPEG and decodes it again, subsampled to fit
 * those sizes, and recycles the input bitmap.
 */
package com.lorvirel.app.main.account.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.environment.AppEnvironment;
import com.lorvirel.app.common.event.ActionEvent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ScanGuidActivity extends BaseActivity{
	public static final ScanGuidActivity activity = null;
    public ImageView iv_guid_bg;
    public LinearLayout iv_life;
	@Override
	public int getRootLayoutId() {
		return R.layout.activity_scan_guid_capture;
	}
	@Override
	public void initViews() {
		iv_life=(LinearLayout) findViewById(R.id.id_linearlayout_title_left);
		iv_guid_bg=(ImageView) findViewById(R.id.iv_guid_bg);
	}

	@Override
	public void initListener() {
		iv_life.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		Bitmap bm=BitmapFactory.decodeResource(getResources(), R.drawable.scanguid);
		ViewGroup.LayoutParams params=iv_guid_bg.getLayoutParams();
		params.width=AppEnvironment.getIntance(activity).screen_width;
		// The multiplication happens before the integer division to keep precision; for example,
		// screen width 1080 and a 720×1600 picture give 1600*1080/720 = 2400.
		params.height=bm.getHeight()*params.width/bm.getWidth();
		iv_guid_bg.setLayoutParams(params);
		iv_guid_bg.setImageBitmap(getImage(bm, params.height, params.width));
	}

	@Override
	public void initEventListener() {
		
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		
	}

	@Override
	public void viewOnClick(View view) {
		
	}

	/*
	 * <br>Description: 打开保单扫描说明页
	 */
	public static void gotoScanGuidActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ScanGuidActivity.class);
		context.startActivity(intent);
	}
	/*
	 * <br>Description: 对大图进行压缩
	 * @param bitmap
	 * @param destHeight
	 * @param destWidth
	 * @return
	 */
	public static Bitmap getImage(Bitmap bitmap, final float destHeight, final float destWidth) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first encode is at quality 100. If the result is 1025 KB or more (length/1024 uses
        // integer division), it is encoded again at quality 50.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length / 1024 > 1024) {// 判断如果图片大于1M,进行压缩
            baos.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 这里压缩50%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // This first decode reads only outWidth and outHeight and allocates no pixels.
        newOpts.inJustDecodeBounds = true;
        Bitmap bmp = null;
        BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = destHeight;
        float ww = destWidth;
        int be = 1;
        // Only one side drives the factor: for example, w=2000, h=1000 and ww=500 give be=4.
        // Square pictures, and pictures whose longer side already fits, keep be=1.
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        // A ratio below 1 truncates to 0, which is raised to 1 so the picture is decoded at full
        // size.
        if (be <= 0)
            be = 1;
        
        newOpts.inSampleSize = be;// 设置缩放比例
        // A new stream is needed because the bounds-only decode already consumed the first one.
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bmp = BitmapFactory.decodeStream(isBm, null, newOpts);
        if (isBm != null) {
			try {
				isBm.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        // The caller's bitmap is recycled here, so it must not be drawn after this call; initData
        // reads bm's sizes only before the call.
        if (bitmap !=null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
        return bmp;
    }
	
}
