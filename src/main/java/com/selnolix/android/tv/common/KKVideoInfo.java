/*
 * Public-field record of frameRate, horizatalResolution and verticalResolution as shorts, plus a
 * scan type nested in KKChannelManager; the constructor throws RuntimeException.
 */
package com.selnolix.android.tv.common;

import com.selnolix.android.tv.KKChannelManager;

public class KKVideoInfo {
    public short frameRate;
    public short horizatalResolution;
    public short verticalResolution;
    public KKChannelManager.EN_KK_VIDEO_SCAN_TYPE videoScanType;

    public KKVideoInfo() {
        throw new RuntimeException("stub");
    }
}
