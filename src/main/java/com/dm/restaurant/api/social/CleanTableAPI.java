package com.dm.restaurant.api.social;

import android.widget.Toast;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos.RSRequest;
import com.dm.restaurant.RestaurantProtos.RSRequest.CleanTableRequest;
import com.dm.restaurant.RestaurantProtos.RSResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse.CleanTableResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse.Status;
import com.dm.restaurant.RestaurantProtos.RequestType;
import com.dm.restaurant.api.ConnectAPI;
import com.dm.restaurant.api.Response;
import com.dm.restaurant.utils.Base64;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class CleanTableAPI extends ConnectAPI {
	
	private byte[] mByte = null;
	
	private static String friendName="";
	public CleanTableAPI(MainActivity act, byte[] b, String _friendname) {
		super(act, "LeaveTipAPI");
		mByte = b;
		
		mSuccessCallback = new onSuccessCallback() {

			@Override
			public void onSucess(Response r) {
			}

		};
		mErrorCallback = new onErrorCallback() {

			@Override
			public void onError(Response r) {

			}
		};
	}

	@Override
	public HttpPost prepareRequest() {

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
		nameValuePairs.add(new BasicNameValuePair("api", "cleantable"));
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
				onScuccess(context, response.getCleanTableResponse());
			} else {
				onError(context, response.getCleanTableResponse());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void onScuccess(final MainActivity context,
			final CleanTableResponse response) {
		try {
			// Only toast when the cleaned table belongs to a different friend than last time
			if (!friendName.equals(response.getFriendname()))
				Toast.makeText(context,
						context.getString(R.string.clean_table_0) + response.getFriendname() + context.getString(R.string.clean_table_1),
						Toast.LENGTH_SHORT).show();

			friendName = response.getFriendname();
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
			final CleanTableResponse response) {
		try {
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static Object getDefaultRequest(final MainActivity context, String friendid, String friendname) {   
		CleanTableRequest request = RSRequest.CleanTableRequest.newBuilder().setClientversion(0)
				.setMacaddress(
						DoodleMobileSettings.getInstance(context)
								.getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)
				.setFriendid(friendid)
				.build();
		RSRequest rs = RSRequest.newBuilder()
				.setType(RequestType.CLEAN_TABLE)
				.setTimestamp(System.currentTimeMillis())
				.setCleanTableRequest(request).build();
		return rs;
	}

}
