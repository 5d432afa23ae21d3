/*
 * Creates one Volley queue and loader on first use, from the application context so that no
 * activity is held. Both are then reused, together with an in-memory bitmap cache.
 */
package welvorix.mobile.v2.util;

import android.content.Context;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.drataro.sdk.view.BitmapLruCache;

/**
 * Shows an image from the web in a view (with Volley): the placeholder until it arrives, and if
 * it does not.
 */
public final class ImageLoader {
	private static com.android.volley.toolbox.ImageLoader loader;

	private ImageLoader() {
	}

	public static synchronized void displayImage(Context context, String url, ImageView view, int placeholderRes) {
		if (loader == null) {
			RequestQueue queue = Volley.newRequestQueue(context.getApplicationContext());
			loader = new com.android.volley.toolbox.ImageLoader(queue, new BitmapLruCache());
		}
		// The same placeholder is shown while the image loads and when loading fails.
		loader.get(url, com.android.volley.toolbox.ImageLoader.getImageListener(view, placeholderRes, placeholderRes));
	}
}
