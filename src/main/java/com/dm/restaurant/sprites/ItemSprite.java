/*
 * A draggable sprite for one shop item standing on the isometric floor grid. It holds the item's
 * grid cell, one of four facing values and its shop record, and it loads its animation from a
 * drawable named after the item id. setMapPiosition turns the grid cell into a screen position. On
 * a touch press outside decorating mode, the sprite hides itself, frees its floor cell and passes
 * itself to the decorating manager's floor helper. While decorating, moves send the sprite's
 * screen position to that helper. Hit tests succeed only while the game status is 3, and
 * getItemInfo packs id, cell and facing into an Item record.
 */
package com.dm.restaurant.sprites;

import android.graphics.Point;

import com.dm.restaurant.DecoratingItemManager;
import com.dm.restaurant.GameItemsManager;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos.Item;
import com.dm.restaurant.RestaurantProtos.ShopItemInstance;
import com.dm.restaurant.RestaurantProtos.ShopItemInstance.ItemSubType;
import com.dm.restaurant.RestaurantProtos.ShopItemInstance.ItemType;
import com.dm.restaurant.gameinfo.MapInformation;
import com.dm.restaurant.utils.Debug;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.basket.game2d.Camera;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.util.MotionHelper;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

public class ItemSprite extends DragableAnimationSprite {

	public static final int LEFT = 0;
	public static final int FRONT = 1;
	public static final int RIGHT = 2;
	public static final int BACK = 3;

	/**
	 * Grid cell (x column index nx, y row index ny), not screen coordinates; setMapPiosition keeps
	 * it in step with the sprite's screen position.
	 */
	public Point position = new Point();

	/**
	 * One shared map singleton for all item sprites; it supplies floor geometry and records which
	 * cells are occupied.
	 */
	protected static MapInformation mapInfo = MapInformation.getInstance();
	public Animation mAnimation;
	protected int orientation = FRONT;
	protected GameItemsManager gameItemsManager;
	protected DecoratingItemManager decoratingItemManager;
	public boolean isNew = true;
	protected boolean isCanRotate = true;
	public ShopItemInstance shopItemInstance;
	/**
	 * Chooses which touch action counts: false reacts to press, true reacts to move.
	 */
	protected boolean isDecorationModel = false;

	public ItemSprite(IContext context) {
		super(context);
	}

	public ItemSprite(IContext context, GameItemsManager gameItemsManager) {
		super(context);
		this.gameItemsManager = gameItemsManager;
		this.decoratingItemManager = gameItemsManager.decoratingItemManager;
	}

	public ItemSprite(IContext context, GameItemsManager gameItemsManager,
			ShopItemInstance shopItemInstance) {
		super(context);
		this.gameItemsManager = gameItemsManager;
		this.shopItemInstance = shopItemInstance;
		this.decoratingItemManager = gameItemsManager.decoratingItemManager;
		// Needs both gameItemsManager and shopItemInstance set first, because _setAnimation reads
		// the package name and the item id.
		_setAnimation();
	}

	public ItemSprite(IContext context, GameItemsManager gameItemsManager,
			ShopItemInstance shopItemInstance, int x, int y, int orantation) {
		super(context);
		this.gameItemsManager = gameItemsManager;
		this.shopItemInstance = shopItemInstance;
		this.orientation = orantation;
		this.decoratingItemManager = gameItemsManager.decoratingItemManager;
		setMapPiosition(x, y);
		_setAnimation();
	}

	public ItemSprite(IContext context, GameItemsManager gameItemsManager,
			Animation a) {
		super(context, a);
		this.gameItemsManager = gameItemsManager;
		this.decoratingItemManager = gameItemsManager.decoratingItemManager;
		mAnimation = a;
	}

	/**
	 * Builds the drawable name "shopitem_<id>_a", resolves it in the app package, loads it, and
	 * starts the normal action.
	 */
	private void _setAnimation() {
		// 加载动画
		Debug.debug("shopitem_" + shopItemInstance.getId() + "_a");
		int id = ResourceFileManager.getResourceId(DoodleMobileSettings
				.getInstance(gameItemsManager.getMainActivity()).mPackageName,
				"drawable", "shopitem_" + shopItemInstance.getId() + "_a");
		Animation a = Animation.loadResource(context, id);
		setAnimation(a);
		changeAction(R.id.normal);
	}

	public ItemSprite setGameItemsManager(GameItemsManager gameItemsManager) {
		this.gameItemsManager = gameItemsManager;
		this.decoratingItemManager = gameItemsManager.decoratingItemManager;
		return this;
	}

	public ItemSprite setShopItemInstance(ShopItemInstance sd) {
		shopItemInstance = sd;
		_setAnimation();
		return this;
	}

