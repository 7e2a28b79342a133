package com.melrebex.android.Billing;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the marketplace gateway. Plans are real: a plan's details come from the store
 * (Play Billing), which finds no store here. The marketplace's verification of a purchase is a
 * service that is not rebuilt: it answers unpaid.
 */
public class MarketplaceGateway {
    private final BillingClient billingClient;
    private final Map<String, Subscription> subscriptions = new HashMap<>();

    public MarketplaceGateway(Context context) {
        // Purchase updates go to an empty listener here, so nothing in this stub ever records a
        // purchase.
        billingClient = BillingClient.newBuilder(context).setListener((result, purchases) -> { })
                .enablePendingPurchases().build();
    }

    public Subscription findSubscriptionBySku(String sku) {
        if (sku == null) {
            return null;
        }
        Subscription subscription = subscriptions.get(sku);
        if (subscription == null) {
            subscription = new Subscription(sku);
            subscriptions.put(sku, subscription);
            querySkuDetails(subscription);
        }
        return subscription;
    }

    private void querySkuDetails(Subscription subscription) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    return;
                }
                SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.SUBS)
                        .setSkusList(Collections.singletonList(subscription.getSku())).build();
                billingClient.querySkuDetailsAsync(params, (skuResult, details) -> {
                    if (details != null && !details.isEmpty()) {
                        subscription.setMarketplace(details.get(0));
                    }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public LiveData<Boolean> verifySubscription(Subscription subscription) {
        // The subscription argument is ignored: every call gets a new LiveData that already holds
        // false and is never updated.
        return new MutableLiveData<>(false);
    }
}
