package com.cynenix.imagecompressor.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jaltanix.customadstimer.AppDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import listeners.AdLoadListener;

@RunWith(RobolectricTestRunner.class)
public class UpdatePremiumReceiverTest {
    @Test
    public void premiumBroadcastReachesRegisteredListenersUntilTheyUnregister() {
        Application app = RuntimeEnvironment.getApplication();
        AppDataUtils.initialize(app, app.getPackageName(), "YOUR_APP_ID", 2, ids.AdIds.adLayout, false, false, 30, new ArrayList<>(), "production");
        AtomicInteger calls = new AtomicInteger();
        AdLoadListener screen = calls::incrementAndGet;
        assertFalse(AppDataUtils.isPremiumCheck());

        UpdatePremiumReceiver.register(app, screen);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("PREMIUM_UPDATED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.get());
        assertTrue(AppDataUtils.isPremiumCheck());

        UpdatePremiumReceiver.unregister(app, screen);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("PREMIUM_UPDATED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.get());
    }
}
