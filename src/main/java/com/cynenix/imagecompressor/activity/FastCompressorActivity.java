/*
 * Lets the user review a batch of images, crop single items, pick an output format and turn a
 * persisted option on or off, then compresses each listed image on a background task and hands the
 * results to ShareActivity. The images arrive in the "selectedPath" extra and become Model_Data
 * entries in allModels. Those entries are then spread into the index-aligned lists displayModels,
 * originalFormats, originalPaths and imageItems. The adapter, reset, format, crop and compression
 * code all read these lists by the same position, so ad placeholder slots appear as nulls in every
 * one of them. For non-premium users a native ad reloads on the main handler and pauses with the
 * activity lifecycle. Finished results go to the share screen at once when online, or are held
 * until internetReconnect reports a connection.
 */
package com.cynenix.imagecompressor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynenix.imagecompressor.Utilities.ConnectivityReceiver;
import com.cynenix.imagecompressor.adutils.AdsManager;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.cynenix.imagecompressor.imagepicker.model.FileArrayModel;
import com.cynenix.imagecompressor.imagepicker.model.Image;
import com.cynenix.imagecompressor.model.Model_Data;
import com.cynenix.imagecompressor.receiver.UpdatePremiumReceiver;
import com.jaltanix.customadstimer.AppDataUtils;
import com.yalantis.ucrop.UCrop;

import adapter.CompressorListAdapter;
import compress.ImageResizerBuilder;
import databinding.FastCompressorBinding;
import app.ui.binding.ProgressCardBinding;
import format.OutputFormat;
import listeners.AdLoadListener;
import popup.FormatPopup;
import popup.PopupState;
import app.ids.ColorIds;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.ResourceIds;
import app.ids.StringIds;
import app.ids.StyleRes;
import resolver.UriPathResolver;
import kotlin.Unit;
import tooltip.HintTooltip;
import tooltipstyle.TooltipAlignment;
import tooltipstyle.TooltipAnchor;
import tooltipstyle.TooltipShape;
import tooltipcallback.Callback;
import app.util.AppConstants;
import app.util.ImageFileUtils;
import app.util.ImageUtils;
import app.util.MediaSelection;
import app.util.PrefsHelper;
import app.util.PurchaseNavigator;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Acts as the click listener for every control it wires in initViews, receives crop requests from
 * the list adapter through onImageSelected, and is the AdLoadListener passed around by the ad
 * helpers.
 */
public class FastCompressorActivity extends BaseActivity implements View.OnClickListener, CompressorListAdapter.ImageSelectListener, AdLoadListener {

