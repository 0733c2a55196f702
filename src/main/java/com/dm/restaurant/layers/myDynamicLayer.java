/*
 * A dynamic layer that re-sorts its sprites by ascending getIy after every base update, so their
 * order in the list follows vertical position. resortSprites applies the same sort on demand, and
 * myMap builds this layer when layout XML names it. myComparator2 looks only at getIy.
 */
package com.dm.restaurant.layers;

import android.util.AttributeSet;

import com.dm.restaurant.MyGameScene;
import com.dm.restaurant.sprites.DoorOpenItemSprite;
import com.dm.restaurant.sprites.HumanSprite;
import com.doodlemobile.basket.game2d.Camera;
import com.doodlemobile.basket.game2d.DynamicLayer;
import com.doodlemobile.basket.game2d.Sprite;
import com.doodlemobile.basket.interfaces.IContext;

import java.util.Collections;
import java.util.Comparator;

public class myDynamicLayer extends DynamicLayer {

	private static final String TAG = "myDynamicLayer";

	private MyGameScene gameScene;

	public myDynamicLayer(IContext context) {
		super(context);
	}
	public myDynamicLayer(IContext context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void update(long timeSpan, Camera camera) {
		super.update(timeSpan, camera);	
		long time = System.currentTimeMillis();
		// keep sprites ordered by their y position
		Collections.sort(sprites, new myComparator2());
		int length = sprites.size();
	}

	public int compare(Sprite object1, Sprite object2) {
		if (object1 instanceof DoorOpenItemSprite
				&& object2 instanceof HumanSprite
				|| object1 instanceof HumanSprite
				&& object2 instanceof DoorOpenItemSprite) {
			if (object1 instanceof HumanSprite) {
				return ((HumanSprite) object1).isInInitFloor() ? -1 : 1;
			} else if (object2 instanceof HumanSprite) {
				return ((HumanSprite) object2).isInInitFloor() ? 1 : -1;
			}
		}
		return object1.getIy() < object2.getIy() ? -1 : 1;

	}

	public class myComparator2 implements Comparator<Sprite>{
		@Override
		public int compare(Sprite object1, Sprite object2) {
			// Equal getIy returns 0; Collections.sort is a stable sort, so such sprites keep their
			// existing relative order from frame to frame.
			if (object1.getIy()<object2.getIy()){
				return -1;
			}
			if (object1.getIy()>object2.getIy()){
				return 1;
			}else {
				return 0;
			}
		}
	}

	public void setGameScene(MyGameScene gameScene) {
		this.gameScene = gameScene;
	}

	/**
	 * Uses the same comparator as update, for callers that need the order restored before the next
	 * update runs.
	 */
	public void resortSprites(){
		Collections.sort(sprites, new myComparator2());
	}
}
