/*
 * Drives the room-editing mode of the game scene. Entering it closes the door, pays out the dishes
 * visitors still hold, removes the visitors and hides the stove and serving overlays. Leaving it
 * hides the drag tips, stores the room layout in the user record and sends a status update. Shop
 * purchases are recorded by createItem(ShopItemInstance) and handled on the next update tick,
 * which checks the price, builds the matching sprite at a start cell taken from the camera and
 * passes it to the decorating manager to show its placement tips. A back request is also deferred
 * to update, and expandRoom grows the map, walls and floor to a larger size.
 */
package com.dm.restaurant.board;

import android.graphics.Point;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.DecoratingItemManager;
import com.dm.restaurant.GameItemsManager;
import com.dm.restaurant.LevelData;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.MyGameScene;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.User;
import com.dm.restaurant.api.UpdateStatusAPI;
import com.dm.restaurant.gameinfo.MapInformation;
import com.dm.restaurant.sprites.ChairSprite;
import com.dm.restaurant.sprites.DecorationOnFloorSprite;
import com.dm.restaurant.sprites.DecorationOnWallSprite;
import com.dm.restaurant.sprites.DoorSprite;
import com.dm.restaurant.sprites.FloorSprite;
import com.dm.restaurant.sprites.HumanSprite;
import com.dm.restaurant.sprites.ItemSprite;
import com.dm.restaurant.sprites.ServingSprite;
import com.dm.restaurant.sprites.StoveSprite;
import com.dm.restaurant.sprites.TableSprite;
import com.dm.restaurant.sprites.WallSprite;
import com.dm.restaurant.utils.Debug;
import com.doodlemobile.basket.game2d.DynamicLayer;
import com.doodlemobile.basket.interfaces.IContext;

import java.util.ArrayList;

public class DecoratingBoard
{
    IContext context;
    MainActivity mainActivity;
    MyGameScene gameScene;
    GameItemsManager gameItemsManager;
    DecoratingItemManager decoratingItemManager;

    /**
     * Pending placement request, set by createItem(ShopItemInstance) and cleared on the next
     * update, whether or not the item could be bought.
     */
    public RestaurantProtos.ShopItemInstance newShopItemInstance = null;
    private MapInformation mapInfo;

    /**
     * Set by backHome and read once by update, so leaving decorating mode happens on the update
     * tick rather than inside the caller.
     */
    private boolean FLAG_BACK = false;

    /**
     * Reads the items manager and the decorating manager from the scene here, so
     * gameScene.gameItemsManager must already be set when this board is built.
     */
    public DecoratingBoard(IContext context, MainActivity mainActivity, MyGameScene gameScene)
    {
        this.context = context;
        this.mainActivity = mainActivity;
        this.gameScene = gameScene;
        this.gameItemsManager = gameScene.gameItemsManager;
        this.decoratingItemManager = gameItemsManager.decoratingItemManager;

        mapInfo = MapInformation.getInstance();
    }

    /**
     * A pending back request wins, so a placement request waiting at the same time is not handled
     * on that tick.
     */
    public void update(long timeSpan)
    {
        if(FLAG_BACK)
        {
            FLAG_BACK = false;
            gameScene.exitDecoratingBoard();
        }
        else
            createItem();
    }

