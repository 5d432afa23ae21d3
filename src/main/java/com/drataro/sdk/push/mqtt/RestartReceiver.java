/*
 * Commands MQTTService in response to system and app broadcasts: boot, package restart, user
 * unlock and the MQTT.* actions. Every broadcast is logged, but the service is commanded only when
 * both the MQTT and private flags are Y.
 */
package com.drataro.sdk.push.mqtt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drataro.sdk.IPMSConsts;
import com.drataro.sdk.common.util.CLog;
import com.drataro.sdk.common.util.FileUtil;
import com.drataro.sdk.common.util.PMSUtil;

public class RestartReceiver extends BroadcastReceiver implements IPMSConsts {
	
	private static final String TAG = "MQTT";
	
	@Override
	public synchronized void onReceive(Context context, Intent intent) {
		CLog.info(TAG, "onReceive() "+ intent);
		
		FileUtil fileUtil = new FileUtil();
		try {
			fileUtil.insertLog(context, 5, intent.getAction() != null ? intent.getAction() : "null");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		CLog.debug(TAG, "MQTT_FLAG -> "+PMSUtil.getMqttFlag(context)+", PRIVATE_FLAG -> "+PMSUtil.getPrivateFlag(context));

		if ("Y".equals(PMSUtil.getMqttFlag(context)) && "Y".equals(PMSUtil.getPrivateFlag(context))) {
			String action = intent.getAction();

			// A broadcast without an action is treated as a start.
			if (action == null) {
				MQTTService.actionStart(context.getApplicationContext());
			} else if (action.equals(Intent.ACTION_BOOT_COMPLETED) || action.equals(Intent.ACTION_PACKAGE_RESTARTED)) {
				MQTTService.actionStart(context.getApplicationContext());
			} else if (action.equals("MQTT.CHANGERECONNECT")) {
				MQTTService.actionNetworkChangeRestart(context.getApplicationContext());
			} else if (action.equals("MQTT.STOP")) {
				MQTTService.actionStop(context.getApplicationContext());
			} else if (action.equals(Intent.ACTION_USER_PRESENT)) {
				Intent i = new Intent(context, MQTTService.class);
				i.setAction("MQTT.FORCE_START");
				context.startService(i);
			}
		}
	}
}
