/*
 * Keeps the API base URL, the access token and the subscription count in shared preferences. They
 * sit behind one instance, and create must set it up before getInstance is used.
 */
package com.melrebex.android.core.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melrebex.android.R;

/**
 * The app's settings and the consumer's sign-in, kept in the default shared preferences.
 */
public class SettingsProvider {
    /**
     * Public key: a value stored under it replaces the api_url string resource as the base URL.
     */
    public static final String API_URL = "api_url";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String SUBSCRIPTION_COUNT = "subscription_count";

    private static SettingsProvider instance;

    private final Context context;
    private final SharedPreferences prefs;

    private SettingsProvider(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void create(Context context) {
        instance = new SettingsProvider(context);
    }

    public static SettingsProvider getInstance() {
        return instance;
    }

    public String getApiUrl() {
        return prefs.getString(API_URL, context.getString(R.string.api_url));
    }

    public boolean isLoggedIn() {
        // Only the key's presence counts, not its value.
        return prefs.contains(ACCESS_TOKEN);
    }

    public void saveLogin(String accessToken, int subscriptionCount) {
        // One edit writes both values. apply updates the in-memory preferences at once and writes
        // them to disk in the background.
        prefs.edit().putString(ACCESS_TOKEN, accessToken).putInt(SUBSCRIPTION_COUNT, subscriptionCount).apply();
    }

    public int getSubscriptionCount() {
        // 0 when nothing has been stored yet.
        return prefs.getInt(SUBSCRIPTION_COUNT, 0);
    }

    public void setSubscriptionCount(int count) {
        prefs.edit().putInt(SUBSCRIPTION_COUNT, count).apply();
    }
}
