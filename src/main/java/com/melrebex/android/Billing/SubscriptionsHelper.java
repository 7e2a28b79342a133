/*
 * Stores how many of the store's purchases are in the purchased state.
 */
package com.melrebex.android.Billing;

import com.android.billingclient.api.Purchase;
import com.melrebex.android.core.settings.SettingsProvider;

import java.util.List;

public class SubscriptionsHelper {
    /**
     * The subscription count becomes the number of purchased subscriptions in the list.
     */
    public static void updateSubscriptionCount(List<Purchase> purchases) {
        int count = 0;
        // A null list stores 0, replacing the previous count. Pending purchases are not counted,
        // so [PURCHASED, PENDING, PURCHASED] stores 2.
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    count++;
                }
            }
        }
        SettingsProvider.getInstance().setSubscriptionCount(count);
    }
}
