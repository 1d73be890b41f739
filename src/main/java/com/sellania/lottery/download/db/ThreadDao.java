/*
 * Declares the storage operations for per-thread download records, keyed by URL and thread id,
 * with a finished count that can be updated.
 */
package com.sellania.lottery.download.db;

import com.sellania.lottery.download.data.ThreadIfo;

import java.util.List;

public interface ThreadDao {

	void insertThread(ThreadIfo threadIfo);

	void deleteThread(String url, int threadId);

	void updateThread(String url, int threadId, int finished);

	List<ThreadIfo> getThread(String url);

	public boolean isexists(String url, int threadId);

}
