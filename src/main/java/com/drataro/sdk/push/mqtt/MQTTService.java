/*
 * Runs a sticky Android service that keeps one MQTT connection to a broker and rebroadcasts each
 * incoming message to the host app's own package. Commands arrive as intent actions in
 * onStartCommand. It reads the broker URI and topic from PMSUtil settings, then dispatches to
 * start/connect, stop or reconnectIfNecessary. Connection state is kept in the PREF_MQTT_STATUS
 * preference rather than a field, so every branch reads and writes it. connect and stop do their
 * work on new threads and finish in Paho listener callbacks. Failures go through
 * scheduleReconnect, which sets an AlarmManager alarm that re-enters onStartCommand with
 * MQTT.RECONNECT and doubles a stored retry count each time.
 */
package com.drataro.sdk.push.mqtt;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.PowerManager;

import com.drataro.sdk.IPMSConsts;
import com.drataro.sdk.bean.Logs;
import com.drataro.sdk.common.util.CLog;
import com.drataro.sdk.common.util.DateUtil;
import com.drataro.sdk.common.util.FileUtil;
import com.drataro.sdk.common.util.PMSUtil;
import com.drataro.sdk.common.util.StringUtil;
import com.drataro.sdk.db.PMSDB;

import java.net.URI;
import java.net.URISyntaxException;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;

/**
 * Acts as its own MqttCallback, so connectionLost and messageArrived run against the same fields
 * and preferences as the command handling.
 */
public class MQTTService extends Service implements IPMSConsts, MqttCallback {
	private static final String TAG = "MQTT";

	public static final String PING_WAKELOCK = "MQTT.client.";
	public static final String PING_SENDER = "MQTT.pingSender.";
	/**
	 * Action of the broadcast sent for every received message; the payload text travels in the
	 * KEY_MSG extra.
	 */
	public static final String INTENT_RECEIVED_MSG = "org.mosquitto.android.mqtt.MSGRECVD";
	public static final String KEY_MSG = "org.mosquitto.android.mqtt.MSG";

	/**
	 * Preference flag set true once the first subscribe has been sent; while it is false, each
	 * successful connect subscribes again.
	 */
	public static final String PREF_APP_FIRST = "mqtt_first";

	/**
	 * Holds one of the STATUS_* values; the keep-alive key stores the last computed seconds, and
	 * the retry key stores the backoff multiplier.
	 */
	public static final String PREF_MQTT_STATUS = "pref_mqtt_status";
	public static final String PREF_KEEPALIVE_INTERVAL = "keepalive_interval";
	public static final String PREF_RETRY = "retryInterval";

	public static final int MQTT_QOS_0 = 0;
	public static final int MQTT_QOS_1 = 1;
	public static final int MQTT_QOS_2 = 2;
	
	// Preferences instance
	private SharedPreferences m_Prefs = null;
	private static final String PREF_FILE_NAME = "mqttconnectioninfo.pref";

	// The broker keeps the session state between connections.
	private static final boolean MQTT_CLEAN_SESSION = false;
	/**
	 * One minute: the base retry delay, multiplied by the stored PREF_RETRY count.
	 */
	private static final long INITIAL_RETRY_INTERVAL = 1000 * 60;
	/**
	 * One day: once a computed delay reaches this, the count restarts from 1.
	 */
	private static final long INITIAL_MAX_INTERVAL = 1000 * 60 * 60 * 24;
	
	// Defalut MQTT Option
	private MqttConnectOptions m_Opts = null;
	/**
	 * Created lazily in connect and reused afterwards; it goes back to null only when a disconnect
	 * completes, and that null is what makes onStartCommand force a start.
	 */
	private MqttAsyncClient m_Client = null;
	
	
	// Connection Manager Class
	private ConnectivityManager m_ConnectivityManager = null;
	
	// MQTT Server URI
	private URI m_ServerFullUri = null;
	
