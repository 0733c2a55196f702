/*
 * Draws a horizontal progress bar from up to three textures named by layout attributes: a
 * background, a body and a cover. commit queues one sprite snapshot per texture that is present,
 * in the order background, body, cover, inside an enter/leave scope for the view. The background
 * and cover span the full layout size, while the body's width is the layout width times progress.
 * A render message with code 10 carries a float packed as int bits, which is stored in
 * render_progress; commit reads progress instead.
 */
package com.dm.restaurant.view;

import android.util.AttributeSet;

import com.doodlemobile.basket.RenderCommands;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.game2d.Sprite;
import com.doodlemobile.basket.graphics.StaticImageDrawable;
import com.doodlemobile.basket.graphics.Texture;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.interfaces.Snapshot;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.ui.UIView;

public class ProgressBarView extends UIView implements Snapshot {
	protected StaticImageDrawable progress_bg;
	protected StaticImageDrawable progress_body;
	protected StaticImageDrawable progress_cover;
	float offset = 0.0f;
	/**
	 * Filled fraction of the bar, read directly by commit; 0.5 until setProgress is called.
	 */
	public float progress = 0.5f;
	/**
	 * Written only by handleRenderMessage, from message code 10.
	 */
	float render_progress = 0.5f;
	protected IContext mContext;

	public ProgressBarView(IContext context) {
		super(context);
		mContext = context;
	}

	public ProgressBarView(IContext context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initFromAttributeSet(context, attrs);
	}

	/**
	 * Each attribute is optional: a missing one yields -1, leaving that drawable null, so commit
	 * skips that layer.
	 */
	private void initFromAttributeSet(IContext context, AttributeSet attrs) {
		int texture_id = -1;
		Texture texture;

		texture_id = attrs.getAttributeResourceValue(null, "progress_bg", -1);
		if (texture_id != -1) {
			texture = Texture.loadResource(context, texture_id);
			progress_bg = new StaticImageDrawable(texture);
		}
		texture_id = attrs.getAttributeResourceValue(null, "progress_body", -1);
		if (texture_id != -1) {
			texture = Texture.loadResource(context, texture_id);
			progress_body = new StaticImageDrawable(texture);
		}
		texture_id = attrs.getAttributeResourceValue(null, "progress_cover", -1);
		if (texture_id != -1) {
			texture = Texture.loadResource(context, texture_id);
			progress_cover = new StaticImageDrawable(texture);
		}
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	@Override
	public void commit(RenderQueue rqm) {
		Sprite.SnapshotImpl s;

		// An invisible view queues nothing, not even its scope markers.
		if (mVisible) {
			RenderCommands.commitEnterScope(rqm, this);
			super.commit(rqm);
			if (progress_bg != null) {
				s = Sprite.allocSnapshot();
				s.drawable = progress_bg;
				s.x = 0;
				s.y = 0;
				s.a = 0;
				s.red = 1f;
				s.green = 1f;
				s.blue = 1f;
				s.alpha = 1f;
				// Background and cover take the full layout width and height; only the body below
				// depends on progress.
				s.sx = mLayoutParams.width;
				s.sy = mLayoutParams.height;
				rqm.add(s);
			}

			if (progress_body != null) {
				s = Sprite.allocSnapshot();
				s.drawable = progress_body;
				// Shifts the body left by half the unfilled width. Width 200 and progress 0.25
				// give sx 50 and x -75, so, measured from the centre, it spans -100 to -25 and
				// shares the left edge of the full-width layers drawn at x 0.
				s.x = -(mLayoutParams.width - progress * mLayoutParams.width) / 2;
				s.y = 0;
				s.a = 0;
				s.red = 1f;
				s.green = 1f;
				s.blue = 1f;
				s.alpha = 1f;
				s.sx = progress * mLayoutParams.width;
				s.sy = mLayoutParams.height;
				rqm.add(s);
			}

			if (progress_cover != null) {
				s = Sprite.allocSnapshot();
				s.drawable = progress_cover;
				s.x = 0;
				s.y = 0;
				s.a = 0;
				s.red = 1f;
				s.green = 1f;
				s.blue = 1f;
				s.alpha = 1f;
				s.sx = mLayoutParams.width;
				s.sy = mLayoutParams.height;
				rqm.add(s);
			}

			RenderCommands.commitLeaveScope(rqm, this);
		}
	}

	@Override
	public void handleRenderMessage(int arg1, int arg2, Object obj) {
		super.handleRenderMessage(arg1, arg2, obj);
		switch (arg1) {
		// The sender packs a float into arg2 as raw int bits; intBitsToFloat restores it.
		case 10:
			render_progress = Float.intBitsToFloat(arg2);
			break;
		}
	}

	@Override
	public void render(GLCommon gl, MatrixStack ms) {

	}

	@Override
	public void release() {

	}
}
