/*
 * Seven public int control values with no declared range; the constructor throws RuntimeException,
 * so no instance can carry them.
 */
package com.selnolix.android.tv.common;

public class KKSRSParameter {
    public int definitionControl;
    public int dialogClarityControl;
    public int inputGain;
    public int speakerAnalysis;
    public int speakerAudio;
    public int surroundLevelControl;
    public int trubassControl;

    public KKSRSParameter() {
        throw new RuntimeException("stub");
    }
}
