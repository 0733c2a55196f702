/*
 * Draws a text sprite over a padded background image that is sized to fit the text. Changing the
 * font, text or text size raises a dirty flag, and the next render reads the text's measured width
 * and height and resizes the background with padding on every side. A new background texture is
 * posted as a render message and applied in handleRenderMessage rather than set directly. The
 * background is queued before the text on each commit, and position changes are copied to it.
 */
package com.dm.restaurant.sprites.reuseable;

import com.dm.restaurant.Textures;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.font.IFont;
import com.doodlemobile.basket.font.IText;
import com.doodlemobile.basket.font.ITextSprite;
import com.doodlemobile.basket.game2d.Sprite;
import com.doodlemobile.basket.game2d.StaticImageSprite;
import com.doodlemobile.basket.graphics.Texture;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.interfaces.Snapshot;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;

public class BackgroundITextSprite extends ITextSprite{
	/**
	 * Message code posted by setBackground and matched in handleRenderMessage; any code not
	 * matched is passed to the superclass, so this one must not clash with codes the superclass
	 * uses.
	 */
	private static final int MSG_SETBACKGROUND = 101;

	float width_background = 0;
	float height_background = 0;
	/**
	 * Starts true so that the first render sizes the background; render clears it after each
	 * resize.
	 */
	boolean isChanged = true;
	/**
	 * Field initialisers run after the superclass constructor, so this reads context as that
	 * constructor left it.
	 */
	StaticImageSprite background = new StaticImageSprite(context);
	/**
	 * Padding added around the text on each side; every constructor sets all four to 6.
	 */
	float padding_top;
	float padding_right;
	float padding_left;
	float padding_bottom;
	
	public BackgroundITextSprite(IContext pContext, IText pDrawable) {
		super(pContext, pDrawable);
		background.setTexture(Textures.text_bg);
		padding_top = 6f;
		padding_right = 6f;
		padding_left = 6f;
		padding_bottom = 6f;		
	}

	public BackgroundITextSprite(IContext pContext, String pText, int pTextSize) {
		super(pContext, pText, pTextSize);
		background.setTexture(Textures.text_bg);
		padding_top = 6f;
		padding_right = 6f;
		padding_left = 6f;
		padding_bottom = 6f;		
	}

	public BackgroundITextSprite(IContext pContext, String pText) {
		super(pContext, pText);
		background.setTexture(Textures.text_bg);
		padding_top = 6f;
		padding_right = 6f;
		padding_left = 6f;
		padding_bottom = 6f;		
	}

	public BackgroundITextSprite(IContext pContext, String pText, String pPathName, int pTextSize, int pColor) {
		super(pContext, pText, pPathName, pTextSize, pColor);
		background.setTexture(Textures.text_bg);
		padding_top = 6f;
		padding_right = 6f;
		padding_left = 6f;
		padding_bottom = 6f;		
	}

	public BackgroundITextSprite(IContext pContext) {
		super(pContext);
		background.setTexture(Textures.text_bg);
		padding_top = 6f;
		padding_right = 6f;
		padding_left = 6f;
		padding_bottom = 6f;		
	}
	
	public void setFont(IFont i)
	{
		super.setFont(i);
		isChanged = true;
	}
	
	public void setText(String text)
	{
		super.setText(text);
		isChanged = true;
	}
	
	public void setTextSize(int size)
	{
		super.setTextSize(size);
		isChanged = true;
	}

	/**
	 * Example: a 100 by 20 text with padding 6 gives a 112 by 32 background; the stored sizes and
	 * the background's sx and sy get the same sums.
	 */
	protected void updateBackground(float width, float height) {
		width_background = padding_left + width + padding_right;
		height_background = padding_top + height + padding_bottom;
		background.sx = padding_left + width + padding_right;
		background.sy = padding_top + height + padding_bottom;
	}
	
	/**
	 * Hands the texture to the context's message queue instead of touching the background here; it
	 * takes effect when handleRenderMessage runs.
	 */
	public void setBackground(Texture texture) {
		context.postMessage(this, MSG_SETBACKGROUND, 0, texture);
	}
	
	/**
	 * Fills a pooled snapshot with a position relative to (cx, cy), the stored background size,
	 * zero angle and an opaque white tint.
	 */
	private Snapshot catchBackgroundSnapshot(float cx, float cy) {
		Sprite.SnapshotImpl s = allocSnapshot();
		s.x = x - cx;
		s.y = y - cy;
		s.sx = width_background;
		s.sy = height_background;

		s.a = 0f;
		s.red = 1f;
		s.green =1f;
		s.blue = 1f;
		s.alpha = 1f;
		
		return s;
	}
	
	@Override
	public void commit(RenderQueue rqm, float cix, float ciy) {
		// Background is queued before the text.
		background.commit(rqm, cix, ciy);
		super.commit(rqm, cix, ciy);
	}
	
	@Override
	public void render(GLCommon gl, MatrixStack ms, Object snapshotImpl) {
		// The resize runs after the text has rendered, so it uses the size the text reports now;
		// the new background scale is only used at the next commit.
		super.render(gl, ms, snapshotImpl);
		if(isChanged && background!=null){
			updateBackground(drawable.getTextWidth(), drawable.getTextHeight());
			isChanged = false;
		}
	}
	
	@Override
	public void handleRenderMessage(int what, int arg, Object obj) {
		// Only the background message is handled here; all others go to the superclass.
		if (what == MSG_SETBACKGROUND) {
			background.setTexture((Texture) obj);
			return;
		}
		super.handleRenderMessage(what, arg, obj);
	}
	
	@Override
	public void setPosition(float x, float y) {
		// The background is placed at the same point as the text.
		super.setPosition(x, y);
		background.setPosition(x, y);
	}
}
