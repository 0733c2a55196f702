package com.doodlemobile.basket.graphics;

import com.doodlemobile.basket.GLHelper;
import com.doodlemobile.basket.util.Rectangle;

import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

/**
 * GL thread: nested scissor boxes in surface pixels, from the bottom-left corner. A box is cut to
 * the box around it; popping the last one turns the scissor test off.
 */
public final class ScissorStack {
	// x, y, width, height of each box in use
	private static int[] boxes = new int[4 * 8];
	private static int depth = 0;

	public static void pushScissor(Rectangle r) {
		int l = r.x, b = r.y, rt = r.x + r.width, t = r.y + r.height;
		if (depth > 0) {
			int i = 4 * (depth - 1);
			l = Math.max(l, boxes[i]);
			b = Math.max(b, boxes[i + 1]);
			rt = Math.min(rt, boxes[i] + boxes[i + 2]);
			t = Math.min(t, boxes[i + 1] + boxes[i + 3]);
		}
		if (4 * depth == boxes.length)
			boxes = Arrays.copyOf(boxes, boxes.length * 2);
		int i = 4 * depth++;
		boxes[i] = l;
		boxes[i + 1] = b;
		boxes[i + 2] = Math.max(rt - l, 0);
		boxes[i + 3] = Math.max(t - b, 0);
		GLHelper.gl.glEnable(GL10.GL_SCISSOR_TEST);
		GLHelper.gl.glScissor(boxes[i], boxes[i + 1], boxes[i + 2], boxes[i + 3]);
	}

	public static void popSicssor() {
		depth--;
		if (depth == 0) {
			GLHelper.gl.glDisable(GL10.GL_SCISSOR_TEST);
		} else {
			int i = 4 * (depth - 1);
			GLHelper.gl.glScissor(boxes[i], boxes[i + 1], boxes[i + 2], boxes[i + 3]);
		}
	}
}
