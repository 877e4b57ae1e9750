/*
 * Runnable that replaces a list view's adapter with the given list. The billing methods in
 * MainActivity post it to the UI thread after fetching data on a background thread.
 */
package com.sg.melvovan;

import android.widget.ListView;

import java.util.ArrayList;

class ListRefreshRunnable implements Runnable {
    final MainActivity activity;
    final ArrayList list;
    final ListView listView;

    ListRefreshRunnable(MainActivity mainactivity, ListView listview, ArrayList arraylist) {
        activity = mainactivity;
        listView = listview;
        list = arraylist;
    }

    public void run() {
        activity.updateListView(listView, list);
    }
}
