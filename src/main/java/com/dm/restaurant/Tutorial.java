/*
 * Tracks which tutorial hints the player has finished and chooses which one to show next.
 * readRecord fills the in-memory unfinished list from one saved boolean per task, so it must run
 * before any finish check. finishTask removes a task, saves its flag and, through whenFinishTask,
 * moves on to the first task whose game condition holds; goToTask shows that task as a dialog only
 * while no other task is current. The preferences are static and set by the constructor, so a
 * Tutorial must exist before learnedCleanTable is called.
 */
package com.dm.restaurant;

import android.content.Context;
import android.content.SharedPreferences;

import com.dm.restaurant.sprites.StoveSprite;
import com.dm.restaurant.utils.Debug;

import java.util.ArrayList;

/**
 * Tutorial guides new player to understand how to play the game. 
 * Finished tasks are stored in shared preferences; the next task whose
 * condition is met is shown as a dialog.
 */
public class Tutorial {
	
	public static SharedPreferences sharePreferences;
	public static boolean isLearnedCleanTable = false;
	/**
	 * Name of the preferences file; renaming it would lose every saved flag.
	 */
	String spfId = "%%restauarnt";
	public TutorialConstant currentTask;
	
	public Tutorial(MainActivity act){
		
		context = act;

		sharePreferences = context.getSharedPreferences(spfId, Context.MODE_PRIVATE);
		
	}
	
	/**
	 * Returns true only the very first time the game comes in, and records
	 * that it has been asked.
	 */
	public boolean isFirstComming(){
		// The key defaults to true when missing, so the first call returns true and saves false,
		// and every later call returns false.
		boolean res =  sharePreferences.getBoolean("firstComming", true);
		if(res){
			sharePreferences.edit().putBoolean("firstComming", false).commit();
			
		}
		
		return res;
		
	}
	
	private ArrayList<TutorialConstant> unfinishedTask = new ArrayList<TutorialConstant>();
	
	
	public void readRecord(){
		for (TutorialConstant task : TutorialConstant.values()) {
			// Each flag is keyed by its task's dialog id as text; for example, HELP_TAPCOOK is
			// stored under "800101".
			boolean isFinishTask = sharePreferences.getBoolean(String.valueOf(task.getValue()), false);
			if(!isFinishTask)
				unfinishedTask.add(task);
		}
		
		isLearnedCleanTable = sharePreferences.getBoolean("learnedCleanTable", false);
		
		SharedPreferences.Editor editor = sharePreferences.edit();
		// A player who already has a username skips the social hint, so that task is marked
		// finished up front.
		if (unfinishedTask.contains(TutorialConstant.HELP_TAPSOCIAL)&&DataCenter.getMe().hasUsername()) {
			unfinishedTask.remove(TutorialConstant.HELP_TAPSOCIAL);
			editor.putBoolean(String.valueOf(TutorialConstant.HELP_TAPSOCIAL.getValue()), true);
		}
		
			
		// From level 5 on, the whole tutorial counts as finished
		if(DataCenter.getMe().getLevel().getLevel()>=5){
			Debug.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
			Debug.debug("tutoral:  "+DataCenter.getMe().getLevel().getLevel());
			Debug.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
			
			editor.putBoolean("firstComming", false);
			// Empties the list, writing each remaining task as finished.
			while (!unfinishedTask.isEmpty()) {
				TutorialConstant task = unfinishedTask.get(0);
				if (task!=null) {
					unfinishedTask.remove(task);
					editor.putBoolean(String.valueOf(task.getValue()), true);
				}
			}
			isLearnedCleanTable  = true;
			editor.putBoolean("learnedCleanTable", true);
		
		}
		// One commit saves the social, level and clean-table changes together.
		editor.commit();
	}
	
	public boolean isFinishTask(TutorialConstant task){
		return !unfinishedTask.contains(task);
	}
	
	public boolean isFinishAllTask(){
		return unfinishedTask.isEmpty();
	}
	
	MainActivity context;
	
	public void finishTask(TutorialConstant task){
		 
		// Clearing currentTask first lets goToTask start the next task; a task that is not in the
		// list still clears it but saves nothing.
		if( task == currentTask)
			currentTask = null;
		
		if( unfinishedTask.contains(task)){
			unfinishedTask.remove(task);
			
			whenFinishTask(task);
			
			sharePreferences.edit().putBoolean(String.valueOf(task.getValue()), true).commit();
		}
	}
	
	private void whenFinishTask( TutorialConstant task){
		// Dialog 800107 follows the last task; finishing HELP_TAPSERVING also shows 800106 before
		// the next task is chosen.
		if( isFinishAllTask() ){
            
			context.showRSDialog(800107);
		}
		else{
			if(task == TutorialConstant.HELP_TAPSERVING)
				context.showRSDialog(800106);
			goToTask(getNextTask());
		}
	}
	
	/**
	 * Uses the static preferences, so it throws NullPointerException if no Tutorial has been
	 * constructed yet.
	 */
	public static void learnedCleanTable(){
		isLearnedCleanTable = true;
		sharePreferences.edit().putBoolean("learnedCleanTable", true).commit();
	}
	
	public TutorialConstant getNextTask(){
		 if( !isFinishAllTask() ){
	            // Tasks are tried in enum order, so when several conditions hold, HELP_CLEANSTOVE
	            // comes before HELP_TAPCOOK, and so on.
	            for(TutorialConstant task : TutorialConstant.values()){
	                 if (conditionMet(task)) {
	                        return task;
	                 }
	            }
	            
	            return null;
	      }
		 return null;
	}
	
	public void goToTask(TutorialConstant task){
		// Only one task shows at a time; the call is ignored while another task is current, and
		// for a null or finished task.
		if(task!= null && currentTask == null &&!isFinishTask(task)){
			currentTask = task;
			context.showRSDialog(task.getValue());
		}
	}
	
	private boolean conditionMet(TutorialConstant task){
		if(isFinishTask(task))
			return false;
		else if (task == TutorialConstant.HELP_TAPCOOK) {
			// The cooking hint needs the stove-cleaning task finished and the available stove in
			// TAPTODISH; while cleaning is unfinished, the branch falls through to false.
			if(isFinishTask(TutorialConstant.HELP_CLEANSTOVE)){
				StoveSprite stove =
						context.gameScene.gameItemsManager.getAvailableStove();
				return stove == null ? false :
					(stove.mStatus == RestaurantProtos.Item.StoveStatus.TAPTODISH);
			}
		} else if (task == TutorialConstant.HELP_TAPSHOP) {
			// The shop and social hints have no game condition, so they come up whenever the
			// earlier tasks' conditions fail.
			return true;
		}else if(task == TutorialConstant.HELP_TAPSOCIAL){
			return true;
		}else if(task == TutorialConstant.HELP_TAPSERVING){
			StoveSprite stove = context.gameScene.gameItemsManager
					.getReadyStove();
			return stove == null ? false
					: (stove.mStatus == RestaurantProtos.Item.StoveStatus.READY);
		}else if(task == TutorialConstant.HELP_CLEANSTOVE){
			StoveSprite stove = context.gameScene.gameItemsManager.getAvailableStove();
			return stove == null ? false : (stove.mStatus == RestaurantProtos.Item.StoveStatus.NEEDCLEAN);
		}
		
		return false;
	}
}
