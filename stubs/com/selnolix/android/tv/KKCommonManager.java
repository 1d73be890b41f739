/* Stand-in for the TV maker's platform SDK class (not served by any registry): only what the SDK files name. */
package com.selnolix.android.tv;

public class KKCommonManager {

    public enum EN_KK_INPUT_SOURCE {
        E_KK_INPUT_SOURCE_NONE
    }

}
