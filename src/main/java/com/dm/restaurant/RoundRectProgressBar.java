/*
 * Draws an experience bar as a custom View: a frame image stretched over the view, a track image
 * centred inside it, a fill image stretched over the left part of the track in proportion to
 * mNow/mTarget, and mNow as white text. onSizeChanged decodes and rescales the three images on
 * every size change. onDraw paints them in order, so the fill and the text land on top of the
 * track. setXP only stores the values.
 */
package com.dm.restaurant;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dm.restaurant.utils.Debug;

public class RoundRectProgressBar extends View{
	private final Paint mPaint = new Paint();
	
	Bitmap background1 = null;
	Bitmap background2 = null;
	Bitmap yellow = null;
	private int width_bg1, height_bg1;
	private int width_bg2, height_bg2;
	private int width_yell, height_yell;
	
	Bitmap tBmp = null;
	
	/**
	 * Design size of the frame; every other part and the text are scaled against these numbers.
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
	
	public RoundRectProgressBar(Context c, AttributeSet attrs) {
		super(c, attrs);
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = true;
		options.inScaled = false;
	}
	
	public RoundRectProgressBar(Context c, AttributeSet attrs, int style){
		super(c,attrs,style);
	}

	/**
	 * Stores the values only; the caller must invalidate the view to see the change.
	 */
	public void setXP(int now, int target) {
		mNow = now;
		mTarget = target;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		Debug.debug("---------------------- progress bar width: " + w);
		Debug.debug("---------------------- progress bar height: " + h);
		
		// Integer scaling example: w=250 and h=72 give a 236x46 track and a 6x46 fill; w=100 gives
		// a track 94 wide because 94.4 is truncated.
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
		// Only when this decode returns non-null are the three bitmaps rebuilt; otherwise the
		// previous ones are kept.
		tBmp = BitmapFactory.decodeResource(getResources(), R.drawable.main_xp_bg_03, options);
		
		Bitmap tmp;
		if(tBmp != null){
			if(background1!=null && background1.isRecycled()==false){
				// Recycling before replacement frees the old native pixels right away.
				background1.recycle();
				background1 = null;
			}
			tmp = BitmapFactory.decodeResource(getResources(), R.drawable.bg_5, options);
			background1 = Bitmap.createScaledBitmap(tmp, width_bg1, height_bg1, false);
			// The source is recycled only when createScaledBitmap made a new bitmap, since the
			// call may hand back the source itself.
			if(tmp != null && tmp != background1 && tmp.isRecycled() == false){
				tmp.recycle();
			}
			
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
		int bg1_width = background1.getWidth();
		int bg1_height = background1.getHeight();
		int bg2_width = background2.getWidth();
		int bg2_height = background2.getHeight();
		
		canvas.drawBitmap(background1,0,0, mPaint);
		canvas.drawBitmap(background2, (bg1_width - bg2_width)/2.0f, (bg1_height - bg2_height)/2.0f, mPaint);
		
		// filled part of the bar, proportional to mNow / mTarget
		float d = ((float)mNow/mTarget)*bg2_width;
		// The fill rectangle starts at the track's left edge and spans d pixels at full track
		// height, with the whole yellow bitmap stretched into it. For example, mNow=50,
		// mTarget=100 and a 236-wide track give d=118. The ratio is not clamped, so a value above
		// the target gives a rectangle wider than the track.
		canvas.drawBitmap(yellow, null, new RectF((bg1_width - bg2_width)/2.0f, (bg1_height - background2.getHeight())/2.0f, (bg1_width - bg2_width)/2.0f+d, ((bg1_height - background2.getHeight())/2.0f) + background2.getHeight()), mPaint);
	
		Paint numberPaint = new Paint();
		numberPaint.setColor(Color.WHITE);
		numberPaint.setTextSize(20.0f*width_bg1/DEFAULT_WIDTH_bg1);
		numberPaint.setAntiAlias(true);
		numberPaint.setTypeface(FontConfig.getNumberFont());
		// Float division places the text a third of the way across, with its baseline 8 design
		// pixels below centre, scaled by width.
		canvas.drawText(""+mNow+"", bg1_width/3.0f, bg1_height/2.0f+8.0f*width_bg1/DEFAULT_WIDTH_bg1, numberPaint);

	}
}
