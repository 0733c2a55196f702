/*
 * Reloads the community list from the server. getDefaultRequest builds a RefreshCommuintyRequest
 * with client version 1, the MAC address and the current player's doodleid, and prepareRequest
 * posts it Base64-encoded under api "refreshcommunity". On a successful reply the callback refills
 * DataCenter's community list in place and tells the social view to redraw. Error replies are
 * ignored.
 */
package com.dm.restaurant.api;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.utils.Base64;
import com.doodlemobile.gamecenter.DoodleMobile;
import com.doodlemobile.gamecenter.DoodleMobileSettings;
import com.doodlemobile.gamecenter.model.GameCenterPrefences;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONObject;

public class RefreshCommunityAPI extends ConnectAPI{
	private byte[] mByte = null;
	public RefreshCommunityAPI(MainActivity context,byte[] bytes) {
		super(context,"RefreshCommunity");
		this.mByte = bytes;
		mSuccessCallback = new onSuccessCallback() {
			@Override
			public void onSucess(Response result) {
				RestaurantProtos.RefreshCommunityResponse response;
				try {
					// The sync dialog is dismissed before parsing, so it closes even when the
					// reply then fails to parse.
					mContext.mDissMissEventHandler.sendEmptyMessage(MainActivity.SYNC_DIALOG);
					response = RestaurantProtos.RefreshCommunityResponse.parseFrom(Base64.decode(result.getData()));
					// Clear then addAll keeps the same list object instead of replacing it.
					DataCenter.getCommunity().clear();
					DataCenter.getCommunity().addAll(response.getCommunityList());
					mContext.mSocialView.reloadCommunityView();
				} catch (InvalidProtocolBufferException e) {
					e.printStackTrace();
				}	
			}
		};
		
		// This callback does nothing, so a failed refresh leaves the current community list as it
		// is.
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
		nvps.add(new BasicNameValuePair("api", "refreshcommunity"));  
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
		 // This starts as false, so a parse failure returns false; only the SUCEESSED status
		 // yields true.
		 boolean bSuccess = false;
		try {
			RestaurantProtos.RefreshCommunityResponse refershResponse = 
					RestaurantProtos.RefreshCommunityResponse.parseFrom(Base64.decode(result.getData()));
			if ( refershResponse.getStatus() == RestaurantProtos.RefreshCommunityResponse.Status.SUCEESSED ){
				bSuccess = true;	
			}else{
			   bSuccess = false;		
			}
		} catch (Exception e) {
			e.printStackTrace();
		    }
		return bSuccess;
	}
	
	
	public static RefreshCommunityAPI getDefaultRequest(MainActivity context )
	{

		// The doodleid is read from DataCenter.getMe(), which the start-session success callback
		// sets.
		RestaurantProtos.RefreshCommuintyRequest currentRequest = RestaurantProtos.RefreshCommuintyRequest
													.newBuilder()
													.setClientversion(1)
													.setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
													.setDoodleid(DataCenter.getMe().doodleid)
													.build();
		RefreshCommunityAPI api = new RefreshCommunityAPI(context,currentRequest.toByteArray());
		
		return api;		
	}
}
