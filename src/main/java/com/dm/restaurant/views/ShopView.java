/*
 * Shows a shop panel with nine category tabs, listing five items of the selected tab per page in
 * five fixed slot holders. Switching tabs saves the paging range of the tab being left into
 * startItemIndex/endItemIndex and restores the new tab's range. Tabs 1–8 then load that tab's item
 * list, sort it by required level and fill the slots through setShopItems. Tab 0 instead shows one
 * room-expansion offer. The OK button returns to the main scene, and a touch release folds or
 * unfolds the bar. Only the two-argument constructor inflates the layout and wires the views, so
 * the other one leaves them unset.
 */
package com.dm.restaurant.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.LevelData;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.MyImageView;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.ShopItems;
import com.dm.restaurant.utils.Debug;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.gamecenter.DoodleMobileSettings;
import com.doodlemobile.srs.server.LevelManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ShopView extends UIScene 
implements TabHost.TabContentFactory{

	private RelativeLayout mViews = null;
	/**
	 * True while the shop bar, paging buttons and banner are hidden; foldShopBar and unFoldShopBar
	 * act only when the flag is in the opposite state.
	 */
	boolean flag_FOLD;	
	private int screenWidth;
	private int screenHeight;
	private float scaleX;
	private float scaleY;
	private int shopBackgroundHeight ;
	/**
	 * Index 0–8 of the selected tab, used both as the slot in the saved-range arrays and as the
	 * argument to getShopItemList.
	 */
	private int currentList;
	/**
	 * startItem and endItem form the half-open range of itemList shown in the five slots, so
	 * endItem - startItem is at most 5.
	 */
	private int startItem = 0;
	private int endItem = 5;
	// paging position remembered per tab
	private int[] startItemIndex = new int[9];
	/**
	 * initViews sets slots 1–8 to the range 0..5, while slot 0 keeps 0..0 until a range is saved
	 * on leaving tab 0.
	 */
	private int[] endItemIndex = new int[9];
	RelativeLayout shopviewStarButton = null;
	RelativeLayout shopviewPlantButton = null;
	RelativeLayout shopviewTableButton = null;
	RelativeLayout shopviewChairButton = null;
	RelativeLayout shopviewStoveButton = null;
	RelativeLayout shopviewServingButton = null;
	RelativeLayout shopviewWallButton = null;
	RelativeLayout shopviewWindowButton = null;
	RelativeLayout shopviewFloorButton = null;
	
	TextView shadeText = null;
	
	/**
	 * Holds the nine tab views in the order of mShopViewResource, so a list position equals the
	 * tab index.
	 */
	ArrayList<RelativeLayout> mShopViewButton = new ArrayList<RelativeLayout>();
	
	ArrayList<Integer> mShopViewIndex = new ArrayList<Integer>();
	
	/**
	 * Tab order is fixed here: 0 star, 1 plant, 2 table, 3 chair, 4 stove, 5 serving, 6 wall, 7
	 * window, 8 floor.
	 */
	ArrayList<Integer> mShopViewResource = new ArrayList<Integer>();
	
	private ShopItemComperator shopItemComperator = new ShopItemComperator();
	
	Button previous, next;
	
	/**
	 * Steps back one page of five, e.g. range 5..10 becomes 0..5 and slot j gets item i; on the
	 * first page only the button images are refreshed.
	 */
	View.OnClickListener previousButtonOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (startItem == 0) {
				
			} else {
				startItem -= 5;
				endItem = startItem + 5;
				for (int i = startItem, j = 0; i < endItem; i++, j++) {
					setShopItems(shopItems.get(j), itemList.get(i));
				}
			}
			setNextAndPreviousButton();
		}
	};
	
	/**
	 * Steps forward one page; with 7 items on page 0..5 the range becomes 5..10, items 5 and 6
	 * fill slots 0 and 1, then the partial-page branch runs.
	 */
	View.OnClickListener nextButtonOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (endItem >= itemList.size()) {
				
			} else {
				startItem += 5;
				endItem = startItem + 5;
				for (int i = startItem, j = 0; i < endItem; i++,j++) {
					if (i < itemList.size()) {
						setShopItems(shopItems.get(j), itemList.get(i));
					} else {
						// hide the remaining slots of a partial last page
						for (int k = i; k < endItem; k++) {
							setVisibilityShopItems(shopItems.get(j), false);
							j++;
						}
						// Shrinks endItem to the list size (7 in the example) so the saved range
						// is exact and setNextAndPreviousButton greys the next button.
						endItem = i;
						break;
					}
				}
				
			}
			setNextAndPreviousButton();
		}
	};
	
    /**
     * Five holders for the slots shop_item_1..5, in order, so index j is the on-screen slot
     * position.
     */
    ArrayList<ShopItemHolder> shopItems = new ArrayList<ShopItemHolder>();

    /**
     * References the list returned by getShopItemList, so the sort in the tab listener reorders
     * that shared list in place.
     */
    ArrayList<RestaurantProtos.ShopItemInstance> itemList;

    /**
     * Does not inflate or call initViews, so mViews, the holders and the buttons stay unset on
     * this path.
     */
    public ShopView(MainActivity context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ShopView(MainActivity context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		// With a non-null root, inflate attaches the layout to this view and returns that root, so
		// mViews is this view.
		mViews = (RelativeLayout) mLayoutInflater.inflate(R.layout.shop_view, this);
        initScreen();
        initViews();
    }
	/**
	 * Scale factors against an 800x480 base, e.g. a 1600x960 display gives 2.0 on both axes.
	 */
	private void initScreen() {
        WindowManager wm = mContext.getWindowManager(); 
        Display d = wm.getDefaultDisplay();
        screenWidth  = d.getWidth();
        screenHeight = d.getHeight();
		scaleX = screenWidth / 800f;
        scaleY = screenHeight / 480f;

	}

    /**
     * Order matters: holders and tabs are collected first, and shadeText, previous and next must
     * be assigned before the first page is filled, because setShopItems and
     * setNextAndPreviousButton use them.
     */
    public void initViews() {
        shopItems.add(findShopItemView(R.id.shop_item_1));
        shopItems.add(findShopItemView(R.id.shop_item_2));
        shopItems.add(findShopItemView(R.id.shop_item_3));
        shopItems.add(findShopItemView(R.id.shop_item_4));
        shopItems.add(findShopItemView(R.id.shop_item_5));

        for (int i = 0; i < 9; i++){
        	mShopViewIndex.add(0);
        }
        
        mShopViewResource.add(R.id.shopview_star_button);
        mShopViewResource.add(R.id.shopview_plant_button);
        mShopViewResource.add(R.id.shopview_table_button);
        mShopViewResource.add(R.id.shopview_chair_button);
        mShopViewResource.add(R.id.shopview_stove_button);
        mShopViewResource.add(R.id.shopview_serving_button);
        mShopViewResource.add(R.id.shopview_wall_button);
        mShopViewResource.add(R.id.shopview_window_button);
        mShopViewResource.add(R.id.shopview_floor_button);
        
        RelativeLayout tempRelativeLayout = (RelativeLayout) mViews.findViewById(mShopViewResource.get(0));
        mShopViewButton.add(tempRelativeLayout);
        tempRelativeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setStarShopBar();
				unFoldShopBar();
				// Saves the range of the tab being left before switching; setStarShopBar and
				// unFoldShopBar do not touch startItem or endItem.
				startItemIndex[currentList] = startItem;
				endItemIndex[currentList] = endItem;
				currentList = 0;
				startItem = 0;
				endItem = 0;
			}
		});
        
        // Tabs 1–8 share one listener shape; the final local index lets each listener know its own
        // tab.
        for (int i = 1; i < mShopViewResource.size(); i++) {
            RelativeLayout RL = (RelativeLayout) mViews.findViewById(mShopViewResource.get(i));
            mShopViewButton.add(RL);
            startItemIndex[i] = 0;
            endItemIndex[i] = 5;
            final int index = i;
            RL.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Re-enables paging, which the star tab turns off.
					previous.setClickable(true);
					next.setClickable(true);
					unFoldShopBar();
					
					startItemIndex[currentList] = startItem;
					endItemIndex[currentList] = endItem;
					currentList = index;
					startItem = startItemIndex[index];
					endItem = endItemIndex[index];

					
					itemList = getShopItemList(index);
					// Sorts ascending by required level so locked items come last;
					// Collections.sort is stable, so items of equal level keep their list order.
					Collections.sort(itemList, shopItemComperator);
					
					// Hiding all five slots first keeps the slots past a short restored range,
					// such as 5..7, empty.
					for (int i = 0; i < 5; i++) {
						setVisibilityShopItems(shopItems.get(i), false);
					}					
					// Relies on the restored range lying inside the list; a saved 5..7 fills slots
					// 0 and 1.
					for (int i = startItem, j = 0; i < endItem; i++) {
						setShopItems(shopItems.get(j), itemList.get(i));
						j++;
					}
					
					for (int i = 0; i < 9; i++){
						if (i == index){
							mShopViewButton.get(i).setBackgroundResource(R.drawable.shopview_button_pressed);
						}
						else {
							mShopViewButton.get(i).setBackgroundResource(R.drawable.shopview_button_normal);
						}
					}
					setNextAndPreviousButton();
				}
			});        	
        }

		// Unfolds before leaving so the bar shows on the next visit, then switches scenes and
		// marks tutorial task 2 finished once; an exception from finishTask is printed and
		// swallowed.
		findViewById(R.id.shopview_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitResult();
                unFoldShopBar();
    			mContext.setScene(MainActivity.SCENE_MAIN);
    			mContext.gameScene.decoratingBoard.backHome();
    			mContext.mMainView.backfromShopView();
				Debug.debug("------finish task 2");
				if(mContext.help.isTaskUnfinished(2,0)){
					Debug.debug("------finish task 2");
					try {
						mContext.help.finishTask(2,0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					Debug.debug("------has finish task 2");
				}
            }
        });
		shadeText = (TextView) findViewById(R.id.shade_text);
        previous = (Button) findViewById(R.id.shopview_last_button);
        next = (Button) findViewById(R.id.shopview_next);
        previous.setOnClickListener(previousButtonOnClick);
        next.setOnClickListener(nextButtonOnClick);
        
        // Opens on tab 2 (tables) at the range 0..5, which expects that list to hold at least five
        // items.
        currentList = 2;
				
        itemList = getShopItemList(2);
        startItem = 0;
        endItem = 5;
        for (int i = 0; i < 5; i++) {
        	setVisibilityShopItems(shopItems.get(i), false);
        }
        for (int i = startItem, j = 0; i < endItem; i++) {
        	setShopItems(shopItems.get(j), itemList.get(i));
			j++;
		}
        for (int i = 0; i < 9; i++){
			if (i == 2){
				mShopViewButton.get(i).setBackgroundResource(R.drawable.shopview_button_pressed);
			}
			else {
				mShopViewButton.get(i).setBackgroundResource(R.drawable.shopview_button_normal);
			}
		}
        setNextAndPreviousButton();
    }
    

	/**
	 * Used for tab 0: turns paging off, highlights tab 0 and shows only slot 0 as a room-expansion
	 * offer. No offer appears once the room level reaches MAX_ROOM_LEVEL - 1. The price is the
	 * money1 cost of the next room level. A locked offer shows the shade with the unlock level,
	 * and the tip is already visible from setVisibilityShopItems. An unlocked one posts
	 * DIALOG_EXPAND_ROOM.
	 */
	public void setStarShopBar() {
		shadeText.setVisibility(View.GONE);
		previous.setClickable(false);
		next.setClickable(false);
		previous.setBackgroundResource(R.drawable.shopview_previous_g);
		next.setBackgroundResource(R.drawable.shopview_next_g);
		for (int i = 0; i < 9; i++){
			if (i == 0){
				mShopViewButton.get(i).setBackgroundResource(R.drawable.shopview_button_pressed);
			}
			else {
				mShopViewButton.get(i).setBackgroundResource(R.drawable.shopview_button_normal);
			}
		}
		for (int i = 1; i < shopItems.size(); i++) {
			setVisibilityShopItems(shopItems.get(i), false);
		}
		ShopItemHolder holder = shopItems.get(0);
		int currentRoomLevel = LevelData.getRoomLevel(mContext.gameScene.gameItemsManager.getRoomCol(), mContext.gameScene.gameItemsManager.getRoomRow());
		int userLevel = DataCenter.getMe().getLevel().getLevel();
		if (currentRoomLevel >= LevelData.MAX_ROOM_LEVEL - 1) {
			setVisibilityShopItems(holder, false);
		} else {
			setVisibilityShopItems(holder, true);
			holder.ItemImage.setBackgroundResource(R.drawable.shopitem_expand_room);
			holder.ItemType.setText("Expand Room");
			holder.Money.setBackgroundResource(R.drawable.shop_coin);
			holder.coin.setText("" + LevelData.getLevelNeedMoney1(currentRoomLevel + 1));
			holder.diamond.setText("0");
			holder.xp.setText("0");
			if (userLevel < LevelData.getUnlockLevel(currentRoomLevel)) {
				holder.shade.setVisibility(View.VISIBLE);
				holder.tip.setText("REQUIRES\n LEVEL " + LevelData.getUnlockLevel(currentRoomLevel));
				holder.ItemBackgound.setClickable(false);				
			} else {
				holder.shade.setVisibility(View.INVISIBLE);
        		holder.tip.setVisibility(View.INVISIBLE);
        		holder.ItemBackgound.setClickable(true);
        		holder.ItemBackgound.setOnClickListener(new View.OnClickListener() {
					@Override
				    public void onClick(View v) {
						// Removing any pending message first keeps at most one expand-room dialog
						// request queued.
						mContext.mEventHandler.removeMessages(MainActivity.DIALOG_EXPAND_ROOM);
						mContext.mEventHandler.sendEmptyMessage(MainActivity.DIALOG_EXPAND_ROOM);
			     	}
			     });
			}
		}
	}

	/**
	 * Changes only the button images; clickability is set by the tab handlers and setStarShopBar.
	 */
	private void setNextAndPreviousButton() {
		if (endItem >= itemList.size()) {
			next.setBackgroundResource(R.drawable.shopview_next_g);
		} else {
			next.setBackgroundResource(R.drawable.shopview_next_button_1);
		}
		if (startItem == 0) {
			previous.setBackgroundResource(R.drawable.shopview_previous_g);
		} else {
			previous.setBackgroundResource(R.drawable.shopview_previous_button_1);
		}

	}

	public void commitResult() {

    }

	/**
	 * Each conditional overrides the previous result only on a match, so the last matching id
	 * wins; tabs 0 and 1 both give mDecorations and an id outside 0–8 gives null.
	 */
	ArrayList<RestaurantProtos.ShopItemInstance> getShopItemList(Integer shopListID) {
		ArrayList<RestaurantProtos.ShopItemInstance> shopItemList = null;
		shopItemList = (shopListID == 0) ? ShopItems.mDecorations : shopItemList;
		shopItemList = (shopListID == 1) ? ShopItems.mDecorations : shopItemList;
		shopItemList = (shopListID == 2) ? ShopItems.mTables : shopItemList;
		shopItemList = (shopListID == 3) ? ShopItems.mChairs : shopItemList;
		shopItemList = (shopListID == 4) ? ShopItems.mStoves : shopItemList;
		shopItemList = (shopListID == 5) ? ShopItems.mServings : shopItemList;
		shopItemList = (shopListID == 6) ? ShopItems.mWalls : shopItemList;
		shopItemList = (shopListID == 7) ? ShopItems.mDoorWindows : shopItemList;
		shopItemList = (shopListID == 8) ? ShopItems.mFloors : shopItemList;

		return shopItemList;
	}

    /**
     * Gathers the child widgets of one slot layout into a holder and tags the layout with it.
     */
    ShopItemHolder findShopItemView(int resid) {
        RelativeLayout convertView = (RelativeLayout) mViews.findViewById(resid);
    	ShopItemHolder holder = new ShopItemHolder();
        holder.ItemBackgound = (ImageView) convertView.findViewById(R.id.ItemBackgound);
        holder.Money = (ImageView) convertView.findViewById(R.id.Money);
        holder.ItemImage = (MyImageView) convertView.findViewById(R.id.ItemImage);
        holder.ItemType = (TextView) convertView.findViewById(R.id.ItemType);
        holder.coin = (TextView) convertView.findViewById(R.id.coin);
        holder.diamond = (TextView) convertView.findViewById(R.id.diamond);
        holder.xp = (TextView) convertView.findViewById(R.id.xp);
        holder.shade = (ImageView) convertView.findViewById(R.id.Shade);
        holder.tip = (TextView) convertView.findViewById(R.id.tip);
        
        convertView.setTag(holder);
    	return holder;
    }
    
    /**
     * INVISIBLE rather than GONE keeps each slot's space, so the remaining slots do not shift.
     */
    private void setVisibilityShopItems(ShopItemHolder holder, boolean visibility) {
		if (!visibility) {
    		holder.coin.setVisibility(View.INVISIBLE);
    		holder.diamond.setVisibility(View.INVISIBLE);
    		holder.ItemBackgound.setVisibility(View.INVISIBLE);
    		holder.ItemImage.setVisibility(View.INVISIBLE);
    		holder.ItemType.setVisibility(View.INVISIBLE);
    		holder.Money.setVisibility(View.INVISIBLE);
    		holder.shade.setVisibility(View.INVISIBLE);
    		holder.xp.setVisibility(View.INVISIBLE);   
    		holder.tip.setVisibility(View.INVISIBLE);
    	} else {
    		holder.coin.setVisibility(View.VISIBLE);
    		holder.diamond.setVisibility(View.VISIBLE);
    		holder.ItemBackgound.setVisibility(View.VISIBLE);
    		holder.ItemImage.setVisibility(View.VISIBLE);
    		holder.ItemType.setVisibility(View.VISIBLE);
    		holder.Money.setVisibility(View.VISIBLE);
    		holder.shade.setVisibility(View.VISIBLE);
    		holder.xp.setVisibility(View.VISIBLE);
    		holder.tip.setVisibility(View.VISIBLE);
    	}   	
	}
    
    /**
     * Fills one slot from an item and sets its click state. Floors and walls use drawable
     * "shopitem_<id>", others "shopitem_<id>_thumbnail", e.g. id 12 gives "shopitem_12_thumbnail".
     * The price shows money1 with a coin icon unless money1 is -1, then money2 with a cash icon.
     * Click state is chosen in priority order: stove cap, serving cap, level lock, then clickable.
     */
    private void setShopItems(ShopItemHolder holder, final RestaurantProtos.ShopItemInstance shopItemInstance) {
    	setVisibilityShopItems(holder, true);
    	
    	// floors and walls use the full image, everything else a thumbnail
    	if (shopItemInstance.getType() == RestaurantProtos.ShopItemInstance.ItemType.FLOOR || shopItemInstance.getType() == RestaurantProtos.ShopItemInstance.ItemType.WALL) {
    		int res = ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).mPackageName, "drawable", "shopitem_" + shopItemInstance.getId());
    		holder.ItemImage.setBackgroundResource(res);
    	} else {
    		int res = ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).mPackageName, "drawable", "shopitem_" + shopItemInstance.getId() + "_thumbnail");
    		holder.ItemImage.setBackgroundResource(res);
    	}
        holder.ItemType.setText(shopItemInstance.getName());
		if (shopItemInstance.getMoney1Cost() != -1) {
			holder.Money.setBackgroundResource(R.drawable.shop_coin);
			holder.coin.setText("" + shopItemInstance.getMoney1Cost());
		} else{
			holder.Money.setBackgroundResource(R.drawable.shop_cash);
			holder.coin.setText("" + shopItemInstance.getMoney2Cost());
		}

		holder.diamond.setText("" + shopItemInstance.getLuxury());
		holder.xp.setText(shopItemInstance.getXp() + " xp");
		// Hidden here so the banner shows only when a capped stove or serving item sets it again
		// below.
		shadeText.setVisibility(View.INVISIBLE);
    	// A stove is blocked once the placed count reaches the cap looked up for the player level
    	// minus one; the shared banner then explains when more are allowed.
    	if (shopItemInstance.getType() == RestaurantProtos.ShopItemInstance.ItemType.STOVE
    			&& mContext.gameScene.gameItemsManager.getStoveCount() >= LevelManager.getMaxStoveNumber(DataCenter.getMe().getLevel().getLevel() - 1)) {
    		holder.shade.setVisibility(View.GONE);
    		holder.tip.setVisibility(View.GONE);
    		showStoveTip();
    		holder.ItemBackgound.setClickable(false);
    	} else if (shopItemInstance.getType() == RestaurantProtos.ShopItemInstance.ItemType.SERVING 
    			&& mContext.gameScene.gameItemsManager.getServingCount() >= LevelManager.getMaxServingNumber(DataCenter.getMe().getLevel().getLevel() - 1)) {
    		holder.shade.setVisibility(View.GONE);
    		holder.tip.setVisibility(View.GONE);
    		showServingTip();
    		holder.ItemBackgound.setClickable(false);
    	} else if (shopItemInstance.getLevelrequired() > DataCenter.getMe().getLevel().getLevel()) {
    		holder.shade.setVisibility(View.VISIBLE);
    		holder.tip.setVisibility(View.VISIBLE);
    		holder.tip.setText("REQUIRES\n LEVEL " + shopItemInstance.getLevelrequired());
    		holder.ItemBackgound.setClickable(false);
    	} else {
    		holder.shade.setVisibility(View.GONE);
    		holder.tip.setVisibility(View.GONE);
    		holder.ItemBackgound.setClickable(true);
    		// Replaces the listener left by any item shown earlier in this slot, so a click
    		// creates this item on the decorating board.
    		holder. ItemBackgound.setOnClickListener(new View.OnClickListener() {
    			@Override
			    public void onClick(View v) {
				mContext.gameScene.decoratingBoard.createItem(shopItemInstance);
		     	}
		     });
    	}
    	
        runnable.run();
        
        System.out.println("activity id--->" + Thread.currentThread().getId());
        System.out.println("activity name--->" + Thread.currentThread().getName());   
    }
    

	private Runnable runnable = new Runnable() {
	    
    	public int count;
	    public void run() {
	    	Debug.debug("runnable: "+ System.currentTimeMillis());
	    	Debug.debug("runnable: "+ Thread.currentThread().getId());
	        System.out.println("activity id--->" + Thread.currentThread().getId());
	        System.out.println("activity name--->" + Thread.currentThread().getName());                   
		
	    }
	};	
    
	/**
	 * Banner text names the level at which more serving tables open, looked up with the player
	 * level minus one.
	 */
	private void showServingTip() {
		shadeText.setVisibility(View.VISIBLE);
		shadeText.setText("Add more serving tables at Level " + LevelManager.getMoreServingLevel(DataCenter.getMe().getLevel().getLevel() - 1));
		
	}

	private void showStoveTip() {
		shadeText.setVisibility(View.VISIBLE);
		shadeText.setText("Add more stoves at Level " + LevelManager.getMoreStoveLevel(DataCenter.getMe().getLevel().getLevel() - 1));		
	}

	/**
	 * Switches straight to tab 5, saving the current tab's range first, then fills the slots from
	 * the restored range and highlights the tab.
	 */
	public void openServingTab() {
		
		previous.setClickable(true);
		next.setClickable(true);
		startItemIndex[currentList] = startItem;
		endItemIndex[currentList] = endItem;
		currentList = 5;
		startItem = startItemIndex[5];
		endItem = endItemIndex[5];

		
		itemList = getShopItemList(5);
		
		for (int i = 0; i < 5; i++) {
			setVisibilityShopItems(shopItems.get(i), false);
		}					
		for (int i = startItem, j = 0; i < endItem; i++) {
			setShopItems(shopItems.get(j), itemList.get(i));
			j++;
		}
		
		for (int i = 0; i < 9; i++){
			if (i == 5){
				mShopViewButton.get(i).setBackgroundResource(R.drawable.shopview_button_pressed);
			}
			else {
				mShopViewButton.get(i).setBackgroundResource(R.drawable.shopview_button_normal);
			}
		}	
		unFoldShopBar();
		setNextAndPreviousButton();
		
	}

	/**
	 * Goes through the tab 4 button's own listener, so saving, sorting and highlighting all happen
	 * there.
	 */
	public void openStoveTab() {
		mShopViewButton.get(4).performClick();
	}
	
	/**
	 * Orders by required level, smallest first; equal levels compare as 0.
	 */
	private class ShopItemComperator implements Comparator<RestaurantProtos.ShopItemInstance> {

		@Override
		public int compare(RestaurantProtos.ShopItemInstance object1, RestaurantProtos.ShopItemInstance object2) {
			if (object1.getLevelrequired() < object2.getLevelrequired()) {
				return -1;
			}else if (object1.getLevelrequired() > object2.getLevelrequired()){
				return 1;
			}else {
				return 0;
			}
		}
		
	}
	
	private class ShopItemHolder {
		Bitmap bitmap;
		MyImageView ItemImage;
		ImageView ItemBackgound;
		ImageView Money;
		TextView ItemType;
		TextView coin, diamond, xp;
		ImageView shade;
		TextView tip;
	}

    @Override
    public void onInflate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onSetScene() {
    }

	@Override
	public View createTabContent(String tag) {
		return null;
	}

	@Override
	public void refresh() {
		
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	   
	/**
	 * Hides the bar, the paging buttons and the banner, and does nothing if already folded.
	 */
	public void foldShopBar(){
		if(!flag_FOLD){
			flag_FOLD = !flag_FOLD;
			findViewById(R.id.shop_bar).setVisibility(View.GONE);
			findViewById(R.id.shopview_last_button).setVisibility(View.GONE);
			findViewById(R.id.shopview_next).setVisibility(View.GONE);
			findViewById(R.id.shade_text).setVisibility(View.GONE);
			
		}
	}
	/**
	 * Shows the bar and paging buttons again; the banner, hidden with GONE on fold, returns only
	 * for the stove or serving tab while its cap is reached.
	 */
	public void unFoldShopBar(){
		if(flag_FOLD){
			flag_FOLD = !flag_FOLD;
			findViewById(R.id.shop_bar).setVisibility(View.VISIBLE);
			findViewById(R.id.shopview_last_button).setVisibility(View.VISIBLE);
			findViewById(R.id.shopview_next).setVisibility(View.VISIBLE);
			
			if ((currentList == 4) && (mContext.gameScene.gameItemsManager.getStoveCount() >= LevelManager.getMaxStoveNumber(DataCenter.getMe().getLevel().getLevel() - 1))) {
				showStoveTip();
			} else if ((currentList == 5) && (mContext.gameScene.gameItemsManager.getServingCount() >= LevelManager.getMaxServingNumber(DataCenter.getMe().getLevel().getLevel() - 1))) {
				showServingTip();
			}
			
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Debug.debug("touch event");
		// Masking with ACTION_MASK drops the pointer index, so the cases still match during
		// multi-touch.
		switch(event.getAction()&MotionEvent.ACTION_MASK){
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			if(!flag_FOLD){
				foldShopBar();
				flag_FOLD = !flag_FOLD;
				Debug.debug("touch event_______ fold");
			}else{
				unFoldShopBar();
				flag_FOLD = !flag_FOLD;
				Debug.debug("touch event_______ span");
			}
			break;
		}
		return false;
	}
}
