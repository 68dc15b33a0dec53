package com.jaltanix.customadstimer;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public ConsentDismissListener(AppDataUtils.ConsentListener consentListener) {
    }

    @Override
    public final void onConsentFormDismissed(FormError adError) {
        // Forwards the dismissal error to AppDataUtils.checkConsentPurpose with a null first
        // argument.
        AppDataUtils.checkConsentPurpose(null, adError);
    }
}
