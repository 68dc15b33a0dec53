/*
 * Shows the output of an image operation and lets the user view, step through and share it.
 * onCreate reads the ad refresh delay, then initData picks the output paths (from one intent extra
 * or from the MediaSelection singleton) and the input paths. It then chooses the layout variant,
 * starts the special-offer or rate flow and either fills two ViewPager2s or, for crop results,
 * shows a single preview. Only after that does bindClickListeners attach the handlers. The field
 * currentPosition is the shared cursor for the pagers, the arrows and every share action, and it
 * is mirrored in the "position" preference so onResume can restore it. For non-premium users a
 * native ad is reloaded on a main-thread handler loop that stops while the activity is paused.
 * Those users may also see a timed special-offer dialog with a live countdown.
 */
package com.cynenix.imagecompressor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cynenix.imagecompressor.adutils.AdsManager;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.cynenix.imagecompressor.receiver.UpdatePremiumReceiver;
import com.jaltanix.customadstimer.AppDataUtils;
import com.yalantis.ucrop.util.FileUtils;

import listeners.AdLoadListener;
import app.ids.ColorIds;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.StyleRes;
import logging.Logger;
import app.rating.RateDialog;
import tooltip.HintTooltip;
import tooltipstyle.TooltipAlignment;
import tooltipstyle.TooltipAnchor;
import tooltipstyle.TooltipShape;
import app.ui.binding.ItemHeaderBinding;
import app.ui.binding.MainScreenBinding;
import app.util.AppConstants;
import app.util.EventLogger;
import app.util.ImageUtils;
import app.util.MediaSelection;
import app.util.PrefsHelper;
import app.util.PurchaseNavigator;

import adapter.ResultImageAdapter;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;

/**
 * Registers itself with UpdatePremiumReceiver in onCreate and unregisters in onDestroy;
 * onPremiumUpdated is the hook that tears down ad views when premium status changes while the
 * screen is open.
 */
public class ShareActivity extends BaseActivity implements AdLoadListener {
    /**
     * Inflated first thing in onCreate; every method reaches views through it, so none of them may
     * run before onCreate assigns it.
     */
    MainScreenBinding binding;
    /**
     * Holds the "activity" intent extra after initData, which may be null. It decides which path
     * list is loaded, whether size info is shown, which adapter constructor is used and whether
     * pagers or a single preview appear.
     */
    public String sourceScreen = "";
    /**
     * Input (pre-operation) paths from the "input_filepath" extra, index-aligned with filePaths;
     * updatePageSizeInfo reads the "before" size from here. Stays null for sources where initData
     * skips loading it.
     */
    ArrayList<String> imagePaths;
    /**
     * Index into filePaths of the page being shown; read by every share, full-image and arrow
     * handler and persisted under the "position" preference.
     */
    int currentPosition = 0;
    /**
     * Output paths, one per page. Crop and background-removal sources yield a single entry; the
     * others get a copy of the singleton's list, so clearing this list in onBackPressed leaves the
     * singleton's own list intact.
     */
    ArrayList<String> filePaths;
    /**
     * Set to this in onCreate and used as the Context for intents, events and the adapter.
     */
    Activity hostActivity;
    /**
     * Delay between native ad reloads, passed straight to postDelayed as milliseconds (30000 = 30
     * s). onCreate overwrites it from preferences before initData runs; a value of 0 keeps
     * initData from starting the loop at all.
     */
    private long adRefreshIntervalMs = 30000;
    /**
     * Set in onPause and cleared in onResume; the refresh runnable checks it so no ad loads while
     * the screen is not in the foreground.
     */
    private boolean isPaused = false;
    /**
     * Set to true when a refresh tick landed while paused and was not rescheduled; onResume uses
     * it to restart the loop exactly once.
     */
    private boolean offerPending = false;
    /**
     * Bound to the main looper so ad loads run on the UI thread; its pending refresh is removed in
     * onDestroy and onPremiumUpdated.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    HintTooltip tooltip;
    /**
     * Builder kept alongside the built tooltip; showTutorial fills both.
     */
    HintTooltip.HintTooltipBuilder tooltipBuilder;
    /**
     * Created anew by each createOfferDialog call; the countdown timer writes into its binding and
     * dismisses it when time runs out.
     */
    Dialog offerDialog;
    ItemHeaderBinding offerDialogBinding;
    /**
     * At most one live timer: startOfferCountdown cancels the previous one before starting
     * another.
     */
    CountDownTimer offerCountDownTimer;

