/*
 * ClickListener receives the dialog itself so that an action can close it. DISMISS is the shared
 * action that does only that.
 */
package welvorix.mobile.v2.support.dialog;

import android.app.Dialog;

/**
 * What a button of the app's dialog does.
 */
public final class DialogActions {

	public interface ClickListener {
		void onClick(Dialog dialog);
	}

	/** Closes the dialog. */
	public static final ClickListener DISMISS = new ClickListener() {
		public void onClick(Dialog dialog) {
			dialog.dismiss();
		}
	};

	private DialogActions() {
	}
}
