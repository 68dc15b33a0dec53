/*
 * Builds a new b_2 on every get() call from nine providers given at construction, with nothing
 * cached between calls. get() takes one value from each provider and casts it to the type that
 * newDisplayManager expects. A provider that yields the wrong type fails with ClassCastException
 * at get(), not at construction. create is a static shorthand for the constructor, and
 * newDisplayManager builds the object directly from ready values.
 */
package app.messaging.di;

import android.app.Application;

import com.google.firebase.inappmessaging.l_2;

import ic.a_2;

import java.util.Map;

import app.messaging.di.b_2;

import s7.c_2;
import s7.m_2;

public final class InAppDisplayFactory implements a_2 {
    private final a_2 analyticsProvider;
    private final a_2 applicationProvider;
    private final a_2 clockProvider;
    private final a_2 eventProvider;
    private final a_2 firebaseProvider;
    private final a_2 listenersProvider;
    private final a_2 perfProvider;
    private final a_2 rateLimiterProvider;
    private final a_2 settingsProvider;

    /**
     * Only stores the providers. Nothing is requested from them until get() runs.
     */
    public InAppDisplayFactory(a_2 firebaseProvider, a_2 listenersProvider, a_2 eventProvider, a_2 analyticsProvider, a_2 perfProvider, a_2 clockProvider, a_2 applicationProvider, a_2 settingsProvider, a_2 rateLimiterProvider) {
        this.firebaseProvider = firebaseProvider;
        this.listenersProvider = listenersProvider;
        this.eventProvider = eventProvider;
        this.analyticsProvider = analyticsProvider;
        this.perfProvider = perfProvider;
        this.clockProvider = clockProvider;
        this.applicationProvider = applicationProvider;
        this.settingsProvider = settingsProvider;
        this.rateLimiterProvider = rateLimiterProvider;
    }

    public static InAppDisplayFactory create(a_2 firebaseProvider, a_2 listenersProvider, a_2 eventProvider, a_2 analyticsProvider, a_2 perfProvider, a_2 clockProvider, a_2 applicationProvider, a_2 settingsProvider, a_2 rateLimiterProvider) {
        return new InAppDisplayFactory(firebaseProvider, listenersProvider, eventProvider, analyticsProvider, perfProvider, clockProvider, applicationProvider, settingsProvider, rateLimiterProvider);
    }

    /**
     * Passes its nine arguments to the b_2 constructor in the same order.
     */
    public static b_2 newDisplayManager(l_2 firebaseInAppMessaging, Map inAppMessageListenerMap, s7.e_2 eventImpressionListener, m_2 clickListenerManager, m_2 perfListenerManager, s7.g_2 clock, Application application, s7.a_2 imageCache, c_2 rateLimiter) {
        return new b_2(firebaseInAppMessaging, inAppMessageListenerMap, eventImpressionListener, clickListenerManager, perfListenerManager, clock, application, imageCache, rateLimiter);
    }

    @Override
    public b_2 get() {
        // The field names do not match the argument roles: analyticsProvider supplies the
        // clickListenerManager argument, and settingsProvider supplies the imageCache argument.
        // Swapping providers of the same cast type, such as the two cast to m_2, would compile and
        // run silently.
        return newDisplayManager((l_2) this.firebaseProvider.get(), (Map) this.listenersProvider.get(), (s7.e_2) this.eventProvider.get(), (m_2) this.analyticsProvider.get(), (m_2) this.perfProvider.get(), (s7.g_2) this.clockProvider.get(), (Application) this.applicationProvider.get(), (s7.a_2) this.settingsProvider.get(), (c_2) this.rateLimiterProvider.get());
    }
}
