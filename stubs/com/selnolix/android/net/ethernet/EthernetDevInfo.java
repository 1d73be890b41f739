/* Stand-in for the TV maker's platform SDK class (not served by any registry): only what the SDK files name, and the SDK's creator of it from a Parcel. */
package com.selnolix.android.net.ethernet;

import android.os.Parcel;
import android.os.Parcelable;

public class EthernetDevInfo {

    static final class ParcelCreator implements Parcelable.Creator<EthernetDevInfo> {

        public EthernetDevInfo createFromParcel(Parcel in) { throw new RuntimeException("stub"); }

        public EthernetDevInfo[] newArray(int size) { throw new RuntimeException("stub"); }

    }
}
