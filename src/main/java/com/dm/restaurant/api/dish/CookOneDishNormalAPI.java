/*
 * Asks the server to cook one dish the normal way for a DishForPerson, and judges its reply.
 * getDefaultRequest wraps the dish in a CookOneDishNormalRequest protobuf and stores the
 * serialized bytes in mByte. prepareRequest posts them as Base64 in the "param" field, under the
 * api name "cookonedishnormal". isRequestSuccess decides success from the status in the decoded
 * CookOneDishNormalResponse. processResult sends a reply that came inside an RSResponse through
 * the inherited processReply.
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

public class CookOneDishNormalAPI extends ConnectAPI {
	
	/**
	 * Serialized CookOneDishNormalRequest bytes, assigned once in the constructor and used by
	 * prepareRequest as the payload.
	 */
	private byte[] mByte = null;

	public CookOneDishNormalAPI(MainActivity context,byte[] byteArray) {
		super(context, "CookOneDishNormal");
		mByte = byteArray;
		// The success callback decodes and parses the reply into a CookOneDishNormalResponse; any
		// failure is only printed.
		mSuccessCallback = new onSuccessCallback() {
			
			@Override
			public void onSucess(Response response) {
				try { 
					RestaurantProtos.CookOneDishNormalResponse cane = RestaurantProtos.CookOneDishNormalResponse
							.parseFrom(Base64.decode(response.getData()));
					
					
					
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
		// Only two pairs go in; the capacity of 4 is just a starting size.
		List<NameValuePair> params = new ArrayList<NameValuePair>(4);
		params.add(new BasicNameValuePair("api", "cookonedishnormal"));
		
		// The Base64 string of mByte carries the whole serialized request in the form field
		// "param".
		String param = new String(com.dm.restaurant.utils.Base64.encode(mByte));				
		params.add(new BasicNameValuePair("param",param));		
		try {
			// Sets a UTF-8 url-encoded form as the entity of the inherited httppost; on an
			// encoding exception, httppost is returned without it.
			httppost.setEntity(new UrlEncodedFormEntity(params,"utf-8"));			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}				
		return httppost;
	}

	@Override
	public int getTimeOutConnection() {
		// 20 * 1000 = 20000, matching getTimeoutSocket.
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
			// Decodes the Base64 body and parses it; an exception from either step is printed and
			// the result stays false.
			RestaurantProtos.CookOneDishNormalResponse cane = RestaurantProtos.CookOneDishNormalResponse.parseFrom(Base64.decode(response.getData()));					
			// True only for status SUCEESSED; any other status gives false.
			bR = (cane.getStatus() == RestaurantProtos.CookOneDishNormalResponse.Status.SUCEESSED);			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return bR;
	}
	
	public static CookOneDishNormalAPI getDefaultRequest(MainActivity context, RestaurantProtos.DishForPerson servingdish)
	{
		// Client version is 0, and the MAC address and the doodleid of DataCenter.getMe() identify
		// the sender; the DishForPerson is embedded as it is given.
		RestaurantProtos.CookOneDishNormalRequest cane = RestaurantProtos.CookOneDishNormalRequest.newBuilder()								
				.setClientversion(0)
				.setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)	
				.setDish(servingdish)
				.build();					
		// The serialized request becomes mByte of the returned instance, ready for prepareRequest.
		CookOneDishNormalAPI bR = new CookOneDishNormalAPI(context,cane.toByteArray());	
		return bR;
	}

	/** The reply from the socket: rs carries it in cook_one_dish_normal_response, for the callbacks above. */
	public static void processResult(MainActivity mContext, RSResponse rs) {
		// Built with a null mByte just to handle the reply; the nested cook-normal reply is
		// serialized again and handed with rs to processReply.
		new CookOneDishNormalAPI(mContext, null).processReply(rs, rs.getCookOneDishNormalResponse().toByteArray());
	}
}
