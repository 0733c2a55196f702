/*
 * Sends an add-prepare-dish request for a DishForPerson to the server and logs the reply.
 * getDefaultRequest wraps the dish, the player's id and the MAC address in an ADD_PREPARE_DISH
 * RSRequest. The constructor takes a byte payload and installs empty success and error callbacks.
 * prepareRequest posts the payload Base64-encoded as "param" with the api name "stackmeals".
 * processResult routes the reply by status: the success path logs the dish and its x and y
 * coordinates, the error path logs a marker, and neither changes game state.
 */
package com.dm.restaurant.api.dish;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.RestaurantProtos.DishForPerson;
import com.dm.restaurant.RestaurantProtos.RSRequest;
import com.dm.restaurant.RestaurantProtos.RSRequest.AddPrepareDishRequest;
import com.dm.restaurant.RestaurantProtos.RSResponse;
import com.dm.restaurant.RestaurantProtos.RequestType;
import com.dm.restaurant.api.ConnectAPI;
import com.dm.restaurant.api.Response;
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

public class AddPrepareDishAPI extends ConnectAPI{
	
	/**
	 * Payload assigned by the constructor and encoded into the post body by prepareRequest.
	 */
	private byte[] mByte=null;
	
	public AddPrepareDishAPI(MainActivity context,byte[] b) {
		super(context, "AddPrepareDish");	
		mByte=b;
		// Both inherited callbacks are set to handlers with empty bodies, so nothing happens when
		// they are invoked; the reply is handled in the static processResult.
		mSuccessCallback=new onSuccessCallback() {						
			@Override
			public void onSucess(Response o) {
				
			}
		};
		mErrorCallback=new onErrorCallback() {						
			@Override
			public void onError(Response o) {
				
			}
		};
	}
	
	
	/**
	 * Any status other than SUCEESSED counts as an error, and exceptions from either handler are
	 * printed and swallowed.
	 */
	public static void processResult(MainActivity mContext,RSResponse response)
	{	
		try
		{
			if(response.getStatus()==RSResponse.Status.SUCEESSED)			
				onScuccess(mContext, response.getAddPrepareDishResponse());					
			else			
				onError(mContext, response.getAddPrepareDishResponse());				
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	private static void onScuccess(final MainActivity mContext,final RSResponse.AddPrepareDishResponse response) {
		try {
			// Protobuf getters return a default instance for an unset message, so a reply without
			// a dish logs x and y as 0 rather than throwing.
			DishForPerson _dish = response.getDish();
			int x = _dish.getX();
			int y = _dish.getY();
			Debug.debug("---------------------------addPrepareDishApi success...");
			Debug.debug("dish for person: " + _dish);
			Debug.debug("dish for person x: " + x);
			Debug.debug("dish for person y: " + y);
			Debug.debug(response.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	private static void onError(final MainActivity mContext,final RSResponse.AddPrepareDishResponse response) {
		try {
			Debug.debug("--------------------------- addPrepareDishApi error...");
			
		} catch (Exception e) {
			e.printStackTrace();			
		}
	}
	
	@Override
	public HttpPost prepareRequest() {
		
		JSONObject object=new JSONObject();
		try {			
			object.put("app-id", DoodleMobile.getApplicationID(mContext));
			object.put("mac-address", DoodleMobileSettings.getInstance(mContext).getMacAddress());
			object.put("device", DoodleMobileSettings.getInstance(mContext).getDeviceInfo());
			object.put("version", DoodleMobileSettings.getInstance(mContext).getVersionInfo());
			// The facebook-id key is added only when an id is known, so the object never holds a
			// null value for it.
			if(GameCenterPrefences.getFacebookID()!=null)
				object.put("facebook-id", GameCenterPrefences.getFacebookID());
			object.put("data", mByte);			
		} catch (Exception e1) {
			e1.printStackTrace();
		}		
		
		List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>(4);	
		// The api field names the server action, and param carries the Base64 text of the payload;
		// the form entity URL-encodes both as UTF-8.
		nameValuePairs.add(new BasicNameValuePair("api","stackmeals"));
		nameValuePairs.add(new BasicNameValuePair("param",new String(Base64.encode(mByte))));	
		try {
			// If UTF-8 encoding is unsupported, the exception is printed and the post is returned
			// without this entity.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}		
		return httppost;
	}
	

	@Override
	public int getTimeOutConnection() {
		// Connection and socket timeouts are both 20 seconds.
		return 20000;
	}

	@Override
	public int getTimeoutSocket() {
		return 20000;
	}
	
	/**
	 * The dish is copied into the request as given, with client version 0 and the current time in
	 * milliseconds as the timestamp; the Object result must be cast to RSRequest.
	 */
	public static Object getDefaultRequest(MainActivity context, DishForPerson dish){
		AddPrepareDishRequest req = AddPrepareDishRequest.newBuilder()
				.setClientversion(0)
				.setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)
				.setDish(dish)
				.build();
		RSRequest rs = RSRequest.newBuilder()
				.setType(RequestType.ADD_PREPARE_DISH)
				.setTimestamp(System.currentTimeMillis())
				.setAddPrepareDishRequest(req)
				.build();		
		return rs;
	}
}
