package com.sellania.lottery.utils;

import android.util.Base64;

public class Base64Util {

	/**
	 * base64 encode
	 * 
	 * @param data
	 * @return encoded string
	 */
	public static String encode(String data) {
		// Base64.DEFAULT output breaks long lines and ends with a newline. Returns null for null
		// input.
		return data == null ? null : new String(Base64.encode(data.getBytes(), Base64.DEFAULT));
	}

	/**
	 * base64 decode
	 * 
	 * @param data
	 * @return decoded string
	 */
	public static String decode(String data) {
		// Stays null for null input and for input that fails to decode.
		String res = null;
		try {
			if (data != null)
				res = new String(Base64.decode(data, Base64.DEFAULT));
		} catch (Exception e) {
		}
		return res;
	}

}
