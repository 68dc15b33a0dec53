/*
 * Shows a timed special-offer paywall: a looping feature carousel, a countdown, week, month and
 * six-month subscription cards, a lifetime card, and restore, terms and privacy links. onCreate
 * builds the list and views and creates the BillingManager. When billing reports onReady, the
 * countdown starts and prices load; the week price callback then starts the month and six-month
 * queries so their discounts can use weekPrice. The chosen card lives in selectedPlan. Card taps
 * and the purchase button first ask billing whether the product is owned and only then start a
 * purchase, and onPurchased marks the user premium and closes the screen.
 */
package com.cynenix.imagecompressor.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.cynenix.imagecompressor.Utilities.ConnectivityReceiver;
import com.cynenix.imagecompressor.adutils.AdsManager;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.cynenix.imagecompressor.model.PremiumModel;
import com.jaltanix.customadstimer.AppDataUtils;

import app.ids.DrawableIds;
import app.ids.RawResources;
import app.ids.StringIds;

import app.util.AppConstants;
import app.util.EventLogger;
import app.util.ImageUtils;
import app.util.PrefsHelper;

import adapter.PremiumAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.ui.binding.HomeScreenBinding2;

import billing.BillingManager;
import billing.ProductInfo;

/**
 * The activity is its own BillingManager.BillingListener, so billing readiness, purchases and
 * errors come back through onReady, onPurchased and onError.
 */
public class SpecialOfferActivity extends BaseActivity implements BillingManager.BillingListener {

