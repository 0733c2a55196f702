/*
 * Inflates toolkit_layout.xml from the test's classpath, sizes it for an 800 x 480 surface, runs
 * one update and then checks panel and button positions. A tap at surface pixel 600, 260 is pushed
 * into InputManager and delivered on processEvents. It must click the visible button and not the
 * hidden one over it. A down beside the panel is sent straight to the root, where no view takes
 * it.
 */
package com.doodlemobile.basket.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.res.AssetManager;
import android.util.Xml;
import android.view.MotionEvent;

import com.doodlemobile.basket.InputManager;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.util.MotionHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

/** A layout inflated, measured and laid out, and touched as the engine's input passes touches on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UIToolkitTest {

	/** An 800x480 surface; render messages are not needed here. */
	static class SurfaceContext implements IContext {
		public int getSurfaceWidth() { return 800; }
		public int getSurfaceHeight() { return 480; }
		/**
		 * The layout comes from the classpath parser in the test, not through these resource
		 * methods.
		 */
		public InputStream openRawResource(int resid) { return null; }
		public AssetManager getAssets() { return null; }
		public XmlPullParser getXmlResource(int resid) { return null; }
		public Object getCachedResource(int resid) { return null; }
		public void cacheResource(int resid, Object res) {}
		public void clearCache() {}
		public void postMessage(RenderQueue.RenderMessageHandler target, int arg1, int arg2, Object obj) {}
	}

	@Test
	public void aTouchReachesTheVisibleButtonUnderItNotTheHiddenOneOverIt() throws Exception {
		IContext ctx = new SurfaceContext();
		XmlPullParser parser = Xml.newPullParser();
		// getResourceAsStream resolves toolkit_layout.xml next to this class on the test
		// classpath.
		parser.setInput(getClass().getResourceAsStream("toolkit_layout.xml"), "UTF-8");
		UIView root = new UIInflater(ctx).inflate(parser);
		// The positions checked below are read after these two calls.
		root.onSurfaceChanged(800, 480);
		root.update(16);

		// the panel's left edge on the screen's centre; the buttons 20 below the panel's centre
		UIView panel = root.findViewById(1);
		assertEquals(0f, panel.mLeft, 0);
		assertEquals(-100f, panel.mTop, 0);
		Button shown = (Button) root.findViewById(2);
		Button hidden = (Button) root.findViewById(3);
		assertEquals(100f, shown.getMeasuredWidth(), 0);
		// mLeft -50 with a measured width of 100 places the button's centre on x 0 of the panel.
		assertEquals(-50f, shown.mLeft, 0);
		assertEquals(-5f, shown.mTop, 0);

		final List<Button> clicked = new ArrayList<Button>();
		Button.IButtonClickHandler handler = new Button.IButtonClickHandler() {
			public void onButtonClick(Button button) {
				clicked.add(button);
			}
		};
		shown.setHandler(handler);
		hidden.setHandler(handler);
		// Touches pushed into InputManager reach the view tree only when processEvents runs.
		InputManager input = new InputManager(ctx);
		input.setUIView(root);

		// surface pixel 600, 260 is the point 0, 20 of the panel
		tap(input, 600, 260);
		assertEquals(1, clicked.size());
		assertSame(shown, clicked.get(0));

		// beside the panel no view takes a touch: it goes on to the scene
		MotionHelper down = new MotionHelper();
		// Built directly and sent to the root, skipping InputManager, so the return value can be
		// checked. x 200 is 200 left of the screen centre, outside a panel whose left edge lies on
		// that centre.
		down.assign(MotionEvent.obtain(0, 2, MotionEvent.ACTION_DOWN, 200, 260, 0));
		assertFalse(root.dispatchTouchEvent(down));
	}

	private static void tap(InputManager input, float x, float y) {
		// A down and an up at the same point, with times 0 and 1, queued together and then
		// processed as one tap.
		input.pushTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		input.pushTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, x, y, 0));
		input.processEvents();
	}
}
