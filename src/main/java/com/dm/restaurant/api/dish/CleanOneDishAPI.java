/*
 * Asks the server to clean one dish, identified by an id string, and judges its reply.
 * getDefaultRequest builds a CleanOneDishRequest protobuf and keeps its serialized bytes in mByte.
 * prepareRequest then posts those bytes as Base64 text in the "param" form field, under the api
 * name "cleanonedish". isRequestSuccess decodes the reply body and checks its status.
 * processResult passes a reply that arrives wrapped in an RSResponse to the inherited
 * processReply.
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

public class CleanOneDishAPI extends ConnectAPI{
	
	/**
	 * Serialized request bytes, set only by the constructor and read by prepareRequest as the
	 * whole payload.
	 */
	private byte[] mByte = null;

	public CleanOneDishAPI(MainActivity context, byte[] byteArray) {
		super(context, "CookOneDishNormal");
		mByte = byteArray;
		// The success callback parses the body into a CleanOneDishResponse; a decode or parse
		// failure is printed, not rethrown.
		mSuccessCallback = new onSuccessCallback() {
			
			@Override
			public void onSucess(Response response) {
				try { 
					RestaurantProtos.CleanOneDishResponse cane = RestaurantProtos.CleanOneDishResponse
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
		// Only two pairs are added; 4 is just the starting capacity.
		List<NameValuePair> params = new ArrayList<NameValuePair>(4);
		params.add(new BasicNameValuePair("api", "cleanonedish"));
		
		// The Base64 text of the serialized request is the only request data in the body besides
		// the api name.
		String param = new String(com.dm.restaurant.utils.Base64.encode(mByte));				
		params.add(new BasicNameValuePair("param",param));		
		try {
			// Form-encodes the pairs as UTF-8 into the inherited httppost; if that throws, the
			// trace is printed and httppost is returned without this entity.
			httppost.setEntity(new UrlEncodedFormEntity(params,"utf-8"));			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}				
		return httppost;
	}

	@Override
	public int getTimeOutConnection() {
		// 20 * 1000 = 20000, the same value getTimeoutSocket returns.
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
			// The reply body is Base64 text, so it is decoded before parsing; any exception here,
			// such as bad Base64 or a malformed message, leaves bR false.
			RestaurantProtos.CleanOneDishResponse cane = RestaurantProtos.CleanOneDishResponse.parseFrom(Base64.decode(response.getData()));					
			// Only status SUCEESSED counts as success; every other status returns false.
			bR = (cane.getStatus() == RestaurantProtos.CleanOneDishResponse.Status.SUCEESSED);			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return bR;
	}
	
	public static CleanOneDishAPI getDefaultRequest(MainActivity context, String recoveredDishId)
	{
		// Client version is fixed at 0, the MAC address comes from this device's settings,
		// doodleid comes from DataCenter.getMe(), and the caller's dish id is set as given.
		RestaurantProtos.CleanOneDishRequest cane = RestaurantProtos.CleanOneDishRequest.newBuilder()								
				.setClientversion(0)
				.setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)	
				.setId(recoveredDishId)
				.build();					
		// The built message is serialized into the new instance's mByte, so prepareRequest can
		// post it.
		CleanOneDishAPI bR = new CleanOneDishAPI(context,cane.toByteArray());	
		return bR;
	}

	/** The reply from the socket: rs carries it in clean_one_dish_response, for the callbacks above. */
	public static void processResult(MainActivity mContext, RSResponse rs) {
		// This instance has mByte null and holds no request; the nested clean-dish reply is
		// serialized again and passed with rs to processReply.
		new CleanOneDishAPI(mContext, null).processReply(rs, rs.getCleanOneDishResponse().toByteArray());
	}
}
