package com.cynenix.imagecompressor.adutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynenix.imagecompressor.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.jaltanix.customadstimer.AppDataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ids.LayoutIds;
import server.AppDataServer;

/** The ad placements as the screens call them, with the app data the config server serves. */
@RunWith(RobolectricTestRunner.class)
public class AdsFlowTest {
    private Application application;
    private AppDataServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AppDataUtils.isExternalIntentOpen = false; // static: another test's page may have set it
        application = AdsTestSupport.initLibrary();
        server = AdsTestSupport.startServer(application);
        assertNotNull(AdsTestSupport.loadAppData(application));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Lets every cool-down that a test started run out, so the next test starts afresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        AppDataUtils.isExternalIntentOpen = false; // static: set when a house page opened
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final class Events implements AppDataUtils.NativeAdListener, AppDataUtils.BannerAdListener {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onAdLoaded() {
            seen.add("loaded");
        }

        @Override
        public void onAdFailedToLoad() {
            seen.add("failed");
        }
    }

    @Test
    public void houseAdsFromServedConfigAreShownAndSlotsWithoutOneHidden() {
        // Native: the integrated network has no fill, so the house ad of the config fills the slot.
        LinearLayout slot = new LinearLayout(activity);
        ShimmerFrameLayout shimmer = new ShimmerFrameLayout(activity);
        Events events = new Events();
        AdsManager.INSTANCE.loadAndShowNativeAd(activity, slot, shimmer, SetAdData.SHOW_NATIVE_LANGUAGE_SELECT_ACTIVITY, LayoutIds.nativeAdLayout, events);
        idle();
        assertEquals(List.of("loaded"), events.seen);
        assertEquals("Photo Tools", ((TextView) slot.findViewById(R.id.ctaButton)).getText().toString());
        assertEquals("Install", ((TextView) slot.findViewById(R.id.ctaText)).getText().toString());
        assertEquals(View.GONE, shimmer.getVisibility());

        // A placement the config switches off: no ad, the loading view is hidden.
        LinearLayout offSlot = new LinearLayout(activity);
        ShimmerFrameLayout offShimmer = new ShimmerFrameLayout(activity);
        Events offEvents = new Events();
        AdsManager.INSTANCE.loadAndShowNativeAd(activity, offSlot, offShimmer, SetAdData.SHOW_NATIVE_HOME_ACTIVITY, LayoutIds.nativeAdLayout, offEvents);
        idle();
        assertEquals(List.of("failed"), offEvents.seen);
        assertEquals(0, offSlot.getChildCount());
        assertEquals(View.GONE, offShimmer.getVisibility());

        // Banner: the house banner image goes into the container.
        LinearLayout bannerSlot = new LinearLayout(activity);
        Events bannerEvents = new Events();
        AdsManager.INSTANCE.loadAndShowBannerAd(activity, bannerSlot, new ShimmerFrameLayout(activity), SetAdData.SHOW_BANNER_MY_CREATION_ACTIVITY, AppDataUtils.BannerSize.BANNER, bannerEvents);
        idle();
        assertEquals(List.of("loaded"), bannerEvents.seen);
        assertTrue(bannerSlot.getChildAt(0) instanceof FrameLayout);

        // App-open: the house ad dialog, closable once its 5 s countdown is over.
        AppDataUtils.showAppOpenAd(activity, SetAdData.SHOW_APP_OPEN_SPLASH, null);
        idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        Dialog dialog = shown.get(shown.size() - 1);
        assertTrue(dialog.isShowing());
        assertEquals("Photo Tools", ((TextView) dialog.findViewById(R.id.descriptionText)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.timerText).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.timerText).getVisibility());
        dialog.findViewById(R.id.adContainer).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void premiumUserSeesNoAds() {
        AppDataUtils.setPremium(true);
        LinearLayout slot = new LinearLayout(activity);
        Events events = new Events();
        AdsManager.INSTANCE.loadAndShowNativeAd(activity, slot, new ShimmerFrameLayout(activity), SetAdData.SHOW_NATIVE_LANGUAGE_SELECT_ACTIVITY, LayoutIds.nativeAdLayout, events);
        boolean[] next = {false};
        AdsManager.INSTANCE.showInterstitialAdRedirectWhileAdShowing(activity, SetAdData.SHOW_INTER_LANGUAGE_ACTIVITY, () -> next[0] = true);
        AppDataUtils.showAppOpenAd(activity, SetAdData.SHOW_APP_OPEN_SPLASH, null);
        idle();
        assertEquals(List.of("failed"), events.seen);
        assertEquals(0, slot.getChildCount());
        assertTrue(next[0]);
        assertNull(shadowOf(application).getNextStartedActivity());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void servedPremiumFlagLeavesTheUserUnpaid() throws Exception {
        server.stop();
        server = AdsTestSupport.startServer(application, config -> config.replaceFirst("\\{", "{\"is_premium_user\": true,"));
        assertNotNull(AdsTestSupport.loadAppData(application));
        assertFalse(AppDataUtils.isPremiumCheck());
    }

    @Test
    public void interstitialFlowGoesOnWhenNoAdLoads() {
        // No integrated interstitial is ready: the house interstitial opens its page, and the screen goes on.
        boolean[] next = {false};
        AdsManager.INSTANCE.showInterstitialAdRedirectWhileAdShowing(activity, SetAdData.SHOW_INTER_LANGUAGE_ACTIVITY, () -> next[0] = true);
        idle();
        assertTrue(next[0]);
        Intent page = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(server.baseUrl() + "house_ad.html", page.getDataString());

        // A placement without ads, and the variant without house ads: straight on, nothing opens.
        boolean[] doAction = {false};
        AdsManager.INSTANCE.showInterstitialAd(activity, SetAdData.SHOW_INTER_BACK_TO_HOME_ACTIVITY, result -> doAction[0] = result);
        boolean[] closed = {false};
        AdsManager.INSTANCE.showInterstitialAdRedirectWhenAdCloseWithoutCustomAd(activity, SetAdData.SHOW_INTER_LANGUAGE_ACTIVITY, () -> closed[0] = true);
        idle();
        assertTrue(doAction[0]);
        assertTrue(closed[0]);
        assertNull(shadowOf(application).getNextStartedActivity());
    }

    @Test
    public void rewardFlowGrantsThroughTheInterstitialWhenNoRewardedAdLoads() {
        List<Boolean> rewards = new ArrayList<>();
        boolean[] granted = {false};
        AdsManager.INSTANCE.showRewardAd(activity, SetAdData.SHOW_REWARD_IMAGE_PICKER_ACTIVITY, SetAdData.SHOW_INTER_IMAGE_PICKER_ACTIVITY_REWARD_FAIL,
                status -> {
                    rewards.add(status);
                    return kotlin.Unit.INSTANCE;
                }, () -> granted[0] = true);
        idle();
        assertTrue(granted[0]);
        assertTrue(rewards.isEmpty());
    }

    @Test
    public void houseInterstitialWaitsForTheCoolDown() {
        boolean[] next = {false, false, false};
        AdsManager.INSTANCE.showInterstitialAdRedirectWhenAdClose(activity, SetAdData.SHOW_INTER_LANGUAGE_ACTIVITY, () -> next[0] = true);
        idle();
        assertNotNull(shadowOf(application).getNextStartedActivity());

        // Within the config's 30 s (organic user) the next one is skipped, and the screen still goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        AdsManager.INSTANCE.showInterstitialAdRedirectWhenAdClose(activity, SetAdData.SHOW_INTER_LANGUAGE_ACTIVITY, () -> next[1] = true);
        idle();
        assertNull(shadowOf(application).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AdsManager.INSTANCE.showInterstitialAdRedirectWhenAdClose(activity, SetAdData.SHOW_INTER_LANGUAGE_ACTIVITY, () -> next[2] = true);
        idle();
        assertNotNull(shadowOf(application).getNextStartedActivity());
        assertTrue(next[0] && next[1] && next[2]);
    }
}
