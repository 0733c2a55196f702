/*
 * Asks the server to change the player's money1, money2 and xp values. getDefaultRequest builds a
 * CHANE_VALUE RSRequest with only the positive amounts set. The constructor stores serialized
 * bytes that prepareRequest posts as a Base64 form field, and both timeout getters return 20000.
 * processResult splits the RSResponse by status: the success path logs the response, and the error
 * path does nothing with it.
 */
package com.dm.restaurant.api;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.RestaurantProtos.RSRequest;
import com.dm.restaurant.RestaurantProtos.RSRequest.ChangeValueRequest;
import com.dm.restaurant.RestaurantProtos.RSResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse.ChangeValueResponse;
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

public class ChangeValueAPI extends ConnectAPI {
	/**
	 * Serialized request payload, encoded only when prepareRequest runs.
	 */
	private byte[] mByte = null;

	public ChangeValueAPI(MainActivity context, byte[] b, String friendname) {

		super(context, "ChangeValue");

		mByte = b;

		// Installs no-op callbacks for the inherited success and error hooks, so a result
		// delivered through them has no effect here.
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

	@Override
	public HttpPost prepareRequest() {
		// The form body has two fields: the "changevalue" selector under "api" and the Base64
		// payload under "param".
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(4);
		nvps.add(new BasicNameValuePair("api", "changevalue"));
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
	 * Any exception raised while handling the response is printed and not rethrown.
	 */
	public static void processResult(final MainActivity mContext, RSResponse rs) {
		try {
			if (rs.getStatus() == Status.SUCEESSED) {
				onScuccess(mContext, rs.getChangeValueResponse());
			} else {
				onError(mContext, rs.getChangeValueResponse());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void onScuccess(final MainActivity mContext,
			ChangeValueResponse rs) {
		try {
			final ChangeValueResponse response = rs;
			// Logs the whole response through its string form.
			Debug.debug("" + response);
			Runnable r = new Runnable() {
				@Override
				public void run() {
				}

			};
			mContext.postRunnable(r);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void onError(final MainActivity mContext,
			ChangeValueResponse rs) {
	}

	public static Object getDefaultRequest(MainActivity context, int money1,
			int money2, int xp) {
		ChangeValueRequest.Builder builder = ChangeValueRequest.newBuilder()
				.setClientversion(0)
				.setMacaddress(
						DoodleMobileSettings.getInstance(context)
								.getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid);
		// Only positive amounts are sent; zero or negative values leave the field unset. For
		// example, money1 100, money2 0 and xp 5 set money1 and xp and omit money2.
		if (money1 > 0)
			builder.setMoney1(money1);
		if (money2 > 0)
			builder.setMoney2(money2);
		if (xp > 0)
			builder.setXp(xp);

		// Wraps the inner request with its type and the client time in milliseconds.
		RSRequest rs = RSRequest.newBuilder().setType(RequestType.CHANE_VALUE)
				.setTimestamp(System.currentTimeMillis())
				.setChangeValueRequest(builder.build()).build();
		return rs;
	}
}
