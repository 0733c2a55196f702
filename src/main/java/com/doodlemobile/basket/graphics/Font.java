package com.doodlemobile.basket.graphics;

import android.util.AttributeSet;
import android.util.Xml;

import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Bitmap font read from an XML drawable:
 * {@code <font image="@drawable/.." chars="0123456789:" width="12" height="16"/>}.
 * Glyph i of chars is the cell at x = i * width of the one-row strip image; any other character
 * advances by width and draws nothing.
 */
public class Font {

	private Texture texture;
	private String chars;
	private int width, height;

	/** The font of an XML drawable, one object per resource id. */
	public static Font loadResource(IContext ctx, int resid) {
		Object cached = ctx.getCachedResource(resid);
		if (cached instanceof Font)
			return (Font) cached;
		Font font = new Font();
		try {
			XmlPullParser parser = ctx.getXmlResource(resid);
			int type;
			while ((type = parser.next()) != XmlPullParser.START_TAG) {
				if (type == XmlPullParser.END_DOCUMENT)
					throw new XmlPullParserException("no font element");
			}
			AttributeSet attrs = Xml.asAttributeSet(parser);
			font.texture = Texture.loadResource(ctx, attrs.getAttributeResourceValue(null, "image", 0));
			font.chars = attrs.getAttributeValue(null, "chars");
			font.width = attrs.getAttributeIntValue(null, "width", 0);
			font.height = attrs.getAttributeIntValue(null, "height", 0);
		} catch (XmlPullParserException | IOException e) {
			throw new RuntimeException("Font: bad resource " + resid, e);
		}
		ctx.cacheResource(resid, font);
		return font;
	}

	/** A text of at most maxlen characters in this font. */
	public State createState(int maxlen) {
		return new State(maxlen);
	}

	public void activeResources() {
		texture.active();
	}

	/** GL thread: uploads the glyph image at once. */
	public void loadNeededResources(GLCommon gl) {
		texture.load(gl);
	}

	/** Every character advances by the cell width. */
	public float getTextWidth(CharSequence text) {
		return text.length() * width;
	}

	/** One row of cells. */
	public float getTextHeight(CharSequence text) {
		return height;
	}

	/** A text drawn with its top-left at the origin; setText and render run on the GL thread. */
	public class State implements Drawable {
		private final char[] text;
		private int length;
		private final float[] rgba = new float[4];

		State(int maxlen) {
			text = new char[maxlen];
		}

		/** Keeps the first maxlen characters; null is the empty text. */
		public void setText(CharSequence cs) {
			length = cs == null ? 0 : Math.min(cs.length(), text.length);
			for (int i = 0; i < length; i++)
				text[i] = cs.charAt(i);
		}

		public void render(GLCommon gl, MatrixStack ms, Object snapshot) {
			StaticImageDrawable.snapshotColor(snapshot, rgba);
			render(gl, ms, snapshot, rgba[0], rgba[1], rgba[2], rgba[3]);
		}

		/** Draws in the premultiplied colour r, g, b, a. */
		public void render(GLCommon gl, MatrixStack ms, Object snapshot, float r, float g, float b, float a) {
			float du = texture.getImageProportionX() * width / texture.getImageWidth();
			float v1 = texture.getImageProportionY() * height / texture.getImageHeight();
			for (int i = 0; i < length; i++) {
				int glyph = chars.indexOf(text[i]);
				if (glyph >= 0)
					gl.bglDrawTexture(ms, texture.getTextureId(), i * width, 0, width, height,
							glyph * du, 0, (glyph + 1) * du, v1, r, g, b, a);
			}
		}
	}
}
