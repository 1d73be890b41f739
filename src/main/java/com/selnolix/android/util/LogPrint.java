/*
 * Declares static logging calls at five levels, each as a message-only overload and a
 * tag-plus-message overload; every one throws RuntimeException.
 */
package com.selnolix.android.util;

public class LogPrint {
    public static void verbose(String str) {
        throw new RuntimeException("stub");
    }

    public static void debug(String str) {
        throw new RuntimeException("stub");
    }

    public static void info(String str) {
        throw new RuntimeException("stub");
    }

    public static void warning(String str) {
        throw new RuntimeException("stub");
    }

    public static void error(String str) {
        throw new RuntimeException("stub");
    }

    /**
     * The two-argument overloads take the tag first; both parameters are Strings, so a call that
     * swaps them still compiles.
     */
    public static void verbose(String tag, String msg) {
        throw new RuntimeException("stub");
    }

    public static void debug(String tag, String msg) {
        throw new RuntimeException("stub");
    }

    public static void info(String tag, String msg) {
        throw new RuntimeException("stub");
    }

    public static void warning(String tag, String msg) {
        throw new RuntimeException("stub");
    }

    public static void error(String tag, String msg) {
        throw new RuntimeException("stub");
    }

    /**
     * The public constructor also throws, though the static methods never need an instance.
     */
    public LogPrint() {
        throw new RuntimeException("stub");
    }
}
