// Stand-in for the game server's level rules (com.doodlemobile.srs.server.LevelManager), which are not
// in the tree: plain tables for the player level from total xp and for the stove and serving-table
// caps. The server stand-in (com.dm.restaurant.server.GameServer) uses the same tables.
package com.doodlemobile.srs.server;

import com.dm.restaurant.RestaurantProtos;

public class LevelManager {

	/** xp span of level n is XP_PER_LEVEL * n, so level n starts at XP_PER_LEVEL * n * (n - 1) / 2 total xp. */
	public static final int XP_PER_LEVEL = 100;

	/** The player level at which the n-th stove (index n-1) may be owned. */
	private static final int[] STOVE_LEVELS = { 1, 1, 3, 6, 10, 15, 20, 25 };

	/** The player level at which the n-th serving table (index n-1) may be owned. */
	private static final int[] SERVING_LEVELS = { 1, 1, 4, 8, 12, 18, 24 };

	/**
	 * level: the level number from 1; totalxp: the given total; xp: the xp earned inside the level;
	 * nextxp: the xp span of the level.
	 */
	public static RestaurantProtos.Level getLevelFromXP(int totalXp) {
		int level = 1;
		int start = 0;
		while (totalXp >= start + XP_PER_LEVEL * level) {
			start += XP_PER_LEVEL * level;
			level++;
		}
		return RestaurantProtos.Level.newBuilder().setLevel(level).setTotalxp(totalXp)
				.setXp(totalXp - start).setNextxp(XP_PER_LEVEL * level).build();
	}

	/** levelIndex is the player level minus one. */
	public static int getMaxStoveNumber(int levelIndex) {
		return count(STOVE_LEVELS, levelIndex + 1);
	}

	public static int getMaxServingNumber(int levelIndex) {
		return count(SERVING_LEVELS, levelIndex + 1);
	}

	/** The level at which one more stove may be owned, -1 when the table has no more. */
	public static int getMoreStoveLevel(int levelIndex) {
		return next(STOVE_LEVELS, levelIndex + 1);
	}

	public static int getMoreServingLevel(int levelIndex) {
		return next(SERVING_LEVELS, levelIndex + 1);
	}

	private static int count(int[] levels, int level) {
		int n = 0;
		while (n < levels.length && levels[n] <= level) {
			n++;
		}
		return n;
	}

	private static int next(int[] levels, int level) {
		int n = count(levels, level);
		return n < levels.length ? levels[n] : -1;
	}
}
