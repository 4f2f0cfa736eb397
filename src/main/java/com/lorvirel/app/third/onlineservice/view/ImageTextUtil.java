/*
 * Renders an HTML string into a TextView with clickable links and inline images. For each image
 * source, a LevelListDrawable is returned at once as a placeholder while Glide fetches the bitmap.
 * When the bitmap arrives, it is put into the placeholder at level 1, sized to the view's content
 * width, and the text is set again so the layout picks up the new size.
 */
package com.lorvirel.app.third.onlineservice.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 显示带图片和链接的 HTML 文本（客服消息）。图片用 Glide 异步加载，宽度不超过 TextView 可用宽度，
 * 加载完成后刷新文字。
 */
public class ImageTextUtil {

	public static void setImageText(final TextView textView, final String html) {
		// A null string clears the view and returns before Html.fromHtml is called.
		if (html == null) {
			textView.setText("");
			return;
		}
		Html.ImageGetter imageGetter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				// The placeholder starts with empty bounds, so the image takes no space until the
				// bitmap callback gives it a size.
				final LevelListDrawable drawable = new LevelListDrawable();
				Glide.with(textView.getContext()).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
						int width = resource.getWidth();
						int height = resource.getHeight();
						int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
						if (maxWidth > 0 && width > maxWidth) {
							// The height is scaled before the width is overwritten, which keeps
							// the aspect ratio; for example, a 1200x800 bitmap into a 600 px width
							// gives 800*600/1200 = 400. If the view has not been measured yet
							// (maxWidth <= 0), the natural size is kept.
							height = height * maxWidth / width;
							width = maxWidth;
						}
						drawable.addLevel(1, 1, new BitmapDrawable(textView.getResources(), resource));
						drawable.setBounds(0, 0, width, height);
						drawable.setLevel(1);
						// 重新设置文字，使 TextView 按图片大小重新排版
						textView.setText(textView.getText());
					}
				});
				return drawable;
			}
		};
		textView.setText(Html.fromHtml(html, imageGetter, null));
		// Without a LinkMovementMethod, the link spans produced by fromHtml would not react to
		// taps.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

}
