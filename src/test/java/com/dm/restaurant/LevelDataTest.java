/*
 * Checks how LevelData maps a room's width and height to a room level, and what that level gives
 * for the next room size, the level it unlocks at and the money it costs. Room sizes that are
 * missing from the table give -1.
 */
package com.dm.restaurant;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The room sizes that expanding the restaurant walks through. */
public class LevelDataTest {

	@Test
	public void roomLevelFollowsTheRoomSize() {
		// An 8x6 room is level 0. The next size there is 7 columns by 8 rows, and getUnlockLevel
		// gives 6.
		LevelData.initRoomLevel(8, 6);
		assertEquals(0, LevelData.ROOM_LEVEL);
		assertEquals(7, LevelData.getNextLevelCol(LevelData.ROOM_LEVEL));
		assertEquals(8, LevelData.getNextLevelRow(LevelData.ROOM_LEVEL));
		assertEquals(6, LevelData.getUnlockLevel(LevelData.ROOM_LEVEL));
		assertEquals(500, LevelData.getLevelNeedMoney1(1));

		// At 16x16 the room is at its last level, so the next-size lookups return -1.
		LevelData.initRoomLevel(16, 16);
		assertEquals(LevelData.MAX_ROOM_LEVEL - 1, LevelData.ROOM_LEVEL);
		assertEquals(-1, LevelData.getNextLevelCol(LevelData.ROOM_LEVEL));
		assertEquals(-1, LevelData.getUnlockLevel(LevelData.ROOM_LEVEL));
	}

	@Test
	public void unknownRoomSizeHasNoLevel() {
		// Swapping width and height to 6x8 matches no level, and looking up money for level -1
		// also yields -1.
		LevelData.initRoomLevel(6, 8);
		assertEquals(-1, LevelData.ROOM_LEVEL);
		assertEquals(-1, LevelData.getLevelNeedMoney1(LevelData.ROOM_LEVEL));
	}
}
