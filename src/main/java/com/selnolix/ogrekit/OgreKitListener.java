/*
 * Callback class for OgreKit engine events: key and touch input, blend file load and unload,
 * animation completion, object focus and click changes, Lua script runs and handled string
 * messages. The animation, focus, click and string-message callbacks take the same arguments, in
 * the same order, as the matching callBack methods of OgreKitThread. The key and touch callbacks
 * mirror the argument lists of the native keyEvent and inputEvent calls.
 */
package com.selnolix.ogrekit;

import android.view.KeyEvent;
import android.view.MotionEvent;

public class OgreKitListener {
	/** Debug switch */
	public static boolean b_Debug = false;
	public OgreKitListener() {throw new RuntimeException("stub");	}
	public void onOgreKeyEvent(int action, int keycode, int repeatcount, KeyEvent event) {throw new RuntimeException("stub");	}
	public void onOgreTouchEvent(int action, float x, float y, MotionEvent event) {throw new RuntimeException("stub");	}
	public void onOgreLoadBlendFile(String blendName, String sceneName) {throw new RuntimeException("stub");	}
	public void onOgreUnloadBlendFile() {throw new RuntimeException("stub");	}
	public void onOgreAnimationDone(String blendName, String animationName, String objectName) {throw new RuntimeException("stub");	}
	public void onOgreObjFocusLost(String blendName, String objectName) {throw new RuntimeException("stub");	}
	public void onOgreObjFocusObtained(String blendName, String objectName) {throw new RuntimeException("stub");	}
	public void onOgreObjClickDown(String blendName, String objectName) {throw new RuntimeException("stub");	}
	public void onOgreObjClickUp(String blendName, String objectName) {throw new RuntimeException("stub");	}
	public void onOgreRunLuaScript(String script) {throw new RuntimeException("stub");	}
	public void onOgreMessageHandled(String sender, String receiver, String message, String data) {throw new RuntimeException("stub");	}
}
