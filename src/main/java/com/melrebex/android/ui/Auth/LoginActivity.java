/*
 * Checks that both fields are filled, then sends a password grant to the token endpoint and waits
 * for the answer on the event bus. A token answer is stored with its subscription count, and the
 * screen closes. A failed login shows an error and leaves the screen open for another try.
 */
package com.melrebex.android.ui.Auth;

import android.os.Bundle;
import android.widget.EditText;

import com.melrebex.android.R;
import com.melrebex.android.core.settings.SettingsProvider;
import com.melrebex.android.ui.base.BaseActivity;
import com.melrebex.android.utils.DialogHelper;
import com.melrebex.android.webapi.WebApiManager;
import com.melrebex.android.webapi.events.ErrorEvent;
import com.melrebex.android.webapi.events.auth.AccessTokenEvent;
import com.melrebex.android.webapi.model.auth.AccessToken;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

/**
 * Signs the consumer in with email and password; returns RESULT_OK once signed in.
 */
public class LoginActivity extends BaseActivity {
    private EditText editEmail;
    private EditText editPassword;

    @Override
    protected String getActivityName() {
        return "LoginActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        editEmail = findViewById(R.id.editEmail);
        editPassword = findViewById(R.id.editPassword);
        findViewById(R.id.buttonSignIn).setOnClickListener(v -> signIn());
    }

    private void signIn() {
        String email = editEmail.getText().toString().trim();
        // Unlike the email, the password is not trimmed, so any spaces in it are sent as typed.
        String password = editPassword.getText().toString();
        if (email.isEmpty() || password.isEmpty()) {
            DialogHelper.showErrorAlert(this, getString(R.string.login_error_empty));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("grant_type", "password");
        params.put("username", email);
        params.put("password", password);
        // Sent as a form body by POST. The answer arrives later and is handled only while this
        // screen is resumed and registered on the bus.
        getApi().executeRequest(WebApiManager.Request.CONSUMER_LOGIN, params);
    }

    @Subscribe
    public void handleSignIn(AccessTokenEvent event) {
        AccessToken token = event.getEventData().getModelData();
        SettingsProvider.getInstance().saveLogin(token.accessToken, token.subscriptionCount);
        setResult(RESULT_OK);
        finish();
    }

    @Subscribe
    public void handleError(ErrorEvent event) {
        // Error events of every request reach each registered subscriber, so only the login's own
        // failure is shown here.
        if (event.request == WebApiManager.Request.CONSUMER_LOGIN) {
            DialogHelper.showErrorAlert(this, getString(R.string.login_error));
        }
    }
}
