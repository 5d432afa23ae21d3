/*
 * The constructor lays out the two-button view, hides the no button and binds yes to DISMISS, so a
 * bare builder shows one button that closes it. Each setter returns the builder for chaining.
 */
package welvorix.mobile.v2.support.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import welvorix.mobile.v2.R;

/**
 * The app's dialog: a message with a yes button and, once given its action, a no button.
 */
public class DialogBuilder extends Dialog {

	public DialogBuilder(Activity activity) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_two_button);
		// The no button stays hidden until setNegativeButton binds it.
		findViewById(R.id.btn_no).setVisibility(View.GONE);
		setPositiveButton(DialogActions.DISMISS);
	}

	public DialogBuilder setMessage(int messageRes) {
		((TextView) findViewById(R.id.txt_message)).setText(messageRes);
		return this;
	}

	public DialogBuilder setMessage(String message) {
		((TextView) findViewById(R.id.txt_message)).setText(message);
		return this;
	}

	public DialogBuilder setPositiveButton(DialogActions.ClickListener listener) {
		bind(R.id.btn_yes, listener);
		return this;
	}

	public DialogBuilder setNegativeButton(DialogActions.ClickListener listener) {
		bind(R.id.btn_no, listener);
		return this;
	}

	/**
	 * Binding both shows the button and replaces its click action. The listener receives this
	 * dialog and must dismiss it itself if the dialog should close.
	 */
	private void bind(int buttonId, final DialogActions.ClickListener listener) {
		View button = findViewById(buttonId);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onClick(DialogBuilder.this);
			}
		});
	}
}
