/*
 * Shows a singleton five-star rating dialog built from Lottie star animations and routes the
 * chosen rating either to a store page or to a feedback callback. `show` builds the dialog, fills
 * the shared `starViews` list and starts `StarAnimationHandler`, which plays the stars one by one
 * as an intro. A `StarClickListener` tap cancels that intro, updates the shared `rating` and
 * redraws the stars, text, image and action button. The action button then calls `onRateClick`,
 * which dismisses the dialog and opens the store for five stars or reports lower ratings through
 * `onFeedback`. Dismissal clears the star list and the handler so the next `show` starts clean.
 */
package app.rating

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.airbnb.lottie.LottieAnimationView

import com.bumptech.glide.Glide

import com.bumptech.glide.load.engine.DiskCacheStrategy

import app.ids.AnimationResources
import app.ids.DrawableIds
import app.ids.StringIds
import app.ids.StyleRes

import app.util.PrefsHelper

import app.ui.binding.LottieOptionsBinding

/**
 * All state lives in this object, so only one dialog is tracked at a time; `show` refuses to build
 * a second while one is showing.
 */
object RateDialog {

    /**
     * Ranges from -1 (no star chosen) to 5; taps can lower it to 0 but never below.
     */
    private var rating = -1
    /**
     * Non-null only while the intro animation is running; a tap or the intro's final step sets it
     * back to null.
     */
    private var handler: Handler? = null
    private var dialog: Dialog? = null

    /**
     * Filled in `show` in star order, so index 0 is star 1 and index 4 is star 5; `updateStars`
     * depends on this order.
     */
    private val starViews by lazy { createStarList() }

    /**
     * `runCatching` swallows any exception from `dismiss()`, and the field is cleared only if
     * `dismiss()` returns normally; `onDialogDismissed` also clears it.
     */
    private fun dismissDialog() {
        if (isDialogShowing()) {
            runCatching {
                dialog!!.dismiss()
                dialog = null
            }
        }
    }

