package com.jaltanix.customadstimer;

import r6.b_2;
import r6.e_2;

public final class ConsentDismissListener implements b_2.a_2 {
    public ConsentDismissListener(AppDataUtils.ConsentListener consentListener) {
    }

    @Override
    public final void onConsentFormDismissed(e_2 adError) {
        // Forwards the dismissal error to AppDataUtils.checkConsentPurpose with a null first
        // argument.
        AppDataUtils.checkConsentPurpose(null, adError);
    }
}
