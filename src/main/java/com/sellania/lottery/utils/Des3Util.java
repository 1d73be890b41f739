/*
 * Encrypts and decrypts strings with Triple DES in CBC mode, using a key and IV fixed when the
 * instance is created. encode returns Base64 text with no line breaks, and decode takes Base64
 * text back to a UTF-8 string. A new Cipher is built for every call, so no cipher state carries
 * over between calls.
 */
package com.sellania.lottery.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES加解密(DESede/CBC/PKCS5Padding)，密文以base64文本表示
 */
public class Des3Util {

	private final byte[] key;
	private final byte[] iv;

	private Des3Util(String key, String iv) {
		// 密钥补齐/截取为24字节，向量为8字节
		this.key = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24);
		this.iv = Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 8);
	}

	public static Des3Util getInstance(String key, String iv) {
		return new Des3Util(key, iv);
	}

	public String encode(String plainText) throws Exception {
		byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public String decode(String encryptText) throws Exception {
		// Base64.DEFAULT decoding also accepts input with line breaks; a wrong key, IV or padding
		// makes doFinal throw.
		byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encryptText, Base64.DEFAULT));
		return new String(data, StandardCharsets.UTF_8);
	}

	private Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		// DESedeKeySpec takes the 24 key bytes as three 8-byte DES keys.
		cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key)),
				new IvParameterSpec(iv));
		return cipher;
	}
}
