/*
 * Shows a social screen with five tabbed panels: community, friends (with a requests sub-tab),
 * invite, news feed and profile. Tab clicks highlight one tab button, inflate that panel's
 * ViewStub on first use (community is inflated at setup) and record the visible panel in mStatus,
 * which onSetScene later uses to show the same panel again. While the player has no username,
 * every tab shows the sign-up panel instead and leaves mStatus unchanged. Lists are filled from
 * DataCenter through the inner ArrayAdapters, and user actions are sent as API requests executed
 * against MainActivity dialog ids. The constructor inflates the layout and calls initViews, which
 * must wire all five tab buttons before any click; reload then refreshes the panels that already
 * exist.
 */
package com.dm.restaurant.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.FontConfig;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.api.AcceptFriendAPI;
import com.dm.restaurant.api.AddUserNameAPI;
import com.dm.restaurant.api.ChangeUserImageAPI;
import com.dm.restaurant.api.DeclineFriendAPI;
import com.dm.restaurant.api.DeleteNewsFeedAPI;
import com.dm.restaurant.api.GetPersonInformationAPI;
import com.dm.restaurant.api.InviteFriendAPI;
import com.dm.restaurant.api.RefreshCommunityAPI;
import com.dm.restaurant.utils.Debug;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

import java.util.ArrayList;

/**
 * Scene that hosts the social panels; a panel field stays null until its stub has been inflated,
 * so code outside the community panel null-checks before hiding one.
 */
public class SocialView extends UIScene {

	/**
	 * Panel ids stored in mStatus; onSetScene compares mStatus against them to decide which panel
	 * to make visible again.
	 */
	public static final int COMMUNITY_VIEW = 1;
	public static final int FRIENDS_VIEW = 2;
	public static final int REQUEST_VIEW = 3;
	public static final int INVITE_VIEW = 4;
	public static final int NEWSFEED_VIEW = 5;
	public static final int PROFILE_VIEW = 6;
	
	Button mCloseButton = null;
	TextView mCommunityButton = null;
	TextView mFriendsButton = null;
	TextView mInviteButton = null;
	TextView mNewsFeedButton = null;
	TextView mProfileButton = null;
	/**
	 * Overlay asking for a username; shown in place of the panels whenever DataCenter reports no
	 * username.
	 */
	RelativeLayout mSignupIDView = null;
	RelativeLayout mCommunityView = null;
	
	/**
	 * Unlike the other stubs, this one is inflated straight away in initCommunityView, so
	 * mCommunityView and mCommunityListView are set once construction finishes.
	 */
	ViewStub mCommunityViewStub = null;
	ListView mCommunityListView = null;
	Button mCommunityRefreshButton = null;
	
	RelativeLayout mFriendsView = null;
	ListView mFriendsListView = null;
	ViewStub mFriendsViewStub = null;
	
	RelativeLayout mInviteView = null;
	ViewStub mInviteViewStub = null;
	
	View mNewsFeedView = null;
	ListView mNewsFeedListView = null;
	ViewStub mNewsFeedViewStub = null;
	
	RelativeLayout mProfileView = null;
	ViewStub mProfileViewStub = null;
	
	LayoutInflater inflater = null;
	
	Button mCreateIDButton = null;
	EditText mCreateIDEditText = null;

	/**
	 * Starts as COMMUNITY_VIEW, so the community panel is the one shown the first time the scene
	 * opens with a username.
	 */
	public int mStatus = 1;
	LayoutAnimationController mLayoutController = null;
	CommunityAdapter mCommunityAdapter = null;
	TextView mFriendsLeftButton = null;
	TextView mFriendsRightButton = null;
	
	/**
	 * Either FRIEND or REQUEST; decides which list reloadFriendsView builds and which half of the
	 * friends toggle is highlighted.
	 */
	public int mFriendsViewStatus = 1;
	
	Button mProfileConfirmButton = null;
	Button mProfileLeftButton = null;
	Button mProfileRightButton = null;
	
	TextView mProfileXPTextView = null;
	TextView mProfileReputationView = null;
	TextView mProfileFriendsView = null;
	TextView mProfileLuxuryView = null;
	
	ImageView mProfileHeadImage = null;
	
	/**
	 * One-based number of the head picture being previewed; the saved choice corresponds to
	 * icontype + 1.
	 */
	int mProfileHeadIndex = 0;
	
	/**
	 * Values for mFriendsViewStatus, chosen by the left and right toggle buttons of the friends
	 * panel.
	 */
	public static final int FRIEND = 1;		
	public static final int REQUEST = 2;
	
