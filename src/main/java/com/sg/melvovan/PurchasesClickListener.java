/*
 * Button handler that lists current purchases. The wrapper query runs on a background thread via
 * retrievePurchases, which posts the list update back to the UI thread.
 */
package com.sg.melvovan;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

class PurchasesClickListener implements View.OnClickListener {
    final MainActivity activity;
    final ListView listView;

    PurchasesClickListener(MainActivity mainactivity, ListView listview) {
        activity = mainactivity;
        listView = listview;
    }

    public void onClick(View view) {
        AsyncTask.execute(new Runnable() {

            public void run() {
                activity.retrievePurchases("YOUR_APP_ID", listView);
            }
        });
    }
}
