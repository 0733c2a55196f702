/*
 * Deletes one news-feed entry by id. getDefaultRequest packs the caller's doodleid, the device
 * address and the entry id into a DeleteNewsFeedRequest, whose bytes travel Base64-encoded as
 * param beside api=deletenewsfeed. isRequestSuccess treats the reply as a success only when it
 * decodes with status SUCEESSED. Both callbacks just parse the reply and log a failure, so neither
 * changes app state. processResult handles replies that arrive inside an RSResponse envelope
 * instead of over HTTP.
 */
package com.dm.restaurant.api;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.RestaurantProtos.RSResponse;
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

public class DeleteNewsFeedAPI extends ConnectAPI{
	private byte[] mByte = null;
	
	public DeleteNewsFeedAPI(MainActivity context, byte[] byteArray) {
		super(context, "DeleteNewsfeed");
		mByte = byteArray;
		// The callbacks keep no result. Parsing only prints a stack trace when the data does not
		// decode.
		mSuccessCallback = new onSuccessCallback() {
			public void onSucess(Response response) {
				try {
					RestaurantProtos.DeleteNewsFeedResponse.parseFrom(Base64.decode(response.getData()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		mErrorCallback = new onErrorCallback() {
			public void onError(Response response) {
				try {
					RestaurantProtos.DeclineFriendResponse.parseFrom(Base64.decode(response.getData()));
				} catch (Exception e) {
					e.printStackTrace();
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
		nameValuePairs.add(new BasicNameValuePair("api", "deletenewsfeed"));
		// mByte must be set before this runs. Instances built by processResult with null bytes are
		// used only for their callbacks and never execute.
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
			// Any decode or parse exception is logged and reported as failure, so the error
			// callback is the one that runs.
			RestaurantProtos.DeleteNewsFeedResponse wResponse =  RestaurantProtos.DeleteNewsFeedResponse.parseFrom(Base64.decode(response.getData()));
			if(wResponse.getStatus()==RestaurantProtos.DeleteNewsFeedResponse.Status.SUCEESSED){
				// 返回的数据结果是成功的
				result = true;
			}else{
				// 返回的数据结果是失败的
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	
	/**
	 * newsfeed_id goes straight into the request unchecked, and client version 0 is sent.
	 */
	public static DeleteNewsFeedAPI getDefaultRequest(MainActivity context, String newsfeed_id) {
		RestaurantProtos.DeleteNewsFeedRequest request = RestaurantProtos.DeleteNewsFeedRequest.newBuilder()
				.setClientversion(0)
				.setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())//MacAddress
				.setDoodleid(DataCenter.getMe().doodleid)//即 myID
				.setNewsfeedid(newsfeed_id)
				.build();
		DeleteNewsFeedAPI api = new DeleteNewsFeedAPI(context,request.toByteArray());		
		return api;
	}

	/** The reply from the socket: rs carries it in delete_news_feed_response, for the callbacks above. */
	public static void processResult(MainActivity mContext, RSResponse rs) {
		// A throwaway instance with no request bytes exists only to reach the callbacks. The
		// nested reply is re-serialized and handed to processReply, which Base64-encodes it and
		// picks the callback from rs's status.
		new DeleteNewsFeedAPI(mContext, null).processReply(rs, rs.getDeleteNewsFeedResponse().toByteArray());
	}
}
