/*
 * Reports to the server that a customer ate a dish, identified by its dish id, and logs the
 * outcome. getDefaultRequest builds a CUSTOMER_EAT RSRequest carrying the dish id, the player's id
 * and the MAC address. A byte payload passed to the constructor is posted by prepareRequest under
 * the api name "stackmeals". Both the inherited callbacks set in the constructor and the static
 * handlers reached through processResult only write debug lines; the static handlers also print
 * the returned dish's number.
 */
package com.dm.restaurant.api.dish;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.RestaurantProtos.RSRequest;
import com.dm.restaurant.RestaurantProtos.RSRequest.CustormerEatRequest;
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

public class CustomerEatAPI extends ConnectAPI{
	
	/**
	 * Payload assigned by the constructor and read when prepareRequest builds the form body.
	 */
	private byte[] mByte=null;

	public CustomerEatAPI(MainActivity context,byte[] b) {
		super(context, "CustomerEat");	
		mByte=b;
		mSuccessCallback=new onSuccessCallback() {						
			@Override
			public void onSucess(Response o) {
				// The try/catch keeps any logging failure inside the callback, so it cannot escape
				// to the code that invoked it.
				try
				{
					Debug.debug("CustomEatAPI:  success...");
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		};
		mErrorCallback=new onErrorCallback() {						
			@Override
			public void onError(Response o) {
				try
				{
					Debug.debug("CustomEatAPI:  fail...");
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		};
	}
	
	/**
	 * Any status other than SUCEESSED is treated as failure; exceptions from either branch are
	 * printed and swallowed.
	 */
	public static void processResult(MainActivity mContext,RSResponse response)
	{	
		try
		{
			if(response.getStatus()==RSResponse.Status.SUCEESSED)			
				onScuccess(mContext, response.getCustormerEatResponse());					
			else			
				onError(mContext, response.getCustormerEatResponse());				
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private static void onScuccess(final MainActivity mContext,final RSResponse.CustormerEatResponse response) {
		try {
			Debug.debug("CustomEatAPI:  success...");
			// Concatenating with "" turns the numeric dish number into a String for Debug.debug;
			// an unset dish yields protobuf's default instance, so the number logs as 0.
			Debug.debug("" + response.getDish().getNumber());
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	private static void onError(final MainActivity mContext,final RSResponse.CustormerEatResponse response) {
		try {
			Debug.debug("CustomEatAPI:  fail...");
			// The error path also reads the dish, so a failed reply without one logs the default
			// number rather than throwing.
			Debug.debug("" + response.getDish().getNumber());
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
			// The facebook-id key is added only when an id is known.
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
	 * Sends only the dish id, with no coordinates; client version is fixed at 0 and the timestamp
	 * is the client clock in milliseconds.
	 */
	public static Object getDefaultRequest(MainActivity context,String dishid){
		CustormerEatRequest req = CustormerEatRequest.newBuilder()
				.setClientversion(0)
				.setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)
				.setDishid(dishid)
				.build();
		RSRequest rs = RSRequest.newBuilder()
				.setType(RequestType.CUSTOMER_EAT)
				.setTimestamp(System.currentTimeMillis())
				.setCustormerEatRequest(req)
				.build();		
		return rs;
	}
}
