/*
 * Runs a dish's timer. updateStatus subtracts the elapsed time from the Course in mDish, moves it
 * from COOKING to READY and from READY to SPOIL when the time runs out, and reports each change
 * through DishReadyAPI. mDish must be set before updateStatus is called.
 */
package com.dm.restaurant.sprites;

import com.dm.restaurant.Course;
import com.dm.restaurant.Dishes;
import com.dm.restaurant.GameItemsManager;
import com.dm.restaurant.MockData;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.api.dish.DishReadyAPI;
import com.dm.restaurant.utils.Debug;
import com.doodlemobile.basket.game2d.AnimationSprite;
import com.doodlemobile.basket.interfaces.IContext;

public class DishSprite extends AnimationSprite {
	public Course mDish = null;
	public AnimationSprite mDishSprite = null;
	private GameItemsManager gameItemsManager;

	public DishSprite(IContext context, GameItemsManager itemsManager) {
		super(context);
		this.gameItemsManager = itemsManager;
	}

	public void setDishStatus() {
	}

	public void updateStatus(long timeSpan) {
		mDish.mLeftTimeMS -= timeSpan;

		if (mDish.mDishStatus == RestaurantProtos.DishForPerson.DishStatus.COOKING) {
			if (mDish.mLeftTimeMS <= 0) {
				// cooking finished: the dish now counts down until it spoils
				mDish.mDishStatus = RestaurantProtos.DishForPerson.DishStatus.READY;
				// Online, the spoil delay comes from the dish table in seconds; offline, it comes
				// from mock data. Either is converted to ms. Overshoot is dropped: 500 ms left and
				// a 700 ms step reset the timer to the full spoil time.
				if (Debug.isOnLine == true) {
					mDish.mLeftTimeMS = Dishes.getDish(mDish.getDishid())
							.getSpoliedtime() * 1000;
				} else {
					mDish.mLeftTimeMS = MockData.mDebugSpolishedTime * 1000L;
				}

				mDish.mStartTime = System.currentTimeMillis();

				DishReadyAPI.getDefaultRequest(gameItemsManager.mainActivity,
						mDish.getDishForPerson()).execute();
			}
		} else if (mDish.mDishStatus == RestaurantProtos.DishForPerson.DishStatus.READY) {
			if (mDish.mLeftTimeMS <= 0) {
				mDish.mDishStatus = RestaurantProtos.DishForPerson.DishStatus.SPOIL;
				DishReadyAPI.getDefaultRequest(gameItemsManager.mainActivity,
						mDish.getDishForPerson()).execute();
			}
		}

	}

}
