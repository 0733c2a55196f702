/*
 * Shows a progress dialog with a message and four dots that fill in one at a time. onStart resets
 * the dot index, clears the text and registers the update runnable with MainActivity's hooks.
 * onStop unregisters it, so it runs only between those two calls. Each run measures elapsed
 * wall-clock time rather than counting calls, so the pace does not depend on how often the hooks
 * fire.
 */
package com.dm.restaurant.rsdialog;

import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.doodlemobile.basket.ui.ImageView;
import com.doodlemobile.basket.ui.TextView;

public class SyncRSDialog extends RSDialog {

	ImageView mPoint1, mPoint2, mPoint3, mPoint4;
	TextView text;
	
	
	MainActivity mActivity;
	
	String mText;
	
	private int index = 0;
	
	long lastTime = 0;
	// Animates the progress dots, advancing one step every 500 ms.
	private Runnable update = new Runnable() {
		@Override
		public void run() {
			if (lastTime == 0) {
				lastTime = System.currentTimeMillis();
			}

			long now = System.currentTimeMillis();

			// lastTime is zero only before the very first run, which seeds it; onStart does not
			// reset it. After that, a step happens only once more than 500 ms have passed.
			if (now - lastTime > 500L) {
				if (isShowing()) {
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
					index++;
					// The index only takes the values 0 to 3, so the dots cycle through one, two,
					// three and four visible and then back to one; the default case is never
					// reached.
					index = index % 4;
				}

				lastTime = now;
			}
		}
	};
	
	public SyncRSDialog(MainActivity mainActivity) {
		super(mainActivity);
	}

	public void setText(String text)
	{
		mText = text;
		this.text.setText(text);
	}
	
	@Override
	protected void onCreate() {
		super.onCreate();

		setContentView(R.xml.dialog_createaccount);
		mPoint1 = (ImageView) findViewById(R.id.point1);
		mPoint2 = (ImageView) findViewById(R.id.point2);
		mPoint3 = (ImageView) findViewById(R.id.point3);
		mPoint4 = (ImageView) findViewById(R.id.point4);
		
		text = (TextView) findViewById(R.id.text);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		index = 0;
		text.setText("");
		
		mainActivity.postHooks(update);
	}

    @Override
    protected void onStop() {
        super.onStop();

		mainActivity.removeHook(update);
	}
}
