/*
 * Button handler that opens the subscription management page through MainActivity.manageSubs.
 */
package com.sg.melvovan;

import android.view.View;

class ManageSubsClickListener implements View.OnClickListener {
    final MainActivity activity;

    ManageSubsClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void onClick(View view) {
        activity.manageSubs();
    }
}
