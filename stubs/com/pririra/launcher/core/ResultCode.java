// Stand-in for a part of the pririra launcher SDK, a vendor's push-platform client that can't be had
// here: the result of a platform message.
package com.pririra.launcher.core;

public enum ResultCode {
    SUCCESS, FAILURE
}
