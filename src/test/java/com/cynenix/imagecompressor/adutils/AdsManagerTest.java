package com.cynenix.imagecompressor.adutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynenix.imagecompressor.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppDataServer;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    private Application application;
    private AppDataServer server;

    @Before
    public void setUp() throws Exception {
        application = AdsTestSupport.initLibrary();
        AdsTestSupport.goOnline(application);
        server = AdsTestSupport.startServer(application);
        assertNotNull(AdsTestSupport.loadAppData(application));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void houseNativeAdFromServedConfigFillsTheSlot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout slot = new LinearLayout(activity);
        ShimmerFrameLayout shimmer = new ShimmerFrameLayout(activity);
        AdsManager.INSTANCE.loadAndShowNativeAd(activity, slot, shimmer, SetAdData.SHOW_NATIVE_LANGUAGE_SELECT_ACTIVITY, app.ids.LayoutIds.nativeAdLayout, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, slot.getChildCount());
        TextView title = slot.findViewById(R.id.ctaButton);
        assertEquals("Photo Tools", title.getText().toString());
        assertEquals(View.GONE, shimmer.getVisibility());
    }
}
