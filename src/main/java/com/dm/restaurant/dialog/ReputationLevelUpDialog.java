/*
 * Shows the reward panel for a reputation (social) level-up event and credits its rewards to the
 * player when it closes. onCreate inflates the layout, finds the two bonus slots and the title,
 * then calls setView to fill them from the event; setEvent swaps the event and redraws. Closing by
 * the close button, the OK button or back runs uploadInfo, which adds the rewards to DataCenter,
 * then dismisses and calls executeEndRequest. The context must be a MainActivity, or the
 * constructor's cast throws.
 */
package com.dm.restaurant.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dm.restaurant.DataCenter;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.R;
import com.dm.restaurant.RestaurantProtos;

public class ReputationLevelUpDialog extends EventDialog {
	Context mContext = null; 
	RestaurantProtos.Event mEvent = null;

	TextView mTitleView = null;
	TextView mBouns1View = null;
	TextView mBouns2View = null;
	
	RelativeLayout mBouns1ImageView = null;
	RelativeLayout mBouns2ImageView = null;
	
	Button mCLoseButton = null;
	MainActivity mActivity;
	
	com.dm.restaurant.RestaurantProtos.Event.ReputationLevelUpEvent event;
	public ReputationLevelUpDialog(Context context, int theme,com.dm.restaurant.RestaurantProtos.Event.ReputationLevelUpEvent event) {
		super(context, theme);
		mActivity = (MainActivity) context;
		this.event = event;
	}	
	
	
	/**
	 * Views are filled directly, so this must only be called after onCreate has found them.
	 */
	public void setEvent(com.dm.restaurant.RestaurantProtos.Event.ReputationLevelUpEvent event) {
		this.event = event;
		setView();
	} 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_reputation_levelup);
		
		View mCloseButton = findViewById(R.id.close);
		// Crediting happens before dismiss and the end request, so the balances are already
		// updated by the time executeEndRequest is called.
		mCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				uploadInfo();
				dismiss();
				executeEndRequest();
			}
		});
		View mOKButton = findViewById(R.id.ok);
		mOKButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				uploadInfo();
				dismiss();
				executeEndRequest();
			}
		});
		
		mTitleView = (TextView) findViewById(R.id.social_level_title);
		mBouns1ImageView = (RelativeLayout) findViewById(R.id.item1);
		mBouns2ImageView = (RelativeLayout) findViewById(R.id.item2);
		
		mBouns1View = (TextView) findViewById(R.id.item1_number);
		mBouns2View = (TextView) findViewById(R.id.item2_number);
		setView();
	}
	
	/**
	 * Mirrors setView's choice of slots: with coins, coins go to money1 and the second slot is
	 * crash if set, otherwise XP, so XP set alongside both coins and crash is not added; without
	 * coins, crash and XP are each added if set. Example: coins 100, crash 5, XP 20 adds 100 to
	 * money1 and 5 to money2 and leaves XP unchanged.
	 */
	public void uploadInfo() {
		if (event!=null) {
			if (event.hasBounscoins()) {
				DataCenter.getMe().money1 += event.getBounscoins();
				
				if (event.hasBounscrash()) {
					DataCenter.getMe().money2 += event.getBounscrash();
				} else if (event.hasBounsxp()) {
					DataCenter.getMe().addXp(event.getBounsxp());
				}
			} else {
				if (event.hasBounscrash()) {
					DataCenter.getMe().money2 += event.getBounscrash();
				}
				if (event.hasBounsxp()) {
					DataCenter.getMe().addXp(event.getBounsxp());
				}
			}
		}	
	}

@Override
public void onBackPressed() {
	// Runs the parent back handling first, then the same credit, dismiss and end-request sequence
	// as both buttons.
	super.onBackPressed();
	uploadInfo();
	dismiss();
	executeEndRequest();
	}	
	
	/**
	 * Requires a non-null event and the views found in onCreate.
	 */
	public void setView() {
		if( event.hasBounscoins()!=false) {
			mBouns1ImageView.setBackgroundResource(R.drawable.dialog_reputation_conis);
			mBouns1View.setText("" + event.getBounscoins());
			
			if( event.hasBounscrash()!=false) {
				mBouns2ImageView.setBackgroundResource(R.drawable.dialog_reputation_crash);
				mBouns2View.setText("" + event.getBounscrash());
			}else if( event.hasBounsxp()!=false){
				mBouns2ImageView.setBackgroundResource(R.drawable.dialog_reputation_xp);
				mBouns2View.setText("" + event.getBounsxp());
			}
			
		} else {
			// With no coins, both slots are filled from the crash and XP getters even when those
			// fields are unset.
			mBouns1ImageView.setBackgroundResource(R.drawable.dialog_reputation_crash);
			mBouns1View.setText("" + event.getBounscrash());
			mBouns2ImageView.setBackgroundResource(R.drawable.dialog_reputation_xp);
			mBouns2View.setText("" + event.getBounsxp());
		}	
		
		// Example: level 5 gives the title "You Reached Social level 5!".
		mTitleView.setText("You Reached Social level " + event.getLevel() + "!");
	}
}