	// Wake Lock Setting
	private WifiManager.WifiLock m_WifiLock = null;
    private PowerManager.WakeLock m_Cpulock = null;
	
	// Connection status
	private static final int STATUS_NOT_CONNECTED = 0;
	/**
	 * Stored in PREF_MQTT_STATUS, so the state survives the service being recreated and is what
	 * getCheckConnection returns.
	 */
	private static final int STATUS_CONNECTING = 1;
	private static final int STATUS_CONNECTED = 2;
	private static final int STATUS_RECONNECTING = 3;
	
	// Local Database
	private PMSDB m_DB = null;
	
	// file write utility class
	private FileUtil m_Futil = null;
	
	// clientId
	private String m_strClientID = "";
	
	// topic
	private String m_strTopic = "";

	// protocol scheme of the server URI
	private String m_strServerProtocol = "";
	
	// broker ip
	private String m_strServerIp = "";
	
	// action
	private String m_strAction = "";

	// broker port
	private int m_nServerPort = 0;
	
	// this service, for the ping sender
	private MQTTService mService = null;

	/*
	 * Start MQTT Client
	 */
	public static void actionStart(Context ctx) {
		Intent i = new Intent(ctx, MQTTService.class);
		// Every command, stop included, is delivered through startService, so it always lands in
		// onStartCommand carrying this action string.
		i.setAction("MQTT.START");
		ctx.startService(i);
	}

	/*
	 * Stop MQTT Client
	 */
	public static void actionStop(Context ctx) {
		Intent i = new Intent(ctx, MQTTService.class);
		i.setAction("MQTT.STOP");
		ctx.startService(i);
	}

	/*
	 * Send a reconnect instruction to the MQTT client
	 */
	public static void actionNetworkChangeRestart(Context ctx) {
		Intent i = new Intent(ctx, MQTTService.class);
		i.setAction("MQTT.CHANGERECONNECT");
		ctx.startService(i);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		CLog.error(TAG, "onBind()");
		// Binding is not supported; callers reach the service only through start intents.
		return null;
	}

