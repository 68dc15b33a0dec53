/*
 * Runs the premium purchase screen. Once the billing connection reports ready, it works out
 * whether a lifetime product is already owned and shows either the owned layout or the purchase
 * layout. It also starts a countdown toward a stored offer end time and loads product prices
 * through asynchronous callbacks, each of which fills in a label and hides a spinner. The weekly
 * price loads first because the monthly and six-month savings are computed from it. Plan cards and
 * the purchase button check ownership before launching a purchase. onPurchased grants premium,
 * logs an event and leaves through navigateAfterPurchase. The offer end time is kept in
 * PrefsHelper across visits: startTrial writes it and getRemainingSeconds reads it.
 */
package com.cynenix.imagecompressor.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.Purchase;
import com.cynenix.imagecompressor.Utilities.ConnectivityReceiver;
import com.cynenix.imagecompressor.adutils.AdsManager;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.jaltanix.customadstimer.AppDataUtils;

import app.ids.ColorIds;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.RawResources;
import app.ids.ResourceIds;
import app.ids.StringIds;

import app.util.AppConstants;
import app.util.EventLogger;
import app.util.ImageUtils;
import app.util.PrefsHelper;

import billing.BillingManager;
import billing.ProductInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import logging.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * In-app purchase screen: loads plan prices, runs the offer countdown and
 * starts purchases through BillingManager. Query results arrive via callbacks.
 */
public class InAppPurchase extends BaseActivity implements BillingManager.BillingListener {

