/*
 * A dynamic layer that defers construction, updates and size changes to DynamicLayer but replaces
 * scope handling: enterScope only pushes the matrix stack and leaveScope only pops it, without
 * calling the base versions of either method.
 */
package com.dm.restaurant.layers;

import android.util.AttributeSet;

import com.dm.restaurant.MyGameScene;
import com.doodlemobile.basket.game2d.Camera;
import com.doodlemobile.basket.game2d.DynamicLayer;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;

public class TipsDynamicLayer extends DynamicLayer {

	private static final String TAG = "myDynamicLayer";

	private MyGameScene gameScene;

	public TipsDynamicLayer(IContext context) {
		super(context);
	}
	public TipsDynamicLayer(IContext context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void update(long timeSpan, Camera camera) {
		super.update(timeSpan, camera);	
	}

	@Override
	public void onSceneSizeChanged(float w, float h) {
		super.onSceneSizeChanged(w, h);
	}
	@Override
	public void enterScope(GLCommon gl, MatrixStack stack) {
		// Pushes and pops must pair, so every enterScope needs a matching leaveScope or the shared
		// matrix stack is left unbalanced.
		stack.push();
	}
	@Override
	public void leaveScope(GLCommon gl, MatrixStack stack) {
		stack.pop();
	}
}
