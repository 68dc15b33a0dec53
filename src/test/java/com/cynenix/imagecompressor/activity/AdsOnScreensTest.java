package com.cynenix.imagecompressor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cynenix.imagecompressor.R;
import com.cynenix.imagecompressor.adutils.AdsTestSupport;
import com.cynenix.imagecompressor.imagepicker.ui.imagepicker.NewImagePickerActivity;
import com.jaltanix.customadstimer.AppDataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import host.Device;
import server.AppDataServer;

/** Ads and the connection dialog on a screen, as the program opens it after the splash. */
@RunWith(RobolectricTestRunner.class)
public class AdsOnScreensTest {
    private Application app;
    private AppDataServer server;

    @Before
    public void setUp() throws Exception {
        app = AdsTestSupport.initLibrary();
        server = AdsTestSupport.startServer(app);
        AdsTestSupport.loadAppData(app);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        AppDataUtils.isExternalIntentOpen = false; // static: set when the house page opened
        server.stop();
    }

    private LanguageSelectActivity openLanguageScreen() {
        Intent intent = new Intent(app, LanguageSelectActivity.class).putExtra("IS_FROM_SPLASH", true);
        LanguageSelectActivity screen = Robolectric.buildActivity(LanguageSelectActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void languageScreenShowsTheHouseAdsOfTheServedConfigAndGoesOn() {
        LanguageSelectActivity screen = openLanguageScreen();
        TextView adTitle = screen.binding.footerLayout.findViewById(R.id.ctaButton);
        assertEquals("Photo Tools", adTitle.getText().toString());
        assertEquals(View.GONE, screen.binding.includedBinding.shimmerContainer.getVisibility());

        screen.binding.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent housePage = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, housePage.getAction());
        assertEquals(server.baseUrl() + "house_ad.html", housePage.getDataString());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(InAppPurchase.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void homeShowsItsHouseAdsWhenItsPlacementsAreOnAndTheCropAdComesBeforeThePicker() throws Exception {
        server.stop();
        String on = "{\"placement_name\": \"%s\", \"show_ad\": true}, ";
        server = AdsTestSupport.startServer(app, config -> config.replace("\"show_key_of_ads\": [", "\"show_key_of_ads\": ["
                + String.format(on, "Native_Home_Screen") + String.format(on, "Banner_Home_Activity") + String.format(on, "Interstitial_Home_Screen_Image_Crop_Click")));
        AdsTestSupport.loadAppData(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Photo Tools", ((TextView) home.binding.relativeFooter1.findViewById(R.id.ctaButton)).getText().toString());
        assertTrue(home.binding.relativeFooter2.getChildAt(0) instanceof FrameLayout);

        home.binding.cardRow5.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(server.baseUrl() + "house_ad.html", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(NewImagePickerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Offline at start: the screen's receiver gets the device's connectivity broadcast, and its dialog shows. */
    @Test
    public void noInternetDialogRetriesAndClosesOnceOnline() {
        Device.online(false);
        LanguageSelectActivity screen = openLanguageScreen();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        Dialog dialog = shown.get(shown.size() - 1);
        assertTrue(dialog.isShowing());

        // Retry while still offline: the spinner runs for a second, then the button is back.
        Button retry = dialog.findViewById(R.id.retryButton);
        retry.performClick();
        assertEquals("", retry.getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progressBar).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(screen.getString(R.string.retry), retry.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.progressBar).getVisibility());
        assertTrue(dialog.isShowing());

        Device.online(true);
        retry.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closingTheScreenUnderTheNoInternetDialogReleasesItsNetworkCallback() {
        Device.online(false);
        Intent intent = new Intent(app, LanguageSelectActivity.class).putExtra("IS_FROM_SPLASH", true);
        ActivityController<LanguageSelectActivity> screen = Robolectric.buildActivity(LanguageSelectActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertTrue(shown.get(shown.size() - 1).isShowing());
        org.robolectric.shadows.ShadowConnectivityManager network = shadowOf(app.getSystemService(android.net.ConnectivityManager.class));
        int registered = network.getNetworkCallbacks().size();

        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(registered - 1, network.getNetworkCallbacks().size());
    }

    @Test
    public void splashStaysOnTheUpdateDialogWhenTheServedConfigNamesANewerVersion() throws Exception {
        server.stop();
        server = AdsTestSupport.startServer(app, config -> config.replace("\"app_version_code\": 0", "\"app_version_code\": 100"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog[] update = {null};
        Device.waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            if (!shown.isEmpty() && shown.get(shown.size() - 1).findViewById(R.id.update_button) != null) update[0] = shown.get(shown.size() - 1);
            return update[0] != null;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(app).getNextStartedActivity());

        update[0].findViewById(R.id.update_button).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(AppDataUtils.isShowAdWithCallback);
        AppDataUtils.isShowAdWithCallback = false; // static: leave none for later tests
    }
}