    /**
     * From Android R on, the window draws edge to edge and hides the system bars, which a swipe
     * brings back only briefly. Older versions set legacy visibility flags and register a listener
     * that sets them again.
     */
    private fun setupSystemUi(dialog: Dialog, view: View) {
        dialog.window?.also { window ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowCompat.setDecorFitsSystemWindows(window, false)
                val insets = WindowInsetsControllerCompat(window, view)
                insets.hide(WindowInsetsCompat.Type.systemBars())
                insets.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            } else {
                with(window.decorView) {
                    systemUiVisibility = 4102
                    setOnSystemUiVisibilityChangeListener {
                        reapplyUiFlags(this, 4102, it)
                    }
                }
            }
        }
    }

    private fun reapplyUiFlags(decorView: View, flags: Int, visibility: Int) {
        // The flags are applied again only when the reported visibility has the 4 bit clear.
        if (0 == (visibility and 4)) {
            decorView.systemUiVisibility = flags
        }
    }

    private fun isDialogShowing() = dialog?.isShowing == true

    private fun setupStar(view: LottieAnimationView?) {
        view?.apply {
            setImageAssetsFolder("anim_res/")
            setAnimation("anim_star_1to4.json")
            setRepeatCount(0)
        }
    }

    /**
     * Runs for every dismissal, including back press or an outside tap, so the star list and any
     * pending intro messages are always dropped.
     */
    private fun onDialogDismissed(di: DialogInterface) {
        starViews.clear()
        handler?.removeCallbacksAndMessages(null)
        handler = null
        // The identity check stops the dismissal of an older dialog from clearing the reference to
        // a newer one.
        if (dialog === di) {
            dialog = null
        }
    }

    private fun onRateClick(activity: Activity, onStoreOpen: (() -> Unit)?, onFeedback: (Int) -> Unit, view: View) {
        // The action button is enabled only for ratings 1 to 5, so this else branch handles
        // ratings 1 to 4.
        if (rating == 5) {
            hideDelayed()

            starViews.clear()
            // If `startActivity` throws, for example because no app can open the link, the error
            // is swallowed and the preference and `onStoreOpen` are skipped.
            try {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://play.google.com/store/apps/details?id=com.cynenix.imagecompressor")
                }
                activity.startActivity(intent)
                PrefsHelper.putBoolean("rateNew", true)
                onStoreOpen?.invoke()
            } catch (_: Exception) {
            }
        } else {
            hideDelayed()

            starViews.clear()
            // Feedback runs 100 ms later and reads `rating` at that moment rather than at the time
            // of the click.
            Handler(Looper.getMainLooper()).postDelayed({
                invokeFeedback(onFeedback)
            }, 100L)
        }
    }

    private fun invokeFeedback(onFeedback: (Int) -> Unit) {
        onFeedback(rating)
    }

    private fun createStarList() = ArrayList<View>()

    /**
     * Dismissal is always posted to the main looper, even with a delay of 0, so it runs after the
     * current callback finishes.
     */
    fun hideDelayed(delay: Long = 0L) {
        Handler(Looper.getMainLooper()).postDelayed({
            dismissDialog()
        }, delay)
    }

    fun hideKeyboard(activity: Activity, editText: EditText) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
        editText.clearFocus()
    }

    fun show(activity: Activity, rated: Boolean, onStoreOpen: (() -> Unit)?, onFeedback: (Int) -> Unit) {
        // A finishing activity cannot host a dialog, and a dialog that is already showing is left
        // as it is.
        if (!activity.isFinishing && !isDialogShowing()) {
            // A new dialog starts with no star chosen (the rating of an earlier one is not kept).
            rating = -1
            dialog = Dialog(activity, StyleRes.rateDialogStyle)
            val binding = LottieOptionsBinding.inflate(LayoutInflater.from(activity))
            dialog!!.setContentView(binding.rootView)

            val root = binding.rootView
            setupSystemUi(dialog!!, root)
            dialog!!.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

            dialog!!.setOnDismissListener { di -> onDialogDismissed(di) }

            try {
                setupStar(binding.firstAnimation)
                setupStar(binding.secondAnimation)
                setupStar(binding.thirdAnimation)
                setupStar(binding.fourthAnimation)

                binding.fifthAnimation.apply {
                    setImageAssetsFolder("anim_res/")
                    setAnimation("anim_rate_star.json")
                    setRepeatCount(0)
                }
                // Drops any messages left over from an earlier intro before the new one is
                // scheduled.
                handler?.removeCallbacksAndMessages(null)
            } catch (_: Exception) {
            }

            // Stays dimmed and disabled until a star tap gives a rating from 1 to 5.
            binding.actionButton.apply {
                alpha = 0.7f
                isEnabled = false
            }

            if (rated) {
                binding.titleText.setText(dialog!!.context.getString(StringIds.alreadyRatedTitle))
                binding.bodyText.visibility = View.GONE
            } else {
                binding.titleText.setText(dialog!!.context.getString(StringIds.rateDefaultTitle))
                binding.bodyText.setText(dialog!!.context.getString(StringIds.rateDefaultBody))
            }

            starViews += binding.firstAnimation
            starViews += binding.secondAnimation
            starViews += binding.thirdAnimation
            starViews += binding.fourthAnimation
            starViews += binding.fifthAnimation

            binding.firstAnimation.setOnClickListener(StarClickListener(binding, 1, rated))
            binding.secondAnimation.setOnClickListener(StarClickListener(binding, 2, rated))
            binding.thirdAnimation.setOnClickListener(StarClickListener(binding, 3, rated))
            binding.fourthAnimation.setOnClickListener(StarClickListener(binding, 4, rated))
            binding.fifthAnimation.setOnClickListener(StarClickListener(binding, 5, rated))

            binding.actionButton.setOnClickListener {
                onRateClick(activity, onStoreOpen, onFeedback, it)
            }

            dialog!!.show()

            // The intro starts 400 ms after the dialog appears, with message 0, which plays star
            // 1.
            handler = StarAnimationHandler(binding).apply {
                sendEmptyMessageDelayed(0, 400L)
            }
        }
    }

    /**
     * One instance per star. `starIndex` is 1 to 5, and `rated` keeps the already-rated title
     * fixed whatever star is chosen.
     */
    class StarClickListener(private val binding: LottieOptionsBinding, private val starIndex: Int, private val rated: Boolean) : View.OnClickListener {
        override fun onClick(view: View) {
            val currentRating = rating
            val selectedIndex = starIndex
            // Tapping the star that is already selected lowers the rating by one. For example,
            // with a rating of 3, tapping star 3 gives 2, and tapping star 3 again then gives 3.
            if (currentRating == selectedIndex) {
                rating -= 1
            } else {
                rating = selectedIndex
            }
            // Stop the intro animation first, and give it time to settle
            val delay = handler?.let {
                it.removeCallbacksAndMessages(null)
                handler = null
                500L
            } ?: 0L
            val clickListener = this
            Handler(Looper.getMainLooper()).postDelayed({ updateStars(view, clickListener) }, delay)
        }

        private fun updateStars(view: View, listener: StarClickListener) {
            val context = view.context
            if (context != null) {
                for ((index, star) in starViews.withIndex()) {
                    // Stars whose zero-based index is below the rating are shown fully filled. For
                    // example, a rating of 3 fills indices 0 to 2 and resets indices 3 and 4 to
                    // frame 0.
                    if (rating <= index) {
                        (star as LottieAnimationView).setFrame(0)
                    } else {
                        (star as LottieAnimationView).setFrame((star as LottieAnimationView).maxFrame.toInt())
                    }
                }

                var newRating = context.getString(StringIds.rateDefaultButton)
                var title: String
                var body: String
                var imageRes: Int
                var buttonEnabled = false
                // Ratings 1 to 3 share the low texts and 4 to 5 share the high texts; only 5
                // changes the button label to the store text.
                when (rating) {
                    1 -> {
                        title = context.getString(StringIds.rateLowTitle)
                        body = context.getString(StringIds.rateLowBody)
                        imageRes = DrawableIds.ratingImage1
                        buttonEnabled = true
                    }

                    2 -> {
                        title = context.getString(StringIds.rateLowTitle)
                        body = context.getString(StringIds.rateLowBody)
                        imageRes = DrawableIds.ratingImage2
                        buttonEnabled = true
                    }

                    3 -> {
                        title = context.getString(StringIds.rateLowTitle)
                        body = context.getString(StringIds.rateLowBody)
                        imageRes = DrawableIds.ratingImage3
                        buttonEnabled = true
                    }

                    4 -> {
                        title = context.getString(StringIds.rateHighTitle)
                        body = context.getString(StringIds.rateHighBody)
                        imageRes = DrawableIds.ratingImage4
                        buttonEnabled = true
                    }

                    5 -> {
                        title = context.getString(StringIds.rateHighTitle)
                        body = context.getString(StringIds.rateHighBody)
                        newRating = context.getString(StringIds.rateStoreButton)
                        imageRes = DrawableIds.ratingImage5
                        buttonEnabled = true
                    }

                    else -> {
                        // Reached for a rating of 0 or -1, which leaves `buttonEnabled` false, so
                        // the button is disabled again.
                        title = context.getString(StringIds.rateDefaultTitle)
                        body = context.getString(StringIds.rateDefaultBody)
                        imageRes = DrawableIds.ratingImage4
                    }
                }

                Glide.with(context)
                    .load(imageRes)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(listener.binding.closeIcon)

                if (listener.rated) {
                    listener.binding.titleText.text = context.getString(StringIds.alreadyRatedTitle)
                    listener.binding.bodyText.visibility = View.GONE
                } else {
                    listener.binding.titleText.text = title
                    listener.binding.bodyText.text = body
                }

                // The disabled branch does not set the button text, so it keeps the label from the
                // last enabled state.
                if (!buttonEnabled) {
                    listener.binding.actionButton.apply {
                        alpha = 0.7f
                        isEnabled = false
                    }
                } else {
                    listener.binding.actionButton.apply {
                        text = newRating
                        alpha = 1.0f
                        isEnabled = true
                    }
                }

                // The image is reloaded and animated again on every tap, even when the rating does
                // not change.
                val scaleAnim = AnimationUtils.loadAnimation(
                    listener.binding.rootView.context,
                    AnimationResources.ratingImageAnim
                )
                listener.binding.closeIcon.startAnimation(scaleAnim)
            }
        }
    }

    // Plays the stars one after another, then resets them all
    class StarAnimationHandler(private val binding: LottieOptionsBinding) : Handler(Looper.getMainLooper()) {
        /**
         * Messages 0 to 4 each play one star and schedule the next; message 5 ends the intro.
         */
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> pulseStar(binding.firstAnimation, 1)
                1 -> pulseStar(binding.secondAnimation, 2)
                2 -> pulseStar(binding.thirdAnimation, 3)
                3 -> pulseStar(binding.fourthAnimation, 4)
                4 -> pulseStar(binding.fifthAnimation, 5)
                5 -> {
                    for (star in starViews) {
                        (star as LottieAnimationView).setFrame(0)
                    }
                    // Setting the handler to null marks the intro as finished, so a later tap
                    // redraws without the 500 ms wait.
                    handler?.removeCallbacksAndMessages(null)
                    handler = null
                }
            }
        }

        /**
         * Does nothing once the shared handler is null, so a tap that cancelled the intro also
         * stops any message already being handled. Star n posts message n, which plays star n + 1
         * after 400 ms; star 5 posts message 5 after 1000 ms to reset the stars.
         */
        private fun pulseStar(view: LottieAnimationView, index: Int) {
            handler?.let {
                if (index <= 5) {
                    view.playAnimation()

                    if (index < 5) {
                        it.sendEmptyMessageDelayed(index, 400L)
                    } else {
                        it.sendEmptyMessageDelayed(index, 1000L)
                    }
                }
            }
        }
    }
}
