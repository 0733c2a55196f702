/*
 * Draws a string with a Font through a font state owned by this sprite, shifted vertically by ry.
 * setText stores the text and posts it as a render message, and handleRenderMessage writes it into
 * the font state, so the drawn text changes on the render side. Each commit fills a pooled
 * snapshot with that state, position, angle and scale, then adds it to the render queue.
 */
package com.dm.restaurant.sprites.reuseable;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.game2d.Sprite;
import com.doodlemobile.basket.graphics.Font;
import com.doodlemobile.basket.interfaces.IContext;

public class TextSprite extends Sprite implements RenderQueue.RenderMessageHandler {
	private static final int MSG_SETTEXT = 0;
	
	protected Font font;
	protected Font.State drawable;
	CharSequence text;
	private float rx;
	/**
	 * Vertical draw offset, -98 by default, added to y in both forms of commit.
	 */
	private float ry;
	
	public TextSprite(IContext pContext, Font pFont, int pMaxLen) {
		super(pContext);
		font = pFont;
		// pMaxLen sizes the font state; the two-argument constructor passes 1000.
		drawable = pFont.createState(pMaxLen);
		ry = -98;
	}

	public TextSprite(IContext pContext, Font pFont) {
		this(pContext, pFont, 1000);
	}

	public void setRx(float rx){
		this.rx = rx;
	}
	public void setRy(float ry){
		this.ry = ry;
	}
	public void setXY(float x, float y){
		this.setPosition(x, y);
	}
	public void setText(CharSequence text) {
		this.text=text;
		context.postMessage(this, MSG_SETTEXT, 0, text);
	}
	
	@Override
	public void commit(RenderQueue rqm) {
		if (drawable != null) {
			Sprite.SnapshotImpl s = allocSnapshot();
			s.drawable = drawable;
			s.x = getX();
			s.y = getY() + ry;
			s.a = a;
			s.sx = sx;
			s.sy = sy;
			rqm.add(s);
		}
	}

	@Override
	public void commit(RenderQueue rqm, float cx, float cy) {
		if (drawable != null) {
			Sprite.SnapshotImpl s = allocSnapshot();
			s.drawable = drawable;
			// Position is made relative to the offset (cx, cy) before the snapshot is queued.
			s.x = getX() - cx;
			s.y = getY() - cy + ry;
			s.a = a;
			s.sx = sx;
			s.sy = sy;
			rqm.add(s);
		}
	}

	@Override
	public void activeResources() {
		font.activeResources();
	}

	@Override
	public void handleRenderMessage(int what, int arg, Object obj) {
		// Codes other than MSG_SETTEXT are ignored.
		if (what == MSG_SETTEXT) {
			drawable.setText((CharSequence)obj);
		}
	}
}
