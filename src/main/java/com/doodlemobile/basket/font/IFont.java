package com.doodlemobile.basket.font;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.doodlemobile.basket.GLHelper;
import com.doodlemobile.basket.HWResourceManager;
import com.doodlemobile.basket.interfaces.HWResource;
import com.doodlemobile.basket.opengl.GLCommon;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * A TrueType typeface at one size and style. A glyph is drawn, white, into the font's texture the
 * first time getLetter asks for it (IText tints the glyphs): cells of the line height, in rows of
 * the texture. New glyphs reach the GL texture the next time the GL thread asks for its name.
 */
public class IFont implements HWResource {
	private static final int TEXTURE_SIZE = 512;

	public int textSize;
	public boolean isBold;
	public boolean isItalic;
	public Typeface mTypeface;
	/** The asset the typeface was read from, or null. */
	public String path;

	private final Paint paint = new Paint();
	private final HashMap<Character, ILetter> letters = new HashMap<Character, ILetter>();
	private final int lineHeight, lineGap, baseline;
	private Bitmap glyphs;
	private int penX, penY;
	private boolean changed = false;
	private volatile int texture = 0;
	private volatile boolean isActived = false;

	public IFont(int textSize) {
		this(Typeface.DEFAULT, textSize);
	}

	public IFont(Typeface typeface, int textSize) {
		this(typeface, textSize, false, false, null);
	}

	IFont(Typeface typeface, int textSize, boolean bold, boolean italic, String path) {
		this.mTypeface = typeface;
		this.textSize = textSize;
		this.isBold = bold;
		this.isItalic = italic;
		this.path = path;
		paint.setTypeface(typeface);
		paint.setTextSize(textSize);
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setFakeBoldText(bold);
		paint.setTextSkewX(italic ? -0.25f : 0f);
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		baseline = -metrics.ascent;
		lineHeight = metrics.descent - metrics.ascent;
		lineGap = metrics.leading;
	}

	public int getLineHeight() {
		return lineHeight;
	}

	public int getLineGap() {
		return lineGap;
	}

	/** The glyph of ch, drawn into the texture the first time. */
	public synchronized ILetter getLetter(char ch) {
		ILetter letter = letters.get(ch);
		if (letter != null)
			return letter;
		String s = String.valueOf(ch);
		letter = new ILetter();
		letter.mAdvance = paint.measureText(s);
		int width = (int) Math.ceil(letter.mAdvance);
		// a free pixel between cells keeps linear filtering from taking in the neighbour
		if (penX + width > TEXTURE_SIZE) {
			penX = 0;
			penY += lineHeight + 1;
		}
		if (glyphs == null)
			glyphs = Bitmap.createBitmap(TEXTURE_SIZE, TEXTURE_SIZE, Bitmap.Config.ARGB_8888);
		while (penY + lineHeight > glyphs.getHeight())
			growGlyphs();
		new Canvas(glyphs).drawText(s, penX, penY + baseline, paint);
		letter.mWidth = width;
		letter.mTextureX = (float) penX / TEXTURE_SIZE;
		letter.mTextureY = (float) penY / glyphs.getHeight();
		letter.mTextureWidth = (float) width / TEXTURE_SIZE;
		letter.mTextureHeight = (float) lineHeight / glyphs.getHeight();
		penX += width + 1;
		changed = true;
		letters.put(ch, letter);
		return letter;
	}

	/** Doubles the height of the glyph bitmap, keeping the glyphs drawn so far. */
	private void growGlyphs() {
		Bitmap grown = Bitmap.createBitmap(TEXTURE_SIZE, glyphs.getHeight() * 2, Bitmap.Config.ARGB_8888);
		new Canvas(grown).drawBitmap(glyphs, 0, 0, null);
		glyphs.recycle();
		glyphs = grown;
		for (ILetter l : letters.values()) {
			l.mTextureY /= 2;
			l.mTextureHeight /= 2;
		}
	}

	/** GL thread: the texture's GL name, uploading the glyphs first when there are new ones. */
	public int getTextureId() {
		load(GLHelper.gl);
		return texture;
	}

	public void active() {
		if (!isActived) {
			isActived = true;
			HWResourceManager.activeResource(this);
		}
	}

	public boolean isActived() {
		return isActived;
	}

	public void onDeactive() {
		isActived = false;
	}

	public boolean isLoaded() {
		return texture != 0;
	}

	public synchronized void load(GLCommon gl) {
		if (texture != 0 && !changed)
			return;
		loadSoftwareResource();
		if (texture == 0) {
			texture = gl.glGenTexture();
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			HWResourceManager.registerLoadedResource(this);
		} else {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		}
		gl.bglTexImage2D(GL10.GL_TEXTURE_2D, glyphs);
		changed = false;
	}

	/** Deletes the GL texture; the glyphs drawn so far stay, for the next upload. */
	public synchronized void unload(GLCommon gl) {
		if (texture != 0) {
			gl.glDeleteTexture(texture);
			texture = 0;
		}
	}

	public void setUnloaded() {
		texture = 0;
	}

	public synchronized boolean isSoftwareLoaded() {
		return glyphs != null;
	}

	public synchronized void loadSoftwareResource() {
		if (glyphs == null)
			glyphs = Bitmap.createBitmap(TEXTURE_SIZE, TEXTURE_SIZE, Bitmap.Config.ARGB_8888);
	}

	/** The glyphs are drawn only once, so they are kept. */
	public void unloadSoftwareResource() {
	}
}
