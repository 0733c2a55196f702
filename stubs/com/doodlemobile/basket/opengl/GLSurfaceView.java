// Stands in for the engine's GL surface view (an EGL surface with its own render thread): a plain
// View that forwards touches to the engine and calls its Renderer on a thread of its own with a
// NullGLCommon, so the frame pipeline runs headless.
package com.doodlemobile.basket.opengl;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.doodlemobile.basket.InputManager;

import javax.microedition.khronos.egl.EGLConfig;

public class GLSurfaceView extends View {

	public static interface Renderer {
		public void onSurfaceCreated(GLCommon gl, EGLConfig config);

		public void onSurfaceChanged(GLCommon gl, int width, int height);

		public void onDrawFrame(GLCommon gl);
	}

	/** The surface size when the view has not been laid out. */
	private static final int DEFAULT_WIDTH = 800, DEFAULT_HEIGHT = 480;
	/** At most one frame per display refresh, as a real surface's buffer swap allows. */
	private static final long FRAME_MS = 16;

	private final InputManager inputManager;
	private Renderer renderer;
	private Thread renderThread;
	private final Object lock = new Object();
	private boolean running, paused, sizeChanged;

	public GLSurfaceView(Context context, InputManager inputManager) {
		super(context);
		this.inputManager = inputManager;
	}

	public void setEGLContextClientVersion(int version) {
	}

	public void setRenderer(Renderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		inputManager.pushTouchEvent(event);
		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (renderer == null || renderThread != null)
			return;
		running = true;
		sizeChanged = true;
		renderThread = new Thread(new Runnable() {
			@Override
			public void run() {
				renderLoop();
			}
		}, "GLThread");
		renderThread.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		synchronized (lock) {
			running = false;
			lock.notifyAll();
		}
		renderThread = null;
		super.onDetachedFromWindow();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		synchronized (lock) {
			paused = visibility != VISIBLE;
			lock.notifyAll();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		synchronized (lock) {
			sizeChanged = true;
		}
	}

	private void renderLoop() {
		GLCommon gl = new NullGLCommon();
		renderer.onSurfaceCreated(gl, null);
		while (true) {
			boolean resize;
			synchronized (lock) {
				while (running && paused) {
					try {
						lock.wait();
					} catch (InterruptedException e) {
					}
				}
				if (!running)
					return;
				resize = sizeChanged;
				sizeChanged = false;
			}
			if (resize) {
				int w = getWidth(), h = getHeight();
				if (w <= 0 || h <= 0) {
					w = DEFAULT_WIDTH;
					h = DEFAULT_HEIGHT;
				}
				renderer.onSurfaceChanged(gl, w, h);
			}
			long start = SystemClock.uptimeMillis();
			renderer.onDrawFrame(gl);
			long rest = FRAME_MS - (SystemClock.uptimeMillis() - start);
			if (rest > 0) {
				try {
					Thread.sleep(rest);
				} catch (InterruptedException e) {
				}
			}
		}
	}
}
