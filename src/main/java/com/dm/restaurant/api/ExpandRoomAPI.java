/*
 * Enlarges the player's room through the server and applies the new size to the decorating board.
 * getDefaultRequest builds an EXPAND_ROOM RSRequest holding only the MAC address and doodle id, so
 * the size comes from the server's response. processResult sends SUCEESSED to onScuccess, which
 * posts a Runnable that resizes the board and refreshes the shop; any other status is logged by
 * onError. The constructor's bytes are posted by prepareRequest as a Base64 form field, and both
 * timeout getters return 20000.
 */
package com.dm.restaurant.api;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.RestaurantProtos.RSRequest;
import com.dm.restaurant.RestaurantProtos.RSRequest.ExpandRoomRequest;
import com.dm.restaurant.RestaurantProtos.RSResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse.ExpandRoomResponse;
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

public class ExpandRoomAPI extends ConnectAPI {
	private byte[] mByte = null;

	public ExpandRoomAPI(MainActivity context, byte[] b) {

		super(context, "ExpandRoom");

		mByte = b;
	}

	public static void processResult(final MainActivity mContext, RSResponse rs) {
		try {
			if (rs.getStatus() == Status.SUCEESSED) {
				onScuccess(mContext, rs.getExpandRoomResponse());
			} else {
				onError(mContext, rs.getExpandRoomResponse());
			}
		} catch (Exception e) {
			// A failure while building or posting the update is printed, and the scene stays as it
			// was.
			e.printStackTrace();
		}
	}

	private static void onScuccess(final MainActivity mContext,
			ExpandRoomResponse rs) {
		try {
			// Copied into a final local so the posted Runnable can read it.
			final ExpandRoomResponse response = rs;
			Runnable r = new Runnable() {
				@Override
				public void run() {
					// Width and height come from the response, not from the request.
					mContext.gameScene.decoratingBoard.expandRoom(response.getWidth(), response.getHeight());
					// The refresh runs after expandRoom within the same Runnable, so the shop UI
					// is rebuilt after the board is resized.
					mContext.getShopUI().refresh();
					Debug.debug("expand room api:  success!");
					Debug.debug(response.toString());
				}

			};
			mContext.postRunnable(r);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void onError(final MainActivity mContext,
			ExpandRoomResponse rs) {
		try {
			Debug.debug("exapand room api:  fail!");
			// The error body is logged through toString; nothing in the scene changes.
			Debug.debug(rs.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public HttpPost prepareRequest() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(4);
		// "expandroom" selects the server operation; the payload rides in "param".
		nvps.add(new BasicNameValuePair("api", "expandroom"));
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

	public static Object getDefaultRequest(MainActivity context) {
		ExpandRoomRequest e = ExpandRoomRequest
				.newBuilder()
				.setClientversion(0)
				.setMacaddress(
						DoodleMobileSettings.getInstance(context)
								.getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid).build();
		// Wraps the inner request with its type and the client time in milliseconds.
		RSRequest rs = RSRequest.newBuilder()
				.setType(RequestType.EXPAND_ROOM)
				.setTimestamp(System.currentTimeMillis()).setExpandRoomRequest(e)
				.build();
		return rs;
	}

}
