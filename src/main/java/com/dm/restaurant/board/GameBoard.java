/*
 * Runs the restaurant's normal play mode inside the game scene. Requests to enter the board, open
 * the shop for decorating or visit friends only set flags. update acts on at most one of them per
 * tick, in the order shop, visit, enter, and with no flag set it advances the visitor AI and the
 * waiter counter. Entering loads the player's room from live or mock data, finishes the map and
 * binds chairs to tables, while reloadGameBoard rebuilds the map from the sprites already in
 * place.
 */
package com.dm.restaurant.board;

import android.util.Log;

import com.dm.restaurant.Course;
import com.dm.restaurant.DataCenter;
import com.dm.restaurant.GameItemsManager;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.MockData;
import com.dm.restaurant.MyGameScene;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.gameinfo.MapInformation;
import com.dm.restaurant.gameinfo.RestaurantWaitorAI;
import com.dm.restaurant.sprites.ChairSprite;
import com.dm.restaurant.sprites.DecorationOnFloorSprite;
import com.dm.restaurant.sprites.DecorationOnWallSprite;
import com.dm.restaurant.sprites.ServingSprite;
import com.dm.restaurant.sprites.StoveSprite;
import com.dm.restaurant.sprites.TableSprite;
import com.dm.restaurant.utils.Debug;
import com.doodlemobile.basket.interfaces.IContext;

import java.util.ArrayList;

public class GameBoard
{
    IContext context;
    MainActivity mainActivity;
    MyGameScene gameScene;
    GameItemsManager gameItemsManager;

    RestaurantProtos.Person me;

    /**
     * Deferred requests read by update; each flag is cleared once its action has run.
     */
    private boolean FLAG_VISING = false;
    private boolean FLAG_SHOPING = false;
    private boolean FLAG_ENTERING = false;

    public GameBoard(IContext context, MainActivity mainActivity, MyGameScene gameScene)
    {
        this.context = context;
        this.mainActivity = mainActivity;
        this.gameScene = gameScene;
        this.gameItemsManager = gameScene.gameItemsManager;
    }


    public void update(long timeSpan)
    {

        // Only one request is served per tick, so a lower-priority flag set at the same time waits
        // for a later tick.
        if (FLAG_SHOPING)
        {
            gameScene.go2decoratingBoard();
            FLAG_SHOPING = false;

        }
        else if (FLAG_VISING)
        {
            gameScene.go2visitingBoard();
            gameItemsManager.mainActivity.isFriendLoading = true;
            FLAG_VISING = false;
        }
        else if (FLAG_ENTERING)
        {
            Debug.debug("---------------------------first comming");

            enterGameBoard();
            FLAG_ENTERING = false;

            mainActivity.isStartLoading = true;

        }
        else
        {
            // visitorai can be null, so it is checked before the visitor update; the waiter
            // counter advances either way.
            if (gameItemsManager.visitorai != null)
                gameItemsManager.visitorai.update(timeSpan);
            RestaurantWaitorAI.updateCount(timeSpan);
        }

    }

    public void enterGameBoard()
    {

        Log.w("-----------------------------------------", "entring gameBoard");
        // online: read from DataCenter, offline: mock data
        if (Debug.isOnLine)
        {
            me = DataCenter.getMe().getPerson();
        }
        else
        {
            me = MockData.Me.getPerson();
        }
       Debug.debug("enter gameScene MyDishList: "+DataCenter.getDishForPerson().size());
        // This loop only logs the positions of the player's dishes.
        for(int i=0;i<DataCenter.getDishForPerson().size();i++)
		{
			Course dish = DataCenter.getDishForPerson().get(i)  ;
			Debug.debug("dish x: "+dish.getX()+"   dish y: "+dish.getY());
		}
        // The room must be set before MapInformation.finish and BindChairWithTable, which are both
        // given the manager holding that room.
        gameItemsManager.myGameItems.setRoom(me.getRoom());
        MapInformation.getInstance().finish(gameItemsManager);
        gameItemsManager.BindChairWithTable();
        RestaurantWaitorAI.resetCount();
    }

    /**
     * 退出 game board
     */
    public void exitGameBoard()
    {

    }

    public void enter()
    {
        FLAG_ENTERING = true;
    }

    public void go2ShopView()
    {
        // Ignored unless the status is 1 and no shop request is pending, so repeated taps queue
        // only one switch; visiteFriends follows the same rule.
        if (this.gameScene.mGameStatus == 1 && !FLAG_SHOPING)
        {
            FLAG_SHOPING = true;
        }
    }

