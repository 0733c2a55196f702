/*
 * Live wallpaper that draws a background and eight image pieces, each rotated by a fresh random
 * angle around its own center, redrawing about every 100 ms while visible. Becoming visible
 * reloads the bitmaps and calls drawBackgroud, whose delayed message triggers drawDinamicPic,
 * which posts one back, so the two alternate. onSurfaceChanged derives x and y scales from a
 * 480x800 design size and maps the design rectangles onto the screen. Hiding or destroying the
 * surface stops new posts; every draw reloads any bitmap that is null or recycled.
 */
package com.dm.restaurant.livewallpaper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.dm.restaurant.R;
import com.dm.restaurant.utils.Debug;

import java.util.Random;

public class CubeWallpaper1 extends WallpaperService {

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	
	@Override
	public Engine onCreateEngine() {
		return new CubeEngine();
	}

	class CubeEngine extends Engine {
		private int screenHeight;
		private int screenWidth;
		private boolean mVisible;
		private Random random = new Random(System.currentTimeMillis());

		
		/**
		 * Design size in which the d_rect coordinates below are expressed.
		 */
		private static final int BACKGROUND_WIDTH = 480;
		private static final int BACKGROUND_HEIGHT = 800;
		

		private Bitmap bitmap1,bitmap2,bitmap3,bitmap4,bitmap5,bitmap6,bitmap7,bitmap8;
		private Bitmap bitmapBg;

		
		
		private final Paint mPaint = new Paint();
		private int width;
		private int height;
		private float scale;

		CubeEngine() {
			final Paint paint = mPaint;
			paint.setColor(0xffffffff);
			paint.setAntiAlias(true);
			paint.setStrokeWidth(2);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStyle(Paint.Style.STROKE);

			random = new Random(System.currentTimeMillis());
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
		}

		/**
		 * Only mDrawCube callbacks are removed here; queued draw messages are not.
		 */
		@Override
		public void onDestroy() {
			super.onDestroy();
			mHandler.removeCallbacks(mDrawCube);
			
		}

		/**
		 * A queued message still runs one more draw after hiding, but since mVisible is already
		 * false that draw posts nothing new.
		 */
		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			if (visible) {
				// loadBitmap recycles and decodes all nine bitmaps each time the wallpaper becomes
				// visible, and drawBackgroud then restarts the loop.
				loadBitmap();
				drawBackgroud();
			} else {
				mHandler.removeCallbacks(mDrawCube);
				
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			this.width = width;
			this.height = height;

			// The condition uses integer division: for 1080x1920, 1080/480 = 2 and 1920/800 = 2,
			// so the else branch gives scale = 1080/480 = 2.25.
			if (width / BACKGROUND_WIDTH > height / BACKGROUND_HEIGHT) {
				scale = height * 1.0f / BACKGROUND_HEIGHT;
			} else {
				scale = width * 1.0f / BACKGROUND_WIDTH;
			}
			// initScreen must run first, because initRect reads the scalex and scaley it sets.
			initScreen();
			initRect();
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Clearing mVisible first means a draw already in the queue will not schedule another
			// after the bitmaps are recycled.
			mVisible = false;
			mHandler.removeCallbacks(mDrawCube);
			destroyBitmap();
		}

		/**
		 * X and y are scaled separately, so the pieces stretch with the screen's aspect ratio:
		 * 720x1280 gives scalex 1.5 and scaley 1.6.
		 */
		private void initScreen() {
			scalex = width/(float)BACKGROUND_WIDTH;
			scaley = height/(float)BACKGROUND_HEIGHT;
		}
		
		private float scalex;
		private float scaley;
		
		private void initRect() {
			Debug.debug("scalex"+scalex);
			Debug.debug("scaley"+scaley);
			
			rectBg.set(0, 0, width, height);
			scaleRect(rect1, d_rect1);
			scaleRect(rect2, d_rect2);
			scaleRect(rect3, d_rect3);
			scaleRect(rect4, d_rect4);
			scaleRect(rect5, d_rect5);
			scaleRect(rect6, d_rect6);
			scaleRect(rect7, d_rect7);
			scaleRect(rect8, d_rect8);
		}
		
