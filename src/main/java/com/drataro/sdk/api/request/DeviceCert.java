/*
 * Registers the device with the server through "deviceCert.m" and applies the settings it returns.
 * requestCert runs on an AsyncTask. It waits for a push token, clears the local DB when the
 * customer id differs from "logined_cust_id", then sends the identifiers from buildParams. On
 * "000", handleCertResponse saves ids and log flags, updates the badge, syncs config, resends
 * pending reads and clicks, adjusts the MQTT service and may start log collection. Every result
 * reaches the caller's callback through onProgressUpdate.
 */
package com.drataro.sdk.api.request;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.drataro.sdk.api.APIManager;
import com.drataro.sdk.common.util.CLog;
import com.drataro.sdk.common.util.DateUtil;
import com.drataro.sdk.common.util.PMSUtil;
import com.drataro.sdk.common.util.PhoneState;
import com.drataro.sdk.common.util.Prefs;
import com.drataro.sdk.common.util.StringUtil;
import com.drataro.sdk.push.mqtt.MQTTService;
import com.drataro.sdk.push.mqtt.RestartReceiver;
import com.drataro.sdk.view.Badge;

import java.net.URI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceCert extends BaseRequest {

	public DeviceCert(Context context) {
		super(context);
	}

	/**
	 * Collects the device, app and push identifiers for the request. Returns null only if a put
	 * throws JSONException.
	 */
	public JSONObject buildParams(JSONObject userData) {
		JSONObject paramJsOb = null;

		try {
			paramJsOb = new JSONObject();
			paramJsOb.put("appKey", PMSUtil.getAppKey(context));
			paramJsOb.put("uuid", PMSUtil.getUuid(context));
			paramJsOb.put("pushToken", PMSUtil.getRegistrationId(context));
			paramJsOb.put("custId", PMSUtil.getCustId(context));
			
			paramJsOb.put("appVer", PhoneState.getAppVersion(context));
			paramJsOb.put("deviceUid", PMSUtil.getDeviceId(context));
			paramJsOb.put("os", "A");
			paramJsOb.put("osVer", PhoneState.getOsVersion());
			paramJsOb.put("device", PhoneState.getDeviceName());
			paramJsOb.put("sessCnt", "1");

			// waPcId 길이가 50자 이상이면 전송하지 않는다.
			if (PMSUtil.getWapcid(context).length() >= 50) {
				paramJsOb.put("waPcId", "");
			} else {
				paramJsOb.put("waPcId", PMSUtil.getWapcid(context));
			}

			// 광고 ID가 비어 있으면 empty String 으로 넣는다.
			if (StringUtil.isEmpty(PMSUtil.getGoogleId(context))) {
				paramJsOb.put("advrId", "");
			} else {
				paramJsOb.put("advrId", PMSUtil.getGoogleId(context));
			}
			
			if (userData != null) {
				paramJsOb.put("userData", userData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			paramJsOb = null;
		}

		return paramJsOb;
	}

	public void requestCert(final JSONObject userData,
			final APIManager.APICallback apiCallback) {
		new AsyncTask<String, Object, Boolean>() {
			@Override
			protected Boolean doInBackground(String... params) {
				try {
					String custId = PMSUtil.getCustId(context);

					// API 호출했는데, pushToken이 없는경우 잠깐 기다린다. 단, 무한정 기다리지는 않는다.
					int checkCnt = 0;
					// Waits at most 15 rounds of 2 seconds, about 30 seconds, while the token is
					// empty or "noToken". An interrupted sleep still counts as a round.
					while (true) {
						if (checkCnt >= 15) {
							break;
						} else if (StringUtil.isEmpty(PMSUtil
								.getRegistrationId(context))
								|| "noToken".equals(PMSUtil
										.getRegistrationId(context))) {
							try {
								CLog.debug("deviceCert:pushToken is null, sleep(2000)");
								checkCnt++;
								Thread.sleep(2000L);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						} else {
							break;
						}
					}
					
					// After the wait, an empty token is saved as "noToken", so a later call waits
					// again while it stays that way.
					if (StringUtil.isEmpty(PMSUtil.getRegistrationId(context))) {
						CLog.debug("DeviceCert:no push token");
						prefs.putString("registration_id", "noToken");
					}

					// 이전에 로그인한 사용자와 다르면 다른 사용자로 인식하고 DB에 있던 데이터를 날림.
					if (!custId.equals(prefs.getString("logined_cust_id"))) {
						CLog.debug("DeviceCert:new user");
						db.deleteAll();
					}

					// 여기서 모든 검사가 끝났으므로 요청을 보냅니다.
					CLog.debug("DeviceCert:validate ok");
					apiManager.request(
							"deviceCert.m",
							buildParams(null),
							new APIManager.APICallback() {
								@Override
								public void onResult(String resultCode,
										JSONObject response) {
									// Status and response handling run only for "000". The code
									// and response go to onProgressUpdate for every result.
									if ("000".equals(resultCode)) {
										PMSUtil.setDeviceCertStatus(context,
												"devicecert_complete");
										handleCertResponse(response);
									}
									publishProgress(resultCode, response);
								}
							});

				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}

				return true;

			}

			@Override
			protected void onProgressUpdate(Object... values) {
				// handle response

				if (apiCallback != null) {

					// values[0] is the result code and values[1] is the response, in the order
					// publishProgress passed them.
					apiCallback.onResult((String) values[0], (JSONObject) values[1]);
				}
			}
		}.execute();

	}

	/**
	 * Applies the response step by step. org.json getString throws on a missing key, so a missing
	 * field skips every later step and returns false.
	 */
	private boolean handleCertResponse(JSONObject response) {
		try {
			PMSUtil.setAppUserId(context, response.getString("appUserId"));
			PMSUtil.setEncKey(context, response.getString("encKey"));
			prefs.putString("api_log_flag",
					response.getString("collectApiLogFlag"));
			prefs.putString("private_log_flag",
					response.getString("collectPrivateLogFlag"));

			// 로그인 상태였다면 로그아웃관련 정보를 등록해놓는다.
			String custId = PMSUtil.getCustId(context);
			if (!StringUtil.isEmpty(custId)) {
				prefs.putString("logined_cust_id", PMSUtil.getCustId(context));
			}

			Badge.getInstance(context).updateBadge(response.getString("newMsgCnt"));

			// 서버 설정값과 나의 설정값이 틀릴 경우 나의 설정값을 서버에 전달
			if (!prefs.getString("msg_flag").equals(
					response.getString("msgFlag"))
					|| !prefs.getString("noti_flag").equals(
							response.getString("notiFlag"))) {

				// Sends the local flags, not the server's. SetConfig then stores what the server
				// returns on "000".
				SetConfig config = new SetConfig(context);
				config.sendConfig(prefs.getString("msg_flag"),
						prefs.getString("noti_flag"), null);
			}

			// 쌓여 있던 read 처리
			JSONArray readArray = PMSUtil.getJsonArray(context, "read_list");
			// Pending reads are cleared from "read_list" only on "000". On "104", entries that are
			// not JSONObjects are rebuilt, and the whole array is sent once more; the list is
			// cleared if that second send gets "000".
			if (readArray.length() > 0) {
				ReadMsg readMsg = new ReadMsg(context);
				readMsg.sendReads(readArray,
						new APIManager.APICallback() {

							@Override
							public void onResult(
									String resultCode,
									JSONObject response) {
								// 성공시에 쌓여 있던 read 목록 비움
								if ("000".equals(resultCode)) {
									new Prefs(context).putString("read_list",
											"");
								}
								if ("104".equals(resultCode)) {
									for (int i = 0; i < readArray.length(); i++) {
										try {
											// The conversion is done in place, so ReadMsg, which
											// reads "msgId" from each entry, gets objects on the
											// retry.
											if (!(readArray.get(i) instanceof JSONObject)) {
												readArray.put(
														i,
														PMSUtil.buildReadMessageJson(readArray
																.getString(i)));
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}

									ReadMsg readMsg = new ReadMsg(context);
									readMsg.sendReads(readArray,
											new APIManager.APICallback() {

												@Override
												public void onResult(
														String resultCode,
														JSONObject response) {
													// 성공시에 쌓여 있던
													// read 목록 비움
													if ("000".equals(resultCode)) {
														new Prefs(context)
																.putString(
																		"read_list",
																		"");
													}
												}
											});
								}
							}
						});
			} else {
				CLog.debug("readArray is null");
			}
			// 쌓여 있던 click 처리
			JSONArray clickArray = PMSUtil.getJsonArray(context, "click_list");
			// Pending clicks are cleared only on "000". Any other code leaves "click_list" as it
			// was.
			if (clickArray.length() > 0) {
				ClickMsg clickMsg = new ClickMsg(context);
				clickMsg.sendClicks(clickArray,
						new APIManager.APICallback() {

							@Override
							public void onResult(
									String resultCode,
									JSONObject response) {
								if ("000".equals(resultCode)) {
									new Prefs(context).putString("click_list",
											"");
								}
							}
						});
			} else {
				CLog.debug("clickArray is null");
			}
			// check mqttFlag,mqttProtocol

			if ("Y".equals(PMSUtil.getMqttFlag(context))) {
			
				// These settings are read only when the MQTT flag is "Y". A privateFlag of "Y"
				// leads to the RestartReceiver broadcast; any other value stops MQTTService.
				String privateFlag = response.getString("privateFlag");
				prefs.putString("private_flag", privateFlag);
				if ("Y".equals(privateFlag)) {

					// "T" maps to the scheme "tcp" and "S" to "ssl". Any other value leaves
					// scheme empty, so it never matches and the service is stopped.
					String protocol = response.getString("privateProtocol");
					String scheme = "";
					try {
						URI serverUri = new URI(PMSUtil.getMqttServerUrl(context));
						if (protocol.equals("T")) {
							scheme = protocol.toLowerCase() + "cp";
						} else if (protocol.equals("S")) {
							scheme = protocol.toLowerCase() + "sl";
						}

						// The protocol is stored in both branches. On a mismatch the service is
						// stopped first, and the broadcast below follows either way.
						if (serverUri.getScheme().equals(scheme)) {

							prefs.putString("private_protocol", protocol);

						} else {
							prefs.putString("private_protocol", protocol);
							// service 중지시켜버림
							context.stopService(new Intent(context,
									MQTTService.class));
						}
					} catch (NullPointerException e) {
						// A null URL or a null scheme arrives here as NullPointerException, and
						// the protocol is still stored. A malformed URL throws URISyntaxException
						// instead, which reaches the outer catch and returns false.
						prefs.putString("private_protocol", protocol);
					}

					context.sendBroadcast(new Intent(context,
							RestartReceiver.class));
				} else {
					context.stopService(new Intent(context, MQTTService.class));
				}

			}

			// Logs are collected unless both log flags are "N". The flags saved from this response
			// decide it.
			if ("N".equals(prefs.getString("api_log_flag"))
					&& "N".equals(prefs.getString("private_log_flag"))) {

			} else {
				collectLogsIfNeeded();

			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Gates the upload on "pref_oneday_log". CollectLog sets it true after a "000" upload, and it
	 * is reset here when DateUtil.isDateAfter(pref_yesterday, today) is true. Errors in that check
	 * are ignored.
	 */
	private void collectLogsIfNeeded() {
		String beforeDate = prefs.getString("pref_yesterday");
		String today = DateUtil.getCurrentDate();

		try {
			if (DateUtil.isDateAfter(beforeDate, today)) {
				prefs.putBoolean("pref_oneday_log", false);
			}
		} catch (Exception e) {
		}

		if (!prefs.getBoolean("pref_oneday_log")) {
			// With no stored date, collection starts from today, which is also saved as the start
			// mark.
			if (beforeDate.equals("")) {
				beforeDate = DateUtil.getCurrentDate();
				prefs.putString("pref_yesterday", beforeDate);
			}
			CollectLog collectLog = new CollectLog(context);
			collectLog.sendLogs(beforeDate, null);
		}
	}
}
