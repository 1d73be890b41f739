/*
 * Checks for an APK at a fixed relative path and logs when it is absent. Otherwise it runs a chmod
 * 777 shell command on the file and builds an Intent carrying the file's URI string and a package
 * name as extras. The method returns false in every case.
 */
package com.sellania.lottery.utils;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class UpdataVersion {
	boolean updata(){
		String packageName = "xx**xx";		
		String filepath = "xxxxx.apk";
		File file = new File(filepath);
		if(!file.exists()){
			
			Log.d("", filepath+" not exist");
		}else{	
			try {
				Runtime runtime = Runtime.getRuntime();  
				runtime.exec("chmod 777 " + file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			Intent intent = new Intent();
			intent.setAction("com.ralsadex.packageinstaller.service.renew.PackageInstallerService");
			intent.putExtra("uri", Uri.fromFile(new File(filepath)).toString());
			intent.putExtra("currentPackageName", packageName);
		}
		return false;
	}
}
