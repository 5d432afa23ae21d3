/*
 * LinearLayout that counts down to the end of a broadcast window in its txt_remain_time TextView,
 * redrawing once a second. setBroadcastTimes parses the start and end strings into epoch millis,
 * then refreshRemainTime draws the remaining time and reposts itself through the shared Handler
 * while the clock is inside the window. Outside the window the loop stops, and if a finish
 * listener is set and a start time was parsed, a close message shows and the listener fires a
 * second later. A separate listener fires once when five minutes or less remain. The view must be
 * inflated before setBroadcastTimes runs.
 */
package welvorix.mobile.v2.home.shop.tvshoping;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import welvorix.mobile.v2.R;
import welvorix.mobile.v2.util.DensityUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TvLiveTimeLayout extends LinearLayout {


    private static final String TAG = "TvLiveTimeLayout";
    /**
     * Fourteen digits from year down to seconds, parsed in the device default locale and time
     * zone.
     */
    private static final String TV_LIVE_BROAD_TIME_FORMAT = "yyyyMMddHHmmss";
    private static final long TV_LIVE_ORDER_QUANTITY_EMPHASIZED_MINUTE = 5; // 방송시간 경과시 판매율 강조 노출을 위한 시간 설정(단위 : 분)
    private static final long DELAY_MILLIS = 1 * 1000; // 표시 변경 주기 = 1초
    OnFinishedListener mOnTvLiveFinishedListener;
    private OnEmphasizedTimeListener mOnTvLiveEmphasizedTimeListener;
    private Context mContext;
    private TextView mTxtRemainTime;
    /**
     * Epoch millis of the window; 0 means nothing was parsed, which onWindowFocusChanged checks
     * before restarting the timer.
     */
    public long startTimeL = 0L;
    public long endTimeL = 0L;
    private final Handler mHandler = new Handler();
    private boolean mOrderQuantityEmphasized; // true 경우에만 판매율 강조 노출 처리
    private long mEmphasizeTimedMills; // 판매율 강조를 위한 설정 시간(= 5분)

    /**
     * Posted by scheduleRefresh; each run redraws and reposts, which forms the one-second loop.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            refreshRemainTime();
        }
    };

    public TvLiveTimeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TvLiveTimeLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        this(context, attrs);
    }

    public TvLiveTimeLayout(final Context context) {
        this(context, null);
    }

    private void init(final Context context) {
        mContext = context;
        mOrderQuantityEmphasized = false;
        // Five minutes becomes 300000 ms, compared against the remaining time in
        // refreshRemainTime.
        mEmphasizeTimedMills = TimeUnit.MINUTES.toMillis(TV_LIVE_ORDER_QUANTITY_EMPHASIZED_MINUTE);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // setBroadcastTimes and refreshRemainTime write to this view, so they need this lookup to
        // have run first.
        mTxtRemainTime = (TextView) findViewById(R.id.txt_remain_time);
    }

    /**
     * Parses only when both strings are non-empty; on a ParseException the error is logged and any
     * field not yet assigned keeps its earlier value.
     */
    private void parseBroadcastTimes(String startTime, String endTime) {
        if (DensityUtils.isNotEmpty(startTime) && DensityUtils.isNotEmpty(endTime)) {
            final SimpleDateFormat sdf = new SimpleDateFormat(TV_LIVE_BROAD_TIME_FORMAT, Locale.getDefault());

            try {
                startTimeL = sdf.parse(startTime).getTime();
                endTimeL = sdf.parse(endTime).getTime();
            } catch (final ParseException e) {
                roboguice.util.Ln.e("[ParseException]" + e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean hasWindowFocus) {

        super.onWindowFocusChanged(hasWindowFocus);
        // Restarts the loop when the window regains focus, but only if both times were parsed and
        // part of this view is on screen.
        if (hasWindowFocus && startTimeL > 0 && endTimeL > 0) {
            final Rect r = new Rect();
            if (this.getLocalVisibleRect(r)) { // 화면에 보이는 경우에만 타이머 작동
                refreshRemainTime();
            }
        }
    }

    public void setBroadcastTimes(String broadType, String startTime, String endTime) {
        // 방송 시간 정보가 없으면 광고 문구를 표시
        if (startTime.equals("") && endTime.equals("")) {
            mTxtRemainTime.setText(R.string.home_tv_live_view_ad_text);
        } else {
            parseBroadcastTimes(startTime, endTime);
            // Starts the loop at once, and refreshRemainTime keeps reposting while inside the
            // window.
            refreshRemainTime();
        }
    }

    public void scheduleRefresh() {
        mHandler.postDelayed(mRunnable, DELAY_MILLIS);
    }

    public void stopRefresh() {
        // Clearing the flag lets the emphasis listener fire again in a later window.
        mOrderQuantityEmphasized = false;
        mHandler.removeCallbacks(mRunnable);
    }

    final void refreshRemainTime() {

        final long currentTimeL = System.currentTimeMillis();
        // With both times still 0, the current time exceeds endTimeL, so this branch runs.
        if (currentTimeL < startTimeL || currentTimeL > endTimeL) {
            mTxtRemainTime.setText("");
            stopRefresh();

            // startTimeL > 0 skips the close message and listener when nothing was parsed;
            // otherwise the listener runs from a new Handler after 1000 ms.
            if(mOnTvLiveFinishedListener != null && startTimeL > 0) {
                mTxtRemainTime.setText(R.string.home_tv_live_view_close_text);

                // 방송 종료 문구를 1초 노출한 뒤 종료 리스너 호출
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mOnTvLiveFinishedListener.onFinished();
                    }
                }, 1000);
            }
            mOrderQuantityEmphasized = false;
        } else {
            mTxtRemainTime.setText(formatRemainTime(currentTimeL));
            // The text changes every tick, so a layout pass is requested.
            requestLayout();
            scheduleRefresh();

            // Fires once per window: with 299000 ms left, 299000 <= 300000, so the listener runs
            // and the flag blocks repeats; with no listener the flag stays false and the check
            // repeats each tick.
            if (((endTimeL - currentTimeL) <= mEmphasizeTimedMills) && !mOrderQuantityEmphasized) {
                if (mOnTvLiveEmphasizedTimeListener != null) {
                    mOnTvLiveEmphasizedTimeListener.onEmphasizedTime();
                    mOrderQuantityEmphasized = true;
                }
            }
        }
    }

    private String formatRemainTime(final long currentTimeL) {
        final long remainTimeL = endTimeL - currentTimeL;

        // Hours wrap at 24: 90061000 ms left gives 25 h 1 m 1 s, shown as 01:01:01.
        final int hours = (int) (remainTimeL / (1000 * 60 * 60)) % 24;
        final int minutes = (int) (remainTimeL / (1000 * 60)) % 60;
        final int seconds = (int) (remainTimeL / 1000) % 60;

        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
    }

    public void setOnTvLiveFinishedListener(final OnFinishedListener listener) {
        mOnTvLiveFinishedListener = listener;
    }

    public void setOnTvLiveEmphasizedTimeListener(final OnEmphasizedTimeListener listener) {
        mOnTvLiveEmphasizedTimeListener = listener;
    }

    public interface OnFinishedListener {
        void onFinished();
    }

    public interface OnEmphasizedTimeListener {
        void onEmphasizedTime();
    }

}
