/*
 * Shows an upgrade message from an event and sends the user to the given market URI; every way out
 * of the dialog finishes the host activity. The URI and message are copied from the event in the
 * constructor, so the event itself is not kept.
 */
package com.dm.restaurant.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;

public class UpgradDialog extends EventDialog {

	String mMarketUri = null;
	String mMessage = null;
	public TextView mTextView = null;
	public Button mButton = null;
	public Button mCLoseButton = null;
	MainActivity mActivity;
	public UpgradDialog(Context context, int theme, RestaurantProtos.Event.UpgradEvent event) {
		super(context, theme);
		mActivity = (MainActivity) context;
		mMarketUri = event.getMarketuri();
		mMessage = event.getMessage();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_upgrade);
		mTextView = (TextView) findViewById(R.id.text);
		mTextView.setText("" + mMessage);
		mCLoseButton = (Button) findViewById(R.id.close);
		// The close button both opens the market link with ACTION_VIEW and finishes the activity;
		// if no activity can handle the link, the exception is printed and the activity still
		// finishes.
		mCLoseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent mFeatureIntent = new Intent();
				mFeatureIntent.setAction(Intent.ACTION_VIEW);
				mFeatureIntent.setData(Uri.parse(mMarketUri));
				try {
					mActivity.startActivity(mFeatureIntent);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				mActivity.finish();
			}
		});
	}

	@Override
	protected void onStop() { 
		// Finishes the activity whenever the dialog stops, whatever closed it.
		mActivity.finish(); 
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		mActivity.finish();
	}
	
}
