// Stand-in for the maker's game-centre SDK (DoodleMobile): the application id the requests carry.
package com.doodlemobile.gamecenter;

import android.content.Context;

public class DoodleMobile {
	public static String getApplicationID(Context context) {
		return context.getPackageName();
	}
}
