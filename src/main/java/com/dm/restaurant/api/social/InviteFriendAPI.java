package com.dm.restaurant.api.social;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos.PersonSimple;
import com.dm.restaurant.RestaurantProtos.RSRequest;
import com.dm.restaurant.RestaurantProtos.RSRequest.OnInviteFriendRequest;
import com.dm.restaurant.RestaurantProtos.RSResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse.OnInviteFriendResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse.Status;
import com.dm.restaurant.RestaurantProtos.RequestType;
import com.dm.restaurant.api.ConnectAPI;
import com.dm.restaurant.api.Response;
import com.dm.restaurant.ui.SocialUI;
import com.dm.restaurant.utils.Base64;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class InviteFriendAPI extends ConnectAPI {

    private byte[] mByte = null;
    public InviteFriendAPI(MainActivity act, byte[] b, String friendname) {
        super(act, "InviteFriendAPI");
        mByte = b;

        mSuccessCallback = new onSuccessCallback() {

            @Override
            public void onSucess(Response r) {
            }

        };
        mErrorCallback = new onErrorCallback() {

            @Override
            public void onError(Response r) {

            }
        };
    }

    @Override
    public HttpPost prepareRequest() {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
        nameValuePairs.add(new BasicNameValuePair("api", "invitefriend"));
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


    public static void processResult(final MainActivity context, final RSResponse response) {
        try {
            if (response.getStatus() == Status.SUCEESSED) {
                onScuccess(context, response.getInviteFriendResponse());
            } else {
                onError(context, response.getInviteFriendResponse(), response.getStatus());
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onScuccess(final MainActivity context, final OnInviteFriendResponse response) {
        try {
            Runnable callbackProcess = new Runnable() {

                @Override
                public void run() {
                	context.dismissRSDialog(MainActivity.SYNC_DIALOG);
                	
                    List<PersonSimple> friends = response.getFriendsList();
                    for (int i=0; i<friends.size(); i++) {
                        DataCenter.addFriend(friends.get(i));
                        {
                            DataCenter.removePreson(friends.get(i).getUsername(), 3);
                        }
                    }
                    ((SocialUI)context.getSocialUI()).refreshCommunity();
                    ((SocialUI)context.getSocialUI()).refreshFriends();
                    ((SocialUI)context.getSocialUI()).refreshRequest();

                    if (friends.size()>0) {
                    	context.mTempString = context.getString(R.string.add_friends_0) + friends.get(0).getUsername() + " !";
                    }
                    context.showRSDialog(MainActivity.DIALOG_HOORAY);
                }
            };
            context.postRunnable(callbackProcess);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onError(final MainActivity context, final OnInviteFriendResponse response, final Status status) {
        try {
            Runnable callbackProcess = new Runnable() {

                @Override
                public void run() {
                    if (status == Status.ALREADY_FRIEND) {
                    	context.dismissRSDialog(MainActivity.SYNC_DIALOG);
                    	
                    	context.mTempString = context.getString(R.string.add_freind_1);
                    	context.showRSDialog(MainActivity.DIALOG_ERROR);
                    }else if (status == Status.NO_USER_CALL_THIS_NAME) {
                    	context.dismissRSDialog(MainActivity.SYNC_DIALOG);
                    	
                    	context.mTempString = context.getString(R.string.add_friend_2);
                    	context.showRSDialog(MainActivity.DIALOG_ERROR);
                    }else {
                    	context.dismissRSDialog(MainActivity.SYNC_DIALOG);
                    	
                    	context.mTempString = context.getString(R.string.add_friend_3);
                    	context.showRSDialog(MainActivity.DIALOG_ERROR);
                    }
                }
            };
            context.postRunnable(callbackProcess);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static RSRequest getDefaultRequest(final MainActivity context, String username) { 
        OnInviteFriendRequest request = RSRequest.OnInviteFriendRequest.newBuilder().setClientversion(0)
                .setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
                .setDoodleid(DataCenter.getMe().doodleid)
                .setFriendname(username)
                .build();
        RSRequest rs = RSRequest.newBuilder().setType(RequestType.ON_INVITE_FRIEND)
                .setTimestamp(System.currentTimeMillis())
                .setInviteFriendRequest(request).build();
        return rs;
    }

}
