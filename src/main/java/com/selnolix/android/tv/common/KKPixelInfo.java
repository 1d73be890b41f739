/*
 * Three public short fields b, g and r; the constructor throws RuntimeException, which prevents
 * instantiation.
 */
package com.selnolix.android.tv.common;

public class KKPixelInfo {
    public short b;
    public short g;
    public short r;

    public KKPixelInfo() {
        throw new RuntimeException("stub");
    }
}
