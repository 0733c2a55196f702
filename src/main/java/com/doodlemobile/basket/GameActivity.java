/*
 * Hosts the OpenGL renderer and the game loop for one activity. The GL thread calls
 * onSurfaceCreated, onSurfaceChanged and onDrawFrame. Logic frames run on a separate thread,
 * started at the first surface change, or inline in onDrawFrame when bSingleThreadMode is set.
 * Each logic frame clears the RenderQueue, updates either the loading screen or the trailer, scene
 * and UI view, then commits snapshots and marks the queue ready; onDrawFrame uploads prepared
 * resources and draws that ready frame. A static IContext exposes the current activity's surface
 * size, resources and a resource cache, and pauseLock with the paused and finished flags drives
 * the logic thread through pause, resume and destroy.
 */
package com.doodlemobile.basket;

import android.app.Activity;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.doodlemobile.basket.interfaces.HWResource;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.interfaces.Loading;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.opengl.GLSurfaceView;
import com.doodlemobile.basket.ui.UIInflater;
import com.doodlemobile.basket.ui.UIView;
import com.doodlemobile.basket.ui.trailer.Trailer;
import com.doodlemobile.basket.util.Time;

import java.io.InputStream;
import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;

import org.xmlpull.v1.XmlPullParser;

public class GameActivity extends Activity implements
		GLSurfaceView.Renderer  {
	/**
	 * Static monitor that the logic thread waits on while paused; onResume and onDestroy notify
	 * it.
	 */
	protected static Object pauseLock=new Object();
	/**
	 * Set in onCreate and cleared in onDestroy; while it is null, the static context returns -1 or
	 * null.
	 */
	protected static GameActivity currentContext=null;
	/**
	 * Shared by InputManager and UIInflater; every call resolves currentContext at that moment, so
	 * callers never hold the activity itself.
	 */
	protected static final IContext context=new IContext(){
		// Keyed by resource id and static, so entries outlive an activity until clearCache runs.
		private HashMap<Integer,Object> resource_cache=new HashMap<Integer,Object>();
		
		@Override
		public int getSurfaceWidth() {
			// Also -1 until the first onSurfaceChanged stores a real width.
			return currentContext!=null?currentContext.surfaceWidth:-1;
		}

		@Override
		public int getSurfaceHeight() {
			return currentContext!=null?currentContext.surfaceHeight:-1;
		}

		@Override
		public InputStream openRawResource(int resid) {
			return currentContext==null?null:currentContext.getResources().openRawResource(resid);
		}

		@Override
		public AssetManager getAssets() {
			return currentContext==null?null:currentContext.getAssets();
		}

		@Override
		public XmlPullParser getXmlResource(int resid) {
			return currentContext==null?null:currentContext.getResources().getXml(resid);
		}

		@Override
		public Object getCachedResource(int resid) {
			// A cached null and a missing key both yield null.
			return resource_cache.containsKey(resid)?
					resource_cache.get(resid)
					:null;
		}

		@Override
		public void cacheResource(int resid, Object res) {
			resource_cache.put(resid, res);
		}

		@Override
		public void clearCache() {
			// HWResource entries first drop their software-side data; other cached objects are
			// simply released with the map.
			for(int key:resource_cache.keySet()){
				Object obj=resource_cache.get(key);
				if(obj instanceof HWResource){
					((HWResource)obj).unloadSoftwareResource();
				}
			}
			resource_cache.clear();
			System.gc();
		}

		@Override
		public void postMessage(RenderQueue.RenderMessageHandler target, int arg1,
				int arg2, Object obj) {
			// Posts are dropped silently when there is no activity; otherwise the message joins
			// the commit chain and runs on the render thread when that frame is rendered or
			// skipped.
			if(currentContext!=null
					&&currentContext.render_queue!=null)
				currentContext.render_queue.postMessage(target, arg1, arg2, obj);
		}
		
	};
	// game related
	private Loading loading;

	// openGL view
	private GLSurfaceView glView = null;

	// game view(ui view)
	protected UIView mView = null;

	// game scene
	protected GameScene scene = null;

	// timers
	protected Time render_timer;
	protected Time logic_timer;

	// queue & handle
	protected RenderQueue render_queue = new RenderQueue();
	/**
	 * Set by switchCurrentUI. It makes the current logic frame discard its commit and run again
	 * from the start with the new view and scene.
	 */
	boolean bIgnoreCommit = false;

	/**
	 * Created once, in the first onSurfaceCreated, and reset before each render.
	 */
	protected MatrixStack ms;

	// option
	protected boolean bCleanScreen = true;

	// pause skip flag
	protected boolean skipNextFrame = false;

	// pause flag
	protected boolean paused = false;

	// flag to stop thread
	boolean finished = false;

	// logic thread
	protected Thread logicThread = null;

	//single thread mode?
	protected boolean bSingleThreadMode=false;
	
	/**
	 * Ensures that, in single-thread mode, onLogicThreadReady runs once, on the first onDrawFrame.
	 */
	private boolean onLogicThreadReadyCalled=false;
	
    /**
     * -1 until the first onSurfaceChanged; setUIView and setGameScene pass these values on even
     * while they are still -1.
     */
    protected int surfaceWidth = -1;

    protected int surfaceHeight = -1;
    
    protected InputManager input_manager=new InputManager(context);
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// use stream of music
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// set keep screen on flag
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Publishes this activity to the static context before any resource lookup goes through
		// it.
		currentContext=this;
	}

	public void setLoading(Loading loading) {
		this.loading = loading;
	}

	/**
	 * Only the first call builds the view: it gets input_manager, this activity becomes its
	 * renderer, and it becomes the content view.
	 */
	protected void createGLSurfaceView(boolean supportGL20) {
		if (glView == null) {
			glView = new GLSurfaceView(this,this.input_manager);
			if (supportGL20)
				glView.setEGLContextClientVersion(2);

			glView.setRenderer(this);

			// use glSurfaceView as content view
			setContentView(glView);
		}
	}

	@Override
	public void onSurfaceCreated(GLCommon gl, EGLConfig config) {
		// Marks every registered resource unloaded and signals any loading thread to stop;
		// startLoading in onSurfaceChanged then loads the active set again.
		HWResourceManager.onDeviceLost();
		// Premultiplied-alpha blending: the source colour is added as is and the destination is
		// scaled by one minus the source alpha.
		gl.glBlendFunc(GLCommon.GL_ONE, GLCommon.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GLCommon.GL_BLEND);
		GLHelper.setGL(gl);
		
		Log.d("Basket", "surface created!");

        gl.bglLoadBuildingInResources();
		// The matrix stack and timers survive surface re-creation; they are built only the first
		// time.
		if (ms == null) {
			ms = new MatrixStack();
		}
		if (render_timer == null) {
			render_timer = new Time() {

				@Override
				public void log() {
				}
			};
		}
		if (logic_timer == null) {
			logic_timer = new Time() {

				@Override
				public void log() {
				}
			};
		}
	}

	@Override
	public void onSurfaceChanged(GLCommon gl, int w, int h) {
		GLHelper.setGL(gl);

		Log.d("Basket", "surface changed! w=" + w + " h=" + h);

        surfaceWidth = w;
        surfaceHeight = h;

		// Starting logic here means logic frames begin only once the surface size is known; later
		// calls to createLogicThread do nothing.
		if(!bSingleThreadMode)createLogicThread();
		// reset uiview
		if (mView != null)
			mView.onSurfaceChanged(w, h);

		// reset gamescene
		if (scene != null)
			scene.onSurfaceChanged(w, h);

		// reset loading
		if (loading != null) {
			// The loading screen loads its GL data and learns the size before the loading thread
			// starts.
			loading.load(gl);
			loading.onSurfaceChanged(w, h);
		}
		// While the loading thread exists, onLogicFrame commits only the loading screen.
		HWResourceManager.startLoading();
	}
	/**
	 * clearActive must run before the activeResources calls, or the previous screen's resources
	 * would stay marked active. Anything left inactive is unloaded on the GL thread at the next
	 * onDrawFrame.
	 */
	public void switchCurrentUI(UIView view,GameScene scene){
		setUIView(view);
		setGameScene(scene);
		
		HWResourceManager.clearActive();
		if(loading!=null){
			loading.activeResources();
		}
		
		if(view!=null){
			view.activeResources();
		}
		if(scene!=null){
			scene.activeResources();
		}
		HWResourceManager.unloadInactive();
		HWResourceManager.startLoading();
		
		bIgnoreCommit=true;
	}
	@Override
	public void onDrawFrame(GLCommon gl) {
		// Runs the logic frame on the GL thread just before rendering, so render finds a ready
		// frame without waiting.
		if(bSingleThreadMode){
			if(!onLogicThreadReadyCalled){
				onLogicThreadReadyCalled=true;
				onLogicThreadReady();
			}
			onLogicFrame();
		}
		
		// After a resume, one ready frame goes through skip: its messages run, but its snapshots
		// are not drawn, and render below waits for the next frame.
		if (skipNextFrame) {
			render_queue.skip();
			skipNextFrame = false;
		}

		// clear screen
		if (bCleanScreen) {
			gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
			gl.glClear(GLCommon.GL_COLOR_BUFFER_BIT);
		}

		// Deferred unloads and uploads of software-loaded resources happen here, before drawing,
		// so this frame's snapshots can use them.
		HWResourceManager.onDrawFrame(gl);
		
		// begin rendering
		ms.reset();
		// Blocks until the logic side calls ready(), unless the render queue is paused.
		render_queue.render(gl, ms);

		// update timer
		render_timer.update();
		render_timer.endFrame();
		
	}

	/**
	 * this method will be called every logic frame.<br>
	 * it updates the loading screen or the game and commits to the render queue.
	 */
	protected void onLogicFrame() {
		// Elapsed time since the previous logic frame, as measured by logic_timer.
		long timespan = logic_timer.update();

		// Releases the snapshots held by the array now serving as commitlist and returns messages
		// already run by the renderer to the pool.
		render_queue.clear();
		
		// Game state does not advance while resources load, and input arriving during loading is
		// discarded rather than replayed.
		if (HWResourceManager.isLoading()) {
			// now loading
			input_manager.ignoreEvents();
			if (loading != null) {
				loading.update(timespan);
				loading.commit(render_queue);
			}

			logic_timer.endFrame();

			// set render queue to ready
			render_queue.ready();

		} else {
			// Subclass hook; it runs before the trailer, input dispatch and the scene update.
			update(timespan);

			Trailer trailer = currentTrailer;
			if (trailer != null) {
				trailer.update(timespan);
				// state 2: the trailer has ended
				if (trailer.getState() == 2) {
					// currentTrailer is cleared before onTrailerEnd, so the hook can start another
					// trailer without it being wiped.
					currentTrailer = null;
					onTrailerEnd(trailer);
					trailer.reset();
				}
			}

			// Local copies keep scene and view stable for the whole frame even if switchCurrentUI
			// replaces the fields meanwhile.
			GameScene scene = this.scene;
			// Input is dispatched on the logic thread, after the trailer and before the scene
			// step.
			input_manager.processEvents();
			
			if (scene != null) {
				// Caps the step so a long stall does not become one huge jump: for example, 500
				// becomes 160. The local variable changes, so the view also receives the capped
				// value, but only when a scene exists.
				if (timespan > 160) {
					timespan = 160;
				}
				scene.update(timespan);
			}
			
			UIView view = this.mView;
			if (view != null) {
				view.update(timespan);
			}
			
			// Skips committing the frame that was built before the switch; the rerun clears the
			// queue again and takes the loading branch while the loading thread runs.
			if (bIgnoreCommit) {
				bIgnoreCommit = false;
				onLogicFrame();
				return;
			}
			// Scene first, then view: render draws snapshots in array order, so UI snapshots land
			// on top.
			if (scene != null)
				scene.commit(render_queue);

			if (view != null)
				view.commit(render_queue);

			logic_timer.endFrame();
			// set render queue to ready
			render_queue.ready();
		}
	}
	 protected void update(long timespan){
		 
	 }
	// currentTrailer
	protected Trailer currentTrailer;

	protected void onTrailerEnd(Trailer trailer) {

	}

	/**
	 * Passes the current surface size, which is -1 before the first surface change, and routes
	 * touch input to the new scene.
	 */
	public void setGameScene(GameScene scene) {
		this.scene = scene;

		if (scene != null)
			scene.onSurfaceChanged(surfaceWidth, surfaceHeight);
		input_manager.setGameScene(scene);
	}

	public void setUIView(UIView view) {
		mView = view;
		if (view != null)
			view.onSurfaceChanged(surfaceWidth, surfaceHeight);
		input_manager.setUIView(view);
	}
	
	public void setUIView(int resourceid){
		// Inflates the layout through the static context.
		UIInflater inflater=new UIInflater(context);
		setUIView(inflater.inflate(getResources().getXml(resourceid)));
	}

	/**
	 * put in to logic thread
	 */
	protected void createLogicThread() {
		// Creates the thread only once; later surface changes find logicThread already set.
		if (logicThread == null && !bSingleThreadMode) {
			final GameActivity context = this;
			logicThread = new Thread(new Runnable() {

				@Override
				public void run() {
					// Hook runs on the logic thread before its first frame.
					context.onLogicThreadReady();

					long lastTime = SystemClock.uptimeMillis();
					long timespan=0;
					long nowtime=-1;
					while (!finished) {
						
						long sys_time = SystemClock.uptimeMillis();
						// A frame starts only when more than 16 ms have passed since the previous
						// start. For example, a frame that starts at 1000 and takes 5 ms sleeps 11
						// ms, and the next frame starts at 1017 or later.
						if (sys_time - lastTime > 16) {
							lastTime = sys_time;

							onLogicFrame();
							// yield time for other threads
							Thread.yield();
							
							nowtime = SystemClock.uptimeMillis();
							timespan=nowtime - sys_time;
							// Sleeps out the rest of the 16 ms budget; a frame that overran sleeps
							// only 1 ms.
							if (timespan < 16) {
								try {
									Thread.sleep(16 - timespan);
								} catch (Exception eE) {
								}
							} else {
								try {
									Thread.sleep(1);
								} catch (Exception eE) {
								}
							}
						}
						// Checked after every loop pass; wait releases pauseLock until onResume or
						// onDestroy notifies.
						synchronized (pauseLock) {
							while (paused) {
								try {
									pauseLock.wait();
								} catch (InterruptedException iE) {
								}
							}
						}
					}
				}

			});
			logicThread.start();
		}
	}

	protected void onLogicThreadReady() {

	}

	@Override
	public void onPause() {

		Log.d("Basket", "paused");

		// Set under the lock; the logic thread finishes its current frame and then parks at its
		// next check.
		synchronized (pauseLock) {
			paused = true;
		}
		super.onPause();

		if (render_timer != null)
			render_timer.pause();
		if (logic_timer != null)
			logic_timer.pause();
		// Makes a renderer blocked in render or skip return instead of waiting for a frame.
		if (render_queue != null)
			render_queue.pause();
		
		input_manager.onPause();
	}

	@Override
	public void onResume() {
		Log.d("Basket", "resumed");

		// The next onDrawFrame passes one ready frame through skip before rendering.
		skipNextFrame = true;

		synchronized (pauseLock) {
			paused = false;

			pauseLock.notify();
		}
		
		
		super.onResume();
		if (render_timer != null)
			render_timer.resume();
		if (logic_timer != null)
			logic_timer.resume();
		if (render_queue != null)
			render_queue.resume();
		input_manager.onResume();
	}

	@Override
	public void onDestroy() {
		Log.d("Basket", "destoryed");
		// Clearing paused and setting finished together lets a parked logic thread wake, leave the
		// wait loop and exit its main loop.
		synchronized (pauseLock) {
			paused = false;
			finished = true;

			pauseLock.notify();
			// Replaces the GL view with a plain View, detaching the surface from the window.
			setContentView(new View(this));
			// unload resources
			HWResourceManager.onDeviceLost();
			HWResourceManager.clearActive();
		}
		super.onDestroy();
		
		GLHelper.onDestroy();
		
		// Drops references to the scene and view, empties the static cache (releasing software
		// data of cached HWResource objects), then detaches the static context.
		scene=null;
		mView=null;
		context.clearCache();
		currentContext=null;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// process key event
		input_manager.pushKeyEvent(event);
		// Key events are queued for the logic thread; returning false reports them as unhandled.
		return false;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// process key event
		input_manager.pushKeyEvent(event);
		return false;
	}
}
