/*
 * Lets the user set a target size, size unit and output format for a batch of picked images, then
 * re-encodes each image at falling quality until it fits, and passes the results on to
 * ShareActivity. initData builds one Model_Data entry per picked image from the intent extra.
 * bindListeners then snapshots those entries for reset and wires the controls. The size field,
 * unit spinner and format popup write into outputSizeValue, selectedUnitPosition and outputFormat,
 * and applyOutputToAll copies these to every entry only while the lock toggle is on.
 * startCompression checks every entry before encoding any, writes each result to a path built by
 * ImageFileUtils and collects the paths in outputPaths. A handler reloads a native ad on a timer
 * while the screen is not paused, and a one-time tooltip chain walks the user through the
 * controls.
 */
package com.cynenix.imagecompressor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynenix.imagecompressor.Utilities.ConnectivityReceiver;
import com.cynenix.imagecompressor.adutils.AdsManager;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.cynenix.imagecompressor.imagepicker.model.Image;
import com.cynenix.imagecompressor.model.Model_Data;
import com.jaltanix.customadstimer.AppDataUtils;
import com.yalantis.ucrop.UCrop;

import app.ids.ColorIds;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.ResourceIds;
import app.ids.StringIds;
import app.ids.StyleRes;

import app.util.AppConstants;
import app.util.ImageFileUtils;
import app.util.MediaSelection;
import app.util.PrefsHelper;
import app.util.ImageUtils;

import adapter.CompressSizeAdapter;
import adapter.TextListAdapter;

import format.OutputFormat;
import tooltipcallback.Callback;
import logging.Logger;
import popup.FormatPopup;
import popup.PopupState;
import tooltip.HintTooltip;
import tooltipstyle.TooltipAlignment;
import tooltipstyle.TooltipAnchor;
import tooltipstyle.TooltipShape;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import app.ui.binding.PlayerBinding;
import app.ui.binding.ProgressCardBinding;

/**
 * Implements CompressSizeAdapter.ImageSelectedListener so that a tap on a list row starts a UCrop
 * session through onImageSelected. The many ArrayLists here are indexed in parallel: entry i of
 * selectedImages, modelDataList, originalPaths and the three original* snapshots all describe the
 * same picked image.
 */
public class NewCompressBySizeActivity extends BaseActivity implements CompressSizeAdapter.ImageSelectedListener {
    /**
     * These are static, so they are shared by every instance. initData and onActivityResult
     * overwrite them per image, and after a loop they hold the last image's dimensions.
     */
    public static int imageWidth, imageHeight;
    /**
     * Static raw list of Model_Data, replaced with a new list on each initData. Its order and
     * length must match selectedImages, because setupImageList only attaches the adapter when the
     * two sizes are equal.
     */
    public static ArrayList modelDataList = new ArrayList<>();
    /**
     * Written on the worker thread by the validation pass in startCompression, holding the first
     * index that isOutputSizeValid rejects. onPostExecute reads it.
     */
    int failedIndex;
    Callback dismissCallback;
    private HintTooltip hintTooltip;
    private HintTooltip.HintTooltipBuilder hintTooltipBuilder;
    PlayerBinding binding;
    ProgressCardBinding progressBinding;
    /**
     * Spinner position, copied into each entry's size format by applyOutputToAll. In
     * startCompression a format of 0 uses the entered number as it is, and any other value
     * multiplies it by 1024.
     */
    public int selectedUnitPosition;
    /**
     * The last cache file written by the compression loop. onPostExecute treats a non-null value
     * as success and opens the share screen.
     */
    public File compressedFile;
    long originalFileSize;
    CompressSizeAdapter imageAdapter;
    String sourceFilePath;
    Uri cropOutputUri;
    Dialog progressDialog;
    /**
     * Image objects from the "selectedPath" intent extra. This can be null if the extra is
     * missing, which is why most loops over it check for null first.
     */
    public ArrayList selectedImages = new ArrayList<>();
    public String outputFormat = "", outputSizeValue = "";
    /**
     * Lowercase extension without a dot ("jpg", "png", "webp", "jpeg", "heic"), or "" for keeping
     * each image's own format. The mapping to dotted extensions happens in applyOutputToAll.
     */
    public boolean lockAspectEnabled = false;
    /**
     * Snapshot of every entry's format, output size and size format, taken in bindListeners after
     * initData has filled modelDataList. resetChanges and the "" case of applyOutputToAll read
     * from it.
     */
    public ArrayList originalFormats = new ArrayList(), originalOutputSizes = new ArrayList(), originalSizeFormats = new ArrayList();
    /**
     * hasModifications gates the reset action in onDoneClick and is mirrored by the tint of
     * imageFourth. markModified sets it, and resetChanges and initData clear it.
     */
    public boolean interstitialPending = false, hasModifications = false;
    /**
     * hintShown lets the tooltip chain advance; dismissing a tooltip clears it and ends the chain.
     * isCompressing is set once the progress dialog is first shown and cleared in openShareScreen,
     * and internetReconnect acts only while it is true.
     */
    boolean hintShown = true, isCompressing = false;
    public File currentFile = null;
    public boolean sizeUnitIsMb = false;
    /**
     * Set by a real spinner selection. The next touch on the spinner consumes it and marks the
     * screen modified again.
     */
    boolean unitSpinnerChanged = false;
    String outputFormatLabel = "";
    String cropDirectory = null;
    /**
     * inputPaths holds the picked paths and is sent to ShareActivity. outputPaths is rebuilt for
     * each compression run with one entry per image. originalPaths is what resetChanges restores
     * after crops.
     */
    ArrayList inputPaths = new ArrayList(), outputPaths = new ArrayList(), originalPaths = new ArrayList();
    String userSizeInput = "";
    /**
     * unitSpinnerEvents counts selection callbacks so that the first one, which the spinner
     * delivers when its adapter is attached, is ignored. compressQuality goes back to 100 for each
     * image and drops by 10 per encode pass.
     */
    int cropIndex = 0, compressQuality = 100, targetByteSize = 0, unitSpinnerEvents = 0, processedCount = 0;
    /**
     * isPaused and resumeAdRefresh let the ad timer stop while the activity is in the background
     * and restart on the next onResume.
     */
    private boolean isPaused = false;
    private boolean resumeAdRefresh = false;
    private final Handler refreshHandler = new Handler(Looper.getMainLooper());
    /**
     * Self-rescheduling ad refresh. While the screen is not paused it loads an ad and posts itself
     * again after adRefreshMillis. When paused it stops rescheduling and sets resumeAdRefresh
     * instead, so onResume starts the cycle again. Premium users stop the cycle entirely.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (AppDataUtils.isPremiumCheck()) {
                return;
            }

            if (!isPaused) {
                loadNativeAd();
                resumeAdRefresh = false;
                refreshHandler.postDelayed(this, adRefreshMillis);
                return;
            }

            resumeAdRefresh = true;
        }
    };
    /**
     * The default delay passed to postDelayed, so it is in milliseconds. onCreate replaces it with
     * the stored preference before initData first runs the refresh.
     */
    private long adRefreshMillis = 30000;

