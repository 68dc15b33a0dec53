/*
 * Shows in-house ads described by a JSON array that AdManager supplies. Each entry point parses
 * that array, keeps models of one ad type, picks one at random and either builds views or opens
 * its link. Type 1 feeds the app-open dialog and native views, type 2 feeds banners, and type 3
 * supplies interstitial URLs. Clicks and interstitials open either in an in-app WebView dialog or
 * in a Chrome Custom Tab, chosen by a persisted counter in AppPrefs checked against AdManager's
 * limit. Static fields carry state across ads: play and mute flags, the app-open media player, and
 * showing flags read by callers.
 */
package com.jaltanix.customadstimer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaltanix.customadstimer.models.CustomAdModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.compat.CutoutModeHelper;
import logging.Logger;
import com.cynenix.imagecompressor.Utilities.ConnectivityReceiver;

/**
 * Holds only static members and nested types, so it works as a package-private namespace for the
 * custom-ad code paths rather than as something to subclass or instantiate.
 */
abstract class CustomAdsHelper {

    /**
     * Set true when the WebView interstitial dialog is built and false only when its close button
     * is tapped after the countdown; a Custom Tab interstitial leaves it untouched.
     */
    static boolean isInterstitialShowing = false;
    /**
     * One flag shared by every video ad, app-open and native alike, so pausing one video makes the
     * next toggle on any other video start playback rather than pause it.
     */
    private static boolean isVideoPlaying = true;
    /**
     * Player of the most recently prepared app-open video, captured in its OnPreparedListener; it
     * stays null until the first video prepares, and each new app-open video replaces it.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Mute choice shared by all video ads for the life of the process; every newly prepared player
     * reads it, so muting one ad also mutes the next one when it loads.
     */
    private static boolean isMuted = false;

    /**
     * Becomes true once the app-open dialog is shown and returns to false only when the user
     * dismisses it through the ad container after the five-second countdown.
     */
    static boolean isAppOpenShowing = false;

    /**
     * Logs the reason under the app-open tag and reports failure; a null listener still gets the
     * log line.
     */
    private static void notifyAppOpenFailed(AppDataUtils.AdEventListener  appEventListener, String message) {
        Logger.log("CustomAppOpenAd",  message);
        if (appEventListener != null) {
            appEventListener.onAdFailedToShow();
        }
    }

    /**
     * Logs the reason under the banner tag and calls onAdFailedToLoad when a listener is given.
     */
    private static void notifyBannerFailed(CustomAdsHelper.AdLoadListener adLoadListener, String message) {
        Logger.log("CustomBannerAd",  message);
        if (adLoadListener != null) {
            adLoadListener.onAdFailedToLoad();
        }
    }

    /**
     * Logs the reason under the native tag and calls onAdFailedToLoad when a listener is given.
     */
    private static void notifyNativeFailed(CustomAdsHelper.AdLoadListener adLoadListener, String message) {
        Logger.log("CustomNativeAd",  message);
        if (adLoadListener != null) {
            adLoadListener.onAdFailedToLoad();
        }
    }

    /**
     * Reports a close to an AdCloseListener; an empty or null message skips logging, which is how
     * the interstitial wrappers forward a normal close without adding a log line.
     */
    private static void notifyInterstitialDismissed(AppDataUtils.AdCloseListener adCloseListener, String message) {
        if (message != null && !message.isEmpty()) {
            Logger.log("CustomInterstitialAd",  message);
        }
        if (adCloseListener != null) {
            adCloseListener.onAdClose();
        }
    }

    /**
     * Same as the dismissed variant but for an AdDisplayListener, calling its onAdClose; used both
     * for real closes and for every case where the interstitial could not be shown.
     */
    private static void notifyInterstitialClosed(AppDataUtils.AdDisplayListener adDisplayListener, String message) {
        if (message != null && !message.isEmpty()) {
            Logger.log("CustomInterstitialAd",  message);
        }
        if (adDisplayListener != null) {
            adDisplayListener.onAdClose();
        }
    }

    /**
     * Records an impression through the revenue logger under one event name, with the ad format
     * passed as its type and no value.
     */
    static void trackAdImpression(Context mContext, String adType) {
        AnalyticsLogger.logAdRevenue(mContext,  "store_ad_impression",
                adType, null);
    }

    /**
     * Logs a bare analytics event; the parameter name and value are both empty strings.
     */
    static void trackAdEvent(Context context, String eventName) {
        AnalyticsLogger.logEventWithParam(context, eventName, "", "");
    }

    /**
     * Installs a listener that pads the view by the system bar insets each time insets are
     * dispatched; a null view is ignored.
     */
    static void applyInsetsListener(View view) {
        if (view != null) {
            ViewCompat.setOnApplyWindowInsetsListener(view,
                    (view_, insets) -> applyInsetsPadding(view_, insets));
        }
    }

    /**
     * Callback for banner and native ads; the native path may call both methods for one request if
     * a later step throws after onAdLoaded.
     */
    interface AdLoadListener {
        void onAdLoaded();

        void onAdFailedToLoad();
    }

