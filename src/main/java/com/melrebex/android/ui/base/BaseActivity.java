/*
 * Each screen names itself for the debug log and reaches the web API through one shared manager.
 */
package com.melrebex.android.ui.base;

import androidx.appcompat.app.AppCompatActivity;

import com.melrebex.android.utils.Logger;
import com.melrebex.android.webapi.WebApiManager;

/**
 * Registers the screen on the web API's event bus while it is resumed, so its @Subscribe handlers
 * get the answers to its requests.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected abstract String getActivityName();

    protected WebApiManager getApi() {
        return WebApiManager.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d(getActivityName() + " resumed");
        // This registration is undone in onPause, before super, so registers and unregisters
        // always pair. An answer that arrives while the screen is paused reaches no handler of
        // this screen.
        getApi().getBus().register(this);
    }

    @Override
    protected void onPause() {
        getApi().getBus().unregister(this);
        super.onPause();
    }
}
