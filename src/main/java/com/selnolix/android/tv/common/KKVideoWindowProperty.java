/*
 * Four public int fields, taken by KKPIPManager's open methods as window layouts; both
 * constructors throw RuntimeException, including the one that takes all four values.
 */
package com.selnolix.android.tv.common;

public class KKVideoWindowProperty {
    public int height;
    public int width;
    public int x;
    public int y;

    public KKVideoWindowProperty() {
        throw new RuntimeException("stub");
    }

    public KKVideoWindowProperty(int x, int y, int width, int height) {
        throw new RuntimeException("stub");
    }
}
