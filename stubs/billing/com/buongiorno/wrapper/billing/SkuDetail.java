/* Stand-in for the Buongiorno SDK's com.buongiorno.wrapper.billing.SkuDetail (the SDK is not available). */
package com.buongiorno.wrapper.billing;

/** One product of the store; a list shows its title. */
public class SkuDetail {
	public String productId, type, title;

	public SkuDetail(String productId, String type, String title) {
		this.productId = productId;
		this.type = type;
		this.title = title;
	}

	@Override
	public String toString() {
		return title;
	}
}
