/*
 * Shared customer movement constants: per-direction speeds, indexed by direction 0 to 3, and the
 * entry and talk points, computed from the map's first floor tile when the class loads.
 */
package com.dm.restaurant.human;

import com.dm.restaurant.gameinfo.MapInformation;

public class HumanInfo {
	
	public static int spdTime=1000;
	
	/**
	 * Computed once at class load, so assigning spdTime later does not change these speeds.
	 */
	static float[] spdx = {- 40.0f/spdTime, - 40.0f/spdTime, 40.0f/spdTime, 40.0f/spdTime};
	public static float[] spdy = {- 20.0f/spdTime, 20.0f/spdTime, 20.0f/spdTime, - 20.0f/spdTime};
	public static float initPointX = 0, initPointY = 0;
	public static float talkPointX = 0, talkPointY = 0;

	static {

		initPointX = MapInformation.firstFloorX - (2) * MapInformation.floorWidth * 0.5f
		+ (0) * MapInformation.floorWidth * 0.5f;
		initPointY = MapInformation.firstFloorY + (2) * MapInformation.floorHeigth * 0.5f
				+ (0) * MapInformation.floorHeigth * 0.5f;
		talkPointX = MapInformation.firstFloorX - (2) * MapInformation.floorWidth * 0.5f
				+ (1) * MapInformation.floorWidth * 0.5f;
		talkPointY = MapInformation.firstFloorY + (2) * MapInformation.floorHeigth * 0.5f
				+ (1) * MapInformation.floorHeigth * 0.5f;
	}
}
