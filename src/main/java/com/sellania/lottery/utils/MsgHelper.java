/*
 * Shortcuts for posting messages to a Handler; each method does nothing when the handler is null.
 */
package com.sellania.lottery.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public final class MsgHelper {

	/** 一秒后送达（登录页倒计时每秒刷新一次） */
	public static void sendMessage(Handler handler, int what, int arg1) {
		if (handler != null) {
			// arg1 goes into Message.arg1 and arg2 is fixed at 0; the one-second delay cannot be
			// changed by the caller.
			handler.sendMessageDelayed(handler.obtainMessage(what, arg1, 0), 1000);
		}
	}

	public static void sendMessageDelayed(Handler handler, int what, long delayMillis) {
		if (handler != null) {
			handler.sendEmptyMessageDelayed(what, delayMillis);
		}
	}

	public static void sendMessageWithBundle(Handler handler, int what, String key, String value) {
		if (handler != null) {
			Message msg = handler.obtainMessage(what);
			Bundle bundle = new Bundle();
			bundle.putString(key, value);
			msg.setData(bundle);
			// The receiver reads the value back through getData under the same key.
			handler.sendMessage(msg);
		}
	}
}
