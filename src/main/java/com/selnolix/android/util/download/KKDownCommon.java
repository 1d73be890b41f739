/*
 * Four distinct int compile-time constants, FAILURE negative and the others 1 to 3, so they can
 * serve as switch labels; the constructor throws RuntimeException.
 */
package com.selnolix.android.util.download;

public class KKDownCommon {
    public static final int FAILURE = -1;
    public static final int PROCESSING = 1;
    public static final int PRO_GET_FILESIZE = 2;
    public static final int Speed_Net = 3;

    public KKDownCommon() {
        throw new RuntimeException("stub");
    }

}
