/*
 * Sends a friend invitation by user name and, on success, makes the named player a friend in the
 * local game state. getDefaultRequest packs the player's id, MAC address and the typed name into
 * an OnInviteFriendRequest. It also passes the name to the constructor, which captures it for the
 * dialog text. prepareRequest posts the Base64 request as "param" under the api name
 * "invitefriend". The success path and each handled error share state on MainActivity: they
 * dismiss the sync dialog, write the text to show into mTempString and post a dialog message 300
 * ms later to mEventHandler.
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

public class InviteFriendAPI extends ConnectAPI {

	/**
	 * Serialized OnInviteFriendRequest built by getDefaultRequest and sent by prepareRequest.
	 */
	private byte[] mByte = null;

	public InviteFriendAPI(MainActivity context, byte[] aByte, final String friendname) {
		super(context, "InviteFriendAPI");

		mByte = aByte;

		mSuccessCallback = new onSuccessCallback() {

			@Override
			public void onSucess(Response result) {
				try {
					RestaurantProtos.OnInviteFriendResponse rsp = RestaurantProtos.OnInviteFriendResponse
							.parseFrom(Base64.decode(result.getData()));
					
					// The sync dialog is dismissed first. The friends list is then replaced with
					// the server's full list, and both social views are rebuilt from it.
					mContext.mDissMissEventHandler.sendEmptyMessage(MainActivity.SYNC_DIALOG);
					DataCenter.setFriends(rsp.getFriendsList());
					mContext.mSocialView.reloadFriendsView();
					mContext.mSocialView.reloadCommunityView();
					Message mMsg = new Message();
					mMsg.what = MainActivity.DIALOG_HOORAY;
					// mTempString must hold the text before the delayed message is posted, because
					// the message sets only what = DIALOG_HOORAY. For example, friendname "Bob"
					// gives "You are now friends with Bob !".
					mContext.mTempString = "You are now friends with " + friendname + " !";
					mContext.mEventHandler.sendMessageDelayed(mMsg, 300);
					
					// Only the first event is inspected; when it is a LEVEL_UP, mHandlerEvents is
					// emptied and then holds that single event. No message is posted for it here.
					if(rsp.getEventsCount() > 0 && rsp.getEvents(0).getType() == RestaurantProtos.Event.EventType.LEVEL_UP)
					{
						mContext.mHandlerEvents.clear();
						mContext.mHandlerEvents.add(rsp.getEvents(0));
					}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}

		};

		mErrorCallback = new onErrorCallback() {
			@Override
			public void onError(Response result) 
			{
				try
				{
					RestaurantProtos.OnInviteFriendResponse mRsp = RestaurantProtos.OnInviteFriendResponse
							.parseFrom(Base64.decode(result.getData()));
					Message mMsg = null;
					
					// Each known error status sends 900003, then a delayed 900009 with its own
					// text; a body that fails to parse shows the server error. Any other status
					// shows nothing.
					if (mRsp.getStatus() == RestaurantProtos.OnInviteFriendResponse.Status.ALREADY_FRIEND) 
					{
						mContext.mDissMissEventHandler.sendEmptyMessage(MainActivity.SYNC_DIALOG);
						mMsg = new Message();
						mMsg.what = MainActivity.DIALOG_ERROR;
						mContext.mTempString = "Already Friends!";
						mContext.mEventHandler.sendMessageDelayed(mMsg, 300);
					} 
					else if (mRsp.getStatus() == RestaurantProtos.OnInviteFriendResponse.Status.NO_USER_CALL_THIS_NAME)
					{
						mContext.mDissMissEventHandler.sendEmptyMessage(MainActivity.SYNC_DIALOG);
						mMsg = new Message();
						mMsg.what = MainActivity.DIALOG_ERROR;
						mContext.mTempString = "No Friend named that name!";
						mContext.mEventHandler.sendMessageDelayed(mMsg, 300);
					}
					else if(mRsp.getStatus() == RestaurantProtos.OnInviteFriendResponse.Status.SERVER_ERROR)
					{
						mContext.mDissMissEventHandler.sendEmptyMessage(MainActivity.SYNC_DIALOG);
						mMsg = new Message();
						mMsg.what = MainActivity.DIALOG_ERROR;
						mContext.mTempString = "Server error";
						mContext.mEventHandler.sendMessageDelayed(mMsg, 300);
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
					mContext.mDissMissEventHandler.sendEmptyMessage(MainActivity.SYNC_DIALOG);
					Message mMsg = new Message();
					mMsg.what = MainActivity.DIALOG_ERROR;
					mContext.mTempString = "Server error";
					mContext.mEventHandler.sendMessageDelayed(mMsg, 300);
				}
			}

		};
	}

	public HttpPost prepareRequest() {
		JSONObject sendJson = new JSONObject();
		try {
			sendJson.put("app-id", DoodleMobile.getApplicationID(mContext));
			sendJson.put("mac-address", DoodleMobileSettings.getInstance(mContext).getMacAddress());
			sendJson.put("device", DoodleMobileSettings.getInstance(mContext)
					.getDeviceInfo());
			sendJson.put("version", DoodleMobileSettings.getInstance(mContext)
					.getVersionInfo());
			if (GameCenterPrefences.getFacebookID() != null) {
				sendJson.put("facebook-id", GameCenterPrefences.getFacebookID());
			}
			sendJson.put("data", mByte);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The "api" field selects the endpoint and "param" carries mByte as Base64; the JSON
		// object above is not part of the posted entity.
		List<NameValuePair> param = new ArrayList<NameValuePair>(4);
		param.add(new BasicNameValuePair("api", "invitefriend"));

		param.add(new BasicNameValuePair("param", new String(Base64.encode(mByte))));

		try {
			httppost.setEntity(new UrlEncodedFormEntity(param, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return httppost;
	}

	/**
	 * Returns 20000 (20 × 1000), the same value as the socket timeout.
	 */
	public int getTimeOutConnection() {
		return 20 * 1000;
	}

	public int getTimeoutSocket() {
		return 20 * 1000;
	}

	/**
	 * False when parsing fails or when the status is anything but SUCEESSED.
	 */
	public boolean isRequestSuccess(Response result) {
		boolean bool = false;

		try {
			RestaurantProtos.OnInviteFriendResponse mRsp = RestaurantProtos.OnInviteFriendResponse
					.parseFrom(Base64.decode(result.getData()));
			bool = mRsp.getStatus() == RestaurantProtos.OnInviteFriendResponse.Status.SUCEESSED;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bool;
	}

	/**
	 * The same name goes into the request's friendname field and into the constructor, where it
	 * only builds the success message.
	 */
	public static InviteFriendAPI getDefaultRequest(MainActivity context,
			String username) {
		byte[] data;
		RestaurantProtos.OnInviteFriendRequest mMsg = RestaurantProtos.OnInviteFriendRequest
				.newBuilder()
				.setClientversion(0)
				.setMacaddress(
						DoodleMobileSettings.getInstance(context)
								.getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)
				.setFriendname(username).build();

		data = mMsg.toByteArray();

		InviteFriendAPI mApi = new InviteFriendAPI(context, data, username);

		return mApi;
	}
}
