package com.melrebex.android.ui.Trial;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.melrebex.android.Billing.Subscription;
import com.melrebex.android.utils.Logger;

import java.util.List;

/**
 * Stand-in for Impact's conversion tracking, an ad service that is not rebuilt: it logs each
 * conversion that would be sent.
 */
public class ImpactUtil {
    public static void doImpactConversionTracking(Context context, Subscription subscription, List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            Logger.d("Impact conversion: " + subscription.getSku() + ", order " + purchase.getOrderId());
        }
    }
}
