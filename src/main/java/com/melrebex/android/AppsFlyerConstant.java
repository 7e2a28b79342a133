/*
 * Logs the subscription screens' events to AppsFlyer, each tagged with the screen and with the
 * comedian and club read from the screen's intent extras. An entry event is logged when a screen
 * opens and a subscribe event when a plan is bought. Both events are built on the same value map.
 */
package com.melrebex.android;

import android.content.Context;
import android.content.Intent;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.melrebex.android.Billing.Subscription;
import com.melrebex.android.ui.Trial.TrialThreeActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * AppsFlyer events of the subscription screens, with the comedian or club that the screen was
 * opened for.
 */
public class AppsFlyerConstant {
    /**
     * Event name of the entry event; the subscribe event uses the library's own event type
     * instead.
     */
    public static final String EVENT_SUBSCRIPTION_SCREEN = "subscription_screen";

    public static class SubscriptionScreen {
        public static final String TRIAL_THREE = "trial_three";
    }

    public static void trackEntryEvent(Context context, String screen, Intent intent) {
        AppsFlyerLib.getInstance().logEvent(context, EVENT_SUBSCRIPTION_SCREEN, eventValues(screen, intent));
    }

    public static void trackSubscriptionEvent(Context context, String screen, Subscription subscription, Intent intent) {
        Map<String, Object> values = eventValues(screen, intent);
        // The plan is identified by its store SKU only; its price details are not added to the
        // event.
        values.put(AFInAppEventParameterName.CONTENT_ID, subscription.getSku());
        AppsFlyerLib.getInstance().logEvent(context, AFInAppEventType.SUBSCRIBE, values);
    }

    /**
     * Extras missing from the intent go in as null values. A new map is made on each call, so
     * callers may add to it.
     */
    private static Map<String, Object> eventValues(String screen, Intent intent) {
        Map<String, Object> values = new HashMap<>();
        values.put("screen", screen);
        values.put("comedian_id", intent.getStringExtra(TrialThreeActivity.COMEDIAN_ID));
        values.put("comedian_name", intent.getStringExtra(TrialThreeActivity.COMEDIAN_NAME));
        values.put("club_id", intent.getStringExtra(TrialThreeActivity.CLUB_ID));
        values.put("club_name", intent.getStringExtra(TrialThreeActivity.CLUB_NAME));
        return values;
    }
}
