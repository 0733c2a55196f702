/*
 * Declines a friend request. getDefaultRequest packs the caller's id, the device address and the
 * friend's id and name into a DeclineFriendRequest, whose bytes travel Base64-encoded as param
 * beside api=declinefriend. isRequestSuccess reads the reply's status to choose a callback. On
 * success the sync dialog is dismissed, DataCenter's pending friend requests are replaced with the
 * list in the reply, and the social view is reloaded. On failure the sync dialog is dismissed and
 * an error dialog is scheduled with a message chosen by the status.
 */
package com.dm.restaurant.api;

import android.os.Message;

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

public class DeclineFriendAPI extends ConnectAPI{
	private byte[] mByte = null;
	
	public DeclineFriendAPI(MainActivity context, byte[] byteArray,final RestaurantProtos.PersonSimple friend) {
		super(context, "DeclineFriendAPI");
		mByte = byteArray;
		mSuccessCallback = new onSuccessCallback() {
			public void onSucess(Response response) {
				try {
					// The reply is decoded again here, separately from isRequestSuccess. If
					// parsing fails it is only logged, and because the dismissal comes after the
					// parse, the dialog stays and the list is unchanged.
					RestaurantProtos.DeclineFriendResponse wResponse =  RestaurantProtos.DeclineFriendResponse.parseFrom(Base64.decode(response.getData()));
					mContext.mDissMissEventHandler.sendEmptyMessage(MainActivity.SYNC_DIALOG);
					// The pending-request list is replaced wholesale with the server's copy before
					// the reload, so the view shows the server's list.
					DataCenter.setRequestFriends(wResponse.getRequestfriendsList());
					mContext.mSocialView.reloadFriendsView();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		mErrorCallback = new onErrorCallback() {
			public void onError(Response response) {
				try {
					RestaurantProtos.DeclineFriendResponse wResponse =  RestaurantProtos.DeclineFriendResponse.parseFrom(Base64.decode(response.getData()));
					if(wResponse.getStatus()==RestaurantProtos.DeclineFriendResponse.Status.NO_FRIEND){
						mContext.mDissMissEventHandler.sendEmptyMessage(MainActivity.SYNC_DIALOG);
						// Each branch dismisses the sync dialog first and stores the text in
						// mTempString for the error dialog. It then posts DIALOG_ERROR after a 300
						// ms delay, behind the dismissal.
						Message mgs = new Message();
						mgs.what = MainActivity.DIALOG_ERROR;
						mContext.mTempString = "You are Friends!";
						mContext.mEventHandler.sendMessageDelayed(mgs, 300L);
					}else if(wResponse.getStatus()==RestaurantProtos.DeclineFriendResponse.Status.NO_USER_CALL_THIS_NAME){
						mContext.mDissMissEventHandler.sendEmptyMessage(MainActivity.SYNC_DIALOG);
						Message mgs = new Message();
						mgs.what = MainActivity.DIALOG_ERROR;
						mContext.mTempString = "No Friend named that name!";
						mContext.mEventHandler.sendMessageDelayed(mgs, 300L);
					}else if(wResponse.getStatus()==RestaurantProtos.DeclineFriendResponse.Status.SERVER_ERROR){
						mContext.mDissMissEventHandler.sendEmptyMessage(MainActivity.SYNC_DIALOG);
						Message mgs = new Message();
						mgs.what = MainActivity.DIALOG_ERROR;
						mContext.mTempString = "Server error";
						mContext.mEventHandler.sendMessageDelayed(mgs, 300L);
					}
				} catch (Exception e) {
					// A reply that fails to decode is reported the same way as SERVER_ERROR:
					// dismiss, then "Server error" after 300 ms.
					e.printStackTrace();
					mContext.mDissMissEventHandler.sendEmptyMessage(MainActivity.SYNC_DIALOG);
					Message mgs = new Message();
					mgs.what = MainActivity.DIALOG_ERROR;
					mContext.mTempString = "Server error";
					mContext.mEventHandler.sendMessageDelayed(mgs, 300L);
				}
			}
		};
	}
	
	@Override
	public HttpPost prepareRequest() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("app-id", DoodleMobile.getApplicationID(mContext));
			obj.put("mac-address", DoodleMobileSettings.getInstance(mContext).getMacAddress());
			obj.put("device",DoodleMobileSettings.getInstance(mContext).getDeviceInfo());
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
		nameValuePairs.add(new BasicNameValuePair("api", "declinefriend"));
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
			// Success requires a reply that decodes and has status SUCEESSED. Otherwise the error
			// callback decodes the same data to pick its message.
			RestaurantProtos.DeclineFriendResponse wResponse =  RestaurantProtos.DeclineFriendResponse.parseFrom(Base64.decode(response.getData()));
			if(wResponse.getStatus()==RestaurantProtos.DeclineFriendResponse.Status.SUCEESSED){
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

	
	public static DeclineFriendAPI getDefaultRequest(MainActivity context,final RestaurantProtos.PersonSimple friend) {
		// Client version 0 is sent here. The friend's doodleid and username together identify who
		// is being declined.
		RestaurantProtos.DeclineFriendRequest request = RestaurantProtos.DeclineFriendRequest.newBuilder()
				.setClientversion(0)
				.setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)
				.setFriendid(friend.getDoodleid())
				.setFriendname(friend.getUsername())
				.build();
		DeclineFriendAPI api = new DeclineFriendAPI(context,request.toByteArray(),friend);		
		return api;
	}
	
}
