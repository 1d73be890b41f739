package com.selnolix.android.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver that reports network changes to a listener.
 *
 */
public class ConnectivityHelper extends BroadcastReceiver {
    /**
     * Available and trying report an int network type, but onNetworkUnavailable takes none. A
     * listener cannot learn from it which network was lost.
     */
    public interface OnNetworkChangeListener {
        /**
         * trying to activate network
         *
         * @param type, network type
         */
        public abstract void onNetworkTrying(int type);

        /**
         * no active network now
         *
         */
        public abstract void onNetworkUnavailable();

        /**
         * network available
         *
         * @param type, network type
         */
        public abstract void onNetworkAvailable(int type);
    }

    public ConnectivityHelper(Context context) {
        throw new RuntimeException("stub");
    }

    /**
     * Register a net receiver.
     *
     * @param context, the context which registered this receiver
     *
     * @return the intent which was delivered
     */
    public Intent registerReceiver(Context context) {
        // Pair this with unregisterReceiver on the same context. Android reports a leaked receiver
        // when an Activity is destroyed while still registered.
        throw new RuntimeException("stub");
    }

    /**
     * Unregister current registered net receiver.
     *
     * @param context, the context which registered this receiver
     *
     */
    public void unregisterReceiver(Context context) {
        throw new RuntimeException("stub");
    }

    /**
     * Check whether there is any active network.
     *
     * @return true if active
     */
    public boolean hasActiveNetwork() {
        throw new RuntimeException("stub");
    }

    /**
     * Set an listener used to check network change.
     *
     * @param lis the listener
     */
    public ConnectivityHelper setOnNetworkChangeListener(OnNetworkChangeListener lis) {
        // Returns a ConnectivityHelper, so this call can be chained right after construction.
        throw new RuntimeException("stub");
    }

    /**
     * Callback by BroadcastReceiver. Will check network change type and take
     * corresponding action.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // For a receiver registered without a Handler, onReceive runs on the main thread, so
        // listener callbacks must stay short.
        throw new RuntimeException("stub");
    }
}