    // Reloads the native ad periodically; while paused, the reload is deferred until onResume.
    private final Runnable adRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked on every tick, so once the user is premium the loop ends without
            // rescheduling.
            if (!AppDataUtils.isPremiumCheck()) {
                if (!isPaused) {
                    loadNativeAd();
                    offerPending = false;
                    // The next tick is queued only after a successful load path, so the loop runs
                    // one load per interval while resumed.
                    mainHandler.postDelayed(this, adRefreshIntervalMs);
                } else {
                    // No postDelayed here, so the chain stops; onResume sees the flag and calls
                    // run() to resume it.
                    offerPending = true;
                }
            }
        }
    };

    /**
     * Called after initData in onCreate. The "top" and "bottom" handler pairs do the same work for
     * the two layout halves, each pair targeting its own pager.
     */
    private void bindClickListeners() {
        binding.loadingLayout.setOnClickListener(v -> onRemoveAdsClicked(v));
        binding.backButton.setOnClickListener(v -> onHomeClicked(v));
        binding.iconFour.setOnClickListener(v -> onFullImageTopClicked(v));
        binding.iconFive.setOnClickListener(v -> onFullImageBottomClicked(v));
        binding.menuItemTwo.setOnClickListener(v -> onFeedbackClicked(v));
        binding.menuItemFive.setOnClickListener(v -> onShareTopClicked(v));
        binding.iconTen.setOnClickListener(v -> onShareBottomClicked(v));
        binding.menuItemEight.setOnClickListener(v -> onGmailClicked(v));
        binding.menuItemSeven.setOnClickListener(v -> onWhatsappClicked(v));
        binding.menuItemOne.setOnClickListener(v -> onFacebookClicked(v));
        binding.menuItemFour.setOnClickListener(v -> onMessengerClicked(v));
        binding.menuItemThree.setOnClickListener(v -> onInstagramClicked(v));
        binding.menuItemSix.setOnClickListener(v -> onTwitterClicked(v));
        binding.iconOne.setOnClickListener(v -> onBackClicked(v));
        binding.iconSix.setOnClickListener(v -> onNextTopClicked(v));
        binding.iconSeven.setOnClickListener(v -> onNextBottomClicked(v));
        binding.iconEight.setOnClickListener(v -> onPrevTopClicked(v));
        binding.iconNine.setOnClickListener(v -> onPrevBottomClicked(v));

        // ViewPager2 page selection callback
        binding.primaryPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Size info is skipped for these sources; PDF and ImageFragment never load
                // imagePaths, and crop results have no pager. Note that sourceScreen must be
                // non-null here, since equals is called on it.
                if (!sourceScreen.equals("PdfPageSelectionActivity") && !sourceScreen.equals("ImageFragment") && !sourceScreen.equals("CropActivity")) {
                    updatePageSizeInfo();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Recorded both in the field and in preferences so that onResume can bring the
                // pagers back to this page.
                currentPosition = position;
                PrefsHelper.putInt("position", currentPosition);
                if (!sourceScreen.equals("PdfPageSelectionActivity") && !sourceScreen.equals("ImageFragment") && !sourceScreen.equals("CropActivity")) {
                    updatePageSizeInfo();
                }
                // Guards against an empty list or a null entry at the selected index before
                // building the caption.
                if (filePaths != null && !filePaths.isEmpty() && position >= 0 && filePaths.get(position) != null) {
                    File output = new File(filePaths.get(position));
                    // Shortens the shared-storage prefix for display, e.g.
                    // "/storage/emulated/0/Pictures/a.jpg" becomes "PhoneStorage/Pictures/a.jpg".
                    String path = output.getPath().replace("/storage/emulated/0", "PhoneStorage");
                    binding.captionText.setText(path);
                    binding.footnoteText.setText(path);
                    // Previous arrows are hidden only on the first page and shown on every other
                    // page.
                    binding.iconEight.setVisibility(currentPosition == 0 ? View.INVISIBLE : View.VISIBLE);
                    binding.iconNine.setVisibility(currentPosition == 0 ? View.INVISIBLE : View.VISIBLE);
                    // For more than one file the next arrows are shown, then hidden again on the
                    // last page; e.g. with 3 files, position 2 hides them. With one file they are
                    // left as setupPagers set them.
                    if (filePaths.size() > 1) {
                        binding.iconSix.setVisibility(View.VISIBLE);
                        binding.iconSeven.setVisibility(View.VISIBLE);
                        if (currentPosition == filePaths.size() - 1) {
                            binding.iconSix.setVisibility(View.INVISIBLE);
                            binding.iconSeven.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        });
        // Same logic as the primary pager's callback, writing the same shared currentPosition;
        // selecting a page here does not move the primary pager.
        binding.secondaryPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (!sourceScreen.equals("PdfPageSelectionActivity") && !sourceScreen.equals("ImageFragment") && !sourceScreen.equals("CropActivity")) {
                    updatePageSizeInfo();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                PrefsHelper.putInt("position", currentPosition);
                if (!sourceScreen.equals("PdfPageSelectionActivity") && !sourceScreen.equals("ImageFragment") && !sourceScreen.equals("CropActivity")) {
                    updatePageSizeInfo();
                }
                if (filePaths != null && !filePaths.isEmpty() && position >= 0 && filePaths.get(position) != null) {
                    File output = new File(filePaths.get(position));
                    String path = output.getPath().replace("/storage/emulated/0", "PhoneStorage");
                    binding.captionText.setText(path);
                    binding.footnoteText.setText(path);
                    binding.iconEight.setVisibility(currentPosition == 0 ? View.INVISIBLE : View.VISIBLE);
                    binding.iconNine.setVisibility(currentPosition == 0 ? View.INVISIBLE : View.VISIBLE);
                    if (filePaths.size() > 1) {
                        binding.iconSix.setVisibility(View.VISIBLE);
                        binding.iconSeven.setVisibility(View.VISIBLE);
                        if (currentPosition == filePaths.size() - 1) {
                            binding.iconSix.setVisibility(View.INVISIBLE);
                            binding.iconSeven.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shared debounce stamp for the chooser, mail and per-app share taps: any of them within 1000
     * ms of the last accepted tap is ignored, even when it comes from a different button.
     */
    private long lastClickTime = 0;

    /**
     * Returns the enabled flag from the package's ApplicationInfo; a NameNotFoundException
     * (package not found) yields false, which the share code treats as "not installed".
     */
    public static boolean isPackageEnabled(String packageName, PackageManager packageManager) {
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the purchase screen with a bundle marking the entry point as this screen rather than
     * home, plus an event-name prefix for analytics.
     */
    private void onRemoveAdsClicked(View v) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_FROM_HOME", false);
        bundle.putString("EXTRA_EVENT_NAME", "share_remove_ads_");
        PurchaseNavigator.openPurchaseScreen(this, bundle);
    }

    /**
     * finishAffinity removes this task's activities so Back from home does not return here; the
     * high-toggle preference is reset to the current premium state.
     */
    private void onHomeClicked(View v) {
        AppConstants.highToggleOn = false;
        PrefsHelper.putBoolean(AppConstants.highToggleOnKey, AppDataUtils.isPremiumCheck());
        startActivity(new Intent(this, HomeActivity.class));
        finishAffinity();
    }

    /**
     * Each per-app handler logs its own event and then defers to shareToPackage, which applies the
     * debounce and install check.
     */
    private void onWhatsappClicked(View v) {
        EventLogger.logEvent(hostActivity, "image_share", "msg", "Tap on whatsapp button in share screen");
        shareToPackage("com.whatsapp");
    }

    private void onFacebookClicked(View v) {
        EventLogger.logEvent(hostActivity, "image_share", "msg", "Tap on facebook button in share screen");
        shareToPackage("com.facebook.katana");
    }

    private void onMessengerClicked(View v) {
        EventLogger.logEvent(hostActivity, "image_share", "msg", "Tap on messenger button in share screen");
        shareToPackage("com.facebook.orca");
    }

    private void onInstagramClicked(View v) {
        EventLogger.logEvent(hostActivity, "image_share", "msg", "Tap on instagram button in share screen");
        shareToPackage("com.instagram.android");
    }

    private void onTwitterClicked(View v) {
        EventLogger.logEvent(hostActivity, "image_share", "msg", "Tap on twitter button in share screen");
        shareToPackage("com.twitter.android");
    }

    /**
     * Routes the toolbar back icon through onBackPressed so it gets the same cleanup and
     * interstitial as the system Back key.
     */
    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * The pager's onPageSelected then rewrites currentPosition with the same value and updates the
     * arrows; the arrows are hidden at the ends, which keeps taps within range.
     */
    private void onNextTopClicked(View v) {
        currentPosition = currentPosition + 1;
        binding.primaryPager.setCurrentItem(currentPosition);
    }

    /**
     * Same as onNextTopClicked, but drives the pager of the other layout half.
     */
    private void onNextBottomClicked(View v) {
        currentPosition = currentPosition + 1;
        binding.secondaryPager.setCurrentItem(currentPosition);
    }

    /**
     * Mirrors the next handler in the other direction; the arrow is hidden on page 0, so the index
     * is not taken below 0 from the UI.
     */
    private void onPrevTopClicked(View v) {
        currentPosition = currentPosition - 1;
        binding.primaryPager.setCurrentItem(currentPosition);
    }

    /**
     * Previous-page step for the other layout half's pager.
     */
    private void onPrevBottomClicked(View v) {
        currentPosition = currentPosition - 1;
        binding.secondaryPager.setCurrentItem(currentPosition);
    }

    /**
     * Hands the whole output list to FullImageActivity through the MediaSelection singleton, and
     * the start page through the "position" extra.
     */
    private void openFullImage(File output) {
        Intent intent = new Intent(hostActivity, FullImageActivity.class);
        intent.putExtra("fullImagePath", output.getPath());
        MediaSelection.Companion.getInstance().setAudioList((ArrayList) filePaths);
        intent.putExtra("position", currentPosition);
        startActivity(intent);
    }

    /**
     * The File is built before the interstitial, so the path opened afterwards is the one shown at
     * tap time even if the pager moves while the ad is up.
     */
    private void onFullImageTopClicked(View v) {
        if (filePaths != null) {
            File output = new File(filePaths.get(currentPosition));
            AdsManager.INSTANCE.showInterstitialAdRedirectWhileAdShowing(this, SetAdData.SHOW_INTER_FULL_SCREEN_IMAGE_ACTIVITY,
                    () -> openFullImage(output));
        }
    }

    /**
     * Same intent setup as openFullImage; used as the post-ad callback for the bottom full-image
     * button.
     */
    private void openFullImageFromAd(File output) {
        Intent intent = new Intent(hostActivity, FullImageActivity.class);
        intent.putExtra("fullImagePath", output.getPath());
        MediaSelection.Companion.getInstance().setAudioList((ArrayList) filePaths);
        intent.putExtra("position", currentPosition);
        startActivity(intent);
    }

    /**
     * Bottom-half counterpart of onFullImageTopClicked; the File is captured before the ad for the
     * same reason.
     */
    private void onFullImageBottomClicked(View v) {
        if (filePaths != null) {
            File output = new File(filePaths.get(currentPosition));
            AdsManager.INSTANCE.showInterstitialAdRedirectWhileAdShowing(this, SetAdData.SHOW_INTER_FULL_SCREEN_IMAGE_ACTIVITY,
                    () -> openFullImageFromAd(output));
        }
    }

    /**
     * Resets the stored rating to 0 before opening feedback, whereas a rating from the rate dialog
     * stores the chosen value instead.
     */
    private void onFeedbackClicked(View v) {
        PrefsHelper.putInt(AppConstants.rateCountKey, 0);
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    /**
     * Debounced, then shares the current output through the system chooser; the bounds check
     * rejects a currentPosition past the list end, and any exception is logged instead of
     * crashing.
     */
    private void onShareTopClicked(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        EventLogger.logEvent(hostActivity, "image_share", "msg", "Tap on share button in share screen");
        if (filePaths != null && !filePaths.isEmpty() && filePaths.size() > currentPosition) {
            try {
                File outputFile = new File(filePaths.get(currentPosition));
                shareImageFile(hostActivity, outputFile.getPath());
            } catch (Exception e) {
                Logger.error("--->", "error :" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Bottom-half twin of onShareTopClicked, using the same debounce stamp.
     */
    private void onShareBottomClicked(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        EventLogger.logEvent(hostActivity, "image_share", "msg", "Tap on share button in share screen");
        if (filePaths != null && !filePaths.isEmpty() && filePaths.size() > currentPosition) {
            try {
                File outputFile = new File(filePaths.get(currentPosition));
                shareImageFile(hostActivity, outputFile.getPath());
            } catch (Exception e) {
                Logger.error("--->", "error :" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the current output as an attachment with a fixed subject. The "message/rfc822" type
     * plus setPackage limits delivery to the one mail app, and its absence is reported by toast
     * via ActivityNotFoundException. Nothing happens if the file no longer exists.
     */
    private void onGmailClicked(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        EventLogger.logEvent(hostActivity, "image_share", "msg", "Tap on gmail button in share screen");
        if (filePaths != null && !filePaths.isEmpty() && filePaths.size() > currentPosition) {
            File output = new File(filePaths.get(currentPosition));
            if (output.exists()) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_STREAM, FileUtils.getUriFromPath(context, output.getPath()));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(StringIds.emailSubject));
                emailIntent.setType("message/rfc822");

                emailIntent.setPackage("com.google.android.gm");
                try {
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException ex) {
                    ImageUtils.showActivityToast(this, getString(StringIds.gmailNotInstalled));
                }
            }
        }
    }

    /**
     * Runs as the interstitial callback from onBackPressed. It clears the rewarded flag for
     * non-premium users and marks that the user came back from outside before finishing.
     */
    private void onExitConfirmed() {
        if (!AppDataUtils.isPremiumCheck())
            PrefsHelper.putBoolean("is_rewarded", false);
        PrefsHelper.putBoolean(AppConstants.isFromOutside, true);
        finish();
    }

    /**
     * Closing the offer dialog chains straight into the rate dialog, so a dismissed offer still
     * leads to a rating prompt.
     */
    private void onOfferDialogDismissed(View v) {
        offerDialog.dismiss();
        showRateDialog();
    }

    /**
     * Logs the redirect and opens the offer screen with an event-name prefix identifying this
     * dialog as the source.
     */
    private void onOfferDialogRedirect(View v) {
        offerDialog.dismiss();
        EventLogger.logEvent(this, "special_offer_dialogue_redirect", "", "");
        startActivity(new Intent(this, SpecialOfferActivity.class).putExtra("EXTRA_EVENT_NAME", "share_spe_ofr_dialog_"));
    }

    /**
     * Runs 100 ms after the dialog is built, so the activity may be finishing by then; the guard
     * avoids showing a dialog on a dying window. It also records the first-show flag and the seen
     * time.
     */
    private void showOfferDialog() {
        if (!isFinishing()) {
            PrefsHelper.putBoolean(AppConstants.premiumDialogFirstTimeShow, true);
            ImageUtils.saveSpecialOfferDialogSeenTime();
            EventLogger.logEvent(this, "special_offer_dialogue_count", "msg", "");
            offerDialog.show();
        }
    }

    /**
     * Kotlin callback for the rate dialog: stores the chosen rating and opens feedback; the Unit
     * return satisfies the Kotlin function type.
     */
    private Unit onRatingResult(Integer rating) {
        PrefsHelper.putInt(AppConstants.rateCountKey, rating);
        startActivity(new Intent(this, FeedbackActivity.class));
        return null;
    }

    /**
     * Compares on-disk sizes of the input and output at currentPosition and picks one of two
     * stylings for both title views. File.length() gives 0 for a missing file, so a missing input
     * (0 <= output) takes the first branch. If both strings format the same (e.g. both empty when
     * HomeActivity.selectedTool is null) the first branch applies as well. Otherwise the output is
     * smaller and the white 18sp branch runs.
     */
    private void updatePageSizeInfo() {
        try {
            if (imagePaths != null && !imagePaths.isEmpty() && imagePaths.size() > currentPosition && imagePaths.get(currentPosition) != null) {
                File input = new File(imagePaths.get(currentPosition));
                File input_file = new File(input.getPath());
                long input_fileSize = input_file.length();
                if (filePaths != null && !filePaths.isEmpty() && filePaths.size() > currentPosition && filePaths.get(currentPosition) != null) {
                    File output = new File(filePaths.get(currentPosition));
                    File output_file = new File(output.getPath());
                    final long output_fileSize = output_file.length();
                    String reducedSizeNew = "";
                    String inputSizeString = "";
                    // reducedSizeNew is the input size either way. The second string is the output
                    // size for the file-size compression tool, and otherwise the smaller of the
                    // two, which equals the output size whenever the else-if below is reached.
                    if (HomeActivity.selectedTool != null) {
                        if (HomeActivity.selectedTool.equals(AppConstants.compressWithFileSizeKey)) {
                            reducedSizeNew = ImageUtils.formatFileSizeShort(input_fileSize);
                            inputSizeString = ImageUtils.formatFileSizeShort(output_fileSize);
                        } else {
                            reducedSizeNew = ImageUtils.formatFileSizeShort(input_fileSize);
                            inputSizeString = input_fileSize <= output_fileSize ? ImageUtils.formatFileSizeShort(input_fileSize) : ImageUtils.formatFileSizeShort(output_fileSize);

                        }
                    }
                    // Output not smaller than input: no-reduction text, smallerSizeIcon,
                    // sizeSameColor at 14sp.
                    if (input_fileSize <= output_fileSize) {
                        binding.iconTwo.setImageDrawable(getResources().getDrawable(DrawableIds.smallerSizeIcon));
                        binding.iconThree.setImageDrawable(getResources().getDrawable(DrawableIds.smallerSizeIcon));
                        binding.titleText.setText(getResources().getString(StringIds.noReductionText));
                        binding.subtitleText.setText(getResources().getString(StringIds.noReductionText));
                        binding.titleText.setTextColor(getResources().getColor(ColorIds.sizeSameColor));
                        binding.subtitleText.setTextColor(getResources().getColor(ColorIds.sizeSameColor));
                        binding.titleText.setTextSize(14f);
                        binding.subtitleText.setTextSize(14f);
                    } else if (reducedSizeNew.equals(inputSizeString)) {
                        binding.iconTwo.setImageDrawable(getResources().getDrawable(DrawableIds.smallerSizeIcon));
                        binding.iconThree.setImageDrawable(getResources().getDrawable(DrawableIds.smallerSizeIcon));
                        binding.titleText.setText(getResources().getString(StringIds.noReductionText));
                        binding.subtitleText.setText(getResources().getString(StringIds.noReductionText));
                        binding.titleText.setTextColor(getResources().getColor(ColorIds.sizeSameColor));
                        binding.subtitleText.setTextColor(getResources().getColor(ColorIds.sizeSameColor));
                        binding.titleText.setTextSize(14f);
                        binding.subtitleText.setTextSize(14f);
                    } else {
                        binding.iconTwo.setImageDrawable(getResources().getDrawable(DrawableIds.largerSizeIcon));
                        binding.iconThree.setImageDrawable(getResources().getDrawable(DrawableIds.largerSizeIcon));
                        binding.titleText.setText(getResources().getString(StringIds.increasedSizeText));
                        binding.subtitleText.setText(getResources().getString(StringIds.increasedSizeText));
                        binding.titleText.setTextColor(Color.WHITE);
                        binding.subtitleText.setTextColor(Color.WHITE);
                        binding.titleText.setTextSize(18f);
                        binding.subtitleText.setTextSize(18f);
                    }
                    // the title strips show once the page has its title
                    ((View) binding.titleText.getParent()).setVisibility(View.VISIBLE);
                    ((View) binding.subtitleText.getParent()).setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ── utility ──

    public static void shareImageFile(Context context, String imagePath) {
        // Shares one file through the system chooser with a content URI, so receivers need no
        // storage access; usable from any Context because it is static.
        try {
            File imageFile = new File(imagePath);

            // The authority must match a FileProvider declared for this package; otherwise
            // getUriForFile throws IllegalArgumentException, which the catch below swallows.
            Uri uri = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".provider",
                    imageFile
            );

            // MIME type from the text after the last dot: "photo.jpg" gives "jpg", then
            // "image/jpeg". A name without a dot gives lastIndexOf -1, so the whole name is looked
            // up and usually yields null.
            String mimeType = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(
                            imageFile.getName().substring(
                                    imageFile.getName().lastIndexOf(".") + 1
                            )
                    );

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType(mimeType);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the content URI, which it otherwise could not open.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Appends this app's store listing address, built from the package name, to the share
            // message.
            intent.putExtra(Intent.EXTRA_TEXT, context.getString(StringIds.shareMessage) + "https://play.google.com/store/apps/details?id=" + context.getPackageName());

            // Opens the chooser only when at least one activity can handle the intent; otherwise
            // nothing visible happens.
            if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                context.startActivity(Intent.createChooser(intent, "Share via"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Debounce runs before the install check, so rapid taps on a missing app show one toast rather
     * than several.
     */
    private void shareToPackage(String packageName) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        if (!isPackageEnabled(packageName, getPackageManager())) {
            ImageUtils.showActivityToast(this, getString(StringIds.appNotInstalled));
            return;
        }
        if (filePaths != null && !filePaths.isEmpty() && filePaths.size() > currentPosition) {
            try {
                File outputFile = new File(filePaths.get(currentPosition));
                // Same provider authority as shareImageFile; the absolute path is resolved first
                // so the provider matches it against its configured roots.
                Uri uri = FileProvider.getUriForFile(hostActivity, getApplicationContext().getPackageName() + ".provider", new File(outputFile.getAbsolutePath()));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // A generic image type, unlike shareImageFile's extension-based type, so the
                // target app decides how to treat the file.
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(StringIds.shareMessage) + "https://play.google.com/store/apps/details?id=" + getPackageName());
                // Restricts the send to the given package; if it has no matching activity,
                // startActivity throws and the empty catch drops the error silently.
                shareIntent.setPackage(packageName);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(shareIntent);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Writes "key_name" before showing, so setupPagers never shows the tooltip again on later
     * launches. It anchors to the next arrow of whichever layout half initData made visible.
     */
    private void showTutorial() {
        PrefsHelper.putBoolean("key_name", true);
        if (AppConstants.isNativeShareAllowed()) {
            tooltipBuilder = new HintTooltip.HintTooltipBuilder(this, null, 2)
                    .setCallback(null)
                    .setText(getResources().getString(StringIds.tooltipText))
                    .setAlignment(TooltipAlignment.auto)
                    .setAnchor(TooltipAnchor.anywhere)
                    .setShape(TooltipShape.circle)
                    .attachTo(binding.iconSeven);
        } else {
            tooltipBuilder = new HintTooltip.HintTooltipBuilder(this, null, 2)
                    .setCallback(null)
                    .setText(getResources().getString(StringIds.tooltipText))
                    .setAlignment(TooltipAlignment.auto)
                    .setAnchor(TooltipAnchor.anywhere)
                    .setShape(TooltipShape.circle)
                    .attachTo(binding.iconSix);
        }
        tooltip = tooltipBuilder.build();
        tooltip.show();
    }

    /**
     * The rate dialog is skipped once "rateNew" is true; the lambda turns the chosen rating into a
     * feedback screen.
     */
    private void showRateDialog() {
        if (!PrefsHelper.getBoolean("rateNew", false)) {
            RateDialog.INSTANCE.show(this, false, null, rating -> onRatingResult(rating));
        }
    }

    /**
     * Premium users go straight to the rate dialog. Non-premium users go to the offer check if
     * either offer flag is set, and otherwise to the rate dialog.
     */
    void checkOfferAndRate() {
        if (!AppDataUtils.isPremiumCheck()) {
            if (PrefsHelper.getBoolean(AppConstants.showSpecialOfferHome, false)) {
                showOfferIfEligible();
            } else {
                if (PrefsHelper.getBoolean(AppConstants.specialOfferStarted, false)) {
                    showOfferIfEligible();
                } else {
                    showRateDialog();
                }
            }
        } else {
            showRateDialog();
        }
    }

    /**
     * Order matters: the ad loop starts first, then intent extras fill the path lists, then layout
     * and offer flow, then caption and pagers. Page-change callbacks are not yet registered during
     * this method.
     */
    void initData() {
        if (AppDataUtils.isPremiumCheck()) {
            ImageUtils.hideView(binding.loadingLayout);
            ImageUtils.hideView(binding.profileCard);
            ImageUtils.hideView(binding.headerLayout);
        } else {
            if (adRefreshIntervalMs != 0) {
                // Runs synchronously, so the first ad loads now and the next one after
                // adRefreshIntervalMs.
                adRefreshRunnable.run();
            }
            binding.loadingLayout.setVisibility(View.VISIBLE);
        }

        // May be null when the extra is absent; the later checks test for null before calling
        // equals.
        sourceScreen = getIntent().getStringExtra("activity");
        currentPosition = getIntent().getIntExtra("position", 0);
        PrefsHelper.putInt("position", currentPosition);
        // Crop and background-removal results carry a single path, which becomes a one-item list.
        if (sourceScreen != null && (sourceScreen.equals("CropActivity") || sourceScreen.equals("RemoveBackgroundActivity"))) {
            String singleImagePath = getIntent().getStringExtra("singleImagePath");
            filePaths = new ArrayList<>();
            filePaths.add(singleImagePath);
        } else {
            // imagePaths stays null for PDF and ImageFragment sources and when sourceScreen is
            // null, which makes updatePageSizeInfo return without changes.
            if (sourceScreen != null && !sourceScreen.equals("PdfPageSelectionActivity") && !sourceScreen.equals("ImageFragment")) {
                imagePaths = getIntent().getStringArrayListExtra("input_filepath");
            }
            // Copies the singleton's list into a fresh ArrayList, so later clears on filePaths do
            // not touch the singleton's list.
            if (MediaSelection.Companion.getInstance() != null) {
                filePaths = new ArrayList<>();
                filePaths.addAll((ArrayList) MediaSelection.Companion.getInstance().getVideoList());
            }
        }

        // Native-share variant shows the action row and hides the scrolling content and header;
        // the top margin of 50 is in pixels, since layout params use px.
        if (AppConstants.isNativeShareAllowed()) {
            binding.actionRow.setVisibility(View.VISIBLE);
            binding.contentScroll.setVisibility(View.GONE);
            binding.headerLayout.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.actionRow.getLayoutParams();
            params.topMargin = 50;
            binding.actionRow.setLayoutParams(params);
        } else {
            binding.actionRow.setVisibility(View.GONE);
            binding.profileCard.setVisibility(View.GONE);
            binding.contentScroll.setVisibility(View.VISIBLE);
        }
        // Applied after the layout branch so premium hiding wins even where the branch above made
        // these views visible.
        if (AppDataUtils.isPremiumCheck()) {
            ImageUtils.hideView(binding.profileCard);
            ImageUtils.hideView(binding.headerLayout);
        }
        // Arriving from the fit-to-image tool marks the new-feature flag as seen.
        if (!(sourceScreen == null) && !sourceScreen.equals("") && sourceScreen.equals(AppConstants.fitToImageKey)) {
            PrefsHelper.putBoolean(AppConstants.newFeatureKey, true);
        }
        checkOfferAndRate();

        if (filePaths != null && !filePaths.isEmpty()) {
            // The caption starts as the path at currentPosition, the page the pagers open at.
            // Later page selections overwrite it.
            if (filePaths.get(currentPosition) != null && !filePaths.get(currentPosition).isEmpty()) {
                String path = new File(filePaths.get(currentPosition)).getPath()
                        .replace("/storage/emulated/0", "PhoneStorage");
                binding.captionText.setText(path);
                binding.footnoteText.setText(path);
            }
            // Crop results skip the pagers and show one preview in two image views. The later
            // Glide loads with CenterCrop and 16 px rounded corners target the same views, so they
            // replace the plain loads.
            if (sourceScreen != null && sourceScreen.equals("CropActivity")) {
                binding.bannerLayout.setVisibility(View.VISIBLE);
                binding.footerLayout.setVisibility(View.VISIBLE);
                binding.overlayLayout.setVisibility(View.GONE);
                binding.dialogLayout.setVisibility(View.GONE);
                String cropSegmentPath = filePaths.get(currentPosition)
                        .replace("/storage/emulated/0", "PhoneStorage");
                binding.captionText.setText(cropSegmentPath);
                binding.footnoteText.setText(cropSegmentPath);
                Glide.with(this).load(filePaths.get(currentPosition)).into(binding.avatarImage);
                Glide.with(this).load(filePaths.get(currentPosition)).into(binding.badgeImage);
                RequestOptions requestOptionsSmall = new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(16));
                Glide.with(this).load(filePaths.get(currentPosition)).apply(requestOptionsSmall).into(binding.avatarImage);
                Glide.with(this).load(filePaths.get(currentPosition)).apply(requestOptionsSmall).into(binding.badgeImage);
            } else {
                // Every non-crop source with at least one output path gets the pagers.
                setupPagers();
            }
        }
        // Initial size comparison for the opening page, since no page callback fires during
        // initData.
        if (sourceScreen != null && !sourceScreen.equals("PdfPageSelectionActivity") && !sourceScreen.equals("ImageFragment") && !sourceScreen.equals("CropActivity")) {
            updatePageSizeInfo();
        }
    }

    /**
     * The layout variant decides both the container and the ad layout, matching the section
     * initData left visible.
     */
    void loadNativeAd() {
        if (AppConstants.isNativeShareAllowed()) {
            AdsManager.INSTANCE.loadAndShowNativeAd(this, binding.sectionTwo, binding.innerStatsBinding.shimmerLayout, SetAdData.SHOW_NATIVE_SHARE_ACTIVITY_NO_USER, LayoutIds.nativeShareNoUser, null);
        } else {
            AdsManager.INSTANCE.loadAndShowNativeAd(this, binding.sectionOne, binding.innerAdBinding.shimmerLayout, SetAdData.SHOW_NATIVE_SHARE_ACTIVITY, LayoutIds.nativeShare, null);
        }
    }

    /**
     * Both pagers share one adapter instance and one position, so they always show the same page.
     * Only PDF, ImageFragment and cut-out sources get the adapter without input paths.
     */
    void setupPagers() {
        // sourceScreen must be non-null here, because equals is called on it directly.
        ResultImageAdapter adapter;
        if (sourceScreen.equals("PdfPageSelectionActivity") || sourceScreen.equals("ImageFragment") || sourceScreen.equals("RemoveBackgroundActivity")) {
            adapter = new ResultImageAdapter(hostActivity, filePaths, false);
        } else {
            adapter = new ResultImageAdapter(hostActivity, filePaths, imagePaths, true);
        }
        binding.primaryPager.setAdapter(adapter);
        binding.secondaryPager.setAdapter(adapter);
        // The callbacks are registered only after initData, so these calls do not reach
        // onPageSelected; hence the arrow visibility is set by hand below.
        binding.primaryPager.setCurrentItem(currentPosition);
        binding.secondaryPager.setCurrentItem(currentPosition);
        // With 3 files opened at position 2: next arrows shown, previous arrows shown because
        // position > 0, then next arrows hidden because it is the last page.
        if (filePaths.size() > 1) {
            binding.iconSix.setVisibility(View.VISIBLE);
            binding.iconSeven.setVisibility(View.VISIBLE);
            if (!PrefsHelper.getBoolean("key_name", false)) {
                showTutorial();
            }
            if (currentPosition > 0) {
                binding.iconEight.setVisibility(View.VISIBLE);
                binding.iconNine.setVisibility(View.VISIBLE);
            }
            if (currentPosition == filePaths.size() - 1) {
                binding.iconSix.setVisibility(View.INVISIBLE);
                binding.iconSeven.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Builds a fresh dialog per call from preference texts and schedules its display.
     * startOfferCountdown is called just before it and writes into offerDialogBinding on each
     * tick.
     */
    void createOfferDialog() {
        offerDialog = new Dialog(this, StyleRes.dialogTheme);
        offerDialogBinding = ItemHeaderBinding.inflate(getLayoutInflater());
        if (offerDialog.getWindow() != null) {
            ImageUtils.setupImmersiveWindow(offerDialog.getWindow());
        }
        offerDialog.setContentView(offerDialogBinding.getRoot());
        offerDialogBinding.headerImage.setOnClickListener(v -> onOfferDialogDismissed(v));
        offerDialogBinding.headerTitle.setOnClickListener(v -> onOfferDialogRedirect(v));
        // Each text field is parsed as HTML when set; an empty preference hides its view instead
        // of showing blank space. API 24+ uses the flags overload that puts block elements on
        // separate lines.
        if (!PrefsHelper.getString(AppConstants.offerDialogHeaderText, "").equals("")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                offerDialogBinding.statusLabel.setText(Html.fromHtml(PrefsHelper.getString(AppConstants.offerDialogHeaderText, ""), Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH));
            } else {
                offerDialogBinding.statusLabel.setText(Html.fromHtml(PrefsHelper.getString(AppConstants.offerDialogHeaderText, "")));
            }
        } else {
            offerDialogBinding.statusLabel.setVisibility(View.GONE);
        }
        if (!PrefsHelper.getString(AppConstants.offerDialogOtherText, "").equals("")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                offerDialogBinding.footerText.setText(Html.fromHtml(PrefsHelper.getString(AppConstants.offerDialogOtherText, ""), Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH));
            } else {
                offerDialogBinding.footerText.setText(Html.fromHtml(PrefsHelper.getString(AppConstants.offerDialogOtherText, "")));
            }
        } else {
            offerDialogBinding.footerText.setVisibility(View.GONE);
        }
        if (!PrefsHelper.getString(AppConstants.offerDialogDiscountText, "").equals("")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                offerDialogBinding.extraLabel.setText(Html.fromHtml(PrefsHelper.getString(AppConstants.offerDialogDiscountText, ""), Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH));
            } else {
                offerDialogBinding.extraLabel.setText(Html.fromHtml(PrefsHelper.getString(AppConstants.offerDialogDiscountText, "")));
            }
        } else {
            offerDialogBinding.extraLabel.setVisibility(View.GONE);
        }
        if (!PrefsHelper.getString(AppConstants.specialDiscountPercentage, "").equals("")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                offerDialogBinding.statusValue.setText(Html.fromHtml(PrefsHelper.getString(AppConstants.specialDiscountPercentage, ""), Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH));
            } else {
                offerDialogBinding.statusValue.setText(Html.fromHtml(PrefsHelper.getString(AppConstants.specialDiscountPercentage, "")));
            }
        } else {
            offerDialogBinding.statusValue.setVisibility(View.GONE);
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) offerDialogBinding.getRoot().getLayoutParams();
        // Width is the screen width minus a 0 dp margin, i.e. full width; e.g. 1080 px screen
        // gives 1080 px.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - ImageUtils.convertDpToPx(this, 0.0F);
        offerDialogBinding.getRoot().setLayoutParams(layoutParams);
        offerDialog.setCanceledOnTouchOutside(true);
        if (offerDialog.getWindow() != null) {
            // Pinned to the bottom edge with the slide animation style.
            offerDialog.getWindow().setGravity(Gravity.BOTTOM);
            offerDialog.getWindow().setWindowAnimations(StyleRes.dialogAnimation);
        }
        // Deferred 100 ms after setup; showOfferDialog checks isFinishing because the activity may
        // close in that gap.
        new Handler().postDelayed(() -> showOfferDialog(), 100);
    }

    /**
     * Both path lists are emptied before the interstitial, so the exit callback finishes with no
     * paths held here.
     */
    @Override
    public void onBackPressed() {
        if (imagePaths != null && !imagePaths.isEmpty())
            imagePaths.clear();
        if (filePaths != null && !filePaths.isEmpty())
            filePaths.clear();
        AdsManager.INSTANCE.showInterstitialAdRedirectWhileAdShowing(
                this,
                SetAdData.SHOW_INTER_BACK_OF_SHARE_ACTIVITY,
                () -> onExitConfirmed()
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order: the binding must exist before initData touches views, and the refresh delay
        // must be read before initData starts the ad loop.
        super.onCreate(savedInstanceState);
        binding = MainScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        hostActivity = this;
        UpdatePremiumReceiver.register(this, this);
        // Installs a VM policy built with no checks enabled, replacing any VM-level StrictMode
        // policy set earlier in the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());
        // Preference value replaces the 30000 default before initData starts the loop.
        adRefreshIntervalMs = PrefsHelper.getLong("auto_refresh_ad_timer_in_seconds_for_banner_and_native", 30000L);
        initData();
        // Registered last, so the pager setup in initData does not trigger the page callbacks.
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued ad reload so the runnable cannot load into a destroyed activity.
        mainHandler.removeCallbacks(adRefreshRunnable);
        UpdatePremiumReceiver.unregister(hostActivity, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The next refresh tick sees this and stops the loop instead of loading.
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // Restarts the ad loop only if a tick was skipped during the pause; otherwise the pending
        // tick is still queued.
        if (offerPending) {
            adRefreshRunnable.run();
        }
        // Restores the page from the "position" preference, falling back to the current field, and
        // moves both pagers there.
        currentPosition = PrefsHelper.getInt("position", currentPosition);
        binding.primaryPager.setCurrentItem(currentPosition);
        binding.secondaryPager.setCurrentItem(currentPosition);
    }

    @Override
    public void onWindowFocusChanged(boolean isHasWindowFocus) {
        super.onWindowFocusChanged(isHasWindowFocus);
        // Passes window focus changes to a shared helper.
        ImageUtils.onVisibilityChanged(isHasWindowFocus, this);
    }

    @Override
    protected void internetReconnect(boolean isConnected) {
    }

    @Override
    public void onPremiumUpdated() {
        mainHandler.removeCallbacks(adRefreshRunnable);
        ImageUtils.hideView(binding.loadingLayout);
        ImageUtils.hideView(binding.headerLayout);
        PrefsHelper.putBoolean("PREMIUM_PURCHASE", false);
    }

    // ── offer dialog ──

    void showOfferIfEligible() {
        // Does nothing at all, not even the rate dialog, when the stored splash id equals the
        // offer's unique id. The first pass starts the offer window: the duration preference is in
        // minutes, e.g. 30 becomes 1800 s. The dialog then appears only while time remains, once
        // the seen-time cooldown has passed and while the show count is below the limit (default
        // 5). Each failed check falls back to the rate dialog.
        if (PrefsHelper.getInt(AppConstants.specialOfferStartedSplash2, -1) != PrefsHelper.getInt(AppConstants.uniqueIdForSpecialOffer, -1)) {
            if (!PrefsHelper.getBoolean(AppConstants.specialOfferTimerStart, false)) {
                PrefsHelper.putBoolean(AppConstants.specialOfferTimerStart, true);
                PrefsHelper.putBoolean(AppConstants.specialOfferStarted, true);
                ImageUtils.saveSpecialOfferDurationStart(PrefsHelper.getInt(AppConstants.specialOfferDuration, 0) * 60L);
            }
            Long remainingSeconds = ImageUtils.getSecondsUntil(PrefsHelper.getString(AppConstants.specialOfferDurationStart, "0"));
            if (remainingSeconds > 0) {
                Long remainingMidDialog = ImageUtils.getSecondsUntil(PrefsHelper.getString(AppConstants.timeOfSpecialOfferDialogSeen, "0"));
                if (remainingMidDialog <= 0) {
                    if (PrefsHelper.getInt("Special_Offer_Count", 0) < PrefsHelper.getInt(AppConstants.afterSplashSpecialOfferDialogShowCount, 5)) {
                        // The count is raised before the dialog is built, so a show counts even if
                        // the activity finishes before the delayed display.
                        PrefsHelper.putInt("Special_Offer_Count", PrefsHelper.getInt("Special_Offer_Count", 0) + 1);
                        startOfferCountdown(remainingSeconds);
                        createOfferDialog();
                    } else {
                        showRateDialog();
                    }
                } else {
                    showRateDialog();
                }
            } else {
                showRateDialog();
            }
        }
    }

    /**
     * Counts down the remaining offer time in 1 s ticks and writes two digits each for hours,
     * minutes and seconds. For example, 3725 s splits into 01:02:05, giving the digits
     * "0","1","0","2","0","5".
     */
    void startOfferCountdown(Long remainingSeconds) {
        if (offerCountDownTimer != null) {
            offerCountDownTimer.cancel();
        }
        offerCountDownTimer = new CountDownTimer(remainingSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long totalSeconds = millisUntilFinished / 1000L;
                long seconds = totalSeconds % 60;
                long minutes = totalSeconds / 60 % 60;
                long hours = totalSeconds / 3600 % 24;
                // Digits update only while the activity is alive and the dialog is on screen;
                // otherwise the tick does nothing.
                if (!isFinishing()) {
                    if (offerDialog != null) {
                        if (offerDialog.isShowing()) {
                            offerDialogBinding.detailPanel.primaryLabel.setText(String.format("%02d", hours).charAt(0) + "");
                            offerDialogBinding.detailPanel.primaryValue.setText(String.format("%02d", hours).charAt(1) + "");
                            offerDialogBinding.detailPanel.secondaryLabel.setText(String.format("%02d", minutes).charAt(0) + "");
                            offerDialogBinding.detailPanel.secondaryValue.setText(String.format("%02d", minutes).charAt(1) + "");
                            offerDialogBinding.detailPanel.totalLabel.setText(String.format("%02d", seconds).charAt(0) + "");
                            offerDialogBinding.detailPanel.totalValue.setText(String.format("%02d", seconds).charAt(1) + "");
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // When time runs out the dialog closes if it is still showing.
                if (offerDialog != null) {
                    if (offerDialog.isShowing()) {
                        offerDialog.dismiss();
                    }
                }
            }
        }.start();
    }
}
