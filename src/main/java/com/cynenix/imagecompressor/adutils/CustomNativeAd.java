/*
 * Loads native ads from the Google and Facebook ad SDKs, binds each ad's text, images, rating and
 * call-to-action into a freshly inflated layout, and swaps that layout into a LinearLayout
 * container in place of a shimmer placeholder. loadNativeAd is the entry point: it dispatches on
 * an adType string to a single-network loader, to a two-step fallback chain (Google then Facebook,
 * or Facebook then Google), or to a random pick between the two. Each loader inflates its view,
 * attaches listeners and only then starts the request. On success the ad is filled in and the
 * container's children are replaced; on failure the shimmer slides up and fades out, or the other
 * network is tried. Loaders that take an AdResponse report false after showing an ad and true
 * after a failure, but the first step of either fallback chain does not report.
 */
package com.cynenix.imagecompressor.adutils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import c.f.b.a.j.r.a.c_2;
import c.f.b.b.a.e_2;
import c.f.b.b.a.o;
import c.f.b.b.a.q;
import c.f.b.b.a.u;
import c.f.b.b.a.y.d_2;
import c.f.b.b.a.y.k;
import c.f.b.b.i.a.gl2;
import c.f.b.b.i.a.gm2;
import c.f.b.b.i.a.hb;
import c.f.b.b.i.a.j5;
import c.f.b.b.i.a.jp2;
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
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.cynenix.imagecompressor.R;
import com.cynenix.imagecompressor.activity.HomeActivity;

import java.util.ArrayList;
import java.util.Random;

public class CustomNativeAd
{

    /**
     * Log tag used only by the null-rating message in fillDataGoogleAd; the other log calls pass
     * their own literal tags.
     */
    public static final String TAG = "CustomNativeAd";


