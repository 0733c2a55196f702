/*
 * Loads and holds the shared animations for people, status bubbles, tips and the cooking step
 * bubble, as static fields that other code reads directly. loadAnimation fills them all from
 * drawable resources, so it must run once before any of them is used; until then each field is
 * null.
 */
package com.dm.restaurant;

import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;

public class Animations 
{
	/**
	 * One animation per person variant, indexed 0 to 3; each slot stays null until loadAnimation
	 * fills it.
	 */
	public static Animation[] personAnimation = new Animation[4];
	public static Animation statusAnimation;
	public static Animation tipsAnimation;
	/** The cooking step bubble of sprites/CookingTutorialSprite. */
	public static Animation cookingStepAnimation;
	
	/**
	 * Every resource is loaded and then activated at once, before the next one is loaded.
	 */
	public static void loadAnimation(IContext context)
	{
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

		cookingStepAnimation = Animation.loadResource(context, R.drawable.dishstep_1_a);
		cookingStepAnimation.activeResources();
	}
}
