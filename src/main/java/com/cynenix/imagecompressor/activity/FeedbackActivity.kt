/*
 * Collects user feedback: an optional email, a feedback text of at least six trimmed characters
 * that unlocks the submit button, four toggle chips, and up to ten images from the system content
 * picker. Picked images are copied to cache and filtered by size and extension, and the adapter's
 * list is what gets uploaded. Submitting sets isSubmitting under submitLock, which blocks re-entry
 * until the request ends. The multipart FeedbackRequest goes to a lazily created Volley queue, and
 * its success or error callback clears the flag and updates the UI. viewImageLauncher is
 * registered in onCreate through setupViews, before pickImages can launch it.
 */
package com.cynenix.imagecompressor.activity

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import com.cynenix.imagecompressor.R
import com.jaltanix.customadstimer.AppDataUtils
import com.cynenix.imagecompressor.Utilities.ConnectivityReceiver
import app.rating.RateDialog
import databinding.FeedbackBinding
import app.util.AppConstants
import app.util.ImageUtils
import app.util.PrefsHelper
import app.util.UriFileCopier
import adapter.ImageActionListener
import adapter.SelectedImageAdapter
import org.json.JSONObject
import java.io.File

class FeedbackActivity : BaseActivity(), View.OnClickListener {

	private lateinit var viewImageLauncher: ActivityResultLauncher<Intent>

	private var binding: FeedbackBinding? = null
	private val imageAdapter = SelectedImageAdapter()

	/**
	 * Accumulates URIs across picks. It is a var because it is replaced by a trimmed copy when a
	 * multi-pick pushes it past ten.
	 */
	private var selectedUris = arrayListOf<Uri>()
	/**
	 * Holds the URIs that passed the size and format checks. It is rebuilt from all of
	 * selectedUris on each multi-pick.
	 */
	private val validUris = arrayListOf<Uri>()
	/**
	 * Read by finishAfterDelay to choose between returning RESULT_OK and a plain back navigation.
	 */
	private var fromIntentExtra = false
	private var requestQueue: RequestQueue? = null
	
	private fun readIntentExtras() {
		if (intent.hasExtra(AppConstants.extraOrganicKey)) {
			fromIntentExtra = intent.getBooleanExtra(AppConstants.extraOrganicKey, false)
		}
	}
	
	/**
	 * Creates the queue on first use and reuses it afterwards. onDestroy stops the queue and drops
	 * it, so a later call would build a new one.
	 */
	private fun getRequestQueue(): RequestQueue {
		return requestQueue ?: synchronized(this) {
			Volley.newRequestQueue(this).also { requestQueue = it }
		}
	}
    override fun internetReconnect(reconnect: Boolean) {

    }

	override fun onDestroy() {
		requestQueue?.stop()
		requestQueue = null
		super.onDestroy()
	}

