/*
 * Package-private Handler: the Looper it is bound to calls handleMessage once for each message
 * sent to it.
 */
package com.selnolix.ogrekit;

import android.os.Handler;
import android.os.Message;

class OgreKitThreadClosure extends Handler {
	@Override
	public void handleMessage(Message msg) {throw new RuntimeException("stub");	}
}
