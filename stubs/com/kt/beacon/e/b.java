// Stand-in for a class of the KT beacon SDK (a beacon device SDK, not rebuilt here; the name is
// the SDK's own, shortened by its obfuscator): b(Context) gives the action of the SDK's beacon
// event broadcasts, which the app's manifest registers its beacon receiver for.
package com.kt.beacon.e;

import android.content.Context;

public final class b {
    private b() {
    }

    public static String b(Context context) {
        return "com.kt.beacon.action.EVENT";
    }
}
