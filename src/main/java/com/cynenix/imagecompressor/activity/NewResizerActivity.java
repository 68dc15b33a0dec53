/*
 * Runs the batch image resize screen. It reads the picked images from the launching intent, builds
 * one Model_Data row per image with its measured size, and shows the rows through
 * ResizerListAdapter, with null ad slots mixed in for some users. The size fields (with an aspect
 * lock) and the percent seek bar write shared target values, and applyDimensionsToAll copies them
 * into every row while resizing is toggled on. A row can be cropped through uCrop, which replaces
 * its path and original size with the crop's. Tapping resize checks every row, goes through an
 * AdsManager interstitial call, and runs ResizeTask, which writes the outputs, reports progress in
 * a dialog and opens ShareActivity, or waits for connectivity first.
 */
package com.cynenix.imagecompressor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cynenix.imagecompressor.Utilities.ConnectivityReceiver;
import com.cynenix.imagecompressor.adutils.AdsManager;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.cynenix.imagecompressor.imagepicker.model.FileArrayModel;
import com.cynenix.imagecompressor.imagepicker.model.Image;
import com.cynenix.imagecompressor.model.Model_Data;
import com.jaltanix.customadstimer.AppDataUtils;
import com.yalantis.ucrop.UCrop;

import ids.AdIds;
import ids.AppStrings;
import app.ids.ColorIds;
import app.ids.DrawableIds;
import app.ids.StyleRes;
import ids.ViewIds;

import app.util.AppConstants;
import app.util.ImageFileUtils;
import app.util.ImageUtils;
import app.util.MediaSelection;
import app.util.PrefsHelper;

import adapter.ResizerListAdapter;

import app.ui.binding.DetailScreenBinding;
import app.ui.binding.ProgressCardBinding;

import tooltipcallback.Callback;
import tooltipstyle.TooltipAlignment;
import tooltipstyle.TooltipAnchor;
import tooltipstyle.TooltipShape;
import tooltip.HintTooltip;
import resolver.UriPathResolver;
import compress.ImageResizerBuilder;
import logging.Logger;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * modelList, imageModels and originalPaths are index-parallel lists, and all three hold null at
 * the same ad-slot positions. ResizerListAdapter calls back into onEditImage when a row asks to be
 * cropped.
 */
