// Stand-in for the KT beacon SDK's parcel creator of its device data (the SDK is not rebuilt here).
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DataDeviceCreator implements Parcelable.Creator<DataDevice> {

    public DataDevice createFromParcel(Parcel parcel) {
        return new DataDevice(parcel);
    }

    public DataDevice[] newArray(int size) {
        return new DataDevice[size];
    }
}
