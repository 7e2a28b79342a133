/*
 * Robolectric tests of the subscription offer screen against the stub server's example data.
 * openOffer serves that data, starts the offer for comedian c1 and waits for the container to
 * show. The tests then check the texts and plan switching, the sign-in flow for a signed-out user
 * under request code 6600, a store purchase that saves the subscription count and closes with
 * RESULT_OK, and the login screen's refusal of empty or wrong input.
 */
package com.melrebex.android.ui.Trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.melrebex.android.AppTest;
import com.melrebex.android.Auth.AuthHelper;
import com.melrebex.android.R;
import com.melrebex.android.core.settings.SettingsProvider;
import com.melrebex.android.ui.Auth.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrialThreeTest extends AppTest {
    private TrialThreeActivity openOffer() throws Exception {
        serve();
        TrialThreeActivity activity = Robolectric.buildActivity(TrialThreeActivity.class,
                new Intent().putExtra(TrialThreeActivity.COMEDIAN_ID, "c1")).setup().get();
        // Waiting on the container's visibility lets the later assertions see server data rather
        // than the initial layout.
        waitFor(() -> activity.findViewById(R.id.containerLayout).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static PorterDuffColorFilter tint(int color) {
        // The assertions compare this with a box's filter, so colour and mode here must match what
        // the screen sets.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Test
    public void showsTheOfferAndSwitchesPlans() throws Exception {
        TrialThreeActivity activity = openOffer();
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals("Laugh more", ((TextView) activity.findViewById(R.id.textTitle)).getText().toString());
        assertEquals("Try it", ((TextView) activity.findViewById(R.id.buttonTryLaugh)).getText().toString());
        ImageView yearly = activity.findViewById(R.id.boxYearlyImageView);
        ImageView monthly = activity.findViewById(R.id.boxMonthlyImageView);
        int accent = activity.getColor(R.color.accent);
        // Yearly starts selected, so its box carries the accent tint.
        assertEquals(tint(accent), yearly.getColorFilter());

        // Choosing monthly must move the accent tint to the monthly box and grey out the yearly
        // one.
        activity.findViewById(R.id.buttonMonthlyPlan).performClick();
        assertEquals(tint(accent), monthly.getColorFilter());
        assertEquals(tint(Color.parseColor("#666666")), yearly.getColorFilter());

        // Closing needs no result; the activity simply finishes.
        activity.findViewById(R.id.closeImageView).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedOutTryOpensTheSignInForResult() throws Exception {
        TrialThreeActivity activity = openOffer();
        activity.findViewById(R.id.buttonTryLaugh).performClick();
        // The sign-in is started for a result, so the offer can react when the sign-in returns.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(6600, signIn.requestCode);
        assertEquals(LoginActivity.class.getName(), signIn.intent.getComponent().getClassName());

        // Feeding RESULT_OK back marks a completed sign-in. The link then becomes INVISIBLE, not
        // GONE, so it keeps its space in the layout.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.textSignIn).getVisibility());
    }

    @Test
    public void nativePurchaseUpdatesTheSubscriptionCountAndCloses() throws Exception {
        TrialThreeActivity activity = openOffer();
        // The billing listener is called directly with one yearly purchase, so no store connection
        // is involved.
        activity.onPurchasesUpdated(List.of(new Purchase("{\"productId\": \"yearly\", \"purchaseState\": 1}", "")));
        assertEquals(1, SettingsProvider.getInstance().getSubscriptionCount());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInFromTheOfferStoresItAndHidesTheLink() throws Exception {
        TrialThreeActivity offer = openOffer();
        TextView link = offer.findViewById(R.id.textSignIn);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        ShadowActivity.IntentForResult started = shadowOf(offer).getNextStartedActivityForResult();

        // Building the login screen from the intent the offer started hands it the same extras.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        ((TextView) login.findViewById(R.id.editEmail)).setText("fan@example.org");
        ((TextView) login.findViewById(R.id.editPassword)).setText("secret");
        // Sign-in goes to the stub server asynchronously, hence the wait for the login screen to
        // finish.
        login.findViewById(R.id.buttonSignIn).performClick();
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(AuthHelper.isLoggedIn());

        // The link hides only after the result is handed back to the offer.
        shadowOf(offer).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(View.INVISIBLE, link.getVisibility());
    }

    @Test
    public void signInRefusesAnEmptyFieldAndAWrongPassword() throws Exception {
        // The empty-password refusal is asserted at once without waiting, so it comes before any
        // request. The server is needed only for the wrong-password attempt.
        serve();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.editEmail)).setText("fan@example.org");
        login.findViewById(R.id.buttonSignIn).performClick();
        assertEquals(login.getString(R.string.login_error_empty), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        ((TextView) login.findViewById(R.id.editPassword)).setText("wrong");
        login.findViewById(R.id.buttonSignIn).performClick();
        String refused = login.getString(R.string.login_error);
        // A wrong password is refused after the server answers, so its message shows up only later
        // and has to be waited for.
        waitFor(() -> refused.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // The login screen stays open and no session is stored.
        assertTrue(!login.isFinishing() && !AuthHelper.isLoggedIn());
    }
}
