package com.selnolix.android.net.wifi;

import android.net.wifi.WifiManager;

class KKWifiManager$RealWpsListener implements KKWifiManager.WpsListener {

    public void onStartSuccess(String pin) {
        throw new RuntimeException("stub");
    }

    public void onFailure(int reason) {
        throw new RuntimeException("stub");
    }

    public void onCompletion() {
        throw new RuntimeException("stub");
    }

}
