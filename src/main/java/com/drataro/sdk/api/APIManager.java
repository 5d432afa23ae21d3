/*
 * Sends encrypted POST requests through one shared Volley queue and reports each outcome to an
 * APICallback as a code and a JSON object. request checks connectivity and device certification;
 * when certification is still needed it runs that first and replays the original request from its
 * callback. The response listener hands the body to handleResponse, which decrypts it, may store a
 * log entry, enforces the session timeout and treats any code other than "000" as a failure.
 * Certification status and the last-call time live in preferences shared by every instance, while
 * logs and logRequest are overwritten by each call.
 */
package com.drataro.sdk.api;

import android.content.Context;
import android.os.SystemClock;

import com.android.volley.AuthFailureError;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.drataro.sdk.IPMSConsts;
import com.drataro.sdk.api.request.DeviceCert;
import com.drataro.sdk.bean.Logs;
import com.drataro.sdk.common.security.SA2Dec;
import com.drataro.sdk.common.security.SA2Enc;
import com.drataro.sdk.common.util.CLog;
import com.drataro.sdk.common.util.DateUtil;
import com.drataro.sdk.common.util.PMSUtil;
import com.drataro.sdk.common.util.PhoneState;
import com.drataro.sdk.common.util.Prefs;
import com.drataro.sdk.common.util.StringUtil;
import com.drataro.sdk.db.PMSDB;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class APIManager implements IPMSConsts {
	private final Context context;
	private final PMSDB db;
	private final Prefs prefs;
	
	/**
	 * Log entry filled partly in request and completed with the decrypted result in
	 * handleResponse; one object is reused, so each request overwrites the previous values.
	 */
	private final Logs logs;
	/** One queue, with its dispatcher threads, for every request of the process. */
	private static RequestQueue requestQueue;
	private String certStatus;
	/**
	 * Set on every call by request and read later in handleResponse; it is false only for
	 * collectLog.m, so log uploads are not themselves logged.
	 */
	private Boolean logRequest = false;
	
	public APIManager(Context context){
		this.context= context;
		prefs = new Prefs(this.context);		
		logs = new Logs();
		db = PMSDB.getInstance(this.context);
		// The class lock makes sure the static queue is created and started once, even when
		// several instances are built at the same time; NoCache means responses are never served
		// from a cache.
		synchronized (APIManager.class) {
			if (requestQueue == null) {
				Network stack = new BasicNetwork(new HurlStack());
				requestQueue = new RequestQueue(new NoCache(), stack);
				requestQueue.start();
			}
		}
	}
	
	/**
	 * Failures found here, including a missing network, reach apiCallback rather than being
	 * thrown; any exception that is not an APIException is reported as code 902. Callbacks that
	 * replay the request re-enter this synchronized method.
	 */
	public synchronized void request(final String url, final JSONObject params, final APICallback apiCallback) throws Exception {
		CLog.info("API:request="+url);
		try {
			if(url.equals("collectLog.m"))
				logRequest = false;
			else
				logRequest = true;
			
			if(logRequest){
				logs.date = DateUtil.getCurrentDate();
				logs.time = DateUtil.getCurrentTime();
				logs.logTypeFlag = "A";
				// Drops the last two characters, so "deviceCert.m" is logged as "deviceCert".
				logs.api = url.substring(0, url.length() - 2);
				logs.param = params.toString();
			}
			
			if(!PhoneState.isWifiConnected(context) && !PhoneState.isMobileConnected(context))
				throw new APIException("902", "network not available");
				
			if(url==null || "".equals(url))
				throw new APIException("904", "url is null");
			
			final String serverUrl = PMSUtil.getApiServerUrl(context);
			CLog.debug(" SERVER_URL + url = " + serverUrl + url);
			
			certStatus = PMSUtil.getDeviceCertStatus(context);
			CLog.debug(" DeviceCert Status -> " + certStatus);
			
			// Unless certification is complete, or this call is itself the certification or the
			// log upload, a certification request runs first and this request is replayed only
			// after it returns "000". Otherwise the caller receives the certification result.
			if (!("devicecert_complete".equals(certStatus) || "deviceCert.m".equals(url) || "collectLog.m".equals(url))) {
				PMSUtil.setDeviceCertStatus(context, "devicecert_progress");
				
				DeviceCert devicecert = new DeviceCert(context);
				devicecert.requestCert(null, new APICallback(){
					@Override
					public void onResult(String code, JSONObject json) {
						try{						
							if("000".equals(code)){
								PMSUtil.setDeviceCertStatus(context, "devicecert_complete");
								request(url, params, apiCallback);
							}
							else{
								PMSUtil.setDeviceCertStatus(context, "devicecert_fail");
								if (apiCallback != null)
									apiCallback.onResult(code, json);
							}
						} catch (Exception e) {
							CLog.error(e.getMessage());	
						}
					}
				});
			}
			else{
				if (params == null || "".equals(params.toString())) 
					throw new APIException("905", "params are null");
					
				CLog.debug(" params(json) = " + params.toString());
				final String encryptedParam = encrypt(url, params.toString());
				CLog.debug(" encryptedParam:" + encryptedParam);
				
				// Volley delivers both listeners on the main thread by default. A transport error
				// is turned into a JSON string with code 902, so it takes the same path through
				// handleResponse as a server reply.
				StringRequest stringRequest = new StringRequest(
						Request.Method.POST,
						serverUrl+url, 
						new Response.Listener<String>() {
							@Override
							public void onResponse(String result) {
								handleResponse(url, params, result, apiCallback);
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								try {
									JSONObject errResult = new JSONObject();
									errResult.put("code", "902");
									errResult.put("msg", error.getMessage());
									handleResponse(url, params, errResult.toString(), apiCallback);
								} catch (Exception e) {
									e.printStackTrace();									
								}
							}
						}) {
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						Map<String, String> params = new HashMap<String, String>();
						params.put("d", encryptedParam);
						
						CLog.debug(" params(map):" + params.toString());
						return params;
					}
				};
				stringRequest.setShouldCache(false);
				requestQueue.add(stringRequest);
			}
		} catch (Exception e) {				
			String code = e instanceof APIException ? ((APIException)e).getCode() : "902";
			String msg =  e instanceof APIException ? ((APIException)e).getMsg() : e.getMessage();
			JSONObject errResult = new JSONObject();
			errResult.put("code", code);
			errResult.put("msg", msg);
			CLog.error(msg);			
			if (apiCallback != null)
				apiCallback.onResult(code, errResult);
		}
	}
	
	/**
	 * Returns whether the call succeeded. If the failure comes before the body is parsed, for
	 * example an empty result (903), apiCallback receives a null code and null data; after parsing
	 * it receives the server's code and JSON.
	 */
	private boolean handleResponse(final String url, final JSONObject params, String result, final APICallback apiCallback) {
		boolean success = true;
		JSONObject json = null;
		String code = null;
		String msg = null;
		
		try{				
			if(result == null || "".equals(result)) 
				throw new APIException("903", "not response");
			
			CLog.debug(" result:" + result);
			final String decryptResult = decrypt(url, result);
			CLog.debug(" result decrypted String:" + decryptResult);
			if(logRequest){
				logs.result = decryptResult;
				if ("Y".equals(prefs.getString("api_log_flag")))
					db.insertLog(logs);
			}
		
			// Example: with the last call at 1,000,000 ms and now at 2,900,000 ms, 2,800,000 is
			// less than 2,900,000, so the session has expired. Certification replies skip this
			// check but still refresh the timestamp.
			final long nowTime = System.currentTimeMillis();
			
			if(url.indexOf("deviceCert.m")<0){	
				final long lastApiTime = Long.parseLong(prefs.getString("pref_last_api_time"));
				CLog.info(" diffTime:"+(nowTime-lastApiTime));
				// session expires 30 minutes after the last API call
				if(1800000L+lastApiTime < nowTime) 
					throw new APIException("105", "expired session");
			}
			// Reached only when the session check passed, so an expired call leaves the stored
			// time unchanged.
			prefs.putString("pref_last_api_time", nowTime+"");
			
			json = new JSONObject(decryptResult);
			code = json.getString("code");
			msg = json.getString("msg");
			
			if(!"000".equals(code)) 
				throw new APIException(code, msg);

			CLog.info("API:success");			

			if (apiCallback != null)
				apiCallback.onResult(code, json);
		} catch (Exception e) {
            success = false;

			String message = e.getMessage();
			CLog.error(message);
		
			// Code 105 sets the status to pending, runs certification again and, on "000", replays
			// the original request; any other code goes straight to the caller.
			if(e instanceof APIException && "105".equals(((APIException)e).getCode())){
				PMSUtil.setDeviceCertStatus(context, "devicecert_pending");
				
				DeviceCert devicecert = new DeviceCert(context);
				devicecert.requestCert(null, new APICallback() {
					@Override
					public void onResult(String rtnCode, JSONObject rtnJson) {
						try{
							if("000".equals(rtnCode)){
								PMSUtil.setDeviceCertStatus(context, "devicecert_complete");
								request(url, params, apiCallback);								
							}
							else{
								PMSUtil.setDeviceCertStatus(context, "devicecert_fail");
								if (apiCallback != null)
									apiCallback.onResult(rtnCode, rtnJson);
							}
						} catch (Exception e) {
							CLog.error(e.getMessage());
						}						
					}
				});
			}
			else if (apiCallback != null)
				apiCallback.onResult(code, json);
		}
		return success;
	}
		
	/**
	 * Certification calls encrypt the parameters directly with the fixed key. Every other call
	 * first encrypts them with the per-user encKey, wraps the result together with appUserId as
	 * "id" and "data", then encrypts that wrapper with the fixed key. Both values come from an
	 * earlier certification, so if either is missing the result is code 901.
	 */
	private String encrypt(final String url, final String params)
			throws APIException, Exception {
		String encryptedParam = "";
		
		if (isDeviceCertUrl(url)) {
			encryptedParam = SA2Enc.encrypt(params, "ENC_KEY_PLACEHOLDER");
		} else {
			final JSONObject encryptJobj = new JSONObject();			
			final String appUserId = PMSUtil.getAppUserId(context);
			final String encKey = PMSUtil.getEncKey(context);			
			if(StringUtil.isAnyEmpty(new String[]{appUserId,encKey})) 
				throw new APIException("901", "appUserId or encKey is null, have to call deviceCert before");
			
			encryptJobj.put("id", appUserId);
	        encryptJobj.put("data", SA2Enc.encrypt(params, encKey));
	        encryptedParam = SA2Enc.encrypt(encryptJobj.toString(), "ENC_KEY_PLACEHOLDER");
		}
		return encryptedParam;
	}

	/**
	 * If decryption throws or returns null, the input comes back unchanged, so a plaintext reply
	 * is still parsed as is.
	 */
	private String decrypt(final String url, final String encryptedString) throws Exception {
		String plainString = encryptedString;
		try {
			String decKey = keyFor(url);
			String res = SA2Dec.decrypt(encryptedString, decKey);
			if (res != null)
				plainString = res;
		} catch (Exception e) {
			// not decryptable: hand back the raw response
		}
		return plainString;
	}
	
	/**
	 * Certification replies use the fixed key and all others the stored encKey, which matches the
	 * keys encrypt uses.
	 */
	private String keyFor(final String url) {
		return isDeviceCertUrl(url) 
				? "ENC_KEY_PLACEHOLDER" 
				: PMSUtil.getEncKey(context);
	}
	
	private boolean isDeviceCertUrl(final String url) {
		return url.indexOf("deviceCert.m")>-1;
	}
	
	/**
	 * code is "000" on success; data may be null when the failure happened before a reply was
	 * parsed.
	 */
	public interface APICallback {
		public abstract void onResult(String code, JSONObject data);
	}
}
