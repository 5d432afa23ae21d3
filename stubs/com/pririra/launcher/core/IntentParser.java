// Stand-in for a part of the pririra launcher SDK, a vendor's push-platform client that can't be had
// here: the reading of a handled platform message: its result code and
// link action, as FccManager writes them into its result intent.
package com.pririra.launcher.core;

import android.content.Intent;

public class IntentParser {
    private final Intent intent;

    public IntentParser(Intent intent) {
        this.intent = intent;
    }

    public ResultCode getResultCode() {
        return intent.getBooleanExtra("success", false) ? ResultCode.SUCCESS : ResultCode.FAILURE;
    }

    public LinkAction getLinkAction() {
        return new LinkAction(intent.getStringExtra("action"), intent.getStringExtra("extra"));
    }
}
