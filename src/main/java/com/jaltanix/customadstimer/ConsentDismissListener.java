/*
 * Bridges the UMP form-dismissed callback, which carries only a FormError, to static code that
 * also needs a listener: the listener is fixed at construction and passed along on every
 * dismissal.
 */
package com.jaltanix.customadstimer;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    private final AppDataUtils.ConsentListener consentListener;

    public ConsentDismissListener(AppDataUtils.ConsentListener consentListener) {
        this.consentListener = consentListener;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        // Forwards the dismissal error to AppDataUtils.checkConsentPurpose with the supplied
        // listener.
        AppDataUtils.checkConsentPurpose(consentListener, formError);
    }
}
