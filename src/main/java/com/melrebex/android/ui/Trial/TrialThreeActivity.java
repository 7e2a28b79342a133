/*
 * Runs a trial subscription offer screen whose title, colors, pictures, texts and plan SKUs come
 * from a server request. onCreate wires the views, creates a BillingManager with this activity as
 * its listener, and fires the TRIAL_THREE request. The reply arrives as a TrialThreeEvent in
 * handleRetrieveTrialThree, which keeps the first record in trialData and calls updateUI to paint
 * the screen and preselect the yearly plan. The try button buys the selected plan if the user is
 * logged in; otherwise it opens the consumer screen, and a successful return there resumes the
 * purchase. Billing results come back through onPurchasesUpdated, which finishes the activity in a
 * way that depends on the configured subscription mode.
 */
package com.melrebex.android.ui.Trial;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.squareup.otto.Subscribe;
import com.melrebex.android.AppsFlyerConstant;
import com.melrebex.android.Auth.AuthHelper;
import com.melrebex.android.Billing.BillingManager;
import com.melrebex.android.Billing.Subscription;
import com.melrebex.android.Billing.SubscriptionsHelper;
import com.melrebex.android.R;
import com.melrebex.android.ZypeApp;
import com.melrebex.android.ZypeConfiguration;
import com.melrebex.android.ui.Auth.LoginActivity;
import com.melrebex.android.ui.NavigationHelper;
import com.melrebex.android.ui.base.BaseActivity;
import com.melrebex.android.utils.DialogHelper;
import com.melrebex.android.utils.UiUtils;
import com.melrebex.android.webapi.WebApiManager;
import com.melrebex.android.webapi.builder.ZObjectParamsBuilder;
import com.melrebex.android.webapi.events.trial.TrialThreeEvent;
import com.melrebex.android.webapi.model.trial.TrialThreeData;

import java.util.List;

public class TrialThreeActivity extends BaseActivity implements BillingManager.BillingUpdatesListener {
    public static final String COMEDIAN_NAME = "TrialThreeActivity.comedianName";
    public static final String COMEDIAN_ID = "TrialThreeActivity.comedianID";
    public static final String CLUB_ID = "TrialThreeActivity.clubID";
    public static final String CLUB_NAME = "TrialThreeActivity.clubName";
    private static final String TAG = TrialThreeActivity.class.getSimpleName();
    /**
     * Request code for the login screen; onActivityResult matches it to hide the sign-in link
     * after a successful login.
     */
    private static final int REQUEST_LOGIN = 100;

    private ConstraintLayout containerLayout;
    private ProgressBar progressBar;

    private ImageView closeImageView;
    private ImageView backgroundView;
    private TextView textSignIn;
    private TextView txtTitle;
    private ImageView boxYearlyImageView;
    private ImageView boxMonthlyImageView;
    private TextView txtYearlyPromo;
    private TextView txtYearly;
    private TextView txtYearlyPlan;
    private TextView txtMonthly;
    private TextView txtMonthlyPlan;
    private Button btnTryLaugh;

    private ProgressDialog dialogProgress;

    /**
     * Null until the server reply is handled; updateUI returns early while it is null.
     */
    private TrialThreeData trialData;
    /**
     * SKU of the chosen plan, set by selectYearlyPlan or the monthly button; while it is null,
     * purchaseSubscription does nothing.
     */
    private String selectedPlanId;

