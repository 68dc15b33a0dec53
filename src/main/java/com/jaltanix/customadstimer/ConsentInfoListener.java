package com.jaltanix.customadstimer;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;

public final class ConsentInfoListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final ConsentInformation consentInfo;
    public final Activity activity;
    public final AppDataUtils.ConsentListener consentListener;

    public ConsentInfoListener(Activity activity, ConsentInformation consentInfo, AppDataUtils.ConsentListener consentListener) {
        this.activity = activity;
        this.consentInfo = consentInfo;
        this.consentListener = consentListener;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // Once the consent info update succeeds, hands the same activity and consent object to
        // AppDataUtils.requestConsentInfo, passing the caller's listener.
        AppDataUtils.requestConsentInfo(activity, consentInfo, consentListener);

    }
}