    public void enterDecoratingBoard()
    {
        Debug.debug("----------------------------Open decorating Scene! ---------------");

        // ---- clean visitors  ----
        Debug.debug("--------------------------------clear visitors-----------------");

        gameItemsManager.closeDoor();

        // Each visitor still holding a dish pays its unit price into money1 before the dish is
        // dropped, so food already served is not lost; for example, two visitors holding dishes
        // priced 10 and 15 add 25.
        for(int i = 0; i< gameItemsManager.visitorai.activeVisitors.size(); i++)
        {
            HumanSprite hs = gameItemsManager.visitorai.activeVisitors.get(i);
            if(hs.dish != null)
            {
                User user = DataCenter.getMe();
                user.money1 += hs.dish.getUnitprice();
            }

            hs.cleanDish();
        }

        // Visitors are removed only after the loop, because the loop walks activeVisitors by index
        // and removing inside it would skip entries.
        gameItemsManager.visitorai.removeAllVisitors();

        // ---- clean stove ----
        Debug.debug("------------------clean Stove ----------------");
        // Stove overlays (dish, text, progress, background, tip and ready-in indicator) are only
        // hidden here, not reset; restoreStatus is what GameBoard.reloadGameBoard calls on stoves.
        ArrayList<StoveSprite> stoves = gameItemsManager.myGameItems.getStoveSet();
        for(int i = 0; i< stoves.size(); i++)
        {
            StoveSprite ss = stoves.get(i);
            ss.mDishSprite.setVisible(false);
            ss.mTextSprite.setVisible(false);
            ss.mTipProgressSprite.setVisible(false);
            ss.mBackgroundSprite.setVisible(false);
            ss.mTipSprite.setVisible(false);
            ss.hideReadyIn();
        }

        // ---- clean serving ----
        Debug.debug("------------------clean serving----------------");
        ArrayList<ServingSprite> servings = gameItemsManager.myGameItems.getServingSet();
        for(int i = 0; i< servings.size(); i++)
        {
            ServingSprite ss = servings.get(i);
            ss.mDishSprite.setVisible(false);
        }
    }

    /**
     * The room is written into the user record before the status request is built and executed, so
     * the request follows the edited layout.
     */
    public void exitDecoratingBoard()
    {
        Debug.debug("----------------------------exit decorating Scene! ---------------");
        // ----- hide all tips ----
        Debug.debug("--------------------hide all tips-------------");
        decoratingItemManager.prepareTips();

        //---- update status----
        DataCenter.getMe().updateRoom(gameItemsManager.myGameItems);
        UpdateStatusAPI.getDefaultRequest(mainActivity).execute();
    }

    /**
     * Only a scene status of 3 sets the flag; in any other status the call does nothing.
     */
    public void backHome()
    {
        if(gameScene.mGameStatus == 3)
            FLAG_BACK = true;
    }

    /**
     * Only records the request; the sprite is built on the next update tick, and a second call
     * before that tick replaces the first.
     */
    public void createItem(RestaurantProtos.ShopItemInstance shopItemInstance)
    {
        newShopItemInstance = shopItemInstance;
    }