public class NewResizerActivity extends BaseActivity implements View.OnClickListener, ResizerListAdapter.OnImageEditListener {
    /**
     * resizeEnabled gates applyDimensionsToAll: while it is false, typing or moving the seek bar
     * changes only the shared values and not the rows. resizeRequested is set by a resize tap and
     * cleared by init and reset. hasChanges decides whether the reset button does anything.
     */
    public boolean resizeEnabled = false, resizeRequested = false, hasChanges = false;
    /**
     * Preference key read in onCreate into refreshIntervalMs, with 30 000 as the fallback.
     */
    private static final String AUTO_REFRESH_INTERVAL_NATIVE_BANNER = "auto_refresh_ad_timer_in_seconds_for_banner_and_native";
    /**
     * Used to delete the temp file before each run and to query a content provider's data column
     * when a picked document is resolved.
     */
    public final UriPathResolver pathResolver = new UriPathResolver();
    /**
     * Set only when request code 300 comes back with RESULT_OK.
     */
    public boolean returnedFromCrop = false;
    /**
     * Holds the size of the image measured last: after initResizer, the last selected image; after
     * a crop, the cropped image. The aspect lock in both text watchers and in the lock click
     * scales by this ratio.
     */
    public int currentImageWidth;
    /**
     * 0 to 100, taken from the seek bar, whose max is set to 100. It starts at 100 and returns to
     * 100 on reset.
     */
    public int currentImageHeight, percentValue = 100;
    /**
     * In this class presetTab and aspectTab are used only as tooltip targets, while sizeTab and
     * percentTab switch the panels through selectTab.
     */
    LinearLayout sizeTab, percentTab, presetTab, aspectTab, sizePanel, percentPanel;
    /**
     * Becomes "<output folder>/.temp.jpg" and is deleted at the start of every ResizeTask run.
     */
    public String tempFilePath;
    public String cropTempPath;
    /**
     * A folder named by AppStrings.folderName, under DCIM on API 30 and above or under the storage
     * root below that. initResizer creates it if it is missing, and ResizeTask passes it to the
     * builder as the destination.
     */
    public String outputDirectory;
    /**
     * Row index of the crop in progress. onEditImage sets it, and the crop result uses it to index
     * both modelList and imageModels.
     */
    int selectedIndex = 0;
    /**
     * Receives the file system path resolved from a request-100 result.
     */
    String selectedFilePath = "";
    /**
     * True while the size tab is showing. It selects which branch applyDimensionsToAll runs.
     */
    public boolean sizeModeEnabled;
    /**
     * Shared target size as strings. An emptied field stores "0" rather than an empty string.
     * originalWidthValue and originalHeightValue keep the initial maximum size.
     */
    public String widthValue;
    public String heightValue, originalWidthValue, originalHeightValue;
    /**
     * A new dialog is created for each ResizeTask run. onResume re-applies its window setup while
     * it is showing.
     */
    Dialog progressDialog;
    /**
     * Keeps the callback most recently handed to a tooltip builder.
     */
    Callback dismissCallback;
    private HintTooltip.HintTooltipBuilder tooltipBuilder;
    private HintTooltip tooltipPopup;
    public ImageView toggleButton;
    EditText widthInput, heightInput;
    boolean lockAspect = true;
    /** The height, not the width, was typed last: with the lock on, it is the side every row shares. */
    boolean heightTyped = false;
    ImageView lockIcon;
    /**
     * heightText and widthText hold the last text each field accepted while focused, and they
     * survive edits to the other field. Re-locking the aspect checks widthText first.
     */
    String heightText = "";
    String widthText = "";
    /**
     * Size of the widest selected image, with the taller image winning a width tie. It fills the
     * fields at load, is the target of reset, and is the fallback when the lock is turned on with
     * no typed text.
     */
    int maxWidth = 0, maxHeight = 0;
    TextView percentText;
    SeekBar percentSeekBar;
    ImageView backButton;
    public ImageView resetButton;
    boolean tooltipsEnabled = true; // Tooltip dekhai dite hobe kina handle korar jonno
    /**
     * Number of non-ad rows attempted in the current run. It is the numerator of the progress
     * percentage.
     */
    int processedCount = 0;
    /**
     * Next source index in front of which an ad slot is inserted while the row lists are built.
     */
    int nextAdPosition;
    /**
     * The path each row had when the screen loaded, aligned with modelList, so resetAll can undo
     * crops row by row.
     */
    public ArrayList originalPaths = new ArrayList();
    ResizerListAdapter imageAdapter;
    /**
     * Rows built by initResizer without ad slots. modelList, originalPaths and the adapter list
     * are filled from it.
     */
    ArrayList modelData = new ArrayList();
    /**
     * The rows that applyDimensionsToAll, validation and ResizeTask work on. Null entries are ad
     * slots, and every loop over this list skips them.
     */
    public ArrayList<Model_Data> modelList = new ArrayList<>();
    /**
     * The picked Image objects, aligned with modelList. Crops and reset update their paths.
     */
    public ArrayList imageModels = new ArrayList();
    /**
     * Image parcelables from the intent extra "selectedPath". Its size, which counts no ad slots,
     * is the progress denominator and sets the per-image delay.
     */
    ArrayList selectedImages = new ArrayList();
    /**
     * onEditImage sets this to the path being cropped, which picks the crop's file extension.
     * onPostExecute overwrites it with the path of the last output.
     */
    String lastOutputPath;
    /**
     * True when a resize finished without connectivity. internetReconnect then opens the share
     * screen and clears the flag.
     */
    boolean shareOnResume = false;
    /**
     * Source and output paths of the last run, in matching order. onPreExecute clears both, and
     * both are sent on to ShareActivity.
     */
    ArrayList inputPaths = new ArrayList();
    ArrayList outputPaths = new ArrayList();
    TextView sizeTabLabel, percentTabLabel;
    RecyclerView imageListView;
    ConstraintLayout resizeContainer;
    /**
     * Replaced on every ResizeTask run. showLoading and hideLoading act on whichever binding is
     * current, so they rely on a task having run.
     */
    ProgressCardBinding progressBinding;
    /**
     * Delay in milliseconds between footer ad refreshes. A value of 0 means bindViews never starts
     * the cycle.
     */
    private long refreshIntervalMs = 30_000;
    private final Handler refreshHandler = new Handler(Looper.getMainLooper());
    /**
     * paused follows onPause and onResume. pendingRefresh records a refresh that fired while
     * paused so that onResume can run it.
     */
    private boolean paused = false, pendingRefresh = false;
    DetailScreenBinding binding;
    /*===========================[ Native Ad Refresh ]===================================*/
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (AppDataUtils.isPremiumCheck()) return;
            if (!paused) {
                triggerNativeAd();
                pendingRefresh = false;
                refreshHandler.postDelayed(this, refreshIntervalMs);
            } else pendingRefresh = true;
        }
    };

    /**
     * Loads the resizer native ad into the footer, with the item shimmer as its placeholder.
     */
    private void triggerNativeAd() {
        AdsManager.INSTANCE.loadAndShowNativeAd(this, binding.footerLayout, binding.itemBinding.shimmerLayout, SetAdData.SHOW_NATIVE_RESIZER_ACTIVITY, AdIds.resizerNativeAd, null);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Removes the pending refresh so the runnable does not fire after the activity is
        // destroyed.
        refreshHandler.removeCallbacks(refreshRunnable);
    }
    @Override protected void onPause() {super.onPause();paused = true;}
    /**
     * A refresh skipped while paused runs at once here, which restarts the cycle. An open progress
     * dialog gets its window setup re-applied on return.
     */
    @Override protected void onResume() {super.onResume();paused = false;if (pendingRefresh) refreshRunnable.run();
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing())
            ImageUtils.setupDialogWindow(progressDialog, this, true);
    }

    /*===========================[ UI Utilities ]=========================================*/

    private void showLoading() {progressBinding.animationLoader.setVisibility(View.VISIBLE);}
    /**
     * Dismisses only a dialog that is showing. Any exception from dismiss is printed and does not
     * propagate.
     */
    private void dismissProgressDialog() {if (progressDialog != null && progressDialog.isShowing()) {try {progressDialog.dismiss();} catch (Exception e) {e.printStackTrace();}}}
    private void hideLoading() {progressBinding.animationLoader.setVisibility(View.INVISIBLE);}
    @Override public void onWindowFocusChanged(boolean hasFocus) {super.onWindowFocusChanged(hasFocus);ImageUtils.onVisibilityChanged(hasFocus, this);}

    /**
     * Plain concatenation with no separator checks: ("/sdcard/X", "/", ".temp.jpg") gives
     * "/sdcard/X/.temp.jpg".
     */
    public static String joinPath(String folder, String separator, String fileName) {
        return folder + separator + fileName;
    }

    /**
     * Continuation of the back-press ad call: it stores the isFromOutside flag as true and then
     * finishes.
     */
    private void closeAfterAd() {
        PrefsHelper.putBoolean(AppConstants.isFromOutside, true);
        finish();
    }

    /**
     * Turns tooltips back on and shows a single hint over the seek bar that does not chain into
     * other hints.
     */
    private void showSeekBarHint() {
        tooltipsEnabled = true;
        showTooltipHint(percentSeekBar, getResources().getString(AppStrings.hintSeekBar));
    }
    private void showSeekBarHintOnUi() {runOnUiThread(this::showSeekBarHint);}
    /**
     * Both methods build a new ResizeTask on each call, because an AsyncTask instance can be
     * executed only once.
     */
    private void startResize() {new ResizeTask().execute();}
    private void startResizeAfterAd() {new ResizeTask().execute();}

    /**
     * Callback given to chained tooltips. Once it clears tooltipsEnabled, the next showTooltipFor
     * returns before building another hint, which ends the chain.
     */
    private void dismissTooltip() {tooltipsEnabled = false;tooltipPopup.dismiss();}

    // Shows the hint that follows the one attached to the given view
    private void showTooltipFor(final View view) {
        // Order of the chain: toggle, size tab, percent tab, preset tab, lock, aspect tab, reset,
        // then stop. Each branch retargets the shared builder before the popup is rebuilt below.
        if (view != null) {
            final int id = view.getId();
            if (id == ViewIds.toggleButton) {
                if (!tooltipsEnabled) return;
                tooltipBuilder.setContentText(getResources().getString(AppStrings.hintSizeTab)).setTargetView(sizeTab).build();}
            else if (id == ViewIds.sizeTab) {
                if (!tooltipsEnabled) return;
                tooltipBuilder.setContentText(getResources().getString(AppStrings.hintPercentTab)).setTargetView(percentTab).build();}
            else if (id == ViewIds.percentTab) {
                if (!tooltipsEnabled) return;
                tooltipBuilder.setContentText(getResources().getString(AppStrings.hintPresetTab)).setTargetView(presetTab).build();}
            else if (id == ViewIds.presetTab) {
                if (!tooltipsEnabled) return;
                tooltipBuilder.setContentText(getResources().getString(AppStrings.hintLock)).setTargetView(lockIcon).build();}
            else if (id == ViewIds.lockIcon) {
                if (!tooltipsEnabled) return;
                tooltipBuilder.setContentText(getResources().getString(AppStrings.hintAspectTab)).setTargetView(aspectTab).build();}
            else if (id == ViewIds.aspectTab) {
                if (!tooltipsEnabled) return;
                tooltipBuilder.setContentText(getResources().getString(AppStrings.hintReset)).setTargetView(resetButton).build();}
            else if (id == ViewIds.resetButton) return;
        }
        // A null view, or an id not listed above, skips every branch, so the builder's current
        // text and target are shown again.
        tooltipPopup = tooltipBuilder.build();
        tooltipPopup.show();
    }

    private void dismissSeekBarTooltip() {tooltipsEnabled = false;tooltipPopup.dismiss();}

    /**
     * Dismiss listener for single hints. It only reads the id, so dismissing such a hint starts no
     * follow-up.
     */
    private static void ignoreTooltipClick(final View view) {
        if (view != null) {
            view.getId();
        }
    }

    /**
     * Starts the tooltip chain. Because showTooltipFor is the dismiss listener, each dismissal
     * moves on to the hint that follows the view the listener is handed.
     */
    private void showChainedTooltip(View view, String text) {
        Callback callback = dismissCallback = this::dismissTooltip;
        tooltipBuilder = new HintTooltip.HintTooltipBuilder(this, callback, 2).setTitle(null).setContentText(text)
                .setAlignment(TooltipAlignment.auto).setAnchor(TooltipAnchor.anywhere).setShape(TooltipShape.circle)
                .setTargetView(view).setDismissListener(this::showTooltipFor);
        tooltipPopup = tooltipBuilder.build();
        tooltipPopup.show();
    }

    /**
     * Same builder setup as showChainedTooltip, but with a listener that leads nowhere, so only
     * this one hint appears.
     */
    private void showTooltipHint(View view, String text) {
        Callback callback = dismissCallback = this::dismissSeekBarTooltip;
        tooltipBuilder = new HintTooltip.HintTooltipBuilder(this, callback, 2).setTitle(null).setContentText(text)
                .setAlignment(TooltipAlignment.auto).setAnchor(TooltipAnchor.anywhere).setShape(TooltipShape.circle)
                .setTargetView(view).setDismissListener(NewResizerActivity::ignoreTooltipClick);
        tooltipPopup = tooltipBuilder.build();
        tooltipPopup.show();
    }

    /**
     * First hint of the chain, anchored on the resize toggle. tooltipsEnabled is reset first so
     * the chain can run again.
     */
    private void showImageTooltip() {
        tooltipsEnabled = true;
        showChainedTooltip(toggleButton, getResources().getString(AppStrings.hintToggle));
    }
    private void showImageTooltipOnUi() {runOnUiThread(this::showImageTooltip);}

    /**
     * Returns the screen to its load state: lock on, size tab, toggle off, 100 %, fields at the
     * maximum size. Each row's path and original size are rebuilt from originalPaths, which undoes
     * any crops.
     */
    private void resetAll() {
        hasChanges = false;
        lockAspect = true;
        sizeModeEnabled = true;
        heightValue = "" + maxHeight;
        widthValue = "" + maxWidth;
        resizeRequested = false;
        resizeEnabled = false;
        percentValue = 100;
        updateToggleIcon();
        selectTab(0);
        resizeEnabled = false;
        resizeRequested = false;
        updateToggleIcon();
        widthInput.setText("" + maxWidth);
        heightInput.setText("" + maxHeight);
        percentText.setText(String.valueOf(100).concat(getString(AppStrings.percentSign)));
        Glide.with(NewResizerActivity.this).load(getResources().getDrawable(DrawableIds.icLock)).into(lockIcon);
        percentSeekBar.setProgress(100);
        // Each row is measured again from its original file, because a crop overwrote both the
        // path and the original size.
        for (int i = 0; i < modelList.size(); i++) {
            if (modelList.get(i) != null) {
                int[] originalSize = ImageUtils.getImageSizeFromUri(this, Uri.fromFile(new File((String) originalPaths.get(i))));
                ((Model_Data) modelList.get(i)).setImagePath((String) originalPaths.get(i));
                ((Model_Data) modelList.get(i)).setImageOriginalWidth(String.valueOf(originalSize[0]));
                ((Model_Data) modelList.get(i)).setImageOriginalHeight(String.valueOf(originalSize[1]));
                ((Model_Data) modelList.get(i)).setImageWidth(((Model_Data) modelList.get(i)).getImageOriginalWidth());
                ((Model_Data) modelList.get(i)).setImageHeight(((Model_Data) modelList.get(i)).getImageOriginalHeight());
                ((Model_Data) modelList.get(i)).setLock(true);
                ((Model_Data) modelList.get(i)).setImageResizePercentage(String.valueOf(100));
                ((Image) imageModels.get(i)).setPath((String) originalPaths.get(i));
            }
        }
        // The reset button turns grey again and stays inactive until markChanged runs.
        if (imageAdapter != null) imageAdapter.notifyDataSetChanged();
        resetButton.setColorFilter(getResources().getColor(ColorIds.colorDisabled));
        ImageUtils.showActivityToast(this, getString(AppStrings.resetDone));
    }

    /*===========================[ Bind Views ]==========================================*/

    void bindViews() {

        // Premium users lose the second panel and never start the footer ad refresh.
        if (AppDataUtils.isPremiumCheck()) binding.secondPanel.setVisibility(View.GONE);
        if (!AppDataUtils.isPremiumCheck()) {
            // refreshIntervalMs was already read from preferences in onCreate, so 0 there disables
            // the cycle here. A nonzero value loads an ad at once and schedules the next one.
            if (refreshIntervalMs != 0) refreshRunnable.run();
        }

        sizeTab = findViewById(ViewIds.sizeTab);
        percentTab = findViewById(ViewIds.percentTab);
        presetTab = findViewById(ViewIds.presetTab);
        aspectTab = findViewById(ViewIds.aspectTab);
        widthInput = findViewById(ViewIds.widthInput);
        heightInput = findViewById(ViewIds.heightInput);
        lockIcon = findViewById(ViewIds.lockIcon);
        toggleButton = findViewById(ViewIds.toggleButton);
        resizeContainer = findViewById(ViewIds.resizeContainer);
        imageListView = findViewById(ViewIds.imageList);
        percentText = findViewById(ViewIds.percentText);
        percentSeekBar = findViewById(ViewIds.percentSeekBar);
        sizePanel = findViewById(ViewIds.sizePanel);
        percentPanel = findViewById(ViewIds.percentPanel);
        sizeTabLabel = findViewById(ViewIds.sizeTabLabel);
        percentTabLabel = findViewById(ViewIds.percentTabLabel);
        backButton = findViewById(ViewIds.backButton);
        resetButton = findViewById(ViewIds.resetButton);

        // Premium users see resizeContainer, and other users see labelThree in its place. Both
        // views are registered with onClick below.
        if (AppDataUtils.isPremiumCheck()) {
            resizeContainer.setVisibility(View.VISIBLE);
            binding.labelThree.setVisibility(View.GONE);
        } else {
            resizeContainer.setVisibility(View.GONE);
            binding.labelThree.setVisibility(View.VISIBLE);
        }

        percentTab.setOnClickListener(this);
        sizeTab.setOnClickListener(this);
        lockIcon.setOnClickListener(this);
        toggleButton.setOnClickListener(this);
        resizeContainer.setOnClickListener(this);
        backButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        binding.labelThree.setOnClickListener(this);
    }

    /**
     * Does nothing while resizeEnabled is false. Size mode gives every non-ad row the shared width
     * and height, and under the lock recomputes one side from that row's own ratio. Percent mode
     * scales each row's original size. Because both watchers call this from afterTextChanged,
     * every keystroke rewrites all rows.
     */
    void applyDimensionsToAll() {
        if (resizeEnabled) {
            if (sizeModeEnabled) {
                for (int i = 0; i < modelList.size(); i++) {
                    if (modelList.get(i) != null) {
                        ((Model_Data) modelList.get(i)).setImageWidth(widthValue);
                        ((Model_Data) modelList.get(i)).setImageHeight(heightValue);
                        if (lockAspect) {
                            // Locked, each row keeps its own ratio: the side typed last is shared
                            // and the other follows the row's original size.
                            int originalWidth = Integer.parseInt(((Model_Data) modelList.get(i)).getImageOriginalWidth());
                            int originalHeight = Integer.parseInt(((Model_Data) modelList.get(i)).getImageOriginalHeight());
                            // Example: a row of 4000x3000 with 600 typed into the height gets
                            // 600*4000/3000 = 800 as its width. If the needed original side is 0,
                            // the row keeps both shared values unchanged.
                            if (heightTyped && originalHeight != 0) {
                                ((Model_Data) modelList.get(i)).setImageWidth(String.valueOf(Integer.parseInt(heightValue) * originalWidth / originalHeight));
                            } else if (!heightTyped && originalWidth != 0) {
                                ((Model_Data) modelList.get(i)).setImageHeight(String.valueOf(Integer.parseInt(widthValue) * originalHeight / originalWidth));
                            }
                        }
                        ((Model_Data) modelList.get(i)).setLock(lockAspect);
                        ((Model_Data) modelList.get(i)).setImageResizePercentage(String.valueOf(percentValue));
                    }
                }
            } else {
                // Example at 50 %: a row of 4000x3000 becomes 2000x1500. Integer division rounds
                // down, so a width of 1001 at 33 % gives 33033/100 = 330.
                for (int i = 0; i < modelList.size(); i++) {
                    if (modelList.get(i) != null) {
                        // A row's width and height are its output size (ResizerListAdapter writes
                        // the percentage into them the same way), so the percentage is applied here.
                        ((Model_Data) modelList.get(i)).setImageWidth(String.valueOf(Integer.parseInt(((Model_Data) modelList.get(i)).getImageOriginalWidth()) * percentValue / 100));
                        ((Model_Data) modelList.get(i)).setImageHeight(String.valueOf(Integer.parseInt(((Model_Data) modelList.get(i)).getImageOriginalHeight()) * percentValue / 100));
                        ((Model_Data) modelList.get(i)).setLock(true);
                        ((Model_Data) modelList.get(i)).setImageResizePercentage(String.valueOf(percentValue));
                    }
                }
            }
            if (imageAdapter != null) imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Index 0 shows the size panel and any other value shows the percent panel. It also sets
     * sizeModeEnabled, which applyDimensionsToAll reads, and rebinds the list.
     */
    void selectTab(int tabIndex) {
        if (tabIndex == 0) {
            percentPanel.setVisibility(View.GONE);
            sizePanel.setVisibility(View.VISIBLE);
            percentTab.setBackgroundResource(DrawableIds.bgPercentTabUnselected);
            sizeTab.setBackgroundResource(DrawableIds.bgSizeTabSelected);
            sizeTabLabel.setTextColor(getResources().getColor(ColorIds.colorActive));
            percentTabLabel.setTextColor(getResources().getColor(ColorIds.colorInactive));
            sizeModeEnabled = true;
        } else {
            sizePanel.setVisibility(View.GONE);
            percentPanel.setVisibility(View.VISIBLE);
            sizeTab.setBackgroundResource(DrawableIds.bgSizeTabUnselected);
            percentTab.setBackgroundResource(DrawableIds.bgPercentTabSelected);
            percentTabLabel.setTextColor(getResources().getColor(ColorIds.colorActive));
            sizeTabLabel.setTextColor(getResources().getColor(ColorIds.colorInactive));
            sizeModeEnabled = false;
        }
        if (imageAdapter != null) imageAdapter.notifyDataSetChanged();
    }

    /**
     * Sets hasChanges so that the reset button becomes active, and colours it to match.
     */
    public void markChanged(Context context) {
        hasChanges = true;
        resetButton.setColorFilter(context.getResources().getColor(ColorIds.colorActive));
    }

    public void updateToggleIcon() {
        if (resizeEnabled) toggleButton.setImageResource(DrawableIds.icToggleOn);
        else toggleButton.setImageResource(DrawableIds.icToggleOff);
    }

    /**
     * Called by the adapter. The index and path are stored first because the crop result is
     * handled later in onActivityResult, which reads them.
     */
    @Override public void onEditImage(String outputPath, int index) {
        selectedIndex = index;
        lastOutputPath = outputPath;
        startCrop(Uri.fromFile(new File(outputPath)));
    }

    /**
     * Acts only when a finished run is waiting for connectivity. Online, the flag is cleared first
     * so the hand-off happens once: the outputs go to the MediaSelection singleton, ShareActivity
     * starts with the input paths, and the dialog closes after 1 s. Offline, only the loader is
     * hidden.
     */
    @Override protected void internetReconnect(boolean isConnected) {
        if (shareOnResume) {
            if (isConnected) {
                {
                    runOnUiThread(this::showLoading);
                    shareOnResume = false;
                    if (MediaSelection.Companion.getInstance() != null) MediaSelection.Companion.getInstance().setVideoList(outputPaths);
                    Intent intent = new Intent(NewResizerActivity.this, ShareActivity.class);
                    intent.putExtra("input_filepath", inputPaths);
                    intent.putExtra("activity", "");
                    startActivity(intent);
                    new Handler().postDelayed(() -> {dismissProgressDialog();}, 1000);
                }

            } else runOnUiThread(this::hideLoading);
        }
    }

    /*===========================[ Lifecycle ]============================================*/

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A uCrop result replaces the chosen row's path and both its current and original sizes
        // with the crop's. Later size checks are therefore measured against the cropped image, and
        // the lock ratio follows it.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                Uri uri = UCrop.getOutput(data);
                if (uri != null) {
                    // Guards against a row index that no longer fits the list.
                    if (modelList != null && modelList.size() > 0 && modelList.size() > selectedIndex) {
                        markChanged(NewResizerActivity.this);
                        String getPath = uri.getPath();
                        if (getPath != null && getPath != "") {
                            if (imageModels.get(selectedIndex) != null) {
                                ((Image) imageModels.get(selectedIndex)).setPath(getPath);
                            }
                            // The cropped file is measured and stored as the current size, so
                            // typing under the lock now scales by the crop's ratio.
                            int[] imgSize = ImageUtils.getImageSizeFromUri(this, Uri.fromFile(new File(getPath)));
                            currentImageWidth = imgSize[0];
                            currentImageHeight = imgSize[1];
                            if (modelList.size() > 0 && modelList.size() > selectedIndex) {
                                if (modelList.get(selectedIndex) != null) {
                                    ((Model_Data) modelList.get(selectedIndex)).setImagePath(getPath);
                                    ((Model_Data) modelList.get(selectedIndex)).setImageWidth(String.valueOf(currentImageWidth));
                                    ((Model_Data) modelList.get(selectedIndex)).setImageHeight(String.valueOf(currentImageHeight));
                                    ((Model_Data) modelList.get(selectedIndex)).setImageOriginalWidth(String.valueOf(currentImageWidth));
                                    ((Model_Data) modelList.get(selectedIndex)).setImageOriginalHeight(String.valueOf(currentImageHeight));
                                }
                            }
                        }
                        imageAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // Runs for every result, after the crop handling above. Code 100 resolves a picked
        // document to a path, 200 does nothing, and 300 marks a completed crop.
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK && data != null) {
                    // Resolve the picked document to a file system path
                    Context appContext = getApplicationContext();
                    Uri pickedUri = data.getData();
                    // Document URIs are resolved by their provider authority. Plain content URIs
                    // read the data column directly, and file URIs use their path.
                    if (DocumentsContract.isDocumentUri(appContext, pickedUri)) {
                        if ("com.android.externalstorage.documents".equals(pickedUri.getAuthority())) {
                            String[] split = DocumentsContract.getDocumentId(pickedUri).split(":");
                            // Example: a document id of "primary:DCIM/a.jpg" splits into "primary"
                            // and "DCIM/a.jpg", and resolves to the external storage directory
                            // followed by "/DCIM/a.jpg".
                            if ("primary".equalsIgnoreCase(split[0])) {
                                // The document id's relative part is resolved under the storage
                                // root.
                                String fullPath = Environment.getExternalStorageDirectory() + "/" + split[1];
                                selectedFilePath = decodePath(fullPath);
                            } else selectedFilePath = decodePath("");
                        } else if ("com.android.providers.downloads.documents".equals(pickedUri.getAuthority())) {
                            String documentId = DocumentsContract.getDocumentId(pickedUri);
                            // A downloads document id that starts with "raw:" already carries a
                            // path after that prefix.
                            if (!TextUtils.isEmpty(documentId) && documentId.startsWith("raw:")) {
                                selectedFilePath = documentId.replaceFirst("raw:", "");
                            } else {
                                ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                            }
                        } else if ("com.android.providers.media.documents".equals(pickedUri.getAuthority())) {
                            // Example: "image:42" gives the type "image" and the id 42, which is
                            // looked up as _id=42 under the Images external content URI.
                            String[] split = DocumentsContract.getDocumentId(pickedUri).split(":");
                            String type = split[0];
                            Uri contentUri = null;
                            if ("image".equals(type)) contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            else if ("video".equals(type)) contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            else if ("audio".equals(type)) contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            selectedFilePath = decodePath(pathResolver.getDataColumn(appContext, contentUri, "_id=?", new String[]{split[1]}));
                        } else selectedFilePath = decodePath("");
                    } else if ("content".equalsIgnoreCase(pickedUri.getScheme())) {
                        selectedFilePath = decodePath(pathResolver.getDataColumn(appContext, pickedUri, null, null));
                    } else if ("file".equalsIgnoreCase(pickedUri.getScheme())) {
                        selectedFilePath = decodePath(pickedUri.getPath());
                    } else selectedFilePath = decodePath("");
                    break;
                }
                break;
            case 200:
                break;
            case 300:
                if (resultCode == RESULT_OK) returnedFromCrop = true;
        }
        // super is called after the local handling for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * URL-decodes with UTF-8, so "My%20Photo.jpg" becomes "My Photo.jpg" and a "+" becomes a
     * space. A null input, or any decoding exception, gives null.
     */
    private static String decodePath(String value) {
        if (value == null) return null;
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Back goes through an AdsManager interstitial call, with closeAfterAd passed as the
     * continuation.
     */
    @Override public void onBackPressed() {AdsManager.INSTANCE.showInterstitialAdRedirectWhileAdShowing(NewResizerActivity.this, SetAdData.SHOW_INTER_BACK_OF_RESIZER_ACTIVITY, NewResizerActivity.this::closeAfterAd);}

    /*===========================[ Click Listener ]=======================================*/

    @Override public void onClick(View view) {
        // Every branch except back first clears focus from both size fields and hides the
        // keyboard.
        if (view.getId() == ViewIds.backButton) onBackPressed();
        else if (view.getId() == ViewIds.resetButton) {
            ImageUtils.clearFocusesAndHideKeyboard((Activity) context, widthInput, heightInput);
            // Reset does nothing until some edit has called markChanged.
            if (hasChanges) resetAll();
        }
        else if (view.getId() == ViewIds.sizeTab) {
            ImageUtils.clearFocusesAndHideKeyboard((Activity) context, widthInput, heightInput);
            // Setting text here does not run the watchers' focus-gated logic, but afterTextChanged
            // still fires and applies the rows. That is why the tab is switched and the rows are
            // applied again afterwards.
            widthInput.setText(widthValue);
            heightInput.setText(heightValue);
            selectTab(0);
            applyDimensionsToAll();
            imageListView.scrollToPosition(0);
        }
        else if (view.getId() == ViewIds.percentTab) {
            ImageUtils.clearFocusesAndHideKeyboard((Activity) context, widthInput, heightInput);
            selectTab(1);
            applyDimensionsToAll();
            imageListView.scrollToPosition(0);
            // The seek bar hint appears once per install: the flag is stored before the hint is
            // scheduled 1 s later.
            int showed = PrefsHelper.getInt("ONE_TIME_HINT_BY_PERCENTAGE", 0);
            if (showed == 0) {
                PrefsHelper.putInt("ONE_TIME_HINT_BY_PERCENTAGE", 1);
                new Handler().postDelayed(this::showSeekBarHintOnUi, 1000);
            }
        }
        else if (view.getId() == ViewIds.toggleButton) {
            ImageUtils.clearFocusesAndHideKeyboard((Activity) context, widthInput, heightInput);
            // Turning the toggle on applies the shared size or percentage to every row at once.
            // Turning it off leaves the rows as they are.
            resizeEnabled = !resizeEnabled;
            updateToggleIcon();
            applyDimensionsToAll();
            markChanged(NewResizerActivity.this);
        }
        else if (view.getId() == ViewIds.lockIcon) {
            ImageUtils.clearFocusesAndHideKeyboard((Activity) context, widthInput, heightInput);
            // Unlocking only swaps the icon. Locking recomputes the shared pair, preferring the
            // last typed width, then the last typed height, and finally the maximum size.
            if (lockAspect) {
                lockAspect = false;
                Glide.with(NewResizerActivity.this).load(getResources().getDrawable(DrawableIds.icUnlock)).into(lockIcon);
            } else {
                lockAspect = true;
                Glide.with(NewResizerActivity.this).load(getResources().getDrawable(DrawableIds.icLock)).into(lockIcon);
                if (widthText != null && !widthText.equals("")) {
                    if (currentImageWidth != 0) {
                        // Example: with a current image of 4000x3000 and "2000" as widthText, the
                        // height becomes 2000*3000/4000 = 1500. heightTyped is cleared so that the
                        // rows take their height from the width.
                        String scaledHeight = String.valueOf((Integer.parseInt(widthText) * currentImageHeight) / currentImageWidth);
                        heightInput.setText(scaledHeight);
                        heightValue = scaledHeight;
                        widthValue = widthText;
                        heightTyped = false;
                    }
                } else if (heightText != null && !heightText.equals("")) {
                    if (currentImageHeight != 0) {
                        String scaledWidth = String.valueOf((Integer.parseInt(heightText) * currentImageWidth) / currentImageHeight);
                        widthInput.setText(scaledWidth);
                        widthValue = scaledWidth;
                        heightValue = heightText;
                        heightTyped = true;
                    }
                } else {
                    widthValue = String.valueOf(maxWidth);
                    heightValue = String.valueOf(maxHeight);
                }
            }
            applyDimensionsToAll();
            markChanged(NewResizerActivity.this);
        }
        else if (view.getId() == ViewIds.resizeContainer) {
            ImageUtils.clearFocusesAndHideKeyboard((Activity) context, widthInput, heightInput);
            // resizeRequested is set before validation so the rows are rebound with it on when a
            // check fails.
            resizeRequested = true;
            for (int i = 0; i < modelList.size(); i++) {
                Model_Data modelData = (Model_Data) modelList.get(i);
                if (modelData != null) {
                    // Blocks the resize if any non-ad row has an empty, non-positive or
                    // larger-than-original size. Example: a 4000x3000 row set to 4500 wide stops
                    // here. Only shrinking or keeping the same size passes.
                    if (modelData.getImageWidth() == null || modelData.getImageHeight() == null || modelData.getImageWidth().equals("") || modelData.getImageHeight().equals("") || Integer.parseInt(modelData.getImageWidth()) <= 0 || Integer.parseInt(modelData.getImageHeight()) <= 0 || Integer.parseInt(modelData.getImageHeight()) > Integer.parseInt(modelData.getImageOriginalHeight()) || Integer.parseInt(modelData.getImageWidth()) > Integer.parseInt(modelData.getImageOriginalWidth())) {
                        imageAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
            // startResize is the continuation handed to the AdsManager interstitial call, and it
            // starts the actual work.
            AdsManager.INSTANCE.showInterstitialAdRedirectWhenAdCloseWithoutCustomAd(NewResizerActivity.this, SetAdData.SHOW_INTER_RESIZER_ACTIVITY, NewResizerActivity.this::startResize);
        }
        else if (view.getId() == ViewIds.resizeText) {
            ImageUtils.clearFocusesAndHideKeyboard((Activity) context, widthInput, heightInput);
            resizeRequested = true;
            for (int i = 0; i < modelList.size(); i++) {
                Model_Data modelData = (Model_Data) modelList.get(i);
                if (modelData != null) {
                    if (modelData.getImageWidth() == null || modelData.getImageHeight() == null || modelData.getImageWidth().equals("") || modelData.getImageHeight().equals("") || Integer.parseInt(modelData.getImageWidth()) <= 0 || Integer.parseInt(modelData.getImageHeight()) <= 0 || Integer.parseInt(modelData.getImageHeight()) > Integer.parseInt(modelData.getImageOriginalHeight()) || Integer.parseInt(modelData.getImageWidth()) > Integer.parseInt(modelData.getImageOriginalWidth())) {
                        imageAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
            AdsManager.INSTANCE.showInterstitialAdRedirectWhenAdCloseWithoutCustomAd(NewResizerActivity.this, SetAdData.SHOW_INTER_RESIZER_ACTIVITY, NewResizerActivity.this::startResizeAfterAd);
        }
    }

    /*===========================[ OnCreate ]=============================================*/
    @Override protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the refresh interval is read before bindViews, which may start the ad
        // cycle, and initResizer needs the views that bindViews has looked up.
        super.onCreate(savedInstanceState);
       binding = DetailScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        selectedImages = getIntent().getParcelableArrayListExtra("selectedPath");
        refreshIntervalMs = PrefsHelper.getLong(AUTO_REFRESH_INTERVAL_NATIVE_BANNER, 30_000);
        bindViews();
        initResizer();

    }

    /*===========================[ Core Resize Logic ]====================================*/

    void initResizer() {
        // Resets the toggle, tab and percent state, then measures each selected image into a row.
        // It also prepares the output folder, attaches the seek bar and text listeners, and builds
        // the adapter, with or without ad slots.
        resizeRequested = false;
        resizeEnabled = false;
        updateToggleIcon();
        selectTab(0);
        modelData = new ArrayList();
        modelList = new ArrayList<>();
        hasChanges = false;
        resetButton.setColorFilter(getResources().getColor(ColorIds.colorDisabled));
        percentText.setText(String.valueOf(100).concat(getString(AppStrings.percentSign)));
        percentSeekBar.setProgress(100);
        if (selectedImages != null && selectedImages.size() > 0) {
            for (int i = 0; i < selectedImages.size(); i++) {
                File file = new File(((Image) selectedImages.get(i)).getPath());
                int[] imgSize = ImageUtils.getImageSizeFromUri(this, Uri.fromFile(file));
                currentImageWidth = imgSize[0];
                currentImageHeight = imgSize[1];
                Model_Data modelData = new Model_Data();
                // Keeps the widest image, and on a width tie the taller one. Example: 3000x2000,
                // then 4000x1000, then 4000x3000 ends at 4000x3000.
                if (currentImageWidth > maxWidth) {
                    maxWidth = currentImageWidth;
                    maxHeight = currentImageHeight;
                    widthValue = "" + maxWidth;
                    heightValue = "" + maxHeight;
                    originalWidthValue = "" + maxWidth;
                    originalHeightValue = "" + maxHeight;
                } else if (currentImageWidth == maxWidth && currentImageHeight > maxHeight) {
                    maxHeight = currentImageHeight;
                    widthValue = "" + maxWidth;
                    heightValue = "" + maxHeight;
                    originalWidthValue = "" + maxWidth;
                    originalHeightValue = "" + maxHeight;
                }
                modelData.setImageWidth(String.valueOf(currentImageWidth));
                modelData.setImageHeight(String.valueOf(currentImageHeight));
                modelData.setImageOriginalWidth(String.valueOf(currentImageWidth));
                modelData.setImageOriginalHeight(String.valueOf(currentImageHeight));
                modelData.setImagePath(((Image) selectedImages.get(i)).getPath());
                // The .png, .webp and .jpeg checks match case exactly, and only .heic is compared
                // in lower case. Any other name, including "IMG.PNG", is saved as ".jpg".
                if (file.getName().endsWith(".png")) modelData.setImageFormat(".png");
                else if (file.getName().endsWith(".webp")) modelData.setImageFormat(".webp");
                else if (file.getName().endsWith(".jpeg")) modelData.setImageFormat(".jpeg");
                else if (file.getName().toLowerCase().endsWith(".heic")) modelData.setImageFormat(".heic");
                else modelData.setImageFormat(".jpg");
                this.modelData.add(modelData);
            }
            // The fields start at the maximum size. These setText calls happen before the watchers
            // are attached, so they trigger nothing.
            widthInput.setText(widthValue);
            heightInput.setText(heightValue);
        }
        // Same folder rule that doInBackground rebuilds when tempFilePath is null.
        StringBuilder folderBuilder = new StringBuilder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                folderBuilder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                folderBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        folderBuilder.append(File.separator).append(getResources().getString(AppStrings.folderName));
        String finalString = folderBuilder.toString();
        tempFilePath = joinPath(finalString, File.separator, ".temp.jpg");
        cropTempPath = joinPath(finalString, File.separator, ".crop.jpg");
        outputDirectory = finalString;
        // The seek bar is looked up again and its max fixed at 100, which keeps percentValue
        // within 0 to 100.
        percentSeekBar = findViewById(ViewIds.percentSeekBar);
        percentSeekBar.setMax(100);
        if (outputDirectory != null) {
            if (!new File(outputDirectory).exists()) {
                new File(outputDirectory).mkdirs();
            }
        }
        percentSeekBar.setOnSeekBarChangeListener(new PercentSeekBarListener());
        widthInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int startIndex, int count, int afterCount) {}
            // The focus check runs this logic only for typing in this field. The setText calls
            // this watcher makes on the other field therefore do not bounce back into the other
            // watcher.
            @Override public void onTextChanged(CharSequence charSequence, int startIndex, int beforeCount, int newCount) {
                if (widthInput.hasFocus()) {
                    heightTyped = false;
                    if (charSequence != null && !charSequence.equals("-") && !charSequence.equals(".") && !charSequence.equals(",")) {
                        widthText = String.valueOf(charSequence);
                    }
                    if (widthText != null) {
                        markChanged(NewResizerActivity.this);
                        widthValue = widthText;
                        // An emptied field stores "0" as the shared width, so the rows get 0,
                        // which later fails resize validation.
                        if (widthValue.equals("")) widthValue = "0";
                    }
                    // Example: with a current image of 4000x3000, typing "2000" sets the height
                    // field and heightValue to 1500. Text that is empty or contains a comma clears
                    // the height field and sets both shared sides to "0".
                    if (lockAspect) {
                        if (widthText != null && !widthText.equals("") && !widthText.contains(",")) {
                            if (currentImageWidth != 0) {
                                if (!widthText.equals("0")) {
                                    String scaledHeight = String.valueOf((Integer.parseInt(widthText) * currentImageHeight) / currentImageWidth);
                                    heightInput.setText(scaledHeight);
                                    heightValue = scaledHeight;
                                } else {
                                    heightInput.setText("0");
                                    heightValue = "0";
                                }
                            }
                        } else {
                            heightInput.setText("");
                            heightValue = "0";
                            widthValue = "0";
                        }
                    }
                }
            }
            @Override public void afterTextChanged(Editable editable) {applyDimensionsToAll();}
        });
        heightInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int startIndex, int count, int afterCount) {}
            @Override  public void afterTextChanged(Editable editable) {applyDimensionsToAll();}
            @Override public void onTextChanged(CharSequence charSequence, int startIndex, int beforeCount, int newCount) {
                // Mirror of the width watcher, with heightTyped set to true so that locked rows
                // share the height instead.
                if (heightInput.hasFocus()) {
                    heightTyped = true;
                    if (charSequence != null && !charSequence.equals("-") && !charSequence.equals(".") && !charSequence.equals(",")) {
                        heightText = String.valueOf(charSequence);
                    }
                    if (heightText != null) {
                        markChanged(NewResizerActivity.this);
                        heightValue = heightText;
                        if (heightValue.equals("")) heightValue = "0";
                    }
                    if (lockAspect) {
                        if (heightText != null && !heightText.equals("")) {
                            if (currentImageHeight != 0) {
                                if (!heightText.equals("0")) {
                                    String getWidth = null;
                                    try {
                                        // Example: with a current image of 4000x3000, a height of
                                        // "600" gives 600*4000/3000 = 800. A NumberFormatException
                                        // is caught here and leaves getWidth as null, and that
                                        // null is what gets written below.
                                        getWidth = String.valueOf((Integer.parseInt(heightText) * currentImageWidth) / currentImageHeight);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    widthInput.setText(getWidth);
                                    widthValue = getWidth;
                                } else {
                                    widthInput.setText("0");
                                    widthValue = "0";
                                }
                            }
                        } else {
                            widthInput.setText("");
                            widthValue = "0";
                            heightValue = "0";
                        }
                    }
                }
            }
        });
        // Ad slots are only added for non-premium users when the list-ad setting is on. The
        // adapter then receives its own list with a placeholder Object at each slot.
        if (!AppDataUtils.isPremiumCheck() && AppDataUtils.isPremiumUser(SetAdData.SHOW_NATIVE_IMAGE_RESIZER_LIST)) {
            // Every fifth row gets a native ad slot; the parallel lists hold null there
            nextAdPosition = 5;
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < modelData.size(); i++) {
                // Example with 12 images: slots go in front of source indexes 5 and 10. Images 0
                // to 4 sit at positions 0 to 4, a null at 5, images 5 to 9 at 6 to 10, a null at
                // 11, and images 10 and 11 at 12 and 13.
                if (nextAdPosition == i) {
                    nextAdPosition = nextAdPosition + 5;
                    arrayList.add(new Object());
                    modelList.add(null);
                    imageModels.add(null);
                    originalPaths.add(null);
                }
                arrayList.add(modelData.get(i));
                modelList.add((Model_Data) modelData.get(i));
                originalPaths.add(((Model_Data) modelData.get(i)).getImagePath());
                imageModels.add((Image) selectedImages.get(i));
            }
            imageListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            imageAdapter = new ResizerListAdapter(this, this, arrayList);
            imageListView.setAdapter(imageAdapter);
            imageListView.setVisibility(View.VISIBLE);
            findViewById(ViewIds.listProgress).setVisibility(View.GONE);
        }
        else {
            // Without ads, all lists are straight copies and the adapter gets null instead of a
            // list.
            modelList.addAll(modelData);
            imageModels.addAll(selectedImages);
            for (int i = 0; i < modelData.size(); i++) {
                originalPaths.add(((Model_Data) modelData.get(i)).getImagePath());
            }
            imageListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            imageAdapter = new ResizerListAdapter(this, this, null);
            imageListView.setAdapter(imageAdapter);
            imageListView.setVisibility(View.VISIBLE);
            findViewById(ViewIds.listProgress).setVisibility(View.GONE);
        }
        // The chained hint runs once per install, 1 s after load, posted back onto the UI thread.
        int showed = PrefsHelper.getInt("ONE_TIME_HINT_RESIZER", 0);
        if (showed == 0) {
            PrefsHelper.putInt("ONE_TIME_HINT_RESIZER", 1);
            new Handler().postDelayed(this::showImageTooltipOnUi, 1000);
        }
    }
    /*===========================[ uCrop ]================================================*/

    Uri cropOutputUri;
    /**
     * Writes the crop to a timestamped file in a hidden DCIM folder. The extension follows
     * lastOutputPath: .jpeg or .png when it ends that way, otherwise .jpg.
     */
    public void startCrop(Uri uri) {
        long timestamp = System.currentTimeMillis();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/.ImageCompressor Crop/");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        if (lastOutputPath != null && lastOutputPath.endsWith(".jpeg")) {
            cropOutputUri = Uri.parse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/.ImageCompressor Crop/Cropped_Image" + timestamp + ".jpeg").getAbsolutePath());
        } else if (lastOutputPath != null && lastOutputPath.endsWith(".png")) {
            cropOutputUri = Uri.parse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/.ImageCompressor Crop/Cropped_Image" + timestamp + ".png").getAbsolutePath());
        } else {
            cropOutputUri = Uri.parse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/.ImageCompressor Crop/Cropped_Image" + timestamp + ".jpg").getAbsolutePath());
        }
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(true);
        options.setStatusBarColor(getResources().getColor(ColorIds.colorPrimary));
        options.setToolbarColor(getResources().getColor(ColorIds.colorPrimary));
        options.setDimmedLayerColor(getResources().getColor(ColorIds.colorDimmed));
        options.setRootViewBackgroundColor(Color.BLACK);
        options.setToolbarWidgetColor(getResources().getColor(ColorIds.colorActive));
        options.setToolbarTitle(getResources().getString(AppStrings.cropTitle));
        options.setActiveControlsWidgetColor(getResources().getColor(ColorIds.colorAccent));
        // Free-style crop is allowed, and the crop is saved at quality 90.
        options.setCompressionQuality(90);
        UCrop.of(uri, cropOutputUri)
                .withOptions(options)
                .start(NewResizerActivity.this);
        // The shared-image extra is removed from the launching intent once the crop has started.
        getIntent().removeExtra(Intent.EXTRA_STREAM);
    }

    /*===========================[ Inner Classes ]========================================*/

    public class PercentSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * This also fires for setProgress calls made from code. resetAll's setProgress(100)
         * therefore updates the label and the rows, while initResizer sets 100 before the listener
         * is attached.
         */
        @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            percentText.setText(String.valueOf(progress).concat(getString(AppStrings.percentSign)));
            percentValue = progress;
            applyDimensionsToAll();
        }
        @Override public void onStartTrackingTouch(SeekBar seekBar) {
            ImageUtils.clearFocusesAndHideKeyboard((Activity) context, widthInput, heightInput);
        }
        /**
         * Only the end of a drag counts as a change, so resetAll's programmatic setProgress does
         * not re-enable the reset button.
         */
        @Override public void onStopTrackingTouch(SeekBar seekBar) {markChanged(NewResizerActivity.this);}
    }

    /**
     * Runs the resize off the UI thread. onPreExecute opens the progress dialog, doInBackground
     * writes one file per valid non-ad row, and onPostExecute hands the input and output paths on
     * to ShareActivity.
     */
    public class ResizeTask extends AsyncTask<Integer, Integer, ArrayList> {

        @Override public void onPreExecute() {
            super.onPreExecute();
            // Inputs and outputs from a previous run are dropped.
            if (outputPaths != null) outputPaths.clear();
            if (inputPaths != null) inputPaths.clear();
            // A fresh binding and dialog are made on every run. The dialog cannot be cancelled and
            // is not shown once the activity is finishing.
            progressBinding = ProgressCardBinding.inflate(getLayoutInflater());
            progressDialog = new Dialog(NewResizerActivity.this, StyleRes.dialogTheme);
            ImageUtils.setupDialogWindow(progressDialog, NewResizerActivity.this, true);
            progressDialog.setContentView(progressBinding.getRoot());
            progressBinding.progressTitle.setText(getResources().getString(AppStrings.resizingMessage));
            AdsManager.INSTANCE.loadAndShowNativeAd(NewResizerActivity.this, progressBinding.detailsLayout, progressBinding.info.shimmerLayout, SetAdData.SHOW_NATIVE_PROGRESS_DIALOG, AdIds.progressNativeAd, null);
            processedCount = 0;
            progressBinding.progressPercent.setText(processedCount + "%");
            progressBinding.progressStatus.setText(processedCount + "" + "% / 100%");
            if (!isFinishing() && !progressDialog.isShowing()) {
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

        }

        /**
         * Any exception thrown inside the loop abandons the whole batch and returns null. Files
         * already written stay on disk, but none of them reach the share screen.
         */
        @Override public ArrayList doInBackground(Integer... value) {
            Logger.debug("TAG", "tempFIlePath :" + tempFilePath);
            if (tempFilePath != null) {
                pathResolver.deleteFile(tempFilePath);
            } else {
                // Rebuilds the same folder path as initResizer when tempFilePath was never set.
                StringBuilder folderBuilder = new StringBuilder();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    try {
                        folderBuilder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        folderBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                folderBuilder.append(File.separator).append(getResources().getString(AppStrings.folderName));
                String finalString = folderBuilder.toString();
                tempFilePath = joinPath(finalString, File.separator, ".temp.jpg");
                if (tempFilePath != null) {
                    pathResolver.deleteFile(tempFilePath);
                }
            }
            ArrayList<FileArrayModel> arrImages = new ArrayList();
            // The per-image delay is 1000 + 5000/n ms. With 4 images that is 1000 + 1250 = 2250 ms
            // each; with no selected images it stays at 1000.
            int sleepTime = 1000;
            if (selectedImages != null) {
                if (selectedImages.size() > 0) {
                    sleepTime = sleepTime + (5000 / selectedImages.size());
                }
            }
            try {
                int i;
                // Ad slots are skipped without a delay and without counting toward progress.
                for (i = 0; i < modelList.size(); i++) {
                    File bm = null;
                    if (modelList.get(i) != null) {
                        if (!isFinishing()) {
                            try {
                                Thread.sleep(sleepTime);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // The count rises before the row's fields are checked, so a row that is
                        // skipped below still advances the progress bar.
                        processedCount = processedCount + 1;
                        runOnUiThread(this::updateProgressUi);
                        // Rows with any empty width, height or percentage produce no output and no
                        // result entry.
                        if (((Model_Data) modelList.get(i)).getImageWidth() != null && !((Model_Data) modelList.get(i)).getImageWidth().equals("") && ((Model_Data) modelList.get(i)).getImageHeight() != null && !((Model_Data) modelList.get(i)).getImageHeight().equals("") && ((Model_Data) modelList.get(i)).getImageResizePercentage() != null && !((Model_Data) modelList.get(i)).getImageResizePercentage().equals("")) {
                            // The row's percentage is already in its width and height (see
                            // applyDimensionsToAll), so the builder gets only the size.
                            ImageResizerBuilder builder = new ImageResizerBuilder(NewResizerActivity.this).setMaxWidth(1024).setMaxHeight(1024).setQuality(90)
                                    .setMaintainAspect(true).setOverwrite(false)
                                    .setTargetWidth(Integer.parseInt(((Model_Data) modelList.get(i)).getImageWidth()))
                                    .setTargetHeight(Integer.parseInt(((Model_Data) modelList.get(i)).getImageHeight()))
                                    .setDestinationDirectory(outputDirectory);
                            // The output name is a unique name derived from the source path,
                            // followed by the row's stored format extension.
                            bm = builder.resizeImage(NewResizerActivity.this, new File(((Model_Data) modelList.get(i)).getImagePath()), ImageFileUtils.generateUniqueName(((Model_Data) modelList.get(i)).getImagePath()) + ((Model_Data) modelList.get(i)).getImageFormat());
                            if (bm != null) {
                                FileArrayModel fileArrayModel = new FileArrayModel();
                                fileArrayModel.setInputFile(new File(((Model_Data) modelList.get(i)).getImagePath()));
                                fileArrayModel.setOutputFile(bm);
                                arrImages.add(fileArrayModel);
                            }
                        }
                    }
                    // Each output is also handed to the media scanner, which registers it in
                    // MediaStore, with the MIME type taken from its extension.
                    if (bm != null) {
                        String extension = MimeTypeMap.getFileExtensionFromUrl(bm.getAbsolutePath());
                        // A path without an extension falls back to "image/jpeg". An extension the
                        // platform does not know gives a null type, which is passed on to the
                        // scanner as is.
                        String mimeType = extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase()) : "image/jpeg";
                        MediaScannerConnection.scanFile(NewResizerActivity.this, new String[]{bm.getAbsolutePath()}, new String[]{mimeType}, null);
                    }
                }
                return arrImages;
            } catch (Exception e2) {
                e2.printStackTrace();
                Logger.debug("TAG", "error :" + e2.getMessage());
                return null;
            }
        }

        /**
         * Runs on the UI thread for each counted row. Example: 1 of 3 images gives 100/3 = 33 %.
         * show() is called again each time unless the activity is finishing.
         */
        private void updateProgressUi() {
            if (progressDialog != null) {
                if (!isFinishing()) {
                    progressDialog.show();
                }
                int progress = (processedCount * 100) / selectedImages.size();
                progressBinding.progressPercent.setText(progress + "%");
                progressBinding.progressStatus.setText(progress + "" + "% / 100%");
                progressBinding.progressLoader.setProgress(progress);}
        }

        private void dismissDialog() {if (progressDialog != null && progressDialog.isShowing()) {try {progressDialog.dismiss();} catch (Exception e) {e.printStackTrace();}}}

        /**
         * A null result, from a failed batch, adds no paths, but the share hand-off below still
         * runs. lastOutputPath ends up as the path of the last output in the list.
         */
        @Override public void onPostExecute(ArrayList arrayList) {
            super.onPostExecute(arrayList);
            if (arrayList != null) {
                for (int i = 0; i < arrayList.size(); i++) {
                    lastOutputPath = ((FileArrayModel) arrayList.get(i)).getOutputFile().getPath();
                    inputPaths.add(((FileArrayModel) arrayList.get(i)).getInputFile().getPath());
                    outputPaths.add(((FileArrayModel) arrayList.get(i)).getOutputFile().getPath());
                }
            }
            // Offline, the dialog stays up and shareOnResume is set true, so internetReconnect
            // finishes the hand-off. Online, the share screen opens now and the dialog closes 1 s
            // later.
            if (ConnectivityReceiver.isConnected(NewResizerActivity.this)) {
                shareOnResume = false;
                if (MediaSelection.Companion.getInstance() != null) MediaSelection.Companion.getInstance().setVideoList(outputPaths);
                Intent intent = new Intent(NewResizerActivity.this, ShareActivity.class);
                intent.putExtra("input_filepath", inputPaths);
                intent.putExtra("activity", "");
                startActivity(intent);
                new Handler().postDelayed(this::dismissDialog, 1000);
            } else shareOnResume = true;
        }
    }
}
