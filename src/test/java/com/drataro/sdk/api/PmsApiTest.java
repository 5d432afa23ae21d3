/*
 * Runs the push SDK's request classes under Robolectric against PmsServer, a local fake whose
 * static fields set its answers and whose DEVICES map records what each device sent. Each test
 * starts the server with a registration id and both message flags set to "Y". Most tests certify
 * through certify() first, then drive one request and compare the callback's code with the stored
 * prefs, the local database and the server's device record. Result turns the asynchronous callback
 * into a value the test thread can wait on.
 */
package com.drataro.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;

import com.drataro.sdk.api.request.ClickMsg;
import com.drataro.sdk.api.request.CollectLog;
import com.drataro.sdk.api.request.DeviceCert;
import com.drataro.sdk.api.request.LoginPms;
import com.drataro.sdk.api.request.LogoutPms;
import com.drataro.sdk.api.request.ReadMsg;
import com.drataro.sdk.api.request.SetConfig;
import com.drataro.sdk.bean.Logs;
import com.drataro.sdk.bean.Msg;
import com.drataro.sdk.common.util.DateUtil;
import com.drataro.sdk.common.util.PMSUtil;
import com.drataro.sdk.common.util.Prefs;
import com.drataro.sdk.db.PMSDB;
import com.drataro.sdk.push.mqtt.MQTTService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import server.PmsServer;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class PmsApiTest {
    private Application app;
    private Prefs prefs;

    /** What an API call handed its callback. */
    static class Result implements APIManager.APICallback {
        /**
         * The code is the atomic handoff. data is written before it, so once await sees the code,
         * the value of data is visible to the test thread too.
         */
        final AtomicReference<String> code = new AtomicReference<String>();
        JSONObject data;

        public void onResult(String code, JSONObject data) {
            this.data = data;
            // String.valueOf turns a null code into "null", so await still ends instead of waiting
            // forever.
            this.code.set(String.valueOf(code));
        }

        String await() {
            Await.until(() -> code.get() != null);
            return code.get();
        }
    }

    @Before
    public void setUp() throws Exception {
        PmsServer.start();
        app = RuntimeEnvironment.getApplication();
        prefs = new Prefs(app);
        PMSUtil.setRegistrationId(app, "push-token");
        prefs.putString("msg_flag", "Y");
        prefs.putString("noti_flag", "Y");
    }

    @After
    public void tearDown() {
        PmsServer.stop();
    }

    private PmsServer.Device certify() {
        Result result = new Result();
        new DeviceCert(app).requestCert(null, result);
        // Fails the test unless certification returns "000". It returns the server's record for
        // this app user id, which later assertions read to see what arrived.
        assertEquals("000", result.await());
        return PmsServer.DEVICES.get(PMSUtil.getAppUserId(app));
    }

    @Test
    public void deviceCertStoresWhatTheServerIssuesAndFlushesWhatWaited() throws Exception {
        // The server is set to report three new messages and an open private channel. The device
        // holds msg_flag "N" and one queued read and one queued click.
        PmsServer.newMsgCnt = 3;
        PmsServer.privateFlag = "Y";
        prefs.putString("msg_flag", "N");
        prefs.putString("noti_flag", "Y");
        PMSUtil.appendToJsonArray(app, "read_list", PMSUtil.buildReadMessageJson("m1"));
        PMSUtil.appendToJsonArray(app, "click_list", new JSONObject().put("msgId", "m2"));

        PmsServer.Device device = certify();
        assertEquals("devicecert_complete", PMSUtil.getDeviceCertStatus(app));
        assertEquals(device.encKey, PMSUtil.getEncKey(app));
        assertEquals("3", prefs.getString("new_msg_cnt"));
        // These reach the server after the callback, so the test waits instead of asserting at
        // once; the server ends with the device's stored msgFlag "N".
        Await.until(() -> device.reads.size() == 1 && device.clicks.size() == 1 && "N".equals(device.msgFlag));
        Await.until(() -> prefs.getString("read_list").isEmpty() && prefs.getString("click_list").isEmpty());
        assertEquals("m1", device.reads.get(0).getString("msgId"));
        assertEquals("Y", prefs.getString("private_flag"));
        // An open private channel ("Y") starts MQTTService with MQTT.START.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MQTTService.class.getName(), started.getComponent().getClassName());
        assertEquals("MQTT.START", started.getAction());
    }

    @Test
    public void aClosedPrivateChannelStopsTheService() {
        // With PmsServer.privateFlag left unset, certification is expected to store "N" and stop
        // MQTTService.
        certify();
        assertEquals("N", prefs.getString("private_flag"));
        assertEquals(MQTTService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void loginAndLogoutFollowTheUserAndAnotherUserWipesTheInbox() throws Exception {
        PmsServer.Device device = certify();
        Msg msg = new Msg();
        msg.msgId = "m1";
        msg.readYn = "N";
        PMSDB.getInstance(app).insertMsg(msg);

        Result login = new Result();
        new LoginPms(app).login("alice", new JSONObject().put("grade", "gold"), login);
        assertEquals("000", login.await());
        assertEquals("alice", device.custId);
        assertEquals("gold", device.userData.getString("grade"));
        assertEquals("alice", prefs.getString("logined_cust_id"));

        // m1 is inserted again before each step that checks it, so each assertion sees that step's
        // effect alone.
        PMSDB.getInstance(app).insertMsg(msg);
        Result again = new Result();
        new LoginPms(app).login("alice", null, again);
        again.await();
        // A second login as the same user keeps the inbox.
        assertNotNull(PMSDB.getInstance(app).getMsg("m1"));

        Result other = new Result();
        new LoginPms(app).login("bob", null, other);
        other.await();
        // A login by a different user deletes the stored messages.
        assertNull(PMSDB.getInstance(app).getMsg("m1"));

        PMSDB.getInstance(app).insertMsg(msg);
        Result logout = new Result();
        new LogoutPms(app).logout(logout);
        assertEquals("000", logout.await());
        // Logout clears the customer id on the server and locally, and empties the inbox as well.
        assertEquals("", device.custId);
        assertEquals("", PMSUtil.getCustId(app));
        assertNull(PMSDB.getInstance(app).getMsg("m1"));
    }

    @Test
    public void configReadsAndClicksReachTheServerOnTheSameThreads() throws Exception {
        PmsServer.Device device = certify();
        // Counted after certify, so the three requests below must add no network threads for the
        // count to stay equal.
        long threads = testing.Device.networkThreads();
        Result config = new Result();
        // The first argument is the message flag and the second the notification flag, as the
        // server records in the later tests show.
        new SetConfig(app).sendConfig("N", "N", config);
        assertEquals("000", config.await());
        assertEquals("N", device.notiFlag);
        assertEquals("N", prefs.getString("noti_flag"));

        Msg msg = new Msg();
        msg.msgId = "m7";
        msg.readYn = "N";
        PMSDB.getInstance(app).insertMsg(msg);
        Result read = new Result();
        new ReadMsg(app).sendReads(new JSONArray().put(PMSUtil.buildReadMessageJson("m7")), read);
        assertEquals("000", read.await());
        // Sending a read also marks the message read locally and broadcasts
        // com.drataro.sdk.requery.
        assertEquals("Y", PMSDB.getInstance(app).getMsg("m7").readYn);
        assertEquals("m7", device.reads.get(0).getString("msgId"));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.drataro.sdk.requery".equals(i.getAction())));

        Result click = new Result();
        new ClickMsg(app).sendClicks(new JSONArray().put(new JSONObject().put("msgId", "m7")), click);
        assertEquals("000", click.await());
        assertEquals(1, device.clicks.size());
        assertEquals(threads, testing.Device.networkThreads());
    }

    /** Stores a log row; an "A" row's value is its API, a "P" row's its private log. */
    private void log(String date, String time, String type, String value) {
        Logs row = new Logs();
        row.date = date;
        row.time = time;
        row.logTypeFlag = type;
        row.api = value;
        row.privateLog = value;
        PMSDB.getInstance(app).insertLog(row);
    }

    @Test
    public void pastDaysLogsAreSentDayByDayThenDeleted() {
        PmsServer.Device device = certify();
        prefs.putString("api_log_flag", "Y");
        prefs.putString("private_log_flag", "Y");
        // Both days are computed from today, so the test does not depend on the run date.
        // pref_yesterday is set to the earlier day, the same day passed to sendLogs.
        String yesterday = dayBefore(DateUtil.getCurrentDate());
        String dayBefore = dayBefore(yesterday);
        prefs.putString("pref_yesterday", dayBefore);
        // The earlier day gets one API row and private rows in hours 09 and 10. Yesterday gets one
        // API row and two private rows in hour 11.
        log(dayBefore, "080808", "A", "readMsg");
        log(dayBefore, "091111", "P", "1");
        log(dayBefore, "093000", "P", "0");
        log(dayBefore, "101010", "P", "1");
        log(yesterday, "101010", "A", "clickMsg");
        log(yesterday, "111111", "P", "1");
        log(yesterday, "112222", "P", "0");

        Result sent = new Result();
        new CollectLog(app).sendLogs(dayBefore, sent);
        assertEquals("000", sent.await());
        JSONObject logs = device.logs.get(0);
        assertEquals(1, logs.optJSONObject("apiLogs").optJSONArray(dayBefore).length());
        assertEquals("clickMsg", logs.optJSONObject("apiLogs").optJSONArray(yesterday).optJSONObject(0).optString("api"));
        JSONObject first = logs.optJSONObject("privateLogs").optJSONObject(dayBefore);
        // The private values of one hour are joined in time order under the hour's two digits.
        // 09:11:11 gives "1" and 09:30:00 gives "0", so hour 09 reads "10"; yesterday's hour 11 is
        // built the same way.
        assertEquals("10", first.optString("09"));
        assertEquals("1", first.optString("10"));
        // No "00" key appears for the earlier day, and its "S" holds no "-1".
        assertFalse(first.has("00") || first.optString("S").contains("-1"));
        JSONObject second = logs.optJSONObject("privateLogs").optJSONObject(yesterday);
        assertEquals("10", second.optString("11"));
        assertEquals("1", second.optString("S"));
        Cursor left = PMSDB.getInstance(app).getLogs("A", yesterday);
        // After sending, yesterday's API rows are gone and pref_oneday_log is set.
        assertEquals(0, left.getCount());
        left.close();
        assertTrue(prefs.getBoolean("pref_oneday_log"));
    }

    /**
     * Subtracts one calendar day from a yyyyMMdd string. Calendar carries the change across month
     * and year ends, so the first of a month yields the last day of the month before. An
     * unparsable string becomes an IllegalStateException that fails the test.
     */
    private static String dayBefore(String day) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        try {
            calendar.setTime(new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).parse(day));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        calendar.add(java.util.Calendar.DATE, -1);
        return new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(calendar.getTime());
    }

    @Test
    public void aCallBeforeCertificationCertifiesFirstAndApiCallsAreLoggedWhenAsked() {
        // There is no certify() here, so the first request must certify by itself (count 1) and
        // still apply its notification flag "N". With collectApiLogFlag "Y", the call is also
        // written as today's "A" row named setConfig.
        PmsServer.collectApiLogFlag = "Y";
        Result config = new Result();
        new SetConfig(app).sendConfig("Y", "N", config);
        assertEquals("000", config.await());
        assertEquals(1, PmsServer.certCount);
        assertEquals("N", PmsServer.DEVICES.get(PMSUtil.getAppUserId(app)).notiFlag);
        Cursor logged = PMSDB.getInstance(app).getLogs("A", DateUtil.getCurrentDate());
        assertTrue(logged.moveToFirst());
        assertEquals("setConfig", logged.getString(logged.getColumnIndexOrThrow("API")));
        logged.close();
    }

    @Test
    public void anExpiredSessionIsCertifiedOnceMoreAndEachCallRepeatedWithItsOwnParams() throws Exception {
        PmsServer.Device device = certify();
        // After lastCall is zeroed, the call is expected to certify again (count 2) and still
        // apply its own msg flag "N".
        device.lastCall = 0;
        Result first = new Result();
        new SetConfig(app).sendConfig("N", "Y", first);
        assertEquals("000", first.await());
        assertEquals(2, PmsServer.certCount);
        assertEquals("N", device.msgFlag);

        // A local last-API time 31 minutes in the past (31 × 60 × 1000 = 1,860,000 ms) also leads
        // to certification, now count 3, before "Y" is applied.
        prefs.putString("pref_last_api_time", String.valueOf(System.currentTimeMillis() - 31 * 60 * 1000L));
        Result second = new Result();
        new SetConfig(app).sendConfig("Y", "Y", second);
        assertEquals("000", second.await());
        assertEquals(3, PmsServer.certCount);
        assertEquals("Y", device.msgFlag);

        device.lastCall = 0;
        APIManager api = new APIManager(app);
        Result read = new Result();
        Result login = new Result();
        // Two raw requests on one APIManager meet the zeroed session together. Each must end with
        // its own parameters, read m9 and custId carol, and not with the other's.
        api.request("readMsg.m", new JSONObject().put("reads", new JSONArray().put(PMSUtil.buildReadMessageJson("m9"))), read);
        api.request("loginPms.m", new JSONObject().put("custId", "carol"), login);
        assertEquals("000", read.await());
        assertEquals("000", login.await());
        assertEquals("m9", device.reads.get(0).getString("msgId"));
        assertEquals("carol", device.custId);

        device.lastCall = 0;
        Result failed = new Result();
        new SetConfig(app).sendConfig("Y", "Y", failed);
        // The active network is removed after the request is issued, and the callback is expected
        // to receive "902".
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("902", failed.await());
    }

    @Test
    public void anAnswerThatDoesNotDecryptIsReadAsItCame() {
        PmsServer.Device device = certify();
        // With a key the server never issued, the call still ends with "000". A second
        // certification restores the server's key.
        PMSUtil.setEncKey(app, "a key the server never issued");
        Result result = new Result();
        new SetConfig(app).sendConfig("N", "N", result);
        assertEquals("000", result.await());
        assertEquals(2, PmsServer.certCount);
        assertEquals(device.encKey, PMSUtil.getEncKey(app));
        assertEquals("N", device.msgFlag);
    }
}
