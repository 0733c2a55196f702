/*
 * Holds the game's shared typefaces: init builds two of them from bundled font assets plus a
 * bold-italic variant of the number font, and the getters return them, which are null until init
 * has run.
 */
package com.dm.restaurant.source;

import android.content.Context;
import android.graphics.Typeface;

public class FontConfig {
	static Typeface mNumberFont = null;
	public static Typeface mNumberBoldFont = null;
	static Typeface mAlphaBetaFont = null;
	
	public static Typeface getNumberFont() {
		if (mNumberFont == null) {
		}
		return mNumberFont;
	}
	
	public static Typeface getAplhaBetaFont() {
		if (mAlphaBetaFont == null) {
		}
		return mAlphaBetaFont;
	}
	
	public static void init(Context context) {
		mNumberFont = Typeface.createFromAsset(context.getAssets(),
												"fonts/verdana.ttf");
		mAlphaBetaFont = Typeface.createFromAsset(context.getAssets(),
												"fonts/BELCENAM.TTF");
		// Derived from mNumberFont, so this line must stay after that font is created.
		mNumberBoldFont = Typeface.create(mNumberFont, Typeface.BOLD_ITALIC);
	}
}
