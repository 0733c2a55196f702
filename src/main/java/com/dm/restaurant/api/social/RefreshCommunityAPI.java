/*
 * Builds and sends the RefreshCommunity request, then applies its reply. getDefaultRequest
 * assembles an RSRequest protobuf holding a client version, the device MAC address and the
 * player's doodleid. prepareRequest Base64-encodes the byte array given to the constructor into a
 * "param" form field, next to api=refreshcommunity. processResult routes a reply on its status. On
 * success it dismisses the sync dialog and posts a runnable that replaces the shared DataCenter
 * community list and refreshes the social UI. The error path does nothing.
 */
package com.dm.restaurant.api.social;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.api.ConnectAPI;
import com.dm.restaurant.api.Response;
import com.dm.restaurant.utils.Base64;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class RefreshCommunityAPI extends ConnectAPI {

    /**
     * Request payload from the constructor; only prepareRequest reads it.
     */
    private byte[] mByte = null;

    public RefreshCommunityAPI(MainActivity context, byte[] mByte) {
        super(context, "RefreshCommunity");
        this.mByte = mByte;

        // Both instance callbacks do nothing when invoked. Reply handling in this class is in the
        // static processResult path.
        mSuccessCallback = new ConnectAPI.onSuccessCallback() {
            @Override
            public void onSucess(Response response) {
            }
        };

        mErrorCallback = new ConnectAPI.onErrorCallback() {

            @Override
            public void onError(Response response) {
            }
        };
    }

    /**
     * Any exception while reading the status or dispatching is printed and swallowed, so the
     * community list stays as it was.
     */
    public static void processResult(final MainActivity mContext,
            RestaurantProtos.RSResponse response) {
        try {
            if (response.getStatus() == RestaurantProtos.RSResponse.Status.SUCEESSED) {
                onScuccess(mContext, response.getRefreshCommunityResponse());
            } else {
                onError(mContext, response.getRefreshCommunityResponse(),
                        response.getStatus());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // get community callback
    private static void onScuccess(
            final MainActivity mContext,
            final RestaurantProtos.RSResponse.RefreshCommunityResponse response) {
        try {
            // The dialog is dismissed at once, on the calling thread. The list swap and UI refresh
            // run later, when the posted runnable executes.
            mContext.dismissRSDialog(MainActivity.SYNC_DIALOG);
            Runnable callbackProcess = new Runnable() {
                @Override
                public void run() {

                    // put community into datacenter
                    DataCenter.getCommunity().clear();
                    // Clear followed by addAll replaces the whole list rather than merging. An
                    // empty community list in the reply leaves DataCenter's community empty.
                    DataCenter.getCommunity().addAll(response.getCommunityList());

                    // refresh ui
                    mContext.getSocialUI().refresh();
                }
            };
            // The data update and the UI refresh go into one runnable, so they run together and in
            // that order.
            mContext.postRunnable(callbackProcess);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onError(final MainActivity mContext,
            RestaurantProtos.RSResponse.RefreshCommunityResponse reponse,
            RestaurantProtos.RSResponse.Status status) {
    }

    @Override
    public HttpPost prepareRequest() {
        // 4 is only the initial capacity; two pairs are added.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
        nameValuePairs.add(new BasicNameValuePair("api",
                "refreshcommunity"));
        nameValuePairs.add(new BasicNameValuePair("param",
                new String(Base64.encode(mByte))));
        try {

            // The form body is URL-encoded as UTF-8 into the inherited httppost, which is also the
            // return value. If the encoding exception is thrown, it is only printed and the post
            // is returned without this entity.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return httppost;
    }

    @Override
    public int getTimeOutConnection() {
        // Both the connection and socket timeouts for this call are 20000.
        return 20000;
    }

    @Override
    public int getTimeoutSocket() {
        return 20000;
    }

    public static Object getDefaultRequest(MainActivity context) {
        RestaurantProtos.RSRequest.RefreshCommuintyRequest refreshCommuintyRequest = RestaurantProtos.RSRequest.RefreshCommuintyRequest
                .newBuilder()
                .setClientversion(1)
                .setMacaddress(
                        DoodleMobileSettings.getInstance(context).getMacAddress())
                .setDoodleid(DataCenter.getMe().doodleid).build();

        // The timestamp comes from the device's local clock in milliseconds.
        RestaurantProtos.RSRequest rs = RestaurantProtos.RSRequest.newBuilder()
                .setType(RestaurantProtos.RequestType.REFRESH_COMMUNITY)
                .setTimestamp(System.currentTimeMillis())
                .setRefreshCommunityRequest(refreshCommuintyRequest).build();

        return rs;
    }
}
