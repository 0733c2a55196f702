/*
 * Draws one image as a layer background, sized from the scene and texture, placed by anchors, and
 * tiled across the camera view when repeat is on. It is set up from XML attributes (image, mode,
 * anchor, scale, repeat) or from a texture and anchor mode. onSceneSizeChanged must run before
 * commitSprites, since it works out the image size, the tile steps psx and psy and the position
 * that commit reads. At commit the camera position, scaled by the layer factor and shifted by its
 * base, chooses the tile range, and one snapshot is queued per tile.
 */
package com.doodlemobile.basket.game2d;

import android.util.AttributeSet;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.graphics.Texture;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.opengl.GLCommon;

public class BackgroundLayer extends Layer {
	/**
	 * Chooses how onSceneSizeChanged sizes the image.
	 */
	public int mode = BACKGROUND_LAYER_MODE_DEFAULT;
	
	public static final int BACKGROUND_LAYER_ANCHOR_CENTER = 0;
	public static final int BACKGROUND_LAYER_ANCHOR_LEFT = 1;
	public static final int BACKGROUND_LAYER_ANCHOR_BOTTOM = 2;
	public static final int BACKGROUND_LAYER_ANCHOR_LEFTTOP = 3;

	public static final int BACKGROUND_LAYER_MODE_DEFAULT = 0;
	public static final int BACKGROUND_LAYER_MODE_FILL_WIDTH = 1;
	public static final int BACKGROUND_LAYER_MODE_FILL_HEIGHT = 2;
	public static final int BACKGROUND_LAYER_MODE_FILL_SCENE = 3;

	protected StaticImageSprite image;
	protected float scalex;
	protected float scaley;

	/**
	 * Anchors are fractions of a size measured from the centre: the image point anchor*size is put
	 * on the scene point parentanchor*sceneSize, with -0.5 the left or top edge and 0.5 the right
	 * or bottom edge.
	 */
	protected float anchorx, anchory;
	protected float parentanchorx, parentanchory;

	protected Texture texture;

	protected boolean repeatX = false;
	protected boolean repeatY = false;

	/**
	 * Tile steps in whole pixels, truncated from the image size; commitSprites divides by them, so
	 * with repeat on they must be non-zero.
	 */
	protected int psx;
	protected int psy;
	float sceneWidth;
	float sceneHeight;

	public BackgroundLayer(IContext context, AttributeSet atts) {
		super(context, atts);
		int resid = atts.getAttributeResourceValue(null, "image", -1);

		// With no image attribute the sprite is built empty and texture stays null.
		if ( resid == -1) {
			image = new StaticImageSprite(context);
		} else {
			this.texture = Texture.loadResource(context, resid);
			image = new StaticImageSprite(context, this.texture);
		}

		String strmode = atts.getAttributeValue(null, "mode");
		if (strmode != null) {
			// An unrecognized mode string leaves the default mode.
			if (strmode.equals("fill_width")) {
				mode = BACKGROUND_LAYER_MODE_FILL_WIDTH;
			} else if (strmode.equals("fill_height")) {
				mode = BACKGROUND_LAYER_MODE_FILL_HEIGHT;
			} else if (strmode.equals("fill_scene")) {
				mode = BACKGROUND_LAYER_MODE_FILL_SCENE;
			}
		}

		String stranchor = atts.getAttributeValue(null, "anchor");
		if (stranchor != null) {
			if (stranchor.equals("left")) {
				this.initAnchorMode(BACKGROUND_LAYER_ANCHOR_LEFT);
			} else if (stranchor.equals("bottom")) {
				this.initAnchorMode(BACKGROUND_LAYER_ANCHOR_BOTTOM);
			} else if (stranchor.equals("lefttop")) {
				this.initAnchorMode(BACKGROUND_LAYER_ANCHOR_LEFTTOP);
			}
		}

		float scale = atts.getAttributeFloatValue(null, "scale", 1.0f);
		// scalex and scaley fall back to scale, which falls back to 1; repeatx and repeaty fall
		// back to repeat the same way.
		this.scalex = atts.getAttributeFloatValue(null, "scalex", scale);
		this.scaley = atts.getAttributeFloatValue(null, "scaley", scale);

		boolean repeat = atts.getAttributeBooleanValue(null, "repeat", false);
		this.repeatX = atts.getAttributeBooleanValue(null, "repeatx", repeat);
		this.repeatY = atts.getAttributeBooleanValue(null, "repeaty", repeat);
	}

	public BackgroundLayer(IContext context, Texture texture, int anchormode) {
		this(context, texture, anchormode, 1.0f, 1.0f);
	}
	
	public BackgroundLayer(IContext context, Texture texture, int anchormode, float scalex, float scaley) {
		super(context);
		this.texture = texture;
		if (texture == null) {
			image = new StaticImageSprite(context);
		} else {
			image = new StaticImageSprite(context, texture);
		}
		this.initAnchorMode(anchormode);
		this.scalex = scalex;
		this.scaley = scaley;
	}

	public void setAnchor(float anchorx, float anchory, float parentanchorx, float parentanchory) {
		this.anchorx = anchorx;
		this.anchory = anchory;
		this.parentanchorx = parentanchorx;
		this.parentanchory = parentanchory;
	}

	public void setTexture(Texture texture) {
		this.texture = texture;
		image.setTexture(texture);
	}

	public void commit(RenderQueue rqm) {
		commitSprites(rqm);
	}

