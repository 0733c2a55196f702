/*
 * Runs one stove through its dish cycle, from empty (TAPTODISH) through cooking (FULL), READY and
 * spoiled (SPOLISH) to the two cleaning states, and draws its tip icon, progress bar, countdown
 * text, dish animation and tutorial arrow. setStatus decides which child sprites are visible,
 * using gameScene.mGameStatus == 1 to show the tips. update is called every frame with the elapsed
 * milliseconds: it counts the dish timers down, switches status when a timer runs out and sends
 * the matching server request. cleanDish and cleanSpolishDish only set flags, which the end of the
 * next update applies. Moving the stove on the map throws away its dish.
 */
package com.dm.restaurant.sprites;

import com.dm.restaurant.Animations;
import com.dm.restaurant.Course;
import com.dm.restaurant.DataCenter;
import com.dm.restaurant.Dishes;
import com.dm.restaurant.GameItems;
import com.dm.restaurant.GameItemsManager;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.MockData;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.Textures;
import com.dm.restaurant.cook.CookingManager;
import com.dm.restaurant.api.dish.ChangePrepareDishAPI;
import com.dm.restaurant.api.dish.CleanOneDishAPI;
import com.dm.restaurant.api.dish.DishReadyAPI;
import com.dm.restaurant.api.dish.DishSpolishAPI;
import com.dm.restaurant.utils.Debug;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.game2d.AnimationSprite;
import com.doodlemobile.basket.game2d.Camera;
import com.doodlemobile.basket.game2d.StaticImageSprite;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.graphics.Texture;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.util.MotionHelper;
import com.doodlemobile.common.audio.AudioController;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

public class StoveSprite extends ItemSprite {
	public StaticImageSprite mTipProgressSprite;
	public StaticImageSprite mBackgroundSprite;
	public StoveTipSprite mTipSprite;
	
	public AnimationSprite mDishSprite;
	public TextSprite mTextSprite;
	public RestaurantProtos.Item.StoveStatus mStatus = RestaurantProtos.Item.StoveStatus.TAPTODISH;
	/**
	 * Width of the cleaning progress bar. In the two cleaning states it grows by one per update,
	 * from 1 up to 100.
	 */
	public int mTipWidth = 10;
	public long mCookingTime;
	public static final long mCleanTime = 2000;
	
	public StaticImageSprite arrow;

	private Course mDish = null;
	/**
	 * Milliseconds gathered toward the next 400 ms step of the tutorial arrow's bounce.
	 */
	private long updateTime;
	/**
	 * Sets only the touch box. This constructor creates no child sprites, so the other constructor
	 * must be used wherever status, update or drawing is needed.
	 */
	public StoveSprite(IContext context, GameItemsManager gameItemsManager) {
		super(context, gameItemsManager);

		// The touch box is 80 wide and reaches 70 above the stove's anchor point, which is its
		// bottom edge.
		rectTouchBound.set(-40, -70, 40, 0);
		setTouchable(true);
		updateTime = 0;
	}

	public StoveSprite(IContext context, GameItemsManager gameItemsManager,
			RestaurantProtos.ShopItemInstance itemInstance, RestaurantProtos.Item.StoveStatus status) {
		// The child sprites are built before the setStatus call at the end, because setStatus sets
		// their visibility and actions.
		super(context, gameItemsManager, itemInstance);

		rectTouchBound.set(-40, -70, 40, 0);
		setTouchable(true);
		updateTime = 0;
		this.mStatus = status;
		mTipProgressSprite = new StaticImageSprite(context,
				Textures.mTipForground);
		mBackgroundSprite = new StaticImageSprite(context,
				Textures.mTipBackground);
		mTipSprite = new StoveTipSprite(context, gameItemsManager, this);
		mDishSprite = new AnimationSprite(context);
		mTextSprite = new TextSprite(context, Textures.mTextureFont);

		mTipWidth = 30;
		mTipProgressSprite.sx = mTipWidth;
		// The background is scaled to 100, the width at which update ends a cleaning run, so a
		// full progress bar covers it.
		mBackgroundSprite.sx = 100;

		mTipSprite.setAnimation(Animations.tipsAnimation);
		// Placeholder text. It stays hidden until setText writes the real countdown.
		mTextSprite.setText("01:12:00");
		mTextSprite.setVisible(false);
		
		Texture texture = Texture.loadResource(context, R.drawable.help_arrow);
		arrow = new StaticImageSprite(context, texture);
		
		setStatus(status);
	}

