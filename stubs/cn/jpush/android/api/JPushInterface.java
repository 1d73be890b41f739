/*
 * Stand-in for the JPush push service SDK (not served by any registry): it keeps the alias the app
 * sets, and pushMessage, called by the lottery server stand-in in place of JPush's servers, delivers
 * a custom message to the device with that alias as JPush does: the MESSAGE_RECEIVED broadcast, with
 * the message in EXTRA_MESSAGE, to the app's own receiver registered in the manifest.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static final Map<String, Context> devices = new ConcurrentHashMap<String, Context>();

    /**
     * The callback is never called here, unlike JPush, which reports the alias result to it.
     */
    public static void setAlias(Context context, String alias, Object callback) {
        Log.i("JPushInterface", "setAlias " + alias);
        devices.put(alias, context.getApplicationContext());
    }

    /** The push service delivers a custom message to the device with this alias; false if no device has it. */
    public static boolean pushMessage(String alias, String message) {
        Context context = devices.get(alias);
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.addCategory(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
        return true;
    }
}
