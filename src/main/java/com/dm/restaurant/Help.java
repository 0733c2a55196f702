/*
 * Tracks tutorial progress as four tasks with 1, 3, 1 and 1 steps, kept as flags in its own
 * preferences file. The constructor loads the flags and finds the first unfinished task and step.
 * finishTask stores a step, closes the task when it was the last step, and then normally calls
 * getNextTask. getNextTask posts HELP_TASK_1 for the next unfinished task, or, when none is left,
 * saves isTaskClean and posts DIALOG_FINISH_HELP after two seconds.
 */
package com.dm.restaurant;

import android.content.SharedPreferences;
import android.os.Message;

import com.dm.restaurant.utils.Debug;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新手引导：记录各个任务及其子任务的完成状态
 */
public class Help {
	/**
	 * taskNum must match subTaskNum's length; each entry is the number of steps in that task.
	 */
	public int taskNum = 4;
	public int[] subTaskNum = { 1, 3, 1, 1 };
	/**
	 * Preferences file for every flag below, under keys "task_i" and "i_subtask_j".
	 */
	String spfId = "%%restauarnt";
	public boolean isTaskClean = false;
	public int currentTaskId;
	public int currentSubTaskId;
	/**
	 * True only on the first construction ever, since the constructor then stores false.
	 */
	public boolean isFirstComming = false;
	public ArrayList<Boolean> task = new ArrayList<Boolean>();
	public HashMap<Integer, ArrayList<Boolean>> subTask = new HashMap<Integer, ArrayList<Boolean>>();
	public SharedPreferences sharePreferences;

	MainActivity context;

	public Help(MainActivity context) {
		this.context = context;
		sharePreferences = context.getSharedPreferences(spfId, 0);
		isFirstComming = sharePreferences.getBoolean("firstcomming", true);
		for (int i = 0; i < taskNum; i++) {
			task.add(sharePreferences.getBoolean("task_" + i, false));
			ArrayList<Boolean> subflag = new ArrayList<Boolean>();
			for (int j = 0; j < subTaskNum[i]; j++) {
				subflag.add(sharePreferences.getBoolean(i + "_subtask_" + j,
						false));
			}
			subTask.put(i, subflag);
		}
		// If every task is done, currentTaskId stays 0. If a task is open but all its steps are
		// set, currentSubTaskId stays 0.
		for (int i = 0; i < taskNum; i++) {
			if (!task.get(i)) {
				currentTaskId = i;
				isTaskClean = false;
				for (int j = 0; j < subTaskNum[i]; j++) {
					if (!subTask.get(i).get(j)) {
						currentSubTaskId = j;
						break;
					}
				}
				break;
			}
		}
		Debug.debug("-----------------------------------help:   "
				+ isTaskClean);
		sharePreferences.edit().putBoolean("firstcomming", false).commit();
		// Read after the search, so the stored value replaces the one the loop set.
		isTaskClean = sharePreferences.getBoolean("isTaskClean", false);
	}

	/**
	 * 获得下一个未完成的任务
	 * 
	 * @return 找到未完成的任务时返回true，所有任务都完成时返回false
	 */
	public boolean getNextTask() {
		// Once the tutorial is marked clean, this returns false without posting anything.
		if (!isTaskClean) {
			for (int i = 0; i < taskNum; i++) {
				// 如果当前任务没有被完成,那么jump
				if (!task.get(i)) {
					currentTaskId = i;
					isTaskClean = false;
					for (int j = 0; j < subTaskNum[i]; j++) {
						if (!subTask.get(i).get(j)) {
							currentSubTaskId = j;
							break;
						}
					}
					// The next task's prompt is posted 100 ms later through MainActivity's
					// handler.
					context.getHandler()
							.sendEmptyMessageDelayed(
									MainActivity.HELP_TASK_1, 100);
					Debug.debug("------current task id" + currentTaskId);
					Debug.debug("------current sub task id" + currentSubTaskId);
					return true;
				}
			}
			// No unfinished task: the flag is saved, and the finish dialog follows 2000 ms later.
			isTaskClean = true;
			sharePreferences.edit().putBoolean("isTaskClean", true).commit();

			Message msg = Message.obtain();
			msg.what = MainActivity.DIALOG_FINISH_HELP;
			context.mEventHandler.sendMessageDelayed(msg, 2000);
			return false;
		} else {
			return false;
		}

	}

	public void goToNextStep() {
		if (currentTaskId == 1) {
			if (currentSubTaskId == 0) {

			} else if (currentSubTaskId == 1) {

			} else if (currentSubTaskId == 2) {

			} else if (currentSubTaskId == 3) {

			}
		} else if (currentTaskId == 2) {

		} else if (currentTaskId == 3) {

		}
	}

	/**
	 * 完成新手引导的一个步骤
	 * 
	 * @param taskid
	 *            新手引导任务的id
	 * @param subtaskid
	 *            新手引导的步骤
	 * @throws Exception
	 */
	public void finishTask(int taskid, int subtaskid) throws Exception {
		// taskid must be 0 to 3 and subtaskid inside that task's step count, or get returns null
		// or set throws IndexOutOfBoundsException.
		subTask.get(taskid).set(subtaskid, true);
		sharePreferences.edit()
				.putBoolean(taskid + "_subtask_" + subtaskid,
						true).commit();
		Debug.debug("finish task taskid: " + taskid);
		Debug.debug("finish task subtaskid: " + subtaskid);
		if (!subTask.get(taskid).get(subtaskid)) {
			Debug.debug("---------------------error");
			throw new Exception();
		}
		// The last step closes the task: task 1 has 3 steps, so subtaskid 2 finishes it.
		if (subtaskid >= subTaskNum[taskid] - 1) {
			task.set(taskid, true);
			sharePreferences.edit().putBoolean("task_" + taskid, true).commit();
			if (taskid == 0) {
				if (getNextTask()) {
					Debug.debug("------current task id" + currentTaskId);
					Debug.debug("------current sub task id" + currentSubTaskId);
				} else {
					isTaskClean = true;
				}
			} else if (taskid == 1) {
				// Task 1 does not move on here; it posts DIALOG_FINISH_COOK after 2000 ms instead.
				Message msg = Message.obtain();
				msg.what = MainActivity.DIALOG_FINISH_COOK;
				context.mEventHandler.sendMessageDelayed(msg, 2000);
				Debug.debug("---- finish task 1");

			} else if (taskid == 2) {
				Debug.debug("------finish task 2");
				if (getNextTask()) {
					Debug.debug("------current task id" + currentTaskId);
					Debug.debug("------current sub task id" + currentSubTaskId);
				} else {
					isTaskClean = true;
				}
			} else {
				Debug.debug("------finish task 3");

				if (getNextTask()) {
					Debug.debug("------current task id" + currentTaskId);
					Debug.debug("------current sub task id" + currentSubTaskId);
				} else {
					isTaskClean = true;
				}
			}
		} else {
			// A middle step moves to the first unfinished step of the first unfinished task.
			if (!getNextTask()) {
				isTaskClean = true;
			}
		}

	}

	public boolean isTaskUnfinished(int taskid, int subtaskid) {

		// A finished task reports every step finished, whatever its step flags say.
		if (task.get(taskid))
			return false;
		else {
			if (subTask.get(taskid).get(subtaskid)) {
				return false;
			} else {
				return true;
			}
		}
	}
}
