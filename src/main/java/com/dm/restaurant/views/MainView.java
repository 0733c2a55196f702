/*
 * Acts as the game's main on-screen overlay. It inflates the main_view layout into itself and
 * binds widgets and click handlers in initViews. The goto and backfrom methods switch between
 * home, friend-visit and shop modes by toggling widget visibility and setting mStatus. invalidate
 * reads mStatus to choose what to show: the player's own stats from DataCenter.getMe(), with
 * placeholders when that is null, or the visited friend's name, avatar and level. The settings
 * panel, its toggle button, the audio switches and the help web view all share the mIsShowSettings
 * flag through showSettings and hideSettings.
 */
package com.dm.restaurant.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dm.restaurant.Arrow;
import com.dm.restaurant.DataCenter;
import com.dm.restaurant.DeluxyProgressBar;
import com.dm.restaurant.FontConfig;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.MyImageView;
import com.dm.restaurant.R;
import com.dm.restaurant.ReputationProgressBar;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.RoundRectProgressBar;
import com.dm.restaurant.api.LeaveTipAPI;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.common.audio.AudioController;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

import java.text.DecimalFormat;

public class MainView extends UIScene {

	/**
	 * Values of mStatus; invalidate fills in the player's own data for STATUS_HOME and
	 * STATUS_SHOP, and the friend's data for STATUS_FRIEND.
	 */
	public static final int STATUS_HOME = 1;
	public static final int STATUS_FRIEND = 2;
	public static final int STATUS_SHOP = 3;

	/**
	 * Shared formatter for both money counters, using the default locale's number format with
	 * groups of three digits, e.g. 1234567 becomes "1,234,567" where the locale groups with
	 * commas.
	 */
	static final DecimalFormat df1 = (DecimalFormat) DecimalFormat
			.getInstance();
	static {
		df1.setGroupingSize(3);
	}

	private RelativeLayout mViews = null;

	private ImageView mShops = null;
	private RelativeLayout mCookBook = null;
	private RelativeLayout mSocial = null;
	private RelativeLayout mSettings = null;

	private RelativeLayout like = null;
	private RoundRectProgressBar mLike = null;

	private RelativeLayout reputation = null;
	private ReputationProgressBar repBar = null;

	private RelativeLayout deluxy = null;

	private DeluxyProgressBar dProgressBar = null;

	private TextView mMoney1Text = null;
	private TextView mMoney2Text = null;

	private ImageView mSettingsShowBackground = null;
	private ImageView mSettingsSound = null;
	private ImageView mSettingsMusic = null;
	private ImageView mSettingsHelp = null;

	private ImageView mProfileImage = null;
	private ProgressBar mLevelProgress = null;
	private TextView mLevelView = null;
	private TextView mNameView = null;

	private ImageView mHomeButton = null;
	private ImageView mTipsButton = null;
	private ImageView leaveTips = null;
	/**
	 * True while the settings icons are shown; the settings button reads it to decide whether to
	 * open or close the panel.
	 */
	public boolean mIsShowSettings = false;
	public WebView mWebView = null;
	public Button mWebViewButton = null;
	public RelativeLayout webviewBg = null;

	public Arrow arrowDeco = null;
	public Arrow arrowSocial = null;

	private MyImageView webtitle = null;

	public int mStatus = STATUS_HOME;
	/**
	 * Set to true when the social tutorial arrow was still visible at the moment the shop was
	 * opened and got hidden.
	 */
	private boolean arrowScoialShown = false;

	/**
	 * Inflating with this as the root attaches the layout to this scene and returns the scene
	 * itself, so mViews is this view; initViews must run before any mode switch or invalidate
	 * touches the widget fields.
	 */
	public MainView(MainActivity context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		mViews = (RelativeLayout) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.main_view, this);

