/*
 * Shows a touchable tip above a stove and turns a finger lift on it into an action chosen by that
 * stove's current status: opening the cookbook scene, cleaning, serving, or posting a dialog
 * message to the main activity. Several branches also send a help-task-finished message when the
 * matching tutorial task is still open. For drawing, it commits the stove's background and
 * progress sprites first, then itself, then the stove's text sprite, all in that order. Touch
 * handling and drawing both read the shared StoveSprite reference given at construction.
 */
package com.dm.restaurant.sprites;

import android.os.Message;
import android.util.Log;

import com.dm.restaurant.GameItemsManager;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.gameinfo.RestaurantWaitorAI;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.game2d.Camera;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.util.MotionHelper;
import com.doodlemobile.common.audio.AudioController;

public class StoveTipSprite extends TouchableAnimationSprite {
	GameItemsManager mGameItemManager;
	StoveSprite mSp = null;
	/**
	 * These codes equal the android.view.MotionEvent action constants; only the release code is
	 * compared against helper.getAction().
	 */
	private final int ACTION_DOWN = 0x00000000;
	private final int ACTION_UP = 0x00000001;
	private final int ACTION_POINTER_DOWN = 0x00000005;
	private final int ACTION_POINTER_UP = 0x00000006;
	private final int ACTION_MOVE = 0x00000002;
	private final int ACTION_POINTER_ID_MASK  = 0x0000ff00;
	private final int ACTION_POINTER_ID_SHIFT = 8;
	public StoveTipSprite(IContext context, GameItemsManager gameItemManager, StoveSprite sp) {
		super(context);
	    this.mGameItemManager = gameItemManager;
		mSp = sp;
		// The touch box is 80 wide and 120 tall and sits entirely above the sprite's origin, so it
		// covers the tip graphic drawn over the stove.
		this.rectTouchBound.set(-40, -120, 40, 0);
		setTouchable(true);
		
	}
	@Override
	public boolean onTouchEvent(MotionHelper helper) {

		// Outside game status 1 the event is reported as not handled. Every other event returns
		// true, including presses and moves that trigger nothing.
		if(mGameItemManager.gameScene.mGameStatus != 1)
			return false;
		if (helper.getAction() == ACTION_UP) {
			if (mSp.mStatus == RestaurantProtos.Item.StoveStatus.TAPTODISH) {
				// The stove is passed with the scene switch so the cookbook knows which stove the
				// chosen dish is for.
				mGameItemManager.mainActivity.moveScene(MainActivity.SCENE_COOKBOOK, mSp);
				if(mGameItemManager.getMainActivity().help.isTaskUnfinished(1,1)){
					// arg1 and arg2 name the help task being reported as finished, here task
					// (1,1); the other branches use (1,0) and (1,2).
					Message message = Message.obtain(mGameItemManager.getMainActivity().getHandler());
					message.what=MainActivity.HELP_FINISH_TASK;
					message.arg1=1;
					message.arg2=1;
					message.sendToTarget();
				}
			} else if (mSp.mStatus == RestaurantProtos.Item.StoveStatus.NEEDCLEAN) {
				mSp.setNeedClean();
				AudioController.playSound(100014, false);
				if(mGameItemManager.getMainActivity().help.isTaskUnfinished(1,0)){
					try {
						Message message = Message.obtain(mGameItemManager.getMainActivity().getHandler());
						message.what=MainActivity.HELP_FINISH_TASK;
						message.arg1=1;
						message.arg2=0;
						message.sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (mSp.mStatus == RestaurantProtos.Item.StoveStatus.SPOLISH) {
                Message msg = new Message();
                msg.what = MainActivity.DIALOG_SPOLISH;
                // mTempStove is set before the message is sent, because the message carries no
                // stove and the dialog handler reads it from the activity.
                mGameItemManager.mainActivity.mTempStove = mSp;
                mGameItemManager.mainActivity.mEventHandler.sendMessage(msg);
			} else if (mSp.mStatus == RestaurantProtos.Item.StoveStatus.READY) {
				if(mSp.getDish()!=null){
					// When shangcai returns true the dish was served, and the help task (1,2) may
					// be closed. When it returns false, the server-details dialog is shown
					// instead. A READY stove with no dish ignores the tap.
					if (RestaurantWaitorAI.shangcai(mSp.getGameItems(), mSp)) {
						if(!mGameItemManager.getMainActivity().help.isTaskClean
								&&mGameItemManager.getMainActivity().help.isTaskUnfinished(1, 2)){
							try {
								Message message = Message.obtain(mGameItemManager.getMainActivity().getHandler());
								message.what=MainActivity.HELP_FINISH_TASK;
								message.arg1=1;
								message.arg2=2;
								message.sendToTarget();
								// This branch also marks task (1,2) finished directly, in addition
								// to posting the message.
								mGameItemManager.getMainActivity().help.finishTask(1, 2);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						Message msg = new Message();
						msg.what = MainActivity.DIALOG_TAPSERVER_DETAILS;
						mGameItemManager.mainActivity.mTempStove = mSp;
						mGameItemManager.mainActivity.mEventHandler.sendMessage(msg);
					}
				}

			} else if (mSp.mStatus == RestaurantProtos.Item.StoveStatus.FULL) {
				Log.w("StoveTipSprite", "-----------------------------------hit test full ");
                Message msg = new Message();
                msg.what = MainActivity.DIALOG_DISH_DETAILS;
                // Only this dialog message also carries the stove in obj, besides setting
                // mTempStove.
                msg.obj = mSp;
                mGameItemManager.mainActivity.mTempStove = mSp;
                mGameItemManager.mainActivity.mEventHandler.sendMessage(msg);
			}
		} 
		
		return true;
	}
	
	@Override
	public boolean hitTest(MotionHelper ev, Camera camera) {
		if (!isTouchable || !isVisible()) return false;		
		
		// The screen origin is the integer position minus the camera's, plus the difference of the
		// P offsets. For example, with an origin at (200,300), a touch at (210,250) tests
		// (10,-50), which is inside the box.
		float _x = getIx() - camera.getIx() + (getPX() - camera.getPx());
		float _y = getIy() - camera.getIy() + (getPY() - camera.getPy());		
		// RectF.contains excludes the right and bottom edges, so a touch exactly at the origin's
		// height (y 0) misses.
		return rectTouchBound.contains(ev.getX() - _x, ev.getY() - _y);
		
	}	
	    private void commitTips(RenderQueue rqm) {
	    	
			if(mSp!=null){
			if(mSp.mTextSprite.isVisible() && !mSp.mTextSprite.isDead()){
			mSp.mTextSprite.commit(rqm);}}
			
		}
	    
	    private void commitTips(RenderQueue rqm,int xx,int yy) {
	    	
				if(mSp!=null){
					if(mSp.mTextSprite.isVisible() && !mSp.mTextSprite.isDead()){
					mSp.mTextSprite.commit(rqm,xx,yy);}
					}
			}
	@Override
	public void commit(RenderQueue rqm) {			

	    	// When mSp is null nothing is committed, not even this sprite itself, because the
	    	// super.commit call is inside this check.
	    	if(mSp!=null){
	    	if (mSp.mBackgroundSprite.isVisible() && !mSp.mBackgroundSprite.isDead()) {
				mSp.mBackgroundSprite.commit(rqm);
			}	
	        if (mSp.mTipProgressSprite.isVisible() && !mSp.mTipProgressSprite.isDead()) {
	        	mSp.mTipProgressSprite.commit(rqm);
			}
	    	super.commit(rqm);
	    	commitTips(rqm);}
	}
	@Override
	   public void commit(RenderQueue rqm, int xx, int yy) {	
	    	if(mSp!=null){
	    	if (mSp.mBackgroundSprite.isVisible() && !mSp.mBackgroundSprite.isDead()) {
				mSp.mBackgroundSprite.commit(rqm,xx,yy);
			}	
	    	if (mSp.mTipProgressSprite.isVisible() && !mSp.mTipProgressSprite.isDead()) {
	    		mSp.mTipProgressSprite.commit(rqm,xx,yy);
	    	}
	    	super.commit(rqm,xx,yy);
	    	commitTips(rqm,xx,yy);}
		}

	
}
