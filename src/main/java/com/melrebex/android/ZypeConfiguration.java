/*
 * Reads on/off switches from boolean resources. Each value is therefore fixed by the build and its
 * resource qualifiers and cannot be changed at run time.
 */
package com.melrebex.android;

import android.content.Context;

public class ZypeConfiguration {
    public static boolean isNativeSubscriptionEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.native_subscription_enabled);
    }

    public static boolean isNativeToUniversalSubscriptionEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.native_to_universal_subscription_enabled);
    }
}
