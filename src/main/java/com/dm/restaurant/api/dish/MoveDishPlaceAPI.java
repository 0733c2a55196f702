/*
 * Asks the server to move a dish for a person to a new position (nx, ny), and judges its reply.
 * getDefaultRequest builds a MoveDishPlaceRequest carrying the dish and both coordinates, and
 * keeps the serialized bytes in mByte. prepareRequest posts them Base64-encoded in "param", under
 * the api name "movedishplace". isRequestSuccess reads the status of the decoded
 * MoveDishPlaceResponse. processResult handles that reply when it arrives nested in an RSResponse.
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

public class MoveDishPlaceAPI extends ConnectAPI {
	
	/**
	 * Serialized MoveDishPlaceRequest bytes, set in the constructor and posted by prepareRequest.
	 */
	private byte[] mByte = null;

	public MoveDishPlaceAPI(MainActivity context, byte[] byteArray) {
		super(context, "MoveDishPlace");
		mByte = byteArray;
		// The success callback decodes and parses the body into a MoveDishPlaceResponse;
		// exceptions are printed only.
		mSuccessCallback = new onSuccessCallback() {
			
			@Override
			public void onSucess(Response response) {
				try { 
					RestaurantProtos.MoveDishPlaceResponse movedishplace = RestaurantProtos.MoveDishPlaceResponse.parseFrom(Base64.decode(response.getData()));
					
					
					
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
		// Only "api" and "param" are added; 4 is an initial capacity, not a limit.
		List<NameValuePair> params = new ArrayList<NameValuePair>(4);
		params.add(new BasicNameValuePair("api", "movedishplace"));
		
		// The whole request, coordinates included, travels as this Base64 string of mByte.
		String param = new String(com.dm.restaurant.utils.Base64.encode(mByte));				
		params.add(new BasicNameValuePair("param",param));		
		try {
			// Url-encodes the pairs as UTF-8 into the inherited httppost; if that throws, httppost
			// is returned without this entity.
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
	/**
	 * Success is read from the body parsed as MoveDishPlaceResponse. It
	 * is true only when that parse succeeds and the status is SUCEESSED. Exceptions give false.
	 */
	@Override
	public boolean isRequestSuccess(Response response) {
		boolean bR = false;
		try
		{
			// A bad Base64 body or a malformed message throws here and is caught, so bR stays
			// false.
			RestaurantProtos.MoveDishPlaceResponse movedishplace = RestaurantProtos.MoveDishPlaceResponse.parseFrom(Base64.decode(response.getData()));					
			bR = (movedishplace.getStatus() == RestaurantProtos.MoveDishPlaceResponse.Status.SUCEESSED);			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return bR;
	}
	
	public static MoveDishPlaceAPI getDefaultRequest(MainActivity context, RestaurantProtos.DishForPerson servingdish, int nx, int ny)
	{
		// Sets client version 0, the device MAC address, and doodleid from DataCenter.getMe(); the
		// dish and coordinates are copied in without any range check in this code, so nx = 3, ny =
		// 5 are sent as 3 and 5.
		RestaurantProtos.MoveDishPlaceRequest movedishplace = RestaurantProtos.MoveDishPlaceRequest.newBuilder()								
				.setClientversion(0)
				.setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)	
				.setDish(servingdish)
				.setNx(nx)
				.setNy(ny)
				.build();					
		// The serialized request becomes mByte of the returned instance, ready for prepareRequest.
		MoveDishPlaceAPI bR = new MoveDishPlaceAPI(context,movedishplace.toByteArray());	
		return bR;
	}

	/** The reply from the socket: rs carries it in move_dish_place_response, for the callbacks above. */
	public static void processResult(MainActivity mContext, RSResponse rs) {
		// This instance has a null mByte and only handles the reply; the nested move-dish reply is
		// serialized again and handed with rs to processReply.
		new MoveDishPlaceAPI(mContext, null).processReply(rs, rs.getMoveDishPlaceResponse().toByteArray());
	}
}
