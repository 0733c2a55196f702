/*
 * Holds a fixed table of room size levels. Each row gives col, row, the unlock level, and the
 * money1 and money2 costs. The lookups check the level index and return -1 when it is out of
 * range. initRoomLevel stores the level that matches a room size in ROOM_LEVEL.
 */
package com.dm.restaurant;

public class LevelData {
	
	/**
	 * Becomes -1 when initRoomLevel gets a size that is not in the table.
	 */
	public static int ROOM_LEVEL = 0;
	
	/** 每一级：col, row, 解锁等级, money1, money2 */
	public static int[][] roomLevel = { 
			{ 6, 8, 0, 100, 100 }, 
			{ 7, 8, 6, 500, 100 },
			{ 7, 9, 12, 1000, 100 }, 
			{ 8, 9, 18, 2000, 100 },
			{ 8, 10, 24, 3500, 100 }, 
			{ 9, 10, 30, 5000, 100 },
			{ 9, 11, 36, 7500, 100 }, 
			{ 10, 11, 42, 10000, 100 },
			{ 10, 12, 48, 15000, 100 }, 
			{ 11, 12, 54, 20000, 100 },
			{ 11, 13, 60, 25000, 100 }, 
			{ 12, 13, 66, 30000, 100 },
			{ 12, 14, 72, 40000, 100 }, 
			{ 13, 14, 78, 50000, 100 },
			{ 13, 15, 84, 60000, 100 }, 
			{ 14, 15, 90, 70000, 100 },
			{ 14, 16, 96, 80000, 100 }, 
			{ 15, 16, 102, 90000, 100 },
			{ 16, 16, 108, 100000, 100 } };
	
	/**
	 * 19 rows, so valid levels run from 0 to 18.
	 */
	public static final int MAX_ROOM_LEVEL = roomLevel.length;
	
	
	/**
	 * 
	 * 根据col， row 判断当前的level
	 */
	public static int getRoomLevel(int col,int row){
		// Needs an exact match on both sizes: col 7, row 9 gives 2, and col 7, row 10 gives -1.
		for(int i=0;i<LevelData.roomLevel.length;i++){
			if(col==roomLevel[i][0] && row==roomLevel[i][1])
				return i;
		}
		return -1;
	}
	
	public static int getLevelNeedMoney1(int level){
		return level>=0 && level<MAX_ROOM_LEVEL?LevelData.roomLevel[level][3]:-1;
	}
	
	public static int getLevelNeedMoney2(int level){
		return level>=0 && level< MAX_ROOM_LEVEL?LevelData.roomLevel[level][4]:-1;
	}
	
	public static int getNextLevelRow(int level){
		// Returns the next level's size, so level 18, the last, gives -1.
		return level>=0 && level<MAX_ROOM_LEVEL-1? roomLevel[level+1][1]:-1;
	}
	
	public static int getNextLevelCol(int level){
		return level>=0 && level < MAX_ROOM_LEVEL-1? roomLevel[level+1][0]:-1;
	}
	
	public static int getUnlockLevel(int level){
		// Returns the unlock value of the next level: level 0 gives 6.
		return level>=0 && level < MAX_ROOM_LEVEL-1? roomLevel[level+1][2]:-1;
	}
	
	public static void initRoomLevel(int row,int col){
		// The arguments are passed on in col, row order, which is the order getRoomLevel expects.
		LevelData.ROOM_LEVEL = LevelData.getRoomLevel(col,row);
	}
}
