/*
 * Lets the user choose which of the page images passed in the intent to re-encode, then writes
 * each chosen page in a picked format and quality and opens ShareActivity with the results.
 * onCreate reads the "imageList" paths, marks every path as selected, and builds Image records
 * with size and dimensions for a three-column grid adapter. Tapping convert opens a bottom options
 * dialog whose popups set saveFormat and compressionQuality. Tapping OK shows an interstitial, and
 * only a confirmed callback runs ConvertTask. ConvertTask fills the static outputPaths off the
 * main thread and hands that list to ShareActivity and to MediaSelection.
 */
package com.cynenix.imagecompressor.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.cynenix.imagecompressor.adutils.AdsManager;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.cynenix.imagecompressor.imagepicker.model.Image;
import com.jaltanix.customadstimer.AppDataUtils;

import logging.Logger;

import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.StyleRes;
import app.util.ImageFileUtils;
import app.util.ImageUtils;
import app.util.MediaSelection;
import app.util.PrefsHelper;
import fb.LocaleHelper;
import ids.ViewIds;

import ib.PdfPageAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import format.OutputFormat;
import lb.CompressionLevel;

import nb.OptionPopup;

import popup.FormatPopup;

import ob.ActivityPdfPageSelectionBinding;
import ob.ProgressDialogBinding;

public class PdfPageSelectionActivity extends BaseActivity {

    ActivityPdfPageSelectionBinding binding;
    Dialog optionsDialog, progressDialog;
    ProgressDialogBinding progressBinding;
    ImageView formatArrow, qualityArrow;
    TextView formatText, qualityText;

    /**
     * Replaced with a new list at the start of each conversion; onConversionFinished reads this
     * field rather than the task result, which is always null.
     */
    public static ArrayList outputPaths;
    /**
     * Overwritten for every image in onCreate's loop, so afterwards they hold only the last
     * image's dimensions.
     */
    int width, height;
    /**
     * Every page path from the intent; onCreate swaps a null extra for an empty list, so later
     * size checks never see null.
     */
    ArrayList imagePaths;
    PdfPageAdapter adapter;
    /**
     * Static list of chosen paths, seeded in onCreate with every path so all pages start selected;
     * select-all swaps in a new list instead of clearing the old one.
     */
    public static ArrayList selectedImages;
    String fileName = "";
    /**
     * Labels handed to the popups to mark the current choice; showOptionsDialog resets both each
     * time it opens.
     */
    String selectedFormat = "jpeg", selectedLevel = "Original (100%)";
    /**
     * Quality passed to ImageUtils.saveBitmap: 25, 50, 75 or 100, from the level popup.
     */
    int compressionQuality;
    /**
     * Format string passed to ImageUtils.saveBitmap; showOptionsDialog sets it to "jpeg", and the
     * format popup changes it.
     */
    String saveFormat;

    /**
     * Static handle to the select-all button; onDestroy clears it only if it still points at this
     * instance's button.
     */
    public static AppCompatImageView selectAllView;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPdfPageSelectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        AdsManager.INSTANCE.loadAndShowBannerAd(this, binding.bannerContainer, binding.bannerShimmer.shimmerContainer, SetAdData.SHOW_BANNER_SELECT_IMAGE_ACTIVITY, AppDataUtils.BannerSize.BANNER, null);
        selectAllView = binding.selectAllButton;

        imagePaths = new ArrayList();
        // The empty list above is replaced here, and getStringArrayListExtra returns null when the
        // extra is absent, which the else branch handles.
        imagePaths = getIntent().getStringArrayListExtra("imageList");
        selectedImages = new ArrayList();
        if (imagePaths != null) {
            selectedImages.addAll(imagePaths);
        } else {
            imagePaths = new ArrayList();
        }
        // Each Image takes its list position as its id; note that height is passed before width.
        ArrayList images = new ArrayList();
        for (int i = 0; i < imagePaths.size(); i++) {
            File file = new File((String) imagePaths.get(i));
            long filesize = file.length();
            // Element 0 is used as width and element 1 as height.
            int[] dimensions = ImageUtils.getImageSizeFromFile(Uri.fromFile(file));
            width = dimensions[0];
            height = dimensions[1];
            images.add(new Image(i, file.getName(), (String) imagePaths.get(i), height, width, filesize));
        }

        // May be null; ConvertTask's onPreExecute hides the file-name label when it is null or
        // empty.
        fileName = getIntent().getStringExtra("fileName");
        binding.backButton.setOnClickListener(this::onBackClicked);
        binding.selectAllButton.setOnClickListener(this::onSelectAllClicked);
        binding.convertButton.setOnClickListener(this::onConvertClicked);

