/*
 * Sends a CLEAN_ONESLEF request for the current player and only logs the outcome.
 * getDefaultRequest builds the request from the device MAC address and the doodle id in
 * DataCenter. The constructor keeps serialized bytes that prepareRequest posts as a Base64 form
 * field, and both timeout getters return 20000. Results reach logging in two ways: through the
 * inherited callbacks set in the constructor, or through the static processResult, which picks
 * onScuccess or onError by status. None of these paths changes game state.
 */
package com.dm.restaurant.api;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.RestaurantProtos.RSRequest;
import com.dm.restaurant.RestaurantProtos.RSRequest.CleanOneSelfRequest;
import com.dm.restaurant.RestaurantProtos.RSResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse.CleanOneSelfResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse.Status;
import com.dm.restaurant.RestaurantProtos.RequestType;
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

public class CleanOneSelfAPI extends ConnectAPI {
	private byte[] mByte = null;

	public CleanOneSelfAPI(MainActivity context, byte[] b) {

		super(context, "CleanOneSelf");

		mByte = b;

		// Success callback only logs. The try block keeps a logging failure from escaping into the
		// caller.
		mSuccessCallback = new onSuccessCallback() {

			@Override
			public void onSucess(Response result) {
				try {
					Debug.debug("CleanOneSelfAPI:  success...");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		// Error callback mirrors the success one and only logs.
		mErrorCallback = new onErrorCallback() {

			@Override
			public void onError(Response result) {
				try {
					Debug.debug("CleanOneSelfAPI:  fail...");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	@Override
	public HttpPost prepareRequest() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(4);
		// "cleanoneself" selects the server operation, and "param" carries the Base64 payload.
		nvps.add(new BasicNameValuePair("api", "cleanoneself"));
		nvps.add(new BasicNameValuePair("param", new String(Base64
				.encode(mByte))));

		try {
			httppost.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));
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

	/**
	 * Any status other than SUCEESSED counts as failure. Exceptions are printed and swallowed.
	 */
	public static void processResult(final MainActivity mContext, RSResponse rs) {
		try {
			if (rs.getStatus() == Status.SUCEESSED) {
				onScuccess(mContext, rs.getCleanOneselfResponse());
			} else {
				onError(mContext, rs.getCleanOneselfResponse());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void onScuccess(final MainActivity mContext,
			CleanOneSelfResponse rs) {
		try {
			Debug.debug("CleanOneSelfAPI:  success...");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void onError(final MainActivity mContext,
			CleanOneSelfResponse rs) {
		try {
			Debug.debug("CleanOneSelfAPI:  fail...");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Object getDefaultRequest(MainActivity context) {
		// DataCenter.getMe() must return a user, otherwise building throws NullPointerException
		// before any request exists.
		CleanOneSelfRequest e = CleanOneSelfRequest.newBuilder()
				.setClientversion(0)
				.setMacaddress(
						DoodleMobileSettings.getInstance(context)
								.getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid).build();
		// Bundles the inner request with its type and the client clock time in milliseconds.
		RSRequest rs = RSRequest.newBuilder()
				.setType(RequestType.CLEAN_ONESLEF)
				.setTimestamp(System.currentTimeMillis())
				.setCleanOneselfRequest(e).build();
		return rs;
	}
}