	public GameItems getGameItems() {
		return gameItemsManager.myGameItems;
	}

	/**
	 * Applies the current status again so that visibility follows a change of mGameStatus.
	 */
	public void restoreStatus() {
		setStatus(mStatus);
	}

	/**
	 * In game status 1 the tip icon is shown. In any other status all tips are hidden, and only
	 * the dish sprite shows, and only in the states that hold a dish. The tip action is set either
	 * way.
	 */
	public void setStatus(RestaurantProtos.Item.StoveStatus status) {
		mStatus = status;
		if (mStatus == RestaurantProtos.Item.StoveStatus.TAPTODISH) {
			if (gameItemsManager.gameScene.mGameStatus == 1) {
				mTipSprite.setVisible(true);
				mDishSprite.setVisible(false);
				mTextSprite.setVisible(false);
				mBackgroundSprite.setVisible(false);
				mTipProgressSprite.setVisible(false);
			} else {
				mTipSprite.setVisible(false);
				mDishSprite.setVisible(false);
				mTextSprite.setVisible(false);
				mBackgroundSprite.setVisible(false);
				mTipProgressSprite.setVisible(false);
			}
			mTipSprite.changeAction(R.id.cookdish);
		} else if (mStatus == RestaurantProtos.Item.StoveStatus.NEEDCLEAN) {
			if (gameItemsManager.gameScene.mGameStatus == 1) {
				mTipSprite.setVisible(true);
				mDishSprite.setVisible(false);
				mTextSprite.setVisible(false);
				mBackgroundSprite.setVisible(false);
				mTipProgressSprite.setVisible(false);
			} else {
				mTipSprite.setVisible(false);
				mDishSprite.setVisible(false);
				mTextSprite.setVisible(false);
				mBackgroundSprite.setVisible(false);
				mTipProgressSprite.setVisible(false);
			}
			mTipSprite.changeAction(R.id.needclean);
		} else if (mStatus == RestaurantProtos.Item.StoveStatus.SPOLISH) {
			if (gameItemsManager.gameScene.mGameStatus == 1) {
				mTipSprite.setVisible(true);
				mDishSprite.setVisible(true);
				mTextSprite.setVisible(false);
				mBackgroundSprite.setVisible(false);
				mTipProgressSprite.setVisible(false);
			} else {
				mTipSprite.setVisible(false);
				mDishSprite.setVisible(true);
				mTextSprite.setVisible(false);
				mBackgroundSprite.setVisible(false);
				mTipProgressSprite.setVisible(false);
			}
			mTipSprite.changeAction(R.id.spolied);
			mDishSprite.changeAction(R.id.stovebad);
		} else if (mStatus == RestaurantProtos.Item.StoveStatus.READY) {
			if (gameItemsManager.gameScene.mGameStatus == 1) {
				mTipSprite.setVisible(true);
				mDishSprite.setVisible(true);
				mTextSprite.setVisible(true);
				mBackgroundSprite.setVisible(false);
				mTipProgressSprite.setVisible(false);
			} else {
				mTipSprite.setVisible(false);
				mDishSprite.setVisible(true);
				mTextSprite.setVisible(false);
				mBackgroundSprite.setVisible(false);
				mTipProgressSprite.setVisible(false);
			}
			mTipSprite.changeAction(R.id.ready);
			mDishSprite.changeAction(R.id.stove);
		} else if (mStatus == RestaurantProtos.Item.StoveStatus.CLEANING) {
			if (gameItemsManager.gameScene.mGameStatus == 1) {
				// CLEANING restarts the bar at 1 only in game status 1, while SPOLISHCLEANING
				// below restarts it in every status.
				mTipWidth = 1;
				mTipSprite.setVisible(true);
				mDishSprite.setVisible(false);
				mTextSprite.setVisible(false);
				mBackgroundSprite.setVisible(true);
				mTipProgressSprite.setVisible(true);
			} else {
				mTipSprite.setVisible(false);
				mDishSprite.setVisible(false);
				mTextSprite.setVisible(false);
				mBackgroundSprite.setVisible(false);
				mTipProgressSprite.setVisible(false);
			}
			mTipSprite.changeAction(R.id.cleaning);
		} else if (mStatus == RestaurantProtos.Item.StoveStatus.SPOLISHCLEANING) {
			mTipWidth = 1;
			if (gameItemsManager.gameScene.mGameStatus == 1) {
				mTipSprite.setVisible(true);
				mDishSprite.setVisible(false);
				mTextSprite.setVisible(false);
				mBackgroundSprite.setVisible(true);
				mTipProgressSprite.setVisible(true);
				
				AudioController.playSound(100014, false);
			} else {
				mTipSprite.setVisible(false);
				mDishSprite.setVisible(false);
				mTextSprite.setVisible(false);
				mBackgroundSprite.setVisible(false);
				mTipProgressSprite.setVisible(false);
			}
			mTipSprite.changeAction(R.id.spolish_cleaning);
		} else if (mStatus == RestaurantProtos.Item.StoveStatus.FULL) {
			if (gameItemsManager.gameScene.mGameStatus == 1) {
				mTipSprite.setVisible(false);
				mBackgroundSprite.setVisible(false);
				mTipProgressSprite.setVisible(false);
				mTextSprite.setVisible(false);
				mDishSprite.setVisible(true);
				mTipSprite.changeAction(R.id.readyin);
				mTipSprite.setVisible(true);
				mTextSprite.setVisible(true);
				setText();
				isShowReadyInTime = true;
			} else {
				mTipSprite.setVisible(false);
				mDishSprite.setVisible(true);
				mTextSprite.setVisible(false);
				mBackgroundSprite.setVisible(false);
				mTipProgressSprite.setVisible(false);
			}
			mDishSprite.changeAction(R.id.stovehalf);
		}
	}
	
