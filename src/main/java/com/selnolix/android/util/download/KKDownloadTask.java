/*
 * Runnable download task built from a KKDownItem, a Context and optionally a Handler; its
 * constructors, run, exit and task-id accessors all throw RuntimeException.
 */
package com.selnolix.android.util.download;

import android.content.Context;
import android.os.Handler;

import com.selnolix.android.util.download.service.KKDownloadProgressListener;

public class KKDownloadTask implements Runnable {
    public KKDownloadTask() {
        // The explicit super() runs Object's constructor before the throw, and each constructor
        // does the same.
        super();
        throw new RuntimeException("stub");
    }

    public KKDownloadTask(Handler handler, Context context, KKDownItem downloadfile) {
        super();
        throw new RuntimeException("stub");
    }

    public KKDownloadTask(Context context, KKDownItem downloadfile) {
        super();
        throw new RuntimeException("stub");
    }

    @Override
    public void run() {
        throw new RuntimeException("stub");
    }

    public void exit() {
        throw new RuntimeException("stub");
    }

    public long getTaskId() {
        throw new RuntimeException("stub");
    }

    public void setTaskId(long taskId) {
        throw new RuntimeException("stub");
    }

    /**
     * A non-static inner class, so every listener holds a reference to its enclosing
     * KKDownloadTask; its constructor is empty, but onDownloadSize throws.
     */
    class DownloadProgressListener implements KKDownloadProgressListener {
        DownloadProgressListener() {
        }

        @Override
        public void onDownloadSize(int size, int net_speed) {
            throw new RuntimeException("stub");
        }
    }
}
