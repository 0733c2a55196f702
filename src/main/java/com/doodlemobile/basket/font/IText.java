/*
 * Lays out a string in a given font as one textured rectangle per visible glyph and draws them all
 * with a single native call. Setters only raise the changed flag; render, getTextWidth and
 * getTextHeight then call updateBuffer. updateBuffer swaps in a new font if size or style differ,
 * measures each line in a first pass, and writes screen and atlas rectangles in a second pass. The
 * text block is centred on the origin in both axes. Alignment is measured against the width limit
 * when one was given, otherwise against the widest line. prepareLetters asks the font for every
 * character whenever the text is set.
 */
package com.doodlemobile.basket.font;

import com.doodlemobile.basket.graphics.Drawable;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.opengl.NativeBuffer;
import com.doodlemobile.basket.util.Util;

/**
 * Text object to perform all work related to drawing of text.
 *
 */
public class IText implements Drawable{
	public enum Alignment {
		LEFT, CENTER, RIGHT
	};

	public String text;
	public IFont font;
	private float width;
	private boolean mSingleLine = false;

	/**
	 * Requested style: updateBuffer compares these with the font's own values and loads a matching
	 * font when any differ.
	 */
	private int textSize;
	private boolean bold;
	private boolean italic;

	private Alignment mAlignmentType = Alignment.CENTER;
	/**
	 * True only for the width-taking constructors; turns on wrapping and makes alignment and
	 * centring use width instead of the widest line.
	 */
	private boolean hasWidthLimit = false;

	public boolean changed = false;
	// a line size counted by pixel number
	private float[] widths;
	private float maxWidth, maxHeight;
	private int lineCount;
	/**
	 * Number of rectangles passed to the native renderer: characters minus the newlines consumed
	 * as line breaks.
	 */
	public int indexCount;

	public NativeBuffer vertexBuffer;
	public NativeBuffer texturecoordBuffer;

	public IText(String text, IFont font, float width,  Alignment align, boolean singleLine) {
		this.text = text;
		this.font = font;
		this.width = width;
		this.mAlignmentType = align;
		this.mSingleLine = singleLine;

		textSize = font.textSize;
		bold = font.isBold;
		italic = font.isItalic;
		hasWidthLimit = true;
		// Glyph buffers are not built here; changed defers that to the first render or size query.
		prepareLetters();
		changed = true;
	}

	public IText(String text, IFont font, Alignment align, boolean singleLine) {
		this.text = text;
		this.font = font;
		this.mAlignmentType = align;
		this.mSingleLine = singleLine;

		textSize = font.textSize;
		bold = font.isBold;
		italic = font.isItalic;
		hasWidthLimit = false;
		prepareLetters();
		changed = true;
	}
	
	public IText(IFont font) {
		this("", font, Alignment.CENTER);
	}

	public IText(String text, IFont font) {
		this(text, font, Alignment.CENTER);
	}

	public IText(String text, IFont font, float width) {
		this(text, font, width,  Alignment.CENTER);
	}

	public IText(String text, IFont font, Alignment align) {
		this(text, font, align, false);
	}

	public IText(String text, IFont font, float width, Alignment align) {
		this(text, font, width, align, false);
	}