	/**
	 * XML constructor; the context is cast to MainActivity, so this view can only be inflated
	 * inside that activity.
	 */
	public SocialView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = (MainActivity) context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a non-null root, inflate attaches social_view under this view and returns the root,
		// so mViews refers to this scene itself and later lookups search its children.
		this.mViews = (RelativeLayout) inflater.inflate(R.layout.social_view, this);
		initViews();
	}
	
	public SocialView(MainActivity context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mViews = (RelativeLayout) inflater.inflate(R.layout.social_view, this);
		
		// Builds a layout animation in which each child fades in over 50 ms while sliding down
		// from one own height above over 100 ms.
		AnimationSet set = new AnimationSet(true);
	
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);
		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(100);
		set.addAnimation(animation);
	
		// The 0.5 delay staggers children so each starts half an animation length after the
		// previous one.
		mLayoutController = new LayoutAnimationController(set, 0.5f);
		
		initViews();
	}
	
	public SocialView(MainActivity context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Wires the close button, the sign-up panel and all five tabs. Every tab handler touches all
	 * five tab buttons, so all five init calls must finish before the user can click anything.
	 */
	public void initViews() {
		mCloseButton = (Button) mViews.findViewById(R.id.close);
		mCloseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.setScene(MainActivity.SCENE_MAIN);
			}
		});
		
		mSignupIDView = (RelativeLayout) mViews.findViewById(R.id.social_idsignup);
		// The empty listener makes the overlay clickable, so taps on it are consumed instead of
		// reaching the panels beneath it.
		mSignupIDView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		
		initCommunityView();
		initFriendsView();
		initInviteView();
		initNewsFeedView();
		initProfileView();
		
		mCreateIDButton = (Button) mViews.findViewById(R.id.social_idsignup_create_button);
		// Stays disabled until the name field holds at least one character, as enforced by the
		// watcher below.
		mCreateIDButton.setEnabled(false);
		mCreateIDButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the field when clicked; mCreateIDEditText is assigned further down in this
				// method, which is before any click can happen.
				AddUserNameAPI.getDefaultRequest(mContext, mCreateIDEditText.getText().toString()).execute(MainActivity.CREATE_ACCOUNT_DIALOG);
			}
		});
		
		mCreateIDEditText = (EditText) mViews.findViewById(R.id.social_idsignup_name);
		mCreateIDEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,int before,int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Any non-empty text, even a single space, enables the button; clearing the field
				// disables it again.
				String name = s.toString();
				if (name.length() > 0) {
					mCreateIDButton.setEnabled(true);
				} else {
					mCreateIDButton.setEnabled(false);
				}
			}
		});
		
	}
	
	/**
	 * Community is always refreshed; the friends, news feed and profile reloads do nothing until
	 * their panels have been inflated, and the invite panel has no reload.
	 */
	public void reload() {
		reloadCommunityView();
		reloadFriendsView();
		reloadNewsFeedView();
		reloadProfileView();
	}
	
	/**
	 * The adapter is created once with the list DataCenter returns at that moment; later calls
	 * only notify, so changes appear when they are made to that same list.
	 */
	public void reloadCommunityView() {
		if (mCommunityAdapter == null) {
			mCommunityAdapter = new CommunityAdapter(mContext,
					R.layout.social_community_item, DataCenter.getCommunity());
			mCommunityListView.setAdapter(mCommunityAdapter);
		} else {
			mCommunityAdapter.notifyDataSetChanged();
		}
		
		// Forces the rows already on screen to be redrawn with current data.
		mCommunityListView.invalidateViews();
		
		TextView mEmpptyView = (TextView) findViewById(R.id.social_community_listview_empty);
		// getCount counts only adapter entries, not the header and footer rows, so an empty
		// community swaps in the empty-text view.
		if (mCommunityAdapter.getCount() == 0) {
			mEmpptyView.setVisibility(View.VISIBLE);
			mCommunityListView.setVisibility(View.GONE);
		} else {
			mEmpptyView.setVisibility(View.GONE);
			mCommunityListView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Inflates the community panel immediately, keeps it hidden, attaches the refresh and tab
	 * handlers, and fills the list once.
	 */
	public void initCommunityView() {
		mCommunityButton = (TextView) findViewById(R.id.socail_community_button);
		mCommunityViewStub = (ViewStub) findViewById(R.id.social_community_viewstub);
		
		if (mCommunityView == null) {
			View view = mCommunityViewStub.inflate();
			if (view != null) {
				mCommunityView = (RelativeLayout) findViewById(R.id.social_community);
				// Spacer rows added above and below the entries; they are added here, before
				// reloadCommunityView calls setAdapter, which older Android versions require.
				View headView = inflater.inflate(R.layout.item_stub,null);
				View footView = inflater.inflate(R.layout.item_stub,null);
				mCommunityListView = (ListView) findViewById(R.id.social_community_listview);
				mCommunityListView.addHeaderView(headView);
				mCommunityListView.addFooterView(footView);
				
				mCommunityRefreshButton = (Button) findViewById(R.id.social_community_refresh_button);
			}
		} 
		
		// Hidden at start; onSetScene or a tab click decides when it appears.
		mCommunityView.setVisibility(View.GONE);
		
		mCommunityRefreshButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks the server for a fresh community list, using SYNC_DIALOG while the request
				// runs.
				RefreshCommunityAPI.getDefaultRequest(mContext).execute(MainActivity.SYNC_DIALOG);
			}
		});
		
		mCommunityButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCommunityButton.setBackgroundResource(R.drawable.social_button_pressed);
				mFriendsButton.setBackgroundResource(R.drawable.social_button_normal);
				mInviteButton.setBackgroundResource(R.drawable.social_button_normal);
				mNewsFeedButton.setBackgroundResource(R.drawable.social_button_normal);
				mProfileButton.setBackgroundResource(R.drawable.social_button_normal);
				
				// Without a username only the sign-up overlay is shown; the other panels are not
				// hidden and mStatus stays as it was.
				if (!DataCenter.getMe().hasUsername()) {
					mSignupIDView.setVisibility(View.VISIBLE);
				} else {	
					mCommunityView.setVisibility(View.VISIBLE);
					// The other panels may still be uninflated, hence each null check.
					if (mFriendsView != null) {
						mFriendsView.setVisibility(View.GONE);
					}
					if (mInviteView != null) {
						mInviteView.setVisibility(View.GONE);
					}
					if (mNewsFeedView != null) {
						mNewsFeedView.setVisibility(View.GONE);
					}
					if (mProfileView != null) {
						mProfileView.setVisibility(View.GONE);
					}
					mStatus = COMMUNITY_VIEW;
				}
				
			}
		});
		
		// Initial fill, so the list exists before the tab is first opened.
		reloadCommunityView();
	} 
	
	/**
	 * Rebuilds the friends panel for the current mFriendsViewStatus with a new adapter on every
	 * call, then refreshes both toggle labels. With 3 friends and 1 request the labels read
	 * "Friends (3)" and "Requests (1)". It does nothing until the panel has been inflated.
	 */
	public void reloadFriendsView() {
		if (mFriendsListView != null) {
			TextView mEmptyView = (TextView)findViewById(R.id.social_friends_listview_empty);
						
			if (mFriendsViewStatus == FRIEND) {
				FriendsAdapter adapter = new FriendsAdapter(mContext,
						R.layout.social_friends_item, DataCenter.getFriends());
				mFriendsLeftButton.setBackgroundResource(R.drawable.social_friends_left_button_pressed);
				mFriendsRightButton.setBackgroundResource(R.drawable.social_friends_right_button_normal);
				
				mEmptyView.setText("No Friend Yet");
				
				mFriendsListView.setAdapter(adapter);
				
				if (adapter.getCount() == 0) {
					mFriendsListView.setVisibility(View.GONE);
					mEmptyView.setVisibility(View.VISIBLE);
				} else {
					mFriendsListView.setVisibility(View.VISIBLE);
					mEmptyView.setVisibility(View.GONE);
				}
			} else {
				FriendsRequestAdapter adapter = new FriendsRequestAdapter(mContext,
						R.layout.social_friends_item, DataCenter.getRequestFriends());
				mFriendsLeftButton.setBackgroundResource(R.drawable.social_friends_left_button_normal);
				mFriendsRightButton.setBackgroundResource(R.drawable.social_friends_right_button_pressed);
				
				mEmptyView.setText("No Request Yet");
				
				mFriendsListView.setAdapter(adapter);
				
				if (adapter.getCount() == 0) {
					mFriendsListView.setVisibility(View.GONE);
					mEmptyView.setVisibility(View.VISIBLE);
				} else {
					mFriendsListView.setVisibility(View.VISIBLE);
					mEmptyView.setVisibility(View.GONE);
				}
			}
			
			mFriendsLeftButton.setText("Friends (" + DataCenter.getFriends().size()
					+ ")");
			mFriendsRightButton.setText("Requests ("+ DataCenter.getRequestFriends().size() + ")");
		}
	} 
	
	/**
	 * Only looks up the tab button and stub; the friends panel itself is inflated on the first
	 * click made while a username exists.
	 */
	public void initFriendsView() {
		mFriendsButton = (TextView) findViewById(R.id.socail_friends_button);
		mFriendsViewStub = (ViewStub) findViewById(R.id.social_friends_viewstub);	
	
		mFriendsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCommunityButton.setBackgroundResource(R.drawable.social_button_normal);
				mFriendsButton.setBackgroundResource(R.drawable.social_button_pressed);
				mInviteButton.setBackgroundResource(R.drawable.social_button_normal);
				mNewsFeedButton.setBackgroundResource(R.drawable.social_button_normal);
				mProfileButton.setBackgroundResource(R.drawable.social_button_normal);
				
				// Everything from inflation to the toggle listeners happens inside this branch, so
				// without a username the friends panel is never created.
				if (DataCenter.getMe().hasUsername()) {	
					if (mFriendsView == null) {
						View view = mFriendsViewStub.inflate();
						if (view != null) {
							// Widgets are looked up inside the inflated view rather than the whole
							// scene.
							mFriendsView = (RelativeLayout)view.findViewById(R.id.social_friends);
							mFriendsListView = (ListView)view.findViewById(R.id.social_friends_listview);
							mFriendsLeftButton = (TextView)view.findViewById(R.id.social_friends_left_button);
							mFriendsRightButton = (TextView)view.findViewById(R.id.social_friends_right_button);
						}
					}
					
					if (mCommunityView != null) {
						mCommunityView.setVisibility(View.GONE);
					}
	
					mFriendsView.setVisibility(View.VISIBLE);
					
					if (mInviteView != null) {
						mInviteView.setVisibility(View.GONE);
					}
					if (mNewsFeedView != null) {
						mNewsFeedView.setVisibility(View.GONE);
					}
					if (mProfileView != null) {
						mProfileView.setVisibility(View.GONE);
					}
					
					// Provisional highlight; reloadFriendsView at the end re-applies it from
					// mFriendsViewStatus, so a panel left on REQUEST comes back highlighting the
					// requests side.
					mFriendsLeftButton.setBackgroundResource(R.drawable.social_friends_left_button_pressed);
					mFriendsRightButton.setBackgroundResource(R.drawable.social_friends_right_button_normal);
					
					// Re-registered on each tab click; setOnClickListener replaces the previous
					// listener, so only one is active. It does the same work as the FRIEND branch
					// of reloadFriendsView and then records FRIEND.
					mFriendsLeftButton
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									FriendsAdapter adapter = new FriendsAdapter(
											mContext,
											R.layout.social_friends_item,
											DataCenter.getFriends());
									
									TextView mEmptyView = (TextView)findViewById(R.id.social_friends_listview_empty);
									
									mEmptyView.setText("No Friend Yet");
									
									mFriendsListView.setAdapter(adapter);
									if (adapter.getCount() == 0) {
										mFriendsListView
												.setVisibility(View.GONE);
										mEmptyView.setVisibility(View.VISIBLE);
									} else {
										mFriendsListView
												.setVisibility(View.VISIBLE);
										mEmptyView.setVisibility(View.GONE);
									}
									mFriendsLeftButton
											.setText("Friends ("
													+ DataCenter.getFriends()
															.size() + ")");
									mFriendsRightButton
											.setText("Requests ("
													+ DataCenter
															.getRequestFriends()
															.size() + ")");
									mFriendsLeftButton.setBackgroundResource(R.drawable.social_friends_left_button_pressed);
									mFriendsRightButton.setBackgroundResource(R.drawable.social_friends_right_button_normal);
									mFriendsViewStatus = FRIEND;
								}
							});
					// Counterpart for the requests side: shows pending requests with accept and
					// decline buttons and records REQUEST.
					mFriendsRightButton
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									FriendsRequestAdapter adapter = new FriendsRequestAdapter(
											mContext,
											R.layout.social_friends_item,
											DataCenter.getRequestFriends());
									
									TextView mEmptyView = (TextView)findViewById(R.id.social_friends_listview_empty);
									
									mEmptyView.setText("No Request Yet");
									
									mFriendsListView.setAdapter(adapter);
									if (adapter.getCount() == 0) {
										mFriendsListView
												.setVisibility(View.GONE);
										mEmptyView.setVisibility(View.VISIBLE);
									} else {
										mFriendsListView
												.setVisibility(View.VISIBLE);
										mEmptyView.setVisibility(View.GONE);
									}
									mFriendsLeftButton
											.setText("Friends ("
													+ DataCenter.getFriends()
															.size() + ")");
									mFriendsRightButton
											.setText("Requests ("
													+ DataCenter
															.getRequestFriends()
															.size() + ")");
									mFriendsLeftButton.setBackgroundResource(R.drawable.social_friends_left_button_normal);
									mFriendsRightButton.setBackgroundResource(R.drawable.social_friends_right_button_pressed);
									mFriendsViewStatus = REQUEST;
								}
							});
					
					// Set before reloading so onSetScene can restore the friends panel later.
					mStatus = FRIENDS_VIEW;
					
					reloadFriendsView();
				} else {
					mSignupIDView.setVisibility(View.VISIBLE);
				}
			
			}
		});
	} 
	
	/**
	 * The invite panel is inflated on the first click made while a username exists; on every such
	 * click its send button is looked up again and reset to disabled.
	 */
	public void initInviteView() {
		mInviteButton = (TextView) findViewById(R.id.socail_invite_button);
		mInviteViewStub = (ViewStub) findViewById(R.id.social_invite_viewstub);
		
		mInviteButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCommunityButton.setBackgroundResource(R.drawable.social_button_normal);
				mFriendsButton.setBackgroundResource(R.drawable.social_button_normal);
				mInviteButton.setBackgroundResource(R.drawable.social_button_pressed);
				mNewsFeedButton.setBackgroundResource(R.drawable.social_button_normal);
				mProfileButton.setBackgroundResource(R.drawable.social_button_normal);
				
				if (!DataCenter.getMe().hasUsername()) {
					mSignupIDView.setVisibility(View.VISIBLE);
				} else {	
					if (mInviteView == null) {
						View view = mInviteViewStub.inflate();
						if (view != null) {
							mInviteView = (RelativeLayout) findViewById(R.id.social_invite);
						}
					}
					
					if (mCommunityView != null) {
						mCommunityView.setVisibility(View.GONE);
					}
					if (mFriendsView != null) {
						mFriendsView.setVisibility(View.GONE);
					}
					
					mInviteView.setVisibility(View.VISIBLE);
					
					if (mNewsFeedView != null) {
						mNewsFeedView.setVisibility(View.GONE);
					}
					if (mProfileView != null) {
						mProfileView.setVisibility(View.GONE);
					}
					
					final Button inviteButton = (Button) findViewById(R.id.social_invite_create_button);
					final EditText inviteName = (EditText) findViewById(R.id.social_invite_text);
					
					// Disabled on each visit even if the field still holds earlier text, because
					// the watcher only reacts to later edits.
					inviteButton.setEnabled(false);
					inviteButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Sends the typed name as an invitation, using SYNC_DIALOG while it
							// runs.
							InviteFriendAPI.getDefaultRequest(mContext, inviteName.getText().toString()).execute(MainActivity.SYNC_DIALOG);
						}
					});
					
					// Each visit replaces the watcher added by the previous visit, so only one
					// is attached.
					inviteName.removeTextChangedListener(mInviteWatcher);
					inviteName.addTextChangedListener(mInviteWatcher = new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {

						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable s) {
							String name = s.toString();
							if (name.length() > 0) {
								inviteButton.setEnabled(true);
							} else {
								inviteButton.setEnabled(false);
							}
						}
					});
					// Recorded after the listeners are attached, so returning to the scene
					// re-shows this panel as it was.
					mStatus = INVITE_VIEW;
				}
			}
		});
	}
	
	/**
	 * Kept in a field because each row's close button removes its item through the adapter
	 * currently attached.
	 */
	NewsFeedAdapter mNewsFeedAdapter;
	
	/**
	 * Holds the watcher most recently attached to the invite field so the next visit can remove it
	 * first.
	 */
	TextWatcher mInviteWatcher = null;
	
	/**
	 * Replaces the news feed adapter with a new one over DataCenter's list and swaps in the empty
	 * text when there are no entries. It does nothing before the panel is inflated.
	 */
	public void reloadNewsFeedView() {
		Log.w("SocailView", "newsfeed size: " + DataCenter.getNewsFeeds().size());
		if (mNewsFeedView != null) {
			mNewsFeedAdapter = new NewsFeedAdapter(mContext, R.layout.social_newsfeed_item, DataCenter.getNewsFeeds());
			mNewsFeedListView.setAdapter(mNewsFeedAdapter);
			
			TextView mEmpptyView = (TextView) findViewById(R.id.social_newsfeed_listview_empty);
			if (mNewsFeedAdapter.getCount() == 0) {
				mEmpptyView.setVisibility(View.VISIBLE);
				mNewsFeedListView.setVisibility(View.GONE);
			} else {
				mEmpptyView.setVisibility(View.GONE);
				mNewsFeedListView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * The tab click delegates to setNewsFeedView, which is public and performs the whole switch.
	 */
	public void initNewsFeedView() {
		mNewsFeedButton = (TextView) findViewById(R.id.socail_newsfeed_button);
		mNewsFeedViewStub = (ViewStub) findViewById(R.id.social_newsfeed_viewstub);
		
		mNewsFeedButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setNewsFeedView();
			}
		});
	} 
	
	/**
	 * Highlights the news feed tab and, when a username exists, inflates the panel on first use,
	 * hides the other panels, records NEWSFEED_VIEW and rebuilds the list.
	 */
	public void setNewsFeedView() {
		mCommunityButton.setBackgroundResource(R.drawable.social_button_normal);
		mFriendsButton.setBackgroundResource(R.drawable.social_button_normal);
		mInviteButton.setBackgroundResource(R.drawable.social_button_normal);
		mNewsFeedButton.setBackgroundResource(R.drawable.social_button_pressed);
		mProfileButton.setBackgroundResource(R.drawable.social_button_normal);
		
		if (!DataCenter.getMe().hasUsername()) {
			mSignupIDView.setVisibility(View.VISIBLE);
		} else {	
			if (mNewsFeedView == null) {
				// The stub's inflated root becomes the panel itself, which is why mNewsFeedView is
				// typed as a plain View.
				mNewsFeedView = mNewsFeedViewStub.inflate();
				if (mNewsFeedView != null) {
					mNewsFeedListView = (ListView)findViewById(R.id.social_newsfeed_listview);
				}
			}
			
			if (mCommunityView != null) {
				mCommunityView.setVisibility(View.GONE);
			}
			if (mFriendsView != null) {
				mFriendsView.setVisibility(View.GONE);
			}
			if (mInviteView != null) {
				mInviteView.setVisibility(View.GONE);
			}
			
			mNewsFeedView.setVisibility(View.VISIBLE);
			
			if (mProfileView != null) {
				mProfileView.setVisibility(View.GONE);
			}
			
			mStatus = NEWSFEED_VIEW;
			// Runs on every visit, so the feed is rebuilt from DataCenter each time the tab is
			// opened.
			reloadNewsFeedView();
		}
	}
	
	/**
	 * On the first click with a username this inflates the profile panel, looks up its widgets,
	 * fills the stat texts and attaches the arrow handlers. Later clicks only switch visibility.
	 */
	public void initProfileView() {
		mProfileButton = (TextView) findViewById(R.id.socail_profile_button);
		mProfileViewStub = (ViewStub) findViewById(R.id.social_profile_viewstub);
		
		mProfileButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCommunityButton.setBackgroundResource(R.drawable.social_button_normal);
				mFriendsButton.setBackgroundResource(R.drawable.social_button_normal);
				mInviteButton.setBackgroundResource(R.drawable.social_button_normal);
				mNewsFeedButton.setBackgroundResource(R.drawable.social_button_normal);
				mProfileButton.setBackgroundResource(R.drawable.social_button_pressed);
				
				if (!DataCenter.getMe().hasUsername()) {
					mSignupIDView.setVisibility(View.VISIBLE);
				} else {	
					if (mProfileView == null) {
						View view = mProfileViewStub.inflate();
						if (view != null) {
							mProfileView = (RelativeLayout) view.findViewById(R.id.social_profile);
						}
						
						mProfileConfirmButton = (Button) mProfileView.findViewById(R.id.social_profile_confirm);
						mProfileLeftButton = (Button) mProfileView.findViewById(R.id.social_profile_left_button);
						mProfileRightButton = (Button) mProfileView.findViewById(R.id.social_profile_right_button);
						
						mProfileXPTextView = (TextView) mProfileView.findViewById(R.id.social_profile_lv_text);
						mProfileReputationView = (TextView) mProfileView.findViewById(R.id.social_profile_reputation_text);
						mProfileFriendsView = (TextView) mProfileView.findViewById(R.id.social_profile_friends_text);
						mProfileLuxuryView = (TextView) mProfileView.findViewById(R.id.social_profile_luxury_text);
						
						mProfileHeadImage = (ImageView) mProfileView.findViewById(R.id.social_profile_icon_image);
						
						// Converts the zero-based saved icon type to the one-based picture number;
						// icontype 2 gives head 3.
						mProfileHeadIndex = DataCenter.getMe().icontype + 1;
						
						// The four stat texts are written only here, when the panel is first
						// inflated.
						mProfileLuxuryView.setText(DataCenter.getMe().luxury+"");
						mProfileFriendsView.setText(DataCenter.getFriends().size()+"");
						mProfileReputationView.setText(DataCenter.getMe().reputation.getLevel()+"");
						mProfileXPTextView.setText(DataCenter.getMe().reputation.getNextxp()+""); 
						
						mProfileLeftButton.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Steps to the previous picture; setProfileView disables this
								// button at 1, so the index cannot drop below that.
								mProfileHeadIndex--;
								setProfileView();
							}
						});
						
						mProfileRightButton.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Steps to the next picture; setProfileView disables this button
								// at 8, which caps the index.
								mProfileHeadIndex++;
								setProfileView();
							}
						});
						
						setProfileView();		
					}
					
					if (mCommunityView != null) {
						mCommunityView.setVisibility(View.GONE);
					}
					if (mFriendsView != null) {
						mFriendsView.setVisibility(View.GONE);
					}
					if (mInviteView != null) {
						mInviteView.setVisibility(View.GONE);
					}
					if (mNewsFeedView != null) {
						mNewsFeedView.setVisibility(View.GONE);
					}
					
					mProfileView.setVisibility(View.VISIBLE);
					
					mStatus = PROFILE_VIEW;
				}
			}
		});
	}
	
	/**
	 * Resets the preview to the saved picture, dropping any picture browsed but not confirmed.
	 */
	public void reloadProfileView() {
		if (mProfileView != null) {
			mProfileHeadIndex = DataCenter.getMe().icontype + 1;
			setProfileView();
		}
	}
	
	/**
	 * Enables both arrows and confirm, then disables an arrow at either end and disables confirm
	 * when the preview equals the saved picture. With icontype 4 the index is 5 and confirm is
	 * off; one press right gives 6 and confirm is enabled.
	 */
	private void setProfileView() {
		mProfileLeftButton.setEnabled(true);
		mProfileRightButton.setEnabled(true);
		mProfileConfirmButton.setEnabled(true);
		
		// head images are numbered 1 to 8
		if (mProfileHeadIndex == 1)
			mProfileLeftButton.setEnabled(false);
		if (mProfileHeadIndex == 8)
			mProfileRightButton.setEnabled(false);
		
		// Looks up the drawable by name at run time, such as profile_headimage_6 for index 6.
		mProfileHeadImage.setBackgroundResource(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).mPackageName, "drawable",
				"profile_headimage_" + mProfileHeadIndex));
		
		if (mProfileHeadIndex == DataCenter.getMe().icontype + 1) {
			mProfileConfirmButton.setEnabled(false);
		}
		
		// Re-registered on each call, but the listener reads mProfileHeadIndex when clicked, so it
		// always sends the picture currently shown.
		mProfileConfirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Subtracts one to send the zero-based icon type; head 6 is sent as 5.
				ChangeUserImageAPI.getDefaultRequest(mContext, mProfileHeadIndex - 1)
						.execute(MainActivity.SYNC_DIALOG, "Please Wait ...");
			}
		});
	} 

	@Override
	public void refresh() {
		
	}

	/**
	 * Each time the scene is set, either shows only the sign-up overlay or refreshes the data,
	 * hides every panel and shows the one recorded in mStatus. Every assignment to mStatus happens
	 * after that panel exists, so the panel named there is never null.
	 */
	@Override
	public void onSetScene() {
		Debug.debug("onset scene");

		if (!DataCenter.getMe().hasUsername()) {
			mSignupIDView.setVisibility(View.VISIBLE);
			if (mCommunityView != null) {
				mCommunityView.setVisibility(View.GONE);
			}
			if (mFriendsView != null) {
				mFriendsView.setVisibility(View.GONE);
			}
			if (mInviteView != null) {
				mInviteView.setVisibility(View.GONE);
			}
			if (mNewsFeedView != null) {
				mNewsFeedView.setVisibility(View.GONE);
			}
			if (mProfileView != null) {
				mProfileView.setVisibility(View.GONE);
			}
		} else {
			mSignupIDView.setVisibility(View.GONE);
			// The help task identified by (3, 0) is marked finished the first time the scene opens
			// with a username; an exception there is printed and ignored so the scene still loads.
			if (mContext.help.isTaskUnfinished(3, 0)) {
				try {
					mContext.help.finishTask(3, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Debug.debug("onset scene");
			}
			// Reloads before the visibility changes so the panel shown next already holds current
			// data.
			reload();
			if (mCommunityView != null) {
				mCommunityView.setVisibility(View.GONE);
			}
			if (mFriendsView != null) {
				mFriendsView.setVisibility(View.GONE);
			}
			if (mInviteView != null) {
				mInviteView.setVisibility(View.GONE);
			}
			if (mNewsFeedView != null) {
				mNewsFeedView.setVisibility(View.GONE);
			}
			if (mProfileView != null) {
				mProfileView.setVisibility(View.GONE);
			}
			
			// At most one of these checks matches, because mStatus holds a single panel id.
			if (mStatus == COMMUNITY_VIEW) {
				mCommunityView.setVisibility(View.VISIBLE);
			} 
			
			if (mStatus == FRIENDS_VIEW) {
				mFriendsView.setVisibility(View.VISIBLE);
			} 
			
			if (mStatus == INVITE_VIEW) {
				mInviteView.setVisibility(View.VISIBLE);
			}
			
			if (mStatus == NEWSFEED_VIEW) {
				mNewsFeedView.setVisibility(View.VISIBLE);
			}
			
			if (mStatus == PROFILE_VIEW) {
				mProfileView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Only restores the sign-up overlay or the community panel; other panels keep the visibility
	 * they already had.
	 */
	@Override
	public void onResume() {
		if (!DataCenter.getMe().hasUsername()) {
			mSignupIDView.setVisibility(View.VISIBLE);
		} else if (mStatus == COMMUNITY_VIEW) {
			mCommunityView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onInflate() {
		
	}

	/**
	 * One row per friend, each row inflated fresh, showing the name, small icon, level, reputation
	 * and a visit button.
	 */
	private final class FriendsAdapter extends ArrayAdapter<RestaurantProtos.PersonSimple>{
        private LayoutInflater mInflater;
        private int resource;
       
        public FriendsAdapter(Context context,
                int textViewResourceId, ArrayList<RestaurantProtos.PersonSimple> items) {
            super(context, textViewResourceId, items);
            // Uses the outer scene's context to get the inflater.
            mInflater = (LayoutInflater) mContext.getSystemService("layout_inflater");
        }
               
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final RestaurantProtos.PersonSimple item = getItem(position);
            View view = mInflater.inflate(R.layout.social_friends_item, null);   
            
            TextView mNameView = (TextView)view.findViewById(R.id.social_item_name);
            
            ImageView mIconView = (ImageView)view.findViewById(R.id.social_item_icon);
            // Icon drawable is chosen by name from the one-based icon number; icontype 0 gives
            // profile_small_1.
            mIconView.setBackgroundResource(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).mPackageName, "drawable", "profile_small_" + (1+item.getIcontype())));
            
            mNameView.setTypeface(FontConfig.getAplhaBetaFont());
            mNameView.setText(item.getUsername());
           
            TextView mLevelView = (TextView)view.findViewById(R.id.social_item_level);
            mLevelView.setTypeface(FontConfig.getNumberFont());
            mLevelView.setText("Level " + String.valueOf(item.getLevel().getLevel()));
 
            TextView mReputationView = (TextView)view.findViewById(R.id.social_item_reputation_text);
            mReputationView.setTypeface(FontConfig.getNumberFont());
            mReputationView.setText(String.valueOf(item.getReputation().getLevel()));
            
            Button visitFriend = (Button)view.findViewById(R.id.social_item_visit);
            visitFriend.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Requests the friend's details by id and name with no feed id, using
					// DIALOG_FRIENDS_DIALOG while it runs.
					GetPersonInformationAPI.getDefaultRequest(mContext, item.getDoodleid(), item.getUsername(), null).execute(MainActivity.DIALOG_FRIENDS_DIALOG);
				}
			});
            
            return view;
        }  
     
	}
	
	/**
	 * One row per news feed entry with the poster's name and icon, the message, a relative time, a
	 * visit button and a close button.
	 */
	private final class NewsFeedAdapter extends ArrayAdapter<RestaurantProtos.NewsFeed> {
        private LayoutInflater mInflater;
        private int resource;
        
        public NewsFeedAdapter(Context context,
                int textViewResourceId, ArrayList<RestaurantProtos.NewsFeed> items) {
            super(context, textViewResourceId, items);
            mInflater = (LayoutInflater) mContext.getSystemService("layout_inflater");
        }
               
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final RestaurantProtos.NewsFeed item = getItem(position);
            
            View view = mInflater.inflate(R.layout.social_newsfeed_item, null);   
            
            TextView mNameView = (TextView)view.findViewById(R.id.social_newsfeed_name);
            ImageView mIconView = (ImageView)view.findViewById(R.id.social_newsfeed_icon);
            TextView mDateView = (TextView)view.findViewById(R.id.social_newsfeed_date);
                     
            mNameView.setTypeface(FontConfig.getAplhaBetaFont());
            mNameView.setText(item.getPerson().getUsername());
            mIconView.setBackgroundResource(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).mPackageName, "drawable", "profile_small_" + (1+item.getPerson().getIcontype())));   
            
            TextView mMessageView = (TextView)view.findViewById(R.id.social_newsfeed_message_text);
            mMessageView.setText(item.getMessage());
            
            // The date string is parsed as epoch milliseconds; non-numeric text throws
            // NumberFormatException and the row cannot be built.
            long date = Long.parseLong(item.getDate());
            int flags = 0;
            flags |= DateUtils.FORMAT_ABBREV_RELATIVE;
            // Minute resolution with abbreviated units, so an entry posted 30 seconds ago counts
            // as zero minutes and one from 90 minutes ago reads in hours.
            mDateView.setText(DateUtils.getRelativeTimeSpanString(date, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, flags));
            
            Button visitFriend = (Button)view.findViewById(R.id.social_newsfeed_visit);
            visitFriend.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same person request as a friend row, but it also passes this entry's feed id
					// as a string.
					GetPersonInformationAPI.getDefaultRequest(mContext, item.getPerson().getDoodleid(), 
							item.getPerson().getUsername(), String.valueOf(item.getFeedid())).execute(MainActivity.DIALOG_FRIENDS_DIALOG);
				}
			});
            
            Button closeButton = (Button) view.findViewById(R.id.social_news_feed_close);
            closeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The delete request runs with no dialog, and the entry is removed locally
					// from DataCenter's list and the current adapter right away, without waiting
					// for the reply.
					DeleteNewsFeedAPI.getDefaultRequest(mContext, item.getFeedid() + "").execute();
					DataCenter.getNewsFeeds().remove(item);
					mNewsFeedAdapter.remove(item);
					mNewsFeedAdapter.notifyDataSetChanged();
				}
			});
            
            
            return view;
        }
      
}
	
	/**
	 * Rows for pending friend requests; getView inflates social_request_item itself, so the layout
	 * id passed to the superclass is only used by ArrayAdapter's own getView, which is overridden
	 * here.
	 */
	private final class FriendsRequestAdapter extends ArrayAdapter<RestaurantProtos.PersonSimple>{
        private LayoutInflater mInflater;
        private int resource;
       
        public FriendsRequestAdapter(Context context,
                int textViewResourceId, ArrayList<RestaurantProtos.PersonSimple> items) {
            super(context, textViewResourceId, items);
            mInflater = (LayoutInflater) mContext.getSystemService("layout_inflater");
        }
               
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final RestaurantProtos.PersonSimple item = getItem(position);
            
            View view = mInflater.inflate(R.layout.social_request_item, null);   
            
            TextView mNameView = (TextView)view.findViewById(R.id.social_item_name);
            
            mNameView.setTypeface(FontConfig.getAplhaBetaFont());
            mNameView.setText(item.getUsername());
            
            ImageView mIconView = (ImageView)view.findViewById(R.id.social_item_icon);
            mIconView.setBackgroundResource(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).mPackageName, "drawable", "profile_small_" + (1+item.getIcontype())));
            
            
            
            TextView mLevelView = (TextView)view.findViewById(R.id.social_item_level);
            mLevelView.setTypeface(FontConfig.getNumberFont());
            mLevelView.setText("Level " + String.valueOf(item.getLevel().getLevel()));
 
            TextView mReputationView = (TextView)view.findViewById(R.id.social_item_reputation_text);
            mReputationView.setTypeface(FontConfig.getNumberFont());
            mReputationView.setText(String.valueOf(item.getReputation().getLevel()));
            
            Button visitFriend = (Button)view.findViewById(R.id.social_item_visit);
            visitFriend.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					GetPersonInformationAPI.getDefaultRequest(mContext, item.getDoodleid(), item.getUsername(), null).execute(MainActivity.DIALOG_FRIENDS_DIALOG);
				}
			});
            
            Button acceptFriend = (Button)view.findViewById(R.id.social_item_accept);
            acceptFriend.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Accept and decline both send the whole person object, using SYNC_DIALOG
					// while the request runs.
					AcceptFriendAPI.getDefaultRequest(mContext, item).execute(MainActivity.SYNC_DIALOG);
				}
			});
            
            Button declineFriend = (Button)view.findViewById(R.id.social_item_delcine);
            declineFriend.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					DeclineFriendAPI.getDefaultRequest(mContext, item).execute(MainActivity.SYNC_DIALOG);
				}
			});
            
            return view;
        }
    }
}
