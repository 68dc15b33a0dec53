/*
 * Shows a weekly subscription offer and sends the user onward once they close it or buy. onCreate
 * reads launch flags from the intent, may show an app open ad, and controls when the close icon
 * appears. It then creates BillingManager, whose onReady callback queries the product. The product
 * details fill the price texts and only then wire the buy button. A purchase or a close both end
 * in showInterstitialThenExit, which uses the same launch flags to pick the next screen.
 */
package com.cynenix.imagecompressor.activity

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.billingclient.api.Purchase
import com.cynenix.imagecompressor.Utilities.ConnectivityReceiver
import com.cynenix.imagecompressor.adutils.AdsManager
import com.cynenix.imagecompressor.adutils.SetAdData
import com.jaltanix.customadstimer.AppDataUtils
import app.ids.StringIds
import app.util.AppConstants
import app.util.EventLogger
import app.util.ImageUtils
import app.util.PrefsHelper
import app.ui.binding.LottieDetailBinding
import billing.BillingManager
import billing.ProductInfo

class InAppWeeklyPurchase : BaseActivity(), BillingManager.BillingListener {

    private lateinit var binding: LottieDetailBinding

    /**
     * Launch-source flags set once in onCreate. They decide whether the close icon is delayed,
     * whether the terms and privacy links are wired, and where showInterstitialThenExit navigates.
     */
    private var isFromSplash = false
    private var isFromWelcome = false
    private var isFromOpenWidth = false

    private var isFromSplashAppOpen =false

    /**
     * Prepended to logged event names, so a prefix "splash_" logs "splash_weekly_click". If the
     * extra is present but null, the string template stores the text "null".
     */
    private var eventNamePrefix = ""

    private var billingHelper: BillingManager? = null

    /**
     * price, currencyCode and hasTrialOffer are filled only by applyProductDetails; currencyCode
     * actually holds the product description.
     */
    private var price: String = ""

    private var currencyCode: String = ""

    private var hasTrialOffer = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LottieDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each extra is read only when present, so missing extras keep the false or empty defaults
        // above.
        intent?.let {
            if (it.hasExtra("IS_FROM_SPLASH")) {
                isFromSplash = it.getBooleanExtra("IS_FROM_SPLASH", false)
            }
            if (it.hasExtra("IS_FROM_WELCOME")) {
                isFromWelcome = it.getBooleanExtra("IS_FROM_WELCOME", false)
            }
            if (it.hasExtra("is_From_Open_Width")) {
                isFromOpenWidth = it.getBooleanExtra("is_From_Open_Width", false)
            }
            if (it.hasExtra("EXTRA_EVENT_NAME")) {
                eventNamePrefix = "${it.getStringExtra("EXTRA_EVENT_NAME")}"
            }

            if (it.hasExtra("IS_FROM_SPLASH_APP_OPEN")){
                isFromSplashAppOpen = it.getBooleanExtra("IS_FROM_SPLASH_APP_OPEN", false)

            }
        }

        if (isFromSplashAppOpen){
            AppDataUtils.showAppOpenAd(this,SetAdData.SHOW_APP_OPEN_SPLASH,null)
        }

