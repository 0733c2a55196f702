package com.doodlemobile.basket.game2d;

import android.util.AttributeSet;

import com.doodlemobile.basket.interfaces.IContext;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/** The layers of a map file, in document order (= draw order). Made by MapInflater. */
public class Map {
	protected IContext context;
	private final ArrayList<Layer> layers = new ArrayList<Layer>();

	public Map(IContext context, AttributeSet attrs) {
		this.context = context;
	}

	/**
	 * The layer for an element name, or null for a name it does not know. parser is on the
	 * element's start tag.
	 */
	protected Layer createLayer(String name, XmlPullParser parser, IContext context, AttributeSet attrs) {
		if (name.equals("BackgroundLayer"))
			return new BackgroundLayer(context, attrs);
		if (name.equals("DynamicLayer"))
			return new DynamicLayer(context, attrs);
		return null;
	}

	void addLayer(Layer layer) {
		layers.add(layer);
	}

	/** The first layer whose element had this id, or null. */
	public Layer findLayerById(int id) {
		for (Layer layer : layers) {
			if (layer.id == id)
				return layer;
		}
		return null;
	}

	public Layer[] getLayers() {
		return layers.toArray(new Layer[layers.size()]);
	}
}
