/*
 * Keeps one ready native ad per ad source in shared lists on MyApplication and shows it on demand.
 * The load methods start an asynchronous request for a fresh ad. When that request succeeds, they
 * clear the matching list and add the new ad. The loadPreLoaded methods inflate a layout, fill it
 * from the last cached ad through CustomNativeAd and put it into a container, reporting through an
 * OnAdPreLoaded callback. loadNativeAd ties these together: it picks a layout by height and a
 * source order by adType, shows what is cached, and after a success starts a new request so the
 * cache holds a fresh ad for the next call.
 */
package com.cynenix.imagecompressor.adutils;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import c.f.b.a.j.r.a.c_2;
import c.f.b.b.a.e_2;
import c.f.b.b.a.o;
import c.f.b.b.a.q;
import c.f.b.b.a.y.d_2;
import c.f.b.b.a.y.k;
import c.f.b.b.i.a.gl2;
import c.f.b.b.i.a.gm2;
import c.f.b.b.i.a.hb;
import c.f.b.b.i.a.lm2;
import c.f.b.b.i.a.nl2;
import c.f.b.b.i.a.u5;
import c.f.b.b.i.a.xo2;
import c.f.b.b.i.a.yo2;
import c.f.b.b.i.a.z2;
import c.f.b.b.i.a.zl2;
import c.f.b.b.i.a.zm2;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.cynenix.imagecompressor.MyApplication;
import com.cynenix.imagecompressor.R;

/**
 * Every member is static, so the four flags below and the lists on MyApplication are shared by all
 * callers and persist between calls.
 */
public class CustomNativeAdPreloading {
    /**
     * Reset to false when loadGoogleAd starts a request and set to true by both the loaded and the
     * failed callback. True therefore means the latest Google request has finished, not that it
     * produced an ad.
     */
    public static boolean isGoogleLoading = false;
    public static boolean isGoogleLoading100 = false;
    /**
     * Set to false when loadFacebookAd starts and again on error, and set to true only in
     * onAdLoaded. Unlike the Google flag, it does tell a successful load from a failed one.
     */
    public static boolean isFacebookLoading = false;
    /**
     * Set to false when loadFacebookNativeBanner starts. Both onError and a matching onAdLoaded
     * set it to true, so, like the Google flag, it only marks a finished request.
     */
    public static boolean isFacebookLoadingBanner = false;

    /**
     * Starts an asynchronous request for one Google native ad and returns before any result
     * arrives. On success the ad replaces the contents of MyApplication.c_4 and onAdPreLoaded gets
     * true. On failure onAdPreLoaded also gets true and the list is left as it was, so a caller
     * that must know whether an ad arrived has to look at the list rather than the argument. Every
     * setup step that throws RemoteException is caught and logged, and the method moves on to the
     * next step.
     */
    public static void loadGoogleAd(Context context, String adUnitID, OnAdPreLoaded onAdPreLoaded) {

        System.out.println("google request++");

        // Cleared before the request is built, so the flag reads false for as long as this request
        // is outstanding.
        isGoogleLoading = false;

        // Builds the native ad loader
        q.i(context, "context cannot be null");
        zl2 clientApi = lm2.j.b;
        hb adapterCreator = new hb();
        e_2 adLoader = null;
        zm2 loaderBuilder = (zm2) new gm2(clientApi, context, adUnitID, adapterCreator).b(context, false);

        // Runs only when an ad arrives, which is after loadGoogleAd has returned; the captured
        // onAdPreLoaded must stay valid until then.
        k.a_2 nativeAdLoadedListener = new k.a_2() {
            @Override
            public void onUnifiedNativeAdLoaded(k nativeAd) {

                System.out.println("done request++");

                // Set before the callback runs, so a callback that reads the flag already sees the
                // request as finished.
                isGoogleLoading = true;

                // The callback fires before the list is updated. A callback that reads
                // MyApplication.c_4 straight away still sees the previous entry, if there was one,
                // not this ad.
                onAdPreLoaded.OnAdLoaded(true);

                // Clear followed by add leaves this ad as the last entry, which is the one
                // loadPreLoadedGoogleAd reads on its next call.
                MyApplication.c_4.clear();
                MyApplication.c_4.add(nativeAd);
                Log.e("TAGAD", "onUnifiedNativeAdLoaded: id loaded");
            }
        };
        // If this throws, the exception is only logged and setup continues with the error
        // listener, the options and the build.
        try {
            loaderBuilder.s6(new u5(nativeAdLoadedListener));
        } catch (RemoteException e) {
            c_2.F1("Failed to add google native ad listener", e);
        }

        // The failure handler never touches MyApplication.c_4, so an ad cached by an earlier
        // successful request stays available to loadPreLoadedGoogleAd.
        c.f.b.b.a.c_2 adListener = new c.f.b.b.a.c_2() {
            @Override
            public void onAdFailedToLoad(o loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                System.out.println("done request++");
                Log.e("TAGAD", "onAdFailedToLoad: " + loadAdError);
                // Marked as finished and reported as true, exactly as on success. The failure
                // itself shows only in the log line above.
                isGoogleLoading = true;
                onAdPreLoaded.OnAdLoaded(true);

            }
        };
        // Same pattern as above: a RemoteException while attaching the listener is logged, and
        // building continues.
        try {
            loaderBuilder.T0(new gl2(adListener));
        } catch (RemoteException e) {
            c_2.F1("Failed to set AdListener.", e);
        }

        d_2 adOptions = new d_2.a_2().a();

        try {
            loaderBuilder.o4(new z2(adOptions));
        } catch (RemoteException e) {
            c_2.F1("Failed to specify native ad options", e);
        }

        try {
            adLoader = new e_2(context, loaderBuilder.m5());
        } catch (RemoteException e) {
            c_2.D1("Failed to build AdLoader.", e);
        }

        // Request with a registered test device
        xo2 requestBuilder = new xo2();
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        yo2 adRequest = new yo2(requestBuilder);

        // Sends the request. Its outcome comes back later through one of the two listeners
        // registered above, never as a return value here.
        try {
            adLoader.b.x1(nl2.a(adLoader.a, adRequest));
        } catch (RemoteException e) {
            c_2.D1("Failed to load ad.", e);
        }

    }