    HomeScreenBinding2 binding;
    BillingManager billingManager;
    /**
     * Formatted price strings from the last product query for each plan. updatePlanSelection
     * reuses them to fill planPriceDetails, and each stays null until its price callback has run.
     */
    String weekTitle = null, monthTitle = null, sixMonthTitle = null;
    /**
     * Billing periods that go with the titles above, shown after the slash in planPriceDetails.
     */
    String weekPeriod = null, monthPeriod = null, sixMonthPeriod = null;
    /**
     * Numeric prices. weekPrice is the base for the month and six-month discount math and stays 0
     * until the week price arrives.
     */
    float weekPrice, monthPrice, sixMonthPrice;
    MediaPlayer mediaPlayer;
    /**
     * Ownership flags saved with each price. They decide whether the purchase button reads
     * purchased or purchase for the selected card.
     */
    boolean monthPurchased = false,sixMonthPurchased = false,weekPurchased = false;
    /**
     * Defaults to six months; initViews may override it from the plan flags.
     */
    String selectedPlan= AppConstants.sixMonthKey;
    /**
     * elapsedRealtime of the last accepted purchase-button tap, used for a one-second debounce.
     */
    long lastClickTime = 0;
    Activity hostActivity;
    /**
     * Prefix for every analytics event name. It is empty when the intent has no EXTRA_EVENT_NAME.
     */
    String eventName = "";
    ArrayList premiumItems = new ArrayList();
    /**
     * Main-looper handler that drives the carousel; scrollRunnable posts itself again on it every
     * three seconds.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Carousel index. It starts at Integer.MAX_VALUE / 2 and startAutoScroll moves it one step per
     * tick.
     */
    private int currentPosition = Integer.MAX_VALUE / 2;
    private Runnable scrollRunnable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: setupPremiumList and initViews read binding, and initViews creates
        // billingManager, which updatePlanSelection and all later callbacks use.
        binding = HomeScreenBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        hostActivity=SpecialOfferActivity.this;
        readEventName();
        setupPremiumList();
        initViews();
        // Click listeners are bound only if the device is online at creation. When offline, every
        // control stays inert and the six timer digits show dashes instead of a countdown.
        if (ConnectivityReceiver.isConnected(this)) {
            bindClickListeners();
        }else {;
            binding.hourTensDigit.digitText.setText("-");
            binding.hourUnitsDigit.digitText.setText("-");
            binding.minuteTensDigit.digitText.setText("-");
            binding.minuteUnitsDigit.digitText.setText("-");
            binding.secondTensDigit.digitText.setText("-");
            binding.secondUnitsDigit.digitText.setText("-");
        }
    }

    private void readEventName() {
        // Reads the prefix only when extras exist, so getExtras() is never dereferenced on an
        // intent without extras.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().hasExtra("EXTRA_EVENT_NAME"))
            eventName = getIntent().getExtras().getString("EXTRA_EVENT_NAME", "");
    }

    /**
     * Starts only two price queries: the week subscription and the lifetime base price. Month and
     * six-month are queried from updateWeekPrice once the week price is known. It returns early
     * when offline, and internetReconnect calls it again.
     */
    private void loadProductPrices() {
        if (!ConnectivityReceiver.isConnected(this)) return;
        billingManager.querySubProduct(PrefsHelper.getString(AppConstants.offerSubscriptionOneWeek,""), this::updateWeekPrice);
        billingManager.queryInAppProduct(PrefsHelper.getString(AppConstants.offerSubscriptionLifetimeBasePrice, ""), this::showLifetimeText);
    }

    private void setupPremiumList() {
        setupTouchListener(binding.premiumRecyclerView);
        // Horizontal layout with reverseLayout set to true, so items run right to left and higher
        // positions move the list in that direction.
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, true){
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                // Slows the smooth scroll. Speed per pixel is 4000 ms divided by the screen
                // density, so at 400 dpi it is 4000 / 400 = 10 ms per pixel.
                int MILLISECONDS_PER_INCH = 4000;
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(hostActivity) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return MILLISECONDS_PER_INCH / (float) displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);;
            }

        };

        // Five feature cards, each a localized title paired with its icon, in the order they are
        // added below.
        PremiumModel titleWithImage = new PremiumModel(getString(StringIds.premiumFeatureOne), DrawableIds.premiumFeatureOneIcon);
        PremiumModel titleWithImage2 = new PremiumModel(getString(StringIds.premiumFeatureTwo), DrawableIds.premiumFeatureTwoIcon);
        PremiumModel titleWithImage3 = new PremiumModel(getString(StringIds.premiumFeatureThree), DrawableIds.premiumFeatureThreeIcon);
        PremiumModel titleWithImage6 = new PremiumModel(getString(StringIds.premiumFeatureFour), DrawableIds.premiumFeatureFourIcon);
        PremiumModel titleWithImage7 = new PremiumModel(getString(StringIds.premiumFeatureFive), DrawableIds.premiumFeatureFiveIcon);
        premiumItems.add(titleWithImage);
        premiumItems.add(titleWithImage2);
        premiumItems.add(titleWithImage3);
        premiumItems.add(titleWithImage6);
        premiumItems.add(titleWithImage7);


        binding.premiumRecyclerView.setLayoutManager(layoutManager);
        binding.premiumRecyclerView.setAdapter(new PremiumAdapter(hostActivity,premiumItems));
        // Jumps without animation to the start index before auto-scrolling begins.
        binding.premiumRecyclerView.scrollToPosition(currentPosition);
        // The snap helper settles each scroll so that one card rests at the center.
        new androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(binding.premiumRecyclerView);
        startAutoScroll();
    }

    public void setupTouchListener(RecyclerView recyclerView) {
        // Swallow all touches so the list only moves by auto-scroll
        recyclerView.setOnTouchListener((v, event) -> {
            return true;
        });
    }

    /**
     * Fills the month card from its product details. The original price is four weekly prices, and
     * the discount is the saving against that: with weekPrice 2.00 and a 5.00 month, fullPrice is
     * 8.00 and discount is (8 - 5) * 100 / 8 = 37.5 before roundToInt. A null product only hides
     * the two loaders.
     */
    private void updateMonthPrice(ProductInfo weeklyDetails, ProductInfo monthlyDetails) {
        if (monthlyDetails != null) {
            monthTitle = monthlyDetails.getFormattedPrice();
            monthPeriod = monthlyDetails.getBillingPeriod();
            monthPurchased = monthlyDetails.isPurchased();
            if (monthTitle != null && !monthTitle.equals("")) {
                binding.monthPlan.priceText.setText(monthTitle + "/");
                monthPrice= (float) monthlyDetails.getPriceAmount();
                float fullPrice= weekPrice * 4;
                float discount = ((fullPrice-monthPrice)*100)/fullPrice;
                // The purchase button and planPriceDetails are shared views that the week and
                // six-month callbacks also write, so whichever price callback answers last sets
                // them.
                if (monthPurchased) {
                    binding.purchaseButton.setText(StringIds.purchasedButtonText);
                    binding.planPriceDetails.setText(monthTitle + "/"  + monthPeriod);
                    binding.planPriceDetails.setVisibility(View.VISIBLE);
                } else {
                    binding.purchaseButton.setText(StringIds.purchaseButtonText);
                    binding.planPriceDetails.setVisibility(View.GONE);
                }
                binding.monthPlan.discountText.setText(ImageUtils.roundToInt(discount) + "%" + "\n" + getResources().getString(StringIds.discountLabel) );
                // Joins the week product's currency symbol with the float as Java prints it, so
                // 8.00 appears as the symbol followed by 8.0.
                binding.monthPlan.originalPriceText.setText(weeklyDetails.getCurrencySymbol() + fullPrice);
                binding.monthPlan.priceLoader.setVisibility(View.GONE);
                binding.monthPlan.originalPriceLoader.setVisibility(View.GONE);
                binding.monthPlan.priceText.setVisibility(View.VISIBLE);
                binding.monthPlan.originalPriceText.setVisibility(View.VISIBLE);
                binding.monthPlan.discountText.setVisibility(View.VISIBLE);
                binding.monthPlan.saveText.setVisibility(View.VISIBLE);
                String save = getResources().getString(StringIds.monthSaveText);
                binding.monthPlan.saveText.setText(save);
            }
        } else {
            binding.monthPlan.priceLoader.setVisibility(View.GONE);
            binding.monthPlan.originalPriceLoader.setVisibility(View.GONE);
        }
    }


    /**
     * Runs when billing connects. It starts the countdown and the offer query first, then loads
     * the plan prices.
     */
    @Override
    public void onReady() {
        checkPremiumStatus();
        loadProductPrices();
    }

    @Override
    public void onDisconnected() {

    }


    /**
     * Works like the month card, but the original price is 24 weekly prices. With weekPrice 2.00
     * and a 30.00 six-month price, fullPrice is 48.00 and discount is (48 - 30) * 100 / 48 = 37.5
     * before rounding.
     */
    private void updateSixMonthPrice(ProductInfo weeklyDetails, ProductInfo sixMonthlyDetails) {
        if (sixMonthlyDetails != null) {
            sixMonthTitle = sixMonthlyDetails.getFormattedPrice();
            sixMonthPeriod = sixMonthlyDetails.getBillingPeriod();
            sixMonthPurchased = sixMonthlyDetails.isPurchased();
            if (sixMonthTitle != null && !sixMonthTitle.isEmpty()) {
                binding.sixMonthPlan.priceText.setText(sixMonthTitle + "/");
                sixMonthPrice=(float) sixMonthlyDetails.getPriceAmount();
                float fullPrice= weekPrice * 24;
                float discount = ((fullPrice-sixMonthPrice)*100)/fullPrice;
                binding.sixMonthPlan.discountText.setText(ImageUtils.roundToInt(discount) + "%" + "\n" + getResources().getString(StringIds.discountLabel) );
                binding.sixMonthPlan.originalPriceText.setText(weeklyDetails.getCurrencySymbol() + fullPrice);
                if (sixMonthPurchased) {
                    binding.purchaseButton.setText(StringIds.purchasedButtonText);
                    binding.planPriceDetails.setText(sixMonthTitle + "/"  + sixMonthPeriod);
                    binding.planPriceDetails.setVisibility(View.VISIBLE);
                } else {
                    binding.purchaseButton.setText(StringIds.purchaseButtonText);
                    binding.planPriceDetails.setVisibility(View.GONE);
                }
                binding.sixMonthPlan.priceLoader.setVisibility(View.GONE);
                binding.sixMonthPlan.originalPriceLoader.setVisibility(View.GONE);
                binding.sixMonthPlan.priceText.setVisibility(View.VISIBLE);
                binding.sixMonthPlan.originalPriceText.setVisibility(View.VISIBLE);
                binding.sixMonthPlan.discountText.setVisibility(View.VISIBLE);
                binding.sixMonthPlan.saveText.setVisibility(View.VISIBLE);
                String save = getResources().getString(StringIds.sixMonthSaveText);
                binding.sixMonthPlan.saveText.setText(save);
            }
        } else {
            binding.sixMonthPlan.priceLoader.setVisibility(View.GONE);
            binding.sixMonthPlan.originalPriceLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the week card and records weekPrice; this card shows no original price or discount.
     * Only after a non-empty formatted price does it query the month and six-month products. It
     * passes weeklyDetails along, so their callbacks get the currency symbol, and weekPrice is
     * already set when they compute discounts. A null product hides only the price loader.
     */
    private void updateWeekPrice(ProductInfo weeklyDetails) {
        if (weeklyDetails != null) {
            weekTitle = weeklyDetails.getFormattedPrice();
            weekPeriod = weeklyDetails.getBillingPeriod();
            weekPurchased = weeklyDetails.isPurchased();
            if (weekTitle != null && !weekTitle.isEmpty()) {
                weekPrice = (float) weeklyDetails.getPriceAmount();
                binding.weekPlan.priceText.setText(weekTitle + "/");
                binding.weekPlan.priceLoader.setVisibility(View.GONE);
                binding.weekPlan.originalPriceLoader.setVisibility(View.GONE);
                binding.weekPlan.priceText.setVisibility(View.VISIBLE);
                binding.weekPlan.saveText.setVisibility(View.VISIBLE);
                String save = getResources().getString(StringIds.weekSaveText);
                binding.weekPlan.saveText.setText(save);
                if (weekPurchased) {
                    binding.purchaseButton.setText(StringIds.purchasedButtonText);
                    binding.planPriceDetails.setText(weekTitle + "/"  + weekPeriod);
                    binding.planPriceDetails.setVisibility(View.VISIBLE);
                } else {
                    binding.purchaseButton.setText(StringIds.purchaseButtonText);
                    binding.planPriceDetails.setVisibility(View.GONE);
                }
                billingManager.querySubProduct(PrefsHelper.getString(AppConstants.offerSubscriptionOneMonth, ""), monthlyDetails -> updateMonthPrice(weeklyDetails, monthlyDetails));
                billingManager.querySubProduct(PrefsHelper.getString(AppConstants.offerSubscriptionSixMonth, ""), sixMonthlyDetails -> updateSixMonthPrice(weeklyDetails, sixMonthlyDetails));

            }
        } else binding.weekPlan.priceLoader.setVisibility(View.GONE);
    }


    /**
     * Shows the lifetime base price. A null product leaves its loader visible.
     */
    private void showLifetimeText(ProductInfo lifetimeDetails) {

        if (lifetimeDetails != null) {
            binding.lifetimeBasePriceLoader.setVisibility(View.GONE);
            binding.lifetimeBasePriceText.setVisibility(View.VISIBLE);
            binding.lifetimeBasePriceText.setText(lifetimeDetails.getFormattedPrice());

        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Handles the ownership answer for the purchase button's week plan. If owned it shows a toast;
     * otherwise it logs eventName + week_click and launches the subscription purchase. The month
     * and six-month versions below differ only in product key and event name.
     */
    private void onWeekPurchaseResult(boolean isPurchased) {
        if (isPurchased) {
            ImageUtils.showActivityToast(this, getResources().getString(StringIds.alreadySubscribed));
        } else {
            EventLogger.logEvent(this, eventName + "week_click", "", "");
            billingManager.purchaseSubscription(this, PrefsHelper.getString(AppConstants.offerSubscriptionOneWeek, ""));
        }
    }

    private void onMonthPurchaseResult(boolean isPurchased) {
        if (isPurchased) {
            ImageUtils.showActivityToast(this, getResources().getString(StringIds.alreadySubscribed));
        } else {
            EventLogger.logEvent(this, eventName + "month_click", "", "");
            billingManager.purchaseSubscription(this, PrefsHelper.getString(AppConstants.offerSubscriptionOneMonth, ""));
        }
    }

    private void onSixMonthPurchaseResult(boolean isPurchased) {
        if (isPurchased) {
            ImageUtils.showActivityToast(this, getResources().getString(StringIds.alreadySubscribed));
        } else {
            EventLogger.logEvent(this, eventName + "six_month_click", "", "");
            billingManager.purchaseSubscription(this, PrefsHelper.getString(AppConstants.offerSubscriptionSixMonth, ""));
        }
    }

    /**
     * Drops taps that come less than 1000 ms after the last accepted one. elapsedRealtime is used
     * so wall-clock changes have no effect; for example, taps at 5000 and 5600 ms start only one
     * query.
     */
    private void onPurchaseButtonClick(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        // Sends the selected plan to an ownership query whose callback chooses between a toast and
        // a purchase. Any other non-empty key just shows the already-subscribed toast, and an
        // empty key does nothing.
        if (selectedPlan != null && !selectedPlan.equals("")) {
            if (selectedPlan.equals(AppConstants.oneWeekKey)) {
                billingManager.querySubOwned(PrefsHelper.getString(AppConstants.offerSubscriptionOneWeek, ""), this::onWeekPurchaseResult);
            } else if (selectedPlan.equals(AppConstants.oneMonthKey)) {
                billingManager.querySubOwned(PrefsHelper.getString(AppConstants.offerSubscriptionOneMonth, ""), this::onMonthPurchaseResult);
            } else if (selectedPlan.equals(AppConstants.sixMonthKey)) {
                billingManager.querySubOwned(PrefsHelper.getString(AppConstants.offerSubscriptionSixMonth, ""), this::onSixMonthPurchaseResult);
            } else {
                ImageUtils.showActivityToast(this, getResources().getString(StringIds.alreadySubscribed));
            }
        }
    }

    /**
     * Opens WebViewActivity with an isFrom extra that names the page to load. When offline it only
     * shows a toast.
     */
    private void openPrivacyPolicy(View v) {
        if (ConnectivityReceiver.isConnected(this)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("isFrom", AppConstants.termsAndConditionKey);
            startActivity(intent);
        } else {
            ImageUtils.showActivityToast(this, getResources().getString(StringIds.noInternetConnection));
        }
    }

    private void openTermsOfUse(View v) {
        if (ConnectivityReceiver.isConnected(this)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("isFrom", AppConstants.privacyPolicyKey);
            startActivity(intent);
        } else {
            ImageUtils.showActivityToast(this, getResources().getString(StringIds.noInternetConnection));
        }
    }

    /**
     * Asks billing for every owned purchase. RestorePurchaseCallback then sets the premium flag
     * from the result and reports it.
     */
    private void restorePurchases(View view) {
        billingManager.queryAllPurchases(new RestorePurchaseCallback(this));
    }

    /**
     * When the product is not owned, buys the offerSubscriptionLifetimeOfferPrice product. The
     * lifetimeBasePriceText view shows the price of a different key.
     */
    private void onLifetimePurchaseResult(boolean isPurchased) {
        if (isPurchased) {
            ImageUtils.showActivityToast(this, getResources().getString(StringIds.lifetimeAlreadyPurchased));
        } else {
            EventLogger.logEvent(this, eventName + "life_time_click", "", "");
            billingManager.purchaseInApp(this, PrefsHelper.getString(AppConstants.offerSubscriptionLifetimeOfferPrice, ""));
        }
    }

    /**
     * Clears the selection look of the three subscription cards but leaves selectedPlan unchanged.
     * It then checks lifetime ownership, and the callback starts the in-app purchase when the
     * product is not owned.
     */
    private void onLifetimeClick(View view) {
        binding.sixMonthPlan.radioImage.setImageResource(DrawableIds.radioUnselected);
        binding.weekPlan.radioImage.setImageResource(DrawableIds.radioUnselected);
        binding.monthPlan.radioImage.setImageResource(DrawableIds.radioUnselected);
        binding.sixMonthPlan.planLayout.setBackground(getResources().getDrawable(DrawableIds.planBackgroundUnselected));
        binding.weekPlan.planLayout.setBackground(getResources().getDrawable(DrawableIds.planBackgroundUnselected));
        binding.monthPlan.planLayout.setBackground(getResources().getDrawable(DrawableIds.planBackgroundUnselected));
        billingManager.queryInAppOwned(PrefsHelper.getString(AppConstants.offerSubscriptionLifetimeOfferPrice, ""), this::onLifetimePurchaseResult);
    }

    private void selectSixMonthPlan(View v) {
        selectedPlan = AppConstants.sixMonthKey;
        updatePlanSelection();
    }

    private void selectMonthPlan(View v) {
        selectedPlan = AppConstants.oneMonthKey;
        updatePlanSelection();
    }

    private void selectWeekPlan(View v) {
        selectedPlan = AppConstants.oneWeekKey;
        updatePlanSelection();
    }

    /**
     * Creates a new MediaPlayer for the offer sound on each call and replaces the field. create
     * can return null, hence the check, and exceptions are printed and swallowed so a sound
     * failure does not propagate.
     */
    private void playSound(boolean isPurchased) {
        try {
            mediaPlayer = MediaPlayer.create(this, RawResources.offerSound);
            if (mediaPlayer != null) mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the price of the productOffer24Hours in-app product in the lifetime offer slot. A null
     * product leaves its loader visible.
     */
    private void showLifetimePrice(ProductInfo oneTimePurchase) {
        if (oneTimePurchase != null) {
            binding.lifetimeOfferPriceLoader.setVisibility(View.GONE);
            binding.lifetimeOfferPriceText.setVisibility(View.VISIBLE);
            binding.lifetimeOfferPriceText.setText(oneTimePurchase.getFormattedPrice());
        }
    }

    /**
     * Callback for the ownership query that updatePlanSelection issues. Because of it, tapping a
     * card also launches that plan's purchase when the plan is not owned. The branches match
     * onWeekPurchaseResult.
     */
    private void onWeekStatus(boolean isPurchased) {
        if (isPurchased) {
            ImageUtils.showActivityToast(this, getResources().getString(StringIds.alreadySubscribed));
        } else {
            EventLogger.logEvent(this, eventName + "week_click", "", "");
            billingManager.purchaseSubscription(this, PrefsHelper.getString(AppConstants.offerSubscriptionOneWeek, ""));
        }
    }

    private void onMonthStatus(boolean isPurchased) {
        if (isPurchased) {
            ImageUtils.showActivityToast(this, getResources().getString(StringIds.alreadySubscribed));
        } else {
            EventLogger.logEvent(this, eventName + "month_click", "", "");
            billingManager.purchaseSubscription(this, PrefsHelper.getString(AppConstants.offerSubscriptionOneMonth, ""));
        }
    }

    private void onSixMonthStatus(boolean isPurchased) {
        if (isPurchased) {
            ImageUtils.showActivityToast(this, getResources().getString(StringIds.alreadySubscribed));
        } else {
            EventLogger.logEvent(this, eventName + "six_month_click", "", "");
            billingManager.purchaseSubscription(this, PrefsHelper.getString(AppConstants.offerSubscriptionSixMonth, ""));
        }
    }


    /**
     * Starts the countdown first, so the timer runs even if billing is null. Once the special
     * offer has started, the productOffer24Hours ownership query plays the offer sound when it
     * answers. The offer price is queried only while billing reports ready.
     */
    private void checkPremiumStatus() {
        startCountdown();
        if (PrefsHelper.getBoolean(AppConstants.specialOfferStarted, false)) {
            if (billingManager != null)
                billingManager.queryInAppOwned(PrefsHelper.getString(AppConstants.productOffer24Hours, ""), this::playSound);
        }

        if (billingManager != null && billingManager.isReady())
            billingManager.queryInAppProduct(PrefsHelper.getString(AppConstants.productOffer24Hours, ""), this::showLifetimePrice);

    }

    /**
     * Removes any earlier runnable first, so repeated calls leave a single loop. Each tick moves
     * one position, smooth-scrolls there and posts itself again after 3000 ms; the first tick runs
     * on the next pass of the main loop.
     */
    private void startAutoScroll() {
        if (scrollRunnable != null) {
            handler.removeCallbacks(scrollRunnable);
        }
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                currentPosition++;
                // The adapter repeats the five items endlessly, so the index wraps only at its end.
                if (currentPosition >= binding.premiumRecyclerView.getAdapter().getItemCount()) currentPosition = 0;
                // On the first tick the index is Integer.MAX_VALUE / 2 + 1. If getItemCount() is
                // not larger than that, the index resets to 0 and the list scrolls toward the
                // start.
                binding.premiumRecyclerView.smoothScrollToPosition(currentPosition);
                handler.postDelayed(this, 3000);
            }
        };
        handler.post(scrollRunnable);
    }

    @Override
    public void onPurchased(String productId, Purchase purchase) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("PREMIUM_UPDATED"));
        AppDataUtils.setPremium(true);
        if (productId.equals(PrefsHelper.getString(AppConstants.offerSubscriptionSixMonth, ""))) {
            ImageUtils.showActivityToast(this, getResources().getString(StringIds.subscriptionPurchaseSuccess));
            EventLogger.logEvent(this, eventName + "six_month_purchased", "", "");
        }
        if (productId.equals(PrefsHelper.getString(AppConstants.offerSubscriptionOneMonth, ""))) {
            ImageUtils.showActivityToast(this, getResources().getString(StringIds.subscriptionPurchaseSuccess));
            EventLogger.logEvent(this, eventName + "month_purchased", "", "");
        }
        if (productId.equals(PrefsHelper.getString(AppConstants.offerSubscriptionOneWeek, ""))) {
            ImageUtils.showActivityToast(this, getResources().getString(StringIds.subscriptionPurchaseSuccess));
            EventLogger.logEvent(this, eventName + "week_purchased", "", "");
        }
        if (productId.equals(PrefsHelper.getString(AppConstants.offerSubscriptionLifetimeOfferPrice, ""))) {
            ImageUtils.showActivityToast(this, getResources().getString(StringIds.lifetimePurchaseSuccess));
            EventLogger.logEvent(this, eventName + "life_time_purchased", "", "");
        }
        new Handler().postDelayed(this::finish, 500);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ImageUtils.onVisibilityChanged(hasFocus, SpecialOfferActivity.this);
    }

    @Override
    public void onError() {

    }


    /**
     * Returns the seconds from now until the time stored under specialOfferDurationStart; both
     * times use the pattern yy/MM/dd HH:mm:ss. The current time is formatted and parsed back so
     * that it drops milliseconds, like the stored value. A stored time 90 seconds ahead gives 90,
     * a past time gives a negative value, and a value that fails to parse gives 0.
     */
    public final Long getRemainingSeconds() {
        SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
        String currentSystemDateTime = format.format(Calendar.getInstance().getTime());
        Date endDate = null, systemDate = null;
        try {
            systemDate = format.parse(currentSystemDateTime);
            endDate = format.parse(PrefsHelper.getString(AppConstants.specialOfferDurationStart, "0"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return endDate != null && systemDate != null ? (endDate.getTime() - systemDate.getTime()) / 1000 : 0;
    }

    /**
     * Wires every control. It is called only from onCreate, and only when online.
     */
    void bindClickListeners() {
        binding.backButton.setOnClickListener(this::onBackClicked);
        binding.termsText.setOnClickListener(this::openPrivacyPolicy);
        binding.privacyText.setOnClickListener(this::openTermsOfUse);
        binding.restoreButton.setOnClickListener(this::restorePurchases);
        binding.lifetimeButton.setOnClickListener(this::onLifetimeClick);
        binding.sixMonthPlan.planLayout.setOnClickListener(this::selectSixMonthPlan);
        binding.monthPlan.planLayout.setOnClickListener(this::selectMonthPlan);
        binding.weekPlan.planLayout.setOnClickListener(this::selectWeekPlan);
        binding.purchaseButton.setOnClickListener(this::onPurchaseButtonClick);
    }

    /**
     * Resets all three radio images and backgrounds, then marks the card for selectedPlan and sets
     * the purchase button and planPriceDetails from the saved title, period and purchased flag. An
     * unknown or empty key leaves every card unselected. Each branch ends with an ownership query
     * whose status callback may launch a purchase.
     */
    void updatePlanSelection() {

        binding.weekPlan.radioImage.setImageResource(DrawableIds.radioUnselected);     //week plan image change
        binding.sixMonthPlan.radioImage.setImageResource(DrawableIds.radioUnselected);     //six month plan image change
        binding.monthPlan.radioImage.setImageResource(DrawableIds.radioUnselected);     //month plan image change

        binding.weekPlan.planLayout.setBackground(getResources().getDrawable(DrawableIds.planBackgroundUnselected));
        binding.monthPlan.planLayout.setBackground(getResources().getDrawable(DrawableIds.planBackgroundUnselected));
        binding.sixMonthPlan.planLayout.setBackground(getResources().getDrawable(DrawableIds.planBackgroundUnselected));

        if (selectedPlan != null && !selectedPlan.isEmpty()) {
            if (selectedPlan.equals(AppConstants.oneWeekKey)) {
                binding.weekPlan.radioImage.setImageResource(DrawableIds.radioSelected);
                binding.weekPlan.planLayout.setBackground(getResources().getDrawable(DrawableIds.planBackgroundSelected));
                if (weekPurchased) {
                    binding.purchaseButton.setText(getResources().getString(StringIds.purchasedButtonText));
                    // weekTitle and weekPeriod are null until the week price arrives, but
                    // weekPurchased is also false until then, so this line only runs once they are
                    // filled.
                    binding.planPriceDetails.setText(weekTitle + "/"  + weekPeriod);
                    binding.planPriceDetails.setVisibility(View.VISIBLE);
                } else {
                    binding.purchaseButton.setText(getResources().getString(StringIds.purchaseButtonText));
                    binding.planPriceDetails.setVisibility(View.GONE);
                }
                billingManager.querySubOwned(PrefsHelper.getString(AppConstants.offerSubscriptionOneWeek, ""), this::onWeekStatus);
            } else if (selectedPlan.equals(AppConstants.oneMonthKey)) {
                binding.monthPlan.radioImage.setImageResource(DrawableIds.radioSelected);
                binding.monthPlan.planLayout.setBackground(getResources().getDrawable(DrawableIds.planBackgroundSelected));
                if (monthPurchased) {
                    binding.purchaseButton.setText(getResources().getString(StringIds.purchasedButtonText));
                    binding.planPriceDetails.setText(monthTitle + "/"  + monthPeriod);
                    binding.planPriceDetails.setVisibility(View.VISIBLE);
                } else {
                    binding.purchaseButton.setText(getResources().getString(StringIds.purchaseButtonText));
                    binding.planPriceDetails.setVisibility(View.GONE);
                }
                billingManager.querySubOwned(PrefsHelper.getString(AppConstants.offerSubscriptionOneMonth, ""), this::onMonthStatus);
            } else if (selectedPlan.equals(AppConstants.sixMonthKey)) {
                binding.sixMonthPlan.radioImage.setImageResource(DrawableIds.radioSelected);
                binding.sixMonthPlan.planLayout.setBackground(getResources().getDrawable(DrawableIds.planBackgroundSelected));
                if (sixMonthPurchased) {
                    binding.purchaseButton.setText(getResources().getString(StringIds.purchasedButtonText));
                    binding.planPriceDetails.setText(sixMonthTitle + "/"  + sixMonthPeriod);
                    binding.planPriceDetails.setVisibility(View.VISIBLE);
                } else {
                    binding.purchaseButton.setText(getResources().getString(StringIds.purchaseButtonText));
                    binding.planPriceDetails.setVisibility(View.GONE);
                }
                billingManager.querySubOwned(PrefsHelper.getString(AppConstants.offerSubscriptionSixMonth, ""), this::onSixMonthStatus);
            }
        }
    }

    /**
     * Marks the timer as started in prefs, then counts the remaining seconds down in one-second
     * ticks and hides timerLayout at the end. If the remaining time is zero or negative, the timer
     * is hidden at once.
     */
    void startCountdown() {
        PrefsHelper.putBoolean(AppConstants.specialOfferTimerStart, true);
        Long remainingTime = getRemainingSeconds();
        if (remainingTime > 0)
            new CountDownTimer(remainingTime * 1000, 1000) { // timer

                @Override
                public void onFinish() {
                    binding.timerLayout.setVisibility(View.GONE);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining seconds into clock fields: 3725 gives hours 1, minutes
                    // 2 and seconds 5. Hours are taken modulo 24, so whole days drop out and 90000
                    // s shows 01:00:00.
                    long seconds = millisUntilFinished / 1000;
                    long minutes = seconds % 3600 / 60;
                    long se = seconds % 60;
                    long hours = seconds / 3600 % 24;

                    // Each field is zero-padded to two characters and split across two digit
                    // views: 5 becomes 05, giving 0 in the tens view and 5 in the units view.
                    binding.hourTensDigit.digitText.setText("" + String.format("%02d", hours).charAt(0));
                    binding.hourUnitsDigit.digitText.setText("" + String.format("%02d", hours).charAt(1));
                    binding.minuteTensDigit.digitText.setText("" + String.format("%02d", minutes).charAt(0));
                    binding.minuteUnitsDigit.digitText.setText("" + String.format("%02d", minutes).charAt(1));
                    binding.secondTensDigit.digitText.setText("" + String.format("%02d", se).charAt(0));
                    binding.secondUnitsDigit.digitText.setText("" + String.format("%02d", se).charAt(1));
                }
            }.start();
        else binding.timerLayout.setVisibility(View.GONE);
    }

    @Override
    protected void internetReconnect(boolean connected) {
        loadProductPrices();
    }

    /**
     * Creates billingManager first, because updatePlanSelection runs at the end and queries it. It
     * then sets the card titles and picks the default plan in priority order: six months, then
     * month, then week. If no flag is set, selectedPlan keeps its six-month default.
     */
    void initViews() {

        billingManager = new BillingManager(this, this);
        binding.weekPlan.planContainer.setVisibility(View.VISIBLE);
        binding.weekPlan.originalPriceText.setVisibility(View.GONE);
        binding.weekPlan.originalPriceLoader.setVisibility(View.GONE);
        binding.weekPlan.originalPriceLine.setVisibility(View.GONE);

        binding.weekPlan.planTitle.setText(getResources().getText(StringIds.weekPlanTitle));
        binding.monthPlan.planTitle.setText(getResources().getText(StringIds.monthPlanTitle));
        binding.sixMonthPlan.planTitle.setText(getResources().getText(StringIds.sixMonthPlanTitle));

        if (PrefsHelper.getBoolean(AppConstants.flagSixMonth, false)) {
            selectedPlan = AppConstants.sixMonthKey;
        } else if (!PrefsHelper.getBoolean(AppConstants.flagSixMonth, false) && PrefsHelper.getBoolean(AppConstants.flagOneMonth, false)) {
            selectedPlan = AppConstants.oneMonthKey;
        } else if (!PrefsHelper.getBoolean(AppConstants.flagSixMonth, false) && !PrefsHelper.getBoolean(AppConstants.flagOneMonth, false) && PrefsHelper.getBoolean(AppConstants.flagOneWeek, false)) {
            selectedPlan = AppConstants.oneWeekKey;
        }
        // The lifetime card shows only when flagLifetime is set, and its discount label comes from
        // specialDiscountPercentage.
        if (PrefsHelper.getBoolean(AppConstants.flagLifetime, false)) {
            binding.lifetimeLayout.setVisibility(View.VISIBLE);
            if (!PrefsHelper.getString(AppConstants.specialDiscountPercentage, "").equals("")) {
                // HTML is stripped to plain text, and the first two space-separated words are
                // stacked on two lines, so 50% OFF shows 50% above OFF. The value must hold at
                // least two words; any further words are dropped.
                String message = Html.fromHtml(PrefsHelper.getString(AppConstants.specialDiscountPercentage, "")).toString().trim();
                String[] splitResp = message.split(" ");
                String firstString = splitResp[0];
                String secondString = splitResp[1];
                String mergeString = firstString + "\n" + secondString;
                binding.lifetimeDiscountText.setText(mergeString);
                binding.lifetimeDiscountLoader.setVisibility(View.GONE);
                binding.lifetimeDiscountText.setVisibility(View.VISIBLE);
            } else {
                binding.lifetimeDiscountText.setVisibility(View.GONE);
                binding.lifetimeDiscountLoader.setVisibility(View.GONE);
                binding.lifetimeDiscountLayout.setVisibility(View.GONE);
            }
        } else {
            binding.lifetimeLayout.setVisibility(View.GONE);
        }

        // Each plan card shows only when its flag is set. The week card's discount badge is
        // hidden, and no code here makes it visible again.
        if (PrefsHelper.getBoolean(AppConstants.flagOneWeek, false)) {
            binding.weekPlan.discountText.setVisibility(View.GONE);
        } else {
            binding.weekPlan.planContainer.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(AppConstants.flagOneMonth, false)) {
            binding.monthPlan.planContainer.setVisibility(View.VISIBLE);
        } else {
            binding.monthPlan.planContainer.setVisibility(View.GONE);
        }

        if (PrefsHelper.getBoolean(AppConstants.flagSixMonth, false)) {
            binding.sixMonthPlan.planContainer.setVisibility(View.VISIBLE);
        } else {
            binding.sixMonthPlan.planContainer.setVisibility(View.GONE);
        }

        // If no subscription flag is set at all, the purchase button is hidden.
        if (!PrefsHelper.getBoolean(AppConstants.flagSixMonth, false) && !PrefsHelper.getBoolean(AppConstants.flagOneMonth, false) && !PrefsHelper.getBoolean(AppConstants.flagOneWeek, false)) {
            binding.purchaseButton.setVisibility(View.GONE);
        }

        updatePlanSelection();

    }

    @Override
    public void onBackPressed() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        AdsManager.INSTANCE.showInterstitialAdRedirectWhenAdClose(SpecialOfferActivity.this,SetAdData.SHOW_INTER_SPECIAL_OFFER_ACTIVITY,this::finish);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (billingManager != null) billingManager.close();
        super.onDestroy();
    }
}
