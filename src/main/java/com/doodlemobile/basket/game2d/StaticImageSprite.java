package com.doodlemobile.basket.game2d;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.graphics.StaticImageDrawable;
import com.doodlemobile.basket.graphics.Texture;
import com.doodlemobile.basket.interfaces.IContext;

/**
 * A sprite showing one texture; sx, sy are its drawn size in scene units, the image's size at
 * first.
 */
public class StaticImageSprite extends Sprite {

	/**
	 * Null until a texture is set. A new texture gets a new drawable, so snapshots already queued
	 * keep drawing the old one.
	 */
	public StaticImageDrawable drawable;
	protected Texture texture;

	public StaticImageSprite(IContext context) {
		super(context);
	}

	public StaticImageSprite(IContext context, Texture texture) {
		super(context);
		setTexture(texture);
	}

	public void setTexture(Texture texture) {
		this.texture = texture;
		drawable = new StaticImageDrawable(texture);
		sx = texture.getImageWidth();
		sy = texture.getImageHeight();
	}

	@Override
	public void activeResources() {
		if (texture != null)
			texture.active();
	}

	@Override
	public void commit(RenderQueue rq) {
		commitAt(rq, getX(), getY());
	}

	@Override
	public void commit(RenderQueue rq, int ofsx, int ofsy) {
		commitAt(rq, ix - ofsx, iy - ofsy);
	}

	private void commitAt(RenderQueue rq, float x, float y) {
		if (drawable == null)
			return;
		SnapshotImpl s = allocSnapshot();
		s.drawable = drawable;
		s.x = x;
		s.y = y;
		s.a = a;
		s.sx = sx;
		s.sy = sy;
		rq.add(s);
	}
}
