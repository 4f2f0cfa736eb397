// Stand-in for es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter: the pages of a PDF file, each
// drawn by pdfbox-android (com.tom_roush.pdfbox) into an ImageView as wide as the pager. A file that
// cannot be opened gives no pages.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;

public class PDFPagerAdapter extends PagerAdapter {

	private static final String TAG = "PDFPagerAdapter";

	private final Context context;
	private PDDocument document;
	private PDFRenderer renderer;

	/** pdfPath: a PDF file on the device. */
	public PDFPagerAdapter(Context context, String pdfPath) {
		this.context = context;
		try {
			// This stub draws pages with pdfbox-android, unlike the library, which renders with
			// Android's PdfRenderer. A file that fails to open is only logged here, and then there
			// are no pages.
			PDFBoxResourceLoader.init(context);
			document = PDDocument.load(new File(pdfPath));
			renderer = new PDFRenderer(document);
		} catch (IOException | RuntimeException | LinkageError e) {
			Log.w(TAG, "cannot open " + pdfPath, e);
			close();
		}
	}

	@Override
	public int getCount() {
		return document == null ? 0 : document.getNumberOfPages();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = new ImageView(context);
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		view.setAdjustViewBounds(true);
		int width = container.getWidth() > 0 ? container.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
		Bitmap page = render(position, width);
		if (page != null) {
			view.setImageBitmap(page);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ImageView view = (ImageView) object;
		container.removeView(view);
		Drawable drawable = view.getDrawable();
		view.setImageDrawable(null);
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			((BitmapDrawable) drawable).getBitmap().recycle();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** Closes the document; afterwards there are no pages. */
	public synchronized void close() {
		renderer = null;
		if (document != null) {
			try {
				document.close();
			} catch (IOException e) {
				Log.w(TAG, "close", e);
			}
			document = null;
		}
		notifyDataSetChanged();
	}

	private synchronized Bitmap render(int index, int width) {
		if (renderer == null || index < 0 || index >= document.getNumberOfPages()) {
			return null;
		}
		PDPage page = document.getPage(index);
		float pageWidth = page.getRotation() % 180 == 0 ? page.getCropBox().getWidth() : page.getCropBox().getHeight();
		try {
			return renderer.renderImage(index, width / Math.max(1f, pageWidth));
		} catch (IOException e) {
			Log.w(TAG, "cannot draw page " + index, e);
			return null;
		}
	}
}
