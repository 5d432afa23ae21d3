/*
 * A ViewPager that hands every touch to an overlay view while that overlay is visible, so paging
 * stops and the overlay gets the gestures. When the overlay is missing or hidden, the pager
 * behaves normally.
 */
package welvorix.mobile.v2.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomViewPager extends ViewPager {

	private int childId;
	private View tinderLayout;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Intercepting keeps child pages from seeing the event, and returning true sends the rest
		// of the gesture to onTouchEvent, which forwards it too.
		if ( tinderLayout != null && tinderLayout.getVisibility() == View.VISIBLE) {
			tinderLayout.dispatchTouchEvent(event);
			return true;
		}
		return super.onInterceptTouchEvent(event);
	}

	public void setChildId(int id) {
		this.childId = id;
	}

	// disable scroll if touch the layer
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (tinderLayout != null && tinderLayout.getVisibility() == View.VISIBLE) {
			tinderLayout.dispatchTouchEvent(event);
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Null means no overlay, so touches follow the normal pager logic.
	 */
	public void setTinderView(View v) {
		this.tinderLayout = v;
	}

}
