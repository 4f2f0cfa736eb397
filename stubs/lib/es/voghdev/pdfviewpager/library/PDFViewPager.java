// Stand-in for es.voghdev.pdfviewpager.library.PDFViewPager: a ViewPager that shows one PDF page per
// screen, filled by es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter (pages drawn by
// pdfbox-android). The document is closed when the view leaves the window.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

public class PDFViewPager extends ViewPager {

	public PDFViewPager(Context context) {
		super(context);
	}

	public PDFViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDetachedFromWindow() {
		if (getAdapter() instanceof PDFPagerAdapter) {
			((PDFPagerAdapter) getAdapter()).close();
		}
		super.onDetachedFromWindow();
	}
}
