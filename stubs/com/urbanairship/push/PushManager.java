// Stand-in for Urban Airship's push manager (a push service, not rebuilt here): it keeps whether
// push, sound and vibration are on.
package com.urbanairship.push;

public class PushManager {
    private boolean pushEnabled;
    private boolean soundEnabled;
    private boolean vibrateEnabled;

    /**
     * Only stores it; Urban Airship's also updates registration.
     */
    public void setPushEnabled(boolean enabled) {
        pushEnabled = enabled;
    }

    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
    }

    public void setVibrateEnabled(boolean enabled) {
        vibrateEnabled = enabled;
    }
}
