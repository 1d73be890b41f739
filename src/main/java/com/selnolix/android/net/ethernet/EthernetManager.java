/*
 * Declares an Ethernet control surface: static helpers that take or test broadcast intents and
 * filters, a synchronized instance accessor, listener registration, and reads and writes of device
 * configuration and enabled state. Every constructor and method here throws RuntimeException when
 * called, so only TYPE_ETHERNET carries a usable value.
 */
package com.selnolix.android.net.ethernet;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.selnolix.android.net.INetworkStateChangedListener;

public class EthernetManager {

    /**
     * Network type code for Ethernet; PppoeManager declares 14 for PPPoE, so the two codes stay
     * distinct.
     */
    public static final int TYPE_ETHERNET = 9;

    public EthernetManager() {
        throw new RuntimeException("stub");
    }

    /**
     * Takes the caller's IntentFilter and returns an IntentFilter, so it can be applied to a
     * filter that was already built.
     */
    public static IntentFilter addFilterActions(IntentFilter filter) { throw new RuntimeException("stub"); }

    public static boolean isMatchFilterActions(Intent intent) { throw new RuntimeException("stub"); }

    public static boolean isCableConnected(Intent intent) { throw new RuntimeException("stub"); }

    public static synchronized EthernetManager getInstance(Context context) { throw new RuntimeException("stub"); }

    public Intent registerReceiver(Context context, INetworkStateChangedListener receiver) { throw new RuntimeException("stub"); }

    public void unregisterReceiver(Context context) { throw new RuntimeException("stub"); }

    public EthernetDevInfo getConfig() { throw new RuntimeException("stub"); }

    public void setConfig(EthernetDevInfo info) { throw new RuntimeException("stub"); }

    public String[] getInterfaceList() { throw new RuntimeException("stub"); }

    public void setEnabled(boolean enable) { throw new RuntimeException("stub"); }

    public boolean isEnabled() { throw new RuntimeException("stub"); }

    public boolean isConfigured() { throw new RuntimeException("stub"); }

}
