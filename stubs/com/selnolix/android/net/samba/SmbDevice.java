/* Stand-in for the TV maker's platform SDK class (not served by any registry): only what the SDK files name. */
package com.selnolix.android.net.samba;

public class SmbDevice {
}
