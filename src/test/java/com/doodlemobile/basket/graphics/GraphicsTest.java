/*
 * Tests textures, animations, fonts and static images against a recording GL. TestContext serves
 * the application's real resources and lets a test register XML text under ids of its own.
 * RecordingGL numbers textures from 1 and keeps every upload, deletion and drawn quad. setUp
 * installs a fresh recorder through GLHelper before each test. tearDown clears HWResourceManager's
 * active set, signals device loss and calls GLHelper.onDestroy. The tests cover lazy upload and
 * re-upload after device loss, background loading and unloading, frame timing in animation states,
 * font glyph cells and texture coordinates, and premultiplied colour.
 */
package com.doodlemobile.basket.graphics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.util.Xml;

import com.dm.restaurant.R;
import com.doodlemobile.basket.GLHelper;
import com.doodlemobile.basket.HWResourceManager;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.game2d.Sprite;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GraphicsTest {

	/** The application's resources, and XML documents given as text under ids of their own. */
	static class TestContext implements IContext {
		/**
		 * Real compiled resources, so drawables such as icon decode at their true sizes.
		 */
		final Resources res = RuntimeEnvironment.getApplication().getResources();
		/**
		 * Backs getCachedResource and cacheResource; each test builds a new TestContext, so the
		 * cache starts empty.
		 */
		final SparseArray<Object> cache = new SparseArray<Object>();
		/**
		 * XML text keyed by id; ids found here are parsed from the string, and all other ids fall
		 * through to the compiled resources.
		 */
		final SparseArray<String> xml = new SparseArray<String>();

		public int getSurfaceWidth() { return 800; }
		public int getSurfaceHeight() { return 480; }
		public InputStream openRawResource(int resid) { return res.openRawResource(resid); }
		public AssetManager getAssets() { return res.getAssets(); }
		/**
		 * A new parser is built on each call, so every load reads the text from the start; parser
		 * setup errors are rethrown unchecked because the interface declares no exception.
		 */
		public XmlPullParser getXmlResource(int resid) {
			if (xml.get(resid) == null)
				return res.getXml(resid);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(new StringReader(xml.get(resid)));
				return parser;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		public Object getCachedResource(int resid) { return cache.get(resid); }
		public void cacheResource(int resid, Object obj) { cache.put(resid, obj); }
		public void clearCache() { cache.clear(); }
		/**
		 * Render messages are dropped; these tests call the render methods directly.
		 */
		public void postMessage(RenderQueue.RenderMessageHandler target, int arg1, int arg2, Object obj) {}
	}

	/** Hands out texture names and records uploads, deletions and quads (x, y, w, h, u0, v0, u1, v1, r, g, b, a). */
	static class RecordingGL extends GLCommon {
		int names;
		final ArrayList<Bitmap> uploads = new ArrayList<Bitmap>();
		final ArrayList<Integer> deleted = new ArrayList<Integer>();
		final ArrayList<float[]> quads = new ArrayList<float[]>();

		public void glBlendFunc(int s, int d) {}
		public void glEnable(int cap) {}
		public void glDisable(int cap) {}
		public void glClearColor(float r, float g, float b, float a) {}
		public void glClear(int mask) {}
		public void glViewport(int x, int y, int w, int h) {}
		public void glScissor(int x, int y, int w, int h) {}
		public void glBindTexture(int target, int texture) {}
		public void glTexParameterf(int target, int pname, float param) {}
		/**
		 * Names count up from 1, so names equals the number of textures generated and 0 means none
		 * yet.
		 */
		public int glGenTexture() { return ++names; }
		public void glDeleteTexture(int texture) { deleted.add(texture); }
		public void bglLoadBuildingInResources() {}
		/**
		 * Keeps a copy of each uploaded bitmap, independent of what happens to the caller's bitmap
		 * afterwards.
		 */
		public void bglTexImage2D(int target, Bitmap bitmap) { uploads.add(bitmap.copy(bitmap.getConfig(), false)); }
		public void bglDrawTexture(MatrixStack ms, int texture, float x, float y, float w, float h,
				float u0, float v0, float u1, float v1, float r, float g, float b, float a) {
			quads.add(new float[] { x, y, w, h, u0, v0, u1, v1, r, g, b, a });
		}
	}

	TestContext ctx;
	RecordingGL gl;
	MatrixStack ms = new MatrixStack();

	@Before
	public void setUp() {
		ctx = new TestContext();
		gl = new RecordingGL();
		// Installs the recorder through GLHelper before any texture is touched.
		GLHelper.setGL(gl);
	}

	@After
	public void tearDown() {
		// Resets the shared texture state so the next test starts from a new recorder.
		HWResourceManager.clearActive();
		HWResourceManager.onDeviceLost();
		GLHelper.onDestroy();
	}

	@Test
	public void textureKnowsItsSizeAtOnceAndUploadsOnFirstUse() {
		Texture icon = Texture.loadResource(ctx, R.drawable.icon);
		assertSame(icon, Texture.loadResource(ctx, R.drawable.icon));
		// The size is known right after loadResource while names is still 0: nothing has been
		// generated or uploaded yet.
		assertEquals(48, icon.getImageWidth());
		assertEquals(48, icon.getImageHeight());
		assertEquals(0, gl.names);

		int name = icon.getTextureId();
		assertEquals(1, gl.uploads.size());
		// The 48 pixel icon is uploaded 64 wide, the next power of two, so the image covers 48 /
		// 64 = 0.75 of the texture across.
		assertEquals(64, gl.uploads.get(0).getWidth());
		assertEquals(0.75f, icon.getImageProportionX(), 0);
		// A second getTextureId reuses the name without another upload.
		assertEquals(name, icon.getTextureId());
		assertEquals(1, gl.uploads.size());

		// a new GL context: the old name is gone, the next use uploads again
		HWResourceManager.onDeviceLost();
		// After device loss, getTextureId generates a new name and uploads the bitmap a second
		// time.
		assertTrue(icon.getTextureId() != name);
		assertEquals(2, gl.uploads.size());
	}

	@Test
	public void activeTextureIsDecodedByTheLoaderUploadedOnTheGLThreadAndUnloadedWhenInactive() throws Exception {
		// active marks the texture wanted; the loop runs GL-side frames every 10 ms, for at most
		// 500 passes, while the loader works, and the extra frame after it handles a bitmap
		// decoded after the last pass.
		Texture texture = Texture.loadResource(ctx, R.drawable.wallpaper_bg);
		texture.active();
		HWResourceManager.startLoading();
		for (int i = 0; i < 500 && HWResourceManager.isLoading(); i++) {
			HWResourceManager.onDrawFrame(gl);
			Thread.sleep(10);
		}
		HWResourceManager.onDrawFrame(gl);
		assertTrue(texture.isLoaded());
		// Once uploaded, the texture reports loaded and no longer software loaded; wallpaper_bg
		// went up as 64 x 128.
		assertFalse(texture.isSoftwareLoaded());
		assertEquals(64, gl.uploads.get(0).getWidth());
		assertEquals(128, gl.uploads.get(0).getHeight());

		// Clearing the active set makes the texture inactive, so unloadInactive deletes its single
		// name.
		HWResourceManager.clearActive();
		HWResourceManager.unloadInactive(gl);
		assertFalse(texture.isLoaded());
		assertEquals(1, gl.deleted.size());
	}

	@Test
	public void animationStateLoopsOverTheFramesOfItsAction() {
		// Action 7 has frames of 100 and 50, a 150 cycle; action 9 has one frame with no duration;
		// the state starts on the first action in the document.
		ctx.xml.put(1, "<animation>"
				+ "<action id=\"7\">"
				+ "<frame image=\"" + R.drawable.wallpaper_1 + "\" duration=\"100\" x=\"-10\" y=\"-20\"/>"
				+ "<frame image=\"" + R.drawable.icon + "\" duration=\"50\"/>"
				+ "</action>"
				+ "<action id=\"9\"><frame image=\"" + R.drawable.wallpaper_2 + "\"/></action>"
				+ "</animation>");
		Animation animation = Animation.loadResource(ctx, 1);
		Animation.State state = animation.createState();
		assertEquals(7, state.getAction());
		assertEquals(0, state.getFrameId());
		// 99 stays on frame 0; 1 more reaches 100 and frame 1; 50 more ends the cycle at frame 0;
		// 120 more passes 100 into frame 1, which changing to the same action keeps.
		state.tick(99);
		assertEquals(0, state.getFrameId());
		state.tick(1);
		assertEquals(1, state.getFrameId());
		state.tick(50);
		assertEquals(0, state.getFrameId());
		state.tick(120);
		state.changeAction(7);
		assertEquals(1, state.getFrameId());

		// Frame ids count across the whole animation, so action 9's only frame is id 2; action -1
		// gives frame -1 even after a tick.
		state.changeAction(9);
		assertEquals(9, state.getAction());
		assertEquals(2, state.getFrameId());
		state.changeAction(-1);
		state.tick(30);
		assertEquals(-1, state.getFrameId());

		// render takes a frame id: frame 0 draws at its offset -10, -20 with size 64 x 64, and
		// frame 1 has no offset and is centred, -48 / 2 = -24 on both axes.
		animation.render(gl, ms, 0, 1, 1, 1, 1);
		animation.render(gl, ms, 1, 1, 1, 1, 1);
		assertArrayEquals(new float[] { -10, -20, 64, 64 }, java.util.Arrays.copyOf(gl.quads.get(0), 4), 0);
		assertArrayEquals(new float[] { -24, -24, 48, 48 }, java.util.Arrays.copyOf(gl.quads.get(1), 4), 0);
	}

	@Test
	public void fontDrawsTheGlyphCellsOfAtMostMaxlenCharacters() {
		// main_xp_bg_04 is 125 x 36, in a 128 x 64 texture
		ctx.xml.put(2, "<font image=\"" + R.drawable.main_xp_bg_04 + "\" chars=\"0123456789:\" width=\"12\" height=\"16\"/>");
		// maxlen 4 keeps "1 :9". The space is not in chars, so it draws nothing but still advances
		// 12. That gives three quads: '1' at x 0 with u 12/128 to 24/128, ':' (index 10, 10 × 12 =
		// 120) at x 24 and '9' at x 36.
		Font.State text = Font.loadResource(ctx, 2).createState(4);
		text.setText("1 :9876");
		text.render(gl, ms, null);
		assertEquals(3, gl.quads.size());
		assertArrayEquals(new float[] { 0, 0, 12, 16, 12 / 128f, 0, 24 / 128f, 16 / 64f, 1, 1, 1, 1 },
				gl.quads.get(0), 1e-6f);
		assertEquals(24, gl.quads.get(1)[0], 0);
		assertEquals(120 / 128f, gl.quads.get(1)[4], 1e-6f);
		assertEquals(36, gl.quads.get(2)[0], 0);
	}

	@Test
	public void staticImageIsAUnitQuadInTheSnapshotColourPremultiplied() {
		// A unit quad centred on the origin with u1 125/128 and v1 36/64, the image's share of its
		// texture. Colour is multiplied by alpha 0.5: red (1 here) gives 0.5, green 0.5 gives
		// 0.25, blue stays 0.
		StaticImageDrawable drawable = new StaticImageDrawable(Texture.loadResource(ctx, R.drawable.main_xp_bg_04));
		Sprite.SnapshotImpl s = Sprite.allocSnapshot();
		s.green = 0.5f;
		s.blue = 0;
		s.alpha = 0.5f;
		drawable.render(gl, ms, s);
		assertArrayEquals(new float[] { -0.5f, -0.5f, 1, 1, 0, 0, 125 / 128f, 36 / 64f, 0.5f, 0.25f, 0, 0.5f },
				gl.quads.get(0), 1e-6f);
	}
}
