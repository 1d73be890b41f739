/* Stand-in for the TV maker's platform SDK class (not served by any registry): only what the SDK files name. */
package com.selnolix.android.tv;

import android.content.Context;

public class KKFactoryManager {

    public static KKFactoryManager getInstance(Context context) { throw new RuntimeException("stub"); }

    public byte[] getSerialNumber() { throw new RuntimeException("stub"); }

}
