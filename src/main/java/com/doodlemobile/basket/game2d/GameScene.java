package com.doodlemobile.basket.game2d;

import android.view.MotionEvent;

import com.doodlemobile.basket.RenderCommands;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.util.MotionHelper;

/**
 * A 2D world: layers drawn in order, one camera at the centre of the view, and the visible size in
 * world units (y down). Its scope projects that visible area, centred on the origin, onto the
 * surface; each layer's scope then moves the drawing by the camera.
 */
public class GameScene extends com.doodlemobile.basket.GameScene implements
		RenderCommands.RenderScope, RenderQueue.RenderMessageHandler {
	private static final int MSG_SET_WIDTH = 0;
	private static final int MSG_SET_HEIGHT = 1;

	protected IContext mContext;
	protected float width, height;
	/** The size the render side projects, set by messages. */
	private float rwidth, rheight;
	protected Camera camera;
	protected Layer[] layers = new Layer[0];
	/** The sprite that took the current gesture's down event. */
	private Sprite touchTarget;

	public GameScene(IContext context) {
		mContext = context;
	}

	/** The visible area in world units; a smaller size zooms in. */
	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
		mContext.postMessage(this, MSG_SET_WIDTH, Float.floatToRawIntBits(width), null);
		mContext.postMessage(this, MSG_SET_HEIGHT, Float.floatToRawIntBits(height), null);
		for (Layer layer : layers)
			layer.onSceneSizeChanged(width, height);
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public Camera getCamera() {
		return camera;
	}

	public void setCamera(Camera camera) {
		this.camera = camera;
		for (Layer layer : layers)
			layer.logic_camera = camera;
	}

	/** The layers in draw order. */
	public void setLayers(Layer[] layers) {
		this.layers = layers;
		for (Layer layer : layers) {
			layer.scene = this;
			layer.logic_camera = camera;
			layer.onSceneSizeChanged(width, height);
		}
	}

	/** The scene's size does not follow the surface's. */
	@Override
	public void onSurfaceChanged(int width, int height) {
	}

	@Override
	public void activeResources() {
		for (Layer layer : layers)
			layer.activeResources();
	}

	@Override
	public void update(long timespan) {
		if (camera != null)
			camera.update(timespan);
		for (Layer layer : layers)
			layer.update(timespan, camera);
	}

	@Override
	public void commit(RenderQueue rq) {
		RenderCommands.commitEnterScope(rq, this);
		for (Layer layer : layers)
			layer.commit(rq);
		RenderCommands.commitLeaveScope(rq, this);
	}

	/** ev comes in -0.5..0.5 of the surface; the sprites get it relative to the camera. */
	@Override
	public boolean dispatchTouchEvent(MotionHelper ev) {
		ev.scaleLocation(width, height);
		return onTouchEvent(ev);
	}

	/**
	 * A down event goes to the sprites from the top layer down; the first that is hit and takes it
	 * gets the rest of the gesture, until up or cancel.
	 */
	public boolean onTouchEvent(MotionHelper ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN) {
			touchTarget = null;
			for (int i = layers.length - 1; i >= 0 && touchTarget == null; i--)
				touchTarget = layers[i].dispatchTouchEvent(ev, camera);
			return touchTarget != null;
		}
		Sprite target = touchTarget;
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
			touchTarget = null;
		return target != null && target.onTouchEvent(ev);
	}

	@Override
	public void handleRenderMessage(int msg, int arg2, Object obj) {
		if (msg == MSG_SET_WIDTH)
			rwidth = Float.intBitsToFloat(arg2);
		else if (msg == MSG_SET_HEIGHT)
			rheight = Float.intBitsToFloat(arg2);
	}

	@Override
	public void enterScope(GLCommon gl, MatrixStack ms) {
		ms.push();
		ms.load_ortho2d(0, 0, rwidth, rheight);
	}

	@Override
	public void leaveScope(GLCommon gl, MatrixStack ms) {
		ms.pop();
	}
}
