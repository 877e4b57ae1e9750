/*
 * Item handler for the SKU list: it marks the tapped row selected and stores its item in
 * mSelectedTV, where the buy and consume listeners read it.
 */
package com.sg.melvovan;

import android.view.View;
import android.widget.AdapterView;

import com.buongiorno.wrapper.billing.SkuDetail;

class SkuItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        view.setSelected(true);
        activity.mSelectedTV = (SkuDetail) adapterview.getItemAtPosition(i);
    }

    SkuItemClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }
}
