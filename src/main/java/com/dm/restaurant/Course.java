/*
 * Holds one dish order with its position, status and timers. A Course is either started fresh,
 * with a random UUID, COOKING status and a timer given in seconds, or restored from a
 * DishForPerson message. getDishForPerson turns it back into that message, and which fields it
 * writes depends on the status.
 */
package com.dm.restaurant;

import com.dm.restaurant.RestaurantProtos.DishForPerson;
import com.dm.restaurant.RestaurantProtos.DishForPerson.DishStatus;
import com.dm.restaurant.sprites.ServingSprite;

import java.util.UUID;

public class Course {
	public String mID;
	public String mDishid;
	public int mX;
	public int mY;
	public long mLeftTimeMS;
	public long mStartTime;
	public long mFinishTime;
	public DishStatus mDishStatus;
	public ServingSprite mServing;
	public int mNumber;
	
	RestaurantProtos.Dish dish;
    public long cookingTime;
    public long spoiledTime;

	/**
	 * timeS is in seconds, so 30 gives mLeftTimeMS = 30000; the Dish looked up by id supplies
	 * cookingTime and spoiledTime.
	 */
	public Course(String dishid, int x, int y, long timeS) {
		mID = UUID.randomUUID().toString();
		mDishid = dishid;
		mDishStatus = DishStatus.COOKING;

		mX = x;
		mY = y;

		mLeftTimeMS = 1000L * timeS;
		mStartTime = System.currentTimeMillis();

		dish = Dishes.getDish(dishid);
		cookingTime = dish.getMoney1Time();
        spoiledTime = dish.getSpoliedtime();
	}

	/**
	 * A restored Course leaves dish, cookingTime and spoiledTime unset. Lefttime is read only for
	 * COOKING and READY, and the number only for SERVING.
	 */
	public Course(DishForPerson dish) {
		mID = dish.getId();
		mDishid = dish.getDishid();
		mDishStatus = dish.getStatus();
		mStartTime = dish.getStartime();
		mX = dish.getX();
		mY = dish.getY();
		if (mDishStatus == DishStatus.COOKING) {
			mLeftTimeMS = dish.getLefttime() * 1000;
		} else if (mDishStatus == DishStatus.READY) {
			mLeftTimeMS = dish.getLefttime() * 1000;
		} else if (mDishStatus == DishStatus.SERVING) {
			mNumber = dish.getNumber();
		} else if (mDishStatus == DishStatus.SPOIL) {

		}
	}

	public String getDishid() {
		return mDishid;
	}

	public int getX() {
		return mX;
	}

	public int getY() {
		return mY;
	}

	public DishStatus getStatus() {
		return mDishStatus;
	}

	/**
	 * Time left is cut to whole seconds, so 2500 ms is saved as 2. SERVING leaves out the start
	 * time and time left, and SPOIL keeps only the id, status, dish id and position. Any other
	 * status builds an empty message.
	 */
	public DishForPerson getDishForPerson() {
		DishForPerson.Builder builder = DishForPerson.newBuilder();
		if (mDishStatus == DishStatus.COOKING) {
			builder.setId(mID).setStatus(mDishStatus).setDishid(mDishid)
					.setNumber(mNumber).setStartime(mStartTime).setX(mX)
					.setY(mY).setLefttime((int) (mLeftTimeMS / 1000));
		} else if (mDishStatus == DishStatus.READY) {
			builder.setId(mID).setStatus(mDishStatus).setDishid(mDishid)
					.setNumber(mNumber).setStartime(mStartTime).setX(mX)
					.setY(mY).setLefttime((int) (mLeftTimeMS / 1000));
		} else if (mDishStatus == DishStatus.SERVING) {
			builder.setId(mID).setStatus(mDishStatus).setDishid(mDishid)
					.setNumber(mNumber).setX(mX).setY(mY);
		} else if (mDishStatus == DishStatus.SPOIL) {
			builder.setId(mID).setStatus(mDishStatus).setDishid(mDishid)
					.setX(mX).setY(mY);
		}
		return builder.build();
	}
}