    /**
     * A money1 cost of -1 means the item is priced in money2. An item with money1 cost 50 is
     * refused when money1 is 40, and one with money1 cost -1 and money2 cost 5 is refused when
     * money2 is 3. A refusal only posts a toast, and removing pending toast messages first keeps
     * repeated refusals from queuing several.
     */
    private void createItem()
    {
        if (newShopItemInstance != null)
        {
            if (newShopItemInstance.getMoney1Cost() != -1
                    && newShopItemInstance.getMoney1Cost() > DataCenter.getMe().getMoney1())
            {
                mainActivity.getHandler().removeMessages(MainActivity.MSG_TOAST_NOT_ENOUGH_MONEY1);
                mainActivity.getHandler().sendEmptyMessage(MainActivity.MSG_TOAST_NOT_ENOUGH_MONEY1);
            }
            else if(newShopItemInstance.getMoney1Cost() == -1
                    && newShopItemInstance.getMoney2Cost() > DataCenter.getMe().getMoney2())
            {
                mainActivity.getHandler().removeMessages(MainActivity.MSG_TOAST_NOT_ENOUGH_MONEY2);
                mainActivity.getHandler().sendEmptyMessage(MainActivity.MSG_TOAST_NOT_ENOUGH_MONEY2);
            }
            else
            {
                // Purchase accepted: the shop bar folds and the previous drag tip is cleared
                // before the new item's tips appear.
                gameScene.foldShopBar();

                //---- hide drag tip -----
                decoratingItemManager.prepareTips();

                //----------- if on floor -----------
                if (ItemSprite.isOnFloor(newShopItemInstance))
                {
                    // Every floor item starts at the cell chosen from the camera. Each branch
                    // below positions the sprite, clears that cell's value in the map info and
                    // then hands the sprite to the floor decorating manager.
                    Point p = getInitPositionOnFloor();

                    if (newShopItemInstance.getType() == RestaurantProtos.ShopItemInstance.ItemType.CHAIR)
                    {
                        ChairSprite item = new ChairSprite(context, this.gameItemsManager, newShopItemInstance);

                        item.setMapPiosition(p.x, p.y);

                        mapInfo.unRegisterFloorValue(p.x, p.y);

                        decoratingItemManager.itemOnFloorDecoration.showTips(item);

                        newShopItemInstance = null;
                    }
                    else if (newShopItemInstance.getType() == RestaurantProtos.ShopItemInstance.ItemType.STOVE)
                    {
                        // Stoves start in TAPTODISH status. Their tip and dish sprites must also
                        // be added to the dish layer and the floor-item layer, which chairs,
                        // tables and plain decorations don't need.
                        StoveSprite item = new StoveSprite(context, this.gameItemsManager, newShopItemInstance, RestaurantProtos.Item.StoveStatus.TAPTODISH);

                        item.setMapPiosition(p.x, p.y);

                        gameScene.dishLayer.addSprite(item.mTipSprite);
                        gameScene.itemOnFloorLayer.addSprite(item.mDishSprite);

                        item.setShopItemInstance(newShopItemInstance);

                        mapInfo.unRegisterFloorValue(p.x, p.y);

                        decoratingItemManager.itemOnFloorDecoration.showTips(item);

                        newShopItemInstance = null;

                    }
                    else if (newShopItemInstance.getType() == RestaurantProtos.ShopItemInstance.ItemType.TABLE)
                    {
                        TableSprite item = new TableSprite(context, this.gameItemsManager, newShopItemInstance);

                        item.setMapPiosition(p.x, p.y);

                        mapInfo.unRegisterFloorValue(p.x, p.y);

                        decoratingItemManager.itemOnFloorDecoration.showTips(item);

                        newShopItemInstance = null;

                    }
                    else if(newShopItemInstance.getType() == RestaurantProtos.ShopItemInstance.ItemType.SERVING)
                    {
                        // Serving counters add their dish sprite to the floor-item layer, as
                        // stoves do.
                        ServingSprite item = new ServingSprite(context, this.gameItemsManager, newShopItemInstance);

                        item.setMapPiosition(p.x, p.y);

                        gameScene.itemOnFloorLayer.addSprite(item.mDishSprite);

                        mapInfo.unRegisterFloorValue(p.x, p.y);

                        decoratingItemManager.itemOnFloorDecoration.showTips(item);

                        newShopItemInstance = null;

                    }
                    else
                    {
                        DecorationOnFloorSprite item = new DecorationOnFloorSprite(context, this.gameItemsManager, newShopItemInstance);

                        item.setMapPiosition(p.x, p.y);

                        mapInfo.unRegisterFloorValue(p.x, p.y);

                        decoratingItemManager.itemOnFloorDecoration.showTips(item);

                        newShopItemInstance = null;
                    }
                }
                else
                //------------ if on wall---------------
                {
                    // A SUB_WALL_1 decoration clears one wall slot, at p.x; SUB_WALL_2 clears two,
                    // at p.x and p.x + 1.
                    if (newShopItemInstance.getType() == RestaurantProtos.ShopItemInstance.ItemType.DECORATION
                            && (newShopItemInstance.getSubtype() == RestaurantProtos.ShopItemInstance.ItemSubType.SUB_WALL_2 || newShopItemInstance.getSubtype() == RestaurantProtos.ShopItemInstance.ItemSubType.SUB_WALL_1))
                    {
                        Point p = getInitPositionOnWall();

                        DecorationOnWallSprite item = new DecorationOnWallSprite(context, this.gameItemsManager, newShopItemInstance);

                        item.setMapPiosition(p.x, p.y);

                        if (newShopItemInstance.getSubtype() == RestaurantProtos.ShopItemInstance.ItemSubType.SUB_WALL_1)
                        {
                            mapInfo.unRegisterWallValue(p.x);
                        }
                        else
                        {
                            mapInfo.unRegisterWallValue(p.x);
                            mapInfo.unRegisterWallValue(p.x + 1);
                        }

                        decoratingItemManager.itemOnWallDecorating.showTips(item);

                        newShopItemInstance = null;
                    }
                    else if (newShopItemInstance.getType() == RestaurantProtos.ShopItemInstance.ItemType.DOORWINDOW
                            && newShopItemInstance.getSubtype() == RestaurantProtos.ShopItemInstance.ItemSubType.SUB_DOOR)
                    {
                        // Doors get no start position here; the door decorating manager receives
                        // the sprite as it is built.
                        DoorSprite item = new DoorSprite(context, this.gameItemsManager, newShopItemInstance);

                        decoratingItemManager.doorDecorating.showTips(item);

                        newShopItemInstance = null;
                    }
                    else if (newShopItemInstance.getType() == RestaurantProtos.ShopItemInstance.ItemType.DOORWINDOW
                            && (newShopItemInstance.getSubtype() == RestaurantProtos.ShopItemInstance.ItemSubType.SUB_WINDOW_2 || newShopItemInstance.getSubtype() == RestaurantProtos.ShopItemInstance.ItemSubType.SUB_WINDOW_1))
                    {
                        // Windows use the same wall start slot and sprite class as wall
                        // decorations.
                        Point p = getInitPositionOnWall();

                        DecorationOnWallSprite item = new DecorationOnWallSprite(context, this.gameItemsManager, newShopItemInstance);

                        item.setMapPiosition(p.x, p.y);

                        if (newShopItemInstance.getSubtype() == RestaurantProtos.ShopItemInstance.ItemSubType.SUB_WALL_1)
                        {
                            mapInfo.unRegisterWallValue(p.x);
                        }
                        else
                        {
                            mapInfo.unRegisterWallValue(p.x);
                            mapInfo.unRegisterWallValue(p.x + 1);
                        }

                        decoratingItemManager.itemOnWallDecorating.showTips(item);

                        newShopItemInstance = null;
                    }
                    else if(newShopItemInstance.getType() == RestaurantProtos.ShopItemInstance.ItemType.FLOOR)
                    {
                        // Floor coverings reach this else branch of isOnFloor. They use the floor
                        // start cell but leave the map values untouched.
                        Point p = getInitPositionOnFloor();
                        FloorSprite item = new FloorSprite(context, this.gameItemsManager, newShopItemInstance);
                        item.setMapPiosition(p.x, p.y);

                        decoratingItemManager.floorDecorating.showTips(item);
                        newShopItemInstance = null;

                    }
                    else if(newShopItemInstance.getType() == RestaurantProtos.ShopItemInstance.ItemType.WALL)
                    {
                        // Wall coverings use the wall start slot and change no map value.
                        Point p = getInitPositionOnWall();
                        WallSprite item = new WallSprite(context, this.gameItemsManager, newShopItemInstance);
                        item.setMapPiosition(p.x, p.y);
                        decoratingItemManager.wallDecorating.showTips(item);
                        newShopItemInstance = null;
                    }
                }
            }

            // Cleared again here so a refused request, or one matching no branch, is dropped
            // instead of being retried on every tick.
            newShopItemInstance = null;
        }
    }

