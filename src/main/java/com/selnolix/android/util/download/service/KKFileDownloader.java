/*
 * Coordinates the download of one URL into a save directory with the number of threads given to
 * the constructor, and reports progress to the KKDownloadProgressListener passed to download.
 * update and append are synchronized instance methods, so calls from several threads on one
 * downloader take turns on the same lock. Because they are protected, KKDownloadThread can reach
 * them from this package. Two static helpers work on the response headers of an HttpURLConnection.
 */
package com.selnolix.android.util.download.service;

import android.content.Context;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.Map;

public class KKFileDownloader {
	
	// construct
	public KKFileDownloader(Context context, String downloadUrl, File fileSaveDir, int threadNum){throw new RuntimeException("stub");	}
	
	// Download Thread
	public int download(KKDownloadProgressListener listener) throws Exception {throw new RuntimeException("stub");}
	
	// isExited
	public boolean getExited() {throw new RuntimeException("stub");}
	
	public int getFileSize() {throw new RuntimeException("stub");}
	
	// Update Download Size
	protected synchronized void update(int thread_id, int pos) {throw new RuntimeException("stub");	}
	
	// DownloadedSize
	protected synchronized void append(int size) {throw new RuntimeException("stub");}
	
	// Exit Stop Download
	public void exit(){throw new RuntimeException("stub");	}
	
	// Get Download Thread Size
	public int getThreadSize(){throw new RuntimeException("stub");	}
	
	// Get HttpResponseHeader
	public static Map<String, String> getHttpResponseHeader(HttpURLConnection http){throw new RuntimeException("stub");	}
	
	// Print ResponseHeader
	public static void printResponseHeader(HttpURLConnection http){throw new RuntimeException("stub");	}
}
