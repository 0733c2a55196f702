package com.dm.restaurant.dialog;

import android.content.Context;

import com.dm.restaurant.R;

/**
 * Tells the player the tutorial is complete; OK only closes it.
 */
public class FinishHelpDialog extends MessageDialog {

	public FinishHelpDialog(Context context, int theme) {
		super(context, theme, R.layout.help_great_job2, R.drawable.help_hooray,
				"Hooray! You have finished the tutorial. Enjoy your restaurant!");
	}
}
