/*
 * Runs a three-page onboarding pager with tab dots, a native ad, and a button that advances pages
 * and changes its text on the last page. Going past the last page, or pressing back on any page,
 * shows an interstitial ad and then calls navigateToMain, which marks the welcome screen as shown
 * and opens either the purchase screen or home. When launched with IS_FROM_SPLASH_APP_OPEN, an
 * app-open ad is shown on entry. onCreate reads the extras first, then builds the pager and tabs
 * before attaching the listeners that depend on them.
 */
package com.cynenix.imagecompressor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.google.android.material.tabs.TabLayout;
import com.cynenix.imagecompressor.adutils.AdsManager;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.jaltanix.customadstimer.AppDataUtils;

import app.ids.LayoutIds;
import app.ids.StringIds;

import app.ui.binding.TabbedPagerBinding2;

import app.util.AppConstants;
import app.util.EventLogger;
import app.util.PrefsHelper;
import app.util.PurchaseNavigator;
import app.util.ZoomOutPageTransformer;

import app.imagepicker.ui.WelcomePagerAdapter;

public class WelcomeActivity extends BaseActivity {

    TabbedPagerBinding2 binding;
    /**
     * Boxed Boolean that starts false; readIntentExtras sets it from the extras.
     */
    Boolean isFromSplashAppOpen = false;


    @Override
    protected void internetReconnect(boolean isConnected) {

    }

    private void onNextClicked(View view) {
        int currentItem = binding.pager.getCurrentItem();
        int nextItem = currentItem + 1;
        // Pages run from 0 to 2: from page 1 the button moves to 2; from page 2, nextItem is 3, so
        // the ad and navigateToMain run instead.
        if (nextItem < 3) binding.pager.setCurrentItem(nextItem);
        else {
            AdsManager.INSTANCE.showInterstitialAdRedirectWhenAdClose(
                    WelcomeActivity.this,
                    SetAdData.SHOW_INTER_WELCOME_ACTIVITY,
                    this::navigateToMain);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TabbedPagerBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        readIntentExtras();
        setupViewPager();
        setAds();
        setupTabsAndBack();
    }

    private void setupTabsAndBack() {
        // Keeps the tab strip in step with swipes on the pager.
        binding.pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabs));
        binding.tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 2 is the last page, so the button shows the last-page text; every other tab
                // shows the next-page text.
                if (tab.getPosition() == 2) {
                    binding.title.setText(getString(StringIds.lastPageButtonText));
                } else {
                    binding.title.setText(getString(StringIds.nextPageButtonText));
                }
                // Tapping a tab moves the pager, so pager and tabs follow each other both ways.
                binding.pager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        binding.title.setOnClickListener(this::onNextClicked);

        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                EventLogger.logEvent(WelcomeActivity.this, "Back_from_Welcome", "msg", "Back from Welcome");
                // Back skips the remaining pages and goes through the same ad and navigateToMain
                // call as finishing the pages.
                AdsManager.INSTANCE.showInterstitialAdRedirectWhenAdClose(
                        WelcomeActivity.this,
                        SetAdData.SHOW_INTER_WELCOME_ACTIVITY,
                        WelcomeActivity.this::navigateToMain
                );
            }
        });
    }

    private void setupViewPager() {

        // Non-premium users see the content view and no divider; premium users see the reverse.
        if (!AppDataUtils.isPremiumCheck()) {
            binding.content.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.GONE);
        } else {
            binding.content.setVisibility(View.GONE);
            binding.divider.setVisibility(View.VISIBLE);
        }
        // Three tabs, matching the three pages assumed by onNextClicked and the tab-2 check.
        binding.tabs.addTab(binding.tabs.newTab().setText(""));
        binding.tabs.addTab(binding.tabs.newTab().setText(""));
        binding.tabs.addTab(binding.tabs.newTab().setText(""));
        // A limit of 2 on each side keeps all three pages alive while any one of them is shown.
        binding.pager.setOffscreenPageLimit(2);
        binding.pager.setAdapter(new WelcomePagerAdapter(this));
        binding.pager.setPageTransformer(true, new ZoomOutPageTransformer());
    }

    private void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            isFromSplashAppOpen = getIntent().getExtras().getBoolean("IS_FROM_SPLASH_APP_OPEN", false);
        }
        // The app-open ad is shown only when the caller set IS_FROM_SPLASH_APP_OPEN.
        if (isFromSplashAppOpen) {
            AppDataUtils.showAppOpenAd(WelcomeActivity.this, SetAdData.SHOW_APP_OPEN_SPLASH, null);
        }
    }

    void navigateToMain() {
        // Set before either route, so the welcome screen counts as shown.
        PrefsHelper.putBoolean("flag_welcome_screen_shown", true);

        // Same rule as the language screen: the purchase screen opens while the init count is
        // under the limit (default 5) and the user is not premium, e.g. count 4 of 5; otherwise
        // home opens. The bundle marks the origin with IS_FROM_WELCOME.
        if (PrefsHelper.getInt(AppConstants.initCount, 0) < PrefsHelper.getInt(AppConstants.afterSplashPremiumScreenShowCount, 5) && !AppDataUtils.isPremiumCheck()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_FROM_WELCOME", true);
            bundle.putString("EXTRA_EVENT_NAME", "splash_");
            PurchaseNavigator.openPurchaseScreen(this, bundle);
            EventLogger.logEvent(WelcomeActivity.this, "Redirect_to_Premium_screen_from_Welcome", "msg", "Redirect to Premium screen from Welcome");
            finish();
        } else {
            startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
            EventLogger.logEvent(WelcomeActivity.this, "Redirect_to_Home_screen_from_Welcome", "msg", "Redirect to Home screen from Welcome");
            finish();
        }
    }


    void setAds() {
        // Fills the bottom panel with a native ad, using the tab bar's shimmer layout.
        AdsManager.INSTANCE.loadAndShowNativeAd(WelcomeActivity.this, binding.bottomPanel, binding.tabBar.shimmerLayout, SetAdData.SHOW_NATIVE_WELCOME_ACTIVITY, LayoutIds.nativeAdLayout, null);
    }
}
