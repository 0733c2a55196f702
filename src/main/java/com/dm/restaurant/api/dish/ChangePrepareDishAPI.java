/*
 * Moves a dish to its next preparation stage on the server and mirrors the new stage on the stove
 * sprite at the dish's coordinates. getDefaultRequest wraps the dish in a CHANGE_PREPARE_DISH
 * RSRequest and sets a duration of 1500. A byte payload passed to the constructor is posted by
 * prepareRequest under the api name "changepreparedish". processResult sends a successful reply to
 * onScuccess, which maps the returned dish status onto a stove status; failed replies are only
 * logged. The constructor's own callbacks do nothing.
 */
package com.dm.restaurant.api.dish;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.RestaurantProtos.DishForPerson;
import com.dm.restaurant.RestaurantProtos.Item;
import com.dm.restaurant.RestaurantProtos.RSRequest;
import com.dm.restaurant.RestaurantProtos.RSRequest.ChangePrepareDishRequest;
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

public class ChangePrepareDishAPI extends ConnectAPI{
	
	/**
	 * Payload assigned by the constructor and encoded into the post body by prepareRequest.
	 */
	private byte[] mByte=null;

	public ChangePrepareDishAPI(MainActivity context,byte[] b) {
		super(context, "ChangePrepareDish");
		mByte=b;
		// Both inherited callbacks have empty bodies; the stove updates come from processResult,
		// not from these.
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
	 * Any status other than SUCEESSED goes to onError, and exceptions from either handler are
	 * printed and swallowed.
	 */
	public static void processResult(MainActivity mContext,RSResponse response)
	{	
		try
		{
			if(response.getStatus()==RSResponse.Status.SUCEESSED)			
				onScuccess(mContext, response.getChangePrepareDishResponse());					
			else			
				onError(mContext, response.getChangePrepareDishResponse());				
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Works from the dish echoed back by the server, so the stove is updated to whatever stage the
	 * server reports, not the one the client asked for.
	 */
	private static void onScuccess(final MainActivity mContext,final RSResponse.ChangePrepareDishResponse response) {
				
		try {
			Debug.debug("##ChangePrepareDishAPI response:  success...");		
			DishForPerson dish_res = response.getDish();
			Debug.debug("##ChangePrepareDishAPI response dish: " + dish_res);
			Debug.debug("##ChangePrepareDishAPI response x: " + dish_res.getX());
			Debug.debug("##ChangePrepareDishAPI response y: " + dish_res.getY());
			Debug.debug("##ChangePrepareDishAPI response status: "
					+ dish_res.getStatus());
			Debug.debug("##ChangePrepareDishAPI response status end.");
			// The dish status is mapped to a stove status: PREPARE_2 maps to PREPARE_2, PREPARE_3
			// to PREPARE_3, and COOKING to FULL; any other status leaves the stove unchanged. For
			// example, a dish at (3,5) returned as COOKING sets the stove at (3,5) to FULL.
			if (dish_res.getStatus() == DishForPerson.DishStatus.PREPARE_2) {
				// The sprite is looked up by the dish's x and y and changed directly on the
				// calling thread, not through postRunnable; an exception from the lookup or from
				// setStatus is caught below and only printed.
				mContext.gameScene.gameItemsManager.getStoveSprite(
						dish_res.getX(), dish_res.getY()).setStatus(
						Item.StoveStatus.PREPARE_2);
			} else if (dish_res.getStatus() == DishForPerson.DishStatus.PREPARE_3) {
				mContext.gameScene.gameItemsManager.getStoveSprite(
						dish_res.getX(), dish_res.getY()).setStatus(
						Item.StoveStatus.PREPARE_3);
			} else if (dish_res.getStatus() == DishForPerson.DishStatus.COOKING) {
				Debug.debug("change to cooking status...");
				mContext.gameScene.gameItemsManager.getStoveSprite(
						dish_res.getX(), dish_res.getY()).setStatus(
						Item.StoveStatus.FULL);
			}		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static void onError(final MainActivity mContext,final RSResponse.ChangePrepareDishResponse response) {
		try {
			Debug.debug("##ChangePrepareDishAPI response:  error...");			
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
		// both are URL-encoded as UTF-8.
		nameValuePairs.add(new BasicNameValuePair("api","changepreparedish"));
		nameValuePairs.add(new BasicNameValuePair("param",new String(Base64.encode(mByte))));	
		try {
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
	 * The Object result must be cast to RSRequest; client version is fixed at 0 and the timestamp
	 * is the client clock in milliseconds.
	 */
	public static Object getDefaultRequest(MainActivity context, DishForPerson dish) {
		ChangePrepareDishRequest req = ChangePrepareDishRequest.newBuilder()
				.setClientversion(0)
				.setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)
				.setDish(dish)
				.build();
		RSRequest rs = RSRequest.newBuilder()
				.setType(RequestType.CHANGE_PREPARE_DISH)
				.setTimestamp(System.currentTimeMillis())
				.setChangePrepareDishRequest(req)
				.setDuration(1500)
				.build();	
		return rs;
	}
}
