/*
 * Copies the app's package name, version name and version code from the package manager into a
 * small serializable record with one-letter JSON keys. Instances come only from fromContext, which
 * returns null when the package lookup fails.
 */
package com.garbevan.tracking;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

class AppInfo implements Serializable {
	@SerializedName("n")
	private String packageName;
	@SerializedName("v")
	private String versionName;
	@SerializedName("c")
	private int    versionCode;

	private AppInfo() {
		// private constructor
	}

	static AppInfo fromContext(Context context) {
		AppInfo appInfo = null;

		try {
			PackageManager pm = context.getPackageManager();
			// Flag 0 asks only for basic package data, which holds the version fields read below.
			PackageInfo appPackageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			appInfo = new AppInfo();
			appInfo.versionName = appPackageInfo.versionName;
			appInfo.versionCode = appPackageInfo.versionCode;
			appInfo.packageName = appPackageInfo.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return appInfo;
	}
}