		/**
		 * With scalex 1.5 and scaley 1.6, d_rect1 (42,464,162,540) becomes (63, 742.4, 243, 864).
		 */
		private void scaleRect(RectF rect,RectF d_rect){
			rect.set(d_rect.left*scalex, d_rect.top*scaley, d_rect.right*scalex, d_rect.bottom*scaley);
		}

	
		
		
		
		/**
		 * The initial size is replaced in initRect by the full surface size.
		 */
		private RectF rectBg = new RectF(0, 0, 480, 800);
		/**
		 * Piece positions in 480x800 design coordinates; they are never changed, only read by
		 * scaleRect.
		 */
		private RectF d_rect1 = new RectF(42,464,162,540);
		private RectF d_rect2 = new RectF(3,280,136,386);
		private RectF d_rect3 = new RectF(194,381,243,424);
		private RectF d_rect4 = new RectF(356,543,411,591);
		private RectF d_rect5 = new RectF(321,348,480,453);
		
		private RectF d_rect6 = new RectF(368,147,418,204);
		private RectF d_rect7 = new RectF(280,231,336,318);
		private RectF d_rect8 = new RectF(134,146,174,195);

		/**
		 * Screen-space targets, filled by initRect on each surface change and used by both draw
		 * methods.
		 */
		private RectF rect1 = new RectF();
		private RectF rect2 = new RectF();
		private RectF rect3 = new RectF();
		private RectF rect4 = new RectF();
		private RectF rect5 = new RectF();
		private RectF rect6 = new RectF();
		private RectF rect7 = new RectF();
		private RectF rect8 = new RectF();
		
		
		/**
		 * One matrix is shared by all pieces and reset before each rotation is set.
		 */
		private Matrix matrix = new Matrix();
		

		/**
		 * Recycles before decoding, so reloading on each visibility change does not keep the
		 * previous bitmaps alive.
		 */
		private void loadBitmap() {
			destroyBitmap();
			Resources res = getResources();

			
			bitmapBg = BitmapFactory.decodeResource(res, R.drawable.wallpaper_bg);
			bitmap1 = BitmapFactory.decodeResource(res, R.drawable.wallpaper_1);
			bitmap2 = BitmapFactory.decodeResource(res, R.drawable.wallpaper_2);
			bitmap3 = BitmapFactory.decodeResource(res, R.drawable.wallpaper_3);
			bitmap4 = BitmapFactory.decodeResource(res, R.drawable.wallpaper_4);
			bitmap5 = BitmapFactory.decodeResource(res, R.drawable.wallpaper_5);
			bitmap6 = BitmapFactory.decodeResource(res, R.drawable.wallpaper_6);
			bitmap7 = BitmapFactory.decodeResource(res, R.drawable.wallpaper_7);
			bitmap8 = BitmapFactory.decodeResource(res, R.drawable.wallpaper_8);			
		}
		
		/**
		 * Returns the bitmap unchanged when usable; otherwise decodes a new one, so the caller
		 * must store the return value.
		 */
		private Bitmap checkBitmap(Bitmap bitmap,int resid){
			if (bitmap == null||bitmap.isRecycled()) {
				return loadBitmap(bitmap, resid);
			} 
			return bitmap;
		}
		
