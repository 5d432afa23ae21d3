// Stand-in for a part of the pririra launcher SDK, a vendor's push-platform client that can't be had
// here: the action a platform message asks for, with its extra.
package com.pririra.launcher.core;

public class LinkAction {
    private final String action;
    private final String extra;

    public LinkAction(String action, String extra) {
        this.action = action;
        this.extra = extra;
    }

    public String getAction() {
        return action;
    }

    public String getExtra() {
        return extra;
    }
}
