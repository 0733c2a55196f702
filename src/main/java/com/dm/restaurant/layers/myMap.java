/*
 * Lets layout XML declare the game's custom layers: createLayer builds myDynamicLayer or
 * TipsDynamicLayer for those element names and hands any other name to the base Map.
 */
package com.dm.restaurant.layers;

import android.util.AttributeSet;

import com.doodlemobile.basket.game2d.Layer;
import com.doodlemobile.basket.game2d.Map;
import com.doodlemobile.basket.interfaces.IContext;

import org.xmlpull.v1.XmlPullParser;

public class myMap extends Map {

	public myMap(IContext mContext, AttributeSet attrs) {
		super(mContext, attrs);
	}
	
	@Override
	protected Layer createLayer(String name, XmlPullParser parser , IContext context, AttributeSet attrs) {
		// Matching is exact and case-sensitive, so a differently spelled name falls through to the
		// base class.
		if (name.equals("myDynamicLayer")) {
			return new myDynamicLayer(context, attrs);
		}
		else if(name.equals("TipsDynamicLayer")){
			return new TipsDynamicLayer(context, attrs);
		}
		else {
			return super.createLayer(name, parser, context, attrs);
		}
	}

}
