/*
 * Builds the app's shared singletons once at process start, before any screen runs: settings,
 * database, web API and the marketplace gateway.
 */
package com.melrebex.android;

import android.app.Application;

import com.melrebex.android.Billing.MarketplaceGateway;
import com.melrebex.android.Db.AppDatabase;
import com.melrebex.android.core.settings.SettingsProvider;
import com.melrebex.android.webapi.WebApiManager;

public class ZypeApp extends Application {
    public static MarketplaceGateway marketplaceGateway;

    @Override
    public void onCreate() {
        super.onCreate();
        // Settings come first; the web API reads its base URL from them on every request.
        SettingsProvider.create(this);
        AppDatabase.create(this);
        WebApiManager.create();
        marketplaceGateway = new MarketplaceGateway(this);
    }
}
