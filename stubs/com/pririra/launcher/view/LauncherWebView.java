// Stand-in for a part of the pririra launcher SDK, a vendor's push-platform client that can't be had
// here: the screen it opens for a web link action, a plain activity.
package com.pririra.launcher.view;

import android.app.Activity;

public class LauncherWebView extends Activity {
}