    /**
     * Must run after initData, because the snapshot loop below reads the entries that initData has
     * just built. Which of the two action views is visible depends on premium state, but both lead
     * to the same interstitial and then to startCompression.
     */
    void bindListeners() {
        if (AppDataUtils.isPremiumCheck()) {
            binding.panel.setVisibility(View.VISIBLE);
            binding.captionText.setVisibility(View.GONE);
        } else {
            binding.captionText.setVisibility(View.VISIBLE);
            binding.panel.setVisibility(View.GONE);
        }

        binding.panel.setOnClickListener(this::onInterstitialClick);
        binding.captionText.setOnClickListener(this::onInterstitialRedirectClick);
        binding.imageFourth.setOnClickListener(this::onDoneClick);
        binding.imageThird.setOnClickListener(this::onBackClick);
        binding.rowSixth.setOnClickListener(this::onFormatClick);

        // Changing the unit marks the screen modified and, when the lock is on, pushes the new
        // unit index to every entry as its size format.
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                unitSpinnerEvents++;
                // The spinner reports a selection once when its adapter is set in initData, so
                // that first callback is skipped and only user changes count.
                if (unitSpinnerEvents > 1) {
                    markModified(NewCompressBySizeActivity.this);
                    unitSpinnerChanged = true;
                    selectedUnitPosition = pos;
                    applyOutputToAll();
                }
            }

