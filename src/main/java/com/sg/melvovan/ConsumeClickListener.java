/*
 * Button handler that consumes the selected SKU on a background thread through
 * MainActivity.consumePurchase. That method then refreshes the given list with the remaining
 * purchases.
 */
package com.sg.melvovan;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

class ConsumeClickListener implements View.OnClickListener {
    final MainActivity activity;
    final ListView listView;

    public void onClick(View view) {
        // Without a selection the click is ignored.
        if (activity.mSelectedTV != null) {
            AsyncTask.execute(new Runnable() {

                public void run() {
                    // mSelectedTV is read when the task runs, not at click time. If the user picks
                    // another item in between, that newer item is the one consumed.
                    activity.consumePurchase("YOUR_APP_ID", activity.mSelectedTV.title, activity.mSelectedTV.productId, listView);
                }
            });
        }
    }

    ConsumeClickListener(MainActivity mainactivity, ListView listview) {
        activity = mainactivity;
        listView = listview;
    }
}
