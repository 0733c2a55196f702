/*
 * Sends a sell-item request to the game server and applies the reply to the game scene.
 * getDefaultRequest builds a SALE_ITEM RSRequest that carries the player's id, the device MAC
 * address and the item. The constructor keeps a byte payload, and prepareRequest posts it
 * Base64-encoded as the form field "param" under the api name "saleitem". When a reply comes back,
 * processResult branches on its status. On success, a runnable is queued through the activity's
 * postRunnable, and that runnable passes the returned item to the scene's item manager.
 */
package com.dm.restaurant.api;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.RestaurantProtos.Item;
import com.dm.restaurant.RestaurantProtos.PersonSimple;
import com.dm.restaurant.RestaurantProtos.RSRequest;
import com.dm.restaurant.RestaurantProtos.RSRequest.SaleItemRequest;
import com.dm.restaurant.RestaurantProtos.RSResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse.Status;
import com.dm.restaurant.RestaurantProtos.RequestType;
import com.dm.restaurant.utils.Base64;
import com.dm.restaurant.utils.Debug;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class SaleItemAPI extends ConnectAPI{
	/**
	 * Payload set once by the constructor and read only by prepareRequest when the post body is
	 * built.
	 */
	private byte[] mByte=null;

	public SaleItemAPI(MainActivity context,byte[] b,PersonSimple friend) {
		super(context, "SaleItem");
		mByte=b;
	}
	
	/**
	 * Static, so a caller needs only the activity and the decoded response; every status other
	 * than SUCEESSED goes to onError, and exceptions from either branch are printed and swallowed
	 * rather than passed to the caller.
	 */
	public static void processResult(MainActivity mContext,RSResponse response)
	{	
		try
		{
			if(response.getStatus()==RSResponse.Status.SUCEESSED)			
				onScuccess(mContext, response.getSaleItemResponse());					
			else			
				onError(mContext, response.getSaleItemResponse(),response.getStatus());				
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private static void onScuccess(final MainActivity mContext,final RSResponse.SaleItemResponse response)
	{
		try{
			Debug.debug("sale item...");
			// The item manager is touched only inside this runnable, so the scene change happens
			// wherever postRunnable runs it, not on the thread that delivered the response.
			Runnable callbackProcess=new Runnable() {				
				@Override
				public void run() {
					Item saleItem=response.getSaleItem();
					mContext.gameScene.gameItemsManager.saleItem(saleItem);
				}
			};
			mContext.postRunnable(callbackProcess);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private static void onError(final MainActivity mContext,final RSResponse.SaleItemResponse response,final Status status)
	{
		try{
			Runnable callbackProcess=new Runnable() {				
				@Override
				public void run() {				
					
				}
			};
			mContext.postRunnable(callbackProcess);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public HttpPost prepareRequest() {
		
		// The capacity of 4 is only an initial size; two pairs are added.
		List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>(4);	
		nameValuePairs.add(new BasicNameValuePair("api","saleitem"));
		// Base64 turns the binary payload into text so it can travel as a form value; the entity
		// below then URL-encodes it as UTF-8.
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
		// Connection and socket timeouts are both 20000 ms, i.e. 20 seconds.
		return 20000;
	}

	@Override
	public int getTimeoutSocket() {
		return 20000;
	}
	
	/**
	 * Returns Object, so callers must cast it to RSRequest; client version is fixed at 0 and the
	 * timestamp is the client's wall clock in milliseconds.
	 */
	public static Object getDefaultRequest(MainActivity context,Item instance,int x,int y)
	{
				
		SaleItemRequest rs=SaleItemRequest
				.newBuilder()
				.setClientversion(0)
				.setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)
				.setItem(instance)
				.build();
		
		RSRequest request=RSRequest.newBuilder()
				.setType(RequestType.SALE_ITEM)
				.setTimestamp(System.currentTimeMillis())
				.setSaleItemRequest(rs)
				.build();
		return request;
		
	}
}
