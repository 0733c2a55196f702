/*
 * Draws one image, fetched from Textures by resource id, stretched to fill the whole view. onDraw
 * reloads the bitmap whenever it is missing or has been recycled, so cleanBitmap can free memory
 * and the image reappears on the next draw. A private lock keeps cleanBitmap and onDraw from
 * touching the bitmap at the same time.
 */
package com.dm.restaurant;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dm.restaurant.utils.Debug;

public class MyImageView extends View {
	private Bitmap bitmap;
	/**
	 * This is the destination rectangle for drawing. It stays empty until the view first gets a
	 * positive size, and nothing is drawn while it is empty.
	 */
	private Rect bound = new Rect();
	private int width;
	private int height;
	/**
	 * A value of 0 means no image, and onDraw then draws nothing even if an old bitmap is still
	 * held.
	 */
	private int resid;
	private Object lock = new Object();
	private Context context;

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * The background is routed into the image bitmap; View's own background handling is not
	 * called.
	 */
	@Override
	public void setBackgroundResource(int resid) {
		setImageResource(resid);
		invalidate();
	}

	/**
	 * Passing 0 keeps the previous bitmap reference but stops it from being drawn. Any other id
	 * fetches the bitmap straight away.
	 */
	public void setImageResource(int resid) {
		this.resid = resid;
		if (resid != 0) {
			this.bitmap = Textures.getBitmap(context, resid);
		}
		invalidate();
	}
	
	/**
	 * This can return null, or a bitmap that cleanBitmap has already recycled.
	 */
	public Bitmap getBitamp() {
		return bitmap;
	}

	/**
	 * After recycling, the field is cleared so the next onDraw fetches a fresh bitmap for the
	 * current resid.
	 */
	public void cleanBitmap() {
		synchronized(lock) {
			if (bitmap != null && bitmap.isRecycled() == false) {
				bitmap.recycle();
				bitmap = null;
			}
		}
	}

	private Bitmap loadBitmap(int resid) {
		Bitmap resBitamp = null;
		if (resid == 0) {
			return resBitamp;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither = true;
		opts.inScaled = true;
		resBitamp = BitmapFactory.decodeResource(getResources(), resid, opts);
		return resBitamp;
	}

	private Bitmap loadBitmap(int resid, int xScale, int yScale) {
		Bitmap resBitamp = null;
		if (resid == 0) {
			return resBitamp;
		}
		if (xScale <= 0 || yScale <= 0) {
			return resBitamp;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither = true;
		opts.inScaled = true;
		Bitmap temp = BitmapFactory.decodeResource(getResources(), resid, opts);
		try {
			resBitamp = Bitmap.createScaledBitmap(temp, width, height, false);
		} catch(Exception ex) {
			ex.printStackTrace();
		} finally {
			if (temp != null && temp.isRecycled() == true) {
				temp.recycle();
			}
		}
		return resBitamp;
	}

	/**
	 * Width and height are always stored. The bound changes only for a positive size, so a resize
	 * to zero keeps the previous rectangle.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Debug.debug("MyImageView OnSizeChanged method called!");
		width = w;
		height = h;
		
		
		if (w > 0 && h > 0) {
			bound.set(0, 0, w, h);
		}
	}

	/**
	 * Passing null as the source rectangle draws the whole bitmap into the bound, so a 64 by 64
	 * image in a 200 by 100 view is stretched to 200 by 100.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (resid != 0) {
			synchronized(lock) {
				if (bitmap == null || bitmap.isRecycled()) {
					bitmap = Textures.getBitmap(context, resid);
				}
				if (bitmap != null && !bound.isEmpty()) {
					canvas.drawBitmap(bitmap, null, bound, null);
				}
			}	
		}
	}
}