	@Override
	public void onDestroy() {
		CLog.error(TAG, "onDestroy()");
		try {
			// Unless the last action was MQTT.STOP, stop resets the stored status to not-connected
			// before disconnecting.
			stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.onDestroy();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Preferences
		m_Prefs = getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
		
		// File Utility
		m_Futil = new FileUtil();
		
		// Mqtt Option
		m_Opts = new MqttConnectOptions();
		// With clean session off, the broker keeps the subscription between connections, which is
		// why the subscribe is sent only once (see isFirstSubscribe).
		m_Opts.setCleanSession(MQTT_CLEAN_SESSION);
		
		// Local Database
		m_DB = PMSDB.getInstance(getApplicationContext());
		
		// class instance
		mService = this;
		
		// Connection Manager
		m_ConnectivityManager = (ConnectivityManager) getSystemService(MQTTService.CONNECTIVITY_SERVICE);
	}

	/*
	 * Called in response to a start command
	 */
	@SuppressLint({ "Override", "InlinedApi" })
	@Override
	public synchronized int onStartCommand(Intent intent, int flags, int startId) {
		CLog.info(TAG, "onStartCommand:" + flags + "," + startId + "," + intent);

		try {
			// Either flag set to N means push is off: stop is called and no connection is
			// attempted.
			if ("N".equals(PMSUtil.getMqttFlag(getApplicationContext())) || "N".equals(PMSUtil.getPrivateFlag(getApplicationContext()))) {
				stop();
			} else {
				// Re-read on every command; a malformed value lands in the URISyntaxException
				// handler and nothing else happens.
				m_ServerFullUri = new URI(PMSUtil.getMqttServerUrl(getApplicationContext()));
				m_strServerProtocol = m_ServerFullUri.getScheme();
				m_strServerIp = m_ServerFullUri.getHost();
				m_nServerPort = m_ServerFullUri.getPort();
				// The app key serves as the topic and also as the connection password in connect.
				m_strTopic = PMSUtil.getAppKey(getApplicationContext());
				
				if(m_strServerProtocol == null || m_strServerIp == null || m_nServerPort == -1) {
					CLog.error(TAG, "AndroidManifast.xml 에 Sever URL이 설정이 되지 않았습니다.");
				} else {
					try {
						m_strAction = intent.getAction();
						
						// An intent without an action only clears the stored action; it does not
						// connect.
						if (m_strAction == null) {
							CLog.debug(TAG, "Starting service with no action Probably from a crash");
							m_strAction = "";
						} else if (m_Client == null && !m_strAction.equals("MQTT.STOP")) {
							// MQTT Client를 생성
							// MQTT Client가 없는 상태에서는 강제로 START
							// (a stop finds nothing to stop and falls through to its own branch)
							m_Prefs.edit().putInt(PREF_MQTT_STATUS, STATUS_NOT_CONNECTED).commit();
							start();
						} else if (m_strAction.equals("MQTT.FORCE_START")) {
							if (!isConnected()) {
								m_Prefs.edit().putInt(PREF_MQTT_STATUS, STATUS_NOT_CONNECTED).commit();
								start();
							}
						} else if (m_strAction.equals("MQTT.STOP")) {
							stop();
						} else {
							// 현재 MQTT ACTION이 실행된 상태인지 체크
							int state = getCheckConnection();
							
							// For the remaining actions the stored status decides. START or
							// CHANGERECONNECT connect only from not-connected. RECONNECT, the
							// alarm's action, acts only while reconnecting and a network is up.
							// Connecting and connected states ignore everything.
							if (state == STATUS_NOT_CONNECTED) {
								if(m_strAction.equals("MQTT.START") || m_strAction.equals("MQTT.CHANGERECONNECT")) {
									start();
								}
							} else if (state == STATUS_RECONNECTING) {
								if ((m_strAction.equals("MQTT.RECONNECT")) 
										&& isNetworkAvailable()) {
									reconnectIfNecessary();
								}
							}
						}
					} catch (NullPointerException e) {
						CLog.error(TAG, "NullPointerException");
						// A null intent makes getAction throw, which is how a sticky restart
						// arrives; the status is reset so it becomes a fresh start.
						if (intent == null) {
							m_Prefs.edit().putInt(PREF_MQTT_STATUS, STATUS_NOT_CONNECTED).commit();
							start();
						}
					}
				}
			}

		} catch (URISyntaxException e) {
			CLog.error(TAG, "AndroidManifast.xml 에 Sever URL이 설정이 되지 않았습니다.");
		}

		// START_STICKY asks the system to recreate the service after it is killed, delivering the
		// null intent handled above.
		return Service.START_STICKY;
	}

	/**
	 * @return
	 *  현재 mqtt ACTION이 실행된 상태인지 체크.
	 */
	private int getCheckConnection() {
		// Defaults to not-connected if nothing was ever stored; the switch only logs, and the
		// value is returned unchanged.
		int status = m_Prefs.getInt(PREF_MQTT_STATUS, STATUS_NOT_CONNECTED);
		switch (status) {
		case STATUS_NOT_CONNECTED:
			CLog.debug(TAG, "not connected");
			break;

		case STATUS_CONNECTING:
			CLog.info(TAG, "already request connecting");
			break;

		case STATUS_CONNECTED:
			CLog.info(TAG, "already connected");
			break;

		case STATUS_RECONNECTING:
			CLog.info(TAG, "already recconnecting");
			break;
		}
		return status;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		CLog.info(TAG, "onStart:" + startId);
	}

	private synchronized void start() {
		CLog.debug(TAG, "MQTT Service Start");
		connect();
	}

	private synchronized void stop() {
		CLog.debug(TAG, "MQTT Service Stop");
		// An explicit stop is ignored when nothing is connected or only a reconnect is pending.
		if ("MQTT.STOP".equals(m_strAction)) {
			int status = getCheckConnection();
			if (status == STATUS_NOT_CONNECTED || status == STATUS_RECONNECTING) {
				CLog.debug(TAG,"Attemtpign to stop connection that isn't running");
				return;
			}
		} else {
			// Any other caller (push disabled, onDestroy, lost network) forces the status to
			// not-connected before disconnecting.
			m_Prefs.edit().putInt(PREF_MQTT_STATUS, STATUS_NOT_CONNECTED).commit();
		}

		if (m_Client != null) {
			
			// The disconnect runs on its own thread, so the synchronized stop returns at once and
			// releases the service lock.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						CLog.error(TAG, "MQTT Disconnect()!!!");
						m_Client.disconnect(null, new IMqttActionListener() {
							@Override
							public void onSuccess(IMqttToken asyncActionToken) {
								CLog.info(TAG, "MQTT Disconnect Succsess");
								try {
									// The finally block nulls the client so the next command
									// builds a fresh one, cancels any reconnect alarm and stops
									// the service.
									m_Client.close();
									m_Futil.insertLog(getApplicationContext(), 6, "");
								} catch (MqttException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									m_Client = null;
									m_strAction = "";
									cancelReconnect();
									stopSelf();
								}
							}

							@Override
							public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
								CLog.info(TAG, "MQTT Disconnect Failure "+ exception.toString());
								// On failure the client is dropped without close, but the same
								// cleanup runs, so the service still stops.
								m_Client = null;
								m_strAction = "";
								cancelReconnect();
								stopSelf();
							}
						});
						
					} catch (MqttException ex) {
						ex.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Releases the wake locks whether or not the disconnect could be issued.
						cancelWakeUpSetting();
					}
				}
			}).start();
		}
	}

	/*
	 * set for receiving message
	 */
	private synchronized void sleepWakeUpSetting() {
		CLog.debug(TAG, "sleepWakeUpSetting()");
		m_WifiLock = ((WifiManager) getSystemService(Context.WIFI_SERVICE)).createWifiLock("wifilock");
		m_WifiLock.setReferenceCounted(true);

		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		m_Cpulock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Tag");
		// New locks are made on each connect attempt and acquired only while the screen is off;
		// cancelWakeUpSetting releases them.
		if (!pm.isScreenOn()) {
			m_Cpulock.acquire();
			m_WifiLock.acquire();
		}
	}

	private void cancelWakeUpSetting() {
		CLog.debug(TAG, "cancelWakeUpSetting()");
		// Each lock is nulled after release so a later call finds nothing to release; the catch
		// covers a lock that was never created.
		try {
			if (m_WifiLock.isHeld() && m_WifiLock != null) {
				m_WifiLock.release();
				m_WifiLock = null;
			}
		} catch (NullPointerException e) {
			m_WifiLock = null;
		}

		try {
			if (m_Cpulock.isHeld() && m_Cpulock != null) {
				m_Cpulock.release();
				m_Cpulock = null;
			}
		} catch (NullPointerException e) {
			m_Cpulock = null;
		}
	}

	/*
	 * MQTTサーバとの接続を試みる
	 */
	private synchronized void connect() {

		// Connection work runs off the caller's thread; the Paho listener below reports the
		// outcome asynchronously.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					CLog.debug(TAG, "Connecting with URL: "+ m_ServerFullUri.toString() + ", topic = " + m_strTopic);
					
					// Private-log flags used here are 0 for an attempt, 1 for success, 2 for
					// failure and 3 for a lost connection.
					insertPrivateLogs("0");
					// Marking connecting makes repeated START commands fall through onStartCommand
					// while this attempt is in flight.
					m_Prefs.edit().putInt(PREF_MQTT_STATUS, STATUS_CONNECTING).commit();
					
					// Blocks this thread, polling every 5 seconds until an app user id exists,
					// because that id becomes both client id and user name.
					while(true) {
						if(StringUtil.isEmpty(PMSUtil.getAppUserId(getApplicationContext()))) {
							CLog.debug(TAG, "appUserId is null, sleep(5000)");
							try {
								Thread.sleep(5000);
							} catch (Exception e) {
							}
						} else {
							break;
						}
					}
					
					// set clientId
					m_strClientID = PMSUtil.getAppUserId(getApplicationContext());
					CLog.info(TAG, "clientId = " + m_strClientID);
					
					sleepWakeUpSetting();
					
					String tmpDir = getFilesDir().toString();
					// Paho keeps its in-flight message state in the app's files directory.
					MqttDefaultFilePersistence mdfp = new MqttDefaultFilePersistence(tmpDir);
					
					// paho mqtt log level unset
					java.util.logging.Logger.getLogger("org.eclipse.paho.client.mqttv3").setLevel(java.util.logging.Level.OFF);
					
					if(m_Client == null) {
						// A client that already exists is reused, so its URI and client id stay
						// the ones it was created with.
						m_Client = new MqttAsyncClient(m_ServerFullUri.toString(), m_strClientID, mdfp, new AlarmPingSender(mService));
					}
					
					int keepAlive = getKeepAlive();
					m_Opts.setKeepAliveInterval(keepAlive);
					// Connection timeout in seconds.
					m_Opts.setConnectionTimeout(30);
					m_Opts.setUserName(m_strClientID);
					m_Opts.setPassword(m_strTopic.toCharArray());
					
					// Only an ssl URI scheme gets the custom TLS socket factory; other schemes use
					// Paho's default socket.
					if("ssl".equals(m_strServerProtocol)) {
						m_Opts.setSocketFactory(SelfSignedSocketFactory.selfSignedSocketFactory("TLS"));
					}
					
					// callback의 설정
					m_Client.setCallback(MQTTService.this);
					
					
					CLog.info(TAG, "try connect to broker");
					
					// Returns immediately; the result arrives later in onSuccess or onFailure.
					m_Client.connect(m_Opts, null, new IMqttActionListener() {
						
						@Override
						public void onSuccess(IMqttToken asyncActionToken) {
							
							try {
								if(isFirstSubscribe()) {
									CLog.debug(TAG, "Subscrube Call");
									// QOS_2
									// (Exactly once delivery. highest possible reliability)
									m_Client.subscribe(m_strTopic, MQTT_QOS_2);
									// Remembered only once the subscribe is sent, so a failed one is tried again.
									m_Prefs.edit().putBoolean(PREF_APP_FIRST, true).commit();
								}
								
								CLog.info(TAG, "succsess connect, topic = " + m_strTopic);
								
								// Success resets the backoff multiplier, so the next failure again
								// waits about one minute.
								m_Prefs.edit().putLong(PREF_RETRY, 1).commit();
								
								// Now we are connected.
								try {
									insertPrivateLogs("1");
									m_Futil.insertLog(getApplicationContext(), 1, m_strClientID, String.valueOf(keepAlive));
								} catch (Exception e) {
									e.printStackTrace();
								}
								
								// If subscribe throws, this line is skipped and the status stays
								// connecting.
								m_Prefs.edit().putInt(PREF_MQTT_STATUS, STATUS_CONNECTED).commit();
							} catch (MqttException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								cancelWakeUpSetting();
							}
						}
						
						@Override
						public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
							CLog.error(TAG, "Failure connect!! "+ exception.toString());
							
							// Not-connected is written first; scheduleReconnect then sets
							// reconnecting, the state the alarm's RECONNECT action requires.
							m_Prefs.edit().putInt(PREF_MQTT_STATUS, STATUS_NOT_CONNECTED).commit();
							
							insertPrivateLogs("2");
							scheduleReconnect();
							cancelWakeUpSetting();
						}
					});
					
				} catch (MqttSecurityException e) {
					// Exceptions thrown synchronously, for example while building the client, take
					// the same log-and-reschedule path as a failed connect.
					CLog.error(TAG, "MqttSecurityException: "+ (e.getMessage() != null ? e.getMessage() : "NULL"));
					insertPrivateLogs("2");
					scheduleReconnect();
				} catch (MqttException e) {
					CLog.error(TAG,"MqttException: "+ (e.getMessage() != null ? e.getMessage() : "NULL"));
					insertPrivateLogs("2");
					scheduleReconnect();
				} finally {
					cancelWakeUpSetting();
				}
			}
		}).start();
	}

	private boolean isFirstSubscribe() {
		// True on every connect until PREF_APP_FIRST has been stored after a subscribe call.
		if(!m_Prefs.getBoolean(PREF_APP_FIRST, false)) {
			return true;
		}
		
		return false;
	}
	
	private int getKeepAlive() {
		// Adds 120 to 240 random seconds to the configured keep-alive; a setting of 600 with a
		// draw of 150 gives 750. A non-numeric setting throws NumberFormatException.
		int randomTime = randomRange(120, 240);
		int metaKeepAlive = Integer.parseInt(PMSUtil.getMqttKeepAlive(getApplicationContext()));
		int keepAlive = randomTime + metaKeepAlive;
		
		m_Prefs.edit().putInt(PREF_KEEPALIVE_INTERVAL, keepAlive).commit();
		CLog.debug(TAG, "Keep Alive Time -> " + keepAlive + "s");
		
		return keepAlive;
	}
	
	private int randomRange(int n1, int n2) {
		// Inclusive on both ends: for (120, 240), Math.random() * 121 truncates to 0..120, giving
		// 120..240.
		return (int) (Math.random() * (n2 - n1 + 1)) + n1;
	}
	
	/*
	 * Schedule a reconnect after a reasonable amount of time.
	 */
	public void scheduleReconnect() {
		CLog.debug(TAG, "scheduleReconnect");
		
		// Up to 60 seconds of random extra delay in milliseconds.
		int startTime = randomRange(0, 60000);
		
		// This is when we want to wake up and try and reconnect
		long now = System.currentTimeMillis();
		
		// Find the interval period
		long intervalCount = m_Prefs.getLong(PREF_RETRY, 1);
		// A count of 1, 2, 4, 8 gives 1, 2, 4, 8 minutes plus the extra; count 8 with 30000 gives
		// 480000 + 30000 = 510000 ms.
		long interval = (INITIAL_RETRY_INTERVAL * intervalCount) + startTime;
		
		CLog.debug(TAG, "State Time -> "+startTime+"ms, Interval -> "+interval+"ms, Interval Count -> "+intervalCount);
		
		// exponential back off, reset once the interval reaches INITIAL_MAX_INTERVAL msecs
		if(INITIAL_MAX_INTERVAL <= interval) {
			// Count 1024 still gives about 17 hours, but count 2048 gives 2048 minutes, over a
			// day. The count then restarts at 1, and 2 is stored next.
			intervalCount = 1;
			interval = (INITIAL_RETRY_INTERVAL * intervalCount) + startTime;
		}
		
		CLog.debug(TAG, "Rescheduling connection in "+interval+"ms");

		try {
			m_Futil.insertLog(getApplicationContext(), 3, interval, intervalCount);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The stored count doubles for the next attempt; a successful connect resets it to 1.
		m_Prefs.edit().putLong(PREF_RETRY, intervalCount * 2).commit();
		m_Prefs.edit().putInt(PREF_MQTT_STATUS, STATUS_RECONNECTING).commit();
		
		// Schedule a reconnect using the alarm manager.
		Intent i = new Intent();
		i.setClass(this, MQTTService.class);
		i.setAction("MQTT.RECONNECT");
		// Request code 0 and flags 0 make the identical intent in cancelReconnect match this
		// PendingIntent, and setting it again replaces any earlier alarm for it.
		PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
		AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
		
		// RTC_WAKEUP fires even if the device is asleep, delivering MQTT.RECONNECT to
		// onStartCommand.
		alarmMgr.set(AlarmManager.RTC_WAKEUP, now + interval, pi);
	}
	
	/**
	 * Cancel the reconnect.
	 */
	public void cancelReconnect() {
		CLog.debug(TAG, "cancelReconnect");
		Intent i = new Intent();
		i.setClass(this, MQTTService.class);
		i.setAction("MQTT.RECONNECT");
		PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
		AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
		// The cancel matches only because the intent's class, action and request code equal those
		// in scheduleReconnect.
		alarmMgr.cancel(pi);
	}
	
	/*
	 * Reconnect if the status is reconnecting and the client is not connected
	 */
	private synchronized void reconnectIfNecessary() {
		
		int status = getCheckConnection();
		CLog.debug(TAG, "reconnectIfNecessary status -> "+status+", m_Client -> "+m_Client);
		// Connects only while the stored status is reconnecting and the client does not report a
		// live connection.
		if (status == STATUS_RECONNECTING && !isConnected()) {
			connect();
		}
	}

	/*
	 * Checks if the device has a connected network
	 */
	private boolean isNetworkAvailable() {
		NetworkInfo info = m_ConnectivityManager.getActiveNetworkInfo();
		if (info == null) {
			return false;
		}
		
		return info.isConnected();
	}
	
	/*
	 * Checks if the MQTT client thinks it has an active connection
	 */
	private boolean isConnected() {
		
		if (m_Client != null && !m_Client.isConnected()) {
			CLog.debug(TAG,"Mismatch between what we think is connected and what is connected");
		}
		
		if (m_Client != null)
			return m_Client.isConnected();

		return false;
	}

	@Override
	public void connectionLost(Throwable cause) {
		CLog.debug(TAG, "connectionLost() -> " + cause.toString());
		
		try {
			// With a network, the status goes to not-connected and then reconnecting below, so
			// reconnectIfNecessary connects at once instead of waiting for an alarm. Without one,
			// stop discards the client.
			if (isNetworkAvailable()) {
				m_Prefs.edit().putInt(PREF_MQTT_STATUS, STATUS_NOT_CONNECTED).commit();
			} else {
				stop();
			}
			
			insertPrivateLogs("3");
			m_Futil.insertLog(MQTTService.this, 2, "");
			
			if (isNetworkAvailable() && getCheckConnection() == STATUS_NOT_CONNECTED)  {
				m_Prefs.edit().putInt(PREF_MQTT_STATUS, STATUS_RECONNECTING).commit();
				// 연결이 끊어진 경우에도 reconnect 가 필요함
				reconnectIfNecessary();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void insertPrivateLogs(String flag) {
		Logs logs = new Logs();
		logs.date = DateUtil.getCurrentDate();
		logs.time = DateUtil.getCurrentTime();
		logs.logTypeFlag = "P";
		logs.privateLog = flag;
		// The record is built either way but stored only when private logging is Y.
		if("Y".equals(PMSUtil.getPrivateLogFlag(getApplicationContext()))) {
			m_DB.insertLog(logs);
		}
	}
	
	
	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {
	}

	@Override
	public void messageArrived(String mqttTopic, MqttMessage mqttMessage) throws Exception {
		// The payload bytes are decoded with the platform default charset.
		String message = new String(mqttMessage.getPayload());
		CLog.info(TAG, "messageArrived:message = "+message);
		broadcastReceivedMessage(message);
	}
	
	/*
	 * Broadcast a message received from the MQTT server.
	 */
	private void broadcastReceivedMessage(String message) {
		
		CLog.info(TAG, "broadcastReceivedMessage:message = "+message);
		
		Intent broadcastIntent = new Intent(INTENT_RECEIVED_MSG);
		// setPackage limits delivery to this app's components; receivers must also declare the
		// package name as a category to match.
		broadcastIntent.addCategory(getApplication().getPackageName());
		broadcastIntent.setPackage(getPackageName());
		broadcastIntent.putExtra(KEY_MSG, message);
		sendBroadcast(broadcastIntent);
	}
}
