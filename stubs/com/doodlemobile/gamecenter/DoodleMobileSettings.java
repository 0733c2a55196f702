// Stand-in for the maker's game-centre SDK (DoodleMobileSettings): the device and install
// details the requests carry, and the package of R that resources are looked up in by name.
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

public class DoodleMobileSettings {
	private static DoodleMobileSettings instance = null;

	/**
	 * Package of R: ResourceFileManager reflects on mPackageName + ".R$drawable".
	 */
	public String mPackageName = "com.dm.restaurant";

	private Context mContext;
	private String mMacAddress;

	private DoodleMobileSettings(Context context) {
		mContext = context.getApplicationContext();
		// Android 6+ reports the same MAC for every device, so an id made once per install and
		// kept in the preferences stands for it.
		SharedPreferences prefs = mContext.getSharedPreferences("gamecenter", Context.MODE_PRIVATE);
		mMacAddress = prefs.getString("install_id", null);
		if (mMacAddress == null) {
			mMacAddress = UUID.randomUUID().toString();
			prefs.edit().putString("install_id", mMacAddress).commit();
		}
	}

	public static synchronized DoodleMobileSettings getInstance(Context context) {
		if (instance == null) {
			instance = new DoodleMobileSettings(context);
		}
		return instance;
	}

	public String getMacAddress() {
		return mMacAddress;
	}

	public String getDeviceInfo() {
		return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
	}

	public String getVersionInfo() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
