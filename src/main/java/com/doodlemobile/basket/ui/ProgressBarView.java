/*
 * Draws a horizontal progress bar from up to three optional textures whose resource ids come from
 * layout attributes. All three are centred on the origin and share one size, which defaults to the
 * second texture's image size. commit queues this view between enter-scope and leave-scope
 * commands, after the superclass's own commit. render then draws the first texture at full size,
 * the third with a width that grows with progress, and the second at full size on top. progress
 * can be written directly or through setProgress, and neither path checks its range.
 */
package com.doodlemobile.basket.ui;

import android.util.AttributeSet;

import com.doodlemobile.basket.RenderCommands;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.graphics.Texture;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.interfaces.Snapshot;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.util.Util;

public class ProgressBarView extends UIView implements Snapshot {
	protected Texture background_one;
	protected Texture background_two;
	protected Texture background_three;
	float backgroundWidth = 0;
	float backgroundHeight = 0;
	float offset = 0;
	public float progress = 0.5f;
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

	private void initFromAttributeSet(IContext context, AttributeSet attrs) {
		// A value of -1 marks an attribute that is absent, so that texture stays null and its draw
		// call in render is skipped.
		int texture_id = attrs.getAttributeResourceValue(null, "background_one", -1);
		if (texture_id != -1) {
			background_one = Texture.loadResource(context, texture_id);
		}
		texture_id = attrs.getAttributeResourceValue(null, "background_two", -1);
		if (texture_id != -1) {
			background_two = Texture.loadResource(context, texture_id);
		}
		texture_id = attrs.getAttributeResourceValue(null, "background_three", -1);
		if (texture_id != -1) {
			background_three = Texture.loadResource(context, texture_id);
		}
		backgroundWidth = attrs.getAttributeFloatValue(null, "layout_background_two_width", -1f);
		backgroundHeight = attrs.getAttributeFloatValue(null, "layout_background_two_height", -1f);
		// The size falls back to the second texture's image size only when the attribute is
		// absent. If there is no second texture either, the size stays at -1.
		if (backgroundWidth == -1f && background_two != null) {
			backgroundWidth = background_two.getImageWidth();
		}
		if (backgroundHeight == -1f && background_two != null) {
			backgroundHeight = background_two.getImageHeight();
		}
		// The fill width never drops below offset, even when progress is 0.
		offset = attrs.getAttributeFloatValue(null, "offset", 0);
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	@Override
	public void commit(RenderQueue rqm) {
		// Hidden views queue nothing, including the superclass's own commands.
		if (mVisible) {
			RenderCommands.commitEnterScope(rqm, this);
			super.commit(rqm);
			rqm.add(this);
			RenderCommands.commitLeaveScope(rqm, this);
		}
	}

	public void render(GLCommon gl, MatrixStack ms) {
		if (background_one != null) {
			Util.nativeRenderRect1(ms.getNativeObj(), background_one.getTextureId(), 1, 1, 1, 1, -0.5f * backgroundWidth,
					-0.5f * backgroundHeight, backgroundWidth, backgroundHeight, background_one.getTexcoordXAdjustor(),
					background_one.getTexcoordYAdjustor(), background_one.getImageWidthProportion(),
					background_one.getImageHeightProportion());
		}
		// The fill shares the bar's left edge. With backgroundWidth 200, offset 20 and progress
		// 0.5, its width is 20 + 180 * 0.5 = 110. It reaches the full 200 at progress 1.
		if (background_three != null) {
			Util.nativeRenderRect1(ms.getNativeObj(), background_three.getTextureId(), 1, 1, 1, 1, -0.5f * backgroundWidth,
					-0.5f * backgroundHeight, offset + (backgroundWidth - offset) * progress, backgroundHeight,
					background_three.getTexcoordXAdjustor(), background_three.getTexcoordYAdjustor(),
					background_three.getImageWidthProportion(), background_three.getImageHeightProportion());
		}
		// This texture is drawn last, so it covers the fill drawn before it.
		if (background_two != null) {
			Util.nativeRenderRect1(ms.getNativeObj(), background_two.getTextureId(), 1, 1, 1, 1, -0.5f * backgroundWidth,
					-0.5f * backgroundHeight, backgroundWidth, backgroundHeight, background_two.getTexcoordXAdjustor(),
					background_two.getTexcoordYAdjustor(), background_two.getImageWidthProportion(),
					background_two.getImageHeightProportion());
		}
	}

	@Override
	public void release() {

	}

}