	/**
	 * Every 400 ms the arrow swaps between 100 and 120 pixels above the stove. The leftover time
	 * is kept, so a 500 ms delta leaves 100 ms toward the next step. The arrow does not move in
	 * decoration mode or once the help tutorial is clean.
	 */
	private void updateArrow(long delta){
		if(!isDecorationModel && !gameItemsManager.getMainActivity().help.isTaskClean){
			updateTime += delta;
			if(updateTime > 400){
				updateTime -= 400;
				try {
					if(arrow != null){
						if(arrow.getY() < this.getY() -110){
							arrow.setY(this.getY() - 100);
						}else
							arrow.setY(this.getY() - 120);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void update(long time) {
		super.update(time);
		updateArrow(time);
		
		if (gameItemsManager.gameScene.mGameStatus != 3) {
			if (mStatus == RestaurantProtos.Item.StoveStatus.CLEANING) {
				// The bar grows by one step per call, not by elapsed time. After a reset to 1 it
				// takes 99 updates to fill, so how long cleaning lasts depends on the frame rate.
				mTipWidth += 1;
				if (mTipWidth < 100) {
					mTipProgressSprite.sx = mTipWidth;
					// This keeps the bar's left edge fixed as it grows. At width 30 the offset is
					// -(70/2)+1 = -34; at width 31, integer division gives -(69/2)+1 = -33.
					mTipProgressSprite.setX(mBackgroundSprite.getX()
							- ((100 - mTipWidth) / 2) + 1);
					mTipProgressSprite.setY(mBackgroundSprite.getY());
				} else {
					setStatus(RestaurantProtos.Item.StoveStatus.TAPTODISH);
					// Finishing a normal clean completes help task (1,0) if the tutorial still has
					// it open.
					if(!gameItemsManager.getMainActivity().help.isTaskClean && gameItemsManager.getMainActivity().help.isTaskUnfinished(1, 0)){
						try {
							gameItemsManager.getMainActivity().help.finishTask(1,0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else if (mStatus == RestaurantProtos.Item.StoveStatus.SPOLISHCLEANING) {
				mTipWidth += 1;
				if (mTipWidth < 100) {
					mTipProgressSprite.sx = mTipWidth;
					mTipProgressSprite.setX(mBackgroundSprite.getX()
							- ((100 - mTipWidth) / 2) + 1);
					mTipProgressSprite.setY(mBackgroundSprite.getY());
				} else {
					setStatus(RestaurantProtos.Item.StoveStatus.TAPTODISH);
				}
			} else if (mStatus == RestaurantProtos.Item.StoveStatus.FULL) {
				// The limit is checked before the time is added, so the label hides on the first
				// update after 5000 ms have passed.
				if (isShowReadyInTime) {
					if (showReadyInTime > 5000)
						hideReadyIn();
					else
						showReadyInTime += time;
					mTextSprite
							.setXY(mTipSprite.getX() - 40, mTipSprite.getY() + 26);
					setText();
				}

				// FULL needs a dish. setDish sets FULL only after it has stored mDish.
				mDish.mLeftTimeMS -= time;
				if (mDish.mLeftTimeMS <= 0) {
					hideReadyIn();
					mDish.mDishStatus = RestaurantProtos.DishForPerson.DishStatus.READY;
					if (Debug.isOnLine) {
						// When cooking ends, mLeftTimeMS is reused as the spoil countdown. It is
						// loaded from the dish's spoil time in seconds when online, or from the
						// mock value when offline.
						mDish.mLeftTimeMS = Dishes.getDish(mDish.getDishid())
								.getSpoliedtime() * 1000;
					} else {
						mDish.mLeftTimeMS = MockData.mDebugSpolishedTime * 1000L;
					}
					mDish.mStartTime = System.currentTimeMillis();
					setStatus(RestaurantProtos.Item.StoveStatus.READY);
					if (gameItemsManager.gameScene.mGameStatus == 1) {
						AudioController.playSound(100006, false);
					}
					// Tells the server that the dish is ready, whatever the game status.
					DishReadyAPI.getDefaultRequest(gameItemsManager.mainActivity,
							mDish.getDishForPerson()).execute();
				}
			} else if (mStatus == RestaurantProtos.Item.StoveStatus.READY) {
				if (mDish != null) {
					// In READY the same field counts down to spoiling. At zero the dish becomes
					// SPOIL, the stove becomes SPOLISH, and the server is told.
					mDish.mLeftTimeMS -= time;
					if (mDish.mLeftTimeMS <= 0) {
						mDish.mDishStatus = RestaurantProtos.DishForPerson.DishStatus.SPOIL;
						setStatus(RestaurantProtos.Item.StoveStatus.SPOLISH);
						DishSpolishAPI.getDefaultRequest(gameItemsManager.mainActivity,
						mDish.getDishForPerson()).execute();
					}
					mTextSprite
							.setXY(mTipSprite.getX() - 54, mTipSprite.getY() + 1);
					setText();
				}
			}
		}

		// Clean requests from other methods are applied here, after the timer code. That way mDish
		// is never set to null partway through the countdown steps above.
		if (FLAG_CLEANDISH) {
			_cleanDish();
			FLAG_CLEANDISH = false;
		}
		
		if (FLAG_SPOILED_CLEANDISH) {
			_cleanSpolishDish();
			FLAG_SPOILED_CLEANDISH = false;
		}
	}

	boolean isShowReadyInTime = false;
	/**
	 * Milliseconds the "ready in" label has been on screen. A tap in FULL sets it back to 0.
	 */
	long showReadyInTime = 0;

	/**
	 * Hides the tip and text but leaves the dish sprite visible.
	 */
	public void hideReadyIn() {
		showReadyInTime = 0;
		isShowReadyInTime = false;
		mTipSprite.setVisible(false);
		mTextSprite.setVisible(false);
	}

	/**
	 * Stores the dish, looks up its cooking steps and loads the animation resource named
	 * dish_<id>_a; for dish id 12 that is dish_12_a. It then maps the dish status to a stove
	 * status: COOKING gives FULL, SPOIL gives SPOLISH and READY gives READY. Any other dish status
	 * leaves the stove status as it was.
	 */
	public void setDish(Course dish) {
		mDish = dish;
		cookingStep = CookingManager.getCookingStep(dish.getDishid());
		int id = ResourceFileManager.getResourceId(DoodleMobileSettings
				.getInstance(gameItemsManager.getMainActivity()).mPackageName,
				"drawable", "dish_" + dish.getDishid() + "_a");
		Animation mStoveAnimation = Animation.loadResource(context, id);
		mDishSprite.setAnimation(mStoveAnimation);
		if (RestaurantProtos.DishForPerson.DishStatus.COOKING == dish.mDishStatus) {
			this.setStatus(RestaurantProtos.Item.StoveStatus.FULL);
		} else if (RestaurantProtos.DishForPerson.DishStatus.SPOIL == 
				dish.mDishStatus) {
			this.setStatus(RestaurantProtos.Item.StoveStatus.SPOLISH);
		} else if (RestaurantProtos.DishForPerson.DishStatus.READY == 
				dish.mDishStatus) {
			this.setStatus(RestaurantProtos.Item.StoveStatus.READY);
			// A READY dish completes help step (1,1) while task 1 and that sub-step are still
			// unfinished.
			if(!gameItemsManager.getMainActivity().help.isTaskClean && !gameItemsManager.getMainActivity().help.task.get(1) && 
					!gameItemsManager.getMainActivity().help.subTask.get(1).get(1)){
				try {
					gameItemsManager.getMainActivity().help.finishTask(1,1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public Course getDish() {
		return mDish;
	}

	/**
	 * Deferred clean requests, set by the public clean methods and cleared by update once they
	 * have been applied.
	 */
	private boolean FLAG_CLEANDISH = false;
	private boolean FLAG_SPOILED_CLEANDISH = false;

	/**
	 * Clearing a dish that was not spoiled leaves the stove in NEEDCLEAN. A separate call to
	 * setNeedClean then starts the cleaning bar.
	 */
	private void _cleanDish() {
		mDish = null;
		this.setStatus(RestaurantProtos.Item.StoveStatus.NEEDCLEAN);
	}

	public void cleanDish() {
		FLAG_CLEANDISH = true;
	}
	
	/**
	 * A spoiled dish goes straight into SPOLISHCLEANING, which update carries back to TAPTODISH
	 * when the bar fills.
	 */
	private void _cleanSpolishDish() {
		mDish = null;
		this.setStatus(RestaurantProtos.Item.StoveStatus.SPOLISHCLEANING);
	}

	public void cleanSpolishDish() {
		FLAG_SPOILED_CLEANDISH = true;
	}
	
	/**
	 * Starts the CLEANING progress. When the bar fills, update returns the stove to TAPTODISH.
	 */
	public void setNeedClean() {
		setStatus(RestaurantProtos.Item.StoveStatus.CLEANING);
	}

	public void recover() {
		setStatus(RestaurantProtos.Item.StoveStatus.READY);
	}

	@Override
	public ItemSprite setMapPiosition(int x, int y) {
		if (x != position.x || y != position.y) {
			if (mDish != null) {
				DataCenter.mDishesForPerson.remove(mDish);
				if (mDish.mDishStatus == RestaurantProtos.DishForPerson.DishStatus.COOKING) {
					CleanOneDishAPI.getDefaultRequest(gameItemsManager.mainActivity, mDish.mID)
							.execute();
					cleanDish();
				} else if (mDish.mDishStatus == RestaurantProtos.DishForPerson.DishStatus.READY) {
					CleanOneDishAPI.getDefaultRequest(gameItemsManager.mainActivity, mDish.mID)
							.execute();
					cleanDish();
				} else if (mDish.mDishStatus == RestaurantProtos.DishForPerson.DishStatus.SPOIL) {
					CleanOneDishAPI.getDefaultRequest(gameItemsManager.mainActivity, mDish.mID)
							.execute();
					cleanSpolishDish();
				}
				gameItemsManager.mainActivity.getHandler().sendEmptyMessage(MainActivity.MSG_TOAST_TRAH_DISH_STOVE);
			}
		}

		super.setMapPiosition(x, y);

		mapInfo.registerFloorValue(x, y,
				RestaurantProtos.ShopItemInstance.ItemType.STOVE);

		// Child offsets are measured from the tip. The background sits 71 above it, and the bar is
		// placed by the same left-edge formula as in update, shifted by a further 10.
		mTipSprite.setX(getX() - 0);
		mTipSprite.setY(getY() - 10);
		mTipProgressSprite.setVisible(false);
		mBackgroundSprite.setVisible(false);
		mBackgroundSprite.setX(mTipSprite.getX() - 2);
		mBackgroundSprite.setY(mTipSprite.getY() - 71);
		mTipProgressSprite.setX(mBackgroundSprite.getX()
				- ((100 - mTipWidth) / 2) - 10 + 1);
		mTipProgressSprite.setY(mBackgroundSprite.getY() + 20);

		mDishSprite.setX(getX());
		mDishSprite.setY(getY() + 1);

		mTextSprite.setXY(mTipSprite.getX() - 30, mTipSprite.getY() + 85);
		
		arrow.setPosition(this.getX(), this.getY() - 100);
		
		return this;
	}
	
	

	@Override
	public void commit(RenderQueue renderQueue) {
		if (orientation == 1) {
			sx = -1;
			changeAction(R.id.front);
			super.commit(renderQueue);
		} else if (orientation == 0) {
			sx = 1;
			changeAction(R.id.back);
			super.commit(renderQueue);
		} else if (orientation == 3) {
			sx = -1;
			changeAction(R.id.back);
			super.commit(renderQueue);
		}
		if (orientation == 2) {
			sx = 1;
			changeAction(R.id.front);
			super.commit(renderQueue);
		}
		if(arrow != null && (gameItemsManager.gameScene.mGameStatus == 1) && (mStatus == RestaurantProtos.Item.StoveStatus.TAPTODISH || mStatus == RestaurantProtos.Item.StoveStatus.READY || mStatus == RestaurantProtos.Item.StoveStatus.NEEDCLEAN)){
			if(gameItemsManager.getMainActivity().help.isTaskUnfinished(1,0)){
				arrow.commit(renderQueue);
			}else if(gameItemsManager.getMainActivity().help.isTaskUnfinished(1,1)){
				arrow.commit(renderQueue);
			}
			else
				if(gameItemsManager.getMainActivity().help.isTaskUnfinished(1,2)){
				arrow.commit(renderQueue);
			}
		}
	}
	
	

	@Override
	public void commit(RenderQueue renderQueue, int parentX, int parentY) {
		if (orientation == 1) {
			sx = -1;
			changeAction(R.id.front);
			super.commit(renderQueue, parentX, parentY);
		} else if (orientation == 0) {
			sx = 1;
			changeAction(R.id.back);
			super.commit(renderQueue, parentX, parentY);
		} else if (orientation == 3) {
			sx = -1;
			changeAction(R.id.back);
			super.commit(renderQueue, parentX, parentY);
		}
		if (orientation == 2) {
			sx = 1;
			changeAction(R.id.front);
			super.commit(renderQueue, parentX, parentY);
		}
		if(arrow != null && (gameItemsManager.gameScene.mGameStatus == 1) && (mStatus == RestaurantProtos.Item.StoveStatus.TAPTODISH || mStatus == RestaurantProtos.Item.StoveStatus.READY || mStatus == RestaurantProtos.Item.StoveStatus.NEEDCLEAN)){
			
			if(gameItemsManager.getMainActivity().help.isTaskUnfinished(1,0)){
				arrow.commit(renderQueue, parentX, parentY);
			
			}else if(gameItemsManager.getMainActivity().help.isTaskUnfinished(1,1)){
			
				arrow.commit(renderQueue, parentX, parentY);
			
			}else if(gameItemsManager.getMainActivity().help.isTaskUnfinished(1,2)){
			
				arrow.commit(renderQueue, parentX, parentY);
			}
		}
	}

	@Override
	public boolean hitTest(MotionHelper ev, Camera camera) {
		if (!isTouchable || !isVisible()) {
			return false;
		}
		float x = getIx() - camera.getIx() + (getPX() - camera.getPx());
		float y = getIy() - camera.getIy() + (getPY() - camera.getPy());

		return rectTouchBound.contains(ev.getX() - x, ev.getY() - y);
	}

	@Override
	public boolean onTouchEvent(MotionHelper event) {
		boolean result = false;
		if (this.mStatus == RestaurantProtos.Item.StoveStatus.FULL) {
			if (gameItemsManager.gameScene.mGameStatus == 1) {
				if (isShowReadyInTime == false) {
					mTipSprite.changeAction(R.id.readyin);
					mTipSprite.setVisible(true);
					mTextSprite.setVisible(true);
					setText();
					isShowReadyInTime = true;
				}
				showReadyInTime = 0;
				result = true;
			} else if (gameItemsManager.gameScene.mGameStatus == 3) {
				result = super.onTouchEvent(event);
			} else {
				result = true;
			}
		} else {
			if (gameItemsManager.gameScene.mGameStatus == 3) {
				result = super.onTouchEvent(event);
			}
		}
		return result;
	}

	/**
	 * Formats mLeftTimeMS as HH:MM:SS. For example, 3725000 ms is 3725 s, which is 62 min and 5 s,
	 * which is 1 h and 2 min, so the text is "01:02:05". Hours above 99 print with more digits.
	 * With no dish, the text is left unchanged.
	 */
	private void setText() {
		if (mDish != null) {
			long leftTime = mDish.mLeftTimeMS / 1000;
			long leftMinutes = leftTime / 60;
			long seconds = leftTime % 60;
			long hours = leftMinutes / 60;
			long minutes = leftMinutes % 60;
			StringBuilder text = new StringBuilder();
			if (hours < 10)
				text.append("0");
			text.append(hours);
			text.append(":");
			if (minutes < 10)
				text.append("0");
			text.append(minutes);
			text.append(":");
			if (seconds < 10)
				text.append("0");
			text.append(seconds);
			mTextSprite.setText(text.toString());
		}

	}

	/** The three prepare steps of the dish on the stove (null for a dish without them). */
	public CookingManager.CookingStep cookingStep;

	/** Sends the dish on to its next prepare step; the reply sets the stove's status. */
	public void changePrepareDish() {
		// Uses mDish without a null check, so it may only be called while a dish is on the stove.
		gameItemsManager.mainActivity.writeSession(ChangePrepareDishAPI.getDefaultRequest(
				gameItemsManager.mainActivity, mDish.getDishForPerson()));
	}

	/** After the last prepare step: the same request, whose reply (COOKING) makes the stove FULL. */
	public void cookDish() {
		changePrepareDish();
	}

}
