/*
 * Holds the shared typefaces loaded from assets. init must run first, as GameApp.onCreate does;
 * until then the getters return null.
 */
package com.dm.restaurant;

import android.content.Context;
import android.graphics.Typeface;

public class FontConfig
{
    static Typeface mNumberFont = null;
    static public Typeface mNumberBoldFont = null;
    static Typeface mAlphaBetaFont = null;

    static public Typeface getNumberFont()
    {
        if (mNumberFont == null)
        {

        }
        return mNumberFont;
    }

    static public Typeface getAplhaBetaFont()
    {
        if (mAlphaBetaFont == null)
        {

        }
        return mAlphaBetaFont;
    }

    /**
     * The bold number font is derived from mNumberFont, so that font must be created first.
     */
    public static void init(Context context)
    {
        mNumberFont = Typeface.createFromAsset(context.getAssets(), "fonts/verdana.ttf");
        mAlphaBetaFont = Typeface.createFromAsset(context.getAssets(), "fonts/BELCENAM.TTF");
        mNumberBoldFont = Typeface.create(mNumberFont, Typeface.BOLD);
        
    }
}
