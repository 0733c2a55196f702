/*
 * Tells the server that a dish for a person is ready, and judges its reply. getDefaultRequest
 * builds a ServingDishRequest around the DishForPerson and keeps its bytes in mByte.
 * prepareRequest posts them Base64-encoded under the api name "dishready". The reply, however, is
 * read as a DishReadyResponse, both in the success callback and in isRequestSuccess. processResult
 * handles that reply when it arrives nested in an RSResponse.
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

public class DishReadyAPI extends ConnectAPI {
	
	/**
	 * Serialized ServingDishRequest bytes, assigned in the constructor and posted by
	 * prepareRequest.
	 */
	private byte[] mByte = null;

	public DishReadyAPI(MainActivity context, byte[] byteArray) {
		super(context, "ServingDish");
		mByte = byteArray;
		// The success callback parses the decoded body as a DishReadyResponse; parse or decode
		// errors are printed only.
		mSuccessCallback = new onSuccessCallback() {
			
			@Override
			public void onSucess(Response response) {
				try { 
					RestaurantProtos.DishReadyResponse dishready = RestaurantProtos.DishReadyResponse.parseFrom(Base64.decode(response.getData()));
					
					
					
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
		// Holds the two pairs "api" and "param"; 4 is just an initial capacity.
		List<NameValuePair> params = new ArrayList<NameValuePair>(4);
		params.add(new BasicNameValuePair("api", "dishready"));
		
		// The request message is carried only as this Base64 string of mByte.
		String param = new String(com.dm.restaurant.utils.Base64.encode(mByte));				
		params.add(new BasicNameValuePair("param",param));		
		try {
			// Puts the pairs into the inherited httppost as a UTF-8 url-encoded form; if that
			// encoding throws, httppost is returned without the entity.
			httppost.setEntity(new UrlEncodedFormEntity(params,"utf-8"));			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}				
		return httppost;
	}

	@Override
	public int getTimeOutConnection() {
		// 20 * 1000 = 20000, identical to getTimeoutSocket.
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
			// The body is decoded from Base64 and parsed as a DishReadyResponse; any exception
			// keeps bR at false.
			RestaurantProtos.DishReadyResponse servingdishready = RestaurantProtos.DishReadyResponse.parseFrom(Base64.decode(response.getData()));					
			// Only status SUCEESSED yields true; any other status yields false.
			bR = (servingdishready.getStatus() == RestaurantProtos.DishReadyResponse.Status.SUCEESSED);			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return bR;
	}
	
	public static DishReadyAPI getDefaultRequest(MainActivity context, RestaurantProtos.DishForPerson servingdish)
	{
		// The request type here is ServingDishRequest, with client version 0, the device MAC
		// address, doodleid from DataCenter.getMe(), and the DishForPerson as given.
		RestaurantProtos.ServingDishRequest servingdishrequest = RestaurantProtos.ServingDishRequest.newBuilder()								
				.setClientversion(0)
				.setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)	
				.setDish(servingdish)
				.build();					
		// The serialized request becomes mByte of the new instance, so prepareRequest can post it.
		DishReadyAPI bR = new DishReadyAPI(context,servingdishrequest.toByteArray());	
		return bR;
	}

	/** The reply from the socket: rs carries it in dish_ready_response, for the callbacks above. */
	public static void processResult(MainActivity mContext, RSResponse rs) {
		// mByte is null because this instance only handles a reply; the nested dish-ready reply is
		// serialized again and passed with rs to processReply.
		new DishReadyAPI(mContext, null).processReply(rs, rs.getDishReadyResponse().toByteArray());
	}
}
