/*
 * Reads the SDK's configuration from the application's manifest meta-data and its saved state from
 * Prefs. Each getter does a fresh lookup, so a value stored through Prefs is seen on the next
 * call, and a missing setting falls back to the default given for its key.
 */
package com.drataro.sdk.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * The SDK's settings (the application's manifest meta-data, PMS_*) and its stored state (Prefs).
 */
public final class PMSUtil {

	private PMSUtil() {
	}

	/**
	 * Looks the package's meta-data up on every call; any value type is turned into text, so a
	 * numeric entry such as a keep-alive of 60 comes back as "60", and an absent bundle, key or
	 * package gives the default.
	 */
	private static String meta(Context context, String name, String defaultValue) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			Object value = (metaData == null) ? null : metaData.get(name);
			return (value == null) ? defaultValue : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return defaultValue;
		}
	}

	public static String getApiServerUrl(Context context) {
		return meta(context, "PMS_API_SERVER_URL", "");
	}

	public static String getAppKey(Context context) {
		return meta(context, "PMS_APP_KEY", "");
	}

	public static String getMqttFlag(Context context) {
		return meta(context, "PMS_MQTT_FLAG", "N");
	}

	public static String getMqttKeepAlive(Context context) {
		return meta(context, "PMS_MQTT_KEEPALIVE", "0");
	}

	/** The broker of the private protocol the server chose: "S" (ssl) or else "T" (tcp). */
	public static String getMqttServerUrl(Context context) {
		// Any stored protocol other than "S", including the empty string of an unset key, picks
		// the TCP broker.
		boolean ssl = "S".equals(new Prefs(context).getString("private_protocol"));
		return meta(context, ssl ? "PMS_MQTT_SERVER_URL_SSL" : "PMS_MQTT_SERVER_URL_TCP", "");
	}

	public static String getDefaultPopupActivity(Context context) {
		return meta(context, "PMS_DEFAULT_POPUP_ACTIVITY", "com.drataro.sdk.push.PushPopupActivity");
	}

	/** Whether a text message is shown as a toast instead of a popup. */
	public static boolean getNotiOrPopupSetting(Context context) {
		// Only the exact value "Y" turns it on; anything else, or no entry, keeps the popup.
		return "Y".equals(meta(context, "PMS_NOTI_OR_POPUP", "N"));
	}

	/** The line under an image notification's title. */
	public static CharSequence getNotiContent(Context context) {
		return meta(context, "PMS_NOTI_CONTENT", "");
	}

	/** The small icon of the SDK's notifications: the set one, else the application's. */
	public static int getIconResId(Context context) {
		int icon = new Prefs(context).getInt("noti_icon");
		// Prefs reads an unset icon as 0, which falls through to the application's own icon.
		return (icon > 0) ? icon : context.getApplicationInfo().icon;
	}

	public static String getDeviceCertStatus(Context context) {
		return new Prefs(context).getString("devicecert_status");
	}

	public static void setDeviceCertStatus(Context context, String status) {
		new Prefs(context).putString("devicecert_status", status);
	}

	public static String getAppUserId(Context context) {
		return new Prefs(context).getString("app_user_id");
	}

	public static void setAppUserId(Context context, String appUserId) {
		new Prefs(context).putString("app_user_id", appUserId);
	}

	public static String getEncKey(Context context) {
		return new Prefs(context).getString("enc_key");
	}

	public static void setEncKey(Context context, String encKey) {
		new Prefs(context).putString("enc_key", encKey);
	}

	public static String getCustId(Context context) {
		return new Prefs(context).getString("cust_id");
	}

	public static void setCustId(Context context, String custId) {
		new Prefs(context).putString("cust_id", custId);
	}

	public static String getRegistrationId(Context context) {
		return new Prefs(context).getString("registration_id");
	}

	public static void setRegistrationId(Context context, String registrationId) {
		new Prefs(context).putString("registration_id", registrationId);
	}

	public static String getPrivateFlag(Context context) {
		return new Prefs(context).getString("private_flag");
	}

	public static String getPrivateLogFlag(Context context) {
		return new Prefs(context).getString("private_log_flag");
	}

	public static String getWapcid(Context context) {
		return new Prefs(context).getString("wa_pcid");
	}

	public static String getGoogleId(Context context) {
		return new Prefs(context).getString("google_ad_id");
	}

	/** This installation's id, made once. */
	public static synchronized String getUuid(Context context) {
		// Static synchronized, so two threads cannot both find the id empty and store two
		// different ids.
		Prefs prefs = new Prefs(context);
		if (StringUtil.isEmpty(prefs.getString("uuid"))) {
			prefs.putString("uuid", UUID.randomUUID().toString());
		}
		return prefs.getString("uuid");
	}

	public static String getDeviceId(Context context) {
		// ANDROID_ID from the system settings, not the UUID kept in Prefs.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The JSON array stored under the key; empty when none is. */
	public static JSONArray getJsonArray(Context context, String key) {
		try {
			// An unset key reads as "", which does not parse and so gives an empty array, as does
			// any malformed text.
			return new JSONArray(new Prefs(context).getString(key));
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	/**
	 * Reads, appends to and writes back the whole array; synchronized so concurrent appends
	 * through here do not drop one another.
	 */
	public static synchronized void appendToJsonArray(Context context, String key, JSONObject value) {
		new Prefs(context).putString(key, getJsonArray(context, key).put(value).toString());
	}

	/** A read of a message, as readMsg.m takes it: its id and when it was read. */
	public static JSONObject buildReadMessageJson(String msgId) throws JSONException {
		// E.g. msgId "m1" gives {"msgId":"m1","workday":<current yyyyMMddHHmmss>}.
		return new JSONObject().put("msgId", msgId).put("workday", DateUtil.getCurrentDateTime());
	}
}
