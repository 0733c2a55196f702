// Stand-in for the maker's game-centre SDK (utils.Debug): its debug log.
package com.doodlemobile.gamecenter.utils;

import android.util.Log;

public class Debug {
	public static void debug(String text) {
		Log.d("GameCenter", text);
	}
}
