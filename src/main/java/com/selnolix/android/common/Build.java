package com.selnolix.android.common;

/**
 * The Build class for Selnolix.
 */
public class Build {
    /**
     * version code is 0
     */
    public static final int ADDON_VERSION_CODE = 0;

    /**
     * The constructor throws, so read ADDON_VERSION_CODE statically. Code that also imports
     * android.os.Build must qualify one of the two names.
     */
    public Build() {
        throw new RuntimeException("stub");
    }
}
