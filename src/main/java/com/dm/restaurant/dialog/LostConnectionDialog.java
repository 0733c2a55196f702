package com.dm.restaurant.dialog;

import android.content.Context;

import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;

/**
 * Tells the player the server can't be reached. Closing it ends the activity and then the
 * process (MSG_KILL_YOURSELF).
 */
public class LostConnectionDialog extends MessageDialog {

	public LostConnectionDialog(Context context, int theme) {
		super(context, theme, R.layout.dialog_lostconnection, R.drawable.lost_connection,
				"Lost the connection to the server. Please try again later.");
		setCancelable(false);
	}

	@Override
	protected void onButton() {
		dismiss();
		mActivity.finish();
		mActivity.getHandler().sendEmptyMessage(MainActivity.MSG_KILL_YOURSELF);
	}
}
