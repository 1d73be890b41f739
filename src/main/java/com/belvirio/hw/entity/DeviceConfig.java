/*
 * Builds a default device configuration from the system: the device id comes from Settings.Secure
 * ANDROID_ID and the client type from Build.MODEL, while partner is left empty; afterwards the
 * getters only read these values.
 */
package com.belvirio.hw.entity;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备默认配置：厂商(partner: 2康佳、4Domy，其他走TCL)、设备id、机型
 */
public class DeviceConfig {

	private String partner;
	private String deviceid;
	private String clienttype;

	/**
	 * 默认配置：取系统的ANDROID_ID和机型
	 */
	public static DeviceConfig getDefaultDeviceConfig(Context context) {
		DeviceConfig config = new DeviceConfig();
		config.partner = "";
		config.deviceid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		config.clienttype = Build.MODEL;
		return config;
	}

	public String getPartner() {
		return partner;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public String getClienttype() {
		return clienttype;
	}
}
