/*
 * Starts a game session with the server and loads the returned player state into the app.
 * getDefaultRequest serializes a start-session request that holds client version 1 and the device
 * MAC address, and prepareRequest posts it Base64-encoded as the "param" form field under api
 * "onstartsession". isRequestSuccess treats a reply as successful only when it decodes with status
 * SUCEESSED. The success callback then either raises an upgrade prompt or fills DataCenter with
 * the player, community, friends, news feed and dish lists and switches to the game board.
 * processResult feeds a reply that arrived over the socket through the same handling.
 */
package com.dm.restaurant.api;

import com.dm.restaurant.Course;
import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.RestaurantProtos.RSResponse;
import com.dm.restaurant.User;
import com.dm.restaurant.utils.Base64;
import com.dm.restaurant.utils.Debug;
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

public class OnStartSessionAPI extends ConnectAPI{
	/**
	 * Serialized request protobuf; prepareRequest Base64-encodes it into the POST body.
	 */
	private byte[] mByte = null;
	public OnStartSessionAPI(MainActivity context, 
			byte[] bytes) {
		super(context,"OnStartSessionAPI");
		this.mByte = bytes;
		this.mSuccessCallback = new onSuccessCallback() {
			@Override
			public void onSucess(Response result) {
				try {
					// The reply's "data" string is Base64 text of an OnStartSessionResponse; a
					// decode or parse failure jumps to the catch below, which shows the
					// lost-connection dialog.
					RestaurantProtos.OnStartSessionResponse WelcomeResponse =
						RestaurantProtos.OnStartSessionResponse.parseFrom(Base64.decode(result.getData()));
					
					/*
					 * 显示升级消息框
					 */
					if (WelcomeResponse.getEventsCount() > 0 && WelcomeResponse.getEvents(0).getType() == RestaurantProtos.Event.EventType.UPGRAD) {
						mContext.mHandlerEvents.clear();
						mContext.mHandlerEvents.add(WelcomeResponse.getEvents(0));
						mContext.mDissMissEventHandler.sendEmptyMessage(0);
						mContext.mEventHandler.sendEmptyMessage(13);
					} else {
						// The player, community, friends, requested friends and finished dishes
						// are replaced by setters. The news feed and cooking dishes are instead
						// cleared and refilled in place, so the same list objects are kept.
						DataCenter.setMe(new User(WelcomeResponse.getMe()));
						DataCenter.setCommunity(WelcomeResponse.getCommunityList());
						DataCenter.setFriends(WelcomeResponse.getFriendsList());
						DataCenter.setRequestFriends(WelcomeResponse.getRequrestedfriendsList());
						DataCenter.getNewsFeeds().clear();
						DataCenter.getNewsFeeds().addAll(WelcomeResponse.getNewsfeedList());
						DataCenter.setDishFinish(WelcomeResponse.getDishfinishesList());
						DataCenter.getDishForPerson().clear();
						// Each cooking dish from the reply is wrapped in a Course before it is
						// cached.
						for (RestaurantProtos.DishForPerson dish : WelcomeResponse.getDishcookingList()) {
							Course course = new Course(dish);
							DataCenter.getDishForPerson().add(course);
						}
					    // The board is shown only after every DataCenter list above has been
					    // filled.
					    mContext.gameScene.go2gameBoard();					    				    
					    // A WELCOME_BACK first event queues all events in order, so three events
					    // leave the list as events 0, 1 and 2. Unlike the upgrade branch, no
					    // handler message is posted here.
					    if (WelcomeResponse.getEventsCount() >0  && WelcomeResponse.getEvents(0).getType()== RestaurantProtos.Event.EventType.WELCOME_BACK){
					    	mContext.mHandlerEvents.clear();
							mContext.mHandlerEvents.add(WelcomeResponse.getEvents(0));
					    	for (int i = 1;i<WelcomeResponse.getEventsCount();i++){			    		
								mContext.mHandlerEvents.add(WelcomeResponse.getEvents(i));		
							}
					    }
					}				  
				} catch (Exception e) {
					e.printStackTrace();
					mContext.mDissMissEventHandler.sendEmptyMessage(0);
					mContext.mEventHandler.sendEmptyMessage(MainActivity.LOST_CONNECTION_DIALOG);
				}
			} 
		};
		
		this.mErrorCallback = new onErrorCallback(){
			@Override
			public void onError(Response result) {
				try {
					// Error replies are only parsed. The lost-connection dialog appears only when
					// the data fails to decode as an OnStartSessionResponse; otherwise nothing
					// happens.
					RestaurantProtos.OnStartSessionResponse.parseFrom(Base64.decode(result.getData()));				    
				} catch (Exception e) {
					e.printStackTrace();
					mContext.mDissMissEventHandler.sendEmptyMessage(0);
					mContext.mEventHandler.sendEmptyMessage(MainActivity.LOST_CONNECTION_DIALOG);
				}
			}			
		};
	}

