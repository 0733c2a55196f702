// Stand-in for the maker's game-centre SDK (GameCenterPrefences): the Facebook id of the signed-in
// player. There is no Facebook sign-in here, so there is never one.
package com.doodlemobile.gamecenter.model;

public class GameCenterPrefences {
	public static String getFacebookID() {
		return null;
	}
}
