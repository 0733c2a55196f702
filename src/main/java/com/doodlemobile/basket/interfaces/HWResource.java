package com.doodlemobile.basket.interfaces;

import com.doodlemobile.basket.opengl.GLCommon;

/**
 * A resource that lives on the GPU, managed by HWResourceManager. The software copy (a decoded
 * bitmap) is made on the loader thread, the GPU copy on the GL thread.
 */
public interface HWResource {

	/** Whether the GPU object exists. */
	public boolean isLoaded();

	/** GL thread: upload (decoding first when no software copy exists), then register as loaded. */
	public void load(GLCommon gl);

	/** GL thread: delete the GPU object and the software copy. */
	public void unload(GLCommon gl);

	/** The GL context is gone: forget the GPU ids without GL calls. */
	public void setUnloaded();

	public boolean isSoftwareLoaded();

	/** Loader thread: decode the software copy. */
	public void loadSoftwareResource();

	public void unloadSoftwareResource();

	/** Whether the current screen needs this resource. */
	public boolean isActived();

	public void onDeactive();
}
