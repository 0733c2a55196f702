/*
 * Loads the game's shared animations into static fields so any sprite can reference them without
 * loading its own copy. loadAnimation must run before these fields are read; until then every
 * field, and every slot of personAnimation, is null. Each animation is loaded from its drawable
 * and then has activeResources called on it before the next one is loaded.
 */
package com.dm.restaurant.source;

import com.dm.restaurant.R;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;

public class Animations {
	/**
	 * Four person variants: slot i holds the person_i resource, so callers must index it with 0 to
	 * 3.
	 */
	public static Animation[] personAnimation = new Animation[4];
	public static Animation statusAnimation;
	public static Animation tipsAnimation;
	public static Animation coinAnimation;
	public static Animation dirtyDishAnimation;
	public static Animation cookingStepAnimation;
	public static void loadAnimation(IContext context) {
		personAnimation[0] = Animation.loadResource(context, R.drawable.person_0_a);
		personAnimation[0].activeResources();
		personAnimation[1] = Animation.loadResource(context, R.drawable.person_1_a);
		personAnimation[1].activeResources();
		personAnimation[2] = Animation.loadResource(context, R.drawable.person_2_a);
		personAnimation[2].activeResources();
		personAnimation[3] = Animation.loadResource(context, R.drawable.person_3_a);
		personAnimation[3].activeResources();
		
		statusAnimation = Animation.loadResource(context, R.drawable.bubbles_a);
		statusAnimation.activeResources();
		tipsAnimation = Animation.loadResource(context, R.drawable.tips_a);
		tipsAnimation.activeResources();
		
		coinAnimation = Animation.loadResource(context, R.drawable.coin_a);
		coinAnimation.activeResources();
		
		dirtyDishAnimation = Animation.loadResource(context, R.drawable.dish_dirty_a);
		dirtyDishAnimation.activeResources();
		
		cookingStepAnimation = Animation.loadResource(context, R.drawable.dishstep_1_a);
		cookingStepAnimation.activeResources();
	}
}
