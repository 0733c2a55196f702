/*
 * Reads a map file with a pull parser in one pass: it skips to the first start tag to make the
 * map, then walks that element's direct children, making one layer for each and skipping anything
 * nested inside a layer. Parser errors and unknown layer elements come out as
 * IllegalArgumentException.
 */
package com.doodlemobile.basket.game2d;

import android.util.AttributeSet;
import android.util.Xml;

import com.doodlemobile.basket.interfaces.IContext;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Builds a Map from a map file: the root element is the map, each child element a layer, made by
 * the factory first and by the map when the factory returns null.
 */
public class MapInflater {

	public static interface Factory {
		public Map onCreateMap(String name, IContext context, AttributeSet attrs);

		public Layer onCreateLayer(String name, IContext context, AttributeSet attrs);
	}

	private final IContext context;
	private final Factory factory;

	public MapInflater(IContext context, Factory factory) {
		this.context = context;
		this.factory = factory;
	}

	public Map inflate(XmlPullParser parser) {
		try {
			int type;
			while ((type = parser.next()) != XmlPullParser.START_TAG
					&& type != XmlPullParser.END_DOCUMENT)
				;
			if (type != XmlPullParser.START_TAG)
				throw new IllegalArgumentException("map file without an element");
			// The same attrs serves the layers too: it reads from the parser, so it gives the
			// attributes of whatever element the parser is on.
			AttributeSet attrs = Xml.asAttributeSet(parser);
			String name = parser.getName();
			Map map = factory == null ? null : factory.onCreateMap(name, context, attrs);
			if (map == null)
				map = new Map(context, attrs);

			int depth = parser.getDepth();
			// Stops at the end tag at the map's own depth; end tags with a greater depth belong to
			// layers.
			while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
					&& (type != XmlPullParser.END_TAG || parser.getDepth() > depth)) {
				if (type != XmlPullParser.START_TAG)
					continue;
				name = parser.getName();
				Layer layer = factory == null ? null : factory.onCreateLayer(name, context, attrs);
				if (layer == null)
					layer = map.createLayer(name, parser, context, attrs);
				// A name that neither the factory nor the map knows fails the whole inflate rather
				// than being skipped.
				if (layer == null)
					throw new IllegalArgumentException("unknown layer element " + name);
				map.addLayer(layer);
				// past the layer's own children, if any
				int layerDepth = parser.getDepth();
				while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
						&& (type != XmlPullParser.END_TAG || parser.getDepth() > layerDepth))
					;
			}
			return map;
		} catch (XmlPullParserException e) {
			throw new IllegalArgumentException(e);
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