		initViews();
	}

	/**
	 * Skips both inflation and initViews, so every widget field stays null on an instance built
	 * this way.
	 */
	public MainView(MainActivity context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Closes an open settings panel first, since the settings button is hidden below and the panel
	 * could not otherwise be toggled shut; the luxury bar replaces the likes bar in this mode.
	 */
	public void gotoShopView() {
		if (mIsShowSettings)
			hideSettings();
		mShops.setVisibility(View.GONE);
		mCookBook.setVisibility(View.GONE);
		mSocial.setVisibility(View.GONE);
		mSettings.setVisibility(View.GONE);
		mHomeButton.setVisibility(View.GONE);
		mTipsButton.setVisibility(View.GONE);
		like.setVisibility(View.GONE);
		deluxy.setVisibility(View.VISIBLE);
		mStatus = STATUS_SHOP;
	}

	/**
	 * Hides the player's own controls and money and shows the home button; the tip button and its
	 * label appear only when the friend allows a tip. Unlike the other mode switches, this one
	 * ends by asking the activity to invalidate so the friend's data is drawn.
	 */
	public void gotoFriendView() {
		mShops.setVisibility(View.GONE);
		mCookBook.setVisibility(View.GONE);
		mSocial.setVisibility(View.GONE);
		mSettings.setVisibility(View.GONE);
		findViewById(R.id.money1).setVisibility(View.GONE);
		findViewById(R.id.money2).setVisibility(View.GONE);
		mHomeButton.setVisibility(View.VISIBLE);

		if (DataCenter.mFriend.getCanLeaveTip()) {
			leaveTips.setVisibility(View.VISIBLE);
			mTipsButton.setVisibility(View.VISIBLE);
		} else {
			leaveTips.setVisibility(View.GONE);
			mTipsButton.setVisibility(View.GONE);
		}

		reputation.setVisibility(View.VISIBLE);
		like.setVisibility(View.GONE);
		mStatus = STATUS_FRIEND;
		mContext.invalidate();
	}

	/**
	 * Restores the home controls and money. The name is reset directly because friend mode
	 * overwrote mNameView with the friend's username.
	 */
	public void backfromFriendView() {
		mShops.setVisibility(View.VISIBLE);
		mCookBook.setVisibility(View.VISIBLE);
		mSocial.setVisibility(View.VISIBLE);
		mSettings.setVisibility(View.VISIBLE);
		findViewById(R.id.money1).setVisibility(View.VISIBLE);
		findViewById(R.id.money2).setVisibility(View.VISIBLE);
		mHomeButton.setVisibility(View.GONE);
		mTipsButton.setVisibility(View.GONE);
		mNameView.setText(DataCenter.getMe().getUsername());
		reputation.setVisibility(View.GONE);
		like.setVisibility(View.VISIBLE);
		leaveTips.setVisibility(View.GONE);
		mStatus = STATUS_HOME;

	}

	/**
	 * Restores the home controls and the likes bar and hides the luxury bar; mStatus is set to
	 * STATUS_SHOP here.
	 */
	public void backfromShopView() {
		mShops.setVisibility(View.VISIBLE);
		mCookBook.setVisibility(View.VISIBLE);
		mSocial.setVisibility(View.VISIBLE);
		mSettings.setVisibility(View.VISIBLE);
		like.setVisibility(View.VISIBLE);
		deluxy.setVisibility(View.GONE);
		mStatus = STATUS_SHOP;
	}

	private void initViews() {

		mShops = (ImageView) mViews.findViewById(R.id.main_shop);
		// Opening the shop also hides both tutorial arrows, remembering in arrowScoialShown
		// whether the social arrow had been visible.
		mShops.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.setScene(MainActivity.SCENE_SHOP);
				if (arrowDeco.isShown()) {
					arrowDeco.setVisibility(View.GONE);
				}
				if (arrowSocial.isShown()) {
					arrowScoialShown = true;
					arrowSocial.setVisibility(View.GONE);
				}
			}
		});

		mCookBook = (RelativeLayout) mViews.findViewById(R.id.main_cookbook);
		mCookBook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.setScene(MainActivity.SCENE_COOKBOOK);
			}
		});

		mSocial = (RelativeLayout) mViews.findViewById(R.id.main_social);
		mSocial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (arrowSocial.isShown()) {
					arrowSocial.setVisibility(View.GONE);
				}
				mContext.setScene(MainActivity.SCENE_SOCIAL);
			}
		});

		mSettings = (RelativeLayout) mViews
				.findViewById(R.id.main_settings_button);
		mSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mIsShowSettings) {
					hideSettings();

				} else {
					showSettings();
				}
			}
		});

		mHomeButton = (ImageView) mViews.findViewById(R.id.main_home);
		// Tells the visiting board to return home first, then restores this overlay to home mode.
		mHomeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.gameScene.visitingBoard.backHome();
				backfromFriendView();
			}
		});

		mTipsButton = (ImageView) mViews.findViewById(R.id.main_tips);
		// Sends a leave-tip request for the visited friend's id and username, then hides the tip
		// button and label so no second tip can be sent from this visit.
		mTipsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LeaveTipAPI.getDefaultRequest(mContext,
						DataCenter.getFriend().getPerson().getDoodleid(),
						DataCenter.getFriend().getPerson().getUsername())
						.execute();
				mTipsButton.setVisibility(View.GONE);
				leaveTips.setVisibility(View.GONE);
			}
		});
		leaveTips = (ImageView) mViews.findViewById(R.id.leave_a_tip);

		like = (RelativeLayout) mViews.findViewById(R.id.like);
		mLike = (RoundRectProgressBar) mViews.findViewById(R.id.main_like);

		reputation = (RelativeLayout) mViews.findViewById(R.id.reputation);
		repBar = (ReputationProgressBar) mViews
				.findViewById(R.id.social_reputation);

		deluxy = (RelativeLayout) mViews.findViewById(R.id.deluxy);

		dProgressBar = (DeluxyProgressBar) mViews.findViewById(R.id.shop_deluxy);

		mMoney1Text = (TextView) mViews.findViewById(R.id.money1_text);
		mMoney2Text = (TextView) mViews.findViewById(R.id.money2_text);

		mProfileImage = (ImageView) mViews.findViewById(R.id.main_profile_icon);

		mLevelProgress = (ProgressBar) mViews
				.findViewById(R.id.main_profile_progressbar);
		mLevelView = (TextView) mViews.findViewById(R.id.main_profile_level);
		mLevelView.setTypeface(FontConfig.getNumberFont());

		mNameView = (TextView) mViews.findViewById(R.id.main_profile_name);

		mSettingsShowBackground = (ImageView) mViews
				.findViewById(R.id.main_settings_show);

		mSettingsSound = (ImageView) mViews
				.findViewById(R.id.main_settings_sounds);
		// Picks the initial icon from the current mute state so it matches before any click.
		if (AudioController.isMuteSound()) {
			mSettingsSound
					.setBackgroundResource(R.drawable.main_sound_disable);
		} else {
			mSettingsSound.setBackgroundResource(R.drawable.main_sound_enable);
		}
		// Each click flips the sound mute flag, swaps the icon to match, then closes the settings
		// panel.
		mSettingsSound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AudioController.isMuteSound()) {
					AudioController.setMuteSound(false);
					mSettingsSound
							.setBackgroundResource(R.drawable.main_sound_enable);
				} else {
					AudioController.setMuteSound(true);
					mSettingsSound
							.setBackgroundResource(R.drawable.main_sound_disable);
				}
				hideSettings();
			}
		});

		mSettingsMusic = (ImageView) mViews
				.findViewById(R.id.main_settings_music);
		// Picks the initial music icon from the current mute state.
		if (AudioController.isMuteMusic()) {
			mSettingsMusic.setBackgroundResource(R.drawable.main_musice_disable);
		} else {
			mSettingsMusic.setBackgroundResource(R.drawable.main_music_enable);
		}
		// Each click flips the music mute flag, swaps the icon, then closes the settings panel.
		mSettingsMusic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AudioController.isMuteMusic()) {
					AudioController.setMuteMusic(false);
					mSettingsMusic
							.setBackgroundResource(R.drawable.main_music_enable);
				} else {
					AudioController.setMuteMusic(true);
					mSettingsMusic
							.setBackgroundResource(R.drawable.main_musice_disable);
				}
				hideSettings();
			}
		});

		mWebView = (WebView) mViews.findViewById(R.id.webview);
		mWebViewButton = (Button) mViews.findViewById(R.id.webviewclose);
		webtitle = (MyImageView) mViews.findViewById(R.id.webview_title);
		webtitle.setBackgroundResource(R.drawable.help);
		webviewBg = (RelativeLayout) mViews.findViewById(R.id.webview_bg);

		mSettingsHelp = (ImageView) mViews
				.findViewById(R.id.main_settings_help);
		// show web view
		mSettingsHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the backdrop, web view and close button together; hideSettings hides all
				// three again.
				webviewBg.setVisibility(View.VISIBLE);
				mWebView.setVisibility(View.VISIBLE);
				mWebViewButton.setVisibility(View.VISIBLE);

				// load url in asset directory
				mWebView.loadUrl("file:///android_asset/help.html");
			}
		});
		// close help web view
		mWebViewButton.setOnClickListener(new View.OnClickListener() {
			// Closing help also closes the whole settings panel, because hideSettings hides the
			// web view parts as well.
			@Override
			public void onClick(View v) {
				hideSettings();
			}
		});

		// Tutorial arrows stay public so other code can show them; the shop and social handlers
		// hide them on click.
		arrowDeco = (Arrow) mViews.findViewById(R.id.help_arrow);
		arrowSocial = (Arrow) mViews.findViewById(R.id.help_arrow_1);
	}

	@Override
	public void onResume() {
	}

	/**
	 * Shows the backdrop and the three settings icons; the web view stays hidden until help is
	 * tapped.
	 */
	public void showSettings() {
		mSettingsShowBackground.setVisibility(View.VISIBLE);
		mSettingsSound.setVisibility(View.VISIBLE);
		mSettingsMusic.setVisibility(View.VISIBLE);
		mSettingsHelp.setVisibility(View.VISIBLE);
		mIsShowSettings = true;
	}

	/**
	 * Hides the settings icons and every help web view part and clears the flag, so one call fully
	 * closes the panel whatever was open.
	 */
	public void hideSettings() {
		mSettingsShowBackground.setVisibility(View.GONE);
		mSettingsSound.setVisibility(View.GONE);
		mSettingsMusic.setVisibility(View.GONE);
		mSettingsHelp.setVisibility(View.GONE);
		mWebView.setVisibility(View.GONE);
		webviewBg.setVisibility(View.GONE);
		mWebViewButton.setVisibility(View.GONE);
		mIsShowSettings = false;
	}

	@Override
	public void refresh() {
	}

	/**
	 * Redraws whenever this scene becomes the active one, so the stats are current.
	 */
	@Override
	public void onSetScene() {
		invalidate();
	}

	@Override
	public void invalidate() {
		super.invalidate();

		// Both home and shop mode show the player's own data; each widget is null-checked and
		// falls back to a placeholder when DataCenter.getMe() is null.
		if (mStatus == STATUS_HOME || mStatus == STATUS_SHOP) {
			if (mLike != null) {
				if (DataCenter.getMe() != null) {
					// Likes use a fixed maximum of 100; with no player the bar is set to 0 of 1.
					mLike.setXP(DataCenter.getMe().getHappiness(), 100);
				} else {
					mLike.setXP(0, 1);
				}
			}

			if (repBar != null) {
				if (DataCenter.getMe() != null) {
					repBar.setReputation(DataCenter.getMe().reputationValue,
							100);
				} else {
					repBar.setReputation(0, 1);
				}
			}

			if (dProgressBar != null) {
				if (DataCenter.getMe() != null) {
					dProgressBar.setLuxry(DataCenter.getMe().luxury, 100);
				} else {
					dProgressBar.setLuxry(0, 1);
				}
			}

			if (mMoney1Text != null) {
				if (DataCenter.getMe() != null) {
					mMoney1Text.setText(df1.format(DataCenter.getMe()
							.getMoney1()));
				} else {
					mMoney1Text.setText("0");
				}
			}

			if (mMoney2Text != null) {
				if (DataCenter.getMe() != null) {
					mMoney2Text.setText(df1.format(DataCenter.getMe()
							.getMoney2()));
				} else {
					mMoney2Text.setText("0");
				}
			}

			if (mNameView != null) {
				if (DataCenter.getMe() != null) {
					if (DataCenter.getMe().hasUsername()) {
						mNameView.setText(DataCenter.getMe().getUsername());
					} else {
						mNameView.setText("No Name");
					}
				} else {
					mNameView.setText("Hello");
				}
			}

			if (mProfileImage != null) {
				if (DataCenter.getMe() != null) {
					// The avatar drawable is looked up by name in the app's package: icontype 0
					// gives "profile_headimage_1", icontype 2 gives "profile_headimage_3".
					mProfileImage.setBackgroundResource(ResourceFileManager
							.getResourceId(DoodleMobileSettings
									.getInstance(getContext()).mPackageName,
									"drawable", "profile_headimage_"
											+ (DataCenter.getMe().icontype + 1)));
				} else {
					mProfileImage
							.setBackgroundResource(ResourceFileManager
									.getResourceId(DoodleMobileSettings
											.getInstance(getContext()).mPackageName,
											"drawable", "profile_headimage_"
													+ 1));
				}
			}

			if (mLevelView != null) {
				if (DataCenter.getMe() != null) {
					mLevelView.setText(DataCenter.getMe().level.getLevel()
							+ "");
				} else {
					mLevelView.setText("1");
				}
			}

			if (mLevelProgress != null) {
				if (DataCenter.getMe() != null) {
					RestaurantProtos.Level level = DataCenter.getMe().level;
					// The float cast forces float division, so 450 xp of 1000 gives 45 instead of
					// an integer 0; 1200 of 1000 would give 120.
					int progress = (int) (DataCenter.getMe().getXp()
							/ (float) level.getNextxp() * 100);
					// Capped at 99 so the level bar never shows as full, e.g. 120 becomes 99.
					progress = progress > 99 ? 99 : progress;
					mLevelProgress.setProgress(progress);

				} else {
					mLevelProgress.setProgress(50);
				}
			}
		} else if (mStatus == STATUS_FRIEND) {
			// The friend branch has no null checks, so DataCenter.getFriend() must already be set
			// when mStatus is STATUS_FRIEND.
			mNameView.setText(DataCenter.getFriend().getPerson()
					.getUsername());
			mProfileImage.setBackgroundResource(ResourceFileManager
					.getResourceId(DoodleMobileSettings.getInstance(getContext()).mPackageName,
							"drawable", "profile_headimage_" + (DataCenter.getFriend().getPerson()
									.getIcontype() + 1)));
			mLevelView.setText(DataCenter.getFriend().getPerson().getLevel()
					.getLevel()
					+ "");
		}
	}

	@Override
	public void onInflate() {
	}

}
