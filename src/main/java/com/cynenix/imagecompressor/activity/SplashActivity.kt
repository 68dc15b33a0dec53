/*
 * Runs the launch screen and then opens one follow-up screen. onCreate starts four things: a
 * URL-based config fetch, a billing connection, a Firebase Remote Config load and the session
 * bookkeeping. The config response moves through a chain of steps, each posted to the main looper:
 * onConfigFetched, applyConfigDelayed, applyRemoteConfig, loadConsentStatus, onConsentResult,
 * proceedIfNoConsent, scheduleNavigation, navigateIfReady and finally navigateNext, which starts
 * one activity and finishes. Billing runs alongside: when the connection is ready,
 * checkBillingStatus sets the organic-user flag. consentReady, isPaused and navigationDropped are
 * shared with onPause/onResume, so a navigation that fires while the screen is paused is replayed
 * on resume.
 */
package com.cynenix.imagecompressor.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import billing.BillingManager
import com.android.billingclient.api.Purchase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jaltanix.customadstimer.AppDataUtils
import app.ui.binding.EmptyStateBinding
import app.ids.LayoutIds
import logging.Logger
import org.json.JSONException
import org.json.JSONObject
import app.util.AppConstants
import app.util.EventLogger
import app.util.ImageUtils
import app.util.PrefsHelper
import app.util.PurchaseNavigator

class SplashActivity : AppCompatActivity() {
    /**
     * Created in initBilling and released and nulled in onDestroy. onResume builds a new one when
     * this is null or not ready, so callers use safe calls.
     */
    private var billingManager: BillingManager? = null
    /**
     * Holds the last Boolean from the checkAppUpdate callback. Navigation proceeds only while it
     * is false; a true result stops the chain at proceedIfNoConsent and navigateIfReady.
     */
    private var consentReady: Boolean = false
    /**
     * The delay in milliseconds for every postDelayed hop. Nothing in this class reassigns it, so
     * each hop runs on a later turn of the main looper rather than after a visible pause.
     */
    private var splashDelay: Long = 0L
    /**
     * Set in onPause so that a navigation posted while in the background is deferred. onResume
     * clears it again.
     */
    private var isPaused: Boolean = false
    /**
     * Set by navigateIfReady when the posted navigation ran during a pause. onResume clears it and
     * calls scheduleNavigation again.
     */
    private var navigationDropped: Boolean = false
    private lateinit var binding: EmptyStateBinding

    private fun initViews() {
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        // installSplashScreen has to run before super.onCreate, or the system splash theme is not
        // handed over.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        AppDataUtils.clearStoredData(this)
        this.binding = EmptyStateBinding.inflate(this.layoutInflater)
        this.setContentView(this.binding.root)
        this.initViews()

        // This call starts the only chain that ends in navigateNext. The three calls after it run
        // alongside and do not wait for it.
        this.fetchRemoteConfig()

        this.initBilling()
        // Its callback writes show_onboarding_screen, which navigateNext reads. Whether that
        // navigation sees the new value depends on which of the two callbacks completes first.
        this.loadRemoteConfig()
        this.startSession()
        // The registered callback is enabled and empty, so Back does nothing while the splash is
        // shown.
        this.registerBackHandler()
    }

    /**
     * Asks billing for owned products. On success updateAdsAvailability sets the organic flag from
     * the product id lists. On failure the flag is set to false, provided the activity is still
     * alive.
     */
    private fun checkBillingStatus() {
        if (!ImageUtils.isActivityAlive(this)) return
        billingManager?.queryOwnedProducts(object : BillingManager.ResultCallback {
            override fun onSuccess() {
                updateAdsAvailability()
            }

            override fun onFailure() {
                if (!ImageUtils.isActivityAlive(this@SplashActivity)) return
                AppDataUtils.setOrganicUser(false)
            }
        })
    }

    private fun loadRemoteConfig() {
        if (!ImageUtils.isActivityAlive(this)) return
        AppDataUtils.loadRemoteConfig(this, RemoteConfigCallback())
    }

    /**
     * Nulling the field after close makes later billing callbacks and checkBillingStatus, which
     * use ?., act on nothing.
     */
    override fun onDestroy() {
        this.billingManager?.close()
        this.billingManager = null
        super.onDestroy()
    }

