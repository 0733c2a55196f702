/*
 * Draws a bitmap-based reputation gauge as a custom View: a frame image stretched over the whole
 * view, a narrower track image centred inside it, and the current value as white text.
 * onSizeChanged decodes and rescales the images each time the view is sized, and onDraw paints
 * from them, so sizing has to happen before the first draw. setReputation only stores the numbers.
 * The fill image and mTarget are prepared but never drawn by this view.
 */
package com.dm.restaurant;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dm.restaurant.utils.Debug;

public class ReputationProgressBar extends View{
	private final Paint mPaint = new Paint();
	
	Bitmap background1 = null;
	Bitmap background2 = null;
	Bitmap yellow = null;
	private int width_bg1, height_bg1;
	private int width_bg2, height_bg2;
	private int width_yell, height_yell;
	
	Bitmap tBmp = null;
	
	/**
	 * Design size of the frame in pixels. The other parts are sized as fractions of it, and the
	 * text size and offset are scaled by width/125.
	 */
	private int DEFAULT_WIDTH_bg1 = 125;
	private int DEFAULT_HEIGHT_bg1= 36;
	private int DEFAULT_WIDTH_bg2 = 118;
	private int DEFAULT_HEIGHT_bg2 = 23;
	private int DEFAULT_WIDTH_YELL = 3;
	private int DEFAULT_HEIGHT_YELL = 23;
	
	// progress bar settings
	public int mNow = 50;
	public int mTarget = 100;

	public boolean drawBackground = false;
	
	public ReputationProgressBar(Context c, AttributeSet attrs) {
		super(c, attrs);
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = true;
		options.inScaled = false;
	}
	
	public ReputationProgressBar(Context c, AttributeSet attrs, int style){
		super(c,attrs,style);
	}

	/**
	 * Only stores the values; nothing here triggers a redraw, so the caller must invalidate the
	 * view for the new number to show.
	 */
	public void setReputation(int value, int target) {
		mNow = value;
		mTarget = target;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		Debug.debug("---------------------- progress bar width: " + w);
		Debug.debug("---------------------- progress bar height: " + h);
		
			// The frame takes the whole view, and the track and fill keep their design ratios with
			// integer truncation. For example, w=250 and h=72 give a 236x46 track and a 6x46 fill,
			// while w=100 gives a track 94 wide (94.4 truncated).
			width_bg1 = w;
			height_bg1 = h;
			
			// scale the parts relative to the default background size
			width_bg2 = DEFAULT_WIDTH_bg2 * w / DEFAULT_WIDTH_bg1;
			height_bg2 = DEFAULT_HEIGHT_bg2 * h / DEFAULT_HEIGHT_bg1;
			
			width_yell = DEFAULT_WIDTH_YELL * w / DEFAULT_WIDTH_bg1;
			height_yell = DEFAULT_HEIGHT_YELL * h / DEFAULT_HEIGHT_bg1;
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = true;
			options.inScaled = true;
			
			Log.w("RoundRectProgressBar", "On Size Changed : " + w + " " + h + " " + oldw + " " + oldh);
			// This decoded image serves only as a gate. The three bitmaps are rebuilt only when it
			// decodes to non-null; otherwise the previous ones stay in place.
			tBmp = BitmapFactory.decodeResource(getResources(), R.drawable.main_xp_bg_03, options);
			
			Bitmap tmp;
			if(tBmp != null){
				// The old bitmap is recycled before it is replaced, so its pixel memory is freed
				// at once rather than waiting for garbage collection.
				if(background1!=null && background1.isRecycled()==false){
					background1.recycle();
					background1 = null;
				}
				tmp = BitmapFactory.decodeResource(getResources(), R.drawable.bg_5, options);
				background1 = Bitmap.createScaledBitmap(tmp, width_bg1, height_bg1, false);
				// createScaledBitmap can return its source unchanged when the size already
				// matches, so the source is recycled only when it is a different object.
				if(tmp != null && tmp != background1 && tmp.isRecycled() == false){
					tmp.recycle();
				}
				
				// Decoded without the options object, so the default resource density scaling
				// applies here.
				tmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.main_xp_bg_04);
				if(background2!=null && background2.isRecycled()==false){
					background2.recycle();
					background2 = null;
				}
				background2 = Bitmap.createScaledBitmap(tmp, width_bg2, height_bg2, false);
				if(tmp != null && tmp != background2 && tmp.isRecycled() == false){
					tmp.recycle();
				}
							
				tmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.main_xp_yellow);
				if(yellow!=null && yellow.isRecycled()==false){
					yellow.recycle();
					yellow = null;
				}
				yellow = Bitmap.createScaledBitmap(tmp, width_yell, height_yell, false);
				if(tmp != null && tmp != yellow && tmp.isRecycled() == false){
					tmp.recycle();
				}
								
			}
			
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Sizes are read from the bitmaps built in onSizeChanged. The track is centred by
		// splitting the size difference evenly on each side.
		int bg1_width = background1.getWidth();
		int bg1_height = background1.getHeight();
		int bg2_width = background2.getWidth();
		int bg2_height = background2.getHeight();
		
		canvas.drawBitmap(background1,0,0, mPaint);
		canvas.drawBitmap(background2, (bg1_width - bg2_width)/2.0f, (bg1_height - bg2_height)/2.0f, mPaint);
		
		
		// draw the font
		Paint numberPaint = new Paint();
		numberPaint.setColor(Color.WHITE);
		// Font size follows the view width: w=125 gives 20 and w=250 gives 40.
		numberPaint.setTextSize(20.0f*width_bg1/DEFAULT_WIDTH_bg1);
		numberPaint.setAntiAlias(true);
		numberPaint.setTypeface(FontConfig.getNumberFont());
		// x is a third of the width by integer division. The baseline sits 8 design pixels below
		// the vertical centre, so h=72 and w=250 give 36+16=52.
		canvas.drawText(""+mNow+"", bg1_width/3, bg1_height/2+8.0f*width_bg1/DEFAULT_WIDTH_bg1, numberPaint);

	}
}
