// Stand-in for Flutter's io.flutter.app.FlutterApplication (an engine host, not rebuilt here):
// a plain Application, so that MainApplication starts without the Flutter engine.
package io.flutter.app;

import android.app.Application;

/**
 * Empty, unlike Flutter's, whose onCreate starts the Flutter loader.
 */
public class FlutterApplication extends Application {
}
