/*
 * Groups static helpers whose signatures cover converting between InetAddress and int, converting
 * between prefix lengths and netmasks, parsing numeric and hex address strings, checking
 * reachability and looking up the local IP. The constructor and every method throw
 * RuntimeException when called, so callers get an exception instead of a result.
 */
package com.selnolix.android.net;

import android.content.Context;

import java.net.InetAddress;
import java.util.Collection;

public class NetworkUtils {
    public NetworkUtils() {
        throw new RuntimeException("stub");
    }

    public static int inetAddressToInt(InetAddress address) {
        throw new RuntimeException("stub");
    }

    public static InetAddress intToInetAddress(int hostAddress) {
        throw new RuntimeException("stub");
    }

    public static boolean pingHost(String host, int timeout) {
        throw new RuntimeException("stub");
    }

    public static InetAddress numericToInetAddress(String addrString) throws IllegalArgumentException {
        throw new RuntimeException("stub");
    }

    public static int prefixLengthToNetmaskInt(int prefixLength) {
        throw new RuntimeException("stub");
    }

    public static String trimV4AddrZeros(String addr) {
        throw new RuntimeException("stub");
    }

    public static int netmaskIntToPrefixLength(int netmask) {
        throw new RuntimeException("stub");
    }

    public static InetAddress getNetworkPart(InetAddress address, int prefixLength) {
        throw new RuntimeException("stub");
    }

    public static InetAddress hexToInet6Address(String addrHexString)
            throws IllegalArgumentException {
        throw new RuntimeException("stub");
    }

    public static String[] makeStrings(Collection<InetAddress> addresses) {
        throw new RuntimeException("stub");
    }

    public static boolean addressTypeMatches(InetAddress left, InetAddress right) {
        throw new RuntimeException("stub");
    }

    // get the local ip
    public static String getLocalIP(Context context) {
        throw new RuntimeException("stub");
    }

    /**
     * This overload takes no Context; like the overload above it, it throws RuntimeException on
     * every call.
     */
    public static String getLocalIP() {
        throw new RuntimeException("stub");
    }
}
