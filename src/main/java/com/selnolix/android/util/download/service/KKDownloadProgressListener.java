/*
 * Callback for download progress, given two int counts: the total size first and the amount
 * downloaded so far second.
 */
package com.selnolix.android.util.download.service;

public interface KKDownloadProgressListener {
	public void onDownloadSize(int totalFileSize, int downloadedSize);
}
