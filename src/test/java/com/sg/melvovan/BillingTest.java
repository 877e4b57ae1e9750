package com.sg.melvovan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J44/J45: the billing listeners work through MainActivity and the billing stand-in: the store lists
 * its product, a selected product can be bought through the billing screen, and nothing is paid. (In this package, as the
 * listeners are package-private.)
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	@Test
	public void listenersRunAndNothingIsPaid() throws Exception {
		Play play = new Play();
		MainActivity activity = (MainActivity) play.device.app;
		ListView list = new ListView(activity);
		new SkuDetailsClickListener(activity, list).onClick(null);
		// The list fills asynchronously, so frames run until an adapter is set, for at most 200
		// frames.
		play.until("sku list", 200, () -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		// The buy listener acts on the selected product, so position 0 is selected first.
		new SkuItemClickListener(activity).onItemClick(list, new View(activity), 0, 0);
		new BuyClickListener(activity).onClick(null);
		// The purchase only starts the billing activity; no result comes back, so nothing is
		// bought.
		assertEquals("com.buongiorno.wrapper.billing.BillingActivity_",
				shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
		new ConsumeClickListener(activity, list).onClick(null);
		// Consuming answers with an empty list, and the toast reports the item as not purchased.
		play.until("consume answer", 200, () -> list.getAdapter().getCount() == 0);
		assertEquals("Test item: not purchased", Play.toast());
	}
}
