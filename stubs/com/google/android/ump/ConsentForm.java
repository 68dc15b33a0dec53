/* Stand-in for the Google User Messaging Platform (consent) SDK: only the members the project calls. No consent is required here: the update succeeds with NOT_REQUIRED and no form is available. */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
