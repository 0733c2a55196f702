/*
 * A tutorial hint that shows the help_tapcook layout over an 800 by 480 mask panel, with a text
 * view whose content setText replaces. Any tap on the panel dismisses it. It has no button and
 * adds no tutorial step when it stops.
 */
package com.dm.restaurant.help;

import com.dm.restaurant.MainActivity;
import com.dm.restaurant.MaskPanel;
import com.dm.restaurant.R;
import com.dm.restaurant.rsdialog.RSDialog;
import com.doodlemobile.basket.font.ITextView;
import com.doodlemobile.basket.ui.LayoutParams;
import com.doodlemobile.basket.ui.UIView;

public class HelpTapCook extends RSDialog{
	ITextView mTextView;
	private String mText = null;
	
	public HelpTapCook(MainActivity act){
		super(act);
	}
	
	@Override
	protected void onCreate() {
		
		MaskPanel maskPanel = new MaskPanel(MainActivity.getContext(), 0, 0, 0, 0, false);
		content = maskPanel;
		LayoutParams lp = new LayoutParams();
		lp.width = 800;
		lp.height = 480;
		content.setLayoutParams(lp);
		content.setOnClickListener(contentListener);
		
		setContentView(R.xml.help_tapcook);
		
		mTextView = (ITextView)findViewById(R.id.text);
		
	}

	/**
	 * Works only after onCreate, which looks up mTextView.
	 */
	public void setText(String text){
		mText = text;
		
		mTextView.setText(mText);
	}
	
	UIView.BasketOnClickListener contentListener = new UIView.BasketOnClickListener() {

		@Override
		public void onClick() {
			dismiss();
		}
	};
	
	protected void onStart() {
		super.onStart();
	}
}
