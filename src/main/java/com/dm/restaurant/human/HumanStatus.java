/*
 * Contract for a customer state: per-frame update, entry setup and owner binding.
 */
package com.dm.restaurant.human;

public interface HumanStatus {

	public void updateStatus(long timeSpan);
	public void initState();
	public void setHuman(HumanSprite human);
	
}
