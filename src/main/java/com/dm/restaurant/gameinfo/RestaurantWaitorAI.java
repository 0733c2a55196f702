/*
 * Deals out portions of cooked dishes through shared static state. shangcai moves a stove's dish
 * onto an empty serving counter and lists the counter in mServings; getDish then takes portions
 * from a random listed counter. updatePersonDishes spends portions over time, pacing them by
 * gameTime and numCounter, and advances every stove. When portions run out, a CleanOneDishAPI
 * request is executed and the dish is removed from DataCenter.
 */
package com.dm.restaurant.gameinfo;

import com.dm.restaurant.Course;
import com.dm.restaurant.DataCenter;
import com.dm.restaurant.Dishes;
import com.dm.restaurant.GameItems;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.api.dish.CleanOneDishAPI;
import com.dm.restaurant.api.dish.ServingDishAPI;
import com.dm.restaurant.sprites.ServingSprite;
import com.dm.restaurant.sprites.StoveSprite;
import com.dm.restaurant.utils.Debug;

import java.util.ArrayList;
import java.util.Random;

public class RestaurantWaitorAI {
	static Random mRandom=new Random();
	public static ArrayList<ServingSprite> mServings=new ArrayList<ServingSprite>();
	public static boolean visit=false;
	static int numCounter=0;
	static long gameTime=0;
	
	/**
	 * Returns null when no counter is listed or the chosen one has no dish, and drops that
	 * counter. Portions are counted down only while visit is false; the last one sends the clean
	 * request and unlists the counter, but its dish is still returned.
	 */
	public static synchronized RestaurantProtos.Dish getDish(){
		RestaurantProtos.Dish dish=null;
		if(mServings.size()==0){
			return null;
		}
		int index=mRandom.nextInt(mServings.size());
		ServingSprite serving=mServings.get(index);
		Course dishForPerson=serving.mDish;
		if(dishForPerson==null){
			mServings.remove(serving);
			serving.cleanDish();
			return null;			 
		}
		dish=Dishes.getDish(dishForPerson.getDishid());
		if(!visit){
			dishForPerson.mNumber--;
			numCounter++;
			if(dishForPerson.mNumber<=0){
				CleanOneDishAPI cleanDishAPI=CleanOneDishAPI.getDefaultRequest(serving.getGameItemsManager().mainActivity, serving.getDish().mID);
				cleanDishAPI.execute();
				DataCenter.mDishesForPerson.remove(dishForPerson);
				mServings.remove(serving);
				serving.cleanDish();
			};
		}
		return dish;
	}
	
	public static void resetCount(){
		numCounter=0;
		gameTime=0;
	}
	
	public static void updateCount(long timeSpan){
		gameTime+=timeSpan;
	}
	
	public static void clear(){
		mServings.clear();
	}
	
	/**
	 * Acts only on a listed counter, sending the clean request; any other counter gives false with
	 * no change.
	 */
	public static boolean cleanDish(ServingSprite serving){
		for(int i=0;i<mServings.size();i++){
			if(mServings.get(i)==serving){
				CleanOneDishAPI cleanDishAPI=CleanOneDishAPI.getDefaultRequest(serving.getGameItemsManager().mainActivity, serving.getDish().mID);
				cleanDishAPI.execute();
				mServings.remove(serving);
				serving.cleanDish();
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Fills only the first empty counter and returns true; returns false if no counter is empty or
	 * the stove has no dish. Offline, portions are a tenth of getServing with a floor of 3: 25
	 * gives 2, raised to 3, and 50 gives 5.
	 */
	public static boolean shangcai(GameItems gameitems,StoveSprite stove){
		ArrayList<ServingSprite> serving=gameitems.getServingSet();
		for(int i=0;i<serving.size();i++){
			ServingSprite s=serving.get(i);
			if(!s.isEmpty()){
				continue;
			}
			if(stove.getDish()==null){
				continue;
			}
			RestaurantProtos.Dish dish=Dishes.getDish(stove.getDish().getDishid());
			Course dishForPrson=stove.getDish();
			dishForPrson.mDishStatus=RestaurantProtos.DishForPerson.DishStatus.SERVING;
			if(Debug.isOnLine){
				dishForPrson.mNumber=dish.getServing();
			}else{
				dishForPrson.mNumber=dish.getServing()/10;
				if(dishForPrson.mNumber<3){
					dishForPrson.mNumber=3;
				}
			}
			
			dishForPrson.mX=s.getItemInfo().getX();
			dishForPrson.mY=s.getItemInfo().getY();
			if(Debug.isOnLine){
				ServingDishAPI api=ServingDishAPI.getDefaultRequest(gameitems.gameItemsManager.mainActivity, dishForPrson.getDishForPerson());
				api.execute();
			}
			DataCenter.addXP(dish.getXp());
			s.setDish(dishForPrson);
			stove.cleanDish();
			mServings.add(s);
			return true;
		}
		return false;
	}
	
	/**
	 * resetCount does not clear timer, so leftover time carries into the next interval.
	 */
	private static long timer=0;
	
	
	/**
	 * Handles one counter per call: counters without a dish are cleaned and skipped, and the first
	 * one with a dish ends the loop. Each time timer passes gameTime/numCounter (integer division,
	 * 6000/2 = 3000), one portion is used and that interval is subtracted. Nothing is used while
	 * gameTime is zero, and stoves update either way.
	 */
	public static void updatePersonDishes(GameItems gameitems,long timeSpan){
		ArrayList<ServingSprite> serving=gameitems.getServingSet();
		for(int i=0;i<serving.size();i++){
			if(gameTime<=0){
				break;
			}
			if(numCounter<=0){
				Random random=new Random();
				numCounter=random.nextInt(2)+1;
			}
			ServingSprite s=serving.get(i);
			Course dishForPerson=s.mDish;
			if(dishForPerson==null){
				s.cleanDish();
				continue;
			}
			timer+=timeSpan;
			if(timer>Math.round(gameTime/numCounter)){
				dishForPerson.mNumber--;
				Debug.debug("=------------------------minus dishes when visiting"+dishForPerson.mNumber);
				if(dishForPerson.mNumber<=0){
					CleanOneDishAPI cleanDishAPI=CleanOneDishAPI.getDefaultRequest(s.getGameItemsManager().mainActivity, s.getDish().mID);
					cleanDishAPI.execute();
					DataCenter.mDishesForPerson.remove(dishForPerson);
					s.cleanDish();
				}
				timer-=Math.round(gameTime/numCounter);
			}
			break;
		}
		ArrayList<StoveSprite> stoveSet=gameitems.getStoveSet();
		for(int i=0;i<stoveSet.size();i++){
			StoveSprite stove=stoveSet.get(i);
			stove.update(timeSpan);
		}
	}
}