	public ShopItemInstance getShopItemInstance() {
		return shopItemInstance;
	}

	/**
	 * Each nx step moves half a tile left and down, and each ny step moves half a tile right and
	 * down; with width 100, height 50, nx=2, ny=1 the result is (firstX-50, firstY+75).
	 */
	public ItemSprite setMapPiosition(int nx, int ny) {
		position.x = nx;
		position.y = ny;

		float m_x = mapInfo.getFirstFloorX() - mapInfo.getFloorWidth() * 0.5f
				* nx;
		float m_y = mapInfo.getFirstFloorY() + mapInfo.getFloorHeigth() * 0.5f
				* nx;

		float xx = m_x + mapInfo.getFloorWidth() * 0.5f * ny;
		float yy = m_y + mapInfo.getFloorHeigth() * 0.5f * ny;
		super.setPosition(xx, yy);

		return this;
	}

	public Animation getAnimation() {
		return mAnimation;
	}

	/**
	 * Values other than the four facing constants are ignored, and the previous facing stays.
	 */
	public void setOrientation(int orientation) {
		if (orientation == LEFT || orientation == RIGHT || orientation == FRONT
				|| orientation == BACK)
			this.orientation = orientation;
	}

	public GameItemsManager getGameItemsManager() {
		return gameItemsManager;
	}

	public Point getMapPosition() {
		return position;
	}

	public int getOrientation() {
		return orientation;
	}

	@Override
	public void setAnimation(Animation a) {
		// Keeps mAnimation in step so getAnimation returns what the parent draws.
		super.setAnimation(a);
		mAnimation = a;
	}

	public Animation getAnimaiton() {
		return mAnimation;
	}

	@Override
	public boolean onTouchEvent(MotionHelper ev) {
		// The parent handles dragging first; this method always returns true, so the event counts
		// as consumed.
		super.onTouchEvent(ev);
		switch (ev.getAction()) {
		case 0: // down
			if (!isDecorationModel) {
				setVisible(false);
				// Frees the cell so the item can be dropped back on it or elsewhere.
				mapInfo.unRegisterFloorValue(position.x, position.y);
				// The one-argument constructor leaves the manager null, so it is fetched lazily
				// here.
				if (decoratingItemManager == null) {
					decoratingItemManager = this.gameItemsManager.decoratingItemManager;
				}
				decoratingItemManager.itemOnFloorDecoration.showTips(this);
				Debug.debug("decorating this item");
				this.gameItemsManager.gameScene.foldShopBar();
			}
			break;
		case 2: // move
			if (isDecorationModel) {
				if (decoratingItemManager == null) {
					decoratingItemManager = this.gameItemsManager.decoratingItemManager;
				}
				decoratingItemManager.itemOnFloorDecoration.moveSprites(getX(),
						getY());
			}
			break;
		default:
			break;
		}
		return true;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setIsNew(boolean isNew) {
		this.isNew = isNew;
	}

	public boolean isCanRotate() {
		return isCanRotate;
	}

	public void setIsCanRotate(boolean isCanRotate) {
		this.isCanRotate = isCanRotate;
	}

	public Item getItemInfo() {
		return Item.newBuilder().setInstanceid(shopItemInstance.getId())
				.setX(position.x).setY(position.y).setStatus(orientation)
				.build();
	}

	public void setDecoratingModel(boolean b) {
		isDecorationModel = b;
	}

	/**
	 * Cycles LEFT to FRONT to RIGHT to BACK and back to LEFT (3+1 becomes 0 after the modulo);
	 * isCanRotate is not consulted here.
	 */
	public void rotate() {
		orientation++;
		orientation %= 4;
	}

	@Override
	public boolean hitTest(MotionHelper ev, Camera camera) {
		boolean result = super.hitTest(ev, camera);
		// Any other status rejects the touch, whatever the parent's geometric result was.
		if (gameItemsManager.gameScene.mGameStatus != 3) {
			return false;
		}
		return result;
	}

	/**
	 * Items that stand on a floor cell are chairs, tables, servings, stoves, and decorations with
	 * the floor subtype; wall decorations and other types are excluded.
	 */
	public static boolean isOnFloor(ShopItemInstance sd) {
		ItemType type = sd.getType();
		return type == ItemType.CHAIR
				|| type == ItemType.TABLE
				|| (type == ItemType.DECORATION && sd.getSubtype() == ItemSubType.SUB_FLOOR)
				|| type == ItemType.SERVING
				|| type == ItemType.STOVE;
	}

	public static boolean isOnFloor(ItemSprite item) {
		return isOnFloor(item.getShopItemInstance());
	}

}
