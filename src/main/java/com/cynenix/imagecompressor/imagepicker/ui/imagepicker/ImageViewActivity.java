/*
 * Shows one picked image full screen, lets the user mark or unmark it with a badge, and hands that
 * choice back to the caller. The intent supplies the path, name, current mark, list position and a
 * count that is checked against the selection limit. Marking is always allowed for premium users
 * and for users who earned a reward earlier. Otherwise it is allowed only while that count is
 * under the stored limit; past it, a dialog offers a purchase screen or a reward ad. Back passes
 * through an interstitial ad before the result is returned. A premium-update receiver is
 * registered on creation and removed on destroy.
 */
package com.cynenix.imagecompressor.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynenix.imagecompressor.Utilities.ConnectivityReceiver;
import com.cynenix.imagecompressor.activity.BaseActivity;
import com.cynenix.imagecompressor.adutils.AdsManager;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.cynenix.imagecompressor.receiver.UpdatePremiumReceiver;
import com.jaltanix.customadstimer.AppDataUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.cynenix.imagecompressor.R;

import app.util.PrefsHelper;
import app.util.PurchaseNavigator;
import app.util.ImageUtils;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import app.ui.binding.PhotoPagerBinding;

import listeners.AdLoadListener;

import logging.Logger;

public class ImageViewActivity extends BaseActivity implements View.OnClickListener, AdLoadListener {
    /**
     * Holds this activity so onDestroy unregisters the receiver with the same instance onCreate
     * registered.
     */
    Activity hostActivity;
    String imageName, path;
    /**
     * showRewardAd is the caller's count read from the "isShowRewardAd" extra, compared against
     * "multiple_selection_count"; position is -1 when the extra is absent and is returned
     * unchanged.
     */
    int position, showRewardAd = 0;
    /**
     * Current mark state for this image, seeded from the intent and returned to the caller on
     * exit.
     */
    Boolean flag = false;
    PhotoPagerBinding binding;
    /**
     * Only assigned when the limit dialog is built, so it stays null until the first time the
     * limit is reached.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setClickListeners and readIntentExtras run, since both
        // write through it.
        binding = PhotoPagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        hostActivity = this;
        UpdatePremiumReceiver.register(this, this);

        setClickListeners();
        readIntentExtras();
        loadNativeAd();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UpdatePremiumReceiver.unregister(hostActivity, this);
    }

    @Override
    protected void internetReconnect(boolean isConnected) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // A limit dialog still showing when the user returns gets its window setup applied again.
        if (!isFinishing()) {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    ImageUtils.setupDialogWindow(dialog, this, true);
                }
            }
        }
    }

    void loadNativeAd() {
        AdsManager.INSTANCE.loadAndShowNativeAd(this,
                binding.linearLayout, binding.includedBinding.shimmerLayout,
                SetAdData.SHOW_NATIVE_FULL_IMAGE_VIEW_ACTIVITY,
                R.layout.native_ad_layout, null);

    }

    void setClickListeners() {
        binding.imageView.setOnClickListener(this);
        binding.badgeImage.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The activity does not finish here; it finishes only when the ad flow invokes
        // finishWithResult.
        AdsManager.INSTANCE.showInterstitialAdRedirectWhileAdShowing(this,
                SetAdData.SHOW_INTER_BACK_OF_FULL_SCREEN_IMAGE_ACTIVITY,
                this::finishWithResult);
    }

    private void finishWithResult() {
        // The result carries the possibly toggled flag and the original position, so the caller
        // can update that one item.
        Intent intent = new Intent();
        intent.putExtra("flag", flag);
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        Logger.log("setSelection", "onBackPressed  ImageViewActivity");
        finish();
    }

    @Override
    public void onClick(View v) {
        // A tap on the photo_image view acts as a back press, including its interstitial ad.
        if (v.getId() == R.id.photo_image) {
            onBackPressed();
        } else if (v.getId() == R.id.photo_badge_image) {
            // Every branch below repeats the same format rule. A path ending in ".heic" is toggled
            // only after a trial load succeeds. A path ending in ".gif" or ".tiff", or a null
            // path, gets an "unsupported" toast. All other paths toggle at once. The suffix checks
            // are case-sensitive.
            if (!AppDataUtils.isPremiumCheck()) {
                // A reward earned once is kept in preferences, so later taps skip the limit check
                // entirely.
                if (PrefsHelper.getBoolean("is_rewarded", false)) {
                    if (path != null && path.endsWith(".heic")) {
                        loadImageWithCallback(this, path, success -> {
                            if (success) {
                                flag = !flag;
                                binding.badgeImage.setImageDrawable(flag ?
                                        (getResources().getDrawable(R.drawable.ic_selected)) :
                                        (getResources().getDrawable(R.drawable.ic_unselected)));
                            } else {

                                // The failure result can arrive on Glide's thread, so the toast is
                                // posted to the main looper.
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    ImageUtils.showActivityToast(this, getResources().getString(R.string.unsupported_format));
                                });
                            }
                        });
                    } else {
                        if (path != null && !path.endsWith(".gif") && !path.endsWith(".tiff")) {
                            flag = !flag;
                            binding.badgeImage.setImageDrawable(flag ?
                                    (getResources().getDrawable(R.drawable.ic_selected)) :
                                    (getResources().getDrawable(R.drawable.ic_unselected)));
                        } else {
                            ImageUtils.showActivityToast(this, getResources().getString(R.string.unsupported_format));
                        }
                    }
                } else {
                    // The limit defaults to 5. For example, a count of 4 allows the toggle, while
                    // a count of 5 fails 5 < 5 and opens the limit dialog.
                    if (showRewardAd < PrefsHelper.getInt("multiple_selection_count", 5)) {
                        if (path != null && path.endsWith(".heic")) {
                            loadImageWithCallback(this, path, success -> {
                                if (success) {
                                    flag = !flag;
                                    binding.badgeImage.setImageDrawable(flag ?
                                            (getResources().getDrawable(R.drawable.ic_selected)) :
                                            (getResources().getDrawable(R.drawable.ic_unselected)));
                                } else {
                                    new Handler(Looper.getMainLooper()).post(() -> {
                                        ImageUtils.showActivityToast(this, getResources().getString(R.string.unsupported_format));
                                    });
                                }
                            });
                        } else {
                            if (path != null && !path.endsWith(".gif") && !path.endsWith(".tiff")) {
                                flag = !flag;
                                binding.badgeImage.setImageDrawable(flag ?
                                        (getResources().getDrawable(R.drawable.ic_selected)) :
                                        (getResources().getDrawable(R.drawable.ic_unselected)));
                            } else {
                                ImageUtils.showActivityToast(this, getResources().getString(R.string.unsupported_format));
                            }
                        }

                    } else {
                        // Selection limit reached: offer an upgrade or a reward ad
                        showLimitDialog();


                    }
                }
            } else {
                // Premium users skip both the reward and the limit checks but still face the
                // format rules.
                if (path != null && path.endsWith(".heic")) {
                    loadImageWithCallback(this, path, success -> {
                        if (success) {
                            flag = !flag;
                            binding.badgeImage.setImageDrawable(flag ?
                                    (getResources().getDrawable(R.drawable.ic_selected)) :
                                    (getResources().getDrawable(R.drawable.ic_unselected)));
                        } else {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                ImageUtils.showActivityToast(this, getResources().getString(R.string.unsupported_format));
                            });
                        }
                    });
                } else {
                    if (path != null && !path.endsWith(".gif") && !path.endsWith(".tiff")) {
                        flag = !flag;
                        binding.badgeImage.setImageDrawable(flag ?
                                (getResources().getDrawable(R.drawable.ic_selected)) :
                                (getResources().getDrawable(R.drawable.ic_unselected)));
                    } else {
                        ImageUtils.showActivityToast(this, getResources().getString(R.string.unsupported_format));
                    }
                }
            }
        }

    }

    private void showLimitDialog() {
        // A new Dialog is created on each call and replaces the field, which onResume and the
        // dialog callbacks then use.
        dialog = new Dialog(this, R.style.FullscreenDialog);
        ImageUtils.setupDialogWindow(dialog, this, true);
        dialog.setContentView(R.layout.dialog_selection_limit);
        // Because the dialog is not cancelable, the back key reaches onDialogKey instead of
        // closing it directly.
        dialog.setCancelable(false);
        View ivClose = dialog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this::dismissDialog);
        Button btnUpgrade =
                dialog.findViewById(R.id.btnUpgrade);
        TextView tvReward = dialog.findViewById(R.id.tvRewardAd);
        ProgressBar pbProgressBar = dialog.findViewById(R.id.progress);
        TextView tvLimitText = dialog.findViewById(R.id.tvLimitText);
        // The limit text shows the same stored limit, default 5, that onClick compares against.
        String selectionLimit = String.valueOf(PrefsHelper.getInt("multiple_selection_count", 5));
        tvLimitText.setText(getString(R.string.selection_limit_message, selectionLimit));
        // This flag is shared by the key listener and the reward click, so the back key cannot
        // close the dialog while a reward ad is in progress.
        AtomicReference<Boolean> isRewardAdShowing =
                new AtomicReference<>(false);

        dialog.setOnKeyListener((dialog1, keyCode, event) ->
                onDialogKey(isRewardAdShowing, dialog1, keyCode, event));

        btnUpgrade.setOnClickListener(this::onDialogUpgrade);

        tvReward.setOnClickListener(
                view ->
                        showRewardAdForDialog(isRewardAdShowing,
                                btnUpgrade,
                                ivClose,
                                pbProgressBar,
                                tvReward,
                                view
                        )
        );

        dialog.show();
    }

    private void dismissDialog(View view) {
        dialog.dismiss();
    }

    private void onDialogUpgrade(View view) {
        // The dialog is closed before the purchase screen opens; the bundle marks the entry as
        // coming from the image picker.
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_From_Image_Picker", true);
        bundle.putString("EXTRA_EVENT_NAME", "glry_more_than_3_img_");
        PurchaseNavigator.openPurchaseScreen(this, bundle);

    }

    private boolean onDialogKey(
            AtomicReference<Boolean> isRewardAdShowing,
            android.content.DialogInterface dialogInterface,
            int keyCode,
            android.view.KeyEvent keyEvent
    ) {
        // Both the press and the release of back reach this check, so dismiss can run twice for
        // one key press.
        if (keyCode == KeyEvent.KEYCODE_BACK && (keyEvent.getAction() == KeyEvent.ACTION_DOWN || keyEvent.getAction() == KeyEvent.ACTION_UP)) {
            if (!isRewardAdShowing.get()) {
                dialog.dismiss();
            }
        }
        // Returning true consumes every key, including back while an ad is showing, so the dialog
        // stays open in that case.
        return true;
    }


    private void showRewardAdForDialog(AtomicReference<Boolean> isRewardAdShowing,
                                       Button btnUpgrade,
                                       View ivClose,
                                       ProgressBar pbProgressBar,
                                       TextView tvReward,
                                       View view) {

        // When offline, only a toast is shown; the dialog stays open with its buttons enabled.
        if (ConnectivityReceiver.isConnected(this)) {
            // From here the dialog is locked: upgrade and close are disabled, and a spinner
            // replaces the reward link. Only the two ad callbacks dismiss it afterwards.
            isRewardAdShowing.set(true);
            btnUpgrade.setEnabled(false);
            ivClose.setEnabled(false);
            pbProgressBar.setVisibility(View.VISIBLE);
            tvReward.setVisibility(View.GONE);
            // Two handlers are passed: onRewardResult gets a success flag, and
            // onRewardGrantedToggle takes no argument. The second fail key is handed to the ads
            // manager for the failure case.
            AdsManager.INSTANCE.showRewardAd(this,
                    SetAdData.SHOW_REWARD_IMAGE_PICKER_ACTIVITY,
                    SetAdData.SHOW_INTER_IMAGE_PICKER_ACTIVITY_REWARD_FAIL,
                    this::onRewardResult,
                    this::onRewardGrantedToggle);
        } else {
            ImageUtils.showActivityToast(this, getResources().getString(R.string.no_internet_available));
        }


    }

    private void onRewardGrantedToggle() {
        // Storing "is_rewarded" sends later badge taps through the no-limit branch of onClick.
        PrefsHelper.putBoolean("is_rewarded", true);
        flag = !flag;
        binding.badgeImage.setImageDrawable(flag ? (getResources().getDrawable(R.drawable.ic_selected)) : (getResources().getDrawable(R.drawable.ic_unselected)));
        dialog.dismiss();
    }

    /**
     * The Unit return type lets this method be passed as a Kotlin function. The badge toggles only
     * on true, but the dialog is dismissed in both cases.
     */
    private Unit onRewardResult(Boolean aBoolean) {
        if (aBoolean) {
            PrefsHelper.putBoolean("is_rewarded", true);
            flag = !flag;
            binding.badgeImage.setImageDrawable(flag ? (getResources().getDrawable(R.drawable.ic_selected))
                    : (getResources().getDrawable(R.drawable.ic_unselected)));
        }
        dialog.dismiss();
        return null;
    }

