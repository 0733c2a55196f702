/*
 * Runs the shop screen. It binds the views under the shop_ui layout, wires nine category tabs, and
 * fills five fixed item slots one page of five at a time from the selected catalogue list. Tab 0
 * is a special page that offers only room expansion, and tabs 1–8 load lists through
 * getShopItemList. The paging bounds startItem and endItem are shared by the previous and next
 * handlers and by the tab switches, which save the page of the old tab and restore the page of the
 * new one, so each tab remembers its page. The constructor must bind the views before setUI,
 * refresh or the paging handlers run, and itemList stays null until the first setShopItemList
 * call.
 */
package com.dm.restaurant.ui;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.LevelData;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.RestaurantProtos.Level;
import com.dm.restaurant.RestaurantProtos.ShopItemInstance;
import com.dm.restaurant.ShopItems;
import com.dm.restaurant.TutorialConstant;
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
import com.doodlemobile.basket.ui.TextView;
import com.doodlemobile.basket.ui.UIView;
import com.doodlemobile.gamecenter.DoodleMobileSettings;
import com.doodlemobile.srs.server.LevelManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ShopUI implements RestaurantUI {
	UIView rootView;
	MainActivity mainActivity;

	/** root view definition **/
	UIView profile;
	/**
	 * Header views for the player profile and currencies, refreshed from DataCenter by invalidate.
	 */
	AnimationView profile_icon;
	ITextView profile_name;
	ProgressBarView profile_xp_progress;
	TextView profile_xp;
	TextView profile_xp_value;

	UIView main_money1;
	TextView main_money1_text;
	UIView main_money2;
	TextView main_money2_text;
	UIView main_deluxy;
	TextView main_deluxy_text;

	UIView shopbar;
	UIView shopbar_content;
	UIView tabs;
	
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
	 * The position of a tab in this list is its tab index, used as the argument to getShopItemList
	 * and as the slot in startItemIndex and endItemIndex.
	 */
	ArrayList<AnimationView> tabs_button = new ArrayList<AnimationView>();

	/**
	 * The five on-screen slots in layout order shopitem_0 to shopitem_4; a page writes item
	 * startItem + j into slot j.
	 */
	ArrayList<ShopItemHolder> itemHolderContainer = new ArrayList<ShopItemHolder>();
	
	Button shopbar_previous;
	Button shopbar_next;
	Button shopbar_exit;
	private class ShopItemHolder {
		UIView ui;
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

	UIView shop_item_list_shade;
	TextView shop_item_list_shade_text;
	
	/**
	 * Catalogue list of the current non-zero tab, replaced on each setShopItemList call and read
	 * by the paging handlers for its size.
	 */
	ArrayList<RestaurantProtos.ShopItemInstance> itemList;
	private class ListHolder {
		boolean isCreated = false;
		ArrayList<ShopItemHolder> itemHolder = new ArrayList<ShopItemHolder>();
		HorizontalScrollView list;
		UIView panel;
	}
	
	/**
	 * Current page bounds into itemList: startItem is inclusive and endItem is exclusive, so a
	 * full page spans five items.
	 */
	private int startItem = 0;
    private int endItem = 5;
    /**
     * Saved page bounds per tab, one entry for each of the nine tabs, set to 0 and 5 in initView.
     */
    private int[] startItemIndex = new int[9];
    private int[] endItemIndex = new int[9];
    /**
     * Index of the tab now shown; 0 means the room expansion page.
     */
    private int currentList = 0;
	
	// variables
	final static DecimalFormat df1 = (DecimalFormat) DecimalFormat.getInstance();

	static { // Static Block
		df1.setGroupingSize(3);
	}

	/**
	 * Steps back one page. A previous page is always full, so all five slots are refilled, and
	 * setShopItem makes visible again any slot that a short last page had hidden. Example: start
	 * 10, end 13 becomes start 5, end 10, showing items 5–9.
	 */
	Button.IButtonClickHandler previous_onclickListener = new Button.IButtonClickHandler() {

		@Override
		public void onButtonClick(Button button) {
			Debug.debug("shopbar previous click...");
			if (startItem != 0) {
				startItem -= 5;
				endItem = startItem + 5;
				int j = 0;
				for (int i = startItem; i < endItem; i++) {
					setShopItem(itemHolderContainer.get(j), itemList.get(i));
					j++;
				}
			}
			setNextAndPreviousButton();
		}
	};

	/**
	 * Steps forward one page and clamps endItem when the list ends mid-page, hiding the unused
	 * slots. Example with 13 items, start 5, end 10: start becomes 10, items 10–12 fill slots 0–2,
	 * index 13 hides slots 3 and 4, and endItem is set to 13, which then disables the next button.
	 */
	Button.IButtonClickHandler next_onclickListener = new Button.IButtonClickHandler() {

		@Override
		public void onButtonClick(Button button) {

			Debug.debug("shopbar next click...");
			if (endItem < itemList.size()) {
				startItem += 5;
				endItem = startItem + 5;
				int j = 0;
				for (int i = startItem; i < endItem; i++) {
					if (i < itemList.size()) {
						setShopItem(itemHolderContainer.get(j), itemList.get(i));
						j++;
					} else {
						for (int index = i; index < endItem; index++) {
							setVisibilityShopItems(itemHolderContainer.get(j), false);
							j++;
						}
						
						endItem = i;
						break;
					}
				}
			}
			setNextAndPreviousButton();
		}
	};
	
	/**
	 * Next stays enabled only while items remain past endItem; previous is disabled on the first
	 * page.
	 */
	private void setNextAndPreviousButton() {
		if (endItem >= itemList.size()) {
			shopbar_next.setEnabled(false);
		} else {
			shopbar_next.setEnabled(true);
		}
		
		if (startItem == 0) {
			shopbar_previous.setEnabled(false);
		} else {
			shopbar_previous.setEnabled(true);
		}
	}
	
	/**
	 * Switches back to the main UI and marks the shop-tap tutorial step finished if it was not
	 * already; nothing happens when there is no main UI.
	 */
	Button.IButtonClickHandler exit_onclickListener = new Button.IButtonClickHandler() {

		@Override
		public void onButtonClick(Button button) {
			Debug.debug("shopbar exit click...");
			RestaurantUI ui = mainActivity.getMainUI();
			if (ui != null) {
				mainActivity.setUI(ui);
				
				if(!mainActivity.tutorialManager.isFinishTask(TutorialConstant.HELP_TAPSHOP)){
					mainActivity.tutorialManager.finishTask(TutorialConstant.HELP_TAPSHOP);
				}
			}
		}
	};
	
	/**
	 * Makes the first setUI call open tab 1 instead of the room page that currentList 0 would
	 * select.
	 */
	boolean FLAG_FIRSTCOMMING = true;
	/**
	 * True while the shop bar is shifted down by 154 units; this lets fold and unfold each move it
	 * only once.
	 */
	private boolean FLAG_FOLD = false;

	/**
	 * Narrows the lookups to the shop_ui subtree and binds every view and handler before the
	 * screen can be shown.
	 */
	public ShopUI(MainActivity m, UIView root) {
		mainActivity = m;
		rootView = root.findViewById(R.id.shop_ui);
		initView();
	}

	private void initView() {
		profile = rootView.findViewById(R.id.profile);
		profile_icon = (AnimationView) rootView
				.findViewById(R.id.profile_icon);
		profile_name = (ITextView) rootView.findViewById(R.id.profile_name);
		profile_xp_progress = (ProgressBarView) rootView
				.findViewById(R.id.profile_xp_progress);
		profile_xp = (TextView) rootView.findViewById(R.id.profile_xp);
		profile_xp_value = (TextView) rootView.findViewById(R.id.profile_xp_value);

		main_money1 = rootView.findViewById(R.id.main_money1);
		main_money1_text = (TextView) rootView
				.findViewById(R.id.main_money1_text);
		main_money2 = rootView.findViewById(R.id.main_money2);
		main_money2_text = (TextView) rootView
				.findViewById(R.id.main_money2_text);
		main_deluxy = rootView.findViewById(R.id.main_deluxy);
		main_deluxy_text = (TextView) rootView
				.findViewById(R.id.main_deluxy_text);

		shopbar = rootView.findViewById(R.id.shop_bar);
		shopbar_content = rootView.findViewById(R.id.shopbar_content);
		tabs = rootView.findViewById(R.id.tabs);

		shopbar_previous = (Button) rootView
				.findViewById(R.id.shopbar_previous);
		shopbar_next = (Button) rootView.findViewById(R.id.shopbar_next);
		shopbar_exit = (Button) rootView.findViewById(R.id.shopbar_exit);

		shopbar_previous.setHandler(previous_onclickListener);
		shopbar_next.setHandler(next_onclickListener);
		shopbar_exit.setHandler(exit_onclickListener);

		tab_0 = (AnimationView) rootView
				.findViewById(R.id.tab0_bg);
		tab_1 = (AnimationView) rootView
				.findViewById(R.id.tab1_bg);
		tab_2 = (AnimationView) rootView
				.findViewById(R.id.tab2_bg);
		tab_3 = (AnimationView) rootView
				.findViewById(R.id.tab3_bg);
		tab_4 = (AnimationView) rootView
				.findViewById(R.id.tab4_bg);
		tab_5 = (AnimationView) rootView
				.findViewById(R.id.tab5_bg);
		tab_6 = (AnimationView) rootView
				.findViewById(R.id.tab6_bg);
		tab_7 = (AnimationView) rootView
				.findViewById(R.id.tab7_bg);
		tab_8 = (AnimationView) rootView
				.findViewById(R.id.tab8_bg);

		tabs_button.add(tab_0);
		tabs_button.add(tab_1);
		tabs_button.add(tab_2);
		tabs_button.add(tab_3);
		tabs_button.add(tab_4);
		tabs_button.add(tab_5);
		tabs_button.add(tab_6);
		tabs_button.add(tab_7);
		tabs_button.add(tab_8);
		
		// Resets each tab's saved page to the first five items and binds its click. The final copy
		// of i lets the listener keep its own tab index. Tab 0 opens the room expansion page, and
		// every other tab loads its catalogue. A tab whose view was not found gets no listener.
		for (int i = 0; i < tabs_button.size(); i++) {
			startItemIndex[i] = 0;
			endItemIndex[i] = 5;
			final int offset = i;
			if (offset == 0) {
				if (tabs_button.get(offset) != null) {
					tabs_button.get(offset).setOnClickListener(
							new UIView.BasketOnClickListener() {
								
								@Override
								public void onClick() {
									unFoldShopBar();
									setStarShopBar();
								}
							});
				}
			} else {
				if (tabs_button.get(i) != null) {
					tabs_button.get(i).setOnClickListener(
							new UIView.BasketOnClickListener() {
								
								@Override
								public void onClick() {
									unFoldShopBar();
									setShopItemList(offset);
								}
							});
				}
			}
		}
		
		shop_item_list_shade = rootView.findViewById(R.id.shop_item_list_shade);
		shop_item_list_shade_text = (TextView) rootView.findViewById(R.id.shop_item_list_shade_text);
		getItemHolder();
	}
	
	/**
	 * Builds the holders in slot order; the paging code relies on this order to map item startItem
	 * + j to slot j.
	 */
	private void getItemHolder() {
		UIView ui = rootView.findViewById(R.id.shopitem_0);
		ShopItemHolder s = getShopItemHolder(ui);
		itemHolderContainer.add(s);
		
		ui = rootView.findViewById(R.id.shopitem_1);
		s = getShopItemHolder(ui);
		itemHolderContainer.add(s);
		
		ui = rootView.findViewById(R.id.shopitem_2);
		s = getShopItemHolder(ui);
		itemHolderContainer.add(s);
		
		ui = rootView.findViewById(R.id.shopitem_3);
		s = getShopItemHolder(ui);
		itemHolderContainer.add(s);
		
		ui = rootView.findViewById(R.id.shopitem_4);
		s = getShopItemHolder(ui);
		itemHolderContainer.add(s);
	}

	/**
	 * Saves the page of the tab being left, switches to tab 0 and hides every slot, then shows at
	 * most slot 0 as "Expand Room" priced at the coin cost of the next room level. Both paging
	 * buttons end disabled because this page has a single entry. When the player's level is below
	 * the unlock level for the current room level, the slot is shaded and its button disabled
	 * instead of getting a handler.
	 */
	public void setStarShopBar() {
		
		setTabsBackground(tabs_button.get(0));
		
		startItemIndex[currentList] = startItem;
		endItemIndex[currentList] = endItem;
		startItem = startItemIndex[0];
		endItem = endItemIndex[0];
		currentList = 0;
			
		for (int i = 0; i < 5; i++) {
			setVisibilityShopItems(itemHolderContainer.get(i), false);
		}
		shop_item_list_shade_text.setVisible(false);
		shop_item_list_shade.setVisible(false);

		int lvl = LevelData.getRoomLevel(mainActivity.gameScene.gameItemsManager.getRoomCol(), mainActivity.gameScene.gameItemsManager.getRoomRow());
		int level = DataCenter.getMe().getLevel().getLevel();
		// When the room is already at the last expandable level, all five slots stay hidden and
		// the paging buttons are disabled.
		if (lvl < LevelData.MAX_ROOM_LEVEL - 1) {
			ShopItemHolder s = itemHolderContainer.get(0);
			setVisibilityShopItems(s, true);
			s.shopitem_image.setImageResource(R.drawable.shopitem_expand_room);
			s.shopitem_name.setText("Expand Room");
			s.shopitem_moneyType.changeAction(R.id.shop_coin);
			s.shopitem_moneyCost.setText(""
					+ LevelData.getLevelNeedMoney1(lvl + 1));
			s.shopitem_diamond.setText("0");
			s.shopitem_xp.setText("0");
			s.shopitem_shade.setVisible(false);
			shop_item_list_shade.setVisible(false);
			
			if (level < LevelData.getUnlockLevel(lvl)) {
				s.shopitem_shade.setVisible(true);
				s.shopitem_shade_text.setVisible(true);
				s.shopitem_shade_text.setText("REQUIRES\n LEVEL " + LevelData.getUnlockLevel(lvl));
				s.shopitem_bg.setEnabled(false);
			} else {
				s.shopitem_shade.setVisible(false);
				s.shopitem_shade_text.setVisible(false);
				s.shopitem_bg.setEnabled(true);

				// Reads the room level again at click time, so the price checked is current even
				// if the room changed after the page was built.
				s.shopitem_bg.setHandler(new Button.IButtonClickHandler() {

					@Override
					public void onButtonClick(Button button) {
						int lvl = LevelData.getRoomLevel(
								mainActivity.gameScene.gameItemsManager
										.getRoomCol(),
								mainActivity.gameScene.gameItemsManager
										.getRoomRow());
						int moeny = LevelData.getLevelNeedMoney1(lvl + 1);
						if (moeny > DataCenter.getMe().getMoney1()) {
							// Clears any queued not-enough-coins toast before sending one, so
							// repeated taps leave at most one pending.
							mainActivity.getHandler().removeMessages(MainActivity.MSG_TOAST_NOT_ENOUGH_MONEY1);
							mainActivity.getHandler().sendEmptyMessage(MainActivity.MSG_TOAST_NOT_ENOUGH_MONEY1);
						} else {
							mainActivity.showRSDialog(MainActivity.DIALOG_EXPAND_ROOM); // room expand alert view
						}

					}
				});
			}
		}
		shopbar_next.setEnabled(false);
		shopbar_previous.setEnabled(false);
	}

	/**
	 * Saves the bounds of the old tab before currentList changes, then restores the saved page of
	 * the new tab. The old tab's bounds must be saved first or they would be lost, and the new
	 * tab's page would open with stale bounds. All slots are hidden first, so slots past a short
	 * restored page stay hidden.
	 */
	private void setShopItemList(int position) {
		setTabsBackground(tabs_button.get(position));
		startItemIndex[currentList] = startItem;
		endItemIndex[currentList] = endItem;
		currentList = position;
		startItem = startItemIndex[position];
		endItem = endItemIndex[position];
		itemList = getShopItemList(position);
		
		for (int i = 0; i < 5; i++) {
			setVisibilityShopItems(itemHolderContainer.get(i), false);
		}
		
		int j = 0;
		for (int i = startItem; i < endItem; i++) {
			setShopItem(itemHolderContainer.get(j), itemList.get(i));
			j++;
		}
		
		setNextAndPreviousButton();
	}
	
	private void setVisibilityShopItems(ShopItemHolder s, boolean visibility) {
		s.ui.setVisible(visibility);
	}
	
	/**
	 * Looks up each child by id within the given panel, so each holder points to its own slot's
	 * children even though all slots share the same child ids.
	 */
	private ShopItemHolder getShopItemHolder(UIView shopItemPanel) {
		ShopItemHolder shopItemHolder = new ShopItemHolder();
		shopItemHolder.ui = shopItemPanel;
		shopItemHolder.shopitem_bg = (Button) shopItemPanel.findViewById(R.id.shopitem_bg);
		shopItemHolder.shopitem_name = (ITextView) shopItemPanel.findViewById(R.id.shopitem_name);
		shopItemHolder.shopitem_moneyType = (AnimationView) shopItemPanel.findViewById(R.id.shopitem_money_icon);
		shopItemHolder.shopitem_moneyCost = (ITextView) shopItemPanel.findViewById(R.id.shopitem_money_cost);
		shopItemHolder.shopitem_diamond = (ITextView) shopItemPanel.findViewById(R.id.shopitem_diamond);
		shopItemHolder.shopitem_image = (ImageView) shopItemPanel.findViewById(R.id.shopitem_image);
		shopItemHolder.shopitem_xp = (ITextView) shopItemPanel.findViewById(R.id.shopitem_xp);
		shopItemHolder.shopitem_shade = shopItemPanel.findViewById(R.id.shopitem_shade);
		shopItemHolder.shopitem_shade_text = (ITextView) shopItemPanel.findViewById(R.id.shopitem_shade_text);
		return shopItemHolder;
	}		
	
	/**
	 * Fills one slot and decides whether it can be bought. FLOOR and WALL items use the full image
	 * "shopitem_<id>", and other types use "shopitem_<id>_thumbnail". A money1 cost of -1 switches
	 * the slot to the cash icon and the money2 price.
	 */
	private void setShopItem(ShopItemHolder s, final ShopItemInstance shopItemInstance) {
		setVisibilityShopItems(s, true);
		if (shopItemInstance.getType() == ShopItemInstance.ItemType.FLOOR || shopItemInstance.getType() == ShopItemInstance.ItemType.WALL) {
			int resid = ResourceFileManager.getResourceId(DoodleMobileSettings
					.getInstance(mainActivity).mPackageName, "drawable",
					"shopitem_" + shopItemInstance.getId());
			Texture t = Texture.loadResource(MainActivity.getContext(), resid);
			s.shopitem_image.setTexture(t);
		} else {
			int resid = ResourceFileManager.getResourceId(DoodleMobileSettings
					.getInstance(mainActivity).mPackageName, "drawable",
					"shopitem_" + shopItemInstance.getId() + "_thumbnail");
			Texture t = Texture.loadResource(MainActivity.getContext(), resid);
			s.shopitem_image.setTexture(t);
		}
		
		s.shopitem_name.setText(shopItemInstance.getName());
		if (shopItemInstance.getMoney1Cost() != -1) {
			s.shopitem_moneyType.changeAction(R.id.shop_coin);
			s.shopitem_moneyCost.setText("" + shopItemInstance.getMoney1Cost());
		} else {
			s.shopitem_moneyType.changeAction(R.id.shop_cash);
			s.shopitem_moneyCost.setText("" + shopItemInstance.getMoney2Cost());
		}
		s.shopitem_diamond.setText("" + shopItemInstance.getLuxury());
		s.shopitem_xp.setText(shopItemInstance.getXp() + " xp");
		// The list-wide shade is hidden on every call, so after a page is built it reflects only
		// the slots filled after the last reset that hit a cap.
		shop_item_list_shade_text.setVisible(false);
		shop_item_list_shade.setVisible(false);
		s.shopitem_shade.setVisible(false);

		// The stove cap is checked before the level requirement, so a capped stove shows the
		// list-wide tip rather than the slot shade. The cap lookup is indexed by player level
		// minus one; for example, a level 3 player uses index 2.
		if (shopItemInstance.getType() == ShopItemInstance.ItemType.STOVE && mainActivity.gameScene.gameItemsManager.getStoveCount() 
				>= LevelManager.getMaxStoveNumber(DataCenter.getMe().getLevel().getLevel() - 1)) {
			s.shopitem_shade.setVisible(false);
			s.shopitem_shade_text.setVisible(false);
			showStoveTip();
			s.shopitem_bg.setEnabled(false);
			Debug.debug("current stove number:   " + mainActivity.gameScene.gameItemsManager.getStoveCount());
			Debug.debug("max stove number:   " + LevelManager.getMaxStoveNumber(DataCenter.getMe().getLevel().getLevel() - 1));
			Debug.debug("level number:   " + DataCenter.getMe().getLevel().getLevel());
		} else if (shopItemInstance.getType() == ShopItemInstance.ItemType.SERVING && mainActivity.gameScene.gameItemsManager.getServingCount() 
				>= LevelManager.getMaxServingNumber(DataCenter.getMe().getLevel().getLevel() - 1)) {
			s.shopitem_shade.setVisible(false);
			s.shopitem_shade_text.setVisible(false);
			showServingTip();
			s.shopitem_bg.setEnabled(false);
				
		}else if (shopItemInstance.getLevelrequired() > DataCenter.getMe()
				.getLevel().getLevel()) {
			s.shopitem_shade.setVisible(true);
			s.shopitem_shade_text.setVisible(true);
			s.shopitem_shade_text.setText("REQUIRES\n LEVEL "
					+ shopItemInstance.getLevelrequired());
			s.shopitem_bg.setEnabled(false);
		} else {
			s.shopitem_shade.setVisible(false);
			s.shopitem_shade_text.setVisible(false);
			s.shopitem_bg.setEnabled(true);

			// Only purchasable slots get a handler. It captures this item, so a tap asks the
			// decorating board to create this exact item.
			s.shopitem_bg.setHandler(new Button.IButtonClickHandler() {

				@Override
				public void onButtonClick(Button button) {
					mainActivity.gameScene.decoratingBoard
							.createItem(shopItemInstance);
					Debug.debug("shopitem is clicked...");
				}
			});
		}
	}

	/**
	 * Shows the list-wide shade naming the level that allows more serving tables, looked up by
	 * player level minus one.
	 */
	private void showServingTip() {
		shop_item_list_shade.setVisible(true);
		shop_item_list_shade_text.setVisible(true);
		shop_item_list_shade_text.setText("Add more serving tables at Level "
				+ LevelManager.getMoreServingLevel(DataCenter.getMe()
						.getLevel().getLevel() - 1));
	}

	/**
	 * Stove counterpart of showServingTip, with the same level-minus-one lookup.
	 */
	private void showStoveTip() {
		shop_item_list_shade.setVisible(true);
		shop_item_list_shade_text.setVisible(true);
		shop_item_list_shade_text.setText("Add more stoves at Level "
				+ LevelManager.getMoreStoveLevel(DataCenter.getMe().getLevel()
						.getLevel() - 1));
	}


	/**
	 * Updates each header view only when it is bound and visible, and skips everything when there
	 * is no current player. XP progress is the ratio of current XP to next-level XP, e.g. 30 / 120
	 * gives 0.25. The icon resource is "profile_headimage_" followed by icontype + 1.
	 */
	@Override
	public void invalidate() {
		if (DataCenter.getMe() != null) {
			if (profile_name != null && profile_name.isVisible())
				profile_name.setText(DataCenter.getMe().getUsername());
			if (profile_icon != null && profile_icon.isVisible()) {
				int index = ResourceFileManager.getResourceId(
						DoodleMobileSettings.getInstance(mainActivity).mPackageName,
						"id",
						"profile_headimage_" + (DataCenter.getMe().icontype + 1));
				profile_icon.changeAction(index);
			}
			if (profile_xp != null && profile_xp.isVisible())
				profile_xp.setText(DataCenter.getMe().level.getLevel() + "");
			
			if (profile_xp_value != null && profile_xp_value.isVisible())
				profile_xp_value.setText(DataCenter.getMe().getTotalXp() + "");
			if (profile_xp_progress != null && profile_xp_progress.isVisible()) {
				Level l = DataCenter.getMe().level;
				profile_xp_progress.setProgress((float) DataCenter.getMe()
						.getXp() / l.getNextxp());
			}
			if (main_money1_text != null && main_money1_text.isVisible())
				main_money1_text.setText(df1.format(DataCenter.getMe()
						.getMoney1()) + "");
			if (main_money2_text != null && main_money2_text.isVisible())
				main_money2_text.setText(df1.format(DataCenter.getMe()
						.getMoney2()) + "");
			if (main_deluxy_text != null && main_deluxy_text.isVisible())
				main_deluxy_text.setText(DataCenter.getMe().getLuxury() + "");
		}

	}

	/**
	 * Maps a tab index to its catalogue; 0 and 1 both give the decorations list, and any index
	 * outside 0–8 gives null.
	 */
	ArrayList<ShopItemInstance> getShopItemList(Integer order) {
		return order == 0 ? ShopItems.mDecorations : order == 1 ? ShopItems.mDecorations
				: order == 2 ? ShopItems.mTables
						: order == 3 ? ShopItems.mChairs
								: order == 4 ? ShopItems.mStoves
										: order == 5 ? ShopItems.mServings
												: order == 6 ? ShopItems.mWalls
														: order == 7 ? ShopItems.mDoorWindows
																: order == 8 ? ShopItems.mFloors
																		: null;
	}

	/**
	 * Resets every tab to the normal look first, so only the given tab ends up pressed.
	 */
	private void setTabsBackground(AnimationView view) {
		for (int i = 0; i < tabs_button.size(); i++) {
			AnimationView button = tabs_button.get(i);
			if (button != null) {
				button.changeAction(R.id.shopview_button_normal);
			}
		}
		view.changeAction(R.id.shopview_button_pressed);
	}

	/**
	 * Lets other code open the stove tab (4) or the serving tab (5) directly; any other string is
	 * ignored.
	 */
	public void setTab(String which) {
		if (which.equalsIgnoreCase("stove")) {
			unFoldShopBar();
			setShopItemList(4);
		} else if (which.equalsIgnoreCase("serving")) {
			unFoldShopBar();
			setShopItemList(5);
		}
	}

	/**
	 * The first call opens tab 1. Later calls rebuild whichever tab was last shown, then show the
	 * screen, unfold the bar and move the game view to the shop position.
	 */
	@Override
	public void setUI() {
		if (FLAG_FIRSTCOMMING) {
			FLAG_FIRSTCOMMING = !FLAG_FIRSTCOMMING;
			currentList = 1;
			setShopItemList(currentList);
		} else if (currentList == 0) {
			setStarShopBar();
		} else {
			setShopItemList(currentList);
		}
		
		rootView.setVisible(true);
		
		unFoldShopBar();
		mainActivity.gameScene.gameBoard.go2ShopView();
	}

	/**
	 * Rebuilds only the room expansion page, whose price and unlock state depend on the room and
	 * the player level; catalogue tabs are left as they are.
	 */
	@Override
	public void refresh() {
		if(currentList != 4 && currentList != 5){
			if(currentList == 0){
				setStarShopBar();
			}
		}
	}

	/**
	 * Hides the screen and sends the decorating board back home.
	 */
	@Override
	public void closeUI() {
		rootView.setVisible(false);
		mainActivity.gameScene.decoratingBoard.backHome();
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

	@Override
	public void setVisible(boolean v) {
	}
	
	/**
	 * Moves the bar up by 154 only when it is folded, so repeated calls shift it once.
	 */
	public void unFoldShopBar() {
		if (FLAG_FOLD) {
			LayoutParams lp = shopbar.getLayoutParams();
			lp.ry = lp.ry - 154.0f;
			FLAG_FOLD = !FLAG_FOLD;
		}
	}

	/**
	 * Moves the bar down by 154 only when it is unfolded, mirroring unFoldShopBar.
	 */
	public void foldShopBar() {
		if (!FLAG_FOLD) {
			LayoutParams lp = shopbar.getLayoutParams();
			lp.ry = lp.ry + 154.0f;
			FLAG_FOLD = !FLAG_FOLD;
		}
	}
	
	
	
}
