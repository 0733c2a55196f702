package com.dm.restaurant.api.social;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos.PersonSimple;
import com.dm.restaurant.RestaurantProtos.RSRequest;
import com.dm.restaurant.RestaurantProtos.RSRequest.DeclineFriendRequest;
import com.dm.restaurant.RestaurantProtos.RSResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse.DeclineFriendResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse.Status;
import com.dm.restaurant.RestaurantProtos.RequestType;
import com.dm.restaurant.api.ConnectAPI;
import com.dm.restaurant.utils.Base64;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class DeclineFriendAPI extends ConnectAPI {

	private byte[] mByte = null;
	
	public DeclineFriendAPI(MainActivity act, byte[] b, PersonSimple f) {
		super(act, "DeclineFriendAPI");
		mByte = b;
	}

	@Override
	public HttpPost prepareRequest() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
		nameValuePairs.add(new BasicNameValuePair("api", "declinefriend"));
		nameValuePairs.add(new BasicNameValuePair("param", new String(Base64.encode(mByte))));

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
		return 20000;
	}

	@Override
	public int getTimeoutSocket() {
		return 20000;
	}


	public static void processResult(final MainActivity context,
			final RSResponse response) {
		try {
			if (response.getStatus() == Status.SUCEESSED) {
				onScuccess(context, response.getDeclineFriendResponse());
			} else {
				onError(context, response.getDeclineFriendResponse(),
						response.getStatus());
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void onScuccess(final MainActivity context,
			final DeclineFriendResponse response) {
		try {
			Runnable callbackProcess = new Runnable() {

				@Override
				public void run() {
					context.dismissRSDialog(MainActivity.SYNC_DIALOG);
					
					DataCenter.setRequestFriends(response.getRequestfriendsList());
					context.getSocialUI().refresh();
				}
			};
			context.postRunnable(callbackProcess);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void onError(final MainActivity context,
			final DeclineFriendResponse response, final Status status) {
		try {
			Runnable callbackProcess = new Runnable() {

				@Override
				public void run() {
					if (status == Status.NO_FRIEND) {
						context.dismissRSDialog(MainActivity.SYNC_DIALOG);
						
						context.mTempString = context.getString(R.string.decline_friend_0);
						context.showRSDialog(MainActivity.DIALOG_ERROR);
					} else if (status == Status.NO_USER_CALL_THIS_NAME) {
						context.dismissRSDialog(MainActivity.SYNC_DIALOG);
						
						context.mTempString = context.getString(R.string.decline_friend_1);
						context.showRSDialog(MainActivity.DIALOG_ERROR);
					} else {
						context.dismissRSDialog(MainActivity.SYNC_DIALOG);
						
						context.mTempString = context.getString(R.string.add_friend_3);
						context.showRSDialog(MainActivity.DIALOG_ERROR);
					}
				}
			};
			context.postRunnable(callbackProcess);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public static Object getDefaultRequest(final MainActivity context, PersonSimple friend) {   
        DeclineFriendRequest rs = RSRequest.DeclineFriendRequest.newBuilder().setClientversion(0)
                .setMacaddress(
                        DoodleMobileSettings.getInstance(context)
                                .getMacAddress())
                .setDoodleid(DataCenter.getMe().doodleid)
                .setFriendid(friend.getDoodleid()).setFriendname(friend.getUsername())
                .build();
        RSRequest request = RSRequest.newBuilder().setType(RequestType.DECLINE_FRIEND)
                .setTimestamp(System.currentTimeMillis())
                .setDeclineFriendRequest(rs).build();
        return request;
    }

}
