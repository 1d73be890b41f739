/*
 * Declares a Wi-Fi helper built from an Android WifiManager, covering soft access point
 * configuration and state, capability checks, scanning, connecting, forgetting and saving
 * networks, and WPS. Asynchronous outcomes use its own ActionListener and WpsListener interfaces,
 * whose failure reasons are integer codes like those declared at the top. RealActionListener
 * implements the framework WifiManager.ActionListener while RealWpsListener implements the local
 * WpsListener. Every method throws RuntimeException when called.
 */
package com.selnolix.android.net.wifi;

import android.content.Context;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WpsInfo;
import android.os.Handler;

public class KKWifiManager {

    /**
     * Broadcast action strings in the android.net.wifi namespace, for use in IntentFilters.
     */
    public static final String LINK_CONFIGURATION_CHANGED_ACTION = "android.net.wifi.LINK_CONFIGURATION_CHANGED";
    public static final String CONFIGURED_NETWORKS_CHANGED_ACTION = "android.net.wifi.CONFIGURED_NETWORKS_CHANGE";
    /**
     * Reason codes 0 to 7 are all distinct, so a single int such as the reason argument of
     * onFailure can hold any one of them; for example, 6 is WPS_AUTH_FAILURE.
     */
    public static final int BUSY = 2;
    public static final int ERROR = 0;
    public static final int IN_PROGRESS = 1;
    public static final int WPS_TKIP_ONLY_PROHIBITED = 5;
    public static final int WPS_OVERLAP_ERROR = 3;
    public static final int WPS_AUTH_FAILURE = 6;
    public static final int WPS_TIMED_OUT = 7;
    public static final int WPS_WEP_PROHIBITED = 4;
    /**
     * Access point states run 10 to 14: disabling 10, disabled 11, enabling 12, enabled 13, failed
     * 14; getWifiApState returns an int comparable against these.
     */
    public static final int WIFI_AP_STATE_ENABLED = 13;
    public static final int WIFI_AP_STATE_ENABLING = 12;
    public static final int WIFI_AP_STATE_FAILED = 14;
    public static final int WIFI_AP_STATE_DISABLING = 10;
    public static final int WIFI_AP_STATE_DISABLED = 11;
    public static final String WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";
    public static final String EXTRA_WIFI_AP_STATE = "wifi_state";

    public static boolean linkPropertiesAddLinkAddress(LinkProperties lp, LinkAddress address) { throw new RuntimeException("stub"); }

    public static void clearEnterpriseFields(WifiConfiguration c) { throw new RuntimeException("stub"); }

    /**
     * Synchronized and static, so concurrent callers serialize on the class lock; it takes the
     * framework WifiManager the helper works over.
     */
    public static synchronized KKWifiManager getInstance(WifiManager manager) { throw new RuntimeException("stub"); }

    public WifiConfiguration getWifiApConfiguration() { throw new RuntimeException("stub"); }

    public boolean setWifiApConfiguration(WifiConfiguration config) { throw new RuntimeException("stub"); }

    public boolean isWifiApEnabled() { throw new RuntimeException("stub"); }

    public int getWifiApState() { throw new RuntimeException("stub"); }

    public boolean isWifiDeviceSupportP2p() { throw new RuntimeException("stub"); }

    public boolean isWifiDeviceSupportSoftap() { throw new RuntimeException("stub"); }

    public boolean isWifiDeviceSupportMiracast() { throw new RuntimeException("stub"); }

    public boolean isDeviceExist() { throw new RuntimeException("stub"); }

    public boolean startScan(boolean kk) { throw new RuntimeException("stub"); }

    public boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) { throw new RuntimeException("stub"); }

    public void connect(WifiConfiguration config) { throw new RuntimeException("stub"); }

    public void forget(int netId) { throw new RuntimeException("stub"); }

    public void save(WifiConfiguration config) { throw new RuntimeException("stub"); }

    /**
     * WpsListener offers onStartSuccess with a pin string, onFailure with a reason code, and
     * onCompletion.
     */
    public void startWps(WpsInfo config, KKWifiManager.WpsListener listener) { throw new RuntimeException("stub"); }

    public void cancelWps(KKWifiManager.ActionListener listener) { throw new RuntimeException("stub"); }

    public boolean isDeviceSupportWps() { throw new RuntimeException("stub"); }

    @Deprecated
    public void asyncConnect(Context context, Handler handler) { throw new RuntimeException("stub"); }

    public int getWifiLevel() { throw new RuntimeException("stub"); }

    public interface ActionListener {

        void onSuccess();

        void onFailure(int reason);
    }

    public interface WpsListener {

        void onStartSuccess(String pin);

        void onFailure(int reason);

        void onCompletion();
    }

    /**
     * Implements the framework WifiManager.ActionListener, not the local ActionListener that has
     * the same two methods; as an inner class it holds its enclosing KKWifiManager.
     */
    class RealActionListener implements WifiManager.ActionListener {

        @Override
        public void onSuccess() { throw new RuntimeException("stub"); }

        @Override
        public void onFailure(int reason) { throw new RuntimeException("stub"); }

    }

    /**
     * Inner class implementing all three callbacks of the local WpsListener.
     */
    class RealWpsListener implements KKWifiManager.WpsListener {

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

}
