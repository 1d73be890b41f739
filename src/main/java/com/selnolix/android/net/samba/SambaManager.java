/*
 * Declares host search and mount control: startSearchHosts reports through IOnSearchHostListener,
 * getDeviceList returns SmbDevice entries, and mount and unmount report through the listener
 * passed to setOnMountListener. Every method throws RuntimeException when called.
 */
package com.selnolix.android.net.samba;

import android.content.Context;

import java.util.ArrayList;

public class SambaManager {

    public SambaManager() {
        throw new RuntimeException("stub");
    }

    public static synchronized SambaManager getInstance(Context context) { throw new RuntimeException("stub"); }

    public void startSearchHosts(IOnSearchHostListener listener) { throw new RuntimeException("stub"); }

    public void stopSearchHosts() { throw new RuntimeException("stub"); }

    public ArrayList<SmbDevice> getDeviceList() { throw new RuntimeException("stub"); }

    public void setOnMountListener(IOnMountListener listener) { throw new RuntimeException("stub"); }

    public void mount(SmbDevice device) { throw new RuntimeException("stub"); }

    public void unmount(SmbDevice device) { throw new RuntimeException("stub"); }

    /**
     * onSearchFinish carries only a boolean status and passes no device list.
     */
    public interface IOnSearchHostListener {

        void onSearchFinish(boolean status);
    }

    public interface IOnMountListener {

        void onMount(SmbDevice device, SmbStatus status);

        void onUnmount(SmbDevice device, SmbStatus status);
    }

    /**
     * Non-static inner class, so each instance holds its enclosing SambaManager; as a Runnable it
     * can be handed to a Thread or executor.
     */
    class scanHostByPing implements Runnable {

        @Override
        public void run() { throw new RuntimeException("stub"); }

    }

}
