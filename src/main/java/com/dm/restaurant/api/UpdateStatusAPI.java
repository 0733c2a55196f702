/*
 * Sends the player's current status and dishes to the server and reacts to a level-up.
 * getDefaultRequest gathers the dishes from the game scene's item manager, plus the player's
 * doodleid and person record from DataCenter, into an UpdateStatusRequest. prepareRequest posts it
 * Base64-encoded under api "updatestatus". A successful reply whose first event is LEVEL_UP
 * becomes the only pending event and message 7 is posted; other replies and error replies change
 * nothing.
 */
package com.dm.restaurant.api;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.RestaurantProtos;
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

public class UpdateStatusAPI extends ConnectAPI{
	private byte[] mByte = null;
	public UpdateStatusAPI(MainActivity context,
			byte[] bytes) {
		super(context,"UpdateStatus");
		this.mByte = bytes;
		mSuccessCallback = new onSuccessCallback() {
			@Override
			public void onSucess(Response result) {
				RestaurantProtos.UpdateStatusResponse response;
				try {
					response = RestaurantProtos.UpdateStatusResponse.parseFrom(Base64.decode(result.getData()));				
					// Only the first event is inspected; later events, or a first event of another
					// type, are dropped.
					if (response.getEventsCount() > 0 && response.getEvents(0).getType() == RestaurantProtos.Event.EventType.LEVEL_UP){
						mContext.mHandlerEvents.clear();
						mContext.mHandlerEvents.add(response.getEvents(0));
						// Unlike the start-session upgrade path, no dialog is dismissed before
						// this message is posted.
						mContext.mEventHandler.sendEmptyMessage(7);
					}
				} catch (Exception e) {
					// Parse failures are only printed; no lost-connection dialog is shown here.
					e.printStackTrace();
				}	
			}
		};
		
		mErrorCallback = new onErrorCallback() {		
			@Override
			public void onError(Response result) {
				
			}
		};
	}

	@Override
	public HttpPost prepareRequest() {
		JSONObject ob = new JSONObject();   
		try {  
		    ob.put("app-id",  DoodleMobile.getApplicationID(mContext));   
		    ob.put("mac-address", DoodleMobileSettings.getInstance(mContext).getMacAddress());   
		    ob.put("device",   DoodleMobileSettings.getInstance(mContext).getDeviceInfo());   
		    ob.put("version",  DoodleMobileSettings.getInstance(mContext).getVersionInfo());   
		    if (GameCenterPrefences.getFacebookID() != null){
		    	ob.put("facebook-id",  GameCenterPrefences.getFacebookID());   
		    }
		    ob.put("data", mByte);
		} catch (Exception e) {   
		    e.printStackTrace();    
		}
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(4); 
		// Server call name for this request; the request itself goes in "param".
		nvps.add(new BasicNameValuePair("api", "updatestatus"));  
		nvps.add(new BasicNameValuePair("param", new String(Base64.encode(mByte))));  
		try {  
		    httppost.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));   
		} catch (UnsupportedEncodingException e) {  
		    e.printStackTrace();  
		}  
		return httppost;
	}

	@Override
	public int getTimeOutConnection() {
		return 20000;
	}

	@Override
	public int getTimeoutSocket() {
		return 20000;
	}

	@Override
	public boolean isRequestSuccess(Response result) {
		try {
			RestaurantProtos.UpdateStatusResponse keepAliveResponse = 
					RestaurantProtos.UpdateStatusResponse.parseFrom(Base64.decode(result.getData()));
			// Only SUCEESSED counts; any other status, or a parse failure, returns false.
			if ( keepAliveResponse.getStatus() == RestaurantProtos.UpdateStatusResponse.Status.SUCEESSED ){
				return true;
			}else{				
				return false;
			}
		} catch (Exception e) {		
			e.printStackTrace();	
		    }
		return false;
	}
	
	public static UpdateStatusAPI getDefaultRequest(MainActivity context )
	{
	
		// Dishes are read from the live game scene, so gameScene and its item manager must exist
		// when this is called. DataCenter.getMe() must also be set, because it supplies the
		// doodleid and person below.
		ArrayList<RestaurantProtos.DishForPerson> mDishes = context.gameScene.gameItemsManager.myGameItems.getDishes();
		RestaurantProtos.UpdateStatusRequest currentRequest = RestaurantProtos.UpdateStatusRequest
										   .newBuilder()
										   .setClientversion(1)
										   .setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
										   .setDoodleid(DataCenter.getMe().doodleid)
										   .setPerson(DataCenter.getMe().getPerson())
										   .addAllDishes(mDishes)
										   .build();
		UpdateStatusAPI api = new UpdateStatusAPI(context,currentRequest.toByteArray());
		return api;		
	}

}
