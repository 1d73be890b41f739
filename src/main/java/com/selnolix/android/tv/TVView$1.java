/*
 * Handler whose handleMessage throws RuntimeException, so each message it receives fails on its
 * Looper thread.
 */
package com.selnolix.android.tv;

import android.os.Handler;
import android.os.Message;

class TVView$1 extends Handler {
    TVView$1() {
    }

    @Override
    public void handleMessage(Message msg) {
        throw new RuntimeException("stub");
    }
}
