/*
 * Builds Firebase Analytics parameter bundles for ad revenue and for plain events, and sends them
 * all through logEvent, the one method that reaches FirebaseAnalytics. logAdRevenue reads a
 * TUAdInfo plus the stored ad_retention value from AppPrefs. logAdmobRevenue converts an AdMob
 * AdValue. logEventWithParam wraps one optional string parameter. logDebug and logStartup have
 * empty bodies and send nothing.
 */
package com.jaltanix.customadstimer;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.thinkup.core.api.TUAdInfo;

abstract class AnalyticsLogger {

    static void logDebug(String info) {
    }


    static void logAdRevenue(Context context, String eventName, String name, TUAdInfo info) {
        Bundle bundle = new Bundle();
        // When info is null, only ad_format and ad_retention are sent, with no value, currency,
        // platform or unit name.
        if (info != null) {
            bundle.putString("ad_platform", CustomAdHelper.getNetworkName(info.getNetworkFirmId()));
            bundle.putString("ad_unit_name", info.getNetworkPlacementId());
            bundle.putDouble("value", info.getPublisherRevenue());
            bundle.putString("currency", info.getCurrency());
        }
        bundle.putString("ad_format", name);
        // Read through AppPrefs, so before AppPrefs.init runs this is always the empty-string
        // default.
        bundle.putString("ad_retention", AppPrefs.getString("ad_retention", ""));
        logEvent(context, eventName, bundle);

    }

    static void logAdmobRevenue(Context context, String eventName, AdValue value, String adUnitId, String adFormat) {
        // Converts micros to currency units: 2,500,000 micros becomes 2.5.
        double revenue = (value.getValueMicros() / 1000000d);
        Bundle bundle = new Bundle();
        bundle.putString("ad_platform", "Admob");
        bundle.putString("ad_format", adFormat);
        bundle.putString("ad_unit_name", adUnitId);
        bundle.putDouble("value", revenue);
        bundle.putString("currency", value.getCurrencyCode());

        logEvent(context, eventName, bundle);
    }


    static void logStartup(Context context, String eventName) {

    }


    static void logEvent(Context context, String eventName, Bundle bundle) {
        // A null context or a null or empty event name drops the event without any error.
        if (context != null && eventName != null && !eventName.isEmpty()) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            firebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    static void logEventWithParam(Context context, String eventName, String paramName, String paramValue) {
        if (context != null && eventName != null && !eventName.isEmpty()) {
            // The name and the value must both be non-empty; otherwise the event is still logged,
            // but with a null bundle and so with no parameters.
            if (paramName != null && !paramName.isEmpty() && paramValue != null && !paramValue.isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putString(paramName, paramValue);
                logEvent(context, eventName, bundle);
            } else {
                logEvent(context, eventName, null);
            }
        }
    }
}
