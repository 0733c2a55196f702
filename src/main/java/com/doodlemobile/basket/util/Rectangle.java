package com.doodlemobile.basket.util;

/** A box of whole units: its corner x, y and its size. */
public class Rectangle {
	public int x, y, width, height;
}
