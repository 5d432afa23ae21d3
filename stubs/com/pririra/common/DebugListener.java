// Stand-in for a part of the pririra launcher SDK, a vendor's push-platform client that can't be had
// here: the listener the app may hand the SDK for its debug events.
package com.pririra.common;

public interface DebugListener {
}
