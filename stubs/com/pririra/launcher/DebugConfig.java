// Stand-in for a part of the pririra launcher SDK, a vendor's push-platform client that can't be had
// here: its debug switch, on for a debuggable build.
package com.pririra.launcher;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugConfig {
    private final Context context;

    public DebugConfig(Context context) {
        this.context = context;
    }

    public boolean isDebugEnabled() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
