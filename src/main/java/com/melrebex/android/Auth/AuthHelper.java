/*
 * Signed in means the settings hold an access token, whatever its value.
 */
package com.melrebex.android.Auth;

import com.melrebex.android.core.settings.SettingsProvider;

public class AuthHelper {
    public static boolean isLoggedIn() {
        return SettingsProvider.getInstance().isLoggedIn();
    }
}