    /**
     * Binds a loaded Google native ad into an inflated UnifiedNativeAdView; height only selects
     * which star-rating view is registered. The ad must be a j5 instance, because the cast in the
     * first step throws ClassCastException for anything else. Assets are registered on the ad view
     * before they are read back and filled, and setNativeAd runs last.
     */
    public static void fillDataGoogleAd(k nativeAd, UnifiedNativeAdView mAdView, int height)
    {
        Log.e("gygygyg", "fillDataGoogleAd: "+mAdView);
        j5 adImpl = (j5) nativeAd;
        // A null ad fails fast here, before any view is touched.
        if (adImpl == null)
        {
            throw new NullPointerException();
        }
        // Resolve the media content of the ad and attach its video controller
        jp2 mediaContent;
        // A RemoteException is logged and treated like absent media, so both cases end in the
        // NullPointerException below.
        try
        {
            if (adImpl.a.c0() != null)
            {
                mediaContent = new jp2(adImpl.a.c0());
            }
            else
            {
                mediaContent = null;
            }
        }
        catch (RemoteException e)
        {
            c_2.D1("", e);
            mediaContent = null;
        }
        // Without media content the whole bind stops and none of the views below are registered or
        // filled.
        if (mediaContent == null)
        {
            throw new NullPointerException();
        }
        // A failure to reach the video controller is only logged; binding carries on and vc is
        // still read further down.
        try
        {
            if (mediaContent.a.getVideoController() != null)
            {
                mediaContent.b.b(mediaContent.a.getVideoController());
            }
        }
        catch (RemoteException e)
        {
            c_2.D1("Exception occurred while getting video controller", e);
        }
        u vc = mediaContent.b;
        // The asset getters used below return the views registered here, so the TextView,
        // ImageView and RatingBar casts depend on these ids having those types in the layout.
        mAdView.setHeadlineView(mAdView.findViewById(R.id.appinstall_headline));
        mAdView.setCallToActionView(mAdView.findViewById(R.id.appinstall_call_to_action));
        mAdView.setIconView(mAdView.findViewById(R.id.appinstall_app_icon));
        // For example, height 200 picks appinstall_stars_200, while any value outside 50, 100,
        // 150, 200 and 300 (such as 250) falls back to appinstall_stars. Both loaders in this file
        // pass 300.
        mAdView.setStarRatingView(mAdView.findViewById(height == 50 ? R.id.appinstall_stars_50 :
                height == 100 ? R.id.appinstall_stars_100 : height == 150 ? R.id.appinstall_stars_150 :
                        height == 200 ? R.id.appinstall_stars_200 : height == 300 ? R.id.appinstall_stars_300 : R.id.appinstall_stars));
        mAdView.setStoreView(mAdView.findViewById(R.id.appinstall_store));


        TextView headline = (TextView) mAdView.getHeadlineView();
        TextView callToAction = (TextView) mAdView.getCallToActionView();
        // The call-to-action view is used without a null check, so the layout must contain
        // appinstall_call_to_action.
        Animation a = AnimationUtils.loadAnimation(mAdView.getContext(), R.anim.ad_button_anim);

        callToAction.setAnimation(a);
        mAdView.setBodyView(mAdView.findViewById(R.id.txtadbody));

        ImageView imgGoogle = (ImageView) mAdView.findViewById(R.id.imggoogle);
        TextView txtadbody = (TextView) mAdView.findViewById(R.id.txtadbody);
        // The body text is set even when the layout has no headline, because this step sits
        // outside the headline block.
        if (txtadbody != null)
            txtadbody.setText(nativeAd.a());

        // All remaining binding, including setNativeAd at the end, happens only when a headline
        // view exists; without it the ad is never attached to the view.
        if (headline != null)
        {
            String headlineText;
            // On a RemoteException the headline falls back to null, and setText(null) leaves the
            // TextView empty.
            try
            {
                headlineText = adImpl.a.g();
            }
            catch (RemoteException e)
            {
                c_2.D1("", e);
                headlineText = null;
            }
            headline.setText(headlineText);
            String callToActionText = null;
            try
            {
                callToActionText = adImpl.a.j();
            }
            catch (RemoteException e)
            {
                c_2.D1("", e);
            }
            callToAction.setText(callToActionText);
            // Any exception while setting the icon drawable hides the icon view instead of
            // aborting the rest of the bind.
            try
            {
                ImageView iconView = ((ImageView) mAdView.getIconView());
                iconView.setImageDrawable(((j5) nativeAd).c_4.b);
            }
            catch (Exception e)
            {
                mAdView.getIconView().setVisibility(View.GONE);
            }

            MediaView mediaView = (MediaView) mAdView.findViewById(R.id.appinstall_media);
            ImageView mainImageView = (ImageView) mAdView.findViewById(R.id.appinstall_image);

            // The choice between video and image runs only when both views exist; if either is
            // missing, neither is registered as the ad's media or image view.
            if (mediaView != null && mainImageView != null)
            {
                boolean hasVideoContent;
                // hasVideoContent is true exactly when vc.b is non-null, and that field is read
                // while holding vc.a's monitor.
                synchronized (vc.a)
                {
                    hasVideoContent = vc.b != null;
                }

                if (hasVideoContent)
                {
                    // App has a video asset, so populate the MediaView and make it
                    // visible.
                    mAdView.setMediaView(mediaView);
                    mediaView.setVisibility(View.VISIBLE);
                    mainImageView.setVisibility(View.GONE);
                }
                else
                {
                    // App doesn't have a video asset so populate the ImageView
                    // and make it visible.
                    mAdView.setImageView(mainImageView);
                    mediaView.setVisibility(View.GONE);
                    mainImageView.setVisibility(View.VISIBLE);

                    // Only the first image in the list is shown. A null or empty list leaves the
                    // ImageView with the drawable it was inflated with, though it is still made
                    // visible.
                    if (((j5) nativeAd).b != null
                            && ((j5) nativeAd).b.size() > 0)
                    {
                        mainImageView.setImageDrawable(((j5) nativeAd).b.get(0).a());
                    }
                }
            }

            Log.d("AD123", nativeAd.a() + "");

            // The store view is treated as a TextView and is toggled together with imgGoogle. When
            // the layout has no imggoogle view, both keep their inflated visibility.
            TextView txtAppTitle = (TextView) mAdView.getStoreView();
            if (imgGoogle != null)
            {
                // A null c() hides the store text and the Google image together; otherwise c()
                // becomes the store text.
                if (nativeAd.c() == null)
                {
                    txtAppTitle.setVisibility(View.GONE);
                    imgGoogle.setVisibility(View.GONE);

                }
                else
                {
                    txtAppTitle.setVisibility(View.VISIBLE);
                    imgGoogle.setVisibility(View.VISIBLE);
                    txtAppTitle.setText(nativeAd.c());
                }
            }

            // The RatingBar selected by height is used without a null check, so that id must exist
            // in the layout. A null b() hides the rating; otherwise b() is applied as the star
            // value.
            RatingBar ratingBar = (RatingBar) mAdView.getStarRatingView();
            if (nativeAd.b() == null)
            {

                Log.e(TAG, "fillDataGoogleAd: null");
                ratingBar.setVisibility(View.GONE);
            }
            else
            {
                ratingBar.setRating((float) nativeAd.b().floatValue());
                ratingBar.setVisibility(View.VISIBLE);
            }


            // Attaching the ad comes last, so that every asset view above is already registered
            // and filled when the ad is bound.
            mAdView.setNativeAd(nativeAd);


        }
    }

