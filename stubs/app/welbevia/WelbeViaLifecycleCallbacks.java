// Stand-in for the in-app message SDK's activity lifecycle callbacks (the SDK core that shows
// messages is not in the tree): it is registered and ignores every lifecycle event.
package app.welbevia;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class WelbeViaLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
    }
}
