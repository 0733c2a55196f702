package com.dm.restaurant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dm.restaurant.MainActivity;
import com.dm.restaurant.MyImageView;
import com.dm.restaurant.R;

/**
 * A dialog showing a title image, a text and one button (ids title, text, ok in its layout). The
 * button calls onButton, which closes the dialog.
 */
public class MessageDialog extends Dialog {
	public TextView mTextView = null;
	MyImageView title = null;
	MainActivity mActivity;
	int mLayout;
	int mTitleImage;
	String mText = null;

	public MessageDialog(Context context, int theme, int layout, int titleImage, String text) {
		super(context, theme);
		mActivity = (MainActivity) context;
		mLayout = layout;
		mTitleImage = titleImage;
		mText = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(mLayout);
		title = (MyImageView) findViewById(R.id.title);
		title.setBackgroundResource(mTitleImage);
		mTextView = (TextView) findViewById(R.id.text);
		mTextView.setText(mText);

		View mOKButton = findViewById(R.id.ok);
		mOKButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onButton();
			}
		});
	}

	protected void onButton() {
		dismiss();
	}

	/**
	 * Uses the view bound in onCreate, so call it only after the dialog has been created.
	 */
	public void setText(String text) {
		mText = text;
		mTextView.setText(mText);
	}
}
