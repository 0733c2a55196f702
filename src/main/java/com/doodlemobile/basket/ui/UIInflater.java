package com.doodlemobile.basket.ui;

import android.util.AttributeSet;

import com.doodlemobile.basket.interfaces.IContext;

import org.xmlpull.v1.XmlPullParser;

/** Builds GL UI views from layout files; the GL UI toolkit is not in this build (see UIView). */
public class UIInflater {

	public static interface Factory {
		/** The view for an element name, or null for the built-in one. */
		public UIView onCreateView(String name, IContext context, AttributeSet attrs);
	}

	protected IContext context;

	public UIInflater(IContext context) {
		this.context = context;
	}

	public UIView inflate(XmlPullParser parser) {
		throw new UnsupportedOperationException("no GL UI views in this build");
	}
}
