/*
 * A plan's SKU, fixed at construction, paired with the store details that arrive later.
 */
package com.melrebex.android.Billing;

import com.android.billingclient.api.SkuDetails;

/**
 * A subscription plan of the offer: its store SKU and, once the store has sent them, its details.
 */
public class Subscription {
    private final String sku;
    /**
     * Null until setMarketplace is called with the store's answer for this SKU.
     */
    private SkuDetails marketplace;

    public Subscription(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public SkuDetails getMarketplace() {
        return marketplace;
    }

    public void setMarketplace(SkuDetails marketplace) {
        this.marketplace = marketplace;
    }
}
