package com.selnolix.android.util.download;

import android.content.Context;
import android.os.Handler;

public class KKDownloadTask implements Runnable {
    public KKDownloadTask() {
        super();
        if (true) {
            throw new RuntimeException("stub");
        }
    }

    public KKDownloadTask(Handler handler, Context context, KKDownItem downloadfile) {
        super();
        if (true) {
            throw new RuntimeException("stub");
        }
    }

    public KKDownloadTask(Context context, KKDownItem downloadfile) {
        super();
        if (true) {
            throw new RuntimeException("stub");
        }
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
}
