/*
 * Worker thread for one part of a download, built with its KKFileDownloader, the source URL, the
 * target File, a thread id and an int start and end position. Its run body executes on the new
 * thread once start() is called.
 */
package com.selnolix.android.util.download.service;

import java.io.File;
import java.net.URL;

public class KKDownloadThread extends Thread {
	
	// Construct KKDownloadThread
	public KKDownloadThread(KKFileDownloader downloader, URL url, File file,
			int thread_id, int start_pos, int end_pos) {throw new RuntimeException("stub");}
	
	@Override
	public void run() {throw new RuntimeException("stub");	}
	
	public boolean isFinished() {throw new RuntimeException("stub");}
	
	/**
	 * Returns a long, while the downloader's sizes and positions are ints.
	 */
	public long getDownloadedLength(){throw new RuntimeException("stub");}
}