    /**
     * Grows the room to the next level's size.
     */
    public void expandRoom()
    {
        // The current level is looked up from the current Col/Row.
        int roomLevel = LevelData.getRoomLevel(gameItemsManager.myGameItems.Col, gameItemsManager.myGameItems.Row);

        // The next level's row count goes in as width and its column count as height. For example,
        // a next level of 8 rows by 10 columns ends with Row 8 and Col 10.
        expandRoom(LevelData.getNextLevelRow(roomLevel), LevelData.getNextLevelCol(roomLevel));
    }

    /**
     * Grows the room to width x height, read as GameItems reads a room: Row = width, Col = height.
     * Col and Row are updated only at the end, because the loops below need the old values in col
     * and row.
     */
    public void expandRoom(int width, int height)
    {
        int nc = height;
        int nr = width;

        int col = gameItemsManager.myGameItems.Col;
        int row = gameItemsManager.myGameItems.Row;

        // The map info is resized first, to nr rows and nc columns.
        mapInfo.resetMapSize(nr, nc);

        //------------ expand decoration -------------
        ArrayList<DecorationOnWallSprite> wds = gameItemsManager.myGameItems.getDecorationOnWallSet();
        // Wall slots at index col or above lie on the second wall, so they shift right by the
        // column growth nc - col; growing from 6 columns to 8 moves slot 7 to 9. Slots below col
        // keep their place.
        for (int i = 0; i < wds.size(); i++)
        {
            DecorationOnWallSprite d = wds.get(i);
            if (d.getMapPosition().x >= col)
            {
                Point p = d.getMapPosition();
                d.setMapPiosition(p.x + nc - col, p.y);
            }
            else
            {
                Point p = d.getMapPosition();
                d.setMapPiosition(p.x, p.y);
            }
        }

        //------------ expand wall         ----------
        WallSprite w = gameItemsManager.myGameItems.wallSet.get(0);
        // Each call appends one wall piece, copied from the first piece's item and added to that
        // piece's layer.
        WallSprite wall = new WallSprite(context, this.gameItemsManager);
        wall.setShopItemInstance(w);
        gameItemsManager.myGameItems.wallSet.add(wall);
        ((DynamicLayer) w.getLayer()).addSprite(wall);

        // Wall pieces are renumbered in one run. Indices below nc form the first wall and are
        // mirrored with sx = -1, and the rest continue from nc; with nc 8 and nr 6, pieces 0–7 are
        // mirrored and 8–13 are not.
        for (int i = 0; i < nc + nr; i++)
        {
            WallSprite ws = gameItemsManager.myGameItems.wallSet.get(i);

            if (i < nc)
            {
                ws.setMapPiosition(i, 0);
                ws.sx = -1;
            }
            else
            {
                ws.setMapPiosition(i, 0);

            }
        }

        //---------------- expand floor ----------------
        int offSet = nc * nr - col * row;
        // offSet is the number of new tiles; growing a 6x6 room to 8x6 adds 48 - 36 = 12. Each new
        // tile copies the first tile's item and joins its layer.
        FloorSprite fs = gameItemsManager.myGameItems.floorSet.get(0);

        for (int i = 0; i < offSet; i++)
        {
            FloorSprite ff = new FloorSprite(context, this.gameItemsManager);
            ff.setShopItemInstance(fs);
            gameItemsManager.myGameItems.floorSet.add(ff);
            ((DynamicLayer) fs.getLayer()).addSprite(ff);
        }

        // Tiles are laid out row by row, with list index i * nc + j getting cell (i, j). List
        // order is kept, so older tiles can land on different cells than before.
        for (int i = 0; i < nr; i++)
            for (int j = 0; j < nc; j++)
            {
                gameItemsManager.myGameItems.floorSet.get(i * nc + j).setMapPiosition(i, j);
            }

        gameItemsManager.myGameItems.Col = nc;
        gameItemsManager.myGameItems.Row = nr;

        mainActivity.mShopView.setStarShopBar();

    }