    public void visiteFriends()
    {
        if(this.gameScene.mGameStatus == 1 && !FLAG_VISING )
            FLAG_VISING = true;
    }


    /**
     * Clears the chair and table links on both sides and restores stove and serving status. It
     * then resets the map to Row by Col and registers the cell of each chair, table, stove,
     * serving counter and floor decoration under its type. Each wall decoration registers slot x,
     * plus x + 1 unless it is SUB_WALL_1. finish runs on the rebuilt map, and the chair-table
     * binding comes last because the links were cleared at the start.
     */
    public void reloadGameBoard()
    {
        // ---- clean chair set ----
        Debug.debug("--------------clean chair------------");
        ArrayList<ChairSprite> chairs = gameItemsManager.myGameItems.getChairSet();
        for(int i=0; i<chairs.size(); i++)
        {
            ChairSprite cs = chairs.get(i);
            cs.bindedTable = null;
        }

        //---- clean table ----
        Debug.debug("--------------clean table------------");
        ArrayList<TableSprite> tables = gameItemsManager.myGameItems.getTableSet();
        for(int i=0; i<tables.size(); i++)
        {
            TableSprite ts = tables.get(i);
            ts.chairSprite = null;
        }
        // ---- clean stove set ----
        Debug.debug("--------------restore status------------");
        ArrayList<StoveSprite> stoves = gameItemsManager.myGameItems.getStoveSet();
        for(int i=0; i<stoves.size(); i++)
        {
            StoveSprite ss = stoves.get(i);
            ss.restoreStatus();
        }

        //---- clean serving set ----
        ArrayList<ServingSprite> servings = gameItemsManager.myGameItems.getServingSet();
        for(int i=0; i<servings.size(); i++)
        {
            ServingSprite ss = servings.get(i);
            ss.restoreStatus();
        }

        //---------------------- create Map ----------------
        Debug.debug("-----------------create map information--------------------");
        MapInformation mapInfo = MapInformation.getInstance();

        // setMapSize takes rows first and columns second, the same order DecoratingBoard passes to
        // resetMapSize.
        mapInfo.setMapSize(gameItemsManager.myGameItems.Row, gameItemsManager.myGameItems.Col);
        //-------create floor -------
        Debug.debug("-------------------------------------" + chairs.size());
        for(int i=0; i<chairs.size(); i++)
            mapInfo.registerFloorValue(chairs.get(i).getMapPosition().x, chairs.get(i).getMapPosition().y, RestaurantProtos.ShopItemInstance.ItemType.CHAIR);

        for(int i=0; i<tables.size(); i++)
            mapInfo.registerFloorValue(tables.get(i).getMapPosition().x, tables.get(i).getMapPosition().y, RestaurantProtos.ShopItemInstance.ItemType.TABLE);

        for(int i=0; i<stoves.size(); i++)
            mapInfo.registerFloorValue(stoves.get(i).getMapPosition().x, stoves.get(i).getMapPosition().y, RestaurantProtos.ShopItemInstance.ItemType.STOVE);

        for(int i=0; i<servings.size(); i++)
            mapInfo.registerFloorValue(servings.get(i).getMapPosition().x, servings.get(i).getMapPosition().y, RestaurantProtos.ShopItemInstance.ItemType.SERVING);


        ArrayList<DecorationOnFloorSprite> decoratings = gameItemsManager.myGameItems.getDecorationOnFloorSet();
        for(int i=0; i<decoratings.size(); i++)
        {
            mapInfo.registerFloorValue(decoratings.get(i).getMapPosition().x, decoratings.get(i).getMapPosition().y, RestaurantProtos.ShopItemInstance.ItemType.DECORATION);
        }
        ArrayList<DecorationOnWallSprite> decoratingOnWallSet = gameItemsManager.myGameItems.getDecorationOnWallSet();
        for(int i=0; i<decoratingOnWallSet.size(); i++)
        {
            if(decoratingOnWallSet.get(i).getShopItemInstance().getSubtype() == RestaurantProtos.ShopItemInstance.ItemSubType.SUB_WALL_1)
                mapInfo.registerWallValue(decoratingOnWallSet.get(i).getMapPosition().x);
            else
            {
                mapInfo.registerWallValue(decoratingOnWallSet.get(i).getMapPosition().x);
                mapInfo.registerWallValue(decoratingOnWallSet.get(i).getMapPosition().x + 1);
            }
        }
        Debug.debug("-----------------create path--------------------");
        mapInfo.finish(gameItemsManager);

        // -------bind chair table-----
        Debug.debug("--------------bind chair and table------------");
        gameItemsManager.BindChairWithTable();
    }
}
