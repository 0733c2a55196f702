/*
 * Shows a Texture through a StaticImageDrawable, sizing itself to the texture's image size.
 * Texture changes and layout positions reach the drawing side as posted messages handled in
 * handleRenderMessage, where code 0 carries the texture object and MSG_X and MSG_Y carry floats
 * packed as int bits. render then draws at the posted centre.
 */
package com.doodlemobile.basket.ui;

import android.util.AttributeSet;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.graphics.StaticImageDrawable;
import com.doodlemobile.basket.graphics.Texture;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.interfaces.Snapshot;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;

public class ImageView extends UIView implements RenderQueue.RenderMessageHandler, Snapshot {
	Texture texture;
	float x, y;
	protected int lastframeId = -1;
	IContext mContext;
	StaticImageDrawable drawable;
	
	public ImageView(IContext context) {
		super(context);
		mContext = context;
		drawable = new StaticImageDrawable();
	}
	 
	// 通过配置文件构造图片视图。
	public ImageView(IContext context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initFromAttributes(context, attrs);
		
		// The drawable is built after initFromAttributes, so it starts with the loaded texture, or
		// with null if the texture attribute was 0 or absent.
		drawable = new StaticImageDrawable(texture);
	}

	private void initFromAttributes(IContext context, AttributeSet attrs) {
		int textureId = attrs.getAttributeResourceValue(null, "texture", 0);
		if (textureId != 0)
			texture = Texture.loadResource(context, textureId);
	}
	
	public void setTexture(Texture texture) {
		this.texture = texture;
		// The field changes at once, while the drawable gets the texture only when message 0 is
		// handled.
		mContext.postMessage(this, 0, 0, texture);
	}

	public void setImageResource(int resid) {
		setTexture(Texture.loadResource(mContext, resid));
	}

	@Override
	public void measure() {
		if (texture == null) {
			// With no texture, the view measures as zero size.
			setMeasuredSize(0, 0);
			return;
		}
		setMeasuredSize(texture.getImageWidth(), texture.getImageHeight());
	}

	@Override
	public void commit(RenderQueue rqm) {
		// Views without a texture are never queued, so render is reached only after a texture has
		// been set.
		if (mVisible && texture != null) {
			rqm.add(this);
		}
	}
	public void activeResources() {
		super.activeResources();
		texture.active();
	}
	
	@Override
	protected void onLayout(boolean changed, float l, float t, float r, float b) {
		super.onLayout(changed, l, t, r, b);
		
		if ( changed ) {
			// Rounded centre of the layout box, e.g. l=0, r=45 gives 22.5, which rounds to 23.
			float x = Math.round((l + r) / 2);
			float y = Math.round((t + b) / 2);
	         
			mContext.postMessage(this, MSG_X, Float.floatToIntBits(x), null);
			mContext.postMessage(this, MSG_Y, Float.floatToIntBits(y), null);
		}
	}

	/**
	 * Code 0 is reserved for the texture message.
	 */
	final static int MSG_X = 2;
	final static int MSG_Y = 3;

	@Override
	public void handleRenderMessage(int arg1, int arg2, Object obj) {
		switch(arg1) {
		case 0:
			if ( drawable != null ) drawable.setTexture((Texture)obj);
			break;
		case MSG_X:
			x = Float.intBitsToFloat(arg2);
			break;
		case MSG_Y:
			y = Float.intBitsToFloat(arg2);
			break;
		}
	}

	@Override
	public void render(GLCommon gl, MatrixStack ms) {
		ms.push();
		ms.push_translate(x, y);
		// The matrix is scaled by the texture's pixel width and height before the drawable draws;
		// this reads the caller-side texture field, not a posted copy.
		ms.push_scale(texture.getImageWidth(), texture.getImageHeight());
		drawable.render(gl, ms, null);
		ms.pop();
	}

	@Override
	public void release() {
	}

	@Override
	public void loadNeededResource(GLCommon gl) {
		texture.load(gl);
	}

}
