package com.ralsadex.os.system;

/**
 * Manager to manage audio modes and settings in Android.
 */
public class TAudioManager {

    /**
     * Constructing this always throws RuntimeException, so hideVolumePanel is never reached.
     */
    public TAudioManager() {
	throw new RuntimeException("stub");
    }

    /**
     * Hide the volume panel
     */
    public void hideVolumePanel() {
	throw new RuntimeException("stub");
    }
}
