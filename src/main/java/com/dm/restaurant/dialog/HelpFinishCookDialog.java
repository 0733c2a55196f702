package com.dm.restaurant.dialog;

import android.content.Context;

import com.dm.restaurant.R;

/**
 * "Great job" after the first clean, cook and serve; closing it moves the tutorial to its next
 * task.
 */
public class HelpFinishCookDialog extends MessageDialog {

	public HelpFinishCookDialog(Context context, int theme) {
		super(context, theme, R.layout.help_great_job1, R.drawable.help_greatjob,
				"Great job! You have cooked and served your first dish.");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Help.finishTask does not advance after task 1; this dialog does.
		mActivity.help.getNextTask();
	}
}