    /**
     * Shows the cached Google ad synchronously. It inflates layout, fills it from the last entry
     * of MyApplication.c_4 through CustomNativeAd.fillDataGoogleAd with heigthAd, and swaps it
     * into linearAdContainer. onAdPreLoaded gets true only when an ad was placed, and false when
     * the list is empty or its last entry is not a k. The entry is read but not removed, so the
     * same ad can be shown again until a successful loadGoogleAd replaces it.
     */
    public static void loadPreLoadedGoogleAd(Activity activity, LinearLayout linearAdContainer, int layout, int heigthAd, OnAdPreLoaded onAdPreLoaded) {

        UnifiedNativeAdView unifiedNativeAdView;
        // Inflated with no parent and before the cache check, so the view is built even when
        // nothing will be shown. The layout's root must be a UnifiedNativeAdView, or this cast
        // throws ClassCastException.
        unifiedNativeAdView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(layout, null);

        // Works as a non-empty check. A size of 0 gives -1 and takes the else branch; a size of 3
        // gives 2 and reads the entry at index 2, the last one added.
        if (MyApplication.c_4.size() - 1 != -1) {
            Object mNAtiveAd = MyApplication.c_4.get(MyApplication.c_4.size() - 1);

            // The list holds plain Objects, so this check guards the cast. Any other type leads to
            // a false result instead of a ClassCastException.
            if (mNAtiveAd instanceof k) {
                k nativeAd = (k) mNAtiveAd;

                CustomNativeAd.fillDataGoogleAd(nativeAd, unifiedNativeAdView, heigthAd);

                // Removing the old children first means the container ends up holding only this ad
                // view, even if an earlier call already placed one there.
                linearAdContainer.removeAllViews();
                linearAdContainer.addView(unifiedNativeAdView);
                // Reported only after the view is attached, so a callback that reacts to true can
                // rely on the ad being in the container.
                onAdPreLoaded.OnAdLoaded(true);
            } else {
                onAdPreLoaded.OnAdLoaded(false);
            }
        } else {
            onAdPreLoaded.OnAdLoaded(false);
        }
    }