		/**
		 * Only resid matters: the passed bitmap is replaced by a freshly decoded one.
		 */
		private Bitmap loadBitmap(Bitmap bitmap,int resid) {
			Resources res = getResources();
			bitmap = BitmapFactory.decodeResource(res, resid);
			return bitmap;
		}
		
		
		/**
		 * Nulls each field after recycling so checkBitmap will reload it; null or already-recycled
		 * bitmaps are skipped.
		 */
		private void destroyBitmap() {
			if (bitmapBg != null && !bitmapBg.isRecycled()) {
				bitmapBg.recycle();
				bitmapBg = null;
			}
			
			if (bitmap1 != null && !bitmap1.isRecycled()) {
				bitmap1.recycle();
				bitmap1 = null;
			}
			if (bitmap2 != null && !bitmap2.isRecycled()) {
				bitmap2.recycle();
				bitmap2 = null;
			}
			if (bitmap3 != null && !bitmap3.isRecycled()) {
				bitmap3.recycle();
				bitmap3 = null;
			}
			if (bitmap4 != null && !bitmap4.isRecycled()) {
				bitmap4.recycle();
				bitmap4 = null;
			}
			if (bitmap5 != null && !bitmap5.isRecycled()) {
				bitmap5.recycle();
				bitmap5 = null;
			}
			if (bitmap6 != null && !bitmap6.isRecycled()) {
				bitmap6.recycle();
				bitmap6 = null;
			}
			if (bitmap7 != null && !bitmap7.isRecycled()) {
				bitmap7.recycle();
				bitmap7 = null;
			}
			if (bitmap8!= null && !bitmap8.isRecycled()) {
				bitmap8.recycle();
				bitmap8 = null;
			}
			
			Debug.debug("destory live wallpaper");
		}


		
		/**
		 * Runs at the start of each draw so that bitmaps recycled by a surface destroy are decoded
		 * again before use.
		 */
		private void checkAllBitmap(){
			bitmapBg = checkBitmap(bitmapBg, R.drawable.wallpaper_bg);
			bitmap1 = checkBitmap(bitmap1, R.drawable.wallpaper_1);
			bitmap2 = checkBitmap(bitmap2, R.drawable.wallpaper_2);
			bitmap3 = checkBitmap(bitmap3, R.drawable.wallpaper_3);
			bitmap4 = checkBitmap(bitmap4, R.drawable.wallpaper_4);
			bitmap5 = checkBitmap(bitmap5, R.drawable.wallpaper_5);
			bitmap6 = checkBitmap(bitmap6, R.drawable.wallpaper_6);
			bitmap7 = checkBitmap(bitmap7, R.drawable.wallpaper_7);
			bitmap8 = checkBitmap(bitmap8, R.drawable.wallpaper_8);
		}

