/*
 * Opens the subscription offer and the sign-in screen from any activity, through one shared
 * instance.
 */
package com.melrebex.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrebex.android.ui.Auth.LoginActivity;
import com.melrebex.android.ui.Trial.TrialThreeActivity;

public class NavigationHelper {
    /**
     * Request code of the sign-in screen. The caller's onActivityResult matches on it, and
     * LoginActivity sets RESULT_OK after a successful sign-in.
     */
    public static final int REQUEST_CONSUMER = 6600;

    private static NavigationHelper instance;

    public static NavigationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NavigationHelper();
        }
        return instance;
    }

    public void switchToSubscriptionScreen(Activity activity, Bundle extras) {
        // The extras are passed on whole, so the comedian and club extras that the offer screen's
        // events read must be in this bundle.
        activity.startActivity(new Intent(activity, TrialThreeActivity.class).putExtras(extras));
    }

    /**
     * The offer screen is also the subscribe-or-sign-in screen: its link opens the sign-in.
     */
    public void switchToSubscribeOrLoginScreen(Activity activity, Bundle extras) {
        switchToSubscriptionScreen(activity, extras);
    }

    public void switchToConsumerScreen(Activity activity) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), REQUEST_CONSUMER);
    }
}
