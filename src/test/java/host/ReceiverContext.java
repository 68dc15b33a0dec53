// Host part: broadcast receivers are called as a device calls them. A receiver that an Activity
// registers gets that Activity as its context (a device hands on the registering context); under
// Robolectric the activities share the application's ContextImpl, whose shadow hands on the
// ContextImpl itself. A sticky broadcast (host.Device keeps CONNECTIVITY_ACTION) still reaches the
// receiver on registration. A shadow of ContextImpl that keeps Robolectric's own, registered in
// robolectric.properties; host.Device has it watch the activities' creation.
package host;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ReceiverContext extends ShadowContextImpl {
    /** The Activity whose onCreate runs now: the receivers registered meanwhile are its own. */
    private static Activity creating;
    @RealObject
    private Context contextImpl;

    static void watch(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityPreCreated(Activity activity, Bundle state) { creating = activity; }
            @Override public void onActivityPostCreated(Activity activity, Bundle state) { creating = null; }
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Context registering = creating != null ? creating : ReflectionHelpers.callInstanceMethod(contextImpl, "getOuterContext");
        Object instrumentation = Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
        return ReflectionHelpers.callInstanceMethod(instrumentation, "registerReceiver",
                ClassParameter.from(BroadcastReceiver.class, receiver), ClassParameter.from(IntentFilter.class, filter),
                ClassParameter.from(int.class, 0), ClassParameter.from(Context.class, registering));
    }
}
