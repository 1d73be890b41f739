/*
 * Runnable whose run throws the unchecked RuntimeException, so whatever thread executes it fails.
 */
package com.selnolix.android.tv;

class TVView$2 implements Runnable {
    TVView$2() {
    }

    @Override
    public void run() {
        throw new RuntimeException("stub");
    }
}
