/*
 * Loads a banner ad of one of three heights into a caller-supplied LinearLayout, choosing between
 * an i_2 view and a Facebook Audience Network AdView by a network-type string. loadBannerAd is the
 * entry point: it switches on size (50, 100 or 300) and then on the type, and calls one of three
 * kinds of loader: a plain loader, a loader that falls back to the other network on failure, or a
 * random pick between the two. No state is kept between calls. Each load builds a fresh view and
 * shares only the container and, for the 50 size, a shimmer placeholder that is hidden once the
 * load settles. The container is made visible only from a success callback.
 */
package com.cynenix.imagecompressor.adutils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import c.f.b.b.a.c_2;
import c.f.b.b.a.f_2;
import c.f.b.b.a.g_2;
import c.f.b.b.a.i_2;
import c.f.b.b.a.o;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.cynenix.imagecompressor.activity.CompressorActivity;

import java.util.Random;

/**
 * Holds only static methods, so each load receives its own Activity and container from the caller
 * and nothing is carried over between loads.
 */
public class CustomBannerAd {


    // custom banner

    public static void loadGoogleBanner100dp(Activity activity, LinearLayout container, String adUnitid) {
        // Each call builds a new i_2 view sized with g_2.h, so a view is never reused. The view is
        // not placed in the container until its listener reports success.
        i_2 adView = new i_2(activity);
        adView.setAdSize(g_2.h);
        adView.setAdUnitId(adUnitid);
        f_2.a_2 builder = new f_2.a_2();
        f_2 adRequest = new f_2(builder);
        adView.a(adRequest);

        adView.setAdListener(new c_2() {
            @Override
            public void onAdFailedToLoad(o loadAdError) {
                // Failure here has no fallback and does not touch the container, so its visibility
                // and children stay as they were.
                super.onAdFailedToLoad(loadAdError);
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onAdLoaded() {
                // Clearing first keeps only this ad in the container and removes any view left by
                // an earlier load into the same layout. setVisibility(0) is View.VISIBLE written
                // as a literal, which is why lint's WrongConstant check is suppressed above.
                container.removeAllViews();
                container.setVisibility(0);
                container.addView(adView);
            }
        });
    }

    /**
     * Same as loadGoogleBanner100dp, except that on failure it hands the same container to
     * loadFacebookBanner100dp. That Facebook load has no further fallback, so the chain ends after
     * one retry.
     */
    public static void loadGoogleBanner100dpFailFacebook(Activity activity, LinearLayout container, String adUnitid, String facebookId) {
        i_2 adView = new i_2(activity);
        adView.setAdSize(g_2.h);
        adView.setAdUnitId(adUnitid);
        f_2.a_2 builder = new f_2.a_2();
        f_2 adRequest = new f_2(builder);
        adView.a(adRequest);

        adView.setAdListener(new c_2() {

            @Override
            public void onAdLoaded() {
                container.removeAllViews();
                container.setVisibility(0);
                container.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(o loadAdError) {
                // The fallback starts before the superclass callback runs. Because the i_2 view
                // was never added, the container ends up holding only the Facebook view.
                loadFacebookBanner100dp(activity, container, facebookId);
                super.onAdFailedToLoad(loadAdError);
            }
        });
    }

    /**
     * Identical to the 100 loader except for the size constant g_2.j. The 300 branch of
     * loadBannerAd routes here for the "Google" and "Any" types.
     */
    public static void loadGoogleBanner300dp(Activity activity, LinearLayout container, String adUnitid) {
        i_2 adView = new i_2(activity);
        adView.setAdSize(g_2.j);
        adView.setAdUnitId(adUnitid);
        f_2.a_2 builder = new f_2.a_2();
        f_2 adRequest = new f_2(builder);
        adView.a(adRequest);

        adView.setAdListener(new c_2() {
            @Override
            public void onAdFailedToLoad(o loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded() {
                container.removeAllViews();
                container.setVisibility(0);
                container.addView(adView);
            }
        });
    }

    /**
     * When the i_2 load fails, falls back to loadFacebookBanner300dp, which uses a 250-high
     * rectangle.
     */
    public static void loadGoogleBanner300dpFailFacebook(Activity activity, LinearLayout container, String adUnitid, String facebookId) {
        i_2 adView = new i_2(activity);
        adView.setAdSize(g_2.j);
        adView.setAdUnitId(adUnitid);
        f_2.a_2 builder = new f_2.a_2();
        f_2 adRequest = new f_2(builder);
        adView.a(adRequest);

        adView.setAdListener(new c_2() {

            @Override
            public void onAdLoaded() {
                container.removeAllViews();
                container.setVisibility(0);
                container.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(o loadAdError) {
                loadFacebookBanner300dp(activity, container, facebookId);
                super.onAdFailedToLoad(loadAdError);
            }
        });
    }

    /**
     * This 50 variant also takes a shimmer placeholder. It is hidden on both success and failure,
     * so the loading effect never outlives the request.
     */
    public static void loadGoogleBanner50dp(Activity activity, LinearLayout container, ShimmerFrameLayout shimmer_50, String adUnitid) {
        i_2 adView = new i_2(activity);
        adView.setAdSize(g_2.f);
        adView.setAdUnitId(adUnitid);
        f_2.a_2 builder = new f_2.a_2();
        f_2 adRequest = new f_2(builder);
        adView.a(adRequest);

        adView.setAdListener(new c_2() {

            @Override
            public void onAdLoaded() {
                container.removeAllViews();
                container.setVisibility(0);
                container.addView(adView);
                shimmer_50.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(o loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                shimmer_50.setVisibility(View.GONE);
                // Only this loader logs a failure, printing field b of the error under the tag
                // TAGAD.
                Log.e("TAGAD", "onAdFailedToLoad: " + loadAdError.b);
            }
        });
    }

    /**
     * The parameter order differs from loadGoogleBanner50dp: the ad unit id comes before the
     * shimmer here, and the call in loadBannerAd matches this order.
     */
    public static void loadGoogleBanner50dpFailFacebook(Activity activity, LinearLayout container, String adUnitid, ShimmerFrameLayout shimmer_50, String facebookId) {
        i_2 adView = new i_2(activity);
        adView.setAdSize(g_2.f);
        adView.setAdUnitId(adUnitid);
        f_2.a_2 builder = new f_2.a_2();
        f_2 adRequest = new f_2(builder);
        adView.a(adRequest);

        adView.setAdListener(new c_2() {
            @Override
            public void onAdLoaded() {
                container.removeAllViews();
                container.setVisibility(0);
                container.addView(adView);
                shimmer_50.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(o loadAdError) {
                // The shimmer is not hidden on this path. It is passed on to
                // loadFacebookBanner50dp, whose onError and onAdLoaded both hide it, so it stays
                // visible until the fallback settles.
                loadFacebookBanner50dp(activity, container, shimmer_50, facebookId);
                super.onAdFailedToLoad(loadAdError);
            }
        });
    }


    /**
     * Returns a fresh value in 1..99: nextInt(99) yields 0..98 and the +1 shifts it. Of those 99
     * values 50 are odd and 49 are even, so a parity test picks its odd branch slightly more
     * often.
     */
    public static int getRandomNumber() {
        Random random = new Random();
        int randomNumber = random.nextInt(99) + 1;
        return randomNumber;
    }

    /**
     * Dispatches on size first and adNetworkType second, and the strings must match exactly, case
     * included. A size other than 50, 100 or 300 matches no case, so the call does nothing.
     * linearBannerAd is the shimmer and is used only by the 50 loaders.
     */
    public static void loadBannerAd(Activity activity, ShimmerFrameLayout linearBannerAd, LinearLayout container, String googleId, String facebookId, String adNetworkType, int size) {
        switch (size) {
            case 50: {
                switch (adNetworkType) {
                    case "Google":
                        loadGoogleBanner50dp(activity, container, linearBannerAd, googleId);
                        break;
                    case "Facebook":
                        loadFacebookBanner50dp(activity, container, linearBannerAd, facebookId);
                        break;
                    case "Google_Fail_Facebook":
                        loadGoogleBanner50dpFailFacebook(activity, container, googleId, linearBannerAd, facebookId);
                        break;
                    case "Facebook_Fail_Google":
                        loadFacebookBanner50dpFailGoogle(activity, container, facebookId, linearBannerAd, googleId);
                        break;
                    case "Any":
                        // Odd numbers choose Facebook. With 50 odd values out of 99, Facebook is
                        // picked with probability 50/99, about 50.5%, and Google with 49/99.
                        if (getRandomNumber() % 2 != 0) {
                            loadFacebookBanner50dp(activity, container, linearBannerAd, facebookId);
                        } else {
                            loadGoogleBanner50dp(activity, container, linearBannerAd, googleId);
                        }
                        break;
                    default:
                        // An unrecognised type hides the static CompressorActivity.adContainer
                        // rather than the container argument. When that field is null there is
                        // nothing to hide, so the method returns.
                        if (CompressorActivity.adContainer == null)
                            return;
                        CompressorActivity.adContainer.setVisibility(View.GONE);
                        break;

                }
                break;
            }

            case 100: {
                // This switch has no default, so an unrecognised type for size 100 leaves every
                // view as it is, unlike the 50 and 300 branches.
                switch (adNetworkType) {
                    case "Google":
                        loadGoogleBanner100dp(activity, container, googleId);
                        break;
                    case "Facebook":
                        loadFacebookBanner100dp(activity, container, facebookId);
                        break;
                    case "Google_Fail_Facebook":
                        loadGoogleBanner100dpFailFacebook(activity, container, googleId, facebookId);
                        break;
                    case "Facebook_Fail_Google":
                        loadFacebookBanner100dpFailGoogle(activity, container, facebookId, googleId);
                        break;
                    case "Any":
                        if (getRandomNumber() % 2 != 0) {
                            loadFacebookBanner100dp(activity, container, facebookId);
                        } else {
                            loadGoogleBanner100dp(activity, container, googleId);
                        }
                        break;

                }
                break;
            }

            case 300: {
                switch (adNetworkType) {
                    case "Google":
                        loadGoogleBanner300dp(activity, container, googleId);
                        break;
                    case "Facebook":
                        loadFacebookBanner300dp(activity, container, facebookId);
                        break;
                    case "Google_Fail_Facebook":
                        loadGoogleBanner300dpFailFacebook(activity, container, googleId, facebookId);
                        break;
                    case "Facebook_Fail_Google":
                        loadFacebookBanner300dpFailGoogle(activity, container, facebookId, googleId);
                        break;
                    case "Any":
                        if (getRandomNumber() % 2 != 0) {
                            loadFacebookBanner300dp(activity, container, facebookId);
                        } else {
                            loadGoogleBanner300dp(activity, container, googleId);
                        }
                        break;
                    default:
                        if (CompressorActivity.adContainer == null)
                            return;
                        CompressorActivity.adContainer.setVisibility(View.GONE);
                        break;

                }
                break;
            }
        }

    }

    /**
     * Facebook loaders add the AdView to the container before loading and never call
     * removeAllViews. Views from earlier loads into the same container therefore stay alongside
     * the new one.
     */
    public static void loadFacebookBanner100dp(Activity activity, LinearLayout container, String facebookId) {
        // BANNER_HEIGHT_90 is the Audience Network size used for the 100 slot.
        AdView adView = new AdView(activity, facebookId, AdSize.BANNER_HEIGHT_90);
        container.addView(adView);

// Create listener for the banner ad
        final AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @SuppressLint("WrongConstant")
            @Override
            public void onAdLoaded(Ad ad) {
                // Only visibility needs setting on success, because the view was already added
                // before loading.
                container.setVisibility(0);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };


        // The listener reaches the view only through this load config, so the config must be built
        // before loadAd. loadAd starts the request, and the callbacks arrive later.
        AdView.AdViewLoadConfig loadAdConfig = adView
                .buildLoadAdConfig()
                .withAdListener(adListener)
                .build();
        adView.loadAd(loadAdConfig);
    }

    /**
     * Facebook-first 100 loader. On error it runs loadGoogleBanner100dp into the same container.
     */
    public static void loadFacebookBanner100dpFailGoogle(Activity activity, LinearLayout container, String facebookId, String googleId) {
        AdView adView = new AdView(activity, facebookId, AdSize.BANNER_HEIGHT_90);
        container.addView(adView);

        final AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // If the Google load succeeds, its removeAllViews drops this failed Facebook view.
                // If it also fails, the unfilled Facebook view remains in the container.
                loadGoogleBanner100dp(activity, container, googleId);
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onAdLoaded(Ad ad) {
                container.setVisibility(0);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };


        AdView.AdViewLoadConfig loadAdConfig = adView
                .buildLoadAdConfig()
                .withAdListener(adListener)
                .build();
        adView.loadAd(loadAdConfig);
    }

    public static void loadFacebookBanner300dp(Activity activity, LinearLayout container, String facebookId) {
        // RECTANGLE_HEIGHT_250 fills the 300 slot, and the Google-first 300 loader also falls back
        // to this method.
        AdView adView = new AdView(activity, facebookId, AdSize.RECTANGLE_HEIGHT_250);
        container.addView(adView);

        // Create listener for the banner ad
        final AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @SuppressLint("WrongConstant")
            @Override
            public void onAdLoaded(Ad ad) {
                container.setVisibility(0);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };


        AdView.AdViewLoadConfig loadAdConfig = adView
                .buildLoadAdConfig()
                .withAdListener(adListener)
                .build();
        adView.loadAd(loadAdConfig);
    }

    public static void loadFacebookBanner300dpFailGoogle(Activity activity, LinearLayout container, String facebookId, String googleId) {
        AdView adView = new AdView(activity, facebookId, AdSize.RECTANGLE_HEIGHT_250);
        container.addView(adView);

        // Create listener for the banner ad
        final AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Falls back once to loadGoogleBanner300dp, which has no further fallback of its
                // own.
                loadGoogleBanner300dp(activity, container, googleId);
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onAdLoaded(Ad ad) {
                container.setVisibility(0);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };


        AdView.AdViewLoadConfig loadAdConfig = adView
                .buildLoadAdConfig()
                .withAdListener(adListener)
                .build();
        adView.loadAd(loadAdConfig);
    }

    public static void loadFacebookBanner50dp(Activity activity, LinearLayout container, ShimmerFrameLayout shimmer_50, String facebookId) {
        AdView adView = new AdView(activity, facebookId, AdSize.BANNER_HEIGHT_50);
        container.addView(adView);

// Create listener for the banner ad
        final AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The shimmer is hidden on error as well as on load, so it never stays up after
                // the request settles.
                shimmer_50.setVisibility(View.GONE);
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onAdLoaded(Ad ad) {
                container.setVisibility(0);
                // Prints the loaded Ad object to standard output; the value is not used otherwise.
                System.out.println(ad);
                shimmer_50.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };


        AdView.AdViewLoadConfig loadAdConfig = adView
                .buildLoadAdConfig()
                .withAdListener(adListener)
                .build();
        adView.loadAd(loadAdConfig);
    }

    /**
     * The parameter order is facebookId, then shimmer, then googleId, matching the call in
     * loadBannerAd.
     */
    public static void loadFacebookBanner50dpFailGoogle(Activity activity, LinearLayout container, String facebookId, ShimmerFrameLayout shimmer_50, String googleId) {
        AdView adView = new AdView(activity, facebookId, AdSize.BANNER_HEIGHT_50);
        container.addView(adView);

// Create listener for the banner ad
        final AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The shimmer is not hidden on error. It is passed to loadGoogleBanner50dp, which
                // hides it whether that load succeeds or fails.
                loadGoogleBanner50dp(activity, container, shimmer_50, googleId);
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onAdLoaded(Ad ad) {
                container.setVisibility(0);
                // On success the container is already holding this view, so only visibility and
                // the shimmer need updating.
                shimmer_50.setVisibility(View.GONE);
                System.out.println(ad);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };


        AdView.AdViewLoadConfig loadAdConfig = adView
                .buildLoadAdConfig()
                .withAdListener(adListener)
                .build();
        adView.loadAd(loadAdConfig);
    }

}
