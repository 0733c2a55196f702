/*
 * Builds and sends a recover-dish request and checks the server's reply. getDefaultRequest packs
 * client version 0, the device MAC address, the local player's doodle id, the DishForPerson and a
 * money2 amount into a protobuf RecoverDishRequest, and passes its bytes to the constructor.
 * prepareRequest posts those bytes Base64-encoded in the "param" form field alongside
 * api=recoverdish. isRequestSuccess and the success callback both Base64-decode the reply data and
 * parse it as a RecoverDishResponse. processResult sends a reply that arrived inside an RSResponse
 * through processReply instead, with no request bytes.
 */
package com.dm.restaurant.api.dish;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.RestaurantProtos.DishForPerson;
import com.dm.restaurant.RestaurantProtos.RecoverDishRequest;
import com.dm.restaurant.RestaurantProtos.RecoverDishResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse;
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

public class RecoverDishAPI extends ConnectAPI{

	/**
	 * Serialized RecoverDishRequest; it stays null for instances created by processResult, which
	 * only handle a reply.
	 */
	private byte[] mByte = null;
	public RecoverDishAPI(MainActivity context, byte[] data) {
		super(context, "RecoverDish");
		mByte = data;
		
		// The reply is parsed but none of its fields are read; a decode or parse failure is only
		// printed.
		mSuccessCallback = new onSuccessCallback() {
			
			@Override
			public void onSucess(Response result) {
				try {
					RecoverDishResponse response = RecoverDishResponse.parseFrom(Base64.decode(result
							.getData()));

					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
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
		JSONObject param = new JSONObject();

		try {
			param.put("app-id", DoodleMobile.getApplicationID(mContext));
			param.put("mac-address", DoodleMobileSettings.getInstance(
					mContext).getMacAddress());
			param.put("device", DoodleMobileSettings.getInstance(
					mContext).getDeviceInfo());
			param.put("version", DoodleMobileSettings.getInstance(
					mContext).getVersionInfo());
			if (GameCenterPrefences.getFacebookID() != null) {
				param.put("facebook-id", GameCenterPrefences
						.getFacebookID());
			}
			param.put("data", mByte);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The request travels only as the Base64 text of mByte in "param"; "api" selects the
		// server endpoint.
		List<NameValuePair> params = new ArrayList<NameValuePair>(4);
		params.add(new BasicNameValuePair("api",
				"recoverdish"));
		params.add(new BasicNameValuePair("param", new String(Base64
				.encode(mByte))));

		try {
			// Sets the body on the httppost inherited from ConnectAPI and returns that same
			// object.
			httppost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return httppost;
	}

	@Override
	public int getTimeOutConnection() {
		// Both the connection and socket timeouts are 20000, the same values ServingDishAPI uses.
		return 20000;
	}

	@Override
	public int getTimeoutSocket() {
		return 20000;
	}

	@Override
	public boolean isRequestSuccess(Response response) {
		// Starts false, so a reply that fails Base64 decoding or protobuf parsing counts as a
		// failed request instead of throwing.
		boolean status = false;
		try {
			RecoverDishResponse re = RecoverDishResponse.parseFrom(Base64
					.decode(response.getData()));
			// Succeeds only when the status equals SUCEESSED, spelled as the enum spells it.
			status = re.getStatus() == RecoverDishResponse.Status.SUCEESSED;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}
	
	public static RecoverDishAPI getDefaultRequest(MainActivity context, DishForPerson servingdish,int money2){
		RecoverDishRequest request = RecoverDishRequest.newBuilder()
				.setClientversion(0)
				.setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)
				.setDish(servingdish)
				.setMoney2(money2)
				.build();
		
		RecoverDishAPI api = new RecoverDishAPI(context, request.toByteArray());
		
		return api;
	}

	/** The reply from the socket: rs carries it in recover_dish_response, for the callbacks above. */
	public static void processResult(MainActivity mContext, RSResponse rs) {
		// The nested recover_dish_response is re-serialized to raw bytes and passed with rs to
		// processReply.
		new RecoverDishAPI(mContext, null).processReply(rs, rs.getRecoverDishResponse().toByteArray());
	}
}