            // Clears the pending flag so that the next touch in onUnitSpinnerTouch does not mark
            // the screen modified again.
            public void onNothingSelected(AdapterView<?> parent) {
                unitSpinnerChanged = false;
            }
        });

        binding.spinner.setOnTouchListener(this::onUnitSpinnerTouch);
        binding.input.setOnClickListener(this::onSizeFieldClick);

        // The text is copied into every entry while the field has focus. Programmatic changes made
        // after focus has been cleared, such as setText("") in resetChanges, therefore leave the
        // entries untouched.
        binding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (modelDataList != null && modelDataList.size() > 0) {
                    for (int i = 0; i < modelDataList.size(); i++) {
                        if (binding.input.hasFocus()) {
                            // A lone "-", "." or "," is ignored, so a half-typed number is not
                            // stored. Other text is stored as typed and is checked later by
                            // isOutputSizeValid.
                            if (s != null && !s.toString().equals("-") && !s.toString().equals(".") && !s.toString().equals(",")) {
                                markModified(NewCompressBySizeActivity.this);
                                userSizeInput = String.valueOf(s);
                                ((Model_Data) modelDataList.get(i)).setUserOutputSize(userSizeInput);
                                outputSizeValue = userSizeInput;
                            }
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including unfocused ones. applyOutputToAll does nothing
                // unless the lock is on, so the unit index and size value only spread to all
                // entries in that mode.
                applyOutputToAll();
            }
        });

        binding.imageSecond.setOnClickListener(this::onLockClick);

        // Save original values for undo
        for (int i = 0; i < modelDataList.size(); i++) {
            // The snapshot order matches modelDataList, and both resetChanges and applyOutputToAll
            // read it by the same index.
            originalFormats.add(((Model_Data) modelDataList.get(i)).getImageFormat());
            originalOutputSizes.add(((Model_Data) modelDataList.get(i)).getUserOutputSize());
            originalSizeFormats.add(((Model_Data) modelDataList.get(i)).getSizeFormat());
        }

        // Delays attaching the list adapter by 500 ms on the thread running onCreate.
        // setupImageList checks that selectedImages and modelDataList still have equal sizes
        // before attaching.
        new Handler().postDelayed(this::setupImageList, 500);

        // The preference flag is written before the tooltip is posted, so the hint appears at most
        // once per install even if the screen closes during the delay.
        if (PrefsHelper.getInt("ONE_TIME_HINT_COMPRESS_BY_SIZE", 0) == 0) {
            PrefsHelper.putInt("ONE_TIME_HINT_COMPRESS_BY_SIZE", 1);
            new Handler().postDelayed(this::showHintOnUiThread, 1000);
        }
    }

    // METHOD: startCompression
    public void startCompression() {
        // Called from the interstitial callback, so it starts only after the ad flow finishes.
        // onPreExecute creates the dialog and resets counters on the UI thread, doInBackground
        // checks and encodes all images, and onPostExecute decides between refreshing the list and
        // opening the share screen.
        Logger.log("TAG", "stringArrayList :" + selectedImages.size());

        try {
            new AsyncTask<Void, Integer, Integer>() {
                @Override
                protected Integer doInBackground(Void... params) {
                    int status = 0;

                    // All entries are checked before any file is written, so a single invalid size
                    // aborts the whole batch. Status 1 reports that failure to onPostExecute.
                    for (int j = 0; j < selectedImages.size(); j++) {
                        if (!isOutputSizeValid(j)) {
                            failedIndex = j;
                            status = 1;
                            break;
                        }
                    }

                    if (status == 0) {
                        for (int i = 0; i < selectedImages.size(); i++) {
                            // processedCount is raised here on the worker thread and copied before
                            // the UI lambda is posted, so each shown percentage matches this
                            // image. With 3 images the steps are 33, 66 and 100.
                            processedCount++;
                            // Quality starts at 100 for each image, because the field is shared
                            // across the batch and the previous image left it lowered.
                            compressQuality = 100;
                            File imageOutFile = null;

                            int finalI = i;
                            int shownCount = processedCount;
                            runOnUiThread(() -> {

                                // The dialog is built in onPreExecute, so it exists here. Any
                                // exception from show(), for example when the window can no longer
                                // be shown, is swallowed, and the progress text is still updated.
                                if (progressDialog != null) {
                                    try {
                                        isCompressing = true;
                                        progressDialog.show();
                                    } catch (Exception ignored) {}

                                    int progress = shownCount * 100 / selectedImages.size();
                                    progressBinding.progressPercent.setText(progress + "%");
                                    progressBinding.progressStatus.setText(progress + "% / " + "100%");
                                    progressBinding.progressLoader.setProgress(progress);
                                }

                            });

                            // The validation pass already parsed this same string with
                            // Integer.parseInt, so decimal or comma input never reaches this
                            // point.
                            int sizeValue = Integer.parseInt(((Model_Data) modelDataList.get(finalI)).getUserOutputSize().trim());

                            // Example: an entry of 200 with size format 1 gives a target of
                            // 204800, while the same entry with size format 0 gives a target of
                            // 200.
                            if (((Model_Data) modelDataList.get(i)).getSizeFormat() == 0) {
                                targetByteSize = sizeValue;
                            } else {
                                targetByteSize = sizeValue * 1024;
                            }

                            // currentFile stays the picked or cropped source for every pass, so
                            // each pass re-encodes the source image rather than the previous
                            // pass's output.
                            currentFile = new File(((Model_Data) modelDataList.get(i)).getImagePath());

                            // Scales the source length into the largest 1024-based unit and
                            // truncates it. For example, 1,572,864 bytes gives exponent 2 and a
                            // value of 1. This value is fixed before the loop and is only used in
                            // the exit check below.
                            int previousSize = (int) (currentFile.length() / Math.pow(1024, (int) (Math.log10(currentFile.length()) / Math.log10(1024))));
                            // The first comparison uses the raw byte length. Later passes replace
                            // it with the unit value computed from the cache file.
                            long currentSize = new File(((Model_Data) modelDataList.get(i)).getImagePath()).length();

                            // Exits on any of these: size below target, decode failure, encode
                            // failure, I/O error, previousSize equal to the target, or quality
                            // reaching 0. Because quality falls 100, 90, …, 10 and the loop stops
                            // once it hits 0, there are at most 10 encode passes per image.
                            while (true) {
                                try {
                                    if (currentSize < targetByteSize) {
                                        break;
                                    }

                                    Bitmap bitmap = ImageUtils.decodeScaledBitmap(context, currentFile.getPath());

                                    if (bitmap == null) {
                                        Logger.log("Bitmap Error", "Failed to decode bitmap for: " + currentFile.getPath());
                                        break;
                                    }

                                    File file = new File("/storage/emulated/0/DCIM/Image/");
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }

                                    // JPEG and "image.jpg" are the defaults, which also cover
                                    // ".jpg" and any unmatched format. ".heic" and ".jpeg" keep
                                    // JPEG encoding but take their own extension in the cache file
                                    // name.
                                    Bitmap.CompressFormat formatType = Bitmap.CompressFormat.JPEG;
                                    String outputFileName = "image.jpg";

                                    if (((Model_Data) modelDataList.get(i)).getImageFormat() != null) {
                                        switch (((Model_Data) modelDataList.get(i)).getImageFormat().toLowerCase()) {
                                            case ".webp":
                                                formatType = Bitmap.CompressFormat.WEBP;
                                                outputFileName = "image.webp";
                                                break;
                                            case ".png":
                                                formatType = Bitmap.CompressFormat.PNG;
                                                outputFileName = "image.png";
                                                break;
                                            case ".heic":
                                            case ".jpeg":
                                                outputFileName = "image" + ((Model_Data) modelDataList.get(i)).getImageFormat();
                                                break;
                                        }
                                    }

                                    // One fixed cache name per format, so every pass and every
                                    // image with the same format overwrites the same file. Only
                                    // the latest encode survives.
                                    File out = new File(getCacheDir() + "/" + outputFileName);

                                    try {
                                        // The stream is closed by try-with-resources before the
                                        // file length is read below, so the measured size includes
                                        // every byte written.
                                        try (OutputStream fOutputStream = new FileOutputStream(out)) {

                                            // A failed encode leaves the loop, and imageOutFile
                                            // keeps the file from the previous pass, or null if
                                            // this was the first pass.
                                            if (!bitmap.compress(formatType, compressQuality, fOutputStream)) {
                                                Logger.log("Compress Error", "Failed to compress bitmap");
                                                break;
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            break;
                                        }

                                        compressedFile = out;
                                        imageOutFile = out;
                                        int unitSize;
                                        // The cache length is turned into a unit value and scaled
                                        // back to KB when the unit is MB. For example, 350,000
                                        // bytes gives "341.8 KB" and 341, while 1,572,864 bytes
                                        // gives "1.5 MB", then 1, then 1024.
                                        String unitString = formatFileSize(compressedFile.length());
                                        unitSize = bytesToUnitValue(compressedFile.length());

                                        if (unitString.contains("MB")) {
                                            unitSize = unitSize * 1024;
                                        }

                                        currentSize = unitSize;

                                        Logger.log("--->", "quality :" + compressQuality);

                                        // Lowered after the pass is measured, so the file on disk
                                        // was encoded at compressQuality + 10. The final save
                                        // further down relies on this.
                                        compressQuality -= 10;

                                        // previousSize never changes inside the loop, so the first
                                        // half of this test depends only on the source file and
                                        // the target.
                                        if (previousSize == targetByteSize || compressQuality <= 0) {
                                            break;
                                        }

                                        // The bitmap is Glide's cached copy, handed out again on
                                        // the next pass, so it is not recycled here.
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }

                            // The unique name and output path come from ImageFileUtils. The
                            // extension is then swapped for the entry's chosen format.
                            String filename = ((Model_Data) modelDataList.get(i)).getImagePath();
                            filename = ImageFileUtils.generateUniqueName(filename);
                            String filepath = ImageFileUtils.buildOutputPath(filename, ((Model_Data) modelDataList.get(i)).getImagePath());

                            // When the path has a dot after its first character, everything from
                            // the last dot on is replaced. For example, "/x/a_1.jpg" with format
                            // ".png" becomes "/x/a_1.png".
                            if (filepath.indexOf(".") > 0) {
                                String beforeext = filepath.substring(0, filepath.lastIndexOf("."));
                                beforeext = beforeext + ((Model_Data) modelDataList.get(i)).getImageFormat();
                                filepath = beforeext;
                            }

                            // The final file is written only when at least one pass produced a
                            // cache file. It is decoded again and re-encoded to the output path in
                            // the format chosen for the entry.
                            if (imageOutFile != null && imageOutFile.exists()) {
                                // Same mapping as the loop, except that ".jpeg" and ".heic" are
                                // listed explicitly. Any other value, ".jpg" included, keeps the
                                // JPEG default.
                                Bitmap.CompressFormat formatType = Bitmap.CompressFormat.JPEG;

                                if (((Model_Data) modelDataList.get(i)).getImageFormat() != null) {
                                    switch (((Model_Data) modelDataList.get(i)).getImageFormat().toLowerCase()) {
                                        case ".webp":
                                            formatType = Bitmap.CompressFormat.WEBP;
                                            break;
                                        case ".png":
                                            formatType = Bitmap.CompressFormat.PNG;
                                            break;
                                        case ".jpeg":
                                        case ".heic":
                                            formatType = Bitmap.CompressFormat.JPEG;
                                            break;
                                    }
                                }

                                // The output stream is opened before the cache file is decoded,
                                // and try-with-resources closes it whether or not decoding
                                // succeeds.
                                try (OutputStream fOutputStream = new FileOutputStream(filepath)) {
                                    Bitmap finalBitmap = BitmapFactory.decodeFile(compressedFile.getAbsolutePath());

                                    if (finalBitmap != null) {

                                        // compressQuality was already lowered by 10 after the last
                                        // pass, so 10 is added back to encode the final file at
                                        // the quality of the cached one.
                                        if (!finalBitmap.compress(formatType, Math.min(100, compressQuality + 10), fOutputStream)) {
                                            Logger.log("Final Save Error", "Failed to save final image: " + filepath);
                                        }

                                        // This bitmap is decoded inside this block and used
                                        // nowhere else, so it is recycled as soon as the final
                                        // file is written.
                                        if (!finalBitmap.isRecycled()) {
                                            finalBitmap.recycle();
                                        }
                                    } else {
                                        Logger.log("Final Bitmap Error", "Failed to decode final bitmap for: " + compressedFile.getAbsolutePath());
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Logger.log("File Error", "Compressed image file is null or doesn't exist");
                            }

                            // The path is added for every image, whether or not the final write
                            // happened, so outputPaths keeps one entry per image in batch order.
                            outputPaths.add(filepath);
                        }
                    }

                    // 0 means every entry passed validation and was processed; 1 means the batch
                    // was rejected at failedIndex.
                    return status;
                }

                // Progress is pushed through runOnUiThread in doInBackground, not publishProgress,
                // so this override receives nothing.
                protected void onProgressUpdate(Integer... args) {
                    super.onProgressUpdate(args);
                }

                @Override
                public void onPreExecute() {
                    // A fresh binding and dialog are made for each run. The dialog is not shown
                    // here but on the first progress post, which means a run rejected by
                    // validation never shows it.
                    progressBinding = ProgressCardBinding.inflate(getLayoutInflater());

                    progressDialog = new Dialog(NewCompressBySizeActivity.this, StyleRes.dialogTheme);
                    ImageUtils.setupDialogWindow(progressDialog, NewCompressBySizeActivity.this, true);
                    progressDialog.setContentView(progressBinding.getRoot());

                    progressBinding.progressTitle.setText(getResources().getString(StringIds.compressing) + "…");

                    AdsManager.INSTANCE.loadAndShowNativeAd(
                            NewCompressBySizeActivity.this,
                            progressBinding.detailsLayout,
                            progressBinding.info.shimmerLayout,
                            SetAdData.SHOW_NATIVE_PROGRESS_DIALOG,
                            LayoutIds.nativeAdDialog,
                            null
                    );

                    // A new list replaces the previous run's paths before the worker starts adding
                    // to it.
                    outputPaths = new ArrayList<>();
                    processedCount = 0;

                    progressBinding.progressPercent.setText(processedCount + "%");
                    progressBinding.progressStatus.setText(processedCount + "% / " + "100%");
                    progressDialog.setCancelable(false);
                }

                @Override
                protected void onPostExecute(Integer mStatus) {

                    // On a validation failure only the list is refreshed. No file was written and
                    // no dialog was shown.
                    if (mStatus == 1) {

                        if (selectedImages != null && selectedImages.size() > 0) {

                            if (selectedImages.size() > failedIndex) {

                                if (imageAdapter != null) {
                                    imageAdapter.notifyDataSetChanged();
                                }

                            }

                        }

                    } else {

                        if (compressedFile != null) {

                            if (isDestroyed()) {
                                return;
                            }

                            // When offline, the share screen is not opened here. isCompressing
                            // stays true, so internetReconnect opens it once the connection
                            // returns.
                            if (ConnectivityReceiver.isConnected(NewCompressBySizeActivity.this)) {
                                openShareScreen();
                            }

                        }

                    }

                    // The dialog is dismissed one second later, and only when online. When offline
                    // it stays up until internetReconnect dismisses it.
                    if (ConnectivityReceiver.isConnected(NewCompressBySizeActivity.this)) {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            dismissProgressDialog();
                        }, 1000);
                    }

                }

            }.execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks that the activity is still usable through ImageUtils.isActivityAlive before touching
     * the dialog, because this runs from a delayed post.
     */
    private void dismissProgressDialog() {

        if (ImageUtils.isActivityAlive(this)) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }

    }

    // METHOD: startCrop
    public void startCrop(Uri uri) {
        // The timestamp makes each crop output name distinct inside the hidden crop folder under
        // DCIM.
        long timestamp = System.currentTimeMillis();
        File cropFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/.ImageCompressor Crop/");
        if (!cropFolder.exists()) cropFolder.mkdirs();

        // The output extension follows the source path. ".jpeg" and ".png" are kept as they are,
        // and anything else is written as ".jpg".
        if (sourceFilePath != null && sourceFilePath.endsWith(".jpeg")) {
            // Uri.parse on a bare absolute path gives a Uri with no scheme. onActivityResult reads
            // the result back with getPath.
            cropOutputUri = Uri.parse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/.ImageCompressor Crop/Cropped_Image" + timestamp + ".jpeg").getAbsolutePath());
        } else if (sourceFilePath != null && sourceFilePath.endsWith(".png")) {
            cropOutputUri = Uri.parse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/.ImageCompressor Crop/Cropped_Image" + timestamp + ".png").getAbsolutePath());
        } else {
            cropOutputUri = Uri.parse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/.ImageCompressor Crop/Cropped_Image" + timestamp + ".jpg").getAbsolutePath());
        }

        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(true);
        options.setStatusBarColor(getResources().getColor(ColorIds.toolbar));
        options.setToolbarColor(getResources().getColor(ColorIds.toolbar));
        options.setDimmedLayerColor(getResources().getColor(ColorIds.dimmed));
        options.setRootViewBackgroundColor(Color.BLACK);
        options.setToolbarWidgetColor(getResources().getColor(ColorIds.iconEnabled));
        options.setToolbarTitle(getResources().getString(StringIds.cropImage));
        options.setActiveControlsWidgetColor(getResources().getColor(ColorIds.activeControl));
        // UCrop writes the cropped image at quality 90 before it returns here, so a cropped entry
        // starts from that re-encoded file.
        options.setCompressionQuality(90);

        UCrop.of(uri, cropOutputUri).withOptions(options).start(NewCompressBySizeActivity.this);
        // Removes the shared-stream extra from this activity's launching intent once a crop
        // starts.
        getIntent().removeExtra(Intent.EXTRA_STREAM);
    }

    // Converts bytes to integer size
    public int bytesToUnitValue(long bytes) {
        if (bytes <= 0) return 0;
        double d = bytes;
        int i = (int) (Math.log10(d) / Math.log10(1024));
        return (int) (d / Math.pow(1024, i));
    }

    // Converts bytes to formatted units
    public String formatFileSize(long bytes) {
        if (bytes <= 0) return "0";
        double d = bytes;
        int i = (int) (Math.log10(d) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(d / Math.pow(1024, i)) + " " + new String[]{"b", "KB", "MB", "GB", "TB"}[i];
    }

    // METHOD: initData
    void initData() {
        if (AppDataUtils.isPremiumCheck()) {
            binding.frameSecond.setVisibility(View.GONE);
        }

        // Runs the refresh once right away; the runnable then reschedules itself. A delay of zero
        // skips the timer.
        if (!AppDataUtils.isPremiumCheck() && adRefreshMillis != 0L) {
            refreshRunnable.run();
        }

        outputFormat = "";
        outputSizeValue = "";
        selectedUnitPosition = 0;
        lockAspectEnabled = false;
        interstitialPending = false;
        hasModifications = false;

        updateLockIcon();
        binding.imageFourth.setColorFilter(getResources().getColor(ColorIds.iconDisabled));
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The list comes from the launching intent, and it stays null if the extra is absent. In
        // that case no entries are built.
        selectedImages = getIntent().getParcelableArrayListExtra("selectedPath");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            cropDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + AppConstants.imageFolderPath;
        } else {
            cropDirectory = Environment.getExternalStorageDirectory().toString() + AppConstants.imageFolderPath;
        }

        if (!new File(cropDirectory).exists()) {
            new File(cropDirectory).mkdirs();
        }

        sizeUnitIsMb = false;
        modelDataList = new ArrayList<>();

        if (selectedImages != null && !selectedImages.isEmpty()) {
            for (int i = 0; i < selectedImages.size(); i++) {
                String image = ((Image) selectedImages.get(i)).getPath();
                inputPaths.add(image);

                File file = new File(((Image) selectedImages.get(i)).getPath());
                originalFileSize = file.length();

                // The adapter is set on each pass until an image in MB is found. After that the MB
                // list stays, so the spinner shows MB units if any picked image is in MB and KB
                // units otherwise.
                if (!sizeUnitIsMb) {
                    if (ImageUtils.formatFileSize(originalFileSize).contains("MB")) {
                        sizeUnitIsMb = true;
                        binding.spinner.setAdapter(new TextListAdapter(NewCompressBySizeActivity.this, Arrays.asList(getResources().getStringArray(app.ids.Arrays.mb))));
                    } else {
                        binding.spinner.setAdapter(new TextListAdapter(NewCompressBySizeActivity.this, Arrays.asList(getResources().getStringArray(app.ids.Arrays.kb))));
                    }
                }

                int[] dimensions = ImageUtils.getImageSizeFromUri(this, Uri.fromFile(file));
                imageWidth = dimensions[0];
                imageHeight = dimensions[1];

                Model_Data modelData = new Model_Data();
                modelData.setImageWidth(String.valueOf(imageWidth));
                modelData.setImageHeight(String.valueOf(imageHeight));
                modelData.setImagePath(((Image) selectedImages.get(i)).getPath());
                originalPaths.add(((Image) selectedImages.get(i)).getPath());

                // Size format 1 marks an image whose size, as formatted by ImageUtils, is in MB,
                // and 0 marks any other. isOutputSizeValid compares against this pairing.
                if (ImageUtils.formatFileSize(new File(((Image) selectedImages.get(i)).getPath()).length()).contains("MB")) {
                    modelData.setSizeFormat(1);
                } else {
                    modelData.setSizeFormat(0);
                }

                long size = new File(((Image) selectedImages.get(i)).getPath()).length();
                modelData.setSize(ImageUtils.formatFileSize(size));

                // The output size starts as the whole-number form of the current size, and
                // sizeWithoutFormat keeps the number that isOutputSizeValid compares against.
                String titles = ImageUtils.formatSizeValueWhole(size);
                modelData.setUserOutputSize(titles);

                String titles1 = ImageUtils.formatSizeValue(size);
                modelData.setSizeWithoutFormat(titles1);

                // Only ".heic" is matched without regard to case. Any other ending, including
                // uppercase ones, falls back to ".jpg".
                if (file.getName().endsWith(".png")) {
                    modelData.setImageFormat(".png");
                } else if (file.getName().endsWith(".webp")) {
                    modelData.setImageFormat(".webp");
                } else if (file.getName().endsWith(".jpeg")) {
                    modelData.setImageFormat(".jpeg");
                } else if (file.getName().toLowerCase().endsWith(".heic")) {
                    modelData.setImageFormat(".heic");
                } else {
                    modelData.setImageFormat(".jpg");
                }

                modelDataList.add(modelData);
            }
        }

        binding.titleText.setText(getResources().getString(StringIds.original));
        outputFormatLabel = "original";
    }

    /**
     * Undoes crops and edits. The lock is turned off before the field is cleared, so the resulting
     * afterTextChanged call to applyOutputToAll does nothing.
     */
    void resetChanges() {
        outputFormat = "";
        outputFormatLabel = "original";
        binding.titleText.setText(getResources().getString(StringIds.original));
        interstitialPending = false;
        lockAspectEnabled = false;

        updateLockIcon();
        binding.input.setText("");

        // Each item is restored from the snapshot taken in bindListeners and the paths kept by
        // initData. These lists must match modelDataList and selectedImages in length and order.
        for (int i = 0; i < modelDataList.size(); i++) {
            // Size and dimensions are read again from the original file on disk, because a crop
            // may have replaced the path, size and dimensions of this entry.
            String originalPath = (String) originalPaths.get(i);
            long originalSize = new File(originalPath).length();
            int[] originalDimensions = ImageUtils.getImageSizeFromUri(this, Uri.fromFile(new File(originalPath)));
            ((Model_Data) modelDataList.get(i)).setImagePath(originalPath);
            ((Model_Data) modelDataList.get(i)).setImageWidth(String.valueOf(originalDimensions[0]));
            ((Model_Data) modelDataList.get(i)).setImageHeight(String.valueOf(originalDimensions[1]));
            ((Model_Data) modelDataList.get(i)).setSize(ImageUtils.formatFileSize(originalSize));
            ((Model_Data) modelDataList.get(i)).setSizeWithoutFormat(ImageUtils.formatSizeValue(originalSize));
            ((Model_Data) modelDataList.get(i)).setUserOutputSize((String) originalOutputSizes.get(i));
            ((Model_Data) modelDataList.get(i)).setSizeFormat((Integer) originalSizeFormats.get(i));
            ((Model_Data) modelDataList.get(i)).setImageFormat((String) originalFormats.get(i));
            ((Image) selectedImages.get(i)).setPath((String) originalPaths.get(i));
        }

        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }

        // After restoring, the screen counts as unmodified and the reset icon is tinted as
        // disabled again.
        hasModifications = false;
        binding.imageFourth.setColorFilter(getResources().getColor(ColorIds.iconDisabled));
        ImageUtils.showActivityToast(this, getString(StringIds.changesReset));
    }

    // METHOD: openShareScreen
    // Opens share screen after compression
    public void openShareScreen() {
        // Clearing the flag here stops internetReconnect from opening the share screen a second
        // time.
        isCompressing = false;

        if (MediaSelection.Companion.getInstance() != null) {
            // The output paths are handed over through the MediaSelection singleton, while the
            // input paths go as an intent extra. This activity is not finished.
            MediaSelection.Companion.getInstance().setVideoList(outputPaths);
        }

        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("input_filepath", inputPaths);
        intent.putExtra("activity", AppConstants.fitToImageKey);
        startActivity(intent);
    }

    /**
     * Loads into the screen's own ad slot. The progress dialog loads its own ad separately in
     * onPreExecute.
     */
    void loadNativeAd() {
        AdsManager.INSTANCE.loadAndShowNativeAd(
                this,
                binding.rowFirst,
                binding.toolbar.shimmerLayout,
                SetAdData.SHOW_NATIVE_COMPRESS_BY_SIZE_ACTIVITY,
                LayoutIds.nativeAdScreen,
                null
        );
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch on the window hides the keyboard while some view has focus. Focus itself
        // stays, so the size field keeps feeding its text watcher.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Compression starts from the AdsManager callback rather than directly, so it follows the
     * interstitial flow.
     */
    private void onInterstitialClick(View view) {
        ImageUtils.clearFocusAndHideKeyboard(binding.input, (Activity) context);
        interstitialPending = true;
        AdsManager.INSTANCE.showInterstitialAdRedirectWhileAdShowing(
                this,
                SetAdData.SHOW_INTER_COMPRESS_BY_SIZE_ACTIVITY,
                this::compressAfterAd
        );
    }

    /**
     * Same flow as onInterstitialClick. bindListeners wires the two handlers to the two views it
     * toggles by premium state.
     */
    private void onInterstitialRedirectClick(View view) {
        ImageUtils.clearFocusAndHideKeyboard(binding.input, (Activity) context);
        interstitialPending = true;
        AdsManager.INSTANCE.showInterstitialAdRedirectWhileAdShowing(
                this,
                SetAdData.SHOW_INTER_COMPRESS_BY_SIZE_ACTIVITY,
                this::compressAfterAd
        );
    }

    /**
     * Only acts while the lock is on. Each entry then takes the chosen format, or its own snapshot
     * format for "", plus the current size value and unit index. An empty outputSizeValue gives
     * every entry an empty size, which isOutputSizeValid rejects.
     */
    void applyOutputToAll() {
        if (lockAspectEnabled) {
            for (int i = 0; i < modelDataList.size(); i++) {
                switch (outputFormat) {
                    case "webp":
                        ((Model_Data) modelDataList.get(i)).setImageFormat(".webp");
                        break;
                    case "png":
                        ((Model_Data) modelDataList.get(i)).setImageFormat(".png");
                        break;
                    case "jpeg":
                        ((Model_Data) modelDataList.get(i)).setImageFormat(".jpeg");
                        break;
                    case "heic":
                        ((Model_Data) modelDataList.get(i)).setImageFormat(".heic");
                        break;
                    case "":
                        ((Model_Data) modelDataList.get(i)).setImageFormat((String) originalFormats.get(i));
                        break;
                    case "jpg":
                        ((Model_Data) modelDataList.get(i)).setImageFormat(".jpg");
                        break;
                }

                ((Model_Data) modelDataList.get(i)).setUserOutputSize(outputSizeValue);
                ((Model_Data) modelDataList.get(i)).setSizeFormat(selectedUnitPosition);
            }

            if (imageAdapter != null) {
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sets the flag and enables the reset icon's tint. The context parameter is only used to
     * resolve the color resource.
     */
    public void markModified(Context context) {
        hasModifications = true;
        binding.imageFourth.setColorFilter(context.getResources().getColor(ColorIds.iconEnabled));
    }

    private void compressAfterAd() {
        startCompression();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * The view acts as a reset button: it clears focus first, so the cleared text does not reach
     * the entries, and resets only when something has changed.
     */
    private void onDoneClick(View view) {
        ImageUtils.clearFocusAndHideKeyboard(binding.input, (Activity) context);

        if (hasModifications) {
            resetChanges();
        }
    }

    private void onFormatClick(View view) {
        ImageUtils.clearFocusAndHideKeyboard(binding.input, (Activity) context);
        // The arrow turns to 180° here and back to 0° in onFormatPopupDismissed.
        binding.imageFirst.animate().rotation(180f).setDuration(200).start();
        showFormatPopup();
    }

    /**
     * Returning false lets the spinner still handle the touch and open its list.
     */
    private boolean onUnitSpinnerTouch(View view, MotionEvent event) {
        ImageUtils.clearFocusAndHideKeyboard(binding.input, (Activity) context);

        if (unitSpinnerChanged) {
            unitSpinnerChanged = false;
            markModified(this);
        }

        return false;
    }

    private void onSizeFieldClick(View view) {
        binding.input.requestFocus();
    }

    /**
     * Toggles the lock and applies the current values right away, so turning it on pushes the
     * current format, size and unit to every entry.
     */
    private void onLockClick(View view) {
        ImageUtils.clearFocusAndHideKeyboard(binding.input, (Activity) context);

        if (lockAspectEnabled) {
            lockAspectEnabled = false;
            binding.imageSecond.setImageResource(DrawableIds.toggleOff);
        } else {
            lockAspectEnabled = true;
            binding.imageSecond.setImageResource(DrawableIds.toggleOn);
        }

        markModified(this);
        applyOutputToAll();
    }

    public void updateLockIcon() {
        if (lockAspectEnabled) {
            binding.imageSecond.setImageResource(DrawableIds.toggleOn);
        } else {
            binding.imageSecond.setImageResource(DrawableIds.toggleOff);
        }
    }

    // Checks whether the entered output size is usable for the image at the given index
    public boolean isOutputSizeValid(int index) {
        if (index < 0 || index >= modelDataList.size()) {
            return false;
        }

        Model_Data data = (Model_Data) modelDataList.get(index);

        if (data.getUserOutputSize() == null || data.getUserOutputSize().isEmpty()) {
            return false;
        }

        try {
            if (Integer.parseInt(data.getUserOutputSize()) != 0) {

                if (data.getSize() != null && data.getSize().contains("KB") && data.getSizeFormat() == 1) {
                    return false;
                } else if (data.getSize() != null && data.getSize().contains("KB") && data.getSizeFormat() == 0) {

                    if (data.getUserOutputSize().contains(",") || data.getSizeWithoutFormat().contains(",")) {
                        return true;
                    }

                    return !(Double.parseDouble(data.getUserOutputSize()) >= Double.parseDouble(data.getSizeWithoutFormat()));

                } else if (data.getSize() != null && data.getSize().contains("MB") && data.getSizeFormat() == 1) {

                    if (data.getUserOutputSize().contains(",") || data.getSizeWithoutFormat().contains(",")) {
                        return true;
                    }

                    return !(Double.parseDouble(data.getUserOutputSize()) >= Double.parseDouble(data.getSizeWithoutFormat()));
                } else {
                    return true;
                }
            }

            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The adapter is given selectedImages. It is attached only when the two lists line up, and
     * only then is the loader hidden.
     */
    private void setupImageList() {
        if (selectedImages != null && selectedImages.size() == modelDataList.size()) {
            binding.list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            imageAdapter = new CompressSizeAdapter(this, selectedImages, this);
            binding.list.setAdapter(imageAdapter);
            findViewById(ResourceIds.loader).setVisibility(View.GONE);
            binding.list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void internetReconnect(boolean isConnected) {
        if (isCompressing) {
            if (isConnected) {
                runOnUiThread(this::showImageList);
                this.openShareScreen();
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    dismissProgressDialog();
                }, 1000);
            } else {
                runOnUiThread(this::hideImageList);
            }
        }
    }

    /**
     * Toggles the progress dialog's content layout, not the image list. progressBinding exists
     * whenever isCompressing is true, because onPreExecute creates it first.
     */
    private void showImageList() {
        progressBinding.contentLayout.setVisibility(View.VISIBLE);
    }

    private void hideImageList() {
        progressBinding.contentLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onImageSelected(String path, int position) {
        cropIndex = position;
        sourceFilePath = path;
        startCrop(Uri.fromFile(new File(path)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only successful UCrop results. Anything else leaves the entries as they are.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP && data != null) {
            Uri resultUri = UCrop.getOutput(data);

            if (resultUri != null && selectedImages != null && selectedImages.size() > 0 && selectedImages.size() > cropIndex) {
                markModified(this);

                if (imageAdapter != null) {
                    imageAdapter.notifyDataSetChanged();
                }

                // The cropped file replaces the path in both selectedImages and the matching
                // entry, so compression reads the cropped image. The entry's output size and size
                // format are left as they were.
                String path = resultUri.getPath();
                ((Image) selectedImages.get(cropIndex)).setPath(path);

                int[] dimensions = ImageUtils.getImageSizeFromUri(this, Uri.fromFile(new File(path)));
                imageWidth = dimensions[0];
                imageHeight = dimensions[1];

                if (modelDataList != null && modelDataList.size() > 0 && modelDataList.size() > cropIndex) {

                    ((Model_Data) modelDataList.get(cropIndex)).setImagePath(path);
                    ((Model_Data) modelDataList.get(cropIndex)).setImageWidth(String.valueOf(imageWidth));
                    ((Model_Data) modelDataList.get(cropIndex)).setImageHeight(String.valueOf(imageHeight));
                    ((Model_Data) modelDataList.get(cropIndex)).setImageOriginalWidth(String.valueOf(imageWidth));
                    ((Model_Data) modelDataList.get(cropIndex)).setImageOriginalHeight(String.valueOf(imageHeight));

                    long size = new File(path).length();

                    ((Model_Data) modelDataList.get(cropIndex)).setSize(ImageUtils.formatFileSize(size));
                    ((Model_Data) modelDataList.get(cropIndex)).setSizeWithoutFormat(ImageUtils.formatSizeValue(size));
                }
            }
        }
    }

    /**
     * The delayed post from bindListeners goes through runOnUiThread before it touches views.
     */
    private void showHintOnUiThread() {
        runOnUiThread(this::showHintTooltip);
    }

    // METHOD: showHintTooltip
    // Displays the first hint tooltip
    private void showHintTooltip() {
        // Starts the chain at the lock toggle. onHintTooltipClick then moves it on to the format
        // row, the size field, the spinner and the reset icon.
        hintShown = true;
        showTooltip(binding.imageSecond, getResources().getString(StringIds.hintApplyAll));
    }

    /**
     * Turns the picked option into the string that applyOutputToAll understands, stores the label
     * so the popup can show the current choice next time, and applies the result to all entries
     * when the lock is on.
     */
    private void onFormatSelected(FormatPopup popup, int position, OutputFormat item) {
        popup.dismiss();

        if (item.equals(OutputFormat.JPG)) {
            outputFormat = "jpg";
            binding.titleText.setText("jpg");
        } else if (item.equals(OutputFormat.PNG)) {
            outputFormat = "png";
            binding.titleText.setText("png");
        } else if (item.equals(OutputFormat.WEBP)) {
            outputFormat = "webp";
            binding.titleText.setText("webp");
        } else if (item.equals(OutputFormat.JPEG)) {
            outputFormat = "jpeg";
            binding.titleText.setText("jpeg");
        } else if (item.equals(OutputFormat.HEIC)) {
            outputFormat = "heic";
            binding.titleText.setText("heic");
        } else if (item.equals(OutputFormat.ORIGINAL)) {
            outputFormat = "";
            binding.titleText.setText(getResources().getString(StringIds.original));
        }

        outputFormatLabel = item.getLabel();
        applyOutputToAll();
        markModified(this);
    }

    // METHOD: showFormatPopup
    // Shows format selection under the format row
    private void showFormatPopup() {
        // This static flag stays true until onFormatPopupDismissed runs.
        PopupState.isOpen = true;

        FormatPopup formatPopup = new FormatPopup(this, outputFormatLabel);

        // -2 is the platform's WRAP_CONTENT value, so the popup is as tall as its content and 80
        // dp wide.
        formatPopup.setHeight(-2);
        formatPopup.setWidth(ImageUtils.dipToPx(80, this));
        formatPopup.setOutsideTouchable(true);
        formatPopup.setFocusable(true);
        formatPopup.showAsDropDown(binding.rowSixth);

        formatPopup.setOnFormatSelectedListener((position, item) -> onFormatSelected(formatPopup, position, item));

        formatPopup.setOnDismissListener(() -> onFormatPopupDismissed());
    }

    private void onFormatPopupDismissed() {
        PopupState.isOpen = false;
        binding.imageFirst.animate().rotation(0f).setDuration(200).start();
    }

    // Disables hint tooltip
    private void dismissHintTooltip() {
        // Clearing the flag stops any further step in onHintTooltipClick, so dismissing one
        // tooltip ends the chain.
        hintShown = false;
        hintTooltip.dismiss();
    }

    // METHOD: onHintTooltipClick
    // Handles hint tooltip clicks
    private void onHintTooltipClick(View anchorView) {
        // Each step retargets the shared builder at the next control and falls through to build
        // and show a new tooltip. The step after resetIcon returns, which ends the chain. A null
        // anchor or an unknown id shows the builder's current settings again.
        if (anchorView != null) {
            int viewId = anchorView.getId();

            if (viewId == ResourceIds.toggleIcon) {
                if (!hintShown) return;
                hintTooltipBuilder.setContentText(getResources().getString(StringIds.hintFormat));
                hintTooltipBuilder.setTargetView(binding.rowSixth).build();
            } else if (viewId == ResourceIds.formatRow) {
                if (!hintShown) return;
                hintTooltipBuilder.setContentText(getResources().getString(StringIds.hintSize));
                hintTooltipBuilder.setTargetView(binding.input).build();
            } else if (viewId == ResourceIds.sizeInput) {
                if (!hintShown) return;
                hintTooltipBuilder.setContentText(getResources().getString(StringIds.hintUnit));
                hintTooltipBuilder.setTargetView(binding.spinner).build();
            } else if (viewId == ResourceIds.unitSpinner) {
                if (!hintShown) return;
                hintTooltipBuilder.setContentText(getResources().getString(StringIds.hintReset));
                hintTooltipBuilder.setTargetView(binding.imageFourth).build();
            } else if (viewId == ResourceIds.resetIcon) {
                return;
            }
        }

        hintTooltip = hintTooltipBuilder.build();
        hintTooltip.show();
    }

    // METHOD: showTooltip
    private void showTooltip(View anchor, String message) {
        // The builder is kept in a field so that onHintTooltipClick can reuse its style and only
        // change the text and target.
        dismissCallback = () -> dismissHintTooltip();

        hintTooltipBuilder = new HintTooltip.HintTooltipBuilder(this, dismissCallback, 2)
                .setTitle(null)
                .setContentText(message)
                .setAlignment(TooltipAlignment.auto)
                .setDismissMode(TooltipAnchor.anywhere)
                .setShape(TooltipShape.circle)
                .setTargetView(anchor)
                .setGuideListener(view -> onHintTooltipClick(view));

        HintTooltip tooltip = hintTooltipBuilder.build();
        hintTooltip = tooltip;
        tooltip.show();
    }

    @Override
    public void onBackPressed() {
        // Stores the preference flag before finishing. The superclass back handling is not called.
        PrefsHelper.putBoolean(AppConstants.isFromOutside, true);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Read before initData, because initData starts the ad timer with this delay.
        adRefreshMillis = PrefsHelper.getLong("auto_refresh_ad_timer_in_seconds_for_banner_and_native", 30000L);

        // initData must come first, because bindListeners snapshots the entries it builds.
        initData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending refresh so that the runnable does not keep loading ads after the
        // activity is gone.
        refreshHandler.removeCallbacks(refreshRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The refresh runnable checks this flag on its next run and stops rescheduling.
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;

        // Restarts the ad cycle only if a tick was skipped while paused.
        if (resumeAdRefresh) {
            refreshRunnable.run();
        }

        // Reapplies the dialog window setup when the screen returns while a compression dialog is
        // still up.
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            ImageUtils.setupDialogWindow(progressDialog, this, true);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Every window focus change is passed to ImageUtils.onVisibilityChanged.
        ImageUtils.onVisibilityChanged(hasFocus, this);
    }
}