    // -------------------------------------------------------------------------
    // State
    // -------------------------------------------------------------------------
    BillingManager billingHelper;
    /**
     * Shows the saved multiple_selection_count value, which onCreate fills in.
     */
    TextView countText;
    TextView titleText;
    /**
     * Created in checkLifetimeSound only when neither lifetime product is owned, so it can stay
     * null. onPause and onBackPressed pause it only if it exists and is playing.
     */
    MediaPlayer player;
    ImageView backButton;
    /**
     * Countdown display: each tick makes it visible, and it gets the expired text when no offer
     * time remains.
     */
    ImageView countdownIcon;
    TextView countdownText;
    TextView termsButton;
    TextView privacyButton;
    /**
     * Formatted prices and period descriptions kept from the price callbacks so the card clicks
     * can rebuild the selected-plan summary. They stay null until their product loads, and string
     * concatenation then prints the word null.
     */
    String weeklyPriceText = null;
    String monthlyPriceText = null;
    String sixMonthPriceText = null;
    String weeklyPeriod = null;
    String monthlyPeriod = null;
    String sixMonthPeriod = null;
    Button startButton;
    /**
     * Numeric prices from getPriceAmount. weeklyPrice is the baseline for the monthly and
     * six-month savings and stays 0 until the weekly product loads.
     */
    float weeklyPrice;
    float monthlyPrice;
    float sixMonthPrice;
    /**
     * Plan cards whose backgrounds the card clicks swap between the selected and unselected
     * drawables; exactly one of the three gets the selected one per click.
     */
    ConstraintLayout sixMonthCard;
    ConstraintLayout monthCard;
    ConstraintLayout weeklyCard;
    TextView weeklyBadge;
    TextView lifetimeBadge;
    TextView weeklyTitle;
    TextView sixMonthTitle;
    TextView monthTitle;
    ConstraintLayout lifetimeCard;
    TextView lifetimeTitle;
    TextView sixMonthPriceLabel;
    TextView monthlyPriceLabel;
    TextView weeklyPriceLabel;
    TextView sixMonthPerWeekText;
    TextView monthlyPerWeekText;
    TextView sixMonthTotalText;
    TextView monthlyTotalText;
    TextView sixMonthSavingsText;
    TextView monthlySavingsText;
    View sixMonthDivider;
    View monthDivider;
    View weeklyDivider;
    /**
     * Plan bought by the purchase button. It starts as the six-month plan, so tapping purchase
     * before choosing a card buys that plan.
     */
    String selectedPlan = AppConstants.sixMonthKey;
    TextView restoreButton;
    TextView lifetimePriceText;
    TextView yearlyPriceText;
    ConstraintLayout purchaseButton;
    TextView selectedPlanLabel;
    TextView selectedPlanPriceText;
    /**
     * One spinner per price area. Each is hidden by a price callback; a callback that receives a
     * null product mostly leaves its spinner showing.
     */
    ProgressBar weeklyProgress;
    ProgressBar monthlyProgress;
    ProgressBar sixMonthProgress;
    ProgressBar yearlyProgress;
    ProgressBar lifetimeProgress;
    /**
     * Prefix added to every analytics event logged here, taken from the EXTRA_EVENT_NAME extra and
     * empty when absent.
     */
    String eventName = "";
    /**
     * Free-trial flags copied from the loaded products. The card clicks use them to choose between
     * the free-trial and subscribe labels.
     */
    boolean monthHasTrial = false;
    boolean sixMonthHasTrial = false;
    boolean weeklyHasTrial = false;
    /**
     * Entry flags from intent extras. They decide whether the launch counter grows, whether an
     * app-open ad is shown and where navigateAfterPurchase goes.
     */
    boolean isFromSplash = false;
    boolean isFromWelcome = false;
    boolean isFromSplashAppOpen = false;
    /**
     * Two alternative layouts: premiumLayout when a lifetime product is owned or falseBoxed is
     * set, purchaseLayout otherwise.
     */
    private ConstraintLayout premiumLayout;
    private ConstraintLayout purchaseLayout;
    /**
     * Holds this activity so anonymous callbacks and lambdas can pass it to toasts and purchase
     * calls.
     */
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.inAppPurchase);
        activity = this;

        // Each extra is read only when present, so a missing extra leaves its field default:
        // false, or an empty event name.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("IS_FROM_SPLASH")) {
                isFromSplash = getIntent().getExtras().getBoolean("IS_FROM_SPLASH", false);
            }
            if (getIntent().hasExtra("IS_FROM_WELCOME")) {
                isFromWelcome = getIntent().getExtras().getBoolean("IS_FROM_WELCOME", false);
            }
            if (getIntent().hasExtra("EXTRA_EVENT_NAME")) {
                eventName = getIntent().getExtras().getString("EXTRA_EVENT_NAME", "");
            }
            if (getIntent().hasExtra("IS_FROM_SPLASH_APP_OPEN")) {
                isFromSplashAppOpen = getIntent().getExtras().getBoolean("IS_FROM_SPLASH_APP_OPEN", false);
            }
        }

        // Arriving through the splash app-open path shows that ad here, with no follow-up
        // callback.
        if (isFromSplashAppOpen) {
            AppDataUtils.showAppOpenAd(this, SetAdData.SHOW_APP_OPEN_SPLASH, null);
        }

        // Counts the opens that come from splash or welcome under AppConstants.initCount; for
        // example, a stored 2 becomes 3. Other entries leave the count unchanged.
        if (isFromSplash || isFromWelcome) {
            int initCount = PrefsHelper.getInt(AppConstants.initCount, 0);
            PrefsHelper.putInt(AppConstants.initCount, initCount + 1);
        }

        // Initialize billing
        billingHelper = new BillingManager(this, this);

        // initViews must run before anything touches the view fields, because the billing
        // callbacks and the click listeners all use them.
        initViews();
        setSelectedStates();
        // Falls back to 5 when no multiple_selection_count has been saved.
        String count = "" + PrefsHelper.getInt("multiple_selection_count", 5);
        countText.setText(count);

        // AppConstants.falseBoxed is set true by onPurchased after a lifetime purchase. When it is
        // already true, the owned layout is shown at once, before the ownership queries answer.
        if (AppConstants.falseBoxed) {
            premiumLayout.setVisibility(View.VISIBLE);
            purchaseLayout.setVisibility(View.GONE);
        }

        // Listeners are attached last, after initViews has assigned every view they use.
        setClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the billing connection. The null check covers a destroy before the helper was
        // assigned.
        if (billingHelper != null) {
            billingHelper.close();
        }
    }

    // =========================================================================
    // BillingManager.BillingListener callbacks
    // =========================================================================

    @Override
    public void onReady() {
        // Show trial state & start countdown
        checkTrialOffer();
        // checkTrialOffer runs first because on a first visit it writes the offer end time that
        // startCountdown and loadPrices read through getRemainingSeconds. With the order reversed,
        // that first visit would show the offer as expired and load the after-offer price.
        startCountdown();

        // Load prices
        loadPrices();
    }

    @Override
    public void onPurchased(String productId, Purchase purchase) {
        // Premium is granted for any purchased product, before the ID checks below. The
        // PREMIUM_UPDATED local broadcast reaches any receiver registered for that action.
        AppDataUtils.setPremium(true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("PREMIUM_UPDATED"));

        // Product IDs come from PrefsHelper and each check is a separate if. An ID matching no
        // stored key still grants premium and navigates, but with no toast and no event. Either
        // lifetime product, the offer or the after-offer one, sets falseBoxed.
        if (productId.equals(PrefsHelper.getString(AppConstants.productOffer24Hours, "")) ||
                productId.equals(PrefsHelper.getString(AppConstants.productAfterOffer, ""))) {
            ImageUtils.showActivityToast(activity, getString(StringIds.lifetimePurchaseSuccess));
            // falseBoxed is static on AppConstants, so a later onCreate of this screen in the same
            // process shows the premium layout immediately.
            AppConstants.falseBoxed = true;
            // Event names are eventName plus a suffix; with eventName set to home_, this logs
            // home_life_time_purchased.
            EventLogger.logEvent(InAppPurchase.this, eventName + "life_time_purchased", "", "");
        }
        if (productId.equals(PrefsHelper.getString(AppConstants.subscriptionWeekly, ""))) {
            ImageUtils.showActivityToast(activity, getString(StringIds.subscriptionSuccess));
            EventLogger.logEvent(InAppPurchase.this, eventName + "week_purchased", "", "");
        }
        if (productId.equals(PrefsHelper.getString(AppConstants.subscription1Month, ""))) {
            ImageUtils.showActivityToast(activity, getString(StringIds.subscriptionSuccess));
            EventLogger.logEvent(InAppPurchase.this, eventName + "month_purchased", "", "");
        }
        if (productId.equals(PrefsHelper.getString(AppConstants.subscription6Month, ""))) {
            ImageUtils.showActivityToast(activity, getString(StringIds.subscriptionSuccess));
            EventLogger.logEvent(InAppPurchase.this, eventName + "six_month_purchased", "", "");
        }

        // Set true so that navigateAfterPurchase adds SHOW_RATE_DIALOG when going to HomeActivity.
        // onBackPressed sets it false before the same navigation.
        PrefsHelper.putBoolean("PREMIUM_PURCHASE", true);
        navigateAfterPurchase();
    }

    @Override
    public void onDisconnected() {
        // A lost connection is only logged; nothing here reconnects or reloads prices.
        Logger.log("TAG", "onSetupError");
    }

    @Override
    public void onError() {

    }

    // =========================================================================
    // Prices Logic (async BillingManager queries)
    // =========================================================================

    /**
     * Load prices for all SKUs using BillingManager's async queries.
     * Each query updates the UI when complete.
     */
    private void loadPrices() {
        // Query weekly sub price first (it then queries monthly & sixMonth prices)
        billingHelper.querySubProduct(
                PrefsHelper.getString(AppConstants.subscriptionWeekly, ""),
                this::onWeeklyPriceLoaded
        );

        // Query lifetime / offer price based on countdown state
        if (getRemainingSeconds() > 0) {
            // The sound check runs only while the offer is live and the purchaseTimerSound
            // preference is on.
            if (PrefsHelper.getBoolean(AppConstants.purchaseTimerSound, false)) {
                billingHelper.queryInAppOwned(
                        PrefsHelper.getString(AppConstants.productOffer24Hours, ""),
                        this::checkLifetimeSound
                );
            }
            // While time remains, the discounted offer product's price is shown. As in every price
            // callback here, a null product leaves the spinner visible and the price hidden.
            billingHelper.queryInAppProduct(
                    PrefsHelper.getString(AppConstants.productOffer24Hours, ""),
                    new BillingManager.ProductCallback() {
                        @Override
                        public void onProductLoaded(ProductInfo product) {
                            if (product != null) {
                                lifetimeProgress.setVisibility(View.GONE);
                                lifetimePriceText.setVisibility(View.VISIBLE);
                                lifetimePriceText.setText(product.getFormattedPrice());
                            }
                        }
                    }
            );
        } else {
            // getRemainingSeconds returned 0 or less, so the offer has expired or never started
            // and the after-offer product's price is shown instead.
            billingHelper.queryInAppProduct(
                    PrefsHelper.getString(AppConstants.productAfterOffer, ""),
                    new BillingManager.ProductCallback() {
                        @Override
                        public void onProductLoaded(ProductInfo product) {
                            if (product != null) {
                                lifetimeProgress.setVisibility(View.GONE);
                                lifetimePriceText.setVisibility(View.VISIBLE);
                                lifetimePriceText.setText(product.getFormattedPrice());
                            }
                        }
                    }
            );
        }

        // The productBase price fills the yearly price text whatever the countdown state.
        billingHelper.queryInAppProduct(
                PrefsHelper.getString(AppConstants.productBase, ""),
                new BillingManager.ProductCallback() {
                    @Override
                    public void onProductLoaded(ProductInfo product) {
                        if (product != null) {
                            yearlyProgress.setVisibility(View.GONE);
                            yearlyPriceText.setVisibility(View.VISIBLE);
                            yearlyPriceText.setText(product.getFormattedPrice());
                        }
                    }
                }
        );
    }

    /**
     * The second ownership query runs only when the offer product is not owned. The player is
     * created only when both lifetime products are unowned.
     */
    private void checkLifetimeSound(boolean alreadyOwned) {
        if (!alreadyOwned) {
            billingHelper.queryInAppOwned(
                    PrefsHelper.getString(AppConstants.productAfterOffer, ""),
                    result -> {
                        if (!result) {
                            try {
                                // MediaPlayer.create returns null when the resource cannot be
                                // prepared, hence the check. Any exception during creation is
                                // printed and otherwise ignored.
                                player = MediaPlayer.create(InAppPurchase.this, RawResources.purchaseSound);
                                if (player != null) {
                                    player.reset();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        }
    }

    /**
     * Called when weekly sub price is loaded.
     * Then queries the monthly and sixMonth prices, whose savings are
     * computed against the weekly price.
     */
    private void onWeeklyPriceLoaded(ProductInfo product) {
        // A null weekly product skips both follow-up queries, so the monthly and six-month prices
        // stay unloaded until internetReconnect calls loadPrices again.
        if (product != null) {
            weeklyPriceText = product.getFormattedPrice();
            weeklyHasTrial = product.isFreeTrial();
            weeklyPeriod = product.getDescription();
            // Assigned before the nested queries are issued, because both of their callbacks
            // compute savings from it.
            weeklyPrice = (float) product.getPriceAmount();

            weeklyPriceLabel.setText(weeklyPriceText + "/");
            monthlyProgress.setVisibility(View.GONE);
            weeklyPriceLabel.setVisibility(View.VISIBLE);
            weeklyBadge.setVisibility(View.VISIBLE);

            // Monthly sub
            billingHelper.querySubProduct(
                    PrefsHelper.getString(AppConstants.subscription1Month, ""),
                    new BillingManager.ProductCallback() {
                        @Override
                        public void onProductLoaded(ProductInfo monthProduct) {
                            if (monthProduct != null) {
                                monthlyPriceText = monthProduct.getFormattedPrice();
                                monthHasTrial = monthProduct.isFreeTrial();
                                monthlyPeriod = monthProduct.getDescription();
                                monthlyPriceLabel.setText(monthlyPriceText + "/");
                                monthlyPrice = (float) monthProduct.getPriceAmount();

                                // Compares four weeks of the weekly plan with one month. Weekly
                                // 2.00 and monthly 6.00 give a full price of 8.00, a per-week
                                // price of 1.50, and (8.00 - 6.00) * 100 / 8.00 = 25 percent
                                // saved.
                                float fullMonthPrice = weeklyPrice * 4;
                                float discountedPrice = monthlyPrice;
                                String priceMonthly = String.format(Locale.US, "%.2f", discountedPrice / 4);
                                // Locale.US keeps a dot as the decimal separator in the
                                // two-decimal per-week figure whatever the device locale.
                                monthlyPerWeekText.setText(monthProduct.getCurrencySymbol() + priceMonthly + " " + activity.getResources().getString(StringIds.perWeek));
                                // Float division does not throw, so a weeklyPrice of 0 hands a
                                // non-finite ratio to roundToInt instead of raising an exception.
                                int resultMonth = ImageUtils.roundToInt(((fullMonthPrice - discountedPrice) * 100f) / fullMonthPrice);
                                monthlySavingsText.setText(resultMonth + "% " + activity.getResources().getString(StringIds.saveLabel));
                                // The total is the float as concatenated, without %.2f formatting,
                                // so 8.00 prints as 8.0.
                                monthlyTotalText.setText(monthProduct.getCurrencySymbol() + fullMonthPrice);

                                // Both branches of this callback hide weeklyProgress, whether or
                                // not the monthly product loaded.
                                weeklyProgress.setVisibility(View.GONE);
                                monthlyTotalText.setVisibility(View.VISIBLE);
                                monthlyPriceLabel.setVisibility(View.VISIBLE);
                                // lifetimeTitle becomes visible only once the monthly product has
                                // loaded.
                                lifetimeTitle.setVisibility(View.VISIBLE);
                            } else {
                                weeklyProgress.setVisibility(View.GONE);
                            }
                        }
                    }
            );

            // 6-month sub
            billingHelper.querySubProduct(
                    PrefsHelper.getString(AppConstants.subscription6Month, ""),
                    new BillingManager.ProductCallback() {
                        @Override
                        public void onProductLoaded(ProductInfo sixProduct) {
                            if (sixProduct != null) {
                                sixMonthPriceText = sixProduct.getFormattedPrice();
                                sixMonthHasTrial = sixProduct.isFreeTrial();
                                sixMonthPeriod = sixProduct.getDescription();
                                sixMonthPriceLabel.setText(sixMonthPriceText + "/");
                                sixMonthPrice = (float) sixProduct.getPriceAmount();

                                // Six months count as 24 weeks. Weekly 2.00 and six-month 24.00
                                // give a full price of 48.00, a per-week price of 24.00 / 24 =
                                // 1.00, and (48.00 - 24.00) * 100 / 48.00 = 50 percent saved.
                                float sixMonthPriceCalculation = weeklyPrice * 24;
                                float fullSixMonthPrice = weeklyPrice * 24;
                                float discountedSixPrice = sixMonthPrice;
                                String priceSixMonth = String.format(Locale.US, "%.2f", discountedSixPrice / 24);
                                sixMonthPerWeekText.setText(sixProduct.getCurrencySymbol() + priceSixMonth + " " + activity.getResources().getString(StringIds.perWeek));
                                int resultSixMonth = ImageUtils.roundToInt(((fullSixMonthPrice - discountedSixPrice) * 100f) / fullSixMonthPrice);
                                sixMonthSavingsText.setText(resultSixMonth + "% " + activity.getResources().getString(StringIds.saveLabel));
                                sixMonthTotalText.setText(sixProduct.getCurrencySymbol() + sixMonthPriceCalculation);

                                // Update selected plan display
                                if (sixMonthHasTrial) {
                                    selectedPlanLabel.setText(StringIds.freeTrialLabel);
                                    selectedPlanPriceText.setText(sixMonthPriceText + "/" + sixMonthPeriod);
                                    selectedPlanPriceText.setVisibility(View.VISIBLE);
                                } else {
                                    selectedPlanLabel.setText(StringIds.subscribeLabel);
                                }

                                sixMonthProgress.setVisibility(View.GONE);
                                sixMonthTotalText.setVisibility(View.VISIBLE);
                                sixMonthPriceLabel.setVisibility(View.VISIBLE);
                                // lifetimeBadge appears only after the six-month product loads;
                                // the six-month card click also recolors it.
                                lifetimeBadge.setVisibility(View.VISIBLE);
                            } else {
                                sixMonthProgress.setVisibility(View.GONE);
                            }
                        }
                    }
            );
        } else {
            // Without a weekly product only monthlyProgress is hidden; the other subscription
            // spinners are left unchanged.
            monthlyProgress.setVisibility(View.GONE);
        }
    }

    // =========================================================================
    // UI layout switching
    // =========================================================================

    private void checkTrialOffer() {
        // Ownership of the offer product is checked first. updateLifetimeLayout checks the
        // after-offer product only if the offer product is not owned, and the result picks the
        // visible layout.
        if (billingHelper != null) {
            billingHelper.queryInAppOwned(
                    PrefsHelper.getString(AppConstants.productOffer24Hours, ""),
                    this::updateLifetimeLayout
            );

            // The 24-hour end time is written only while isTimerStart is unset and the user is not
            // premium. Later visits count down to the same stored time instead of restarting it.
            if (!AppDataUtils.isPremiumCheck()) {
                if (!PrefsHelper.getBoolean(AppConstants.isTimerStart, false)) {
                    PrefsHelper.putBoolean(AppConstants.isTimerStart, true);
                    // Offer runs for 24 hours from the first visit
                    startTrial("86400");
                }
            }
        }
        // startButton is hidden every time this runs; the null check covers a layout without that
        // view.
        if (startButton != null) {
            startButton.setVisibility(View.GONE);
        }
    }

    /**
     * Owning the offer product shows the premium layout at once; otherwise the decision waits for
     * the after-offer ownership query.
     */
    private void updateLifetimeLayout(boolean ownedOffer) {
        if (ownedOffer) {
            premiumLayout.setVisibility(View.VISIBLE);
            purchaseLayout.setVisibility(View.GONE);
        } else {
            billingHelper.queryInAppOwned(
                    PrefsHelper.getString(AppConstants.productAfterOffer, ""),
                    this::showPremiumLayout
            );
        }
    }

    /**
     * After this runs, exactly one of the two layouts is visible.
     */
    private void showPremiumLayout(boolean ownedAfter) {
        if (ownedAfter) {
            premiumLayout.setVisibility(View.VISIBLE);
            purchaseLayout.setVisibility(View.GONE);
        } else {
            purchaseLayout.setVisibility(View.VISIBLE);
            premiumLayout.setVisibility(View.GONE);
        }
    }

    // =========================================================================
    // Countdown Timer
    // =========================================================================

    public final Long getRemainingSeconds() {
        // Both times go through the same pattern, so the current time is truncated to whole
        // seconds and compared on equal terms with the end time that startTrial stored.
        DateFormat formatter = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
        final String currentTime = formatter.format(Calendar.getInstance().getTime());

        Date now = null;
        Date nextTime = null;
        try {
            now = formatter.parse(currentTime);
            // The default "0" does not match the pattern, so parse throws, nextTime stays null and
            // the method returns 0. That means no offer has started.
            final String dateStr = PrefsHelper.getString(AppConstants.nextRewardOpenKey, "0");
            nextTime = formatter.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (nextTime != null && now != null) {
            // Positive while the offer runs and zero or negative once the end time has passed; an
            // end time 90 seconds ahead returns 90. Callers only test for a value greater than 0.
            return (nextTime.getTime() - now.getTime()) / 1000;
        }
        return 0L;
    }

    private void startCountdown() {
        // The end time is read once. The timer then runs for that many seconds and never rereads
        // the stored value.
        final Long remaining = getRemainingSeconds();
        if (remaining > 0) {
            long countDownTime = remaining;
            // The timer ticks every second over the remaining seconds times 1000 milliseconds; for
            // example, 90 seconds gives 90000.
            new CountDownTimer(1000 * countDownTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long seconds = millisUntilFinished / 1000;
                    // Splits the remaining seconds into hours, minutes and seconds. For example,
                    // 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05. Hours
                    // wrap at 24.
                    long minute = seconds % 3600 / 60;
                    long sec = seconds % 60;
                    long hour = (seconds / 3600) % 24;
                    countdownText.setVisibility(View.VISIBLE);
                    countdownIcon.setVisibility(View.VISIBLE);
                    countdownText.setText(String.format("%02d:%02d:%02d", hour, minute, sec));
                }

                @Override
                public void onFinish() {
                    countdownIcon.setVisibility(View.GONE);
                    countdownText.setText(getResources().getString(StringIds.offerExpired));
                    /* Reload lifetime price */
                    if (billingHelper != null && billingHelper.isReady()) {
                        billingHelper.queryInAppProduct(
                                PrefsHelper.getString(AppConstants.productAfterOffer, ""),
                                new BillingManager.ProductCallback() {
                                    @Override
                                    public void onProductLoaded(ProductInfo product) {
                                        if (product != null) {
                                            lifetimeProgress.setVisibility(View.GONE);
                                            lifetimePriceText.setVisibility(View.VISIBLE);
                                            lifetimePriceText.setText(product.getFormattedPrice());
                                        }
                                    }
                                }
                        );
                    }
                }
            }.start();
        } else {
            // No running offer, so the expired text is set at once and the icon hidden.
            // countdownText keeps its layout visibility, since only onTick sets it visible.
            countdownText.setText(getResources().getString(StringIds.offerExpired));
            countdownIcon.setVisibility(View.GONE);
        }
    }

    // =========================================================================
    // Purchase actions
    // =========================================================================

    void navigateAfterPurchase() {
        // Used both after a purchase and as the back navigation. Arrivals from splash or welcome
        // go to HomeActivity and finish this screen, with the rate-dialog extra added only when
        // PREMIUM_PURCHASE is true.
        if (isFromSplash || isFromWelcome) {
            PrefsHelper.putBoolean(AppConstants.isFromOutside, false);
            Intent intent = new Intent(activity, HomeActivity.class);
            if (PrefsHelper.getBoolean("PREMIUM_PURCHASE", false)) {
                intent.putExtra("SHOW_RATE_DIALOG", true);
            }
            startActivity(intent);
            finish();
        } else {
            // With the is_From_Open_Width extra, a premium user only gets the FromOpenWidthPremium
            // flag before this screen closes, while a non-premium user is sent to HomeActivity.
            // Any other entry just finishes.
            if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getBoolean("is_From_Open_Width", false)) {
                PrefsHelper.putBoolean(AppConstants.isFromOutside, false);
                if (AppDataUtils.isPremiumCheck()) {
                    PrefsHelper.putBoolean("FromOpenWidthPremium", true);
                } else {
                    startActivity(new Intent(activity, HomeActivity.class));
                }
                finish();
            } else {
                finish();
            }
        }
    }

    /** Stores the offer end time, the given number of seconds from now. */
    public void startTrial(String seconds) {
        // Integer.parseInt throws NumberFormatException for a non-numeric argument. The stored
        // text uses the same pattern that getRemainingSeconds parses, so 86400 stores a time one
        // day ahead.
        final Calendar c = Calendar.getInstance();
        final DateFormat dateFormat = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
        c.add(Calendar.SECOND, Integer.parseInt(seconds));
        final String trialDate = dateFormat.format(c.getTime());
        PrefsHelper.putString(AppConstants.nextRewardOpenKey, trialDate);
    }

    // =========================================================================
    // Restore purchases
    // =========================================================================

    void restorePurchases() {
        // Reads the ID lists after queryAllPurchases succeeds. Premium is set true when either
        // list is non-empty and false when both are empty, so a restore can also clear premium.
        final List<?> listInApp = billingHelper.getInAppIds();
        final List<?> listSub = billingHelper.getSubIds();
        AppDataUtils.setPremium(!listInApp.isEmpty() || !listSub.isEmpty());
        if (listInApp.isEmpty() && listSub.isEmpty()) {
            ImageUtils.showActivityToast(activity, getString(StringIds.noPurchasesFound));
        } else {
            ImageUtils.showActivityToast(activity, getString(StringIds.purchasesRestored));
        }
    }

    // =========================================================================
    // View initialization
    // =========================================================================

    private void setClickListeners() {
        // Each view gets its handler through a method reference; the purchase-starting handlers
        // are the four cards and the purchase button.
        backButton.setOnClickListener(this::onBackClick);
        privacyButton.setOnClickListener(this::onPrivacyClick);
        termsButton.setOnClickListener(this::onTermsClick);
        restoreButton.setOnClickListener(this::onRestoreClick);
        lifetimeCard.setOnClickListener(this::onLifetimeCardClick);
        sixMonthCard.setOnClickListener(this::onSixMonthCardClick);
        monthCard.setOnClickListener(this::onMonthCardClick);
        weeklyCard.setOnClickListener(this::onWeeklyCardClick);
        purchaseButton.setOnClickListener(this::onPurchaseClick);
    }

    @Override
    public void onBackPressed() {
        // Clearing PREMIUM_PURCHASE keeps the rate-dialog extra off when leaving without buying.
        // navigateAfterPurchase is handed to AdsManager instead of calling super.onBackPressed, so
        // leaving depends on that callback running.
        PrefsHelper.putBoolean("PREMIUM_PURCHASE", false);
        if (player != null && player.isPlaying()) {
            player.pause();
        }

        AdsManager.INSTANCE.showInterstitialAdRedirectWhenAdClose(InAppPurchase.this, SetAdData.SHOW_INTER_PREMIUM_ACTIVITY, this::navigateAfterPurchase);
    }

    /**
     * Assigns every view field the class uses; an ID missing from the layout leaves its field
     * null.
     */
    private void initViews() {
        titleText = findViewById(ResourceIds.titleText);
        backButton = findViewById(ResourceIds.backButton);
        countdownIcon = findViewById(ResourceIds.countdownIcon);
        sixMonthCard = findViewById(ResourceIds.sixMonthCard);
        monthCard = findViewById(ResourceIds.monthCard);
        weeklyCard = findViewById(ResourceIds.weeklyCard);
        weeklyBadge = findViewById(ResourceIds.weeklyBadge);
        lifetimeBadge = findViewById(ResourceIds.lifetimeBadge);
        weeklyTitle = findViewById(ResourceIds.weeklyTitle);
        sixMonthTitle = findViewById(ResourceIds.sixMonthTitle);
        monthTitle = findViewById(ResourceIds.monthTitle);
        sixMonthPriceLabel = findViewById(ResourceIds.sixMonthPriceLabel);
        monthlyPriceLabel = findViewById(ResourceIds.monthlyPriceLabel);
        weeklyPriceLabel = findViewById(ResourceIds.weeklyPriceLabel);
        sixMonthPerWeekText = findViewById(ResourceIds.sixMonthPerWeekText);
        monthlyPerWeekText = findViewById(ResourceIds.monthlyPerWeekText);
        sixMonthTotalText = findViewById(ResourceIds.sixMonthTotalText);
        monthlyTotalText = findViewById(ResourceIds.monthlyTotalText);
        sixMonthSavingsText = findViewById(ResourceIds.sixMonthSavingsText);
        monthlySavingsText = findViewById(ResourceIds.monthlySavingsText);
        sixMonthDivider = findViewById(ResourceIds.sixMonthDivider);
        monthDivider = findViewById(ResourceIds.monthDivider);
        weeklyDivider = findViewById(ResourceIds.weeklyDivider);
        purchaseButton = findViewById(ResourceIds.purchaseButton);
        restoreButton = findViewById(ResourceIds.restoreButton);
        termsButton = findViewById(ResourceIds.termsButton);
        privacyButton = findViewById(ResourceIds.privacyButton);
        lifetimePriceText = findViewById(ResourceIds.lifetimePriceText);
        yearlyPriceText = findViewById(ResourceIds.yearlyPriceText);
        countdownText = findViewById(ResourceIds.countdownText);
        lifetimeCard = findViewById(ResourceIds.lifetimeCard);
        lifetimeTitle = findViewById(ResourceIds.lifetimeTitle);
        purchaseLayout = findViewById(ResourceIds.purchaseLayout);
        premiumLayout = findViewById(ResourceIds.premiumLayout);
        selectedPlanPriceText = findViewById(ResourceIds.selectedPlanPriceText);
        selectedPlanLabel = findViewById(ResourceIds.selectedPlanLabel);
        lifetimeProgress = findViewById(ResourceIds.lifetimeProgress);
        yearlyProgress = findViewById(ResourceIds.yearlyProgress);
        weeklyProgress = findViewById(ResourceIds.weeklyProgress);
        sixMonthProgress = findViewById(ResourceIds.sixMonthProgress);
        monthlyProgress = findViewById(ResourceIds.monthlyProgress);
        startButton = findViewById(ResourceIds.startButton);
        countText = findViewById(ResourceIds.countText);
    }

    private void setSelectedStates() {
        // Selecting a TextView is what lets a marquee-ellipsized line scroll, so these labels
        // animate when the layout sets that ellipsize mode.
        titleText.setSelected(true);
        findViewById(ResourceIds.firstMarqueeText).setSelected(true);
        findViewById(ResourceIds.secondMarqueeText).setSelected(true);
        findViewById(ResourceIds.thirdMarqueeText).setSelected(true);
    }

    /**
     * Resets the plan texts, badges and dividers to the unselected color. Each card click calls it
     * first and then recolors its own views, so any view that needs resetting must be listed here.
     */
    public void applyTextColors() {
        monthlyPriceLabel.setTextColor(getResources().getColor(ColorIds.unselected));
        monthlyPerWeekText.setTextColor(getResources().getColor(ColorIds.unselected));
        sixMonthTitle.setTextColor(getResources().getColor(ColorIds.unselected));
        monthTitle.setTextColor(getResources().getColor(ColorIds.unselected));
        sixMonthPriceLabel.setTextColor(getResources().getColor(ColorIds.unselected));
        weeklyPriceLabel.setTextColor(getResources().getColor(ColorIds.unselected));
        weeklyTitle.setTextColor(getResources().getColor(ColorIds.unselected));
        sixMonthPerWeekText.setTextColor(getResources().getColor(ColorIds.unselected));
        weeklyBadge.setTextColor(getResources().getColor(ColorIds.unselected));
        lifetimeTitle.setTextColor(getResources().getColor(ColorIds.unselected));
        lifetimeBadge.setTextColor(getResources().getColor(ColorIds.unselected));
        monthDivider.setBackgroundColor(getResources().getColor(ColorIds.unselected));
        sixMonthDivider.setBackgroundColor(getResources().getColor(ColorIds.unselected));
        weeklyDivider.setBackgroundColor(getResources().getColor(ColorIds.unselected));
    }

    // =========================================================================
    // Lifecycle
    // =========================================================================

    @Override
    protected void internetReconnect(final boolean b) {
        // A restored connection repeats every price query; the callbacks overwrite the texts
        // already shown.
        loadPrices();
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ImageUtils.onVisibilityChanged(hasFocus, activity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground; player is null if it was never
        // created.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    void onBackClick(View view) {
        // Every click handler here first checks ImageUtils.isClickAllowed and does nothing when it
        // returns false.
        if (ImageUtils.isClickAllowed())
            onBackPressed();
    }

    void onPrivacyClick(View view) {
        // Opens WebViewActivity with the privacy key only when connected, and shows a no-internet
        // toast otherwise. Any exception is swallowed, so a failure leaves the screen unchanged.
        try {
            if (ImageUtils.isClickAllowed()) {
                if (ConnectivityReceiver.isConnected(this)) {
                    Intent intent = new Intent(InAppPurchase.this,
                            WebViewActivity.class);
                    intent.putExtra("isFrom", AppConstants.privacyPolicyKey);
                    startActivity(intent);
                } else
                    ImageUtils.showActivityToast(InAppPurchase.this,
                            getResources().getString(StringIds.noInternet));
            }
        } catch (final Exception ignored) {
        }
    }

    /**
     * Same flow as onPrivacyClick, with the terms key.
     */
    void onTermsClick(View view) {
        try {
            if (ImageUtils.isClickAllowed()) {
                if (ConnectivityReceiver.isConnected(this)) {
                    Intent intent = new Intent(InAppPurchase.this,
                            WebViewActivity.class);
                    intent.putExtra("isFrom", AppConstants.termsAndConditionKey);
                    startActivity(intent);
                } else
                    ImageUtils.showActivityToast(InAppPurchase.this,
                            getResources().getString(StringIds.noInternet));
            }
        } catch (final Exception ignored) {
        }
    }

    void onRestoreClick(View view) {
        if (ImageUtils.isClickAllowed()) {
            // Restore needs a ready billing client, and a tap does nothing otherwise.
            // restorePurchases runs only after queryAllPurchases reports success; failure shows
            // the restore-failed toast.
            if (this.billingHelper != null && this.billingHelper.isReady()) {
                this.billingHelper.queryAllPurchases(new BillingManager.ResultCallback() {
                    @Override
                    public void onSuccess() {
                        restorePurchases();
                    }

                    @Override
                    public void onFailure() {
                        ImageUtils.showActivityToast(activity, getString(StringIds.restoreFailed));
                    }
                });
            }
        }
    }

    /**
     * Buys directly and leaves selectedPlan unchanged. The product follows the countdown: the
     * offer product while time remains, the after-offer product otherwise, each bought only if not
     * already owned.
     */
    void onLifetimeCardClick(View view) {
        if (ImageUtils.isClickAllowed()) {
            EventLogger.logEvent(InAppPurchase.this, eventName + "life_time_click", "", "");
            if (getRemainingSeconds() > 0) {
                billingHelper.queryInAppOwned(
                        PrefsHelper.getString(AppConstants.productOffer24Hours, ""),
                        result -> {
                            if (result) {
                                ImageUtils.showActivityToast(activity, getString(StringIds.lifetimeAlreadyPurchased));
                            } else {
                                billingHelper.purchaseInApp(activity, PrefsHelper.getString(AppConstants.productOffer24Hours, ""));
                            }
                        }
                );
            } else {
                billingHelper.queryInAppOwned(
                        PrefsHelper.getString(AppConstants.productAfterOffer, ""),
                        result -> {
                            if (result) {
                                ImageUtils.showActivityToast(activity, getString(StringIds.lifetimeAlreadyPurchased));
                            } else {
                                billingHelper.purchaseInApp(activity, PrefsHelper.getString(AppConstants.productAfterOffer, ""));
                            }
                        }
                );
            }
        }
    }

    /**
     * Tapping a card both selects it and starts buying. The highlight and summary update first;
     * then ownership is checked and, if the plan is not owned, the six-month subscription purchase
     * is launched.
     */
    void onSixMonthCardClick(View view) {
        if (ImageUtils.isClickAllowed()) {
            selectedPlan = AppConstants.sixMonthKey;
            sixMonthCard.setBackground(getResources().getDrawable(DrawableIds.planSelected));
            monthCard.setBackground(getResources().getDrawable(DrawableIds.planUnselected));
            weeklyCard.setBackground(getResources().getDrawable(DrawableIds.planUnselected));
            if (sixMonthHasTrial) {
                selectedPlanLabel.setText(getResources().getString(StringIds.freeTrialLabel));
                selectedPlanPriceText.setText(sixMonthPriceText + "/" + sixMonthPeriod);
                selectedPlanPriceText.setVisibility(View.VISIBLE);
            } else {
                selectedPlanLabel.setText(getResources().getString(StringIds.subscribeLabel));
                selectedPlanPriceText.setVisibility(View.GONE);
            }
            // Must run before the selected colors below, since it resets every plan view,
            // including these.
            applyTextColors();
            sixMonthTitle.setTextColor(getResources().getColor(ColorIds.selected));
            sixMonthDivider.setBackgroundColor(getResources().getColor(ColorIds.selected));
            sixMonthPerWeekText.setTextColor(getResources().getColor(ColorIds.selected));
            sixMonthPriceLabel.setTextColor(getResources().getColor(ColorIds.selected));
            lifetimeBadge.setTextColor(getResources().getColor(ColorIds.selected));
            billingHelper.querySubOwned(
                    PrefsHelper.getString(AppConstants.subscription6Month, ""),
                    result -> {
                        if (result) {
                            ImageUtils.showActivityToast(activity, getString(StringIds.alreadyPurchased));
                        } else {
                            EventLogger.logEvent(InAppPurchase.this, eventName + "six_month_click", "", "");
                            billingHelper.purchaseSubscription(activity, PrefsHelper.getString(AppConstants.subscription6Month, ""));
                        }
                    }
            );
        }
    }

    /**
     * Same flow as the six-month card, for the one-month subscription. The summary reads
     * monthlyPriceText and monthlyPeriod, which are null until the monthly product loads.
     */
    void onMonthCardClick(View view) {
        if (ImageUtils.isClickAllowed()) {
            selectedPlan = AppConstants.oneMonthKey;
            sixMonthCard.setBackground(getResources().getDrawable(DrawableIds.planUnselected));
            monthCard.setBackground(getResources().getDrawable(DrawableIds.planSelected));
            weeklyCard.setBackground(getResources().getDrawable(DrawableIds.planUnselected));
            if (monthHasTrial) {
                selectedPlanLabel.setText(getResources().getString(StringIds.freeTrialLabel));
                selectedPlanPriceText.setText(monthlyPriceText + "/" + monthlyPeriod);
                selectedPlanPriceText.setVisibility(View.VISIBLE);
            } else {
                selectedPlanLabel.setText(getResources().getString(StringIds.subscribeLabel));
                selectedPlanPriceText.setVisibility(View.GONE);
            }
            applyTextColors();
            monthTitle.setTextColor(getResources().getColor(ColorIds.selected));
            monthDivider.setBackgroundColor(getResources().getColor(ColorIds.selected));
            monthlyPerWeekText.setTextColor(getResources().getColor(ColorIds.selected));
            monthlyPriceLabel.setTextColor(getResources().getColor(ColorIds.selected));
            lifetimeTitle.setTextColor(getResources().getColor(ColorIds.selected));
            billingHelper.querySubOwned(
                    PrefsHelper.getString(AppConstants.subscription1Month, ""),
                    result -> {
                        if (result) {
                            ImageUtils.showActivityToast(activity, getString(StringIds.alreadyPurchased));
                        } else {
                            EventLogger.logEvent(InAppPurchase.this, eventName + "month_click", "", "");
                            billingHelper.purchaseSubscription(activity, PrefsHelper.getString(AppConstants.subscription1Month, ""));
                        }
                    }
            );
        }
    }

    /**
     * Same flow as the six-month card, for the weekly subscription, with weeklyPriceText and
     * weeklyPeriod in the summary.
     */
    void onWeeklyCardClick(View view) {
        if (ImageUtils.isClickAllowed()) {
            selectedPlan = AppConstants.oneWeekKey;
            sixMonthCard.setBackground(getResources().getDrawable(DrawableIds.planUnselected));
            monthCard.setBackground(getResources().getDrawable(DrawableIds.planUnselected));
            weeklyCard.setBackground(getResources().getDrawable(DrawableIds.planSelected));
            if (weeklyHasTrial) {
                selectedPlanLabel.setText(getResources().getString(StringIds.freeTrialLabel));
                selectedPlanPriceText.setText(weeklyPriceText + "/" + weeklyPeriod);
                selectedPlanPriceText.setVisibility(View.VISIBLE);
            } else {
                selectedPlanLabel.setText(getResources().getString(StringIds.subscribeLabel));
                selectedPlanPriceText.setVisibility(View.GONE);
            }
            applyTextColors();
            weeklyTitle.setTextColor(getResources().getColor(ColorIds.selected));
            weeklyDivider.setBackgroundColor(getResources().getColor(ColorIds.selected));
            weeklyPriceLabel.setTextColor(getResources().getColor(ColorIds.selected));
            weeklyBadge.setTextColor(getResources().getColor(ColorIds.selected));
            billingHelper.querySubOwned(
                    PrefsHelper.getString(AppConstants.subscriptionWeekly, ""),
                    result -> {
                        if (result) {
                            ImageUtils.showActivityToast(activity, getString(StringIds.alreadyPurchased));
                        } else {
                            EventLogger.logEvent(InAppPurchase.this, eventName + "week_click", "", "");
                            billingHelper.purchaseSubscription(activity, PrefsHelper.getString(AppConstants.subscriptionWeekly, ""));
                        }
                    }
            );
        }
    }

    /**
     * Buys whichever plan selectedPlan holds, using the same ownership check and event as the
     * matching card click. A null or empty plan does nothing.
     */
    void onPurchaseClick(View view) {
        if (ImageUtils.isClickAllowed()) {
            if (selectedPlan != null && !selectedPlan.equals("")) {
                if (selectedPlan.equals(AppConstants.oneWeekKey)) {
                    billingHelper.querySubOwned(
                            PrefsHelper.getString(AppConstants.subscriptionWeekly, ""),
                            result -> {
                                if (result) {
                                    ImageUtils.showActivityToast(activity, getString(StringIds.alreadyPurchased));
                                } else {
                                    EventLogger.logEvent(InAppPurchase.this, eventName + "week_click", "", "");
                                    billingHelper.purchaseSubscription(activity, PrefsHelper.getString(AppConstants.subscriptionWeekly, ""));
                                }
                            }
                    );
                } else if (selectedPlan.equals(AppConstants.oneMonthKey)) {
                    billingHelper.querySubOwned(
                            PrefsHelper.getString(AppConstants.subscription1Month, ""),
                            result -> {
                                if (result) {
                                    ImageUtils.showActivityToast(activity, getString(StringIds.alreadyPurchased));
                                } else {
                                    EventLogger.logEvent(InAppPurchase.this, eventName + "month_click", "", "");
                                    billingHelper.purchaseSubscription(activity, PrefsHelper.getString(AppConstants.subscription1Month, ""));
                                }
                            }
                    );
                } else if (selectedPlan.equals(AppConstants.sixMonthKey)) {
                    billingHelper.querySubOwned(
                            PrefsHelper.getString(AppConstants.subscription6Month, ""),
                            result -> {
                                if (result) {
                                    ImageUtils.showActivityToast(activity, getString(StringIds.alreadyPurchased));
                                } else {
                                    EventLogger.logEvent(InAppPurchase.this, eventName + "six_month_click", "", "");
                                    billingHelper.purchaseSubscription(activity, PrefsHelper.getString(AppConstants.subscription6Month, ""));
                                }
                            }
                    );
                } else {
                    // Any other selectedPlan value shows the already-purchased toast instead of
                    // starting a purchase.
                    ImageUtils.showActivityToast(activity, getString(StringIds.alreadyPurchased));
                }
            }
        }
    }
}
