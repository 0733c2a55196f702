package com.doodlemobile.basket.graphics;

import android.util.AttributeSet;
import android.util.Xml;

import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Frame animation read from an XML drawable:
 * {@code <animation><action id="@+id/.."><frame image="@drawable/.." duration="ms" x="" y=""/>..}
 * Frames are numbered across all actions in document order; a State picks the frame to draw.
 * x, y place the image's top-left relative to the sprite (centred when absent).
 */
public class Animation {

	private int[] actionIds;
	private int[] actionFirst; // first frame of each action, plus one entry for the end
	private Texture[] frameTextures;
	private int[] frameX, frameY, frameDuration;

	/** The animation of an XML drawable, one object per resource id. */
	public static Animation loadResource(IContext ctx, int resid) {
		Object cached = ctx.getCachedResource(resid);
		if (cached instanceof Animation)
			return (Animation) cached;
		Animation animation = new Animation();
		try {
			animation.parse(ctx, ctx.getXmlResource(resid));
		} catch (XmlPullParserException | IOException e) {
			throw new RuntimeException("Animation: bad resource " + resid, e);
		}
		ctx.cacheResource(resid, animation);
		return animation;
	}

	private void parse(IContext ctx, XmlPullParser parser) throws XmlPullParserException, IOException {
		AttributeSet attrs = Xml.asAttributeSet(parser);
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ArrayList<Integer> firsts = new ArrayList<Integer>();
		ArrayList<Texture> textures = new ArrayList<Texture>();
		ArrayList<int[]> frames = new ArrayList<int[]>();
		for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
			if (type != XmlPullParser.START_TAG)
				continue;
			if (parser.getName().equals("action")) {
				ids.add(attrs.getAttributeResourceValue(null, "id", 0));
				firsts.add(frames.size());
			} else if (parser.getName().equals("frame")) {
				Texture texture = Texture.loadResource(ctx, attrs.getAttributeResourceValue(null, "image", 0));
				textures.add(texture);
				frames.add(new int[] {
						attrs.getAttributeIntValue(null, "x", -texture.getImageWidth() / 2),
						attrs.getAttributeIntValue(null, "y", -texture.getImageHeight() / 2),
						attrs.getAttributeIntValue(null, "duration", 100) });
			}
		}
		int n = frames.size();
		actionIds = new int[ids.size()];
		actionFirst = new int[ids.size() + 1];
		for (int i = 0; i < ids.size(); i++) {
			actionIds[i] = ids.get(i);
			actionFirst[i] = firsts.get(i);
		}
		actionFirst[ids.size()] = n;
		frameTextures = textures.toArray(new Texture[n]);
		frameX = new int[n];
		frameY = new int[n];
		frameDuration = new int[n];
		for (int i = 0; i < n; i++) {
			frameX[i] = frames.get(i)[0];
			frameY[i] = frames.get(i)[1];
			frameDuration[i] = frames.get(i)[2];
		}
	}

	public State createState() {
		return new State();
	}

	public void activeResources() {
		for (Texture texture : frameTextures)
			texture.active();
	}

	/** GL thread: uploads its images at once. */
	public void loadNeededResource(GLCommon gl) {
		for (Texture texture : frameTextures)
			texture.load(gl);
	}

	/**
	 * GL thread: draws frame frameId at its pixel size and offset from the origin of the current
	 * matrix, in the premultiplied colour r, g, b, a. An unknown frame draws nothing.
	 */
	public void render(GLCommon gl, MatrixStack ms, int frameId, float r, float g, float b, float a) {
		if (frameId < 0 || frameId >= frameTextures.length)
			return;
		Texture texture = frameTextures[frameId];
		gl.bglDrawTexture(ms, texture.getTextureId(), frameX[frameId], frameY[frameId],
				texture.getImageWidth(), texture.getImageHeight(), 0, 0,
				texture.getImageProportionX(), texture.getImageProportionY(), r, g, b, a);
	}

	/**
	 * The playback of one sprite (logic thread): the current action and the time spent in it. It
	 * starts on the first action; an unknown action (or -1) leaves nothing to draw.
	 */
	public class State {
		private int action = actionIds.length > 0 ? 0 : -1; // index into actionIds
		private long time;

		public int getAction() {
			return action < 0 ? -1 : actionIds[action];
		}

		/** Restarts from the action's first frame, unless it is already the current action. */
		public void changeAction(int id) {
			if (id == getAction())
				return;
			action = -1;
			for (int i = 0; i < actionIds.length; i++) {
				if (actionIds[i] == id) {
					action = i;
					break;
				}
			}
			time = 0;
		}

		/** The format defines no parameters: nothing reads them. */
		public void setParam(int id, int value) {
		}

		/** Advances the clock, looping over the current action's frames. */
		public void tick(long ms) {
			if (action < 0)
				return;
			long length = 0;
			for (int i = actionFirst[action]; i < actionFirst[action + 1]; i++)
				length += frameDuration[i];
			time = length > 0 ? (time + ms) % length : 0;
		}

		/** The global index of the frame to draw now, -1 for none. */
		public int getFrameId() {
			if (action < 0 || actionFirst[action] == actionFirst[action + 1])
				return -1;
			long t = time;
			int i = actionFirst[action];
			while (i < actionFirst[action + 1] - 1 && t >= frameDuration[i]) {
				t -= frameDuration[i];
				i++;
			}
			return i;
		}
	}
}
