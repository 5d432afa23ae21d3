/*
 * A single Robolectric test used as a launcher. It starts ShopBackend and PmsServer, turns system
 * properties into an intent, resolves that intent to an activity class, and runs the activity
 * through setup. After draining the main looper it reports the activities it started, prints the
 * view tree, and renders the window into a PNG. Neither server is stopped here.
 */
package welvorix.mobile.v2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

import server.PmsServer;
import server.ShopBackend;

/**
 * The app's start under Robolectric (see the README): boots MainApplication from the manifest,
 * starts the launcher screen, or the screen named by -Dstart.action or -Dstart.activity with the
 * extras of -Dstart.extras (key=value,...; true/false become booleans, whole numbers ints), prints
 * what it shows and draws it into target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        ShopBackend.start();
        PmsServer.start();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // With no start.action set, the action is MAIN.
        Intent intent = new Intent(System.getProperty("start.action", Intent.ACTION_MAIN));
        String activity = System.getProperty("start.activity");
        // A start.activity is used as given, with no check that it answers the intent; a name that
        // is not a class fails later at Class.forName.
        if (activity != null) {
            intent.setClassName(RuntimeEnvironment.getApplication(), activity);
        } else {
            // Only MAIN gets the LAUNCHER category; another action is matched on its own. The
            // package limit keeps other apps out, and the first match wins.
            if (intent.getAction().equals(Intent.ACTION_MAIN)) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
            }
            intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(intent, 0);
            if (found.isEmpty()) {
                throw new IllegalArgumentException("no screen answers " + intent);
            }
            intent.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        }
        // Example: tab=2,debug=true,q=abc gives the int 2, the boolean true and the string abc. An
        // unset property splits into one empty string, which is skipped.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            if (pair.isEmpty()) {
                continue;
            }
            String key = pair.substring(0, pair.indexOf('='));
            String value = pair.substring(pair.indexOf('=') + 1);
            if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else if (value.matches("-?\\d{1,9}")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the work the screen posted while starting, before anything is reported.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + type.getName() + (screen.isFinishing() ? " (finished)" : ""));
        // Each call takes the next started activity off the shadow's queue, so this prints them
        // all in the order they were started.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null;) {
            System.out.println("It started: " + next);
        }
        View root = screen.getWindow().getDecorView();
        print(root.findViewById(android.R.id.content), "  ");
        // Exact 480 x 800 measure and layout give every view a size matching the bitmap before it
        // is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }

    private static void print(View view, String indent) {
        // Only positive ids get a name; 0 and View.NO_ID (-1) print nothing.
        String id = view.getId() > 0 ? " #" + name(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + shown);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * An id with no resource entry makes getResourceEntryName throw, so the number itself is
     * printed.
     */
    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }
}
