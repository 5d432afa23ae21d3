// Stand-in for a part of the pririra launcher SDK, a vendor's push-platform client that can't be had
// here: the app's listener of the SDK's results (0 success, negative codes failures).
package com.pririra.launcher;

public interface LauncherListener {
    void recvLauncherResult(int code, String description);
}
