/*
 * Maps a ViewPager's page indexes so that a looping adapter starts far from its first raw page.
 * Caller-facing indexes are turned into raw positions on the way in and back again on the way out.
 * setAdapter jumps to index 0, and setCurrentItem shifts that by a hundred times the real count
 * when the adapter is an InfinitePagerAdapter. A static flag turns off touch handling.
 */
package welvorix.mobile.v2.library.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Infinite ViewPager
 * 
 * 순환형 Pager
 */
public class InfiniteViewPager extends android.support.v4.view.ViewPager {

	/**
	 * Static, so setting it blocks swiping on every instance at once; both touch handlers return
	 * false while it is true.
	 */
	public static boolean isHorizontalScrollDisallow;
	
	/********************************************
	 * Constructor Function
	 *******************************************/
	public InfiniteViewPager(Context context) {
		super(context);
	}

	public InfiniteViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/********************************************
	 * Override Function
	 *******************************************/
	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		setCurrentItem(0);
	}

	@Override
	public void setCurrentItem(int item) {
		setCurrentItem(item, false);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		// With an empty adapter the modulo would divide by zero, so the item passes through
		// unchanged. Otherwise, with real count 5 and getCount 5, item 2 becomes 500 + 2 = 502.
		if (getAdapter().getCount() == 0) {
			super.setCurrentItem(item, smoothScroll);
		} else {
			super.setCurrentItem(getOffsetAmount() + item % getAdapter().getCount(), smoothScroll);
		}
	}

	@Override
	public int getCurrentItem() {
		if (getAdapter().getCount() == 0) {
			return super.getCurrentItem();
		}
		int position = super.getCurrentItem();
		if (getAdapter() instanceof InfinitePagerAdapter) {
			InfinitePagerAdapter infAdapter = (InfinitePagerAdapter) getAdapter();
			// Reverses the offset: raw position 502 with real count 5 gives 2.
			return position % infAdapter.getRealCount();
		}
		return super.getCurrentItem();
	}

	private int getOffsetAmount() {
		if (getAdapter().getCount() == 0 || !(getAdapter() instanceof InfinitePagerAdapter))
			return 0;
		InfinitePagerAdapter infAdapter = (InfinitePagerAdapter) getAdapter();
		return infAdapter.getRealCount() * 100;
	}

	/**
	 * Skips the offset, for callers holding raw positions such as those from getRealCurrentItem.
	 */
	public void setCurrentItemUnwrapped(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	public int getRealCurrentItem() {
		return super.getCurrentItem();
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
            if (isHorizontalScrollDisallow) {
                return false;
        }
		} catch (Exception e) {
		
		}

        return super.onTouchEvent(event);
	}

	@Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
		if (isHorizontalScrollDisallow) {
            return false;
        }
		
        return super.onInterceptTouchEvent(event);
	}

}
