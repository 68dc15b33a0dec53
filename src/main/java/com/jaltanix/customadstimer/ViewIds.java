/*
 * Copies view ids from the generated R.id class into public static fields, so other code can refer
 * to them through ViewIds. Each value is read once, when the class initialises; the fields are not
 * final, so reassigning one changes what later readers get without touching R.
 */
package com.jaltanix.customadstimer;

public abstract class ViewIds {

    /**
     * Every R.id name referenced here must exist in the module's resources, or the class does not
     * compile.
     */
    public static int titleText = R.id.titleText;
    public static int subtitleText = R.id.subtitleText;
    public static int descriptionText = R.id.descriptionText;

    public static int actionButton = R.id.actionButton;
    public static int closeButton = R.id.closeButton;

    public static int adContainer = R.id.adContainer;

    public static int progressBar = R.id.progressBar;
    public static int timerText = R.id.timerText;
    public static int skipButton = R.id.skipButton;
    public static int rewardText = R.id.rewardText;


    public static int logoImage = R.id.logoImage;
    public static int iconImage = R.id.iconImage;

    public static int headerLayout = R.id.headerLayout;

    public static int footerLayout = R.id.footerLayout;
    public static int contentLayout = R.id.contentLayout;
    public static int mediaView = R.id.mediaView;
    public static int ctaButton = R.id.ctaButton;
    public static int nativeAdView = R.id.nativeAdView;
    public static int headlineView = R.id.headlineView;
    public static int bodyView = R.id.bodyView;
    public static int advertiserView = R.id.advertiserView;
    public static int priceView = R.id.priceView;
    public static int storeView = R.id.storeView;
    public static int ratingBar = R.id.ratingBar;
    public static int starRatingView = R.id.starRatingView;
    public static int iconView = R.id.iconView;
    public static int callToActionView = R.id.callToActionView;
    public static int overlayView = R.id.overlayView;
    public static int countdownView = R.id.countdownView;
    public static int dismissView = R.id.dismissView;



}
