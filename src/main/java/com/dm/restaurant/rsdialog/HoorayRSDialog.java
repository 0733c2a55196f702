/*
 * Displays a message with a single button that closes the dialog, and can hold a callback for
 * callers to run at the end of a request. setText writes straight into the text view bound in
 * onCreate, so the dialog must be created before it is called.
 */
package com.dm.restaurant.rsdialog;

import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.doodlemobile.basket.font.ITextView;
import com.doodlemobile.basket.ui.Button;

public class HoorayRSDialog extends RSDialog {
	ITextView mTextView;
	private String mText = null;
	Button ok;

	private Button.IButtonClickHandler okListener = new Button.IButtonClickHandler() {

		@Override
		public void onButtonClick(Button button) {
			dismiss();
		}
	};

	public interface onEndRequestCallBack {
		void execute();
	}

	/**
	 * Set through setOnEndRequest; stays null until a caller supplies one.
	 */
	protected onEndRequestCallBack endRequst = null;

	onEndRequestCallBack callback = new onEndRequestCallBack() {

		@Override
		public void execute() {
		}
	};

	public HoorayRSDialog(MainActivity mainActivity) {
		super(mainActivity);
	}

	protected void onCreate() {
		super.onCreate();
		setContentView(R.xml.dialog_hooray);
		mTextView = (ITextView) findViewById(R.id.text);
		ok = (Button) findViewById(R.id.button_ok);
		ok.setHandler(okListener);
	}

	public void setText(String text) {
		mText = text;
		mTextView.setText(mText);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void setOnEndRequest(onEndRequestCallBack request) {
		endRequst = request;
	}

	public onEndRequestCallBack getOnEndRequest() {
		return endRequst;
	}

	protected void executeEndRequest() {
		// A null callback, the default, makes this a no-op.
		if (endRequst != null)
			endRequst.execute();
	}
}
