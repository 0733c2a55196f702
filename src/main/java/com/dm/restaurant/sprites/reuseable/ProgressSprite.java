/*
 * Draws a horizontal progress bar from three stacked images: a background, a body stretched to the
 * fraction done, and a cover. Progress is kept between 0 and 1. The body's horizontal scale is
 * that fraction of 86, and its x is moved left by half the missing length plus a one-unit offset.
 * Position setters move all three parts and recompute the body's x after the sprite's own x has
 * changed.
 */
package com.dm.restaurant.sprites.reuseable;

import com.dm.restaurant.Textures;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.game2d.Sprite;
import com.doodlemobile.basket.game2d.StaticImageSprite;
import com.doodlemobile.basket.interfaces.IContext;

public class ProgressSprite extends Sprite {
    float progress;
    StaticImageSprite bg;
    StaticImageSprite body;
    StaticImageSprite cover;
    /**
     * Body scale at full progress; offset shifts the body right by one.
     */
    float max_len = 86;
    private float offset = 1;
    
    public ProgressSprite(IContext pContext) {
        super(pContext);
        bg = new StaticImageSprite(pContext);
        body = new StaticImageSprite(pContext);
        cover = new StaticImageSprite(pContext);
        bg.setTexture(Textures.progress_bg);
        body.setTexture(Textures.progress_body);
        cover.setTexture(Textures.progress_cover);
    }
    
    public void setProgress(float p){
    	// A negative value is mirrored, so -0.3 becomes 0.3, and anything above 1 is capped at 1.
    	if(p<0){
    		p = -p;
    	}
        progress = p>1f? 1f : p;
        updateProgress();
    }
    
    public float getProgress(){
    	return progress;
    }
    
    private void updateProgress(){
        body.sx = progress * max_len;
        // Example: progress 0.5 gives scale 43 and x = getX() - 21.5 + 1.
        body.setX(getX() - (max_len-progress * max_len )/2 + offset);
    }
    
    @Override
    public void commit(RenderQueue rqm, float cix, float ciy) {
    	// A hidden bar queues nothing; otherwise the parts are queued in the order bg, body,
    	// cover.
    	if(isVisible()){
	        bg.commit(rqm, cix, ciy);
	        body.commit(rqm, cix, ciy);
	        cover.commit(rqm, cix, ciy);
    	}
    }
    
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        bg.setPosition(x, y);
        body.setPosition(x, y);
        // Runs after super.setPosition so that getX() already returns the new x.
        updateProgress();
        cover.setPosition(x, y);
    }
    
    public void setX(float x){
    	super.setX(x);
    	 bg.setX(x);
         updateProgress();
         cover.setX(x);
    }
    
    public void setY(float y){
    	super.setY(y);
    	 bg.setY(y);
         body.setY(y);
         cover.setY(y);
    }
    
    /**
	 * 一次更新
	 * 
	 * @param timeSpan
	 *            间隔时间
	 */
	public void update(long timeSpan) {
		super.update(timeSpan);
	}
}
