package com.doodlemobile.basket;

/**
 * stateless object
 * 
 * @see GameScene
 * 
 */
public class Sprite {

	/**
	 * Commits nothing by default; subclasses add their snapshots here.
	 */
	public void commit(RenderQueue rqm) {
	}

}
