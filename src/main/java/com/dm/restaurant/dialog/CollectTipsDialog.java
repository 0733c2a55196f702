/*
 * Shows the outcome of a collect-tips event: a title with the coins earned and up to three friend
 * slots, each with a profile icon and a button. The event comes from the constructor or from
 * setEvent. onCreate inflates the layout, wires the close and ok buttons, caches the slot views
 * and then calls setView, which fills everything from the current event. Close dismisses and runs
 * executeEndRequest; ok jumps to the social scene's "newsfeed" page. A slot button requests that
 * person's information for the friends dialog and then dismisses.
 */
package com.dm.restaurant.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dm.restaurant.MainActivity;
import com.dm.restaurant.MyImageView;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.RestaurantProtos.Event.CollectionTipsEvent;
import com.dm.restaurant.RestaurantProtos.NewsFeed;
import com.dm.restaurant.api.GetPersonInformationAPI;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

public class CollectTipsDialog extends EventDialog{
	Context mContext = null;
	RestaurantProtos.Event mEvent = null;
	TextView mTitleView = null;
	RelativeLayout mLeftLayout = null;
	MyImageView mLeftImage =null;
	Button mLeftButton = null;
	RelativeLayout mCenterLayout = null;
	MyImageView mCenterImage =null;
	Button mCenterButton = null;
	RelativeLayout mRightLayout = null;
	MyImageView mRightImage =null;
	Button mRightButton = null;
	MyImageView title = null;
	Button mCLoseButton =null;
	MainActivity mActivity;
	/**
	 * Source of the title amount and of the slot entries; replaced by setEvent.
	 */
	RestaurantProtos.Event.CollectionTipsEvent event;
	public CollectTipsDialog(Context context, int theme, CollectionTipsEvent _event) {
		super(context, theme);
		// The context must be a MainActivity, otherwise this cast throws ClassCastException.
		mActivity = (MainActivity) context;
		event = _event;
	}
	/**
	 * Re-renders at once through setView, which writes into views cached in onCreate, so this must
	 * only be called after the dialog has been created.
	 */
	public void setEvent(CollectionTipsEvent _event) {
		this.event = _event;
		setView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to come first.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_collecttips);
		title = (MyImageView) findViewById(R.id.title);
		title.setBackgroundResource(R.drawable.dialog_collect_tips);
		View mCloseButton = findViewById(R.id.close);
		mCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// Only the close path runs executeEndRequest; the ok and slot buttons dismiss
				// without it.
				executeEndRequest();
			}
		});
		View mSeeAllYourTips  = findViewById(R.id.ok);
		mSeeAllYourTips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves for the social scene's newsfeed page, then closes this dialog.
				mActivity.moveScene(MainActivity.SCENE_SOCIAL, "newsfeed");
				dismiss();
			}
		});
		mTitleView = (TextView) findViewById(R.id.collecttip_title);
		mLeftLayout = (RelativeLayout) findViewById(R.id.left_item);
		mLeftImage =  (MyImageView) findViewById(R.id.left_item_image);
		mLeftButton = (Button) findViewById(R.id.left_item_text);
		mCenterLayout = (RelativeLayout) findViewById(R.id.center_item);
		mCenterImage =  (MyImageView) findViewById(R.id.center_item_image);
		mCenterButton = (Button) findViewById(R.id.center_item_text);
		
		mRightLayout = (RelativeLayout) findViewById(R.id.right_item);
		mRightImage =  (MyImageView) findViewById(R.id.right_item_image);
		mRightButton = (Button) findViewById(R.id.right_item_text);
		setView();
	}
	
	@SuppressWarnings("deprecation")
	public void setView() {
		// All three slots are hidden first, so rendering a new event with fewer entries leaves no
		// stale slot from an earlier one.
		mLeftLayout.setVisibility(View.INVISIBLE);
		mCenterLayout.setVisibility(View.INVISIBLE);
		mRightLayout.setVisibility(View.INVISIBLE);
		// The title uses getEarnedMoney6 and is set for every entry count, including zero.
		mTitleView.setText("You earned "+event.getEarnedMoney6()+" coins in tips!");
		// Counts 1, 2 and 3 show left, left plus center, and all three slots. Any other count,
		// such as 0 or 4, leaves every slot hidden and shows only the title.
		if(event.getCollecttipsCount() == 1){
			mLeftLayout.setVisibility(View.VISIBLE);
			// final so the click listener below can capture this entry.
			final NewsFeed firstFeed = event.getCollecttips(0);
			// Icon name is "profile_small_" plus icontype + 1, e.g. icontype 0 gives
			// "profile_small_1", looked up as a drawable in the app's own package.
			mLeftImage.setBackgroundResource(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).mPackageName, "drawable", "profile_small_" + (firstFeed.getPerson().getIcontype()+1)));
			mLeftButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Requests the person by doodleid, username and feed id (as a string), to be
					// shown in the friends dialog, then this dialog closes.
					GetPersonInformationAPI.getDefaultRequest(mActivity, firstFeed.getPerson().getDoodleid(),firstFeed.getPerson().getUsername(),String.valueOf(firstFeed.getFeedid()))
							.execute(MainActivity.DIALOG_FRIENDS_DIALOG);
					dismiss();
				}
			});
		}else if(event.getCollecttipsCount() == 2){
			mLeftLayout.setVisibility(View.VISIBLE);
			final NewsFeed firstFeed = event.getCollecttips(0);
			mLeftImage.setBackgroundResource(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).mPackageName, "drawable", "profile_small_" + (firstFeed.getPerson().getIcontype()+1)));
			mLeftButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GetPersonInformationAPI.getDefaultRequest(mActivity, firstFeed.getPerson().getDoodleid(),firstFeed.getPerson().getUsername(),String.valueOf(firstFeed.getFeedid()))
							.execute(MainActivity.DIALOG_FRIENDS_DIALOG);
					dismiss();
				}
			});
			mCenterLayout.setVisibility(View.VISIBLE);
			final NewsFeed secondFeed = event.getCollecttips(1);
			mCenterImage.setBackgroundResource(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).mPackageName, "drawable", "profile_small_" + (secondFeed.getPerson().getIcontype()+1)));
			mCenterButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GetPersonInformationAPI.getDefaultRequest(mActivity, secondFeed.getPerson().getDoodleid(),secondFeed.getPerson().getUsername(),String.valueOf(secondFeed.getFeedid()))
							.execute(MainActivity.DIALOG_FRIENDS_DIALOG);
					dismiss();
				}
			});
		}else if(event.getCollecttipsCount() == 3){
			mLeftLayout.setVisibility(View.VISIBLE);
			final NewsFeed firstFeed = event.getCollecttips(0);
			mLeftImage.setBackgroundResource(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).mPackageName, "drawable", "profile_small_" + (firstFeed.getPerson().getIcontype()+1)));
			mLeftButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GetPersonInformationAPI.getDefaultRequest(mActivity, firstFeed.getPerson().getDoodleid(),firstFeed.getPerson().getUsername(),String.valueOf(firstFeed.getFeedid()))
							.execute(MainActivity.DIALOG_FRIENDS_DIALOG);
					dismiss();
				}
			});
			mCenterLayout.setVisibility(View.VISIBLE);
			final NewsFeed secondFeed = event.getCollecttips(1);
			mCenterImage.setBackgroundResource(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).mPackageName, "drawable", "profile_small_" + (secondFeed.getPerson().getIcontype()+1)));
			mCenterButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GetPersonInformationAPI.getDefaultRequest(mActivity, secondFeed.getPerson().getDoodleid(),secondFeed.getPerson().getUsername(),String.valueOf(secondFeed.getFeedid()))
							.execute(MainActivity.DIALOG_FRIENDS_DIALOG);
					dismiss();
				}
			});
			mRightLayout.setVisibility(View.VISIBLE);
			final NewsFeed thirdFeed = event.getCollecttips(2);
			mRightImage.setBackgroundResource(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).mPackageName, "drawable", "profile_small_" + (thirdFeed.getPerson().getIcontype()+1)));
			mRightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GetPersonInformationAPI.getDefaultRequest(mActivity, thirdFeed.getPerson().getDoodleid(),thirdFeed.getPerson().getUsername(),String.valueOf(thirdFeed.getFeedid()))
							.execute(MainActivity.DIALOG_FRIENDS_DIALOG);
					dismiss();
				}
			});
		}
	}
}
