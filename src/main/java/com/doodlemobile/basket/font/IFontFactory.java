/*
 * Keeps one IFont for each face, size, bold and italic, so callers asking for the same combination
 * share one glyph texture; lookup and creation run under the class lock.
 */
package com.doodlemobile.basket.font;

import android.graphics.Typeface;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** One IFont for each typeface (or font asset), size and style. */
public final class IFontFactory {
	private static final HashMap<List<Object>, IFont> fonts = new HashMap<List<Object>, IFont>();

	/** The default typeface at textSize. */
	public static IFont loadResource(int textSize) {
		return loadResource(Typeface.DEFAULT, textSize, false, false, null);
	}

	public static synchronized IFont loadResource(Typeface typeface, int textSize, boolean bold, boolean italic,
			String path) {
		// Keyed by path when there is one, so typefaces created anew from the same asset share a
		// font; the list compares and hashes by its elements.
		List<Object> key = Arrays.<Object>asList(path != null ? path : typeface, textSize, bold, italic);
		IFont font = fonts.get(key);
		if (font == null) {
			font = new IFont(typeface, textSize, bold, italic, path);
			fonts.put(key, font);
		}
		return font;
	}
}