	public void updateBuffer() {
		// With no font, one is loaded from the text size alone, dropping bold and italic.
		if (font == null) {
			font = IFontFactory.loadResource(textSize);
			prepareLetters();
		} else if (font.textSize != textSize || bold != font.isBold
				|| italic != font.isItalic) {
			font = IFontFactory.loadResource(font.mTypeface, textSize, bold,
					italic, font.path);
			prepareLetters();
		}
		int lineLength = text.length();
		// Buffers are reallocated only when too small, so shorter text reuses them. Each glyph
		// advances the write index by 8, four corners of x and y.
		if (vertexBuffer == null || vertexBuffer.size() < lineLength * 4 * 8) {
			vertexBuffer = NativeBuffer.alloc(lineLength * 4 * 8);
			texturecoordBuffer = NativeBuffer.alloc(lineLength * 4 * 8);
		}

		int lineHeight = font.getLineHeight();
		// getLineCount replays the wrapping rules to size widths; it also overwrites the lineCount
		// field, which is reset just below.
		lineCount = getLineCount(text, width);
		widths = new float[lineCount + 1];

		lineCount = 0;
		float x = 0, y = 0;

		// First, measure the width of every line
		for (int i = 0; i < lineLength; i++) {
			char ch = text.charAt(i);
			ILetter letter = font.getLetter(ch);
			if (ch == '\n') {
				if (mSingleLine == false) {
					widths[lineCount++] = x;
					y += font.getLineHeight() + font.getLineGap();
					x = 0;
				}
			} else {
				// Wraps before a glyph that would cross the width limit; the glyph then starts the
				// new line.
				if (hasWidthLimit && x + letter.mAdvance > width && mSingleLine == false) {
					widths[lineCount++] = x;
					y += font.getLineHeight() + font.getLineGap();
					x = 0;
				}
				// Each glyph adds its advance plus one pixel of spacing, so two glyphs of advance
				// 10 measure 22.
				x += letter.mAdvance + 1;
			}
		}
		// The last line is always recorded, so empty text gives one line of width 0.
		widths[lineCount++] = x;

		maxWidth = 0;
		for (int i = 0; i < lineCount; i++) {
			if (maxWidth < widths[i]) {
				maxWidth = widths[i];
			}
		}
		// Gaps fall only between lines: 3 lines of height 20 with gap 4 give 60 + 8 = 68.
		maxHeight = (lineHeight * lineCount + (lineCount - 1)
				* font.getLineGap());

		float xoffset = getXOffset();
		float yoffset = -maxHeight / 2;

		lineCount = 0;
		x = 0;
		y = 0;

		boolean newLineFlag = true;
		int count = 0;
		int emptyCharacter = 0;
		for (int i = 0; i < lineLength; i++) {
			char ch = text.charAt(i);
			ILetter letter = font.getLetter(ch);
			// At each line start the pen x comes from the alignment. With a width of 100, a
			// centred line of 60 starts at 20, which the x offset of -50 moves to -30.
			if (newLineFlag) {
				if (mAlignmentType == Alignment.LEFT) {
					x = 0;
				} else if (mAlignmentType == Alignment.CENTER) {
					if (hasWidthLimit) {
						x = (width - widths[lineCount]) / 2;
					} else {
						x = (maxWidth - widths[lineCount]) / 2;
					}
				} else {
					if (hasWidthLimit) {
						x = (width - widths[lineCount]);
					} else {
						x = (maxWidth - widths[lineCount]);
					}
				}

				// lineCount now indexes widths for the next line start. This stays aligned only
				// because both passes break lines under the same conditions.
				lineCount++;
				newLineFlag = false;
			}
			
			if (ch == '\n') {
				if (mSingleLine == false) {
					y += font.getLineHeight() + font.getLineGap();
					newLineFlag = true;
					emptyCharacter++;
				}
			} else if (!mSingleLine && hasWidthLimit && x + letter.mAdvance > width) {
				y += font.getLineHeight() + font.getLineGap();
				newLineFlag = true;
				i--;
			} else {
				// The screen rectangle spans the glyph's width and the full line height. The atlas
				// rectangle comes from the glyph's texture coordinates.
				float l = x;
				float t = y;
				float r = l + letter.mWidth;
				float b = t + lineHeight;
				vertexBuffer.writeRect2D(count, l + xoffset, t + yoffset, r
						+ xoffset, b + yoffset);

				l = letter.mTextureX;
				t = letter.mTextureY;
				r = l + letter.mTextureWidth;
				b = t + letter.mTextureHeight;
				
				texturecoordBuffer.writeRect2D(count, l, t, r, b);

				count += 8;
				x += letter.mAdvance + 1;
			}
		}

		indexCount = lineLength - emptyCharacter;
		changed = false;
	}

