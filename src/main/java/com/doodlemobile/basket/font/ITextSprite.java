/*
 * Sprite that shows an IText. The public setters do not touch the IText directly. They post
 * messages through the context, with code 0 for font, 1 for text and 3 for size, and
 * handleRenderMessage applies them when the messages are handled. commit queues a snapshot whose
 * drawable is the sprite itself, so render can tint the IText with the sprite's colour
 * premultiplied by alpha.
 */
package com.doodlemobile.basket.font;

import android.graphics.Color;
import android.graphics.Typeface;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.game2d.Sprite;
import com.doodlemobile.basket.graphics.Drawable;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;

/**
 * The ITextSprite holds a {@link IText} object.
 * 
 *
 */
public class ITextSprite extends Sprite implements Drawable, RenderQueue.RenderMessageHandler {
	protected IText drawable;
	
	/**
	 * Last value given to setText, used only to skip repeated posts by reference.
	 */
	protected String text;
	protected String render_text;
	/**
	 * Also used when updateDrawable has to create the IText on demand.
	 */
	protected int textSize = 18;
	
	/**
	 * Defaults to opaque white; the colour constructor sets only red, green and blue.
	 */
	protected float red = 1.0f, green = 1.0f, alpha = 1.0f, blue = 1.0f;
	
	public ITextSprite(IContext context) {
		super(context);
	}
	
	public ITextSprite(IContext context, IText drawable) {
		super(context);
		this.drawable = drawable;
	}
	
	/**
	 * Null text becomes empty. The IText has no width limit, so it is centred and never wraps.
	 */
	public ITextSprite(IContext context, String text, int textSize) {
		super(context);
		if (text == null)
			text = "";
		this.textSize = textSize;
		IFont font = new IFont(textSize);
		drawable = new IText(text, font);
	}
	
	public ITextSprite(IContext context, String text, String fontPath, int textSize, int textColor) {
		super(context);
		
		if (text == null) {
			text = "";
		}
		this.textSize = textSize;
		// The typeface is read from the context's assets at fontPath.
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
		IFont font = new IFont(typeface, textSize);
		drawable = new IText(text, font);
		red = Color.red(textColor) / 255.0f;
		green = Color.green(textColor) / 255.0f;
		blue = Color.blue(textColor) / 255.0f;
	}
	
	public ITextSprite(IContext context, String text) {
		this(context, text, 18);
	}
	
	public void setFont(IFont font) {
		context.postMessage(this, 0, 0, font);
	}
	
	public void setText(String text) {
		if (this.text != text) {
			this.text = text;
			context.postMessage(this, 1, 0, text);
		}
	}
	
	public void setTextSize(int size) {
		if (textSize != size) {
			this.textSize = size;
			// The new size travels in arg2, not in the object slot.
			context.postMessage(this, 3, size, null);
		} 
	}
	@Override
	public void commit(RenderQueue rqm, float cix, float ciy) {
		super.commit(rqm, cix, ciy);
		
		SnapshotImpl s;
		// Nothing is queued until an IText exists. The snapshot's drawable is this sprite, so
		// rendering goes through the tinting render below.
		if (drawable != null) {
			s = allocSnapshot();
			s.drawable = this;
			// Position is made relative to the commit origin cix, ciy.
			s.x = x - cix;
			s.y = y - ciy;
			s.a = a;
			s.sx = sx;
			s.sy = sy;
			rqm.add(s);
		}
	}
	
	@Override
	public void render(GLCommon gl, MatrixStack ms, Object snapshotImpl) {
		if (drawable != null) {
			// Colour is premultiplied: red 1 at alpha 0.5 is drawn as 0.5 red with alpha 0.5.
			drawable.render(gl, ms, null, red * alpha, green * alpha, blue * alpha, alpha);
		}
	}
	
	protected void updateDrawable(IFont font) {
        // Font and size updates call the IText directly, so they need one to exist already; only
        // text updates create it.
        drawable.setFont(font);
    }

    protected void updateDrawable(String text) {
    	// A sprite built without text gets its IText here, using a font of the stored textSize;
    	// null becomes empty text.
    	if (drawable == null) {
    		drawable = new IText(text == null ? "" : text, new IFont(textSize));
    	} else {
    		drawable.setText(text);
    	}
    }

    protected void updateDrawable(int fontSize) {
    	drawable.setTextSize(fontSize);
    }
    

    // 0: font changed, 1: text changed, 3: text size changed
    @Override
    public void handleRenderMessage(int arg1, int arg2, Object obj) {
    	// Codes other than 0, 1 and 3 are ignored.
    	switch (arg1) {
	        case 0:
	            updateDrawable((IFont) obj);
	            break;
	            
	        case 1:
	            render_text = (String) obj;
	            updateDrawable(render_text);
	            break;
	            
	        case 3:
	            updateDrawable(arg2);
	            break;
        }
    }
}
