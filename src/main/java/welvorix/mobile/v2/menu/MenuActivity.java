/*
 * A BaseActivity whose setHeaderView fills the header title, makes the back button finish the
 * screen and adds the tab bar.
 */
package welvorix.mobile.v2.menu;

import android.view.View;
import android.widget.TextView;

import welvorix.mobile.v2.BaseActivity;
import welvorix.mobile.v2.R;

/**
 * A screen with a header (title and back button) over its content and the tab bar below.
 */
public class MenuActivity extends BaseActivity {
	protected View btnBack;

	/**
	 * Call after setContentView, because it looks up views of the current layout.
	 */
	protected void setHeaderView(int titleRes) {
		((TextView) findViewById(R.id.txt_header_title)).setText(titleRes);
		btnBack = findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		MenuHelper.setUpMenu(this);
	}
}
