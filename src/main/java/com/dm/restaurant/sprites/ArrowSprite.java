/*
 * A pointer sprite that follows another sprite and bobs above it. The constructor places it 100
 * units above the target and scales it to 60 percent; every 400 ms update copies the target's x
 * and flips its y between 90 and 110 units above the target. The target can be swapped or cleared
 * with setSprite, and with no target the arrow stays where it is.
 */
package com.dm.restaurant.sprites;

import com.dm.restaurant.R;
import com.doodlemobile.basket.game2d.Sprite;
import com.doodlemobile.basket.game2d.StaticImageSprite;
import com.doodlemobile.basket.graphics.Texture;
import com.doodlemobile.basket.interfaces.IContext;

public class ArrowSprite extends StaticImageSprite {
	private Sprite sprite;
	private long updateTime = 0;
	public ArrowSprite(IContext context, Sprite sprite) {
		super(context);
		
		Texture texture = Texture.loadResource(context, R.drawable.help_arrow);
		
		this.setTexture(texture);
		
		this.sprite = sprite;
		
		if (sprite != null) {
			setX(sprite.getX());
			setY(sprite.getY() - 100);
		}
		sx *= 0.6f;
		sy *= 0.6f;
	}

	public void setSprite(Sprite sprite) {
		this.sprite = sprite;
	}
	
	public Sprite getSprite() {
		return sprite;
	}
	@Override
	public void update(long timeSpan) {
		updateTime += timeSpan;
		// Subtracting 400 rather than zeroing keeps the leftover time, so a 450 ms span fires once
		// and carries 50 ms forward.
		if (updateTime > 400) {
			updateTime -= 400;
			
			if (sprite != null) {
				setX(sprite.getX());
				
				// Starting at 100 above the target, the first tick moves to 110 above, the next to
				// 90 above, and so on, alternating every 400 ms.
				if (getY() < sprite.getY() - 100) { 
					setY(sprite.getY() - 90);
				}
				else {
					setY(sprite.getY() - 110);
				}
			}
		}
	}
	
}
