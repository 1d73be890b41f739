/*
 * Same shape as TVView$2: run throws RuntimeException on whichever thread executes it.
 */
package com.selnolix.android.tv;

class TVView$3 implements Runnable {
    TVView$3() {
    }

    @Override
    public void run() {
        throw new RuntimeException("stub");
    }
}
