/*
 * Shows a paged cook book of dishes, two per page, filtered by four category tabs, and lets the
 * player start cooking a dish on a stove by paying with either of two currencies. The constructor
 * wires the two item slots and the buttons, loads tab 0 and fills the first page. A tab click
 * saves the current page bounds for the old tab, loads and sorts the new tab's dish list, and
 * repaints both slots through setDish. The fields startItem and endItem mark the half-open range
 * of currentDishsList on screen, and the arrow listeners and setNextAndPreviousButton all read and
 * move that shared range. A pay button needs a stove, either one handed in through setStove or one
 * found through selectStove; after paying it records a Course, sends the request, puts the dish on
 * the stove and returns to the main scene.
 */
package com.dm.restaurant.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dm.restaurant.Course;
import com.dm.restaurant.DataCenter;
import com.dm.restaurant.Dishes;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.MyImageView;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.api.dish.CookOneDishNormalAPI;
import com.dm.restaurant.api.dish.CookOneDishWithCrashAPI;
import com.dm.restaurant.sprites.StoveSprite;
import com.dm.restaurant.utils.DateUtils;
import com.dm.restaurant.utils.Debug;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.common.audio.AudioController;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Cook book UI
 */
public class CookBookView extends UIScene {
	/**
	 * Shared formatter for the numbers on each dish card; a grouping size of 3 splits digits into
	 * thousands, so 12345 shows as 12,345 in a locale that uses a comma separator.
	 */
	static final DecimalFormat df1 = (DecimalFormat) DecimalFormat
			.getInstance();
	static {
		df1.setGroupingSize(3);
	}

	Button mCloseButton = null;
	/**
	 * The four tab labels in the order all, fast food, dinner, dessert; the same index selects the
	 * row in foodButtonResources and the tab value in getDishsList.
	 */
	TextView[] foodButtons = new TextView[4];
	RelativeLayout[] mDish = new RelativeLayout[2];
	private Holder[] cookItemHolder = new Holder[2];
	/**
	 * First list index on the current page; endItem is one past the last one shown, so a full page
	 * is [startItem, startItem + 2).
	 */
	int startItem = 0;
	int endItem = 2;
	/**
	 * Page bounds saved per tab, indexed like foodButtons, so coming back to a tab restores the
	 * page it was left on.
	 */
	int[] startItemIndex = {0,0,0,0};
	int[] endItemIndex = {2,2,2,2};
	int currentTab =0;

	/**
	 * Background pair per tab: column 0 is drawn when the tab is not selected, column 1 when it
	 * is.
	 */
	private int[][] foodButtonResources = {
			{ R.drawable.cookbook_all_normal, R.drawable.cookbook_all_pressed },
			{ R.drawable.cookbook_desert_normal,
					R.drawable.cookbook_desert_pressed },
			{ R.drawable.cookbook_desert_normal,
					R.drawable.cookbook_desert_pressed },
			{ R.drawable.cookbook_desert_normal,
					R.drawable.cookbook_desert_pressed } };

	private ArrayList<RestaurantProtos.Dish> currentDishsList;
	private DishComparator dishComparator = new DishComparator();

