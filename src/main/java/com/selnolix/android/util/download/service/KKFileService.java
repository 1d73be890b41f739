package com.selnolix.android.util.download.service;

import android.content.Context;

import java.util.Map;

/**
 * The path string keys save, update, getData and delete, so all four must get the same string to
 * reach the same records. Each record maps a thread ID to the length that thread has downloaded.
 */
public class KKFileService {
	public KKFileService(Context context) {throw new RuntimeException("stub");	}
	
	/**
	 * When started downloading, call save () method to all the data from the download threads stored in the database.
	 * @param path Download Path
	 * @param map Store the downloaded file in the database key shows the thread ID, the value of the corresponding thread has been downloaded file length
	 * map is the downloaded file length in each thread
	 */
	public void save(String path, Map<Integer, Integer> map) {throw new RuntimeException("stub");	}
	
	/**
	 * Real-time Updates Download Length
	 *  Param ThreadId current download thread 
	 * Param Position current download position
	 */
	public void update(String path, int threadId, int pos) {throw new RuntimeException("stub");	}
	
	/**
	 * Download information records from the database according to the download path to return a map collection.
	 */
	public Map<Integer, Integer> getData(String path) {throw new RuntimeException("stub");	}
	
	/**
	 * After the completion of the download thread data is deleted from the database record.
	 * Param path Download Path
	 */
	public void delete(String path) {throw new RuntimeException("stub");	}
}
