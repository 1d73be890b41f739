/*
 * Handler holding download size, file size and speed values set from outside, with a KKOnDrawUI
 * registered through setKKUIHandler; every method throws RuntimeException.
 */
package com.selnolix.android.util.download;

import android.os.Handler;
import android.os.Message;

public class KKUIHandler extends Handler {
    public KKUIHandler() {
        throw new RuntimeException("stub");
    }

    public int getDown_size() {
        throw new RuntimeException("stub");
    }

    public void setDown_size(int down_size) {
        throw new RuntimeException("stub");
    }

    public long getFile_size() {
        throw new RuntimeException("stub");
    }

    public void setFile_size(long file_size) {
        throw new RuntimeException("stub");
    }

    /**
     * The speed getter returns a String while setSpeed_size takes an int, so the two do not form a
     * symmetric pair.
     */
    public String getSpeed_size() {
        throw new RuntimeException("stub");
    }

    public void setSpeed_size(int Speed) {
        throw new RuntimeException("stub");
    }

    public void setKKUIHandler(KKOnDrawUI kKOnDrawUI) {
        throw new RuntimeException("stub");
    }

    @Override
    public void handleMessage(Message msg) {
        throw new RuntimeException("stub");
    }
}
