/*
 * Runs the 800 by 480 restaurant scene. It inflates its layers from an XML map, builds the game,
 * visiting and decorating boards, and passes each frame's update to one board. mGameStatus picks
 * that board: it starts at 0, so no board updates until one of the go2 methods sets a status. The
 * synchronized go2 and exit methods switch the status and call the matching enter or exit step on
 * the boards. Touch events go to the GameSceneController, using the multi-touch or single-touch
 * path depending on how many pointers the device reports.
 */
package com.dm.restaurant;

import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;

import com.dm.restaurant.board.DecoratingBoard;
import com.dm.restaurant.board.GameBoard;
import com.dm.restaurant.board.VisitingBoard;
import com.dm.restaurant.gameinfo.GameSceneController;
import com.dm.restaurant.layers.TipsDynamicLayer;
import com.dm.restaurant.layers.myDynamicLayer;
import com.dm.restaurant.layers.myMap;
import com.dm.restaurant.utils.Debug;
import com.doodlemobile.basket.game2d.BackgroundLayer;
import com.doodlemobile.basket.game2d.DynamicLayer;
import com.doodlemobile.basket.game2d.GameScene;
import com.doodlemobile.basket.game2d.Layer;
import com.doodlemobile.basket.game2d.Map;
import com.doodlemobile.basket.game2d.MapInflater;
import com.doodlemobile.basket.game2d.StaticImageSprite;
import com.doodlemobile.basket.graphics.Texture;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.util.MotionHelper;

public class MyGameScene extends GameScene {
	/**
	 * These three values are the states mGameStatus can hold; 0 means no board is active.
	 */
	public static final int GameStatus_GAME = 1;
	public static final int GameStatus_VISITING = 2;
	public static final int GameStatus_DECORATING = 3;
	/**
	 * Read once when the class loads. A value above 1 sends touches to the multi-touch handler in
	 * onTouchEvent.
	 */
	static final int MAX_POINT_COUNT = MotionHelper.getMaxPointCount();

	public GameBoard gameBoard = null;
	public DecoratingBoard decoratingBoard = null;
	public VisitingBoard visitingBoard = null;

	public DynamicLayer backgroundLayer_1 = null;
	public BackgroundLayer backgroundLayer = null;
	public DynamicLayer roomLayer = null;

	public DynamicLayer dishtips_layer = null;

	public myDynamicLayer roomDecoratingLayer = null;
	public myDynamicLayer itemOnWallLayer = null;
	public myDynamicLayer itemOnFloorLayer = null;
	public myDynamicLayer dishLayer = null;
	public DynamicLayer decorating_layer = null;
	public TipsDynamicLayer tips_layer = null;

	public GameItemsManager gameItemsManager = null;

	public GameSceneController gameSceneController;

	/**
	 * Selects which board updateScene drives. It is written only by the constructor and the
	 * synchronized transition methods.
	 */
	public int mGameStatus = 0;

	public boolean isShowMe = true;
	public boolean isGoToFriends = false;
	public boolean isGoBackHome = false;

	public RestaurantProtos.OnePersonInformation otherPersonInformation = null;

	private MainActivity myMainActivity;

	/**
	 * Textures load before initGameScene builds the layers and boards, and animations load after.
	 * The status is then reset to 0, so nothing updates until a board is entered.
	 */
	public MyGameScene(IContext context, MainActivity activity) {
		super(context);

		Log.w("MAX_POINT_COUNT", "" + MAX_POINT_COUNT);
		myMainActivity = activity;
		setSize(800, 480);

		gameSceneController = new GameSceneController(context, this);
		Textures.loadTexture(mContext, activity);

		initGameScene();
		Animations.loadAnimation(mContext);

		mGameStatus = 0;
	}

	private boolean FLAG_GAMEBOARD = false;

