/*
 * Sends a stack-meals request to the server and applies the answer to the locally kept dish-finish
 * records. getDefaultRequest builds a STACK_MEALS RSRequest from the old dish, the new dish and a
 * count. The constructor stores request bytes, and prepareRequest posts them Base64-encoded as the
 * "param" form field next to api=stackmeals. A reply reaches local state by one of two paths: the
 * success callback set in the constructor decodes and parses raw response text, while
 * processResult takes an already parsed RSResponse. Both write the returned dish id and chief-hat
 * value into DataCenter.mDishFinishs and then call DataCenter.updateDishFinish.
 */
package com.dm.restaurant.api.dish;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.RestaurantProtos.DishFinish;
import com.dm.restaurant.RestaurantProtos.DishForPerson;
import com.dm.restaurant.RestaurantProtos.RSRequest;
import com.dm.restaurant.RestaurantProtos.RSRequest.StackMealsRequest;
import com.dm.restaurant.RestaurantProtos.RSResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse.StackMealsResponse;
import com.dm.restaurant.RestaurantProtos.RequestType;
import com.dm.restaurant.api.ConnectAPI;
import com.dm.restaurant.api.Response;
import com.dm.restaurant.utils.Base64;
import com.doodlemobile.gamecenter.DoodleMobile;
import com.doodlemobile.gamecenter.DoodleMobileSettings;
import com.doodlemobile.gamecenter.model.GameCenterPrefences;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONObject;

public class StackMealsAPI extends ConnectAPI {
	/**
	 * Request payload given to the constructor; prepareRequest Base64-encodes it into the posted
	 * form.
	 */
	private byte[] mByte = null;
	public StackMealsAPI(MainActivity context, byte[] data) {
		super(context, "StackMeals");
		mByte = data;
		mSuccessCallback = new onSuccessCallback() {
			@Override
			public void onSucess(Response result) {
				try {
					// The response body arrives as Base64 text, so it is decoded before protobuf
					// parsing; any decode or parse failure is printed and leaves DataCenter
					// untouched.
					StackMealsResponse response = StackMealsResponse.parseFrom(Base64.decode(result.getData()));
					DishFinish dish = response.getDishFinish();
					// put replaces any earlier entry for the same dish id, so only the latest
					// chief-hat value is kept; updateDishFinish runs after the put so it sees the
					// new entry.
					DataCenter.mDishFinishs.put(dish.getDishid(), dish.getChiefhat());
					DataCenter.updateDishFinish();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		
		// Left empty, so a failed request changes no local dish state.
		mErrorCallback = new onErrorCallback() {
			@Override
			public void onError(Response result) {

			}
		};
	}

	/**
	 * Any status other than SUCEESSED goes to onError, which does nothing here; exceptions are
	 * printed, not rethrown.
	 */
	public static void processResult(final MainActivity mContext,
			RSResponse response) {
		try {
			if (response.getStatus() == RSResponse.Status.SUCEESSED) {
				onScuccess(mContext, response.getStackMealsResponse());
			} else {
				onError(mContext, response.getStackMealsResponse());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same update as the constructor's success callback, but from an already parsed response; it
	 * runs on the calling thread rather than through postRunnable.
	 */
	private static void onScuccess(final MainActivity mContext,final StackMealsResponse response) {
		try {
			DishFinish dish = response.getDishFinish();
			DataCenter.mDishFinishs.put(dish.getDishid(), dish.getChiefhat());
			DataCenter.updateDishFinish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void onError(final MainActivity mContext,
			final StackMealsResponse response) {

	}

	@Override
	public HttpPost prepareRequest() {

		JSONObject object = new JSONObject();

		try {
			object.put("app-id", DoodleMobile.getApplicationID(mContext));
			object.put("mac-address", DoodleMobileSettings.getInstance(mContext).getMacAddress());
			object.put("device", DoodleMobileSettings.getInstance(mContext).getDeviceInfo());
			object.put("version", DoodleMobileSettings.getInstance(mContext).getVersionInfo());
			if (GameCenterPrefences.getFacebookID() != null) {
				object.put("facebook-id", GameCenterPrefences.getFacebookID());
			}
			object.put("data", mByte);
		} catch (Exception e) {
			e.printStackTrace();
		}

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);

		nameValuePairs.add(new BasicNameValuePair("api", "stackmeals"));
		nameValuePairs
				.add(new BasicNameValuePair("param", new String(Base64.encode(mByte))));

		try {
			// If UTF-8 form encoding throws, the error is printed and httppost is returned without
			// this entity.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return httppost;
	}

	@Override
	public int getTimeOutConnection() {
		// 20 * 1000 = 20000 ms, so connecting may take up to 20 seconds; the socket timeout below
		// uses the same value.
		return 20 * 1000;
	}

	@Override
	public int getTimeoutSocket() {
		return 20 * 1000;
	}

	/**
	 * Client version is fixed at 0, and the caller id comes from DataCenter.getMe(), so that must
	 * already be set. The envelope is stamped with the current epoch milliseconds. The return type
	 * is Object, so callers must cast it back to RSRequest.
	 */
	public static Object getDefaultRequest(MainActivity context,DishForPerson oladish,DishForPerson newdish,int morenumber) {
		StackMealsRequest request = StackMealsRequest.newBuilder()
				.setClientversion(0)
				.setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)
				.setOlddish(oladish)
				.setNewdish(newdish)
				.setMorenumber(morenumber)
				.build();

		RSRequest rs = RSRequest.newBuilder()
				.setType(RequestType.STACK_MEALS)
				.setTimestamp(System.currentTimeMillis())
				.setStackMealsRequest(request)
				.build();
		return rs;
	}

}
