// Stand-in for a part of the pririra launcher SDK, a vendor's push-platform client that can't be had
// here: the kinds of request it sends to the platform.
package com.pririra.launcher.core;

public enum RequestType {
    REGISTER, UPDATE, RUN_SERVICE, REGISTER_C2DM, REGISTER_SENDER
}