	/**
	 * The inflater factory returns a myMap only for Map tags and returns null for everything else,
	 * including every layer tag. Each layer is then fetched by resource id and cast. A layer of
	 * the wrong class throws ClassCastException, and a missing id gives null, which fails at the
	 * first call on it.
	 */
	public void initGameScene() {
		Map map = new MapInflater(mContext, new MapInflater.Factory() {

			@Override
			public Map onCreateMap(String name, IContext context,
					AttributeSet attrs) {
				if (name.equals("Map")) {
					return new myMap(mContext, attrs);
				}
				return null;
			}

			@Override
			public Layer onCreateLayer(String name, IContext context,
					AttributeSet attrs) {

				return null;
			}

		}).inflate(mContext.getXmlResource(R.xml.map));

		backgroundLayer = (BackgroundLayer) map
				.findLayerById(R.id.background_layer);
		backgroundLayer.setAnchor(-0.5f, -0.5f, 0, 0);

		backgroundLayer_1 = (DynamicLayer) map
				.findLayerById(R.id.background_layer_1);


		// Each of the five background pieces is placed at half its own width and height plus a
		// fixed x offset (0, 324, 424, 524, 724). With sprites positioned by their centre, the
		// left edge lands on the offset: a 100-pixel-wide piece at offset 324 is centred at x 374.
		Texture mTexture_0 = Texture.loadResource(mContext, R.drawable.bg2_3_0);
		StaticImageSprite floorSprite_0 = new StaticImageSprite(mContext,
				mTexture_0);
		floorSprite_0.setPosition(mTexture_0.getImageWidth() / 2,
				mTexture_0.getImageHeight() / 2);
		backgroundLayer_1.addSprite(floorSprite_0);

		Texture mTexture_1 = Texture.loadResource(mContext, R.drawable.bg2_3_1);
		StaticImageSprite floorSprite_1 = new StaticImageSprite(mContext,
				mTexture_1);
		floorSprite_1.setPosition(mTexture_1.getImageWidth() / 2 + 324,
				mTexture_1.getImageHeight() / 2);
		backgroundLayer_1.addSprite(floorSprite_1);

		Texture mTexture_2 = Texture.loadResource(mContext, R.drawable.bg2_3_2);
		StaticImageSprite floorSprite_2 = new StaticImageSprite(mContext,
				mTexture_2);
		floorSprite_2.setPosition(mTexture_2.getImageWidth() / 2 + 424,
				mTexture_2.getImageHeight() / 2);
		backgroundLayer_1.addSprite(floorSprite_2);

		Texture mTexture_3 = Texture.loadResource(mContext, R.drawable.bg2_3_3);
		StaticImageSprite floorSprite_3 = new StaticImageSprite(mContext,
				mTexture_3);
		floorSprite_3.setPosition(mTexture_3.getImageWidth() / 2 + 524,
				mTexture_3.getImageHeight() / 2);
		backgroundLayer_1.addSprite(floorSprite_3);

		Texture mTexture_4 = Texture.loadResource(mContext, R.drawable.bg2_3_4);
		StaticImageSprite floorSprite_4 = new StaticImageSprite(mContext,
				mTexture_4);
		floorSprite_4.setPosition(mTexture_4.getImageWidth() / 2 + 724,
				mTexture_4.getImageHeight() / 2);
		backgroundLayer_1.addSprite(floorSprite_4);

		roomLayer = (DynamicLayer) map.findLayerById(R.id.room_layer);

		roomDecoratingLayer = (myDynamicLayer) map
				.findLayerById(R.id.room_decorating_layer);
		// The four myDynamicLayer layers each get a reference back to this scene.
		roomDecoratingLayer.setGameScene(this);

		itemOnWallLayer = (myDynamicLayer) map
				.findLayerById(R.id.wall_decoration_layer);
		itemOnWallLayer.setGameScene(this);

		itemOnFloorLayer = (myDynamicLayer) map.findLayerById(R.id.item_layer);
		itemOnFloorLayer.setGameScene(this);

		dishLayer = (myDynamicLayer) map.findLayerById(R.id.dish_layer);
		dishLayer.setGameScene(this);

		decorating_layer = (DynamicLayer) map
				.findLayerById(R.id.decorating_layer);

		dishtips_layer = (DynamicLayer) map.findLayerById(R.id.dishtips_layer);

		tips_layer = (TipsDynamicLayer) map.findLayerById(R.id.tips_layer);

		// Hands every inflated layer to the scene, including layers not kept in fields, in the
		// order the map returns them.
		this.setLayers(map.getLayers());
		// The items manager and then the three boards are created only after all layer fields are
		// filled and the layers are set, and each receives this scene.
		gameItemsManager = new GameItemsManager(mContext, myMainActivity, this);
		gameItemsManager.init();

		gameBoard = new GameBoard(mContext, myMainActivity, this);
		visitingBoard = new VisitingBoard(mContext, myMainActivity, this);
		decoratingBoard = new DecoratingBoard(mContext, myMainActivity, this);

	}

