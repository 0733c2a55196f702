/*
 * A tutorial help dialog that lays the help_cleantable layout over a full-screen mask panel and
 * closes on any tap on that panel. When it stops, it asks the tutorial manager for the next task.
 * If there is one, it passes that task's value to showRSDialog.
 */
package com.dm.restaurant.help;

import com.dm.restaurant.MainActivity;
import com.dm.restaurant.MaskPanel;
import com.dm.restaurant.R;
import com.dm.restaurant.TutorialConstant;
import com.dm.restaurant.rsdialog.RSDialog;
import com.doodlemobile.basket.font.ITextView;
import com.doodlemobile.basket.ui.LayoutParams;
import com.doodlemobile.basket.ui.UIView;

public class HelpCleanStove extends RSDialog{
	ITextView mTextView;
	private String mText = null;
	
	public HelpCleanStove(MainActivity act){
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
		
		setContentView(R.xml.help_cleantable);
		
		mTextView = (ITextView)findViewById(R.id.text);
		
		
	}

	/**
	 * mTextView is looked up in onCreate, so call this only after the dialog is created.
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
	
	protected void onStop(){
		super.onStop();
		// Unlike the help dialogs that call goToTask, this one hands the next task on through
		// showRSDialog.
		TutorialConstant task = mainActivity.tutorialManager.getNextTask();
		if(task != null){
			mainActivity.showRSDialog(task.getValue());
		}
		
	}
	

}
