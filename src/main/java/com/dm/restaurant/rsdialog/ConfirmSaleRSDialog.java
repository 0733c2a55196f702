/*
 * Asks the player to confirm selling a placed item. onCreate binds the image, price and buttons;
 * setItemSprite, which must run after onCreate, fills in the sell price and picks an image. Ok
 * sends a sale request for the item at its map position and dismisses; close only dismisses.
 */
package com.dm.restaurant.rsdialog;

import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.api.SaleItemAPI;
import com.dm.restaurant.sprites.ItemSprite;
import com.dm.restaurant.utils.ResourceFileManager;
import com.doodlemobile.basket.ui.Button;
import com.doodlemobile.basket.ui.ImageView;
import com.doodlemobile.basket.ui.TextView;
import com.doodlemobile.gamecenter.DoodleMobileSettings;

public class ConfirmSaleRSDialog extends RSDialog {

	public ConfirmSaleRSDialog(MainActivity mainactivity) {
		super(mainactivity);
	}

	@Override
	protected void onCreate() {
		super.onCreate();

		setContentView(R.xml.dialog_confirm_sale);

		itemImage = (ImageView) findViewById(R.id.itemimage);
		sellMoney = (TextView) findViewById(R.id.sellmoney);
		ok = (Button) findViewById(R.id.ok);
		close = (Button) findViewById(R.id.dialog_close);

		ok.setHandler(okListener);
		close.setHandler(closeListener);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Keeps the sprite for the ok handler, which reads its item info and map position at click
	 * time.
	 */
	public void setItemSprite(ItemSprite itemSprite) {
		this.itemSprite = itemSprite;
		shopItemInstance = itemSprite.getShopItemInstance();
		sellMoney.setText("" + shopItemInstance.getMoney1Sell());
		// Floor and wall items use the full image shopitem_<id>; any other type uses
		// shopitem_<id>_thumbnail, so id 12 loads shopitem_12_thumbnail.
		if (shopItemInstance.getType() == RestaurantProtos.ShopItemInstance.ItemType.FLOOR
				|| shopItemInstance.getType() == RestaurantProtos.ShopItemInstance.ItemType.WALL) {
			itemImage
					.setImageResource(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).mPackageName,"drawable",
							"shopitem_" + shopItemInstance.getId()));
		} else {
			itemImage
					.setImageResource(ResourceFileManager.getResourceId(DoodleMobileSettings.getInstance(getContext()).mPackageName, "drawable",
							"shopitem_" + shopItemInstance.getId()
									+ "_thumbnail"));
		}
		
	}

	

	Button close;
	Button ok;
	ImageView itemImage;
	TextView sellMoney;

	ItemSprite itemSprite = null;
	RestaurantProtos.ShopItemInstance shopItemInstance = null;

	private Button.IButtonClickHandler okListener = new Button.IButtonClickHandler() {

		@Override
		public void onButtonClick(Button button) {
			// The request carries the item info and the map x and y.
			mainActivity.writeSession(SaleItemAPI.getDefaultRequest(
					mainActivity, itemSprite.getItemInfo(),
					itemSprite.getMapPosition().x, itemSprite.getMapPosition().y));
			ConfirmSaleRSDialog.this.dismiss();

		}
	};

	private Button.IButtonClickHandler closeListener = new Button.IButtonClickHandler() {
		@Override
		public void onButtonClick(Button button) {

			ConfirmSaleRSDialog.this.dismiss();
		}
	};

}
