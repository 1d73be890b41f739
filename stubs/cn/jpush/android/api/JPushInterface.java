/* Stand-in for the JPush push service SDK (not served by any registry): plain, it only logs the alias it is given. */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    public static void setAlias(Context context, String alias, Object callback) {
        Log.i("JPushInterface", "setAlias " + alias);
    }
}
