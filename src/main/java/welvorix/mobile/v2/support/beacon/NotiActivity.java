/*
 * Inflates the notiactivity layout once in onCreate, then sets the msg text view from the
 * launching intent's "intent_noti_data" string extra on every onResume.
 */
package welvorix.mobile.v2.support.beacon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import welvorix.mobile.v2.R;

/**
 * 노티 데이터를 표시하는 액티비티
 */
public class NotiActivity extends Activity {

	TextView msg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notiactivity);

		msg = (TextView) findViewById(R.id.msg);

	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = getIntent();
		// getIntent keeps returning the launching intent unless setIntent is called, so each
		// resume shows the same extra again.
		msg.setText(intent.getStringExtra("intent_noti_data"));
	}
}
