/*
 * Sends the player's chosen icon type to the server and applies it locally once accepted.
 * getDefaultRequest serializes a ChangeUserImageRequest with the player's id and the icon type,
 * and prepareRequest posts it Base64-encoded under api=changeuserimage. isRequestSuccess accepts
 * only a SUCEESSED status. The success callback then copies the icon type from the response into
 * DataCenter, reloads the profile view and closes the sync dialog.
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

public class ChangeUserImageAPI extends ConnectAPI
{

	/**
	 * Serialized ChangeUserImageRequest bytes, Base64-encoded into the param field of each post.
	 */
	private byte[] mByte = null;
	public ChangeUserImageAPI(MainActivity context, byte[] by)
	{
		super(context, "ChangeUserImageAPI");
	
		mByte = by;
	
		mSuccessCallback = new onSuccessCallback()
		{
			@Override
			public void onSucess(Response result)
			{
				try
				{
					RestaurantProtos.ChangeUserImageResponse response = null;
					response = RestaurantProtos.ChangeUserImageResponse.parseFrom(Base64.decode(result.getData()));
					// The icon type is taken from the response rather than from the requested
					// imageType, so the profile shows the value the server recorded.
					DataCenter.getMe().icontype = response.getIcontype();

					mContext.mSocialView.reloadProfileView();
					// The sync dialog is closed only after the profile view has been reloaded. No
					// confirmation dialog follows on this path.
					mContext.mDissMissEventHandler
							.sendEmptyMessage(MainActivity.SYNC_DIALOG);					

				} catch (Exception e)
				{
					// A decode failure is logged, and the stored icon type stays as it was.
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
					RestaurantProtos.ChangeUserImageResponse response = RestaurantProtos.ChangeUserImageResponse.parseFrom(Base64.decode(result.getData()));
					if(response.getStatus() == RestaurantProtos.ChangeUserImageResponse.Status.ICON_TYPE_ERROR){
					}
					else if(response.getStatus() == RestaurantProtos.ChangeUserImageResponse.Status.SERVER_ERROR){
					}
					
				} catch (Exception e)
				{
					e.printStackTrace();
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

		// The form holds only api=changeuserimage and param, the Base64 text of mByte, set UTF-8
		// encoded on the inherited httppost.
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(4);
		nameValuePair.add(new BasicNameValuePair("api", "changeuserimage"));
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
		// This and the socket timeout both return 20000.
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
		// The result is true only when the reply decodes and reports SUCEESSED. Any other status,
		// or any decoding exception, gives false.
		boolean ret = false;
		try
		{		
			RestaurantProtos.ChangeUserImageResponse response = RestaurantProtos.ChangeUserImageResponse.parseFrom(Base64.decode(result.getData()));
			ret = (response.getStatus() == RestaurantProtos.ChangeUserImageResponse.Status.SUCEESSED);
		} catch (Exception e)
		{
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	/**
	 * imageType is sent without a range check. The clientversion field is always 0, and the
	 * player's doodleid is read from DataCenter.getMe(), which must already be set.
	 */
	public static ChangeUserImageAPI getDefaultRequest(MainActivity context, int imageType){
		RestaurantProtos.ChangeUserImageRequest r = RestaurantProtos.ChangeUserImageRequest.newBuilder()
				.setClientversion(0)			
				.setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)			
				.setIcontype(imageType)
				.build();			
		
		ChangeUserImageAPI request = new ChangeUserImageAPI(context, r.toByteArray());	
		
		return request;
	}
}
