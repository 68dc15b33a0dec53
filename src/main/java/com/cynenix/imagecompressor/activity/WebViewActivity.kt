/*
 * Shows the privacy policy or the terms page in a WebView, chosen by the "isFrom" extra, which
 * also sets the matching toolbar title. A custom WebViewClient sends store and mailto links to
 * other apps. It also tracks load outcome: onReceivedError sets loadFailed, and onPageFinished
 * turns it into pageFinished. When BaseActivity reports that the connection is back,
 * internetReconnect reloads the URL if the last page did not complete.
 */
package com.cynenix.imagecompressor.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.net.toUri
import com.jaltanix.customadstimer.AppDataUtils
import app.ui.binding.WebViewScreenBinding
import app.ids.StringIds
import app.util.AppConstants
import app.util.ImageUtils

class WebViewActivity : BaseActivity() {

    private lateinit var binding: WebViewScreenBinding
    /**
     * Both this and url are assigned only when the intent carries extras. Without extras, reading
     * them in setupToolbar throws UninitializedPropertyAccessException.
     */
    private lateinit var isFrom: String
    private lateinit var url: String
    /**
     * Becomes true only when a page finishes without a load error. It lets a reconnect reload a page that never
     * completed.
     */
    private var pageFinished = false
    /**
     * Set by onReceivedError and reset before each load. onPageFinished reads it to decide
     * pageFinished.
     */
    private var loadFailed = false

    private fun setupToolbar() {
        binding.includedRow.backButton.setOnClickListener {
            onToolbarBackClick(it)
        }
        // Any isFrom other than the two known keys falls back to the generic web view title.
        binding.includedRow.titleView.text =
            if (isFrom == AppConstants.privacyPolicyKey)
                getString(StringIds.privacyPolicy)
            else if (isFrom == AppConstants.termsAndConditionKey)
                getString(StringIds.termsAndConditions)
            else getString(StringIds.webViewTitle)
    }

    private fun onToolbarBackClick(view: View) {
        finish()
    }

    private fun loadPage() {
        loadFailed = false
        binding.webView.loadUrl(url)
    }

    override fun internetReconnect(status: Boolean) {
        if (status) {
            // Reloads only when the last load did not finish cleanly. runOnUiThread keeps the
            // WebView call on the UI thread, whatever thread reports the reconnect.
            if (!pageFinished){
                runOnUiThread { loadPage() }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intent?.extras?.let { bundle ->
            isFrom = if (bundle.containsKey("isFrom"))
                bundle.getString("isFrom", "")
            else
                ""

            // An unknown isFrom gives an empty URL.
            url =
                if (isFrom == AppConstants.privacyPolicyKey)
                    AppDataUtils.getPrivacyPolicyURL()
                else if (isFrom == AppConstants.termsAndConditionKey)
                    AppDataUtils.getTermsAndConditionsURL()
                else ""
        }

        setupToolbar()

        binding.webView.webViewClient = object : WebViewClient() {
            // Store and mail links open in external apps; everything else loads in the WebView
            private fun handleUrl(view: WebView, url: String): Boolean {
                pageFinished=false
                loadFailed = false
                // When no app handles the intent, a toast is shown and the link falls through to
                // load in the WebView.
                if (url.startsWith("market://") || url.startsWith("https://play.google.com")) {
                    try {
                        startActivity(
                            Intent(Intent.ACTION_VIEW, url.toUri()).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                        )
                        return true
                    } catch (e: ActivityNotFoundException) {
                        ImageUtils.showToast(this@WebViewActivity, getString(StringIds.playStoreNotFound))
                    }
                } else if (url.startsWith("mailto:")) {
                    try {
                        startActivity(
                            Intent(Intent.ACTION_SENDTO, url.toUri()).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                        )
                        return true
                    } catch (e: ActivityNotFoundException) {
                        ImageUtils.showToast(this@WebViewActivity, getString(StringIds.noEmailAppFound))
                    }
                }
                view.loadUrl(url)
                return false
            }

            // The deprecated overload covers older API levels; both overloads go through
            // handleUrl, so the routing rules are the same.
            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
                handleUrl(view, url)

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean = handleUrl(view, request.url.toString())

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (!isFinishing) {
                    binding.progressBar.visibility = View.GONE
                    // True only if no error was reported since the last reset, so a failed page
                    // stays eligible for reload on reconnect.
                    pageFinished = !loadFailed
                }
            }

            @Suppress("DEPRECATION")
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // Checked by onPageFinished when the page finishes loading.
                loadFailed = true
            }
        }

        binding.webView.settings.javaScriptEnabled = true
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        ImageUtils.onVisibilityChanged(hasFocus, this)
    }
}
