/*
 * Button handler that runs the billing wrapper's auth actions and reports the result through
 * MainActivity.mAuthListener.
 */
package com.sg.melvovan;

import android.os.AsyncTask;
import android.view.View;

import com.buongiorno.wrapper.billing.dvwaa_2;

class AuthClickListener implements View.OnClickListener {
    final MainActivity activity;

    AuthClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void onClick(View view) {
        // AsyncTask.execute runs this on a background executor, so a blocking auth call cannot
        // stall the UI. Any exception is dropped silently.
        AsyncTask.execute(new Runnable() {

            public void run() {
                try {
                    dvwaa_2.doAuthActions(activity.mAuthListener);
                } catch (Exception exception) { }
            }
        });
    }
}
