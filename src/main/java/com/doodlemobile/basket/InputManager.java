/*
 * Buffers touch and key events in two concurrent queues and dispatches them on whichever thread
 * calls processEvents, which is the logic frame in GameActivity. Touches go first to the UI view;
 * if it does not consume them, they go to the game scene in coordinates normalised to the surface.
 * Key events go only to the optional key handler. GameActivity sets the view and scene when the
 * screen changes.
 */
package com.doodlemobile.basket;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.ui.UIView;
import com.doodlemobile.basket.util.MotionHelper;

import java.util.concurrent.ConcurrentLinkedQueue;

public class InputManager {
	ConcurrentLinkedQueue<MotionHelper> touch_events = new ConcurrentLinkedQueue<MotionHelper>();
	ConcurrentLinkedQueue<KeyEvent> key_events = new ConcurrentLinkedQueue<KeyEvent>();

	IContext mContext;
	protected UIView mView = null;
	protected GameScene mScene = null;

	protected  IKeydownHandler keyHandler;
	public interface IKeydownHandler
	{
		void onKeyEvent(KeyEvent ke);
	}
	public InputManager(IContext context) {
		this.mContext = context;
	}

	public void setUIView(UIView view) {
		mView = view;
	}

	public void setGameScene(GameScene scene) {
		mScene = scene;
	}
	
	public void setKeyHandler(IKeydownHandler handler)
	{
		keyHandler=handler;
	}
	
	/**
	 * The scene gets the event only when the view does not consume it; its location is scaled by
	 * 1/width and 1/height and offset by -0.5.
	 */
	public void processTouchEvent(MotionHelper event){
		boolean bProcessed=false;
		UIView view=mView;
		if (view!=null) {
			bProcessed = view.dispatchTouchEvent(event);
		}
		GameScene scene = mScene;
		if(!bProcessed&&scene!=null)
		{
			event.scaleLocation(1f/mContext.getSurfaceWidth(), 1f/mContext.getSurfaceHeight());
			event.offsetLocation(-0.5f, -0.5f);
			scene.dispatchTouchEvent(event);
		}
	}
	
	public void processKeyEvent(KeyEvent ke){
		if (keyHandler != null) {
			keyHandler.onKeyEvent(ke);
		}
	}
	
	public void processEvents() {

		MotionHelper me = touch_events.poll();
		KeyEvent ke = key_events.poll();
		while (me != null || ke != null) {
			
			// Merges the two queues by event time; a tie goes to the key event. For example, a
			// touch at 105 and a key at 100 dispatch the key first.
			if (me != null && (ke == null || me.getEventTime() < ke.getEventTime())) {
				processTouchEvent(me);
				me = touch_events.poll();
			} else {
				processKeyEvent(ke);
				ke = key_events.poll();
			}
		}
	}

	public void pushTouchEvent(MotionEvent event) {
		
		MotionHelper mh = new MotionHelper();
		mh.assign(event);
		touch_events.add(mh);
	}
	
	public void pushKeyEvent(KeyEvent event) {
		key_events.add(event);
	}

	/**
	 * Pause and resume drop pending touches but keep queued key events.
	 */
	public void onPause() {
		touch_events.clear();
	}

	public void onResume() {
		touch_events.clear();
	}

	/**
	 * Empties both queues; GameActivity calls it every frame while resources load.
	 */
	public void ignoreEvents() {
		while(touch_events.poll()!=null);
		while(key_events.poll()!=null);
	}
}
