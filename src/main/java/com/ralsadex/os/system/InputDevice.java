/*
 * Declares injection entry points for a key code, a text string and a named event type, plus a
 * Context constructor; all four throw RuntimeException.
 */
package com.ralsadex.os.system;

import android.content.Context;

public class InputDevice {

	public InputDevice(Context context) {
	    throw new RuntimeException("stub");
	}

	public static void sendKeyEvent(int keyCode) {
		throw new RuntimeException("stub");
	}
	
	public static void sendText(String text){
		throw new RuntimeException("stub");
	}
	
	public static int injectEvent(String eventType){
		throw new RuntimeException("stub");
	}
}
