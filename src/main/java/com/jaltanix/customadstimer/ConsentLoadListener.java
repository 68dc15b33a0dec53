/*
 * Bridges the UMP form-loaded callback to the static AppDataUtils.showAdIfLoaded. The callback
 * supplies only the loaded ConsentForm, so the consent information, activity and listener are
 * fixed at construction, and all three are passed on with that form on each success.
 */
package com.jaltanix.customadstimer;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentLoadListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    /**
     * Holds the ConsentInformation object, not a form; the form arrives as the callback argument.
     */
    public final ConsentInformation consentForm;
    public final Activity activity;
    private final AppDataUtils.ConsentListener consentListener;

    public ConsentLoadListener(ConsentInformation consentForm, Activity activity, AppDataUtils.ConsentListener consentListener) {
        this.consentForm = consentForm;
        this.activity = activity;
        this.consentListener = consentListener;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm form) {
        // Forwards the loaded form to AppDataUtils.showAdIfLoaded, together with the stored
        // consent information and activity, passing the stored listener.
        AppDataUtils.showAdIfLoaded(consentForm, activity, consentListener, form);
    }
}