    /**
     * Callback base class whose method does nothing unless overridden. The loaders pass
     * isNext=false after an ad is placed in the container and true after a failure.
     */
    public static class AdResponse {
        public void onAdLoadFail(boolean isNext) {}
    }




    /**
     * Loads one Google native ad into the 300 dp layout. The view is inflated up front so the
     * success callback can fill it. The native-ad listener, the failure listener and the options
     * are all attached to adLoaderBuilder before it is built and the request is sent, so both
     * outcomes have a handler before any result arrives. The caller hears the result through
     * adResponse.
     */
    public static void loadGoogleNativeAd(HomeActivity context, String googleKey, LinearLayout linearAdContainer, ShimmerFrameLayout shimmerFrameLayoutNative,AdResponse adResponse) {
        LayoutInflater layoutInflater = context.getLayoutInflater();
        final UnifiedNativeAdView adViewGoogle = (UnifiedNativeAdView) layoutInflater.inflate(R.layout.ad_google_layout_300_dp, null);
        e_2 builder = null;

        q.i(context, "context cannot be null");
        zl2 clientApiBroker = lm2.j.b;

        hb adapterCreator = new hb();

        // A null lm2.j.b aborts with NullPointerException before any loader is created or any
        // request is sent.
        if (clientApiBroker == null) {
            throw new NullPointerException();
        }
        zm2 adLoaderBuilder = (zm2) new gm2(clientApiBroker, context, googleKey, adapterCreator).b(context, false);
        // On success the ad is filled at height 300 before the view is added. removeAllViews runs
        // first, so the container ends up holding only this ad even if it already held an earlier
        // one.
        k.a_2 listener = new k.a_2() {
            @Override
            public void onUnifiedNativeAdLoaded(k unifiedNativeAd) {
                fillDataGoogleAd(unifiedNativeAd, adViewGoogle, 300);
                linearAdContainer.removeAllViews();
                linearAdContainer.setVisibility(View.VISIBLE);
                shimmerFrameLayoutNative.setVisibility(View.INVISIBLE);
                linearAdContainer.addView(adViewGoogle);
                Log.e("TAG", "onAdFailedToLoad: is Loaded");
               adResponse.onAdLoadFail(false);
            }
        };
        try {
            adLoaderBuilder.s6(new u5(listener));
        } catch (RemoteException e2) {
            c_2.F1("Failed to add google native ad listener", e2);
        }
        // On failure the container is left untouched, and only the shimmer is animated away. For
        // example, a shimmer 300 px tall slides to translationY -300 while fading to alpha 0 over
        // 1000 ms, and becomes INVISIBLE when the animation ends.
        c.f.b.b.a.c_2 builder2 = new c.f.b.b.a.c_2() {
            @Override
            public void onAdFailedToLoad(o errorCode) {
                super.onAdFailedToLoad(errorCode);

                ViewPropertyAnimator inAnimator = shimmerFrameLayoutNative.animate().translationY(-shimmerFrameLayoutNative.getHeight()).alpha(0.0f).setDuration(1000);
                inAnimator.setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        shimmerFrameLayoutNative.setVisibility(View.INVISIBLE);
                    }
                });