		// alternates between the two draw methods every 100 ms
		private final Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// MSG_CARD runs drawBackgroud and MSG_FLAG runs drawDinamicPic; any other what
				// value is ignored.
				switch (msg.what) {
				case MSG_CARD:
					drawBackgroud();
					break;

				case MSG_FLAG:
					drawDinamicPic();
					break;
				}
			}
		};

		
		private void drawBackgroud() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
			try {
				// lockCanvas can return null when the surface is not ready; nothing is drawn then,
				// but the next draw is still scheduled below.
				c = holder.lockCanvas();
				if (c != null) {
					checkAllBitmap();
					c.drawBitmap(bitmapBg, null, rectBg, null);
					
					// save and restore keep each piece's rotation from carrying over to the next
					// piece.
					c.save();
					matrix.reset();
					// nextFloat is in [0,1), so the angle is in [-15, 15) degrees about the
					// piece's center; a draw of 0.8 gives 9 degrees.
					matrix.setRotate((float)(random.nextFloat()-0.5)*30, rect1.centerX(), rect1.centerY());
					c.concat(matrix);
					c.drawBitmap(bitmap1, null, rect1, null);
					c.restore();
					
					c.save();
					matrix.reset();
					matrix.setRotate((float)(random.nextFloat()-0.5)*30, rect2.centerX(), rect2.centerY());
					c.concat(matrix);
					c.drawBitmap(bitmap2, null, rect2, null);
					c.restore();
					
					c.save();
					matrix.reset();
					matrix.setRotate((float)(random.nextFloat()-0.5)*30, rect3.centerX(), rect3.centerY());
					c.concat(matrix);
					c.drawBitmap(bitmap3, null, rect3, null);
					c.restore();
					
					c.save();
					matrix.reset();
					matrix.setRotate((float)(random.nextFloat()-0.5)*30, rect4.centerX(), rect4.centerY());
					c.concat(matrix);
					c.drawBitmap(bitmap4, null, rect4, null);
					c.restore();
					
					c.save();
					matrix.reset();
					matrix.setRotate((float)(random.nextFloat()-0.5)*30, rect5.centerX(), rect5.centerY());
					c.concat(matrix);
					c.drawBitmap(bitmap5, null, rect5, null);
					c.restore();
					
					c.save();
					matrix.reset();
					matrix.setRotate((float)(random.nextFloat()-0.5)*30, rect6.centerX(), rect6.centerY());
					c.concat(matrix);
					c.drawBitmap(bitmap6, null, rect6, null);
					c.restore();
					
					
					c.save();
					matrix.reset();
					matrix.setRotate((float)(random.nextFloat()-0.5)*30, rect7.centerX(), rect7.centerY());
					c.concat(matrix);
					c.drawBitmap(bitmap7, null, rect7, null);
					c.restore();
					
					c.save();
					matrix.reset();
					matrix.setRotate((float)(random.nextFloat()-0.5)*30, rect8.centerX(), rect8.centerY());
					c.concat(matrix);
					c.drawBitmap(bitmap8, null, rect8, null);
					c.restore();
		
					

				}
			} finally {
				// Done in finally so a locked canvas is always posted, even if drawing throws.
				if (c != null)
					holder.unlockCanvasAndPost(c);
			}

			// Clearing every pending message before posting leaves exactly one queued draw, so
			// restarting from onVisibilityChanged cannot start a second chain.
			mHandler.removeCallbacks(mDrawCube);
			mHandler.removeMessages(MSG_CARD);
			mHandler.removeMessages(MSG_FLAG);
			if (mVisible) {
				mHandler.sendEmptyMessageDelayed(MSG_FLAG, 100);
			}
		}



		/**
		 * Draws the same scene as drawBackgroud but does not clear pending messages; it only posts
		 * MSG_CARD to hand control back.
		 */
		private void drawDinamicPic() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
			try {
				c = holder.lockCanvas();
				if (c != null) {
					checkAllBitmap();
					c.drawBitmap(bitmapBg, null, rectBg, null);
					
					c.save();
					matrix.reset();
					matrix.setRotate((float)(random.nextFloat()-0.5)*30, rect1.centerX(), rect1.centerY());
					c.concat(matrix);
					c.drawBitmap(bitmap1, null, rect1, null);
					c.restore();
					
					c.save();
					matrix.reset();
					matrix.setRotate((float)(random.nextFloat()-0.5)*30, rect2.centerX(), rect2.centerY());
					c.concat(matrix);
					c.drawBitmap(bitmap2, null, rect2, null);
					c.restore();
					
					c.save();
					matrix.reset();
					matrix.setRotate((float)(random.nextFloat()-0.5)*30, rect3.centerX(), rect3.centerY());
					c.concat(matrix);
					c.drawBitmap(bitmap3, null, rect3, null);
					c.restore();
					
					c.save();
					matrix.reset();
					matrix.setRotate((float)(random.nextFloat()-0.5)*30, rect4.centerX(), rect4.centerY());
					c.concat(matrix);
					c.drawBitmap(bitmap4, null, rect4, null);
					c.restore();
					
					c.save();
					matrix.reset();
					matrix.setRotate((float)(random.nextFloat()-0.5)*30, rect5.centerX(), rect5.centerY());
					c.concat(matrix);
					c.drawBitmap(bitmap5, null, rect5, null);
					c.restore();
					
					c.save();
					matrix.reset();
					matrix.setRotate((float)(random.nextFloat()-0.5)*30, rect6.centerX(), rect6.centerY());
					c.concat(matrix);
					c.drawBitmap(bitmap6, null, rect6, null);
					c.restore();
					
					
					c.save();
					matrix.reset();
					matrix.setRotate((float)(random.nextFloat()-0.5)*30, rect7.centerX(), rect7.centerY());
					c.concat(matrix);
					c.drawBitmap(bitmap7, null, rect7, null);
					c.restore();
					
					c.save();
					matrix.reset();
					matrix.setRotate((float)(random.nextFloat()-0.5)*30, rect8.centerX(), rect8.centerY());
					c.concat(matrix);
					c.drawBitmap(bitmap8, null, rect8, null);
					c.restore();
		
					

				}
			} finally {
				if (c != null)
					holder.unlockCanvasAndPost(c);
			}

			if (mVisible) {
				mHandler.sendEmptyMessageDelayed(MSG_CARD, 100);
			}
		}

		/**
		 * Message codes that choose which draw method the handler runs.
		 */
		private final int MSG_CARD = 1000;
		private final int MSG_FLAG = 1001;
		private final Runnable mDrawCube = new Runnable() {
			public void run() {
			}
		};

	}

}
