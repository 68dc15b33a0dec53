/*
 * Shows the result screen for a finished PDF whose path arrives in the launching intent: its name,
 * location and size, with actions to rename it, open it in PdfActivity, share it through a chooser
 * or send it to one named app. Moves to PdfActivity or HomeActivity via the back-to-home button,
 * and the back press, go through AdsManager interstitials and proceed only when the callback gets
 * true. On create, preferences decide between a timed special-offer bottom dialog and a rating
 * prompt. pdfPath is read by every file action and rewritten by a successful rename. offerDialog,
 * its binding and offerTimer are created together in checkSpecialOffer.
 */
package com.cynenix.imagecompressor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.cynenix.imagecompressor.adutils.AdsManager;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.jaltanix.customadstimer.AppDataUtils;

import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.StyleRes;
import app.rating.RateDialog;
import app.util.AppConstants;
import app.util.ImageUtils;
import app.util.PrefsHelper;
import fb.LocaleHelper;
import ids.ViewIds;

import java.io.File;

import databinding.DialogShareBinding;
import databinding.SharePdfBinding;

import kotlin.Unit;

public class SharePdfActivity extends BaseActivity {

    /**
     * Inflated in onCreate; every view access in this class assumes onCreate has already run.
     */
    private SharePdfBinding binding;
    /**
     * Absolute path from the "path" extra; when null or empty, the open and share actions do
     * nothing.
     */
    String pdfPath;
    /**
     * Rebuilt from pdfPath by each share handler before use, so it reflects the latest rename.
     */
    File pdfFile;
    /**
     * Replaced by a new dialog on every rename tap; onResume re-applies its window setup while it
     * is showing.
     */
    Dialog renameDialog;
    /**
     * One timestamp shared by the generic share and single-app handlers, so a tap within 1000 ms
     * of the last accepted tap on any of them is dropped: accepted at 5000 ms, a tap at 5800 is
     * ignored, one at 6000 goes through.
     */
    private long lastClickTime = 0;
    /**
     * Cancelled before a new one is started and in onDestroy, so no tick outlives the activity.
     */
    CountDownTimer offerTimer;
    /**
     * Stays null unless checkSpecialOffer takes the offer branch, which is why the timer callbacks
     * test it for null.
     */
    Dialog offerDialog;
    DialogShareBinding shareDialogBinding;

    private void onInstagramClick(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        shareToApp("com.instagram.android", "Instagram");
    }

