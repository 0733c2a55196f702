/*
 * Shows a titleless Android dialog where the player types a name to create an account. onCreate
 * removes the title bar before inflating the layout. It then wires the close button, a text
 * watcher that turns the create button on or off, and the create handler. Creating sends an
 * add-user-name request through the owning MainActivity's session, tagged with the create-account
 * dialog code, and then closes the dialog.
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
import com.dm.restaurant.api.social.AddUserNameAPI;

public class SignUpDialog extends Dialog {

	Button close;
	Button create_button;
	EditText signup_frame;
	MainActivity mActivity;
	
	public SignUpDialog(Context context, int theme) {
		super(context, theme);
		// The constructor casts the context, so it must be a MainActivity; any other context
		// throws a ClassCastException here.
		mActivity = (MainActivity) context;
	}

	@Override
     protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because the window
        // refuses feature requests once content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.dialog_signup);
		initView();
	}
	
	private void initView()
	{
		close = (Button) findViewById(R.id.close);
		create_button = (Button) findViewById(R.id.create_button);
		signup_frame = ((EditText)findViewById(R.id.signup_frame));

		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				
			}
		});
		
		signup_frame.addTextChangedListener(editWatcher);

		create_button.setOnClickListener(createButtonListener);
	}
	
	// The create button is only enabled while a name has been entered.
	TextWatcher editWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			String name = s.toString();
			
			if (name.length() > 0) {
				create_button.setEnabled(true);
			} else {
				create_button.setEnabled(false);
			}
		}
	};

	View.OnClickListener createButtonListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The name is sent as typed and is not trimmed, so a name made only of spaces still
			// passes the watcher's non-empty check.
			String name = signup_frame.getText().toString();
			mActivity.writeSession(AddUserNameAPI.getDefaultRequest(mActivity, name), mActivity, MainActivity.CREATE_ACCOUNT_DIALOG);
			dismiss();
		}
	};
	

	
	
	@Override
	protected void onStart() {
		super.onStart();
	}
}
