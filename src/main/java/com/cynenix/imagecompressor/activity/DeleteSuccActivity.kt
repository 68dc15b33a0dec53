/*
 * Shows the result screen after a deletion. It reads the deleted size and count from the launching
 * intent, writes them into the title and a description in which the size is colored, and loads a
 * native ad. A rating dialog is offered unless the "rateNew" preference is already true, and a
 * rating leads to the feedback screen. The back arrow and the done button both go through the back
 * dispatcher, whose callback shows an interstitial and then uses shouldClearList to choose between
 * restarting at the home screen or returning a result to the caller.
 */
package com.cynenix.imagecompressor.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.activity.OnBackPressedCallback
import app.ui.binding.ListItemBinding
import com.cynenix.imagecompressor.adutils.AdsManager
import com.cynenix.imagecompressor.adutils.SetAdData
import app.ids.LayoutIds
import app.ids.StringIds
import app.rating.RateDialog
import app.util.AppConstants
import app.util.MediaSelection
import app.util.PrefsHelper

class DeleteSuccActivity : BaseActivity() {

    private var binding: ListItemBinding? = null
    private var activity: Activity? = null
    private var totalSize: String = "0 B"
    private var totalCount: String = "0"
    /**
     * Set just before dispatching back. True sends the user to a fresh home screen, and false
     * returns SUCC_BACK to the caller.
     */
    private var shouldClearList = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListItemBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        activity = this
        // Must run before setupResultText, which formats the values read here.
        readIntentExtras()
        setClickListeners()
        setupBackHandler()
        loadNativeAd()
        requestRating()

        setupResultText()
    }


    private fun readIntentExtras() {
        // Missing extras fall back to the same defaults as the fields.
        totalSize = intent?.getStringExtra("TOTAL_MB") ?: "0 B"
        totalCount = intent?.getStringExtra("TOTAL_DELET_COUNT") ?: "0"
    }

    private fun setClickListeners() {
        binding?.imageView?.setOnClickListener { onBackClick() }
        binding?.imageCheck?.setOnClickListener { onDoneClick() }
    }
    private fun onBackClick() {
        shouldClearList = false
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onDoneClick() {
        shouldClearList = true

        // Done empties the shared selection list before leaving.
        MediaSelection.getInstance()?.imageList?.clear()

        onBackPressedDispatcher.onBackPressed()
    }

    private fun setupBackHandler() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    AdsManager.showInterstitialAdRedirectWhileAdShowing(
                        this@DeleteSuccActivity,
                        SetAdData.SHOW_INTER_DELETE_SUCCESS_BACK_CLICK
                    ) {
                        // Runs after the interstitial step and resets the count before this screen
                        // leaves.
                        setTotalCount("0")

                        if (isShouldClearList()) {
                            startActivity(
                                Intent(getActivity(), HomeActivity::class.java)
                            )
                            // finishAffinity also closes the activities below this one in the
                            // task, so home becomes the only screen.
                            finishAffinity()
                        } else {
                            val intent = Intent().apply {
                                putExtra("SUCC_BACK", true)
                            }
                            // The caller receives RESULT_OK with SUCC_BACK set to true.
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                }
            }
        )
    }

    private fun loadNativeAd() {
        AdsManager.loadAndShowNativeAd(
            this,
            binding?.innerLayout!!,
            binding?.includedShimmer?.shimmerLayout!!,
            SetAdData.SHOW_NATIVE_DELETE_SUCCESS,
            LayoutIds.nativeAdLayout
        )
    }



    private fun setupResultText() {
        binding?.textTitle?.text = getString(StringIds.deleteCountFormat, totalCount)

        val fullText = getString(StringIds.totalSizeFormat, totalSize)

        val spannable = SpannableString(fullText)

        // Locates the size inside the formatted sentence so that only the size is colored. For
        // example, "2 MB" inside "Freed 2 MB" gives start 6 and end 10.
        val start = fullText.indexOf(totalSize)
        val end = start + totalSize.length

        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF717C")),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding?.textDesc?.text = spannable

        binding?.textType?.setOnClickListener {
            // The scan opens only after the interstitial closes.
            AdsManager.showInterstitialAdRedirectWhenAdClose(
                this,
                SetAdData.SHOW_INTER_DUPLICATE_SCAN_MORE_CLICK
            ) {
                openDuplicateScan()
            }

        }
    }
    private fun openDuplicateScan() {
        // Clear selected media list
        MediaSelection.getInstance()?.imageList?.clear()

        val intent = Intent(activity, DuplicateScanActivity::class.java)
        // Sets the WHICH_ACTIVITY flag for the scan screen. This screen then finishes, so back
        // from the scan does not return here.
        intent.putExtra("WHICH_ACTIVITY", true)
        startActivity(intent)
        finish()
    }

    private fun requestRating() {
        // The dialog is skipped once the rateNew preference is true, and this code only reads that
        // preference.
        if (!PrefsHelper.getBoolean("rateNew", false)) {
            RateDialog.show(this, false, null
            ) { rating -> showFeedback(this, rating)
            }
        }
    }

    private fun showFeedback(activity: DeleteSuccActivity, ratingCount: Int) {
        // Storing the rating and opening feedback are both skipped if this screen is already
        // finishing.
        if (!activity.isFinishing) {
            PrefsHelper.putInt(AppConstants.rateCountKey, ratingCount)
            activity.startActivity(
                Intent(activity, FeedbackActivity::class.java)
            )
        }
    }

    override fun internetReconnect(reconnect: Boolean) {

    }

    // GETTER SETTER
    fun getActivity(): Activity? {
        return activity
    }
    fun isShouldClearList(): Boolean {
        return shouldClearList
    }

    fun setTotalCount(totalCount: String) {
        this.totalCount = totalCount
    }
}
