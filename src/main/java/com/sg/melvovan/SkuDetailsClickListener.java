/*
 * Button handler that fills the given list with the app's SKU details. The query runs off the UI
 * thread through retriveSkuDetails, which posts the adapter change back to it.
 */
package com.sg.melvovan;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

class SkuDetailsClickListener implements View.OnClickListener {
    final MainActivity activity;
    final ListView listView;

    SkuDetailsClickListener(MainActivity mainactivity, ListView listview) {
        activity = mainactivity;
        listView = listview;
    }

    public void onClick(View view) {
        AsyncTask.execute(new Runnable() {

            public void run() {
                activity.retriveSkuDetails("YOUR_APP_ID", listView);
            }
        });
    }
}
