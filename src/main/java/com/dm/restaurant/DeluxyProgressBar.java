/*
 * Draws a framed counter bar in a custom View. onSizeChanged scales three bitmaps from a 125 by 36
 * design to the view size: an outer background at the full size, a centred inner background and a
 * narrow yellow segment. It recycles the old copies as it goes. onDraw paints the two backgrounds
 * and writes mNow as text in the number font, with sizes scaled by the same ratio. setLuxry only
 * stores the values, so they show at the next draw.
 */
package com.dm.restaurant;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dm.restaurant.utils.Debug;

public class DeluxyProgressBar extends View
{
    private final Paint mPaint = new Paint();

    /**
     * The outer layer always takes the full view size.
     */
    private int width_bg1;
    private int height_bg1;
    private int DEFAULT_WIDTH_bg1 = 125;
    private int DEFAULT_HEIGHT_bg1 = 36;


    /**
     * The inner layer keeps its 118 by 23 design size relative to the outer 125 by 36.
     */
    private int width_bg2;
    private int height_bg2;
    private int DEFAULT_WIDTH_bg2 = 118;
    private int DEFAULT_HEIGHT_bg2 = 23;


    /**
     * A 3 by 23 design segment, scaled the same way as the inner layer.
     */
    private int width_yell;
    private int height_yell;
    private int DEFAULT_WIDTH_YELL = 3;
    private int DEFAULT_HEIGHT_YELL = 23;
    
   
    /**
     * Owned by this view; each is recycled before it is replaced on resize.
     */
    Bitmap background1 = null;
    Bitmap background2 = null;
    Bitmap yellow = null;
    Bitmap tBmp = null;

    public int mNow = 50;
    public int mTarget = 100;

    public DeluxyProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inDither = true;
        opts.inScaled = false;
    }

    public DeluxyProgressBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Stores the values without requesting a redraw.
     */
    public void setLuxry(int now, int target)
    {
        mNow = now;
        mTarget = target;

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        Debug.debug("---------------------- progress bar width: " + w);
        Debug.debug("---------------------- progress bar height: " + h);

        width_bg1 = w;
        height_bg1 = h;

        // Example: a 250 by 72 view gives an inner layer of 236 by 46 and a yellow segment of 6 by
        // 46, with integer division dropping fractions.
        width_bg2 = DEFAULT_WIDTH_bg2 * w /DEFAULT_WIDTH_bg1;
        height_bg2 = DEFAULT_HEIGHT_bg2 * h /DEFAULT_HEIGHT_bg1;

        width_yell = DEFAULT_WIDTH_YELL * w /DEFAULT_WIDTH_bg1;
        height_yell =DEFAULT_HEIGHT_YELL * h /DEFAULT_HEIGHT_bg1;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inDither = true;
        opts.inScaled = true;

        Log.w("RoundRectProgressBar", "On Size Changed : " + w + " " + h + " " + oldw + " " + oldh);

    
            tBmp = BitmapFactory.decodeResource(getResources(), R.drawable.main_xp_bg_03, opts);
            // The bitmaps are rebuilt only if this resource decodes; otherwise the previous ones
            // are kept.
            if(tBmp != null)
            {
    
                if (background1 != null && !background1.isRecycled())
                {
                    background1.recycle();
                    background1 = null;
                }
                
                // Decoded with density scaling on, unlike the two decodes below, which use default
                // options.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_5, opts);
                background1 = Bitmap.createScaledBitmap(bitmap, width_bg1, height_bg1, false);
                // The source is recycled only when scaling produced a separate bitmap.
                if (bitmap != null && bitmap != background1 && !bitmap.isRecycled())
                {
                    bitmap.recycle();
                }

                bitmap = BitmapFactory.decodeResource(getContext().getResources(),
                        R.drawable.main_xp_bg_04);
    
                if (background2 != null && !background2.isRecycled())
                {
                    background2.recycle();
                    background2 = null;
                }
                background2 = Bitmap.createScaledBitmap(bitmap, width_bg2, height_bg2, false);
                
                if (bitmap != null && bitmap != background2 && !bitmap.isRecycled())
                {
                    bitmap.recycle();
                }

                bitmap = BitmapFactory.decodeResource(getContext().getResources(),
                        R.drawable.main_xp_yellow);
                if (yellow != null && !yellow.isRecycled())
                {
                    yellow.recycle();
                    yellow = null;
                }
                yellow = Bitmap.createScaledBitmap(bitmap, width_yell, height_yell, false);
                if (bitmap != null && bitmap != yellow && !bitmap.isRecycled())
                {
                    bitmap.recycle();
                }
            }
        
    }

    /**
     * Reads the bitmaps without null checks, so onSizeChanged must have built them before the
     * first draw.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {

        int w1 = background1.getWidth();
        int h1 = background1.getHeight();

        int w2 = background2.getWidth();
        int h2 = background2.getHeight();

        canvas.drawBitmap(background1, 0, 0, mPaint);
        // Centres the inner layer: 250 - 236 = 14, so it is drawn at x = 7.
        canvas.drawBitmap(background2, (w1 - w2) / 2.0f, (h1 - h2) / 2.0f, mPaint);

        Paint fontPaint = new Paint();
        fontPaint.setColor(0xffffffff);
        // The text is 20 at the design width, so a 250-wide view gives 40.
        fontPaint.setTextSize(20.0f * width_bg1 / DEFAULT_WIDTH_bg1);
        fontPaint.setAntiAlias(true);
        fontPaint.setTypeface(FontConfig.getNumberFont());
        // x is a third of the width in integer math. The baseline sits 8 design pixels below the
        // middle, scaled: a 72-high view gives 36 + 16 = 52.
        canvas.drawText(mNow + "", w1 / 3, h1 / 2 + 8.0f * height_bg1 / DEFAULT_HEIGHT_bg1, fontPaint);

    }


}
