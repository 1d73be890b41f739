/*
 * Declares a reader that maps section names to Properties, with typed getters that each take a
 * default; every constructor and method throws RuntimeException.
 */
package com.selnolix.android.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

public class IniReader {
    /**
     * Protected, so subclasses can read or replace the section map directly.
     */
    protected HashMap<String, Properties> sections;

    /**
     * Declares the checked IOException, so callers must catch or propagate it even though the body
     * throws an unchecked RuntimeException.
     */
    public IniReader(String fileName) throws IOException {
        throw new RuntimeException("stub");
    }

    protected void read(BufferedReader reader) throws IOException {
        throw new RuntimeException("stub");
    }

    protected String stripComment(String s) {
        throw new RuntimeException("stub");
    }

    protected void parseLine(String s) {
        throw new RuntimeException("stub");
    }

    public int getSectionCounts() {
        throw new RuntimeException("stub");
    }

    public int getInt(String section, String key, int defaultvalue) {
        throw new RuntimeException("stub");
    }

    public boolean getBoolean(String section, String key, boolean defaultvalue) {
        throw new RuntimeException("stub");
    }

    public String getValue(String section, String key, String defaultValue) {
        throw new RuntimeException("stub");
    }
}
