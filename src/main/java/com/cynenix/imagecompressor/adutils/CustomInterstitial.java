/*
 * Wraps one Google-side ad object, google_inter_ad, and one Facebook Audience Network
 * InterstitialAd behind a mode string, show, which chooses which network to load and display. The
 * modes are "Any", "Google", "Facebook", and two fallback modes where the second network is used
 * only if the first fails. Callers construct the object, call loadInterAd or
 * loadInterAdWithPosition to request ads, and later call showAD or showAD_With_Position. Control
 * returns to the caller through OnAdCloseListener, or through OnAdCloseListenerPosition with the
 * caller's position, either when an ad is dismissed or when a show method falls through to its
 * else branch. The two ad fields, the listeners and isGoogleRequested are shared state, and
 * whichever load or show method ran last replaces them.
 */
package com.cynenix.imagecompressor.adutils;

import android.content.Context;
import android.util.Log;

import c.f.b.b.a.c_2;
import c.f.b.b.a.f_2;
import c.f.b.b.a.n;
import c.f.b.b.a.o;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Random;

public class CustomInterstitial {

    /**
     * Matched exactly and case-sensitively against the five mode names. Any other value makes
     * loadInterAd load nothing and makes showAD report a close at once. A switch on a null String
     * throws NullPointerException, so this must be set before any load or show call.
     */
    public String show;
    public String keyGoogle;
    public String keyFacebook;
    /**
     * Every Google load method except the isGoogleRequested reuse branch assigns a new instance
     * here, so show methods always act on whichever instance was created last.
     */
    public n google_inter_ad;
    /**
     * Reassigned by each Facebook load method, so isAdLoaded checks refer to the most recent load
     * only.
     */
    public InterstitialAd fb_inter_ad;
    public Context context;
    public static final String TAG_INTER = "CustomInterstitial";
    /**
     * Holds the listener most recently built by the positional Facebook show methods.
     */
    public InterstitialAdListener interstitialAdListener;
    /**
     * Must be non-null whenever performOnADClose() runs, which includes every non-positional close
     * and fallback path.
     */
    public OnAdCloseListener onAdCloseListener;
    /**
     * Must be non-null whenever performOnADClose(int) runs, that is, on every positional path.
     */
    public OnAdCloseListenerPosition onAdCloseListenerPosition;
    /**
     * When true, the close handlers in load_Google_Inter_Ad and load_Google_Inter_Ad_Fail_Facebook
     * issue another b request. None of the Facebook paths read it.
     */
    public boolean loadAgain;
    /**
     * Set when load_Google_Inter_Ad issues a request and cleared by performOnADClose(). While it
     * is true, a repeat call reuses the existing instance instead of creating a new one.
     */
    public boolean isGoogleRequested = false;
    public boolean isFacebookRequested = false;
    public boolean isPreload;

    /**
     * Creates and requests the Google-side object without attaching a listener. The positional
     * show methods attach one just before showing, so that the close carries the caller's
     * position.
     */
    private void load_Google_Inter_Ad_With_Position() {
        google_inter_ad = new n(context);
        google_inter_ad.d(keyGoogle);
        google_inter_ad.b(new f_2(new f_2.a_2()));
    }

    /**
     * Only constructs the Facebook InterstitialAd; no loadAd call is made here.
     */
    private void load_Facebook_inter_Ad_With_Position() {
        fb_inter_ad = new InterstitialAd(context, keyFacebook);
    }

    /**
     * Leaves show and both close listeners null, so the caller must assign show and a listener
     * before loading or showing.
     */
    public CustomInterstitial(Context context, String keyGoogle, String keyFacebook, boolean loadAgain) {
        this.context = context;
        this.keyGoogle = keyGoogle;
        this.keyFacebook = keyFacebook;
        this.loadAgain = loadAgain;
    }

    /**
     * Supplies the listener used by the non-positional flow, loadInterAd followed by showAD.
     */
    public CustomInterstitial(Context context, String show, String keyGoogle, String keyFacebook, boolean loadAgain, OnAdCloseListener onAdCloseListener) {
        this.context = context;
        this.show = show;
        this.keyGoogle = keyGoogle;
        this.keyFacebook = keyFacebook;
        this.onAdCloseListener = onAdCloseListener;
        this.loadAgain = loadAgain;
    }

