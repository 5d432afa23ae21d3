/*
 * Stores in-app messages in one SQLite table, TBL_INAPP_MSG, through a single shared instance that
 * creates the table on first use. Rows are written from InAppMessage objects, and rows read back
 * are turned into InAppMessage objects. Lookups by event id compare each row's start and end times
 * with the current Seoul time, which createDate produces. Updates select rows by campaign id, so
 * every row that shares a campaign id is changed together.
 */
package app.renlatia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.tms.sdk.common.util.CLog;
import com.tms.sdk.db.TMSDB;

import db.InAppMessage;
import gb.NullCheck;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class InAppMessageDb {

    /**
     * Holds the one shared instance, which getInstance fills on its first call.
     */
    public static InAppMessageDb instance;
    private TMSDB mdb;

    private InAppMessageDb(Context context) {
        mdb = TMSDB.getInstance(context);
        // This runs each time an instance is built, and IF NOT EXISTS keeps a rerun from touching
        // an existing table.
        createTable();
    }

    /**
     * Returns the current time in the Asia/Seoul zone as 14 digits, from year down to second.
     * Because the digits run from the largest unit to the smallest, comparing them as integers
     * gives the same order as comparing the times, so stored start and end times must use the same
     * layout.
     */
    private String createDate () {
        SimpleDateFormat formatter = new SimpleDateFormat();
        formatter.applyPattern("yyyyMMddHHmmss");
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        return formatter.format(new Date().getTime());
    }

    public static InAppMessageDb getInstance(Context context){
        // Only the first call's context is used, and later calls return the same object whatever
        // context they pass.
        if (instance == null) {
            instance = new InAppMessageDb(context);
        }
        return instance;
    }

    public void createTable(){
        // Every column is TEXT, so queries cast the time, priority and registration date columns
        // to INTEGER to order and compare them as numbers.
        String sql = "CREATE TABLE IF NOT EXISTS TBL_INAPP_MSG( " +
                "db_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "db_event_id TEXT, " +
                "db_camp_Id TEXT, " +
                "db_s_time TEXT, " +
                "db_e_time TEXT, " +
                "db_reg_date TEXT, " +
                "db_priority TEXT, " +
                "db_msgUrl TEXT, " +
                "db_check TEXT, " +
                "db_del TEXT, " +
                "db_map1 TEXT, " +
                "db_map2 TEXT, " +
                "db_map3 TEXT" +
                " );";
        mdb.execSQL(sql);
    }

    /*
    * 유효한 이벤트 메시지가 존재하는지 확인
    * @param eventId event id
    * @return boolean
    * */
    public boolean hasActiveMessage(String eventId) {
        String createDt = createDate();
        // Matches on event id with start <= now <= end, both ends inclusive, and does not look at
        // db_del or db_check, unlike getActiveByEventId.
        String sql = "SELECT * "
                + " FROM " + "TBL_INAPP_MSG"
                + " WHERE " + "db_event_id" + "=?"
                + " AND CAST(" + "db_s_time" + " AS INTEGER) <=  CAST(" + createDt + " AS INTEGER)"
                + " AND CAST(" + "db_e_time" + " AS INTEGER) >=  CAST(" + createDt + " AS INTEGER)";

        Cursor c = mdb.rawQuery(sql, new String[]{ String.valueOf(eventId) });
        // A null cursor counts as no active message.
        if (NullCheck.isNull(c)) { return false; }

        boolean hasItem = c.getCount() > 0;
        c.close();

        return hasItem;
    }

    public long insert(ContentValues values) {
        return mdb.insert("TBL_INAPP_MSG", null, values);
    }

    /*
    * 인앱 메시지 데이터 db insert
    * @param InAppMessage
    * @return long
    * */
    public long insertMessage(InAppMessage msg) {
        // A null message is logged and gives -1 without writing anything.
        if (NullCheck.isNull(msg)) {
            CLog.e("inAppMessage is null");
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("db_event_id", msg.eventId);
        values.put("db_camp_Id", msg.campId);
        values.put("db_s_time", msg.startTime);
        values.put("db_e_time", msg.endTime);
        values.put("db_reg_date", msg.regDate);
        values.put("db_priority", msg.priority);
        values.put("db_msgUrl", msg.msgUrl);
        values.put("db_check", msg.check);
        values.put("db_del", msg.del);
        values.put("db_map1", msg.map1);
        values.put("db_map2", msg.map2);
        values.put("db_map3", msg.map3);

        CLog.d("insertInAppMessage: " + msg);
        return insert(values);
    }

    public InAppMessage getLatestByCampaign(String campId) {
        String sql = "SELECT * "
                + " FROM " + "TBL_INAPP_MSG"
                + " WHERE " + "db_camp_Id" + "=?"
                + " ORDER BY CAST(" + "db_reg_date" + " AS INTEGER) DESC LIMIT 1";

        InAppMessage msg = null;
        Cursor c = mdb.rawQuery(sql, new String[]{ String.valueOf(campId) });
        try {
            // With no row the result stays null, and any exception while reading also gives null.
            // The finally block closes the cursor only if it is still open.
            if (c.getCount() != 0) {
                c.moveToFirst();
                msg = new InAppMessage(c);
                c.close();
            }

        } catch (Exception e) {
            msg = null;
        } finally {
            if (NullCheck.isNotNull(c) && NullCheck.isFalse(c.isClosed())) {
                c.close();
            }
        }

        return msg;
    }

    public InAppMessage getActiveByEventId(String eventId) {
        String createDt = createDate();

        // The inner query keeps the one best row: the lowest priority number first, then the
        // newest registration date. The outer filter then drops that row if db_check is 'Y'. For
        // example, if a row with priority 1 is checked and a row with priority 2 is not, the inner
        // query picks priority 1, the outer filter removes it, and the method returns null.
        String sql = "SELECT * " +
                " FROM ( " +
                "SELECT * " +
                "FROM " + "TBL_INAPP_MSG" +
                " WHERE " + "db_event_id" + "=?" + " AND " +
                "db_del" + "!='Y' AND " +
                "CAST(" + "db_s_time" + " AS INTEGER) <=  CAST(" + createDt + " AS INTEGER) AND " +
                "CAST(" + "db_e_time" + " AS INTEGER) >=  CAST(" + createDt + " AS INTEGER)" +
                " ORDER BY CAST(" + "db_priority" + " AS INTEGER) ASC, " +
                " CAST(" + "db_reg_date" + " AS INTEGER) DESC LIMIT 1) AS A" +
                " WHERE A." + "db_check" + " != \'Y\'";

        InAppMessage msg = null;
        Cursor c = mdb.rawQuery(sql, new String[]{ String.valueOf(eventId) });

        try{
            if (c.getCount() != 0) {
                c.moveToFirst();
                msg = new InAppMessage(c);
                c.close();
            }

        } catch (Exception e) {
            msg = null;
        } finally {
            if (NullCheck.isNotNull(c) && NullCheck.isFalse(c.isClosed())) {
                c.close();
            }
        }

        return msg;
    }

    public String getRegDateByEventId(String eventId) {
        String sql = "SELECT * "
                + " FROM " + "TBL_INAPP_MSG"
                + " WHERE " + "db_event_id" + "=?"
                + " ORDER BY CAST(" + "db_reg_date" + " AS INTEGER) DESC LIMIT 1";


        Cursor c = mdb.rawQuery(sql, new String[]{ String.valueOf(eventId) });
        String re = null;

        try{
            // This does not check the row count first, so an event id with no rows depends on how
            // InAppMessage reads an unpositioned cursor. Any exception gives null.
            c.moveToFirst();
            InAppMessage msg = new InAppMessage(c);
            re = msg.regDate;
            c.close();
        } catch (Exception e) {
            re = null;
        }
        finally {
            if (NullCheck.isNotNull(c) && NullCheck.isFalse(c.isClosed())) {
                c.close();
            }
        }

        return re;
    }

    public long updateMessage(InAppMessage msg) {
        ContentValues values = new ContentValues();
        values.put("db_event_id", msg.eventId);
        values.put("db_camp_Id", msg.campId);
        values.put("db_s_time", msg.startTime);
        values.put("db_e_time", msg.endTime);
        values.put("db_reg_date", msg.regDate);
        values.put("db_priority", msg.priority);
        values.put("db_msgUrl", msg.msgUrl);
        values.put("db_check", msg.check);
        values.put("db_del", msg.del);
        values.put("db_map1", msg.map1);
        values.put("db_map2", msg.map2);
        values.put("db_map3", msg.map3);

        CLog.d("updateInAppMessage: " + msg);
        // Rows are matched by campaign id, not by db_id, so every row with that campaign id gets
        // all of these values.
        return updateByCampaignId(msg.campId, values);
    }

    public long updateByCampaignId(String campainId, ContentValues values) {
        String whereClause = "db_camp_Id" + "=?";
        String[] whereArgs = { campainId };
        return mdb.update("TBL_INAPP_MSG", values, whereClause, whereArgs);
    }

    public long updateCheck(InAppMessage msg, boolean isCheck) {
        ContentValues values = new ContentValues();
        // The check flag is stored as "Y" or "N", and getActiveByEventId hides its best row only
        // when the flag is "Y".
        String stateValue = isCheck? "Y" : "N";
        values.put("db_check", stateValue);

        return updateByCampaignId(msg.campId, values);
    }
}
