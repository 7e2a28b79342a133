/*
 * Each fragment names itself for the debug log and uses the one shared web API manager.
 */
package com.melrebex.android.ui.base;

import androidx.fragment.app.Fragment;

import com.melrebex.android.utils.Logger;
import com.melrebex.android.webapi.WebApiManager;

/**
 * Registers the fragment on the web API's event bus while it is resumed, so its @Subscribe
 * handlers get the answers to its requests.
 */
public abstract class BaseFragment extends Fragment {
    protected abstract String getFragmentName();

    protected WebApiManager getApi() {
        return WebApiManager.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(getFragmentName() + " resumed");
        // Paired with unregister in onPause, so answers that arrive while the fragment is paused
        // are not delivered to it.
        getApi().getBus().register(this);
    }

    @Override
    public void onPause() {
        getApi().getBus().unregister(this);
        super.onPause();
    }
}