	/**
	 * Only the board matching mGameStatus is updated. With status 0 or an unknown value, no board
	 * runs, but the activity's update and invalidate still happen on every call.
	 */
	public void updateScene(long interval) {
		if (mGameStatus == GameStatus_GAME) {
			gameBoard.update(interval);
		} else if (mGameStatus == GameStatus_VISITING) {
			visitingBoard.update(interval);
		} else if (mGameStatus == GameStatus_DECORATING) {
			decoratingBoard.update(interval);
		}

		myMainActivity.update();

		myMainActivity.invalidate();
	}

	/**
	 * The status is set before the board is entered, so the next updateScene already targets the
	 * game board. Synchronizing on the scene keeps two transitions from interleaving.
	 */
	public synchronized void go2gameBoard() {
		mGameStatus = GameStatus_GAME;
		gameBoard.enter();
		Debug.debug("---------------------------------go2gameBoard");
	}

	public synchronized void go2decoratingBoard() {
		mGameStatus = GameStatus_DECORATING;
		decoratingBoard.enterDecoratingBoard();
	}

	public synchronized void go2visitingBoard() {
		mGameStatus = GameStatus_VISITING;
		visitingBoard.enterVisitingBoard();
	}

	/**
	 * Leaving decorating calls reloadGameBoard, whereas leaving visiting calls enterGameBoard, so
	 * the two return paths run different game-board setup.
	 */
	public synchronized void exitDecoratingBoard() {
		mGameStatus = GameStatus_GAME;
		decoratingBoard.exitDecoratingBoard();
		gameBoard.reloadGameBoard();
	}

	public synchronized void exitVisitingBoard() {
		mGameStatus = GameStatus_GAME;
		visitingBoard.exitVisitingBoard();
		gameBoard.enterGameBoard();
	}


	/**
	 * Any queued fold message is removed before one is sent, so repeated calls leave at most one
	 * pending fold in the activity's handler queue. It runs on that handler's thread.
	 */
	public void foldShopBar() {
		Handler handler = myMainActivity.getHandler();
		handler.removeMessages(MainActivity.MSG_FOLD_SHOPBAR);
		handler.sendEmptyMessage(MainActivity.MSG_FOLD_SHOPBAR);
	}

	/**
	 * Uses the same remove-then-send pattern for unfolding, so unfold requests also collapse to
	 * one queued message.
	 */
	public void unFoldShopBar() {
		Handler handler = myMainActivity.getHandler();
		handler.removeMessages(MainActivity.MSG_UNFOLD_SHOPBAR);
		handler.sendEmptyMessage(MainActivity.MSG_UNFOLD_SHOPBAR);
	}

	/**
	 * The controller handles the touch first, then the base GameScene gets the event and supplies
	 * the return value.
	 */
	@Override
	public boolean onTouchEvent(MotionHelper helper) {
		Debug.debug("GameScene OntouchEvent");
		if (mGameStatus == GameStatus_DECORATING)
			;
		if (mGameStatus == GameStatus_GAME) {

		}

		if (MAX_POINT_COUNT > 1) {
			gameSceneController.handleSDK9TouchEvent(helper);
		} else {
			gameSceneController.handleSDK5TouchEvent(helper);
		}

		return super.onTouchEvent(helper);

	}

}
