/*
 * Writes debug log lines under one shared tag.
 */
package com.melrebex.android.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "Melrebex";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
