/*
 * Scans text for bracketed codes and places an ImageSpan with an animated drawable over each code
 * that Face recognizes, leaving unknown codes as plain text. Drawables come from the caller's
 * cache keyed by resource id, and every drawable used is also added to the caller's list so that
 * the caller can redraw them.
 */
package com.lorvirel.app.third.onlineservice.java;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文本中的表情代码（如 [微笑]）换成会动的 GIF 表情。
 */
public class GifExpressionUtil {

	/**
	 * Matches a bracketed run with no inner brackets, so in "[[a]" only "[a]" is matched.
	 */
	private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

	/**
	 * cache 以资源 id 缓存已解码的表情，drawables 收集本段文本用到的表情（供调用方逐帧刷新）。
	 */
	public static CharSequence getExpressionString(Context context, String text,
			Hashtable<Integer, GifDrawalbe> cache, Vector<GifDrawalbe> drawables) {
		if (text == null) {
			return "";
		}
		SpannableString spannableString = new SpannableString(text);
		Matcher matcher = FACE_PATTERN.matcher(text);
		Face face = Face.getIntance();
		while (matcher.find()) {
			int resId = face.getFaceId(matcher.group());
			if (resId == -1) {
				continue;
			}
			GifDrawalbe drawable = cache.get(resId);
			if (drawable == null) {
				drawable = new GifDrawalbe(context, resId);
				cache.put(resId, drawable);
			}
			// A face that appears twice shares one drawable and is listed only once.
			if (!drawables.contains(drawable)) {
				drawables.add(drawable);
			}
			spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
					matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}

}