    /**
     * Supplies the listener used by the positional flow, loadInterAdWithPosition followed by
     * showAD_With_Position.
     */
    public CustomInterstitial(Context context, String show, String keyGoogle, String keyFacebook, boolean loadAgain, OnAdCloseListenerPosition onAdCloseListenerPosition) {
        this.context = context;
        this.show = show;
        this.keyGoogle = keyGoogle;
        this.keyFacebook = keyFacebook;
        this.onAdCloseListenerPosition = onAdCloseListenerPosition;
        this.loadAgain = loadAgain;
    }

    public void setOnAdCloseListener(OnAdCloseListener onAdCloseListener) {
        this.onAdCloseListener = onAdCloseListener;
    }

    public void setOnAdCloseListenerPosition(OnAdCloseListenerPosition onAdCloseListenerPosition) {
        this.onAdCloseListenerPosition = onAdCloseListenerPosition;
    }

    /**
     * nextInt(99) yields 0 to 98, so the result is 1 to 99. For example, a draw of 41 returns 42,
     * which is even, so showAD picks Google. Of the 99 values, 49 are even and 50 are odd.
     */
    public int getRandomNumber() {
        Random rand = new Random();
        int rand_int1 = rand.nextInt(99) + 1;
        return rand_int1;
    }

    /**
     * "Any" loads both networks so that showAD can pick either at random. Each fallback mode loads
     * only its primary network here and loads the secondary one from the primary's failure
     * callback.
     */
    public void loadInterAd() {
        switch (show) {
            case "Any": {
                load_Google_Inter_Ad();
                load_Facebook_inter_Ad();
                break;
            }
            case "Google": {
                load_Google_Inter_Ad();
                break;
            }
            case "Facebook": {
                load_Facebook_inter_Ad();
                break;
            }
            case "Google_Fail_Facebook": {
                load_Google_Inter_Ad_Fail_Facebook();
                break;
            }
            case "Facebook_Fail_Google": {
                load_Facebook_inter_Ad_Fail_Google();
                break;
            }
        }
    }

    /**
     * The fallback modes prepare only their primary network here. The secondary ad is created
     * fresh at show time by showFacebookInterIfGoogleFail or showGoogleInterIfFacebookFail.
     */
    public void loadInterAdWithPosition() {
        switch (show) {
            case "Any": {
                load_Google_Inter_Ad_With_Position();
                load_Facebook_inter_Ad_With_Position();
                break;
            }
            case "Google": {
                load_Google_Inter_Ad_With_Position();
                break;
            }
            case "Facebook": {
                load_Facebook_inter_Ad_With_Position();
                break;
            }
            case "Google_Fail_Facebook": {
                load_Google_Inter_Ad_With_Position();
                break;
            }
            case "Facebook_Fail_Google": {
                load_Facebook_inter_Ad_With_Position();
                break;
            }
        }
    }

