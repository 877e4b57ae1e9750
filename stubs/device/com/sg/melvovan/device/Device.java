// Stands in for the device under Robolectric: the GL thread's display loop (it calls the
// activity's AndroidGraphics renderer itself, one frame per call), a 480x800 touch screen, the
// back key, the system pausing and closing the activity, and media info for music.
package com.sg.melvovan.device;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

public class Device {
	public static final int WIDTH = 480, HEIGHT = 800;
	public final AndroidApplication app;
	final ActivityController<? extends AndroidApplication> controller;
	final AndroidGraphics graphics;
	/**
	 * Every GL10 call does nothing and returns null, except glGetString.
	 */
	final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(p, m, a) -> m.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);
	final Field lastFrameTime;
	long downTime;

	/** Starts the activity and its GL surface; ApplicationListener.create runs here. */
	public Device(Class<? extends AndroidApplication> activity) throws Exception {
		// Every music source reports 60 s length, whatever the file.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		RuntimeEnvironment.setQualifiers("w" + WIDTH + "dp-h" + HEIGHT + "dp-mdpi");
		controller = Robolectric.buildActivity(activity).setup();
		app = controller.get();
		graphics = (AndroidGraphics) app.getGraphics();
		lastFrameTime = AndroidGraphics.class.getDeclaredField("lastFrameTime");
		lastFrameTime.setAccessible(true);
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
	}

	/**
	 * Draws one frame of 1/60 s, then runs what the frame posted to the main thread; once the
	 * game has asked to close, the system pauses and destroys the activity.
	 */
	public void frame() throws Exception {
		// Frame time is fixed at 1/60 s, not measured.
		lastFrameTime.setLong(graphics, System.nanoTime() - 1000000000L / 60);
		graphics.onDrawFrame(gl);
		ShadowLooper.idleMainLooper(1000 / 60, TimeUnit.MILLISECONDS);
		if (app.isFinishing() && !app.isDestroyed()) {
			pause();
			controller.stop().destroy();
		}
	}

	/** The system pauses the activity; meanwhile the GL thread draws on and carries the pause out. */
	public void pause() throws Exception {
		Thread glThread = new Thread(() -> {
			while (!Thread.currentThread().isInterrupted())
				graphics.onDrawFrame(gl);
		});
		glThread.start();
		controller.pause();
		glThread.interrupt();
		glThread.join();
	}

	public void resume() {
		controller.resume();
	}

	/** A finger at screen pixels; action is MotionEvent.ACTION_DOWN, ACTION_MOVE or ACTION_UP. */
	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			downTime = now;
		MotionEvent e = MotionEvent.obtain(downTime, now, action, x, y, 0);
		graphics.getView().dispatchTouchEvent(e);
		e.recycle();
	}

	public void back() {
		View v = graphics.getView();
		v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
