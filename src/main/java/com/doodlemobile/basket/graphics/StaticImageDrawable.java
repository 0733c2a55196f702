package com.doodlemobile.basket.graphics;

import com.doodlemobile.basket.game2d.Sprite;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;

/**
 * A texture drawn as a unit quad centred on the origin (-0.5..0.5); the matrix scales it to its
 * size. Tinted with the colour of the Sprite.SnapshotImpl that queued it, white otherwise.
 */
public class StaticImageDrawable implements Drawable {

	protected Texture texture;

	private final float[] rgba = new float[4];

	public StaticImageDrawable() {
	}

	public StaticImageDrawable(Texture texture) {
		this.texture = texture;
	}

	public void setTexture(Texture texture) {
		this.texture = texture;
	}

	public Texture getTexture() {
		return texture;
	}

	public void render(GLCommon gl, MatrixStack ms, Object snapshot) {
		if (texture == null)
			return;
		snapshotColor(snapshot, rgba);
		gl.bglDrawTexture(ms, texture.getTextureId(), -0.5f, -0.5f, 1, 1, 0, 0,
				texture.getImageProportionX(), texture.getImageProportionY(),
				rgba[0], rgba[1], rgba[2], rgba[3]);
	}

	/** The snapshot's colour premultiplied by its alpha, or opaque white. */
	static void snapshotColor(Object snapshot, float[] rgba) {
		if (snapshot instanceof Sprite.SnapshotImpl) {
			Sprite.SnapshotImpl s = (Sprite.SnapshotImpl) snapshot;
			rgba[0] = s.red * s.alpha;
			rgba[1] = s.green * s.alpha;
			rgba[2] = s.blue * s.alpha;
			rgba[3] = s.alpha;
		} else {
			rgba[0] = rgba[1] = rgba[2] = rgba[3] = 1;
		}
	}
}
