/*
 * Asks the player to confirm selling a placed item. setItemSprite stores the sprite and shows its
 * sell price and image. OK sells through the sprite's own game items manager and dismisses; close
 * only dismisses. setItemSprite writes into views looked up in onCreate, so it must be called
 * after the dialog is created and before OK is pressed.
 */
package com.dm.restaurant.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dm.restaurant.MainActivity;
import com.dm.restaurant.MyImageView;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos.ShopItemInstance;
import com.dm.restaurant.sprites.ItemSprite;
import com.dm.restaurant.sprites.ServingSprite;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

public class ConfirmSaleDialog extends EventDialog {
	Context mContext = null;
	ItemSprite itemSprite = null;
 	ShopItemInstance shopItemInstance = null;
	TextView sellMoney = null;
	MyImageView itemImage = null;
	MyImageView title = null;
	MainActivity mActivity;
	public ConfirmSaleDialog(Context context, int theme) {
		super(context, theme);
		// The context must be a MainActivity, otherwise this cast throws ClassCastException.
		mActivity = (MainActivity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dialog_confirm_sale);

		View mCloseButton = findViewById(R.id.close);
		mCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dismiss
				dismiss();
			}
		});
		View oKButton  = findViewById(R.id.ok);
		oKButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Relies on setItemSprite having run; the sale goes through the manager the sprite
				// itself belongs to.
				itemSprite.getGameItemsManager().saleItem(itemSprite);
				dismiss();
			}
		});
		sellMoney = (TextView) findViewById(R.id.sellmoney);
		itemImage = (MyImageView) findViewById(R.id.itemimage);
		title = (MyImageView) findViewById(R.id.title);
		title.setBackgroundResource(R.drawable.dialog_shopview_confirm_sale_title);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void setServing(ServingSprite serving) {
	}
	public void setItemSprite(ItemSprite itemSprite) {
		this.itemSprite = itemSprite;
		// Cached so the price and image are both read from the same instance.
		shopItemInstance = itemSprite.getShopItemInstance();
		// Concatenating "" passes a String; an int passed to setText would be taken as a string
		// resource id.
		sellMoney.setText(shopItemInstance.getMoney1Sell()+"");
		// Floor and wall items use the plain "shopitem_<id>" drawable, while every other type gets
		// the thumbnail, e.g. id 12 becomes "shopitem_12_thumbnail".
		if (shopItemInstance.getType() == ShopItemInstance.ItemType.FLOOR
				|| shopItemInstance.getType() == ShopItemInstance.ItemType.WALL) {
			itemImage.setBackgroundResource(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).mPackageName, "drawable", "shopitem_" + shopItemInstance.getId()));
		} else {
			itemImage.setBackgroundResource(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).mPackageName, "drawable", "shopitem_" + shopItemInstance.getId() +"_thumbnail"));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
