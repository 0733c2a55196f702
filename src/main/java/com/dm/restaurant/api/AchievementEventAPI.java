/*
 * Sends an achievement event to the server and copies the server's achievement values back into
 * local state. getDefaultRequest wraps an AchievementEvent in an RSRequest of type
 * ACHIEVEMENT_EVENT. The serialized bytes given to the constructor are posted by prepareRequest as
 * a Base64 form field. processResult receives the RSResponse and, on SUCEESSED, writes each
 * returned achievement into DataCenter; any other status goes to onError, which does nothing with
 * it.
 */
package com.dm.restaurant.api;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.RestaurantProtos.Achievement;
import com.dm.restaurant.RestaurantProtos.AchievementEvent;
import com.dm.restaurant.RestaurantProtos.RSRequest;
import com.dm.restaurant.RestaurantProtos.RSRequest.AchievementEventRequest;
import com.dm.restaurant.RestaurantProtos.RSResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse.AchievementEventResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse.Status;
import com.dm.restaurant.RestaurantProtos.RequestType;
import com.dm.restaurant.utils.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class AchievementEventAPI extends ConnectAPI {
	/**
	 * Serialized request payload, kept until prepareRequest encodes it into the form body.
	 */
	private byte[] mByte = null;

	public AchievementEventAPI(MainActivity context, byte[] b) {
		super(context, "AchievementEventAPI");
		mByte = b;
	}

	/**
	 * Dispatches on the response status. Any exception from either branch is printed and
	 * swallowed, so callers never see it.
	 */
	public static void processResult(final MainActivity mContext, RSResponse rs) {
		try {
			if (rs.getStatus() == Status.SUCEESSED) {
				onScuccess(mContext, rs.getAchievementEventResponse());
			} else {
				onError(mContext, rs.getAchievementEventResponse(),
						rs.getStatus());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies the result directly on the calling thread instead of posting a Runnable through
	 * mContext.
	 */
	private static void onScuccess(final MainActivity mContext, AchievementEventResponse rs) {
		try {
			final AchievementEventResponse response = rs;
			int acount=response.getAchienementsCount();
			// Stores each returned achievement id with its value. A count of zero leaves local
			// achievement state untouched.
			for(int i=0;i<acount;i++){
			   Achievement ach=response.getAchienements(i);
			   DataCenter.getAchievementProp().setAchievement(ach.getAchievementid(), ach.getValue());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private static void onError(final MainActivity mContext, AchievementEventResponse rs,
			Status s) {

	}

	@Override
	public HttpPost prepareRequest() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(4);
		nvps.add(new BasicNameValuePair("api", "achievementevent"));
		// The payload travels as the "param" form field, next to the "achievementevent" selector
		// under "api", URL-encoded as UTF-8.
		nvps.add(new BasicNameValuePair("param", new String(Base64.encode(mByte))));

		try {
			httppost.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return httppost;
	}

	public static Object getDefaultRequest(AchievementEvent event) {
		// This request carries no MAC address. DataCenter.getMe() must return a user, otherwise
		// reading doodleid throws NullPointerException before any request exists.
		AchievementEventRequest e=AchievementEventRequest.newBuilder()
				.setClientversion(0)
				.setDoodleid(DataCenter.getMe().doodleid)
				.setAppid("10002")
				.setEvent(event)
				.build();
		RSRequest rs = RSRequest.newBuilder()
				.setType(RequestType.ACHIEVEMENT_EVENT)
				.setTimestamp(System.currentTimeMillis())
				.setAchievementEventRequest(e)
				.build();
		return rs;
	}

}
