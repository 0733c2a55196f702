/*
 * Draws a line of text with a Font state at the sprite's position, shifted vertically by ry.
 * setText keeps the text and posts it to the context as message 0. handleRenderMessage later
 * copies it into the font state, so a new text shows only after that message is handled. The three
 * commit variants differ only in how the base x and y are computed.
 */
package com.dm.restaurant.sprites;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.game2d.Camera;
import com.doodlemobile.basket.game2d.Sprite;
import com.doodlemobile.basket.graphics.Font;
import com.doodlemobile.basket.interfaces.IContext;

public class TextSprite extends Sprite implements RenderQueue.RenderMessageHandler{
    protected Font.State drawable;
    protected Font font;
    
    CharSequence text;
    
    private float rx;
    private float ry;
    
    public TextSprite(IContext context, Font font, int maxlen) {
        super(context);
        this.font = font;
        // maxlen sizes the font state; the two-argument constructor uses 1000.
        this.drawable = font.createState(maxlen);
        // By default the text is drawn 104 units above the sprite's y; setRy replaces this.
        ry = -104;
    }
    
    public TextSprite(IContext context, Font font) {
    	this(context, font, 1000);
    }
    
    public void setRx(float x) {
        rx = x;
    }
    
    public void setRy(float y) {
        ry = y;
    }    
    
    public void setXY(float x, float y) {
    	setPosition(x, y);
    }
    
    public void setText(CharSequence text) {
        this.text = text;

        context.postMessage(this, 0, 0, text);
    }
    
    public void commit(RenderQueue rq, Camera camera) {
        if (drawable != null) {
            SnapshotImpl s = allocSnapshot();
            s.drawable = drawable;
            s.x = diffX(camera);
            // diffX and diffY give the position relative to the camera, and ry is then added only
            // to y.
            s.y = diffY(camera) + ry;

            s.a = a;
            s.sx = sx;
            s.sy = sy;
            rq.add(s);
        }
    }
    
    @Override
    public void commit(RenderQueue rq) {
        if (drawable != null) {
            SnapshotImpl s = allocSnapshot();
            s.drawable = drawable;
            s.x = getIx();
            s.y = getIy() + ry;

            s.a = a;
            s.sx = sx;
            s.sy = sy;
            rq.add(s);
        }
}

	@Override
	public void commit(RenderQueue rq, int cameraX, int cameraY) {
		   if (drawable != null) {
	            SnapshotImpl s = allocSnapshot();
	            s.drawable = drawable;
	            s.x = getIx() - cameraX;
	            s.y = getIy() - cameraY + ry;

	            s.a = a;
	            s.sx = sx;
	            s.sy = sy;
	            rq.add(s);
	        }
	}

	@Override
	public void activeResources() {
		font.activeResources();
	}

	@Override
	public void handleRenderMessage(int arg1, int arg2, Object obj) {
		// Only code 0, the one setText posts, updates the text; other codes are ignored.
		if (arg1 == 0) {
            drawable.setText((CharSequence) obj);
		}
	}
}
