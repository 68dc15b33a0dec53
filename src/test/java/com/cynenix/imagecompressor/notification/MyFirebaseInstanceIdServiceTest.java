package com.cynenix.imagecompressor.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIdServiceTest {
    @Test
    public void newTokenAtStartReachesTheServiceAndIsLogged() {
        Application app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers at process start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.cynenix.imagecompressor.firebaseinitprovider");
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the start-up provider starts the messaging service with a new token", started);
        assertEquals(MyFirebaseInstanceIdService.class.getName(), started.getComponent().getClassName());
        String token = started.getStringExtra("token");

        ShadowLog.clear();
        Robolectric.buildService(MyFirebaseInstanceIdService.class, started).create().startCommand(0, 1);

        assertTrue(ShadowLog.getLogsForTag("MyRefreshedToken").stream().anyMatch(l -> token.equals(l.msg)));
    }
}
