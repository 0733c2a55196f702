/*
 * Keeps shared game graphics in static fields: GL textures, a bitmap font, eight profile icons and
 * a small bitmap cache keyed by resource id. loadTexture loads all the textures and icons and must
 * run before anything reads them. getBitmap serves cached bitmaps, decoding on a miss and evicting
 * when full. releaseBitmapCache recycles every cached bitmap and empties the cache.
 */
package com.dm.restaurant;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.dm.restaurant.utils.Debug;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.basket.graphics.Font;
import com.doodlemobile.basket.graphics.Texture;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

import java.util.ArrayList;

/**
 *	mTipForground;	foreground of the tips progress bar
 *	mTipBackground; background of the tips progress bar
 */
public class Textures {
	public static Texture mTipForground = null;
	public static Texture mTipBackground = null;

	public static Font mTextureFont;
	
	/**
	 * Filled by loadTexture from drawables named profile_small_1 to profile_small_8, looked up by
	 * name in the app's package.
	 */
	public static Bitmap[] icons = new Bitmap[8];
	
	public static Bitmap arrowBmp = null;

	/** The other version's sprites draw these: progress bars, the cooking step bubble, text backs. */
	public static Texture progress_bg, progress_body, progress_cover, cooking_step_bg, text_bg;
	
	private static ArrayList<BitmapWrapper> bmpCache = new ArrayList<BitmapWrapper>();
	/**
	 * Upper bound on cached bitmaps; reaching it evicts one entry before the next decode.
	 */
	private static int MAX_CACHE_SIZE = 10;

	public static void loadTexture(IContext context, Context mContext){
		mTipForground = Texture.loadResource(context, R.drawable.tips_progress);
		// Each texture is activated right after it is loaded, before the next one is read.
		mTipForground.active();
		mTipBackground = Texture.loadResource(context, R.drawable.bg_tips_progress);
		mTipBackground.active();

		mTextureFont = Font.loadResource(context, R.drawable.readyin);	
		mTextureFont.activeResources();
		
		if(mTextureFont==null){
			Log.w("Textures","load failed");
		}else{
			Log.w("Textures","load succed");
		}
		
		// i+1 because the resource names are numbered from 1 while the array starts at 0.
		for(int i=0;i<8;i++){
			icons[i] = loadBitmap(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(mContext).mPackageName, "drawable", "profile_small_"+(i+1)), mContext);
		}

		progress_bg = Texture.loadResource(context, R.drawable.progress_bg);
		progress_bg.active();
		progress_body = Texture.loadResource(context, R.drawable.progress_body);
		progress_body.active();
		progress_cover = Texture.loadResource(context, R.drawable.progress_cover);
		progress_cover.active();
		cooking_step_bg = Texture.loadResource(context, R.drawable.bg_tips2);
		cooking_step_bg.active();
		text_bg = Texture.loadResource(context, R.drawable.text_bg);
		text_bg.active();

	}
	
	public static Bitmap getBitmap(Context context, int resid) {
			// The search runs from the newest entry backwards. A hit returns the shared instance
			// with no decoding.
			for (int i = bmpCache.size() - 1; i >= 0; i--) {
				if (bmpCache.get(i).resid == resid) {
					return bmpCache.get(i).bitmap;
				}
			}
			int cur_size = bmpCache.size();
			// Eviction takes index 0, the oldest insertion; hits never reorder entries, so this is
			// first-in, first-out. The evicted bitmap is recycled, so a caller still holding it
			// must not draw it after ten further distinct loads.
			if (cur_size >= MAX_CACHE_SIZE) {
				// cache full: evict the oldest entry
				BitmapWrapper tmpBitmapWrapper = bmpCache.get(0);
				if (tmpBitmapWrapper.bitmap != null && tmpBitmapWrapper.bitmap.isRecycled() == false) {
					tmpBitmapWrapper.bitmap.recycle();
					tmpBitmapWrapper.bitmap = null;
					System.gc();
				}

				bmpCache.remove(0);

			}

			Bitmap bitmap = null;
			try {
				// A null result (resid 0 or out of memory) is still cached. Later calls for that
				// id then return null from the cache without trying to decode again.
				bitmap = loadBitmap(resid, context);
				BitmapWrapper bitmapWrapper = new BitmapWrapper();
				bitmapWrapper.resid = resid;
				bitmapWrapper.refCount = 1;
				bitmapWrapper.bitmap = bitmap;

				bmpCache.add(bitmapWrapper);
				Debug.debug("---- bmpCache size : " + bmpCache.size());
			} catch (Exception e) {
				e.printStackTrace();
				System.gc();
			}
			return bitmap;
			
		}
	
	
	/**
	 * Bitmaps handed out earlier by getBitmap are recycled here, so callers must drop them; the
	 * next getBitmap starts with an empty cache.
	 */
	public static void releaseBitmapCache() {
		for (int i = 0; i < bmpCache.size(); i++) {
			Bitmap bitmap = bmpCache.get(i).bitmap;
			if (bitmap != null && bitmap.isRecycled() == false) {
				bitmap.recycle();
			}
		}
		bmpCache.clear();
	}
	
	private static Bitmap loadBitmap(int resid,Context context){
		Bitmap tmp = null;
		// 0 is never a valid resource id, so null is returned without decoding.
		if(resid ==0){
			return null;
		}
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = true;
		options.inScaled = true;
		
		try {
			tmp = BitmapFactory.decodeResource(context.getResources(), resid, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
		
		return tmp;
	}
	
}
