// Stand-in for a part of the pririra launcher SDK, a vendor's push-platform client that can't be had
// here: the "Visual ARS" client; no Visual ARS message reaches it here, so
// it handles none.
package com.pririra.launcher.visualars;

import android.content.Context;
import android.content.Intent;

public class VisualArsClient {

    public VisualArsClient(Context context) {
    }

    public static boolean isVisualArsIntent(Intent intent) {
        return false;
    }

    public boolean handleIntent(Intent intent) {
        return false;
    }
}
