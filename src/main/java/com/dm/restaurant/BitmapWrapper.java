/*
 * Pairs a bitmap with its resource id and a reference count.
 */
package com.dm.restaurant;

import android.graphics.Bitmap;

public class BitmapWrapper
{
	public Bitmap bitmap;
	public int refCount = 0;
	public int resid;
}
