// Stand-in for the KT beacon SDK's base of its device data (the SDK is not rebuilt here): it
// carries no fields of its own.
package com.kt.beacon.network.data;

import android.os.Parcel;

public class BaseDeviceData {

    protected void readBaseFields(Parcel parcel) {
    }

    protected void writeBaseFields(Parcel parcel) {
    }

    protected void clearBaseFields() {
    }

    @Override
    public String toString() {
        return "";
    }
}