	public void commitSprites(RenderQueue rqm) {
		// Without repeat both ranges stay 0..0, giving one snapshot at the image's own position.
		int x0 = 0;
		int x1 = 0;
		int y0 = 0;
		int y1 = 0;

		Camera camera = this.logic_camera;
		int cix = 0;
		int ciy = 0;
		if (camera != null) {
			cix = camera.getX(camera_factoryx, camera_basex);
			ciy = camera.getY(camera_factoryy, camera_basey);
		}

		float surw = sceneWidth;
		float surh = sceneHeight;
		int ix = this.image.ix;
		int iy = this.image.iy;

		// extend the tile range until the visible area is covered
		if (repeatX) {
			// Start at the tile under the camera, then widen until the view is covered; psx 100,
			// ix 0, cix 250, surw 200 gives x0 2 then 1 (its left edge 50 is below the view's left
			// edge 150) and x1 2, 3, then 4 (right edge 450 passes 350).
			x0 = x1 = cix / psx;
			while ( x0 * psx + ix - psx / 2 >= cix - surw / 2) {
				x0--;
			}
			while ( x1 * psx + ix + psx / 2 <= cix + surw / 2) {
				x1++;
			}
		}
		if (repeatY) {
			y1 = y0 = ciy / psy;
			while ( y0 * psy + iy - psy / 2 >= ciy - surh / 2) {
				y0--;
			}
			while ( y1 * psy + iy + psy / 2 <= ciy + surh / 2) {
				y1++;
			}
		}

		for (int x = x0; x <= x1; x++) {
			for (int y = y0; y <= y1; y++) {
				Sprite.SnapshotImpl s = Sprite.allocSnapshot();
				s.drawable = this.image.drawable;
				// Tiles are placed relative to the camera, one step apart; only drawable, position
				// and size are set, not colour.
				s.x = psx * x + this.image.ix - cix;
				s.y = psy * y + this.image.iy - ciy;
				s.sx = this.image.sx;
				s.sy = this.image.sy;
				rqm.add(s);
			}
		}
	}

	@Override
	public void activeResources() {
		// Needs a texture; this and loadNeededResource call it directly.
		this.texture.active();
	}

	@Override
	public void loadNeededResource(GLCommon gl) {
		this.texture.load(gl);
	}

	public void onSceneSizeChanged(float width, float height) {
		super.onSceneSizeChanged(width, height);
		sceneWidth = width;
		sceneHeight = height;
		float textureWidth = 0;
		float textureHeight = 0;
		if (texture != null) {
			textureWidth = texture.getImageWidth();
			textureHeight = texture.getImageHeight();
		}
		// Texture 200x100 in a 480x320 scene: default gives 200x100, fill_width 480x240,
		// fill_height 640x320, fill_scene 480x320.
		switch (mode) {
		case BACKGROUND_LAYER_MODE_DEFAULT:
			this.image.sx = textureWidth;
			this.image.sy = textureHeight;
			break;
		case BACKGROUND_LAYER_MODE_FILL_WIDTH:
			this.image.sx = sceneWidth;
			this.image.sy = sceneWidth * textureHeight / textureWidth;
			break;
		case BACKGROUND_LAYER_MODE_FILL_HEIGHT:
			this.image.sx = sceneHeight * textureWidth / textureHeight;
			this.image.sy = sceneHeight;
			break;
		case BACKGROUND_LAYER_MODE_FILL_SCENE:
			this.image.sx = sceneWidth;
			this.image.sy = sceneHeight;
			break;
		}
		// Scale applies after the mode, so scale 0.5 with fill_scene gives half the scene size.
		this.image.sx *= this.scalex;
		this.image.sy *= this.scaley;
		psx = (int)this.image.sx;
		psy = (int)this.image.sy;
		// Left anchor, scene 480, image 200: x is -240 + 100 = -140, putting the image's left edge
		// at -240, the scene's left edge.
		this.image.setPosition(sceneWidth * this.parentanchorx - this.image.sx * this.anchorx, 
				sceneHeight * this.parentanchory - this.image.sy * this.anchory);
	}

	protected void initAnchorMode(int anchor) {
		// An unknown anchor value leaves the anchors unchanged, which is zero (centred) on a new
		// layer.
		switch (anchor) {
		case BACKGROUND_LAYER_ANCHOR_LEFT:
			this.parentanchorx = -0.5f;
			this.anchorx = -0.5f;
			this.parentanchory = 0;
			this.anchory = 0;
			break;
		case BACKGROUND_LAYER_ANCHOR_BOTTOM:
			this.parentanchorx = 0;
			this.anchorx = 0;
			this.parentanchory = 0.5f;
			this.anchory = 0.5f;
			break;
		case BACKGROUND_LAYER_ANCHOR_CENTER:
			this.parentanchorx = 0.f;
			this.anchorx = 0.f;
			this.parentanchory = 0;
			this.anchory = 0;
			break;
		case BACKGROUND_LAYER_ANCHOR_LEFTTOP:
			this.parentanchorx = -0.5f;
			this.anchorx = -0.5f;
			this.parentanchory = -0.5f;
			this.anchory = -0.5f;
			break;
		}
	}
	
	public void moveCameraOfs(int dx, int dy) {
		// The shift is scaled by this layer's factor; dx 10 with factor 0.5 moves the base by 5.
		this.camera_basex += (dx * this.camera_factoryx);
		this.camera_basey += (dy * this.camera_factoryy);
	}
}
