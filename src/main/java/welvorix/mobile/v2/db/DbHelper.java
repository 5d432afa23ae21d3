/*
 * A thin wrapper over PMSDB for counting and inserting rows. Each getInstance call builds a new
 * wrapper.
 */
package welvorix.mobile.v2.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.drataro.sdk.db.PMSDB;

/**
 * The app's access to the push SDK's database, where the inbox (TBL_MSG) is.
 */
public final class DbHelper {
    private final PMSDB pmsdb;

    private DbHelper(Context context) {
        pmsdb = PMSDB.getInstance(context);
    }

    public static DbHelper getInstance(Context context) {
        return new DbHelper(context);
    }

    public int selectCount(String table, String where) {
        // where is an SQL condition without the WHERE keyword; null counts every row.
        return (int) DatabaseUtils.queryNumEntries(pmsdb.getReadableDatabase(), table, where);
    }

    public long insert(String table, ContentValues values) {
        // Throws SQLException on failure instead of returning -1; on success it returns the new
        // row id.
        return pmsdb.getWritableDatabase().insertOrThrow(table, null, values);
    }
}
