/*
 * Shows one comedian's detail screen: title and thumbnail, a pager of about and calendar sections,
 * social links and a subscribe button. The comedian id comes from the COMEDIAN_ID intent extra
 * written by startActivity, and each displayed value is then read column by column through
 * ComicHelper.getComicColumn. initUI builds the screen once in onCreate, while updateButtons runs
 * again on every onStart so the subscribe button follows the current login and subscription state.
 * Social buttons get a click listener only when their URL column is non-empty, and onClick looks
 * the URL up again using the clicked view's id.
 */
package com.melrebex.android.ui.main.fragments.comedian;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.melrebex.android.R;
import com.melrebex.android.core.provider.helpers.ComicHelper;
import com.melrebex.android.core.settings.SettingsProvider;
import com.melrebex.android.ui.NavigationHelper;
import com.melrebex.android.ui.base.BaseActivity;
import com.melrebex.android.ui.video_details.VideoDetailPager;

public class ComicDetailActivity extends BaseActivity implements View.OnClickListener {
    private VideoDetailPager mViewPager;
    private String mComicId;

    protected ActionBar mActionBar;

    private TabLayout mTabLayout;

    /**
     * Entry point for other screens; the extra key must match the one read in onCreate.
     */
    public static void startActivity(Activity activity, String comedianId) {
        Intent intent = new Intent(activity, ComicDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("COMEDIAN_ID", comedianId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comic_detail);
        // Read before initUI, because each of its queries needs the id; a missing extra leaves it
        // null.
        mComicId = getIntent().getStringExtra("COMEDIAN_ID");
        initUI();
    }

    @Override
    protected void onStart() {
        // Runs again on each start, so a login or subscription made while this screen was stopped
        // is shown on the button.
        super.onStart();
        updateButtons();
    }

    private void initUI() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);

        // The title is the comedian's fullname column.
        getSupportActionBar().setTitle(ComicHelper.getComicColumn(getContentResolver(), "fullname", mComicId));

        ImageView thumbnailImageView = findViewById(R.id.image_thumbnail);
        RequestBuilder<Drawable> builder =
                Glide
                        .with(this)
                        .load(ComicHelper.getComicColumn(getContentResolver(), "thumbnail", mComicId));
        // Uses the same placeholder and error logo as the list rows, so a missing or failing
        // thumbnail falls back to the app logo.
        builder = builder.apply(RequestOptions.placeholderOf(R.drawable.splash_logo));
        builder = builder.apply(RequestOptions.errorOf(R.drawable.splash_logo));

        builder
                .apply(RequestOptions.centerCropTransform())
                .into(thumbnailImageView);

        // View Pager
        ComicDetailPagerAdapter pagerAdapter =
                new ComicDetailPagerAdapter(this, getSupportFragmentManager(), mComicId);

        mViewPager = findViewById(R.id.pagerSections);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout = findViewById(R.id.tabs);

        // The tabs are wired to the pager and then hidden, so no tab strip appears.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setVisibility(View.GONE);

        ImageButton btnFb = findViewById(R.id.social_btn_facebook);
        btnFb.setColorFilter(ContextCompat.getColor(ComicDetailActivity.this, R.color.facebook_bg_color), PorterDuff.Mode.SRC_ATOP);

        ImageButton btnTw = findViewById(R.id.social_btn_twitter);
        btnTw.setColorFilter(ContextCompat.getColor(ComicDetailActivity.this, R.color.twitter_bg_color), PorterDuff.Mode.SRC_ATOP);

        ImageButton btnIns = findViewById(R.id.social_btn_instagram);
        btnIns.setColorFilter(ContextCompat.getColor(ComicDetailActivity.this, R.color.instagram), PorterDuff.Mode.SRC_ATOP);

        ImageButton btnWeb = findViewById(R.id.social_btn_web);
        btnWeb.setColorFilter(ContextCompat.getColor(ComicDetailActivity.this, R.color.facebook_bg_color), PorterDuff.Mode.SRC_ATOP);

        // All four buttons follow the same rule. A null or empty URL disables the button at half
        // opacity and attaches no listener. Otherwise the button is fully opaque and routed to
        // onClick. As a result, onClick fires only for buttons whose URL was non-empty when the
        // screen was built.
        String url = ComicHelper.getComicColumn(getContentResolver(), "fburl", mComicId);
        if (url == null || url.length() == 0) {
            btnFb.setEnabled(false);
            btnFb.setAlpha(0.5f);
        } else {
            btnFb.setOnClickListener(ComicDetailActivity.this);
            btnFb.setEnabled(true);
            btnFb.setAlpha(1f);
        }

        url = ComicHelper.getComicColumn(getContentResolver(), "twitterurl", mComicId);
        if (url == null || url.length() == 0) {
            btnTw.setEnabled(false);
            btnTw.setAlpha(0.5f);
        } else {
            btnTw.setOnClickListener(ComicDetailActivity.this);
            btnTw.setEnabled(true);
            btnTw.setAlpha(1f);
        }

