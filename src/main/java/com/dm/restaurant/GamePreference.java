/*
 * Keeps game settings in memory and in the "settings" preferences file. The constructor loads each
 * value with a default, and every setter updates the field and commits the new value
 * synchronously. The clip colour is static, so the last instance built or the last setter called
 * decides it for all instances. Only the difficulty setter checks its range and drops values
 * outside EASY to EXPERT.
 */
package com.dm.restaurant;

import android.content.Context;
import android.content.SharedPreferences;

public class GamePreference {

	/**
	 * Every read and write in this class goes through this one file.
	 */
	private static final String settingFile = "settings";

	/**
	 * EARTH and MOON are the two clip colour values; EASY through EXPERT, 1 to 4, bound the
	 * difficulty.
	 */
	public static final int EARTH = 0;
	public static final int MOON = 1;
	public static final int EASY = 1;
	public static final int MEIDEUM =2;
	public static final int HARD = 3;
	public static final int EXPERT = 4;
	
	
	/**
	 * These key strings are what the stored file holds, so renaming them would lose saved values.
	 */
	private static final String mDiffcultyString = "decknumber";
	private static final String mClipColorString = "clipnumber";
	private static final String mPlayer1WinString = "player1win";
	private static final String mPlayer2WinString = "player2win";
	private static final String mTurnString ="turn";
	private static final String mPointString = "point";
	private Context mContext;
	
	private Integer mDiffculty = EASY;
	/**
	 * Static and overwritten by each constructor, so all instances share the colour read last.
	 */
	public static Integer mClipColor = EARTH;
	public Integer mPlayer1Win;
	public Integer mPlayer2Win;
	public Integer mTurn;
	public Integer mPoint;
	
	
	/**
	 * Defaults apply when a key is missing: EASY difficulty, EARTH colour, and 0 for the counters.
	 */
	public GamePreference(Context context){
		mContext = context;
		SharedPreferences prefs = mContext.getSharedPreferences(settingFile,0);
		mDiffculty = prefs.getInt(mDiffcultyString, EASY);
		mClipColor = prefs.getInt(mClipColorString, EARTH);
		mPlayer1Win = prefs.getInt(mPlayer1WinString, 0);
		mPlayer2Win = prefs.getInt(mPlayer2WinString, 0);
		mTurn = prefs.getInt(mTurnString, 0);
		mPoint = prefs.getInt(mPointString, 0);
	}
	
	public void setDiffcultyNumber(int can){
		
		// A value of 5 or 0 is ignored: neither the field nor the file changes.
		if(can>=EASY && can<=EXPERT){
			SharedPreferences prefs = mContext.getSharedPreferences(settingFile,0);
			mDiffculty = can;
			// commit writes synchronously; its boolean result is not checked.
			prefs.edit().putInt(mDiffcultyString, mDiffculty).commit();
		}
	}
	
	public int getDiffcultyNumber(){
		return mDiffculty;
	}
	
	/**
	 * No range check here, so any int is stored as the colour.
	 */
	public void setClipColorNumber(int can){
		
		SharedPreferences prefs = mContext.getSharedPreferences(settingFile,0);
		mClipColor = can;
		prefs.edit().putInt(mClipColorString, mClipColor).commit();

	}
	
	public int getClipColorNumber(){
		return mClipColor;
	}
	
	public void setPlayer1WinNumber(int can){
		SharedPreferences prefs = mContext.getSharedPreferences(settingFile, 0);
		mPlayer1Win = can;
		prefs.edit().putInt(mPlayer1WinString, mPlayer1Win).commit();
	}
	public int getPlayer1Win(){
		return mPlayer1Win;
	}
	public void setPlayer2WinNumber(int can){
		SharedPreferences prefs = mContext.getSharedPreferences(settingFile, 0);
		mPlayer2Win = can;
		prefs.edit().putInt(mPlayer2WinString, mPlayer2Win).commit();
	}
	public int getPlayer2Win(){
		return mPlayer2Win;
	}
	public void setTurn(int turn){
		SharedPreferences prefs = mContext.getSharedPreferences(settingFile, 0);
		mTurn = turn;
		prefs.edit().putInt(mTurnString, mTurn).commit();
	}
	public int getTrun(){
		return mTurn;
	}
	public void setPoint(int point){
		SharedPreferences prefs = mContext.getSharedPreferences(settingFile, 0);
		mPoint = point;
		prefs.edit().putInt(mPointString, mPoint).commit();
	}
	public int getPoint(){
		return mPoint;
	}
}
