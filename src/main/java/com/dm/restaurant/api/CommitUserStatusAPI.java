/*
 * Sends the player's own status to the server as a serialized protocol-buffer request.
 * getDefaultRequest packs the current player and the device address into a
 * CommitUserStatusRequest, and the constructor keeps its bytes. prepareRequest posts those bytes
 * and the command name as form fields. isRequestSuccess decodes the reply and counts it a success
 * only when its status is SUCEESSED. Both callbacks are empty, so the reply changes no state here.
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

public class CommitUserStatusAPI extends ConnectAPI{
	private byte[] mByte = null;
	
	public CommitUserStatusAPI(MainActivity context, byte[] byteArray) {
		super(context, "CommitUserStatus");
		mByte = byteArray;
		// Both outcomes end without any action, though ConnectAPI still calls one of these
		// callbacks once the reply is judged.
		mSuccessCallback = new onSuccessCallback() {
			public void onSucess(Response response) {
			}
		};
		mErrorCallback = new onErrorCallback() {
			public void onError(Response response) {
			}
		};
	}
	
	@Override
	public HttpPost prepareRequest() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("app-id", DoodleMobile.getApplicationID(mContext));
			obj.put("mac-address", DoodleMobileSettings.getInstance(mContext).getMacAddress());
			obj.put("device", DoodleMobileSettings.getInstance(mContext).getDeviceInfo());
			obj.put("version", DoodleMobileSettings.getInstance(mContext).getVersionInfo());
			if(GameCenterPrefences.getFacebookID()!=null){
				obj.put("facebook-id", GameCenterPrefences.getFacebookID());
			}
			obj.put("data", mByte);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<NameValuePair> nameValuePairs;
		nameValuePairs = new ArrayList<NameValuePair>(4);
		nameValuePairs.add(new BasicNameValuePair("api", "commituserstatus"));
		// The request travels as the form pair param=<Base64 of mByte>, next to
		// api=commituserstatus, and the form is encoded as UTF-8.
		nameValuePairs.add(new BasicNameValuePair("param", new String(Base64.encode(mByte))));
		try {
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"utf-8"));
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
	public boolean isRequestSuccess(Response response) {
		boolean result = false;
		try {
			// The reply data is Base64 text. A decode or parse failure lands in the catch and
			// counts as failure, the same as any status other than SUCEESSED.
			RestaurantProtos.CommitUserStatusResponse wResponse =  RestaurantProtos.CommitUserStatusResponse.parseFrom(Base64.decode(response.getData()));
			if(wResponse.getStatus()==RestaurantProtos.CommitUserStatusResponse.Status.SUCEESSED){
				result = true;
			}else{
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	
	public static CommitUserStatusAPI getDefaultRequest(MainActivity context) {
		// Client version 1 is sent here, and the request carries the player's person record and
		// doodleid taken from DataCenter.
		RestaurantProtos.CommitUserStatusRequest request = RestaurantProtos.CommitUserStatusRequest.newBuilder()
				.setClientversion(1)
				.setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
				.setMe(DataCenter.getMe().getPerson())// 这里只传一个Me过去。
				.setDoodleid(DataCenter.getMe().doodleid)
				.build();
		CommitUserStatusAPI api = new CommitUserStatusAPI(context,request.toByteArray());		
		return api;
	}
}
