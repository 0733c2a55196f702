package com.dm.restaurant.dialog;

import android.content.Context;

import com.dm.restaurant.R;

/**
 * Shows an error message; OK closes it. The network-loss message also ends the activity.
 */
public class ErrorDialog extends MessageDialog {

	public ErrorDialog(Context context, int theme, String text) {
		super(context, theme, R.layout.dialog_error, R.drawable.error, text);
	}

	@Override
	protected void onButton() {
		dismiss();
		if ("Please Check the Network Connection!".equals(mText)) {
			mActivity.finish();
		}
	}
}
