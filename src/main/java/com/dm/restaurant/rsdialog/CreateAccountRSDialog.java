/*
 * Shows a "creating account" dialog with four points that fill in one by one as a waiting
 * animation. onCreate binds the points and the text view, and onStart resets the step to 0, sets
 * the first message and registers the update runnable as a hook on mainActivity. That runnable
 * advances the animation at most once per 500 ms, and onStop removes it. The index field is shared
 * between onStart and the runnable.
 */
package com.dm.restaurant.rsdialog;

import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.doodlemobile.basket.ui.ImageView;
import com.doodlemobile.basket.ui.TextView;

public class CreateAccountRSDialog extends RSDialog {
	MainActivity mActivity;
	ImageView mPoint1, mPoint2,mPoint3, mPoint4;
	TextView text;
	
	public CreateAccountRSDialog(MainActivity context) {
		super(context);
	}
	
    @Override
    protected void onCreate() {
        super.onCreate();
        this.setContentView(R.xml.dialog_createaccount);
        
        mPoint1 = (ImageView) this.findViewById(R.id.point1);
        mPoint2 = (ImageView) this.findViewById(R.id.point2);
        mPoint3 = (ImageView) this.findViewById(R.id.point3);
        mPoint4 = (ImageView) this.findViewById(R.id.point4);
        
        text = (TextView) this.findViewById(R.id.text);
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	// Each show of the dialog starts its animation with one point visible. lastTime is not
    	// reset here, so the first step after a restart can come at once.
    	index = 0;
    	text.setText(this.getContext().getString(R.string.creating_account_0));
    	mainActivity.postHooks(update);
    }
    
	@Override
	protected void onStop() {
		super.onStop();
		
		mainActivity.removeHook(update);
	}
    
    private int index = 0;
    long lastTime = 0;
    private Runnable update = new Runnable(){

		@Override
		public void run() {
			// On the first run this stamps the current time, so the first step waits a full
			// interval instead of comparing against 0.
			if(lastTime == 0) {
				lastTime = System.currentTimeMillis();
			}
			
			long nowTime = System.currentTimeMillis();
			if(nowTime - lastTime > 500) {
				// The step counter only advances while the dialog is showing, but the timestamp
				// below still moves on, so a hidden dialog does not build up pending steps.
				if(isShowing()) {
					// Case n shows the first n+1 points. For example, at index 2 points 1 to 3 are
					// visible and point 4 is hidden.
					switch (index) {
					case 0:
						mPoint1.setVisible(true);
						mPoint2.setVisible(false);
						mPoint3.setVisible(false);
						mPoint4.setVisible(false);
						break;
					case 1:
						mPoint1.setVisible(true);
						mPoint2.setVisible(true);
						mPoint3.setVisible(false);
						mPoint4.setVisible(false);
						break;
					case 2:
						mPoint1.setVisible(true);
						mPoint2.setVisible(true);
						mPoint3.setVisible(true);
						mPoint4.setVisible(false);
						break;
					case 3:
						mPoint1.setVisible(true);
						mPoint2.setVisible(true);
						mPoint3.setVisible(true);
						mPoint4.setVisible(true);
						break;
					default:
						mPoint1.setVisible(true);
						mPoint2.setVisible(true);
						mPoint3.setVisible(true);
						mPoint4.setVisible(true); 
						break;
					}
					
					index ++;
					// Wraps the index over 0 to 3. After index 3 shows all four points, 3+1=4
					// becomes 0, so the next step shows one point again.
					index = index % 4;
				}
				
				lastTime = nowTime;
			}
		}	
    };
}