    private void openHomeAfterAd(boolean do_action) {
        if (do_action) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void onBackToHomeClick(View v) {
        AdsManager.INSTANCE.showInterstitialAd(this, SetAdData.SHOW_INTER_BACK_TO_HOME_ACTIVITY, this::openHomeAfterAd);
    }

    /**
     * Sends the path under "pdfpath", not the "path" key this screen reads in onCreate.
     */
    private void openPdfAfterAd(boolean do_action) {
        if (do_action) {
            Intent intent = new Intent(this, PdfActivity.class);
            intent.putExtra("pdfpath", pdfPath);
            startActivity(intent);
        }
    }

    /**
     * Without a path the interstitial is not requested at all.
     */
    private void onOpenPdfClick(View v) {
        if (pdfPath != null && !pdfPath.equals("")) {
            AdsManager.INSTANCE.showInterstitialAd(this, SetAdData.SHOW_INTER_SHARE_ACTIVITY, this::openPdfAfterAd);
        }
    }

    private void onCloseClick(View v) {
        finish();
    }

    /**
     * Unlike the back-to-home button, this skips the ad and finishes every activity in the task
     * affinity, not just this one.
     */
    private void onHomeClick(View v) {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finishAffinity();
    }

    private void finishAfterAd(boolean proceed) {
        if (proceed) {
            finish();
        }
    }


    /**
     * Declining the offer falls through to the rating prompt check.
     */
    private void onOfferLaterClick(View v) {
        offerDialog.dismiss();
        loadNativeAdOrOffer();
    }

    private void onOfferBuyClick(View v) {
        offerDialog.dismiss();
        startActivity(new Intent(this, SpecialOfferActivity.class));
    }


    /**
     * Runs 100 ms after setupOfferDialog posts it, when the activity may already be finishing. The
     * seen time is saved before showing, so the next checkSpecialOffer sees it.
     */
    private void showOfferDialog() {
        if (!isFinishing()) {
            PrefsHelper.putBoolean(AppConstants.premiumDialogFirstTimeShow, true);
            ImageUtils.saveSpecialOfferDialogSeenTime();
            offerDialog.show();
        }
    }

    /**
     * Callback from RateDialog with the chosen rating; stores it and opens FeedbackActivity. It
     * returns null because the callback's Kotlin type returns Unit.
     */
    private Unit applyNativeAd(Integer sharedPreferences) {
        // The rating is kept for the feedback screen, which attaches its own screenshots.
        PrefsHelper.putInt(AppConstants.rateCountKey, sharedPreferences);
        startActivity(new Intent(this, FeedbackActivity.class));
        return null;
    }

    private void loadNativeAdOrOffer() {
        // Only a stored "rate" value of 0 shows the rating dialog; any other value leaves this a
        // no-op.
        int ratePref = PrefsHelper.getInt("rate", 0);
        if (ratePref == 0) {
            RateDialog.INSTANCE.show(this, false, null, this::applyNativeAd);
        }
    }

    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a package it cannot find, which is
            // mapped to false here.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Hides the empty-name error so it is not visible next time, then closes the dialog without
     * renaming.
     */
    private void hideRenameError(TextView errorText, View v) {
        errorText.setVisibility(View.GONE);
        renameDialog.dismiss();
    }

    private void renameFile(EditText renameInput, File file, TextView errorText, View v) {
        ImageUtils.clearFocusAndHideKeyboard(renameInput, (Activity) context);
        // Empty input keeps the dialog open and shows the error; any other input closes it whether
        // or not the rename succeeds.
        if (!renameInput.getText().toString().equals("")) {
            // Keeps the parent folder and forces the extension: input "report" for /x/a.pdf gives
            // /x/report.pdf.
            File rename = new File(file.getParent(), renameInput.getText().toString() + ".pdf");
            if (file.renameTo(rename)) {
                // keep later share/open actions pointing at the renamed file
                pdfPath = rename.getPath();

                // Broadcasts the new file Uri to the media scanner after the rename succeeds.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(rename);
                binding.fileNameText.setText(renameInput.getText().toString() + ".pdf");
                // Shows the path with the primary storage prefix swapped:
                // /storage/emulated/0/Download/report.pdf shows as
                // PhoneStorage/Download/report.pdf.
                binding.pathText.setText(pdfPath.replace("/storage/emulated/0", "PhoneStorage"));
                mediaScanIntent.setData(contentUri);
                this.sendBroadcast(mediaScanIntent);
                Toast.makeText(this, getResources().getString(StringIds.STRING_RENAME_SUCCESS), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, getResources().getString(StringIds.STRING_RENAME_FAILED), Toast.LENGTH_LONG).show();
            }
            renameDialog.dismiss();
        } else {
            errorText.setVisibility(View.VISIBLE);
        }
    }

    private void showRenameDialog(View v) {
        renameDialog = new Dialog(this);
        ImageUtils.setupDialogWindow(renameDialog, this, false);
        renameDialog.setContentView(LayoutIds.LAYOUT_RENAME_DIALOG);
        renameDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        renameDialog.setCancelable(false);

        Button cancel = (Button) renameDialog.findViewById(ViewIds.BTN_CANCEL);
        Button rename = (Button) renameDialog.findViewById(ViewIds.BTN_RENAME);
        TextView errorText = (TextView) renameDialog.findViewById(ViewIds.RENAME_ERROR);
        EditText renameInput = (EditText) renameDialog.findViewById(ViewIds.RENAME_INPUT);
        // Built from the current pdfPath on each tap, so a second rename starts from the renamed
        // file.
        File file = new File(pdfPath);
        // Strips ".pdf" so the user edits only the base name; renameFile adds it back.
        renameInput.setText(file.getName().replace(".pdf", ""));
        renameInput.setHint(file.getName().replace(".pdf", ""));
        renameDialog.show();

        cancel.setOnClickListener(v1 -> hideRenameError(errorText, v1));

        // The listener captures this dialog's file object, not pdfPath.
        rename.setOnClickListener(v12 -> renameFile(renameInput, file, errorText, v12));
    }

    private void reloadNativeAd(View v) {
        // Passes 0 straight to applyNativeAd, which stores 0 as the rate count and opens
        // FeedbackActivity without showing the rating dialog.
        applyNativeAd(0);
    }

    private void onShareFileClick(View v) {
        // The path is checked before the debounce, so with no path this tap does not reset
        // lastClickTime; onShareClick debounces first.
        if (pdfPath != null && !pdfPath.equals("")) {
            pdfFile = new File(pdfPath);
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            try {
                if (pdfFile != null)
                    shareFile(pdfFile.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onShareClick(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        if (pdfPath != null && !pdfPath.equals("")) {
            pdfFile = new File(pdfPath);
            try {
                shareFile(pdfFile.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void shareWhatsApp(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        shareToApp("com.whatsapp", "Whatsapp");
    }

    private void shareFacebook(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        shareToApp("com.facebook.katana", "Facebook");
    }

    public void shareFile(String path) {
        File file = new File(path);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Above API 23 the file goes out as a content Uri from the FileProvider authority; older
        // versions send a file Uri.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.cynenix.imagecompressor.provider", file));
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }

        try {
            startActivity(Intent.createChooser(intent, "Share File "));
        } catch (ActivityNotFoundException e) {
            // With no activity to handle the chooser, a toast replaces the exception.
            Toast.makeText(this, getResources().getString(StringIds.STRING_SHARE_ERROR), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Like shareFile, but the type is "application/pdf" and setPackage limits the chooser to the
     * one package. appname is used only in the not-installed toast.
     */
    public void shareToApp(String packagename, String appname) {
        if (pdfPath != null && !pdfPath.equals("")) {
            pdfFile = new File(pdfPath);
            File imageFile = new File(pdfFile.getPath());

            Intent intent = new Intent(Intent.ACTION_SEND);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.cynenix.imagecompressor.provider", imageFile));
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setType("application/pdf");
            // When the package is not found, only the toast appears and nothing is launched.
            if (isPackageInstalled(packagename, this)) {
                intent.setPackage(packagename);
                startActivity(Intent.createChooser(intent, "Share via"));
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(StringIds.STRING_APP_NOT_INSTALLED) + " " + appname, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        String lang = PrefsHelper.getString("language_key", "en");
        // Wraps the base context with the saved language, default "en", before super gets it, so
        // resources resolve in that locale.
        super.attachBaseContext(LocaleHelper.wrap(newBase, lang));
    }

    @Override
    public void onBackPressed() {
        // Back goes through an interstitial; finishAfterAd closes the screen only when the
        // callback gets true.
        AdsManager.INSTANCE.showInterstitialAd(this, SetAdData.SHOW_INTER_BACK_OF_SHARE_ACTIVITY, this::finishAfterAd);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SharePdfBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Installs a VM policy with no checks enabled, replacing any VM policy set earlier in the
        // process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Runs before pdfPath is read, so the offer and rating flow does not depend on the file.
        checkOfferOnCreate();
        pdfPath = getIntent().getStringExtra("path");
        if (pdfPath != null && !pdfPath.equals("")) {
            String path = pdfPath.replace("/storage/emulated/0", "PhoneStorage");
            binding.pathText.setText(path);

            File file = new File(pdfPath);
            binding.fileNameText.setText(file.getName());
            // The size is read from disk once here and is not refreshed after a rename.
            binding.sizeText.setText("(" + ImageUtils.formatFileSize(file.length()) + ")");

        }

        loadNativeAd();

        setupClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the window setup only while the rename dialog is still showing and the
        // activity is not closing.
        if (!isFinishing() && renameDialog != null && renameDialog.isShowing()) {
            ImageUtils.setupDialogWindow(renameDialog, this, false);
        }
    }

    @Override
    protected void onDestroy() {
        if (offerTimer != null) offerTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Every focus change is passed to ImageUtils with this activity.
        ImageUtils.onVisibilityChanged(hasFocus, this);
    }

    void checkOfferOnCreate() {
        // Non-premium users with either offer flag set go to the offer check; everyone else goes
        // to the rating prompt check.
        if (!AppDataUtils.isPremiumCheck() &&
                (PrefsHelper.getBoolean(AppConstants.showSpecialOfferHome, false)
                        || PrefsHelper.getBoolean(AppConstants.specialOfferStarted, false))) {
            checkSpecialOffer();
        } else {
            loadNativeAdOrOffer();
        }
    }

    void setupClickListeners() {
        binding.backToHomeButton.setOnClickListener(this::onBackToHomeClick);

        binding.openPdfButton.setOnClickListener(this::onOpenPdfClick);

        binding.closeButton.setOnClickListener(this::onCloseClick);

        binding.homeButton.setOnClickListener(this::onHomeClick);

        binding.renameButton.setOnClickListener(this::showRenameDialog);

        binding.reloadAdButton.setOnClickListener(this::reloadNativeAd);

        binding.shareFileButton.setOnClickListener(this::onShareFileClick);

        binding.shareButton.setOnClickListener(this::onShareClick);

        binding.whatsappButton.setOnClickListener(this::shareWhatsApp);

        binding.facebookButton.setOnClickListener(this::shareFacebook);

        binding.instagramButton.setOnClickListener(this::onInstagramClick);
    }

    void loadNativeAd() {
        // The ad fills binding.adContainer using the native ad layout; the final argument is null.
        AdsManager.INSTANCE.loadAndShowNativeAd(this, binding.adContainer, binding.nativeAdLayout.adRoot, SetAdData.SHOW_NATIVE_SHARE_ACTIVITY, LayoutIds.LAYOUT_NATIVE_AD, null);
    }

    void setupOfferDialog() {
        // Rebuilt on each call together with shareDialogBinding, which the countdown writes into.
        offerDialog = new Dialog(this, StyleRes.THEME_DIALOG);
        shareDialogBinding = DialogShareBinding.inflate(getLayoutInflater());
        ImageUtils.setupDialogWindow(offerDialog, this, true);
        offerDialog.setContentView(shareDialogBinding.getRoot());

        shareDialogBinding.laterButton.setOnClickListener(this::onOfferLaterClick);
        shareDialogBinding.buyButton.setOnClickListener(this::onOfferBuyClick);

        // Each of the four texts is read from preferences as HTML; an empty value hides its view.
        // API 24 and up use the compact mode overload.
        if (!PrefsHelper.getString(AppConstants.offerDialogHeaderText, "").equals("")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                shareDialogBinding.titleText.setText(Html.fromHtml(PrefsHelper.getString(AppConstants.offerDialogHeaderText, ""), Html.FROM_HTML_MODE_COMPACT));
            } else {
                shareDialogBinding.titleText.setText(Html.fromHtml(PrefsHelper.getString(AppConstants.offerDialogHeaderText, "")));
            }
        } else {
            shareDialogBinding.titleText.setVisibility(View.GONE);
        }
        if (!PrefsHelper.getString(AppConstants.specialDiscountPercentage, "").equals("")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                shareDialogBinding.subtitleText.setText(Html.fromHtml(PrefsHelper.getString(AppConstants.specialDiscountPercentage, ""), Html.FROM_HTML_MODE_COMPACT));
            } else {
                shareDialogBinding.subtitleText.setText(Html.fromHtml(PrefsHelper.getString(AppConstants.specialDiscountPercentage, "")));
            }
        } else {
            shareDialogBinding.subtitleText.setVisibility(View.GONE);
        }
        if (!PrefsHelper.getString(AppConstants.offerDialogDiscountText, "").equals("")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                shareDialogBinding.detailText.setText(Html.fromHtml(PrefsHelper.getString(AppConstants.offerDialogDiscountText, ""), Html.FROM_HTML_MODE_COMPACT));
            } else {
                shareDialogBinding.detailText.setText(Html.fromHtml(PrefsHelper.getString(AppConstants.offerDialogDiscountText, "")));
            }
        } else {
            shareDialogBinding.detailText.setVisibility(View.GONE);
        }
        if (!PrefsHelper.getString(AppConstants.offerDialogOtherText, "").equals("")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                shareDialogBinding.footerText.setText(Html.fromHtml(PrefsHelper.getString(AppConstants.offerDialogOtherText, ""), Html.FROM_HTML_MODE_COMPACT));
            } else {
                shareDialogBinding.footerText.setText(Html.fromHtml(PrefsHelper.getString(AppConstants.offerDialogOtherText, "")));
            }
        } else {
            shareDialogBinding.footerText.setVisibility(View.GONE);
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) shareDialogBinding.getRoot().getLayoutParams();
        // Width is the display width minus a margin given as 0 dp converted to pixels.
        params.width = getResources().getDisplayMetrics().widthPixels - ImageUtils.convertDpToPx(this, 0f);

        shareDialogBinding.getRoot().setLayoutParams(params);

        offerDialog.setCanceledOnTouchOutside(true);

        offerDialog.getWindow().setGravity(Gravity.BOTTOM);
        offerDialog.getWindow().setWindowAnimations(StyleRes.ANIM_SLIDE_UP);

        // Delayed 100 ms, so the dialog appears after this method and onCreate return.
        new Handler().postDelayed(this::showOfferDialog, 100);
    }

    void checkSpecialOffer() {
        // When the last ended offer id equals the current offer id, neither the offer nor the
        // rating prompt is shown.
        if (PrefsHelper.getInt(AppConstants.lastEndedSpecialOffer, -1) != PrefsHelper.getInt(AppConstants.uniqueIdForSpecialOffer, -1)) {
            // The start time is saved only once per offer; later visits reuse it. The stored
            // duration is multiplied by 60 first, so 30 becomes 1800.
            if (!PrefsHelper.getBoolean(AppConstants.specialOfferTimerStart, false)) {
                PrefsHelper.putBoolean(AppConstants.specialOfferTimerStart, true);
                PrefsHelper.putBoolean(AppConstants.specialOfferStarted, true);
                ImageUtils.saveSpecialOfferDurationStart(PrefsHelper.getInt(AppConstants.specialOfferDuration, 0) * 60L);
            }
            Long specialOfferHour = ImageUtils.getSecondsUntil(PrefsHelper.getString(AppConstants.specialOfferDurationStart, "0"));
            // All three must hold: time remaining, the last-seen wait elapsed, and fewer shows
            // than the limit (default 5). Otherwise the rating prompt check runs.
            if (specialOfferHour > 0
                    && ImageUtils.getSecondsUntil(PrefsHelper.getString(AppConstants.timeOfSpecialOfferDialogSeen, "0")) <= 0
                    && PrefsHelper.getInt("Special_Offer_Count", 0) < PrefsHelper.getInt(AppConstants.afterSplashSpecialOfferDialogShowCount, 5)) {
                PrefsHelper.putInt("Special_Offer_Count", PrefsHelper.getInt("Special_Offer_Count", 0) + 1);
                // The timer starts before the dialog exists; early ticks skip the digit update
                // until the dialog is showing.
                startOfferCountdown(specialOfferHour);
                setupOfferDialog();
            } else {
                loadNativeAdOrOffer();
            }
        }
    }

    void startOfferCountdown(Long totalSeconds) {
        if (offerTimer != null) offerTimer.cancel();
        // Counts down the remaining seconds in 1000 ms steps.
        offerTimer = new CountDownTimer(totalSeconds * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into zero-padded digits: 3,725,000 ms gives 3725 s, 01
                // h 02 m 05 s. Hours wrap at 24, so 90,000 s shows 01 h.
                long totalSecs = millisUntilFinished / 1000;
                long minutes = (totalSecs % 3600) / 60;
                long seconds = totalSecs % 60;
                long hours = (totalSecs / 3600) % 24;
                // Digits are written only while the dialog is showing and the activity is not
                // finishing.
                if (!isFinishing() && offerDialog != null && offerDialog.isShowing()) {
                    shareDialogBinding.countdown.hourTens.setText(String.format("%02d", hours).charAt(0) + "");
                    shareDialogBinding.countdown.hourOnes.setText(String.format("%02d", hours).charAt(1) + "");
                    shareDialogBinding.countdown.minuteTens.setText(String.format("%02d", minutes).charAt(0) + "");
                    shareDialogBinding.countdown.minuteOnes.setText(String.format("%02d", minutes).charAt(1) + "");
                    shareDialogBinding.countdown.secondTens.setText(String.format("%02d", seconds).charAt(0) + "");
                    shareDialogBinding.countdown.secondOnes.setText(String.format("%02d", seconds).charAt(1) + "");

                }
            }

            @Override
            public void onFinish() {
                if (offerDialog != null && offerDialog.isShowing()) {
                    offerDialog.dismiss();
                }
            }
        }.start();
    }

    // Nothing on this screen waits for the connection to come back.
    @Override
    protected void internetReconnect(boolean z) {
    }
}
