/*
 * Reports a spoiled dish for a person to the server, and judges its reply. getDefaultRequest
 * builds a SpoilDishRequest around the DishForPerson and stores its serialized bytes in mByte.
 * prepareRequest posts them as Base64 in "param", under the api name "dishspolish".
 * isRequestSuccess reads the status of the decoded SpoilDishResponse. processResult handles that
 * reply when it arrives nested in an RSResponse.
 */
package com.dm.restaurant.api.dish;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.RestaurantProtos;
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

public class DishSpolishAPI extends ConnectAPI {
	
	/**
	 * Serialized SpoilDishRequest bytes, set by the constructor and used as the payload in
	 * prepareRequest.
	 */
	private byte[] mByte = null;

	public DishSpolishAPI(MainActivity context, byte[] byteArray) {
		super(context, "DishSpolish");
		mByte = byteArray;
		// The success callback parses the decoded body into a SpoilDishResponse; any exception is
		// printed and not rethrown.
		mSuccessCallback = new onSuccessCallback() {
			
			@Override
			public void onSucess(Response response) {
				try { 
					RestaurantProtos.SpoilDishResponse dishspolish = RestaurantProtos.SpoilDishResponse.parseFrom(Base64.decode(response.getData()));
					
					
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		
		mErrorCallback = new onErrorCallback() {
			
			@Override
			public void onError(Response response) {
				
			}
		};
	}

	@Override
	public HttpPost prepareRequest() {
		JSONObject jsonObjSend = new JSONObject();
		
		try {
			jsonObjSend.put("app-id", DoodleMobile.getApplicationID(mContext) );
			jsonObjSend.put("mac-address",DoodleMobileSettings.getInstance(mContext).getMacAddress());
			jsonObjSend.put("device", DoodleMobileSettings.getInstance(mContext).getDeviceInfo());
			jsonObjSend.put("version", DoodleMobileSettings.getInstance(mContext).getVersionInfo());
			if (null != GameCenterPrefences.getFacebookID()) {
				jsonObjSend.put("facebook-id", GameCenterPrefences.getFacebookID());

			}
			
			jsonObjSend.put("data", mByte);			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Two pairs are added; the 4 only sizes the list up front.
		List<NameValuePair> params = new ArrayList<NameValuePair>(4);
		params.add(new BasicNameValuePair("api", "dishspolish"));
		
		// Base64 text of the serialized SpoilDishRequest, the only request content besides the api
		// name.
		String param = new String(com.dm.restaurant.utils.Base64.encode(mByte));				
		params.add(new BasicNameValuePair("param",param));		
		try {
			// Sets the form as a UTF-8 url-encoded entity on the inherited httppost; if it throws,
			// the post is returned without a body.
			httppost.setEntity(new UrlEncodedFormEntity(params,"utf-8"));			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}				
		return httppost;
	}

	@Override
	public int getTimeOutConnection() {
		// 20 * 1000 = 20000, the same value as the socket timeout.
		return 20 * 1000;
	}

	@Override
	public int getTimeoutSocket() {
		return 20 * 1000;
	}
	@Override
	public boolean isRequestSuccess(Response response) {
		boolean bR = false;
		try
		{
			// Decodes and parses the Base64 body as a SpoilDishResponse; a failure is caught and
			// the result stays false.
			RestaurantProtos.SpoilDishResponse dishspolish = RestaurantProtos.SpoilDishResponse.parseFrom(Base64.decode(response.getData()));					
			// Only status SUCEESSED counts; all other statuses return false.
			bR = (dishspolish.getStatus() == RestaurantProtos.SpoilDishResponse.Status.SUCEESSED);			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return bR;
	}
	
	public static DishSpolishAPI getDefaultRequest(MainActivity context, RestaurantProtos.DishForPerson servingdish)
	{
		// Sets client version 0, the device MAC address, doodleid from DataCenter.getMe(), and the
		// DishForPerson exactly as passed.
		RestaurantProtos.SpoilDishRequest dishspolish = RestaurantProtos.SpoilDishRequest.newBuilder()								
				.setClientversion(0)
				.setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)	
				.setDish(servingdish)
				.build();					
		// The serialized request is stored as mByte of the returned instance for prepareRequest.
		DishSpolishAPI bR = new DishSpolishAPI(context,dishspolish.toByteArray());	
		return bR;
	}

	/** The reply from the socket: rs carries it in spoil_dish_response, for the callbacks above. */
	public static void processResult(MainActivity mContext, RSResponse rs) {
		// Created with a null mByte just to process the reply; the nested spoil-dish reply is
		// serialized again and passed with rs to processReply.
		new DishSpolishAPI(mContext, null).processReply(rs, rs.getSpoilDishResponse().toByteArray());
	}
}