    /**
     * Maps the camera position to the nearest tile and clamps it into the map (x against MapRow, y
     * against MapCol). It then picks a wall: when x exceeds y the start is slot MapCol + x,
     * otherwise slot y. With 8 columns, tile (5, 2) gives slot 13 and tile (1, 4) gives slot 4.
     * The returned y is always 0.
     */
    private Point getInitPositionOnWall()
    {
        //----------------------------------   从镜头得到要放置点 -----------------------

        float cx = gameScene.getCamera().getX();
        float cy = gameScene.getCamera().getY();

        Point tp = mapInfo.getLeareastTilePoint(cx, cy);

        if (tp.x < 0) tp.x = 0;
        if (tp.y < 0) tp.y = 0;
        if (tp.x >= mapInfo.getMapRow()) tp.x = mapInfo.getMapRow() - 1;
        if (tp.y >= mapInfo.getMapCol()) tp.y = mapInfo.getMapCol() - 1;

        int x = 0, y = 0;
        // ----------- 左右墙 ----------
        if (tp.x > tp.y)
        {
            x = tp.x;
            y = 0;
        }
        else
        {
            x = 0;
            y = tp.y;
        }

        Point p = null;

        if(x > 0)
        {
            p = new Point(mapInfo.getMapCol() + x, 0);
        }
        else
            p = new Point(y, 0);

        return p;
    }

    /**
     * The floor start cell comes straight from getPossiblePosition for the camera position, with
     * no clamping here.
     */
    private Point getInitPositionOnFloor()
    {
        //----------------------------------   从镜头得到要放置点 -----------------------

        float cx = gameScene.getCamera().getX();
        float cy = gameScene.getCamera().getY();

        Debug.debug("------------------ camera x" + cx);
        Debug.debug("------------------ camera y" + cy);

        return mapInfo.getPossiblePosition(cx, cy);
    }
}
