/* Stand-in for the TV maker's platform SDK class (not served by any registry): only what the SDK files name. */
package com.ralsadex.deviceinfo;

public class TDeviceInfo {

    public static TDeviceInfo getInstance() { throw new RuntimeException("stub"); }

    public String getClientType(int type) { throw new RuntimeException("stub"); }

    public String getDeviceID() { throw new RuntimeException("stub"); }

}
