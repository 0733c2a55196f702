/*
 * Exercises the 2D engine under Robolectric with GameActivity's shared context. A MapInflater with
 * a custom factory turns inline XML into a Map whose top-level elements become layers, in document
 * order. The factory and the Map subclass choose custom layer types by element name. A GameScene
 * with a camera converts touches given as surface fractions into scene units and routes them to
 * sprites by hit test. The rest of a gesture stays with the sprite that took the down. Last, a
 * scene set on a GameActivity produces a frame on the logic thread, which onDrawFrame renders
 * through a null GL while a helper thread advances the shadow clock so the frame becomes due.
 */
package com.doodlemobile.basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.AttributeSet;
import android.util.Xml;
import android.view.MotionEvent;

import com.doodlemobile.basket.game2d.BackgroundLayer;
import com.doodlemobile.basket.game2d.Camera;
import com.doodlemobile.basket.game2d.DynamicLayer;
import com.doodlemobile.basket.game2d.GameScene;
import com.doodlemobile.basket.game2d.Layer;
import com.doodlemobile.basket.game2d.Map;
import com.doodlemobile.basket.game2d.MapInflater;
import com.doodlemobile.basket.game2d.Sprite;
import com.doodlemobile.basket.graphics.Drawable;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.opengl.NullGLCommon;
import com.doodlemobile.basket.util.MotionHelper;

import java.io.StringReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.xmlpull.v1.XmlPullParser;

