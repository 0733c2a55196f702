/*
 * Integer result codes 0, 1 and 2, named for success, error and an unreachable network.
 */
package com.dm.restaurant.api;

public class APICode
{
	public static int SUCCESS=0;
	public static int ERROR=1;
	public static int NETWORK_UNREACHABLE=2;
}
