package com.doodlemobile.basket.font;

/**
 * A glyph of an IFont: how far it moves the pen, the width of its quad (its height is the font's
 * line height) and its cell in the font's texture, in texture coordinates.
 */
public class ILetter {
	public float mAdvance;
	public float mWidth;
	public float mTextureX, mTextureY;
	public float mTextureWidth, mTextureHeight;
}
