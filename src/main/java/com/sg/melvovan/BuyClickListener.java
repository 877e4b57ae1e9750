/*
 * Button handler that starts a purchase of the SKU picked through SkuItemClickListener. It gives
 * the item's product id and type to the wrapper with setInfo, then opens the wrapper's billing
 * activity with request code 0.
 */
package com.sg.melvovan;

import android.content.Intent;
import android.view.View;

import com.buongiorno.wrapper.MainApplication;
import com.buongiorno.wrapper.StartActivity;
import com.buongiorno.wrapper.billing.BillingActivity_;
import com.buongiorno.wrapper.billing.dvwaa_2;

class BuyClickListener implements View.OnClickListener {
    final MainActivity activity;

    public void onClick(View view) {
        // mSelectedTV stays null until a list item is tapped, so clicks before that do nothing.
        if (activity.mSelectedTV != null) {
            Intent intent = new Intent(MainApplication.context, BillingActivity_.class);
            dvwaa_2.setInfo(3, "YOUR_APP_ID", activity.mSelectedTV.productId, activity.mSelectedTV.type, "YOUR_DEVELOPER_PAYLOAD");
            StartActivity.startActivityForResult(activity, intent, 0);
        }
    }

    BuyClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }
}
