/*
 * Holds one loaded app open ad and shows it when the app returns to the foreground. As activity
 * lifecycle callbacks it keeps currentActivity pointed at the latest started or resumed activity,
 * which the ad is shown over. onStart, reached through AppOpenManager_LifecycleAdapter on
 * ON_START, skips the splash screen and, unless the is_sunscribed check is true, refreshes ad
 * config and calls showAdIfAvailable when the provider is Google. That method shows the held ad or
 * else calls fetchAd, and the show callbacks drop the ad and fetch a replacement once it closes or
 * fails.
 */
package com.cynenix.imagecompressor.adutils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import b.p.e_2;
import b.p.h_2;
import b.p.r;

import c.f.b.a.j.r.a.c_2;
import c.f.b.b.a.f_2;
import c.f.b.b.a.m;
import c.f.b.b.a.o;
import c.f.b.b.a.q;
import c.f.b.b.a.w.a_2;
import c.f.b.b.g.b_2;
import c.f.b.b.i.a.cn2;
import c.f.b.b.i.a.fm2;
import c.f.b.b.i.a.hb;
import c.f.b.b.i.a.lm2;
import c.f.b.b.i.a.mh2;
import c.f.b.b.i.a.nl2;
import c.f.b.b.i.a.oh2;
import c.f.b.b.i.a.pl2;
import c.f.b.b.i.a.ul2;
import c.f.b.b.i.a.yo2;
import c.f.b.b.i.a.zl2;

import com.cynenix.imagecompressor.MyApplication;
import com.cynenix.imagecompressor.activity.SplashActivity;

import java.util.Date;

/**
 * Loads app open ads and shows them when the application comes to the foreground.
 **/
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, h_2 {
    public static final String LOG_TAG = "AppOpenManager";
    public final MyApplication myApplication;
    /**
     * Null means no ad is ready, which is all isAdAvailable tests.
     */
    public a_2 appOpenAd = null;
    public a_2.a_3 loadCallback;
    public Activity currentActivity;
    /**
     * Static, so shared by every instance; true from onAdShowedFullScreenContent until dismissal.
     */
    public static boolean isShowingAd = false;

    public long loadTime = 0;

    public AppOpenManager(MyApplication myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        r.j.g.a(this);
    }

    @b.p.q(e_2.a_2.ON_START)
    public void onStart() {
        // Checked before the splash test; true skips everything below, including the config
        // refresh.
        Boolean issubscribe = c.g.a.f_2.d(currentActivity, "is_sunscribed", false);
        if (!issubscribe) {

            if (currentActivity instanceof SplashActivity) {
                Log.e("tyty", "onStart: Splash");
            } else {
                // Show the ad (if available) when the app moves to foreground.
                SetAdData.getAdDataFromConfig(currentActivity, false);
                // Any other SHOW_APP_OPEN value, including null, neither shows nor fetches an ad.
                if (("Google").equals(SetAdData.SHOW_APP_OPEN)) {
                    showAdIfAvailable();
                    Log.d(LOG_TAG, "onStart");
                }

            }

        }
    }

    /**
     * Creates and returns ad request.
     */
    private f_2 getAdRequest() {
        f_2.a_2 builder = new f_2.a_2();
        return new f_2(builder);
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        return (appOpenAd != null);
    }

    /**
     * Requests an ad for SetAdData.KEY_GOOGLE_APP_OPEN unless one is held. appOpenAd fills only
     * when onAppOpenAdLoaded is called, so a call before then starts another request, and a failed
     * load leaves it null until showAdIfAvailable or a show callback fetches again.
     */
    public void fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new a_2.a_3() {
            @Override
            public void onAppOpenAdLoaded(a_2 ad) {
                Log.e(LOG_TAG, "onAppOpenAdLoaded: +++");
                AppOpenManager.this.appOpenAd = ad;
                AppOpenManager.this.loadTime = (new Date()).getTime();
            }

            @Override
            public void onAppOpenAdFailedToLoad(o loadAdError) {
                Log.e(LOG_TAG, "onAppOpenAdFailedToLoad: ++");

            }
        };
        f_2 request = getAdRequest();
        // Read at call time, so it follows the latest config refresh.
        String adUnitId = SetAdData.KEY_GOOGLE_APP_OPEN;
        q.i(myApplication, "Context cannot be null.");
        q.i(adUnitId, "adUnitId cannot be null.");
        q.i(request, "AdRequest cannot be null.");
        yo2 requestData = request.a;
        hb adapterCreator = new hb();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            pl2 adSize = pl2.O0();
            zl2 clientApi = lm2.j.b;
            if (clientApi == null) {
                throw null;
            }
            cn2 adManager = (cn2) new fm2(clientApi, myApplication, adSize, adUnitId, adapterCreator).b(myApplication, false);
            adManager.D4(new ul2(1));
            adManager.u4(new mh2(loadCallback, adUnitId));
            adManager.w3(nl2.a(myApplication, requestData));
        } catch (RemoteException e) {
            c_2.K1("#007 Could not call remote method.", e);
        }
    }

    /**
     * Shows the ad if one is not already showing.
     */
    public void showAdIfAvailable() {
        // Only show ad if there is no ad currently showing.
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");

            // Dismissal resets appOpenAd and isShowingAd and preloads the next ad; a failed show
            // drops the ad and refetches but leaves isShowingAd as it was.
            m fullScreenContentCallback =
                    new m() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            AppOpenManager.this.appOpenAd = null;
                            isShowingAd = false;
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(c.f.b.b.a.a_2 adError) {
                            AppOpenManager.this.appOpenAd = null;
                            fetchAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };

            oh2 ad = (oh2) appOpenAd;
            ad.b.b = fullScreenContentCallback;
            // currentActivity is null after any onActivityDestroyed until another activity starts;
            // the show call below still runs.
            if (currentActivity == null) {
                c_2.P1("The activity for show is null, will proceed with show using the context provided when loading the ad.");
            }
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ad.a.Q4(new b_2<>(currentActivity), ad.b);
            } catch (RemoteException e) {
                c_2.K1("#007 Could not call remote method.", e);
            }

        } else {
            // Also reached while an ad is showing; appOpenAd is still set then, so fetchAd returns
            // at once.
            Log.d(LOG_TAG, "Can not show ad.");
            fetchAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both start and resume update the reference, so it follows the activity most recently
        // brought forward.
        currentActivity = activity;

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears on any activity's destruction, not only the tracked one, and stays null until the
        // next start or resume.
        currentActivity = null;
    }
}
