/*
 * Sends an accept-friend request to the server and applies the reply to the local social state.
 * getDefaultRequest serializes a protobuf request from the player's and the friend's ids, and
 * prepareRequest posts those bytes Base64-encoded as the form field param beside api=acceptfriend.
 * isRequestSuccess decodes the Base64 reply and checks its status. The success callback replaces
 * the friend and pending-request lists in DataCenter from the reply and refreshes the social
 * views. The error callback turns each failure status into an error dialog.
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

public class AcceptFriendAPI extends ConnectAPI {

	/**
	 * Serialized AcceptFriendRequest bytes, set once in the constructor and Base64-encoded into
	 * the param field of the post.
	 */
	private byte[] mByte = null;

	/**
	 * The friend is captured by the success callback only to build the confirmation text.
	 */
	public AcceptFriendAPI(MainActivity context, byte[] by,
			final RestaurantProtos.PersonSimple friend) {
		super(context, "AcceptFriend");

		mByte = by;

		mSuccessCallback = new onSuccessCallback() {
			@Override
			public void onSucess(Response result) {
				try {
					RestaurantProtos.AcceptFriendResponse response = null;
					response = RestaurantProtos.AcceptFriendResponse
							.parseFrom(Base64.decode(result.getData()));
					// The sync dialog is dismissed at once, while the result dialog is posted 300
					// ms later on mEventHandler, with its text placed in the shared mTempString
					// before the post.
					mContext.mDissMissEventHandler.sendEmptyMessage(MainActivity.SYNC_DIALOG);
					// The server's lists replace the local friend and request lists wholesale,
					// which is why both the friends and community views are reloaded afterwards.
					DataCenter.setFriends(response.getFriendsList());
					DataCenter
							.setRequestFriends(response.getRequestfriendsList());

					mContext.mSocialView.reloadFriendsView();
					mContext.mSocialView.reloadCommunityView();

					Message msg1 = new Message();
					msg1.what = MainActivity.DIALOG_HOORAY;
					mContext.mTempString = "You are now friends with "
							+ friend.getUsername() + " !";
					mContext.mEventHandler.sendMessageDelayed(msg1, 300);

					// Only the first event is examined. A LEVEL_UP there clears mHandlerEvents and
					// leaves it holding just that event, while any other type, or an empty event
					// list, leaves mHandlerEvents as it was.
					if (response.getEventsCount() > 0) {
						if (response.getEvents(0).getType() == RestaurantProtos.Event.EventType.LEVEL_UP) {
							mContext.mHandlerEvents.clear();
							mContext.mHandlerEvents
									.add(response.getEvents(0));
						}
					}
				} catch (Exception e) {
					// A decode failure is only logged, so no list changes and no dialog is shown.
					e.printStackTrace();
				}
			}
		};

		mErrorCallback = new onErrorCallback() {

			@Override
			public void onError(Response result) {
				try {
					RestaurantProtos.AcceptFriendResponse response = RestaurantProtos.AcceptFriendResponse
							.parseFrom(Base64.decode(result.getData()));
					// Each of the three known failure statuses dismisses the sync dialog and
					// queues an error dialog with its own text. Any other status, SUCEESSED
					// included, does nothing in this callback.
					if (response.getStatus() == RestaurantProtos.AcceptFriendResponse.Status.ALREADY_FRIEND) {
						mContext.mDissMissEventHandler
								.sendEmptyMessage(MainActivity.SYNC_DIALOG);
						Message msg1 = new Message();
						msg1.what = MainActivity.DIALOG_ERROR;
						mContext.mTempString = "Already Friends!";
						mContext.mEventHandler.sendMessageDelayed(msg1, 300);
					} else if (response.getStatus() == RestaurantProtos.AcceptFriendResponse.Status.NO_THIS_RELATIONSHIP) {
						// Dissmiss the loading dialog
						mContext.mDissMissEventHandler
								.sendEmptyMessage(MainActivity.SYNC_DIALOG);
						Message msg1 = new Message();
						msg1.what = MainActivity.DIALOG_ERROR;
						mContext.mTempString = "No Friend named that name!";
						mContext.mEventHandler.sendMessageDelayed(msg1, 300);

					} else if (response.getStatus() == RestaurantProtos.AcceptFriendResponse.Status.SERVER_ERROR) {
						mContext.mDissMissEventHandler
								.sendEmptyMessage(MainActivity.SYNC_DIALOG);
						Message msg1 = new Message();
						msg1.what = MainActivity.DIALOG_ERROR;
						mContext.mTempString = "Server error";
						mContext.mEventHandler.sendMessageDelayed(msg1, 300);
					}
				} catch (Exception e) {
					// An undecodable reply still dismisses the sync dialog and shows the generic
					// server error, so the loading dialog is not left on screen.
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

		// Only the two fields api and param go into the form. The param value is the Base64 text
		// of mByte, and the form is set UTF-8 encoded on the inherited httppost.
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(4);
		nameValuePair.add(new BasicNameValuePair("api", "acceptfriend"));
		nameValuePair.add(new BasicNameValuePair("param", new String(Base64
				.encode(mByte))));
		try {
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePair, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			// An encoding failure is logged, and httppost is returned without the new entity.
			e.printStackTrace();
		}
		return httppost;

	}

	@Override
	public int getTimeOutConnection() {
		// Connection and socket timeouts are both 20000.
		return 20000;
	}

	@Override
	public int getTimeoutSocket() {
		return 20000;
	}

	@Override
	public boolean isRequestSuccess(Response result) {
		// Yields true only when the decoded status is SUCEESSED. Any other status, or a payload
		// that fails to decode, yields false.
		boolean ret = false;
		try {
			RestaurantProtos.AcceptFriendResponse response = RestaurantProtos.AcceptFriendResponse
					.parseFrom(Base64.decode(result.getData()));
			ret = (response.getStatus() == RestaurantProtos.AcceptFriendResponse.Status.SUCEESSED);
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	/**
	 * Reads the player's doodleid from DataCenter.getMe(), so a player record must already exist.
	 * The clientversion field is always sent as 0.
	 */
	public static AcceptFriendAPI getDefaultRequest(MainActivity context,
			final RestaurantProtos.PersonSimple friend) {
		RestaurantProtos.AcceptFriendRequest r = RestaurantProtos.AcceptFriendRequest
				.newBuilder().setClientversion(0)
				.setMacaddress(DoodleMobileSettings.getInstance(context)
						.getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)
				.setFriendid(friend.getDoodleid())
				.setFriendname(friend.getUsername()).build();

		AcceptFriendAPI request = new AcceptFriendAPI(context, r.toByteArray(),
				friend);

		return request;
	}
}
