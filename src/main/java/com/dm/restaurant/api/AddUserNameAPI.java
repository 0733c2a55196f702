/*
 * Submits a chosen user name to the server and, once it is accepted, finishes account creation.
 * getDefaultRequest serializes a ChangeUserNameRequest with the player's id and the name, and
 * prepareRequest posts it Base64-encoded under api=addusername. On success, the callback stores
 * the name returned by the server, switches to the main scene, closes the create-account dialog
 * and completes help task (3, 0) if it is still open. The error callback turns each rejection
 * status into an error dialog.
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

public class AddUserNameAPI extends ConnectAPI
{

	/**
	 * Serialized ChangeUserNameRequest bytes, Base64-encoded into the param field of each post.
	 */
	private byte[] mByte = null;
	public AddUserNameAPI(MainActivity context, byte[] by)
	{
		super(context, "AddUserNameAPI");
	
		mByte = by;
	
		mSuccessCallback = new onSuccessCallback()
		{
			@Override
			public void onSucess(Response result)
			{
				try
				{
					RestaurantProtos.ChangeUserNameResponse response = null;
					response = RestaurantProtos.ChangeUserNameResponse.parseFrom(Base64.decode(result.getData()));
					// The stored name is taken from the response, not from the request, so the
					// player keeps whatever name the server returns.
					DataCenter.getMe().username =  response.getUsername();			
					
					// The scene changes to the main scene before CREATE_ACCOUNT_DIALOG is
					// dismissed. This path closes that dialog, not the SYNC_DIALOG the failure
					// paths close.
					mContext.setScene(MainActivity.SCENE_MAIN, null);
					mContext.mDissMissEventHandler
							.sendEmptyMessage(MainActivity.CREATE_ACCOUNT_DIALOG);
					// Task (3, 0) is finished only when isTaskUnfinished reports true. Its own try
					// means a failure there is logged and does not escape.
					if(mContext.help.isTaskUnfinished(3, 0)){
						try
						{
							mContext.help.finishTask(3, 0);
						} 
						catch (Exception e)
						{
							e.printStackTrace();
						}	
					}

				} catch (Exception e)
				{
					// A decode failure is only logged, leaving the name, the scene and the dialog
					// unchanged.
					e.printStackTrace();
				}
			}
		};

		mErrorCallback = new onErrorCallback()
		{
			
			@Override
			public void onError(Response result)
			{
				try
				{
					RestaurantProtos.ChangeUserNameResponse response = RestaurantProtos.ChangeUserNameResponse.parseFrom(Base64.decode(result.getData()));
					// ALREADY_HAS_NAME, HAS_SAME_NAME, NAME_IS_BLANK and SERVER_ERROR each close
					// the sync dialog and queue their own error text 300 ms later. Any other
					// status produces nothing.
					if(response.getStatus() == RestaurantProtos.ChangeUserNameResponse.Status.ALREADY_HAS_NAME){
						mContext.mDissMissEventHandler
								.sendEmptyMessage(MainActivity.SYNC_DIALOG);
						Message msg1 = new Message();
						msg1.what = MainActivity.DIALOG_ERROR;
						mContext.mTempString = "You already have a name!";
						mContext.mEventHandler.sendMessageDelayed(msg1, 300);
					}
					else if(response.getStatus() == RestaurantProtos.ChangeUserNameResponse.Status.HAS_SAME_NAME){
						// Dissmiss the loading dialog				
						mContext.mDissMissEventHandler
								.sendEmptyMessage(MainActivity.SYNC_DIALOG);
						
						Message msg1 = new Message();
						msg1.what = MainActivity.DIALOG_ERROR;
						mContext.mTempString = "Name already used, please re-entry.";
						mContext.mEventHandler.sendMessageDelayed(msg1, 300);					
					}
					else if(response.getStatus() == RestaurantProtos.ChangeUserNameResponse.Status.NAME_IS_BLANK)
					{
						mContext.mDissMissEventHandler
								.sendEmptyMessage(MainActivity.SYNC_DIALOG);
						Message msg1 = new Message();
						msg1.what = MainActivity.DIALOG_ERROR;
						mContext.mTempString = "Name is blank!";
						mContext.mEventHandler.sendMessageDelayed(msg1, 300);
					}
					else if(response.getStatus() == RestaurantProtos.ChangeUserNameResponse.Status.SERVER_ERROR)
					{
						mContext.mDissMissEventHandler
								.sendEmptyMessage(MainActivity.SYNC_DIALOG);
						Message msg1 = new Message();
						msg1.what = MainActivity.DIALOG_ERROR;
						mContext.mTempString = "Server error!";
						mContext.mEventHandler.sendMessageDelayed(msg1, 300);					
					}
				} catch (Exception e)
				{
					// Unlike the friend calls, a reply that cannot be decoded is reported to the
					// player as a network error.
					e.printStackTrace();
					mContext.mDissMissEventHandler
							.sendEmptyMessage(MainActivity.SYNC_DIALOG);
					Message msg1 = new Message();
					msg1.what = MainActivity.DIALOG_ERROR;
					mContext.mTempString = "Network error!";
					mContext.mEventHandler.sendMessageDelayed(msg1, 300);
				}
			}
		};
	}

	@Override
	public HttpPost prepareRequest()
	{
		JSONObject json = new JSONObject();
		try {
			json.put("app-id", DoodleMobile.getApplicationID(mContext));
			json.put("mac-address", DoodleMobileSettings.getInstance(mContext).getMacAddress());
			json.put("device", DoodleMobileSettings.getInstance(mContext).getDeviceInfo());
			json.put("version", DoodleMobileSettings.getInstance(mContext).getVersionInfo());
			if (GameCenterPrefences.getFacebookID() != null) {
				json.put("facebook-id", GameCenterPrefences.getFacebookID());
			}
			json.put("data", mByte);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only api=addusername and param, the Base64 text of mByte, are posted. The form is UTF-8
		// encoded onto the inherited httppost.
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(4);
		nameValuePair.add(new BasicNameValuePair("api", "addusername"));
		nameValuePair.add(new BasicNameValuePair("param", new String(Base64.encode(mByte))));
		try {
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePair, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}		
		return httppost;

	}

	@Override
	public int getTimeOutConnection()
	{
		// The connection and socket timeouts share the value 20000.
		return 20000;
	}

	@Override
	public int getTimeoutSocket()
	{
		return 20000;
	}

	// check the status code of the response
	// return true if succeeded
	@Override
	public boolean isRequestSuccess(Response result)
	{
		// A payload that throws while decoding also yields false.
		boolean ret = false;
		try
		{		
			RestaurantProtos.ChangeUserNameResponse response = RestaurantProtos.ChangeUserNameResponse.parseFrom(Base64.decode(result.getData()));
			ret = (response.getStatus() == RestaurantProtos.ChangeUserNameResponse.Status.SUCEESSED);
		} catch (Exception e)
		{
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	/**
	 * The name is sent unchecked. The error callback's NAME_IS_BLANK branch is where an empty name
	 * surfaces, and DataCenter.getMe() must already hold the player's doodleid.
	 */
	public static AddUserNameAPI getDefaultRequest(MainActivity context, String name){
		RestaurantProtos.ChangeUserNameRequest r = RestaurantProtos.ChangeUserNameRequest.newBuilder()
				.setClientversion(0)			
				.setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)			
				.setUsername(name)
				.build();			
		
		AddUserNameAPI request = new AddUserNameAPI(context, r.toByteArray());	
		
		return request;
	}
}
