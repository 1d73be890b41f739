/* Stand-in for the TV maker's platform SDK class (not served by any registry): only what the SDK files name. */
package com.selnolix.android.tv;

public class KKChannelManager {

    public enum EN_KK_CHANNEL_SERVICE_TYPE {
        E_KK_SERVICE_TYPE_NONE
    }

    public enum EN_KK_VIDEO_SCAN_TYPE {
        E_KK_VIDEO_SCAN_TYPE_NONE
    }

}
