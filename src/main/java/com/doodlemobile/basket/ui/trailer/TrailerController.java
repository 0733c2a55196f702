package com.doodlemobile.basket.ui.trailer;

/** What a TrailerInflater.Factory makes for a controller element; the game makes none. */
public class TrailerController {
}
