/*
 * Sends a named Firebase Analytics event, attaching one string parameter when both the parameter
 * name and its value are non-empty.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class EventLogger {
    public static void logEvent(Context context, String item_name, String message, String messageValue) {
        new StringBuilder().append("setEvent:if ").append(item_name);
        // A null context, or a null or empty event name, makes the call a no-op.
        if (context != null && item_name != null && !item_name.isEmpty()) {
            if (message != null && !message.isEmpty() &&
            messageValue != null && !messageValue.isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putString(message, messageValue);
                FirebaseAnalytics.getInstance(context).logEvent(item_name,bundle);
            } else {
                // If either half of the parameter pair is null or empty, the pair is dropped and
                // the event still goes out with a null bundle.
                FirebaseAnalytics.getInstance(context).logEvent(item_name, null);
            }
        }
    }
}
