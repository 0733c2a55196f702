package com.doodlemobile.basket.math;

/** Float trigonometry; angles in radians. */
public final class MathUtil {

	public static float sin(float angle) {
		return (float) Math.sin(angle);
	}

	public static float cos(float angle) {
		return (float) Math.cos(angle);
	}
}
