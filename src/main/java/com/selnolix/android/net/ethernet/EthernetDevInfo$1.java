package com.selnolix.android.net.ethernet;

import android.os.Parcel;
import android.os.Parcelable;

final class EthernetDevInfo$1 implements Parcelable.Creator<EthernetDevInfo> {

    public EthernetDevInfo createFromParcel(Parcel in) { throw new RuntimeException("stub"); }

    public EthernetDevInfo[] newArray(int size) { throw new RuntimeException("stub"); }

}
