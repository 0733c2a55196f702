package com.doodlemobile.basket.interfaces;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.opengl.GLCommon;

/** The loading screen shown while HWResourceManager is loading. */
public interface Loading {

	public void activeResources();

	/** GL thread: upload the loading screen's own resources at once. */
	public void load(GLCommon gl);

	public void onSurfaceChanged(int width, int height);

	public void update(long timespan);

	public void commit(RenderQueue rq);
}
