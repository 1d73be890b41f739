/*
 * Declares volume listing, state, mount, unmount, format, label and size queries, but every method
 * throws RuntimeException, so only the signatures are usable and any call fails at run time.
 */
package com.selnolix.android.storage;

import android.content.Context;

public class KKStorageManager {
    public static KKStorageManager getInstance(Context context) {
        throw new RuntimeException("stub");
    }

    public String[] getVolumePaths() {
        throw new RuntimeException("stub");
    }

    public String getVolumeState(String volumePath) {
        throw new RuntimeException("stub");
    }

    public boolean mountVolume(String volumePath) {
        throw new RuntimeException("stub");
    }

    public boolean unmountVolume(String volumePath) {
        throw new RuntimeException("stub");
    }

    public boolean formatVolume(String volumePath) {
        throw new RuntimeException("stub");
    }

    public String getVolumeLabel(String volumePath) {
        throw new RuntimeException("stub");
    }

    /**
     * Static, like getAvailableMemorySize, so the size queries need only a path and no instance
     * from getInstance.
     */
    public static long getTotalMemorySize(String volumePath) {
        throw new RuntimeException("stub");
    }

    public static long getAvailableMemorySize(String volumePath) {
        throw new RuntimeException("stub");
    }
}
