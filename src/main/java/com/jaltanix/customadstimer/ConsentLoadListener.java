package com.jaltanix.customadstimer;

import android.app.Activity;

import r6.b_2;
import r6.c_2;
import r6.f_2;

public final class ConsentLoadListener implements f_2.b_2 {
    public final c_2 consentForm;
    public final Activity activity;

    public ConsentLoadListener(c_2 consentForm, Activity activity, AppDataUtils.ConsentListener consentListener) {
        this.consentForm = consentForm;
        this.activity = activity;
    }

    @Override
    public final void b(b_2 formError) {
        // Forwards the form error to AppDataUtils.showAdIfLoaded, together with the stored form
        // and activity, passing no listener.
        AppDataUtils.showAdIfLoaded(consentForm, activity, null, formError);
    }
}