	protected void prepareLetters() {
		int lineLength = text.length();
		for (int i = 0; i < lineLength; i++) {
			char ch = text.charAt(i);
			font.getLetter(ch);
		}
	}

	public void setBold(boolean bold) {
		if (this.bold != bold) {
			this.bold = bold;
			changed = true;
		}
	}

	public void setItalic(boolean italic) {
		if (this.italic != italic) {
			this.italic = italic;
			changed = true;
		}
	}

	public void setSingleLine(boolean singleLine) {
		if (this.mSingleLine != singleLine) {
			this.mSingleLine = singleLine;
			changed = true;
		}
	}

	/**
	 * textSize, bold and italic are kept, so a new font that differs from them is replaced in
	 * updateBuffer by one loaded to match.
	 */
	public void setFont(IFont font) {
		if (this.font != font) {
			this.font = font;
			changed = true;
		}
	}

	public void setText(String text) {
		// Compares by reference, so an equal string in a new object still triggers relayout.
		if (this.text != text) {
			this.text = text;
			prepareLetters();
			changed = true;
		}
	}

	public void setAlignmentType(Alignment type) {
		if (mAlignmentType != type) {
			mAlignmentType = type;
			changed = true;
		}
	}

	public void setTextSize(int textSize) {
		if (this.textSize != textSize) {
			this.textSize = textSize;
			changed = true;
		}
	}

	/**
	 * Half the reference width, so the aligned block is centred on x 0.
	 */
	public float getXOffset() {
		if (hasWidthLimit) {
			return -width / 2;
		} else {
			return -maxWidth / 2;
		}
	}

	

	

	/**
	 * Get the width of the text
	 * 
	 * @return the widest line's width
	 */
	public float getTextWidth() {
		if (changed) {
			updateBuffer();
		}
		return maxWidth;
	}

	/**
	 * Get the height of the text
	 * 
	 * @return the height of all lines including gaps
	 */
	public float getTextHeight() {
		if (changed) {
			updateBuffer();
		}
		return maxHeight;
	}

	/**
	 * Get the line count of the text.
	 * 
	 * @return the number of lines
	 */
	public int getLineCount(String text, float width) {
		// Mirrors the measuring pass in updateBuffer, but uses the width argument rather than the
		// field; single-line text is always 1.
		if (mSingleLine) {
			return 1;
		} else {
			int lineLength = text.length();
			lineCount = 1;
			float x = 0;
			for (int i = 0; i < lineLength; i++) {
				char ch = text.charAt(i);
				ILetter letter = font.getLetter(ch);
				if (ch == '\n') {
					lineCount++;
					x = 0;
				} else {
					if (hasWidthLimit && x + letter.mAdvance > width) {
						lineCount++;
						x = 0;
					}
					x += letter.mAdvance + 1;
				}
			}
			return lineCount;
		}
	}

	public void active() {
		if (font != null) {
			font.active();
		}
	}

	@Override
	public void render(GLCommon gl, MatrixStack ms, Object snapshotImpl) {
		// Rebuilds lazily if needed, then draws every rectangle with the font's texture and an
		// untinted colour of 1,1,1,1.
		if (changed) {
			updateBuffer();
		}
		int textureid = font.getTextureId();
		Util.nativeRenderRects(ms.getNativeObj(), vertexBuffer.getNativePointer(),
				texturecoordBuffer.getNativePointer(), textureid, indexCount, 1, 1, 1, 1);
	}
	
	/**
	 * Same as render, but the colour is supplied by the caller.
	 */
	public void render(GLCommon gl, MatrixStack ms, Object obj,  float red, float green, float blue, float alpha) {
		if (changed) {
			updateBuffer();
		}
		int textureid = font.getTextureId();
		Util.nativeRenderRects(ms.getNativeObj(), vertexBuffer.getNativePointer(),
				texturecoordBuffer.getNativePointer(), textureid, indexCount, red, green, blue, alpha);
	}
}