        // Every launch from splash or welcome increments the stored launch count by one, and the
        // close icon starts hidden.
        if (isFromSplash || isFromWelcome) {
            val launchCount = PrefsHelper.getInt(AppConstants.initCount, 0)
            PrefsHelper.putInt(AppConstants.initCount, launchCount + 1)
            binding.closeIcon.visibility = View.GONE
            // The close button appears only after the configured wait time
            val waittime: Int = AppDataUtils.getWaitTimeInSecond()
            // A wait of 5 seconds runs a 5000 ms timer with empty ticks and shows the icon in
            // onFinish. A wait of 0 shows it at once.
            if (waittime != 0) {
                object : CountDownTimer(waittime * 1000L, 1000) {
                    override fun onTick(millisUntilFinished: Long) {}

                    override fun onFinish() {
                        binding.closeIcon.visibility = View.VISIBLE
                    }
                }.start()
            } else binding.closeIcon.visibility = View.VISIBLE
        } else {
            binding.closeIcon.visibility = View.VISIBLE
        }
        // Back clears PREMIUM_PURCHASE and takes the close path. When launched from splash or
        // welcome and the icon is still hidden, showInterstitialThenExit does nothing, so back has
        // no effect until the timer ends.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    PrefsHelper.putBoolean("PREMIUM_PURCHASE", false)
                    showCloseAd()
                }
            }
        )

        binding.countText.isSelected = true
        setupViews()
        setupEmptyListeners()
        // Created last because its onReady callback loads product details into views that must
        // already be inflated and set up.
        billingHelper = BillingManager(this, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        billingHelper?.close()
    }

    override fun onReady() = loadProductDetails()

    private fun loadProductDetails() {
        // Offline it returns silently; internetReconnect calls this again once the connection
        // returns.
        if (!ConnectivityReceiver.isConnected(this@InAppWeeklyPurchase)) return
        // The stored value under subscriptionNewWeekly is the product id; an empty default is
        // passed when nothing is stored.
        billingHelper?.querySubProduct(PrefsHelper.getString(AppConstants.subscriptionNewWeekly, "")) { details ->
            applyProductDetails(binding, details)
        }
    }


    /**
     * Marks the user premium in both stores, tells listeners through the PREMIUM_UPDATED local
     * broadcast, then logs the purchase.
     */
    override fun onPurchased(productId: String, purchase: Purchase) {
        PrefsHelper.putBoolean("PREMIUM_PURCHASE", true)
        AppDataUtils.setPremium(true)
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("PREMIUM_UPDATED"))
        EventLogger.logEvent(this, eventNamePrefix + "weekly_purchased", "", "")

        billingHelper?.apply {
            // A product id matching either stored offer id also sets AppConstants.falseBoxed.
            if (productId == PrefsHelper.getString(AppConstants.productOffer24Hours, "") ||
                productId == PrefsHelper.getString(AppConstants.productAfterOffer, "")
            ) {
                AppConstants.falseBoxed = true
            }
            // Checks in-app ownership first and shows the purchased toast if owned; otherwise it
            // falls back to a subscription ownership query.
            queryInAppOwned(productId) { owned ->
                if (owned) {
                    ImageUtils.showActivityToast(this@InAppWeeklyPurchase, this@InAppWeeklyPurchase.getString(StringIds.purchased))
                } else {
                    billingHelper!!.querySubOwned(productId) {
                        ImageUtils.showActivityToast(this@InAppWeeklyPurchase, this@InAppWeeklyPurchase.getString(StringIds.purchase_failed))
                    }
                }
            }
        }

        // Runs right away, without waiting for the asynchronous ownership queries above to answer.
        showInterstitialThenExit()
    }

    override fun internetReconnect(isConnected: Boolean) {
        loadProductDetails()
    }

    /**
     * Bound only from applyProductDetails, so the buy button does nothing until a price has
     * loaded.
     */
    private fun bindBuyButton() {
        binding.headerLayout.setOnClickListener {
            if (ImageUtils.isClickAllowed()) {
                // Blocks repeat taps for 1000 ms and re-enables the view only if the activity is
                // not finishing.
                it.isClickable = false
                Handler(Looper.getMainLooper()).postDelayed({
                    if (!this.isFinishing) it.isClickable = true
                }, 1000)

                // Passes the preference key, not the product id; queryPurchaseState resolves the
                // key through PrefsHelper.
                queryPurchaseState(AppConstants.subscriptionNewWeekly) { purchased ->
                    if (purchased) {
                        ImageUtils.showActivityToast(this, getString(StringIds.already_subscribed))
                    } else {
                        EventLogger.logEvent(this, eventNamePrefix + "weekly_click", "", "")
                        billingHelper?.purchaseSubscription(
                            this,
                             PrefsHelper.getString(AppConstants.subscriptionNewWeekly, "")
                        )
                    }
                }
            }
        }
    }

    /**
     * productId is a preference key whose stored value is queried. A finishing activity reports
     * false at once without querying.
     */
    private fun queryPurchaseState(productId: String, callback: (Boolean) -> Unit) {
        if (!this@InAppWeeklyPurchase.isFinishing) {
            billingHelper?.querySubOwned( PrefsHelper.getString(productId, "")) { owned ->
                callback(owned)
            }
        } else {
            callback(false)
        }
    }

    private fun setupViews() {
        binding.priceText.isSelected = true
        // Underlined so the terms (stockText) and privacy (sizeText) labels read as links.
        binding.stockText.paintFlags = binding.stockText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.sizeText.paintFlags = binding.sizeText.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        binding.closeIcon.setOnClickListener {
            if (ImageUtils.isClickAllowed()) {
                showCloseAd()
            }
        }

        // The action bar and link handlers are set only for splash launches; elsewhere the labels
        // stay unwired.
        if (isFromSplash) {
            binding.actionBar.visibility = View.VISIBLE
            binding.stockText.setOnClickListener { v ->
                if (ImageUtils.isClickAllowed()) {
                    // Opens WebViewActivity with the terms key when online, or shows a
                    // connect-to-internet toast; any exception is only printed.
                    try {
                        if (ConnectivityReceiver.isConnected(this@InAppWeeklyPurchase)) {
                            val intent = Intent(this@InAppWeeklyPurchase, WebViewActivity::class.java)
                            intent.putExtra("isFrom", AppConstants.termsAndConditionKey)
                            startActivity(intent)
                        } else {
                            ImageUtils.showActivityToast(this, getString(StringIds.please_connect_internet))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            binding.sizeText.setOnClickListener { v ->
                if (ImageUtils.isClickAllowed()) {
                    try {
                        if (ConnectivityReceiver.isConnected(this@InAppWeeklyPurchase)) {
                            val intent = Intent(this@InAppWeeklyPurchase, WebViewActivity::class.java)
                            intent.putExtra("isFrom", AppConstants.privacyPolicyKey)
                            startActivity(intent)
                        } else {
                            ImageUtils.showActivityToast(this, getString(StringIds.please_connect_internet))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private fun setupEmptyListeners() {
    }

    private fun showCloseAd() {
        showInterstitialThenExit()
    }

    override fun onError() {}

    override fun onDisconnected() {

    }

    /**
     * Ignores null details or a finishing activity. The binding parameter is the same object as
     * the field, and the loading bar is hidden through the field.
     */
    private fun applyProductDetails(binding: LottieDetailBinding, details: ProductInfo?) {
        if (this@InAppWeeklyPurchase.isFinishing || details == null) return
        price = details.formattedPrice
        currencyCode = details.description
        hasTrialOffer = details.isFreeTrial
        this@InAppWeeklyPurchase.binding.loadingBar.visibility = View.GONE

        // With a trial, timeText shows the free string and the note combines price with the
        // description. Without one, it shows the in-app cost string and combines price with the
        // title.
        if (hasTrialOffer) {
            binding.timeText.text = getString(StringIds.free)
            binding.noteText.text = getString(StringIds.for_billed, price, currencyCode)
        } else {
            binding.timeText.text = resources.getString(StringIds.in_app_cost)
            binding.noteText.text = getString(StringIds.for_billed, price, details.title)
        }
        bindBuyButton()
    }

    /**
     * Not from splash or welcome: an open-width launch clears isFromOutside, then after the ad
     * either flags FromOpenWidthPremium for premium users or opens HomeActivity, then finishes.
     * Other launches just finish after the ad. From splash or welcome it proceeds only once the
     * close icon is visible, then opens HomeActivity.
     */
    private fun showInterstitialThenExit() {
        if (!isFromSplash && !isFromWelcome) {
            if (isFromOpenWidth) {
                PrefsHelper.putBoolean(AppConstants.isFromOutside, false)
                AdsManager.showInterstitialAdRedirectWhileAdShowing(this, SetAdData.SHOW_INTER_PREMIUM_ACTIVITY) {

                    if (AppDataUtils.isPremiumCheck()) {
                        PrefsHelper.putBoolean("FromOpenWidthPremium", true)
                    } else {
                        startActivity(Intent(this, HomeActivity::class.java))
                    }
                    finish()
                }
            } else {

                AdsManager.showInterstitialAdRedirectWhileAdShowing(this, SetAdData.SHOW_INTER_PREMIUM_ACTIVITY) {
                    finish()
                }
            }
        } else if (binding.closeIcon.visibility == View.VISIBLE) {
            PrefsHelper.putBoolean(AppConstants.isFromOutside, false)
            AdsManager.showInterstitialAdRedirectWhileAdShowing(this, SetAdData.SHOW_INTER_PREMIUM_ACTIVITY) {
                startActivity(Intent(this@InAppWeeklyPurchase, HomeActivity::class.java))

                finish()
            }
        }
    }
}
