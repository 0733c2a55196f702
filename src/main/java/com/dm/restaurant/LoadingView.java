/*
 * Full-screen loading screen drawn through the engine's render queue. The constructor loads the
 * loading texture, load uploads it to GL, commit puts the view on the queue, and render draws it
 * as one textured quad under an 800x480 orthographic projection. onSurfaceChanged stores the new
 * width and height, but render uses fixed sizes and does not read them.
 */
package com.dm.restaurant;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.graphics.Texture;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.interfaces.Loading;
import com.doodlemobile.basket.interfaces.Snapshot;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.util.Util;

public class LoadingView implements Loading, Snapshot {

	float width = 800;
	float height = 480;

	float angle = 0;
	float accel = 0;

	private Texture loading_a;

	public LoadingView(IContext context) {
		loading_a = Texture.loadResource(context, R.drawable.loading);
	}

	@Override
	public void activeResources() {
		if (loading_a != null)
			loading_a.active();
	}

	@Override
	public void load(GLCommon gl) {
		loading_a.load(gl);
	}

	@Override
	public void update(long timeSpan) {
	}

	@Override
	public void commit(RenderQueue rqm) {
		rqm.add(this);
	}

	@Override
	public void render(GLCommon gl, MatrixStack ms) {
		ms.reset();
		ms.load_ortho2d(0, 0, 800, 480);
		// The corner sits at minus half of 800x480, so the quad spans -400..400 by -240..240,
		// drawn with full white tint and the texture's own coordinate adjustments.
		Util.nativeRenderRect1(ms.getNativeObj(), loading_a.getTextureId(),
				1.0f, 1.0f, 1.0f, 1.0f, -400, -240, 800, 480,
				loading_a.getTexcoordXAdjustor(),
				loading_a.getTexcoordYAdjustor(),
				loading_a.getImageWidthProportion(),
				loading_a.getImageHeightProportion());
	}

	@Override
	public void release() {

	}

	@Override
	public void onSurfaceChanged(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
