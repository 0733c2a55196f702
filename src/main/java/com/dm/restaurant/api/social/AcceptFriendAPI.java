/*
 * Accepts a pending friend request on the server and updates the local friend lists and social
 * screens. getDefaultRequest builds an ACCEPT_FRIEND RSRequest from the chosen person, and
 * prepareRequest posts the constructor's bytes Base64-encoded under api=acceptfriend.
 * processResult then dispatches the parsed RSResponse by status. Both result handlers put their
 * work in a Runnable handed to MainActivity.postRunnable, so list and dialog changes run there
 * rather than on the calling thread. Each handler closes the sync dialog, then sets the shared
 * mTempString before showing a hooray or error dialog.
 */
package com.dm.restaurant.api.social;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos.PersonSimple;
import com.dm.restaurant.RestaurantProtos.RSRequest;
import com.dm.restaurant.RestaurantProtos.RSRequest.AcceptFriendRequest;
import com.dm.restaurant.RestaurantProtos.RSResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse.AcceptFriendResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse.Status;
import com.dm.restaurant.RestaurantProtos.RequestType;
import com.dm.restaurant.api.ConnectAPI;
import com.dm.restaurant.ui.SocialUI;
import com.dm.restaurant.utils.Base64;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class AcceptFriendAPI extends ConnectAPI {
	private byte[] mByte = null;
	/**
	 * Person passed to the constructor; the static result handlers work only from the response and
	 * do not read it.
	 */
	PersonSimple friend = null;
	public AcceptFriendAPI(MainActivity context, byte[] data,PersonSimple friend) {
		super(context, "AcceptFriend");
		mByte = data;
		this.friend = friend;
	}

	/**
	 * SUCEESSED goes to onScuccess; every other status is passed on to onError so it can pick a
	 * message.
	 */
	public static void processResult(final MainActivity mContext,
			RSResponse response) {
		try {
			if (response.getStatus() == RSResponse.Status.SUCEESSED) {
				onScuccess(mContext, response.getAcceptFriendResponse());
			} else {
				onError(mContext,response.getAcceptFriendResponse(),response.getStatus());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void onScuccess(final MainActivity mContext,
			final AcceptFriendResponse response) {
		try {
			Runnable callbackProcess = new Runnable() {
				@Override
				public void run() {
					mContext.dismissRSDialog(MainActivity.SYNC_DIALOG);
					// Each friend the server returns is added to the friend list and passed to
					// removePreson with 3, the same call onError makes for ALREADY_FRIEND. A
					// returned empty list changes no local lists.
					List<PersonSimple> rf = response.getFriendsList();
					for(int i=0;i<rf.size();i++){
						DataCenter.addFriend(rf.get(i));
						DataCenter.removePreson(rf.get(i).getUsername(), 3);
					}
					((SocialUI)mContext.getSocialUI()).refreshCommunity();
					((SocialUI)mContext.getSocialUI()).refreshFriends();
					((SocialUI)mContext.getSocialUI()).refreshRequest();
					// Message text is the add_friends_0 string followed by the first returned name
					// (or the response friend name when none is returned) and " !".
					mContext.mTempString = mContext.getString(R.string.add_friends_0)+(rf.isEmpty() ? response.getFriendname() : rf.get(0).getUsername())+" !";
					mContext.showRSDialog(MainActivity.DIALOG_HOORAY);
				}
			};
			// Only the posting is inside the try here, so exceptions thrown later inside run() are
			// not caught by this block.
			mContext.postRunnable(callbackProcess);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ALREADY_FRIEND and NO_THIS_RELATIONSHIP have their own messages; any other status shows the
	 * server error.
	 */
	private static void onError(final MainActivity mContext,
			final AcceptFriendResponse response, final Status status) {
		try {
			Runnable callbackProcess = new Runnable() {
				@Override
				public void run() {
					// Only this branch touches local data: the person is already a friend, so the
					// pending entry is dropped and the request list reloaded before the error
					// shows.
					if(status == Status.ALREADY_FRIEND){
						DataCenter.removePreson(response.getFriendname(), 3);
						((SocialUI)mContext.getSocialUI()).reloadRequest();
						mContext.dismissRSDialog(MainActivity.SYNC_DIALOG);
						mContext.mTempString = mContext.getString(R.string.add_freind_1);
						mContext.showRSDialog(MainActivity.DIALOG_ERROR);
					}else if(status == Status.NO_THIS_RELATIONSHIP){
						mContext.dismissRSDialog(MainActivity.SYNC_DIALOG);
						mContext.mTempString = mContext.getString(R.string.add_friend_2);
						mContext.showRSDialog(MainActivity.DIALOG_ERROR);
					}else{
						mContext.dismissRSDialog(MainActivity.SYNC_DIALOG);
						mContext.mTempString = mContext.getString(R.string.add_friend_3);
						mContext.showRSDialog(MainActivity.DIALOG_ERROR);
					}
				}
			};
			mContext.postRunnable(callbackProcess);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public HttpPost prepareRequest() {

		// The form holds two fields: the api name and the Base64 payload.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);

		nameValuePairs.add(new BasicNameValuePair("api", "acceptfriend"));
		nameValuePairs
				.add(new BasicNameValuePair("param", new String(Base64.encode(mByte))));

		try {
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return httppost;
	}

	@Override
	public int getTimeOutConnection() {
		// 20000 ms for connecting; the socket timeout below is the same.
		return 20 * 1000;
	}

	@Override
	public int getTimeoutSocket() {
		return 20 * 1000;
	}

	/**
	 * Unlike AddFriendAPI.getDefaultRequest, this changes no local lists before sending; friend id
	 * and name come from the given item. The caller id comes from DataCenter.getMe(), which must
	 * already be set.
	 */
	public static Object getDefaultRequest(MainActivity context,PersonSimple item) {
		AcceptFriendRequest request = AcceptFriendRequest.newBuilder()
				.setClientversion(0)
				.setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)
				.setFriendid(item.getDoodleid())
				.setFriendname(item.getUsername())
				.build();

		RSRequest rs = RSRequest.newBuilder()
				.setType(RequestType.ACCEPT_FRIEND)
				.setTimestamp(System.currentTimeMillis())
				.setAcceptFriendRequest(request)
				.build();
		return rs;
	}

}
