package com.ralsadex.os.system;

/**
 * Gives access to the system properties store.  The system properties
 * store contains a list of string key-value pairs.
 */
public class SystemProperties
{
    /**
     * Every member of this class throws RuntimeException, so no property is read, written or
     * watched here. The documented default arguments are never returned.
     */
    public SystemProperties() {
	throw new RuntimeException("stub");
    }

    public static String get(String key) {
	throw new RuntimeException("stub");
    }

    /**
     * Get the value for the given key.
     * @return the value, or def if the key isn't found
     */
    public static String get(String key, String def) {
	throw new RuntimeException("stub");
    }

    /**
     * Get the value for the given key, and return as an integer.
     * @param key the key to lookup
     * @param def a default value to return
     * @return the key parsed as an integer, or def if the key isn't found or
     *         cannot be parsed
     */
    public static int getInt(String key, int def) {
	throw new RuntimeException("stub");
    }

    /**
     * Get the value for the given key, and return as a long.
     * @param key the key to lookup
     * @param def a default value to return
     * @return the key parsed as a long, or def if the key isn't found or cannot
     *         be parsed
     */
    public static long getLong(String key, long def) {
	throw new RuntimeException("stub");
    }

    /**
     * Get the value for the given key, returned as a boolean.
     * @param key the key to lookup
     * @param def a default value to return
     * @return the key parsed as a boolean, or def if the key isn't found or is
     *         not able to be parsed as a boolean.
     */
    public static boolean getBoolean(String key, boolean def) {
	throw new RuntimeException("stub");
    }

    public static void set(String key, String val) {
	throw new RuntimeException("stub");
    }

    /**
     * Add a runnable to be called when a system property changes value.
     */
    public static void addChangeCallback(Runnable callback) {
	throw new RuntimeException("stub");
    }
}
