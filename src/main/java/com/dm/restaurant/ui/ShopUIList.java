/*
 * Drives the shop screen: a bar of nine tabs, each showing a horizontal list of purchasable items,
 * above a header with the player's profile, currencies and luxury value. Views are looked up once
 * in the constructor. Per-tab item lists are built lazily through the int-indexed getListHolder,
 * cached in tabs_content, and filled from ShopItems by setShopItemList. Each item panel is greyed
 * out and disabled when the player's level is too low or the stove or serving limit is reached;
 * otherwise a click asks the decorating board to create the item. setUI and closeUI show and hide
 * the screen, and the fold flag tracks the bar's vertical offset.
 */
package com.dm.restaurant.ui;

import android.util.SparseArray;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.LevelData;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.ShopItems;
import com.dm.restaurant.utils.Debug;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.basket.font.ITextView;
import com.doodlemobile.basket.graphics.Texture;
import com.doodlemobile.basket.ui.AnimationView;
import com.doodlemobile.basket.ui.Button;
import com.doodlemobile.basket.ui.HorizontalScrollView;
import com.doodlemobile.basket.ui.ImageView;
import com.doodlemobile.basket.ui.LayoutParams;
import com.doodlemobile.basket.ui.ProgressBarView;
import com.doodlemobile.basket.ui.StateMemo;
import com.doodlemobile.basket.ui.TextView;
import com.doodlemobile.basket.ui.UIView;
import com.doodlemobile.gamecenter.DoodleMobileSettings;
import com.doodlemobile.srs.server.LevelManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ShopUIList implements RestaurantUI 
{
    /**
     * Owner activity, used to inflate item panels, switch screens, post toasts and dialogs, and
     * reach the game scene's item manager and boards.
     */
    MainActivity mainActivity;
    
    /**
     * The shop_ui subtree of the root passed to the constructor; every later view lookup is done
     * inside it.
     */
    UIView rootView;
    
  //***** Profile ******
    UIView profile;
    AnimationView profile_icon;
    ITextView profile_name;
    ProgressBarView profile_xp_progress;
    TextView profile_xp;
    TextView profile_xp_value;
    //***********
    
  //***** main ******
    UIView main_money1;
    TextView main_money1_text;
    UIView main_money2;
    TextView main_money2_text;
    UIView main_deluxy;
    TextView main_deluxy_text;
  //***********

    UIView shopbar;
    UIView shopbar_content;
    Button shopbar_previous;
    Button shopbar_next;
    Button shopbar_exit;
    UIView tabs;
    /**
     * Tab backgrounds in index order; position i here is the tab index used by getListHolder,
     * getShopItemList and the state array.
     */
    ArrayList<AnimationView> tabs_button=new ArrayList<AnimationView>();
    /**
     * Lazily built list holders keyed by tab index; an entry is created on the first visit to a
     * tab and then reused.
     */
    SparseArray<ListHolder> tabs_content=new SparseArray<ListHolder>();
    AnimationView tab_0;
    AnimationView tab_1;
    AnimationView tab_2;
    AnimationView tab_3;
    AnimationView tab_4;
    AnimationView tab_5;
    AnimationView tab_6;
    AnimationView tab_7;
    AnimationView tab_8;
    
    /**
     * List-wide overlay used to show the "add more stoves/serving tables" hint when the player has
     * hit the limit.
     */
    UIView shop_item_list_shade;
    TextView shop_item_list_shade_text;
    
    /**
     * Index of the tab whose list is shown; it also picks the slot in state where the outgoing
     * tab's scroll memo is stored.
     */
    private int currentTab=0;
    HorizontalScrollView shop_list;
    ArrayList<RestaurantProtos.ShopItemInstance> shopitemList;
    /**
     * One saved scroll memo per tab (nine slots, matching the nine tabs), restored when that tab
     * is shown again by the shop_list-based methods.
     */
    private StateMemo[] state=new StateMemo[9];
    
    /**
     * Previous-button handler; it only writes a debug log line.
     */
    Button.IButtonClickHandler previous_onclickListener=new Button.IButtonClickHandler(){
        @Override
        public void onButtonClick(Button button) {
            Debug.debug("shopbar previous click...");
        }
    };
    
    /**
     * Next-button handler; it only writes a debug log line.
     */
    Button.IButtonClickHandler next_onclickListener=new Button.IButtonClickHandler(){
        @Override
        public void onButtonClick(Button button) {
            Debug.debug("shopbar next click...");
        }
    };
    
    /**
     * Leaves the shop by switching the activity to the main UI, doing nothing if the activity
     * returns no main UI.
     */
    Button.IButtonClickHandler exit_onclickListener=new Button.IButtonClickHandler(){
        @Override
        public void onButtonClick(Button button) {
            Debug.debug("shopbar exit click...");
            
            RestaurantUI next_ui=mainActivity.getMainUI();
            if(next_ui!=null)
            mainActivity.setUI(next_ui);
        }
    };
    
    /**
     * True until the first setUI call, which uses it to build tab 1's list once.
     */
    boolean FLAG_FIRSTCOMMING=true;
    
    /**
     * True while the shop bar is moved down by 154 units; fold and unfold check it so repeated
     * calls do not shift the bar twice.
     */
    private boolean FLAG_FOLD=false;
    
    /**
     * The constructor narrows the given root to the shop subtree and wires all views at once, so
     * the layout must already contain the shop ids.
     */
    public ShopUIList(MainActivity mainActivity,UIView rootView)
    {
        this.mainActivity=mainActivity;
        this.rootView=rootView.findViewById(R.id.shop_ui);
        initView();
    }
    
    /**
     * Finds every header, bar and tab view and attaches the click handlers; buttons are assumed
     * present, and tabs are skipped if absent.
     */
    private void initView()
    {
        /******* profile ***************/
        profile=rootView.findViewById(R.id.profile);
        profile_icon=(AnimationView)rootView.findViewById(R.id.profile_icon);
        profile_name=(ITextView)rootView.findViewById(R.id.profile_name);
        profile_xp_progress=(ProgressBarView)rootView.findViewById(R.id.profile_xp_progress);
        profile_xp=(TextView)rootView.findViewById(R.id.profile_xp);
        profile_xp_value=(TextView)rootView.findViewById(R.id.profile_xp_value);
        
        
        main_money1 = rootView.findViewById(R.id.main_money1);
        main_money1_text=(TextView)rootView.findViewById(R.id.main_money1_text);
        main_money2 = rootView.findViewById(R.id.main_money2);
        main_money2_text=(TextView)rootView.findViewById(R.id.main_money2_text);
        main_deluxy = rootView.findViewById(R.id.main_deluxy);
        main_deluxy_text=(TextView)rootView.findViewById(R.id.main_deluxy_text);
        
        
        shopbar=rootView.findViewById(R.id.shop_bar);
        shopbar_content=rootView.findViewById(R.id.shopbar_content);
        tabs=rootView.findViewById(R.id.tabs);
        
        shopbar_previous=(Button)rootView.findViewById(R.id.shopbar_previous);
        shopbar_next=(Button)rootView.findViewById(R.id.shopbar_next);
        shopbar_exit=(Button)rootView.findViewById(R.id.shopbar_exit);
        
        shopbar_previous.setHandler(previous_onclickListener);
        shopbar_next.setHandler(next_onclickListener);
        shopbar_exit.setHandler(exit_onclickListener);
        
        
        tab_0=(AnimationView)rootView.findViewById(R.id.tab0_bg);
        tab_1=(AnimationView)rootView.findViewById(R.id.tab1_bg);
        tab_2=(AnimationView)rootView.findViewById(R.id.tab2_bg);
        tab_3=(AnimationView)rootView.findViewById(R.id.tab3_bg);
        tab_4=(AnimationView)rootView.findViewById(R.id.tab4_bg);
        tab_5=(AnimationView)rootView.findViewById(R.id.tab5_bg);
        tab_6=(AnimationView)rootView.findViewById(R.id.tab6_bg);
        tab_7=(AnimationView)rootView.findViewById(R.id.tab7_bg);
        tab_8=(AnimationView)rootView.findViewById(R.id.tab8_bg);
        
        tabs_button.add(tab_0);
        tabs_button.add(tab_1);
        tabs_button.add(tab_2);
        tabs_button.add(tab_3);
        tabs_button.add(tab_4);
        tabs_button.add(tab_5);
        tabs_button.add(tab_6);
        tabs_button.add(tab_7);
        tabs_button.add(tab_8);
        
        for(int i=0;i<tabs_button.size();i++)
        {
            // A final copy of the loop index is needed so each anonymous listener captures its own
            // tab number rather than the changing loop variable.
            final int offset=i;
            if(offset==0)
            {
                // the first tab only unfolds the shop bar
                if(tabs_button.get(offset)!=null)
                {
                    tabs_button.get(offset).setOnClickListener(new UIView.BasketOnClickListener(){
                      
                        @Override
                        public void onClick(){
                         unFoldShopBar();
                        }
                    });
                }
            }else
            {
                if(tabs_button.get(i)!=null)
                {
                    // Clicking tabs 1 to 8 unfolds the bar, builds or reuses that tab's cached
                    // list, shows it and records it as current.
                    tabs_button.get(i).setOnClickListener(new UIView.BasketOnClickListener(){
                      
                        @Override
                        public void onClick(){
                         unFoldShopBar();
                         
                         ListHolder holder=getListHolder(offset);
                         setShopItemList(holder, offset);
                         currentTab=offset;
                        }
                    });
                }
                
            }
        }
        
        shop_item_list_shade=rootView.findViewById(R.id.shop_item_list_shade);
        shop_item_list_shade_text=(TextView)rootView.findViewById(R.id.shop_item_list_shade_text);
    }
    
    /**
     * Returns the cached holder for a tab, or builds one from the matching shop_item_list_N panel,
     * fills it with empty item panels and caches it. Any index other than 0 to 7 falls through to
     * panel 8, so index 12 would reuse shop_item_list_8.
     */
    private ListHolder getListHolder(int index)
    {
        ListHolder holder=tabs_content.get(index);
        if(holder==null)
        {
            if(index==0)
            {
                UIView panel=rootView.findViewById(R.id.shop_item_list_0);
                holder=getListHolder(panel);
                initListHolder(holder,index);
                tabs_content.put(index, holder);
            }else if(index==1)
            {
                UIView panel=rootView.findViewById(R.id.shop_item_list_1);
                holder=getListHolder(panel);
                initListHolder(holder,index);
                tabs_content.put(index, holder);
            }else if(index==2)
            {
                UIView panel=rootView.findViewById(R.id.shop_item_list_2);
                holder=getListHolder(panel);
                initListHolder(holder,index);
                tabs_content.put(index, holder);
            }else if(index==3)
            {
                UIView panel=rootView.findViewById(R.id.shop_item_list_3);
                holder=getListHolder(panel);
                initListHolder(holder,index);
                tabs_content.put(index, holder);
            }else if(index==4)
            {
                UIView panel=rootView.findViewById(R.id.shop_item_list_4);
                holder=getListHolder(panel);
                initListHolder(holder,index);
                tabs_content.put(index, holder);
            }else if(index==5)
            {
                UIView panel=rootView.findViewById(R.id.shop_item_list_5);
                holder=getListHolder(panel);
                initListHolder(holder,index);
                tabs_content.put(index, holder);
            }else if(index==6)
            {
                UIView panel=rootView.findViewById(R.id.shop_item_list_6);
                holder=getListHolder(panel);
                initListHolder(holder,index);
                tabs_content.put(index, holder);
            }else if(index==7)
            {
                UIView panel=rootView.findViewById(R.id.shop_item_list_7);
                holder=getListHolder(panel);
                initListHolder(holder,index);
                tabs_content.put(index, holder);
            }else
            {
                UIView panel=rootView.findViewById(R.id.shop_item_list_8);
                holder=getListHolder(panel);
                initListHolder(holder,index);
                tabs_content.put(index, holder);
            }
        }
        return holder;
    }
    
    /**
     * Inflates one shop_item panel per entry in the tab's item list and keeps a holder for each,
     * so the holder count matches the list size at build time. For example, five chairs give five
     * panels and five holders. setShopItemList relies on that match.
     */
    private void initListHolder(ListHolder listholder,int index)
    {
        ArrayList<RestaurantProtos.ShopItemInstance> itemList=getShopItemList(index);
        listholder.list.clearChildren();
        listholder.itemHolder.clear();
        for(int i=0;i<itemList.size();i++)
        {
            UIView panel=mainActivity.getUIInflater().inflate(mainActivity.getXmlFullParser(R.xml.shop_item));
            ShopItemHolder itemholder=getShopItemHolder(panel);
            listholder.itemHolder.add(itemholder);
            listholder.list.addView(panel);
        }
        listholder.list.requestLayout();
    }
    
    /**
     * Wraps a tab panel and its inner shop_item_list scroll view; the item holders are added later
     * by initListHolder.
     */
    private ListHolder getListHolder(UIView ui)
    {
        ListHolder holder=new ListHolder();
        holder.panel=ui;
        holder.list=(HorizontalScrollView)ui.findViewById(R.id.shop_item_list);
        return holder;
    }
    
    /**
     * Shows the special first tab with a single "Expand Room" entry: it highlights tab 0, swaps
     * scroll memos and builds one panel. The panel is built only when the room can still grow. Its
     * coin price is the money needed for the next room level; for example, room level 2 shows
     * getLevelNeedMoney1(3).
     */
    public void setStarShopBar()
    {
        setTabsBackground(tabs_button.get(0));
       /*
        * reset
        * 
        */
        state[currentTab]=shop_list.getStateMemo();
        shop_list.clearChildren();
        StateMemo laststate=state[0];
        if(laststate!=null)
        {
            shop_list.setStateMemo(laststate);
        }
        
        {
            UIView panel=mainActivity.getUIInflater().inflate(mainActivity.getXmlFullParser(R.xml.shop_item));
            
            final ShopItemHolder holder=getShopItemHolder(panel);
            
            // The room level is derived from the room's current column and row counts held by the
            // game item manager.
            int roomlevel=LevelData.getRoomLevel(mainActivity.gameScene.gameItemsManager.getRoomCol(), mainActivity.gameScene.gameItemsManager.getRoomRow());
            int userlevel=DataCenter.getMe().getLevel().getLevel();
            
            // At the top room level no panel is added, and currentTab stays unchanged.
            if(roomlevel<LevelData.MAX_ROOM_LEVEL-1)
            {
                holder.shopitem_image.setImageResource(R.drawable.shopitem_expand_room);
                holder.shopitem_name.setText("Expand Room");
                holder.shopitem_moneyType.changeAction(R.id.shop_coin);
                holder.shopitem_moneyCost.setText(""+LevelData.getLevelNeedMoney1(roomlevel+1));
                
                holder.shopitem_diamond.setText("0");
                holder.shopitem_xp.setText("0");
                
                
                holder.shopitem_shade.setVisible(false);
                shop_item_list_shade.setVisible(false);
                
                
                // The unlock check uses the current room level; a player below
                // getUnlockLevel(roomlevel) sees the requirement text and a disabled button.
                if(userlevel<LevelData.getUnlockLevel(roomlevel))
                {
                    {
                        holder.shopitem_shade.setVisible(true);
                        holder.shopitem_shade_text.setVisible(true);
                        holder.shopitem_shade_text.setText("REQUIRES\n LEVEL "+LevelData.getUnlockLevel(roomlevel));
                        holder.shopitem_bg.setEnabled(false);
                    }
                }else
                {
                    holder.shopitem_shade.setVisible(false);
                    holder.shopitem_shade_text.setVisible(false);
                    
                    holder.shopitem_bg.setEnabled(true);
                    holder.shopitem_bg.setHandler(new Button.IButtonClickHandler(){
                        @Override
                        public void onButtonClick(Button button) {
                            // The room level is read again at click time rather than reusing the
                            // outer value, so the price check follows any expansion made since the
                            // panel was built.
                            int roomlevel=LevelData.getRoomLevel(mainActivity.gameScene.gameItemsManager.getRoomCol(), mainActivity.gameScene.gameItemsManager.getRoomRow());
                            if(LevelData.getLevelNeedMoney1(roomlevel+1)>DataCenter.getMe().getMoney1())
                            {
                                // Removing any pending toast message before sending keeps at most
                                // one "not enough money" toast queued when the player taps
                                // repeatedly.
                                mainActivity.getHandler().removeMessages(MainActivity.MSG_TOAST_NOT_ENOUGH_MONEY1);
                                mainActivity.getHandler().sendEmptyMessage(MainActivity.MSG_TOAST_NOT_ENOUGH_MONEY1);
                            }else
                            {
                                mainActivity.showRSDialog(MainActivity.DIALOG_EXPAND_ROOM);
                            }
                        }
                    });
                    
                }
                
                shop_list.addView(panel);
                shop_list.requestLayout();
                currentTab=0;
            }
        }
    }
    
 
    /**
     * Shows one tab's cached list: all cached lists are hidden, this one is made visible, its tab
     * highlighted, and each item holder filled from the current item list. If the list length no
     * longer matches the holder count built earlier, it logs an error and leaves the panels
     * unfilled.
     */
    private void setShopItemList(ListHolder listHolder,int index)
    {
        if(tabs_content==null)return ;
        
        for(int i=0;i<tabs_content.size();i++)
        {
            ListHolder _holder=tabs_content.valueAt(i);
            setHolderVisible(_holder, false);
        }
        listHolder.list.setVisible(true);
        setTabsBackground(tabs_button.get(index));
        
        ArrayList<ShopItemHolder> itemHolder=listHolder.itemHolder;
        if(itemHolder==null)return ;
        {
            ArrayList<RestaurantProtos.ShopItemInstance> itemList=getShopItemList(index);
            if(itemList==null)return ;
            
            if(itemList.size()!=itemHolder.size())
            {
                Debug.error("itemList ");
                return ;
            }
            
            for(int i=0;i<itemList.size();i++)
            {
                final ShopItemHolder _itemholer=itemHolder.get(i);
                final RestaurantProtos.ShopItemInstance _itemInstance=itemList.get(i);
                
                setShopItem(_itemholer, _itemInstance);
                
            }
        }
            
    }
    
   /**
    * Only toggles the scroll list; the holder's outer panel keeps its own visibility.
    */
   private void setHolderVisible(ListHolder holder,boolean visible)
    {
        holder.list.setVisible(visible);
    }

    /**
     * Alternative fill path using the single shop_list view: it saves the outgoing tab's scroll
     * memo, clears the list, restores the target tab's memo, then inflates and fills a fresh panel
     * per item. For example, going from tab 2 to tab 4 stores state[2] and restores state[4] if
     * one was saved.
     */
    private void setShopItemList(int index){
        setTabsBackground(tabs_button.get(index));
        shopitemList=getShopItemList(index);
        
        /*
         * reset
         * 
         */
        state[currentTab]=shop_list.getStateMemo();
        shop_list.clearChildren();
        StateMemo laststate=state[index];
        if(laststate!=null)
        {
            shop_list.setStateMemo(laststate);
        }
        
        
        for(int i=0;i<shopitemList.size();i++)
        {
            UIView panel=mainActivity.getUIInflater().inflate(mainActivity.getXmlFullParser(R.xml.shop_item));
            
            final ShopItemHolder holder=getShopItemHolder(panel);
            setShopItem(holder, shopitemList.get(i));
            shop_list.addView(panel);
            
            
        }
        shop_list.requestLayout();
        currentTab=index;
    }

    /**
     * Looks up the child views of one inflated shop_item panel so they can be filled without
     * repeated searches.
     */
    private ShopItemHolder getShopItemHolder(UIView shopItemPanel)
    {
        ShopItemHolder shopItemHolder=new ShopItemHolder();
        shopItemHolder.shopitem_bg=(Button)shopItemPanel.findViewById(R.id.shopitem_bg);
        shopItemHolder.shopitem_name=(ITextView)shopItemPanel.findViewById(R.id.shopitem_name);
        shopItemHolder.shopitem_moneyType=(AnimationView)shopItemPanel.findViewById(R.id.shopitem_money_icon);
        shopItemHolder.shopitem_moneyCost=(ITextView)shopItemPanel.findViewById(R.id.shopitem_money_cost);
        shopItemHolder.shopitem_diamond=(ITextView)shopItemPanel.findViewById(R.id.shopitem_diamond);
        shopItemHolder.shopitem_image=(ImageView)shopItemPanel.findViewById(R.id.shopitem_image);
        shopItemHolder.shopitem_xp=(ITextView)shopItemPanel.findViewById(R.id.shopitem_xp);
        
        shopItemHolder.shopitem_shade=shopItemPanel.findViewById(R.id.shopitem_shade);
        shopItemHolder.shopitem_shade_text=(ITextView)shopItemPanel.findViewById(R.id.shopitem_shade_text);
        
        return shopItemHolder;
    }
    
    /**
     * Fills one item panel: picks the image, price icon and texts, then applies the stove/serving
     * cap and the level requirement in that order. A capped item is disabled and returns early, so
     * it never gets the level shade or a click handler.
     */
    private void setShopItem(ShopItemHolder shopItemHolder,final RestaurantProtos.ShopItemInstance shopItemInstance)
    {
        // Floors and walls use the full drawable named "shopitem_<id>"; every other type uses
        // "shopitem_<id>_thumbnail", resolved by name in the app package.
        if(shopItemInstance.getType()==RestaurantProtos.ShopItemInstance.ItemType.FLOOR||shopItemInstance.getType()==RestaurantProtos.ShopItemInstance.ItemType.WALL)
        {
            int resid=ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(mainActivity).mPackageName,"drawable", "shopitem_"+shopItemInstance.getId());
            Texture texture=Texture.loadResource(MainActivity.getContext(), resid);
            shopItemHolder.shopitem_image.setTexture(texture);
            
        }else
        {
            int resid=ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(mainActivity).mPackageName,"drawable", "shopitem_"+shopItemInstance.getId()+"_thumbnail");
            Texture texture=Texture.loadResource(MainActivity.getContext(), resid);
            shopItemHolder.shopitem_image.setTexture(texture);
        }
        
        
        shopItemHolder.shopitem_name.setText(shopItemInstance.getName());
        // A money1 cost of -1 marks an item priced in the second currency. For example, money1 -1
        // and money2 5 shows the cash icon with "5"; otherwise the coin icon and the money1 value
        // are shown.
        if(shopItemInstance.getMoney1Cost()!=-1)
        {
            shopItemHolder.shopitem_moneyType.changeAction(R.id.shop_coin);
            shopItemHolder.shopitem_moneyCost.setText(""+shopItemInstance.getMoney1Cost());
        }else
        {
            shopItemHolder.shopitem_moneyType.changeAction(R.id.shop_cash);
            shopItemHolder.shopitem_moneyCost.setText(""+shopItemInstance.getMoney2Cost());
        }
        
        shopItemHolder.shopitem_diamond.setText(""+shopItemInstance.getLuxury());
        shopItemHolder.shopitem_xp.setText(""+shopItemInstance.getXp()+" xp");
        
        
        // The list-wide hint is hidden for each item and re-shown only by a capped stove or
        // serving item, so after a full pass it reflects the last item that changed it.
        shop_item_list_shade_text.setVisible(false);
        shop_item_list_shade.setVisible(false);
        shopItemHolder.shopitem_shade.setVisible(false);
        if(shopItemInstance.getType()==RestaurantProtos.ShopItemInstance.ItemType.STOVE)
        {
            int stovenumber=mainActivity.gameScene.gameItemsManager.getStoveCount();
            // Limits are looked up with level minus one as the index; for example, a level 5
            // player uses entry 4 of the stove table.
            int maxstove=LevelManager.getMaxStoveNumber(DataCenter.getMe().getLevel().getLevel()-1);
            
            if(stovenumber>=maxstove)
            {
                shopItemHolder.shopitem_shade.setVisible(false);
                shopItemHolder.shopitem_shade_text.setVisible(false);
                
                showStoveTip();
                shopItemHolder.shopitem_bg.setEnabled(false);
                return;
                
            }
            
        }else if(shopItemInstance.getType()==RestaurantProtos.ShopItemInstance.ItemType.SERVING)
        {
             int servingnumber=mainActivity.gameScene.gameItemsManager.getServingCount();
             int maxServing=LevelManager.getMaxServingNumber(DataCenter.getMe().getLevel().getLevel()-1);
            
            if(servingnumber>=maxServing)
            {
                shopItemHolder.shopitem_shade.setVisible(false);
                shopItemHolder.shopitem_shade_text.setVisible(false);
                
                showServingTip();
                shopItemHolder.shopitem_bg.setEnabled(false);
                return;
                
            }
            
        }
       
        
        // Items whose required level is above the player's are greyed out with a "REQUIRES LEVEL
        // n" overlay and disabled; otherwise the button is enabled and creates the item on the
        // decorating board.
        if(shopItemInstance.getLevelrequired()>DataCenter.getMe().getLevel().getLevel())
        {
            {
                shopItemHolder.shopitem_shade.setVisible(true);
                shopItemHolder.shopitem_shade_text.setVisible(true);
                shopItemHolder.shopitem_shade_text.setText("REQUIRES\n LEVEL "+shopItemInstance.getLevelrequired());
                shopItemHolder.shopitem_bg.setEnabled(false);
            }
        }else
        {
            shopItemHolder.shopitem_shade.setVisible(false);
            shopItemHolder.shopitem_shade_text.setVisible(false);
            
            shopItemHolder.shopitem_bg.setEnabled(true);
            shopItemHolder.shopitem_bg.setHandler(new Button.IButtonClickHandler(){
                @Override
                public void onButtonClick(Button button) {
                  
                    mainActivity.gameScene.decoratingBoard.createItem(shopItemInstance);
                    
                    Debug.debug("shopitem is clicked...");
                }
            });
            
        }
    }

    
    /**
     * Shows the list-wide hint naming the level that unlocks more serving tables, using the same
     * level-minus-one index as the cap check.
     */
    private void showServingTip()
    {
        shop_item_list_shade.setVisible(true);
        shop_item_list_shade_text.setVisible(true);
        shop_item_list_shade_text.setText("Add more serving tables at Level "+LevelManager.getMoreServingLevel(DataCenter.getMe().getLevel().getLevel()-1));
    }
    
    /**
     * Shows the list-wide hint naming the level that unlocks more stoves, using the same
     * level-minus-one index as the cap check.
     */
    private void showStoveTip()
    {
        shop_item_list_shade.setVisible(true);
        shop_item_list_shade_text.setVisible(true);
        shop_item_list_shade_text.setText("Add more stoves at Level "+LevelManager.getMoreStoveLevel(DataCenter.getMe().getLevel().getLevel()-1));
        
    }

    /**
     * Resets every present tab to its normal look, then marks the given one pressed; the argument
     * must not be null.
     */
    private void setTabsBackground(AnimationView animationView)
    {
       for(int i=0;i<tabs_button.size();i++)
       {
           final AnimationView _animationView=tabs_button.get(i);
           if(_animationView!=null)
           {
               _animationView.changeAction(R.id.shopview_button_normal);
           }
       }
       animationView.changeAction(R.id.shopview_button_pressed);
    }

    
    /**
     * Cached child views of one inflated shop_item panel.
     */
    private class ShopItemHolder
    {
        Button shopitem_bg;
        ITextView shopitem_name;
        AnimationView shopitem_moneyType;
        ITextView shopitem_moneyCost;
        ITextView shopitem_diamond;
        ImageView shopitem_image;
        ITextView shopitem_xp;
        UIView shopitem_shade;
        ITextView shopitem_shade_text;
    }
    
    /**
     * One tab's scroll list plus the holders of its item panels, in the same order as that tab's
     * item list.
     */
    private class ListHolder
    {
        HorizontalScrollView list;
        UIView panel;
        boolean isCreated=false;
        ArrayList<ShopItemHolder> itemHolder=new ArrayList<ShopItemHolder>();
    }
    
    /**
     * Refreshes the header from the current player record, updating each widget only if it exists
     * and is visible; nothing changes when there is no player. Progress is xp over the next-level
     * threshold, e.g. 30 of 120 gives 0.25. The head image id is "profile_headimage_" plus
     * icontype plus one, so icontype 0 maps to image 1.
     */
    @Override
    public void invalidate()
    {
        if(DataCenter.getMe()!=null)
        {
            if(profile_name!=null&&profile_name.isVisible())
            {
                profile_name.setText(DataCenter.getMe().getUsername());
            }
            
            if(profile_icon!=null&&profile_icon.isVisible())
            {
                int id=ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(mainActivity).mPackageName,"id", "profile_headimage_"+(DataCenter.getMe().icontype+1));
                profile_icon.changeAction(id);
            }
            
            if(profile_xp!=null&&profile_xp.isVisible())
                profile_xp.setText(""+DataCenter.getMe().level.getLevel());
            
            if(profile_xp_value!=null&&profile_xp_value.isVisible())
                profile_xp_value.setText(""+DataCenter.getMe().getTotalXp()+" xp");
            
            if(profile_xp_progress!=null&&profile_xp_progress.isVisible())
            {
                RestaurantProtos.Level level= DataCenter.getMe().level;
                profile_xp_progress.setProgress(((float)DataCenter.getMe().getXp())/level.getNextxp());
            } 
            
            if(main_money1_text!=null&&main_money1_text.isVisible())
                main_money1_text.setText(df1.format(DataCenter.getMe().getMoney1()));
            
            if(main_money2_text!=null&&main_money2_text.isVisible())
                main_money2_text.setText(df1.format(DataCenter.getMe().getMoney2()));
            
            
            if(main_deluxy_text!=null&&main_deluxy_text.isVisible())
            {
                main_deluxy_text.setText(""+DataCenter.getMe().getLuxury());
            }      
        }
    }
    
   /**
    * Shared number formatter for the currency texts, using the default locale's grouping separator
    * in groups of three; for example, 1234567 shows as 1,234,567 in an English locale.
    */
   static final DecimalFormat df1 = (DecimalFormat) DecimalFormat.getInstance(); 
    static {  
        df1.setGroupingSize(3);  
    }
    
    /**
     * Maps a tab index to its item list: tabs 0 and 1 both give decorations, 2 to 8 give tables,
     * chairs, stoves, serving tables, walls, door/windows and floors, and any other index gives
     * null.
     */
    ArrayList<RestaurantProtos.ShopItemInstance> getShopItemList(Integer shopTabtype)
    {
        return shopTabtype==0?ShopItems.mDecorations:
        shopTabtype==1?ShopItems.mDecorations:
        shopTabtype==2?ShopItems.mTables:
        shopTabtype==3?ShopItems.mChairs:
        shopTabtype==4?ShopItems.mStoves:
        shopTabtype==5?ShopItems.mServings:
        shopTabtype==6?ShopItems.mWalls:
        shopTabtype==7?ShopItems.mDoorWindows:
        shopTabtype==8?ShopItems.mFloors:
        null;
    }
    
    /**
     * Opens the shop on a named tab, ignoring case: "stove" shows tab 4 and "serving" shows tab 5;
     * any other name changes nothing.
     */
    public void setTab(String tab)
    {
        if(tab.equalsIgnoreCase("stove"))
        {
            unFoldShopBar();
            setShopItemList(getListHolder(4),4);
            currentTab=4;
        }else if(tab.equalsIgnoreCase("serving"))
        {
            unFoldShopBar();
            setShopItemList(getListHolder(5),5);
            currentTab=5;
        }
    }
    
    @Override
    public void refresh()
    {
        if(currentTab!=4&&currentTab==5)
        {
        }
    }
    
    /**
     * On the first call it builds and shows tab 1 (the first real item tab), so later visits keep
     * the last tab shown. Each call then shows the screen, unfolds the bar and moves the game
     * board to the shop view.
     */
    @Override
    public void setUI()
    {
        if(FLAG_FIRSTCOMMING)
        {
            FLAG_FIRSTCOMMING=!FLAG_FIRSTCOMMING;
            ListHolder holder=getListHolder(1);
            setShopItemList(holder,1);
            currentTab=1;
        }
        
        rootView.setVisible(true);
        unFoldShopBar();
        mainActivity.gameScene.gameBoard.go2ShopView();
    }

    /**
     * Hides the shop and tells the decorating board to return home; the cached tab lists are kept
     * for the next visit.
     */
    @Override
    public void closeUI()
    {
        rootView.setVisible(false);
        mainActivity.gameScene.decoratingBoard.backHome();
    }

    @Override
    public void setVisible(boolean visible) {
        
    }
    
    /**
     * Moves the bar up by 154 only when it is folded; for example, an ry of 654 returns to 500 and
     * the flag clears.
     */
    public void unFoldShopBar()
    {
        if(FLAG_FOLD)
        {
            LayoutParams lp=shopbar.getLayoutParams();
            lp.ry=lp.ry-154;
            FLAG_FOLD=!FLAG_FOLD;
        }
    }
    
    /**
     * Moves the bar down by 154 only when it is not already folded, so repeated calls do not stack
     * the offset.
     */
    public void foldShopBar()
    {
        if(FLAG_FOLD==false)
        {
            LayoutParams lp=shopbar.getLayoutParams();
            lp.ry=lp.ry+154;
            FLAG_FOLD=!FLAG_FOLD;
        }
    }

    @Override
    public void pause() {
        
    }

    @Override
    public void resume() {
        
    }

    @Override
    public void stop() {
        
    }
}
