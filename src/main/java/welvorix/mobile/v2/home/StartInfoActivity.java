/*
 * Shows a swipeable guide in a ViewFlipper: a left swipe advances, a right swipe goes back, and
 * any of three close icons or Back ends it. Closing writes true under the _start_info key through
 * CoreModule before finishing, so the flag is stored on each exit path this class handles.
 */
package welvorix.mobile.v2.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.welvorix.mocha.core.module.CoreModule;

import welvorix.mobile.v2.R;
import welvorix.mobile.v2.menu.MenuHelper;

public class StartInfoActivity extends Activity implements View.OnClickListener, View.OnTouchListener {

	private ImageView ivCloseGuide1;
	private ImageView ivCloseGuide2;
	private ImageView ivCloseGuide3;
	private ViewFlipper viewFlipper;

	/**
	 * Only the x positions of the down and up events are compared; the y axis and move events play
	 * no part.
	 */
	private float xPosDown = 0;
	private float xPosUp = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.start_info);

			viewFlipper = (ViewFlipper) this.findViewById(R.id.view_flipper);
			ivCloseGuide1 = (ImageView) findViewById(R.id.iv_close_guide1);
			ivCloseGuide2 = (ImageView) findViewById(R.id.iv_close_guide2);
			ivCloseGuide3 = (ImageView) findViewById(R.id.iv_close_guide3);

			// The activity itself handles flipper touches and close-icon clicks.
			viewFlipper.setOnTouchListener(this);
			ivCloseGuide1.setOnClickListener(this);
			ivCloseGuide2.setOnClickListener(this);
			ivCloseGuide3.setOnClickListener(this);

			MenuHelper.setUpMenu(this);
	}

	/**
	 * 클릭 이벤트 처리
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close_guide1: case R.id.iv_close_guide2: case R.id.iv_close_guide3:
			closeGuide(); break;
		default: break;
		}
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v == viewFlipper) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xPosDown = event.getX(); break;
			case MotionEvent.ACTION_UP:
				xPosUp = event.getX();
				// Example: down at x=300 and up at x=120 is a leftward swipe, so the next guide
				// shows; equal x values, as in a tap, change nothing.
				if (xPosUp < xPosDown) {
					showNextGuide();
				} else if (xPosUp > xPosDown) {
					showPreviousGuide();
				}
				break;
			}
			// Returning true, including on ACTION_DOWN, keeps the gesture coming to this listener,
			// so the matching ACTION_UP arrives.
			return true;
		}
		return false;
	}
	

	/**
	 * Guide View 보여주기
	 */
	private void showNextGuide() {
		// Animations are set again on every flip because both directions share the one flipper;
		// without this the last direction's pair would replay.
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_guide_left_in));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_guide_left_out));
		viewFlipper.showNext();
	}
	
	private void showPreviousGuide() {
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_guide_right_in));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_guide_right_out));
		viewFlipper.showPrevious();
	}

	
	/**
	 * Guide View 종료
	 */
	private void closeGuide() {
		// The flag is written before finish so it is stored even though the activity ends right
		// after.
		CoreModule.putBoolean("_start_info", true);
		this.finish();
	}


	@Override
	public	void onBackPressed() {
		// super finishes the activity, and closeGuide then records the flag, so leaving with Back
		// counts the same as a close icon.
		super.onBackPressed();
		closeGuide();
	}
	
}
