/*
 * Integer codes for a table's state, from EMPTY (0) to CLEANNING (4).
 */
package com.dm.restaurant.sprites;

public class TableState {
	public static final int EMPTY = 0;
	public static final int FULL = 1;
	public static final int DIRTY = 2;
	public static final int SERVING = 3;
	public static final int CLEANNING = 4;
}
