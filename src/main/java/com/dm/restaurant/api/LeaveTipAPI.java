/*
 * Leaves a tip at a friend's restaurant and applies the reputation result to the local player.
 * getDefaultRequest builds a LevelTipRequest from the player's id, MAC address and the friend id.
 * The friend's name goes only to the constructor, for the confirmation toast. prepareRequest posts
 * the request bytes Base64-encoded under the api name "leavetip". On a reply with status
 * SUCEESSED, the reputation value it carries replaces the player's own in DataCenter.
 */
package com.dm.restaurant.api;

import android.widget.Toast;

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

public class LeaveTipAPI extends ConnectAPI 
{

	private byte[] mByte = null;

	public LeaveTipAPI(MainActivity context, byte[] aByte, final String friendname) 
	{
		super(context, "LeaveTipAPI");

		mByte = aByte;

		mSuccessCallback = new onSuccessCallback() 
		{
			@Override
			public void onSucess(Response result) 
			{
				try 
				{
					RestaurantProtos.LevelTipResponse mRsp = RestaurantProtos.LevelTipResponse.parseFrom(Base64.decode(result.getData()));

					// Duration 0 is Toast.LENGTH_SHORT. For example, friendname "Ann" shows "Leave
					// tip to Ann successfully !".
					Toast.makeText(mContext, "Leave tip to " + friendname + " successfully !", 0).show();
					
					// The server's value overwrites the local reputation rather than being added
					// to it; invalidate then redraws the activity.
					DataCenter.getMe().reputationValue = mRsp.getReputationvalue();
					
					mContext.invalidate();

					// Only the first event is checked. A REPUTATION_LEVEL_UP replaces
					// mHandlerEvents with that one event before message 3 is sent, so the list is
					// filled by the time the message is queued.
					if(mRsp.getEventsCount() > 0 && mRsp.getEvents(0).getType() == RestaurantProtos.Event.EventType.REPUTATION_LEVEL_UP)
					{
						mContext.mHandlerEvents.clear();
						mContext.mHandlerEvents.add(mRsp.getEvents(0));
						mContext.mEventHandler.sendEmptyMessage(3);
					}
				} 
				catch (Exception e) 
				{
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
					RestaurantProtos.LevelTipResponse mRsp = RestaurantProtos.LevelTipResponse.parseFrom(Base64.decode(result.getData()));
					
					if(mRsp.getStatus() == RestaurantProtos.LevelTipResponse.Status.LEVEL_TIME_LESS_SERVER_TIME)
					{}
					else if(mRsp.getStatus() == RestaurantProtos.LevelTipResponse.Status.ALREADY_GIVE_TIP_TODY)
					{}
					else if(mRsp.getStatus() == RestaurantProtos.LevelTipResponse.Status.NO_TIPS_LEFT_TODY)
					{}
					else if(mRsp.getStatus() == RestaurantProtos.LevelTipResponse.Status.SERVER_ERROR)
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
		try 
		{
			sendJson.put("app-id", DoodleMobile.getApplicationID(mContext));
			sendJson.put("mac-address", DoodleMobileSettings.getInstance(mContext).getMacAddress());
			sendJson.put("device", DoodleMobileSettings.getInstance(mContext).getDeviceInfo());
			sendJson.put("version", DoodleMobileSettings.getInstance(mContext).getVersionInfo());
			if (GameCenterPrefences.getFacebookID() != null) 
			{
				sendJson.put("facebook-id", GameCenterPrefences.getFacebookID());
			}
			sendJson.put("data", mByte);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		// The form fields are "api" and "param", the latter holding mByte as Base64, encoded as
		// UTF-8.
		List<NameValuePair> param = new ArrayList<NameValuePair>(4);
		param.add(new BasicNameValuePair("api", "leavetip"));

		param.add(new BasicNameValuePair("param", new String(Base64.encode(mByte))));

		try
		{
			httppost.setEntity(new UrlEncodedFormEntity(param, "utf-8"));
		} 
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}

		return httppost;
	}

	/**
	 * Returns 20000 (20 × 1000), matching the socket timeout.
	 */
	public int getTimeOutConnection() 
	{
		return 20 * 1000;
	}

	public int getTimeoutSocket()
	{
		return 20 * 1000;
	}

	/**
	 * False on any parse failure or on a status other than SUCEESSED.
	 */
	public boolean isRequestSuccess(Response result) {
		boolean bool = false;

		try {
			RestaurantProtos.LevelTipResponse mRsp = RestaurantProtos.LevelTipResponse.parseFrom(Base64.decode(result.getData()));
			bool = mRsp.getStatus() == RestaurantProtos.LevelTipResponse.Status.SUCEESSED;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bool;
	}

	/**
	 * friendid goes into the request; friendname is kept only for the toast text.
	 */
	public static LeaveTipAPI getDefaultRequest(MainActivity context, String friendid, String friendname)
	{
		byte[] data;
		RestaurantProtos.LevelTipRequest mMsg = RestaurantProtos.LevelTipRequest
				.newBuilder()
				.setClientversion(0)
				.setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)
				.setFriendid(friendid).build();

		data = mMsg.toByteArray();

		LeaveTipAPI mApi = new LeaveTipAPI(context, data, friendname);

		return mApi;
	}

}