        adapter = new PdfPageAdapter(PdfPageSelectionActivity.this, imagePaths, images);
        binding.pageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        binding.pageRecycler.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the window setup to a progress dialog still showing when the activity returns
        // to the foreground.
        if (progressDialog != null && !isFinishing() && progressDialog.isShowing()) {
            ImageUtils.setupDialogWindow(progressDialog, PdfPageSelectionActivity.this, true);
        }
        // An open options dialog is closed on resume, so the user must reopen it, which resets
        // format and quality to their defaults.
        if (optionsDialog != null && !isFinishing() && optionsDialog.isShowing()) {
            optionsDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Another instance may have stored its own button in the static field since, so only this
        // instance's reference is cleared.
        if (selectAllView == binding.selectAllButton) {
            selectAllView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ImageUtils.onVisibilityChanged(hasFocus, this);
    }

    @Override
    public void onBackPressed() {
        // Back goes through an interstitial, and the activity finishes only when the callback
        // reports true.
        AdsManager.INSTANCE.showInterstitialAd(this, SetAdData.SHOW_INTER_BACK_PAGE_SELECTION_ACTIVITY, confirmed -> exitIfConfirmed(confirmed));
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The saved language code (default "en") wraps the base context before the activity uses
        // any resources.
        String lang = PrefsHelper.getString("language_key", "en");
        Context localizedContext = LocaleHelper.wrap(base, lang);
        super.attachBaseContext(localizedContext);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onSelectAllClicked(View view) {
        try {
            // Compares sizes only: with 5 pages, 5 selected clears to none, while 3 selected
            // becomes all 5. The button icon follows the new state and the adapter is refreshed.
            if (selectedImages.size() == imagePaths.size()) {
                selectedImages = new ArrayList<>();
                Glide.with(PdfPageSelectionActivity.this)
                        .load(DrawableIds.SELECT_ALL_OFF)
                        .into(binding.selectAllButton);
            } else {
                selectedImages = new ArrayList<>();
                selectedImages.addAll(imagePaths);
                Glide.with(PdfPageSelectionActivity.this)
                        .load(DrawableIds.SELECT_ALL_ON)
                        .into(binding.selectAllButton);
            }
            adapter.refreshItems();
        } catch (Exception e) {
            // Any failure while toggling is swallowed, leaving the selection as far as it got.
            Logger.log("", "");
        }
    }

    private void onConvertClicked(View view) {
        // Nothing is converted with an empty selection; a toast is shown instead.
        if (selectedImages == null || selectedImages.size() == 0) {
            Toast.makeText(PdfPageSelectionActivity.this, getResources().getString(StringIds.NO_PAGE_SELECTED), Toast.LENGTH_SHORT).show();
        } else {
            showOptionsDialog();
        }
    }

    /**
     * Re-encodes each selected page with saveFormat and compressionQuality at the path from
     * ImageFileUtils.generateUniqueName. It then opens ShareActivity with outputPaths.
     */
    public class ConvertTask extends AsyncTask {

        /**
         * Reset to 0 in onPreExecute and raised once per selected page, so it counts pages done,
         * not percent.
         */
        int progress = 0;

        @SuppressLint("SetTextI18n")
        private void updateProgress(int progress, String pro) {
            // Sets the label, caption and bar together; called through runOnUiThread because the
            // views need the main thread.
            progressBinding.percentText.setText(progress + "%");
            progressBinding.progressText.setText(pro);
            progressBinding.progressBar.setProgress(progress);
        }

        private void dismissProgressDialog() {
            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // A fresh binding and dialog are made for every run, replacing any earlier
            // progressDialog reference.
            progressBinding = ProgressDialogBinding.inflate(getLayoutInflater());
            progressDialog = new Dialog(PdfPageSelectionActivity.this, StyleRes.PROGRESS_DIALOG_THEME);
            ImageUtils.setupDialogWindow(progressDialog, PdfPageSelectionActivity.this, true);
            progressDialog.setContentView(progressBinding.getRoot());

            progressBinding.titleText.setText(getResources().getString(StringIds.CONVERTING));

            AdsManager.INSTANCE.loadAndShowNativeAd(PdfPageSelectionActivity.this, progressBinding.nativeAdContainer, progressBinding.nativeShimmer.shimmerContainer, SetAdData.SHOW_NATIVE_PROGRESS_DIALOG, LayoutIds.NATIVE_AD_PROGRESS, null);
            progress = 0;
            progressBinding.percentText.setText(progress + "%");
            progressBinding.progressText.setText(progress + "% / 100%");
            if (fileName != null && !fileName.equals("")) {
                progressBinding.fileNameText.setVisibility(View.VISIBLE);
                progressBinding.fileNameText.setText(fileName);
            } else {
                progressBinding.fileNameText.setVisibility(View.GONE);
            }

            // The dialog is not cancelable, so it stays until dismissProgressDialog closes it
            // after the run.
            if (!isFinishing() && !progressDialog.isShowing()) {
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

        public ArrayList convertPages(Integer[] voids) {
            try {
                outputPaths = new ArrayList();
                for (int i = 0; i < selectedImages.size(); i++) {
                    progress++;
                    // Integer division gives the percent: with 4 pages it steps 25, 50, 75, 100;
                    // with 3 it steps 33, 66, 100.
                    int pro = progress * 100 / selectedImages.size();
                    String progressText = pro + "% / 100%";
                    runOnUiThread(() -> updateProgress(pro, progressText));
                    // decodeBitmap returns null on a decode or read failure, and that null is
                    // passed straight to saveBitmap.
                    Bitmap bitmap = decodeBitmap((String) selectedImages.get(i));
                    String strFilePath = ImageUtils.saveBitmap(ImageFileUtils.generateUniqueName((String) selectedImages.get(i)), bitmap, saveFormat, compressionQuality);
                    // Only paths that saveBitmap returned are kept, so outputPaths can hold fewer
                    // entries than the selection.
                    if (strFilePath != null) {
                        outputPaths.add(strFilePath);
                    }
                }

            } catch (Exception e) {
                // An exception ends the loop early; pages already saved remain in outputPaths and
                // are still shared.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // startConversion passes an empty Integer array, so this cast holds; the argument is
            // otherwise unused.
            return convertPages((Integer[]) objects);
        }

        @SuppressLint("SetTextI18n")
        public void onConversionFinished(ArrayList arrayList) {
            super.onPostExecute(arrayList);
            // Opens ShareActivity with the output list and tags the launch with this activity's
            // name.
            Intent intent = new Intent(PdfPageSelectionActivity.this, ShareActivity.class);
            intent.putExtra("output_filepath", outputPaths);
            // ShareActivity lists the files it finds in MediaSelection's videoList.
            MediaSelection.Companion.getInstance().setVideoList(outputPaths);
            intent.putExtra("activity", "PdfPageSelectionActivity");
            startActivity(intent);
            // The progress dialog is closed one second after ShareActivity is started rather than
            // at once.
            new android.os.Handler().postDelayed(
                    this::dismissProgressDialog, 1000);
        }

        @Override
        public void onPostExecute(Object result) {
            onConversionFinished((ArrayList) result);
        }
    }

    /**
     * Decodes at full resolution as ARGB_8888 with no sampling; the stream is closed by
     * try-with-resources, and any failure gives null.
     */
    public Bitmap decodeBitmap(String path) {
        Bitmap bitmap = null;
        try {
            File file = new File(path);
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try (FileInputStream in = new FileInputStream(file)) {
                bitmap = BitmapFactory.decodeStream(in, null, bmOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    void startConversion() {
        // Repeats the empty check because it runs later, from the interstitial callback.
        if (selectedImages == null || selectedImages.size() == 0) {
            Toast.makeText(PdfPageSelectionActivity.this, getResources().getString(StringIds.NO_PAGE_SELECTED), Toast.LENGTH_SHORT).show();
        } else {
            new ConvertTask().execute(new Integer[0]);
        }
    }

    void showOptionsDialog() {
        // A new dialog is built on every open, and the defaults below replace any previous choice
        // of format and quality.
        optionsDialog = new Dialog(this, StyleRes.DIALOG_THEME);
        ImageUtils.setupDialogWindow(optionsDialog, PdfPageSelectionActivity.this, true);
        View dialogView = View.inflate(this, LayoutIds.PDF_OPTIONS_DIALOG, null);
        optionsDialog.setContentView(dialogView);
        optionsDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        TextView cancel = dialogView.findViewById(ViewIds.CANCEL_BUTTON);
        TextView okButton = dialogView.findViewById(ViewIds.OK_BUTTON);

        cancel.setOnClickListener(this::dismissOptionsDialog);

        formatText = dialogView.findViewById(ViewIds.FORMAT_TEXT);
        qualityText = dialogView.findViewById(ViewIds.QUALITY_TEXT);
        formatArrow = dialogView.findViewById(ViewIds.FORMAT_ARROW);
        qualityArrow = dialogView.findViewById(ViewIds.QUALITY_ARROW);
        compressionQuality = 100;
        saveFormat = "jpeg";
        selectedFormat = "jpeg";
        selectedLevel = "Original (100%)";

        formatText.setOnClickListener(this::onFormatClicked);
        qualityText.setOnClickListener(this::onLevelClicked);
        okButton.setOnClickListener(this::onOkClicked);

        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) dialogView.getLayoutParams();
        // Subtracting zero dp leaves the dialog as wide as the screen.
        params.width =
                getResources().getDisplayMetrics().widthPixels
                        - ImageUtils.convertDpToPx(this, 0f);

        dialogView.setLayoutParams(params);

        optionsDialog.setCanceledOnTouchOutside(true);
        optionsDialog.getWindow().setGravity(Gravity.BOTTOM);

        optionsDialog.getWindow().setWindowAnimations(
                StyleRes.DIALOG_ANIMATION);

        optionsDialog.show();
    }

    private void dismissOptionsDialog(View view) {
        optionsDialog.dismiss();
    }

    private void onFormatClicked(View view) {
        // The arrow turns 180 degrees while the popup is open; onFormatPopupDismissed turns it
        // back.
        formatArrow.animate()
                .rotation(180f)
                .setDuration(200)
                .start();
        showFormatPopup();
    }

    private void onLevelClicked(View view) {
        qualityArrow.animate()
                .rotation(180f)
                .setDuration(200)
                .start();
        showLevelPopup();
    }

    private void onOkClicked(View view) {
        // The dialog closes before the ad, and conversion starts only if the ad callback reports
        // true.
        optionsDialog.dismiss();
        AdsManager.INSTANCE.showInterstitialAd(this, SetAdData.SHOW_INTER_PDF_TO_IMAGE_ACTIVITY, confirmed -> onInterstitialDismissedConvert(confirmed));
    }

    private void onInterstitialDismissedConvert(boolean confirmed) {
        if (confirmed) {
            startConversion();
        }
    }

    private void showFormatPopup() {

        FormatPopup popup =
                new FormatPopup(this, selectedFormat);

        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(ImageUtils.dipToPx(80, this));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);

        popup.showAsDropDown(formatText);

        popup.setOnFormatSelectedListener((option, format) -> onFormatSelected(popup, option, format));

        popup.setOnDismissListener(this::onFormatPopupDismissed);
    }

    private void showLevelPopup() {

        // Set before the popup shows and cleared in onLevelPopupDismissed, so it is true exactly
        // while this popup is up.
        OptionPopup.isOpen = true;

        OptionPopup popup =
                new OptionPopup(this, selectedLevel);

        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(ImageUtils.dipToPx(140, this));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);

        popup.showAsDropDown(qualityText);

        popup.setOnLevelSelectedListener((option, level) -> onLevelSelected(popup, option, level));

        popup.setOnDismissListener(this::onLevelPopupDismissed);
    }

    private void onFormatSelected(FormatPopup popup, int option, OutputFormat format) {
        // A format not listed here leaves saveFormat and the label as they were, though
        // selectedFormat still takes the new label.
        if (format.equals(OutputFormat.JPG)) {
            formatText.setText("jpg");
            saveFormat = "jpg";
        } else if (format.equals(OutputFormat.PNG)) {
            formatText.setText("png");
            saveFormat = "png";
        } else if (format.equals(OutputFormat.WEBP)) {
            formatText.setText("webp");
            saveFormat = "webp";
        } else if (format.equals(OutputFormat.JPEG)) {
            formatText.setText("jpeg");
            saveFormat = "jpeg";
        } else if (format.equals(OutputFormat.HEIC)) {
            formatText.setText("heic");
            saveFormat = "heic";
        }
        selectedFormat = format.getLabel();
        popup.dismiss();
    }

    private void onFormatPopupDismissed() {
        formatArrow.animate()
                .rotation(0f)
                .setDuration(200)
                .start();
    }

    private void onLevelSelected(OptionPopup popup, int option, CompressionLevel level) {
        popup.dismiss();
        // Maps each level to a quality: LOW 25, MEDIUM 50, HIGH 75, ORIGINAL 100. The popup is
        // dismissed before the mapping runs.
        if (level.equals(CompressionLevel.LOW)) {
            qualityText.setText("Low");
            compressionQuality = 25;
        } else if (level.equals(CompressionLevel.MEDIUM)) {
            qualityText.setText("Medium");
            compressionQuality = 50;
        } else if (level.equals(CompressionLevel.HIGH)) {
            qualityText.setText("High");
            compressionQuality = 75;
        } else if (level.equals(CompressionLevel.ORIGINAL)) {
            qualityText.setText("Original");
            compressionQuality = 100;
        }
        // Kept so the next popup opened from this dialog shows the current level as chosen.
        selectedLevel = level.getLabel();
    }

    private void onLevelPopupDismissed() {
        OptionPopup.isOpen = false;
        qualityArrow.animate()
                .rotation(0f)
                .setDuration(200)
                .start();
    }

    private void exitIfConfirmed(boolean confirmed) {
        if (confirmed) {
            finish();
        }
    }

    // Nothing on this screen waits for the connection to come back.
    @Override
    protected void internetReconnect(boolean z) {
    }
}
