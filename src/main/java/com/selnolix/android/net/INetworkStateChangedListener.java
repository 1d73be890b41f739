/*
 * Single-method callback interface; implementers receive an android.net.NetworkInfo.
 */
package com.selnolix.android.net;

import android.net.NetworkInfo;

public interface INetworkStateChangedListener {
    public abstract void onNetworkStateChanged(NetworkInfo info);
}