    /**
     * Requests one full NativeAd for adUnitID, with the result arriving through the listener after
     * this method returns. Only a successful load writes to MyApplication.d, and it reports true.
     * An error leaves any earlier ad in that list and reports false.
     */
    public static void loadFacebookAd(Context context, String adUnitID, OnAdPreLoaded onAdPreLoaded) {
        System.out.println("fb request++");
        // Cleared at the start and again on error, so only a successful load leaves it true.
        isFacebookLoading = false;

        NativeAd nativeAd = new NativeAd(context, adUnitID);

        // Only onError and onAdLoaded act; the media, click and impression hooks are left empty
        // and change no state.
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                System.out.println("done fb request++");
                isFacebookLoading = false;
                // Unlike the Google and banner paths, a failure here is reported as false, so
                // callers of this method can use the argument directly.
                onAdPreLoaded.OnAdLoaded(false);
                String error = adError.getErrorMessage();
                System.out.println("fb error+" + error);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                System.out.println("done fb request++");

                isFacebookLoading = true;
                // As in loadGoogleAd, the callback runs before the cache update, so a callback
                // that reads MyApplication.d at once still sees its old contents.
                onAdPreLoaded.OnAdLoaded(true);

                // The listener stores the nativeAd local captured from the enclosing method, which
                // is the object whose load it is listening to. Clear then add leaves that ad as
                // the last entry.
                MyApplication.d.clear();
                MyApplication.d.add(nativeAd);

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // Builds the load config with the listener attached and starts loading. The call returns
        // at once, and the listener fires later.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Mirrors loadPreLoadedGoogleAd for MyApplication.d. It inflates layout, whose root must be a
     * LinearLayout, fills it through CustomNativeAd.fillDataFacebookNative when the last entry is
     * a NativeAd, and replaces the container's children with it. onAdPreLoaded gets false for an
     * empty list or an entry of another type, and in that case the container is left as it was.
     * The entry stays in the list after use.
     */
    public static void loadPreLoadedFacebookAd(Activity activity, LinearLayout linearAdContainer, int layout, OnAdPreLoaded onAdPreLoaded) {
        LinearLayout linearLayoutAdView;
        linearLayoutAdView = (LinearLayout) activity.getLayoutInflater().inflate(layout, null);

        // Non-empty check: a size of 0 gives -1 and the false branch, while a size of 1 reads
        // index 0.
        if (MyApplication.d.size() - 1 != -1) {
            Object mNAtiveAd = MyApplication.d.get(MyApplication.d.size() - 1);

            // Guards the cast from Object. An entry of any other class is treated like an empty
            // cache.
            if (mNAtiveAd instanceof NativeAd) {
                NativeAd nativeAd = (NativeAd) mNAtiveAd;

                CustomNativeAd.fillDataFacebookNative(activity, nativeAd, linearLayoutAdView);

                // Old children are cleared so the new ad replaces, rather than stacks on, whatever
                // the container showed before.
                linearAdContainer.removeAllViews();
                linearAdContainer.addView(linearLayoutAdView);
                onAdPreLoaded.OnAdLoaded(true);
            } else {
                onAdPreLoaded.OnAdLoaded(false);
            }
        } else {
            onAdPreLoaded.OnAdLoaded(false);
        }
    }

    /**
     * Requests one NativeBannerAd and stores it in MyApplication.e when it loads. This is the
     * loader loadNativeAd uses for every Facebook path at 50 to 150 dp and for the Facebook side
     * of both fallback cases at every height. An error sets the flag and reports true, the same as
     * a success, so only the list shows whether a banner arrived.
     */
    public static void loadFacebookNativeBanner(Context context, String adUnitID, OnAdPreLoaded onAdPreLoaded) {

        System.out.println("request fb banner++");
        // Cleared for the duration of the request. onError or a matching onAdLoaded sets it back
        // to true.
        isFacebookLoadingBanner = false;

        NativeBannerAd nativeAd = new NativeBannerAd(context, adUnitID);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // An error is flagged as finished and reported as true, just like a success, while
                // MyApplication.e keeps whatever it held.
                isFacebookLoadingBanner = true;
                onAdPreLoaded.OnAdLoaded(true);
                String error = adError.getErrorMessage();
                System.out.println("error banner+" + error);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores a load callback for any other ad object. In that case the flag stays
                // false, the cache does not change and onAdPreLoaded is not called.
                if (nativeAd != ad) {
                    return;
                }
                System.out.println(" done request banner++");

                isFacebookLoadingBanner = true;
                // As in the other loaders, the callback runs before the cache is replaced, so it
                // cannot yet see the new banner in MyApplication.e.
                onAdPreLoaded.OnAdLoaded(true);

                // Clear then add leaves this banner as the last entry, the one
                // loadPreLoadedFacebookNativeBanner reads.
                MyApplication.e.clear();
                MyApplication.e.add(nativeAd);

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

    }

    /**
     * Same flow for MyApplication.e. The last entry must be a NativeBannerAd, which is filled into
     * the inflated LinearLayout through CustomNativeAd.fillDataFacebookNativeBanner, and the
     * container's old children are replaced by it. onAdPreLoaded gets false for an empty list or a
     * wrong type, and nothing is added to the container then.
     */
    public static void loadPreLoadedFacebookNativeBanner(Activity activity, LinearLayout linearAdContainer, int layout, OnAdPreLoaded onAdPreLoaded) {
        LinearLayout linearLayoutAdView;
        linearLayoutAdView = (LinearLayout) activity.getLayoutInflater().inflate(layout, null);

        // A size of 0 gives -1 and falls to the final else; a size of 2 reads the entry at index
        // 1.
        if (MyApplication.e.size() - 1 != -1) {

            Object mNAtiveAd = MyApplication.e.get(MyApplication.e.size() - 1);

            // A full NativeAd in this list would fail this check, so the banner and full caches
            // cannot be swapped between the two show methods.
            if (mNAtiveAd instanceof NativeBannerAd) {

                NativeBannerAd nativeAd = (NativeBannerAd) mNAtiveAd;

                CustomNativeAd.fillDataFacebookNativeBanner(activity, nativeAd, linearLayoutAdView);

                // Clearing first keeps the container to a single ad view.
                linearAdContainer.removeAllViews();
                linearAdContainer.addView(linearLayoutAdView);
                onAdPreLoaded.OnAdLoaded(true);
            } else {
                onAdPreLoaded.OnAdLoaded(false);
            }
        } else {
            onAdPreLoaded.OnAdLoaded(false);
        }
    }

    /**
     * Fills linearAdContainer with a cached ad and hides shimmer. height selects one of five
     * layout sizes, and adType selects the source order: "Google", "Facebook",
     * "Google_Fail_Facebook", "Facebook_Fail_Google" or "Any". Each branch first shows what is
     * cached and, only when that succeeded, calls the matching load method with an empty callback,
     * so the new ad waits in the cache for the next call. Because a request starts only after a
     * success, an empty cache is never filled by this method, and a load method must be called
     * directly to seed it. adMobKey and fbKey reach only those refill requests.
     */
    public static void loadNativeAd(Activity activity, LinearLayout linearAdContainer, ShimmerFrameLayout shimmer, String adMobKey, String fbKey, String adType, int height) {

        // Only 50, 100, 150, 200 and 300 have cases. Any other height matches nothing, so the
        // method returns with the container and the shimmer left as they were.
        switch (height) {
            // At 50 dp, every Facebook path uses the native banner cache, MyApplication.e, and its
            // loader.
            case 50:
                // A switch on a String throws NullPointerException when adType is null, before any
                // case is tried.
                switch (adType) {
                    case "Google":
                        // height is passed on so that fillDataGoogleAd gets the same size the
                        // layout was chosen for.
                        loadPreLoadedGoogleAd(activity, linearAdContainer, R.layout.ad_google_layout_50_dp, height, new OnAdPreLoaded() {
                            @Override
                            public void OnAdLoaded(boolean isLoaded) {
                                // The shimmer is hidden as soon as the cache result is known,
                                // whether or not an ad was shown.
                                if (shimmer != null) {
                                    shimmer.setVisibility(View.GONE);
                                }
                                if (isLoaded) {
                                    // The refill runs only after a cached ad was shown. Its
                                    // callback is empty, so the fetched ad just replaces
                                    // MyApplication.c_4 for the next loadNativeAd call.
                                    loadGoogleAd(activity, adMobKey, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                        }
                                    });
                                } else {
                                    shimmer.setVisibility(View.GONE);
                                }
                            }
                        });
                        break;
                    case "Facebook":
                        // Reads the banner cache, not MyApplication.d, and on success refills that
                        // same banner cache through loadFacebookNativeBanner.
                        loadPreLoadedFacebookNativeBanner(activity, linearAdContainer, R.layout.ad_facebook_layout_50_dp, new OnAdPreLoaded() {
                            @Override
                            public void OnAdLoaded(boolean isLoaded) {
                                shimmer.setVisibility(View.GONE);
                                if (isLoaded) {
                                    loadFacebookNativeBanner(activity, fbKey, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                        }
                                    });
                                } else {
                                    shimmer.setVisibility(View.GONE);
                                }
                            }
                        });
                        break;
                    // Google goes first. When its cache is empty or holds the wrong type, the
                    // Facebook banner cache is tried in the same container.
                    case "Google_Fail_Facebook":
                        loadPreLoadedGoogleAd(activity, linearAdContainer, R.layout.ad_google_layout_50_dp, height, new OnAdPreLoaded() {
                            @Override
                            public void OnAdLoaded(boolean isLoaded) {
                                shimmer.setVisibility(View.GONE);
                                if (isLoaded) {
                                    loadGoogleAd(activity, adMobKey, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                        }
                                    });
                                } else {
                                    // The fallback's result is ignored apart from hiding the
                                    // shimmer. On this path no refill request is made for either
                                    // source, so both caches stay as they are.
                                    loadPreLoadedFacebookNativeBanner(activity, linearAdContainer, R.layout.ad_facebook_layout_50_dp, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                            shimmer.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    // Reverse order: the banner cache is tried first, and the Google cache only
                    // when the banner cache yields nothing.
                    case "Facebook_Fail_Google":
                        loadPreLoadedFacebookNativeBanner(activity, linearAdContainer, R.layout.ad_facebook_layout_50_dp, new OnAdPreLoaded() {
                            @Override
                            public void OnAdLoaded(boolean isLoaded) {
                                shimmer.setVisibility(View.GONE);
                                if (isLoaded) {
                                    loadFacebookNativeBanner(activity, fbKey, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                        }
                                    });
                                } else {
                                    // Like the other fallback, this one shows only what is already
                                    // cached and starts no new request.
                                    loadPreLoadedGoogleAd(activity, linearAdContainer, R.layout.ad_google_layout_50_dp, height, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                            shimmer.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    case "Any":
                        // Picks Facebook or Google at random
                        int randomNumber = CustomNativeAd.getRandomNumber();
                        // Odd numbers take the Facebook banner path and even ones take Google.
                        // Negative values work too, since -3 % 2 is -1, which is not 0. There is
                        // no fallback in this case, so if the chosen cache is empty nothing is
                        // shown.
                        if (randomNumber % 2 != 0) {
                            loadPreLoadedFacebookNativeBanner(activity, linearAdContainer, R.layout.ad_facebook_layout_50_dp, new OnAdPreLoaded() {
                                @Override
                                public void OnAdLoaded(boolean isLoaded) {
                                    shimmer.setVisibility(View.GONE);
                                    if (isLoaded) {
                                        loadFacebookNativeBanner(activity, fbKey, new OnAdPreLoaded() {
                                            @Override
                                            public void OnAdLoaded(boolean isLoaded) {
                                            }
                                        });
                                    } else {
                                        shimmer.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            loadPreLoadedGoogleAd(activity, linearAdContainer, R.layout.ad_google_layout_50_dp, height, new OnAdPreLoaded() {
                                @Override
                                public void OnAdLoaded(boolean isLoaded) {
                                    shimmer.setVisibility(View.GONE);
                                    if (isLoaded) {
                                        loadGoogleAd(activity, adMobKey, new OnAdPreLoaded() {
                                            @Override
                                            public void OnAdLoaded(boolean isLoaded) {
                                            }
                                        });
                                    } else {
                                        shimmer.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                        break;
                    // For an unrecognised adType only the shimmer is hidden, and the container is
                    // not touched.
                    default:
                        shimmer.setVisibility(View.GONE);
                        break;
                }
                break;
            // At 100 dp the five adType cases follow the 50 dp pattern, with the 100 dp layouts
            // and the banner cache for Facebook.
            case 100:
                switch (adType) {
                    case "Google":
                        // Success shows the cached Google ad sized for 100 dp and then refills
                        // MyApplication.c_4.
                        loadPreLoadedGoogleAd(activity, linearAdContainer, R.layout.ad_google_layout_100_dp, height, new OnAdPreLoaded() {
                            @Override
                            public void OnAdLoaded(boolean isLoaded) {
                                shimmer.setVisibility(View.GONE);
                                if (isLoaded) {
                                    loadGoogleAd(activity, adMobKey, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                        }
                                    });
                                } else {
                                    shimmer.setVisibility(View.GONE);
                                }
                            }
                        });
                        break;
                    case "Facebook":
                        loadPreLoadedFacebookNativeBanner(activity, linearAdContainer, R.layout.ad_facebook_layout_100_dp, new OnAdPreLoaded() {
                            @Override
                            public void OnAdLoaded(boolean isLoaded) {
                                shimmer.setVisibility(View.GONE);
                                if (isLoaded) {
                                    loadFacebookNativeBanner(activity, fbKey, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                        }
                                    });
                                } else {
                                    shimmer.setVisibility(View.GONE);
                                }
                            }
                        });
                        break;
                    // Google first, then the banner cache on failure. As at 50 dp, the fallback
                    // starts no refill.
                    case "Google_Fail_Facebook":
                        loadPreLoadedGoogleAd(activity, linearAdContainer, R.layout.ad_google_layout_100_dp, height, new OnAdPreLoaded() {
                            @Override
                            public void OnAdLoaded(boolean isLoaded) {
                                shimmer.setVisibility(View.GONE);
                                if (isLoaded) {
                                    loadGoogleAd(activity, adMobKey, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                        }
                                    });
                                } else {
                                    loadPreLoadedFacebookNativeBanner(activity, linearAdContainer, R.layout.ad_facebook_layout_100_dp, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                            shimmer.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    // The banner is tried first; on a miss the Google cache is tried, and its
                    // result only hides the shimmer.
                    case "Facebook_Fail_Google":
                        loadPreLoadedFacebookNativeBanner(activity, linearAdContainer, R.layout.ad_facebook_layout_100_dp, new OnAdPreLoaded() {
                            @Override
                            public void OnAdLoaded(boolean isLoaded) {
                                shimmer.setVisibility(View.GONE);
                                if (isLoaded) {
                                    loadFacebookNativeBanner(activity, fbKey, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                        }
                                    });
                                } else {
                                    loadPreLoadedGoogleAd(activity, linearAdContainer, R.layout.ad_google_layout_100_dp, height, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                            shimmer.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    case "Any":
                        // Picks Facebook or Google at random
                        int randomNumber = CustomNativeAd.getRandomNumber();
                        // Same odd and even split as at 50 dp: a random 7 shows the banner and
                        // refills MyApplication.e, while a random 10 shows the Google ad and
                        // refills MyApplication.c_4.
                        if (randomNumber % 2 != 0) {
                            loadPreLoadedFacebookNativeBanner(activity, linearAdContainer, R.layout.ad_facebook_layout_100_dp, new OnAdPreLoaded() {
                                @Override
                                public void OnAdLoaded(boolean isLoaded) {
                                    shimmer.setVisibility(View.GONE);
                                    if (isLoaded) {
                                        loadFacebookNativeBanner(activity, fbKey, new OnAdPreLoaded() {
                                            @Override
                                            public void OnAdLoaded(boolean isLoaded) {
                                            }
                                        });
                                    } else {
                                        shimmer.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            loadPreLoadedGoogleAd(activity, linearAdContainer, R.layout.ad_google_layout_100_dp, height, new OnAdPreLoaded() {
                                @Override
                                public void OnAdLoaded(boolean isLoaded) {
                                    shimmer.setVisibility(View.GONE);
                                    if (isLoaded) {
                                        loadGoogleAd(activity, adMobKey, new OnAdPreLoaded() {
                                            @Override
                                            public void OnAdLoaded(boolean isLoaded) {
                                            }
                                        });
                                    } else {
                                        shimmer.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                        break;
                    // The shimmer is hidden and the container is left unchanged.
                    default:
                        shimmer.setVisibility(View.GONE);
                        break;
                }
                break;
            // At 150 dp the Google and Facebook primary attempts inflate the 150 dp layouts, and
            // Facebook still means the banner cache.
            case 150:
                switch (adType) {
                    case "Google":
                        loadPreLoadedGoogleAd(activity, linearAdContainer, R.layout.ad_google_layout_150_dp, height, new OnAdPreLoaded() {
                            @Override
                            public void OnAdLoaded(boolean isLoaded) {
                                shimmer.setVisibility(View.GONE);
                                if (isLoaded) {
                                    loadGoogleAd(activity, adMobKey, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                        }
                                    });
                                } else {
                                    shimmer.setVisibility(View.GONE);
                                }
                            }
                        });
                        break;
                    case "Facebook":
                        loadPreLoadedFacebookNativeBanner(activity, linearAdContainer, R.layout.ad_facebook_layout_150_dp, new OnAdPreLoaded() {
                            @Override
                            public void OnAdLoaded(boolean isLoaded) {
                                shimmer.setVisibility(View.GONE);
                                if (isLoaded) {
                                    loadFacebookNativeBanner(activity, fbKey, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                        }
                                    });
                                } else {
                                    shimmer.setVisibility(View.GONE);
                                }
                            }
                        });
                        break;
                    case "Google_Fail_Facebook":
                        // On a Google miss the banner cache is tried next, and no new request
                        // follows on that path.
                        loadPreLoadedGoogleAd(activity, linearAdContainer, R.layout.ad_google_layout_150_dp, height, new OnAdPreLoaded() {
                            @Override
                            public void OnAdLoaded(boolean isLoaded) {
                                shimmer.setVisibility(View.GONE);
                                if (isLoaded) {
                                    loadGoogleAd(activity, adMobKey, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                        }
                                    });
                                } else {
                                    loadPreLoadedFacebookNativeBanner(activity, linearAdContainer, R.layout.ad_facebook_layout_100_dp, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                            shimmer.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    case "Facebook_Fail_Google":
                        loadPreLoadedFacebookNativeBanner(activity, linearAdContainer, R.layout.ad_facebook_layout_150_dp, new OnAdPreLoaded() {
                            @Override
                            public void OnAdLoaded(boolean isLoaded) {
                                shimmer.setVisibility(View.GONE);
                                if (isLoaded) {
                                    loadFacebookNativeBanner(activity, fbKey, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                        }
                                    });
                                } else {
                                    loadPreLoadedGoogleAd(activity, linearAdContainer, R.layout.ad_google_layout_100_dp, height, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                            shimmer.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    case "Any":
                        // Picks Facebook or Google at random
                        int randomNumber = CustomNativeAd.getRandomNumber();
                        // Odd values pick the banner cache and even values the Google cache, with
                        // no fallback to the other source.
                        if (randomNumber % 2 != 0) {
                            loadPreLoadedFacebookNativeBanner(activity, linearAdContainer, R.layout.ad_facebook_layout_150_dp, new OnAdPreLoaded() {
                                @Override
                                public void OnAdLoaded(boolean isLoaded) {
                                    shimmer.setVisibility(View.GONE);
                                    if (isLoaded) {
                                        loadFacebookNativeBanner(activity, fbKey, new OnAdPreLoaded() {
                                            @Override
                                            public void OnAdLoaded(boolean isLoaded) {
                                            }
                                        });
                                    } else {
                                        shimmer.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            loadPreLoadedGoogleAd(activity, linearAdContainer, R.layout.ad_google_layout_150_dp, height, new OnAdPreLoaded() {
                                @Override
                                public void OnAdLoaded(boolean isLoaded) {
                                    shimmer.setVisibility(View.GONE);
                                    if (isLoaded) {
                                        loadGoogleAd(activity, adMobKey, new OnAdPreLoaded() {
                                            @Override
                                            public void OnAdLoaded(boolean isLoaded) {
                                            }
                                        });
                                    } else {
                                        shimmer.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                        break;
                    default:
                        shimmer.setVisibility(View.GONE);
                        break;
                }
                break;
            // From 200 dp on, the plain "Facebook" case and the Facebook half of "Any" use the
            // full NativeAd cache, MyApplication.d, through loadPreLoadedFacebookAd and
            // loadFacebookAd. Both fallback cases still use the banner cache.
            case 200:
                switch (adType) {
                    case "Google":
                        loadPreLoadedGoogleAd(activity, linearAdContainer, R.layout.ad_google_layout_200_dp, height, new OnAdPreLoaded() {
                            @Override
                            public void OnAdLoaded(boolean isLoaded) {
                                shimmer.setVisibility(View.GONE);
                                if (isLoaded) {
                                    loadGoogleAd(activity, adMobKey, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                        }
                                    });
                                } else {
                                    shimmer.setVisibility(View.GONE);
                                }
                            }
                        });
                        break;
                    case "Facebook":
                        // On success this refills MyApplication.d with a full NativeAd, so this
                        // case and the Facebook half of "Any" at 200 and 300 dp share one cache.
                        loadPreLoadedFacebookAd(activity, linearAdContainer, R.layout.ad_facebook_layout_200_dp, new OnAdPreLoaded() {
                            @Override
                            public void OnAdLoaded(boolean isLoaded) {
                                if (shimmer != null) {
                                    shimmer.setVisibility(View.GONE);
                                }
                                if (isLoaded) {
                                    loadFacebookAd(activity, fbKey, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                        }
                                    });
                                } else {
                                    shimmer.setVisibility(View.GONE);
                                }
                            }
                        });
                        break;
                    case "Google_Fail_Facebook":
                        // On a Google miss, the 200 dp Facebook layout is filled from the banner
                        // cache, MyApplication.e, not from the full NativeAd cache.
                        loadPreLoadedGoogleAd(activity, linearAdContainer, R.layout.ad_google_layout_200_dp, height, new OnAdPreLoaded() {
                            @Override
                            public void OnAdLoaded(boolean isLoaded) {
                                if (shimmer != null) {
                                    shimmer.setVisibility(View.GONE);
                                }
                                if (isLoaded) {
                                    loadGoogleAd(activity, adMobKey, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                        }
                                    });
                                } else {
                                    loadPreLoadedFacebookNativeBanner(activity, linearAdContainer, R.layout.ad_facebook_layout_200_dp, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                            shimmer.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    case "Facebook_Fail_Google":
                        // The primary attempt reads the banner cache, unlike the plain "Facebook"
                        // case at this height, and a success refills that banner cache.
                        loadPreLoadedFacebookNativeBanner(activity, linearAdContainer, R.layout.ad_facebook_layout_200_dp, new OnAdPreLoaded() {
                            @Override
                            public void OnAdLoaded(boolean isLoaded) {
                                if (shimmer != null) {
                                    shimmer.setVisibility(View.GONE);
                                }
                                if (isLoaded) {
                                    loadFacebookNativeBanner(activity, fbKey, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                        }
                                    });
                                } else {
                                    loadPreLoadedGoogleAd(activity, linearAdContainer, R.layout.ad_google_layout_200_dp, height, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                            shimmer.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    case "Any":
                        // Picks Facebook or Google at random
                        int randomNumber = CustomNativeAd.getRandomNumber();
                        // Odd values show the full NativeAd from MyApplication.d and refill it
                        // through loadFacebookAd; even values go to the Google cache.
                        if (randomNumber % 2 != 0) {
                            loadPreLoadedFacebookAd(activity, linearAdContainer, R.layout.ad_facebook_layout_200_dp, new OnAdPreLoaded() {
                                @Override
                                public void OnAdLoaded(boolean isLoaded) {
                                    if (shimmer != null) {
                                        shimmer.setVisibility(View.GONE);
                                    }
                                    if (isLoaded) {
                                        loadFacebookAd(activity, fbKey, new OnAdPreLoaded() {
                                            @Override
                                            public void OnAdLoaded(boolean isLoaded) {
                                            }
                                        });
                                    } else {
                                        shimmer.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            loadPreLoadedGoogleAd(activity, linearAdContainer, R.layout.ad_google_layout_200_dp, height, new OnAdPreLoaded() {
                                @Override
                                public void OnAdLoaded(boolean isLoaded) {
                                    if (shimmer != null) {
                                        shimmer.setVisibility(View.GONE);
                                    }
                                    if (isLoaded) {
                                        loadGoogleAd(activity, adMobKey, new OnAdPreLoaded() {
                                            @Override
                                            public void OnAdLoaded(boolean isLoaded) {
                                            }
                                        });
                                    } else {
                                        if (shimmer != null) {
                                            shimmer.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            });
                        }
                        break;
                    // The shimmer is hidden and the container is left unchanged.
                    default:
                        shimmer.setVisibility(View.GONE);
                        break;
                }
                break;
            // 300 dp repeats the 200 dp arrangement with the 300 dp layouts: the full NativeAd
            // cache for "Facebook" and "Any", and the banner cache in the fallback cases.
            case 300:
                switch (adType) {
                    case "Google":
                        loadPreLoadedGoogleAd(activity, linearAdContainer, R.layout.ad_google_layout_300_dp, height, new OnAdPreLoaded() {
                            @Override
                            public void OnAdLoaded(boolean isLoaded) {
                                if (shimmer != null) {
                                    shimmer.setVisibility(View.GONE);
                                }
                                if (isLoaded) {
                                    loadGoogleAd(activity, adMobKey, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                        }
                                    });
                                } else {
                                    shimmer.setVisibility(View.GONE);
                                }
                            }
                        });
                        break;
                    case "Facebook":
                        // Reads MyApplication.d. After a success, loadFacebookAd replaces that ad
                        // for the next call.
                        loadPreLoadedFacebookAd(activity, linearAdContainer, R.layout.ad_facebook_layout_300_dp, new OnAdPreLoaded() {
                            @Override
                            public void OnAdLoaded(boolean isLoaded) {
                                shimmer.setVisibility(View.GONE);
                                if (isLoaded) {
                                    loadFacebookAd(activity, fbKey, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                        }
                                    });
                                } else {
                                    shimmer.setVisibility(View.GONE);
                                }
                            }
                        });
                        break;
                    case "Google_Fail_Facebook":
                        loadPreLoadedGoogleAd(activity, linearAdContainer, R.layout.ad_google_layout_300_dp, height, new OnAdPreLoaded() {
                            @Override
                            public void OnAdLoaded(boolean isLoaded) {
                                shimmer.setVisibility(View.GONE);
                                if (isLoaded) {
                                    loadGoogleAd(activity, adMobKey, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                        }
                                    });
                                } else {
                                    // Fallback into the banner cache with the 300 dp Facebook
                                    // layout; its result only hides the shimmer.
                                    loadPreLoadedFacebookNativeBanner(activity, linearAdContainer, R.layout.ad_facebook_layout_300_dp, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                            shimmer.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    case "Facebook_Fail_Google":
                        loadPreLoadedFacebookNativeBanner(activity, linearAdContainer, R.layout.ad_facebook_layout_300_dp, new OnAdPreLoaded() {
                            @Override
                            public void OnAdLoaded(boolean isLoaded) {
                                shimmer.setVisibility(View.GONE);
                                if (isLoaded) {
                                    loadFacebookNativeBanner(activity, fbKey, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                        }
                                    });
                                } else {
                                    // On a banner miss, the cached Google ad is shown if there is
                                    // one, and no request follows.
                                    loadPreLoadedGoogleAd(activity, linearAdContainer, R.layout.ad_google_layout_300_dp, height, new OnAdPreLoaded() {
                                        @Override
                                        public void OnAdLoaded(boolean isLoaded) {
                                            shimmer.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    case "Any":
                        // Picks Facebook or Google at random
                        int randomNumber = CustomNativeAd.getRandomNumber();
                        // For example, a random 5 shows the full Facebook ad and refills
                        // MyApplication.d, while a random 6 shows the Google ad and refills
                        // MyApplication.c_4.
                        if (randomNumber % 2 != 0) {
                            loadPreLoadedFacebookAd(activity, linearAdContainer, R.layout.ad_facebook_layout_300_dp, new OnAdPreLoaded() {
                                @Override
                                public void OnAdLoaded(boolean isLoaded) {
                                    shimmer.setVisibility(View.GONE);
                                    if (isLoaded) {
                                        loadFacebookAd(activity, fbKey, new OnAdPreLoaded() {
                                            @Override
                                            public void OnAdLoaded(boolean isLoaded) {
                                            }
                                        });
                                    } else {
                                        shimmer.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            loadPreLoadedGoogleAd(activity, linearAdContainer, R.layout.ad_google_layout_300_dp, height, new OnAdPreLoaded() {
                                @Override
                                public void OnAdLoaded(boolean isLoaded) {
                                    shimmer.setVisibility(View.GONE);
                                    if (isLoaded) {
                                        loadGoogleAd(activity, adMobKey, new OnAdPreLoaded() {
                                            @Override
                                            public void OnAdLoaded(boolean isLoaded) {
                                            }
                                        });
                                    } else {
                                        shimmer.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                        break;
                    // The shimmer is hidden and the container is not touched.
                    default:
                        shimmer.setVisibility(View.GONE);
                        break;
                }
                break;
        }
    }
}
