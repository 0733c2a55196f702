package com.doodlemobile.basket.game2d;

import android.util.AttributeSet;

import com.doodlemobile.basket.RenderCommands;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.util.MotionHelper;

/**
 * One layer of a scene. Its scope moves the drawing by the camera, scaled by the layer's factors
 * and shifted by its base (parallax): what is committed inside it is in world units.
 */
public class Layer implements RenderCommands.RenderScope {
	protected IContext context;
	/** The id attribute of the map element, -1 without one. */
	int id = -1;
	protected GameScene scene;
	/** The scene's camera, logic side; given by the scene. */
	protected Camera logic_camera;
	protected float camera_factoryx = 1, camera_factoryy = 1;
	protected float camera_basex = 0, camera_basey = 0;

	public Layer(IContext context) {
		this.context = context;
	}

	public Layer(IContext context, AttributeSet attrs) {
		this(context);
		id = attrs.getAttributeResourceValue(null, "id", -1);
		camera_factoryx = attrs.getAttributeFloatValue(null, "camera_factorx", 1);
		camera_factoryy = attrs.getAttributeFloatValue(null, "camera_factory", 1);
		camera_basex = attrs.getAttributeFloatValue(null, "camera_basex", 0);
		camera_basey = attrs.getAttributeFloatValue(null, "camera_basey", 0);
	}

	/** Logic thread, every frame. */
	protected void update(long timespan, Camera camera) {
		logic_camera = camera;
	}

	/** When the layer joins a scene and whenever the scene's size changes. */
	public void onSceneSizeChanged(float width, float height) {
	}

	public void activeResources() {
	}

	/** GL thread: uploads what the layer draws at once. */
	public void loadNeededResource(GLCommon gl) {
	}

	/** Logic thread: queues this frame's snapshots. */
	public void commit(RenderQueue rq) {
	}

	/**
	 * Gives a touch (scene units relative to the camera centre) to the topmost sprite that is hit
	 * and takes it; returns that sprite, or null.
	 */
	Sprite dispatchTouchEvent(MotionHelper ev, Camera camera) {
		return null;
	}

	/**
	 * GL thread. The camera's position here is its render side, set by its messages; the camera
	 * object itself is the scene's, set once before drawing starts.
	 */
	@Override
	public void enterScope(GLCommon gl, MatrixStack ms) {
		Camera camera = logic_camera;
		if (camera != null)
			camera.enterLayer(this, gl, ms, camera_factoryx, camera_factoryy, camera_basex, camera_basey);
		else
			ms.push();
	}

	@Override
	public void leaveScope(GLCommon gl, MatrixStack ms) {
		Camera camera = logic_camera;
		if (camera != null)
			camera.leaveLayer(this, gl, ms);
		else
			ms.pop();
	}
}
