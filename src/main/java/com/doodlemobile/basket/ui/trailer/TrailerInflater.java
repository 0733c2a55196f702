package com.doodlemobile.basket.ui.trailer;

import android.util.AttributeSet;

import com.doodlemobile.basket.interfaces.IContext;

/** Builds trailers from XML; only its factory type is used by the game. */
public class TrailerInflater {

	public static interface Factory {
		public Trailer onCreateTrailer(String name, IContext context, AttributeSet attrs);

		public TrailerController onCreateTrailerController(String name, IContext context,
				AttributeSet attrs);

		public TrailerSet onCreateTrailerSet(String name, IContext context, AttributeSet attrs);
	}
}
