package com.doodlemobile.basket;

import com.doodlemobile.basket.opengl.GLCommon;

/** The GL wrapper of the current context, for GL-thread code that has no gl parameter at hand. */
public class GLHelper {

	public static GLCommon gl = null;

	public static void setGL(GLCommon gl) {
		GLHelper.gl = gl;
	}

	public static void onDestroy() {
		gl = null;
	}
}
