/*
 * Holds the numbers a parent reads when sizing and placing a child: width and height, rx and ry,
 * sx and sy, and two anchor pairs. They can be filled from layout attributes.
 */
package com.doodlemobile.basket.ui;

import android.util.AttributeSet;

import com.doodlemobile.basket.interfaces.IContext;

public final class LayoutParams {
	public LayoutParams() {
	}

	public LayoutParams(IContext context, AttributeSet attrs) {
		initFromAttributes(context, attrs);
	}
	
	/**
	 * Each attribute falls back to the field's current value. Field initializers run before the
	 * constructor body, so missing attributes keep the defaults below: 0 for sizes, offsets and
	 * anchors, and 1 for the scales.
	 */
	private void initFromAttributes(IContext context, AttributeSet attrs) {
		width = attrs.getAttributeFloatValue(null, "layout_width", width);
		height = attrs.getAttributeFloatValue(null, "layout_height", height);
		rx = attrs.getAttributeFloatValue(null, "layout_rx", rx);
		ry = attrs.getAttributeFloatValue(null, "layout_ry", ry);
		sx = attrs.getAttributeFloatValue(null, "layout_sx", sx);
		sy = attrs.getAttributeFloatValue(null, "layout_sy", sy);
		anchorx = attrs.getAttributeFloatValue(null, "layout_anchorx", anchorx);
		anchory = attrs.getAttributeFloatValue(null, "layout_anchory", anchory);
		parentanchorx = attrs.getAttributeFloatValue(null, "layout_parentanchorx", parentanchorx);
		parentanchory = attrs.getAttributeFloatValue(null, "layout_parentanchory", parentanchory);
	}
	
	public float width = 0f;
	public float height = 0f;

	public float rx = 0f;
	public float ry = 0f;

	/**
	 * A scale of 1 leaves the child unscaled.
	 */
	public float sx = 1f;
	public float sy = 1f;

	public float anchorx = 0f;
	public float anchory = 0f;

	public float parentanchorx = 0f;
	public float parentanchory = 0f;
}