    /**
     * On the first call, creates, requests and listens on a new instance. On later calls, while
     * the flag is still set, it keeps the instance and only swaps in a fresh listener.
     */
    private void load_Google_Inter_Ad() {
        if (isGoogleRequested) {
            Log.e(TAG_INTER, "Al ready requested set only listener");
            // The listener is replaced only when the instance exists and its a() returns true.
            // Otherwise this branch does nothing and makes no new request.
            if (google_inter_ad != null && google_inter_ad.a()) {
                google_inter_ad.c(new c_2() {
                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdClosed() {

                        // performOnADClose() clears isGoogleRequested, so it must run before the
                        // next line sets the flag back to true. In the reverse order the flag
                        // would end up false while a new request is pending.
                        performOnADClose();
                        if (loadAgain) {
                            isGoogleRequested = true;
                            Log.e(TAG_INTER, "load again from listener");
                            Log.e(TAG_INTER, " Request KeyGoogle:+++" + context.getClass().getName() + "  " + keyGoogle);
                            google_inter_ad.b(new f_2(new f_2.a_2()));
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(o loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.i("TAG", "onAdFailedToLoad: " + loadAdError.toString());
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdOpened() {

                    }
                });
            }
        } else {

            // Set before the request so that a second call made while this one is pending takes
            // the reuse branch instead of building a second instance.
            isGoogleRequested = true;
            Log.e(TAG_INTER, "=");
            Log.e(TAG_INTER, "KeyGoogle:---" + context.getClass().getName() + "  " + keyGoogle);
            google_inter_ad = new n(context);
            google_inter_ad.d(keyGoogle);
            google_inter_ad.b(new f_2(new f_2.a_2()));
            google_inter_ad.c(new c_2() {
                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdClosed() {

                    performOnADClose();
                    if (loadAgain) {
                        isGoogleRequested = true;
                        Log.e(TAG_INTER, "=");
                        Log.e(TAG_INTER, " Request KeyGoogle:---" + context.getClass().getName() + "  " + keyGoogle);
                        google_inter_ad.b(new f_2(new f_2.a_2()));
                    }
                }

                @Override
                public void onAdFailedToLoad(o loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Log.i("TAG", "onAdFailedToLoad: " + loadAdError.toString());
                }


                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdOpened() {

                }
            });
        }
    }

    /**
     * Builds a new InterstitialAd on every call. Error and load callbacks are left empty, so
     * whether an ad is ready is only learned later, when showAD checks isAdLoaded.
     */
    public void load_Facebook_inter_Ad() {
        fb_inter_ad = new InterstitialAd(context, keyFacebook);
        InterstitialAdListener adListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissal reports the close but starts no new load, whatever loadAgain says.
                performOnADClose();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        };

        fb_inter_ad.loadAd(fb_inter_ad.buildLoadAdConfig()
                .withAdListener(adListener)
                .build());
    }

    /**
     * Google is the primary network in this mode. Its failure callback starts the Facebook load
     * that showGoogleInterFailFacebook later falls back to.
     */
    private void load_Google_Inter_Ad_Fail_Facebook() {
        google_inter_ad = new n(context);
        google_inter_ad.d(keyGoogle);
        google_inter_ad.b(new f_2(new f_2.a_2()));
        google_inter_ad.c(new c_2() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

                // The reload is issued before the close is reported, so the caller's onAdClose
                // runs with the next request already under way.
                if (loadAgain)
                    google_inter_ad.b(new f_2(new f_2.a_2()));
                performOnADClose();
            }

            @Override
            public void onAdFailedToLoad(o loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Every Google failure starts a new Facebook load, which replaces fb_inter_ad.
                load_Facebook_inter_Ad_If_Google_Fail();
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });
    }

    /**
     * Loads only, like load_Facebook_inter_Ad. Whether the loaded ad is shown is decided later by
     * showGoogleInterFailFacebook.
     */
    public void load_Facebook_inter_Ad_If_Google_Fail() {
        fb_inter_ad = new InterstitialAd(context, keyFacebook);
        InterstitialAdListener adListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                performOnADClose();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {


            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        };


        fb_inter_ad.loadAd(fb_inter_ad.buildLoadAdConfig()
                .withAdListener(adListener)
                .build());
    }

    /**
     * Facebook is the primary network in this mode. Its onError callback starts the Google load
     * that showFacebookInterFailGoogle falls back to.
     */
    public void load_Facebook_inter_Ad_Fail_Google() {
        fb_inter_ad = new InterstitialAd(context, keyFacebook);
        InterstitialAdListener adListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                performOnADClose();
            }

            // Each Facebook error starts a new Google load through
            // load_Google_Inter_Ad_If_Fail_Facebook, which replaces google_inter_ad.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                load_Google_Inter_Ad_If_Fail_Facebook();
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        };

