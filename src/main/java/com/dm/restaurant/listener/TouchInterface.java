/*
 * Callback contract: implementers get each touch as a MotionHelper.
 */
package com.dm.restaurant.listener;

import com.doodlemobile.basket.util.MotionHelper;

public interface TouchInterface {
	public void onTouch(MotionHelper motion);

}
