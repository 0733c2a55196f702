/*
 * A tutorial dialog that places the help_start layout inside an 800 by 480 mask panel. A tap on
 * the panel or on its OK button dismisses it. When it stops, it asks the tutorial manager for the
 * next task and moves to it with goToTask. If there is no next task, nothing follows.
 */
package com.dm.restaurant.help;

import com.dm.restaurant.MainActivity;
import com.dm.restaurant.MaskPanel;
import com.dm.restaurant.R;
import com.dm.restaurant.TutorialConstant;
import com.dm.restaurant.rsdialog.RSDialog;
import com.doodlemobile.basket.font.ITextView;
import com.doodlemobile.basket.ui.Button;
import com.doodlemobile.basket.ui.LayoutParams;
import com.doodlemobile.basket.ui.UIView;

public class HelpStart extends RSDialog{
	ITextView mTextView;
	private String mText = null;
	Button ok;
	
	public HelpStart(MainActivity act) {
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
		
		setContentView(R.xml.help_start);
		
		mTextView = (ITextView)findViewById(R.id.text);
		
		ok = (Button)findViewById(R.id.button_ok);
		ok.setHandler(okListener);
		
	}

	/**
	 * Call only after onCreate, which looks up mTextView.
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
	
	private Button.IButtonClickHandler okListener =
			new Button.IButtonClickHandler() {

				@Override
				public void onButtonClick(Button b) {
					dismiss();
					
				}
			};
	/**
	 * super.onStop runs first; only then is the next task picked.
	 */
	protected void onStop(){
		super.onStop();
		TutorialConstant task = mainActivity.tutorialManager.getNextTask();
		if(task != null){
			mainActivity.tutorialManager.goToTask(task);
		}
		
	}
	
	

}