    /**
     * Applies the settings shared by both WebView dialogs: JavaScript, DOM storage and database
     * on, a wide viewport fitted to the screen, zoom support, geolocation, and script-opened
     * windows.
     */
    private static void configureWebView(Context context, WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(1);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setUserAgentString(WebSettings.getDefaultUserAgent(context));
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setMixedContentMode(2);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * Opens the link in a Custom Tab after logging and tracking the click; any exception from
     * building or launching the tab is swallowed with a generic log line and nothing is reported
     * to the caller.
     */
    private static void openInChromeTab(Context context, String url, String logTag, String logMessage, String eventName) {
        try {
            Logger.log(logTag,  logMessage);
            trackAdEvent(context, eventName);
            // Set before launching so other code can tell an external screen was opened by the ad;
            // it stays set even when the launch then throws.
            AppDataUtils.isExternalIntentOpen = true;
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder()
                    .setStartAnimations(context, 0, 0)
                    .setExitAnimations(context, 0, 0);

            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(context, Uri.parse(url));
        } catch (Exception e) {
            Logger.log("CustomAds",  "Exception");
        }
    }

    /**
     * Logs and tracks the click, then hands the URL to the in-app WebView dialog.
     */
    private static void openInWebView(Context context, String url, String logTag, String logMessage, String eventName) {
        Logger.log(logTag, logMessage);
        trackAdEvent(context, eventName);
        showWebViewDialog(context, url);
    }

    /**
     * Copies the system bar insets into the view's padding and returns the insets unchanged, so
     * child views still receive them.
     */
    private static WindowInsetsCompat applyInsetsPadding(View view, WindowInsetsCompat insets) {
        Insets systemBarsInsetsCompat = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(systemBarsInsetsCompat.left, systemBarsInsetsCompat.top, systemBarsInsetsCompat.right, systemBarsInsetsCompat.bottom);
        return insets;
    }

    /**
     * Builds and shows a full-screen, non-cancelable WebView dialog for a clicked ad link. A null
     * context does nothing, and any exception while building it is swallowed, so the click simply
     * produces no screen.
     */
    private static void showWebViewDialog(Context context, String url) {
        if (context != null) {
            try {
                Dialog dialogWeb = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);
                dialogWeb.setContentView(R.layout.layout_native);

                // The view looked up under this id is the one that receives the system bar
                // padding.
                View containerView = dialogWeb.findViewById(R.id.progressBar);
                applyInsetsListener(containerView);

                if (dialogWeb.getWindow() != null) {
                    // Immersive sticky mode keeps the system bars hidden until the user swipes
                    // them in.
                    dialogWeb.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    dialogWeb.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
                // Back and outside taps cannot dismiss it; the key listener below handles back,
                // and the close button is the only way out.
                dialogWeb.setCancelable(false);
                WebView webView = dialogWeb.findViewById(R.id.actionButton);
                ProgressBar progressBar = dialogWeb.findViewById(R.id.ratingBar);
                TextView addInfoText = dialogWeb.findViewById(R.id.subtitleText);
                ImageView closeBtn = dialogWeb.findViewById(R.id.rewardText);
                ImageView backBtn = dialogWeb.findViewById(R.id.skipButton);
                TextView headerText = dialogWeb.findViewById(R.id.iconView);
                TextView footerText = dialogWeb.findViewById(R.id.overlayView);
                TextView bgColorText = dialogWeb.findViewById(R.id.descriptionText);

                // The click dialog shares its layout with the interstitial, so the header, footer
                // and extra info views are hidden here and only the title text remains.
                footerText.setVisibility(View.GONE);
                headerText.setVisibility(View.GONE);
                addInfoText.setVisibility(View.GONE);
                // Title comes from a stored preference and is blank when none was saved.
                bgColorText.setText(AppPrefs.getString("custom_webview_title", ""));

                backBtn.setOnClickListener(v -> {
                    if (webView.canGoBack())
                        webView.goBack();
                });

                closeBtn.setVisibility(View.VISIBLE);

                // Closing restarts AdManager's proxy service before dismissing the dialog.
                closeBtn.setOnClickListener(view -> {
                    AdManager.startProxyService();
                    dialogWeb.dismiss();
                });

                webView.setBackgroundColor(Color.parseColor("#ffffff"));

                configureWebView(context, webView);

                webView.setWebViewClient(new ProgressWebViewClient(progressBar));

                // On the first WebView dialog ever the flag is only recorded and no proxy is
                // configured; from the second one on, AdManager.configureProxy runs before the
                // page loads. For example, a fresh install skips it once and configures it every
                // later time.
                if (!AppPrefs.getBoolean("set_server", false)) {
                    AppPrefs.putBoolean("set_server", true);
                } else {
                    AdManager.configureProxy();
                }
                webView.loadUrl(url);
                // Back steps through the page history when possible and is always consumed, so it
                // never closes the dialog; any other key returns false and gets default handling.
                dialogWeb.setOnKeyListener((dialog, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        }
                        return true;
                    } else
                        return false;
                });
                dialogWeb.show();
            } catch (Exception e) {
                Logger.log("","");
            }
        }
    }

    // The stored credentials are the proxy server's (AdManager.configureProxy), so no other host
    // gets them.
    private static void answerHttpAuth(HttpAuthHandler handler, String host) {
        String server = AdManager.getServerUrl();
        if (host != null && host.equalsIgnoreCase(Uri.parse(server.contains("://") ? server : "http://" + server).getHost())) {
            handler.proceed(AdManager.getUserName(), AdManager.getPassword());
        } else {
            handler.cancel();
        }
    }

    /**
     * WebView client for ad-click dialogs: shows the progress bar while a page loads and answers
     * HTTP auth only for the configured server.
     */
    private static class ProgressWebViewClient extends WebViewClient {
        ProgressBar progressBar;

        public ProgressWebViewClient(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        /**
         * Fires once the new page's content is about to be drawn, which is the point where the
         * spinner is hidden.
         */
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            progressBar.setVisibility(View.GONE);
        }

        /**
         * Each new navigation, including redirects and back steps, shows the spinner again.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        // Only http(s) links load inside the WebView; other schemes are blocked.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning true cancels the load in this view without starting anything else, so a
            // non-http link such as an intent link just does nothing.
            String url = request.getUrl().toString();
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Delegates to answerHttpAuth, which supplies the stored credentials only when the host
         * matches the server.
         */
        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            answerHttpAuth(handler, host);
        }
    }

    /**
     * Progress client that can also show a title view during the very first page load and hides it
     * for every later load or once content is visible; the interstitial passes null, which
     * disables the title logic.
     */
    private static class TitledProgressWebViewClient extends WebViewClient {
        ProgressBar progressBar;
        TextView titleText;
        /**
         * True only until the first onPageStarted, so the title shows once per client instance.
         */
        boolean isFirstLoad = true;

        public TitledProgressWebViewClient(ProgressBar progressBar, TextView titleText) {
            this.progressBar = progressBar;
            this.titleText = titleText;
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            progressBar.setVisibility(View.GONE);
            if (titleText != null)
                titleText.setVisibility(View.GONE);
        }

        /**
         * The first start shows the title, while later starts, such as redirects and links
         * followed, hide it.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            if (isFirstLoad) {
                isFirstLoad = false;
                if (titleText != null)
                    titleText.setVisibility(View.VISIBLE);
            } else {
                if (titleText != null)
                    titleText.setVisibility(View.GONE);
            }
        }

        // Only http(s) links load inside the WebView; other schemes are blocked.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Uses the same host check as the plain progress client before sending the stored
         * credentials.
         */
        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            answerHttpAuth(handler, host);
        }
    }

    /**
     * Shows a full-screen app-open ad built from a random type-1 model. The dialog is shown first,
     * then views are filled, and a five-second countdown must finish before a tap on the ad
     * container closes it and calls onAdClose. Failures at any step go to notifyAppOpenFailed, and
     * missing ad data also triggers a reload of the app data.
     */
    static void showAppOpenAd(Activity activity, AppDataUtils.AdEventListener appEventListener) {
        if (activity != null) {
            String adData = AdManager.getCustomAdDataJson();
            if (adData != null && !adData.isEmpty()) {
                try {
                    Gson gson = new Gson();
                    // The JSON is parsed again on every call; malformed JSON throws and lands in
                    // the catch, which reports failure.
                    CustomAdModel[] customAdsList = gson.fromJson(adData, CustomAdModel[].class);
                    List<CustomAdModel> nativeAdModels = new ArrayList<>();
                    if (customAdsList != null) {
                        for (CustomAdModel model : customAdsList) {
                            // Type 1 is the same pool the native ads draw from, so app-open and
                            // native ads show the same creatives.
                            if (model.getAdType() == 1) {
                                nativeAdModels.add(model);
                            }
                        }

                        if (!nativeAdModels.isEmpty()) {
                            // Uniform pick: with three matching models, nextInt(3) returns 0, 1 or
                            // 2, each equally likely.
                            Random random = new Random();
                            CustomAdModel nativeModel = nativeAdModels.get(random.nextInt(nativeAdModels.size()));
                            if (nativeModel != null) {

                                Dialog dialogApp = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
                                dialogApp.setContentView(R.layout.layout_banner);

                                View rootView = dialogApp.findViewById(R.id.headerLayout);
                                applyInsetsListener(rootView);

                                if (dialogApp.getWindow() != null) {
                                    dialogApp.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                                    dialogApp.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                }
                                dialogApp.setCancelable(false);
                                // Shows only for a live activity; otherwise it reports failure and
                                // returns before any views are bound or the timer starts.
                                if (!activity.isFinishing() && !activity.isDestroyed() && !dialogApp.isShowing()) {
                                    dialogApp.show();
                                    Logger.log("CustomAppOpenAd","AppOpenAd(Custom) is show");
                                    trackAdImpression(activity, "AppOpen");
                                    trackAdEvent(activity, "custom_app_open_show");
                                    isAppOpenShowing = true;
                                } else {
                                    notifyAppOpenFailed(appEventListener, "AppOpen(Custom) not show. Activity is finishing");
                                    return;
                                }

                                ImageView timerText = dialogApp.findViewById(R.id.timerText);
                                ImageView progressBar = dialogApp.findViewById(R.id.appIcon);
                                ImageView logoImage = dialogApp.findViewById(R.id.logoImage);
                                FrameLayout contentLayout = dialogApp.findViewById(R.id.contentLayout);
                                TextView callToActionView = dialogApp.findViewById(R.id.callToActionView);
                                TextView descriptionText = dialogApp.findViewById(R.id.descriptionText);
                                TextView countdownView = dialogApp.findViewById(R.id.countdownView);
                                TextView titleText = dialogApp.findViewById(R.id.titleText);
                                LinearLayout footerLayout = dialogApp.findViewById(R.id.footerLayout);
                                LinearLayout adContainer = dialogApp.findViewById(R.id.adContainer);
                                TextView dismissView = dialogApp.findViewById(R.id.dismissView);

                                // Five-second countdown with one-second ticks. Each tick shows
                                // whole seconds left, truncated, e.g. 3,999 ms shows 3, and a tick
                                // under one second is skipped so 0 never appears. When it
                                // finishes, the footer hides and the timer image appears.
                                CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        long second = millisUntilFinished / 1000;
                                        if (second > 0)
                                            dismissView.setText(String.valueOf(second));
                                    }

                                    public void onFinish() {
                                        footerLayout.setVisibility(View.GONE);
                                        timerText.setVisibility(View.VISIBLE);
                                        // Until this listener is set the dialog has no close path,
                                        // because it is not cancelable and back is not handled;
                                        // after it, a tap closes it only while the activity is
                                        // alive and the dialog is still showing.
                                        adContainer.setOnClickListener(view -> {
                                            if (!activity.isFinishing() && !activity.isDestroyed() &&
                                                    dialogApp.isShowing()) {
                                                dialogApp.dismiss();
                                                isAppOpenShowing = false;
                                                if (appEventListener != null)
                                                    appEventListener.onAdClose();
                                            }
                                        });
                                    }
                                }.start();

                                // The host app's own icon and label are shown alongside the ad,
                                // read from the package manager.
                                progressBar.setImageDrawable(activity.getPackageManager().getApplicationIcon(activity.getApplicationInfo()));
                                callToActionView.setText(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());

                                // Each text view is filled and made to open the ad link only when
                                // the view exists and the model's value is non-empty; otherwise
                                // the layout's default content stays.
                                if (descriptionText != null && nativeModel.getAdTitle() != null && !nativeModel.getAdTitle().isEmpty()) {
                                    descriptionText.setText(nativeModel.getAdTitle());
                                    descriptionText.setOnClickListener(view -> openAppOpenRedirect(activity, nativeModel));
                                }
                                if (countdownView != null && nativeModel.getAdDescription() != null && !nativeModel.getAdDescription().isEmpty()) {
                                    countdownView.setText(nativeModel.getAdDescription());
                                    countdownView.setOnClickListener(view -> openAppOpenRedirect(activity, nativeModel));
                                }
                                if (titleText != null && nativeModel.getButtonText() != null && !nativeModel.getButtonText().isEmpty()) {
                                    titleText.setText(nativeModel.getButtonText());
                                    titleText.setOnClickListener(view -> openAppOpenRedirect(activity, nativeModel));
                                }

                                // Glide is bound to the application context, so the load is not
                                // tied to this activity's lifecycle.
                                if (logoImage != null && nativeModel.getIconURL() != null && !nativeModel.getIconURL().isEmpty()) {
                                    Glide.with(activity.getApplicationContext())
                                            .load(nativeModel.getIconURL())
                                            .into(logoImage);
                                    logoImage.setOnClickListener(view -> openAppOpenRedirect(activity, nativeModel));
                                }

                                String imageUrl = nativeModel.getMediaURL();

                                if (contentLayout != null && imageUrl != null && !imageUrl.isEmpty()) {
                                    // The extension is everything after the last dot and must
                                    // equal "mp4" exactly, e.g. ".../promo.mp4" gives "mp4". A URL
                                    // such as ".../promo.mp4?x=1" gives "mp4?x=1" and an uppercase
                                    // "MP4" also fails, so both take the image path; with no dot,
                                    // lastIndexOf returns -1 and the whole URL is compared.
                                    String mediaExtension = imageUrl.substring(imageUrl.lastIndexOf('.') + 1);
                                    if (mediaExtension.equals("mp4")) {

                                        // The video branch stacks five children in the content
                                        // frame, and the order they are added sets drawing order:
                                        // video at the bottom, then the poster image, play button,
                                        // loading spinner, and the control bar on top.
                                        VideoView videoView = new VideoView(activity);
                                        FrameLayout.LayoutParams videoViewParams = new FrameLayout.LayoutParams(
                                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                        videoViewParams.gravity = Gravity.CENTER;
                                        videoView.setVideoURI(Uri.parse(imageUrl));
                                        // Start is requested right away; playback actually begins
                                        // once the source is prepared, and the spinner stays
                                        // visible until then.
                                        videoView.start();

                                        ProgressBar progressBarVideo = new ProgressBar(activity);
                                        progressBarVideo.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                                        FrameLayout.LayoutParams progressBarParams = new FrameLayout.LayoutParams(70, 70);
                                        progressBarParams.gravity = Gravity.CENTER;
                                        progressBarVideo.setVisibility(View.VISIBLE);

                                        ImageView playImageView = new ImageView(activity);
                                        FrameLayout.LayoutParams playImageViewParams = new FrameLayout.LayoutParams(150, 150);
                                        playImageViewParams.gravity = Gravity.CENTER;
                                        playImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.play_large));
                                        playImageView.setVisibility(View.GONE);

                                        // Poster image, loaded from the same media URL and hidden
                                        // until the video completes or is tapped.
                                        ImageView imageView = new ImageView(activity);
                                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        imageView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                                        Glide.with(activity.getApplicationContext()).load(imageUrl).into(imageView);
                                        imageView.setVisibility(View.GONE);

                                        // Semi-transparent bar in the bottom-start corner holding
                                        // the play/pause and sound buttons; it stays hidden until
                                        // the player is prepared.
                                        LinearLayout muteLayout = new LinearLayout(activity);
                                        muteLayout.setGravity(Gravity.CENTER);
                                        muteLayout.setBackgroundColor(Color.parseColor("#50000000"));
                                        FrameLayout.LayoutParams muteLayoutParams = new FrameLayout.LayoutParams(150, 70);
                                        muteLayoutParams.gravity = Gravity.BOTTOM | Gravity.START;
                                        muteLayout.setOrientation(LinearLayout.HORIZONTAL);
                                        muteLayout.setVisibility(View.GONE);

                                        ImageView muteImage = new ImageView(activity);
                                        muteImage.setPadding(10, 10, 10, 10);
                                        muteImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pause));
                                        LinearLayout.LayoutParams pauseImageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                        pauseImageParams.weight = 1;

                                        ImageView soundImage = new ImageView(activity);
                                        soundImage.setPadding(10, 10, 10, 10);
                                        soundImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.unmute));
                                        LinearLayout.LayoutParams soundImageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                        soundImageParams.weight = 1;

                                        // Runs on every prepare, including after replay, so it
                                        // re-applies the shared mute state to the new player and
                                        // stores it in the static field the sound button uses.
                                        videoView.setOnPreparedListener(mp -> {
                                            progressBarVideo.setVisibility(View.GONE);
                                            mediaPlayer = mp;
                                            muteLayout.setVisibility(View.VISIBLE);
                                            muteImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pause));
                                            if (isMuted) {
                                                mediaPlayer.setVolume(0f, 0f);
                                                soundImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.mute));
                                            } else {
                                                mediaPlayer.setVolume(1f, 1f);
                                                soundImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.unmute));
                                            }
                                        });

                                        // Replays from the poster state: the video view is
                                        // restored and restarted and the spinner shows until the
                                        // prepared callback hides it again.
                                        playImageView.setOnClickListener(view -> {
                                            isVideoPlaying = true;
                                            muteImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pause));
                                            playImageView.setVisibility(View.GONE);
                                            imageView.setVisibility(View.GONE);
                                            videoView.setVisibility(View.VISIBLE);
                                            progressBarVideo.setVisibility(View.VISIBLE);
                                            videoView.start();
                                        });

                                        // When playback ends, the poster and large play button
                                        // replace the video and the control bar is hidden.
                                        videoView.setOnCompletionListener(mp -> {
                                            imageView.setVisibility(View.VISIBLE);
                                            playImageView.setVisibility(View.VISIBLE);
                                            videoView.setVisibility(View.GONE);
                                            muteLayout.setVisibility(View.GONE);
                                        });

                                        videoView.setOnClickListener(view -> {
                                        });

                                        // This image toggles playback, not sound: it pauses or
                                        // resumes the video based on the shared isVideoPlaying
                                        // flag and swaps its icon between play and pause.
                                        muteImage.setOnClickListener(view -> {
                                            if (isVideoPlaying) {
                                                isVideoPlaying = false;
                                                videoView.pause();
                                                muteImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.play));
                                            } else {
                                                isVideoPlaying = true;
                                                videoView.start();
                                                muteImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.pause));
                                            }
                                        });

                                        // Flips the shared mute flag and applies it to the static
                                        // player. If no player has prepared yet, setVolume throws
                                        // and the exception is swallowed after the flag has
                                        // already flipped, so the next prepare applies the new
                                        // setting.
                                        soundImage.setOnClickListener(view -> {
                                            try {
                                                if (isMuted) {
                                                    isMuted = false;
                                                    mediaPlayer.setVolume(1f, 1f);
                                                    soundImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.unmute));
                                                } else {
                                                    isMuted = true;
                                                    mediaPlayer.setVolume(0f, 0f);
                                                    soundImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.mute));
                                                }
                                            } catch (Exception e) {
                                                Logger.log("","");
                                            }
                                        });

                                        muteLayout.addView(muteImage, pauseImageParams);
                                        muteLayout.addView(soundImage, soundImageParams);

                                        contentLayout.addView(videoView, videoViewParams);
                                        contentLayout.addView(imageView);
                                        contentLayout.addView(playImageView, playImageViewParams);
                                        contentLayout.addView(progressBarVideo, progressBarParams);
                                        contentLayout.addView(muteLayout, muteLayoutParams);

                                        // An empty click listener makes the frame clickable, so it
                                        // keeps receiving the full down-and-up sequence even
                                        // though the gesture detector returns false for the down
                                        // event; without it the single tap would never be
                                        // detected.
                                        contentLayout.setOnClickListener(view -> {

                                        });

                                        // A single tap pauses the video, switches to the poster
                                        // state and opens the ad link. The super call returns
                                        // false, so the frame's own empty click still runs.
                                        GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                                            @Override
                                            public boolean onSingleTapUp(MotionEvent e) {
                                                isVideoPlaying = false;
                                                videoView.pause();
                                                muteImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.play));
                                                imageView.setVisibility(View.VISIBLE);
                                                playImageView.setVisibility(View.VISIBLE);
                                                videoView.setVisibility(View.GONE);
                                                muteLayout.setVisibility(View.GONE);

                                                openAppOpenRedirect(activity, nativeModel);
                                                return super.onSingleTapUp(e);
                                            }

                                            @Override
                                            public boolean onScroll(MotionEvent e1, MotionEvent motionEvent2, float v, float v1) {
                                                return super.onScroll(e1, motionEvent2, v, v1);
                                            }
                                        });

                                        contentLayout.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
                                    } else {

                                        // Image creatives are scaled to fit inside the frame
                                        // instead of being cropped as the video poster is.
                                        ImageView imageView = new ImageView(activity);
                                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        imageView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                                        Glide.with(activity.getApplicationContext()).load(imageUrl).into(imageView);

                                        contentLayout.addView(imageView);
                                        contentLayout.setOnClickListener(view -> {

                                        });

                                        // Taps on image creatives open the ad link with no
                                        // playback state to update.
                                        GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                                            @Override
                                            public boolean onSingleTapUp(MotionEvent e) {
                                                openAppOpenRedirect(activity, nativeModel);
                                                return super.onSingleTapUp(e);
                                            }

                                            @Override
                                            public boolean onScroll(MotionEvent e1, MotionEvent motionEvent2, float v, float v1) {
                                                return super.onScroll(e1, motionEvent2, v, v1);
                                            }
                                        });

                                        contentLayout.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
                                    }
                                }
                            } else {
                                notifyAppOpenFailed(appEventListener, "AppOpen(Custom) not show. nativeModel is null");
                            }
                        } else {
                            notifyAppOpenFailed(appEventListener, "AppOpen(Custom) not show. Native ad list is empty");
                        }
                    } else {
                        notifyAppOpenFailed(appEventListener, "AppOpen(Custom) not show. customAdsList is null");
                    }
                } catch (Exception e) {
                    notifyAppOpenFailed(appEventListener, "AppOpen(Custom) not show. Exception " + e);
                }
            } else {
                // With no ad data stored, a fresh download is started with no callback; this
                // request still fails, and only a later call can use the new data.
                notifyAppOpenFailed(appEventListener, "AppOpen(Custom) not show. adData is empty/null");
                AppDataUtils.loadAppDataFromUrl(activity, null);
            }
        } else {
            notifyAppOpenFailed(appEventListener, "AppOpen(Custom) not show. Activity is null");
        }
    }

    /**
     * Opens an app-open ad's link. The click is tracked before any check, so it counts even when
     * the activity is null, the link is empty or the device is offline; those cases only log.
     */
    private static void openAppOpenRedirect(Activity activity, CustomAdModel nativeModel) {
        trackAdEvent(activity, "custom_app_open_click");
        String redirectLink = nativeModel.getRedirectLink();
        if (activity != null) {
            if (redirectLink != null && !redirectLink.isEmpty()) {
                if (ConnectivityReceiver.isConnected(activity)) {
                    int webviewCount = AdManager.getCustomWebviewShowCount();
                    // In-app WebView is used until the configured count is reached; Play Store links always go out.
                    if (AdManager.isShowCustomWebview() && AppPrefs.getInt("local_webview_count", 0) < webviewCount
                            && !redirectLink.contains("play.google.com")) {
                        // The counter is stored in AppPrefs, so it survives restarts and is shared
                        // by the app-open, banner, native and interstitial paths. With a limit of
                        // 2, the first two eligible clicks open in the WebView and every later one
                        // opens in a Custom Tab.
                        AppPrefs.putInt("local_webview_count", AppPrefs.getInt("local_webview_count", 0) + 1);

                        openInWebView(activity, redirectLink,
                                "CustomAppOpenAd",
                                "AppOpenAd(Custom) open (in Webview)",
                                "custom_app_open_open_in_webview");
                    } else {
                        openInChromeTab(activity, redirectLink,
                                "CustomAppOpenAd",
                                "AppOpenAd(Custom) open (in Chrome)",
                                "custom_app_open_open_in_chrome");
                    }
                } else {
                    Logger.log("CustomAppOpenAd", "AppOpenAd(Custom) not open. No internet connection");
                }
            } else {
                Logger.log("CustomAppOpenAd", "AppOpenAd(Custom) not open. URL is empty");
            }
        } else {
            Logger.log("CustomAppOpenAd", "AppOpenAd(Custom) not open. Activity is null");
        }
    }

    /**
     * Builds a banner from a random type-2 model as a full-width image frame sized by bannerSize,
     * replaces the container's content with it, and reports through the listener. Missing media,
     * data or inputs report failure; missing data also starts a reload.
     */
    static void showBannerAd(Activity activity, ViewGroup adContainer, AppDataUtils.BannerSize bannerSize, AdLoadListener adLoadListener) {
        if (activity != null) {
            if (adContainer != null) {
                String adData = AdManager.getCustomAdDataJson();
                if (adData != null && !adData.isEmpty()) {
                    try {
                        Gson gson = new Gson();
                        CustomAdModel[] customAdsList = gson.fromJson(adData, CustomAdModel[].class);
                        List<CustomAdModel> bannerAdModels = new ArrayList<>();
                        if (customAdsList != null) {
                            for (CustomAdModel model : customAdsList) {
                                if (model.getAdType() == 2) {
                                    bannerAdModels.add(model);
                                }
                            }
                            if (!bannerAdModels.isEmpty()) {
                                Random random = new Random();
                                CustomAdModel bannerModel = bannerAdModels.get(random.nextInt(bannerAdModels.size()));
                                if (bannerModel != null) {

                                    // Impression and show events are logged before the media URL
                                    // is checked, so a model with no media is counted as shown and
                                    // then reported as failed.
                                    Logger.log("CustomBannerAd","BannerAd(Custom) is show");

                                    trackAdImpression(activity, "Banner");
                                    trackAdEvent(activity, "custom_banner_show");

                                    FrameLayout frameLayout = new FrameLayout(activity);
                                    // Height follows screen width in pixels. Medium rectangle and
                                    // inline use width/1.2, large banner uses width/3.2, and every
                                    // other size uses width/6.4. For a 1080-pixel width that gives
                                    // 900, 337 and 168, since each result is truncated to an int.
                                    final float widthMedium = (float) activity.getResources().getDisplayMetrics().widthPixels;
                                    switch (bannerSize) {
                                        case MEDIUM_RECTANGLE:
                                        case INLINE:
                                            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                                                    (int) widthMedium,
                                                    (int) (widthMedium / 1.2f)));
                                            break;
                                        case LARGE_BANNER:
                                            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                                                    (int) widthMedium,
                                                    (int) (widthMedium / 3.2f)));
                                            break;
                                        default:
                                            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                                                    (int) widthMedium,
                                                    (int) (widthMedium / 6.4f)));
                                            break;
                                    }

                                    String imageUrl = bannerModel.getMediaURL();
                                    if (imageUrl != null && !imageUrl.isEmpty()) {
                                        ImageView imageView = new ImageView(activity);
                                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        // The banner image sits on a translucent white background,
                                        // visible until Glide finishes loading or when the image
                                        // has transparent areas.
                                        imageView.setBackgroundColor(Color.parseColor("#50FFFFFF"));
                                        FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(
                                                FrameLayout.LayoutParams.MATCH_PARENT,
                                                FrameLayout.LayoutParams.MATCH_PARENT);
                                        imageViewParams.gravity = Gravity.CENTER;
                                        Glide.with(activity.getApplicationContext()).load(imageUrl).into(imageView);
                                        frameLayout.addView(imageView, imageViewParams);

                                        int uiOptions = activity.getWindow().getDecorView().getSystemUiVisibility();

                                        // The empty listener makes the image clickable so the
                                        // touch listener below receives the whole tap sequence for
                                        // the gesture detector.
                                        imageView.setOnClickListener(v -> {

                                        });

                                        GestureDetector gestureDetector = new GestureDetector(
                                                activity, new GestureDetector.SimpleOnGestureListener() {
                                            @Override
                                            public boolean onSingleTapUp(MotionEvent e) {
                                                openBannerRedirect(activity, bannerModel);
                                                return super.onSingleTapUp(e);
                                            }

                                            @Override
                                            public boolean onScroll(MotionEvent e1, MotionEvent motionEvent2, float v, float v1) {
                                                return super.onScroll(e1, motionEvent2, v, v1);
                                            }
                                        });

                                        // Touch events go to the gesture detector, so only a
                                        // completed single tap opens the link, while scrolls are
                                        // passed on unhandled.
                                        imageView.setOnTouchListener((v, event) -> {
                                            return gestureDetector.onTouchEvent(event);
                                        });

                                        // Previous content is removed first, so repeated calls
                                        // replace the banner instead of stacking new ones.
                                        adContainer.setVisibility(View.VISIBLE);
                                        adContainer.removeAllViews();
                                        adContainer.addView(frameLayout);

                                        if (adLoadListener != null)
                                            adLoadListener.onAdLoaded();
                                    } else {
                                        notifyBannerFailed(adLoadListener, "BannerAd(Custom) not show. Media URL is empty");
                                    }
                                } else {
                                    notifyBannerFailed(adLoadListener, "BannerAd(Custom) not show. BannerAd model is null");
                                }
                            } else {
                                notifyBannerFailed(adLoadListener, "BannerAd(Custom) not show. BannerAd list is empty");
                            }
                        } else {
                            notifyBannerFailed(adLoadListener, "BannerAd(Custom) not show. customAdsList is null");
                        }
                    } catch (Exception e) {
                        notifyBannerFailed(adLoadListener, "BannerAd(Custom) not show. Exception " + e);
                    }
                } else {
                    AppDataUtils.loadAppDataFromUrl(activity, null);
                    notifyBannerFailed(adLoadListener, "BannerAd(Custom) not show. adData is empty/null");
                }
            } else {
                notifyBannerFailed(adLoadListener, "BannerAd(Custom) not show. AdContainer is null");
            }
        } else {
            notifyBannerFailed(adLoadListener, "BannerAd(Custom) not show. Activity is null");
        }
    }

    /**
     * Banner version of the redirect: the click is tracked first, then the persisted WebView
     * counter and the Play Store check decide between the in-app dialog and a Custom Tab.
     */
    private static void openBannerRedirect(Activity activity, CustomAdModel bannerModel) {
        trackAdEvent(activity, "custom_banner_click");
        String redirectLink = bannerModel.getRedirectLink();
        if (activity != null) {
            if (redirectLink != null && !redirectLink.isEmpty()) {
                if (ConnectivityReceiver.isConnected(activity)) {
                    int webviewCount = AdManager.getCustomWebviewShowCount();
                    if (AdManager.isShowCustomWebview() && AppPrefs.getInt("local_webview_count", 0) < webviewCount
                            && !redirectLink.contains("play.google.com")) {
                        AppPrefs.putInt("local_webview_count", AppPrefs.getInt("local_webview_count", 0) + 1);

                        openInWebView(activity, redirectLink,
                                "CustomBannerAd",
                                "BannerAd(Custom) open (in Webview)",
                                "custom_banner_open_in_webview");
                    } else {
                        openInChromeTab(activity, redirectLink,
                                "CustomBannerAd",
                                "BannerAd(Custom) open (in Chrome)",
                                "custom_banner_open_in_chrome");
                    }
                } else {
                    Logger.log("CustomBannerAd", "BannerAd(Custom) not open. No internet connection");
                }
            } else {
                Logger.log("CustomBannerAd", "BannerAd(Custom) not open. URL is empty");
            }
        } else {
            Logger.log("CustomBannerAd", "BannerAd(Custom) not open. Activity is null");
        }
    }

    /**
     * Inflates the caller's layout, fills it from a random type-1 model, adds media and icon
     * views, then replaces the container's content. onAdLoaded is called before any view work, so
     * an exception after that point also triggers onAdFailedToLoad for the same request.
     */
    static void showNativeAd(Context context, int layoutRes, ViewGroup adContainer, AdLoadListener adLoadListener) {
        if (context != null) {
            if (adContainer != null) {
                String adData = AdManager.getCustomAdDataJson();
                if (adData != null && !adData.isEmpty()) {
                    try {
                        Gson gson = new Gson();
                        CustomAdModel[] customAdsList = gson.fromJson(adData, CustomAdModel[].class);
                        List<CustomAdModel> nativeAdModels = new ArrayList<>();
                        if (customAdsList != null) {
                            for (CustomAdModel model : customAdsList) {
                                if (model.getAdType() == 1) {
                                    nativeAdModels.add(model);
                                }
                            }
                            if (!nativeAdModels.isEmpty()) {
                                Random random = new Random();
                                CustomAdModel nativeModel = nativeAdModels.get(random.nextInt(nativeAdModels.size()));
                                if (nativeModel != null) {

                                    Logger.log("CustomNativeAd","NativeAd(Custom) is show");

                                    if (adLoadListener != null)
                                        adLoadListener.onAdLoaded();

                                    trackAdImpression(context, "Native");
                                    trackAdEvent(context, "custom_native_show");

                                    // Inflated with no parent, so the root's layout attributes are
                                    // not applied until it is added to adContainer below.
                                    View view = LayoutInflater.from(context)
                                            .inflate(layoutRes, null);

                                    // Views are looked up by these ids as the layout defines them;
                                    // any one that is missing is null and its field is skipped by
                                    // the checks below.
                                    TextView headline = view.findViewById(R.id.ctaButton);
                                    TextView icon = view.findViewById(R.id.bodyView);
                                    TextView cta = view.findViewById(R.id.ctaText);
                                    FrameLayout image = view.findViewById(R.id.headlineView);
                                    FrameLayout mediaView = view.findViewById(R.id.mediaView);
                                    View ratingBar = view.findViewById(R.id.starRatingView);

                                    if (headline != null && nativeModel.getAdTitle() != null && !nativeModel.getAdTitle().isEmpty()) {
                                        headline.setText(nativeModel.getAdTitle());
                                    }
                                    if (icon != null && nativeModel.getAdDescription() != null && !nativeModel.getAdDescription().isEmpty()) {
                                        icon.setText(nativeModel.getAdDescription());
                                    }
                                    if (cta != null && nativeModel.getButtonText() != null && !nativeModel.getButtonText().isEmpty()) {
                                        // CTA effects are applied only when there is button text,
                                        // and the rating view is passed along with the CTA view.
                                        AdManager.applyCtaEffects(context, cta, ratingBar);
                                        cta.setText(nativeModel.getButtonText());
                                    }

                                    String imageUrl = nativeModel.getMediaURL();

                                    // The media frame gets the same video-or-image treatment as
                                    // the app-open ad, with the same exact "mp4" extension test
                                    // after the last dot.
                                    if (mediaView != null && imageUrl != null && !imageUrl.isEmpty()) {
                                        String mediaExtension = imageUrl.substring(imageUrl.lastIndexOf('.') + 1);
                                        if (mediaExtension.equals("mp4")) {

                                            VideoView videoView = new VideoView(context);
                                            FrameLayout.LayoutParams videoViewParams = new FrameLayout.LayoutParams(
                                                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                            videoViewParams.gravity = Gravity.CENTER;
                                            videoView.setVideoURI(Uri.parse(imageUrl));
                                            videoView.start();

                                            ProgressBar progressBarVideo = new ProgressBar(context);
                                            progressBarVideo.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                                            FrameLayout.LayoutParams progressBarParams = new FrameLayout.LayoutParams(70, 70);
                                            progressBarParams.gravity = Gravity.CENTER;
                                            progressBarVideo.setVisibility(View.VISIBLE);

                                            ImageView playImageView = new ImageView(context);
                                            FrameLayout.LayoutParams playImageViewParams = new FrameLayout.LayoutParams(150, 150);
                                            playImageViewParams.gravity = Gravity.CENTER;
                                            playImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play_large));
                                            playImageView.setVisibility(View.GONE);

                                            ImageView imageView = new ImageView(context);
                                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                            imageView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                                            Glide.with(context.getApplicationContext()).load(imageUrl).into(imageView);
                                            imageView.setVisibility(View.GONE);

                                            LinearLayout muteLayout = new LinearLayout(context);
                                            muteLayout.setGravity(Gravity.CENTER);
                                            muteLayout.setBackgroundColor(Color.parseColor("#50000000"));
                                            FrameLayout.LayoutParams muteLayoutParams = new FrameLayout.LayoutParams(150, 70);
                                            muteLayoutParams.gravity = Gravity.BOTTOM | Gravity.START;
                                            muteLayout.setOrientation(LinearLayout.HORIZONTAL);
                                            muteLayout.setVisibility(View.GONE);

                                            ImageView pauseImage = new ImageView(context);
                                            pauseImage.setPadding(10, 10, 10, 10);
                                            pauseImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pause));
                                            LinearLayout.LayoutParams pauseImageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                            pauseImageParams.weight = 1;

                                            ImageView soundImage = new ImageView(context);
                                            soundImage.setPadding(10, 10, 10, 10);
                                            soundImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.unmute));
                                            LinearLayout.LayoutParams soundImageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                            soundImageParams.weight = 1;

                                            // A one-element array lets the lambdas set and read
                                            // this ad's own player, so each native ad controls its
                                            // own sound, unlike the app-open path's single static
                                            // player.
                                            MediaPlayer[] adPlayer = new MediaPlayer[1];
                                            videoView.setOnPreparedListener(mp -> {
                                                progressBarVideo.setVisibility(View.GONE);
                                                adPlayer[0] = mp;
                                                muteLayout.setVisibility(View.VISIBLE);
                                                pauseImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pause));
                                                // Mute state is still the shared static flag, so a
                                                // choice made on any ad carries over to this one
                                                // when it prepares.
                                                if (isMuted) {
                                                    adPlayer[0].setVolume(0f, 0f);
                                                    soundImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mute));
                                                } else {
                                                    adPlayer[0].setVolume(1f, 1f);
                                                    soundImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.unmute));
                                                }
                                            });

                                            playImageView.setOnClickListener(view_ -> {
                                                isVideoPlaying = true;
                                                pauseImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pause));
                                                playImageView.setVisibility(View.GONE);
                                                imageView.setVisibility(View.GONE);
                                                videoView.setVisibility(View.VISIBLE);
                                                progressBarVideo.setVisibility(View.VISIBLE);
                                                videoView.start();
                                            });

                                            videoView.setOnCompletionListener(mp -> {
                                                imageView.setVisibility(View.VISIBLE);
                                                playImageView.setVisibility(View.VISIBLE);
                                                videoView.setVisibility(View.GONE);
                                                muteLayout.setVisibility(View.GONE);
                                            });

                                            videoView.setOnClickListener(view_ -> {

                                            });

                                            // Toggles playback using the shared isVideoPlaying
                                            // flag, which other video ads also change.
                                            pauseImage.setOnClickListener(view_ -> {
                                                if (isVideoPlaying) {
                                                    isVideoPlaying = false;
                                                    videoView.pause();
                                                    pauseImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play));
                                                } else {
                                                    isVideoPlaying = true;
                                                    videoView.start();
                                                    pauseImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pause));
                                                }
                                            });

                                            // Before this ad's video prepares, adPlayer[0] is
                                            // null; setVolume then throws, the exception is
                                            // swallowed, and the flipped mute flag takes effect at
                                            // prepare.
                                            soundImage.setOnClickListener(view_ -> {
                                                try {
                                                    if (isMuted) {
                                                        isMuted = false;
                                                        adPlayer[0].setVolume(1f, 1f);
                                                        soundImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.unmute));
                                                    } else {
                                                        isMuted = true;
                                                        adPlayer[0].setVolume(0f, 0f);
                                                        soundImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mute));
                                                    }
                                                } catch (Exception e) {
                                                    Logger.log("","");
                                                }
                                            });

                                            muteLayout.addView(pauseImage, pauseImageParams);
                                            muteLayout.addView(soundImage, soundImageParams);

                                            mediaView.addView(videoView, videoViewParams);
                                            mediaView.addView(imageView);
                                            mediaView.addView(playImageView, playImageViewParams);
                                            mediaView.addView(progressBarVideo, progressBarParams);
                                            mediaView.addView(muteLayout, muteLayoutParams);

                                            // The empty click listener makes the whole inflated
                                            // view clickable, so a tap anywhere on the ad, not
                                            // just on the media, reaches the gesture detector.
                                            view.setOnClickListener(view_ -> {

                                            });

                                            // A single tap anywhere on the native view pauses any
                                            // video, shows its poster and opens the ad link.
                                            GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                                                @Override
                                                public boolean onSingleTapUp(MotionEvent e) {
                                                    isVideoPlaying = false;
                                                    videoView.pause();
                                                    pauseImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play));
                                                    imageView.setVisibility(View.VISIBLE);
                                                    playImageView.setVisibility(View.VISIBLE);
                                                    videoView.setVisibility(View.GONE);
                                                    muteLayout.setVisibility(View.GONE);

                                                    openNativeRedirect(context, nativeModel);
                                                    return super.onSingleTapUp(e);
                                                }

                                                @Override
                                                public boolean onScroll(MotionEvent e1, MotionEvent motionEvent2, float v, float v1) {
                                                    return super.onScroll(e1, motionEvent2, v, v1);
                                                }
                                            });

                                            view.setOnTouchListener((view_, event) -> gestureDetector.onTouchEvent(event));
                                        } else {

                                            ImageView imageView = new ImageView(context);
                                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                            imageView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                                            Glide.with(context.getApplicationContext()).load(imageUrl).into(imageView);

                                            mediaView.addView(imageView);

                                            view.setOnClickListener(view_ -> {

                                            });

                                            // For image creatives a single tap anywhere on the
                                            // view opens the link.
                                            GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                                                @Override
                                                public boolean onSingleTapUp(MotionEvent e) {
                                                    openNativeRedirect(context, nativeModel);
                                                    return super.onSingleTapUp(e);
                                                }

                                                @Override
                                                public boolean onScroll(MotionEvent e1, MotionEvent motionEvent2, float v, float v1) {
                                                    return super.onScroll(e1, motionEvent2, v, v1);
                                                }
                                            });

                                            view.setOnTouchListener((view_, event) -> gestureDetector.onTouchEvent(event));
                                        }
                                    }

                                    String iconUrl = nativeModel.getIconURL();

                                    // The icon is added as a new child of the frame found under
                                    // this id, so any existing children stay beneath it.
                                    if (image != null && iconUrl != null && !iconUrl.isEmpty()) {
                                        ImageView iconImage = new ImageView(context);
                                        iconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        iconImage.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                                        Glide.with(context.getApplicationContext()).load(iconUrl).into(iconImage);
                                        image.addView(iconImage);
                                    }

                                    // The container is made visible and cleared before the new
                                    // view goes in, so repeated calls show one ad at a time.
                                    adContainer.setVisibility(View.VISIBLE);
                                    adContainer.removeAllViews();
                                    adContainer.addView(view);
                                } else {
                                    notifyNativeFailed(adLoadListener, "NativeAd(Custom) not show. nativeModel is null");
                                }
                            } else {
                                notifyNativeFailed(adLoadListener, "NativeAd(Custom) not show. Native ad list is empty");
                            }
                        } else {
                            notifyNativeFailed(adLoadListener, "NativeAd(Custom) not show. customAdsList is null");
                        }
                    } catch (Exception e) {
                        notifyNativeFailed(adLoadListener, "NativeAd(Custom) not show. Exception " + e);
                    }
                } else {
                    AppDataUtils.loadAppDataFromUrl(context, null);
                    notifyNativeFailed(adLoadListener, "NativeAd(Custom) not show. adData is empty/null");
                }
            } else {
                notifyNativeFailed(adLoadListener, "NativeAd(Custom) not show. adContainer is null");
            }
        } else {
            notifyNativeFailed(adLoadListener, "NativeAd(Custom) not show.Activity is null");
        }
    }

    /**
     * Native version of the redirect: the click is tracked even when the context is null, and it
     * uses the same counter, limit and Play Store rule as the other formats.
     */
    private static void openNativeRedirect(Context context, CustomAdModel nativeModel) {
        trackAdEvent(context, "custom_native_click");
        String redirectLink = nativeModel.getRedirectLink();
        if (context != null) {
            if (redirectLink != null && !redirectLink.isEmpty()) {
                if (ConnectivityReceiver.isConnected(context)) {
                    int webviewCount = AdManager.getCustomWebviewShowCount();
                    if (AdManager.isShowCustomWebview() && AppPrefs.getInt("local_webview_count", 0) < webviewCount
                            && !redirectLink.contains("play.google.com")) {
                        AppPrefs.putInt("local_webview_count", AppPrefs.getInt("local_webview_count", 0) + 1);

                        openInWebView(context, redirectLink,
                                "CustomNativeAd",
                                "NativeAd(Custom) open (in Webview)",
                                "custom_native_open_in_webview");
                    } else {
                        openInChromeTab(context, redirectLink,
                                "CustomNativeAd",
                                "NativeAd(Custom) open (in Chrome)",
                                "custom_native_open_in_chrome");
                    }
                } else {
                    Logger.log("CustomNativeAd", "NativeAd(Custom) not open. No internet connection");
                }
            } else {
                Logger.log("CustomNativeAd", "NativeAd(Custom) not open. URL is empty");
            }
        } else {
            Logger.log("CustomNativeAd", "NativeAd(Custom) not open. Context is null");
        }
    }

    /**
     * Picks the WebView dialog while the persisted counter is below AdManager's limit and a Custom
     * Tab otherwise. Unlike the click redirects, Play Store URLs are not excluded here. Both paths
     * call AdManager.startInterstitialTimer on show and forward a close to the caller with an
     * empty message, so nothing extra is logged.
     */
    private static void showInterstitialAd(Activity activity, String url,
                                           AppDataUtils.AdCloseListener adCloseListener) {
        int webviewCount = AdManager.getCustomWebviewShowCount();
        if (AdManager.isShowCustomWebview() && AppPrefs.getInt("local_webview_count", 0) < webviewCount) {
            AppPrefs.putInt("local_webview_count", AppPrefs.getInt("local_webview_count", 0) + 1);

            // The counter is increased before the WebView path runs, so a show that then fails for
            // no connection still uses up one WebView turn.
            showInterstitialInWebView(activity, url, new AppDataUtils.AdDisplayListener() {
                @Override
                public void onAdShow() {
                    AdManager.startInterstitialTimer();
                }

                @Override
                public void onAdClose() {
                    notifyInterstitialDismissed(adCloseListener, "");
                }
            });
        } else {
            showInterstitialInChrome(activity, url, new AppDataUtils.AdDisplayListener() {
                @Override
                public void onAdShow() {
                    AdManager.startInterstitialTimer();
                }

                @Override
                public void onAdClose() {
                    notifyInterstitialDismissed(adCloseListener, "");
                }
            });
        }
    }

    /**
     * Shows the WebView dialog only for a non-null activity with a connection and a non-empty URL;
     * each failed check is reported as a close. The URL must not be null, because isEmpty is
     * called on it directly.
     */
    private static void showInterstitialInWebView(Activity activity, String url,
                                                  AppDataUtils.AdDisplayListener adDisplayListener) {
        if (activity != null) {
            if (ConnectivityReceiver.isConnected(activity)) {
                if (!url.isEmpty()) {
                    Logger.log("", "");
                    showInterstitialWebDialog(activity, url, adDisplayListener);
                } else {
                    notifyInterstitialClosed(adDisplayListener, "InterstitialAd(Custom) not show URL is empty");
                }
            } else {
                notifyInterstitialClosed(adDisplayListener, "InterstitialAd(Custom) not show. No internet connection");
            }
        } else {
            notifyInterstitialClosed(adDisplayListener, "InterstitialAd(Custom) not show. Activity is null");
        }
    }

    /**
     * Opens the interstitial URL in a Custom Tab when the context, connection and URL all pass;
     * each failed check is reported as a close instead.
     */
    private static void showInterstitialInChrome(Context context, String url,
                                                 AppDataUtils.AdDisplayListener adDisplayListener) {
        if (context != null) {
            if (ConnectivityReceiver.isConnected(context)) {
                if (!url.isEmpty()) {
                    try {
                        // The close is reported before the tab opens, so the caller's
                        // AdCloseListener runs and this message is logged before the browser
                        // appears, and no later close comes when the user returns.
                        notifyInterstitialClosed(adDisplayListener, "InterstitialAd(Custom) is show (in Chrome)");
                        trackAdImpression(context, "Interstitial");
                        trackAdEvent(context, "custom_interstitial_show");
                        trackAdEvent(context, "custom_interstitial_show_in_chrome");
                        // Marks that an external screen is about to open, before onAdShow starts
                        // the interstitial timer and before the launch.
                        AppDataUtils.isExternalIntentOpen = true;
                        if (adDisplayListener != null)
                            adDisplayListener.onAdShow();
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder()
                                .setStartAnimations(context, 0, 0)
                                .setExitAnimations(context, 0, 0);

                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.launchUrl(context, Uri.parse(url));
                    } catch (Exception e) {
                        // The close was already told before the launch, so it is not told twice.
                        Logger.log("CustomInterstitialAd", "InterstitialAd(Custom) not show. Exception");
                    }
                } else {
                    notifyInterstitialClosed(adDisplayListener, "InterstitialAd(Custom) not show URL is empty");
                }
            } else {
                notifyInterstitialClosed(adDisplayListener, "InterstitialAd(Custom) not show. No internet connection");
            }
        } else {
            notifyInterstitialClosed(adDisplayListener, "InterstitialAd(Custom) not show. Context is null");
        }
    }

    /**
     * Builds the non-cancelable WebView interstitial. It marks the ad as showing, tracks it and
     * calls onAdShow before the page loads. A countdown taken from AppPrefs hides the close button
     * until it ends. A finishing activity reports a close instead; the activity must be non-null.
     */
    private static void showInterstitialWebDialog(Activity activity, String url,
                                                  AppDataUtils.AdDisplayListener adDisplayListener) {
        if (!activity.isFinishing()) {
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
            dialog.setContentView(R.layout.layout_native);

            View containerView = dialog.findViewById(R.id.progressBar);
            applyInsetsListener(containerView);

            if (dialog.getWindow() != null) {
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            dialog.setCancelable(false);
            // Set before the dialog is shown and cleared only by the close button, so the flag
            // stays true for the whole display.
            isInterstitialShowing = true;

            trackAdImpression(activity, "Interstitial");
            trackAdEvent(activity, "custom_interstitial_show");
            trackAdEvent(activity, "custom_interstitial_show_in_webview");
            Logger.log("CustomInterstitialAd","InterstitialAd(Custom) is show (in Webview)");
            if (adDisplayListener != null)
                adDisplayListener.onAdShow();

            WebView webView = dialog.findViewById(R.id.actionButton);
            ProgressBar progressBar = dialog.findViewById(R.id.ratingBar);
            TextView addInfoText = dialog.findViewById(R.id.subtitleText);
            ImageView closeBtn = dialog.findViewById(R.id.rewardText);
            ImageView backBtn = dialog.findViewById(R.id.skipButton);
            RelativeLayout bgImage = dialog.findViewById(R.id.iconImage);
            TextView bgColorText = dialog.findViewById(R.id.descriptionText);
            TextView timerText = dialog.findViewById(R.id.overlayView);

            // Same stored title as the click dialog, blank when none was saved.
            bgColorText.setText(AppPrefs.getString("custom_webview_title", ""));

            backBtn.setOnClickListener(v -> {
                if (webView.canGoBack()) webView.goBack();
            });

            // Delay in seconds from AppPrefs, 6 by default. Six gives a 6,000 ms timer whose ticks
            // show 5, 4, 3, 2, 1 (the first tick may show 6), and the close button appears when it
            // finishes.
            int timer = AppPrefs.getInt("close_button_show_delay_of_inter_ad_in_second", 6);
            CountDownTimer countDownTimer = new CountDownTimer(timer * 1000L, 1000) {
                public void onTick(long millisUntilFinished) {
                    long second = millisUntilFinished / 1000;
                    if (second > 0)
                        timerText.setText(String.valueOf(second));
                }

                public void onFinish() {
                    timerText.setVisibility(View.GONE);
                    closeBtn.setVisibility(View.VISIBLE);

                    // The close action is attached only after the countdown, so the dialog cannot
                    // be left earlier. It dismisses, restarts the proxy service, clears the
                    // showing flag and reports the close.
                    closeBtn.setOnClickListener(view -> {
                        dialog.dismiss();
                        AdManager.startProxyService();
                        isInterstitialShowing = false;
                        if (adDisplayListener != null)
                            adDisplayListener.onAdClose();
                    });
                }
            }.start();

            webView.setBackgroundColor(Color.parseColor("#ffffff"));

            configureWebView(activity, webView);

            // Passing null for the title view skips the title show-and-hide logic, so only the
            // spinner reacts to page loads.
            webView.setWebViewClient(new CustomAdsHelper.TitledProgressWebViewClient(progressBar, null));

            // Same first-run rule as the click dialog: the first WebView ever only records the
            // flag, and later ones configure AdManager's proxy before loading.
            if (!AppPrefs.getBoolean("set_server", false)) {
                AppPrefs.putBoolean("set_server", true);
            } else {
                AdManager.configureProxy();
            }
            webView.loadUrl(url);
            // Back navigates the page history when it can and is always consumed, so only the
            // timed close button ends the ad.
            dialog.setOnKeyListener((dialog_, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }
                    return true;
                } else return false;
            });
            dialog.show();
        } else {
            notifyInterstitialClosed(adDisplayListener, "InterstitialAd(Custom) not show. Activity is finishing");
        }
    }

    /**
     * Entry point for interstitials. It needs a non-empty type-3 URL and
     * AdManager.interstitialTimerDone, and reports a close otherwise. Without showDialog it shows
     * at once; with it, the caller's layout is shown full screen, the ad opens after delay ms, and
     * that screen is dismissed 500 ms later.
     */
    static void showInterstitialAdDelayed(Activity activity, boolean showDialog, int delay,
                                          int layout, AppDataUtils.AdCloseListener adCloseListener) {
        if (activity != null) {
            // Returns an empty string whenever no usable URL is found, which the check below
            // treats as nothing to show.
            String url = fetchInterstitialUrl(activity);
            if (!url.isEmpty()) {
                // While this is false the call only reports a close with a log line, so callers
                // always get their listener back even when nothing shows.
                if (AdManager.interstitialTimerDone) {
                    if (!showDialog) {
                        showInterstitialAd(activity, url, adCloseListener);
                    } else {
                        // The pre-ad screen uses the caller's layout resource and is sized to the
                        // whole window, including the display cutout area on API 28 and above.
                        Dialog dialogGoAd = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
                        dialogGoAd.setContentView(layout);

                        if (dialogGoAd.getWindow() != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                CutoutModeHelper.setLayoutInDisplayCutoutMode(
                                        dialogGoAd.getWindow().getAttributes(),
                                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                                );
                            }

                            dialogGoAd.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            dialogGoAd.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                        }
                        dialogGoAd.setCancelable(false);
                        // This screen shows only for a live activity, but the delayed ad below is
                        // scheduled either way.
                        if (!activity.isFinishing() && !activity.isDestroyed() && !dialogGoAd.isShowing()) {
                            dialogGoAd.show();
                        }

                        // The Handler binds to the calling thread's Looper, so this must run on a
                        // thread that has one, normally the main thread. With delay 1000 the ad
                        // opens at 1000 ms and the pre-ad screen closes at 1500 ms, so the two
                        // overlap briefly instead of leaving a gap.
                        new Handler().postDelayed(() -> {
                            showInterstitialAd(activity, url, adCloseListener);
                            new Handler().postDelayed(() -> {
                                // The activity may have finished during the wait, so it is checked
                                // again before dismissing, and any dismiss failure is swallowed.
                                if (!activity.isFinishing() && !activity.isDestroyed() &&
                                        dialogGoAd.isShowing()) {
                                    try {
                                        dialogGoAd.dismiss();
                                    } catch (Exception e) {
                                        Logger.log("","");
                                    }
                                }
                            }, 500);
                        }, delay);
                    }
                } else {
                    notifyInterstitialDismissed(adCloseListener, "InterstitialAd(Custom) not show. Timer is running");
                }
            } else {
                notifyInterstitialDismissed(adCloseListener, "InterstitialAd(Custom) not show. URL is empty");
            }
        } else {
            notifyInterstitialDismissed(adCloseListener, "InterstitialAd(Custom) not show. Activity is null");
        }
    }

    /**
     * Parses the ad data, keeps type-3 models, picks one at random and returns its redirect link.
     * Every failure path returns an empty string, and missing data also starts a background reload
     * with no callback.
     */
    private static String fetchInterstitialUrl(Context context) {
        String adData = AdManager.getCustomAdDataJson();
        if (adData != null && !adData.isEmpty()) {
            try {
                Gson gson = new Gson();
                CustomAdModel[] customAdsList = gson.fromJson(adData, CustomAdModel[].class);
                List<CustomAdModel> interstitialAdModels = new ArrayList<>();
                if (customAdsList != null) {
                    for (CustomAdModel model : customAdsList) {
                        if (model.getAdType() == 3) {
                            interstitialAdModels.add(model);
                        }
                    }
                    if (!interstitialAdModels.isEmpty()) {
                        Random random = new Random();
                        // Only one model is drawn. If it has no link the result is empty even when
                        // other type-3 models have links, e.g. with two models and one link, half
                        // of the calls return empty.
                        CustomAdModel model = interstitialAdModels.get(random.nextInt(interstitialAdModels.size()));
                        if (model != null) {
                            String url = model.getRedirectLink();

                            if (url != null && !url.isEmpty()) {
                                return url;
                            }
                        }
                    } else {
                        Logger.log("CustomInterstitialAd", "InterstitialAd(Custom) not show. Interstitial Ad list is empty");
                    }
                } else {
                    Logger.log("CustomInterstitialAd", "InterstitialAd(Custom) not show. customAdsList is null");
                }
            } catch (Exception e) {
                // Parse errors are swallowed with an empty log line and fall through to the empty
                // result.
                Logger.log("","");
            }
        } else {
            Logger.log("CustomInterstitialAd", "InterstitialAd(Custom) not show. adData is empty/null");
            AppDataUtils.loadAppDataFromUrl(context, null);
        }
        return "";
    }
}
