/*
 * Public-field record of a program's name, number, favourite and skip flags, and a type nested in
 * KKChannelManager; its constructor throws RuntimeException.
 */
package com.selnolix.android.tv.common;

import com.selnolix.android.tv.KKChannelManager;

public class KKProgramInfo {
    public boolean favourite;
    public String name;
    public int number;
    public boolean skip;
    public KKChannelManager.EN_KK_CHANNEL_SERVICE_TYPE type;

    public KKProgramInfo() {
        throw new RuntimeException("stub");
    }
}
