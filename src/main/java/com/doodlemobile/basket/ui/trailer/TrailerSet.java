package com.doodlemobile.basket.ui.trailer;

/** What a TrailerInflater.Factory makes for a set element; the game makes none. */
public class TrailerSet {
}