/** The 2D scene: map inflation, layers and touches, and a frame from the logic thread to the GL side. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SceneTest {
	/**
	 * The engine's shared context, passed to every scene, camera, layer and sprite in these tests.
	 */
	private final IContext ctx = GameActivity.context;

	/**
	 * Wraps an XML string in a pull parser so map documents can be written inline instead of as
	 * resources.
	 */
	private static XmlPullParser parser(String xml) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		return parser;
	}

	/**
	 * A distinct type so the test can tell that GameMap.createLayer, not the built-in handling,
	 * made the Tips layer.
	 */
	static class Tips extends DynamicLayer {
		Tips(IContext context, AttributeSet attrs) {
			super(context, attrs);
		}
	}

	static class GameMap extends Map {
		GameMap(IContext context, AttributeSet attrs) {
			super(context, attrs);
		}

		/**
		 * Handles only the "Tips" element; every other name goes to Map's own createLayer.
		 */
		@Override
		protected Layer createLayer(String name, XmlPullParser parser, IContext context, AttributeSet attrs) {
			return name.equals("Tips") ? new Tips(context, attrs) : super.createLayer(name, parser, context, attrs);
		}
	}

	/**
	 * For names it does not know the factory returns null, and the inflater falls back to its
	 * built-in types; that is how BackgroundLayer and DynamicLayer elements are built in the first
	 * test. Only the root "Map" yields a GameMap and only "Own" yields a DynamicLayer here.
	 */
	private final MapInflater.Factory factory = new MapInflater.Factory() {
		@Override
		public Map onCreateMap(String name, IContext context, AttributeSet attrs) {
			return name.equals("Map") ? new GameMap(context, attrs) : null;
		}

		@Override
		public Layer onCreateLayer(String name, IContext context, AttributeSet attrs) {
			return name.equals("Own") ? new DynamicLayer(context, attrs) : null;
		}
	};

	@Test
	public void mapInflaterBuildsTheLayersInOrder() throws Exception {
		Map map = new MapInflater(ctx, factory).inflate(parser("<?xml version=\"1.0\"?>\n<Map>\n"
				+ "<BackgroundLayer id=\"7\" />\n<DynamicLayer id=\"8\" />\n"
				+ "<Tips id=\"9\"><DynamicLayer id=\"10\" /></Tips>\n<Own id=\"11\" />\n</Map>"));

		// Proves the factory's map was used; the assertions after it show that layers keep
		// document order from index 0 to 3.
		assertTrue(map instanceof GameMap);
		Layer[] layers = map.getLayers();
		assertEquals(4, layers.length);
		assertTrue(layers[0] instanceof BackgroundLayer);
		assertSame(layers[1], map.findLayerById(8));
		assertTrue(map.findLayerById(9) instanceof Tips);
		assertSame(layers[3], map.findLayerById(11));
		// a layer's children are not layers of the map
		assertNull(map.findLayerById(10));

		// No factory or built-in type knows this element, so inflation must throw
		// IllegalArgumentException; fail() runs only if it does not.
		try {
			new MapInflater(ctx, factory).inflate(parser("<Map><Unknown /></Map>"));
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	/** Accepts touches within 20 units of its position. */
	static class Box extends Sprite {
		/**
		 * Actions received in order, used to check which sprite got each part of a gesture.
		 */
		final List<Integer> events = new ArrayList<Integer>();
		/**
		 * The answer onTouchEvent gives; false makes a sprite that sees a down but declines it.
		 */
		boolean takes = true;
		/**
		 * Counts update calls, to show scene.update reaches every sprite, hidden ones included.
		 */
		int updates;

		Box(IContext context, float x, float y) {
			super(context);
			setPosition(x, y);
		}

		@Override
		public void update(long timespan) {
			updates++;
		}

		@Override
		public boolean hitTest(MotionHelper ev, Camera camera) {
			// With the numbers in the touch test, a touch arriving as 200, -60 hits a box at 1200,
			// 440 under a camera at 1000, 500, within the 20 unit margin on each axis.
			return Math.abs(ev.getX() - diffX(camera)) < 20 && Math.abs(ev.getY() - diffY(camera)) < 20;
		}

		@Override
		public boolean onTouchEvent(MotionHelper ev) {
			events.add(ev.getAction());
			return takes;
		}
	}

	/** A touch at x, y of the surface (-0.5..0.5). */
	private static MotionHelper touch(int action, float x, float y) {
		// Starts from a fresh MotionHelper and offsets it to x, y; the scene turns these surface
		// fractions into scene units.
		MotionHelper ev = new MotionHelper();
		ev.setAction(action);
		ev.offsetLocation(x, y);
		return ev;
	}

	@Test
	public void touchesReachTheTopmostSpriteInSceneUnits() {
		GameScene scene = new GameScene(ctx);
		// The size sets the touch scale: a surface fraction is multiplied by 800 across and 480
		// down.
		scene.setSize(800, 480);
		Camera camera = new Camera(ctx);
		camera.lookAt(1000, 500);
		scene.setCamera(camera);
		DynamicLayer floor = new DynamicLayer(ctx), items = new DynamicLayer(ctx);
		scene.setLayers(new Layer[] { floor, items });
		// 0.25, -0.125 of the surface is 200, -60 from the camera: 1200, 440
		Box tile = new Box(ctx, 1200, 440), under = new Box(ctx, 1205, 440), top = new Box(ctx, 1195, 445);
		// These three sit exactly on the touch point in the top layer, so only their flags
		// (invisible, declining, removed) keep them from taking it.
		Box hidden = new Box(ctx, 1200, 440), refusing = new Box(ctx, 1200, 440), gone = new Box(ctx, 1200, 440);
		floor.addSprite(tile);
		items.addSprite(under);
		items.addSprite(top);
		items.addSprite(hidden);
		items.addSprite(refusing);
		items.addSprite(gone);
		hidden.setVisible(false);
		refusing.takes = false;
		gone.remove();

		// One 16 ms step reaches each remaining sprite exactly once, hidden included.
		scene.update(16);
		assertEquals(Arrays.asList(1, 1, 1, 1, 1), Arrays.asList(tile.updates, under.updates, top.updates,
				hidden.updates, refusing.updates));
		assertSame(items, top.getLayer());

		// Within a layer the last added sprite is tried first: gone is removed, refusing sees the
		// down and declines, hidden is skipped and top takes it, so under and tile are never
		// tried.
		assertTrue(scene.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0.25f, -0.125f)));
		// the rest of the gesture goes to the sprite that took the down, wherever it is
		scene.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, -0.4f, 0.4f));
		scene.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, -0.4f, 0.4f));
		assertEquals(Arrays.asList(MotionEvent.ACTION_DOWN), refusing.events);
		assertEquals(Arrays.asList(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP),
				top.events);
		assertTrue(under.events.isEmpty() && tile.events.isEmpty() && hidden.events.isEmpty()
				&& gone.events.isEmpty());

		// after the gesture a move reaches no one, and a touch on nothing is not taken
		scene.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0.25f, -0.125f));
		// Still three: the move after the up went to no sprite.
		assertEquals(3, top.events.size());
		// -0.25 × 800 = -200 and 0.125 × 480 = 60 put this down at 800, 560, where no box lies, so
		// dispatch returns false.
		assertTrue(!scene.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, -0.25f, 0.125f)));
	}

	/** Draws nothing; records where its origin lands on the surface (-1..1, y up). */
	static class Dot extends Sprite implements Drawable {
		final List<String> drawn;

		Dot(IContext context, float x, float y, List<String> drawn) {
			super(context);
			setPosition(x, y);
			this.drawn = drawn;
		}

		/**
		 * Queues a snapshot naming this drawable and its position; render ignores the snapshot and
		 * maps the origin through the matrix stack, so it records the transform the GL side built.
		 */
		@Override
		public void commit(RenderQueue rq) {
			SnapshotImpl s = allocSnapshot();
			s.drawable = this;
			s.x = getX();
			s.y = getY();
			rq.add(s);
		}

		@Override
		public void render(GLCommon gl, MatrixStack ms, Object snapshot) {
			// Maps the local origin and formats it with three decimals in the ROOT locale, so the
			// text does not depend on the machine's decimal separator.
			float[] at = new float[2];
			ms.map(0, 0, at);
			drawn.add(String.format(Locale.ROOT, "%.3f,%.3f", at[0], at[1]));
		}
	}

	@Test
	public void aFrameGoesFromTheLogicThreadToTheGLSide() throws Exception {
		// A created GameActivity supplies the surface and frame callbacks; destroy in finally runs
		// even when an assertion fails.
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).create();
		GameActivity activity = controller.get();
		try {
			GameScene scene = new GameScene(ctx);
			scene.setSize(800, 480);
			Camera camera = new Camera(ctx);
			camera.lookAt(100, 60);
			scene.setCamera(camera);
			// The null factory leaves both elements to the built-in DynamicLayer; the second
			// layer's factors of 0.5 make it follow half the camera's offset.
			Map map = new MapInflater(ctx, null).inflate(parser("<Map><DynamicLayer id=\"1\" />"
					+ "<DynamicLayer id=\"2\" camera_factorx=\"0.5\" camera_factory=\"0.5\" /></Map>"));
			scene.setLayers(map.getLayers());
			List<String> drawn = new ArrayList<String>();
			((DynamicLayer) map.findLayerById(1)).addSprite(new Dot(ctx, 300, 180, drawn));
			// The hidden dot is in the layer but must not draw, so the list ends with exactly two
			// entries.
			Dot hidden = new Dot(ctx, 0, 0, drawn);
			hidden.setVisible(false);
			((DynamicLayer) map.findLayerById(1)).addSprite(hidden);
			((DynamicLayer) map.findLayerById(2)).addSprite(new Dot(ctx, 250, 150, drawn));
			activity.setGameScene(scene);

			GLCommon gl = new NullGLCommon();
			// The surface callbacks run before any frame, in the order a GL view calls them.
			activity.onSurfaceCreated(gl, null);
			activity.onSurfaceChanged(gl, 800, 480);
			// The logic thread runs a frame once 16 ms have passed; the clock moves on while
			// onDrawFrame waits for that frame.
			Thread clock = new Thread() {
				public void run() {
					while (!isInterrupted()) {
						ShadowSystemClock.advanceBy(Duration.ofMillis(20));
						try {
							Thread.sleep(5);
						} catch (InterruptedException e) {
							return;
						}
					}
				}
			};
			clock.start();
			// Tries at most 100 frames and stops at the first that drew anything, so the list
			// holds one frame's output.
			for (int i = 0; i < 100 && drawn.isEmpty(); i++)
				activity.onDrawFrame(gl);
			// Ends the clock thread either at its loop check or through the InterruptedException
			// thrown from sleep.
			clock.interrupt();
			// 200, 120 from the camera in an 800 x 480 view; the second layer moves by half the camera
			assertEquals(Arrays.asList("0.500,-0.500", "0.500,-0.500"), drawn);
		} finally {
			controller.destroy();
		}
	}
}
