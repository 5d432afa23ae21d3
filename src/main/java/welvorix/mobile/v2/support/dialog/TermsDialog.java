/*
 * Shows the terms layout without a title. The agree button calls whichever listener is set at
 * click time, and cancel goes through Dialog.cancel, so any cancel listener fires just as it does
 * for back.
 */
package welvorix.mobile.v2.support.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import welvorix.mobile.v2.R;

/**
 * Asks the user to agree to the beacon service's location terms. Agree goes to the listener;
 * cancel (or back) cancels the dialog.
 */
public class TermsDialog extends Dialog {
	private TermsListener termsListener;

	public interface TermsListener {
		void onAgree(Dialog dialog);
	}

	public TermsDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_terms);
		findViewById(R.id.btn_terms_agree).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The listener is read only when agree is clicked, so setTermsListener must have
				// been called before the dialog is shown.
				termsListener.onAgree(TermsDialog.this);
			}
		});
		findViewById(R.id.btn_terms_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cancel();
			}
		});
	}

	public void setTermsListener(TermsListener termsListener) {
		this.termsListener = termsListener;
	}
}
