/*
 * Dialog that shows an error message with an OK button. After onCreate binds the views, the caller
 * sets the message with setText. The OK handler closes the dialog and compares that message to
 * decide whether to end the activity.
 */
package com.dm.restaurant.rsdialog;

import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.doodlemobile.basket.ui.Button;
import com.doodlemobile.basket.ui.Button.IButtonClickHandler;
import com.doodlemobile.basket.ui.TextView;

public class ErrorRSDialog extends RSDialog {
	
	TextView mTextView;
	Button mOKButton;
	
	public ErrorRSDialog(MainActivity context) {
		super(context);
	}
	
	protected void onCreate() {
		super.onCreate();
		this.setContentView(R.xml.dialog_error);
		
		this.mTextView = (TextView) this.findViewById(R.id.text);
		this.mOKButton = (Button) this.findViewById(R.id.button_ok);
		this.mOKButton.setHandler(okListener);
	}
	
	private String mText = null;
	/**
	 * Keeps the message for the OK handler and shows it. It must run after onCreate and before OK
	 * is pressed.
	 */
	public void setText(String text) {
		mText = text;
		mTextView.setText(mText);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	private IButtonClickHandler okListener = new IButtonClickHandler() {
		@Override
		public void onButtonClick(Button button) {
			ErrorRSDialog.this.dismiss();
			// Only an exact match of this message closes the app. mainActivity.finish is posted to
			// networkHandler instead of being called inside the click handler.
			if(mText.contentEquals("Please Check the Network Connection!")){
				mainActivity.networkHandler.post(new Runnable(){
					
					@Override
					public void run() {
						mainActivity.finish();					
					}
				});
			}
		}
	};
}