    /**
     * A nested, non-inner class, so it holds no reference to the activity. It copies three Remote
     * Config values into PrefsHelper under identical keys. A failure or a null config leaves the
     * previously stored values unchanged.
     */
    private class RemoteConfigCallback : AppDataUtils.RemoteConfigListener {
        override fun onFailed(message: String) {
        }

        override fun onSuccess(mFirebaseRemoteConfig: FirebaseRemoteConfig?) {
            if (mFirebaseRemoteConfig != null) {
                PrefsHelper.putBoolean(
                    "show_weekly_plan_premium_screen",
                    mFirebaseRemoteConfig.getBoolean("show_weekly_plan_premium_screen")
                )
                PrefsHelper.putLong(
                    "auto_refresh_ad_timer_in_seconds_for_banner_and_native",
                    mFirebaseRemoteConfig.getLong("auto_refresh_ad_timer_in_seconds_for_banner_and_native")
                )
                PrefsHelper.putBoolean(
                    "show_onboarding_screen",
                    mFirebaseRemoteConfig.getBoolean("show_onboarding_screen")
                )
            }
        }
    }

    /**
     * Called on every onResume, so the bars are hidden again each time the screen returns. Above Q
     * it uses WindowInsetsControllerCompat, and a swipe shows the bars only for a short time.
     * Older levels use legacy flags plus a listener.
     */
    private fun setupSystemUi() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            WindowCompat.setDecorFitsSystemWindows(
                this.getWindow(),
                false
            )
            val controller = WindowInsetsControllerCompat(
                this.getWindow(), this.binding.root
            )
            controller.hide(WindowInsetsCompat.Type.systemBars())
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
        } else {
            val decorView = this.window.decorView
            // IMMERSIVE_STICKY keeps the bars hidden after the user has interacted, and FULLSCREEN
            // with HIDE_NAVIGATION hides the status and navigation bars.
            val uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            decorView.systemUiVisibility = uiOptions
            decorView.setOnSystemUiVisibilityChangeListener { visibility ->
                reapplyUiVisibility(
                    decorView,
                    uiOptions,
                    visibility
                )
            }
        }
    }

    /**
     * Reapplies the flags only after the system has cleared the FULLSCREEN bit. For example,
     * visibility 0 ANDed with FULLSCREEN gives 0, so uiOptions is set again; if the bit is still
     * set, nothing happens.
     */
    private fun reapplyUiVisibility(decorView: View, uiOptions: kotlin.Int, visibility: kotlin.Int) {
        if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.setSystemUiVisibility(uiOptions)
        }
    }

    private class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
        }
    }

    private fun registerBackHandler() {
        getOnBackPressedDispatcher().addCallback(
            BackPressCallback()
        )
    }

    /**
     * Called from onCreate, and from onResume when the manager is null or not ready; each call
     * assigns a new BillingManager to the field. Only onReady acts: it posts checkBillingStatus to
     * the main looper.
     */
    private fun initBilling() {
        this.billingManager = BillingManager(
            this,
            object : BillingManager.BillingListener {
                override fun onReady() {
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({ checkBillingStatus() }, splashDelay)
                }

                override fun onDisconnected() {
                }

                override fun onError() {
                }

                override fun onPurchased(sku: String, purchase: Purchase) {
                }
            })
    }

    /**
     * Marks the session as started; navigateNext clears the flag again. For users who are not
     * premium, is_rewarded is also reset to false.
     */
    private fun startSession() {
        AppDataUtils.isSessionStarted = true
        if (!AppDataUtils.isPremiumCheck()) {
            PrefsHelper.putBoolean("is_rewarded", false)
        }
        EventLogger.logEvent(
            this,
            "Custom_session_start",
            "msg",
            "Session start"
        )
    }

    /**
     * Picks exactly one destination. If language_dialog is false, it opens LanguageSelectActivity.
     * Otherwise, if show_onboarding_screen is true and the welcome screen has not been shown, it
     * opens WelcomeActivity. Otherwise a non-premium user whose initCount is below
     * afterSplashPremiumScreenShowCount (default 5) gets the purchase screen. Everyone else goes
     * to HomeActivity. For example, initCount 3 against a stored 5 opens the purchase screen,
     * while initCount 5 opens Home.
     */
    private fun navigateNext() {
        if (!ImageUtils.isActivityAlive(this)) return

        AppDataUtils.isSessionStarted = false

        val isPremium = AppDataUtils.isPremiumCheck()
        if (PrefsHelper.getBoolean("language_dialog", false)) {
            val welcomeShown = PrefsHelper.getBoolean(
                "flag_welcome_screen_shown",
                false
            )
            if (PrefsHelper.getBoolean("show_onboarding_screen", false)) {
                if (!welcomeShown) {
                    startActivity(
                        Intent(this, (WelcomeActivity::class.java))
                            .putExtra("IS_FROM_SPLASH", true)
                            .putExtra("IS_FROM_SPLASH_APP_OPEN", true)
                    )
                    EventLogger.logEvent(
                        this,
                        "Redirect_to_Welcome_screen_from_splash",
                        "msg",
                        "Redirect to Welcome screen from splash"
                    )
                } else if (!isPremium && PrefsHelper.getInt(AppConstants.initCount, 0) < PrefsHelper.getInt(
                        AppConstants.afterSplashPremiumScreenShowCount, 5.toInt()
                    ) && !AppDataUtils.isPremiumCheck()
                ) {
                    val bundle = Bundle()
                    bundle.putBoolean("IS_FROM_SPLASH", true)
                    bundle.putString("EXTRA_EVENT_NAME", "splash_")
                    bundle.putBoolean(
                        "IS_FROM_SPLASH_APP_OPEN",
                        true
                    )
                    PurchaseNavigator.openPurchaseScreen(this, bundle)
                    EventLogger.logEvent(
                        this,
                        "Redirect_to_Premium_screen_from_splash",
                        "msg",
                        "Redirect to Premium screen from splash"
                    )
                } else {
                    startActivity(
                        Intent(this, HomeActivity::class.java).putExtra(
                            "IS_FROM_SPLASH",
                            true
                        ).putExtra("IS_FROM_SPLASH_APP_OPEN", true)
                    )
                    EventLogger.logEvent(
                        this,
                        "Redirect_to_Home_screen_from_splash",
                        "msg",
                        "Redirect to Home screen from splash"
                    )
                }
            } else {
                // With onboarding turned off, the welcome flag is never consulted, so only the
                // premium-count test decides between the purchase screen and Home.
                if (!isPremium && PrefsHelper.getInt(AppConstants.initCount, 0) < PrefsHelper.getInt(
                        AppConstants.afterSplashPremiumScreenShowCount, 5
                    ) && !AppDataUtils.isPremiumCheck()
                ) {
                    val bundle = Bundle()
                    bundle.putBoolean("IS_FROM_SPLASH", true)
                    bundle.putString("EXTRA_EVENT_NAME", "splash_")
                    bundle.putBoolean(
                        "IS_FROM_SPLASH_APP_OPEN",
                        true
                    )
                    PurchaseNavigator.openPurchaseScreen(this, bundle)
                    EventLogger.logEvent(
                        this,
                        "Redirect_to_Premium_screen_from_splash",
                        "msg",
                        "Redirect to Premium screen from splash"
                    )
                } else {
                    startActivity(
                        Intent(this, HomeActivity::class.java).putExtra(
                            "IS_FROM_SPLASH",
                            true
                        ).putExtra("IS_FROM_SPLASH_APP_OPEN", true)
                    )
                    EventLogger.logEvent(
                        this,
                        "Redirect_to_Home_screen_from_splash",
                        "msg",
                        "Redirect to Home screen from splash"
                    )
                }
            }
        } else {
            startActivity(
                Intent(this, (LanguageSelectActivity::class.java))
                    .putExtra("IS_FROM_SPLASH", true)
            )
            EventLogger.logEvent(
                this,
                "Redirect_to_Language_screen_from_splash",
                "msg",
                "Redirect to Language screen from splash"
            )
        }
        // Runs after whichever branch was taken, so the splash never stays on the back stack.
        finish()
    }

    /**
     * Sets organic to true when either the in-app id list or the subscription id list is
     * non-empty. A null manager yields null for both, isNullOrEmpty is true for null, and so
     * organic becomes false.
     */
    fun updateAdsAvailability() {
        if (!ImageUtils.isActivityAlive(this)) return

        val hasProducts =
            !(billingManager?.getInAppIds()).isNullOrEmpty() || !(billingManager?.getSubIds())
                .isNullOrEmpty()
        AppDataUtils.setOrganicUser(hasProducts)
    }

    /**
     * Each key is copied only when present, so a missing key keeps the value stored earlier. A
     * JSONException, from bad JSON or a value of the wrong type, stops at that key: keys already
     * written stay written and later ones are skipped.
     */
    private fun applyRemoteConfig(response: String) {
        if (!ImageUtils.isActivityAlive(this)) return
        try {
            val root = JSONObject(response)
            if (root.has(AppConstants.rateDialogFirstTimeShow)) {
                PrefsHelper.putBoolean(
                    AppConstants.rateDialogFirstTimeShow,
                    root.getBoolean(AppConstants.rateDialogFirstTimeShow)
                )
            }
            if (root.has("multiple_selection_count")) {
                PrefsHelper.putInt(
                    "multiple_selection_count",
                    root.getInt("multiple_selection_count")
                )
            }

            // after_splash_premium_screen_show_count, read here, becomes the threshold that
            // navigateNext compares initCount against.
            if (root.has("in_app_purchase")) {
                val purchaseSettings = root.getJSONObject("in_app_purchase")
                if (purchaseSettings.has("subscription_weekly")) {
                    PrefsHelper.putString(
                        AppConstants.subscriptionWeekly,
                        purchaseSettings.getString("subscription_weekly")
                    )
                }
                if (purchaseSettings.has("subscription_1_month")) {
                    PrefsHelper.putString(
                        AppConstants.subscription1Month,
                        purchaseSettings.getString("subscription_1_month")
                    )
                }
                if (purchaseSettings.has("subscription_6_month")) {
                    PrefsHelper.putString(
                        AppConstants.subscription6Month,
                        purchaseSettings.getString("subscription_6_month")
                    )
                }
                if (purchaseSettings.has("subscription_new_weekly")) {
                    PrefsHelper.putString(
                        AppConstants.subscriptionNewWeekly,
                        purchaseSettings.getString("subscription_new_weekly")
                    )
                }
                if (purchaseSettings.has("product_base")) {
                    PrefsHelper.putString(
                        AppConstants.productBase,
                        purchaseSettings.getString("product_base")
                    )
                }
                if (purchaseSettings.has("product_offer_24_hours")) {
                    PrefsHelper.putString(
                        AppConstants.productOffer24Hours,
                        purchaseSettings.getString("product_offer_24_hours")
                    )
                }
                if (purchaseSettings.has("product_after_offer")) {
                    PrefsHelper.putString(
                        AppConstants.productAfterOffer,
                        purchaseSettings.getString("product_after_offer")
                    )
                }
                if (purchaseSettings.has("purchase_timer_sound")) {
                    PrefsHelper.putBoolean(
                        AppConstants.purchaseTimerSound,
                        purchaseSettings.getBoolean("purchase_timer_sound")
                    )
                }
                if (purchaseSettings.has("after_splash_premium_screen_show_count")) {
                    PrefsHelper.putInt(
                        AppConstants.afterSplashPremiumScreenShowCount,
                        purchaseSettings.getInt("after_splash_premium_screen_show_count")
                    )
                }
            }

            if (root.has("special_offer")) {
                val offerSettings = root.getJSONObject("special_offer")
                if (offerSettings.has("Key_Show_Special_Offer_Home")) {
                    PrefsHelper.putBoolean(
                        AppConstants.showSpecialOfferHome,
                        offerSettings.getBoolean("Key_Show_Special_Offer_Home")
                    )
                }
                if (offerSettings.has("after_splash_Special_Offer_dialog_show_count")) {
                    PrefsHelper.putInt(
                        AppConstants.afterSplashSpecialOfferDialogShowCount,
                        offerSettings.getInt("after_splash_Special_Offer_dialog_show_count")
                    )
                }
                if (offerSettings.has("Unique_Id_For_Special_Offer")) {
                    PrefsHelper.putInt(
                        AppConstants.uniqueIdForSpecialOffer,
                        offerSettings.getInt("Unique_Id_For_Special_Offer")
                    )
                }
                if (offerSettings.has("key_Special_Offer_Duration")) {
                    PrefsHelper.putInt(
                        AppConstants.specialOfferDuration,
                        offerSettings.getInt("key_Special_Offer_Duration")
                    )
                }
                if (offerSettings.has("key_Special_Discount_percentage")) {
                    PrefsHelper.putString(
                        AppConstants.specialDiscountPercentage,
                        offerSettings.getString("key_Special_Discount_percentage")
                    )
                }
                if (offerSettings.has("Offer_Dialog_Herder_Text")) {
                    PrefsHelper.putString(
                        AppConstants.offerDialogHeaderText,
                        offerSettings.getString("Offer_Dialog_Herder_Text")
                    )
                }
                if (offerSettings.has("Offer_Dialog_Other_Text")) {
                    PrefsHelper.putString(
                        AppConstants.offerDialogOtherText,
                        offerSettings.getString("Offer_Dialog_Other_Text")
                    )
                }
                if (offerSettings.has("Offer_Dialog_Discount_Text")) {
                    PrefsHelper.putString(
                        AppConstants.offerDialogDiscountText,
                        offerSettings.getString("Offer_Dialog_Discount_Text")
                    )
                }
                if (offerSettings.has("Flag_One_Week")) {
                    PrefsHelper.putBoolean(
                        AppConstants.flagOneWeek,
                        offerSettings.getBoolean("Flag_One_Week")
                    )
                }
                if (offerSettings.has("Flag_One_Month")) {
                    PrefsHelper.putBoolean(
                        AppConstants.flagOneMonth,
                        offerSettings.getBoolean("Flag_One_Month")
                    )
                }
                if (offerSettings.has("Flag_Six_Month")) {
                    PrefsHelper.putBoolean(
                        AppConstants.flagSixMonth,
                        offerSettings.getBoolean("Flag_Six_Month")
                    )
                }
                if (offerSettings.has("Flag_Lifetime")) {
                    PrefsHelper.putBoolean(
                        AppConstants.flagLifetime,
                        offerSettings.getBoolean("Flag_Lifetime")
                    )
                }
                if (offerSettings.has("Offer_Subscription_One_Week")) {
                    PrefsHelper.putString(
                        AppConstants.offerSubscriptionOneWeek,
                        offerSettings.getString("Offer_Subscription_One_Week")
                    )
                }
                if (offerSettings.has("Offer_Subscription_One_Month")) {
                    PrefsHelper.putString(
                        AppConstants.offerSubscriptionOneMonth,
                        offerSettings.getString("Offer_Subscription_One_Month")
                    )
                }
                if (offerSettings.has("Offer_Subscription_Six_Month")) {
                    PrefsHelper.putString(
                        AppConstants.offerSubscriptionSixMonth,
                        offerSettings.getString("Offer_Subscription_Six_Month")
                    )
                }
                if (offerSettings.has("Offer_Subscription_Lifetime_Base_Price")) {
                    PrefsHelper.putString(
                        AppConstants.offerSubscriptionLifetimeBasePrice,
                        offerSettings.getString("Offer_Subscription_Lifetime_Base_Price")
                    )
                }
                if (offerSettings.has("Offer_Subscription_Lifetime_Offer_Price")) {
                    PrefsHelper.putString(
                        AppConstants.offerSubscriptionLifetimeOfferPrice,
                        offerSettings.getString("Offer_Subscription_Lifetime_Offer_Price")
                    )
                }
                // Starts the special offer only once. It runs when the offer is not already marked
                // as shown, specialOfferStartedSplash2 is unset, and showSpecialOfferHome is true,
                // possibly just written above. Setting the shown flag prevents a second start.
                if (!PrefsHelper.getBoolean(
                        AppConstants.specialOfferDialogTimeShown, false
                    ) && !PrefsHelper.getBoolean(
                        AppConstants.specialOfferStartedSplash2, false
                    ) && PrefsHelper.getBoolean(
                        AppConstants.showSpecialOfferHome, false
                    )
                ) {
                    PrefsHelper.putBoolean(
                        AppConstants.specialOfferDialogTimeShown, true
                    )
                    PrefsHelper.putBoolean(
                        AppConstants.specialOfferStarted, true
                    )
                    PrefsHelper.putBoolean(
                        AppConstants.specialOfferStartedSplash, true
                    )
                    PrefsHelper.putInt(
                        AppConstants.lastEndedSpecialOffer, 0.toInt()
                    )
                    // The stored duration is multiplied by 60 as a Long; for example, 30 gives
                    // 1800.
                    ImageUtils.saveSpecialOfferDurationStart(
                        PrefsHelper.getInt(
                            AppConstants.specialOfferDuration, 0.toInt()
                        ) * 60L
                    )
                }
            }
        } catch (e: JSONException) {
            Logger.logError("", "")
        }
        // Placed after the try/catch, so even a malformed response continues toward navigation.
        loadConsentStatus()
    }

    /**
     * Posts navigateIfReady instead of calling it directly, so the consentReady and isPaused
     * values used are the ones current when the message runs.
     */
    private fun scheduleNavigation() {
        if (!ImageUtils.isActivityAlive(this)) return
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ navigateIfReady() }, splashDelay)
    }

    private fun navigateIfReady() {
        // Both conditions are read when the posted message runs, not when it was scheduled. A
        // pause in between defers the move until resume.
        if (!consentReady && !isPaused) {
            navigateNext()
        } else if (isPaused) {
            // If consentReady turned true during the pause, this flag stays set, but onResume
            // replays it only when consentReady is false.
            navigationDropped = true
        }
    }

    private fun fetchRemoteConfig() {
        if (!ImageUtils.isActivityAlive(this)) return
        // The response is handed to onConfigFetched, which continues the navigation chain.
        AppDataUtils.loadAppDataFromUrl(this) { response -> onConfigFetched(response) }
    }

    private fun onConfigFetched(response: String?) {
        if (!ImageUtils.isActivityAlive(this)) return
        val handler = Handler(Looper.getMainLooper())
        // Posting to the main looper makes applyRemoteConfig run on the main thread, whatever
        // thread delivered the response.
        handler.postDelayed({ applyConfigDelayed(response) }, splashDelay)
    }

    private fun applyConfigDelayed(response: String?) {
        // Requires a non-null response; the !! throws NullPointerException on null.
        this.applyRemoteConfig(response!!)
    }

    private fun loadConsentStatus() {
        if (!ImageUtils.isActivityAlive(this)) return
        // Runs after applyRemoteConfig, and again from onResume when isShowAdWithCallback is set.
        // Its Boolean result goes to onConsentResult.
        AppDataUtils.checkAppUpdate(this, 76, LayoutIds.appUpdateDialog) { hasConsent -> onConsentResult(hasConsent) }
    }

    private fun onConsentResult(hasConsent: Boolean) {
        if (!ImageUtils.isActivityAlive(this)) return
        // Stored before posting, so both proceedIfNoConsent and navigateIfReady read this value
        // when they run.
        this.consentReady = hasConsent
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ proceedIfNoConsent() }, splashDelay)
    }

    private fun proceedIfNoConsent() {
        // A true result ends the chain here; only a later false result from loadConsentStatus
        // restarts it.
        if (!consentReady) {
            scheduleNavigation()
        }
    }

    override fun onPause() {
        super.onPause()
        // Read by navigateIfReady, so a navigation that fires during the pause is recorded instead
        // of started.
        isPaused = true
    }

    override fun onResume() {
        super.onResume()

        setupSystemUi()
        // When the flag is set, it is cleared and the check chain restarts from loadConsentStatus,
        // with pause state reset, whatever the other flags hold.
        if (AppDataUtils.isShowAdWithCallback) {
            AppDataUtils.isShowAdWithCallback = false
            this.isPaused = false
            this.loadConsentStatus()
        } else if (this.isPaused && !this.consentReady) {
            this.isPaused = false
            if (this.navigationDropped) {
                this.navigationDropped = false
                this.scheduleNavigation()
            }
            if (this.billingManager == null || !this.billingManager!!.isReady()) {
                this.initBilling()
            } else {
                this.checkBillingStatus()
            }
        }
    }
}
