/*
 * Declares dish, room-upload, tip and user-status commit operations; no method body contains any
 * statements.
 */
package com.dm.restaurant;

public class NetWorkOperation
{
	public NetWorkOperation()
	{
		
	}
	
	public void finishADish()
	{
	}
	
	public void eatADish()
	{
	}
	
	public void uploadRoom()
	{
	}
	
	public void giveTip()
	{
	}
	
	public static void commitUserStatus(MainActivity activity)
	{
	}
}
