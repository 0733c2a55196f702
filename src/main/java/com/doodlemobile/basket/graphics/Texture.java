package com.doodlemobile.basket.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import com.doodlemobile.basket.GLHelper;
import com.doodlemobile.basket.HWResourceManager;
import com.doodlemobile.basket.interfaces.HWResource;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.opengl.GLCommon;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL texture. The image sits at the top-left of a power-of-two texture; getImageProportionX/Y
 * give the part of the texture it covers, as texture coordinates.
 */
public abstract class Texture implements HWResource {

	/**
	 * The texture of a bitmap drawable, one object per resource id. It comes back unloaded, with
	 * its image size already read from the bitmap's header.
	 */
	public static Texture loadResource(IContext ctx, int resid) {
		Object cached = ctx.getCachedResource(resid);
		if (cached instanceof Texture)
			return (Texture) cached;
		Texture texture = new BitmapTexture(ctx, resid);
		ctx.cacheResource(resid, texture);
		return texture;
	}

	public abstract int getImageWidth();

	public abstract int getImageHeight();

	public float getImageProportionX() {
		return getImageWidthProportion();
	}

	public float getImageProportionY() {
		return getImageHeightProportion();
	}

	/** The part of the power-of-two texture the image covers, as a texture coordinate. */
	public abstract float getImageWidthProportion();

	public abstract float getImageHeightProportion();

	/** Half a texel of the power-of-two texture, as a texture coordinate. */
	public abstract float getTexcoordXAdjustor();

	public abstract float getTexcoordYAdjustor();

	/** Marks the texture as needed by the current screen. */
	public abstract void active();

	/** GL thread: the texture's GL name, uploading it first when it is not loaded. */
	public abstract int getTextureId();

	/**
	 * Decodes on the loader thread (loadSoftwareResource) or, when the draw path needs it first,
	 * on the GL thread inside load; decoding, upload and unload are synchronized so that the two
	 * threads never decode or upload twice.
	 */
	static class BitmapTexture extends Texture {

		private final IContext context;
		private final int resid;
		private final int imageWidth, imageHeight;
		private final int width, height;
		private volatile int texture = 0;
		private volatile boolean isActived = false;
		private Bitmap bmp;

		BitmapTexture(IContext context, int resid) {
			this.context = context;
			this.resid = resid;
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			opts.inScaled = false;
			decode(opts);
			imageWidth = opts.outWidth;
			imageHeight = opts.outHeight;
			width = nextPowerOfTwo(imageWidth);
			height = nextPowerOfTwo(imageHeight);
		}

		private Bitmap decode(BitmapFactory.Options opts) {
			InputStream is = context.openRawResource(resid);
			try {
				return BitmapFactory.decodeStream(is, null, opts);
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					Log.w("Texture", "closing resource " + resid, e);
				}
			}
		}

		static int nextPowerOfTwo(int n) {
			int r = 1;
			while (r < n)
				r <<= 1;
			return r;
		}

		public int getImageWidth() {
			return imageWidth;
		}

		public int getImageHeight() {
			return imageHeight;
		}

		public float getImageWidthProportion() {
			return (float) imageWidth / width;
		}

		public float getImageHeightProportion() {
			return (float) imageHeight / height;
		}

		public float getTexcoordXAdjustor() {
			return .5f / width;
		}

		public float getTexcoordYAdjustor() {
			return .5f / height;
		}

		public void active() {
			if (!isActived) {
				isActived = true;
				HWResourceManager.activeResource(this);
			}
		}

		public boolean isActived() {
			return isActived;
		}

		public void onDeactive() {
			isActived = false;
		}

		public int getTextureId() {
			if (!isLoaded())
				load(GLHelper.gl);
			return texture;
		}

		public boolean isLoaded() {
			return texture != 0;
		}

		public synchronized boolean isSoftwareLoaded() {
			return bmp != null;
		}

		/** The image, padded with transparent pixels to the power-of-two size. */
		public synchronized void loadSoftwareResource() {
			if (bmp != null || isLoaded())
				return;
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inScaled = false;
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			Bitmap image = decode(opts);
			if (image == null)
				throw new RuntimeException("Texture: resource " + resid + " is not a bitmap");
			if (image.getWidth() == width && image.getHeight() == height) {
				bmp = image;
				return;
			}
			bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			new Canvas(bmp).drawBitmap(image, 0, 0, null);
			image.recycle();
		}

		public synchronized void unloadSoftwareResource() {
			if (bmp != null) {
				bmp.recycle();
				bmp = null;
			}
		}

		/** Uploads the decoded copy, which is dropped afterwards: a reload decodes again. */
		public synchronized void load(GLCommon gl) {
			if (isLoaded())
				return;
			loadSoftwareResource();
			int name = gl.glGenTexture();
			gl.glBindTexture(GL10.GL_TEXTURE_2D, name);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			gl.bglTexImage2D(GL10.GL_TEXTURE_2D, bmp);
			unloadSoftwareResource();
			texture = name;
			HWResourceManager.registerLoadedResource(this);
		}

		public synchronized void unload(GLCommon gl) {
			unloadSoftwareResource();
			if (texture != 0) {
				gl.glDeleteTexture(texture);
				texture = 0;
			}
		}

		public void setUnloaded() {
			texture = 0;
		}
	}
}
