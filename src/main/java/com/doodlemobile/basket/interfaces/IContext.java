package com.doodlemobile.basket.interfaces;

import android.content.res.AssetManager;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

import com.doodlemobile.basket.RenderQueue;

/**
 * The engine's view of the application, independent of any one Activity. GameActivity implements
 * it; loaders (Texture, Animation, Font) cache what they load through it, one object per resource id.
 */
public interface IContext {

	/** Width of the engine's surface, -1 while no activity runs. */
	public int getSurfaceWidth();

	/** Height of the engine's surface, -1 while no activity runs. */
	public int getSurfaceHeight();

	public InputStream openRawResource(int resid);

	/** The application's assets, null while no activity runs. */
	public AssetManager getAssets();

	/** A compiled XML resource (res/xml, or an XML file under res/drawable). */
	public XmlPullParser getXmlResource(int resid);

	public Object getCachedResource(int resid);

	public void cacheResource(int resid, Object res);

	public void clearCache();

	/**
	 * Logic thread: runs target.handleRenderMessage(arg1, arg2, obj) on the GL thread before the
	 * next drawn frame.
	 */
	public void postMessage(RenderQueue.RenderMessageHandler target, int arg1, int arg2, Object obj);
}
