/*
 * Fetches one friend's profile from the game server and opens that friend's restaurant.
 * getDefaultRequest packs the player's own id, the device MAC address and the friend id into an
 * OnePersonInformationRequest. Its bytes go to the constructor, which keeps them in mByte and
 * installs the reply callbacks. prepareRequest posts those bytes Base64-encoded under the api name
 * "getpersoninformation". A reply counts as a success only when it decodes to status SUCEESSED;
 * the success callback then stores the returned person in DataCenter and calls visitFriend.
 */
package com.dm.restaurant.api;

import android.util.Log;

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

public class GetPersonInformationAPI extends ConnectAPI 
{
	/**
	 * Serialized request protobuf, set once by the constructor and read by prepareRequest.
	 */
	private byte [] mByte = null;
	
	public GetPersonInformationAPI(MainActivity context, byte [] aByte) 
	{
		super(context, "GetPersonInformation");
		
		mByte = aByte;
		
		mSuccessCallback = new onSuccessCallback() {

			@Override
			public void onSucess(Response result) 
			{
				try 
				{
					// The body is Base64 text of an OnePersonInformationResponse; a decode or
					// parse failure lands in the catch, so neither DataCenter nor the view
					// changes.
					RestaurantProtos.OnePersonInformationResponse rsp = RestaurantProtos.OnePersonInformationResponse.parseFrom(Base64.decode(result.getData()));
					Log.w("GetPersonInformation","----------------friend name: "+rsp.getPerson().getPerson().getUsername());
					
					// The friend is stored in DataCenter before visitFriend is called, so the
					// shared store already holds the new person when the visit starts.
					DataCenter.setFriend(rsp.getPerson());
					mContext.visitFriend();
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			
		};
		
		mErrorCallback = new onErrorCallback() {

			@SuppressWarnings("unused")
			@Override
			public void onError(Response result) {
				try 
				{
					RestaurantProtos.OnePersonInformationResponse mRsp = RestaurantProtos.OnePersonInformationResponse.parseFrom(Base64.decode(result.getData()));
					
					if(mRsp.getStatus() == RestaurantProtos.OnePersonInformationResponse.Status.NO_FRIENDID)
					{}
					else if(mRsp.getStatus() == RestaurantProtos.OnePersonInformationResponse.Status.SERVER_ERROR)
					{}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			
		};
	}

	public HttpPost prepareRequest() {
		JSONObject sendJson = new JSONObject();
		try {
			sendJson.put("app-id", DoodleMobile.getApplicationID(mContext));
			sendJson.put("mac-address", DoodleMobileSettings.getInstance(mContext).getMacAddress());
			sendJson.put("device", DoodleMobileSettings.getInstance(mContext).getDeviceInfo());
			sendJson.put("version", DoodleMobileSettings.getInstance(mContext).getVersionInfo());
			if (GameCenterPrefences.getFacebookID() != null) {
				sendJson.put("facebook-id", GameCenterPrefences.getFacebookID());
			}
			sendJson.put("data",mByte);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Two form fields are sent: "api" names the endpoint and "param" carries mByte as Base64,
		// form-encoded as UTF-8.
		List<NameValuePair> param = new ArrayList<NameValuePair>(4);
		param.add(new BasicNameValuePair("api", "getpersoninformation"));
		
		param.add(new BasicNameValuePair("param", new String(Base64.encode(mByte))));
			       
		try {
			// The entity is attached to the inherited httppost, which is returned as the prepared
			// request.
			httppost.setEntity(new UrlEncodedFormEntity(param,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return httppost;
	}

	/**
	 * Returns 20000 (20 × 1000); the socket timeout below uses the same figure.
	 */
	public int getTimeOutConnection() {
		return 20*1000;
	}

	public int getTimeoutSocket() {
		return 20*1000;
	}

	/**
	 * False both when the body cannot be decoded or parsed and when its status is anything other
	 * than SUCEESSED.
	 */
	public boolean isRequestSuccess(Response result) {
		boolean bool = false;
		
		try 
		{
			RestaurantProtos.OnePersonInformationResponse mRsp = RestaurantProtos.OnePersonInformationResponse.parseFrom(Base64.decode(result.getData()));
			bool = mRsp.getStatus() == RestaurantProtos.OnePersonInformationResponse.Status.SUCEESSED;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return bool;
	}
	
	

	public static GetPersonInformationAPI getDefaultRequest(MainActivity context, String friendid,String friendname,String refid) 
	{
		byte [] data = null;
		
		// A null refid leaves that field unset, and any other refid is added with setRefid.
		// Otherwise both branches fill the same fields, with client version 0 and the id of the
		// player from DataCenter.getMe().
		if(refid == null)
		{
			RestaurantProtos.OnePersonInformationRequest mMsg = RestaurantProtos.OnePersonInformationRequest
				.newBuilder()
	            .setClientversion(0)
	            .setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
	            .setDoodleid(DataCenter.getMe().doodleid)
	            .setFriendid(friendid)
	            .build();
				
			data = mMsg.toByteArray();
			GetPersonInformationAPI mApi = new GetPersonInformationAPI(context, data);
			return mApi;
		}
		else
		{
			RestaurantProtos.OnePersonInformationRequest mMsg = RestaurantProtos.OnePersonInformationRequest
					.newBuilder()
		            .setClientversion(0)
		            .setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
		            .setDoodleid(DataCenter.getMe().doodleid)
		            .setFriendid(friendid)
		            .setRefid(refid)
		            .build();
					
				data = mMsg.toByteArray();
				GetPersonInformationAPI mApi = new GetPersonInformationAPI(context, data);
				return mApi;
		}
	}

}
