/*
 * Lists rows of the push SDK's TBL_MSG table through a SimpleCursorAdapter. A fresh cursor is
 * swapped in on every resume and on each broadcast that arrives while the screen is resumed.
 */
package welvorix.mobile.v2.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.drataro.sdk.db.PMSDB;

import welvorix.mobile.v2.R;
import welvorix.mobile.v2.menu.MenuActivity;

/**
 * The message box: the stored push and beacon messages, newest first, read again whenever the
 * push SDK announces a change (com.drataro.sdk.requery).
 */
public class MessageBoxActivity extends MenuActivity {
	private SimpleCursorAdapter adapter;
	private final BroadcastReceiver requery = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// changeCursor also closes the previous cursor.
			adapter.changeCursor(query());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_box);
		setHeaderView(R.string.message_box_title);
		// Flag 0 means the adapter never requeries on its own, so fresh cursors come only from
		// query(). The adapter is built here, before onResume registers the receiver, so onReceive
		// never sees it null.
		adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, query(),
				new String[] { "TITLE", "PUSH_MSG" }, new int[] { android.R.id.text1, android.R.id.text2 }, 0);
		ListView list = (ListView) findViewById(R.id.list_messages);
		list.setEmptyView(findViewById(R.id.txt_no_message));
		list.setAdapter(adapter);
	}

	private Cursor query() {
		// The cursor adapter needs the _id column. A row with no PUSH_TITLE shows its MSG_ID as
		// the title, and the highest _id comes first.
		return PMSDB.getInstance(this).getReadableDatabase().query("TBL_MSG",
				new String[] { "_id", "COALESCE(PUSH_TITLE, MSG_ID) AS TITLE", "PUSH_MSG" }, null, null, null, null, "_id DESC");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver listens only while the screen is resumed; the query below catches up on
		// changes missed while it was paused.
		registerReceiver(requery, new IntentFilter("com.drataro.sdk.requery"));
		adapter.changeCursor(query());
	}

	@Override
	protected void onPause() {
		unregisterReceiver(requery);
		super.onPause();
	}
}
