/*
 * Holds two int bounds; its constructor throws RuntimeException, so it is never instantiated.
 */
package com.selnolix.android.tv.common;

public class KKCIValidRange {
    public int validFromDate;
    public int validToDate;

    public KKCIValidRange() {
        throw new RuntimeException("stub");
    }
}
