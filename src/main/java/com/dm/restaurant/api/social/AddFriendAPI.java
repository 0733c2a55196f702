/*
 * Sends a friend request for a chosen person and applies the server's answer to the local social
 * lists. getDefaultRequest first removes the person from the local request and community lists,
 * then builds an ADD_FRIEND RSRequest. prepareRequest posts the constructor's bytes Base64-encoded
 * under api=addfriend. processResult splits the parsed RSResponse by status into onScuccess or
 * onError, and both handlers post a Runnable to MainActivity. That Runnable closes the sync dialog
 * and, where a message is needed, sets mTempString before showing a dialog.
 */
package com.dm.restaurant.api.social;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos.PersonSimple;
import com.dm.restaurant.RestaurantProtos.RSRequest;
import com.dm.restaurant.RestaurantProtos.RSRequest.AddFriendRequest;
import com.dm.restaurant.RestaurantProtos.RSResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse.AddFriendResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse.Status;
import com.dm.restaurant.RestaurantProtos.RequestType;
import com.dm.restaurant.api.ConnectAPI;
import com.dm.restaurant.api.Response;
import com.dm.restaurant.ui.SocialUI;
import com.dm.restaurant.utils.Base64;
import com.dm.restaurant.utils.Debug;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class AddFriendAPI extends ConnectAPI {
	private byte[] mByte = null;
	public AddFriendAPI(MainActivity context, byte[] data,PersonSimple friend) {
		super(context, "AddFriendAPI");
		mByte = data;
		// Both constructor callbacks are empty, so results only change state through
		// processResult.
		mSuccessCallback = new onSuccessCallback() {
			@Override
			public void onSucess(Response result) {

			}
		};
		
		mErrorCallback = new onErrorCallback() {
			@Override
			public void onError(Response result) {

			}
		};
	}

	public static void processResult(final MainActivity mContext,
			RSResponse response) {
		try {
			// SUCEESSED goes to onScuccess; any other status is forwarded with the response so
			// onError can choose the message.
			if (response.getStatus() == RSResponse.Status.SUCEESSED) {
				onScuccess(mContext, response.getAddFriendResponse());
			} else {
				onError(mContext,response.getAddFriendResponse(),response.getStatus());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void onScuccess(final MainActivity mContext,
			final AddFriendResponse response) {
		try {
			Runnable callbackProcess = new Runnable() {
				@Override
				public void run() {
					Debug.debug("AddFriendAPI:  success!");
					// Logs the whole response text for debugging before any state changes.
					Debug.debug("AddFriendAPI:  "+response.toString());
					mContext.dismissRSDialog(MainActivity.SYNC_DIALOG);
					// Returned friends move into the friend list and are passed to removePreson
					// with 3, as in AcceptFriendAPI.
					List<PersonSimple> rf = response.getFriendsList();
					for(int i=0;i<rf.size();i++){
						DataCenter.addFriend(rf.get(i));
						DataCenter.removePreson(rf.get(i).getUsername(), 3);
					}
					((SocialUI)mContext.getSocialUI()).refreshCommunity();
					((SocialUI)mContext.getSocialUI()).refreshFriends();
					((SocialUI)mContext.getSocialUI()).refreshRequest();
					// The hooray dialog appears only when the server returned at least one friend,
					// naming the first; with an empty list the sync dialog just closes and nothing
					// else is shown.
					if(rf.size()>0){
						mContext.mTempString = mContext.getString(R.string.add_friends_0)+rf.get(0).getUsername()+" !";
						mContext.showRSDialog(MainActivity.DIALOG_HOORAY);
					}
				}
			};
			// The try only covers posting; errors inside run() happen later on the thread that
			// runs the posted work.
			mContext.postRunnable(callbackProcess);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each status closes dialog 900003 and shows 900009: ALREADY_FRIEND and NO_USER_CALL_THIS_NAME
	 * with their own messages, any other status with the server error.
	 */
	private static void onError(final MainActivity mContext,
			final AddFriendResponse response,final Status status) {
		try {
			Runnable callbackProcess = new Runnable() {
				@Override
				public void run() {
					Debug.debug("AddFriendAPI:  error!");
					// No branch restores the person that getDefaultRequest removed from the
					// request and community lists, so a failed add leaves them gone locally.
					if(status == Status.ALREADY_FRIEND){
						mContext.dismissRSDialog(MainActivity.SYNC_DIALOG);
						mContext.mTempString = mContext.getString(R.string.add_freind_1);
						mContext.showRSDialog(MainActivity.DIALOG_ERROR);
					}else if(status == Status.NO_USER_CALL_THIS_NAME){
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

		// Two form fields: the api name and the Base64 payload.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);

		nameValuePairs.add(new BasicNameValuePair("api", "addfriend"));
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
		// 20000 ms for connecting; the socket timeout below matches.
		return 20 * 1000;
	}

	@Override
	public int getTimeoutSocket() {
		return 20 * 1000;
	}

	public static Object getDefaultRequest(MainActivity context,PersonSimple person) {

		// These removals happen when the request is built, before anything is sent, so the person
		// disappears from both lists at once whether or not the server accepts.
		DataCenter.removeRequest(person);
		DataCenter.removeCommunity(person);
		// Client version is fixed at 0; the caller id comes from DataCenter.getMe(), and the
		// friend id and name from the given person.
		AddFriendRequest request = AddFriendRequest.newBuilder()
				.setClientversion(0)
				.setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)
				.setFriendid(person.getDoodleid())
				.setFriendname(person.getUsername())
				.build();

		// The envelope is stamped with the current epoch milliseconds and returned as Object, so
		// callers cast it.
		RSRequest rs = RSRequest.newBuilder()
				.setType(RequestType.ADD_FRIEND)
				.setTimestamp(System.currentTimeMillis())
				.setAddFriendRequest(request)
				.build();
		return rs;
	}

}
