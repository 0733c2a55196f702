/*
 * Moves a placed item through the server and applies the server's before-and-after items to the
 * local scene. getDefaultRequest packs the item, x, y and a state value into a MOVE_ITEM
 * RSRequest. The serialized bytes given to the constructor are posted by prepareRequest as a
 * Base64 form field, and both timeout getters return 20000. On SUCEESSED, processResult leads to a
 * posted Runnable that hands the old and new items to myGameItems.moveItem. On other statuses,
 * onError logs and posts a Runnable that does nothing.
 */
package com.dm.restaurant.api;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.RestaurantProtos.Item;
import com.dm.restaurant.RestaurantProtos.PersonSimple;
import com.dm.restaurant.RestaurantProtos.RSRequest;
import com.dm.restaurant.RestaurantProtos.RSRequest.MoveItemRequest;
import com.dm.restaurant.RestaurantProtos.RSResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse.MoveItemResponse;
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

public class MoveItemAPI extends ConnectAPI {
	private byte[] mByte = null;

	public MoveItemAPI(MainActivity context, byte[] b,
			PersonSimple friend) {

		super(context, "MoveItem");
		mByte = b;
	}

	/**
	 * Exceptions from either handler are printed and swallowed.
	 */
	public static void processResult(final MainActivity mContext, RSResponse rs) {
		try {
			if (rs.getStatus() == Status.SUCEESSED) {
				onScuccess(mContext, rs.getMoveItemResponse());
			} else {
				onError(mContext, rs.getMoveItemResponse(), rs.getStatus());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void onScuccess (final MainActivity mContext,
			MoveItemResponse rs) {
		try {
			Debug.debug("MoveItemAPI:  success!");
			final MoveItemResponse response = rs;
			Runnable r = new Runnable() {
				@Override
				public void run() {
					// The response supplies both items, so the local move uses the server's new
					// item rather than the values the client sent.
					Item oldItem=response.getOldItem();
					Item newItem=response.getNewItem();
				    // Runs inside the posted Runnable rather than on the thread that delivered the
				    // response.
				    mContext.gameScene.gameItemsManager.myGameItems.moveItem(oldItem, newItem);
				}

			};
			mContext.postRunnable(r);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private static void onError(final MainActivity mContext,
			MoveItemResponse rs, Status s) {
		try {
			Debug.debug("MoveItemAPI:  fail!");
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

	@Override
	public HttpPost prepareRequest() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(4);
		// "moveitem" selects the server operation; "param" carries the Base64 payload.
		nvps.add(new BasicNameValuePair("api", "moveitem"));
		nvps.add(new BasicNameValuePair("param", new String(Base64
				.encode(mByte))));

		try {
			httppost.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			// If the charset is rejected, the trace is printed and httppost is returned without
			// this entity.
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

	public static Object getDefaultRequest(MainActivity context,
			Item instance, int x, int y, int state) {

		// Logs the item before the request is built.
		Debug.debug("" + instance);

		// x, y and state are copied unchanged into the request's x, y and status fields.
		// DataCenter.getMe() must be non-null, or reading doodleid throws.
		MoveItemRequest e = MoveItemRequest.newBuilder().setClientversion(0)
				.setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)
				.setItem(instance)
				.setX(x)
				.setY(y)
				.setStatus(state)
				.build();

		// Adds the MOVE_ITEM type and the client time in milliseconds around the inner request.
		RSRequest  rs = RSRequest.newBuilder()
				.setType(RequestType.MOVE_ITEM)
				.setTimestamp(System.currentTimeMillis())
				.setMoveItemRequest(e).build();

		return rs;
	}
}
