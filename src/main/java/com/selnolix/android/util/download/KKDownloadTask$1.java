package com.selnolix.android.util.download;

import com.selnolix.android.util.download.service.KKDownloadProgressListener;

class KKDownloadTask$1 implements KKDownloadProgressListener {
    KKDownloadTask$1() {
    }

    @Override
    public void onDownloadSize(int size, int net_speed) {
        throw new RuntimeException("stub");
    }
}
