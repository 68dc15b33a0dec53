package com.cynenix.imagecompressor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jaltanix.customadstimer.AppDataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Locale;

import app.ids.ResourceIds;
import app.util.AppConstants;
import app.util.PrefsHelper;
import app.util.PurchaseNavigator;
import host.billing.PlayStore;
import host.Device;
import server.AppDataServer;

/** The start path as the program joins it: splash routing, language, onboarding, paywall, web pages. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    private Application app;
    private AppDataServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AppDataServer.start(name -> app.getAssets().open(name));
    }

    @After
    public void tearDown() {
        // the first run's language interstitial opens the house page: its cool-down runs out, as AdsOnScreensTest's
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        AppDataUtils.isExternalIntentOpen = false; // static: set when the house page opened
        server.stop();
    }

    /** Runs the main looper (and the threads that post to it) until the program starts one of its activities. */
    private Intent nextScreen() throws InterruptedException {
        return Device.await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            // a house ad's page opens in another app (the browser); the program goes on
            return next != null && next.getComponent() != null ? next : null;
        });
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private <T extends Activity> T open(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void firstRunGoesFromSplashThroughLanguageToWelcome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextScreen();
        assertEquals(LanguageSelectActivity.class.getName(), target(next));
        assertTrue(next.getBooleanExtra("IS_FROM_SPLASH", false));
        assertTrue(splash.isFinishing());
        // the served remote config turns onboarding on; a user is slower than its fetch
        Device.waitFor(() -> PrefsHelper.getBoolean("show_onboarding_screen", false));
        open(next, LanguageSelectActivity.class).binding.closeButton.performClick();
        assertEquals(WelcomeActivity.class.getName(), target(nextScreen()));
    }

    @Test
    public void aRemoteConfigKeyNoLongerServedIsOffAtTheNextStart() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Device.waitFor(() -> PrefsHelper.getBoolean("show_onboarding_screen", false));
        assertTrue(PrefsHelper.getBoolean("show_onboarding_screen", false));
        server.stop();
        server = AppDataServer.start(name -> name.equals("remote-config.json")
                ? new java.io.ByteArrayInputStream("{}".getBytes()) : app.getAssets().open(name));
        Robolectric.buildActivity(SplashActivity.class).setup();
        Device.waitFor(() -> !PrefsHelper.getBoolean("show_onboarding_screen", true));
        assertFalse(PrefsHelper.getBoolean("show_onboarding_screen", true));
    }

    @Test
    public void laterRunGoesFromSplashToHome() throws Exception {
        PrefsHelper.putBoolean("language_dialog", true);
        PrefsHelper.putBoolean("flag_welcome_screen_shown", true);
        PrefsHelper.putInt(AppConstants.initCount, 5);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextScreen();
        assertEquals(HomeActivity.class.getName(), target(next));
        HomeActivity home = open(next, HomeActivity.class);
    }

    @Test
    public void purchaseScreenFollowsPremiumAndTheWeeklyFlag() throws Exception {
        HomeActivity home = open(new Intent(app, HomeActivity.class), HomeActivity.class);
        PurchaseNavigator.openPurchaseScreen(home, new Bundle());
        assertEquals(InAppPurchase.class.getName(), target(nextScreen()));
        PrefsHelper.putBoolean("show_weekly_plan_premium_screen", true);
        PurchaseNavigator.openPurchaseScreen(home, new Bundle());
        assertEquals(InAppWeeklyPurchase.class.getName(), target(nextScreen()));
        // only a test makes the user premium
        AppDataUtils.setPremium(true);
        try {
            PurchaseNavigator.openPurchaseScreen(home, new Bundle());
            assertEquals(PremiumUserActivity.class.getName(), target(nextScreen()));
        } finally {
            AppDataUtils.setPremium(false);
        }
    }

    @Test
    public void languageChoiceIsSavedAndApplied() throws Exception {
        LanguageSelectActivity screen = open(new Intent(app, LanguageSelectActivity.class).putExtra("IS_FROM_SPLASH", true), LanguageSelectActivity.class);
        RecyclerView list = screen.binding.recyclerView;
        assertEquals(19, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(ResourceIds.languageItemContainer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.binding.closeButton.performClick();
        Intent next = nextScreen();
        assertEquals(2, PrefsHelper.getInt("selected_language", 0));
        assertTrue(PrefsHelper.getBoolean("language_dialog", false));
        assertEquals("es", Locale.getDefault().getLanguage());
        assertEquals("es", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // onboarding is off by default, so a first run goes on to the paywall, in Spanish
        assertEquals(InAppPurchase.class.getName(), target(next));
        assertEquals("Desbloquea premium", open(next, InAppPurchase.class).titleText.getText().toString());
    }

    @Test
    public void savedLanguageIsAppliedAtTheNextStart() {
        AppDataUtils.saveKeyValue(null, "fr");
        Locale.setDefault(Locale.ENGLISH);
        app.onCreate();
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals("fr", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        HomeActivity home = open(new Intent(app, HomeActivity.class), HomeActivity.class);
        assertEquals("Outils", ((TextView) home.findViewById(ResourceIds.title_text)).getText().toString());
    }

    @Test
    public void onboardingPagesGoNextThenFinish() throws Exception {
        WelcomeActivity welcome = open(new Intent(app, WelcomeActivity.class), WelcomeActivity.class);
        ViewPager pager = welcome.binding.pager;
        TextView button = welcome.binding.title;
        assertEquals(3, pager.getAdapter().getCount());
        button.performClick();
        button.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Get started", button.getText().toString());
        button.performClick();
        Intent next = nextScreen();
        assertTrue(PrefsHelper.getBoolean("flag_welcome_screen_shown", false));
        assertEquals(InAppPurchase.class.getName(), target(next));
        assertTrue(next.getBooleanExtra("IS_FROM_WELCOME", false));
    }

    @Test
    public void paywallShowsTheStorePricesAndLeavesTheUserUnpaid() throws Exception {
        PlayStore.install(app);
        // a later run: the splash applies the served config (the product ids) and opens the paywall
        PrefsHelper.putBoolean("language_dialog", true);
        PrefsHelper.putBoolean("flag_welcome_screen_shown", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextScreen();
        assertEquals(InAppPurchase.class.getName(), target(next));
        InAppPurchase paywall = open(next, InAppPurchase.class);
        TextView sixMonths = paywall.findViewById(ResourceIds.sixMonthPriceLabel);
        Device.waitFor(() -> sixMonths.getVisibility() == View.VISIBLE);
        // the store's price, and the saving the paywall computes against 24 weekly payments
        assertEquals("$29.99/", sixMonths.getText().toString());
        assertEquals("58% save", ((TextView) paywall.findViewById(ResourceIds.sixMonthSavingsText)).getText().toString());
        assertFalse(AppDataUtils.isPremiumCheck());
        assertEquals(View.VISIBLE, paywall.findViewById(ResourceIds.purchaseLayout).getVisibility());
        assertEquals(View.GONE, paywall.findViewById(ResourceIds.premiumLayout).getVisibility());
        assertEquals(1, PrefsHelper.getInt(AppConstants.initCount, 0));
    }

    @Test
    public void privacyPageOpensFromHome() throws Exception {
        PrefsHelper.putBoolean("language_dialog", true);
        HomeActivity home = open(new Intent(app, HomeActivity.class), HomeActivity.class);
        // the URL comes from the app data that the splash loads
        boolean[] loaded = {false};
        AppDataUtils.loadAppDataFromUrl(app, response -> loaded[0] = true);
        Device.waitFor(() -> loaded[0]);
        home.binding.cardRow12.performClick();
        Intent next = nextScreen();
        assertEquals(WebViewActivity.class.getName(), target(next));
        WebViewActivity page = open(next, WebViewActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WebView web = page.findViewById(ResourceIds.web_view);
        assertEquals(AppDataUtils.getPrivacyPolicyURL(), shadowOf(web).getLastLoadedUrl());
        assertEquals(server.baseUrl() + "privacy_policy.html", AppDataUtils.getPrivacyPolicyURL());
        assertEquals("Privacy policy", ((TextView) page.findViewById(ResourceIds.panel_title_view)).getText().toString());
    }
}
