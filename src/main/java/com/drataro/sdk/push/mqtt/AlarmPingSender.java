/*
 * Paho's MQTT client calls init with its ClientComms, then start, which registers the receiver and
 * sets the first alarm a keep-alive ahead. Each alarm runs checkForActivity, schedule sets the
 * next one, and stop cancels it and unregisters. init must come first, as start reads the client
 * id and keep-alive from comms.
 */
package com.drataro.sdk.push.mqtt;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import org.eclipse.paho.client.mqttv3.MqttPingSender;
import org.eclipse.paho.client.mqttv3.internal.ClientComms;

/**
 * Sends the MQTT keep-alive pings by alarm, so they go out while the device sleeps.
 */
class AlarmPingSender implements MqttPingSender {
	private final MQTTService service;
	private ClientComms comms;
	private PendingIntent pendingIntent;
	private final BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			PowerManager.WakeLock wakeLock = ((PowerManager) service.getSystemService(Context.POWER_SERVICE))
					.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, MQTTService.PING_WAKELOCK + comms.getClient().getClientId());
			wakeLock.acquire(60000);
			try {
				comms.checkForActivity();
			} finally {
				wakeLock.release();
			}
		}
	};

	AlarmPingSender(MQTTService service) {
		this.service = service;
	}

	public void init(ClientComms comms) {
		this.comms = comms;
	}

	public void start() {
		// The action carries the client id, so each client id has its own receiver and alarm.
		String action = MQTTService.PING_SENDER + comms.getClient().getClientId();
		service.registerReceiver(alarmReceiver, new IntentFilter(action));
		pendingIntent = PendingIntent.getBroadcast(service, 0, new Intent(action).setPackage(service.getPackageName()),
				PendingIntent.FLAG_UPDATE_CURRENT);
		schedule(comms.getKeepAlive());
	}

	public void stop() {
		// A null pendingIntent makes a repeated stop do nothing.
		if (pendingIntent != null) {
			((AlarmManager) service.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
			service.unregisterReceiver(alarmReceiver);
			pendingIntent = null;
		}
	}

	/**
	 * RTC_WAKEUP wakes a sleeping device; the alarm fires once, so each further ping needs another
	 * schedule call.
	 */
	public void schedule(long delayInMilliseconds) {
		((AlarmManager) service.getSystemService(Context.ALARM_SERVICE))
				.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayInMilliseconds, pendingIntent);
	}
}
