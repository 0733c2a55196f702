/*
 * Runs the cook-book screen: it lists dishes from four tab lists, two item slots per page, and
 * lets the player order a dish onto a stove. A tab tap restyles the tabs, then calls
 * setCookBookItemList, which swaps in that tab's sorted list and restores its saved page range;
 * the previous and next handlers shift that range by one page. Each shown slot gets its own pay
 * handlers, which use the stove in mStove or one picked by selectStove, record a Course, send the
 * matching API request and return to the main UI. setUI picks tab 0 on the first showing and
 * re-applies the current tab after that; invalidate redraws the money, hat and expert counters.
 */
package com.dm.restaurant.ui;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import com.dm.restaurant.Course;
import com.dm.restaurant.DataCenter;
import com.dm.restaurant.Dishes;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.RestaurantProtos.Dish;
import com.dm.restaurant.api.dish.AddPrepareDishAPI;
import com.dm.restaurant.api.dish.CookOneDishWithCrashAPI;
import com.dm.restaurant.sprites.StoveSprite;
import com.dm.restaurant.utils.DateUtils;
import com.dm.restaurant.utils.Debug;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.basket.graphics.Texture;
import com.doodlemobile.basket.ui.AnimationView;
import com.doodlemobile.basket.ui.Button;
import com.doodlemobile.basket.ui.ImageView;
import com.doodlemobile.basket.ui.Panel;
import com.doodlemobile.basket.ui.TextView;
import com.doodlemobile.basket.ui.UIView;
import com.doodlemobile.common.audio.AudioController;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CookBookUI implements RestaurantUI {

	
	/**
	 * Holds the views of one dish slot; getCookBookHolder resolves them once, and setCookBookItem
	 * refills them for each dish shown.
	 */
	private class CookBookItemHolder {
		UIView ui;

		TextView dishName;
		ImageView dishImage;
		TextView dishProfit;
		TextView dishServing;
		TextView dishXp;
		TextView dishCostTime;
		TextView dishMoney1Cost;
		TextView dishMoney2Cost;
		AnimationView expert0;
		AnimationView expert1;
		AnimationView expert2;
		ImageView expertText;
		
		Panel shade;
		TextView needLevel;
		
		Panel money1Button;
		Panel money2Button;
	}

	/**
	 * Shared number formatter with a separator after every three digits, so 1234567 shows as
	 * 1,234,567 in locales that group with commas.
	 */
	static final DecimalFormat df1 = (DecimalFormat) DecimalFormat.getInstance();
	static {
		df1.setGroupingSize(3);
	}
	MainActivity mainActivity;
	TextView cookbook_money1_text;
	TextView cookbook_money2_text;

	TextView chefhat_number_text;
	TextView dish_number_text;
	
	UIView rootView;

	/**
	 * The two slots, in screen order; the paging code uses its size as the page length.
	 */
	ArrayList<CookBookItemHolder> itemContainer = new ArrayList<CookBookItemHolder>(2);

	AnimationView cookbook_tab_0;
	AnimationView cookbook_tab_1;
	AnimationView cookbook_tab_2;
	AnimationView cookbook_tab_3;

	Button closeButton;
	Button cook_previous;
	Button cook_next;
	private ArrayList<Dish> currentDishList;
	private DishComparator dishComparator = new DishComparator();

	/**
	 * currentTab indexes startItemIndex/endItemIndex; startItem and endItem give the half-open
	 * range [startItem, endItem) of currentDishList now on screen.
	 */
	private int currentTab = 0;
	private int startItem = 0;
	private int endItem = 2;

	/**
	 * Saved page range for each of the four tabs, so switching tabs and back returns to the same
	 * page.
	 */
	private int[] startItemIndex = new int[4];
	private int[] endItemIndex = new int[4];

	/**
	 * Stove the next order goes to; set by setStove or selectStove, and cleared after an order and
	 * in closeUI so a stale stove is not reused.
	 */
	StoveSprite mStove = null;

	UIView.BasketOnClickListener cookbook_tab_0_onclickListener = new UIView.BasketOnClickListener() {

		@Override
		public void onClick() {
			setTabBackground(R.id.cookbook_tab_0);
			setCookBookItemList(0);
		}

	};
	UIView.BasketOnClickListener cookbook_tab_1_onclickListener = new UIView.BasketOnClickListener() {

		@Override
		public void onClick() {
			setTabBackground(R.id.cookbook_tab_1);
			setCookBookItemList(1);
		}

	};
	UIView.BasketOnClickListener cookbook_tab_2_onclickListener = new UIView.BasketOnClickListener() {

		@Override
		public void onClick() {
			setTabBackground(R.id.cookbook_tab_2);
			setCookBookItemList(2);
		}

	};	
	UIView.BasketOnClickListener cookbook_tab_3_onclickListener = new UIView.BasketOnClickListener() {

		@Override
		public void onClick() {
			setTabBackground(R.id.cookbook_tab_3);
			setCookBookItemList(3);
		}

	};
	
	/**
	 * Goes back to the main UI, but only when the activity returns one; otherwise the screen stays
	 * open.
	 */
	Button.IButtonClickHandler closeButton_onclickListener = new Button.IButtonClickHandler() {

		@Override
		public void onButtonClick(Button button) {
			RestaurantUI ui = mainActivity.getMainUI();
			if(ui != null){
				mainActivity.setUI(ui);	
			}
		}

	};

	/**
	 * Steps back one full page; endItem is recomputed from startItem, so a trimmed last page
	 * becomes full again, e.g. list size 5 and range [4,5) become [2,4). setCookBookItem makes a
	 * slot hidden by the next handler visible again.
	 */
	Button.IButtonClickHandler cookprevious_onclickListener = new Button.IButtonClickHandler() {

		@Override
		public void onButtonClick(Button button) {
			if (startItem != 0) {
				startItem = startItem - itemContainer.size();
				endItem = startItem + itemContainer.size();
				for (int i = startItem, j = 0; i < endItem; i++, j++) {
					setCookBookItem(itemContainer.get(j), currentDishList.get(i));
				}
			}
			setNextAndPreviousButton();
		}

	};

	/**
	 * Does nothing when the page already reaches the list end. Otherwise it moves forward one
	 * page, e.g. size 5 and range [2,4) become [4,6): index 4 fills slot 0, index 5 is past the
	 * end, so slot 1 is hidden and endItem is cut to 5.
	 */
	Button.IButtonClickHandler cooknext_onclickListener = new Button.IButtonClickHandler() {

		@Override
		public void onButtonClick(Button button) {
			if (endItem >= currentDishList.size()) {

			} else {
				startItem = startItem + itemContainer.size();
				endItem = startItem + itemContainer.size();
				for (int i = startItem, j = 0; i < endItem; i++, j++) {
					if (i < currentDishList.size()) {
						setCookBookItem(itemContainer.get(j), currentDishList.get(i));
					} else {
						// hide the remaining slots on the last, partly filled page
						for (int k = i; k < endItem; k++, j++) {
							setCookBookItemHolderVisible(itemContainer.get(j), false);
						}
						// Trimming endItem to the real count keeps the next button disabled and
						// the saved range exact.
						endItem = i;
						break;
					}
				}
			}
			setNextAndPreviousButton();
		}
	};

	/**
	 * Keeps only the cook-book subtree of the given root; initView must resolve every view before
	 * any handler runs.
	 */
	public CookBookUI(MainActivity activity, UIView rootView) {
		this.mainActivity = activity;
		this.rootView = rootView.findViewById(R.id.cookbook_ui);
		initView();
	}

	private void initView() {
		cookbook_money1_text = (TextView) rootView.findViewById(R.id.cookbook_money1_text);
		cookbook_money2_text = (TextView) rootView.findViewById(R.id.cookbook_money2_text);
		cookbook_tab_0 = (AnimationView) rootView.findViewById(R.id.cookbook_tab_0);
		cookbook_tab_1 = (AnimationView) rootView.findViewById(R.id.cookbook_tab_1);
		cookbook_tab_2 = (AnimationView) rootView.findViewById(R.id.cookbook_tab_2);
		cookbook_tab_3 = (AnimationView) rootView.findViewById(R.id.cookbook_tab_3);
		cookbook_tab_0.setOnClickListener(cookbook_tab_0_onclickListener);
		cookbook_tab_1.setOnClickListener(cookbook_tab_1_onclickListener);
		cookbook_tab_2.setOnClickListener(cookbook_tab_2_onclickListener);
		cookbook_tab_3.setOnClickListener(cookbook_tab_3_onclickListener);

		closeButton = (Button) rootView.findViewById(R.id.cookbook_button_close);
		closeButton.setHandler(closeButton_onclickListener);

		// This local shadows the field, so the lines below name the field as this.rootView.
		UIView rootView = null;
		rootView = this.rootView.findViewById(R.id.cookbookitem_0);
		CookBookItemHolder holder1 = getCookBookHolder(rootView);
		rootView = this.rootView.findViewById(R.id.cookbookitem_1);
		CookBookItemHolder holder2 = getCookBookHolder(rootView);

		itemContainer.add(holder1);
		itemContainer.add(holder2);

		cook_previous = (Button) this.rootView.findViewById(R.id.cookbook_previous);
		cook_previous.setHandler(cookprevious_onclickListener);
		cook_next = (Button) this.rootView.findViewById(R.id.cookbook_next);
		cook_next.setHandler(cooknext_onclickListener);

		chefhat_number_text = (TextView) this.rootView.findViewById(R.id.chefhat_number_text);
		dish_number_text = (TextView) this.rootView.findViewById(R.id.dish_number_text);

		// Every tab starts on the first page, [0, page length).
		for (int i = 0; i < 4; i++) {
			startItemIndex[i] = 0;
			endItemIndex[i] = itemContainer.size();
		}
	}

	/**
	 * Stores the leaving tab's range before changing currentTab; when the same tab is chosen
	 * again, as refresh does, the range is stored and read back unchanged. All slots are hidden
	 * first, so only slots inside the range are shown.
	 */
	private void setCookBookItemList(int tabId) {
		this.currentDishList = getDishsList(tabId);

		// remember the page of the tab being left, restore the page of the new tab
		startItemIndex[currentTab] = startItem;
		endItemIndex[currentTab] = endItem;

		currentTab = tabId;
		startItem = startItemIndex[tabId];
		endItem = endItemIndex[tabId];

		for (int i = 0; i < itemContainer.size(); i++) {
			setCookBookItemHolderVisible(itemContainer.get(i), false);
		}

		for (int i = startItem, j = 0; i < endItem; i++, j++) {
			setCookBookItem(itemContainer.get(j), currentDishList.get(i));
		}

		setNextAndPreviousButton();
	}

	/**
	 * Next is disabled once the range reaches the list end, and previous on the first page.
	 */
	private void setNextAndPreviousButton() {
		if (endItem >= currentDishList.size()) {
			cook_next.setEnabled(false);
		} else {
			cook_next.setEnabled(true);
		}
		if (startItem == 0) {
			cook_previous.setEnabled(false);
		} else {
			cook_previous.setEnabled(true);
		}
	}

	public void setStove(StoveSprite stove) {
		mStove = stove;
	}

	public void clearStoves() {
		mStove = null;
	}

	/**
	 * Returns true and stores the stove only when the available stove has status TAPTODISH. With
	 * no stove, or one that needs cleaning, a toast message is posted instead; any other status
	 * returns false silently. Each removeMessages before sendEmptyMessage keeps repeated taps from
	 * queuing the same toast twice.
	 */
	private boolean selectStove() {
		boolean result = false;
		StoveSprite stove = mainActivity.gameScene.gameItemsManager.getAvailableStove();
		if (stove == null) {
			// make toast you need more stove
			mainActivity.getHandler().removeMessages(MainActivity.MSG_TOAST_NEED_MORE_STOVE);
			mainActivity.getHandler().sendEmptyMessage(MainActivity.MSG_TOAST_NEED_MORE_STOVE);
			Debug.debug("make toast you need more stove");
		} else if (stove.mStatus == RestaurantProtos.Item.StoveStatus.TAPTODISH) {
			result = true;
			mStove = stove;
		} else {
			if (stove.mStatus == RestaurantProtos.Item.StoveStatus.NEEDCLEAN) {
				mainActivity.getHandler().removeMessages(MainActivity.MSG_TOAST_NEED_CLEAN_STOVE);
				mainActivity.getHandler().sendEmptyMessage(MainActivity.MSG_TOAST_NEED_CLEAN_STOVE);
				// make toast you need clean stove
				Debug.debug("make toast you need clean stove");
			}
		}
		return result;
	}

	/**
	 * Fills one slot from a dish: the thumbnail drawable is looked up by the name "dish_" + image
	 * + "_thumbnail" in the app package, and the hat count comes from DataCenter.mDishFinishs, or
	 * 0 when the dish has no entry.
	 */
	private void setCookBookItem(CookBookItemHolder holder, Dish dish) {
		this.setCookBookItemHolderVisible(holder, true);
		long t0;
		t0 = System.currentTimeMillis();
		holder.dishName.setText(dish.getDishname());
		holder.dishProfit.setText(df1.format(dish.getProfit()));
		holder.dishXp.setText(df1.format(dish.getXp()));
		holder.dishServing.setText(df1.format(dish.getServing()));

		int drawable_id = ResourceFileManager.getResourceId(
				DoodleMobileSettings.getInstance(mainActivity).mPackageName, "drawable", "dish_"
						+ dish.getDishimage() + "_thumbnail");

		Texture texture = Texture.loadResource(MainActivity.getContext(), drawable_id);
		holder.dishImage.setTexture(texture);

		holder.dishCostTime.setText(DateUtils.getDishTimeCost(dish.getMoney1Time()));
		holder.dishMoney1Cost.setText(df1.format(dish.getMoney1Cost()));
		holder.dishMoney2Cost.setText(df1.format(dish.getMoney2Cost()));
		
		int dishExpert = 0;
		if (DataCenter.mDishFinishs.containsKey(dish.getDishid())) {
			dishExpert = DataCenter.mDishFinishs.get(dish.getDishid());
			Debug.debug("hatNum: "+ dishExpert);
		}
		// A count of 1 to 3 lights that many caps from the left, and only a count of 3 shows the
		// expert image; any other count leaves all caps normal.
		if(dishExpert ==1){
			holder.expert0.changeAction(R.id.dish_chefcap_pressed);
			holder.expert1.changeAction(R.id.dish_chefcap_normal);
			holder.expert2.changeAction(R.id.dish_chefcap_normal);
			holder.expertText.setVisible(false);
		}else if(dishExpert ==2){
			holder.expert0.changeAction(R.id.dish_chefcap_pressed);
			holder.expert1.changeAction(R.id.dish_chefcap_pressed);
			holder.expert2.changeAction(R.id.dish_chefcap_normal);
			holder.expertText.setVisible(false);
		}else if(dishExpert ==3){
			holder.expert0.changeAction(R.id.dish_chefcap_pressed);
			holder.expert1.changeAction(R.id.dish_chefcap_pressed);
			holder.expert2.changeAction(R.id.dish_chefcap_pressed);
			holder.expertText.setVisible(true);
		}else{
			holder.expert0.changeAction(R.id.dish_chefcap_normal);
			holder.expert1.changeAction(R.id.dish_chefcap_normal);
			holder.expert2.changeAction(R.id.dish_chefcap_normal);
			holder.expertText.setVisible(false);
		}
		// A dish locked behind a higher hat gets the shade and loses both pay handlers, so it
		// cannot be ordered from this slot.
		if (DataCenter.mChiefHat < dish.getUnlockhat()) {
			holder.shade.setVisible(true);
			holder.needLevel.setText("REQUIRES CHEF'S HAT " + dish.getUnlockhat()); 
			holder.money1Button.setOnClickListener(null);
			holder.money2Button.setOnClickListener(null);
		} else {
			holder.shade.setVisible(false);
			
			// Pays with money1: the course uses the dish's money1 cooking time, goes into
			// DataCenter.mDishesForPerson, is sent with AddPrepareDishAPI and placed on the stove.
			// mStove is cleared afterwards, so the next order picks a stove again.
			holder.money1Button.setOnClickListener(new UIView.BasketOnClickListener() {

				@Override
				public void onClick() {
					if (mStove != null || selectStove()) {
						if (DataCenter.getMe().getMoney1() < dish.getMoney1Cost()) {
							mainActivity.getHandler().removeMessages(MainActivity.MSG_TOAST_NOT_ENOUGH_MONEY1);
							mainActivity.getHandler()
									.sendEmptyMessage(MainActivity.MSG_TOAST_NOT_ENOUGH_MONEY1);
						} else {
							Course d = new Course(dish.getDishid(), mStove.getItemInfo().getX(),
									mStove.getItemInfo().getY(), dish.getMoney1Time());
							DataCenter.mDishesForPerson.add(d);
							Debug.debug("writeSession addPersonDishApi:  "
									+ d.getDishForPerson());
							Debug.debug("writeSession addPersonDishApi:  "
									+ d.getDishForPerson().getX());
							Debug.debug("writeSession addPersonDishApi:  "
									+ d.getDishForPerson().getY());
							Debug.debug("stove position:  " + mStove.getMapPosition().x);
							Debug.debug("stove position:  " + mStove.getMapPosition().y);
							mainActivity.writeSession(AddPrepareDishAPI.getDefaultRequest(
									mainActivity, d.getDishForPerson()));
							AudioController.playSound(100004, false);
							mStove.setDish(d);
							mainActivity.setUI(mainActivity.getMainUI());
							mStove = null;
						}
					}
				}

			});
			// Pays with money2; the course is built as in the money1 handler but made ready with
			// its spoil time in milliseconds, e.g. a spoil time of 60 gives 60000, and is sent
			// with CookOneDishWithCrashAPI.
			holder.money2Button.setOnClickListener(new UIView.BasketOnClickListener() {

				@Override
				public void onClick() {
					if (mStove != null || selectStove()) {
						if (DataCenter.getMe().getMoney2() < dish.getMoney2Cost()) {
							mainActivity.getHandler().removeMessages(MainActivity.MSG_TOAST_NOT_ENOUGH_MONEY2);
							mainActivity.getHandler()
									.sendEmptyMessage(MainActivity.MSG_TOAST_NOT_ENOUGH_MONEY2);
						} else {
							Course d = new Course(dish.getDishid(), mStove.getItemInfo().getX(),
									mStove.getItemInfo().getY(), dish.getMoney1Time());
							// paying with money2 makes the dish ready at once
							d.mDishid = dish.getDishid();
							d.mDishStatus = RestaurantProtos.DishForPerson.DishStatus.READY;
							d.mLeftTimeMS = dish.getSpoliedtime() * 1000;
							DataCenter.mDishesForPerson.add(d);
							mainActivity
									.writeSession(CookOneDishWithCrashAPI.getDefaultRequest(
											mainActivity, d.getDishForPerson()));
							mStove.setDish(d);
							AudioController.playSound(100004, false);
							mainActivity.setUI(mainActivity.getMainUI());
							mStove = null;
						}
					}
				}

			});
			// The timing is logged only for unlocked dishes, as t1 is taken inside this branch.
			long t1 = System.currentTimeMillis();
			Debug.debug("------------setDish time ------------" + (t1 - t0));
		}
	}

	private void setCookBookItemHolderVisible(CookBookItemHolder holder, boolean isVisible) {
		holder.ui.setVisible(isVisible);
	}

	private CookBookItemHolder getCookBookHolder(UIView rootView) {
		CookBookItemHolder holder1 = new CookBookItemHolder();
		holder1.ui = rootView;
		holder1.dishName = (TextView) rootView.findViewById(R.id.dish_name);
		holder1.dishImage = (ImageView) rootView.findViewById(R.id.dish_image);
		holder1.dishProfit = (TextView) rootView.findViewById(R.id.dish_details_profit_text);
		holder1.dishXp = (TextView) rootView.findViewById(R.id.dish_details_xp_text);
		holder1.dishServing = (TextView) rootView.findViewById(R.id.dish_details_serving_text);
		holder1.dishCostTime = (TextView) rootView.findViewById(R.id.money1_costtime);
		holder1.dishMoney1Cost = (TextView) rootView.findViewById(R.id.money1_cost);
		holder1.dishMoney2Cost = (TextView) rootView.findViewById(R.id.money2_cost);
		holder1.money1Button = (Panel) rootView.findViewById(R.id.money1_button);
		holder1.money2Button = (Panel) rootView.findViewById(R.id.money2_button);
		holder1.expert0 = (AnimationView)rootView.findViewById(R.id.expert0);
		holder1.expert1 = (AnimationView)rootView.findViewById(R.id.expert1);
		holder1.expert2 = (AnimationView)rootView.findViewById(R.id.expert2);
		holder1.expertText = (ImageView)rootView.findViewById(R.id.expert_text);
		holder1.shade = (Panel)rootView.findViewById(R.id.shade);
		holder1.needLevel = (TextView)rootView.findViewById(R.id.shade_text);
		return holder1;
	}

	/**
	 * Returns the shared static list itself, sorted in place by unlock hat, so the order also
	 * changes for any other user of Dishes. Indexes outside 0 to 3 fall back to the full list;
	 * Collections.sort is stable, so dishes with equal hats keep their earlier order.
	 */
	private ArrayList<Dish> getDishsList(int index) {
		ArrayList<Dish> list = null;
		if (index == 0) {
			list = Dishes.mAllFood;
			Collections.sort(list, dishComparator);
		} else if (index == 1) {
			list = Dishes.mFastFood;
			Collections.sort(list, dishComparator);
		} else if (index == 2) {
			list = Dishes.mDinnerFood;
			Collections.sort(list, dishComparator);
		} else if (index == 3) {
			list = Dishes.mDesertFood;
			Collections.sort(list, dishComparator);
		} else {
			list = Dishes.mAllFood;
			Collections.sort(list, dishComparator);
		}
		return list;
	}

	/**
	 * Resets all four tabs to their normal look before pressing the chosen one, so only one tab
	 * looks pressed; tab 0 uses the "all" animations, and tabs 1 to 3 share the "desert" ones.
	 */
	private void setTabBackground(int id) {
		cookbook_tab_0.changeAction(R.id.cookbook_all_normal);
		cookbook_tab_1.changeAction(R.id.cookbook_desert_normal);
		cookbook_tab_2.changeAction(R.id.cookbook_desert_normal);
		cookbook_tab_3.changeAction(R.id.cookbook_desert_normal);
		switch (id) {
		case R.id.cookbook_tab_0:
			cookbook_tab_0.changeAction(R.id.cookbook_all_pressed);
			break;
		case R.id.cookbook_tab_1:
			cookbook_tab_1.changeAction(R.id.cookbook_desert_pressed);
			break;
		case R.id.cookbook_tab_2:
			cookbook_tab_2.changeAction(R.id.cookbook_desert_pressed);
			break;
		case R.id.cookbook_tab_3:
			cookbook_tab_3.changeAction(R.id.cookbook_desert_pressed);
			break;
		default:
			break;
		}
	}

	@Override
	public void invalidate() {
		if (cookbook_money1_text != null) {
			if (cookbook_money1_text.isVisible()) {
				cookbook_money1_text.setText(df1.format(DataCenter.getMe().getMoney1()));
			}
		}
		if (cookbook_money2_text != null) {
			if (cookbook_money2_text.isVisible()) {
				cookbook_money2_text.setText(df1.format(DataCenter.getMe().getMoney2()));
			}
		}
		CharacterStyle cs_orange = new ForegroundColorSpan(0xfff3e74f);
		CharacterStyle cs_white = new ForegroundColorSpan(0xff43545a);
		String num = DataCenter.mChiefHat + "";
		SpannableString styledText = new SpannableString(" " + num + " Chef's Hat");
		styledText.setSpan(cs_orange, 1, 1 + num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(cs_white, 2 + num.length(), styledText.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		String num1 = DataCenter.mExpertDish + "";
		SpannableString styledText1 = new SpannableString(" " + num1 + " Dishes Expert");
		styledText1.setSpan(cs_orange, 1, 1 + num1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText1.setSpan(cs_white, 2 + num1.length(), styledText1.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		if (chefhat_number_text != null) {
			chefhat_number_text.setText(styledText);
		}
		if (dish_number_text != null) {
			dish_number_text.setText(styledText1);
		}
		
	}

	@Override
	public void setUI() {
		rootView.setVisible(true);
		if(FLAG_FIRST_COMMING){
			setTabBackground(R.id.cookbook_tab_0);
			setCookBookItemList(0);
			FLAG_FIRST_COMMING =!FLAG_FIRST_COMMING;
		}else{
			refresh();
		}
		invalidate();
		
	}

	@Override
	public void closeUI() {
		rootView.setVisible(false);
		
		mStove = null;
		Debug.debug("close cookbook UI");
	}

	@Override
	public void pause() {
		
	}

	/**
	 * Orders dishes by unlock hat, lowest first; equal hats compare as 0.
	 */
	public class DishComparator implements Comparator<Dish> {

		@Override
		public int compare(Dish d1, Dish d2) {
			if (d1.getUnlockhat() < d2.getUnlockhat()) {
				return -1;
			} else if (d1.getUnlockhat() > d2.getUnlockhat()) {
				return 1;
			}
			return 0;
		}

	}

	@Override
	public void setVisible(boolean visible) {
		
	}

	/**
	 * True until setUI has shown tab 0 once.
	 */
	private boolean FLAG_FIRST_COMMING = true;
	@Override
	public void stop() {
		
	}

	@Override
	public void refresh() {
		if(currentTab == 0){
			cookbook_tab_0_onclickListener.onClick();
		}else if(currentTab==1){
			cookbook_tab_1_onclickListener.onClick();
		}else if(currentTab==2){
			cookbook_tab_2_onclickListener.onClick();
		}else if(currentTab==3){
			cookbook_tab_3_onclickListener.onClick();
		}
	}

	@Override
	public void resume() {
		
	}

}
