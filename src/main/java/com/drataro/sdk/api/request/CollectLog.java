/*
 * Builds a per-day JSON report of stored API logs and private logs, running from a start date up
 * to today, and uploads it. sendLogs sends the result of buildLogJson as "collectLog.m" only when
 * it is non-null. On "000", clearOldLogs deletes the logs of those days and moves "pref_yesterday"
 * to today. Private rows are grouped by hour, and putLatestTime and findLatestKey share a map that
 * picks one value for each group.
 */
package com.drataro.sdk.api.request;

import android.content.Context;
import android.database.Cursor;

import com.drataro.sdk.api.APIManager;
import com.drataro.sdk.bean.Logs;
import com.drataro.sdk.common.util.DateUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectLog extends BaseRequest {

	public CollectLog(Context context) {
		super(context);
	}

	/**
	 * "apiLogs" maps each date to an array of row objects, and "privateLogs" maps each date to
	 * hour tails plus "S". Rows appear only when their pref flag is "Y". Returns null on
	 * JSONException.
	 */
	public JSONObject buildLogJson(String date) {

		JSONObject paramJsOb = null;
		try {
			HashMap<String, Long> hMap = new HashMap<String, Long>();
			paramJsOb = new JSONObject();
			String beforeDate = date;
			String rowTime = "";
			String jsonName = "";
			String hour = "";
			// When this is zero or less, no day is read, dateChk stays false and null is returned.
			long days = DateUtil.daysBetween(beforeDate,
					DateUtil.getCurrentDate());

			Boolean dateChk = false;
			for (int i = 0; i < 2; i++) {
				JSONObject subJsob = new JSONObject();
				// Each day starts its rows, groups and keys afresh.
				for (int j = 0; j < days; j++) {
					JSONObject innerSub = new JSONObject();
					JSONArray subJary = new JSONArray();
					StringBuilder bufSub = new StringBuilder(1024);
					StringBuilder bufKeySub = new StringBuilder(1024);
					hour = "";
					String lastTime = "000000";
					String lastHour = "00";
					String lastPrivateLog = "-1";
					int privateCnt = 0;
					hMap.clear();

					Cursor c = null;

					// Pass 0 reads "A" rows and pass 1 reads "P" rows. beforeDate is reset to date
					// after each pass.
					if (i == 0) {
						c = db.getLogs("A", beforeDate);
						jsonName = "apiLogs";
					} else if (i == 1) {
						c = db.getLogs("P", beforeDate);
						jsonName = "privateLogs";
					}

					while (c.moveToNext()) {
						dateChk = true;
						Logs logs = new Logs(c);
						if ("A".equals(logs.logTypeFlag)
								&& "Y".equals(prefs.getString("api_log_flag"))) {

							innerSub.put("time", logs.time);
							innerSub.put("api", logs.api);

							innerSub.put("param", logs.param);
							innerSub.put("result", logs.result);
							subJary.put(innerSub);
							innerSub = new JSONObject();

						} else if ("P".equals(logs.logTypeFlag)
								&& "Y".equals(prefs
										.getString("private_log_flag"))) {
							/* time값 셋팅 */
							rowTime = logs.time;
							// The hour key is the first two characters of the row time, so
							// "093015" groups under "09".
							hour = rowTime.substring(0, 2);
							// The value DateUtil.secondsBetween gives for the previous and current
							// row times is credited to the previous row's privateLog, and
							// putLatestTime keeps the largest per value.
							long timeKey = DateUtil.secondsBetween(
									lastTime, rowTime, beforeDate);
							// 시간이 같을때

							// The day's first row starts the first group.
							if (hour.equals(lastHour) || lastPrivateLog.equals("-1")) {
								bufSub.append(logs.privateLog);
								// "-1" marks that no P row of the day has been seen yet.
								if (!lastPrivateLog.equals("-1")) {
									putLatestTime(hMap, timeKey, lastPrivateLog);
								}

							} else {
								// 시간이 다를때는 여기에서 버퍼에담겨있는 값과 keyBuf값도 저장합니다.

								String valueData = bufSub.toString();
								// Only the last 10 characters of the group's joined values are
								// kept, so "abcdefghijkl" becomes "cdefghijkl".
								if (valueData.length() >= 10) {
									valueData = valueData.substring(
											valueData.length() - 10,
											valueData.length());
								}

								// Closes the finished hour. Its tail goes under lastHour and its
								// top value joins the "|" list. The buffer and map then restart
								// with this row.
								putLatestTime(hMap, timeKey, lastPrivateLog);
								innerSub.put(lastHour, valueData);
								bufSub.delete(0, bufSub.length());
								bufSub.append(logs.privateLog);
								bufKeySub.append(findLatestKey(hMap) + "|");
								hMap.clear();
							}
							// 마지막 커서일경우,
							if (c.getCount() - 1 == privateCnt) {

								// On the cursor's last row, the open group is saved under the
								// current hour, and "S" gets the list without its trailing "|". A
								// day with one row gives an empty "S".
								String valueData = bufSub.toString();
								if (valueData.length() >= 10) {
									valueData = valueData.substring(
											valueData.length() - 10,
											valueData.length());
								}
								bufKeySub.append(findLatestKey(hMap) + "|");
								innerSub.put(hour, valueData);
								innerSub.put("S",
										bufKeySub.toString().substring(0,bufKeySub.length()-1));

							}
							lastTime = rowTime;
							lastHour = hour;
							lastPrivateLog = logs.privateLog;
							privateCnt++;

						}
					}
					c.close();

					if (i == 0) {
						subJsob.put(beforeDate, subJary);
						beforeDate = DateUtil.getNextDay(beforeDate);

					} else if (i == 1) {
						subJsob.put(beforeDate, innerSub);
						innerSub = new JSONObject();
						beforeDate = DateUtil.getNextDay(beforeDate);

					}

				}
				paramJsOb.put(jsonName, subJsob);
				beforeDate = date;
			} // for
			// dateChk turns true for any row of either type, even when the flags leave the output
			// empty.
			if(!dateChk){
				paramJsOb = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			paramJsOb = null;
		}
		
		
		return paramJsOb;
	}

	public void sendLogs(String date, final APIManager.APICallback apiCallback) {
		try {
			JSONObject paramJsOb = buildLogJson(date);
			if (paramJsOb != null) {
				apiManager.request("collectLog.m",
						paramJsOb, new APIManager.APICallback() {

							@Override
							public void onResult(String resultCode, JSONObject response) {
								if ("000".equals(resultCode)) {
									clearOldLogs(response);
								}
								if (apiCallback != null) {
									apiCallback.onResult(resultCode, response);
								}

							}

						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes logs day by day, starting at "pref_yesterday", for daysBetween(that date, today)
	 * days, then marks today as sent. An exception returns false, possibly after some days were
	 * already deleted.
	 */
	private boolean clearOldLogs(JSONObject response) {
		boolean result = true;
		try {

			String date = prefs.getString("pref_yesterday");
			long days = DateUtil.daysBetween(date, DateUtil.getCurrentDate());

			for (int i = 0; i < days; i++) {
				db.deleteLogs(date);
				date = DateUtil.getNextDay(date);
			}// for

			prefs.putString("pref_yesterday", DateUtil.getCurrentDate());
			prefs.putBoolean("pref_oneday_log", true);
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	
	/**
	 * 
	 * Map에 key값의 values를 조사해서 가장 큰 value를 갖는 index값 검출.
	 */
	private String findLatestKey(HashMap<String, Long> map) {
		// An empty map gives "", and negative values are never picked. Because of "<=", ties go to
		// whichever key HashMap iterates last. Example: {x=5, y=9} gives "y".
		long maxValue = 0l;
		String maxvalueKey ="";
		Set<String> key = map.keySet();
		Iterator<String> keyNames = key.iterator();

		while (keyNames.hasNext()) {
			String keyName = keyNames.next();
			long value = map.get(keyName);

			if (maxValue <= value) {
				maxValue = value;
				maxvalueKey = keyName;
			}
		}
		return maxvalueKey;
	}

	/**
	 * 
	 * Map에 비교를 해서 큰값을 넣어줌.
	 */
	private void putLatestTime(HashMap<String, Long> hmap, long timeKey,
			String indexKey) {
		// A stored 120 and a new 60 leave 120. A key not yet in the map is stored as given.
		long time = timeKey;

		if (hmap.containsKey(indexKey)) {
			long storedTime = hmap.get(indexKey);
			if (time < storedTime) {
				time = storedTime;
			}
		}
		hmap.put(indexKey, time);

	}

}
