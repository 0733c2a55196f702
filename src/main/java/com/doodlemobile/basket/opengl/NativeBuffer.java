/*
 * Wraps a block of native memory allocated through JNI, keeping its requested size and raw
 * address, and writes ints and floats into it by 4-byte element index. The block is freed when the
 * object is finalized.
 */
package com.doodlemobile.basket.opengl;

import com.doodlemobile.basket.util.Util;

public final class NativeBuffer {

	static {
		Util.EnsureJNI();
	}

	private long size;

	private long pObj;

	public static NativeBuffer alloc(long size) {
		NativeBuffer ret = new NativeBuffer();
		ret.size = size;
		ret.pObj = nativeAlloc(size);
		return ret;
	}

	public long size() {
		return size;
	}

	public long getNativePointer() {
		return pObj;
	}

	public void setInt(int offset, int val) {
		// The offset counts 4-byte elements, so offset 3 writes at pObj + 12.
		writeInt(pObj + offset * 4, val);
	}

	public void setFloat(int offset, float val) {
		writeFloat(pObj + offset * 4, val);
	}

	/**
	 * Fills eight consecutive floats with the corner pairs (l,t), (l,b), (r,t), (r,b), in that
	 * order.
	 */
	public void writeRect2D(int offset, float l, float t, float r, float b) {
		setFloat(offset++, l);
		setFloat(offset++, t);
		setFloat(offset++, l);
		setFloat(offset++, b);
		setFloat(offset++, r);
		setFloat(offset++, t);
		setFloat(offset++, r);
		setFloat(offset++, b);
	}

	@Override
	protected final void finalize() {
		// Clearing pObj after release keeps a second call from freeing the block twice.
		if (pObj != 0) {
			releaseNativeObject(pObj);
			pObj = 0;
		}
	}

	private static native void fill(long pObj, int offset, byte r);

	private static native void fillInt(long pObj, int offset, int r);

	private static native long nativeAlloc(long size);

	private static native void releaseNativeObject(long pObj);

	private static native void writeFloat(long address, float val);

	private static native void writeInt(long address, int val);
}
