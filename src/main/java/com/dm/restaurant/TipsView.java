/*
 * Android view that draws a nine-patch tips background stretched to its full size, with a fixed
 * black hint line on top. onSizeChanged keeps the bounds rectangle that onDraw uses. setVisible
 * copies the visibility into the static FLAG_VISIBILITY, so other code can read it without holding
 * the view.
 */
package com.dm.restaurant;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class TipsView extends View {

	private Bitmap bg;
	
	private Paint paint;
	private NinePatch np;
	

	
	private RectF rectBg = new RectF();
	
	public static boolean FLAG_VISIBILITY = false;

	public TipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		paint = new Paint();
		
		Bitmap bmp_9path = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.tips_bg);
		
		// The chunk holds the stretch regions compiled into the nine-patch drawable; NinePatch
		// needs it to scale only the stretchable parts.
		byte[] chunk = bmp_9path.getNinePatchChunk();

		np = new NinePatch(bmp_9path, chunk, null);
		
		paint.setColor(Color.BLACK);
		paint.setTextSize(18);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		rectBg.set(0, 0, w, h);
		

	}
	
	/**
	 * set the visibility of this view by the parameter whether it is true or not.
	 * 
	 * @param bool
	 */
	public void setVisible(Boolean bool) {
		
		FLAG_VISIBILITY = bool;
		
		if(bool){
	    	this.setVisibility(View.VISIBLE);
	    }else {
	    	this.setVisibility(View.GONE);
	    }
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		np.draw(canvas, rectBg);
		
		// drawText draws a single line, with its baseline at the vertical centre and 10 px from
		// the left edge.
		canvas.drawText("Tap to clean dirty tables \n for extra coins", 10, rectBg.centerY(), paint);
	}
}
