package com.doodlemobile.basket.ui.trailer;

/** A colour tween; only its target type is used (AnimationSprite is one). */
public class TweenColor {

	public static interface Target {
		public void setColorMask(float r, float g, float b);

		public void setAlpha(float a);

		public float getRed();

		public float getGreen();

		public float getBlue();

		public float getAlpha();
	}
}
