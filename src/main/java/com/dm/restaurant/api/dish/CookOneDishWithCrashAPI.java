/*
 * Asks the server to cook one dish for a DishForPerson through the "with crash" variant, and
 * judges its reply. getDefaultRequest builds a CookOneDishWithCrashRequest and keeps its
 * serialized bytes in mByte. prepareRequest sends those bytes as Base64 in the "param" form field,
 * with the api name "cookonedishwithcrash". isRequestSuccess checks the status of the decoded
 * CookOneDishWithCrashResponse. processResult handles the same reply when it arrives nested in an
 * RSResponse, through the inherited processReply.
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

public class CookOneDishWithCrashAPI extends ConnectAPI {
	
	/**
	 * Serialized request bytes, set by the constructor; prepareRequest encodes them as the request
	 * payload.
	 */
	private byte[] mByte = null;

	public CookOneDishWithCrashAPI(MainActivity context, byte[] byteArray) {
		super(context, "CookOneDishWithCrash");
		mByte = byteArray;
		// The success callback parses the Base64-decoded body into a CookOneDishWithCrashResponse
		// and prints any exception instead of rethrowing it.
		mSuccessCallback = new onSuccessCallback() {
			
			@Override
			public void onSucess(Response response) {
				try { 
					RestaurantProtos.CookOneDishWithCrashResponse cane = RestaurantProtos.CookOneDishWithCrashResponse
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
		// Two pairs are added below; 4 is only the list's initial capacity.
		List<NameValuePair> params = new ArrayList<NameValuePair>(4);
		params.add(new BasicNameValuePair("api", "cookonedishwithcrash"));
		
		// mByte as Base64 text, so the binary protobuf can travel in a url-encoded form field.
		String param = new String(com.dm.restaurant.utils.Base64.encode(mByte));				
		params.add(new BasicNameValuePair("param",param));		
		try {
			// Encodes both pairs as a UTF-8 form body on the inherited httppost; an
			// UnsupportedEncodingException is printed and the post is returned anyway.
			httppost.setEntity(new UrlEncodedFormEntity(params,"utf-8"));			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}				
		return httppost;
	}

	@Override
	public int getTimeOutConnection() {
		// 20 * 1000 = 20000, the same figure as the socket timeout.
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
			// Base64-decodes the body and parses it; a failure in either step is caught below, so
			// the method returns false.
			RestaurantProtos.CookOneDishWithCrashResponse cane = RestaurantProtos.CookOneDishWithCrashResponse.parseFrom(Base64.decode(response.getData()));					
			// Success means exactly status SUCEESSED; every other status value returns false.
			bR = (cane.getStatus() == RestaurantProtos.CookOneDishWithCrashResponse.Status.SUCEESSED);			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return bR;
	}
	
	public static CookOneDishWithCrashAPI getDefaultRequest(MainActivity context, RestaurantProtos.DishForPerson servingdish)
	{
		// Fixes client version at 0, takes the MAC address from device settings and doodleid from
		// DataCenter.getMe(), and embeds the given DishForPerson unchanged.
		RestaurantProtos.CookOneDishWithCrashRequest cane = RestaurantProtos.CookOneDishWithCrashRequest.newBuilder()								
				.setClientversion(0)
				.setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)	
				.setDish(servingdish)
				.build();					
		// The serialized message is stored as mByte in the returned instance for prepareRequest to
		// post.
		CookOneDishWithCrashAPI bR = new CookOneDishWithCrashAPI(context,cane.toByteArray());	
		return bR;
	}

	/** The reply from the socket: rs carries it in cook_one_dish_with_crash_response, for the callbacks above. */
	public static void processResult(MainActivity mContext, RSResponse rs) {
		// The instance gets a null mByte because it only handles a reply; the nested crash-cook
		// reply is serialized again and passed with rs to processReply.
		new CookOneDishWithCrashAPI(mContext, null).processReply(rs, rs.getCookOneDishWithCrashResponse().toByteArray());
	}
}
