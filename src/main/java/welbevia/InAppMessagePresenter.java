/*
 * Shows an in-app message view over an activity and removes it again. The constructor inflates the
 * view and wires its listener, web content and close button. show() picks the parent, which is the
 * given group or else the activity's content frame, and remembers which view had focus. It then
 * adds the message view full-size, either at once or, if the parent has no height yet, on the
 * parent's first global layout. hideMessage() reports the action to the handler, removes the view
 * on the UI thread, gives focus back to the earlier view and finishes the web view; close() only
 * removes the view and restores focus.
 */
package welbevia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.view.K_2;

import callback.InAppActionHandler;
import callback.InAppListener;

import com.tms.welbevia.ui.views.InAppMessageView;
import com.tms.sdk.R;
import com.tms.sdk.common.util.CLog;

import model.InAppMessage;
import util.NullCheck;

/**
 * InAppMessage 컨트롤러
 */
public class InAppMessagePresenter {

    private InAppActionHandler callback;
    private ViewGroup parentView;
    /**
     * Set in show() and given focus again after the message view is removed; stays null if nothing
     * had focus.
     */
    private View focusedView = null;
    private InAppMessageView inAppView;
    private InAppMessage message;

    public InAppMessagePresenter(ViewGroup parentView, Activity context, InAppMessage message, InAppActionHandler callback, InAppListener listener) {
        this.parentView = parentView;
        // inflateView reuses inAppView when it is already set, but the field is still null here,
        // so each presenter inflates its own view.
        inAppView = inflateView(context);
        inAppView.setInAppMessageViewListener(listener);
        inAppView.setWebViewContent(context, message, inAppView);
        inAppView.setCloseButtonClickListener();
        this.message = message;
        this.callback = callback;
    }

    /**
     * Detaches the view from this group and from any other parent, then adds it only if it has no
     * parent left. Failures are logged, and the group call, focus request and redraw below still
     * run.
     */
    private void addViewToParent(ViewGroup parentViewGroup, final InAppMessage message, View view, InAppActionHandler callback) {
        CLog.d("adding inAppMessageView to parentViewGroup");

        try {
            // Removing the view first means a repeated show() does not add it twice.
            parentViewGroup.removeView(view);

            if(NullCheck.isNotNull(view.getParent())){
                CLog.d("view's parent is removed. because view already has a parent.");
                ((ViewGroup) view.getParent()).removeView((ViewGroup) view);
            }

            // Checks again in case the removal did not take effect, because addView throws if the
            // child still has a parent.
            if (NullCheck.isNotNull(view.getParent())) {
                CLog.d("view already has a parent");
            } else {
                CLog.d("add view to parentView");
                ViewGroup.LayoutParams params = createLayoutParams(message);
                parentViewGroup.addView(view, params);
            }
        } catch (Exception e) {
            CLog.e("addInAppMessageViewToViewGroup failed. " + e.toString());
        }

        K_2.Q(parentViewGroup);
        focusView(view);
        view.invalidate();
    }

