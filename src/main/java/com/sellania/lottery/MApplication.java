/*
 * Application subclass that, at startup, reads the channel code from manifest meta-data into the
 * static appChannel, initialises the global ImageLoader with default settings, and creates one
 * LiteHttp client and the default Typeface that other code fetches through the getters. The static
 * getVersionName reads the installed package's version name.
 */
package com.sellania.lottery;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import com.sellania.lottery.base.BaseApplication;
import com.litesuits.http.LiteHttp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MApplication extends BaseApplication {

	/**
	 * 渠道号，取自AndroidManifest的meta-data APP_CHANNEL
	 */
	public static String appChannel = "";

	private LiteHttp liteHttp;
	private Typeface typeface;

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// When the manifest has no meta-data block appChannel keeps its empty default, and a
			// missing APP_CHANNEL key also yields an empty string.
			if (info.metaData != null) {
				appChannel = info.metaData.getString("APP_CHANNEL", "");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		liteHttp = new LiteHttp();
		typeface = Typeface.DEFAULT;
	}

	public LiteHttp getLiteHttp() {
		return liteHttp;
	}

	public Typeface getTypeface() {
		return typeface;
	}

	/**
	 * 应用版本名称
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Returns an empty string rather than null when the package lookup fails.
			return "";
		}
	}
}
