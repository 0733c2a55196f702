/*
 * Offers the player a restaurant expansion, showing the next room size and its cost. OK asks the
 * game scene's decorating board to expand the room, then closes the dialog. onCreate fills in the
 * texts by calling setExpandRoom with level 0, and later calls can refresh them for another level.
 */
package com.dm.restaurant.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dm.restaurant.LevelData;
import com.dm.restaurant.MainActivity;
import com.dm.restaurant.MyImageView;
import com.dm.restaurant.R;

public class ExpandRestaurantDialog extends EventDialog{
	Context mContext = null;
	
	TextView expandSize = null;
	TextView cost = null;
	MyImageView title = null;
	MyImageView imageExpand = null;
	MainActivity mActivity;
	
	public ExpandRestaurantDialog(Context context, int theme) {
		super(context, theme);
		mActivity = (MainActivity)context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		this.setContentView(R.layout.dialog_expand);
		View mCloseButton = findViewById( R.id.close );
		mCloseButton.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		
		View oKButton = findViewById( R.id.ok );
		oKButton.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				mActivity.gameScene.decoratingBoard.expandRoom();
				dismiss();
			}
		});
		
		
		expandSize = (TextView)findViewById(R.id.size);
		cost = (TextView)findViewById(R.id.cost);
		
		title = (MyImageView)findViewById(R.id.title);
		title.setBackgroundResource( R.drawable.dialog_expand );
		
		imageExpand = (MyImageView)findViewById( R.id.itemimage );
		imageExpand.setBackgroundResource( R.drawable.shopitem_expand_room );
		
		// The dialog always opens with the figures for room level 0.
		setExpandRoom(0);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Needs the text views found in onCreate, so call it only after the dialog is created.
	 */
	public void setExpandRoom( int roomLevel )
	{
		int nextCol = LevelData.getNextLevelCol(roomLevel);
		int nextRow = LevelData.getNextLevelRow(roomLevel);
		
		int costMoney = 0;
		// At the last room level there is no next level to price, so the cost stays 0. Otherwise
		// it is the money for roomLevel+1, so level 0 shows the cost of level 1.
		if( roomLevel < LevelData.MAX_ROOM_LEVEL-1 )
		{
			costMoney = LevelData.getLevelNeedMoney1(roomLevel+1);
		}
		// Rows come first, so 5 rows and 6 columns show as "5 X 6".
		expandSize.setText(""+nextRow + " X " + nextCol);
		cost.setText("" + costMoney);
	}
}