    private BillingManager billingManager;

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_two);
        AppsFlyerConstant.trackEntryEvent(getApplicationContext(), AppsFlyerConstant.SubscriptionScreen.TRIAL_THREE, getIntent());
        initViews();
        // Passing this as the listener routes purchase results to onPurchasesUpdated; the manager
        // is released in onDestroy.
        billingManager = new BillingManager(this, this);

        ZObjectParamsBuilder params = new ZObjectParamsBuilder();
        params.addPerPage(500);
        // The reply is delivered asynchronously to handleRetrieveTrialThree, which hides
        // progressBar and shows containerLayout.
        getApi().executeRequest(WebApiManager.Request.TRIAL_THREE, params.build());
    }

    private void initViews() {
        containerLayout = findViewById(R.id.containerLayout);
        progressBar = findViewById(R.id.progressBar);
        backgroundView = findViewById(R.id.background_image_view);
        boxYearlyImageView = findViewById(R.id.boxYearlyImageView);
        boxMonthlyImageView = findViewById(R.id.boxMonthlyImageView);
        closeImageView = findViewById(R.id.closeImageView);
        txtTitle = findViewById(R.id.textTitle);
        txtYearlyPromo = findViewById(R.id.yearlyPromoText);
        txtYearly = findViewById(R.id.yearlyText);
        txtYearlyPlan = findViewById(R.id.yearlyPlanText);
        txtMonthly = findViewById(R.id.monthlyText);
        txtMonthlyPlan = findViewById(R.id.monthlyPlanText);

        btnTryLaugh = findViewById(R.id.buttonTryLaugh);
        // Guests are sent to the consumer screen first; its RESULT_OK in onActivityResult
        // (REQUEST_CONSUMER) calls purchaseSubscription, so the purchase continues without a
        // second tap.
        btnTryLaugh.setOnClickListener(v -> {
            if (AuthHelper.isLoggedIn()) {
                purchaseSubscription();
            }
            else {
                NavigationHelper.getInstance(TrialThreeActivity.this).switchToConsumerScreen(TrialThreeActivity.this);
            }
        });

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        textSignIn = findViewById(R.id.textSignIn);
        String text = getString(R.string.consumer_create_sign_in);
        String link = getString(R.string.consumer_create_sign_in_link);
        SpannableString spannableString = new SpannableString(text);
        ClickableSpan signInLinkSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                switchToLoginScreen();
            }
        };
        // The link string must occur inside the sign-in text; indexOf returns -1 otherwise, which
        // is not a valid span start.
        int linkStart = text.indexOf(link);
        spannableString.setSpan(signInLinkSpan, linkStart, linkStart + link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSignIn.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // sign-in link would do nothing.
        textSignIn.setMovementMethod(LinkMovementMethod.getInstance());
        // INVISIBLE rather than GONE keeps the link's space in the layout, so the other views do
        // not shift for logged-in users.
        if (AuthHelper.isLoggedIn()) {
            textSignIn.setVisibility(View.INVISIBLE);
        }

        Button buttonYearlyPlan = findViewById(R.id.buttonYearlyPlan);
        Button buttonMonthlyPlan = findViewById(R.id.buttonMonthlyPlan);
        buttonYearlyPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectYearlyPlan();
            }
        });
        buttonMonthlyPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors selectYearlyPlan: the chosen box gets the accent tint and the other box
                // goes back to its server color, with boxColors[1] for yearly and boxColors[0] for
                // monthly.
                selectedPlanId = trialData.monthlyPlanId;
                boxYearlyImageView.setColorFilter(Color.parseColor(trialData.boxColors.get(1)));
                int color = ResourcesCompat.getColor(getResources(), R.color.accent, null);
                boxMonthlyImageView.setColorFilter(color);
            }
        });
    }

    private void updateUI() {
        if (trialData == null) return;

        // Picture 0 is the background. The box images need at least three pictures: index 2 fills
        // the yearly box and index 1 the monthly box. With only two pictures, just the background
        // is loaded.
        if (trialData.pictures.size() > 0)
            UiUtils.loadImage(trialData.pictures.get(0).getUrl(), R.drawable.placeholder_video, backgroundView);
        txtTitle.setText(Html.fromHtml(trialData.title));
        // Color.parseColor throws IllegalArgumentException on a malformed string, so every color
        // field must be a valid color such as "#RRGGBB".
        txtTitle.setTextColor(Color.parseColor(trialData.titleColor));

        if (trialData.pictures.size() > 2) {
            UiUtils.loadImage(trialData.pictures.get(2).getUrl(), R.drawable.placeholder_video, boxYearlyImageView);
            UiUtils.loadImage(trialData.pictures.get(1).getUrl(), R.drawable.placeholder_video, boxMonthlyImageView);
        }
        // These default tints are applied first; selectYearlyPlan at the end then replaces the
        // yearly tint with the accent color.
        boxYearlyImageView.setColorFilter(Color.parseColor(trialData.boxColors.get(1)));
        boxMonthlyImageView.setColorFilter(Color.parseColor(trialData.boxColors.get(0)));

        txtYearlyPromo.setText(trialData.yearlyPromoText);
        txtYearlyPromo.setTextColor(Color.parseColor(trialData.yearlyPromoColor));
        txtYearly.setText(trialData.yearlyText);
        txtYearly.setTextColor(Color.parseColor(trialData.yearlyTextColor));
        txtYearlyPlan.setTextColor(Color.parseColor(trialData.yearlyPlanColor));
        txtMonthly.setText(trialData.monthlyText);
        txtMonthly.setTextColor(Color.parseColor(trialData.monthlyTextColor));
        txtMonthlyPlan.setTextColor(Color.parseColor(trialData.monthlyPlanColor));

        btnTryLaugh.setText(trialData.tryButtonText);
        btnTryLaugh.setTextColor(Color.parseColor(trialData.tryButtonTextColor));
        btnTryLaugh.getBackground().setColorFilter(Color.parseColor(trialData.tryButtonColor), PorterDuff.Mode.SRC_ATOP);

        // Prices come from the store's SkuDetails. If the SKU is not known to the gateway or has
        // no details, the plan text keeps its layout default.
        Subscription yearlySubscription = ZypeApp.marketplaceGateway.findSubscriptionBySku(trialData.yearlyPlanId);
        if (yearlySubscription != null) {
            SkuDetails details = yearlySubscription.getMarketplace();
            if (details != null)
                txtYearlyPlan.setText(details.getPrice());
        }
        Subscription monthlySubscription = ZypeApp.marketplaceGateway.findSubscriptionBySku(trialData.monthlyPlanId);
        if (monthlySubscription != null && monthlySubscription.getMarketplace() != null) {
            SkuDetails details = monthlySubscription.getMarketplace();
            txtMonthlyPlan.setText(details.getPrice());
        }

        // Preselecting yearly makes selectedPlanId non-null as soon as data is shown, so the try
        // button can buy right away.
        selectYearlyPlan();
    }

    private void selectYearlyPlan() {
        selectedPlanId = trialData.yearlyPlanId;
        int color = ResourcesCompat.getColor(getResources(), R.color.accent, null);
        boxYearlyImageView.setColorFilter(color);
        boxMonthlyImageView.setColorFilter(Color.parseColor(trialData.boxColors.get(0)));
    }

    private void switchToLoginScreen() {
        startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
    }

    private void purchaseSubscription() {
        if (selectedPlanId == null) {
            return;
        }
        // A SKU missing from the gateway, or one without store details, ends the call silently
        // with no message to the user.
        Subscription subscription = ZypeApp.marketplaceGateway.findSubscriptionBySku(selectedPlanId);
        if (subscription != null && subscription.getMarketplace() != null) {
            // The outcome is reported back through onPurchasesUpdated.
            billingManager.initiatePurchaseFlow(this, subscription.getMarketplace().getSku(), BillingClient.SkuType.SUBS);
        }
    }

    private void showProgress(String messageText) {
        // A dialog is not shown on a finishing activity. Each call creates a new dialog and
        // overwrites the field, so hideProgress only dismisses the latest one.
        if (!this.isFinishing()) {
            dialogProgress = new ProgressDialog(this);
            dialogProgress.setMessage(messageText);
            dialogProgress.setCancelable(false);
            dialogProgress.show();
        }
    }

    private void hideProgress() {
        if (!this.isFinishing() && dialogProgress != null) {
            dialogProgress.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_LOGIN:
                if (resultCode == RESULT_OK) {
                    textSignIn.setVisibility(View.INVISIBLE);
                }
                break;
            // Returning from the consumer screen with RESULT_OK means the user can now buy, so the
            // purchase that the try button started continues.
            case NavigationHelper.REQUEST_CONSUMER:
                if (resultCode == RESULT_OK) {
                    textSignIn.setVisibility(View.INVISIBLE);
                    purchaseSubscription();
                }
                break;
        }
    }

    @Subscribe
    public void handleRetrieveTrialThree(TrialThreeEvent event) {
        // The loading state ends even when the list is empty; trialData then stays null and the
        // views keep their layout defaults.
        progressBar.setVisibility(View.GONE);
        containerLayout.setVisibility(View.VISIBLE);
        List<TrialThreeData> trialThree = event.getEventData().getModelData().getResponse();
        if (trialThree.size() > 0) {
            trialData = trialThree.get(0);
            updateUI();
        }
    }

    // billing
    @Override
    public void onBillingClientSetupFinished() { }

    @Override
    public void onConsumeFinished(String token, int result) { }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // The tracking event below fires for the selected plan on every billing update, including
        // an empty purchase list.
        Subscription subscription = ZypeApp.marketplaceGateway.findSubscriptionBySku(selectedPlanId);

        if (subscription != null) {
            AppsFlyerConstant.trackSubscriptionEvent(getApplicationContext(), AppsFlyerConstant.SubscriptionScreen.TRIAL_THREE, subscription, getIntent());
        }

        boolean isSubscriptionPurchased = false;
        // In native mode a non-empty purchase list counts as success without server checks. In
        // native-to-universal mode the purchase is verified by the gateway asynchronously. If
        // neither mode is enabled, no branch runs and the screen stays open.
        if (ZypeConfiguration.isNativeSubscriptionEnabled(this)) {
            if (purchases != null && !purchases.isEmpty()) {
                isSubscriptionPurchased = true;
            }
            // Update subscription count
            SubscriptionsHelper.updateSubscriptionCount(purchases);
        }
        else if (ZypeConfiguration.isNativeToUniversalSubscriptionEnabled(this)) {
            if (purchases != null && !purchases.isEmpty() && subscription != null) {
                showProgress(getString(R.string.subscription_verify));
                // Observing with this activity ties the callback to its lifecycle. The callback
                // hides the dialog, then either returns RESULT_OK and closes, or shows a
                // validation error and leaves the screen open.
                ZypeApp.marketplaceGateway.verifySubscription(subscription).observe(this, result -> {
                    // For Impact Conversion Tracking
                    ImpactUtil.doImpactConversionTracking(getApplicationContext(), subscription, purchases);

                    hideProgress();
                    if (result) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    else
                        DialogHelper.showErrorAlert(TrialThreeActivity.this, getString(R.string.subscribe_or_login_error_validation));
                });
            }
        }
        // Only the native branch sets isSubscriptionPurchased, so this immediate finish never
        // applies to the verification path.
        if (isSubscriptionPurchased && subscription != null) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The billing connection opened in onCreate is released here, so no further purchase
        // callbacks reach a destroyed activity.
        billingManager.performCleanUp();
    }
}
