package com.doodlemobile.basket.graphics;

/** A rectangle Panel keeps for a debug drawing it never does; nothing reads one. */
public class Rect {
}
