/*
 * Keeps a layer's sprites in one list that update, commit and touch dispatch all walk: update
 * steps each sprite and then drops the dead ones, commit queues the visible live sprites between
 * the layer's enter and leave scope, and a touch goes to the topmost sprite first.
 */
package com.doodlemobile.basket.game2d;

import android.util.AttributeSet;

import com.doodlemobile.basket.RenderCommands;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.util.MotionHelper;

import java.util.ArrayList;

/** A layer of sprites, drawn in list order: the last one is on top. */
public class DynamicLayer extends Layer {
	protected ArrayList<Sprite> sprites = new ArrayList<Sprite>();
	/** What update walks, so that sprites may add or remove sprites meanwhile. */
	private Sprite[] updating = new Sprite[0];

	public DynamicLayer(IContext context) {
		super(context);
	}

	public DynamicLayer(IContext context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addSprite(Sprite sprite) {
		sprite.layer = this;
		sprites.add(sprite);
	}

	public void removeSprite(Sprite sprite) {
		sprites.remove(sprite);
	}

	public void removeDeadSprites() {
		for (int i = sprites.size() - 1; i >= 0; i--) {
			if (sprites.get(i).isDead())
				sprites.remove(i);
		}
	}

	public void clearAll() {
		sprites.clear();
	}

	@Override
	protected void update(long timespan, Camera camera) {
		super.update(timespan, camera);
		// toArray reuses updating when it is big enough and puts a null just after the last
		// sprite, which ends the loop; each slot is cleared after its update, so the array holds
		// no sprite past the frame.
		updating = sprites.toArray(updating);
		for (int i = 0; i < updating.length && updating[i] != null; i++) {
			updating[i].update(timespan);
			updating[i] = null;
		}
		removeDeadSprites();
	}

	@Override
	public void activeResources() {
		for (int i = 0; i < sprites.size(); i++)
			sprites.get(i).activeResources();
	}

	@Override
	public void commit(RenderQueue rq) {
		RenderCommands.commitEnterScope(rq, this);
		for (int i = 0; i < sprites.size(); i++) {
			Sprite sprite = sprites.get(i);
			if (sprite.isVisible() && !sprite.isDead())
				sprite.commit(rq);
		}
		RenderCommands.commitLeaveScope(rq, this);
	}

	@Override
	Sprite dispatchTouchEvent(MotionHelper ev, Camera camera) {
		// Walks from the end, the sprite drawn on top, so that sprite gets the touch first.
		for (int i = sprites.size() - 1; i >= 0; i--) {
			Sprite sprite = sprites.get(i);
			if (sprite.isVisible() && !sprite.isDead() && sprite.hitTest(ev, camera)
					&& sprite.onTouchEvent(ev))
				return sprite;
		}
		return null;
	}
}
