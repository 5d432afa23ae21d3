/*
 * Builds Android push notifications in several visual styles and keeps the app's notification
 * channels in step with stored settings. A shared instance comes from getInstance; each style
 * method (conversation, full image, the thumbnail layout of getNotificationBuilderForYoutubeStyle,
 * big picture, big text, custom image, custom text) first calls getNotificationCompatBuilder,
 * which creates or renumbers the channel and attaches sound, vibration and pending intents, and
 * then adds text, icons, colors and RemoteViews. Settings are read on each call from TMSUtil and
 * from the DataKeyUtil keys ring_flag, vibe_flag and noti_channel_id. The only state held here is
 * the static instance. Layout choice depends on API level, target SDK, dark mode, the default home
 * launcher package and the device name; custom image layouts are picked by the picture's height
 * when scaled to the panel width.
 */
package com.tms.sdk.common.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.system.Os;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.s_2;
import androidx.core.graphics.drawable.IconCompat;

import com.tms.sdk.ITMSConsts;
import com.tms.sdk.R;
import com.tms.sdk.bean.PushMsg;
import com.tms.sdk.push.PushReceiver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Holds no instance fields, so every method reads its settings from TMSUtil, DataKeyUtil and the
 * Context at call time, and results can change between calls when those settings change.
 */
public class NotificationUtil implements ITMSConsts {

	/**
	 * Fixed id of the channel made by createNotificationChannelForForegroundService; unlike the
	 * main channel it never goes through the delete-and-renumber path, so its id stays constant.
	 */
	public static final String NOTIFICATION_CHANNEL_ID_FOR_RICH_PUSH = "NotificationRich.ID";

	/**
	 * Appended to TMSUtil.getApplicationId to form the content URI authority used by the
	 * conversation style; if no provider with that authority is declared, that style falls back to
	 * getNotificationForImageStyle.
	 */
	public static final String AUTHORITIES_PROVIDER_APPENDIX = ".tms.provider";
	/**
	 * 임시 이미지 저장 경로
	 */
	public static final String IMAGE_PATH_ROOT = "image";
	/**
	 * Path relative to context.getCacheDir(); the conversation style writes the picture here on
	 * every build, so each build replaces the previous file.
	 */
	public static final String IMAGE_PATH_BIG_PICTURE = IMAGE_PATH_ROOT + "/bigPicture.png";
	public static final String IMAGE_PATH_LARGE_ICON = IMAGE_PATH_ROOT + "/largeIcon.png";
	public static final String IMAGE_PATH_THUMBNAIL = IMAGE_PATH_ROOT + "/thumbnail.png";

	/**
	 * Contrast threshold shared by getColor and getBlackOrWhiteColor; a color pair counts as
	 * readable only when its contrast ratio is strictly above this value.
	 */
	public static final double SAFE_CONTRAST_DIFFERENCE_VALUE = 1.600000023841858;
	/**
	 * Compared with Configuration.smallestScreenWidthDp, which does not change with orientation,
	 * so the tablet decision is the same in portrait and landscape.
	 */
	private static final int TABLET_SMALLEST_WIDTH_DP = 600;
	/**
	 * Added to the scaled picture height, in dp, before
	 * getBigContentRemoteViewsForCustomImageStyle picks a height bucket.
	 */
	private static final float COLLAPSED_LAYOUT_HEIGHT_DP_V24 = 96;
	/**
	 * Returned when the measured panel width is zero or negative, so the height calculation never
	 * divides a non-positive width.
	 */
	private static final float DEFAULT_NOTIFICATION_PANEL_WIDTH_DP = 360;
	/**
	 * Returned in place of the measured width when isRunningOnTablet and isSamsungDevice both
	 * hold.
	 */
	private static final float SAMSUNG_TABLET_DEVICE_NOTIFICATION_PANEL_WIDTH_DP = 570;
	/**
	 * Returned in place of the measured width on a tablet when isSamsungDevice is false.
	 */
	private static final float DEFAULT_TABLET_DEVICE_NOTIFICATION_PANEL_WIDTH_DP = 408;
	/**
	 * Checked before the tablet widths, so a device matching isSamsungGalaxyFoldDevice gets this
	 * width even if it also counts as a tablet.
	 */
	private static final float DEFAULT_GALAXY_FOLD_DEVICE_NOTIFICATION_PANEL_WIDTH_DP = 320;

	/**
	 * Created lazily by getInstance on its first call.
	 */
	private static NotificationUtil instance;

	private NotificationUtil() {
	}

	/**
	 * Creates the channel for the given id, or updates an existing one. Sound and vibration are
	 * enabled only when ring_flag or vibe_flag is exactly "Y". Uses API 26 classes; every caller
	 * shown checks the SDK level first. May call itself once per renumbering step when an existing
	 * channel's settings differ.
	 */
	@TargetApi(26)
	private void createNotificationChannel(Context context, String notificationChannelId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = notificationManager.getNotificationChannel(notificationChannelId);
		boolean isShowBadge = TMSUtil.isNotificationBadgeEnabled(context);
		boolean isSoundEnabled = "Y".equals(DataKeyUtil.getDBKey(context, "ring_flag"));
		boolean isVibrationEnabled = "Y".equals(DataKeyUtil.getDBKey(context, "vibe_flag"));

		String channelName = TMSUtil.getNotificationChannelName(context);
		String channelDescription = TMSUtil.getNotificationChannelDescription(context);

		if (notificationChannel == null) {
	    	// Importance is read only when creating; an existing channel keeps whatever importance
	    	// it was created with.
	    	int importance = TMSUtil.getNotificationChannelImportance(context);
			NotificationChannel channel = new NotificationChannel(notificationChannelId, channelName, importance);
			channel.setDescription(channelDescription);
			channel.enableLights(true);
			channel.setLightColor(1);
			channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			channel.setShowBadge(isShowBadge);
			channel.enableVibration(isVibrationEnabled);
	        // The vibration pattern is attached only when vibration is on; with it off,
	        // enableVibration(false) alone decides.
	        if (isVibrationEnabled) {
	            channel.setVibrationPattern(new long[]{1000, 1000});
            }

	        if (isSoundEnabled) {
                Uri soundUri;
                try {
                    int notiSound = TMSUtil.getNotiSound(context);
                    // A zero or negative resource id is turned into an exception so the catch
                    // below falls back to the default notification sound; the same catch also
                    // covers any exception thrown by getNotiSound.
                    if (notiSound <= 0) {
                        throw new Exception("default ringtone is set");
                    }

                    soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + notiSound);
                    CLog.d("notiSound " + notiSound + " uri " + soundUri.toString());
                } catch (Exception e) {
                    soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    CLog.i(e.getMessage());
                }

                channel.setSound(soundUri, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            } else {
	            // Passing null for both arguments creates a silent channel;
	            // isNotificationChannelSoundSettingMatched treats a null channel sound as sound
	            // off.
	            channel.setSound(null, null);
            }
	        notificationManager.createNotificationChannel(channel);
	        CLog.d("notification channel created : " + notificationChannelId);
        } else {
			CLog.d("notification channel is exist");
			// After creation the platform lets an app change only a channel's name and
			// description, so those two are refreshed in place by re-submitting the existing
			// channel under the same id.
			if (!isNotificationInfoMatched(notificationChannel, channelName, channelDescription)) {
				notificationChannel.setName(channelName);
				notificationChannel.setDescription(channelDescription);
				notificationManager.createNotificationChannel(notificationChannel);
			}
			// Three cases: if the user may change channel settings, existing settings are left
			// alone; if TMSUtil supplies a fixed channel id, nothing is renumbered; only otherwise
			// are badge, vibration and sound compared.
			if (TMSUtil.isCanModifyNotificationChannelByUser(context)) {
				CLog.d("isCanModifyNotificationChannelByUser: YES");
			} else if (!TextUtils.isEmpty(TMSUtil.getNotificationChannelId(context))) {
				CLog.d("NotificationChannelId: [MANUAL]");
			} else {
				if (isNotificationChannelSettingMatched(context, notificationChannel, isShowBadge, isVibrationEnabled, isSoundEnabled)) {
					CLog.d("isNotificationChannelSettingMatched: YES");
				} else {
					CLog.d("notification channel setting is not matched");
					// Because badge, vibration and sound cannot be changed on an existing channel,
					// a mismatch deletes it and creates a new one under the next number, e.g. "3"
					// becomes "4". The new id is stored in noti_channel_id before the recursive
					// call so getNotificationChannelId returns it afterwards. If "4" also exists
					// with differing settings, the call repeats with "5", and so on until a free
					// or matching id is reached.
					deleteNotificationChannel(context, notificationChannelId);
					String newNotificationChannelId = getNewNotificationChannelId(notificationChannelId);
					DataKeyUtil.setDBKey(context, "noti_channel_id", newNotificationChannelId);
					createNotificationChannel(context, newNotificationChannelId);
				}
			}
		}
	}

	/**
	 * Sets up the fixed foreground-service channel with high importance and no lights, vibration
	 * or sound. Uses API 26 classes without its own check, so it must only be called when SDK_INT
	 * is at least 26, as getNotificationCompatBuilder does. An existing channel gets only its name
	 * and description refreshed.
	 */
	private void createNotificationChannelForForegroundService(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID_FOR_RICH_PUSH);

		String channelName = TMSUtil.getNotificationChannelMutedName(context);
		String channelDescription = TMSUtil.getNotificationChannelMutedDescription(context);

