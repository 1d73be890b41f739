/*
 * Declares PPPoE dial-up control: a synchronized instance accessor, listener registration,
 * credential and interface setters that report their outcome as booleans, dialUp and hangUp, and a
 * status read as an Android NetworkInfo.State. Every constructor and method throws
 * RuntimeException when called, so only the constants carry values.
 */
package com.selnolix.android.net.pppoe;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.selnolix.android.net.INetworkStateChangedListener;

public class PppoeManager {

    /**
     * Three distinct reason strings, so a receiver can tell general failure, authentication
     * failure and link timeout apart by string equality.
     */
    public static final String EXTRA_REASON_FAILED = "failed";
    public static final String EXTRA_REASON_AUTHFAILED = "authfailed";
    public static final String EXTRA_REASON_LINKTIMEOUT = "linktimeout";
    /**
     * Network type code for PPPoE, distinct from the Ethernet code 9.
     */
    public static final int TYPE_PPPOE = 14;

    public PppoeManager() {
        throw new RuntimeException("stub");
    }

    public static synchronized PppoeManager getInstance(Context context) { throw new RuntimeException("stub"); }

    public Intent registerReceiver(Context context, INetworkStateChangedListener receiver) { throw new RuntimeException("stub"); }

    public void unregisterReceiver(Context context) { throw new RuntimeException("stub"); }

    public String getPassword() { throw new RuntimeException("stub"); }

    public String getUserName() { throw new RuntimeException("stub"); }

    public boolean isPppoeRunning() { throw new RuntimeException("stub"); }

    public boolean setPassword(String password) { throw new RuntimeException("stub"); }

    public boolean setUserName(String userName) { throw new RuntimeException("stub"); }

    public String getInterface() { throw new RuntimeException("stub"); }

    public boolean setInterface(String iface) { throw new RuntimeException("stub"); }

    public PppoeDevInfo getConfig() { throw new RuntimeException("stub"); }

    public boolean dialUp() { throw new RuntimeException("stub"); }

    public void hangUp() { throw new RuntimeException("stub"); }

    public NetworkInfo.State getStatus() { throw new RuntimeException("stub"); }

}
