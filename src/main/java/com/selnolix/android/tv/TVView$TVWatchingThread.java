/*
 * A Runnable, not a Thread, so it must be handed to one; run throws RuntimeException.
 */
package com.selnolix.android.tv;

class TVView$TVWatchingThread implements Runnable {
    TVView$TVWatchingThread() {
    }

    @Override
    public void run() {
        throw new RuntimeException("stub");
    }
}
