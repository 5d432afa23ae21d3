// Stand-in for a part of the pririra launcher SDK, a vendor's push-platform client that can't be had
// here: what follows the configuration download: the linker's service start.
package com.pririra.launcher;

public class ConfigCallback {
    private final LauncherLinker linker;

    public ConfigCallback(LauncherLinker linker) {
        this.linker = linker;
    }

    public void onDownloaded() {
        linker.executeServiceInit();
    }
}
