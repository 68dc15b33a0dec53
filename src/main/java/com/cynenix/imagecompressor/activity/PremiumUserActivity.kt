/*
 * Shows an information screen with privacy and terms links and a close icon. All billing listener
 * callbacks are empty. The close icon and the back press both just finish the activity. Each link
 * opens WebViewActivity with a key when a connection exists, or shows a connect-to-internet toast
 * otherwise.
 */
package com.cynenix.imagecompressor.activity

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.android.billingclient.api.Purchase
import com.cynenix.imagecompressor.Utilities.ConnectivityReceiver
import app.ids.StringIds
import app.ui.binding.ListRowBinding
import app.util.AppConstants
import app.util.ImageUtils
import billing.BillingManager

class PremiumUserActivity : BaseActivity(), BillingManager.BillingListener {

    private lateinit var binding: ListRowBinding
    private var billingHelper: BillingManager? = null


    private fun setupEmptyListeners() {
    }

    override fun onReady() {

    }

    override fun onError() {

    }

    override fun onDisconnected() {

    }

    override fun onPurchased(productId: String?, purchase: Purchase?) {

    }

    override fun internetReconnect(isConnected: Boolean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListRowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        setupEmptyListeners()
        // Replaces default back handling with the same closeScreen used by the close icon.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    closeScreen()
                }
            }
        )
    }

    /**
     * Closes billingHelper before the base onDestroy runs; with a null helper the safe call skips
     * it.
     */
    override fun onDestroy() {
        billingHelper?.close()
        super.onDestroy()
    }

    private fun setupViews() {

        // isClickAllowed filters rapid repeat taps before closing.
        binding.iconFour.setOnClickListener {
            if (ImageUtils.isClickAllowed()) {
                closeScreen()
            }
        }

        // Underlined so both labels read as tappable links.
        binding.labelEleven.paintFlags =
            binding.labelEleven.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.labelNine.paintFlags = binding.labelNine.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // labelNine opens the privacy policy and labelEleven the terms, passing the key in the
        // isFrom extra.
        binding.labelNine.setOnClickListener {
            if (ImageUtils.isClickAllowed()){
                if (ConnectivityReceiver.isConnected(this)) {
                    val intent = Intent(this@PremiumUserActivity, WebViewActivity::class.java)
                    intent.putExtra("isFrom", AppConstants.privacyPolicyKey)
                    startActivity(intent)
                } else{
                    // Offline taps only show a toast and start nothing.
                    ImageUtils.showActivityToast(this,  getString(StringIds.please_connect_internet))
                }
            }
        }
        binding.labelEleven.setOnClickListener {
            if (ImageUtils.isClickAllowed()){
                if (ConnectivityReceiver.isConnected(this)) {
                    val intent = Intent(this@PremiumUserActivity, WebViewActivity::class.java)
                    intent.putExtra("isFrom", AppConstants.termsAndConditionKey)
                    startActivity(intent)
                } else{
                    ImageUtils.showActivityToast(this,  getString(StringIds.please_connect_internet))
                }
            }
        }

    }

    private fun closeScreen() {
        finish()
    }

}
