/* Stand-in for the Buongiorno SDK's com.buongiorno.wrapper.billing.BillingActivity_ (the SDK is not available). */
package com.buongiorno.wrapper.billing;

import android.app.Activity;
import android.os.Bundle;

/** The purchase screen: with no store behind it, every purchase ends unpaid (RESULT_CANCELED). */
public class BillingActivity_ extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
