/*
 * Copies a push's extras into fields; a key missing from the bundle leaves its field null.
 */
package com.drataro.sdk.bean;

import android.os.Bundle;

/**
 * A push message, read from the extras it arrives with (the keys of the MQTT and GCM payloads).
 */
public class PushMsg {
	public String msgId;
	public String notiTitle;
	public String msgType;
	public String notiMsg;
	public String message;
	public String sound;
	public String notiImg;
	public String data;

	public PushMsg(Bundle extras) {
		// The id, type and data come under the one-letter keys "i", "t" and "d"; the others come
		// under their full names.
		msgId = extras.getString("i");
		notiTitle = extras.getString("notiTitle");
		msgType = extras.getString("t");
		notiMsg = extras.getString("notiMsg");
		message = extras.getString("message");
		sound = extras.getString("sound");
		notiImg = extras.getString("notiImg");
		data = extras.getString("d");
	}

	/**
	 * Leaves out sound.
	 */
	@Override
	public String toString() {
		return "PushMsg[msgId=" + msgId + ", notiTitle=" + notiTitle + ", msgType=" + msgType + ", notiMsg=" + notiMsg
				+ ", message=" + message + ", notiImg=" + notiImg + ", data=" + data + "]";
	}
}
