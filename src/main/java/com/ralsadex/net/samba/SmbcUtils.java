/*
 * Declares static helpers for making and removing directories by path and for a Context-based
 * network status check; the constructor and each method throw RuntimeException.
 */
package com.ralsadex.net.samba;

import android.content.Context;

public class SmbcUtils {

    public SmbcUtils() {
        throw new RuntimeException("stub");
    }

    public static boolean mkdir(String path) {
        throw new RuntimeException("stub");
    }

    public static boolean rmdir(String path) {
        throw new RuntimeException("stub");
    }

    public static boolean getNetworkStatus(Context context) {
	throw new RuntimeException("stub");
    }
}
