/*
 * Holds string constants that name broadcast Intent actions, each value starting with
 * "selnolix.action."; the class has no state or behaviour beyond them. Senders and receivers match
 * on the string value, so the value, not the field name, is what both sides must agree on. These
 * are compile-time constants, so the Java compiler copies each value into every class that uses
 * it, and changing one means recompiling those classes too.
 */
package com.selnolix.android.common;

/**
 * Broadcast action of selnolix
 */
public class KKBroadcastAction {
    /**
     * Construction always throws RuntimeException, so the class is used only through its static
     * fields.
     */
    public KKBroadcastAction() {
        throw new RuntimeException("stub");
    }

    public static final String ACTION_SHOW_RECENT_TASK = "selnolix.action.SHOW_RECENT_TASK";
    public static final String ACTION_MUTE = "selnolix.action.MUTE";
    public static final String ACTION_VIDEO_FREEZE = "selnolix.action.VIDEL_FREEZE";
    public static final String ACTION_SHOW_MENU_SCREEN_MODE = "selnolix.action.SHOW_MENU_SCREEN_MODE";
    public static final String ACTION_SHOW_MENU_PICTURE_MODE = "selnolix.action.SHOW_MENU_PICTURE_MODE";
    public static final String ACTION_SHOW_MENU_SOUND_MODE = "selnolix.action.SHOW_MENU_SOUND_MODE";
    public static final String ACTION_SET_TO_NEXT_CHANNEL = "selnolix.action.SET_TO_NEXT_CHANNEL";
    public static final String ACTION_SET_TO_PREVIOUS_CHANNEL = "selnolix.action.SET_TO_PREVIOUS_CHANNEL";
    public static final String ACTION_START_VOICE_SEARCH = "selnolix.action.START_VOICE_SEARCH";
    public static final String ACTION_LAUNCH_HOME = "selnolix.action.LAUNCH_HOME";
    public static final String ACTION_START_HANDWRITING = "selnolix.action.START_HANDWRITING";
    public static final String ACTION_FINISH_HANDWRITING = "selnolix.action.FINISH_HANDWRITING";

    // broadcast keycode
    public static final String ACTION_INFRARED_TO_24G = "selnolix.action.SWITCH_INFRARED_TO_24G";
    /**
     * The value does not follow the field name: it reads "SWITCH_TV_TO_IRDEVICE", so a receiver
     * that builds the string from the name would not match it.
     */
    public static final String ACTION_24G_TO_INFRARED = "selnolix.action.SWITCH_TV_TO_IRDEVICE";
    public static final String ACTION_SET_VOLUME_UP = "selnolix.action.SET_VOLUME_UP";
    public static final String ACTION_SET_VOLUME_DOWN = "selnolix.action.SET_VOLUME_DOWN";

    // epg booking and power-off warnings
    public static final String ACTION_EPG_BOOKING_WARNING = "selnolix.action.EPG_BOOKING_WARNING";
    public static final String ACTION_TIMING_OFF_WARNING = "selnolix.action.TIMING_OFF_WARNING";
    public static final String ACTION_NO_OPERATION_OFF_WARNING = "selnolix.action.NO_OPERATION_OFF_WARNING";

    public static final String ACTION_COMMON_DATA_FROM_DONGLE_IS_READY = "selnolix.action.COMMON_DATA_FROM_DONGLE_IS_READY";

    /**
     * Both values spell "HEAD_PHONE" with an underscore, unlike the field names, so refer to the
     * constant instead of retyping the string.
     */
    public static final String ACTION_HEADPHONE_INSERT = "selnolix.action.HEAD_PHONE_INSERT";
    public static final String ACTION_HEADPHONE_PULL_OUT = "selnolix.action.HEAD_PHONE_PULL_OUT";

    public static final String ACTION_START_3D = "selnolix.action.START_3D";
    public static final String ACTION_START_GOLDEN_EYE = "selnolix.action.START_GOLDEN_EYE";
}