                Log.e("TAG", "onAdFailedToLoad: " + errorCode.b);
                // This call happens right after the animation starts, so the caller is told about
                // the failure while the shimmer is still fading.
                adResponse.onAdLoadFail(true);
            }
        };
        try {
            adLoaderBuilder.T0(new gl2(builder2));
        } catch (RemoteException e3) {
            c_2.F1("Failed to set AdListener.", e3);
        }
        // Native ad options are built with the builder's defaults.
        d_2 builder3 = new d_2.a_2().a();
        try {
            adLoaderBuilder.o4(new z2(builder3));
        } catch (RemoteException e4) {
            c_2.F1("Failed to specify native ad options", e4);
        }
        try {
            builder = new e_2(context, adLoaderBuilder.m5());
        } catch (RemoteException e5) {
            c_2.D1("Failed to build AdLoader.", e5);
        }
        xo2 builder4 = new xo2();
        builder4.d.add("YOUR_TEST_DEVICE_ID");

        yo2 build = new yo2(builder4);
        // Sending the request is the final step; every callback registered above fires
        // asynchronously after this point.
        try {
            builder.b.x1(nl2.a(builder.a, build));
        } catch (RemoteException e6) {
            c_2.D1("Failed to load ad.", e6);
        }

    }


    /**
     * Works like loadGoogleNativeAd, with two differences. A Google success places the ad but
     * never calls adResponse. A Google failure does not animate the shimmer and instead hands the
     * same container, shimmer and adResponse to the HomeActivity overload of loadFacebookNativeAd,
     * which then reports the final result.
     */
    public static void loadGoogleNativeAdFailFacebookNative(HomeActivity context, String googleKey,String keyFacebook, LinearLayout linearAdContainer, ShimmerFrameLayout shimmerFrameLayoutNative, AdResponse adResponse) {
        LayoutInflater layoutInflater = context.getLayoutInflater();

        final UnifiedNativeAdView adViewGoogle = (UnifiedNativeAdView) layoutInflater.inflate(R.layout.ad_google_layout_300_dp, null);
        e_2 builder = null;

        q.i(context, "context cannot be null");
        zl2 clientApiBroker = lm2.j.b;

        hb adapterCreator = new hb();

        if (clientApiBroker == null) {
            throw new NullPointerException();
        }
        zm2 adLoaderBuilder = (zm2) new gm2(clientApiBroker, context, googleKey, adapterCreator).b(context, false);
        // Unlike loadGoogleNativeAd, this success path does not call adResponse, so the caller
        // gets no callback when Google succeeds.
        k.a_2 listener = new k.a_2() {
            @Override
            public void onUnifiedNativeAdLoaded(k unifiedNativeAd) {
                fillDataGoogleAd(unifiedNativeAd, adViewGoogle, 300);
                linearAdContainer.removeAllViews();
                linearAdContainer.setVisibility(View.VISIBLE);
                shimmerFrameLayoutNative.setVisibility(View.INVISIBLE);
                linearAdContainer.addView(adViewGoogle);

            }
        };
        try {
            adLoaderBuilder.s6(new u5(listener));
        } catch (RemoteException e2) {
            c_2.F1("Failed to add google native ad listener", e2);
        }
        // The fallback goes one step only: the Facebook loader called here animates the shimmer
        // and reports true when it fails too, and does not retry Google.
        c.f.b.b.a.c_2 builder2 = new c.f.b.b.a.c_2() {
            @Override
            public void onAdFailedToLoad(o errorCode) {
                super.onAdFailedToLoad(errorCode);

                loadFacebookNativeAd(context,keyFacebook,linearAdContainer,shimmerFrameLayoutNative,adResponse);
            }
        };
        try {
            adLoaderBuilder.T0(new gl2(builder2));
        } catch (RemoteException e3) {
            c_2.F1("Failed to set AdListener.", e3);
        }
        d_2 builder3 = new d_2.a_2().a();
        try {
            adLoaderBuilder.o4(new z2(builder3));
        } catch (RemoteException e4) {
            c_2.F1("Failed to specify native ad options", e4);
        }
        try {
            builder = new e_2(context, adLoaderBuilder.m5());
        } catch (RemoteException e5) {
            c_2.D1("Failed to build AdLoader.", e5);
        }
        xo2 builder4 = new xo2();
        builder4.d.add("YOUR_TEST_DEVICE_ID");

        yo2 build = new yo2(builder4);
        try {
            builder.b.x1(nl2.a(builder.a, build));
        } catch (RemoteException e6) {
            c_2.D1("Failed to load ad.", e6);
        }

    }

    /**
     * Binds a loaded Facebook NativeAd into an inflated view. unregisterView runs first, so any
     * earlier binding of this ad object is dropped before it is registered with the new view. The
     * view must contain every id looked up here, because none of them is null-checked. Only the
     * call-to-action and the title are made clickable.
     */
    public static void fillDataFacebookNative(final Context activity, NativeAd nativeAd, View view)
    {
        nativeAd.unregisterView();

        ImageView iv_fb_icon = (ImageView) view.findViewById(R.id.native_ad_icon);
        TextView txt_ad_title = (TextView) view.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView iv_fb_mediia = (com.facebook.ads.MediaView) view.findViewById(R.id.native_ad_media);
        TextView txt_ad_social_context = (TextView) view.findViewById(R.id.native_ad_social_context);
        TextView txt_ad_body = (TextView) view.findViewById(R.id.native_ad_body);
        TextView txt_ad_call_to_action = (TextView) view.findViewById(R.id.native_ad_call_to_action);
        // The pulse animation is attached to the call-to-action, just as in the Google binder.
        Animation a = AnimationUtils.loadAnimation(activity, R.anim.ad_button_anim);
        txt_ad_call_to_action.setAnimation(a);

        txt_ad_title.setText(nativeAd.getAdvertiserName());
        txt_ad_social_context.setText(nativeAd.getAdSocialContext());
        txt_ad_body.setText(nativeAd.getAdBodyText());
        txt_ad_call_to_action.setText(nativeAd.getAdCallToAction());
        // A new NativeAdLayout is created for each bind and passed only to the AdOptionsView.
        NativeAdLayout nativeAdLayout = new NativeAdLayout(activity);
        LinearLayout adChoicesContainer = (LinearLayout) view.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
        // The options view is appended rather than replacing existing children, so binding the
        // same view twice would leave two options views in ad_choices_container. The loaders avoid
        // this by inflating a fresh view for every request.
        adChoicesContainer.addView(adOptionsView);

        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(txt_ad_call_to_action);
        clickableViews.add(txt_ad_title);
        // The media view and the icon view are passed as separate arguments, and only the views in
        // clickableViews respond to clicks.
        nativeAd.registerViewForInteraction(view, iv_fb_mediia, iv_fb_icon, clickableViews);
    }

    /**
     * Banner variant of fillDataFacebookNative. It also fills the sponsored label, skips
     * unregisterView, and registers the icon without any media view.
     */
    public static void fillDataFacebookNativeBanner(final Activity activity, NativeBannerAd nativeAd, View view)
    {

        ImageView iv_fb_icon = (ImageView) view.findViewById(R.id.native_ad_icon);
        TextView txt_ad_title = (TextView) view.findViewById(R.id.native_ad_title);
        TextView txt_ad_sponsored_label = (TextView) view.findViewById(R.id.native_ad_sponsored_label);
        TextView txt_ad_social_context = (TextView) view.findViewById(R.id.native_ad_social_context);
        TextView txt_ad_body = (TextView) view.findViewById(R.id.native_ad_body);
        TextView txt_ad_call_to_action = (TextView) view.findViewById(R.id.native_ad_call_to_action);
        Animation a = AnimationUtils.loadAnimation(activity, R.anim.ad_button_anim);
        txt_ad_call_to_action.setAnimation(a);

        txt_ad_title.setText(nativeAd.getAdvertiserName());
        txt_ad_social_context.setText(nativeAd.getAdSocialContext());
        txt_ad_body.setText(nativeAd.getAdBodyText());
        txt_ad_sponsored_label.setText(nativeAd.getSponsoredTranslation());
        txt_ad_call_to_action.setText(nativeAd.getAdCallToAction());
        NativeAdLayout nativeAdLayout = new NativeAdLayout(activity);
        LinearLayout adChoicesContainer = (LinearLayout) view.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
        adChoicesContainer.addView(adOptionsView);

        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(txt_ad_call_to_action);
        clickableViews.add(txt_ad_title);
        nativeAd.registerViewForInteraction(view, iv_fb_icon, clickableViews);

    }


    /**
     * Returns a value in 1..99: nextInt(99) yields 0..98, and adding 1 shifts that range. Used by
     * the "Any" case of loadNativeAd.
     */
    public static int getRandomNumber() {
        Random r = new Random();
        return r.nextInt(100 - 1) + 1;
    }



    /**
     * Loads a Facebook native banner into a caller-supplied layout and takes no AdResponse, so the
     * caller is never told the outcome. On both success and failure the shimmer ends up GONE
     * rather than INVISIBLE, which releases its space in the parent layout.
     */
    public static void loadFacebookNativeBanner(final Activity activity, String strName,
                                                final LinearLayout linearAdContainer,
                                                final ShimmerFrameLayout shimmerFrameLayoutNative,
                                                int layout, int adchoicelayout)
    {

        final NativeBannerAd nativeAd = new NativeBannerAd(activity, strName);

        final View adView = activity.getLayoutInflater().inflate(layout, null);

        NativeAdListener nativeAdListener = new NativeAdListener()
        {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError)
            {


                // On error the container stays as it was; only the shimmer slides up by its own
                // height, fades out over 1000 ms and is then removed from the layout.
                ViewPropertyAnimator inAnimator = shimmerFrameLayoutNative.animate().translationY(-shimmerFrameLayoutNative.getHeight()).alpha(0f).setDuration(1000);
                inAnimator.setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        shimmerFrameLayoutNative.setVisibility(View.GONE);
                    }
                });

            }

            @Override
            public void onAdLoaded(Ad ad)
            {


                // The ad is bound into the view before the container is cleared, and the view is
                // added afterwards.
                fillDataFacebookNativeBanner(activity, nativeAd, adView);

                linearAdContainer.removeAllViews();
                linearAdContainer.setVisibility(View.VISIBLE);
                shimmerFrameLayoutNative.setVisibility(View.GONE);
                linearAdContainer.addView(adView);

            }




            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // The listener is attached through the load config, so it is registered before the request
        // starts.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build());

    }



    /**
     * Loads a Facebook native ad into the fixed 300 dp layout on behalf of HomeActivity, reporting
     * false through adResponse after the ad is placed and true after an error. Both loadNativeAd
     * and the Google-first fallback chain end here when they pick Facebook.
     */
    public static void loadFacebookNativeAd(final HomeActivity activity, String strName,
                                            final LinearLayout linearAdContainer,
                                            final ShimmerFrameLayout shimmerFrameLayoutNative, AdResponse adResponse)
    {

        View adView = activity.getLayoutInflater().inflate(R.layout.ad_facebook_layout_300_dp, null);

        final NativeAd nativeAd = new NativeAd(activity, strName);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // adResponse is notified before the shimmer animation starts, so the caller reacts
                // at once while the shimmer is still fading for 1000 ms. The shimmer ends
                // INVISIBLE, which keeps its space in the layout.
                String error =  adError.getErrorMessage();
                System.out.println("fb error+" + error );
                adResponse.onAdLoadFail(true);

                ViewPropertyAnimator inAnimator = shimmerFrameLayoutNative.animate().translationY(-shimmerFrameLayoutNative.getHeight()).alpha(0f).setDuration(1000);
                inAnimator.setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        shimmerFrameLayoutNative.setVisibility(View.INVISIBLE);
                    }
                });

            }

            @Override
            public void onAdLoaded(Ad ad)
            {
                // The order is bind, clear, show, add, then report, so adResponse sees the ad
                // already placed in the container.
                fillDataFacebookNative(activity, nativeAd, adView);
                linearAdContainer.removeAllViews();
                linearAdContainer.setVisibility(View.VISIBLE);
                shimmerFrameLayoutNative.setVisibility(View.INVISIBLE);
                linearAdContainer.addView(adView);
                System.out.println("done fb requst++");
                adResponse.onAdLoadFail(false);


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
     * Overload for any Activity with a caller-supplied layout and no AdResponse. On both paths the
     * shimmer ends GONE, as in loadFacebookNativeBanner.
     */
    public static void loadFacebookNativeAd(final Activity activity, String strName,
                                            final LinearLayout linearAdContainer,
                                            final ShimmerFrameLayout shimmerFrameLayoutNative,
                                            int layout,
                                            int adchoicelayout)
    {

        final NativeAd nativeAd = new NativeAd(activity, strName);

        final View adView = activity.getLayoutInflater().inflate(layout, null);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                String error =  adError.getErrorMessage();
                System.out.println("fb error+" + error );

                // On error, the same slide-and-fade runs as in the other loaders, but it ends in
                // GONE.
                ViewPropertyAnimator inAnimator = shimmerFrameLayoutNative.animate().translationY(-shimmerFrameLayoutNative.getHeight()).alpha(0f).setDuration(1000);
                inAnimator.setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        shimmerFrameLayoutNative.setVisibility(View.GONE);
                    }
                });

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Binding happens before the view is added, so the ad is already registered for
                // interaction once it appears.
                fillDataFacebookNative(activity, nativeAd, adView);

                linearAdContainer.removeAllViews();
                linearAdContainer.setVisibility(View.VISIBLE);
                shimmerFrameLayoutNative.setVisibility(View.GONE);
                linearAdContainer.addView(adView);
                System.out.println("done fb requst++");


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
     * Facebook-first chain. A Facebook success places the ad without calling adResponse. A
     * Facebook error goes straight to loadGoogleNativeAd without touching the shimmer, and that
     * loader then animates the shimmer and reports the final result.
     */
    public static void loadFacebookNativeAdFailGoogleNative(HomeActivity activity, String strName,
                                                            String strGoogleKey,
                                            final LinearLayout linearAdContainer,
                                            final ShimmerFrameLayout shimmerFrameLayoutNative, AdResponse adResponse)
    {

        View adView = activity.getLayoutInflater().inflate(R.layout.ad_facebook_layout_300_dp, null);

        final NativeAd nativeAd = new NativeAd(activity, strName);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                String error =  adError.getErrorMessage();
                System.out.println("fb error+" + error );

               // The fallback goes one step only: if Google also fails, loadGoogleNativeAd reports
               // true and no further network is tried.
               loadGoogleNativeAd(activity,strGoogleKey,linearAdContainer,shimmerFrameLayoutNative,adResponse);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                fillDataFacebookNative(activity, nativeAd, adView);
                linearAdContainer.removeAllViews();
                linearAdContainer.setVisibility(View.VISIBLE);
                shimmerFrameLayoutNative.setVisibility(View.INVISIBLE);
                linearAdContainer.addView(adView);
                System.out.println("done fb requst++");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };


        nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build());


    }






    /**
     * Entry point that picks a loader from adType. The match is exact and case-sensitive, so
     * "google" falls to default, and a null adType throws NullPointerException from the switch.
     * The "Any" case calls the same loaders as the "Facebook" and "Google" cases.
     */
    public static void loadNativeAd(HomeActivity activity, LinearLayout adLayout, ShimmerFrameLayout shimmerFrameLayoutNative, String strGoogle, String strFacebook, String adType, AdResponse adResponse)
    {

        switch (adType) {
            case "Facebook":
                loadFacebookNativeAd(activity, strFacebook, adLayout, shimmerFrameLayoutNative,adResponse);
                break;
            case "Google":
                loadGoogleNativeAd(activity, strGoogle, adLayout, shimmerFrameLayoutNative,adResponse);
                break;
            case "Google_Fail_Facebook":
                loadGoogleNativeAdFailFacebookNative(activity, strGoogle, strFacebook, adLayout, shimmerFrameLayoutNative,adResponse);
                break;
            case "Facebook_Fail_Google":
                loadFacebookNativeAdFailGoogleNative(activity, strFacebook, strGoogle, adLayout, shimmerFrameLayoutNative,adResponse);
                break;
            case "Any":
                // p is the parity of a value in 1..99. The 50 odd values go to Facebook and the 49
                // even values go to Google, so Facebook is chosen with probability 50/99.
                int p = getRandomNumber() % 2; //0  1
                if (p != 0) {
                    //facebook
                    loadFacebookNativeAd(activity, strFacebook, adLayout, shimmerFrameLayoutNative,adResponse);
                } else {
                    //google
                    loadGoogleNativeAd(activity, strGoogle, adLayout, shimmerFrameLayoutNative,adResponse);
                }
                break;
            default:
            {
                // An unrecognised adType makes no request and never calls adResponse; it only
                // toggles HomeActivity.F and HomeActivity.G and hides the shimmer.
                HomeActivity.F.setVisibility(View.INVISIBLE);
                HomeActivity.G.setVisibility(View.VISIBLE);
                shimmerFrameLayoutNative.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

}
