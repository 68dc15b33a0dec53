package com.cynenix.imagecompressor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cynenix.imagecompressor.R;
import com.jaltanix.customadstimer.AppDataUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import app.util.AppConstants;
import app.util.PrefsHelper;
import host.Device;
import host.billing.PlayStore;

@RunWith(RobolectricTestRunner.class)
public class SpecialOfferActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = OfferTestSupport.startApp();
        PlayStore.install(app);
        PrefsHelper.putBoolean(AppConstants.flagSixMonth, true);
        // products that the store stand-in sells (stubs/host/billing/products.json)
        PrefsHelper.putString(AppConstants.offerSubscriptionOneWeek, "weekly_plan");
        PrefsHelper.putString(AppConstants.offerSubscriptionSixMonth, "six_month_plan");
    }

    @Test
    public void offerFromHomeCountsDownAndRestoreFindsNothingUnpaid() throws Exception {
        endOfferIn(3723);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.binding.cardHeaderRight.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SpecialOfferActivity.class.getName(), intent.getComponent().getClassName());
        SpecialOfferActivity offer = Robolectric.buildActivity(SpecialOfferActivity.class, intent).setup().get();

        Device.waitFor(() -> !timer(offer).equals("00:00:00"));
        String first = timer(offer);
        assertInRange(3600 + 60, 3723, seconds(first));
        // The feature carousel scrolls itself every 3 s; under Robolectric's frame clock its smooth
        // scroll never lets the looper settle, so it is stopped before the clock is moved on.
        offer.binding.premiumRecyclerView.stopScroll();
        offer.binding.premiumRecyclerView.setLayoutManager(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(seconds(first) - 2, seconds(timer(offer)));

        // the store's price, and the discount the screen computes against 24 weekly payments
        Device.waitFor(() -> offer.binding.sixMonthPlan.priceText.getVisibility() == View.VISIBLE);
        assertEquals("$29.99/", offer.binding.sixMonthPlan.priceText.getText().toString());
        assertEquals("58%\nOFF", offer.binding.sixMonthPlan.discountText.getText().toString());

        offer.findViewById(R.id.restoreButton).performClick();
        Device.waitFor(() -> OfferTestSupport.latestToast().equals(offer.getString(R.string.no_purchases_found)));
        assertEquals(offer.getString(R.string.no_purchases_found), OfferTestSupport.latestToast());
        assertFalse(AppDataUtils.isPremiumCheck());
    }

    @Test
    public void countdownShowsHoursOfTheDayAndHidesWhenTheOfferIsOver() throws Exception {
        endOfferIn(25 * 3600 + 2 * 60 + 3);
        SpecialOfferActivity offer = Robolectric.buildActivity(SpecialOfferActivity.class).setup().get();
        Device.waitFor(() -> !timer(offer).equals("00:00:00"));
        // hours are shown modulo a day: 25 h 2 min reads as 01:0x:xx
        assertInRange(3600 + 60, 3723, seconds(timer(offer)));

        endOfferIn(-5);
        assertTrue(offer.getRemainingSeconds() < 0);
        offer.startCountdown();
        assertEquals(View.GONE, offer.findViewById(R.id.timerLayout).getVisibility());

        PrefsHelper.putString(AppConstants.specialOfferDurationStart, "");
        assertEquals(0L, (long) offer.getRemainingSeconds());
    }

    private static void endOfferIn(long seconds) {
        PrefsHelper.putString(AppConstants.specialOfferDurationStart,
                new SimpleDateFormat("yy/MM/dd HH:mm:ss").format(new Date(System.currentTimeMillis() + seconds * 1000)));
    }

    private static int seconds(String hhmmss) {
        String[] p = hhmmss.split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
    }

    private static void assertInRange(int low, int high, int value) {
        org.junit.Assert.assertTrue(value + " not in " + low + ".." + high, value >= low && value <= high);
    }

    private static String timer(SpecialOfferActivity offer) {
        return digit(offer, R.id.hourTensDigit) + digit(offer, R.id.hourUnitsDigit) + ":"
                + digit(offer, R.id.minuteTensDigit) + digit(offer, R.id.minuteUnitsDigit) + ":"
                + digit(offer, R.id.secondTensDigit) + digit(offer, R.id.secondUnitsDigit);
    }

    private static String digit(SpecialOfferActivity offer, int id) {
        return ((android.widget.TextView) offer.findViewById(id).findViewById(R.id.digitText)).getText().toString();
    }
}
