/*
 * Shows a number or short string as a centered, bold, white badge that stays hidden until content
 * is set. Counts above 99 display as "99+", and side padding is added only when the text is wider
 * than one character. Empty content removes the view from layout.
 */
package welvorix.mobile.v2.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import welvorix.mobile.v2.util.DensityUtils;

/**
 * 자체 디자인 배지형 텍스트 뷰
 */
public class BadgeTextView extends TextView {

	private static final String BADGE_TEXT_COLOR = "#FFFFFF";
	
	private static final float BADGE_BG_HEIGHT_IN_DP = 19.12f;
	private static final float BADGE_TEXT_SIZE_IN_SP = 10.0f;
	private static final int BADGE_PADDING_IN_DP = 5;

	private static final int MAX_BADGE_COUNT = 99;
	
	private int mPaddingInPx = 0;
	
	/**
	 * 생성자. from xml 또는 JAVA 코드로 생성될 때 호출된다.
	 */
	public BadgeTextView(Context context, AttributeSet attrs) {

		super(context, attrs);

		initStyle(context);
	}
	
	/**
	 * 생성자. from xml 또는 JAVA 코드로 생성될 때 호출된다.
	 */
	public BadgeTextView(Context context, AttributeSet attrs, int style) {

		this(context, attrs);
	}
	
	/**
	 * 생성자. from xml 또는 JAVA 코드로 생성될 때 호출된다.
	 */
	public BadgeTextView(Context context) {

		this(context, null);
	}
	
	/**
	 * 배지 텍스트뷰를 그리기 위해 필요한 디자인 설정을 수행한다.
	 */
	private void initStyle(Context context) {

		setGravity(Gravity.CENTER);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, BADGE_TEXT_SIZE_IN_SP);
		setTextColor(Color.parseColor(BADGE_TEXT_COLOR));
		setTypeface(Typeface.SANS_SERIF , Typeface.BOLD);
		
		// Visible in the layout editor preview so the badge can be seen while designing; at
		// runtime it stays invisible, still taking space, until setContents is called.
		if (isInEditMode ()) {
			setVisibility(View.VISIBLE);
		}
		else {
			setVisibility(View.INVISIBLE);
		}
		
		// Converted once here, so both setContents overloads reuse the same pixel padding.
		mPaddingInPx = DensityUtils.dpToPx(context, BADGE_PADDING_IN_DP);
	}
	
	public void setContents(int count) {
		
		if (count > 0) {
			
			String strCount;
			
			// For example 150 becomes "99+", while 42 stays "42".
			if (count > MAX_BADGE_COUNT) {
				strCount = new StringBuilder(Integer.toString(MAX_BADGE_COUNT)).append("+").toString();
			}
			else {
				strCount = Integer.toString(count);
			}
			
			setText(strCount);
			
			// Two or more digits, including "99+", get side padding; a single digit stays
			// unpadded.
			if (count > 9) {
				setPadding(mPaddingInPx, 0, mPaddingInPx, 0);
			}
			else {
				setPadding(0, 0, 0, 0);
			}
			
			setVisibility(View.VISIBLE);
		}
		else {
			// Zero and negative counts hide the badge with GONE, freeing its space in the layout.
			setVisibility(View.GONE);
		}
	}
	
	public void setContents(String str) {
		
		setText(str);
		
		if ((str == null) || (str.length() == 0)) {
			setVisibility(View.GONE);
		}
		else {
			
			if (str.length() > 1) {
				setPadding(mPaddingInPx, 0, mPaddingInPx, 0);
			}
			else {
				setPadding(0, 0, 0, 0);
			}
			
			setVisibility(View.VISIBLE);
		}
	}
}
