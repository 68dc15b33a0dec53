/*
 * Lets a listener hear about premium upgrades sent as local broadcasts. register builds one
 * receiver per listener, records it in a static map and subscribes it to the "PREMIUM_UPDATED"
 * action. unregister looks up that same listener, pulls its receiver from the map and unsubscribes
 * it. On a matching broadcast the receiver sets the premium flag and then notifies its listener.
 */
package com.cynenix.imagecompressor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jaltanix.customadstimer.AppDataUtils;

import listeners.AdLoadListener;

import logging.Logger;

public class UpdatePremiumReceiver extends BroadcastReceiver {
    private final AdLoadListener listener;
    /** The receiver registered for each listener, so that unregister removes that same one. */
    private static final Map<AdLoadListener, UpdatePremiumReceiver> RECEIVERS = new HashMap<>();

    /**
     * Leaves listener null; register only ever uses the one-argument constructor.
     */
    public UpdatePremiumReceiver() {
        listener = null;
    }

    public UpdatePremiumReceiver(AdLoadListener adLoadListener) {
        listener = adLoadListener;
    }

    public static void register(Context context, AdLoadListener adLoadListener) {
        try {
            UpdatePremiumReceiver receiver = new UpdatePremiumReceiver(adLoadListener);
            // Registering the same listener twice replaces its map entry, so a later unregister
            // reaches only the newest receiver.
            RECEIVERS.put(adLoadListener, receiver);
            IntentFilter filter = new IntentFilter();
            filter.addAction("PREMIUM_UPDATED");
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        } catch (IllegalArgumentException e) {
            Logger.log("", "");
        }
    }

    public static void unregister(Context context, AdLoadListener adLoadListener) {
        try {
            UpdatePremiumReceiver receiver = RECEIVERS.remove(adLoadListener);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            Logger.log("", "");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and null actions are skipped before the string compare.
        if (intent != null && intent.getAction() != null && intent.getAction().equals("PREMIUM_UPDATED")) {
            // AppDataUtils.setPremium(true) runs before the listener is called.
            AppDataUtils.setPremium(true);
            listener.onPremiumUpdated();

        }
    }

}