    FastCompressorBinding binding;
    Activity hostActivity;
    /**
     * Used as a postDelayed delay in milliseconds between native ad reloads. initViews replaces it
     * with the stored preference, and a value of zero stops onCreate from starting the reload
     * loop.
     */
    private long adRefreshIntervalMs = 30000L;
    /**
     * Set by onPause and cleared by onResume, so the reload loop can tell whether the activity is
     * in the foreground.
     */
    private boolean paused = false;
    /**
     * Records that a reload tick fell while the activity was paused, so onResume can run it at
     * once instead of waiting a full interval.
     */
    private boolean adRefreshPending = false;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Self-rescheduling reload loop. While the activity is in the foreground it reloads the ad and
     * posts itself again after adRefreshIntervalMs. While paused it stops the chain and marks it
     * pending. For premium users it does nothing and posts nothing, which ends the chain.
     */
    private final Runnable adRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (!AppDataUtils.isPremiumCheck()) {
                if (!paused) {
                    setAds();
                    adRefreshPending = false;
                    mainHandler.postDelayed(this, adRefreshIntervalMs);
                } else {
                    adRefreshPending = true;
                }
            }
        }
    };
    /**
     * Shared helper: compressImages uses it to prepare the temporary file, and onActivityResult
     * uses it to look up the data column of a picked uri.
     */
    public final UriPathResolver uriResolver = new UriPathResolver();
    /**
     * Set only when request code 300 comes back with RESULT_OK.
     */
    public boolean shareResultReceived = false;
    public ImageView highToggleButton;
    ConstraintLayout nextButtonLayout;
    ImageView backButton;
    public ImageView resetButton;
    LinearLayout formatAnchor;
    public TextView formatLabel;
    LinearLayout highToggleRow;
    CompressorListAdapter adapter;
    /**
     * Screen-local switch shown on highToggleButton. While it is true, the chosen output format is
     * applied to every item as soon as it changes.
     */
    public boolean toggleChecked;
    /**
     * Drives the reset button tint and decides whether tapping reset does anything.
     */
    public boolean hasChanges;
    /**
     * Extension without the leading dot, as set by onFormatSelected. The empty value is what the
     * ORIGINAL choice stores, and applySelectedFormat reads it as "restore each item's own
     * format".
     */
    public String selectedFormat;
    /**
     * Position in the adapter list, ad slots included, of the item sent to the crop screen.
     * onActivityResult reads it when the crop returns.
     */
    int selectedIndex = 0;
    ProgressBar loadingBar;
    /**
     * Index-aligned with originalFormats, originalPaths and imageItems. Null entries mark ad
     * slots, so every loop over it must skip nulls.
     */
    public ArrayList<Model_Data> displayModels = new ArrayList<>();
    /**
     * Each item's format as detected at load time, kept so resetAllChanges and the "original"
     * format choice can restore it.
     */
    public ArrayList<String> originalFormats = new ArrayList<>();
    public ArrayList<Image> selectedImages = new ArrayList<>();
    /**
     * Adapter-aligned copy of selectedImages, with nulls at ad slots. Crop results rewrite the
     * path of its entries.
     */
    public ArrayList<Image> imageItems = new ArrayList<>();
    /**
     * Load-time image paths, used by resetAllChanges to undo crops on imageItems.
     */
    public ArrayList<String> originalPaths = new ArrayList<>();
    int imageWidth;
    int imageHeight;
    /**
     * Track the widest image seen during loading. When two images tie on width, the larger height
     * is kept.
     */
    int maxWidth;
    int maxHeight;
    /**
     * pickedFilePath receives the file system path worked out for request code 100 in
     * onActivityResult.
     */
    String selectedImagePath, pickedFilePath = "";
    /**
     * A temporary file inside the output folder. compressImages rebuilds it if it is still null.
     */
    public String tempFilePath;
    public String outputDirPath;
    /**
     * Destination of the current crop, built from a plain absolute path rather than a file-scheme
     * uri.
     */
    Uri croppedUri;
    boolean tooltipEnabled = true;
    private HintTooltip hintTooltip;
    private HintTooltip.HintTooltipBuilder hintTooltipBuilder;
    /**
     * Passed to FormatPopup so the popup can mark the current choice. It is reset to "original" on
     * load and on reset.
     */
    String selectedFormatKey = "original";
    /**
     * Image index at which the next ad placeholder is inserted while the list is built. It
     * advances in steps of five.
     */
    int nextAdPosition;
    /**
     * Holds only image models, with no ad placeholders. It is rebuilt on each load.
     */
    ArrayList<Model_Data> allModels = new ArrayList<>();
    Dialog progressDialog, rewardDialog;
    ProgressCardBinding progressBinding;
    public boolean nextClicked = false;
    Callback tooltipCallback;

    /**
     * Set when the progress dialog first shows. It is cleared once results reach the share screen
     * or the run ends empty. While it is set, internetReconnect takes over the hand-off.
     */
    boolean waitingForInternet = false;
    /**
     * Both result lists are filled in onPostExecute and cleared at the start of each run.
     * inputFilePaths goes to ShareActivity as an intent extra.
     */
    ArrayList<String> inputFilePaths = new ArrayList<>();
    ArrayList<String> outputFilePaths = new ArrayList<>();

    /**
     * Used on the branch with ad slots. The adapter gets copyModels, where plain Object instances
     * stand for ads. Binding swaps the loading bar for the list.
     */
    private void bindAdapter(ArrayList<Object> data) {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new CompressorListAdapter(this, this, data);
        binding.recyclerView.setAdapter(adapter);
        loadingBar.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Same setup as bindAdapter, but hands the adapter null instead of a list. It is used on the
     * branch without ad slots.
     */
    private void bindEmptyAdapter() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new CompressorListAdapter(this, this, null);
        binding.recyclerView.setAdapter(adapter);
        loadingBar.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Re-enables the tooltip flag before showing it, because onTooltipDismissed clears it.
     */
    private void showHighToggleHint() {
        tooltipEnabled = true;
        showHintTooltip(
                highToggleButton,
                getResources().getString(StringIds.highToggleHint)
        );
    }

    /**
     * Called from a delayed Handler callback, so the tooltip is marshalled onto the UI thread
     * before touching views.
     */
    private void showHintOnUiThread() {
        runOnUiThread(this::showHighToggleHint);
    }

    /**
     * Makes the progress card content visible again when the connection returns while results are
     * waiting.
     */
    private void showProgressContainer() {
        progressBinding.contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Checks isShowing first and catches any exception from dismiss, so a dialog whose window is
     * already gone does not crash the activity.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the card's space in the layout while offline.
     */
    private void hideProgressContainer() {
        progressBinding.contentLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * An AsyncTask instance can execute only once, so each press creates a new CompressTask.
     */
    private void startCompressFromNext() {
        new CompressTask().execute();
    }

    private void startCompressFromNextBottom() {
        new CompressTask().execute();
    }

    /**
     * Maps the popup choice to selectedFormat and the label text, and marks the screen changed.
     * ORIGINAL shows a localized label, while the others show the extension itself. The choice is
     * applied to the items right away only when toggleChecked is on. Otherwise it is only stored,
     * and applySelectedFormat uses it when the toggle is switched on.
     */
    private void onFormatSelected(FormatPopup formatPopup, int selectedValue, OutputFormat item) {
        markChanged(this);
        formatPopup.dismiss();
        if (item.equals(OutputFormat.ORIGINAL)) {
            selectedFormat = "";
            formatLabel.setText(getResources().getString(StringIds.formatOriginal));
        } else if (item.equals(OutputFormat.JPG)) {
            selectedFormat = "jpg";
            formatLabel.setText("jpg");
        } else if (item.equals(OutputFormat.PNG)) {
            selectedFormat = "png";
            formatLabel.setText("png");
        } else if (item.equals(OutputFormat.WEBP)) {
            selectedFormat = "webp";
            formatLabel.setText("webp");
        } else if (item.equals(OutputFormat.JPEG)) {
            selectedFormat = "jpeg";
            formatLabel.setText("jpeg");
        } else if (item.equals(OutputFormat.HEIC)) {
            selectedFormat = "heic";
            formatLabel.setText("heic");
        }
        // The key is stored even when no branch above matched, so the popup marks it on its next
        // opening.
        selectedFormatKey = item.getKey();
        if (toggleChecked) applySelectedFormat();
    }

    /**
     * Runs when the format popup is dismissed. It clears the shared popup-open flag and rotates
     * the arrow back from the 180 degrees set in onClick.
     */
    private void resetFormatArrow() {
        PopupState.isOpen = false;
        findViewById(ResourceIds.formatArrow)
                .animate().rotation(0f).setDuration(200).start();
    }

    /**
     * Clears the tooltip flag and closes the tooltip. showHintTooltip registers this as the
     * builder's callback.
     */
    private void onTooltipDismissed() {
        tooltipEnabled = false;
        hintTooltip.dismiss();
    }

    /**
     * Taps on the highlighted toggle button itself are ignored. Any other target click rebuilds a
     * tooltip from the stored builder and shows it again.
     */
    private void onTooltipClicked(View it) {
        if (it != null && it.getId() == ResourceIds.highToggleButton) {
            return;
        }

        hintTooltip = hintTooltipBuilder.build();
        hintTooltip.show();
    }

    private void dismissRewardDialog(View view1) {
        rewardDialog.dismiss();
    }

    /**
     * Always returns true, so every key event is consumed. Back closes the dialog only while no
     * full-screen ad has started; once startRewardedAd sets the flag, back is swallowed.
     */
    private boolean onRewardDialogKey(AtomicReference<Boolean> isAdStartedFullScreen, DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN || event.getAction() == KeyEvent.ACTION_UP) {
                if (!isAdStartedFullScreen.get()) {
                    rewardDialog.dismiss();
                }
            }
        }
        return true;
    }

    /**
     * Closes the dialog before opening the purchase screen. The bundle carries an event name
     * string for that screen.
     */
    private void onRewardDialogPurchaseClicked(View view1) {
        rewardDialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_EVENT_NAME", "high_comp_");
        PurchaseNavigator.openPurchaseScreen(this, bundle);
    }

    /**
     * Callback for the rewarded ad result. A true result sets the session-wide flag, and turns the
     * persisted toggle on and hides the lock only when the stored value is currently off. The
     * dialog is dismissed whatever the result. It returns null as the Unit result that the Kotlin
     * function type requires.
     */
    private Unit onRewardAdResult(Boolean result) {
        if (result) {
            AppConstants.highToggleOn = true;
            if (!PrefsHelper.getBoolean(AppConstants.highToggleOnKey, AppDataUtils.isPremiumCheck())) {
                binding.highToggle.setTag("true");
                binding.lockIcon.setVisibility(View.GONE);
                binding.highToggle.setImageResource(DrawableIds.toggleOn);
                PrefsHelper.putBoolean(AppConstants.highToggleOnKey, true);
            }
        }
        rewardDialog.dismiss();
        return null;
    }

    /**
     * Called when premium status changes. It stops the ad loop, hides every ad view, shows the
     * next button and forces the persisted toggle on with the lock hidden.
     */
    @Override
    public void onPremiumUpdated() {
        mainHandler.removeCallbacks(adRefreshRunnable);
        nextButtonLayout.setVisibility(View.VISIBLE);
        binding.removeAdsButton.setVisibility(View.GONE);
        binding.adSection.shimmerLayout.setVisibility(View.GONE);
        binding.adContainer.setVisibility(View.GONE);
        PrefsHelper.putBoolean("PREMIUM_PURCHASE", false);
        binding.lockIcon.setVisibility(View.GONE);
        binding
                .highToggle
                .setTag("true");
        binding
                .highToggle
                .setImageResource(DrawableIds.toggleOn
                );
        PrefsHelper.putBoolean(AppConstants.highToggleOnKey, true);
    }

    /**
     * Passed as the second callback to showRewardAd. It applies the same unlock as a true reward
     * result and closes the dialog.
     */
    private void unlockHighCompressor() {
        AppConstants.highToggleOn = true;
        if (!PrefsHelper.getBoolean(AppConstants.highToggleOnKey, AppDataUtils.isPremiumCheck())) {
            binding.highToggle.setTag("true");
            binding.lockIcon.setVisibility(View.GONE);
            binding.highToggle.setImageResource(DrawableIds.toggleOn);
            PrefsHelper.putBoolean(AppConstants.highToggleOnKey, true);
        }
        rewardDialog.dismiss();
    }

    /**
     * Offline, this only shows a toast and leaves the dialog as it was. Online, it sets the
     * full-screen flag first so the back key stops closing the dialog. It also disables the buy
     * and close buttons so the user cannot leave mid-load, and swaps the watch text for the
     * loader.
     */
    private void startRewardedAd(AtomicReference<Boolean> isAdStartedFullScreen, Button buyTextButton, View closeRewardDialog, ProgressBar progressLoader, TextView watchAdText, View rewardAdTextView) {
        if (ConnectivityReceiver.isConnected(this)) {
            isAdStartedFullScreen.set(true);
            buyTextButton.setEnabled(false);
            closeRewardDialog.setEnabled(false);
            progressLoader.setVisibility(View.VISIBLE);
            watchAdText.setVisibility(View.GONE);
            AdsManager.INSTANCE.showRewardAd(
                    this,
                    SetAdData.SHOW_REWARD_HIGH_COMPRESSOR,
                    SetAdData.SHOW_INTER_HIGH_COMPRESSOR_REWARD_FAIL,
                    this::onRewardAdResult,
                    this::unlockHighCompressor
            );
        } else {
            ImageUtils.showActivityToast(this, getString(StringIds.noInternet));
        }
    }

    /**
     * Builds a fresh dialog each time it is shown. The AtomicReference is a mutable holder the key
     * listener and the watch button lambda can share, because captured locals must be effectively
     * final.
     */
    private void showRewardDialog() {
        rewardDialog = new Dialog(this, StyleRes.dialogTheme);
        ImageUtils.setupDialogWindow(rewardDialog, this, true);
        rewardDialog.setContentView(LayoutIds.rewardDialog);
        View closeRewardDialog = rewardDialog.findViewById(ResourceIds.closeRewardDialog);
        closeRewardDialog.setOnClickListener(this::dismissRewardDialog);
        TextView watchRewardedAd = rewardDialog.findViewById(ResourceIds.watchRewardedAd);
        Button buyTextButton = rewardDialog.findViewById(ResourceIds.buyButton);
        ProgressBar progressLoader = rewardDialog.findViewById(ResourceIds.progressLoader);
        AtomicReference<Boolean> isAdStartedFullScreen = new AtomicReference<>(false);
        rewardDialog.setOnKeyListener((dialog, keyCode, event) -> onRewardDialogKey(isAdStartedFullScreen, dialog, keyCode, event));
        buyTextButton.setOnClickListener(this::onRewardDialogPurchaseClicked);
        watchRewardedAd.setOnClickListener(view -> startRewardedAd(isAdStartedFullScreen, buyTextButton, closeRewardDialog, progressLoader, watchRewardedAd, view));
        rewardDialog.show();
    }

    /**
     * The shared flag marks the popup as open until resetFormatArrow clears it on dismiss. The
     * width is 80 dp converted to pixels, and the height wraps its content.
     */
    private void showFormatPopup() {
        PopupState.isOpen = true;

        FormatPopup popup = new FormatPopup(this, selectedFormatKey);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(ImageUtils.dipToPx(80, this));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.showAsDropDown(formatAnchor);
        popup.setOnFormatSelectedListener((selectedValue, item) -> {
            onFormatSelected(popup, selectedValue, item);
        });
        popup.setOnDismissListener(() -> {
            resetFormatArrow();
        });
    }

    /**
     * The builder is kept in a field so onTooltipClicked can rebuild the same tooltip. The
     * callback field holds onTooltipDismissed.
     */
    private void showHintTooltip(View targetView, String text) {
        tooltipCallback = this::onTooltipDismissed;
        hintTooltipBuilder = new HintTooltip.HintTooltipBuilder(this, tooltipCallback, 2)
                .setTitle(null)
                .setContentText(text)
                .setAlignment(TooltipAlignment.auto)
                .setDismissType(TooltipAnchor.anywhere)
                .setShape(TooltipShape.circle)
                .setTargetView(targetView)
                .setTargetClickListener(this::onTooltipClicked);
        hintTooltip = hintTooltipBuilder.build();
        hintTooltip.show();
    }

    /**
     * Loads a native ad into adContainer and shows the shimmer placeholder while it loads. It is
     * called by the refresh loop on each tick.
     */
    private void setAds() {
        AdsManager.INSTANCE.loadAndShowNativeAd(
                this,
                binding.adContainer,
                binding.adSection.shimmerLayout,
                SetAdData.SHOW_NATIVE_FAST_COMPRESSOR_ACTIVITY,
                LayoutIds.nativeAd,
                null);
    }

    /**
     * Resets every screen setting, reads the size and format of each selected image, and works out
     * the output folder and temporary file. It then builds the adapter-aligned lists, with ad
     * slots for eligible users, and binds the adapter after a 500 ms delay. It schedules the
     * one-time hint on first use. onCreate calls it only when selectedImages is not empty.
     */
    void loadSelectedImages() {
        toggleChecked = false;
        selectedFormat = "";
        selectedFormatKey = "original";
        formatLabel.setText(getResources().getString(StringIds.formatOriginal));
        hasChanges = false;
        nextClicked = false;
        updateHighToggleIcon();
        resetButton.setColorFilter(getResources().getColor(ColorIds.resetInactive));
        allModels = new ArrayList<>();
        displayModels = new ArrayList<>();
        // With no images, no models are built, but the output folder and the empty lists are still
        // set up below.
        if (selectedImages != null && !selectedImages.isEmpty()) {
            for (int i = 0; i < selectedImages.size(); i++) {
                File imgFile = new File(selectedImages.get(i).getPath());
                Uri imageUri = Uri.fromFile(new File(imgFile.getPath()));
                int[] imageSize = ImageUtils.getImageSizeFromUri(this, imageUri);
                imageWidth = imageSize[0];
                imageHeight = imageSize[1];
                // Example: widths 800, then 1200 at height 900, then 1200 at height 1600 end with
                // maxWidth 1200 and maxHeight 1600. The tie on 1200 raises only the height.
                if (imageWidth > maxWidth) {
                    maxWidth = imageWidth;
                    maxHeight = imageHeight;
                } else if (imageWidth == maxWidth) {
                    if (imageHeight > maxHeight) {
                        maxHeight = imageHeight;
                    }
                }
                Model_Data modeldata = new Model_Data();
                modeldata.setImageWidth(String.valueOf(imageWidth));
                modeldata.setImageHeight(String.valueOf(imageHeight));
                // Both the current and the original size start equal. The original pair is the
                // upper bound the next-button check enforces and the value reset restores.
                modeldata.setImageOriginalWidth(String.valueOf(imageWidth));
                modeldata.setImageOriginalHeight(String.valueOf(imageHeight));
                modeldata.setImagePath(selectedImages.get(i).getPath());
                // The format is taken from the file name ending, and .jpg covers every name the
                // earlier checks do not match.
                if (imgFile.getName().endsWith(".png")) {
                    modeldata.setImageFormat(".png");
                } else if (imgFile.getName().endsWith(".webp")) {
                    modeldata.setImageFormat(".webp");
                } else if (imgFile.getName().endsWith(".jpeg")) {
                    modeldata.setImageFormat(".jpeg");
                } else if (imgFile.getName().toLowerCase().endsWith(".heic")) {
                    modeldata.setImageFormat(".heic");
                } else {
                    modeldata.setImageFormat(".jpg");
                }
                allModels.add(modeldata);
            }

        }

        StringBuilder stringBuilder = new StringBuilder();
        // From API 30 the output base is the public DCIM folder. Earlier versions use the external
        // storage root. compressImages repeats the same choice when tempFilePath is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            stringBuilder.append(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM
                    ).getAbsolutePath()
            );
        } else {
            stringBuilder.append(
                    Environment.getExternalStorageDirectory().getAbsolutePath()
            );
        }
        String sep = File.separator;
        String base =
                stringBuilder.append(sep)
                        .append(getResources().getString(StringIds.outputFolderName))
                        .toString();
        // Example: a base of "/sdcard/DCIM/X" gives "/sdcard/DCIM/X/.temp.jpg", so the temporary
        // file sits inside the output folder.
        tempFilePath = joinPath(base, sep, ".temp.jpg");
        outputDirPath = base;

        // Creates the output folder, with any missing parents, only when it does not exist yet.
        if (!new File(outputDirPath).exists()) {
            new File(outputDirPath).mkdirs();
        }

        originalFormats = new ArrayList<>();
        originalPaths = new ArrayList<>();

        // Ad slots are added only when the user is not premium and isPremiumUser returns true for
        // the list ad key. Otherwise the lists hold the images alone.
        if (!AppDataUtils.isPremiumCheck() && AppDataUtils.isPremiumUser(SetAdData.SHOW_NATIVE_FAST_COMPRESSOR_LIST)) {
            ArrayList<Object> copyModels = new ArrayList<>();
            // A native ad slot is inserted every five items; the parallel lists get a null placeholder there
            nextAdPosition = 5;
            // Example with 12 images: at i = 5 a placeholder goes in before image 5, and at i = 10
            // another before image 10. This gives 14 entries, with ad slots at positions 5 and 11
            // of the list. The check compares the image index, not the list position.
            for (int i = 0; i < allModels.size(); i++) {
                if (nextAdPosition == i) {
                    nextAdPosition = nextAdPosition + 5;
                    copyModels.add(new Object());
                    displayModels.add(null);
                    originalFormats.add(null);
                    originalPaths.add(null);
                    imageItems.add(null);
                }
                copyModels.add(allModels.get(i));
                displayModels.add(allModels.get(i));
                originalFormats.add(allModels.get(i).getImageFormat());
                originalPaths.add(allModels.get(i).getImagePath());
                imageItems.add(selectedImages.get(i));
            }
            // Binding waits 500 ms, so the loading bar stays visible until then.
            new Handler().postDelayed(() -> bindAdapter(copyModels), 500);
        } else {
            displayModels.addAll(allModels);
            imageItems.addAll(selectedImages);
            for (int i = 0; i < allModels.size(); i++) {
                originalFormats.add(allModels.get(i).getImageFormat());
                originalPaths.add(allModels.get(i).getImagePath());
            }
            new Handler().postDelayed(() -> bindEmptyAdapter(), 500);
        }


        // The flag is written before the delayed show, so the hint appears once even if the
        // activity closes within the 1.5 s delay.
        if (PrefsHelper.getInt("ONE_TIME_HINT_FAST_COMPRESS", 0) == 0) {
            PrefsHelper.putInt("ONE_TIME_HINT_FAST_COMPRESS", 1);
            new Handler().postDelayed(this::showHintOnUiThread, 1500);
        }
    }

    /**
     * Sends one image to the crop screen. The result goes to a new file in a dot-prefixed crop
     * folder under DCIM, named with the current millisecond time. Example: time 12345 for a .png
     * source gives ".../Cropped_Image12345.png". onActivityResult picks the result up under the
     * crop request code.
     */
    public void startCrop(Uri uri) {

        long timestamp = System.currentTimeMillis();

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/.ImageCompressor Crop/");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String destinationBaseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/.ImageCompressor Crop/" + "Cropped_" + "Image" + timestamp;

        // The output keeps the extension of the selected image only for .jpeg, .png and .webp.
        // Every other source, .heic included, is cropped to .jpg.
        if (selectedImagePath != null && selectedImagePath.endsWith(".jpeg")) {
            destinationBaseDir = destinationBaseDir + ".jpeg";
            croppedUri = Uri.parse(new File(destinationBaseDir).getAbsolutePath());
        } else if (selectedImagePath != null && selectedImagePath.endsWith(".png")) {
            destinationBaseDir = destinationBaseDir + ".png";
            croppedUri = Uri.parse(new File(destinationBaseDir).getAbsolutePath());
        } else if (selectedImagePath != null && selectedImagePath.endsWith(".webp")) {
            destinationBaseDir = destinationBaseDir + ".webp";
            croppedUri = Uri.parse(new File(destinationBaseDir).getAbsolutePath());
        } else {
            destinationBaseDir = destinationBaseDir + ".jpg";
            croppedUri = Uri.parse(new File(destinationBaseDir).getAbsolutePath());
        }

        // The crop screen allows free-form aspect ratios and saves at quality 90. The remaining
        // options only colour the crop screen and set its title.
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(true);
        options.setStatusBarColor(getResources().getColor(ColorIds.primary));
        options.setToolbarColor(getResources().getColor(ColorIds.primary));
        options.setDimmedLayerColor(getResources().getColor(ColorIds.dimmedLayer));
        options.setRootViewBackgroundColor(Color.BLACK);
        options.setToolbarWidgetColor(getResources().getColor(ColorIds.highlight));
        options.setToolbarTitle(getResources().getString(StringIds.cropTitle));
        options.setActiveControlsWidgetColor(getResources().getColor(ColorIds.activeControls));
        options.setCompressionQuality(90);

        UCrop.of(uri, croppedUri)
                .withOptions(options)
                .start(this);
        // Removes the shared-stream extra from this activity's intent once the crop screen has
        // been launched.
        getIntent().removeExtra(Intent.EXTRA_STREAM);
    }

    /**
     * Binds the views and sets the toggle, lock, next button and remove-ads button from premium
     * status and the stored preference. For premium users the toggle simply mirrors the
     * preference. For others it shows on only when both the session flag and the preference are
     * set. The lock is hidden whenever the session flag is set, even if the preference is off. It
     * must run after the binding is inflated, and before onCreate checks adRefreshIntervalMs.
     */
    void initViews() {
        adRefreshIntervalMs = PrefsHelper.getLong("auto_refresh_ad_timer_in_seconds_for_banner_and_native", 30000L);
        formatLabel = findViewById(ResourceIds.formatLabel);
        formatAnchor = findViewById(ResourceIds.formatAnchor);
        highToggleButton = findViewById(ResourceIds.highToggleButton);
        nextButtonLayout = findViewById(ResourceIds.nextButton);
        backButton = findViewById(ResourceIds.backButton);
        resetButton = findViewById(ResourceIds.resetButton);
        highToggleRow = findViewById(ResourceIds.highToggleRow);
        loadingBar = findViewById(ResourceIds.loadingBar);
        if (AppDataUtils.isPremiumCheck()) {

            if (PrefsHelper.getBoolean(AppConstants.highToggleOnKey, AppDataUtils.isPremiumCheck())) {
                PrefsHelper.putBoolean(AppConstants.highToggleOnKey, true);
                binding.highToggle.setImageResource(DrawableIds.toggleOn);
                binding.highToggle.setTag("true");

            } else {
                PrefsHelper.putBoolean(AppConstants.highToggleOnKey, false);
                binding.highToggle.setImageResource(DrawableIds.toggleOff);
                binding.highToggle.setTag("false");
            }
            binding.lockIcon.setVisibility(View.GONE);
            nextButtonLayout.setVisibility(View.VISIBLE);
            binding.removeAdsButton.setVisibility(View.GONE);
        } else {
            // The preference read uses isPremiumCheck as its default, which is false on this
            // branch, so a missing entry counts as off.
            if (AppConstants.highToggleOn && PrefsHelper.getBoolean(AppConstants.highToggleOnKey, AppDataUtils.isPremiumCheck())) {
                PrefsHelper.putBoolean(AppConstants.highToggleOnKey, true);
                binding.highToggle.setImageResource(DrawableIds.toggleOn);
                binding.highToggle.setTag("true");
                binding.lockIcon.setVisibility(View.GONE);
            } else {
                PrefsHelper.putBoolean(AppConstants.highToggleOnKey, false);
                binding.highToggle.setImageResource(DrawableIds.toggleOff);
                binding.highToggle.setTag("false");
                if (AppConstants.highToggleOn) {
                    binding.lockIcon.setVisibility(View.GONE);
                } else {
                    binding.lockIcon.setVisibility(View.VISIBLE);

                }
            }
            nextButtonLayout.setVisibility(View.GONE);
            binding.removeAdsButton.setVisibility(View.VISIBLE);
        }
        highToggleRow.setOnClickListener(this);
        nextButtonLayout.setOnClickListener(this);
        binding.removeAdsButton.setOnClickListener(this);
        highToggleButton.setOnClickListener(this);
        formatAnchor.setOnClickListener(this);
        backButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        findViewById(ResourceIds.nextButtonBottom).setOnClickListener(this);
    }

    /**
     * Undoes user edits on every non-null item: sizes go back to the stored originals, resize and
     * quality go back to 100, and the load-time format comes back. The imageItems paths are
     * restored from originalPaths, which relies on all four lists sharing the same index layout,
     * ad slots included.
     */
    void resetAllChanges() {
        selectedFormat = "";
        selectedFormatKey = "original";
        formatLabel.setText(getResources().getString(StringIds.formatOriginal));

        nextClicked = false;
        toggleChecked = false;
        updateHighToggleIcon();
        for (int i = 0; i < displayModels.size(); i++) {
            if (displayModels.get(i) != null) {
                displayModels.get(i).setImageWidth(displayModels.get(i).getImageOriginalWidth());
                displayModels.get(i).setImageHeight(displayModels.get(i).getImageOriginalHeight());
                displayModels.get(i).setImageResizePercentage(String.valueOf(100));
                displayModels.get(i).setImageQualityPercentage(String.valueOf(100));
                displayModels.get(i).setImageFormat(originalFormats.get(i));
                imageItems.get(i).setPath(originalPaths.get(i));
            }
        }

        if (adapter != null) adapter.notifyDataSetChanged();
        hasChanges = false;
        resetButton.setColorFilter(getResources().getColor(ColorIds.resetInactive));
        ImageUtils.showActivityToast(this, getString(StringIds.changesReset));
    }

    /**
     * The adapter reports the tapped item's path and position. The position is stored before the
     * crop screen opens, because onActivityResult needs it when the result returns.
     */
    @Override
    public void onImageSelected(String filePath, int selectedIndex) {
        this.selectedIndex = selectedIndex;
        selectedImagePath = filePath;
        Uri inputUri = Uri.fromFile(new File(filePath));
        startCrop(inputUri);
    }

    void finishActivity() {
        finish();
    }

    /**
     * Does nothing while toggleChecked is false. When it is on, it puts every item back to its
     * original width and height, then sets the format. Example: "png" gives ".png", and the empty
     * value restores originalFormats at the same index.
     */
    public void applySelectedFormat() {
        if (toggleChecked) {
            for (int i = 0; i < displayModels.size(); i++) {
                if (displayModels.get(i) != null) {
                    displayModels.get(i).setImageWidth(displayModels.get(i).getImageOriginalWidth());
                    displayModels.get(i).setImageHeight(displayModels.get(i).getImageOriginalHeight());
                    switch (selectedFormat) {
                        case "jpg": {
                            displayModels.get(i).setImageFormat(".jpg");
                            break;
                        }
                        case "png": {
                            displayModels.get(i).setImageFormat(".png");
                            break;
                        }
                        case "": {
                            displayModels.get(i).setImageFormat(originalFormats.get(i));
                            break;
                        }
                        case "jpeg": {
                            displayModels.get(i).setImageFormat(".jpeg");
                            break;
                        }
                        case "heic": {
                            displayModels.get(i).setImageFormat(".heic");
                            break;
                        }
                        case "webp": {
                            displayModels.get(i).setImageFormat(".webp");
                            break;
                        }
                    }

                }
            }

            // Refreshes the whole list once after the loop, so the adapter shows the new formats
            // and sizes.
            if (adapter != null) adapter.notifyDataSetChanged();

        }
    }

    /**
     * Marks the screen as edited and tints the reset button with the highlight colour. The passed
     * context only supplies resources.
     */
    public void markChanged(Context context) {
        hasChanges = true;
        resetButton.setColorFilter(context.getResources().getColor(ColorIds.highlight));

    }

    /**
     * Only the icon follows toggleChecked here. The formats themselves change in
     * applySelectedFormat.
     */
    public void updateHighToggleIcon() {
        if (toggleChecked) {
            highToggleButton.setImageResource(DrawableIds.toggleOn);
        } else {
            highToggleButton.setImageResource(DrawableIds.toggleOff);
        }
    }

    /**
     * Plain concatenation with no separator cleanup. Example: ("a", "/", "b") gives "a/b", and
     * ("a/", "/", "b") gives "a//b".
     */
    public static String joinPath(String parent, String sep, String child) {
        return parent + sep + child;
    }

    /**
     * Acts only while compression results are waiting for a connection. On reconnect it shows the
     * card again and forwards the result lists the same way onPostExecute does. It then closes the
     * progress dialog after one second. Losing the connection hides the card content instead.
     */
    @Override
    protected void internetReconnect(boolean isConnected) {
        if (waitingForInternet) {
            if (isConnected) {
                runOnUiThread(this::showProgressContainer);
                waitingForInternet = false;
                if (MediaSelection.Companion.getInstance() != null) {
                    MediaSelection.Companion.getInstance().setVideoList((ArrayList) outputFilePaths);
                }
                Intent intent = new Intent(this, ShareActivity.class);
                intent.putExtra("input_filepath", inputFilePaths);
                intent.putExtra("activity", "");
                startActivity(intent);
                new Handler().postDelayed(this::dismissProgressDialog, 1000);
            } else {
                runOnUiThread(this::hideProgressContainer);
            }
        }
    }

    /**
     * Order matters here. The binding must exist before initViews, and initViews sets
     * adRefreshIntervalMs before the check that starts the ad loop. The "selectedPath" extra must
     * be present, because isEmpty is called on it directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FastCompressorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        hostActivity = this;
        // Registers for premium changes, which arrive through onPremiumUpdated. onDestroy
        // unregisters it using the same activity reference.
        UpdatePremiumReceiver.register(this, this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        selectedImages = getIntent().getParcelableArrayListExtra("selectedPath");
        initViews();
        if (AppDataUtils.isPremiumCheck()) {
            binding.premiumNotice.setVisibility(View.GONE);
        }
        if (!AppDataUtils.isPremiumCheck() && adRefreshIntervalMs != 0) {
            // Calling run directly loads the first ad immediately. The runnable then schedules the
            // following reloads itself.
            adRefreshRunnable.run();
        }
        if (!selectedImages.isEmpty()) {
            loadSelectedImages();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending reload, so the loop cannot touch views after the activity is
        // destroyed.
        mainHandler.removeCallbacks(adRefreshRunnable);
        UpdatePremiumReceiver.unregister(hostActivity, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Runs a reload that was skipped while paused. This also restarts the chain, because the
        // paused tick did not reschedule itself.
        if (adRefreshPending) {
            adRefreshRunnable.run();
        }
        // Reapplies the window setup to dialogs still showing when the activity returns to the
        // foreground.
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            ImageUtils.setupDialogWindow(progressDialog, this, true);
        }
        if (!isFinishing() && rewardDialog != null && rewardDialog.isShowing()) {
            ImageUtils.setupDialogWindow(rewardDialog, this, true);
        }
    }

    /**
     * Runs on the background thread through CompressTask. It prepares the temporary file,
     * rebuilding its path first if it is still null. It then compresses each non-null item into
     * outputDirPath and returns an input/output pair for each file written. Items missing a width,
     * height or resize value are skipped. Any exception, including a number that cannot be parsed,
     * ends the whole batch with null.
     */
    public ArrayList<FileArrayModel> compressImages(Integer[] integers) {
        try {
            if (tempFilePath != null) {
                uriResolver.prepareTempFile(tempFilePath);
            } else {
                StringBuilder stringBuilder1 = new StringBuilder();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    try {
                        stringBuilder1.append(
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        stringBuilder1.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String sep1 = File.separator;
                String base1 = stringBuilder1
                        .append(sep1)
                        .append(getResources().getString(StringIds.outputFolderName))
                        .toString();
                tempFilePath = joinPath(base1, sep1, ".temp.jpg");

                uriResolver.prepareTempFile(tempFilePath);
            }
            ArrayList<FileArrayModel> fileArrayModel = new ArrayList<>();
            for (int i = 0; i < displayModels.size(); i++) {
                if (displayModels.get(i) != null) {
                    // Counts every non-null item, including those skipped below, so the progress
                    // can reach 100%. The UI update is posted because this runs off the main
                    // thread.
                    processedCount++;
                    runOnUiThread(this::updateProgress);
                    if (displayModels.get(i).getImageWidth() != null && !Objects.equals(displayModels.get(i).getImageWidth(), "") && displayModels.get(i).getImageHeight() != null && !displayModels.get(i).getImageHeight().isEmpty() && displayModels.get(i).getImageResizePercentage() != null && !displayModels.get(i).getImageResizePercentage().isEmpty()) {

                        File imageFile = new File(displayModels.get(i).getImagePath());

                        int imageQualityPercentage = Integer.parseInt(displayModels.get(i).getImageQualityPercentage());
                        int imageSize = Integer.parseInt(displayModels.get(i).getImageResizePercentage());

                        // Quality is capped: 90 or more becomes 70, and lower values stay as they
                        // are. Example: 100 becomes 70, while 80 stays 80.
                        if (imageQualityPercentage >= 90)
                            imageQualityPercentage = 70;

                        // Resize percentages above 40 are lowered by 5. Example: 100 becomes 95,
                        // while 40 and 30 stay the same.
                        if (imageSize > 40) imageSize = imageSize - 5;
                        // The builder works within a 1024 by 1024 bound, keeps the aspect ratio
                        // and does not force an exact size. The output name is a unique name built
                        // from the input path, plus the item's chosen extension.
                        File outputFile = new ImageResizerBuilder(this)
                                .setMaxWidth(1024)
                                .setMaxHeight(1024)
                                .setQuality(imageQualityPercentage)
                                .setKeepAspectRatio(true)
                                .setExactSize(false)
                                .setWidth(Integer.parseInt(displayModels.get(i).getImageWidth()))
                                .setHeight(Integer.parseInt(displayModels.get(i).getImageHeight()))
                                .setResizePercentage(imageSize)
                                .setDestinationDirectory(outputDirPath)
                                .compressToFile(
                                        imageFile,
                                        ImageFileUtils.generateUniqueName(imageFile.getPath()) + displayModels.get(i).getImageFormat()
                                );

                        if (outputFile != null) {
                            FileArrayModel fileModel = new FileArrayModel();
                            fileModel.setInputFile(imageFile);
                            fileModel.setOutputFile(outputFile);
                            fileArrayModel.add(fileModel);
                        }
                    }
                }
            }
            return fileArrayModel;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The default back behaviour is not called. The activity finishes through the callback passed
     * to the interstitial helper.
     */
    @Override
    public void onBackPressed() {
        AdsManager.INSTANCE.showInterstitialAdRedirectWhileAdShowing(
                this,
                SetAdData.SHOW_INTER_FAST_COMPRESSOR_BACK,
                this::finishActivity
        );
    }

    /**
     * First handles a crop result. It then runs the request-code switch for every result, a crop
     * included.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                // The screen is marked changed as soon as a crop output exists, even if the index
                // check below then returns.
                markChanged(this);
                if (displayModels == null || displayModels.isEmpty() || displayModels.size() <= selectedIndex) {
                    return;
                }
                final String absolutePath = resultUri.getPath();
                if (absolutePath != null && !absolutePath.isEmpty()) {
                    // The imageItems entry is null at ad slots, so only real items get the new
                    // path.
                    if (imageItems.get(selectedIndex) != null) {
                        imageItems.get(selectedIndex).setPath(absolutePath);
                    }
                    File file = new File(absolutePath);
                    Uri imageUri = Uri.fromFile(new File(file.getPath()));
                    int[] imageSize = ImageUtils.getImageSizeFromUri(this, imageUri);
                    imageWidth = imageSize[0];
                    imageHeight = imageSize[1];
                    if (displayModels.isEmpty() || displayModels.size() <= selectedIndex)
                        return;

                    // The cropped size becomes both the current and the original size. A later
                    // reset therefore keeps the cropped dimensions instead of going back to the
                    // pre-crop ones.
                    if (displayModels.get(selectedIndex) != null) {
                        displayModels.get(selectedIndex).setImagePath(absolutePath);
                        displayModels.get(selectedIndex).setImageWidth(String.valueOf(imageWidth));
                        displayModels.get(selectedIndex).setImageHeight(String.valueOf(imageHeight));
                        displayModels.get(selectedIndex).setImageOriginalWidth(String.valueOf(imageWidth));
                        displayModels.get(selectedIndex).setImageOriginalHeight(String.valueOf(imageHeight));
                    }
                }
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        }

        switch (requestCode) {
            case 200:
                break;
            case 300:
                if (resultCode == RESULT_OK) {
                    shareResultReceived = true;
                }
                break;
            case 100:
                if (resultCode == RESULT_OK && data != null) {
                    Context applicationContext = getApplicationContext();
                    Uri pickedUri = data.getData();
                    String decodedPath = null;
                    // Resolve the picked uri to a file system path, depending on its provider
                    if (DocumentsContract.isDocumentUri(applicationContext, pickedUri)) {
                        if ("com.android.externalstorage.documents".equals(pickedUri.getAuthority())) {
                            String[] parts = DocumentsContract.getDocumentId(pickedUri).split(":");
                            if ("primary".equalsIgnoreCase(parts[0])) {
                                String rawPath = Environment.getExternalStorageDirectory() + "/" + parts[1];
                                try {
                                    decodedPath = URLDecoder.decode(rawPath, "UTF-8");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    decodedPath = URLDecoder.decode("", "UTF-8");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            pickedFilePath = decodedPath;
                        } else if ("com.android.providers.downloads.documents".equals(pickedUri.getAuthority())) {
                            // Download documents use the id with one "raw:" prefix removed.
                            // Example: "raw:/storage/x.jpg" gives "/storage/x.jpg", with no URL
                            // decoding.
                            pickedFilePath = DocumentsContract.getDocumentId(pickedUri).replaceFirst("raw:", "");
                        } else {
                            if ("com.android.providers.media.documents".equals(pickedUri.getAuthority())) {
                                // A media id such as "image:42" selects the images collection and
                                // queries it with "_id=?" bound to "42". Types other than image,
                                // video and audio pass a null collection uri.
                                String[] parts = DocumentsContract.getDocumentId(pickedUri).split(":");
                                String type = parts[0];
                                String columnValue = uriResolver.getDataColumn(applicationContext,
                                        "image".equals(type) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                                : "video".equals(type) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                                : "audio".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null,
                                        "_id=?",
                                        new String[]{parts[1]});
                                if (columnValue != null) {
                                    try {
                                        decodedPath = URLDecoder.decode(columnValue, "UTF-8");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                try {
                                    decodedPath = URLDecoder.decode("", "UTF-8");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            pickedFilePath = decodedPath;
                        }
                    } else if (!"content".equalsIgnoreCase(pickedUri.getScheme())) {
                        if ("file".equalsIgnoreCase(pickedUri.getScheme())) {
                            String path = pickedUri.getPath();
                            if (path != null) {
                                try {
                                    decodedPath = URLDecoder.decode(path, "UTF-8");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                decodedPath = URLDecoder.decode("", "UTF-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        pickedFilePath = decodedPath;
                    } else {
                        // A content uri that is not a document is queried directly for its data
                        // column, with no selection.
                        String columnValue = uriResolver.getDataColumn(applicationContext, pickedUri, null, null);
                        if (columnValue != null) {
                            try {
                                decodedPath = URLDecoder.decode(columnValue, "UTF-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        pickedFilePath = decodedPath;
                    }
                }
                break;
        }
    }

    /**
     * Routes each wired control by view id. The top and bottom next buttons run the same
     * validation and start compression in the same way.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.resetButton) {
            ImageUtils.hideKeyboard(hostActivity);
            if (hasChanges) {
                resetAllChanges();
            }
        } else if (id == ResourceIds.highToggleRow) {
            if (AppDataUtils.isPremiumCheck()) {
                if (!PrefsHelper.getBoolean(AppConstants.highToggleOnKey, AppDataUtils.isPremiumCheck())) {
                    binding.highToggle.setTag("true");
                    binding.highToggle.setImageResource(DrawableIds.toggleOn);
                    PrefsHelper.putBoolean(AppConstants.highToggleOnKey, true);
                } else {
                    binding.highToggle.setTag("false");
                    binding.highToggle.setImageResource(DrawableIds.toggleOff);
                    PrefsHelper.putBoolean(AppConstants.highToggleOnKey, false);
                }
            } else {
                if (!PrefsHelper.getBoolean(AppConstants.highToggleOnKey, AppDataUtils.isPremiumCheck()) && (binding.lockIcon.getVisibility() == View.VISIBLE && !AppConstants.highToggleOn)) {
                    showRewardDialog();
                } else {
                    if (!PrefsHelper.getBoolean(AppConstants.highToggleOnKey, AppDataUtils.isPremiumCheck())) {
                        binding.highToggle.setTag("true");
                        binding.lockIcon.setVisibility(View.GONE);
                        binding.highToggle.setImageResource(DrawableIds.toggleOn);
                        PrefsHelper.putBoolean(AppConstants.highToggleOnKey, true);
                    } else {
                        binding.highToggle.setTag("false");
                        binding.highToggle.setImageResource(DrawableIds.toggleOff);
                        PrefsHelper.putBoolean(AppConstants.highToggleOnKey, false);
                    }
                }
            }
        } else if (id == ResourceIds.nextButton) {
            ImageUtils.hideKeyboard(hostActivity);
            nextClicked = true;
            // Stops at the first invalid item: an empty, zero or negative size, or a size above
            // the stored original. Example: an original of 1200 by 800 with entered values 1300 by
            // 700 fails on width, and the list is refreshed before the toast shows.
            for (int i = 0; i < displayModels.size(); i++) {
                Model_Data item = displayModels.get(i);

                if (item == null) continue;

                if (item.getImageWidth() == null || item.getImageHeight() == null || item.getImageWidth().isEmpty() || item.getImageHeight().isEmpty() || Integer.parseInt(item.getImageWidth()) <= 0 || Integer.parseInt(item.getImageHeight()) <= 0 || Integer.parseInt(item.getImageHeight()) > Integer.parseInt(item.getImageOriginalHeight()) || Integer.parseInt(item.getImageWidth()) > Integer.parseInt(item.getImageOriginalWidth())) {
                    if (adapter != null) adapter.notifyDataSetChanged();
                    ImageUtils.showActivityToast(this, getString(StringIds.invalidSize));
                    return;
                }
            }
            // Compression starts only from the interstitial helper's callback, so it begins after
            // the ad step finishes.
            AdsManager.INSTANCE.showInterstitialAdRedirectWhenAdCloseWithoutCustomAd(
                    this,
                    SetAdData.SHOW_INTER_FAST_COMPRESSOR_NEXT,
                    this::startCompressFromNext
            );

        } else if (id == ResourceIds.nextButtonBottom) {
            ImageUtils.hideKeyboard(hostActivity);
            nextClicked = true;

            // Same validation as the top next button, applied before the bottom button starts
            // compression.
            for (int i = 0; i < displayModels.size(); i++) {
                Model_Data item = displayModels.get(i);

                if (item == null) continue;

                if (item.getImageWidth() == null || item.getImageHeight() == null || item.getImageWidth().isEmpty() || item.getImageHeight().isEmpty() || Integer.parseInt(item.getImageWidth()) <= 0 || Integer.parseInt(item.getImageHeight()) <= 0 || Integer.parseInt(item.getImageHeight()) > Integer.parseInt(item.getImageOriginalHeight()) || Integer.parseInt(item.getImageWidth()) > Integer.parseInt(item.getImageOriginalWidth())) {
                    adapter.notifyDataSetChanged();
                    ImageUtils.showActivityToast(this, getString(StringIds.invalidSize));
                    return;
                }
            }
            AdsManager.INSTANCE.showInterstitialAdRedirectWhenAdCloseWithoutCustomAd(
                    this,
                    SetAdData.SHOW_INTER_FAST_COMPRESSOR_NEXT,
                    this::startCompressFromNextBottom
            );

        } else if (id == ResourceIds.formatAnchor) {
            // The arrow turns to 180 degrees while the popup is open. resetFormatArrow turns it
            // back when the popup is dismissed.
            ImageUtils.hideKeyboard(hostActivity);
            findViewById(ResourceIds.formatArrow)
                    .animate().rotation(180f).setDuration(200).start();

            showFormatPopup();
        } else if (id == ResourceIds.highToggleButton) {
            ImageUtils.hideKeyboard(hostActivity);
            // Flipping the toggle counts as a change. Turning it on applies the stored format at
            // once, while turning it off leaves the item formats as they are, because
            // applySelectedFormat does nothing then.
            markChanged(this);
            toggleChecked = !toggleChecked;
            updateHighToggleIcon();
            applySelectedFormat();
        } else if (id == ResourceIds.backButton) {
            onBackPressed();
        }
    }

    /**
     * Written on the background thread in compressImages and read on the UI thread in
     * updateProgress. onPreExecute sets it back to zero for each run.
     */
    int processedCount = 0;

    /**
     * Calls show on each update, so the dialog stays up while progress changes. The percentage
     * uses integer division over the number of selected images, which excludes ad slots. Example:
     * 3 of 8 gives 300 / 8 = 37%.
     */
    private void updateProgress() {
        if (progressDialog != null && !isFinishing()) {
            progressDialog.show();

            int progress = processedCount * 100 / selectedImages.size();

            progressBinding.progressPercent.setText(progress + "%");
            progressBinding.progressStatus.setText(progress + "% / 100%");
            progressBinding.progressLoader.setProgress(progress);
        }
    }

    /**
     * Runs one compression batch. Setup happens on the UI thread, compressImages runs in the
     * background, and the results are sent to ShareActivity on completion.
     */
    public class CompressTask extends AsyncTask<Integer, Integer, ArrayList<FileArrayModel>> {
        /**
         * Closes the progress dialog after checking it is showing, and catches any exception from
         * dismiss so a gone window cannot crash the activity.
         */
        private void dismissProgress() {
            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        @Override
        public ArrayList<FileArrayModel> doInBackground(Integer[] integers) {
            // The integers argument is passed straight through to compressImages.
            return compressImages(integers);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Both path lists are cleared per run.
            if (outputFilePaths != null) {
                outputFilePaths.clear();
            }
            if (inputFilePaths != null) {
                inputFilePaths.clear();
            }
            // A fresh card binding and dialog are built for each run, and a native ad loads into
            // the card while compression runs.
            progressBinding =
                    ProgressCardBinding.inflate(getLayoutInflater());
            progressDialog = new Dialog(FastCompressorActivity.this, StyleRes.dialogTheme);
            ImageUtils.setupDialogWindow(progressDialog, FastCompressorActivity.this, true);
            progressDialog.setContentView(progressBinding.getRoot());

            progressBinding.progressTitle.setText(getResources().getString(StringIds.compressing) + "…");
            AdsManager.INSTANCE.loadAndShowNativeAd(
                    FastCompressorActivity.this,
                    progressBinding.detailsLayout,
                    progressBinding.info.shimmerLayout,
                    SetAdData.SHOW_NATIVE_PROGRESS_DIALOG,
                    LayoutIds.progressNativeAd,
                    null
            );

            processedCount = 0;
            progressBinding.progressPercent.setText(processedCount + "%");
            progressBinding.progressStatus.setText(processedCount + "% / 100%");

            // The dialog cannot be cancelled. The wait flag is set only when the dialog is
            // actually shown here, which lets internetReconnect finish the hand-off later.
            if (!FastCompressorActivity.this.isFinishing()) {
                if (!progressDialog.isShowing()) {
                    progressDialog.setCancelable(false);
                    waitingForInternet = true;
                    progressDialog.show();
                }
            }
        }

        /**
         * For each result it lists whichever of the input or output file is smaller, while
         * inputFilePaths always gets the input. Example: a 500 KB input with a 620 KB output keeps
         * the input path, because the input is not larger. After the last entry, if connected, it
         * clears the wait flag and sends the outputs through the shared MediaSelection instance.
         * The inputs travel as an intent extra to ShareActivity.
         */
        @Override
        public void onPostExecute(ArrayList<FileArrayModel> response) {
            super.onPostExecute(response);

            if (response != null) {
                for (int i = 0; i < response.size(); i++) {
                    if (response.get(i) != null) {
                        String output = response.get(i).getOutputFile().getPath();
                        String input = response.get(i).getInputFile().getPath();
                        File file = new File(input);
                        File file1 = new File(output);
                        long inputFileSize = file.length();
                        long compressedFileSize = file1.length();
                        if (inputFileSize <= compressedFileSize) {
                            outputFilePaths.add(input);
                        } else {
                            outputFilePaths.add(output);
                        }
                        inputFilePaths.add(input);
                    }
                    if (i == response.size() - 1) {
                        // When offline at the last entry, waitingForInternet stays set, so
                        // internetReconnect performs the same hand-off once the connection
                        // returns.
                        if (ConnectivityReceiver.isConnected(FastCompressorActivity.this)) {
                            waitingForInternet = false;
                            if (MediaSelection.Companion.getInstance() != null) {
                                MediaSelection.Companion.getInstance().setVideoList((ArrayList) outputFilePaths);
                            }
                            Intent intent = new Intent(FastCompressorActivity.this, ShareActivity.class);
                            intent.putExtra("input_filepath", inputFilePaths);
                            intent.putExtra("activity", "");
                            startActivity(intent);

                        }
                    }

                }
            }
            // An empty or failed result clears the wait and dismisses the dialog. Otherwise the
            // dialog is dismissed only when connected; offline, it stays up until
            // internetReconnect dismisses it.
            if (response == null || response.isEmpty()) {
                waitingForInternet = false;
                new Handler().postDelayed(this::dismissProgress, 1000);
            } else if (ConnectivityReceiver.isConnected(FastCompressorActivity.this)) {
                new Handler().postDelayed(this::dismissProgress, 1000);
            }
        }
    }
}
