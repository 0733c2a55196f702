package com.dm.restaurant.api.social;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.RestaurantProtos.RSRequest;
import com.dm.restaurant.RestaurantProtos.RSRequest.OnePersonInformationRequest;
import com.dm.restaurant.RestaurantProtos.RSResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse.OnePersonInformationResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse.Status;
import com.dm.restaurant.RestaurantProtos.RequestType;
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

public class GetPersonInformationAPI extends ConnectAPI {

	private byte[] mByte = null;
	public GetPersonInformationAPI(MainActivity act, byte[] b) {
		super(act, "GetPersonInformation");
		mByte = b;
	}

	@Override
	public HttpPost prepareRequest() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
		nameValuePairs.add(new BasicNameValuePair("api", "getpersoninformation"));
		nameValuePairs.add(new BasicNameValuePair("param", new String(Base64.encode(mByte))));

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
		return 20000;
	}

	@Override
	public int getTimeoutSocket() {
		return 20000;
	}
	
	public static void processResult(final MainActivity context,
			final RSResponse response) {
		try {
			if (response.getStatus() == Status.SUCEESSED) {
				onScuccess(context, response.getOnePersoninfromationResponse());
			} else {
				onError(context, response.getOnePersoninfromationResponse(),
						response.getStatus());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void onScuccess(final MainActivity context,
			final OnePersonInformationResponse response) {
		try {
			Runnable callbackProcess = new Runnable() {

				@Override
				public void run() {
					DataCenter.setFriend(response.getPerson());
					context.visitFriend();
				}
			};
			context.postRunnable(callbackProcess);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void onError(final MainActivity context,
			final OnePersonInformationResponse response,
			final Status status) {
		try {
			if (status == Status.NO_FRIENDID) {

			} else if (status == Status.SERVER_ERROR) {

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    public static Object getDefaultRequest(final MainActivity context, String friendid, String friendname, String refid) {  
        RSRequest rs;
        if (refid==null) {
            OnePersonInformationRequest request = RSRequest.OnePersonInformationRequest.newBuilder().setClientversion(0)
                    .setMacaddress(
                            DoodleMobileSettings.getInstance(context)
                                    .getMacAddress()).setDoodleid(DataCenter.getMe().doodleid)
                    .setFriendid(friendid).build();
            rs = RSRequest.newBuilder().setType(RequestType.ONE_PERSON_INFORMATION)
                    .setTimestamp(System.currentTimeMillis())
                    .setOnePersonInformationRequest(request).build();
        } else {
            OnePersonInformationRequest request = RSRequest.OnePersonInformationRequest.newBuilder().setClientversion(0)
                    .setMacaddress(
                            DoodleMobileSettings.getInstance(context)
                                    .getMacAddress()).setDoodleid(DataCenter.getMe().doodleid).setFriendid(friendid).setRefid(refid)
                    .build();
            rs = RSRequest.newBuilder().setType(RequestType.ONE_PERSON_INFORMATION)
                    .setTimestamp(System.currentTimeMillis())
                    .setOnePersonInformationRequest(request).build();
        }
        return rs;
    }
}
