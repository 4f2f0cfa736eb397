// Stand-in for es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter: the pages of a PDF file, each
// drawn by android.graphics.pdf.PdfRenderer into an ImageView as wide as the pager. A file that
// cannot be opened gives no pages.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

public class PDFPagerAdapter extends PagerAdapter {

	private static final String TAG = "PDFPagerAdapter";

	private final Context context;
	private ParcelFileDescriptor file;
	private PdfRenderer renderer;

	/** pdfPath: a PDF file on the device. */
	public PDFPagerAdapter(Context context, String pdfPath) {
		this.context = context;
		try {
			file = ParcelFileDescriptor.open(new File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY);
			renderer = new PdfRenderer(file);
		} catch (IOException | RuntimeException | LinkageError e) {
			Log.w(TAG, "cannot open " + pdfPath, e);
			close();
		}
	}

	@Override
	public int getCount() {
		return renderer == null ? 0 : renderer.getPageCount();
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
		if (renderer != null) {
			renderer.close();
			renderer = null;
		}
		if (file != null) {
			try {
				file.close();
			} catch (IOException e) {
				Log.w(TAG, "close", e);
			}
			file = null;
		}
		notifyDataSetChanged();
	}

	private synchronized Bitmap render(int index, int width) {
		if (renderer == null || index < 0 || index >= renderer.getPageCount()) {
			return null;
		}
		PdfRenderer.Page page = renderer.openPage(index);
		try {
			int height = Math.max(1, (int) ((long) width * page.getHeight() / Math.max(1, page.getWidth())));
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.WHITE);
			page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
			return bitmap;
		} finally {
			page.close();
		}
	}
}
