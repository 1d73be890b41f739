/*
 * Collects device identity values (device id, model, MAC or account string, and the dum, didtoken
 * and token fields) and applies fallbacks, so most public getters return an empty or default
 * string rather than null. Several methods query the devicetoken content provider with no
 * selection and keep the column value from the last row the cursor yields. The partner value of
 * the default DeviceConfig chooses the id and MAC source. Partner "4" asks the DomyBox provider
 * for login state, partner "2" reads the KKFactoryManager serial number, and any other partner
 * uses the provider and then TDeviceInfo. getDeviceID_Domy and getDeviceID_SELNOLIX can return
 * null, and their callers handle that.
 */
package com.belvirio.hw.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.belvirio.hw.Constants;
import com.belvirio.hw.entity.DeviceConfig;
import com.selnolix.android.tv.KKFactoryManager;
import com.ralsadex.deviceinfo.TDeviceInfo;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * 设备相关的数据获取
 */
public class DeviceUtil {

	private static final String TAG = DeviceUtil.class.getSimpleName();

	/**
	 * 获取设备id
	 * @param context
	 * @return
	 */
	@SuppressLint("NewApi")
	public static String getDeviceid(Context context) {
		String deviceid = null;
		DeviceConfig config = DeviceConfig.getDefaultDeviceConfig(context);
		try {
			// Partners are checked in order "4" then "2", and a null config or any other partner
			// value falls through to getDeviceID_TCL.
			if (config != null && !TextUtils.isEmpty(config.getPartner()) && "4".equalsIgnoreCase(config.getPartner())) {
				deviceid = getDeviceID_Domy(context);
			} else if (config != null && !TextUtils.isEmpty(config.getPartner()) && "2".equalsIgnoreCase(config.getPartner())) {
				deviceid = getDeviceID_SELNOLIX(context);
			} else {
				deviceid = getDeviceID_TCL(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			// The finally block fills in the id before the return below reads it: first the
			// config's deviceid, then "". This covers both a null result and an exception.
			if (TextUtils.isEmpty(deviceid) && config != null) {
				deviceid = config.getDeviceid();
			}
			if (TextUtils.isEmpty(deviceid)) {
				deviceid = "";
			}
		}

		return deviceid;
	}

	/**
	 * 获取设备型号
	 * ContentProvider -> TDeviceInfo -> 默认配置
	 */
	public static String getDeviceModel(Context context) {
		// 先从数据库中取
		ContentResolver resolver = context.getContentResolver();
		String projection[] = {"activeflag", "deviceid", "dum", "devicemodel", "activekey", "didtoken", "token", "huanid", "license_type", "license_data" };
		Uri myUri = Constants.devicetoken.CONTENT_URI;
		// With a null selection every row is returned, and the loop below overwrites device_model
		// on each row, so the last row wins.
		Cursor cur = resolver.query(myUri, projection, null, null, null);
		String device_model = null;
		if (cur != null) {
			if (cur.moveToFirst()) {
				do {
					device_model = cur.getString(cur.getColumnIndex("devicemodel"));
				} while (cur.moveToNext());
			}

			cur.close();
		}
		// Fallback order is provider row, then TDeviceInfo, then the config's client type, and
		// finally the literal "OTHER".
		if (TextUtils.isEmpty(device_model)) {
			device_model = _getDeviceModel();
		}

		// 最后再从default的配置里面取
		DeviceConfig config = DeviceConfig.getDefaultDeviceConfig(context);
		if (TextUtils.isEmpty(device_model) && config != null) {
			device_model = config.getClienttype();
		}

		if (TextUtils.isEmpty(device_model)) {
			device_model = "OTHER";
		}

		return  device_model;
	}

	/**
	 * Returns null when TDeviceInfo has no instance or throws. The finally block logs the value
	 * either way.
	 */
	private static String _getDeviceModel() {
		String deviceModel = null;
		try {
			TDeviceInfo dev = TDeviceInfo.getInstance();
			if (dev != null) {
				deviceModel = dev.getClientType(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			Log.d(TAG, "getDeviceModel : " + deviceModel);
		}
		return deviceModel;
	}

	public static String getDum(Context context) {
		//如果为空返回空字符串，不返回null
		ContentResolver resolver = context.getContentResolver();
		String projection[] = {"activeflag", "deviceid", "dum", "devicemodel", "activekey", "didtoken", "token", "huanid", "license_type", "license_data" };
		Uri myUri = Constants.devicetoken.CONTENT_URI;
		Cursor cur = resolver.query(myUri, projection, null, null, null);
		// Starts as "" so that an empty cursor or a null cursor returns "" without touching the
		// loop.
		String dum = "";
		if (cur != null) {
			if (cur.moveToFirst()) {
				do {
					dum = cur.getString(cur.getColumnIndex("dum"));
				} while (cur.moveToNext());
			}

			cur.close();
		}
		// A null cell in the last row would otherwise be returned, which breaks the no-null rule
		// stated above.
		if (dum == null) {
			dum =  "";
		}
		return dum;
	}

	public static String getDidtoken(Context context) {
		ContentResolver resolver = context.getContentResolver();
		String projection[] = {"activeflag", "deviceid", "dum", "devicemodel", "activekey", "didtoken", "token", "huanid", "license_type", "license_data" };
		Uri myUri = Constants.devicetoken.CONTENT_URI;
		Cursor cur = resolver.query(myUri, projection, null, null, null);
		// Same pattern as getDum: "" on an empty or null cursor, and the last row's value
		// otherwise.
		String didtoken = "";
		if (cur != null) {
			if (cur.moveToFirst()) {
				do {
					didtoken = cur.getString(cur.getColumnIndex("didtoken"));
				} while (cur.moveToNext());
			}

			cur.close();
		}
		if (didtoken == null) {
			didtoken = "";
		}
		return didtoken;
	}

	public static String getToken(Context context) {
		ContentResolver resolver = context.getContentResolver();
		String projection[] = {"activeflag", "deviceid", "dum", "devicemodel", "activekey", "didtoken", "token", "huanid", "license_type", "license_data" };
		Uri myUri = Constants.devicetoken.CONTENT_URI;
		Cursor cur = resolver.query(myUri, projection, null, null, null);
		// Same pattern as getDum, reading the token column.
		String token = "";
		if (cur != null) {
			if (cur.moveToFirst()) {
				do {
					token = cur.getString(cur.getColumnIndex("token"));
				} while (cur.moveToNext());
			}

			cur.close();
		}
		if (token == null) {
			token = "";
		}
		return token;
	}

	/**
	 * 获取mac地址
	 * @param context
	 * @return
	 */
	@SuppressLint("NewApi")
	public static String getMacAddress(Context context) {
		String mac = null;
		try {
			DeviceConfig config = DeviceConfig.getDefaultDeviceConfig(context);
			if (config != null && !TextUtils.isEmpty(config.getPartner()) && "4".equalsIgnoreCase(config.getPartner())) {
				ContentResolver resolver = context.getContentResolver();
				Uri mUri = Constants.DomyBox.CONTENT_URI;
				// A null Bundle from either call makes the getString below throw. The outer catch
				// handles that, and mac ends as "".
				Bundle mLoginStateBudle = resolver.call(mUri, "METHOD_CHECK_LOGIN", null, null);
				String mLoginState = mLoginStateBudle.getString("loginState");
				if ("login".equalsIgnoreCase(mLoginState)) {
					Bundle mUserInfoBundle = resolver.call(mUri, "METHOD_GET_USERINFO", null, null);
					String mUserAccount = mUserInfoBundle.getString("userAccount");
					String mUserId = mUserInfoBundle.getString("id");
					Log.d(TAG, "getMacAddress, domy UserId : " + mUserId + ", domy UserAccount : " + mUserAccount);
					// For this partner the returned value is the logged-in user account, not a
					// hardware address, and it skips the normalisation further down.
					mac = mUserAccount;
				}
			} else {
				StringBuilder fileData = new StringBuilder();
				BufferedReader reader = null;
				//首先获取有线网络即eth0的mac地址
				Log.d(TAG, "首先获取有线网络mac");
				try {
					// If the eth0 sysfs file is missing, the efuse file is tried next. If both are
					// missing, reader stays null and the wired step is skipped.
					reader = new BufferedReader(new FileReader("/sys/class/net/eth0/address"));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					try {
						reader = new BufferedReader(new FileReader("/sys/class/efuse/mac"));
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					}
				}
				if (reader != null) {
					char[] buf = new char[1024];
					int numRead = 0;
					try {
						// Reads in 1024-char chunks until end of file, so content longer than one
						// buffer is still collected whole.
						while ((numRead = reader.read(buf)) != -1) {
							String readData = String.valueOf(buf, 0, numRead);
							fileData.append(readData);
						}
					} catch (IOException ioe) {
						ioe.printStackTrace();
					} finally {
						try {
							reader.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					mac = fileData.toString();
					Log.d(TAG, "try get Ethernet MAC Address : " + mac);
				}
				//拿不到则获取无线网络mac
				if (TextUtils.isEmpty(mac)) {
					// Reached when the wired read produced nothing or only failed. An empty file
					// also leaves mac empty here.
					mac = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
					Log.d(TAG, "其次获取无线网络MAC Address : " + mac);
				}
				//处理mac地址
				if (!TextUtils.isEmpty(mac)) {
					// Example: "aa:bb:cc:dd:ee:ff\n" is trimmed, loses its colons, and becomes
					// "AABBCCDDEEFF". Locale.US keeps the uppercasing independent of the device
					// language.
					mac = mac.trim();
					mac = mac.replaceAll(":", "");
					mac = mac.toUpperCase(Locale.US);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			// Any exception above leaves mac null, and it is turned into "" here. A non-null
			// partial value is returned as is.
			if (mac == null) {
				mac = "";
			}
		}

		return mac;
	}

	private static String getDeviceID_TCL(Context context) {
		String deviceid = null;
		//从ContentProvider读取设备id
		ContentResolver resolver = context.getContentResolver();
		String projection[] = {"activeflag", "deviceid", "dum","devicemodel", "activekey", "didtoken", "token", "huanid", "license_type", "license_data" };
		Uri myUri = Constants.devicetoken.CONTENT_URI;
		Cursor cur = resolver.query(myUri, projection, null, null, null);

		// As in getDeviceModel, the last row's deviceid is kept.
		if (cur != null) {
			if (cur.moveToFirst()) {
				do {
					deviceid = cur.getString(cur.getColumnIndex("deviceid"));
				} while (cur.moveToNext());
			}

			cur.close();
		}

		// TDeviceInfo is consulted only when the provider gave no row or an empty id.
		if (TextUtils.isEmpty(deviceid)) {
			deviceid = _getDeviceID_TCL();
		}

		return deviceid;
	}

	/**
	 * 直接调TDeviceInfo api获取设备id
	 * @return
	 */
	private static String _getDeviceID_TCL() {
		String deviceID = null;
		try {
			TDeviceInfo dev = TDeviceInfo.getInstance();
			if (dev != null) {
				deviceID = dev.getDeviceID();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			// Logs the id even when the lookup threw, in which case it shows null.
			Log.d(TAG, "getDeviceId : " + deviceID);
		}

		return deviceID;
	}

	/**
	 * Domy获取deviceID方式
	 * 已登录时使用用户的userID
	 */
	@SuppressLint("NewApi")
	public static String getDeviceID_Domy(Context context) {
		String deviceid = null;
		ContentResolver resolver = context.getContentResolver();
		Uri mUri = Constants.DomyBox.CONTENT_URI;
		// There is no try here: a failing or null provider response throws to the caller, which in
		// getDeviceid is caught before the config fallback runs.
		Bundle mLoginStateBudle = resolver.call(mUri,
				"METHOD_CHECK_LOGIN", null, null);
		String mLoginState = mLoginStateBudle.getString("loginState");
		// When the state is not "login", null is returned, and getDeviceid then uses the config's
		// deviceid.
		if ("login".equalsIgnoreCase(mLoginState)) {
			Bundle mUserInfoBundle = resolver.call(mUri,
					"METHOD_GET_USERINFO", null, null);
			String mUserAccount = mUserInfoBundle.getString("userAccount");
			String mUserId = mUserInfoBundle.getString("id");
			Log.d(TAG, "getDeviceid, domy UserId : " + mUserId + ", domy UserAccount : " + mUserAccount);
			deviceid = mUserId;
		}
		return deviceid;
	}


	/**
	 * 康佳获取deviceID方式
	 * 通过KKFactoryManager获取序列号
	 */
	public static String getDeviceID_SELNOLIX(Context context) {
		String deviceid = null;
		try {
			byte[] serialnum = KKFactoryManager.getInstance(context).getSerialNumber();
			// The bytes are decoded with the platform default charset.
			String snstr = new String(serialnum);
			// Keeps the text before the last underscore. For example, "AB_12_X" becomes "AB_12".
			// With no underscore, lastIndexOf gives -1, substring throws, and the method returns
			// null.
			snstr = snstr.substring(0, snstr.lastIndexOf("_"));
			deviceid = snstr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceid;
	}
}
