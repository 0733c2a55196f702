/*
 * Loads every drawable whose name ends in "_a" as an Animation and the readyin drawable as a Font,
 * using GraphicsTest's context and recording GL. Each animation must start on an action other than
 * 0 and -1, at frame 0, and draw a quad of positive width.
 */
package com.doodlemobile.basket.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dm.restaurant.R;
import com.doodlemobile.basket.GLHelper;
import com.doodlemobile.basket.math.MatrixStack;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The game's animation and font drawables, compiled by aapt, as Animation and Font read them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceFormatsTest {

	GraphicsTest.TestContext ctx = new GraphicsTest.TestContext();
	GraphicsTest.RecordingGL gl = new GraphicsTest.RecordingGL();

	@After
	public void tearDown() {
		// Resets GLHelper, which each test sets to the recorder.
		GLHelper.onDestroy();
	}

	@Test
	public void everyAnimationStartsOnItsFirstActionWithAFrameToDraw() throws Exception {
		GLHelper.setGL(gl);
		int count = 0;
		// Reflection over R.drawable; f.getInt(null) reads each static id.
		for (Field f : R.drawable.class.getFields()) {
			if (!f.getName().endsWith("_a"))
				continue;
			Animation animation = Animation.loadResource(ctx, f.getInt(null));
			Animation.State state = animation.createState();
			assertTrue(f.getName(), state.getAction() != 0 && state.getAction() != -1);
			assertEquals(f.getName(), 0, state.getFrameId());
			animation.render(gl, new MatrixStack(), 0, 1, 1, 1, 1);
			// count also indexes gl.quads, which holds when each animation's render adds exactly
			// one quad.
			assertTrue(f.getName(), gl.quads.get(count)[2] > 0);
			count++;
		}
		assertTrue(count > 0);
	}

	@Test
	public void readyinDrawsOneGlyphPerCharacterOfATimer() {
		GLHelper.setGL(gl);
		Font.State text = Font.loadResource(ctx, R.drawable.readyin).createState(8);
		text.setText("12:30");
		text.render(gl, new MatrixStack(), null);
		assertEquals(5, gl.quads.size());
		// The second glyph starts at the first one's width, so glyphs sit side by side with no
		// gap.
		assertEquals(gl.quads.get(1)[0], gl.quads.get(0)[2], 0);
	}
}
