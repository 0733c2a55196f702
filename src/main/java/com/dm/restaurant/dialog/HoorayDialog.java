package com.dm.restaurant.dialog;

import android.content.Context;

import com.dm.restaurant.R;

/**
 * Shows a success message; OK only closes it.
 */
public class HoorayDialog extends MessageDialog {

	public HoorayDialog(Context context, int theme, String text) {
		super(context, theme, R.layout.dialog_hooray, R.drawable.hoorary, text);
	}
}
