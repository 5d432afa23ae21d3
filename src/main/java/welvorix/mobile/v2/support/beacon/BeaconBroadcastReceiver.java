/*
 * Turns beacon event broadcasts into stored inbox messages and system notifications. onReceive
 * handles only intents whose action equals the value of com.kt.beacon.e.b.b(context). It parses
 * the "eventinfo" extra into an Event with Jackson and drops the event unless the return code is
 * "1" and both push contents and notification info are present. An accepted event whose scenario
 * id is not yet in TBL_MSG is marked as arrived for today and inserted by saveMessage. A requery
 * broadcast is then sent, and one of three notification builders, chosen by style type "0001",
 * "0002" or "0003", shows it; onReceive stores the Context in a field first because every helper
 * reads it.
 */
package welvorix.mobile.v2.support.beacon;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.welvorix.mocha.core.async.Background;

import welvorix.mobile.v2.BaseActivity;
import welvorix.mobile.v2.R;
import welvorix.mobile.v2.db.DbHelper;
import welvorix.mobile.v2.util.DateUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * KT Beacon Broadcast Receiver
 */
@SuppressLint("NewApi")
public class BeaconBroadcastReceiver extends BroadcastReceiver {

    /**
     * Stored in the MSG_TYPE column of every row saveMessage inserts, marking where the TBL_MSG
     * row came from.
     */
    private static final String	MSG_TYPE = "BEACON";
    /**
     * All three notification styles post under this one id, so a new beacon notification replaces
     * any earlier one still showing instead of stacking beside it.
     */
    private static final int	NOTIFICATION_ID	= 888;
    private static final String	TAG	= "BeaconBroadcastReceiver";
    /**
     * Compared with the parsed response's return code; any other value, null included, makes
     * onReceive ignore the event.
     */
    private static final String SUCCESS_CODE    = "1";

    /**
     * Receives the row id returned by the TBL_MSG insert in saveMessage.
     */
    private long rowId = 0L;
    /**
     * Assigned at the top of onReceive and read by saveMessage and the three show methods, so
     * those can only run after onReceive has set it.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;

        String intentAction = intent.getAction();
        // JSON payload of the event; it is only parsed when the action check below passes.
        String jsonString = intent.getStringExtra("eventinfo");
        // Only intents whose action equals the value returned by com.kt.beacon.e.b.b(context) are
        // handled; any other action is ignored.
        if (intentAction.equals(com.kt.beacon.e.b.b(context))) {

            Event event = null;
            ObjectMapper mapper = new ObjectMapper();
            // A parse or mapping failure is printed and leaves event null, which the guard below
            // rejects, so malformed JSON produces no row and no notification.
            try {
                event = mapper.readValue(jsonString, Event.class);

            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Each link of the chain is null-checked before the return code is compared, because
            // push_contents or notification_info can end up null when the JSON omits them or holds
            // null.
            if (event != null && event.getResponse() != null && event.getPush_contents() != null && event.getPush_contents().getNotification_info() != null &&
                    SUCCESS_CODE.equals(event.getResponse().getReturnCode())) {

                try {
                    // Check DB
                    int itemsCount = DbHelper.getInstance(context).selectCount("TBL_MSG", "MSG_ID=" + DatabaseUtils.sqlEscapeString(String.valueOf(event.getPush_contents().getScenario_id())));
                    if (itemsCount > 0) {
                        return;
                    }

                    if ("0001".equals(event.getPush_contents().getNotification_info().getStyle_type()) && "0002".equals(event.getPush_contents().getNotification_info().getStyle_type()) && "0003".equals(event.getPush_contents().getNotification_info().getStyle_type())) {
                        return;
                    }

                    // Records the scenario as ARRIVAL for today's date in yyyyMMdd form before the
                    // message is saved, so the arrival stays recorded even if the insert or
                    // notification below throws.
                    BaseActivity.setBeaconEvent(event.getPush_contents().getScenario_id(), DateUtil.getDate("yyyyMMdd"), BeaconEvent.State.ARRIVAL.toString());

                    // The row is inserted before the requery broadcast goes out, so anything
                    // reacting to that broadcast can already find the new message; if the insert
                    // throws, the catch below skips both the broadcast and the notification.
                    saveMessage(event.getPush_contents());
                    context.sendBroadcast(new Intent("com.drataro.sdk.requery"));

                    // Set Notification
                    if ("0001".equals(event.getPush_contents().getNotification_info().getStyle_type())) {
                        // Style "0001" gives a plain text notification, while "0002" and "0003" go
                        // to the big picture and big text builders; any other style type leaves
                        // the message saved with no notification.
                        showNotificationText(event.getPush_contents());

                    } else if ("0002".equals(event.getPush_contents().getNotification_info().getStyle_type())) {
                        showNotificationBigPicture(event.getPush_contents());

                    } else if ("0003".equals(event.getPush_contents().getNotification_info().getStyle_type())) {
                        showNotificationBigText(event.getPush_contents());

                    }
                } catch (Exception e) {
                    // An exception from the database, the settings load or a notification builder
                    // ends handling here, so a failure on one event is printed rather than
                    // crashing the receiver.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds one TBL_MSG row from the push contents and inserts it. MSG_ID holds the scenario id
     * that onReceive uses for its duplicate check, and MAP1 takes a fixed inbox title from the
     * app's string resources rather than from the payload.
     */
    private void saveMessage(PushContents epc) throws Exception {
        ContentValues map = new ContentValues();

        map.put("MSG_ID", epc.getScenario_id());
        map.put("USER_MSG_ID", epc.getPush_id());
        map.put("MAP1", context.getResources().getString(R.string.beacon_inbox_title));
        map.put("MAP2", epc.getNotification_info().getContent_text());

        map.put("PUSH_IMG", epc.getNotification_info().getBig_picture());
        map.put("PUSH_TITLE", epc.getNotification_info().getContent_title());
        // APP_LINK gets the trimmed contents link, or an empty string when contents info or its
        // contents are missing, so this column is never given null.
        String contentsInfo = "";
        if(epc.getContents_info() != null && epc.getContents_info().getContents() != null){
            contentsInfo = epc.getContents_info().getContents().trim();
        }
        map.put("APP_LINK", contentsInfo);
        map.put("MSG_TYPE", MSG_TYPE);
        map.put("READ_YN", "N");
        map.put("REG_DATE", DateUtil.getDate("yyyyMMddHHmmss"));
        // Same format as REG_DATE, with 7 passed to DateUtil as the offset.
        map.put("EXPIRE_DATE", DateUtil.getDate("yyyyMMddHHmmss", 7));
        // PUSH_MSG matches the text the notification shows when expanded. For "0002" an empty
        // summary_text falls back to content_text, and for "0003" a null or empty big_text does
        // the same. Any other style, null included, stores content_text directly.
        if("0002".equals(epc.getNotification_info().getStyle_type())){
            if(!TextUtils.isEmpty(epc.getNotification_info().getSummary_text())){
                map.put("PUSH_MSG", epc.getNotification_info().getSummary_text());
            }else{
                map.put("PUSH_MSG", epc.getNotification_info().getContent_text());
            }
        }else if("0003".equals(epc.getNotification_info().getStyle_type())){
            if(!TextUtils.isEmpty(epc.getNotification_info().getBig_text())){
                map.put("PUSH_MSG", epc.getNotification_info().getBig_text());
            }else{
                map.put("PUSH_MSG", epc.getNotification_info().getContent_text());
            }
        }else{
            map.put("PUSH_MSG", epc.getNotification_info().getContent_text());
        }

        rowId = DbHelper.getInstance(context).insert("TBL_MSG", map);
    }

