/*
 * Buys a shop item through the server and applies the outcome to the game's item manager.
 * getDefaultRequest picks the currency from the shop catalogue and builds a BUY_ITEM RSRequest.
 * The constructor stores the serialized bytes, which prepareRequest posts as a Base64 form field,
 * and both timeout getters return 20000. processResult routes SUCEESSED to onScuccess, which adds
 * the returned item through gameItemsManager.buyItem. Every other status goes to onError, which
 * calls buySomeThingFailed. Both scene updates go through mContext.postRunnable.
 */
package com.dm.restaurant.api;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.RestaurantProtos.Item;
import com.dm.restaurant.RestaurantProtos.RSRequest;
import com.dm.restaurant.RestaurantProtos.RSRequest.BuyItemRequest;
import com.dm.restaurant.RestaurantProtos.RSRequest.BuyItemRequest.USEDMONEY;
import com.dm.restaurant.RestaurantProtos.RSResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse.BuyItemResponse;
import com.dm.restaurant.RestaurantProtos.RSResponse.Status;
import com.dm.restaurant.RestaurantProtos.RequestType;
import com.dm.restaurant.RestaurantProtos.ShopItemInstance;
import com.dm.restaurant.ShopItems;
import com.dm.restaurant.utils.Base64;
import com.dm.restaurant.utils.Debug;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class BuyItemAPI extends ConnectAPI {
	private byte[] mByte = null;

	public BuyItemAPI(MainActivity context, byte[] b) {
		super(context, "BuyItem");

		mByte = b;
	}

	/**
	 * Exceptions, including any thrown while creating or posting the Runnables, are printed and
	 * swallowed.
	 */
	public static void processResult(final MainActivity mContext, RSResponse rs) {
		try {
			if (rs.getStatus() == Status.SUCEESSED) {
				onScuccess(mContext, rs.getBuyItemResponse());
			} else {
				onError(mContext, rs.getBuyItemResponse(), rs.getStatus());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void onScuccess(final MainActivity mContext, BuyItemResponse rs) {
		Debug.debug("BuyItemAPI:  success...");

		// Held in a final local so the posted Runnable can read it.
		final Item item = rs.getBuyItem();

		Runnable r = new Runnable() {
			@Override
			public void run() {

				// When the item is null, nothing is added and no failure is reported either.
				if (item != null) {
					mContext.gameScene.gameItemsManager.buyItem(item);
					Debug.debug("BuyItemAPI:  " + item);
				}
			}

		};
		mContext.postRunnable(r);
	}

	private static void onError(final MainActivity mContext,
			BuyItemResponse rs, Status s) {
		Debug.debug("BuyItemAPI:  fail...");

		Runnable r = new Runnable() {
			@Override
			public void run() {
				// Notifies the item manager the same way for every failure status; rs and s are
				// not read.
				mContext.gameScene.gameItemsManager.buySomeThingFailed();
			}

		};
		mContext.postRunnable(r);
	}

	@Override
	public HttpPost prepareRequest() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(4);
		nvps.add(new BasicNameValuePair("api", "buyitem"));
		nvps.add(new BasicNameValuePair("param", new String(Base64
				.encode(mByte))));

		try {
			httppost.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return httppost;
	}

	@Override
	public int getTimeOutConnection() {
		// Overrides the base connection timeout; the socket timeout below returns the same 20000.
		return 20000;
	}

	@Override
	public int getTimeoutSocket() {
		return 20000;
	}

	public static Object getDefaultRequest(MainActivity context, Item item,
			int x, int y) {

		// Looks up the catalogue entry by the item's instance id. A missing key gives null, and
		// the next line then throws NullPointerException.
		ShopItemInstance sii = ShopItems.mShopItemIntanceMap.get(item
				.getInstanceid());

		USEDMONEY usedmoney;
		// Pays with money1 whenever the item has a positive money1 cost, otherwise with money2.
		// For example, a cost of 50 selects ByMoney1 and a cost of 0 selects ByMoney2.
		if (sii.getMoney1Cost() > 0) {
			usedmoney = USEDMONEY.ByMoney1;
		} else {
			usedmoney = USEDMONEY.ByMoney2;
		}

		BuyItemRequest e = BuyItemRequest.newBuilder()
				.setClientversion(0)
				.setMacaddress(
						DoodleMobileSettings.getInstance(context)
								.getMacAddress())
				.setDoodleid(DataCenter.getMe().doodleid)
				.setItem(item)
				.setUsedmoney(usedmoney)
				.build();

		// The timestamp is the client clock in milliseconds at build time.
		RSRequest rs = RSRequest.newBuilder()
				.setType(RequestType.BUY_ITEM)
				.setTimestamp(System.currentTimeMillis()).setBuyItemRequest(e)
				.build();

		return rs;
	}
}
