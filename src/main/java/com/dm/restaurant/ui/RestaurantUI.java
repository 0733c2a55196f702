/*
 * Contract for a game screen: setUI shows it, invalidate refills data, closeUI hides it, plus
 * lifecycle hooks.
 */
package com.dm.restaurant.ui;

public interface RestaurantUI {
    public void setUI();
    public void invalidate();

    public void closeUI();

    public void pause();

    public void stop();

    public void refresh();
	
	public void resume();

    public void setVisible(boolean isVisible);
}
