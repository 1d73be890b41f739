/*
 * Declares Wi-Fi Direct helpers over a framework WifiP2pManager: reading and setting the device
 * name, enabling and disabling P2P, and an auto-connect flag. The setters and enable or disable
 * calls take a WifiP2pManager.Channel, and three methods declare UnsupportedOperationException.
 * Every method throws RuntimeException when called.
 */
package com.selnolix.android.net.wifi.p2p;

import android.net.wifi.p2p.WifiP2pManager;

public class KKWifiP2pManager {

    public synchronized static KKWifiP2pManager getInstance(WifiP2pManager manager) { throw new RuntimeException("stub"); }

    public String getDeviceName() { throw new RuntimeException("stub"); }

    public void setDeviceName(WifiP2pManager.Channel c, String name) throws UnsupportedOperationException { throw new RuntimeException("stub"); }

    public void enableP2p(WifiP2pManager.Channel c) { throw new RuntimeException("stub"); }

    public void disableP2p(WifiP2pManager.Channel c) { throw new RuntimeException("stub"); }

    public boolean willAutoConnect() throws UnsupportedOperationException { throw new RuntimeException("stub"); }

    public void setAutoConnect(WifiP2pManager.Channel c, boolean flag) throws UnsupportedOperationException { throw new RuntimeException("stub"); }

}
