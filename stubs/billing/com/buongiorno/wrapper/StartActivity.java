/* Stand-in for the Buongiorno SDK's com.buongiorno.wrapper.StartActivity (the SDK is not available). */
package com.buongiorno.wrapper;

import android.app.Activity;
import android.content.Intent;

public class StartActivity {
	public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
	}
}