    /**
     * 컨트롤러 종료
     */
    private void closeView(final Activity activity) {
        // Returns early when the activity or view is null; the removal is run through
        // runOnUiThread because view changes must happen on the UI thread.
        CLog.d("closeInAppMessageView");
        if (NullCheck.isNull(activity)) {
            CLog.d("activity is null");
            return;
        }

        if (NullCheck.isNull(inAppView)) {
            CLog.d("view is null");
            return;
        }

        // Remove view from parent view group
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeViewFromParent(activity, inAppView);

                //return the view's focus to the previous focused one
                if (NullCheck.isNotNull(focusedView)) {
                    CLog.d("Returning focus to previouslyFocusedView. View: " + focusedView);
                    focusedView.requestFocus();
                }
            }
        });
    }

    /**
     * View Reference 해제
     */
    private void releaseView() {
        if (NullCheck.isNotNull(inAppView)) {
            inAppView.finishWebView();
        }
    }

    /**
     * Always returns match-parent width and height, so the message covers the whole parent.
     */
    private ViewGroup.LayoutParams createLayoutParams(InAppMessage message) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        return params;
    }

    /**
     * Returns the activity's content frame (android.R.id.content) inside the decor view, or null
     * if the window or decor view is missing.
     */
    private ViewGroup getContentView(Activity context) {
        Window parentWindow = context.getWindow();
        if(NullCheck.isNull(parentWindow)) {
            CLog.d("parentWindow is null");
            return null;
        }

        View parentDecorView = parentWindow.getDecorView();
        if(NullCheck.isNull(parentDecorView)) {
            CLog.d("parentDecorView is null");
            return null;
        }

        View parentRootView = parentDecorView.findViewById(android.R.id.content);
        return (ViewGroup) parentRootView;
    }

    private InAppMessageView inflateView(Activity activity) {
        // Inflates only while no view exists, so later calls return the same instance. A null root
        // leaves the view without layout params, which addViewToParent supplies when it adds the
        // view.
        if (NullCheck.isNull(inAppView)) {
            inAppView = (InAppMessageView) activity.getLayoutInflater().inflate(R.layout.tms_welbevia, null);
        }
        return inAppView;
    }

    /**
     * View 를 root 로 부터 제거
     */
    private void removeViewFromParent(Activity activity, View view) {
        // Stores the resolved parent back into the field, so later calls reuse the content frame
        // found here.
        parentView = resolveParent(activity, parentView);
        if (NullCheck.isNull(parentView)) {
            CLog.d("parentView is null");
            return;
        }


        try {
            parentView.removeView(view);
            CLog.d("Removed view: " +  view + "\nfrom parent: " + parentView);
        } catch (IllegalStateException e) {
            CLog.e(e.getMessage());
        }
    }

    /**
     * View focus to touch
     */
    private void focusView(View view) {
        try {
            // Focusable in touch mode lets the view take focus even while the user is touching the
            // screen, not only with keys.
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        } catch (Exception e) {
            CLog.e("Caught exception while setting view to focusable in touch mode and requesting focus." + e.toString());
        }
    }

    /**
     * 컨트롤러 닫기
     */
    public void close(Activity activity) {
        closeView(activity);
    }

    /**
     * Order is handler first, then scheduling the removal, then finishing the web view.
     */
    public void hideMessage(Activity activity, InAppMessage message, String messageEvent, Bundle messageData, String error) {
        if (NullCheck.isNotNull(callback)) {
            callback.onAction(message, messageEvent, messageData, error);
        }

        // 메시지 뷰 닫기.
        closeView(activity);

        // 레퍼런스 해제
        releaseView();
    }

    /**
     * Returns the given group, or the activity's content frame when it is null; the result can
     * still be null.
     */
    public ViewGroup resolveParent(Activity activity, ViewGroup parentView) {
        if (NullCheck.isNull(parentView)) {
            CLog.d("parentView is null, use android.R.id.content");
            parentView = getContentView(activity);
        }
        return parentView;
    }

    /**
     * 컨트롤러 화면 표시.
     */
    public void show(final Activity activity) {
        // Saved before the message view takes focus, so closeView can return focus to it.
        focusedView = activity.getCurrentFocus();

        // Unlike removeViewFromParent, this does not store the resolved group in the field.
        final ViewGroup parentViewGroup = resolveParent(activity, parentView);

        if (NullCheck.isNull(parentViewGroup)) {
            CLog.d("parentViewGroup is null");
            return;
        }

        CLog.d("parentViewGroup : " + parentViewGroup.getChildCount());

        // A height of 0 means the parent is not laid out yet, so adding waits for the next global
        // layout pass. If the observer is no longer alive, nothing is added.
        if (parentViewGroup.getHeight() == 0) {
            ViewTreeObserver observer = parentViewGroup.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        CLog.d("Detected root view height of " + parentViewGroup.getHeight() + " in onGlobalLayout");
                        // Removed first in case the view was attached in the meantime.
                        parentViewGroup.removeView(inAppView);
                        addViewToParent(
                                parentViewGroup,
                                message,
                                inAppView,
                                callback
                        );
                        // Unregistering keeps the add to this one layout pass instead of repeating
                        // it on every later layout.
                        parentViewGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        } else {
             CLog.d("Detected root view height of " + parentViewGroup.getHeight() + " in onGlobalLayout");
             addViewToParent(
                    parentViewGroup,
                    message,
                    inAppView,
                    callback
            );
        }
    }
}