        url = ComicHelper.getComicColumn(getContentResolver(), "instagramurl", mComicId);
        if (url == null || url.length() == 0) {
            btnIns.setEnabled(false);
            btnIns.setAlpha(0.5f);
        } else {
            btnIns.setOnClickListener(ComicDetailActivity.this);
            btnIns.setEnabled(true);
            btnIns.setAlpha(1f);
        }

        url = ComicHelper.getComicColumn(getContentResolver(), "website", mComicId);
        if (url == null || url.length() == 0) {
            btnWeb.setEnabled(false);
            btnWeb.setAlpha(0.5f);
        } else {
            btnWeb.setOnClickListener(ComicDetailActivity.this);
            btnWeb.setEnabled(true);
            btnWeb.setAlpha(1f);
        }

        // Without tickets the calendar page is blocked
        if (emptyTickets()) {
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    //empty
                }

                @Override
                public void onPageSelected(int position) {
                    if (position == 1)
                        mViewPager.setCurrentItem(0);
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    //empty
                }
            });
        }
        // Also called from onStart, so on first launch the button is set up twice with the same
        // result.
        updateButtons();
    }

    private void updateButtons() {
        Button subscribeButton = findViewById(R.id.sign_in_button);

        // Subscribed requires both being logged in and a positive subscription count. For example,
        // a logged-in user with a count of 0 still sees an active Subscribe button.
        if (SettingsProvider.getInstance().isLoggedIn() && SettingsProvider.getInstance().getSubscriptionCount() > 0) {
            subscribeButton.setEnabled(false);
            subscribeButton.setText("Subscribed");
            subscribeButton.setAlpha(0.5f);
        } else {
            subscribeButton.setEnabled(true);
            subscribeButton.setAlpha(1f);
            subscribeButton.setText("Subscribe");
            // The listener is attached only in the active state; in the subscribed state,
            // setEnabled(false) makes the button ignore taps.
            subscribeButton.setOnClickListener(view -> {
                // The extras carry the comedian id and name under TrialThreeActivity keys for
                // whichever screen opens next. Logged-in users go straight to the subscription
                // screen; others go to the subscribe-or-login screen.
                Bundle extras = new Bundle();
                extras.putString("TrialThreeActivity.comedianID", mComicId);
                extras.putString("TrialThreeActivity.comedianName", ComicHelper.getComicColumn(
                        getContentResolver(),
                        "fullname",
                        mComicId
                ));

                if (SettingsProvider.getInstance().isLoggedIn()) {
                    NavigationHelper
                            .getInstance(ComicDetailActivity.this)
                            .switchToSubscriptionScreen(this, extras);
                } else {
                    NavigationHelper
                            .getInstance(ComicDetailActivity.this)
                            .switchToSubscribeOrLoginScreen(ComicDetailActivity.this, extras);
                }
            });
        }
    }

    /**
     * Returns true only when all four ticket URL columns are null or empty; a single non-empty URL
     * makes it false. Each column costs a separate ComicHelper query.
     */
    private boolean emptyTickets() {
        String showTicketUrlOne = ComicHelper.getComicColumn(getContentResolver(), "showticketurlone", mComicId);
        String showTicketUrlTwo = ComicHelper.getComicColumn(getContentResolver(), "showticketurltwo", mComicId);
        String showTicketUrlThree = ComicHelper.getComicColumn(getContentResolver(), "showticketurlthree", mComicId);
        String showTicketUrlFour = ComicHelper.getComicColumn(getContentResolver(), "showticketurlfour", mComicId);
        return (showTicketUrlOne == null || showTicketUrlOne.length() == 0) && (showTicketUrlTwo == null || showTicketUrlTwo.length() == 0)
                && (showTicketUrlThree == null || showTicketUrlThree.length() == 0)
                && (showTicketUrlFour == null || showTicketUrlFour.length() == 0);
    }

    @Override
    public void onClick(View view) {
        String url = "";
        // Maps the clicked button's id to its URL column, the same columns initUI checked before
        // attaching this listener.
        switch (view.getId()) {
            case R.id.social_btn_facebook:
                url = ComicHelper.getComicColumn(getContentResolver(), "fburl", mComicId);
                break;
            case R.id.social_btn_instagram:
                url = ComicHelper.getComicColumn(getContentResolver(), "instagramurl", mComicId);
                break;
            case R.id.social_btn_twitter:
                url = ComicHelper.getComicColumn(getContentResolver(), "twitterurl", mComicId);
                break;
            case R.id.social_btn_web:
                url = ComicHelper.getComicColumn(getContentResolver(), "website", mComicId);
                break;
        }

        try {
            // Lowercases just the first letter before parsing, so a URL starting "Https:" becomes
            // "https:". The column is read again here, so the current stored value is used rather
            // than the one seen in initUI.
            url = url.substring(0, 1).toLowerCase() + url.substring(1);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Url is incorrect", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected String getActivityName() {
        return "ComicDetailActivity";
    }
}