		if (notificationChannel == null) {
			boolean isShowBadge = TMSUtil.isNotificationBadgeEnabled(context);
			NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID_FOR_RICH_PUSH, channelName, NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(channelDescription);
			channel.setShowBadge(isShowBadge);

			channel.enableLights(false);
			channel.enableVibration(false);
			channel.setSound(null, null);

			channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
	        notificationManager.createNotificationChannel(channel);
        } else {
			if (!isNotificationInfoMatched(notificationChannel, channelName, channelDescription)) {
				notificationChannel.setName(channelName);
				notificationChannel.setDescription(channelDescription);
				notificationManager.createNotificationChannel(notificationChannel);
			}
		}
	}

	/**
	 * Deletes the channel with the given id; used only when settings differ, right before a new id
	 * is created.
	 */
	private void deleteNotificationChannel(Context context, String notificationChannelId) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.deleteNotificationChannel(notificationChannelId);
		CLog.i("notificationChannel [" + notificationChannelId + "] is deleted");
	}

	/**
	 * Returns the width in dp used to scale expanded pictures. In landscape the height pixels are
	 * used, so the short side is measured either way; e.g. 1080x2340 px at density 3 gives 360 dp
	 * in both orientations. On phones the measured width is returned; on devices matching the fold
	 * or tablet checks a fixed width replaces it.
	 */
	private float getDeviceNotificationPanelWidthDp(Context context) {
		float widthDp;
		int orientation = context.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			float heightPx = getDeviceHeightPx(context);
			widthDp = pxToDp(context, heightPx);
		} else {
			float widthPx = getDeviceWidthPx(context);
			widthDp = pxToDp(context, widthPx);
		}

		CLog.d("deviceWidth : " + widthDp);
		if (widthDp <= 0) {
			return DEFAULT_NOTIFICATION_PANEL_WIDTH_DP;
		}

		// The fold check runs before the tablet check, so its width wins when both would match.
		if (isSamsungGalaxyFoldDevice(context)) {
			return DEFAULT_GALAXY_FOLD_DEVICE_NOTIFICATION_PANEL_WIDTH_DP;
		} else if (isRunningOnTablet(context)) {
			CLog.i("isRunningOnTablet : true");

			if (isSamsungDevice(context)) {
				return SAMSUNG_TABLET_DEVICE_NOTIFICATION_PANEL_WIDTH_DP;
			} else {
				return DEFAULT_TABLET_DEVICE_NOTIFICATION_PANEL_WIDTH_DP;
			}
		}

		return widthDp;
	}

	/**
	 * Returns the shared instance, creating it on the first call.
	 */
	public static NotificationUtil getInstance() {
		if (instance == null) {
			instance = new NotificationUtil();
		}
		return instance;
	}

	/**
	 * Parses the current id as an integer and adds one, e.g. "0" gives "1" and "7" gives "8". A
	 * non-numeric id fails to parse, leaves the count at 0 and so yields "1".
	 */
	private String getNewNotificationChannelId(String currentChannel) {
        int newChannel = 0;
        try {
            int c = Integer.parseInt(currentChannel);
            newChannel = c;
        } catch (Exception e) {
            CLog.d("currentChannel parsing " + e.getMessage());
        }
        newChannel++;

		return String.valueOf(newChannel);
	}

	/**
	 * Resolves the notification sound: a positive id from TMSUtil.getNotiSound becomes an
	 * android.resource URI for this package, anything else the system default notification sound.
	 * Used both for the builder's sound and for comparing an existing channel's sound.
	 */
	private Uri getNotiSoundUri(Context context) {
		int notiSound = TMSUtil.getNotiSound(context);
		CLog.d("notiSound : " + notiSound);

		Uri soundUri;
		if (notiSound <= 0) {
			int ringMode = RingtoneManager.TYPE_NOTIFICATION;
			soundUri = RingtoneManager.getDefaultUri(ringMode);
		} else {
			soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + notiSound);
		}

		return soundUri;
	}

	/**
	 * Picks the collapsed layout. The base layout is replaced by a night variant only on API 28 in
	 * dark mode, and by the v31 variant when both the device and the app's target SDK are 31 or
	 * higher. The v31 check runs last, so it wins over the night variant.
	 */
	private RemoteViews getRemoteViewsForCollapsedLayout(Context context) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_collapsed);
		int androidReleaseVersionCode = Build.VERSION.SDK_INT;
		if (androidReleaseVersionCode == Build.VERSION_CODES.P && isDarkMode(context)) {
			remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_collapsed_night);
		}
		if (androidReleaseVersionCode >= Build.VERSION_CODES.S && TMSUtil.getTargetSdkVersion(context) >= Build.VERSION_CODES.S) {
			remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_collapsed_v31);
		}
		return remoteViews;
	}

	/**
	 * Same selection order as getRemoteViewsForCollapsedLayout for the default expanded picture
	 * layout; this is also what getBigContentRemoteViewsForCustomImageStyle returns when it skips
	 * height bucketing.
	 */
	private RemoteViews getRemoteViewsForExpandedCustomImage(Context context) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_bigpicture_expanded);
		int androidReleaseVersionCode = Build.VERSION.SDK_INT;
		if (androidReleaseVersionCode == Build.VERSION_CODES.P && isDarkMode(context)) {
			remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_bigpicture_expanded_night);
		}
		if (androidReleaseVersionCode >= Build.VERSION_CODES.S && TMSUtil.getTargetSdkVersion(context) >= Build.VERSION_CODES.S) {
			remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_bigpicture_expanded_v31);
		}
		return remoteViews;
	}

	/**
	 * Same selection order as getRemoteViewsForCollapsedLayout, for the expanded layout used when
	 * long text needs more room.
	 */
	private RemoteViews getRemoteViewsForExpandedCustomText(Context context) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_bigtext_expanded);
		int androidReleaseVersionCode = Build.VERSION.SDK_INT;
		if (androidReleaseVersionCode == Build.VERSION_CODES.P && isDarkMode(context)) {
			remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_bigtext_expanded_night);
		}
		if (androidReleaseVersionCode >= Build.VERSION_CODES.S && TMSUtil.getTargetSdkVersion(context) >= Build.VERSION_CODES.S) {
			remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_bigtext_expanded_v31);
		}
		return remoteViews;
	}

	/**
	 * Same selection order as getRemoteViewsForCollapsedLayout, for the full image layout.
	 */
	private RemoteViews getRemoteViewsForFullImage(Context context) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_full_image);
		int androidReleaseVersionCode = Build.VERSION.SDK_INT;
		if (androidReleaseVersionCode == Build.VERSION_CODES.P && isDarkMode(context)) {
			remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_full_image_night);
		}
		if (androidReleaseVersionCode >= Build.VERSION_CODES.S && TMSUtil.getTargetSdkVersion(context) >= Build.VERSION_CODES.S) {
			remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_full_image_v31);
		}
		return remoteViews;
	}

	/**
	 * Same selection order as getRemoteViewsForCollapsedLayout, for the thumbnail layout built by
	 * getNotificationBuilderForYoutubeStyle.
	 */
	private RemoteViews getRemoteViewsForYoutube(Context context) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_youtube);
		int androidReleaseVersionCode = Build.VERSION.SDK_INT;
		if (androidReleaseVersionCode == Build.VERSION_CODES.P && isDarkMode(context)) {
			remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_youtube_night);
		}
		if (androidReleaseVersionCode >= Build.VERSION_CODES.S && TMSUtil.getTargetSdkVersion(context) >= Build.VERSION_CODES.S) {
			remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_youtube_v31);
		}
		return remoteViews;
	}

	/**
	 * True only when badge, vibration and sound all agree with the stored settings; the first
	 * mismatch returns false without checking the rest.
	 */
	private boolean isNotificationChannelSettingMatched(Context context, NotificationChannel notificationChannel, boolean isShowBadge, boolean isVibrationEnabled, boolean isSoundEnabled) {
		if (isShowBadge != notificationChannel.canShowBadge()) {
			return false;
		}
		if (isVibrationEnabled != notificationChannel.shouldVibrate()) {
			return false;
		}
		return isNotificationChannelSoundSettingMatched(context, isSoundEnabled, notificationChannel.getSound());
	}

	/**
	 * Truth table: no channel sound with sound off matches; no channel sound with sound on does
	 * not; a channel sound with sound off does not; a channel sound with sound on matches only if
	 * its URI string equals the one getNotiSoundUri builds now, so changing the configured sound
	 * resource also counts as a mismatch.
	 */
	private boolean isNotificationChannelSoundSettingMatched(Context context, boolean isSoundEnabled, Uri soundUri) {
		if (soundUri == null) {
			if (isSoundEnabled) {
				return false;
			} else {
				return true;
			}
		} else if (!isSoundEnabled) {
			return false;
		}

		Uri tmsSoundUri = getNotiSoundUri(context);
		if (soundUri.toString().equals(tmsSoundUri.toString())) {
			return true;
		}

		return false;
	}

	/**
	 * Compares name and description exactly; channelName and channelDescription must not be null
	 * because equals is called on them.
	 */
	private boolean isNotificationInfoMatched(NotificationChannel notificationChannel, String channelName, String channelDescription) {
		if (!channelName.equals(notificationChannel.getName())) {
			return false;
		}
		if (!channelDescription.equals(notificationChannel.getDescription())) {
			return false;
		}
		return true;
	}

	/**
	 * Builds a broadcast to PushReceiver carrying the push bundle plus the given type. The request
	 * code is requestCode plus type, so the click intent (type 2) and the type 1 intent of
	 * notification 100 use codes 102 and 101. FLAG_UPDATE_CURRENT replaces extras of a matching
	 * earlier PendingIntent. FLAG_IMMUTABLE is added when the target SDK is 31 or higher because
	 * the platform then requires an explicit mutability flag.
	 */
	private PendingIntent makePendingIntent(Context context, Bundle bundle, int type, int requestCode) {
		Intent receiverIntent = new Intent(context, PushReceiver.class);
		receiverIntent.setAction("pushreceiver.badge.action");
		receiverIntent.putExtras(bundle);
		receiverIntent.putExtra("pushreceiver.badge.type", type);

		PendingIntent receiverPendingIntent;
		if (TMSUtil.getTargetSdkVersion(context) >= Build.VERSION_CODES.S) {
			receiverPendingIntent = PendingIntent.getBroadcast(context, requestCode + type, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		} else {
			receiverPendingIntent = PendingIntent.getBroadcast(context, requestCode + type, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		return receiverPendingIntent;
	}

	/**
	 * Builds an activity PendingIntent for the class configured in TMSUtil. Returns null when no
	 * class name is set or the class cannot be loaded, and getNotificationCompatBuilder then falls
	 * back to the broadcast from makePendingIntent. The bundle extras and the configured action
	 * are copied onto the intent before the PendingIntent is made.
	 */
	private PendingIntent makePendingIntentForClickActivity(Context context, Bundle bundle, int requestCode) {
		String action = TMSUtil.getNotificationClickActivityAction(context);
		String className = TMSUtil.getNotificationClickActivityClass(context);

		if (TextUtils.isEmpty(className)) {
			return null;
		}

		Intent receiverIntent = null;
		try {
			Class<?> cls = Class.forName(className);
			receiverIntent = new Intent(context, cls);
		} catch (ClassNotFoundException e) {
			CLog.i("cannot found (" + className + ")");
			receiverIntent = null;
		}
		if (receiverIntent == null) {
			return null;
		}

		receiverIntent.putExtras(bundle);
		receiverIntent.setAction(action);

		boolean useBackStack = TMSUtil.getNotificationClickActivityUseBackStack(context);
		PendingIntent receiverPendingIntent = null;
		// With back stack enabled the activity's declared parent chain is placed under it;
		// otherwise it starts alone in a new task that clears any existing one.
		if (useBackStack) {
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
			stackBuilder.addNextIntentWithParentStack(receiverIntent);
			if (TMSUtil.getTargetSdkVersion(context) >= Build.VERSION_CODES.S) {
				receiverPendingIntent = stackBuilder.getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			} else {
				receiverPendingIntent = stackBuilder.getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT);
			}
		} else {
			receiverIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

			if (TMSUtil.getTargetSdkVersion(context) >= Build.VERSION_CODES.S) {
				receiverPendingIntent = PendingIntent.getActivity(context, requestCode, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			} else {
				receiverPendingIntent = PendingIntent.getActivity(context, requestCode, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			}
		}

		return receiverPendingIntent;
	}

	/**
	 * Queries every activity that answers the HOME intent with MATCH_DEFAULT_ONLY and returns true
	 * when any of them belongs to one of the two listed packages. Null entries and empty package
	 * names are skipped, and an empty or null query result gives false.
	 */
	public boolean checkUsingSamsungHomeLauncher(Context context) {
		List<String> list = new ArrayList<>();
		list.add("com.sec.android.app.launcher");
		list.add("com.sec.android.app.twlauncher");

		boolean isResult = false;
		String packageName = null;
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_HOME);

		final PackageManager manager = context.getPackageManager();
		final int MATCH_FLAGS = PackageManager.MATCH_DEFAULT_ONLY;
		List<ResolveInfo> resolves = manager.queryIntentActivities(mainIntent, MATCH_FLAGS);
		if (resolves == null || resolves.size() == 0) {
			return isResult;
		}
		for (ResolveInfo ri : resolves) {
			if (ri == null) {
				continue;
			}
			if (ri.activityInfo == null) {
				continue;
			}
			packageName = ri.activityInfo.packageName;
			if (TextUtils.isEmpty(packageName)) {
				continue;
			}
			if (list.contains(packageName)) {
				isResult = true;
				break;
			}
        }
		return isResult;
	}

	/**
	 * Same HOME-intent query as checkUsingSamsungHomeLauncher, matched against the seven listed
	 * launcher packages; true on the first resolved package found in the list.
	 */
	public boolean checkUsingXiaomiMiuiLauncher(Context context) {
		List<String> list = new ArrayList<>();
		list.add("com.miui.miuilite");
		list.add("com.miui.home");
		list.add("com.miui.miuihome");
		list.add("com.miui.miuihome2");
		list.add("com.miui.mihome");
		list.add("com.miui.mihome2");
		list.add("com.i.miui.launcher");

		boolean isResult = false;
		String packageName = null;
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_HOME);

		final PackageManager manager = context.getPackageManager();
		final int MATCH_FLAGS = PackageManager.MATCH_DEFAULT_ONLY;
		List<ResolveInfo> resolves = manager.queryIntentActivities(mainIntent, MATCH_FLAGS);
		if (resolves == null || resolves.size() == 0) {
			return isResult;
		}
		for (ResolveInfo ri : resolves) {
			if (ri == null) {
				continue;
			}
			if (ri.activityInfo == null) {
				continue;
			}
			packageName = ri.activityInfo.packageName;
			if (TextUtils.isEmpty(packageName)) {
				continue;
			}
			if (list.contains(packageName)) {
				isResult = true;
				break;
			}
        }
		return isResult;
	}

	/**
	 * Float conversion with no rounding, e.g. 16 dp at density 2.75 gives 44.0 px; the int
	 * overload further down rounds instead.
	 */
	public float dpToPx(Context context, float dp) {
		float px = dp * context.getResources().getDisplayMetrics().density;
		return px;
	}

	/**
	 * Picks the expanded picture layout whose height best fits the picture scaled to the panel
	 * width. Returns the default expanded layout unchanged for the FIXED ratio type, below API 24,
	 * when device and target SDK are both 31 or higher, or for a zero-sized bitmap. bitmap must be
	 * non-null once those first checks pass.
	 */
	public RemoteViews getBigContentRemoteViewsForCustomImageStyle(Context context, Bitmap bitmap) {
		RemoteViews expandedContentRemoteViews = getRemoteViewsForExpandedCustomImage(context);
		IMAGE_RATIO_TYPE imageRatioType = TMSUtil.getImageRatioType(context);
		switch (imageRatioType) {
			case FIXED:
				return expandedContentRemoteViews;
			default:
				break; // not stop condition
		}

		int androidReleaseVersionCode = Build.VERSION.SDK_INT;
		if (androidReleaseVersionCode < Build.VERSION_CODES.N) {
			return expandedContentRemoteViews;
		}
		if (androidReleaseVersionCode >= Build.VERSION_CODES.S && TMSUtil.getTargetSdkVersion(context) >= Build.VERSION_CODES.S) {
			return expandedContentRemoteViews;
		}
		if (bitmap.getWidth() == 0) {
			return expandedContentRemoteViews;
		}
		if (bitmap.getHeight() == 0) {
			return expandedContentRemoteViews;
		}

		isSamsungDevice(context);

		float bitmapWidth = (float)bitmap.getWidth();
		float bitmapHeight = (float)bitmap.getHeight();
		if (bitmapWidth <= 0) {
			return expandedContentRemoteViews;
		}
		if (bitmapHeight <= 0) {
			return expandedContentRemoteViews;
		}
		// Width over height, e.g. 1200x800 gives 1.5 and a square picture gives 1.0.
		float ratio = bitmapWidth / bitmapHeight;
		if (ratio <= 0) {
			return expandedContentRemoteViews;
		}

		float panelWidth = getDeviceNotificationPanelWidthDp(context);

		float viewWidth = panelWidth;
		// Height in dp of the picture when it fills the panel width; with a 360 dp panel and ratio
		// 1.5 this is 240.
		float viewHeight = viewWidth / ratio;
		CLog.d("width : " + viewWidth + "/ height : " + viewHeight + ", image width : " + bitmapWidth + " / height : " + bitmapHeight + " ratio : " + ratio);
		// With the fixed 96 dp added, the example becomes 336 and falls into the h336 bucket; a
		// square picture on a 360 dp panel gives 360 + 96 = 456 and the h456 bucket. Each bucket's
		// lower bound is inclusive and its upper bound exclusive.
		viewHeight += COLLAPSED_LAYOUT_HEIGHT_DP_V24;
		RemoteViews bigContentRemoteViews;
		// Anything under 298 uses h276, because the first two branches pick the same layout; 666
		// and above use h666.
		if (viewHeight < 276) {
			bigContentRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_bigpicture_expanded_h276);
		} else if (viewHeight >= 276 && viewHeight < 298) {
			bigContentRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_bigpicture_expanded_h276);
		} else if (viewHeight >= 298 && viewHeight < 300) {
			bigContentRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_bigpicture_expanded_h298);
		} else if (viewHeight >= 300 && viewHeight < 325) {
			bigContentRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_bigpicture_expanded_h300);
		} else if (viewHeight >= 325 && viewHeight < 336) {
			bigContentRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_bigpicture_expanded_h325);
		} else if (viewHeight >= 336 && viewHeight < 366) {
			bigContentRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_bigpicture_expanded_h336);
		} else if (viewHeight >= 366 && viewHeight < 368) {
			bigContentRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_bigpicture_expanded_h366);
		} else if (viewHeight >= 368 && viewHeight < 381) {
			bigContentRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_bigpicture_expanded_h368);
		} else if (viewHeight >= 381 && viewHeight < 402) {
			bigContentRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_bigpicture_expanded_h381);
		} else if (viewHeight >= 402 && viewHeight < 416) {
			bigContentRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_bigpicture_expanded_h402);
		} else if (viewHeight >= 416 && viewHeight < 456) {
			bigContentRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_bigpicture_expanded_h416);
		} else if (viewHeight >= 456 && viewHeight < 476) {
			bigContentRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_bigpicture_expanded_h456);
		} else if (viewHeight >= 476 && viewHeight < 504) {
			bigContentRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_bigpicture_expanded_h476);
		} else if (viewHeight >= 504 && viewHeight < 523) {
			bigContentRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_bigpicture_expanded_h504);
		} else if (viewHeight >= 523 && viewHeight < 666) {
			bigContentRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_bigpicture_expanded_h523);
		} else {
			bigContentRemoteViews =  new RemoteViews(context.getPackageName(), R.layout.notification_bigpicture_expanded_h666);
		}
		// The bucketed layouts are chosen without a dark-mode check, so API 28 dark-mode colors
		// are set on them here.
		setDarkModeForExpandedCustomImageStyle(context, bigContentRemoteViews);
		return bigContentRemoteViews;
	}

	/**
	 * Draws the drawable for drawableId into a new ARGB_8888 bitmap at its intrinsic size. A
	 * drawable without an intrinsic size reports -1, and createBitmap throws for a non-positive
	 * width or height. Used when BitmapFactory cannot decode the small icon, as happens for vector
	 * resources.
	 */
	public Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
		Drawable drawable = androidx.core.content.a_2.e(context, drawableId);
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Chooses white when white on this color has contrast above the threshold, else black; -1 is
	 * the int form of opaque white. makeLayoutForCustomStyle uses it to tint icons below API 24.
	 */
	public int getBlackOrWhiteColor(int color) {
		double whiteForegroundRatio = NotificationColorUtil.calculateContrast(color, -1);
		if (whiteForegroundRatio > SAFE_CONTRAST_DIFFERENCE_VALUE) {
			return Color.WHITE;
		}
		return Color.BLACK;
	}

    /**
     * Returns null, empty and non-HTML strings unchanged; only text StringUtil.isHtml accepts is
     * parsed. The two-argument fromHtml is used only above API 24; API 24 itself and older use the
     * one-argument form.
     */
    public CharSequence getCharSequenceFromHtml(String tempStr) {
        if (TextUtils.isEmpty(tempStr)) {
            return tempStr;
        }

        if (StringUtil.isHtml(tempStr)) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                return Html.fromHtml(tempStr, Html.FROM_HTML_MODE_LEGACY);
            } else {
                return Html.fromHtml(tempStr);
            }
        }
        return tempStr;
    }

	/**
	 * Non-colorized form: the configured color is returned only if it passes the contrast check,
	 * else 0.
	 */
	public int getColor(Context context) {
		return getColor(context, false);
	}

	/**
	 * Pixels along the current orientation's vertical axis, so the value changes when the screen
	 * rotates.
	 */
	public float getDeviceHeightPx(Context context) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		return displayMetrics.heightPixels;
	}

	/**
	 * Pixels along the current orientation's horizontal axis.
	 */
	public float getDeviceWidthPx(Context context) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		return displayMetrics.widthPixels;
	}

	/**
	 * Returns the release field of uname, or an empty string if the call throws;
	 * isSamsungDarkModeDevice parses its minor number.
	 */
	public String getKernelVersion(Context context) {
		String kernelVersion = "";
		try {
			kernelVersion = Os.uname().release;
		} catch (Exception e) {
		}
		return kernelVersion;
	}

	/**
	 * Shortcut that never uses a thumbnail: with no bitmap passed the configured large icon is
	 * returned, or null if none is set.
	 */
	public Bitmap getLargeIcon(Context context) {
		return getLargeIcon(context, null, false);
	}

	/**
	 * @return 1. xml 우선설정 2. 서버 사용여부
	 */
	public Bitmap getLargeIcon(Context context, Bitmap bitmapFromImageUrl, boolean useImageUrl) {
		// A bitmap from TMSUtil is preferred; a resource id is decoded only when no bitmap is
		// configured, and a decode failure leaves null.
		Bitmap largeIconBitmap = TMSUtil.getLargeIconBitmap(context);
		if (largeIconBitmap == null) {
			int largeIconId = TMSUtil.getLargeIconId(context);
			if (largeIconId > 0) {
				try {
					largeIconBitmap = BitmapFactory.decodeResource(context.getResources(), largeIconId);
				} catch (Exception e) {
					largeIconBitmap = null;
				}
			}
		}

		// With useImageUrl the thumbnail from TMSUtil replaces the passed bitmap outright.
		// Otherwise the passed bitmap is kept only if thumbnails are enabled and it is non-null;
		// else the configured large icon is returned. Any branch can return null.
		if(useImageUrl) {
			bitmapFromImageUrl = TMSUtil.getThumbnailBitmap(context);
		} else if (!TMSUtil.isShowThumbnail(context) || bitmapFromImageUrl == null) {
			bitmapFromImageUrl = largeIconBitmap;
		}

		return bitmapFromImageUrl;
	}

	/**
	 * Builds a messaging-style notification with one sender: a first message carrying the picture
	 * as a content URI and a second carrying the text, timestamped 100 ms later. image must be
	 * non-null because it is compressed to a file. If no content URI can be made, a different
	 * builder from getNotificationForImageStyle is returned and this one is discarded.
	 */
	public androidx.core.app.l_2.e_2 getNotificationBuilderForConversationStyle(Context context, Bundle bundle, Bitmap image, boolean useImageUrl) {
		CLog.i("style : Conversation");

		PushMsg msg = new PushMsg(bundle);

		boolean needAddUserInfoButton = false;
		androidx.core.app.l_2.e_2 builder = getNotificationCompatBuilder(context, bundle, needAddUserInfoButton);

		CharSequence title = getCharSequenceFromHtml(msg.notiTitle);
		CharSequence message = getCharSequenceFromHtml(msg.notiMsg);

		builder.o(title);
		builder.n(message);

		Bitmap iconBitmap;
		IconCompat icon;
		// The sender icon is the thumbnail or the large icon; only when neither exists is the
		// small icon used.
		if(useImageUrl) {
			iconBitmap = TMSUtil.getThumbnailBitmap(context);
		} else {
			iconBitmap = getLargeIcon(context);
		}
		final boolean colorize = isColorize(msg);
		if (iconBitmap != null) {
			icon = IconCompat.i(iconBitmap);
		} else {
			int smallIcon = getSmallIcon(context);

			// decodeResource yields null for resources it cannot decode, such as vector drawables,
			// so the drawable is rendered to a bitmap instead.
			Bitmap smallIconBitmap = BitmapFactory.decodeResource(context.getResources(), smallIcon);
			if (smallIconBitmap != null) {
				icon = IconCompat.i(smallIconBitmap);
			} else {
				smallIconBitmap = getBitmapFromVectorDrawable(context, smallIcon);
				icon = IconCompat.i(smallIconBitmap);
			}
			// Only the small-icon fallback gets the configured color passed to the icon; a picture
			// icon is left as is.
			int color = getColor(context, colorize);
			if (color != 0) {
				icon.s(color);
			}
		}

		// sender of the messages: icon and name (title)
		s_2 person_bi = new s_2.b_2().c(icon).f(title).a();

		// 1st message: image only
		androidx.core.app.l_2.f_2.e_2 message1 = new androidx.core.app.l_2.f_2.e_2("",
																		System.currentTimeMillis(),
																		null);

		// The image folder under the cache dir is created on demand, since the file cannot be made
		// inside a missing directory.
		File dir = new File(context.getCacheDir(), IMAGE_PATH_ROOT);
		if (!dir.exists() || !dir.isDirectory()) {
			dir.mkdirs();
		}
		File file = new File(context.getCacheDir(), IMAGE_PATH_BIG_PICTURE);
		// A failure here is only printed; the write below still runs and the URI lookup happens
		// either way.
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The whole bitmap is encoded as PNG into memory first, then written to the cache file in
		// one write.
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
		byte[] bitmapData = byteArrayOutputStream.toByteArray();
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			fileOutputStream.write(bitmapData);
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Authority is the application id followed by ".tms.provider"; it must match a provider
		// declared by the app for the URI lookup to succeed.
		String authority = TMSUtil.getApplicationId(context) + AUTHORITIES_PROVIDER_APPENDIX;
		Uri fileUri;
		try {
			// A NullPointerException from the lookup is treated as a missing provider declaration
			// and leaves fileUri null, which triggers the fallback below.
			fileUri = androidx.core.content.b_2.getUriForFile(context, authority, file);
		} catch (NullPointerException e) {
			fileUri = null;
			CLog.e("cannot found FileProvider " + authority);
		}
		if (fileUri == null) {
			return getNotificationForImageStyle(context, bundle, image, useImageUrl);
		}
		message1.g("image/jpeg", fileUri);

		// 2nd message (simple text)
		androidx.core.app.l_2.f_2.e_2 message2 = new androidx.core.app.l_2.f_2.e_2(message,
								System.currentTimeMillis() + 100,
								null);

		builder.H(new androidx.core.app.l_2.f_2(person_bi).h(message2).h(message1));

		return builder;
	}

	/**
	 * Uses the full image layout as the builder's collapsed content, filled with the thumbnail or
	 * the passed bitmap. Foreground-service builds stop after title, text and that layout.
	 * Otherwise an expanded layout is added: a text layout for long text when there is no picture,
	 * or a height-bucketed picture layout when there is one.
	 */
	public androidx.core.app.l_2.e_2 getNotificationBuilderForFullImageStyle(Context context, Bundle bundle, Bitmap bitmap, boolean isForegroundService, boolean useImageUrl) {
		CLog.i("style : FullImageStyle");

		PushMsg msg = new PushMsg(bundle);
		androidx.core.app.l_2.e_2 builder = getNotificationCompatBuilder(context, bundle, isForegroundService);
		boolean colorize = isColorize(msg);


		Bitmap iconBitmap;
		if(useImageUrl) {
			iconBitmap = TMSUtil.getThumbnailBitmap(context);
		} else {
			iconBitmap = bitmap;
		}

		final RemoteViews remoteViews = getRemoteViewsForFullImage(context);

		// With colorize set, the background color is taken from the displayed bitmap so the
		// container matches the picture; without it the layout's own background stays.
		if(iconBitmap != null) {
			int backgroundColor;
			if (colorize) {
				MediaNotificationUtil mMediaNotificationUtil = new MediaNotificationUtil(context, iconBitmap);
				backgroundColor = mMediaNotificationUtil.getBackgroundColor();
				remoteViews.setInt(R.id_2.notification_linearlayout_container, "setBackgroundColor", backgroundColor);
			}

			remoteViews.setImageViewBitmap(R.id_2.notification_imageview_fullImage, iconBitmap);
		}

		builder.o(getCharSequenceFromHtml(msg.notiTitle));
		builder.n(getCharSequenceFromHtml(msg.notiMsg));
		builder.q(remoteViews);
		builder.r(remoteViews);

		// Foreground-service notifications skip the large icon and expanded layout work below.
		if (isForegroundService) {
			return builder;
		}

		// The flag is inverted on purpose of the call's contract: useImageUrl true passes false,
		// so getLargeIcon keeps the passed bitmap if thumbnails are shown; useImageUrl false
		// passes true, so the thumbnail from TMSUtil is used.
		Bitmap largeIconBitmap;
		if(useImageUrl) {
			largeIconBitmap = getLargeIcon(context, bitmap, false);
		} else {
			largeIconBitmap = getLargeIcon(context, bitmap, true);
		}

		 // 아이콘/배경색(이미지 주요색/기본색)/글자색(주요글씨/하단글씨)
		int backgroundColorForAllStyle = -1;
		int primaryTextColor = -1;
		int secondaryTextColor = -1;
		int titleTextColor = -1;
		int smallIconByVectorId = getSmallIcon(context);

		// Colors for the expanded layout come from the passed bitmap, not the thumbnail shown in
		// the collapsed layout. Without colorize, title, secondary text and background stay at -1
		// and only the icon color is set.
		if (colorize) {
			MediaNotificationUtil mMediaNotificationUtil = new MediaNotificationUtil(context, bitmap);
			primaryTextColor = mMediaNotificationUtil.getPrimaryTextColor();
			secondaryTextColor = mMediaNotificationUtil.getSecondaryTextColor();
			backgroundColorForAllStyle = mMediaNotificationUtil.getBackgroundColor();
			titleTextColor = primaryTextColor;
		} else {
			primaryTextColor = getColor(context, colorize);
		}

		// With no picture, expansion depends on text width: isLongTextForEllipsize compares the
		// measured text with 820 px when a large icon is present, or 935 px without one.
		if (bitmap == null) {
			boolean toExpand = isLongTextForEllipsize(context, getCharSequenceFromHtml(msg.notiMsg), largeIconBitmap);
			// Long text with expansion enabled returns here with the text layout as expanded
			// content; long text with expansion disabled falls through and only sets the
			// description.
			if (toExpand) {
				if (TMSUtil.isNotificationToExpandable(context)) {
					RemoteViews expandedContentRemoteViews = getRemoteViewsForExpandedCustomText(context);
					makeLayoutForCustomStyle(context, expandedContentRemoteViews, msg, smallIconByVectorId, largeIconBitmap, colorize, primaryTextColor, titleTextColor, secondaryTextColor, backgroundColorForAllStyle, true);
					builder.p(expandedContentRemoteViews);
					expandedContentRemoteViews.setViewVisibility(R.id_2.notification_imageview_expand, View.VISIBLE);
					return builder;
				}
			} else {
				remoteViews.setViewVisibility(R.id_2.notification_imageview_expand, View.GONE);
			}
			remoteViews.setTextViewText(R.id_2.notification_textview_description, getCharSequenceFromHtml(msg.notiMsg));

		} else {
			// With a picture, the expanded layout is the height bucket from
			// getBigContentRemoteViewsForCustomImageStyle. Its large icon is the thumbnail-aware
			// choice or the plain configured icon depending on the two show-when-expanded
			// settings, and stays at largeIconBitmap when showing it is disabled.
			RemoteViews bigContentRemoteViews = getBigContentRemoteViewsForCustomImageStyle(context, bitmap);
			Bitmap largeIconBitmapToUseForExpandedLayout = largeIconBitmap;
			if (TMSUtil.isShowLargeIconWhenExpanded(context)) {
				if (TMSUtil.isShowThumbnailWhenExpanded(context)) {
					largeIconBitmapToUseForExpandedLayout = getLargeIcon(context, bitmap, useImageUrl);
				} else {
					largeIconBitmapToUseForExpandedLayout = getLargeIcon(context);
				}
			}

			makeLayoutForCustomStyle(context, bigContentRemoteViews, msg, smallIconByVectorId, largeIconBitmapToUseForExpandedLayout, colorize, primaryTextColor, titleTextColor, secondaryTextColor, backgroundColorForAllStyle, true);
			setPaddingForCustomExpandStyle(context, bigContentRemoteViews);
			setBigPictureForCustomExpandStyle(context, bigContentRemoteViews, bitmap);
			builder.p(bigContentRemoteViews);
		}
		return builder;

	}

	/**
	 * Builds the thumbnail layout as collapsed content with app name, time, small icon, title,
	 * text and a thumbnail beside them. Colors are derived twice when colorize is on: from the
	 * thumbnail for this layout, then from the passed bitmap for the expanded one.
	 * Foreground-service builds stop before the expanded part.
	 */
	public androidx.core.app.l_2.e_2 getNotificationBuilderForYoutubeStyle(Context context, Bundle bundle, Bitmap bitmap, boolean isForegroundService, boolean useImageUrl) {
		CLog.i("style : Youtube");

		PushMsg msg = new PushMsg(bundle);
		androidx.core.app.l_2.e_2 builder = getNotificationCompatBuilder(context, bundle, isForegroundService);


		Bitmap iconBitmap;
		if(useImageUrl) {
			iconBitmap = TMSUtil.getThumbnailBitmap(context);
		} else {
			iconBitmap = bitmap;
		}

		final RemoteViews remoteViews = getRemoteViewsForYoutube(context);
		setPaddingForYoutubeLayout(context, remoteViews);

		int backgroundColorForAllStyle = -1;
		int primaryTextColor = -1;
		int secondaryTextColor = -1;
		int titleTextColor = -1;
		int smallIconByVectorId = getSmallIcon(context);
		final boolean colorize = isColorize(msg);

		if (colorize) {
			MediaNotificationUtil mMediaNotificationUtil = new MediaNotificationUtil(context, iconBitmap);
			primaryTextColor = mMediaNotificationUtil.getPrimaryTextColor();
			secondaryTextColor = mMediaNotificationUtil.getSecondaryTextColor();
			backgroundColorForAllStyle = mMediaNotificationUtil.getBackgroundColor();
			titleTextColor = primaryTextColor;
		} else {
			primaryTextColor = getColor(context, colorize);
		}

		// A primary color of 0 means no usable color was configured, so tinting is skipped and the
		// layout's defaults stay.
		if (primaryTextColor != 0) {
			remoteViews.setTextColor(R.id_2.notification_textview_appName, primaryTextColor);
			remoteViews.setInt(R.id_2.notification_imageview_smallIcon, "setColorFilter", primaryTextColor);
			remoteViews.setInt(R.id_2.notification_imageview_expand, "setColorFilter", primaryTextColor);
		}

		if (colorize) {
			remoteViews.setInt(R.id_2.notification_linearlayout_container, "setBackgroundColor", backgroundColorForAllStyle);
			remoteViews.setTextColor(R.id_2.notification_textview_title, titleTextColor);
			remoteViews.setTextColor(R.id_2.notification_textview_description, secondaryTextColor);
			remoteViews.setTextColor(R.id_2.notification_textview_time, secondaryTextColor);
			remoteViews.setTextColor(R.id_2.notification_textview_dot, secondaryTextColor);
		}

		remoteViews.setTextViewText(R.id_2.notification_textview_title, getCharSequenceFromHtml(msg.notiTitle));
		remoteViews.setTextViewText(R.id_2.notification_textview_description, getCharSequenceFromHtml(msg.notiMsg));

		// The square view is used only when width equals height exactly, e.g. 500x500; 501x500
		// gives a ratio not equal to 1.0 and uses the wide view.
		if(iconBitmap != null) {
			float ratio = (float)iconBitmap.getWidth() / iconBitmap.getHeight();

			if (ratio == 1.0F) {
				remoteViews.setImageViewBitmap(R.id_2.notification_imageview_thumbnail_square, iconBitmap);
				remoteViews.setViewVisibility(R.id_2.notification_imageview_thumbnail, View.GONE);
				remoteViews.setViewVisibility(R.id_2.notification_imageview_thumbnail_square, View.VISIBLE);
			} else {
				remoteViews.setImageViewBitmap(R.id_2.notification_imageview_thumbnail, iconBitmap);
				remoteViews.setViewVisibility(R.id_2.notification_imageview_thumbnail, View.VISIBLE);
				remoteViews.setViewVisibility(R.id_2.notification_imageview_thumbnail_square, View.GONE);
			}
		}

		remoteViews.setTextViewText(R.id_2.notification_textview_time, DateUtil.getNotificationWhenTime());
		remoteViews.setTextViewText(R.id_2.notification_textview_appName, TMSUtil.getApplicationName(context));
		remoteViews.setImageViewResource(R.id_2.notification_imageview_smallIcon, smallIconByVectorId);

		builder.q(remoteViews);
		builder.r(remoteViews);
		builder.o(getCharSequenceFromHtml(msg.notiTitle));
		builder.n(getCharSequenceFromHtml(msg.notiMsg));
		if (isForegroundService) {
			return builder;
		}

		// Same inverted flag as in getNotificationBuilderForFullImageStyle: useImageUrl true keeps
		// the passed bitmap, false takes the thumbnail from TMSUtil.
		Bitmap largeIconBitmap;
		if(useImageUrl) {
			largeIconBitmap = getLargeIcon(context, bitmap, false);
		} else {
			largeIconBitmap = getLargeIcon(context, bitmap, true);
		}

		// Recomputed from the passed bitmap because the expanded layout shows that picture, while
		// the values above came from the thumbnail.
		if (colorize) {
			MediaNotificationUtil mMediaNotificationUtil = new MediaNotificationUtil(context, bitmap);
			primaryTextColor = mMediaNotificationUtil.getPrimaryTextColor();
			secondaryTextColor = mMediaNotificationUtil.getSecondaryTextColor();
			backgroundColorForAllStyle = mMediaNotificationUtil.getBackgroundColor();
			titleTextColor = primaryTextColor;
		} else {
			primaryTextColor = getColor(context, colorize);
		}

		// Same long-text rule as the full image style; on the expanding path the arrow is shown on
		// both the collapsed and the expanded layout.
		if (bitmap == null) {
			boolean toExpand = isLongTextForEllipsize(context, getCharSequenceFromHtml(msg.notiMsg), largeIconBitmap);

			if (toExpand) {
				if (TMSUtil.isNotificationToExpandable(context)) {
					RemoteViews expandedContentRemoteViews = getRemoteViewsForExpandedCustomText(context);
					makeLayoutForCustomStyle(context, expandedContentRemoteViews, msg, smallIconByVectorId, largeIconBitmap, colorize, primaryTextColor, titleTextColor, secondaryTextColor, backgroundColorForAllStyle, true);
					builder.p(expandedContentRemoteViews);
					remoteViews.setViewVisibility(R.id_2.notification_imageview_expand, View.VISIBLE);
					expandedContentRemoteViews.setViewVisibility(R.id_2.notification_imageview_expand, View.VISIBLE);
					return builder;
				}
			} else {
				remoteViews.setViewVisibility(R.id_2.notification_imageview_expand, View.GONE);
			}
			remoteViews.setTextViewText(R.id_2.notification_textview_description, getCharSequenceFromHtml(msg.notiMsg));
		} else {
			// Same expanded picture setup as getNotificationBuilderForFullImageStyle, including
			// the large-icon choice from the show-when-expanded settings.
			RemoteViews bigContentRemoteViews = getBigContentRemoteViewsForCustomImageStyle(context, bitmap);
			Bitmap largeIconBitmapToUseForExpandedLayout = largeIconBitmap;
			if (TMSUtil.isShowLargeIconWhenExpanded(context)) {
				if (TMSUtil.isShowThumbnailWhenExpanded(context)) {
					largeIconBitmapToUseForExpandedLayout = getLargeIcon(context, bitmap, useImageUrl);
				} else {
					largeIconBitmapToUseForExpandedLayout = getLargeIcon(context);
				}
			}

			makeLayoutForCustomStyle(context, bigContentRemoteViews, msg, smallIconByVectorId, largeIconBitmapToUseForExpandedLayout, colorize, primaryTextColor, titleTextColor, secondaryTextColor, backgroundColorForAllStyle, true);
			setPaddingForCustomExpandStyle(context, bigContentRemoteViews);
			setBigPictureForCustomExpandStyle(context, bigContentRemoteViews, bitmap);
			builder.p(bigContentRemoteViews);
		}

		return builder;
		
	}

	/**
	 * Resolution order: a channel id fixed through TMSUtil, then the number stored in
	 * noti_channel_id, then "0". A fixed id is returned as is and never renumbered by
	 * createNotificationChannel.
	 */
	public String getNotificationChannelId(Context context) {
		String channelId = TMSUtil.getNotificationChannelId(context);
		if (TextUtils.isEmpty(channelId)) {			
			channelId = DataKeyUtil.getDBKey(context, "noti_channel_id");
			if (StringUtil.isEmpty(channelId)) {
				channelId = "0";
			}
		}
		return channelId;
	}

	/**
	 * Always the fixed rich-push channel id; the context is not read.
	 */
	public String getNotificationChannelIdForForegroundService(Context context) {
		return NOTIFICATION_CHANNEL_ID_FOR_RICH_PUSH;
	}

	/**
	 * Common base for every style. On API 26 and higher it first makes sure the right channel
	 * exists and rereads the id, since a mismatched channel is renumbered. Sound, vibration and
	 * lights are attached only for non-foreground builds, and the click target is either the
	 * configured activity or the badge broadcast.
	 */
	public androidx.core.app.l_2.e_2 getNotificationCompatBuilder(Context context, Bundle bundle, boolean isForegroundService) {
		PushMsg msg = new PushMsg(bundle);
		androidx.core.app.l_2.e_2 builder;
		String channelId = getNotificationChannelId(context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			if (isForegroundService) {
				createNotificationChannelForForegroundService(context);
			} else {
				createNotificationChannel(context, channelId);
				// A channel whose settings no longer match is recreated under a new id.
				channelId = getNotificationChannelId(context);
			}

			builder = new androidx.core.app.l_2.e_2(context, channelId);
			builder.A(Notification.PRIORITY_HIGH);
		} else {
			// Below API 26 there are no channels, so the builder is made without an id and
			// behavior comes only from the calls below.
			builder = new androidx.core.app.l_2.e_2(context);
		}

        builder.h(true);
		if (!isForegroundService) {
			AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			// Sound is attached only in normal ringer mode, and only when ring_flag is "Y" or
			// unset; an unset flag counts as on here, unlike in createNotificationChannel.
			if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
				if ("Y".equals(DataKeyUtil.getDBKey(context, "ring_flag")) || StringUtil.isEmpty(DataKeyUtil.getDBKey(context, "ring_flag"))) {
					Uri soundUri = getNotiSoundUri(context);
					builder.G(soundUri);
				} else {
					CLog.d("ring flag N");
				}
			}
		}

		builder.F(getSmallIcon(context));
		final boolean colorize = isColorize(msg);
		// The configured color is passed to the builder only when getColor returns non-zero, i.e.
		// a color is set and, without colorize, passes the contrast check.
		int color = getColor(context, colorize);
		if (color != 0) {
			builder.k(color);
		}

		// Foreground builds pass PRIORITY_MAX on API 24 and higher and PRIORITY_DEFAULT below;
		// every other build passes PRIORITY_MAX.
		if (isForegroundService) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				builder.D(Notification.PRIORITY_MAX);
			} else {
				builder.D(Notification.PRIORITY_DEFAULT);
			}
		} else {
			builder.D(Notification.PRIORITY_MAX);
		}


		if (!isForegroundService) {
			builder.y(1, 1000, 2000);
		}



        // Foreground builds get an empty pattern; others get DEFAULT_VIBRATE when vibe_flag is "Y"
        // or unset.
        if (isForegroundService) {
            builder.L(new long[0]);
        } else {
            if ("Y".equals(DataKeyUtil.getDBKey(context, "vibe_flag")) || StringUtil.isEmpty(DataKeyUtil.getDBKey(context, "vibe_flag"))) {
                builder.s(Notification.DEFAULT_VIBRATE);
            }
        }

		/*
		그룹화 설정
		- 삼성기기 다크테마: 포그라운드 서비스이거나 스타일이 "Y", "F" 인 경우 그룹화 불가
		- 그룹화하지 않는 경우 알림마다 별도 그룹을 지정한다.
		*/
		boolean groupable = true;
		// Trace: on a device matching isSamsungDarkModeDevice, a foreground build is never
		// groupable; a normal build with style "Y" or "F" is not groupable, while style "N" stays
		// groupable. On any other device groupable stays true and only TMSUtil's grouping setting
		// decides.
		if(isSamsungDarkModeDevice(context)) {
			groupable = false;
			if (!isForegroundService) {
				groupable = !("Y".equals(msg.getStyle()));
				if("F".equals(msg.getStyle())){
					groupable = false;
				}
			}
		}
		if (TMSUtil.isNotificationToGroupable(context) && groupable) {
			//PASS
		} else {
			// Below API 24 the per-notification key is not set even when grouping is off.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				builder.v(String.valueOf(msg.getNotificationId()));
			}
		}
		
		// A configured activity class that cannot be loaded makes
		// makePendingIntentForClickActivity return null, so the badge broadcast is used as a
		// fallback.
		if (TextUtils.isEmpty(TMSUtil.getNotificationClickActivityClass(context))) { // key is not set
			builder.m(makePendingIntent(context, bundle, 2, msg.getNotificationId())); // badge receiver pending intent
		} else {
			PendingIntent pendingIntent = makePendingIntentForClickActivity(context, bundle, msg.getNotificationId());
			if (pendingIntent != null) {
				builder.m(pendingIntent); // activity pending intent
			} else {
				builder.m(makePendingIntent(context, bundle, 2, msg.getNotificationId())); // badge receiver pending intent
			}
		}
		// Every build also gets a type 1 broadcast; its request code differs from the click
		// broadcast by one.
		builder.t(makePendingIntent(context, bundle, 1, msg.getNotificationId()));

		return builder;
	}

	/**
	 * Builds the platform big picture style: large icon, title, a text that TMSUtil's
	 * big-notification message replaces when set, and the picture. The flag given to getLargeIcon
	 * follows useImageUrl directly here, unlike the full image and thumbnail styles.
	 */
	public androidx.core.app.l_2.e_2 getNotificationForBigPictureStyle(Context context, Bundle bundle, Bitmap bitmap, boolean useImageUrl) {
		CLog.i("style : BigPicture");

		PushMsg msg = new PushMsg(bundle);
		boolean needAddUserInfoButton = false;
		androidx.core.app.l_2.e_2 builder = getNotificationCompatBuilder(context, bundle, needAddUserInfoButton);

		Bitmap iconBitmap;
		if(useImageUrl) {
			iconBitmap = getLargeIcon(context, bitmap, true);
		} else {
			iconBitmap = getLargeIcon(context, bitmap, false);
		}

		if(iconBitmap != null) {
			builder.x(iconBitmap);
		}
		builder.o(getCharSequenceFromHtml(msg.notiTitle));
		builder.n(getCharSequenceFromHtml(StringUtil.isEmpty(TMSUtil.getBigNotiContextMsg(context)) ? msg.notiMsg : TMSUtil.getBigNotiContextMsg(context)));
		androidx.core.app.l_2.b_2 bigPictureStyle = new androidx.core.app.l_2.b_2(builder);
		// When the large icon should not show in the expanded view, null is passed explicitly;
		// when it should but none exists, nothing is passed.
		if (TMSUtil.isShowLargeIconWhenExpanded(context)) {
			Bitmap largeIcon = null;
			if (TMSUtil.isShowThumbnailWhenExpanded(context)) {
				largeIcon = getLargeIcon(context, bitmap, useImageUrl);
			} else {
				largeIcon = getLargeIcon(context);
			}
			if (largeIcon != null) {
				bigPictureStyle.h(largeIcon);
			}
		} else {
			bigPictureStyle.h(null);
		}
		bigPictureStyle.i(bitmap);
		bigPictureStyle.j(getCharSequenceFromHtml(msg.notiTitle));
		bigPictureStyle.k(getCharSequenceFromHtml(msg.notiMsg));
		builder.H(bigPictureStyle);

		return builder;
	}

	/**
	 * Builds a big text style: large icon from the thumbnail or the configured icon, title and
	 * text. Foreground builds return before the style is attached. The style is added only when
	 * expansion is enabled, and the collapsed text then becomes TMSUtil's big-notification message
	 * if one is set.
	 */
	public androidx.core.app.l_2.e_2 getNotificationForBigTextStyle(Context context, Bundle bundle, boolean isForegroundService, boolean useImageUrl) {
		CLog.i("style : BigText");

		PushMsg msg = new PushMsg(bundle);
		androidx.core.app.l_2.e_2 builder = getNotificationCompatBuilder(context, bundle, isForegroundService);

		Bitmap iconBitmap;
		if(useImageUrl) {
			iconBitmap = TMSUtil.getThumbnailBitmap(context);
		} else {
			iconBitmap = getLargeIcon(context);
		}

		if (iconBitmap != null) {
			builder.x(iconBitmap);
		}
		builder.o(getCharSequenceFromHtml(msg.notiTitle));
		builder.n(getCharSequenceFromHtml(msg.notiMsg));
		if (isForegroundService) {
			return builder;
		}

		if (TMSUtil.isNotificationToExpandable(context)) {
			androidx.core.app.l_2.c_2 bigTextStyle = new androidx.core.app.l_2.c_2(builder);
			builder.o(getCharSequenceFromHtml(msg.notiTitle));
			builder.n(getCharSequenceFromHtml(StringUtil.isEmpty(TMSUtil.getBigNotiContextMsg(context)) ? msg.notiMsg : TMSUtil.getBigNotiContextMsg(context)));
			bigTextStyle.i(getCharSequenceFromHtml(msg.notiTitle));
			bigTextStyle.h(getCharSequenceFromHtml(msg.notiMsg));
			builder.H(bigTextStyle);
		}
		return builder;
	}

	/**
	 * Builds custom RemoteViews for both states: a collapsed layout and a height-bucketed expanded
	 * picture layout, both filled by makeLayoutForCustomStyle with the same colors. With colorize,
	 * colors come from the passed bitmap; otherwise only the icon color from getColor is set.
	 */
	public androidx.core.app.l_2.e_2 getNotificationForCustomImageStyle(Context context, Bundle bundle, Bitmap bitmap, boolean useImageUrl) {
		CLog.i("style : CustomImage");

		PushMsg msg = new PushMsg(bundle);
		boolean needAddUserInfoButton = false;
		androidx.core.app.l_2.e_2 builder = getNotificationCompatBuilder(context, bundle, needAddUserInfoButton);

		final boolean colorize = isColorize(msg);
		int backgroundColorForAllStyle = -1;
		int primaryTextColor = -1;
		int secondaryTextColor = -1;
		int titleTextColor = -1;
		int smallIconByVectorId = getSmallIcon(context);
		Bitmap largeIconBitmap = getLargeIcon(context, bitmap, useImageUrl);

		if (colorize) {
			MediaNotificationUtil mMediaNotificationUtil = new MediaNotificationUtil(context, bitmap);
			primaryTextColor = mMediaNotificationUtil.getPrimaryTextColor();
			secondaryTextColor = mMediaNotificationUtil.getSecondaryTextColor();
			backgroundColorForAllStyle = mMediaNotificationUtil.getBackgroundColor();
			titleTextColor = primaryTextColor;
		} else {
			primaryTextColor = getColor(context, colorize);
		}

		RemoteViews collapsedContentRemoteViews = getRemoteViewsForCollapsedLayout(context);
		makeLayoutForCustomStyle(context, collapsedContentRemoteViews, msg, smallIconByVectorId, largeIconBitmap, colorize, primaryTextColor, titleTextColor, secondaryTextColor, backgroundColorForAllStyle);

		// 이미지 비율에 맞는 Expanded Layout 을 가져온다.
		RemoteViews bigContentRemoteViews = getBigContentRemoteViewsForCustomImageStyle(context, bitmap);
		// Starts from the collapsed large icon; the show-when-expanded settings can swap in the
		// thumbnail-aware icon or the plain configured icon for the expanded layout.
		Bitmap largeIconBitmapToUseForExpandedLayout = largeIconBitmap;
		if (TMSUtil.isShowLargeIconWhenExpanded(context)) {
			if (TMSUtil.isShowThumbnailWhenExpanded(context)) {
				largeIconBitmapToUseForExpandedLayout = getLargeIcon(context, bitmap, useImageUrl);
			} else {
				largeIconBitmapToUseForExpandedLayout = getLargeIcon(context);
			}
		}
		makeLayoutForCustomStyle(context, bigContentRemoteViews, msg, smallIconByVectorId, largeIconBitmapToUseForExpandedLayout, colorize, primaryTextColor, titleTextColor, secondaryTextColor, backgroundColorForAllStyle, true);
		setPaddingForCustomExpandStyle(context, bigContentRemoteViews);
		setBigPictureForCustomExpandStyle(context, bigContentRemoteViews, bitmap);

		builder.q(collapsedContentRemoteViews);
		builder.r(collapsedContentRemoteViews);
		builder.p(bigContentRemoteViews);
		builder.o(getCharSequenceFromHtml(msg.notiTitle));
		builder.n(getCharSequenceFromHtml(msg.notiMsg));

		return builder;
	}

	/**
	 * No-picture form of the five-argument method, so colorize can only use the configured color.
	 */
	public androidx.core.app.l_2.e_2 getNotificationForCustomTextStyle(Context context, Bundle bundle, boolean isForegroundService, boolean useImageUrl) {
		return getNotificationForCustomTextStyle(context, bundle, null, isForegroundService, useImageUrl);
	}

	/**
	 * Custom layouts are used only when useCustomStyle allows them; otherwise the platform big
	 * picture style is built.
	 */
	public androidx.core.app.l_2.e_2 getNotificationForImageStyle(Context context, Bundle bundle, Bitmap bitmap, boolean useImageUrl) {
		if (useCustomStyle(context)) {
			return getNotificationForCustomImageStyle(context, bundle, bitmap, useImageUrl);
		}
		return getNotificationForBigPictureStyle(context, bundle, bitmap, useImageUrl);
	}

	/**
	 * Same dispatch as getNotificationForImageStyle, choosing between custom text and platform big
	 * text.
	 */
	public androidx.core.app.l_2.e_2 getNotificationForTextStyle(Context context, Bundle bundle, boolean isForegroundService, boolean useImageUrl) {
		if (useCustomStyle(context)) {
			return getNotificationForCustomTextStyle(context, bundle, isForegroundService, useImageUrl);
		}
		return getNotificationForBigTextStyle(context, bundle, isForegroundService, useImageUrl);
	}

	/**
	 * Fixed group key string; the same value for every call.
	 */
	public String getNotificationGroup() {
		return "com.tms.sdk.notification_type";
	}

    /**
     * Resolution order: an icon id set through TMSUtil, then the icon of the app that owns the
     * launch intent, then the SDK warning drawable. The fallback path needs the app to have a
     * launch intent, since its component is read directly. A missing package only prints the
     * exception and leads to the warning icon.
     */
    public int getSmallIcon(Context context) {
        int androidIconId = TMSUtil.getIconId(context);
        if (androidIconId > 0) {
            CLog.i("small icon(userset) :" + androidIconId);
        } else {
			PackageManager pm = context.getPackageManager();
        	String tempPackageName = pm.getLaunchIntentForPackage(context.getPackageName())
													   .getComponent()
													   .getPackageName();
			PackageManager manager = context.getPackageManager();
			try {
				//Attempt getting android:icon for requested component
				ApplicationInfo applicationeInfo = manager.getApplicationInfo(tempPackageName, PackageManager.GET_META_DATA);
				manager.getResourcesForApplication(applicationeInfo);
				androidIconId = applicationeInfo.icon;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			if (androidIconId > 0) {
				CLog.i("small icon(auto) :" + androidIconId);
			} else {
                // 위의 조치에도 없을 경우 임의의 알림창 이미지를 설정해 놓는다.
				CLog.e("You must set the small icon");
                androidIconId = R.drawable.ic_sdk_warning;
            }
        }

        return androidIconId;
    }

	/**
	 * Unlike getCharSequenceFromHtml, this always parses the input as HTML and returns plain text
	 * with markup removed; null and empty input are returned as is. The two-argument fromHtml is
	 * used from API 24.
	 */
	public String getStringFromCharSequence(String source) {
		if (TextUtils.isEmpty(source)) {
			return source;
		}

		String returnValue;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			returnValue = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY).toString();
		} else {
			returnValue = Html.fromHtml(source).toString();
		}
		return returnValue;
	}

	/**
	 * FOREGROUND_SERVICE became a declared permission in API 28, so older releases always report
	 * true.
	 */
	public boolean hasForegroundServicePermission(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			return true;
		}

		int checkSelfPermissionResult = androidx.core.content.a_2.a(context, Manifest.permission.FOREGROUND_SERVICE);
		if (checkSelfPermissionResult == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Negation of hasForegroundServicePermission.
	 */
	public boolean hasNotForegroundServicePermission(Context context) {
		return !hasForegroundServicePermission(context);
	}

	/**
	 * Detects the palette library by class name; colorized styles depend on it through isColorize.
	 */
	public boolean hasPaletteApi() {
		try {
			Class.forName("androidx.palette.graphics.Palette");
			return true;
		} catch (Exception e) {
			CLog.i("If you want to use colorized style, you must import Palette library(https://developer.android.com/training/material/palette-colors#set-up-the-library)");
			return false;
		}
	}

	/**
	 * Colorize is on only when the message's colorize field is exactly "Y" and the palette class
	 * can be loaded; empty or any other value gives false.
	 */
	public boolean isColorize(PushMsg msg) {
		String tempForColorize = msg.colorize;
		if (TextUtils.isEmpty(tempForColorize)) {
			return false;
		}
		return "Y".equals(tempForColorize) && hasPaletteApi();
	}

	/**
	 * True when the night bits of uiMode say night mode is active.
	 */
	public boolean isDarkMode(Context context) {
        boolean isDarkModeOn = (context.getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        return isDarkModeOn;

	}

	/**
	 * Estimates whether the text would be cut off on one line by measuring it in raw pixels with
	 * the notification text appearance. The limits are fixed pixel counts, not scaled by density:
	 * 900 px of text is too long with a large icon (over 820) but not without one (under 935).
	 * Null, empty, or text that is empty after stripping HTML gives false; a measuring failure
	 * gives true.
	 */
	public boolean isLongTextForEllipsize(Context context, CharSequence cs, Bitmap iconBitmap) {
		if (TextUtils.isEmpty(cs)) {
			return false;
		}

		String str = getStringFromCharSequence(cs.toString());
		if (TextUtils.isEmpty(str)) {
			return false;
		}

		TextView textView = new TextView(context);
		try {
			textView.setTextAppearance(R.style.TextAppearance_Compat_Notification);
		} catch (Resources.NotFoundException e) {
			CLog.w("res not found. R.style.TextAppearance_Compat_Notification");
		}
		textView.setText(cs);
		Rect textRect = new Rect();
		Paint textPaint = textView.getPaint();

		int textWidth;
		int allowedExceedWidth;

		try {

			// The CharSequence overload of getTextBounds exists from API 29, so spans are measured
			// there; older releases measure the plain text with markup removed.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				textPaint.getTextBounds(cs, 0, cs.length(), textRect);
			} else {
				textPaint.getTextBounds(str, 0, str.length(), textRect);
			}

			textWidth = textRect.width();
			CLog.d("textWidth " + textWidth);

			// large icon 이 있으면 글자 영역이 줄어든다.
			if (iconBitmap != null) {
				allowedExceedWidth = 820;
			} else {
			    allowedExceedWidth = 935;
			}
		} catch (Exception e) {
			return true;
		}

		return (textWidth > allowedExceedWidth);
	}

	/**
	 * True at 600 dp smallest width or more.
	 */
	public boolean isRunningOnTablet(Context context) {
		Configuration configuration = context.getResources().getConfiguration();
		if (configuration.smallestScreenWidthDp >= TABLET_SMALLEST_WIDTH_DP) {
			return true;
		}
		return false;
	}

	/**
	 * True only when isSamsungDevice holds, the release is API 28, and the kernel minor number is
	 * above 4. Trace: "4.14.113" splits to 4, 14, ... and 14 > 4 gives true; "4.4.177" gives 4 and
	 * false. Only the second number is read, so "3.18" also gives true. An empty version or a
	 * version without a second number gives false.
	 */
	public boolean isSamsungDarkModeDevice(Context context) {
		if (!isSamsungDevice(context)) {
			return false;
		}
		int androidReleaseVersionCode = Build.VERSION.SDK_INT;
		if (androidReleaseVersionCode != Build.VERSION_CODES.P) {
			return false;
		}

		String kernelVersion = getKernelVersion(context);
		if (TextUtils.isEmpty(kernelVersion)) {
			return false;
		}
		CLog.d("kernel " + kernelVersion);

		int minorVersion;
		try {
			minorVersion = Integer.parseInt(kernelVersion.split(Pattern.quote("."))[1]);
		} catch (Exception e) {
			return false;
		}
		if (minorVersion > 4) {
			return true;
		}
		return false;
	}

	/**
	 * Requires one of the listed home launcher packages, a device name starting with "SM-", and
	 * API 26 or higher. The device name must not be null; names shorter than three characters give
	 * false.
	 */
	public boolean isSamsungDevice(Context context) {
		if (!checkUsingSamsungHomeLauncher(context)) {
			return false;
		}
		String deviceName = PhoneState.getDeviceName();
		if (deviceName.length() < 3) {
			return false;
		}
		String st = deviceName.substring(0, 3);
		if (st.contains("SM-") && Build.VERSION.SDK_INT >= 26) {
			return true;
		}
		return false;
	}

	/**
	 * Requires the same launcher check and a device name whose first five characters are "SM-F9",
	 * e.g. any "SM-F9xx" name; names shorter than five characters give false. No API level is
	 * checked here.
	 */
	public boolean isSamsungGalaxyFoldDevice(Context context) {
		if (!checkUsingSamsungHomeLauncher(context)) {
			return false;
		}
		String deviceName = PhoneState.getDeviceName();
		if (deviceName.length() < 5) {
			return false;
		}
		String st = deviceName.substring(0, 5);
		if (st.contains("SM-F9")) {
			return true;
		}
		return false;
	}

	/**
	 * Relies only on the launcher package check; no device name is read.
	 */
	public boolean isXiaomiDevice(Context context) {
		boolean isResult = checkUsingXiaomiMiuiLauncher(context);
		if (isResult) {
			return true;
		}
		return false;
	}

	/**
	 * Collapsed-layout form of makeLayoutForCustomStyle, with isExpanded false.
	 */
	public void makeLayoutForCustomStyle(Context context, RemoteViews remoteViews, PushMsg msg, int smallIconByVectorId, Bitmap largeIconBitmap, boolean colorize, int iconColor, int primaryTextColor, int secondaryTextColor, int backgroundColor) {
		makeLayoutForCustomStyle(context, remoteViews, msg, smallIconByVectorId, largeIconBitmap, colorize, iconColor, primaryTextColor, secondaryTextColor, backgroundColor, false);
	}

	/**
	 * Float conversion with no rounding; the int overload further down rounds instead.
	 */
	public float pxToDp(Context context, float px) {
		float dp = px / context.getResources().getDisplayMetrics().density;
		return dp;
	}

	/**
	 * Each scale type has its own ImageView in the layout; the one matching TMSUtil's scale type
	 * is made visible and given the bitmap. Any other scale type leaves all of them as the layout
	 * defines.
	 */
	public void setBigPictureForCustomExpandStyle(Context context, RemoteViews bigContentRemoteViews, Bitmap bitmap) {
		ImageView.ScaleType scaleType = TMSUtil.getImageScaleType(context);
		switch (scaleType) {
			case CENTER:
				bigContentRemoteViews.setViewVisibility(R.id_2.notification_imageview_bigPicture_center, View.VISIBLE);
				bigContentRemoteViews.setImageViewBitmap(R.id_2.notification_imageview_bigPicture_center, bitmap);
				break;
			case CENTER_CROP:
				bigContentRemoteViews.setViewVisibility(R.id_2.notification_imageview_bigPicture_centerCrop, View.VISIBLE);
				bigContentRemoteViews.setImageViewBitmap(R.id_2.notification_imageview_bigPicture_centerCrop, bitmap);
				break;
			case CENTER_INSIDE:
				bigContentRemoteViews.setViewVisibility(R.id_2.notification_imageview_bigPicture_centerInside, View.VISIBLE);
				bigContentRemoteViews.setImageViewBitmap(R.id_2.notification_imageview_bigPicture_centerInside, bitmap);
				break;
			case MATRIX:
				bigContentRemoteViews.setViewVisibility(R.id_2.notification_imageview_bigPicture_matrix, View.VISIBLE);
				bigContentRemoteViews.setImageViewBitmap(R.id_2.notification_imageview_bigPicture_matrix, bitmap);
				break;
			case FIT_CENTER:
				bigContentRemoteViews.setViewVisibility(R.id_2.notification_imageview_bigPicture_fitCenter, View.VISIBLE);
				bigContentRemoteViews.setImageViewBitmap(R.id_2.notification_imageview_bigPicture_fitCenter, bitmap);
				break;
			case FIT_END:
				bigContentRemoteViews.setViewVisibility(R.id_2.notification_imageview_bigPicture_fitEnd, View.VISIBLE);
				bigContentRemoteViews.setImageViewBitmap(R.id_2.notification_imageview_bigPicture_fitEnd, bitmap);
				break;
			case FIT_START:
				bigContentRemoteViews.setViewVisibility(R.id_2.notification_imageview_bigPicture_fitStart, View.VISIBLE);
				bigContentRemoteViews.setImageViewBitmap(R.id_2.notification_imageview_bigPicture_fitStart, bitmap);
				break;
			case FIT_XY:
				bigContentRemoteViews.setViewVisibility(R.id_2.notification_imageview_bigPicture_fitXy, View.VISIBLE);
				bigContentRemoteViews.setImageViewBitmap(R.id_2.notification_imageview_bigPicture_fitXy, bitmap);
				break;
			default:
				break;
		}
	}

	/**
	 * Sets fixed background and text colors from SDK resources on API 28 in dark mode only; other
	 * releases and light mode keep the layout's colors.
	 */
	public void setDarkModeForExpandedCustomImageStyle(Context context, RemoteViews remoteViews) {
		int androidReleaseVersionCode = Build.VERSION.SDK_INT;
		if (androidReleaseVersionCode == Build.VERSION_CODES.P && isDarkMode(context)) {
			remoteViews.setInt(R.id_2.notification_relativelayout_expandedImageContainer, "setBackgroundColor", context.getResources().getColor(R.color.colorSdkNotificationBackground));
			remoteViews.setInt(R.id_2.notification_relativelayout_container, "setBackgroundColor", context.getResources().getColor(R.color.colorSdkNotificationBackground));
            remoteViews.setTextColor(R.id_2.notification_textview_appName, context.getResources().getColor(R.color.colorSdkNotificationIcon));
            remoteViews.setTextColor(R.id_2.notification_textview_time, context.getResources().getColor(R.color.colorSdkNotificationTextTime));
            remoteViews.setTextColor(R.id_2.notification_textview_title, context.getResources().getColor(R.color.colorSdkNotificationTextContentTitle));
            remoteViews.setTextColor(R.id_2.notification_textview_description, context.getResources().getColor(R.color.colorSdkNotificationTextContentText));
		}
	}

	/**
	 * Pads the container only from API 24 up, not when device and target SDK are both 31 or
	 * higher, and not when isXiaomiDevice holds. Values are converted with the rounding int
	 * dpToPx, so at density 3 the isSamsungDevice padding is 54, 48, 69, 48 px and the other one
	 * 30, 48, 48, 48 px.
	 */
	public void setPaddingForCollapsedLayout(Context context, RemoteViews remoteViews) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && TMSUtil.getTargetSdkVersion(context) >= Build.VERSION_CODES.S) {
			return;
		}

		if (isXiaomiDevice(context)) {
			return;
		}

		if (isSamsungDevice(context)) {
			remoteViews.setViewPadding(R.id_2.notification_linearlayout_container, dpToPx(context, 18), dpToPx(context, 16), dpToPx(context, 23), dpToPx(context, 16));
		} else {
			remoteViews.setViewPadding(R.id_2.notification_linearlayout_container, dpToPx(context, 10), dpToPx(context, 16), dpToPx(context, 16), dpToPx(context, 16));
		}
	}

	/**
	 * Same API gates as setPaddingForCollapsedLayout but without the launcher check. HAS_PADDING
	 * adds side and bottom padding and no top padding; NO_PADDING clears all four; any other type
	 * leaves padding unchanged.
	 */
	public void setPaddingForCustomExpandStyle(Context context, RemoteViews remoteViews) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && TMSUtil.getTargetSdkVersion(context) >= Build.VERSION_CODES.S) {
			return;
		}
		IMAGE_PADDING_TYPE paddingType = TMSUtil.getImagePaddingType(context);
		switch (paddingType) {
			case HAS_PADDING:
				if (isSamsungDevice(context)) {
					remoteViews.setViewPadding(R.id_2.notification_relativelayout_expandedImageContainer, dpToPx(context, 23), 0, dpToPx(context, 23), dpToPx(context, 16));
				} else {
					remoteViews.setViewPadding(R.id_2.notification_relativelayout_expandedImageContainer, dpToPx(context, 16), 0, dpToPx(context, 16), dpToPx(context, 16));
				}
				break;
			case NO_PADDING:
				remoteViews.setViewPadding(R.id_2.notification_relativelayout_expandedImageContainer, 0, 0, 0, 0);
			default:
				break;
		}
	}

	/**
	 * Same gates as setPaddingForCollapsedLayout, applied to the left container; the right edge
	 * always gets 0 so the thumbnail can reach the edge.
	 */
	public void setPaddingForYoutubeLayout(Context context, RemoteViews remoteViews) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && TMSUtil.getTargetSdkVersion(context) >= Build.VERSION_CODES.S) {
			return;
		}

		if (isXiaomiDevice(context)) {
			return;
		}

		if (isSamsungDevice(context)) {
			remoteViews.setViewPadding(R.id_2.notification_linearlayout_leftContainer, dpToPx(context, 18), dpToPx(context, 16), 0, dpToPx(context, 16));
		} else {
			remoteViews.setViewPadding(R.id_2.notification_linearlayout_leftContainer, dpToPx(context, 10), dpToPx(context, 16), 0, dpToPx(context, 16));
		}
	}

	/**
	 * Custom layouts follow TMSUtil's setting, except when isXiaomiDevice holds, which always
	 * turns them off.
	 */
	public boolean useCustomStyle(Context context) {
        boolean isUseDirectSetting = TMSUtil.isUseCustomLayout(context);
        if (isXiaomiDevice(context)) {
			isUseDirectSetting = false;
		}
		return isUseDirectSetting;
	}

	/**
	 * Rounds half up, e.g. 18 dp at density 2.75 is 49.5 + 0.5 = 50.0, giving 50 px.
	 */
	public int dpToPx(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
	}

	/**
	 * Parses TMSUtil's background color string with Color.parseColor, which throws for a string it
	 * cannot parse; an empty string gives 0. With colorize the parsed value is returned without
	 * any check. Otherwise 0 stays 0, and a set color is kept only if its contrast passes.
	 */
	public int getColor(Context context, boolean colorize) {
		String value = TMSUtil.getNotiBackColor(context);
		int colorValue = TextUtils.isEmpty(value) ? 0 : Color.parseColor(value);
		if (colorize) {
			return colorValue;

		} else {
			if (colorValue == 0) {
				return colorValue;
			}

			boolean isValuesSafe;

			// Despite the variable names, the first ratio is the color against black and the
			// second against white.
			double whiteForegroundRatio = NotificationColorUtil.calculateContrast(colorValue, Color.BLACK);
			double blackForegroundRatio = NotificationColorUtil.calculateContrast(colorValue, Color.WHITE);
			boolean mForegroundIsSafe = whiteForegroundRatio > SAFE_CONTRAST_DIFFERENCE_VALUE;
			boolean mBackgroundIsSafe = blackForegroundRatio > SAFE_CONTRAST_DIFFERENCE_VALUE;

			// From API 28 the color must contrast with both black and white; earlier releases
			// require only contrast with white. A color near black can therefore pass below API 28
			// and be rejected from API 28.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				isValuesSafe = mForegroundIsSafe && mBackgroundIsSafe;
			} else {
				isValuesSafe = mBackgroundIsSafe;
            }

			if(!isValuesSafe)
			{
			colorValue = 0; // NOT SAFE
			CLog.w("Default color is set forced because color must have contrast with background color");
			}

			return colorValue;
		}
	}

	/**
	 * Builds the custom text style: a collapsed layout and, for long text with expansion enabled,
	 * an expanded text layout. Colors come from the picture when one is given with colorize;
	 * without a picture they come from the configured color, and they stay -1 when neither exists.
	 * Foreground builds always show the expand arrow on the collapsed layout.
	 */
	public androidx.core.app.l_2.e_2 getNotificationForCustomTextStyle(Context context, Bundle bundle, Bitmap image, boolean isForegroundService, boolean useImageUrl) {
		CLog.i("style : CustomText");

		PushMsg msg = new PushMsg(bundle);
		androidx.core.app.l_2.e_2 builder = getNotificationCompatBuilder(context, bundle, isForegroundService);

		final boolean colorize = isColorize(msg);
		int manualColor = getColor(context, colorize);
		int smallIconByVectorId = getSmallIcon(context);

		Bitmap iconBitmap;
		if(useImageUrl) {
			iconBitmap = TMSUtil.getThumbnailBitmap(context);
		} else {
			iconBitmap = getLargeIcon(context, image, useImageUrl);
		}

		int backgroundColorForAllStyle = -1;
		int primaryTextColor = -1;
		int secondaryTextColor = -1;

		if (colorize) {
			// With no picture and no configured color, colorize has nothing to sample, so all
			// derived colors stay -1 and manualColor stays 0.
			if (image == null) {
				if (manualColor == 0) {
					backgroundColorForAllStyle = -1;
					primaryTextColor = -1;
					secondaryTextColor = -1;
				} else {
					// 지정된 색으로 채운 이미지에서 글자색과 배경색을 얻는다.
					Bitmap customBitmap;

					// A small bitmap filled with the configured color stands in for a picture so
					// MediaNotificationUtil can derive matching text and background colors from
					// it.
					customBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas();
					canvas.setBitmap(customBitmap);
					canvas.drawColor(manualColor);
					canvas.drawBitmap(customBitmap, 0, 0, null);

					MediaNotificationUtil mediaNotificationUtil = new MediaNotificationUtil(context, customBitmap);
					primaryTextColor = mediaNotificationUtil.getPrimaryTextColor();
					secondaryTextColor = mediaNotificationUtil.getSecondaryTextColor();
					backgroundColorForAllStyle = mediaNotificationUtil.getBackgroundColor();
					// The derived primary text color then becomes the icon tint passed to
					// makeLayoutForCustomStyle.
					manualColor = primaryTextColor;
				}
			} else {
				MediaNotificationUtil mediaNotificationUtil = new MediaNotificationUtil(context, image);
				primaryTextColor = mediaNotificationUtil.getPrimaryTextColor();
				secondaryTextColor = mediaNotificationUtil.getSecondaryTextColor();
				backgroundColorForAllStyle = mediaNotificationUtil.getBackgroundColor();
				manualColor = primaryTextColor;

			}
		}

		RemoteViews remoteViews = getRemoteViewsForCollapsedLayout(context);
		makeLayoutForCustomStyle(context, remoteViews, msg, smallIconByVectorId, iconBitmap, colorize, manualColor, primaryTextColor, secondaryTextColor, backgroundColorForAllStyle);

		boolean toExpand = isLongTextForEllipsize(context, getCharSequenceFromHtml(msg.notiMsg), iconBitmap);
		// With long text and expansion disabled, the collapsed description is reset to the full
		// message; with short text the arrow is hidden and the full message is set.
		if (toExpand) {
			if (TMSUtil.isNotificationToExpandable(context)) {
				RemoteViews expandedContentRemoteViews = getRemoteViewsForExpandedCustomText(context);
				makeLayoutForCustomStyle(context, expandedContentRemoteViews, msg, smallIconByVectorId, iconBitmap, colorize, manualColor, primaryTextColor, secondaryTextColor, backgroundColorForAllStyle, true);
				builder.p(expandedContentRemoteViews);
				remoteViews.setViewVisibility(R.id_2.notification_imageview_expand, View.VISIBLE);
				expandedContentRemoteViews.setViewVisibility(R.id_2.notification_imageview_expand, View.VISIBLE);

			} else {
				remoteViews.setTextViewText(R.id_2.notification_textview_description, getCharSequenceFromHtml(msg.notiMsg));
			}
		} else {
			remoteViews.setViewVisibility(R.id_2.notification_imageview_expand, View.GONE);
			remoteViews.setTextViewText(R.id_2.notification_textview_description, getCharSequenceFromHtml(msg.notiMsg));
		}

		if (isForegroundService) {
			remoteViews.setViewVisibility(R.id_2.notification_imageview_expand, View.VISIBLE);
		}

		builder.q(remoteViews);
		builder.r(remoteViews);
		builder.o(getCharSequenceFromHtml(msg.notiTitle));
		builder.n(getCharSequenceFromHtml(msg.notiMsg));

		return builder;
	}

	/**
	 * Fills a custom layout: padding, tint and colors, title, message, time, app name, icons and
	 * the expand arrow. Tinting and colorized colors are applied only when iconColor is non-zero,
	 * and colorized colors only when colorize is also set. Every layout passed in must contain the
	 * view ids used here.
	 */
	public void makeLayoutForCustomStyle(Context context, RemoteViews remoteViews, PushMsg msg, int smallIconByVectorId, Bitmap largeIconBitmap, boolean colorize, int iconColor, int primaryTextColor, int secondaryTextColor, int backgroundColor, boolean isExpanded) {
		setPaddingForCollapsedLayout(context, remoteViews);
		if (iconColor != 0) {

			// 24이상은 textView밑 imageView의 ColorFilter로 형변환이 가능하므로 밑에 소스를 넣음.
			remoteViews.setTextColor(R.id_2.notification_textview_appName, iconColor);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				remoteViews.setInt(R.id_2.notification_imageview_smallIcon, "setColorFilter", iconColor);
				remoteViews.setInt(R.id_2.notification_imageview_expand, "setColorFilter", iconColor);
			} else {
				remoteViews.setInt(R.id_2.notification_imageview_smallIconPlaceholder, "setColorFilter", iconColor);
				remoteViews.setInt(R.id_2.notification_imageview_largeIconPlaceholder, "setColorFilter", iconColor);
			}

			if (colorize) {
				remoteViews.setInt(R.id_2.notification_linearlayout_container, "setBackgroundColor", backgroundColor);
				remoteViews.setInt(R.id_2.notification_relativelayout_expandedImageContainer, "setBackgroundColor", backgroundColor);
				remoteViews.setTextColor(R.id_2.notification_textview_title, primaryTextColor);
				remoteViews.setTextColor(R.id_2.notification_textview_description, secondaryTextColor);
				remoteViews.setTextColor(R.id_2.notification_textview_time, secondaryTextColor);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					remoteViews.setTextColor(R.id_2.notification_textview_dot, secondaryTextColor);
				}
			}
		}

		// Below API 24 icons are always tinted black or white from iconColor, even when iconColor
		// is 0.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			int blackOrWhiteColor = getBlackOrWhiteColor(iconColor);
			remoteViews.setInt(R.id_2.notification_imageview_smallIcon, "setColorFilter", blackOrWhiteColor);
			remoteViews.setInt(R.id_2.notification_imageview_largeIconSmall, "setColorFilter", blackOrWhiteColor);
		}

		String message;
		// Expanded layouts always show the full message. Collapsed layouts with expansion enabled
		// show TMSUtil's big-notification message if set, else the full message.
		if (isExpanded) {
			message = msg.notiMsg;
		} else {
			if (TMSUtil.isNotificationToExpandable(context)) {
				message = TMSUtil.getBigNotiContextMsg(context);
				if (TextUtils.isEmpty(message)) {
					message = msg.notiMsg;
				}

			} else {
				message = msg.notiMsg;
			}
		}

		remoteViews.setTextViewText(R.id_2.notification_textview_title, getCharSequenceFromHtml(msg.notiTitle));
		remoteViews.setTextViewText(R.id_2.notification_textview_description, getCharSequenceFromHtml(message));
		remoteViews.setTextViewText(R.id_2.notification_textview_time, DateUtil.getNotificationWhenTime());
		remoteViews.setTextViewText(R.id_2.notification_textview_appName, TMSUtil.getApplicationName(context));
		remoteViews.setImageViewResource(R.id_2.notification_imageview_smallIcon, smallIconByVectorId);
		// With a large icon, API 24 and higher show its container and view; older releases hide
		// the placeholder instead. Without one, older releases show the small icon in the large
		// icon slot.
		if (largeIconBitmap != null) {
			remoteViews.setImageViewBitmap(R.id_2.notification_imageview_largeIcon, largeIconBitmap);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				remoteViews.setViewVisibility(R.id_2.notification_imageview_largeIconPlaceholder, View.GONE);
			} else {
				remoteViews.setViewVisibility(R.id_2.notification_relativelayout_largeIcon, View.VISIBLE);
				remoteViews.setViewVisibility(R.id_2.notification_imageview_largeIcon, View.VISIBLE);
			}


		} else {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				remoteViews.setViewVisibility(R.id_2.notification_imageview_smallIcon, View.GONE);
				remoteViews.setViewVisibility(R.id_2.notification_imageview_smallIconPlaceholder, View.GONE);
				remoteViews.setViewVisibility(R.id_2.notification_imageview_largeIconSmall, View.VISIBLE);
				remoteViews.setViewVisibility(R.id_2.notification_imageview_largeIcon, View.GONE);
				remoteViews.setViewVisibility(R.id_2.notification_imageview_largeIconPlaceholder, View.VISIBLE);
				remoteViews.setImageViewResource(R.id_2.notification_imageview_largeIconSmall, smallIconByVectorId);
			} else {
				remoteViews.setViewVisibility(R.id_2.notification_relativelayout_largeIcon, View.GONE);
				remoteViews.setViewVisibility(R.id_2.notification_imageview_largeIcon, View.GONE);
			}

		}

		// From API 24 expanded layouts get the up arrow and collapsed ones the down arrow;
		// expanded layouts also hide the large icon when it should not show when expanded.
		if (isExpanded) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				if (!TMSUtil.isShowLargeIconWhenExpanded(context)) {
					remoteViews.setViewVisibility(R.id_2.notification_relativelayout_largeIcon, View.GONE);
					remoteViews.setViewVisibility(R.id_2.notification_imageview_largeIcon, View.GONE);
				}
				remoteViews.setImageViewResource(R.id_2.notification_imageview_expand, R.drawable.ic_sdk_navigate_up_fill);
			}
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				remoteViews.setImageViewResource(R.id_2.notification_imageview_expand, R.drawable.ic_sdk_navigate_down_fill);
			}
		}
	}

	/**
	 * Rounds half up, e.g. 50 px at density 2.75 is about 18.18 + 0.5, giving 18 dp.
	 */
	public int pxToDp(Context context, int px) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (px / density + 0.5f);
	}

	/**
	 * Creates or refreshes the main channel only when both the device and the app's target SDK are
	 * above 25, the level where channels exist. The logged id is the one read before the call; if
	 * the channel was renumbered, the new id is in noti_channel_id afterwards.
	 */
	public void createNotificationChannel(Context context) {
		if (Build.VERSION.SDK_INT > 25) {
			if (TMSUtil.getTargetSdkVersion(context) > 25) {
				String notificationChannelId = getNotificationChannelId(context);
				createNotificationChannel(context, notificationChannelId);
				CLog.i("notificationChannel [" + notificationChannelId + "] was created.");
			} else {
				CLog.i("notificationChannel was not created. TargetSDK Version is lower than 26.");
			}
		} else {
			CLog.i("notificationChannel was not created. Device Version is lower than 26.");
		}
	}
}
