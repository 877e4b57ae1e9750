/* Stand-in for the Buongiorno SDK's com.buongiorno.wrapper.MainApplication (the SDK is not available). */
package com.buongiorno.wrapper;

import android.app.Application;
import android.content.Context;

/** The SDK's application class; it publishes its context once created. */
public class MainApplication extends Application {
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}
}
