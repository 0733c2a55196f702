/*
 * Sends an add-friend request for a given player and updates the local social lists from the
 * outcome. getDefaultRequest serializes an AddFriendRequest with both players' ids and the
 * friend's name, and prepareRequest posts it Base64-encoded under api=addfriend. isRequestSuccess
 * accepts only a SUCEESSED status. The success callback edits DataCenter directly from the
 * captured friend and refreshes the social views, while the error callback turns failure statuses
 * into error dialogs.
 */
package com.dm.restaurant.api;

import android.os.Message;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.utils.Base64;
import com.doodlemobile.gamecenter.DoodleMobile;
import com.doodlemobile.gamecenter.DoodleMobileSettings;
import com.doodlemobile.gamecenter.model.GameCenterPrefences;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONObject;

public class AddFriendAPI extends ConnectAPI {

	/**
	 * Serialized AddFriendRequest bytes, Base64-encoded into the param field of each post.
	 */
	private byte[] mByte = null;

	public AddFriendAPI(MainActivity context, byte[] by,
			final RestaurantProtos.PersonSimple friend) {
		super(context, "AddFriendAPI");

		mByte = by;

		mSuccessCallback = new onSuccessCallback() {
			@Override
			public void onSucess(Response result) {
				try {
					RestaurantProtos.AddFriendResponse response = null;
					response = RestaurantProtos.AddFriendResponse
							.parseFrom(Base64.decode(result.getData()));

					// The sync dialog closes first, and the hooray dialog follows 300 ms later
					// using the text stored in mTempString just before the post.
					mContext.mDissMissEventHandler.sendEmptyMessage(MainActivity.SYNC_DIALOG);
					// Unlike the accept call, the reply's lists are not used. The captured friend
					// is removed from the pending requests and the community, then added to
					// friends, and the community and friends views are reloaded to match.
					DataCenter.removeRequest(friend);
					DataCenter.removeCommunity(friend);
					DataCenter.addFriend(friend);

					mContext.mSocialView.reloadCommunityView();
					mContext.mSocialView.reloadFriendsView();

					Message msg1 = new Message();
					msg1.what = MainActivity.DIALOG_HOORAY;
					mContext.mTempString = "You are now friends with "
							+ friend.getUsername() + " !";
					mContext.mEventHandler.sendMessageDelayed(msg1, 300);

					// Only the first event counts. When it is LEVEL_UP, it becomes the sole entry
					// of mHandlerEvents; otherwise the list is left untouched.
					if (response.getEventsCount() > 0) {
						if (response.getEvents(0).getType() == RestaurantProtos.Event.EventType.LEVEL_UP) {
							mContext.mHandlerEvents.clear();
							mContext.mHandlerEvents
									.add(response.getEvents(0));
						}
					}
				} catch (Exception e) {
					// If decoding fails, only a stack trace is logged, so DataCenter and the views
					// keep their previous state.
					e.printStackTrace();
				}
			}
		};

		mErrorCallback = new onErrorCallback() {

			@Override
			public void onError(Response result) {
				try {
					RestaurantProtos.AddFriendResponse response = RestaurantProtos.AddFriendResponse
							.parseFrom(Base64.decode(result.getData()));
					// The statuses ALREADY_FRIEND, NO_USER_CALL_THIS_NAME and SERVER_ERROR each
					// close the sync dialog and queue an error dialog 300 ms later. Any other
					// status is ignored here.
					if (response.getStatus() == RestaurantProtos.AddFriendResponse.Status.ALREADY_FRIEND) {
						mContext.mDissMissEventHandler
								.sendEmptyMessage(MainActivity.SYNC_DIALOG);
						Message msg1 = new Message();
						msg1.what = MainActivity.DIALOG_ERROR;
						mContext.mTempString = "Already Friends!";
						mContext.mEventHandler.sendMessageDelayed(msg1, 300);
					} else if (response.getStatus() == RestaurantProtos.AddFriendResponse.Status.NO_USER_CALL_THIS_NAME) {
						// Dissmiss the loading dialog

						mContext.mDissMissEventHandler
								.sendEmptyMessage(MainActivity.SYNC_DIALOG);

						Message msg1 = new Message();
						msg1.what = MainActivity.DIALOG_ERROR;
						mContext.mTempString = "No Friend named that name!";
						mContext.mEventHandler.sendMessageDelayed(msg1, 300);
					} else if (response.getStatus() == RestaurantProtos.AddFriendResponse.Status.SERVER_ERROR) {
						mContext.mDissMissEventHandler
								.sendEmptyMessage(MainActivity.SYNC_DIALOG);
						Message msg1 = new Message();
						msg1.what = MainActivity.DIALOG_ERROR;
						mContext.mTempString = "Server error";
						mContext.mEventHandler.sendMessageDelayed(msg1, 300);
					}
				} catch (Exception e) {
					// A reply that cannot be decoded is shown as a server error, after the sync
					// dialog is dismissed.
					e.printStackTrace();
					mContext.mDissMissEventHandler.sendEmptyMessage(MainActivity.SYNC_DIALOG);
					Message msg1 = new Message();
					msg1.what = MainActivity.DIALOG_ERROR;
					mContext.mTempString = "Server error";
					mContext.mEventHandler.sendMessageDelayed(msg1, 300);
				}
			}

		};
	}

	@Override
	public HttpPost prepareRequest() {
		JSONObject json = new JSONObject();
		try {
			json.put("app-id", DoodleMobile.getApplicationID(mContext));
			json.put("mac-address", DoodleMobileSettings.getInstance(mContext)
					.getMacAddress());
			json.put("device", DoodleMobileSettings.getInstance(mContext)
					.getDeviceInfo());
			json.put("version", DoodleMobileSettings.getInstance(mContext)
					.getVersionInfo());
			if (GameCenterPrefences.getFacebookID() != null) {
				json.put("facebook-id", GameCenterPrefences.getFacebookID());
			}
			json.put("data", mByte);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The form carries just api=addfriend and param, the Base64 text of mByte, encoded as
		// UTF-8 onto the inherited httppost.
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(4);
		nameValuePair.add(new BasicNameValuePair("api", "addfriend"));
		nameValuePair.add(new BasicNameValuePair("param", new String(Base64
				.encode(mByte))));
		try {
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePair, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return httppost;

	}

	@Override
	public int getTimeOutConnection() {
		// Both timeouts are fixed at 20000.
		return 20000;
	}

	@Override
	public int getTimeoutSocket() {
		return 20000;
	}

	@Override
	public boolean isRequestSuccess(Response result) {
		// The result is false unless the Base64 payload decodes and its status equals SUCEESSED.
		boolean ret = false;
		try {
			RestaurantProtos.AddFriendResponse response = RestaurantProtos.AddFriendResponse
					.parseFrom(Base64.decode(result.getData()));
			ret = (response.getStatus() == RestaurantProtos.AddFriendResponse.Status.SUCEESSED);
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	/**
	 * Depends on DataCenter.getMe() being set for the player's doodleid. The friend's id and name
	 * come from the given PersonSimple, and clientversion is fixed at 0.
	 */
	public static AddFriendAPI getDefaultRequest(MainActivity context,
			final RestaurantProtos.PersonSimple friend) {
		RestaurantProtos.AddFriendRequest r = RestaurantProtos.AddFriendRequest
				.newBuilder().setClientversion(0)
				.setMacaddress(DoodleMobileSettings.getInstance(context)
						.getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)
				.setFriendid(friend.getDoodleid())
				.setFriendname(friend.getUsername()).build();

		AddFriendAPI request = new AddFriendAPI(context, r.toByteArray(),
				friend);

		return request;
	}
}
