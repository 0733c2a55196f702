/*
 * Changes the player's profile icon type on the server and mirrors the result locally.
 * getDefaultRequest builds a CHANGE_USER_IMAGE RSRequest from the chosen icon type, and
 * prepareRequest posts the constructor's bytes Base64-encoded under api=changeuserimage.
 * processResult splits the parsed RSResponse by status. On success a posted Runnable stores the
 * returned icon type, refreshes the social UI and closes the sync dialog; on failure only the
 * dialog is closed.
 */
package com.dm.restaurant.api.social;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.RestaurantProtos.RSRequest;
import com.dm.restaurant.RestaurantProtos.RSRequest.ChangeUserImageRequest;
import com.dm.restaurant.RestaurantProtos.RSResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse.ChangeUserImageResponse;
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

public class ChangeUserImageAPI extends ConnectAPI {
	private byte[] mByte = null;
	public ChangeUserImageAPI(MainActivity context, byte[] data) {
		super(context, "ChangeUserImageAPI");
		mByte = data;
	}

	public static void processResult(final MainActivity mContext,
			RSResponse response) {
		try {
			// Any status other than SUCEESSED only closes the sync dialog; no message is shown.
			if (response.getStatus() == RSResponse.Status.SUCEESSED) {
				onScuccess(mContext, response.getChangeUserimageResponse());
			} else {
				onError(mContext,response.getChangeUserimageResponse());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void onScuccess(final MainActivity mContext,
			final ChangeUserImageResponse response) {
		try {
			Runnable callbackProcess = new Runnable() {
				@Override
				public void run() {
					// The icon type is taken from the response, so the local value matches the
					// server, and the refresh runs after it so the UI draws the new icon.
					DataCenter.getMe().icontype = response.getIcontype();
					mContext.getSocialUI().refresh();
					mContext.dismissRSDialog(MainActivity.SYNC_DIALOG);
				}
			};
			mContext.postRunnable(callbackProcess);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void onError(final MainActivity mContext,
			final ChangeUserImageResponse response) {
		try {
			// This runs directly on the calling thread, not through postRunnable, and leaves the
			// stored icon type unchanged.
			mContext.dismissRSDialog(MainActivity.SYNC_DIALOG);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public HttpPost prepareRequest() {

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);

		nameValuePairs.add(new BasicNameValuePair("api", "changeuserimage"));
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
	 * Client version is fixed at 0, and the caller id comes from DataCenter.getMe(). The envelope
	 * is stamped with the current epoch milliseconds and returned as Object, so callers cast it.
	 */
	public static Object getDefaultRequest(MainActivity context,int icontype) {
		ChangeUserImageRequest request = ChangeUserImageRequest.newBuilder()
				.setClientversion(0)
				.setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)
				.setIcontype(icontype)
				.build();

		RSRequest rs = RSRequest.newBuilder()
				.setType(RequestType.CHANGE_USER_IMAGE)
				.setTimestamp(System.currentTimeMillis())
				.setChangeUserimageRequest(request)
				.build();
		return rs;
	}
}