	@Override
	public HttpPost prepareRequest() {
		JSONObject ob = new JSONObject();   
		try {  
		    ob.put("app-id",  DoodleMobile.getApplicationID(mContext));   
		    ob.put("mac-address", DoodleMobileSettings.getInstance(mContext).getMacAddress());   
		    ob.put("device",   DoodleMobileSettings.getInstance(mContext).getDeviceInfo());   
		    ob.put("version",  DoodleMobileSettings.getInstance(mContext).getVersionInfo());   
		    if (GameCenterPrefences.getFacebookID() != null){
		    	ob.put("facebook-id",  GameCenterPrefences.getFacebookID());   
		    }
		    ob.put("data", mByte);
		} catch (Exception e) {   
		    e.printStackTrace();    
		}
		// The form body has two fields: api names the server call and param carries the Base64
		// request. Both are form-encoded as UTF-8 onto the inherited httppost.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(4); 
		nvps.add(new BasicNameValuePair("api", "onstartsession"));  
		nvps.add(new BasicNameValuePair("param", new String(Base64.encode(mByte))));  
		try {  
		    httppost.setEntity(new UrlEncodedFormEntity(nvps,  "utf-8"));   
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
	public boolean isRequestSuccess(Response result) {
		try {
			RestaurantProtos.OnStartSessionResponse keepAliveResponse = 
					RestaurantProtos.OnStartSessionResponse.parseFrom(Base64.decode(result.getData()));
			// Only SUCEESSED counts; any other status, or a parse failure, returns false.
			if ( keepAliveResponse.getStatus() == RestaurantProtos.OnStartSessionResponse.Status.SUCEESSED ){
				Debug.warn("Connectapi onProgressUpdate success");
				return true;
			}else{
				Debug.warn("Connectapi onProgressUpdate error");
				return false;
			}
		} catch (Exception e) {		
			e.printStackTrace();	
		    }
		return false;
	}
	
	public static OnStartSessionAPI getDefaultRequest(MainActivity context )
	{
		// The request carries just client version 1 and the device MAC address.
		RestaurantProtos.OnStartSessionRequest currentRequest = RestaurantProtos.OnStartSessionRequest
										   .newBuilder()
										   .setClientversion(1)
										   .setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
										   .build();
	    OnStartSessionAPI api = new OnStartSessionAPI(context,currentRequest.toByteArray());
		return api;		
	}
	
	/** The reply from the socket: rs carries it in on_start_session_response, for the callbacks above. */
	public static void processResult(MainActivity mContext, RSResponse rs) {
		// A new instance with null request bytes is built only to handle the already received
		// payload. That payload is passed on as the raw protobuf bytes taken from the RSResponse.
		new OnStartSessionAPI(mContext, null).processReply(rs, rs.getOnStartSessionResponse().toByteArray());
	}
}
