package com.dm.restaurant.api.social;

import android.widget.Toast;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos.RSRequest;
import com.dm.restaurant.RestaurantProtos.RSRequest.LevelTipRequest;
import com.dm.restaurant.RestaurantProtos.RSResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse.LevelTipResponse;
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

public class LeaveTipAPI extends ConnectAPI {
	
	private byte[] mByte = null;
	
	private String friendname;
	
	public LeaveTipAPI(MainActivity act, byte[] b, String _friendname) {
		super(act, "LeaveTipAPI");
		mByte = b;
		
		friendname = _friendname;
	}

	@Override
	public HttpPost prepareRequest() {

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
		nameValuePairs.add(new BasicNameValuePair("api", "leavetip"));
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
	
	public static void processResult(final MainActivity context, final RSResponse response) {
		try {
			if (response.getStatus() == Status.SUCEESSED) {
				onScuccess(context, response.getLevelTipResponse());
			} else {
				onError(context, response.getLevelTipResponse(), response.getStatus());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void onScuccess(final MainActivity context,
			final LevelTipResponse response) {
		try {
			Toast.makeText(context,
					context.getString(R.string.leave_tip_0) + response.getFriendname() + context.getString(R.string.leave_tip_1),
					Toast.LENGTH_SHORT).show();
			Runnable callbackProcess = new Runnable() {

				@Override
				public void run() {

				}
			};
			context.postRunnable(callbackProcess);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void onError(final MainActivity context,
			final LevelTipResponse response,
			final Status status) {
		try {
			if (status == Status.LEVEL_TIME_LESS_SERVER_TIME) {

			} else if (status == Status.ALREADY_GIVE_TIP_TODY) {

			} else if (status == Status.NO_TIPS_LEFT_TODY) {

			} else if (status == Status.SERVER_ERROR) {

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static Object getDefaultRequest(final MainActivity context, String friendid, String friendname) {   
		LevelTipRequest request = RSRequest.LevelTipRequest.newBuilder().setClientversion(0)
				.setMacaddress(
						DoodleMobileSettings.getInstance(context)
								.getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)
				.setFriendid(friendid)
				.build();
		RSRequest rs = RSRequest.newBuilder()
				.setType(RequestType.LEAVE_TIP)
				.setTimestamp(System.currentTimeMillis())
				.setLevelTipRequest(request).build();
		return rs;
	}

}
