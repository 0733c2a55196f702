/*
 * Sends an OnEndSessionRequest to the server and then, in every outcome, sends MSG_KILL_YOURSELF
 * to the activity's handler. getDefaultRequest builds the request, optionally carrying the
 * player's full person record and dish list. The constructor keeps the request bytes for
 * prepareRequest to post under the api name "onendsession". Because both callbacks send the same
 * message, the activity takes that path whether the server accepts the request or not.
 * processResult feeds an RSResponse to a fresh instance instead of sending anything.
 */
package com.dm.restaurant.api;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.RestaurantProtos.RSResponse;
import com.dm.restaurant.utils.Base64;
import com.dm.restaurant.utils.Debug;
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

public class OnEndSessionAPI extends ConnectAPI {

	/**
	 * Serialized OnEndSessionRequest; it is null on instances made by processResult.
	 */
	private byte[] mByte = null;

	public OnEndSessionAPI(MainActivity context, byte[] aByte) {
		super(context, "OnEndSessionAPI");

		mByte = aByte;

		mSuccessCallback = new onSuccessCallback() {
			@Override
			public void onSucess(Response result) {
				Debug.debug("------------------  on end session success");
				mContext.getHandler().sendEmptyMessage(MainActivity.MSG_KILL_YOURSELF);
			}
			
		};
		
		mErrorCallback = new onErrorCallback() {
			@Override
			public void onError(Response result) {
				Debug.debug("------------------  on end session error");
				mContext.getHandler().sendEmptyMessage(MainActivity.MSG_KILL_YOURSELF);
			}
			
		};
	}

	public HttpPost prepareRequest() {
		JSONObject sendJson = new JSONObject();
		try {
			sendJson.put("app-id", DoodleMobile.getApplicationID(mContext));
			sendJson.put("mac-address", DoodleMobileSettings.getInstance(mContext).getMacAddress());
			sendJson.put("device", DoodleMobileSettings.getInstance(mContext).getDeviceInfo());
			sendJson.put("version", DoodleMobileSettings.getInstance(mContext).getVersionInfo());
			if (GameCenterPrefences.getFacebookID() != null) {
				sendJson.put("facebook-id", GameCenterPrefences.getFacebookID());
			}
			sendJson.put("data", mByte);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The "api" field selects the endpoint and "param" carries mByte as Base64, form-encoded
		// as UTF-8.
		List<NameValuePair> param = new ArrayList<NameValuePair>(4);
		param.add(new BasicNameValuePair("api", "onendsession"));

		param.add(new BasicNameValuePair("param", new String(Base64.encode(mByte))));

		try {
			httppost.setEntity(new UrlEncodedFormEntity(param, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return httppost;
	}

	@Override
	public int getTimeOutConnection() {
		// Returns 20000 (20 × 1000), the same as the socket timeout.
		return 20 * 1000;
	}

	@Override
	public int getTimeoutSocket() {
		return 20 * 1000;
	}

	@Override
	public boolean isRequestSuccess(Response result) {
		boolean bool = false;

		try {
			RestaurantProtos.OnStartSessionResponse mRsp = RestaurantProtos.OnStartSessionResponse.parseFrom(Base64.decode(result.getData()));
			bool = mRsp.getStatus() == RestaurantProtos.OnStartSessionResponse.Status.SUCEESSED;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bool;
	}

	public static OnEndSessionAPI getDefaultRequest(MainActivity context, boolean withDishes) {
		RestaurantProtos.OnEndSessionRequest.Builder m = RestaurantProtos.OnEndSessionRequest.newBuilder();

		// With dishes, the request also holds the player's person record and every dish from
		// myGameItems. Without them, only the client version, MAC address and player id are set.
		if (withDishes) {
			ArrayList<RestaurantProtos.DishForPerson> mDishes = context.gameScene.gameItemsManager.myGameItems.getDishes();

			m.setClientversion(0)
				.setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)
				.setPerson(DataCenter.getMe().getPerson()).addAllDishes(mDishes);

			Debug.debug("------------------  on end session");
		} else {
			m.setClientversion(0).setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
					.setDoodleid(DataCenter.getMe().doodleid);
		}

		OnEndSessionAPI mApi = new OnEndSessionAPI(context, m.build().toByteArray());

		return mApi;
	}

	/** The reply from the socket; the callbacks above read none, they only send 1010. */
	public static void processResult(MainActivity mContext, RSResponse rs) {
		// Only processReply runs on this instance, so prepareRequest never Base64-encodes the null
		// payload.
		new OnEndSessionAPI(mContext, null).processReply(rs, new byte[0]);
	}
}