    @Background
    private synchronized void showNotificationText(PushContents epc) throws Exception {
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // When a contents link is present, tapping opens it with ACTION_VIEW on the trimmed URI;
        // otherwise the notification gets an empty Intent with no action or data.
        Intent intent = null;
        if(epc.getContents_info() != null && epc.getContents_info().getContents() != null) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(epc.getContents_info().getContents().trim()));
        } else {
            intent = new Intent();
        }

        // Request code 0 with FLAG_UPDATE_CURRENT means a PendingIntent matching an earlier one is
        // updated in place instead of a new one being created.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The small icon comes from the application meta-data key com.kt.beacon.notification_icon.
        // A missing meta-data bundle, or a missing key that makes the Integer unboxing fail,
        // throws NullPointerException, which is caught and leaves smallIconId at 0.
        int smallIconId = 0;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);

            smallIconId = (Integer) applicationInfo.metaData.get("com.kt.beacon.notification_icon");
        } catch (PackageManager.NameNotFoundException e) {
            roboguice.util.Ln.e("Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            roboguice.util.Ln.e("Failed to load meta-data, NullPointer: " + e.getMessage());
        }

        Notification.Builder mBuilder = new Notification.Builder(context);

        // A zero id means no icon was found, so setSmallIcon is skipped rather than given resource
        // id 0.
        if (smallIconId > 0)
            mBuilder.setSmallIcon(smallIconId);

        mBuilder.setTicker(epc.getNotification_info().getTicker_title());
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setContentTitle(epc.getNotification_info().getContent_title());
        mBuilder.setContentText(epc.getNotification_info().getContent_text());

        // Sound and vibration follow the stored user settings; when nothing is stored yet, both
        // are on because BeaconSettings.get saves defaults of true.
        BeaconSettings beaconSettings = BeaconSettings.get();

        if (beaconSettings.sound) {
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            mBuilder.setSound(soundUri);
        }

        if (beaconSettings.vibration) {
            mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        }

        // All three styles use PRIORITY_MAX and auto-cancel: the notification is ranked highest
        // and is removed once the user taps it.
        mBuilder.setPriority(Notification.PRIORITY_MAX);

        mBuilder.setContentIntent(pendingIntent);

        mBuilder.setAutoCancel(true);
        mNotifyMgr.notify(NOTIFICATION_ID, mBuilder.build());
    }

    @Background
    private synchronized void showNotificationBigPicture(PushContents epc) throws Exception {
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = null;
        if(epc.getContents_info() != null && epc.getContents_info().getContents() != null) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(epc.getContents_info().getContents().trim()));
        } else {
            intent = new Intent();
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        int smallIconId = 0;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);

            smallIconId = (Integer) applicationInfo.metaData.get("com.kt.beacon.notification_icon");
        } catch (PackageManager.NameNotFoundException e) {
            roboguice.util.Ln.e("Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            roboguice.util.Ln.e("Failed to load meta-data, NullPointer: " + e.getMessage());
        }
        // The picture is read from the big_picture URL before the builder is created.
        // MalformedURLException is an IOException, so both a bad URL and a failed read are caught
        // here. Either way image stays null and the notification is still posted, with null passed
        // to bigPicture.
        Bitmap image =null;
        try {
            URL url = new URL(epc.getNotification_info().getBig_picture());
            InputStream in = (InputStream) url.getContent();
            image = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Notification.Builder mBuilder = new Notification.Builder(context);

        if (smallIconId > 0)
            mBuilder.setSmallIcon(smallIconId);

        mBuilder.setTicker(epc.getNotification_info().getTicker_title());
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setContentTitle(epc.getNotification_info().getContent_title());
        mBuilder.setContentText(epc.getNotification_info().getContent_text());

        BeaconSettings beaconSettings = BeaconSettings.get();

        if (beaconSettings.sound) {
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            mBuilder.setSound(soundUri);
        }

        if (beaconSettings.vibration) {
            mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        }

        mBuilder.setPriority(Notification.PRIORITY_MAX);

        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setAutoCancel(true);

        // The style wraps the same builder; the expanded view shows summary_text, or content_text
        // when summary_text is null or empty, the same text saveMessage stored as PUSH_MSG.
        Notification.BigPictureStyle bpStyle  = new Notification.BigPictureStyle(mBuilder);
        if(!TextUtils.isEmpty(epc.getNotification_info().getSummary_text())){
            bpStyle.setSummaryText(epc.getNotification_info().getSummary_text());
        }else{
            bpStyle.setSummaryText(epc.getNotification_info().getContent_text());
        }

        bpStyle.bigPicture(image);

        mBuilder.setStyle(bpStyle);

        mNotifyMgr.notify(NOTIFICATION_ID, mBuilder.build());
    }

    @Background
    private synchronized void showNotificationBigText(PushContents epc) throws Exception {
            NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent intent = null;
            if(epc.getContents_info() != null && epc.getContents_info().getContents() != null) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(epc.getContents_info().getContents().trim()));
            } else {
                intent = new Intent();
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            int smallIconId = 0;
            try {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);

                smallIconId = (Integer) applicationInfo.metaData.get("com.kt.beacon.notification_icon");
            } catch (PackageManager.NameNotFoundException e) {
                roboguice.util.Ln.e("Failed to load meta-data, NameNotFound: " + e.getMessage());
            } catch (NullPointerException e) {
                roboguice.util.Ln.e("Failed to load meta-data, NullPointer: " + e.getMessage());
            }

            Notification.Builder mBuilder = new Notification.Builder(context);

            if (smallIconId > 0)
                mBuilder.setSmallIcon(smallIconId);

            mBuilder.setTicker(epc.getNotification_info().getTicker_title());
            mBuilder.setWhen(System.currentTimeMillis());
            mBuilder.setContentTitle(epc.getNotification_info().getContent_title());
            mBuilder.setContentText(epc.getNotification_info().getContent_text());

            BeaconSettings beaconSettings = BeaconSettings.get();

            if (beaconSettings.sound) {
                Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                mBuilder.setSound(soundUri);
            }

            if (beaconSettings.vibration) {
                mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
            }

            mBuilder.setPriority(Notification.PRIORITY_MAX);

            mBuilder.setContentIntent(pendingIntent);
            mBuilder.setAutoCancel(true);

            Notification.BigTextStyle bigStyle = new Notification.BigTextStyle(mBuilder);
            bigStyle.setBigContentTitle(epc.getNotification_info().getContent_title());

            if(!TextUtils.isEmpty(epc.getNotification_info().getBig_text())){
                bigStyle.bigText(epc.getNotification_info().getBig_text());
            }else{
                bigStyle.bigText(epc.getNotification_info().getContent_text());
            }

            mBuilder.setStyle(bigStyle);

            mNotifyMgr.notify(NOTIFICATION_ID, mBuilder.build());
    }
}
