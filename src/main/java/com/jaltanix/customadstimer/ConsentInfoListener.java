package com.jaltanix.customadstimer;

import android.app.Activity;

import r6.c_2;

public final class ConsentInfoListener implements c_2.b_2 {
    public final c_2 consentInfo;
    public final Activity activity;

    public ConsentInfoListener(Activity activity, c_2 consentInfo, AppDataUtils.ConsentListener consentListener) {
        this.activity = activity;
        this.consentInfo = consentInfo;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // Once the consent info update succeeds, hands the same activity and consent object to
        // AppDataUtils.requestConsentInfo, passing no listener.
        AppDataUtils.requestConsentInfo(activity, consentInfo, null);

    }
}
