/*
 * Turns a raw image resource into an OpenGL texture whose sides are powers of two, for use as a
 * view background. The constructor records the requested size. getBitmap decodes the resource and
 * draws it into a padded power-of-two bitmap. load uploads that bitmap, sets linear filtering and
 * registers the texture with HWResourceManager. loadSoftwareResource can run the decode step ahead
 * of load, while unload and unloadSoftwareResource release the GL texture and any bitmaps held.
 */
package com.doodlemobile.basket.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.GLUtils;
import android.util.Log;

import com.doodlemobile.basket.GLHelper;
import com.doodlemobile.basket.HWResourceManager;
import com.doodlemobile.basket.graphics.Texture;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.opengl.GLCommon;

import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class BackgroundTexture extends Texture {

	/**
	 * A texture id of 0 means nothing is uploaded; isLoaded, load and unload all test this value.
	 */
	protected int texture = 0;
	public int resid;
	protected int width, height;
	protected int imageWidth, imageHeight;
	public boolean isNinePatch = false;


	protected boolean isActived = false;

	protected IContext context;

	Bitmap bmp;
	Bitmap bigBmp;

	/**
	 * Width and height are truncated to ints and must be positive, or a RuntimeException is
	 * thrown. The texture size is rounded up, so 100 by 60 gives a 128 by 64 texture.
	 */
	public BackgroundTexture(IContext context,  int resid, float width, float height) {
		this.context = context;
		this.resid = resid;
		
		this.imageHeight = (int) height;
		this.imageWidth = (int) width;
		
		if(imageWidth <= 0 || imageHeight <= 0) {
			throw new RuntimeException(" if you are using background in UIView,"
					+ " define the layout_width and layout_height please");
		}
		
		this.height = nextPowerOfTwo((int) height);
		this.width = nextPowerOfTwo((int) width);
		
		
	}

	public int getTextureWidth() {
		return width;
	}

	public int getTextureHeight() {
		return height;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	/**
	 * Half a texel in texture coordinates, for example 0.5 / 128 ≈ 0.0039 for a 128-wide texture.
	 */
	public float getTexcoordXAdjustor() {
		return .5f / (float) width;
	}

	public float getTexcoordYAdjustor() {
		return .5f / (float) height;
	}

	/**
	 * Fraction of the texture width that the image covers: 100 inside 128 gives 0.78125.
	 */
	public float getImageWidthProportion() {
		return (float)imageWidth / (float)width; 
		
	}
	
	public float getImageHeightProportion() {
		return (float)imageHeight/(float)height;
	}
	
	public boolean isLoaded() {
		return texture != 0;
	}
	
	/**
	 * Forgets the id without calling glDeleteTexture, so the next load or getTextureId generates
	 * and uploads a new texture.
	 */
	public void setUnloaded(){
		texture = 0;
	}

	
	public boolean isActived() {
		return isActived;
	}

	/**
	 * Registers with HWResourceManager only on the first call after construction, or after
	 * onDeactive has cleared the flag.
	 */
	public void active() {
		if (!isActived) {
			HWResourceManager.activeResource(this);
			isActived = true;
		}
	}

	public void onDeactive() {
		isActived = false;
	}

	/**
	 * Nine-patch images are stretched to the size given to the constructor. Any other image keeps
	 * its own pixel size, which replaces imageWidth, imageHeight and the power-of-two sizes.
	 * Either result is drawn at the top-left of a width by height bitmap. Returns null if the
	 * stream or the decode fails, or if any exception is thrown.
	 */
	private Bitmap getBitmap() {
		InputStream is = context.openRawResource(resid);
		
		
		try {
			if (is == null)
				return null;
			// A decoded bitmap left from an earlier call is reused instead of decoding again.
			if(bmp == null) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
				bmp = BitmapFactory.decodeStream(is, new Rect(), opts);
				if( bmp != null && bmp.getNinePatchChunk() != null)
					isNinePatch = true;
				else
					isNinePatch = false;				
			}
				

			if (bmp == null)
				return null;

			Bitmap tex = null;
			if(isNinePatch){
				
				tex = Bitmap.createBitmap(imageWidth, imageHeight,
						Bitmap.Config.ARGB_8888);

				
				if (tex == null)
					return null;
				Canvas canvas = new Canvas(tex);
				
				NinePatch ninePatch=new NinePatch(bmp, bmp.getNinePatchChunk(), null);
				ninePatch.draw(canvas , new Rect(0, 0, imageWidth, imageHeight));
				canvas.save();
				
			}
			else{
				imageWidth = bmp.getWidth();
				imageHeight = bmp.getHeight();
				width = nextPowerOfTwo(imageWidth);
				height = nextPowerOfTwo(imageHeight);
				tex = bmp;
					
			}
				
			Bitmap bigtex = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			if (bigtex == null)
				return null;

			
			Canvas canvas = new Canvas(bigtex);
			
			Paint paint = new Paint();
			paint.setDither(true);
			canvas.drawBitmap(tex, 0, 0, paint);
			canvas.save();
			
			is.close();
			
			// The decoded source is recycled once it has been copied, so a later call decodes the
			// resource again.
			bmp.recycle();
			bmp = null;
			
			System.gc();
			
			return bigtex;
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("Basket", "Texture.getBitmap() error, bad asset?");
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
	}
	
	public void bind() {
		GLHelper.gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
	}
	
	public int getTextureId() {
		if(!this.isLoaded()) 
			load(GLHelper.gl);
		return texture;
	}

	/**
	 * Does nothing while a texture id is held. The padded bitmap comes from loadSoftwareResource
	 * if that ran earlier; otherwise it is decoded here, and a null result raises a
	 * RuntimeException. After the upload the bitmap is recycled, so isSoftwareLoaded becomes
	 * false.
	 */
	public void load(GLCommon gl) {
		if (!isLoaded()) {
			if(bigBmp == null){
				bigBmp = getBitmap();
			}
			
			if(bigBmp == null)
				throw new RuntimeException("the background texture is not right,"
						+ " see if width and height defined");
				
			texture = gl.glGenTexture();

			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);

			gl.glTexParameterf(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0,
					bigBmp, 0);
			
			bigBmp.recycle();
			bigBmp = null;

			HWResourceManager.registerLoadedResource(this);

		}
	}

	/**
	 * Releases the bitmaps first, then deletes the GL texture only if an id is held, and resets
	 * the id to 0.
	 */
	public void unload(GLCommon gl) {
		unloadSoftwareResource();
		if (texture != 0) {
			gl.glDeleteTexture(texture);
			texture = 0;
		}
	}

	public static boolean isPowerOfTwo(int x) {
		return x != 0 && (x & (x - 1)) == 0;
	}

	/**
	 * Clears the lowest set bit until one bit is left, then doubles it if it is below n. For 100
	 * the steps are 96 and then 64, and 64 < 100 gives 128, while 64 stays 64. Zero returns zero.
	 */
	public static int nextPowerOfTwo(int n) {
		int r = n;

		while ((r & (r - 1)) != 0) {
			r &= (r - 1);
		}

		if (r < n) {
			r <<= 1;
		}

		return r;
	}
	
	public boolean isSoftwareLoaded() {
		return bigBmp != null;
	}
	
	public void loadSoftwareResource() {
		if(bigBmp == null)
			bigBmp = getBitmap();
	}
	
	public void unloadSoftwareResource() {
		if(bigBmp != null){
			bigBmp.recycle();
			bigBmp = null;
		}
		if(bmp !=null){
			bmp.recycle();
			bmp = null;
		}
			
	}	
}
