/*
 * Holds two fixed ContentProvider URIs, one for device token data and one for box login data, each
 * parsed once when its nested class loads.
 */
package com.belvirio.hw;

import android.net.Uri;

/**
 * 设备信息ContentProvider地址
 */
public class Constants {

	/** 设备令牌(deviceid、devicemodel、dum、token...) */
	public static final class devicetoken {
		public static final Uri CONTENT_URI = Uri.parse("content://com.belvirio.hw.devicetoken/devicetoken");
	}

	/** Domy盒子登录信息 */
	public static final class DomyBox {
		public static final Uri CONTENT_URI = Uri.parse("content://com.belvirio.hw.domybox/userinfo");
	}
}
