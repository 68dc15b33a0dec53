/*
 * Shows a no-data screen with a message, a native ad and two ways out. Back presses, the back icon
 * and the left button all end in goHome. The back press and the left button first show an
 * interstitial. goHome opens HomeActivity and clears this task's activities. onCreate must set
 * hostActivity before loadTexts, because the texts are read through it.
 */
package com.cynenix.imagecompressor.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.cynenix.imagecompressor.adutils.AdsManager
import com.cynenix.imagecompressor.adutils.SetAdData
import app.ids.AdIds
import app.ids.StringIds
import app.ui.binding.LinearDetailBinding

class NoDataFoundActivity : BaseActivity() {

    /**
     * Set to this in onCreate; loadTexts and goHome read through it, so both depend on that
     * assignment.
     */
    private var hostActivity: Activity? = null
    private var binding: LinearDetailBinding? = null
    private var title = ""
    private var primaryText: String? = ""
    private var secondaryText: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LinearDetailBinding.inflate(layoutInflater)
        setContentView(binding!!.rootView)
        hostActivity = this

        loadTitle()
        setupBackHandler()
        bindBackButton()
        loadNativeAd()
        loadTexts()
        bindHomeButton()

    }

    private fun loadTitle() {
        title = getString(StringIds.no_data_found)
    }

    private fun bindHomeButton() {
        binding?.let { b ->
            b.leftLayout.setOnClickListener {
                AdsManager.showInterstitialAdRedirectWhileAdShowing(this, SetAdData.SHOW_INTER_DUPLICATE_IMG_NO_DATA_BACK_CLICK)
                {
                    goHome()
                }
            }

        }
    }

    private fun bindBackButton() {
        binding?.let { b ->
            b.imageView.setOnClickListener {
                // Routes through the dispatcher so the callback from setupBackHandler runs and
                // shows the interstitial.
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * The subtitle gets the connection message and the title gets the OK string.
     */
    private fun loadTexts() {
        primaryText = hostActivity?.getResources()?.getString(StringIds.your_no_internet_connection_try_again)
        secondaryText = hostActivity?.getResources()?.getString(StringIds.ok)
        binding?.let { b ->
            b.subtitleText.text = primaryText
            b.titleText.text = secondaryText
        }
    }

    private fun setupBackHandler() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    AdsManager.showInterstitialAdRedirectWhileAdShowing(this@NoDataFoundActivity, SetAdData.SHOW_INTER_DUPLICATE_IMG_NO_DATA_BACK_CLICK) {
                       goHome()
                    }
                }
            }
        )
    }

    private fun loadNativeAd() {
        // Loads a native ad into contentLayout, with the included shimmer layout shown while it
        // loads.
        AdsManager.loadAndShowNativeAd(this, binding!!.contentLayout, binding!!.includedBar.shimmerLayout, SetAdData.SHOW_NATIVE_DUPLICATE_IMG_NO_DATA, AdIds.INLINE_SPLASH_NATIVE_AD, null)
    }


    override fun internetReconnect(isConnected: Boolean) {

    }

    private fun goHome() {
        startActivity(Intent(hostActivity, HomeActivity::class.java))
        // finishAffinity closes this activity and those below it in the task, so back from Home
        // does not return here.
        finishAffinity()
    }
}
