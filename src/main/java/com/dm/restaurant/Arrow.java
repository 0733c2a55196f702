/*
 * Draws a bobbing help arrow in a custom View. The arrow bitmap lives in the static
 * Textures.arrowBmp, so every Arrow instance shares it. onSizeChanged rebuilds it at the view's
 * width, keeping the 72 by 81 shape of the artwork. onDraw then switches between top-aligned and
 * bottom-aligned positions once at least 400 ms have passed since the last switch. setVisibility
 * mirrors visibility into isShown.
 */
package com.dm.restaurant;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dm.restaurant.utils.Debug;

public class Arrow extends View
{
    private final Paint mPaint = new Paint();
    private float scale;
    
    /**
     * Design size of the arrow art; only the width sets the scale, and the height follows from it.
     */
    private int DEFAULT_WIDTH = 72;
    private int DEFAULT_HEIGHT = 81;
    
    /**
     * Static, so the last Arrow to be resized sets them for all instances.
     */
    private static int width;
    private static int height;
    
    private long lastUpdateTime = 0;
    
    private boolean revert = false;
    public boolean isShown = false;
    
    public Arrow(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public Arrow(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        Debug.debug("arrow widht----------" + w);
        Debug.debug("arrow height--------" + h);
        if(w <= 0 || h <= 0)
        {
            return;
        }
        
        // Example: a view 144 wide gives scale 2.0, so the bitmap is 144 by round(81 * 2.0) = 162.
        scale = (float)w /(float) DEFAULT_WIDTH;
        
        // The shared bitmap is recycled before it is replaced, so any other Arrow drawing it sees
        // null until the new one is assigned.
        if(Textures.arrowBmp != null && !Textures.arrowBmp.isRecycled())
        {
            Textures.arrowBmp.recycle();
            Textures.arrowBmp = null;
        }
        
        width = w;

        height = h;   

        
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inDither = true;
        opts.inScaled = true;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.help_arrow, opts);
        Debug.debug("arrow widht----------" + width);
        Debug.debug("arrow height--------" + height);      
        // If scaling throws, the trace is printed and arrowBmp stays null, so onDraw draws
        // nothing.
        try
        {
            Textures.arrowBmp = Bitmap.createScaledBitmap(bitmap, width, Math.round(DEFAULT_HEIGHT*scale), false);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
        // createScaledBitmap can hand back its source when the size already matches, so the source
        // is recycled only when it is a separate bitmap.
        if(bitmap != null && bitmap != Textures.arrowBmp && !bitmap.isRecycled())
        {
            bitmap.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) 
   {
        if(Textures.arrowBmp != null)
        {
            long curTime = System.currentTimeMillis();
            if( curTime - lastUpdateTime >= 400)
            {
                lastUpdateTime = curTime;
                revert = !revert;
            }
          
            if(revert)
            {
                canvas.drawBitmap(Textures.arrowBmp, 0, 0, null);
            } 
            else 
            {
                // Bottom-aligned: a view 200 high with a 162-high bitmap draws it at y = 38.
                canvas.drawBitmap(Textures.arrowBmp, 0, height - Textures.arrowBmp.getHeight() , null);
            }
      }
   }
    
    @Override
    public void setVisibility(int visibility) 
    {
    	super.setVisibility(visibility);
    	if(visibility == View.VISIBLE)
    	{
    		isShown = true;
    	} 
		else 
		{
			isShown = false;
		}
    }
    
    public boolean isVisible()
    {
    	return isShown;
    }
}
