/*
 * Android dialog that lets the player type a text and send it as an invite request through the
 * activity's session. The add button starts disabled, and the text watcher enables it whenever the
 * field holds at least one character; clicking it sends the request and closes the dialog.
 */
package com.dm.restaurant.rsdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.api.social.InviteFriendAPI;

public class InviteDialog extends Dialog {
	EditText invite_frame;
	Button add_button;
	Button close;
	MainActivity mActivity;
	TextWatcher editWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String name = s.toString();
			// Whitespace counts: a single space has length 1 and enables the button.
			if (name.length() > 0) {
				add_button.setEnabled(true);
			} else
				add_button.setEnabled(false);
		}
	};

	public InviteDialog(Context context, int theme) {
		super(context, theme);
		// The cast throws ClassCastException unless the context passed in is a MainActivity, which
		// the add button needs for writeSession.
		mActivity = (MainActivity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the no-title feature to be requested before setContentView, so this
		// order must stay.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_invite);
		initView();
	}

	private void initView() {
		close = (Button) findViewById(R.id.close);
		add_button = (Button) findViewById(R.id.create_button);
		invite_frame = (EditText) findViewById(R.id.signup_frame);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		invite_frame.addTextChangedListener(editWatcher);
		add_button.setOnClickListener(addButtonListener);
		add_button.setEnabled(false);
	}

	View.OnClickListener addButtonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Sends the field's current text; the extra arguments pass the activity and
			// SYNC_DIALOG to writeSession.
			mActivity.writeSession(
					InviteFriendAPI.getDefaultRequest(mActivity,
							invite_frame.getText().toString()), mActivity,
					MainActivity.SYNC_DIALOG);
			dismiss();
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
	}
}
