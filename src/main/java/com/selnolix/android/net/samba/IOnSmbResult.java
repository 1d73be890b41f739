/*
 * Callback interface whose single method receives an SmbStatus result.
 */
package com.selnolix.android.net.samba;

public interface IOnSmbResult {

    void onSmbResult(SmbStatus status);

}
