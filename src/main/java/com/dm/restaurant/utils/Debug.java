/*
 * Sends each message to android.util.Log under one shared tag, at its own level, only while the
 * static DEBUG flag is true; warn also prefixes the text.
 */
package com.dm.restaurant.utils;

import android.util.Log;

public class Debug {
  
  public static boolean isOnLine = true;
  public static boolean DEBUG = true;
  
  public static void debug(String text) {
    if (DEBUG) {
      Log.d("DoodleMobile", text);
    }
  }
  
  public static void trace(String text) {
    if (DEBUG) {
      Log.v("DoodleMobile", text);
    }
  }
  
  public static void warn(String text) {
    if (DEBUG) {
      Log.w("DoodleMobile", "Warning: " + text);
    }
  }
  
  public static void error(String text) {
    if (DEBUG) {
      Log.e("DoodleMobile", text);
    }
  }
}
