/*
 * Sends a served dish to the server and applies the result to game state. getDefaultRequest packs
 * the device MAC address, the player's doodle id and the DishForPerson into a ServingDishRequest,
 * and prepareRequest posts it Base64-encoded under api=servingdish. isRequestSuccess accepts a
 * reply only when its status is SUCEESSED. The success callback records the dish's chef hat in the
 * shared DataCenter.mDishFinishs map and calls updateDishFinish. When the first event is LEVEL_UP
 * or EARNHAT, it also refills mContext.mHandlerEvents and signals mEventHandler. processResult
 * feeds a socket-delivered RSResponse through the same processReply path.
 */
package com.dm.restaurant.api.dish;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.RestaurantProtos.DishFinish;
import com.dm.restaurant.RestaurantProtos.DishForPerson;
import com.dm.restaurant.RestaurantProtos.Event.EventType;
import com.dm.restaurant.RestaurantProtos.ServingDishRequest;
import com.dm.restaurant.RestaurantProtos.ServingDishResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse;
import com.dm.restaurant.api.ConnectAPI;
import com.dm.restaurant.api.Response;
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

public class ServingDishAPI extends ConnectAPI {

	/**
	 * Serialized ServingDishRequest; it stays null when the instance is built by processResult.
	 */
	private byte[] mByte = null;
	public ServingDishAPI(MainActivity context, byte[] data) {
		super(context, "ServingDish");
		mByte = data;
		
		mSuccessCallback = new onSuccessCallback() {
			
			@Override
			public void onSucess(Response result) {
				try {
					ServingDishResponse response = ServingDishResponse.parseFrom(Base64.decode(result
							.getData()));

					DishFinish dish = response.getDishFinish();
					// put replaces any earlier hat stored under the same dish id, so the map holds
					// the latest chiefhat for each dish.
					DataCenter.mDishFinishs.put(dish.getDishid(), dish.getChiefhat());
					// Runs after the map is updated, so the refresh includes this dish.
					DataCenter.updateDishFinish();
					
					// Only event 0 picks the branch. With events [EARNHAT, LEVEL_UP], the EARNHAT
					// branch runs and the later LEVEL_UP is never queued.
					if (response.getEventsCount() > 0 && response.getEvents(0).getType() == EventType.LEVEL_UP) {
						// Clearing first drops events left over from an earlier reply, so the list
						// holds only this reply's events.
						mContext.mHandlerEvents.clear();

						mContext.mHandlerEvents.add(response.getEvents(0));
				
						// level-up event message
						mContext.mEventHandler.sendEmptyMessage(7);

						// Starts at 1 because event 0 is already in the list. Events after the
						// level-up are appended after message 7 is queued, so with [LEVEL_UP,
						// EARNHAT] the list ends holding both, in order.
						for ( int i = 1 ; i < response.getEventsCount() ; i++){
							mContext.mHandlerEvents.add(response.getEvents(i));
						}

						
					}else if (response.getEventsCount() > 0 && response.getEvents(0).getType() == EventType.EARNHAT) {
						// Only event 0 is kept here; any events that follow an EARNHAT are not
						// added.
						mContext.mHandlerEvents.clear();

						mContext.mHandlerEvents.add(response.getEvents(0));
						
						// earned-hat event message
						mContext.mEventHandler.sendEmptyMessage(12);

					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		};
		
		mErrorCallback = new onErrorCallback() {
			
			@Override
			public void onError(Response result) {
				
				
			}
		};
	}

	@Override
	public HttpPost prepareRequest() {
		JSONObject param = new JSONObject();

		try {
			param.put("app-id", DoodleMobile.getApplicationID(mContext));
			param.put("mac-address", DoodleMobileSettings.getInstance(mContext).getMacAddress());
			param.put("device", DoodleMobileSettings.getInstance(mContext).getDeviceInfo());
			param.put("version", DoodleMobileSettings.getInstance(mContext).getVersionInfo());
			if (GameCenterPrefences.getFacebookID() != null) {
				param.put("facebook-id", GameCenterPrefences.getFacebookID());
			}
			param.put("data", mByte);
		} catch (Exception e) {
			e.printStackTrace();
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>(4);
		// The endpoint name; the request itself is only the Base64 "param" below.
		params.add(new BasicNameValuePair("api", "servingdish"));
		params.add(new BasicNameValuePair("param", new String(Base64.encode(mByte))));

		try {
			httppost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return httppost;
	}

	@Override
	public int getTimeOutConnection() {
		// Both the connection and socket timeouts are 20000.
		return 20000;
	}

	@Override
	public int getTimeoutSocket() {
		return 20000;
	}

	@Override
	public boolean isRequestSuccess(Response response) {
		// A reply that fails to decode or parse leaves this false rather than throwing.
		boolean status = false;
		try {
			ServingDishResponse re = ServingDishResponse.parseFrom(Base64.decode(response.getData()));
			
			status = re.getStatus() == ServingDishResponse.Status.SUCEESSED;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}
	
	/**
	 * Unlike the recover request, this carries no money field; the client version is always 0.
	 */
	public static ServingDishAPI getDefaultRequest(MainActivity context, DishForPerson servingdish){
		ServingDishRequest request = ServingDishRequest.newBuilder()
				.setClientversion(0)
				.setMacaddress(DoodleMobileSettings.getInstance(context).getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)
				.setDish(servingdish)
				.build();
		
		ServingDishAPI api = new ServingDishAPI(context, request.toByteArray());
		
		return api;
	}

	/** The reply from the socket: rs carries it in serving_dish_response, for the callbacks above. */
	public static void processResult(MainActivity mContext, RSResponse rs) {
		// The nested serving_dish_response is re-serialized to raw bytes and passed with rs to
		// processReply.
		new ServingDishAPI(mContext, null).processReply(rs, rs.getServingDishResponse().toByteArray());
	}
}
