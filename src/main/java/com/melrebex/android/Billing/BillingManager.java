/*
 * Connects to the Play Billing service as soon as it is built. A purchase starts by fetching the
 * SKU's details, and successful purchase updates go to the listener. The listener hears that the
 * connection is ready only on an OK setup result. Failed queries and non-OK purchase results are
 * dropped without a callback. performCleanUp ends the connection and is meant to be the last call.
 */
package com.melrebex.android.Billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;
import java.util.List;

/**
 * Connects to the store (Play Billing), starts purchase flows and hands the store's purchases to
 * its listener.
 */
public class BillingManager implements PurchasesUpdatedListener {
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onConsumeFinished(String token, int result);

        void onPurchasesUpdated(List<Purchase> purchases);
    }

    private final BillingClient billingClient;
    private final BillingUpdatesListener listener;

    public BillingManager(Activity activity, BillingUpdatesListener listener) {
        this.listener = listener;
        // The billing library refuses to build a client without enablePendingPurchases. This
        // object is set as the purchase listener, so the store's updates come to
        // onPurchasesUpdated below.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    listener.onBillingClientSetupFinished();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * If the details query fails or finds nothing, no flow is launched and the caller is not told.
     * Otherwise the flow opens with the details of the one SKU asked for.
     */
    public void initiatePurchaseFlow(Activity activity, String skuId, String skuType) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(skuId)).setType(skuType).build();
        billingClient.querySkuDetailsAsync(params, (result, details) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && details != null && !details.isEmpty()) {
                billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build());
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A cancelled or failed purchase arrives with a non-OK code and never reaches the
        // listener.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            listener.onPurchasesUpdated(purchases);
        }
    }

    public void performCleanUp() {
        billingClient.endConnection();
    }
}
