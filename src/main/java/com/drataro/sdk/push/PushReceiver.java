/*
 * Turns incoming push broadcasts into a stored message, an app-internal rebroadcast, a system
 * notification and an optional popup. Payloads that arrive through the MQTT bridge as one JSON
 * string are first copied into intent extras under the same keys the GCM path uses, so later steps
 * read one format. When the payload names an image, Volley downloads it and the callback carries
 * on the work; otherwise onMessage runs at once. onReceive must run first because it sets mPrefs,
 * which every later method reads, and the image callback sets mbPushImage and mPushImage before
 * showNotification reads them.
 */
package com.drataro.sdk.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;
import com.drataro.sdk.IPMSConsts;
import com.drataro.sdk.PMS;
import com.drataro.sdk.bean.Msg;
import com.drataro.sdk.bean.PushMsg;
import com.drataro.sdk.common.util.CLog;
import com.drataro.sdk.common.util.PMSUtil;
import com.drataro.sdk.common.util.PhoneState;
import com.drataro.sdk.common.util.Prefs;
import com.drataro.sdk.common.util.StringUtil;
import com.drataro.sdk.db.PMSDB;
import com.drataro.sdk.view.BitmapLruCache;

import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver implements IPMSConsts {

	public static void gcmRegister(Context context, String senderId) { }

	/**
	 * Reassigned on every onReceive; onMessage, the notification builders, makePendingIntent and
	 * showPopup all read it, so none of them may be called before onReceive.
	 */
	private Prefs mPrefs = null;

	/*
	 * Wakes the screen when a push arrives.
	 * 
	 * <uses-permission
	 * android:name="android.permission.WAKE_LOCK"></uses-permission>
	 * 
	 * : This permission must be added in your AndroidManifest.xml
	 */
	private PowerManager pm = null;
	/**
	 * Created in onMessage only when the screen-wakeup flag allows it, acquired only if the screen
	 * is off, and released by finishRunnable.
	 */
	private PowerManager.WakeLock wl = null;
	private final Handler mFinishHandler = new Handler();
	/**
	 * Set only by a successful image download; showNotificationImageStyle hands it to
	 * BigPictureStyle.
	 */
	private Bitmap mPushImage = null;
	/**
	 * Chooses the notification style in showNotification; a failed download sets it false so the
	 * text style is used.
	 */
	private Boolean mbPushImage = false;
	/** One queue, with its dispatcher threads, for the images of every push. */
	private static RequestQueue imageQueue;
	private static final String USE = "Y";
	/**
	 * 30 * 1000 = 30000 ms, so a woken screen is held bright for 30 seconds.
	 */
	private static final int DEFAULT_SHOWING_TIME = 30 * 1000;
	/**
	 * One fixed id means each new notification replaces the one already shown instead of stacking.
	 */
	public static final int NOTIFICATION_ID = 2438256;

	/**
	 * Checks isHeld because the lock exists but is never acquired when the screen was already on.
	 */
	private final Runnable finishRunnable = new Runnable() {
		@Override
		public void run() {
			if (wl != null && wl.isHeld()) {
				wl.release();
			}
		}
	};

	@Override
	public synchronized void onReceive(final Context context,
			final Intent intent) {
		CLog.i("onReceive() -> " + intent.toString());
		mPrefs = new Prefs(context);

		// Registration broadcasts carry no message, so nothing further is done for them.
		if (intent.getAction().equals("com.google.android.c2dm.intent.REGISTRATION")) {
			return;
		} else if (intent.getAction().equals("org.mosquitto.android.mqtt.MSGRECVD")) {
			// The bridge delivers the whole payload as a JSON string; each known key present in it
			// is copied into the extras so PushMsg reads it exactly as it would a GCM push.
			String message = intent.getStringExtra("org.mosquitto.android.mqtt.MSG");
			CLog.i("onReceive:receive from private server");
			try {
				JSONObject msgObj = new JSONObject(message);

				if (msgObj.has("i"))
					intent.putExtra("i", msgObj.getString("i"));
				if (msgObj.has("notiTitle"))
					intent.putExtra("notiTitle",
							msgObj.getString("notiTitle"));
				if (msgObj.has("t"))
					intent.putExtra("t", msgObj.getString("t"));
				if (msgObj.has("notiMsg"))
					intent.putExtra("notiMsg", msgObj.getString("notiMsg"));
				if (msgObj.has("message"))
					intent.putExtra("message", msgObj.getString("message"));
				if (msgObj.has("sound"))
					intent.putExtra("sound", msgObj.getString("sound"));
				if (msgObj.has("notiImg"))
					intent.putExtra("notiImg", msgObj.getString("notiImg"));
				if (msgObj.has("d"))
					intent.putExtra("d", msgObj.getString("d"));

			} catch (Exception e) {
				// Malformed JSON is only logged; processing continues with whatever extras exist,
				// and onMessage drops the message if its required fields are missing.
				e.printStackTrace();
			}

		} else if (intent.getAction().equals(
				"com.google.android.c2dm.intent.RECEIVE")) {
			CLog.i("onReceive:receive from GCM");
		}

		if (isImagePush(intent.getExtras())) {

			// Created lazily on the application context, so one static queue outlives this
			// receiver and serves every later push.
			if (imageQueue == null)
				imageQueue = Volley.newRequestQueue(context.getApplicationContext());
			ImageLoader imageLoader = new ImageLoader(imageQueue,
					new BitmapLruCache());
			imageLoader.get(intent.getStringExtra("notiImg"),
					new ImageListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							CLog.e("onErrorResponse:" + error.getMessage());

							// A failed download still delivers the message, falling back to the
							// text-style notification.
							mbPushImage = false;
							onMessage(context, intent);
						}

						@Override
						public void onResponse(ImageContainer response,
								boolean isImmediate) {
							// Volley's ImageLoader first calls onResponse immediately with a null
							// bitmap when the image is not cached, then again once it arrives; the
							// null branches just wait, so onMessage runs once, with the bitmap.
							if (response == null) {
								CLog.e("response is null");
							} else if (response.getBitmap() == null) {
								CLog.e("bitmap is null");
							} else {
								mbPushImage = true;
								mPushImage = response.getBitmap();

								CLog.i("imageWidth:"
										+ mPushImage.getWidth());
								onMessage(context, intent);
							}
						}
					});
		} else {
			onMessage(context, intent);
		}
	}

	private synchronized void onMessage(Context context, Intent intent) {
		Bundle extra = intent.getExtras();

		PMS pms = PMS.getInstance(context);

		PushMsg pushMsg = new PushMsg(extra);
		// A push missing any of these four fields is dropped before anything is stored or shown.
		if (StringUtil.isEmpty(pushMsg.msgId)
				|| StringUtil.isEmpty(pushMsg.notiTitle)
				|| StringUtil.isEmpty(pushMsg.notiMsg)
				|| StringUtil.isEmpty(pushMsg.msgType)) {
			CLog.i("msgId or notiTitle or notiMsg or msgType is null");
			return;
		}
		CLog.i(pushMsg + "");

		PMSDB db = PMSDB.getInstance(context);
		Msg msg = db.getMsg(pushMsg.msgId);

		// A repeated delivery of the same msgId is logged and ignored, so no second notification
		// or popup appears.
		if (msg != null && msg.msgId.equals(pushMsg.msgId)) {
			CLog.i("already exist msg");
		} else {
			// A new record is stored unread with fixed group and expiry values; only msgId comes
			// from the push.
			msg = new Msg();
			msg.readYn = "N";
			msg.msgGrpCd = "999999";
			msg.expireDate = "0";
			msg.msgId = pushMsg.msgId;

			db.insertMsg(msg);
			context.sendBroadcast(new Intent("com.drataro.sdk.requery"));

			Intent pushIntent = new Intent("com.drataro.sdk.push");
			// Restricting the package keeps the full push extras inside this app.
			pushIntent.setPackage(context.getPackageName());
			pushIntent.putExtras(extra);
			context.sendBroadcast(pushIntent);

			CLog.i("NOTI FLAG : " + mPrefs.getString("noti_flag"));
			// Each flag counts as on when it is "Y" or unset; any other value, e.g. "N", turns it
			// off. With noti_flag "N" the message is still stored and rebroadcast, but no wakeup,
			// notification or popup follows.
			if (USE.equals(mPrefs.getString("noti_flag"))
					|| StringUtil.isEmpty(mPrefs.getString("noti_flag"))) {
				// need wake lock
				// 스크린이 켜져 있는지 파악한다.
				if (USE.equals(mPrefs.getString("screen_wakeup_flag"))
						|| StringUtil.isEmpty(mPrefs
								.getString("screen_wakeup_flag"))) {
					pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
					// ACQUIRE_CAUSES_WAKEUP makes acquiring the lock turn the screen on;
					// finishRunnable releases it after DEFAULT_SHOWING_TIME.
					wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
							| PowerManager.ACQUIRE_CAUSES_WAKEUP, "Tag");
					if (!pm.isScreenOn()) {
						wl.acquire();
						mFinishHandler.postDelayed(finishRunnable,
								DEFAULT_SHOWING_TIME);
					}
				}

				CLog.i("version code :" + android.os.Build.VERSION.SDK_INT);

						// 푸시 리스너가 있으면 사용자의 커스텀대로 실행
						if (pms.getPushListener() != null) {
							// A listener returning false suppresses only the default notification;
							// the popup below still depends on alert_popup_flag alone.
							if (pms.getPushListener().onPushReceived(context,
									extra)) {
								// 리스너가 true를 반환하면 기본 설정대로 노티바를 띄운다
								showNotification(context, extra);
							}
						} else {
							// 푸시 리스너가 없으면 sdk가 가진 기본값대로 실행
							showNotification(context, extra);
						}

						CLog.i("ALERT FLAG : "+ mPrefs.getString("alert_popup_flag"));
						if (USE.equals(mPrefs.getString("alert_popup_flag"))
								|| StringUtil.isEmpty(mPrefs.getString("alert_popup_flag"))) {
							showPopup(context, extra);
						}

			}
		}

	}

	/**
	 * Dispatches on mbPushImage, which must already be set by the image callback or left false for
	 * a plain push.
	 */
	private synchronized void showNotification(Context c, Bundle b) {
		CLog.i("showNotification");
		CLog.i("IsPushImage -> " + mbPushImage);

		if (mbPushImage) {
			showNotificationImageStyle(c, b);
		} else {
			showNotificationTextStyle(c, b);
		}

	}

	private synchronized void showNotificationTextStyle(Context c, Bundle b) {
		CLog.i("showNotificationTextStyle");

		PushMsg pushMsg = new PushMsg(b);

		int smallResID = PMSUtil.getIconResId(c);

		int largeResID = 0;
		// A stored value of zero or less means no large icon is set.
		if (mPrefs.getInt("noti_large_icon") > 0) {
			largeResID = mPrefs.getInt("noti_large_icon");
		}

		Notification.Builder builder = new Notification.Builder(c);

		builder.setContentIntent(makePendingIntent(c, b));
		builder.setAutoCancel(true);
		builder.setContentText(pushMsg.notiMsg);
		builder.setContentTitle(pushMsg.notiTitle);
		builder.setTicker(pushMsg.notiMsg);
		// Green light (ARGB 0xFF00FF00), on for 1000 ms and off for 2000 ms.
		builder.setLights(0xFF00FF00, 1000, 2000);
		builder.setPriority(Notification.PRIORITY_MAX);

		CLog.i("small icon :" + smallResID);
		if (smallResID > 0) {
			builder.setSmallIcon(smallResID);
		}
		CLog.i("large icon :" + largeResID);
		if (largeResID > 0) {
			builder.setLargeIcon(BitmapFactory.decodeResource(
					c.getResources(), largeResID));
		}

		AudioManager am = (AudioManager) c
				.getSystemService(Context.AUDIO_SERVICE);

		// Sound is added only in normal ringer mode and when ring_flag is on; silent or vibrate
		// mode leaves the notification without sound.
		if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			if (USE.equals(mPrefs.getString("ring_flag"))
					|| StringUtil.isEmpty(mPrefs.getString("ring_flag"))) {
				try {
					// The thrown exception jumps to the catch, which uses the system default
					// notification sound; so noti_sound 0, or any failure building the custom Uri,
					// gives the default sound.
					int notiSound = mPrefs.getInt("noti_sound");
					Uri uri = null;
					if (notiSound > 0) {
						uri = Uri.parse("android.resource://"
								+ c.getPackageName() + "/" + notiSound);
						builder.setSound(uri);
					} else {
						throw new Exception("DEFAULT_SOUND");
					}
				} catch (Exception e) {
					Uri uri = RingtoneManager
							.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					builder.setSound(uri);
				}
			}
		}
		if (USE.equals(mPrefs.getString("vibe_flag"))
				|| StringUtil.isEmpty(mPrefs.getString("vibe_flag"))) {
			// Only vibration is taken from the system defaults; sound and lights stay as set
			// above.
			builder.setDefaults(Notification.DEFAULT_VIBRATE);
		}

		NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = builder.build();
		nm.notify(NOTIFICATION_ID, notification);
	}

	@SuppressLint("NewApi")
	private synchronized void showNotificationImageStyle(Context context,
			Bundle bundle) {
		CLog.i("showNotificationImageStyle");

		PushMsg pushMsg = new PushMsg(bundle);

		int smallResID = PMSUtil.getIconResId(context);

		int largeResID = 0;
		if (mPrefs.getInt("noti_large_icon") > 0) {
			largeResID = mPrefs.getInt("noti_large_icon");
		}

		Notification.Builder builder = new Notification.Builder(context);
		builder.setContentIntent(makePendingIntent(context, bundle));
		builder.setAutoCancel(true);
		// The collapsed text comes from PMSUtil.getNotiContent; notiMsg appears as the ticker and
		// as the expanded summary.
		builder.setContentText(PMSUtil.getNotiContent(context));
		builder.setContentTitle(pushMsg.notiTitle);
		builder.setTicker(pushMsg.notiMsg);
		builder.setLights(0xFF00FF00, 1000, 2000);
		builder.setPriority(Notification.PRIORITY_MAX);

		CLog.i("small icon :" + smallResID);
		if (smallResID > 0) {
			builder.setSmallIcon(smallResID);
		}
		CLog.i("large icon :" + largeResID);
		if (largeResID > 0) {
			builder.setLargeIcon(BitmapFactory.decodeResource(
					context.getResources(), largeResID));
		}

		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			if (USE.equals(mPrefs.getString("ring_flag"))
					|| StringUtil.isEmpty(mPrefs.getString("ring_flag"))) {
				try {
					int notiSound = mPrefs.getInt("noti_sound");
					Uri uri = null;
					if (notiSound > 0) {
						uri = Uri.parse("android.resource://"
								+ context.getPackageName() + "/"
								+ notiSound);
						builder.setSound(uri);
					} else {
						throw new Exception("DEFAULT_SOUND");
					}

				} catch (Exception e) {
					Uri uri = RingtoneManager
							.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					builder.setSound(uri);
				}
			}
		}
		if (USE.equals(mPrefs.getString("vibe_flag"))
				|| StringUtil.isEmpty(mPrefs.getString("vibe_flag"))) {
			builder.setDefaults(Notification.DEFAULT_VIBRATE);
		}

		if (mPushImage == null) {
			CLog.e("mPushImage is null");
		}

		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// BigPictureStyle wraps the configured builder, so all settings above carry over into the
		// expanded image notification.
		Notification notification = new Notification.BigPictureStyle(
				builder).bigPicture(mPushImage)
						.setBigContentTitle(pushMsg.notiTitle)
						.setSummaryText(pushMsg.notiMsg).build();

		nm.notify(NOTIFICATION_ID, notification);

	}

	/**
	 * Builds the tap action as a broadcast whose action is the noti_receiver preference, or the
	 * SDK default when unset. Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so
	 * each push overwrites the extras of the previous one, matching the single NOTIFICATION_ID.
	 */
	private PendingIntent makePendingIntent(Context context, Bundle bundle) {
		String name = mPrefs.getString("noti_receiver");
		if (StringUtil.isEmpty(name)) {
			name = "com.drataro.sdk.notification";
		}
		Intent notiIntent = new Intent(name).putExtras(bundle);
		notiIntent.setPackage(context.getPackageName());
		return PendingIntent.getBroadcast(context, 0, notiIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@SuppressLint("DefaultLocale")
	private synchronized void showPopup(Context context, Bundle bundle) {
		PushMsg pushMsg = new PushMsg(bundle);
		// Type "T" messages become a short toast when PMSUtil.getNotiOrPopupSetting allows it; all
		// other cases open a popup activity.
		if (PMSUtil.getNotiOrPopupSetting(context)
				&& pushMsg.msgType.equals("T")) {
			Toast.makeText(context, pushMsg.notiMsg, Toast.LENGTH_SHORT).show();
		} else {
			Class<?> popupAct = null;

			String pushPopupActivity = mPrefs
					.getString("pref_push_popup_activity");

			if (StringUtil.isEmpty(pushPopupActivity)) {
				pushPopupActivity = PMSUtil.getDefaultPopupActivity(context);
			}

			// A configured class name that cannot be loaded falls back to the default popup
			// activity.
			try {
				popupAct = Class.forName(pushPopupActivity);
			} catch (ClassNotFoundException e) {
				CLog.e(e.getMessage());
				try {
					popupAct = Class.forName(PMSUtil
							.getDefaultPopupActivity(context));
				} catch (ClassNotFoundException e1) {
					e1.printStackTrace();
				}
			}
			CLog.i("pushPopupActivity :" + pushPopupActivity);

			Intent i = new Intent(context, popupAct);
			// NEW_TASK is needed to start an activity from a receiver context; NO_HISTORY keeps
			// the popup out of the back stack.
			i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
					| Intent.FLAG_ACTIVITY_NO_ANIMATION);
			i.putExtras(bundle);
			context.startActivity(i);
		}
	}

	/**
	 * Returns true only on a supported OS version with a non-empty notiImg URL; any exception,
	 * including one from a null bundle, is logged and yields false.
	 */
	private boolean isImagePush(Bundle bundle) {
		boolean isImg = false;

		try {
			if (!PhoneState.isSupportedOsVersion()) {
				throw new Exception("wrong os version");
			}

			String img = bundle.getString("notiImg");
			CLog.i("notiImg:" + img);
			// an image push carries a non-empty image URL
			if (img == null || "".equals(img))
				throw new Exception("no image type");

			isImg = true;

		} catch (Exception e) {
			CLog.e("isImagePush:" + e.getMessage());
			isImg = false;
		}
		return isImg;

	}

}
