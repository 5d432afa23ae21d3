/*
 * Shows a dimmed promotion popup: it reads a PromotionInfo from the launching intent, loads its
 * image and reveals the bottom close bar one second later. Tapping the image opens the promotion
 * link through the top HomeActivity. The close button and the back key both store the "_promotion"
 * flag and, if the checkbox is ticked, today's date under "_promotion_day". Impression and click
 * events go to Tracker, labelled with the banner type and link joined by "_".
 */
package welvorix.mobile.v2.support.promotion;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.welvorix.mocha.core.async.UiThread;

import welvorix.mobile.v2.R;
import welvorix.mobile.v2.home.HomeActivity;
import welvorix.mobile.v2.menu.MenuHelper;
import welvorix.mobile.v2.support.tracking.Tracker;
import welvorix.mobile.v2.util.DateUtil;
import welvorix.mobile.v2.util.ImageLoader;

import com.welvorix.mocha.core.module.CoreModule;

import java.io.Serializable;

public class PromotionMediumActivity extends Activity implements Serializable {
	private static final long serialVersionUID = 1000L;
	private ImageView imgPromotion;
	private ImageButton btnPromotionClose;
	FrameLayout promotionBottom;
	CheckBox chkPromotionEnd;
	PromotionInfo promotionInfo;
	Handler mHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.promotion_m);

		// The extra must be supplied under "promotionInfo"; its imgurl, link and bannertype fields
		// are read below without further checks.
		promotionInfo = (PromotionInfo)getIntent().getSerializableExtra("promotionInfo");
		promotionBottom = (FrameLayout)findViewById(R.id.promotion_bottom);
		//고정버튼 숨김
		promotionBottom.setVisibility(View.GONE);

		chkPromotionEnd = (CheckBox)findViewById(R.id.promotion_end);
		btnPromotionClose = (ImageButton)findViewById(R.id.promotion_close);
		btnPromotionClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CoreModule.putBoolean("_promotion", true);
				// The yyyyMMdd date is stored only when the user ticks the checkbox, while the
				// "_promotion" flag is set on every close.
				if (chkPromotionEnd.isChecked()) {
					CoreModule.putString("_promotion_day", DateUtil.getDate("yyyyMMdd"));
				}
				finish();
			}
		});

		imgPromotion = (ImageView)findViewById(R.id.promotion_img);
		imgPromotion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Navigation and click tracking happen only when the top activity is a
				// HomeActivity; otherwise the popup just closes.
				if (HomeActivity.getTopActivity() instanceof HomeActivity) {
					((HomeActivity)HomeActivity.getTopActivity()).navigateTo(promotionInfo.link);
					Tracker.trackEvent(PromotionMediumActivity.this, "Area_Tracking", "MC_App_main_popup_click", promotionInfo.bannertype + "_" + promotionInfo.link);
				}
				finish();
			}
		});

		// 1초 후 하단 닫기버튼 오픈
		Handler handler = new Handler();
		// The runnable fires after onCreate has returned, so mHandler, which is assigned below, is
		// already set when it runs.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(0);
			}
		}, 1000);

		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				promotionBottom.setVisibility(View.VISIBLE);
			}
		};

		setPromotionImageMType(imgPromotion, promotionInfo.imgurl);

		// UI 블럭커 설정
		WindowManager.LayoutParams lpWindow = getWindow().getAttributes();
		// Assigning flags replaces every existing window flag with FLAG_DIM_BEHIND alone; a
		// dimAmount of 0.6 darkens the content behind to 60%.
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.6f;
		getWindow().setAttributes(lpWindow);

		MenuHelper.setUpMenu(this);

		// Sent on every onCreate, so a recreated activity reports another impression.
		Tracker.trackEvent(this, "Area_Tracking", "MC_App_main_popup_impression", promotionInfo.bannertype + "_" + promotionInfo.link);
	}

	@UiThread
	private void setPromotionImageMType(final ImageView imgView, final String url) {
		ImageLoader.displayImage(getApplicationContext(), url, imgView, R.drawable.transparent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Mirrors the close button, so backing out also counts as dismissing the promotion.
		CoreModule.putBoolean("_promotion", true);
		if (chkPromotionEnd.isChecked()) {
			CoreModule.putString("_promotion_day", DateUtil.getDate("yyyyMMdd"));
		}
		finish();
	}

}
