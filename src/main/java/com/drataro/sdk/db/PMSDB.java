/*
 * Keeps the SDK's SQLite database pms.db behind one shared helper per application context.
 * onCreate builds both tables on first open, and every query method is synchronized on that
 * helper, so reads and writes from different threads run one at a time.
 */
package com.drataro.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drataro.sdk.bean.Logs;
import com.drataro.sdk.bean.Msg;

/**
 * The SDK's database: the inbox (TBL_MSG, with each message's read state) and the day logs
 * (TBL_LOGS). A closed database opens again on the next call.
 */
public class PMSDB extends SQLiteOpenHelper {
	private static PMSDB instance;
	private final Context context;

	private PMSDB(Context context) {
		// Version 1 with the default cursor factory; the file is created on the first
		// getReadableDatabase or getWritableDatabase call.
		super(context, "pms.db", null, 1);
		this.context = context;
	}

	/** One database per application. */
	public static synchronized PMSDB getInstance(Context context) {
		// Compares contexts by reference, so a different application context replaces the shared
		// helper; callers may pass any Context, and only its application context is kept.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new PMSDB(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE TBL_MSG (_id INTEGER PRIMARY KEY AUTOINCREMENT, MSG_ID TEXT, USER_MSG_ID TEXT,"
				+ " MSG_GRP_CD TEXT, MSG_TYPE TEXT, PUSH_TITLE TEXT, PUSH_MSG TEXT, PUSH_IMG TEXT, APP_LINK TEXT,"
				+ " MAP1 TEXT, MAP2 TEXT, READ_YN TEXT, REG_DATE TEXT, EXPIRE_DATE TEXT)");
		db.execSQL("CREATE TABLE TBL_LOGS (_id INTEGER PRIMARY KEY AUTOINCREMENT, DATE TEXT, TIME TEXT,"
				+ " LOG_TYPE_FLAG TEXT, API TEXT, PARAM TEXT, RESULT TEXT, PRIVATE_LOG TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Returns null when no row has the id; with duplicate ids, only the first row the query
	 * returns is read.
	 */
	public synchronized Msg getMsg(String msgId) {
		Cursor cursor = getReadableDatabase().query("TBL_MSG", new String[] { "MSG_ID", "READ_YN", "MSG_GRP_CD", "EXPIRE_DATE" },
				"MSG_ID=?", new String[] { msgId }, null, null, null);
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			Msg msg = new Msg();
			// The indexes follow the order of the projection above.
			msg.msgId = cursor.getString(0);
			msg.readYn = cursor.getString(1);
			msg.msgGrpCd = cursor.getString(2);
			msg.expireDate = cursor.getString(3);
			return msg;
		} finally {
			// Closing in finally frees the cursor on the early return too.
			cursor.close();
		}
	}

	public synchronized void insertMsg(Msg msg) {
		ContentValues values = new ContentValues();
		// Only these four columns are filled; the rest of the row stays NULL.
		values.put("MSG_ID", msg.msgId);
		values.put("READ_YN", msg.readYn);
		values.put("MSG_GRP_CD", msg.msgGrpCd);
		values.put("EXPIRE_DATE", msg.expireDate);
		getWritableDatabase().insert("TBL_MSG", null, values);
	}

	public synchronized void updateReadMsg(String msgId) {
		ContentValues values = new ContentValues();
		values.put("READ_YN", "Y");
		// Marks every row with this id read.
		getWritableDatabase().update("TBL_MSG", values, "MSG_ID=?", new String[] { msgId });
	}

	/** Marks a message read by its id, its type and its user message id (msgKey). */
	public synchronized void updateReadState(String msgId, String msgType, String msgKey) {
		ContentValues values = new ContentValues();
		values.put("READ_YN", "Y");
		// All three values must match the row for it to be marked.
		getWritableDatabase().update("TBL_MSG", values, "MSG_ID=? AND MSG_TYPE IS ? AND USER_MSG_ID IS ?",
				new String[] { msgId, msgType, msgKey });
	}

	/** Empties the inbox and the logs, as when another user signs in. */
	public synchronized void deleteAll() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("TBL_MSG", null, null);
		db.delete("TBL_LOGS", null, null);
	}

	public synchronized void insertLog(Logs logs) {
		ContentValues values = new ContentValues();
		values.put("DATE", logs.date);
		values.put("TIME", logs.time);
		values.put("LOG_TYPE_FLAG", logs.logTypeFlag);
		values.put("API", logs.api);
		values.put("PARAM", logs.param);
		values.put("RESULT", logs.result);
		values.put("PRIVATE_LOG", logs.privateLog);
		getWritableDatabase().insert("TBL_LOGS", null, values);
	}

	/** The logs of one type ("A" or "P") of a day, in time order. */
	public synchronized Cursor getLogs(String type, String date) {
		// The cursor stays open for the caller to close; since TIME is HHmmss text, its text order
		// is time order, and _id keeps rows of the same second in insertion order.
		return getReadableDatabase().query("TBL_LOGS", null, "LOG_TYPE_FLAG=? AND DATE=?", new String[] { type, date },
				null, null, "TIME, _id");
	}

	public synchronized void deleteLogs(String date) {
		// Removes both log types of that day.
		getWritableDatabase().delete("TBL_LOGS", "DATE=?", new String[] { date });
	}
}
