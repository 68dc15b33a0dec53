package host.billing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;

/** Puts the Play Store billing stand-in (PlayStoreBinder) on the Robolectric device, for runs and tests. */
public final class PlayStore {
    private PlayStore() {
    }

    public static void install(Application app) {
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForService(store, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        shadowOf(app).setComponentNameAndServiceForBindService(store, new PlayStoreBinder());
    }
}
