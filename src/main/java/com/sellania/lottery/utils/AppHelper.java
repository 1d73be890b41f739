/*
 * Static holder for the most recently registered activity and for one shared set of image display
 * options.
 */
package com.sellania.lottery.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class AppHelper {

	private static Activity mainActivity;
	private static DisplayImageOptions imgOptions;

	/**
	 * 记录当前界面
	 */
	public static void initialize(Activity activity) {
		// Each call replaces the previous activity, and the reference is held until the next call.
		mainActivity = activity;
	}

	public static Activity getMainActivity() {
		return mainActivity;
	}

	/**
	 * 图片加载参数：内存和磁盘缓存
	 */
	public static DisplayImageOptions getImgOptions() {
		// Built on the first request; every later call returns that same instance.
		if (imgOptions == null) {
			imgOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		}
		return imgOptions;
	}
}
