/*
 * Sends a CUSTOMER_NOT_EAT request that carries only the client version, the player's id and a
 * timestamp. The constructor keeps a byte payload and installs callbacks with empty bodies.
 * prepareRequest posts the payload Base64-encoded as "param" under the api name "stackmeals".
 * processResult still routes the reply by status, but neither static handler has a body, so a
 * reply leaves the client as it was.
 */
package com.dm.restaurant.api.dish;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.RestaurantProtos.RSRequest;
import com.dm.restaurant.RestaurantProtos.RSRequest.CustormerNotEatRequest;
import com.dm.restaurant.RestaurantProtos.RSResponse;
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

public class CustomerNotEatAPI extends ConnectAPI{
	
	/**
	 * Payload assigned by the constructor and read when prepareRequest builds the form body.
	 */
	private byte[] mByte=null;

	public CustomerNotEatAPI(MainActivity context,byte[] b) {
		super(context, "CustomerNotEat");
		mByte=b;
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
	 * The reply is dispatched by status only; whichever branch runs, nothing on the client
	 * changes, and exceptions are printed and swallowed.
	 */
	public static void processResult(MainActivity mContext,RSResponse response)
	{	
		try
		{
			if(response.getStatus()==RSResponse.Status.SUCEESSED)			
				onScuccess(mContext, response.getCustormerNotEatResponse());					
			else			
				onError(mContext, response.getCustormerNotEatResponse());				
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private static void onScuccess(final MainActivity mContext,final RSResponse.CustormerNotEatResponse response)
	{
			
	}
	
	private static void onError(final MainActivity mContext,final RSResponse.CustormerNotEatResponse response)
	{
		
		
	}

	@Override
	public HttpPost prepareRequest() {
		
		JSONObject object=new JSONObject();
		try {			
			object.put("app-id", DoodleMobile.getApplicationID(mContext));
			object.put("mac-address", DoodleMobileSettings.getInstance(mContext).getMacAddress());
			object.put("device", DoodleMobileSettings.getInstance(mContext).getDeviceInfo());
			object.put("version", DoodleMobileSettings.getInstance(mContext).getVersionInfo());
			// The facebook-id key is added only when an id is known.
			if(GameCenterPrefences.getFacebookID()!=null)
				object.put("facebook-id", GameCenterPrefences.getFacebookID());
			object.put("data", mByte);			
		} catch (Exception e1) {
			e1.printStackTrace();
		}		
		
		List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>(4);	
		// The api field names the server action, and param carries the Base64 text of the payload;
		// both are URL-encoded as UTF-8.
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
 * Takes no activity, so unlike the other request builders it sets no MAC address; it needs only
 * DataCenter.getMe() to be available, and the Object result must be cast to RSRequest.
 */
public static Object getDefaultRequest(){
		CustormerNotEatRequest req = CustormerNotEatRequest.newBuilder()
				.setClientversion(0)
				.setDoodleid(DataCenter.getMe().doodleid)
				.build();
		RSRequest rs = RSRequest.newBuilder()
				.setType(RequestType.CUSTOMER_NOT_EAT)
				.setTimestamp(System.currentTimeMillis())
				.setCustormerNotEatRequest(req)
				.build();		
		return rs;
	}
	
}