    void readIntentExtras() {
        // Without extras nothing is read or loaded, and the fields keep their defaults: null path,
        // flag false, position 0.
        if (getIntent().getExtras() != null) {
            path = getIntent().getStringExtra("path");
            imageName = getIntent().getStringExtra("image_name");
            flag = getIntent().getBooleanExtra("flag", false);
            position = getIntent().getIntExtra("position", -1);
            showRewardAd = getIntent().getIntExtra("isShowRewardAd", 0);

            binding.titleText.setText(imageName);
            try {
                // The 800 by 800 override caps the decoded size. The custom target sets the
                // drawable itself and drives the progress bar through the load callbacks.
                Glide.with(this).load(path)
                        .override(800, 800)
                        .placeholder(R.drawable.image_placeholder).into(new CustomTarget<Drawable>() {

                            @Override
                            public void onResourceReady(Drawable resource, Transition transition) {
                                binding.photoView.setImageDrawable(resource);
                                binding.progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                binding.progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                binding.progressBar.setVisibility(View.VISIBLE);
                            }

                            // Left empty, so a cleared request leaves the last shown drawable on
                            // the photo view.
                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
            } catch (Exception e) {
                // Only exceptions thrown while building the request land here; load failures after
                // that go to onLoadFailed.
                binding.photoView.setImageResource(R.drawable.image_placeholder);
            }
            // The badge starts in the mark state received from the caller.
            binding.badgeImage.setImageDrawable(flag ? (getResources().getDrawable(R.drawable.ic_selected)) : (getResources().getDrawable(R.drawable.ic_unselected)));
        }
    }


    @Override
    public void onPremiumUpdated() {
        // After a premium change, relativeLayout is hidden and "PREMIUM_PURCHASE" is written as
        // false.
        binding.relativeLayout.setVisibility(View.GONE);
        PrefsHelper.putBoolean("PREMIUM_PURCHASE", false);

    }

    /**
     * Gives a single yes or no answer on whether Glide could decode an image, used for ".heic"
     * paths.
     */
    public interface ImageLoadCallback {
        void onResult(boolean success);
    }

    // Load an image and execute the callback
    public void loadImageWithCallback(Context context, String imagePath, ImageLoadCallback callback) {
        // submit() loads with no view attached, so the decode serves only as a test of the format.
        Glide.with(context)
                .load(imagePath)
                .listener(new RequestListener<Drawable>() {
                          @Override
                          public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                              // Image loaded successfully
                              new Handler(Looper.getMainLooper()).post(() -> {
                                  callback.onResult(true);
                                  // Only the answer is needed: the decoded image goes back to Glide.
                                  Glide.with(context.getApplicationContext()).clear(target);
                              });
                              // Returning false leaves Glide's own handling of the result
                              // unchanged.
                              return false;
                          }

                          @Override
                          public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                              // Image failed to load
                              callback.onResult(false);
                              return false;
                          }
                      }
                ).submit();
    }
}
