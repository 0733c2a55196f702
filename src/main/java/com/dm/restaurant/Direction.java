/*
 * Four int facing constants, numbered 0 to 3.
 */
package com.dm.restaurant;

public class Direction
{
    public static final int LEFT = 0;
    public static final int FRONT = 1;
    public static final int RIGHT = 2;
    public static final int BACK = 3;
}
