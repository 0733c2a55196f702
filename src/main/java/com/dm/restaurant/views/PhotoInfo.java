/*
 * Holds a doodle id paired with an int photo value.
 */
package com.dm.restaurant.views;

public class PhotoInfo {
	public String doodleid;
	public int photoUrl;

	public PhotoInfo(String doodle, int url) {
		this.doodleid = doodle;
		this.photoUrl = url;
	}

}