	/**
	 * Steps back one page: with startItem 4 it becomes 2 and endItem 4, and slots 0 and 1 get
	 * dishes 2 and 3. On the first page only the arrow backgrounds are refreshed.
	 */
	private OnClickListener leftButtonOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (startItem != 0) {
				startItem -= 2;
				endItem = startItem + 2;
				for (int i = 0, j = startItem; j < endItem; i++, j++) {
					setDish(cookItemHolder[i], currentDishsList.get(j));
				}
			}
			setNextAndPreviousButton();
		}
	};
	/**
	 * Steps forward while dishes remain past endItem. With 5 dishes and page [2,4), the new page
	 * is [4,6): dish 4 fills slot 0, then j reaches 5, the inner loop hides slot 1 and endItem
	 * drops to 5.
	 */
	private OnClickListener rightButtonOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (endItem < currentDishsList.size()) {
				startItem += 2;
				endItem = startItem + 2;
				
				for (int i = 0, j = startItem; j < endItem; i++, j++) {
					if(j<currentDishsList.size()){
						setDish(cookItemHolder[i], currentDishsList.get(j));
					}else{
						// hide the remaining slots on the last, partially filled page
						for (int k = j; k < endItem; i++, k++) {
							setDishItemVisibility(cookItemHolder[i],false);
						}
						// Cutting endItem back to the list size makes setNextAndPreviousButton
						// show the right arrow as disabled and stores the real page end if the tab
						// is switched.
						endItem = j;
						break;
					}
				}
			}
			setNextAndPreviousButton();
		}
	};

	StoveSprite mStove = null;
	TextView mMoney1View;
	TextView mMoney2View;
	TextView mHatView;
	TextView mDishView;

	Button mLeftButton;
	Button mRightButton;

	public void initCheifAndDishExpertNumber() {
	}

	public CookBookView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be a MainActivity; mContext is later used for scene changes, the
		// message handler and the game scene.
		mContext = (MainActivity) context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		df1.setGroupingSize(3);
		mViews = (RelativeLayout) inflater
				.inflate(R.layout.cookbook_view, this);

		mMoney1View = (TextView) mViews.findViewById(R.id.cookbook_money1);
		mMoney2View = (TextView) mViews.findViewById(R.id.cookbook_money2);
		
		mDish[0] = (RelativeLayout) mViews.findViewById(R.id.dish_item_1);
		mDish[1] = (RelativeLayout) mViews.findViewById(R.id.dish_item_2);
		
		
		
		// Looks up each slot's child views once into a Holder, so setDish can refill a slot
		// without searching the layout again.
		for (int i = 0; i < 2; i++) {
			cookItemHolder[i] = new Holder();
			cookItemHolder[i].dishItemView = mDish[i];
			cookItemHolder[i].dishName = (TextView) mDish[i].findViewById(R.id.dish_name);
			cookItemHolder[i].dishProfit = (TextView) mDish[i].findViewById(R.id.dish_details_profit_text);
			cookItemHolder[i].dishXp = (TextView) mDish[i].findViewById(R.id.dish_details_xp_text);
			cookItemHolder[i].dishServing = (TextView) mDish[i].findViewById(R.id.dish_details_serving_text);
			cookItemHolder[i].dishImage = (MyImageView) mDish[i].findViewById(R.id.dish_image);
			cookItemHolder[i].dishCostTime = (TextView) mDish[i].findViewById(R.id.dish_details_money1_costtime);
			cookItemHolder[i].dishMoney1Cost = (TextView) mDish[i].findViewById(R.id.dish_details_money1_costcost);
			cookItemHolder[i].dishMoney2Cost = (TextView) mDish[i].findViewById(R.id.dish_details_money2_costcost);
			cookItemHolder[i].money1Button = (RelativeLayout) mDish[i].findViewById(R.id.usemoney1_button);
			cookItemHolder[i].money2Button = (RelativeLayout) mDish[i].findViewById(R.id.usemoney2_button);
			cookItemHolder[i].shade = (TextView) mDish[i].findViewById(R.id.shade);
			cookItemHolder[i].expert0 = (ImageView) mDish[i].findViewById(R.id.expert0);
			cookItemHolder[i].expert1 = (ImageView) mDish[i].findViewById(R.id.expert1);
			cookItemHolder[i].expert2 = (ImageView) mDish[i].findViewById(R.id.expert2);
			cookItemHolder[i].expertText = (ImageView) mDish[i].findViewById(R.id.expert_text);
		}

		mHatView = (TextView) mViews.findViewById(R.id.cookbook_hat_number);
		mDishView = (TextView) mViews.findViewById(R.id.cookbook_dishes_number);
		
		mLeftButton = (Button) mViews.findViewById(R.id.cookview_last);
		mRightButton = (Button) mViews.findViewById(R.id.cookview_next);
		
		mLeftButton.setOnClickListener(leftButtonOnClickListener);
		mRightButton.setOnClickListener(rightButtonOnClickListener);

		foodButtons[0] = (TextView) mViews.findViewById(R.id.cookbook_all_button);
		foodButtons[1] = (TextView) mViews.findViewById(R.id.cookbook_fastfood_button);
		foodButtons[2] = (TextView) mViews.findViewById(R.id.cookbook_dinner_button);
		foodButtons[3] = (TextView) mViews.findViewById(R.id.cookbook_desert_button);

		for (int i = 0; i < 4; i++) {
			// Each tab listener keeps its own index in this final copy, since an anonymous class
			// can only capture final or effectively final locals.
			final int offset = i;
			foodButtons[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// remember the page of the tab being left, restore the page of the new tab
					startItemIndex[currentTab] = startItem;
					endItemIndex[currentTab] = endItem;
					
					currentTab = offset;
					
					startItem = startItemIndex[currentTab];
					endItem = endItemIndex[currentTab];
					
					setFoodButtonsBackground(offset);
					getDishsList(offset);
					
					// Both slots are hidden first, so a slot with no dish on a short page stays
					// hidden; setDish makes visible only the slots the loop fills.
					setDishItemVisibility(cookItemHolder[0], false);
					setDishItemVisibility(cookItemHolder[1], false);

					// Uses the restored bounds; a bound cut back by the right arrow keeps the loop
					// inside the list.
					for (int i = 0, j = startItem; j < endItem; i++, j++) {
						setDish(cookItemHolder[i], currentDishsList.get(j));
					}
					
					setNextAndPreviousButton();
				}
			});
		}

		mViews.findViewById(R.id.close).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Closing only switches the activity back to the main scene; the page
						// bounds and current tab are kept for the next visit.
						mContext.setScene(MainActivity.SCENE_MAIN);
					}
				});

		// Startup shows tab 0 with the page [0,2), the first two dishes of the sorted all-food
		// list.
		getDishsList(0);
		setNextAndPreviousButton();
		setDish(cookItemHolder[0], currentDishsList.get(0));
		setDish(cookItemHolder[1], currentDishsList.get(1));
	}
	
	/**
	 * Points currentDishsList at the list for tab 0 all, 1 fast food, 2 dinner or 3 dessert and
	 * sorts it in place, which reorders the Dishes list itself; any other value keeps the previous
	 * list.
	 */
	private void getDishsList(int tabValue){
		if(tabValue == 0){
			currentDishsList = Dishes.mAllFood;
			Collections.sort(currentDishsList, dishComparator);
		}else if(tabValue == 1){
			currentDishsList = Dishes.mFastFood;
			Collections.sort(currentDishsList, dishComparator);
		}else if(tabValue == 2){
			currentDishsList = Dishes.mDinnerFood;
			Collections.sort(currentDishsList, dishComparator);
		}else if(tabValue == 3){
			currentDishsList = Dishes.mDesertFood;
			Collections.sort(currentDishsList, dishComparator);
		}
	}

	/**
	 * Highlights the clicked tab with white text and its pressed background, and resets the other
	 * three to the normal background and text color.
	 */
	private void setFoodButtonsBackground(int clickItem) {
		for (int i = 0; i < 4; i++) {
			if (i == clickItem) {
				foodButtons[i].setTextColor(Color.WHITE);
				foodButtons[i]
						.setBackgroundResource(foodButtonResources[i][1]);
			} else {
				foodButtons[i].setTextColor(0xffb4824b);
				foodButtons[i]
						.setBackgroundResource(foodButtonResources[i][0]);
			}
		}
	}

	/**
	 * Only the arrow images change here; each arrow listener checks its own bounds before moving.
	 * The right arrow is disabled once endItem reaches the list size, the left one on the first
	 * page.
	 */
	private void setNextAndPreviousButton() {
		if (endItem >= currentDishsList.size()) {
			mRightButton.setBackgroundResource(R.drawable.shopview_next_disable);
		} else {
			mRightButton.setBackgroundResource(R.drawable.shopview_next_button);
		}

		if (startItem == 0) {
			mLeftButton.setBackgroundResource(R.drawable.shopview_last_disable);
		} else {
			mLeftButton.setBackgroundResource(R.drawable.shopview_last_button);
		}
	}

	private void setDishItemVisibility(Holder holder, boolean visibility) {
		if (visibility) {
			holder.dishItemView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the hidden slot's space, so the other slot does not
			// shift in the layout.
			holder.dishItemView.setVisibility(View.INVISIBLE);
		}
	}

	public CookBookView(MainActivity context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onInflate() {
	}

	@Override
	public void onResume() {
	}

	public void setStove(StoveSprite stove) {
		this.mStove = stove;
	}

	public void clearStoves() {
		this.mStove = null;
	}

	@Override
	public void onSetScene() {
		// Builds two-colored labels: the number gets gySpan and the words whiteSpan. For 12 hats
		// the text " 12 Chef's Hat" gets gySpan on [1,3) over "12" and whiteSpan from 4 to the
		// end, skipping the space at index 3.
		CharacterStyle gySpan = new ForegroundColorSpan(0xfff3e74f);
		CharacterStyle whiteSpan = new ForegroundColorSpan(0xff43545a);
		String hatNumberString = "" + DataCenter.mChiefHat;
		SpannableString mChiefHats = new SpannableString(" " + hatNumberString
				+ " Chef's Hat");
		mChiefHats.setSpan(gySpan, 1, hatNumberString.length() + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mChiefHats.setSpan(whiteSpan, hatNumberString.length() + 2,
				mChiefHats.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		String dishNumberString = "" + DataCenter.mExpertDish;
		SpannableString mDishExpert = new SpannableString(" "
				+ dishNumberString + " Dishes Expert");
		mDishExpert.setSpan(gySpan, 1, dishNumberString.length() + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mDishExpert.setSpan(whiteSpan, dishNumberString.length() + 2,
				mDishExpert.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mHatView.setText(mChiefHats);
		mDishView.setText(mDishExpert);
		// Money is only written when a player record exists; otherwise the old text stays.
		if (DataCenter.getMe() != null)
			mMoney1View.setText("" + DataCenter.getMe().getMoney1());
		if (DataCenter.getMe() != null)
			mMoney2View.setText("" + DataCenter.getMe().getMoney2());

	}

	@Override
	public void refresh() {
	}

	/**
	 * Set each dish information
	 * 
	 * @param holder
	 * @param item
	 */
	private void setDish(Holder holder, final RestaurantProtos.Dish item) {
		// Start time for the debug timing line written at the end of the unlocked branch.
		long current=System.currentTimeMillis();
		setDishItemVisibility(holder, true);
		holder.dishName.setText(item.getDishname());
		holder.dishProfit.setText(df1.format(item
				.getProfit()));
		holder.dishXp.setText(df1.format(item
				.getXp()));
		holder.dishServing.setText(df1.format(item
				.getServing()));
		// Finds the thumbnail drawable by the name "dish_" + image + "_thumbnail" in the app
		// package given by the settings instance.
		final int r = ResourceFileManager.getResourceId(
				DoodleMobileSettings.getInstance(getContext()).mPackageName,
				"drawable", "dish_" + item.getDishimage() + "_thumbnail");
		holder.dishImage.setBackgroundResource(r);

		holder.dishCostTime.setText(DateUtils.getDishTimeCost(item.getMoney1Time()));
		holder.dishMoney1Cost.setText(df1.format(item
				.getMoney1Cost()));
		holder.dishMoney2Cost.setText(df1.format(item
				.getMoney2Cost()));
		ImageView expert0 = holder.expert0;
		ImageView expert1 = holder.expert1;
		ImageView expert2 = holder.expert2;
		ImageView expertText = holder.expertText;
		// The finish count comes from mDishFinishs keyed by dish id, 0 when the dish is absent.
		// Counts 1 to 3 fill that many caps and 3 also shows the expert badge; any other count
		// shows all caps empty.
		int hatNum = 0;
		if (DataCenter.mDishFinishs.containsKey(item.getDishid())) {
			hatNum = DataCenter.mDishFinishs.get(item.getDishid()).intValue();
			Debug.debug("hatNum: " + hatNum);
		}
		if (hatNum == 1) {
			expert0.setBackgroundResource(R.drawable.dish_chefcap_pressed);
			expert1.setBackgroundResource(R.drawable.dish_chefcap_normal);
			expert2.setBackgroundResource(R.drawable.dish_chefcap_normal);
			expertText.setVisibility(View.GONE);
		} else if (hatNum == 2) {
			expert0.setBackgroundResource(R.drawable.dish_chefcap_pressed);
			expert1.setBackgroundResource(R.drawable.dish_chefcap_pressed);
			expert2.setBackgroundResource(R.drawable.dish_chefcap_normal);
			expertText.setVisibility(View.GONE);
		} else if (hatNum == 3) {
			expert0.setBackgroundResource(R.drawable.dish_chefcap_pressed);
			expert1.setBackgroundResource(R.drawable.dish_chefcap_pressed);
			expert2.setBackgroundResource(R.drawable.dish_chefcap_pressed);
			expertText.setVisibility(View.VISIBLE);
			expertText.setBackgroundResource(R.drawable.dish_expert);
		} else {
			expert0.setBackgroundResource(R.drawable.dish_chefcap_normal);
			expert1.setBackgroundResource(R.drawable.dish_chefcap_normal);
			expert2.setBackgroundResource(R.drawable.dish_chefcap_normal);
			expertText.setVisibility(View.GONE);
		}
		// A dish is locked while the player's hat count is below its unlock hat: the shade shows
		// the needed hat and both pay buttons stop taking clicks.
		if (DataCenter.mChiefHat < item.getUnlockhat()) {
			holder.shade.setVisibility(View.VISIBLE);
			holder.shade.setText("REQUIRES CHEF'S HAT "
					+ item.getUnlockhat());
			holder.money1Button.setClickable(false);
			holder.money2Button.setClickable(false);
		} else {
			holder.shade.setVisibility(View.INVISIBLE);
			holder.money1Button.setClickable(true);
			holder.money2Button.setClickable(true);
			// Each call sets a new listener, which replaces the old one and captures the dish now
			// in this slot.
			holder.money1Button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// selectStove is only asked when no stove was handed in through setStove.
					if (mStove != null || selectStove()) {
						if (DataCenter.getMe().money1 < item
								.getMoney1Cost()) {
							// Removing any queued toast message before sending keeps at most one
							// pending for repeated taps.
							mContext.getHandler().removeMessages(MainActivity.MSG_TOAST_NOT_ENOUGH_MONEY1);
							mContext.getHandler().sendEmptyMessage(MainActivity.MSG_TOAST_NOT_ENOUGH_MONEY1);
						} else {
							// The price is taken off the local balance before the request runs;
							// the Course is placed at the stove's coordinates with the dish's
							// money1 cooking time.
							DataCenter.getMe().money1 -= item
									.getMoney1Cost();
							Course mOne = new Course(
									item.getDishid(), 
									mStove.getItemInfo().getX(),
									mStove.getItemInfo().getY(), 
									item.getMoney1Time());

							DataCenter.mDishesForPerson.add(mOne);
							CookOneDishNormalAPI.getDefaultRequest(
									mContext,
									mOne.getDishForPerson())
									.execute();
							AudioController.playSound(
									100004, false);
							mStove.setDish(mOne);
							mContext.setScene(MainActivity.SCENE_MAIN);
							// Clearing the stove means the next purchase must again get one
							// through setStove or selectStove.
							mStove = null;
							mContext.invalidate();
						}
					}
				}
			});
			holder.money2Button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mStove != null || selectStove()) {
						if (DataCenter.getMe().money2 < item.getMoney2Cost()) {
							mContext.getHandler().removeMessages(MainActivity.MSG_TOAST_NOT_ENOUGH_MONEY2);
							mContext.getHandler().sendEmptyMessage(MainActivity.MSG_TOAST_NOT_ENOUGH_MONEY2);
						} else {
							// The second currency is checked and charged the same way as the
							// first, but the request goes through the other cook API.
							DataCenter.getMe().money2 -= item.getMoney2Cost();
							Course mOne = new Course(item.getDishid(), mStove
									.getItemInfo().getX(), mStove
									.getItemInfo().getY(), item.getMoney1Time());
							// paying with money2 makes the dish ready at once
							mOne.mDishid = item.getDishid();
							mOne.mDishStatus = RestaurantProtos.DishForPerson.DishStatus.READY;
							// Spoil time is in seconds and the course keeps milliseconds, so 3600
							// becomes 3,600,000.
							mOne.mLeftTimeMS = item.getSpoliedtime() * 1000;
							DataCenter.mDishesForPerson.add(mOne);
							CookOneDishWithCrashAPI.getDefaultRequest(
									mContext, mOne.getDishForPerson())
									.execute();
							
							mStove.setDish(mOne);
							
							AudioController.playSound(100004, false);
							mContext.setScene(MainActivity.SCENE_MAIN);
							mStove = null;
							mContext.invalidate();
						}
					}
				}
			});
			long end=System.currentTimeMillis();
			Debug.debug("------------setDish time ------------"+(end-current));
		}

	}

	/**
	 * Asks the game items manager for a stove status: TAPTODISH returns true; NEEDCLEAN queues the
	 * clean-stove toast and any other status the need-more-stove toast, both returning false.
	 */
	private boolean selectStove() {
		boolean selectable = false;
		final RestaurantProtos.Item.StoveStatus stoveStatus = mContext.gameScene.gameItemsManager
				.isAvailableStove();
		if (stoveStatus == RestaurantProtos.Item.StoveStatus.TAPTODISH) {
			selectable = true;

		} else if (stoveStatus == RestaurantProtos.Item.StoveStatus.NEEDCLEAN) {
			mContext.getHandler().removeMessages(MainActivity.MSG_TOAST_NEED_CLEAN_STOVE);
			mContext.getHandler().sendEmptyMessage(MainActivity.MSG_TOAST_NEED_CLEAN_STOVE);
			Debug.debug("make toast you need clean stove");
		} else {
			mContext.getHandler().removeMessages(MainActivity.MSG_TOAST_NEED_MORE_STOVE);
			mContext.getHandler().sendEmptyMessage(MainActivity.MSG_TOAST_NEED_MORE_STOVE);
			Debug.debug("make toast you need more stove");
		}
		return selectable;
	}


	/**
	 * Orders dishes by unlock hat, lowest first; equal hats compare as 0, and since
	 * Collections.sort is stable they keep their relative order.
	 */
	public class DishComparator implements Comparator<RestaurantProtos.Dish> {
		@Override
		public int compare(RestaurantProtos.Dish object1,
				RestaurantProtos.Dish object2) {
			if (object1.getUnlockhat() < object2.getUnlockhat()) {
				return -1;
			} else if (object1.getUnlockhat() > object2.getUnlockhat()) {
				return 1;
			}
			return 0;
		}
	}

	/**
	 * The child views of one dish slot, filled once in the constructor and rewritten by setDish.
	 */
	private class Holder {
		RelativeLayout dishItemView;
		TextView dishName;
		TextView dishProfit;
		TextView dishXp;
		TextView dishServing;
		MyImageView dishImage;
		TextView dishCostTime;
		TextView dishMoney1Cost;
		TextView dishMoney2Cost;
		RelativeLayout money1Button;
		RelativeLayout money2Button;
		TextView shade;
		ImageView expert0;
		ImageView expert1;
		ImageView expert2;
		ImageView expertText;
		
		
		Bitmap bitmap;
	}

	/**
	 * Writes the counters as plain numbers, then reruns the current tab's listener: it saves and
	 * restores the same bounds, re-sorts the list and redraws the page with fresh data.
	 */
	public void entryCookView() {
		mHatView.setText(DataCenter.mChiefHat + "");
		mDishView.setText(DataCenter.mExpertDish + "");
		if (DataCenter.getMe() != null)
			mMoney1View.setText("" + DataCenter.getMe().getMoney1());
		if (DataCenter.getMe() != null)
			mMoney2View.setText("" + DataCenter.getMe().getMoney2());
		foodButtons[currentTab].performClick();
		
		
	}

}
