// Stands in for android-all's com.google.android.gles_jni.EGLContextImpl (native EGL context; the
// device's EGL is missing under Robolectric): keeps its handle and gives no GL.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	long mEGLContext;

	public EGLContextImpl(long ctx) {
		mEGLContext = ctx;
	}

	/**
	 * Null, unlike Android's GL.
	 */
	public GL getGL() {
		return null;
	}
}
