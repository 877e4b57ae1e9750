/* Stand-in for the Buongiorno SDK's billing entry class com.buongiorno.wrapper.billing.dvwaa_2 (the SDK is not available). */
package com.buongiorno.wrapper.billing;

import java.util.ArrayList;

/** The billing wrapper with no store behind it: it lists one product, and nothing is ever authorised or paid. */
public class dvwaa_2 {
	public interface AuthListener {
		void onAuthResult(boolean authorized);
	}

	public static void doAuthActions(AuthListener listener) {
		listener.onAuthResult(false);
	}

	/** Names the purchase BillingActivity_ is started for; kept nowhere, as that purchase ends unpaid. */
	public static void setInfo(int apiVersion, String appId, String productId, String type, String payload) {
	}

	public static ArrayList<SkuDetail> getSkuDetails(String appId) {
		ArrayList<SkuDetail> skus = new ArrayList<SkuDetail>();
		skus.add(new SkuDetail("test_item", "inapp", "Test item"));
		return skus;
	}

	/** Products owned: none. */
	public static ArrayList<SkuDetail> getPurchases(String appId) {
		return new ArrayList<SkuDetail>();
	}

	/** Consumes productId if it was bought; nothing is, so it answers false. */
	public static boolean consumePurchase(String appId, String productId) {
		return false;
	}
}
