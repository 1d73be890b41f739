/* Stand-in for LiteHttp's log helper (com.litesuits, served by no registry): hands on to android.util.Log. */
package com.litesuits.android.log;

public class Log {

    public static int i(String tag, String msg) {
        return android.util.Log.i(tag, msg);
    }
}
