package welvorix.mobile.v2;

import roboguice.activity.RoboFragmentActivity;

/**
 * The base of the app's support screens: injected, and able to hold support fragments.
 */
public class BaseActivity2 extends RoboFragmentActivity {
}
