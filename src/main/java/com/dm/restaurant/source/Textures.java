/*
 * Loads the shared textures, the texture font and profile icons, and keeps a small cache of
 * decoded bitmaps keyed by resource id. loadTexture fills the public static fields once and must
 * run before they are read. getBitmap serves repeated requests from the cache, evicting and
 * recycling the oldest entry once ten are held, and releaseBitmapCache recycles and drops
 * everything. Both paths decode through loadBitmap, which returns null instead of throwing when
 * the id is 0 or memory runs out.
 */
package com.dm.restaurant.source;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.dm.restaurant.BitmapWrapper;
import com.dm.restaurant.R;
import com.dm.restaurant.utils.Debug;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.basket.graphics.Font;
import com.doodlemobile.basket.graphics.Texture;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

import java.util.ArrayList;

public class Textures {
	public static Font mTextureFont;
	public static Texture mTipForground = null;
	public static Texture mTipBackground = null;
	public static Bitmap[] icons = new Bitmap[8];
	public static Texture progress_bg = null;
	public static Texture progress_body = null;
	public static Texture progress_cover = null;
	public static Texture cooking_step_bg = null;
	public static Texture cooking_prepare = null;
	public static Texture text_bg = null;
	public static Bitmap arrowBmp = null;
	
	
	/**
	 * Takes both the engine context, used for textures and the font, and the Android context, used
	 * to decode the icon bitmaps and look up the package name.
	 */
	public static void loadTexture(IContext context, Context mContext) {
		mTipForground = Texture.loadResource(context, R.drawable.tips_progress);
		mTipForground.active();
		mTipBackground = Texture.loadResource(context, R.drawable.bg_tips_progress);
		mTipBackground.active();

		mTextureFont = Font.loadResource(context, R.drawable.readyin);
		mTextureFont.activeResources();
		
		if (mTextureFont == null) {
			Log.w("Textures" , "load failed");
		}
		else {
			Log.w("Textures", "load succed");
		}
		
		// Icons are looked up by name, so slots 0 to 7 hold profile_small_1 to profile_small_8; a
		// name that does not resolve leaves its slot null through loadBitmap.
		for (int i = 0; i < 8; i++) {
			icons[i] = loadBitmap(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(mContext).mPackageName, "drawable", "profile_small_" + (i + 1)), mContext);
		}
		
		progress_bg = Texture.loadResource(context, R.drawable.progress_bg);
		progress_bg.active();
		
		progress_body = Texture.loadResource(context, R.drawable.progress_body);
		progress_body.active();
		
		progress_cover = Texture.loadResource(context, R.drawable.progress_cover);
		progress_cover.active();
		
		cooking_step_bg = Texture.loadResource(context, R.drawable.bg_tips2);
		cooking_step_bg.active();
		
		cooking_prepare = Texture.loadResource(context, R.drawable.prepare_cooking);
		cooking_prepare.active();
		
		text_bg = Texture.loadResource(context, R.drawable.text_bg);
		text_bg.active();
	}
	
	// image resource cache
	private static ArrayList<BitmapWrapper> bmpCache = new ArrayList<BitmapWrapper>();
	/**
	 * Cap on cached bitmaps: with ten entries held, an eleventh distinct resid evicts entry 0
	 * first, so the size stays at ten.
	 */
	private static int MAX_CACHE_SIZE = 10;
	
	/**
	 * The cache owns the bitmaps it returns: eviction and releaseBitmapCache recycle them. New
	 * entries are appended, so index 0 is always the oldest; a hit does not move an entry.
	 */
	public static Bitmap getBitmap(Context context, int resid) {	
		// Searches from newest to oldest and returns on the first matching resid.
		for (int i = bmpCache.size() - 1; i >= 0; --i) {
			if ( bmpCache.get(i).resid == resid ) {
				return bmpCache.get(i).bitmap;
			}
		}
		
        // it's a new bitmap; when the cache is full, the oldest entry is recycled
        
        int N = bmpCache.size();
        if ( N>=MAX_CACHE_SIZE ) {
            BitmapWrapper tmpBitmapWrapper = bmpCache.get(0);
            if (tmpBitmapWrapper.bitmap!=null && tmpBitmapWrapper.bitmap.isRecycled()==false){
                tmpBitmapWrapper.bitmap.recycle();                
                tmpBitmapWrapper.bitmap=null;
                System.gc();
            }
            bmpCache.remove(0);
        }
        
		Bitmap bitmap = null;
		try {
			bitmap = loadBitmap(resid, context);
			// The wrapper is added even when the decoded bitmap is null, so later calls for the
			// same resid return null from the cache without decoding again.
			BitmapWrapper bitmapWrapper = new BitmapWrapper();
			bitmapWrapper.resid = resid;
			bitmapWrapper.refCount = 1;
			bitmapWrapper.bitmap = bitmap;
			bmpCache.add(bitmapWrapper);
			
	 		 Debug.debug("---- bmpCache size : " + bmpCache.size() );
		} 
		catch(Exception e){
			e.printStackTrace();
			System.gc();
		}
		return bitmap;
	}
	
	/**
	 * Recycles every cached bitmap that is not already recycled and then empties the list, so the
	 * next getBitmap decodes afresh.
	 */
	public static void releaseBitmapCache(){
		for ( int i=0; i<bmpCache.size(); i++ ){
			Bitmap bitmap = bmpCache.get(i).bitmap;
			if (bitmap!=null && bitmap.isRecycled() == false) {
				bitmap.recycle();
			}
		}
		bmpCache.clear();
	}
	
	private static Bitmap loadBitmap(int resid, Context context) {
		// A resid of 0 returns null without calling the decoder.
		if (resid == 0) {
			return null;
		}
		
		Bitmap tmp = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither = true;
		opts.inScaled = true;
		
		try {
			tmp = BitmapFactory.decodeResource(context.getResources(), resid, opts);
		} 
		catch(OutOfMemoryError e){
            e.printStackTrace();
			System.gc();
		}
		return tmp;
    }
}
