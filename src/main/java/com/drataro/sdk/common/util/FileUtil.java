/*
 * Appends one event line per call to pms_mqtt.log in the app's files directory.
 */
package com.drataro.sdk.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;

/**
 * The private channel's event log, a text file in the app's files: one line per event with its
 * time, code (1 connected, 2 lost, 3 reconnect scheduled, 5 restarted, 6 disconnected) and values.
 */
public class FileUtil {

	public synchronized void insertLog(Context context, int code, Object... values) throws Exception {
		// E.g. insertLog(context, 3, 30) writes the current yyyyMMddHHmmss stamp followed by " 3
		// 30".
		StringBuilder line = new StringBuilder(DateUtil.getCurrentDateTime()).append(' ').append(code);
		for (Object value : values) {
			line.append(' ').append(value);
		}
		// The true flag appends rather than overwrites; the writer is closed in finally, and an
		// I/O failure reaches the caller. Synchronized locks only this instance.
		FileWriter writer = new FileWriter(new File(context.getFilesDir(), "pms_mqtt.log"), true);
		try {
			writer.write(line.append('\n').toString());
		} finally {
			writer.close();
		}
	}
}
