// Stand-in for the Urban Airship SDK (a push service, not rebuilt here): the shared instance and its
// push manager, which keeps the settings it is given.
package com.urbanairship;

import com.urbanairship.push.PushManager;

public final class UAirship {
    private static final UAirship SHARED = new UAirship();

    private final PushManager pushManager = new PushManager();

    private UAirship() {
    }

    /**
     * Needs no takeOff here, unlike Urban Airship's.
     */
    public static UAirship shared() {
        return SHARED;
    }

    public PushManager getPushManager() {
        return pushManager;
    }
}
