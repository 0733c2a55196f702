package com.doodlemobile.basket.ui;

/** A GL UI button; the main version only implements its click handler type. */
public class Button extends UIView {

	public static interface IButtonClickHandler {
		public void onButtonClick(Button button);
	}
}