    override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = FeedbackBinding.inflate(layoutInflater)
		setContentView(binding?.root!!)
		readIntentExtras()
		setupViews()
		setupListeners()
	}

	private fun setupViews() {
		val rootView = this@FeedbackActivity.findViewById<View>(android.R.id.content)
		// The keyboard height is the root height minus the bottom of the visible frame. For
		// example, height 2000 and bottom 1400 give 600, which is above 2000 × 0.15 = 300, so the
		// container gets 600 px of bottom padding and stays above the keyboard.
		rootView.viewTreeObserver.addOnGlobalLayoutListener {
			val rect = Rect()
			rootView.getWindowVisibleDisplayFrame(rect)
			val screenHeight = rootView.height
			val keypadHeight = screenHeight - rect.bottom

			if (keypadHeight > screenHeight * 0.15) { // Keyboard is open
				binding?.container?.setPadding(0, 0, 0, keypadHeight)
			} else { // Keyboard is closed
				binding?.container?.setPadding(0, 0, 0, 0)
			}
		}


		// titleText acts as the submit button. It stays disabled and dimmed until inputSecond
		// holds six trimmed characters.
		binding?.titleText?.isEnabled = false
		binding?.titleText?.alpha = 0.5f
		binding?.recyclerView?.adapter = imageAdapter
		// Activity result launchers must be registered before the activity is started, which is
		// why this runs from onCreate.
		viewImageLauncher =
			this@FeedbackActivity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
				if (result.resultCode == RESULT_OK) {
					// With EXTRA_ALLOW_MULTIPLE, a multi-selection arrives as clipData and a
					// single pick as data, so the two branches below handle each case.
					if (result.data?.clipData != null) {
						for (i in 0 until (result.data?.clipData?.itemCount ?: 0)) {
							result.data?.clipData?.getItemAt(i)?.uri?.let {
								selectedUris.add(it)
							}
						}

						var isLimitExceeded = false
						// For example, 8 earlier picks plus 5 new ones give 13, so the first 10
						// are kept and the limit toast is chosen.
						if (selectedUris.size > 10) {
							selectedUris = ArrayList(selectedUris.take(10))
							isLimitExceeded = true
						}

						validUris.clear()
						var isInvalidFormatExist = false
						var isLargeSizeExist = false

						// Uses an explicit iterator so rejected URIs can be removed from
						// selectedUris while looping. Each URI is copied to cache so its size and
						// the extension of the copied path can be checked. 10485760 bytes is 10 ×
						// 1024 × 1024.
						selectedUris.iterator().let {
							while (it.hasNext()) {
								val uri = it.next()
								val pathLocal = UriFileCopier.copyUriToCache(uri, this@FeedbackActivity).toString()
								val outputLocal = File(pathLocal)
								// Files that could not be copied are neither kept nor removed
								if (outputLocal.exists()) {
									if (outputLocal.length() > 10485760L) {
										it.remove()
										isLargeSizeExist = true
									} else if (!pathLocal.endsWith(".png") &&
										!pathLocal.endsWith(".jpg") &&
										!pathLocal.endsWith(".jpeg") &&
										!pathLocal.endsWith(".webp")
									) {
										it.remove()
										isInvalidFormatExist = true
									} else validUris.add(uri)
								}
							}
						}

						when {
							// Only one toast is shown, and the limit message takes priority over
							// the size and format messages.
							isLimitExceeded -> ImageUtils.showActivityToast(
								this@FeedbackActivity,
								getString(R.string.select_only_10)
							)

							isInvalidFormatExist && isLargeSizeExist -> ImageUtils.showActivityToast(
								this@FeedbackActivity,
								"${getString(R.string.larger_10)}, ${getString(R.string.invalid_format)}"
							)

							isInvalidFormatExist -> ImageUtils.showActivityToast(
								this@FeedbackActivity,
								getString(R.string.invalid_format)
							)

							isLargeSizeExist -> ImageUtils.showActivityToast(
								this@FeedbackActivity,
								getString(R.string.larger_10)
							)
						}
						// Replaces the adapter's list with the validated URIs. URIs whose copy
						// failed stay in selectedUris but are not shown.
						imageAdapter.images = ArrayList(validUris.take(10))
					} else {
						val tempUri = result.data?.data
						// A single pick skips the copy, size and format checks. It is only added
						// while fewer than ten images are shown.
						if (tempUri != null && imageAdapter.images.size < 10) {
							selectedUris.add(tempUri)
							validUris.add(tempUri)
							imageAdapter.addImage(imageAdapter.images.size, tempUri)
						}
					}
				}
			}
	}


	/**
	 * Returns false for null or empty text, and otherwise uses Android's EMAIL_ADDRESS pattern.
	 */
	private fun isValidEmail(target: String?): Boolean {
		return if (TextUtils.isEmpty(target)) {
			false
		} else {
			android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches()
		}
	}

	/**
	 * Hides the keyboard and clears focus on both inputs before opening the picker for images.
	 */
	private fun pickImages() {
		RateDialog.hideKeyboard(this, binding?.inputSecond!!)
		RateDialog.hideKeyboard(this, binding?.inputFirst!!)
		binding?.inputSecond?.clearFocus()
		binding?.inputFirst?.clearFocus()
		AppDataUtils.isExternalIntentOpen = true
		viewImageLauncher.launch(Intent().apply {
			type = "image/*"
			putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
			action = Intent.ACTION_GET_CONTENT
		})
	}

	private fun setupListeners() {
		binding?.titleText?.setOnClickListener(this)
		binding?.rightPanel?.setOnClickListener(this)
		binding?.imageView?.setOnClickListener(this)
		imageAdapter.closeListener = object : ImageActionListener {
			// Opens ImageViewActivity with the whole selectedUris list and the tapped adapter
			// position.
			override fun onPhotoSelected(position: Int, photoUri: Uri) {
				startActivity(
					Intent(
						this@FeedbackActivity, ImageViewActivity::class.java
					).apply {
						putParcelableArrayListExtra("uri_list", ArrayList(selectedUris))
						putExtra("position", position)
					})
			}

			// Removes the image from the adapter and both URI lists so that later picks and the
			// upload no longer include it.
			override fun onPhotoChanged(position: Int, photoUri: Uri) {
				imageAdapter.images.removeAt(position)
				validUris.remove(photoUri)
				selectedUris.remove(photoUri)
				imageAdapter.notifyItemRemoved(position)
			}
		}
		binding?.inputSecond?.addTextChangedListener(object : TextWatcher {
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
			override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
			override fun afterTextChanged(s: Editable?) {
				// Whitespace is trimmed before counting, so "  abc  " counts as 3 characters and
				// keeps submit disabled.
				if (s != null && s.trim().length >= 6) {
					binding?.titleText?.isEnabled = true
					binding?.titleText?.alpha = 1f
				} else {
					binding?.titleText?.isEnabled = false
					binding?.titleText?.alpha = 0.5f
				}
			}
		})

		binding?.inputFirst?.addTextChangedListener(object : TextWatcher {
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

			}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
			}

			override fun afterTextChanged(s: Editable?) {
				// Editing the email hides any earlier invalid-email message.
				binding?.infoText?.visibility = View.GONE

			}

		})

		binding?.labelFour?.setOnClickListener {
			binding?.inputFirst?.clearFocus()
			RateDialog.hideKeyboard(this@FeedbackActivity, binding?.inputSecond!!)
			// The tag stores the toggle state: null means unselected and "" means selected.
			// buildSelectedOptions reads only whether the tag is null. The other three chips
			// follow the same scheme.
			if (binding?.labelFour?.tag == null) {
				binding?.labelFour?.tag = ""
				binding?.labelFour?.background =
					ContextCompat.getDrawable(this@FeedbackActivity, R.drawable.background_gray_oval)
			} else {
				binding?.labelFour?.tag = null
				binding?.labelFour?.background =
					ContextCompat.getDrawable(this@FeedbackActivity, R.drawable.background_gray_oval_outline)
			}
		}
		binding?.labelThree?.setOnClickListener {
			binding?.inputFirst?.clearFocus()
			RateDialog.hideKeyboard(this@FeedbackActivity, binding?.inputSecond!!)
			if (binding?.labelThree?.tag == null) {
				binding?.labelThree?.tag = ""
				binding?.labelThree?.background =
					ContextCompat.getDrawable(this@FeedbackActivity, R.drawable.background_gray_oval)
			} else {
				binding?.labelThree?.tag = null
				binding?.labelThree?.background =
					ContextCompat.getDrawable(this@FeedbackActivity, R.drawable.background_gray_oval_outline)
			}
		}
		binding?.captionText?.setOnClickListener {
			binding?.inputFirst?.clearFocus()
			RateDialog.hideKeyboard(this@FeedbackActivity, binding?.inputSecond!!)
			if (binding?.captionText?.tag == null) {
				binding?.captionText?.tag = ""
				binding?.captionText?.background =
					ContextCompat.getDrawable(this@FeedbackActivity, R.drawable.background_gray_oval)
			} else {
				binding?.captionText?.tag = null
				binding?.captionText?.background =
					ContextCompat.getDrawable(this@FeedbackActivity, R.drawable.background_gray_oval_outline)
			}
		}
		binding?.labelTwo?.setOnClickListener {
			binding?.inputFirst?.clearFocus()
			RateDialog.hideKeyboard(this@FeedbackActivity, binding?.inputSecond!!)
			if (binding?.labelTwo?.tag == null) {
				binding?.labelTwo?.tag = ""
				binding?.labelTwo?.background =
					ContextCompat.getDrawable(this@FeedbackActivity, R.drawable.background_gray_oval)
			} else {
				binding?.labelTwo?.tag = null
				binding?.labelTwo?.background =
					ContextCompat.getDrawable(this@FeedbackActivity, R.drawable.background_gray_oval_outline)
			}
		}

		// Back simply finishes the activity, with no result set.
		onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
			override fun handleOnBackPressed() = finish()
		})
	}

	/**
	 * isSubmitting is set under this lock in submitFeedback. It is cleared in the offline branch,
	 * in onSubmitResponse and in onSubmitError.
	 */
	private val submitLock = Any()
	private var isSubmitting = false

	private fun submitFeedback() {
		synchronized(submitLock) {
			if (isSubmitting) return // Prevent multiple submissions
			isSubmitting = true
		}

		if (ConnectivityReceiver.isConnected(this@FeedbackActivity)) {
			RateDialog.hideKeyboard(this@FeedbackActivity, binding?.inputSecond!!)
			RateDialog.hideKeyboard(this@FeedbackActivity, binding?.inputFirst!!)
			binding?.progressBar?.visibility = View.VISIBLE
			// The button text is cleared while the progress bar shows. Both outcomes restore it to
			// the submit string.
			binding?.titleText?.text = ""
			val deviceName = "${Build.BRAND}_${Build.MODEL}"

			// With an empty email, only the feedback text is sent. Otherwise it becomes "email ,
			// feedback".
			val description = if (binding?.inputFirst?.text?.length == 0) {
				binding?.inputSecond?.text?.toString()?.trim() ?: ""
			} else {
				"${binding?.inputFirst?.text?.toString()?.trim()} , ${
					binding?.inputSecond?.text?.toString()?.trim()
				}"
			}

			val params = mapOf(
				"app_id" to AppDataUtils.getAppId(),
				"rating" to PrefsHelper.getInt(AppConstants.rateCountKey, 0).toString(),
				"device_name" to deviceName,
				"review" to description,
				"hint" to buildSelectedOptions()
			)

			val files = mutableMapOf<String, File>()
			// Images are copied to cache again and sent under the keys file[0], file[1] and so on,
			// in adapter order.
			imageAdapter.images.map { uri ->
				File(UriFileCopier.copyUriToCache(uri, this@FeedbackActivity) ?: "").absolutePath
			}.forEachIndexed { index, path ->
				files["file[$index]"] = File(path)
			}

			val url = AppDataUtils.getStoreDomain() + "api/v3/app-review"
			val request = FeedbackRequest(
				url,
				params,
				files,
				"feedback_request_${System.currentTimeMillis()}",
				{ response -> onSubmitResponse(response) },
				{ error -> onSubmitError(error) }
			)

			// A 15-second timeout with zero retries means a single timeout goes straight to
			// onSubmitError.
			request.retryPolicy = DefaultRetryPolicy(
				15000,
				0,
				1f
			)

			getRequestQueue().add(request)
		} else {
			synchronized(submitLock) {
				isSubmitting = false
			}
			RateDialog.hideKeyboard(this@FeedbackActivity, binding?.inputSecond!!)
			ImageUtils.showActivityToast(this@FeedbackActivity, getString(R.string.no_internet))
		}
	}

	/**
	 * Joins the selected chips' strings with ", " in a fixed order, and returns the literal "null"
	 * when none are selected. For example, labelFour and labelTwo give "<make_it_smaller>,
	 * <ads_too_much>".
	 */
	private fun buildSelectedOptions(): String {
		val resultList = StringBuilder()
		if (binding?.labelFour?.tag != null) {
			resultList.append(getString(R.string.make_it_smaller))
		}
		if (binding?.labelThree?.tag != null) {
			if (resultList.isNotEmpty()) resultList.append(", ")
			resultList.append(getString(R.string.cant_resize_exactly))
		}
		if (binding?.captionText?.tag != null) {
			if (resultList.isNotEmpty()) resultList.append(", ")
			resultList.append(getString(R.string.format_not_supported))
		}
		if (binding?.labelTwo?.tag != null) {
			if (resultList.isNotEmpty()) resultList.append(", ")
			resultList.append(getString(R.string.ads_too_much))
		}
		if (resultList.isEmpty()) resultList.append("null")
		return resultList.toString()
	}

	private fun onSubmitResponse(response: JSONObject) {
		synchronized(submitLock) {
		isSubmitting = false
		}
		onSubmitSuccess()
	}

	private fun onSubmitError(error: VolleyError) {
		synchronized(submitLock) {
			isSubmitting = false
		}
		onSubmitFailed()
	}
	
	/**
	 * Shows the failure toast and then navigates back, which finishes the activity through the
	 * registered callback.
	 */
	private fun onSubmitFailed() {
		binding?.progressBar?.visibility = View.GONE
		binding?.titleText?.text = getString(R.string.submit)
		ImageUtils.showActivityToast(this, getString(R.string.failed_2))
		onBackPressedDispatcher.onBackPressed()
	}
	
	/**
	 * Stores both preference flags, then waits 1000 ms so the toast is visible before
	 * finishAfterDelay leaves the screen.
	 */
	private fun onSubmitSuccess() {
		binding?.progressBar?.visibility = View.GONE
		binding?.titleText?.text = getString(R.string.submit)
		PrefsHelper.putBoolean("rateNew", true)
		PrefsHelper.putBoolean("isFeedback", true)
		ImageUtils.showActivityToast(this, getString(R.string.feedback_submitted))
		
		Handler(Looper.getMainLooper()).postDelayed({
			finishAfterDelay()
		}, 1000)
	}
	
	private fun finishAfterDelay() {
		// When the organic extra was true, the caller receives RESULT_OK. Otherwise the screen
		// closes through back navigation.
		if (fromIntentExtra) {
			setResult(RESULT_OK, Intent())
			finish()
		} else {
			onBackPressedDispatcher.onBackPressed()
		}
	}

	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.imageView -> {
				onBackPressedDispatcher.onBackPressed()
			}

			R.id.rightPanel -> {
				pickImages()
			}

			R.id.titleText -> {
				// The email is checked only when something was typed. An invalid email shows
				// infoText and stops the submission.
				if (binding?.inputFirst?.text.toString().isNotEmpty()) {
					if (!isValidEmail(binding?.inputFirst?.text.toString())) {
						binding?.infoText?.visibility = View.VISIBLE
						binding?.infoText?.text = getString(R.string.invalid_email_text)
						return
					}
				}
				submitFeedback()
			}
		}
	}
}
