package com.google.android.libraries.cast.companionlibrary.utils;

import android.content.Context;

/**
 * Stand-in for the Cast Companion Library's Utils, which no registry serves: the one method the app
 * calls.
 */
public class Utils {
    public static int convertDpToPixel(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
