/*
 * Carries one TBL_LOGS row between PMSDB and its callers: PMSDB.insertLog writes these fields, and
 * rows read back through getLogs can become Logs again.
 */
package com.drataro.sdk.bean;

import android.database.Cursor;

/**
 * A log row: an API call ("A") or a private-channel event ("P") of a day.
 */
public class Logs {
	public String date;
	public String time;
	public String logTypeFlag;
	public String api;
	public String param;
	public String result;
	public String privateLog;

	public Logs() {
	}

	/**
	 * Reads the cursor's current row by column name, so it works with any projection holding these
	 * seven columns; a missing column throws IllegalArgumentException.
	 */
	public Logs(Cursor cursor) {
		date = cursor.getString(cursor.getColumnIndexOrThrow("DATE"));
		time = cursor.getString(cursor.getColumnIndexOrThrow("TIME"));
		logTypeFlag = cursor.getString(cursor.getColumnIndexOrThrow("LOG_TYPE_FLAG"));
		api = cursor.getString(cursor.getColumnIndexOrThrow("API"));
		param = cursor.getString(cursor.getColumnIndexOrThrow("PARAM"));
		result = cursor.getString(cursor.getColumnIndexOrThrow("RESULT"));
		privateLog = cursor.getString(cursor.getColumnIndexOrThrow("PRIVATE_LOG"));
	}
}
