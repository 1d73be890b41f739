package com.selnolix.android.net.wifi;

import android.net.wifi.WifiManager;

class KKWifiManager$RealActionListener implements WifiManager.ActionListener {

    @Override
    public void onSuccess() { throw new RuntimeException("stub"); }

    @Override
    public void onFailure(int reason) { throw new RuntimeException("stub"); }

}
