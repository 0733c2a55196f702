/*
 * Sets the player's user name on the server and records the accepted name locally.
 * getDefaultRequest builds a CHANGE_USER_NAME RSRequest, and prepareRequest posts the
 * constructor's bytes Base64-encoded under api=addusername. processResult routes the parsed
 * RSResponse by status. On success the name returned by the server is stored, the create-account
 * dialog is closed and the social-tap tutorial step is marked done. Failures post a Runnable that
 * closes the same dialog and shows a message chosen by status.
 */
package com.dm.restaurant.api.social;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos.RSRequest;
import com.dm.restaurant.RestaurantProtos.RSRequest.ChangeUserNameRequest;
import com.dm.restaurant.RestaurantProtos.RSResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse.ChangeUserNameResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse.Status;
import com.dm.restaurant.RestaurantProtos.RequestType;
import com.dm.restaurant.TutorialConstant;
import com.dm.restaurant.api.ConnectAPI;
import com.dm.restaurant.utils.Base64;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class AddUserNameAPI extends ConnectAPI {
	/**
	 * Request payload from the constructor, Base64-encoded into the form in prepareRequest.
	 */
	private byte[] mByte = null;

	public AddUserNameAPI(MainActivity context, byte[] data) {
		super(context, "AddUserNameAPI");
		mByte = data;
	}
	

	@Override
	public HttpPost prepareRequest() {

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);

		// The api value is "addusername", while the request type set in getDefaultRequest is
		// CHANGE_USER_NAME.
		nameValuePairs.add(new BasicNameValuePair("api", "addusername"));
		nameValuePairs
				.add(new BasicNameValuePair("param", new String(Base64.encode(mByte))));

		try {
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return httppost;
	}

	@Override
	public int getTimeOutConnection() {
		// 20000 ms; the socket timeout below uses the same.
		return 20 * 1000;
	}

	@Override
	public int getTimeoutSocket() {
		return 20 * 1000;
	}

	public static void processResult(final MainActivity mContext,
			RSResponse response) {
		try {
			// Both branches read the change-user-name part of the response, matching the request
			// built in getDefaultRequest.
			if (response.getStatus() == RSResponse.Status.SUCEESSED) {
				onScuccess(mContext, response.getChangeUsernameResponse());
			} else {
				onError(mContext,response.getChangeUsernameResponse(),response.getStatus());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike onError, this runs directly on the calling thread rather than through postRunnable.
	 */
	private static void onScuccess(MainActivity mContext,
			final ChangeUserNameResponse response) {
		try {
			// The stored name is the one in the response, not the one the caller asked for, so the
			// local value follows the server.
			DataCenter.getMe().username = response.getUsername();
			mContext.dismissRSDialog(MainActivity.CREATE_ACCOUNT_DIALOG);
			
			//tutorial
			if(!mContext.tutorialManager.isFinishTask(TutorialConstant.HELP_TAPSOCIAL)){
				try {
					mContext.tutorialManager.finishTask(TutorialConstant.HELP_TAPSOCIAL);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each status closes dialog 900001 and shows a message; one not listed shows the server error.
	 */
	private static void onError(final MainActivity mContext,
			ChangeUserNameResponse response,final Status status) {
		try {
			Runnable callbackProcess = new Runnable() {
				@Override
				public void run() {
					// Every branch closes the create-account dialog before showing the error, so a
					// rejected name always ends with the error dialog rather than the entry form.
					if(status == Status.ALREADY_HAS_NAME){
						mContext.dismissRSDialog(MainActivity.CREATE_ACCOUNT_DIALOG);
						mContext.mTempString = mContext.getString(R.string.add_freind_1);
						mContext.showRSDialog(MainActivity.DIALOG_ERROR);
					}else if(status == Status.HAS_SAME_NAME){
						mContext.dismissRSDialog(MainActivity.CREATE_ACCOUNT_DIALOG);
						mContext.mTempString = mContext.getString(R.string.add_user_name_0);
						mContext.showRSDialog(MainActivity.DIALOG_ERROR);
					}else if(status == Status.NAME_IS_BLANK){
						mContext.dismissRSDialog(MainActivity.CREATE_ACCOUNT_DIALOG);
						mContext.mTempString = mContext.getString(R.string.add_user_name_1);
						mContext.showRSDialog(MainActivity.DIALOG_ERROR);
					}else{
						mContext.dismissRSDialog(MainActivity.CREATE_ACCOUNT_DIALOG);
						mContext.mTempString = mContext.getString(R.string.add_friend_3);
						mContext.showRSDialog(MainActivity.DIALOG_ERROR);
					}
				}
			};
			mContext.postRunnable(callbackProcess);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The name is sent as given; the caller id comes from DataCenter.getMe(), which must already
	 * be set.
	 */
	public static Object getDefaultRequest(MainActivity context,String username) {
		ChangeUserNameRequest request = ChangeUserNameRequest.newBuilder()
				.setClientversion(0)
				.setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)
				.setUsername(username)
				.build();

		RSRequest rs = RSRequest.newBuilder()
				.setType(RequestType.CHANGE_USER_NAME)
				.setTimestamp(System.currentTimeMillis())
				.setChangeUsernameRequest(request)
				.build();
		return rs;
	}

}
