/*
 * Tells a returning player how many coins they earned while away, then hands control back to the
 * event and tutorial flow. onCreate installs the end-request callback and onStop runs it. So
 * whenever the dialog stops, the current event is finished and the next tutorial task is started
 * if one exists. setEarnedMoney writes into the text view, so it must follow onCreate.
 */
package com.dm.restaurant.rsdialog;

import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;
import com.dm.restaurant.TutorialConstant;
import com.doodlemobile.basket.ui.Button;
import com.doodlemobile.basket.ui.TextView;

public class WelcomeBackRSDialog extends RSDialog {

	private Button close;
	RestaurantProtos.Event.WelcomeBackEvent event;
	private int earnedMoney = 0;
	private TextView text = null;

	public WelcomeBackRSDialog(MainActivity mainActivity) {
		super(mainActivity);
	}

	public void setEarnedMoney(int money)
	{
		earnedMoney = money;
		// For 150 earned coins the text reads "+ 150" followed directly by the coins string, with
		// no space added between them.
		text.setText("+ " + earnedMoney + getContext().getString(R.string.coins));
	}

    @Override
    protected void onCreate() {
        super.onCreate();

        setContentView(R.xml.dialog_welcomeback);

        text = (TextView) findViewById(R.id.text1);
        close = (Button) findViewById(com.dm.restaurant.R.id.dialog_close);
        close.setHandler(okListener);

        setOnEndRequest(callback);
    }

	private Button.IButtonClickHandler okListener = new Button.IButtonClickHandler() {
		
		@Override
		public void onButtonClick(Button button) {
			dismiss();
		}
	};
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	// Finishes the event and continues with the next tutorial task, if any.
	onEndRequestCallBack callback = new onEndRequestCallBack() {

		@Override
		public void execute() {
			mainActivity.eventHanlder.finishEvent();
			
			TutorialConstant tutorial = mainActivity.tutorialManager
					.getNextTask();

            if (tutorial != null) {
                mainActivity.tutorialManager.goToTask(tutorial);
            }
		}
	};
	
	public interface onEndRequestCallBack {
		public void execute();
	}
	
	protected onEndRequestCallBack endRequst = null;
	
	public void setOnEndRequest(onEndRequestCallBack request)
	{
		endRequst = request;
	}
	
	public onEndRequestCallBack getOnEndRequest()
	{
		return endRequst;
	}
	
	protected void executeEndRequest()
	{
		// When no callback is set, stopping the dialog does nothing beyond the base onStop.
		if(endRequst != null)
		{
			endRequst.execute();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		executeEndRequest();
	}
}
