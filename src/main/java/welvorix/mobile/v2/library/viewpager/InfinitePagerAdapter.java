/*
 * Wraps a PagerAdapter and reports a near-endless page count, mapping every position back onto the
 * wrapped adapter by remainder.
 */
package welvorix.mobile.v2.library.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the pages of another adapter over and over: page n is the real page n % getRealCount().
 */
public class InfinitePagerAdapter extends PagerAdapter {
	private final PagerAdapter adapter;

	public InfinitePagerAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
	}

	public int getRealCount() {
		return adapter.getCount();
	}

	@Override
	public int getCount() {
		// Zero real pages gives a count of zero, which also keeps the modulo below from dividing
		// by zero.
		return getRealCount() == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// For example, with 3 real pages, position 7 shows real page 7 % 3 = 1.
		return adapter.instantiateItem(container, position % getRealCount());
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Uses the same mapping as instantiateItem, so a page is destroyed at the real index it
		// was created at.
		adapter.destroyItem(container, position % getRealCount(), object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return adapter.isViewFromObject(view, object);
	}
}