        fb_inter_ad.loadAd(fb_inter_ad.buildLoadAdConfig()
                .withAdListener(adListener)
                .build());
    }

    /**
     * Its listener overrides no failure callback, so this fallback starts no further load. Its
     * close handler reports without reloading, regardless of loadAgain.
     */
    public void load_Google_Inter_Ad_If_Fail_Facebook() {

        google_inter_ad = new n(context);
        google_inter_ad.d(keyGoogle);
        google_inter_ad.b(new f_2(new f_2.a_2()));
        google_inter_ad.c(new c_2() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

                performOnADClose();

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });
    }

    /**
     * Clears isGoogleRequested so that the next load_Google_Inter_Ad call builds a fresh instance.
     * Facebook dismissals and empty show attempts also call this, so the flag resets whichever
     * network was involved.
     */
    public void performOnADClose() {
        isGoogleRequested = false;
        onAdCloseListener.onAdClose();
    }

    /**
     * Leaves isGoogleRequested untouched and passes position to the listener unchanged.
     */
    public void performOnADClose(int position) {
        onAdCloseListenerPosition.onAdClose(position);
    }

    /**
     * @Usage You can use set interface call back for close as well as ad flow call back
     */
    public interface OnAdCloseListener {
        /**
         * Runs after an ad is dismissed, or immediately when a show method finds nothing to
         * display; the caller resumes its own flow here.
         */
        void onAdClose();
    }

    public interface OnAdCloseListenerPosition {
        /**
         * Receives the same position that was given to showAD_With_Position.
         */
        void onAdClose(int position);
    }

    /**
     * Shows an interstitial according to {@code show}:
     * - Any                  : Google or Facebook, chosen at random
     * - Google               : Google ad
     * - Facebook             : Facebook ad
     * - Google_Fail_Facebook : Google ad, Facebook ad if Google is not loaded
     * - Facebook_Fail_Google : Facebook ad, Google ad if Facebook is not loaded
     */

    public void showAD() {
        // The "Google" and "Facebook" branches dereference their ad field without a null check, so
        // loadInterAd must have run in a mode that created that field.
        switch (show) {
            case "Any": {
                // Even draws pick Google and odd draws pick Facebook, so with 49 even and 50 odd
                // values Facebook is chosen slightly more often.
                if (getRandomNumber() % 2 == 0) {
                    showGoogleInter();
                } else {
                    showFacebookInter();
                }
                break;
            }
            case "Google": {
                showGoogleInter();
                break;
            }
            case "Facebook": {
                showFacebookInter();
                break;
            }
            case "Google_Fail_Facebook": {
                showGoogleInterFailFacebook();
                break;
            }
            case "Facebook_Fail_Google": {
                showFacebookInterFailGoogle();
                break;
            }
            default:
                // An unrecognised mode reports a close straight away so the caller is not left
                // waiting.
                performOnADClose();
        }
    }

    /**
     * Follows the same mode dispatch as showAD but threads position through to the close callback.
     */
    public void showAD_With_Position(int position) {
        switch (show) {
            case "Any": {
                if (getRandomNumber() % 2 == 0) {
                    showGoogleInter(position);
                } else {
                    showFacebookInter(position);
                }
                break;
            }
            case "Google": {
                showGoogleInter(position);
                break;
            }
            case "Facebook": {
                showFacebookInter(position);
                break;
            }
            case "Google_Fail_Facebook": {
                showGoogleInterFailFacebook(position);
                break;
            }
            case "Facebook_Fail_Google": {
                showFacebookInterFailGoogle(position);
                break;
            }
            default:
                performOnADClose(position);
        }
    }

    /**
     * @Usage To Show Goole Interstitial Ad
     */

    private void showGoogleInter() {
        // Requires that loadInterAd already created google_inter_ad, in "Google" or "Any" mode.
        if (google_inter_ad.a()) {
            google_inter_ad.f();
        } else {
            // When a() is false, nothing is shown and the close is reported at once.
            performOnADClose();
        }

    }

    /**
     * Replaces any listener on the current instance with one bound to this position. Because each
     * call replaces it, only the latest position is reported. Closing issues a new b request
     * before reporting.
     */
    private void showGoogleInter(int position) {
        google_inter_ad.c(new c_2() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {
                google_inter_ad.b(new f_2(new f_2.a_2()));
                performOnADClose(position);
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });

        if (google_inter_ad.a()) {
            google_inter_ad.f();
        } else {
            performOnADClose(position);
        }

    }

    /**
     * @Usage To Show Facebook Interstitial Ad
     */

    private void showFacebookInter() {
        // When nothing is loaded, the close is reported immediately instead of waiting.
        if (fb_inter_ad.isAdLoaded()) {
            fb_inter_ad.show();
        } else {
            performOnADClose();
        }
    }

    /**
     * Dismissal reports the position given to this call.
     */
    private void showFacebookInter(int position) {

        interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                performOnADClose(position);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {


            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        };

        fb_inter_ad.buildLoadAdConfig().withAdListener(interstitialAdListener).build();

        if (fb_inter_ad.isAdLoaded()) {
            fb_inter_ad.show();
        } else {
            performOnADClose(position);
        }
    }

    /**
     * Both fields are null-checked because in this mode Facebook is loaded only after a Google
     * failure, so fb_inter_ad may not exist yet.
     */
    private void showGoogleInterFailFacebook() {

        if (google_inter_ad != null && google_inter_ad.a()) {
            google_inter_ad.f();
        } else {

            if (fb_inter_ad != null && fb_inter_ad.isAdLoaded()) {
                fb_inter_ad.show();
            } else {
                performOnADClose();
            }
        }

    }

    /**
     * Relies on loadInterAdWithPosition having created google_inter_ad, since a listener bound to
     * position is attached before the readiness check.
     */
    private void showGoogleInterFailFacebook(int position) {

        google_inter_ad.c(new c_2() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {
                google_inter_ad.b(new f_2(new f_2.a_2()));
                performOnADClose(position);
            }

            @Override
            public void onAdFailedToLoad(o loadAdError) {
                super.onAdFailedToLoad(loadAdError);

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });

        if (google_inter_ad != null && google_inter_ad.a()) {
            google_inter_ad.f();

        } else {
            // The fallback builds and loads a fresh Facebook ad and shows it once loaded, so the
            // caller's close callback comes after that load and dismissal.
            showFacebookInterIfGoogleFail(position);
        }

    }

    /**
     * Tries Facebook first, then Google, and reports a close only if neither is ready.
     */
    private void showFacebookInterFailGoogle() {

        if (fb_inter_ad != null && fb_inter_ad.isAdLoaded()) {
            fb_inter_ad.show();
        } else {
            if (google_inter_ad != null && google_inter_ad.a()) {
                google_inter_ad.f();
            } else {
                performOnADClose();
            }
        }
    }

    /**
     * Dismissal of the Facebook ad reports this position.
     */
    private void showFacebookInterFailGoogle(int position) {

        interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                performOnADClose(position);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {


            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        };

        fb_inter_ad.buildLoadAdConfig().withAdListener(interstitialAdListener).build();

        if (fb_inter_ad != null && fb_inter_ad.isAdLoaded()) {
            fb_inter_ad.show();
        } else {
            // The fallback creates and requests a new Google-side instance and calls f() from its
            // onAdLoaded, so display waits for that load.
            showGoogleInterIfFacebookFail(position);
        }
    }

    /**
     * Replaces fb_inter_ad with a new instance and starts its load. Showing happens from
     * onAdLoaded rather than through an isAdLoaded check.
     */
    public void showFacebookInterIfGoogleFail(int position) {
        fb_inter_ad = new InterstitialAd(context, keyFacebook);
        interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                performOnADClose(position);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows as soon as the load completes, so the fallback ad appears without a
                // further show call.
                fb_inter_ad.show();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        };


        fb_inter_ad.loadAd(fb_inter_ad.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    /**
     * Replaces google_inter_ad with a new instance, requests it and attaches a listener whose
     * close handler reports position without reloading.
     */
    public void showGoogleInterIfFacebookFail(int position) {
        google_inter_ad = new n(context);
        google_inter_ad.d(keyGoogle);
        google_inter_ad.b(new f_2(new f_2.a_2()));
        google_inter_ad.c(new c_2() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

                performOnADClose(position);
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdLoaded() {
                // Calls f(), the same call the other show paths make once a() returns true, as
                // soon as this instance reports a load.
                google_inter_ad.f();
            }

            @Override
            public void onAdOpened() {

            }
        });
    }
}
