// Stand-in for a part of the pririra launcher SDK, a vendor's push-platform client that can't be had
// here: the download of the service configuration file; with no
// platform to download from, it reports the download done to its callback at once.
package com.pririra.common;

import com.pririra.launcher.ConfigCallback;

public class DownloadTask {
    private ConfigCallback callback;

    public void setCallback(ConfigCallback callback) {
        this.callback = callback;
    }

    public void execute(String url, String fileName) {
        callback.onDownloaded();
    }
}
