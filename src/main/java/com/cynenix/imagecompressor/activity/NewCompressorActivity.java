/*
 * Lets the user set width, height, resize percentage, quality and output format for a batch of
 * images, then compresses them in the background and opens ShareActivity with the results. Images
 * arrive either as a "selectedPath" extra, which goes straight to prepareImages, or through an
 * external intent, which first runs billing queries, remote config, the runtime permission, a
 * cache copy and a free selection limit. The shared controls write into fields that
 * applySettingsToAll copies into the Model_Data entries of modelList while applyToAll is set.
 * modelList, imageList, originalFormats and originalPaths share one index per list row, with null
 * at native ad rows. CompressTask keeps the smaller of each input and output file, and it waits
 * for connectivity before sharing.
 */
package com.cynenix.imagecompressor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.cynenix.imagecompressor.Utilities.ConnectivityReceiver;
import com.cynenix.imagecompressor.adutils.AdsManager;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.cynenix.imagecompressor.imagepicker.model.FileArrayModel;
import com.cynenix.imagecompressor.imagepicker.model.Image;
import com.cynenix.imagecompressor.model.Model_Data;
import com.cynenix.imagecompressor.receiver.UpdatePremiumReceiver;
import com.jaltanix.customadstimer.AppDataUtils;
import com.yalantis.ucrop.UCrop;

import app.ids.ColorIds;
import app.ids.DrawableIds;
import app.ids.FontRes;
import app.ids.LayoutIds;
import app.ids.ResourceIds;
import app.ids.StringIds;
import app.ids.StyleRes;

import app.ui.binding.PlayerControlsBinding;
import app.ui.binding.ProgressCardBinding;

import app.util.AppConstants;
import app.util.EventLogger;
import app.util.ImageFileUtils;
import app.util.ImageUtils;
import app.util.PermissionUtils;
import app.util.PrefsHelper;
import app.util.PurchaseNavigator;
import app.util.MediaSelection;

import adapter.ImageListAdapter;

import tooltipstyle.TooltipAlignment;
import tooltipstyle.TooltipAnchor;
import tooltipstyle.TooltipShape;
import tooltipcallback.Callback;
import billing.BillingManager;
import spans.CustomTypefaceSpan;
import format.OutputFormat;
import compress.ImageResizerBuilder;
import popup.FormatPopup;
import popup.PopupState;
import resolver.UriPathResolver;
import listeners.AdLoadListener;
import logging.Logger;
import tooltip.HintTooltip;

import kotlin.Unit;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public class NewCompressorActivity extends BaseActivity implements View.OnClickListener, ImageListAdapter.ImageActionListener, AdLoadListener {
    EditText widthInput;
    Activity hostActivity;
    EditText heightInput;
    ImageView aspectLockIcon;
    ImageView backButton;
    TextView resizePercentText;
    TextView qualityPercentText;
    TextView pixelTabText;
    TextView percentTabText;
    Dialog rewardDialog;
    TextView formatText;
    SeekBar resizeSeekBar;
    SeekBar qualitySeekBar;
    RecyclerView imageRecyclerView;
    ConstraintLayout compressButton;
    /**
     * Width and height as typed or derived, kept as strings. In pixel mode applySettingsToAll
     * copies them into every model, and the text watchers turn an empty entry into "0".
     */
    String widthValue;
    String heightValue;
    String maxWidthText;
    String maxHeightText;
    /**
     * Last progress of the resize and quality seek bars. resetSettings and prepareImages set them
     * back to 100, and they are stored as strings in each model.
     */
    int resizePercent;
    int qualityPercent;
    /**
     * Size of the image read most recently, whether it was loaded, prepared or cropped. The text
     * watchers and the aspect lock toggle scale by this ratio, not by the ratio of any particular
     * row.
     */
    int currentImageWidth;
    int currentImageHeight;
    /**
     * Largest prepared width, with ties broken by the larger height. It serves as the default for
     * the pixel inputs and as the target of resetSettings. It starts at 0 and only grows inside
     * prepareImages.
     */
    int maxWidth;
    int maxHeight;
    ImageListAdapter imageAdapter;
    public ImageView applyAllIcon;
    /**
     * While true, each change to the shared controls is pushed into all models. While false,
     * applySettingsToAll and applyPercentagesToAll return without touching any model.
     */
    public boolean applyToAll;
    /**
     * Path of the image being cropped. Its extension picks the extension of cropOutputUri in
     * startCrop.
     */
    String cropSourcePath;
    Uri cropOutputUri;
    /**
     * True while the pixel tab is selected. In percent mode applySettingsToAll restores each
     * image's original dimensions instead of the typed ones.
     */
    public boolean pixelMode;
    Dialog alertDialog;
    public boolean aspectLocked;
    Dialog progressDialog;
    public boolean submitRequested;
    ImageView resizeIcon;
    /**
     * True after the quality bar moved last and false after the resize bar moved last.
     */
    public boolean qualityAdjusted;
    ImageView qualityIcon;
    /**
     * Whether anything changed since the last reset. The reset click only acts while it is true,
     * and the reset icon is tinted to match.
     */
    public boolean hasEdits;
    Callback tooltipDismissCallback;
    /**
     * Extension chosen in the format popup, without the dot. The empty string means each row keeps
     * its original format, as the "" case in applySettingsToAll shows.
     */
    public String selectedFormat;
    /**
     * Both paths are built in prepareImages, or in CompressTask if still null. outputDirectory is
     * an app folder under DCIM on API 30+ or under the external storage root before that, and
     * tempFilePath is a hidden .temp.jpg inside it.
     */
    public String tempFilePath;
    public String outputDirectory;
    ProgressBar loadingBar;
    public ImageView resetIcon;
    /**
     * Index in image order before which the next ad placeholder goes. prepareImages advances it in
     * steps of 5.
     */
    int nextAdPosition;
    ProgressCardBinding progressBinding;
    String intentFilePath;
    private HintTooltip tooltipPopup;
    private HintTooltip.HintTooltipBuilder tooltipBuilder;
    LinearLayout pixelTab;
    PlayerControlsBinding mainBinding;
    LinearLayout percentTab;
    LinearLayout formatDropdownButton;
    LinearLayout sizeSection;
    BillingManager billingManager;
    LinearLayout qualitySection;
    LinearLayout percentLayout;
    LinearLayout pixelLayout;
    /**
     * Resolves document and content URIs to file paths for onActivityResult, and creates the temp
     * file in CompressTask.
     */
    public final UriPathResolver pathResolver = new UriPathResolver();
    public boolean needsRefresh = false;
    // One entry per list row; ad rows hold null
    public ArrayList<Model_Data> modelList = new ArrayList<>();
    /**
     * Format and path each model had when prepared, at the same index as modelList. resetSettings
     * and the "" format case restore from these lists.
     */
    public ArrayList originalFormats = new ArrayList<>();
    /**
     * Image objects that were picked or loaded, without ad rows. Its size drives the selection
     * limit and the progress percentage.
     */
    public ArrayList selectedImages = new ArrayList<>();
    /**
     * The same Image objects as selectedImages, re-indexed to line up with modelList, with null at
     * ad rows.
     */
    public ArrayList imageList = new ArrayList<>();
    public ArrayList originalPaths = new ArrayList<>();
    String lastHeightText = "";
    String lastWidthText = "";
    /**
     * Row index of the image being cropped. onCropClick records it so the crop result lands on the
     * same model and Image.
     */
    int selectedImageIndex = 0;
    String documentPath = "";
    /**
     * Cleared when a hint is closed through its dismiss callback. onTooltipDismissed checks it so
     * a closed chain does not move on to the next control.
     */
    boolean tooltipAllowed = true;
    /**
     * Key of the chosen OutputFormat. It is passed back to FormatPopup so the popup can show the
     * current choice.
     */
    String selectedOutputFormat = "original";
    /**
     * Count of non-ad models reached by CompressTask. onPreExecute resets it, and updateProgress
     * turns it into a percentage.
     */
    int processedCount = 0;
    /**
     * Models in image order without ad placeholders. Each prepareImages call rebuilds the list.
     */
    ArrayList builtModels = new ArrayList<>();
    /**
     * Outcome flags from loadSelectedImages. In afterFilesLoaded an invalid file takes precedence
     * over an unsupported one.
     */
    public boolean noUnsupportedFiles = true;
    public boolean hasInvalidFile = false;
    /**
     * Set when the progress dialog first opens. While it is still set, a reconnect in
     * internetReconnect opens the share screen with the collected paths. onPostExecute clears it
     * when nothing was produced or when it shares online.
     */
    boolean shareOnReconnect = false;
    /**
     * Paths collected by onPostExecute and cleared in onPreExecute. For each result outputPaths
     * holds whichever of the input and output is smaller, and inputPaths always holds the input.
     */
    ArrayList inputPaths = new ArrayList<>();
    ArrayList outputPaths = new ArrayList<>();
    /**
     * Milliseconds between native ad refreshes. initViews overwrites it from prefs, and a stored 0
     * keeps onCreate from starting the loop.
     */
    private long adRefreshInterval = 30000L;
    private boolean isPaused = false;
    private boolean adRefreshPending = false;
    /**
     * Main-looper handler that holds adRefreshTask's delayed posts, so onDestroy and
     * onPremiumUpdated can cancel them with removeCallbacks.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself every adRefreshInterval milliseconds while resumed. If it fires while
     * paused, it stops and sets adRefreshPending, and onResume runs it again to restart the loop.
     * Once AppDataUtils.isPremiumCheck() returns true it neither refreshes nor reschedules.
     */
    private final Runnable adRefreshTask = new Runnable() {
        @Override
        public void run() {
            if (!AppDataUtils.isPremiumCheck()) {
                if (!isPaused) {
                    setAds();
                    adRefreshPending = false;
                    mainHandler.postDelayed(this, adRefreshInterval);
                } else {
                    // Refresh again once the activity resumes
                    adRefreshPending = true;
                }
            }
        }
    };
    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. The result is ignored, and the permission is checked again
     * after a delay.
     */
    private final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onSettingsResult(result)
    );
    /**
     * Decides whether closing the reward dialog sends the user to HomeActivity. The premium and
     * watch-ad paths clear it first, so their own dismiss does not navigate home.
     */
    boolean goHomeOnDismiss = true;

    /**
     * Clears goHomeOnDismiss before dismissing so that onRewardDialogDismissed stays put. It then
     * opens the purchase screen with an extra that marks where it came from.
     */
    private void onPremiumOptionClicked(View view) {
        goHomeOnDismiss = false;
        rewardDialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_From_Open_Width", true);
        PurchaseNavigator.openPurchaseScreen(this, bundle);
    }

    /**
     * Reward ad callback. An earned reward stores is_rewarded and starts preparing images, and in
     * every case the dialog closes without going home, since showRewardAdForImages already cleared
     * goHomeOnDismiss. startProcessingIfReady clears is_rewarded again for non-premium users, so a
     * reward covers only this batch. It returns null to satisfy the Kotlin Unit signature.
     */
    private Unit onRewardAdResult(Boolean rewarded) {
        if (rewarded) {
            PrefsHelper.putBoolean("is_rewarded", true);
            startProcessingIfReady();
        } else {
            Logger.log("", "");
        }
        rewardDialog.dismiss();
        return null;
    }

    /**
     * Second callback given to showRewardAd. It treats its outcome like an earned reward:
     * is_rewarded is stored, images are prepared, and the dialog closes.
     */
    private void grantRewardAndStart() {
        PrefsHelper.putBoolean("is_rewarded", true);
        startProcessingIfReady();
        rewardDialog.dismiss();
    }

    /**
     * Offline taps only show a toast and leave the dialog usable. Otherwise both buttons are
     * disabled and a spinner replaces the label (0 is View.VISIBLE and 8 is View.GONE).
     * adRequested is set, so onRewardDialogKey no longer closes the dialog while the ad is
     * pending.
     */
    private void showRewardAdForImages(AtomicReference<Boolean> adRequested, Button button, View closeView, ProgressBar progressBar, TextView textView, View clickedView) {
        if (!ConnectivityReceiver.isConnected(this)) {
            ImageUtils.showActivityToast(this, getString(StringIds.no_internet));
            return;
        }

        goHomeOnDismiss = false;
        adRequested.set(Boolean.TRUE);
        button.setEnabled(false);
        closeView.setEnabled(false);
        progressBar.setVisibility(0);
        textView.setVisibility(8);

        AdsManager.INSTANCE.showRewardAd(
                this,
                SetAdData.SHOW_REWARD_IMAGE_PICKER_ACTIVITY,
                SetAdData.SHOW_INTER_IMAGE_PICKER_ACTIVITY_REWARD_FAIL,
                this::onRewardAdResult,
                this::grantRewardAndStart
        );
    }

    /**
     * Caches the fetched config so later launches skip the network fetch in fetchConfigIfMissing,
     * then parses it, which ends in onConfigReady.
     */
    private void saveConfigAndApply(String configData) {
        PrefsHelper.putString("key_config_data", configData);
        applyRemoteConfig(configData);
    }

    /**
     * Runs on the UI thread after loadSelectedImages. An unreadable file comes first and only
     * shows a toast, with no next step. If every file is supported, the selection check follows.
     * Otherwise the unsupported-file dialog appears, and its OK button also continues to
     * checkSelectionAndStart.
     */
    private void afterFilesLoaded() {
        if (hasInvalidFile) {
            ImageUtils.showActivityToast(this, getString(StringIds.file_load_error));
        } else if (noUnsupportedFiles) {
            checkSelectionAndStart();
        } else if (!isFinishing()) {
            showUnsupportedFileDialog();
        }
    }

    /**
     * Runs on the executor thread started by loadImagesAsync. Each URI is copied into the cache
     * and measured. A null URI or a failed copy sets hasInvalidFile. An unsupported file is left
     * out and clears noUnsupportedFiles. Each kept Image gets the URI's loop index as its first
     * argument, so those values skip numbers where files were dropped.
     */
    private void loadSelectedImages(ArrayList media) {
        // A fresh list replaces any earlier selection. The two outcome flags are not reset here,
        // so they keep what earlier runs set.
        selectedImages = new ArrayList<>();
        for (int i = 0; i < media.size(); i++) {
            Uri uri = (Uri) media.get(i);
            if (uri != null) {
                String cachedFile = ImageFileUtils.copyUriToCache(context, uri);
                if (cachedFile != null && !cachedFile.isEmpty()) {
                    File chosenFile = new File(cachedFile);
                    long fileSize = chosenFile.length();
                    int[] imageSize = ImageUtils.getImageSizeFromUri(this, Uri.fromFile(chosenFile));
                    currentImageWidth = imageSize[0];
                    currentImageHeight = imageSize[1];
                    boolean unsupported = false;
                    try {
                        // The test uses contains on the whole path, so these strings anywhere in a
                        // folder or file name count, e.g. a cached x.gif.jpg is treated as
                        // unsupported.
                        if (chosenFile.getPath().contains(".gif") || chosenFile.getPath().contains(".tiff")
                                || chosenFile.getPath().contains(".mp4") || chosenFile.getPath().contains(".apk")) {
                            unsupported = true;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (unsupported) {
                        noUnsupportedFiles = false;
                    } else {
                        selectedImages.add(new Image(i, chosenFile.getName(), cachedFile, currentImageHeight, currentImageWidth, fileSize));
                    }
                } else {
                    hasInvalidFile = true;
                }
            } else {
                hasInvalidFile = true;
            }
        }
        // Control returns to the UI thread because every next step shows a dialog, a toast or
        // changes views.
        runOnUiThread(this::afterFilesLoaded);
    }

    /**
     * Reports to AppDataUtils.setPremium whether any in-app or subscription id was returned. It logs an
     * error event if ids were found but AppDataUtils.isPremiumCheck() is still false afterwards, and always
     * continues with fetchConfigIfMissing.
     */
    private void checkPremiumStatus() {
        EventLogger.logEvent(this, "start_checking_for_premium_advance_compressor", "msg", "start checking for premium advance compressor");
        List inAppIds = billingManager.getInAppIds();
        List subIds = billingManager.getSubIds();
        AppDataUtils.setPremium(!inAppIds.isEmpty() || !subIds.isEmpty());
        EventLogger.logEvent(this, "finish_checking_for_premium_advance_compressor", "msg", "finish checking for premium advance compressor");

        if ((!inAppIds.isEmpty() || !subIds.isEmpty()) && !AppDataUtils.isPremiumCheck()) {
            EventLogger.logEvent(this, "error_in_premium_flag_advance_compressor", "msg", "error in premium flag advance compressor");
        }

        fetchConfigIfMissing();
    }

    /**
     * Shows the format popup under the format button with wrap-content height (-2) and a width of
     * 80 dp. PopupState.isOpen stays true until onFormatPopupDismissed resets it and rotates the
     * arrow back from the 180 degrees set in onClick.
     */
    private void showFormatDropdown() {
        PopupState.isOpen = true;

        FormatPopup popup = new FormatPopup(this, selectedOutputFormat);
        popup.setHeight(-2);
        popup.setWidth(ImageUtils.dipToPx(80, this));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.showAsDropDown(formatDropdownButton);

        // A selection goes to onFormatSelected, which also dismisses the popup, so the dismiss
        // listener runs after every pick.
        popup.setOnFormatSelectedListener((position, format) -> onFormatSelected(popup, position, format));

        popup.setOnDismissListener(this::onFormatPopupDismissed);
    }

    /**
     * Starts the first-run hint chain at the apply-all icon. Closing a hint through the dismiss
     * callback ends the chain via tooltipAllowed. A click goes to onTooltipDismissed, which reuses
     * tooltipBuilder to move on to the next control.
     */
    private void showApplyAllTooltip(View target, String text) {
        tooltipDismissCallback = () -> dismissApplyAllTooltip();

        tooltipBuilder = new HintTooltip.HintTooltipBuilder(this, tooltipDismissCallback, 2)
                .setIcon(null)
                .setText(text)
                .setAlignment(TooltipAlignment.auto)
                .setAnchor(TooltipAnchor.anywhere)
                .setShape(TooltipShape.circle)
                .setTarget(target)
                .setOnClickListener(v -> onTooltipDismissed(v));

        tooltipPopup = tooltipBuilder.build();
        tooltipPopup.show();
    }

    /**
     * Single hint for the resize seek bar. Its click handler does not go on to another hint,
     * unlike the chain started by showApplyAllTooltip.
     */
    private void showResizeSeekTooltip(View target, String text) {
        tooltipDismissCallback = () -> dismissResizeTooltip();

        tooltipBuilder = new HintTooltip.HintTooltipBuilder(this, tooltipDismissCallback, 2)
                .setIcon(null)
                .setText(text)
                .setAlignment(TooltipAlignment.auto)
                .setAnchor(TooltipAnchor.anywhere)
                .setShape(TooltipShape.circle)
                .setTarget(target)
                .setOnClickListener(v -> onResizeTooltipDismissed(v));

        tooltipPopup = tooltipBuilder.build();
        tooltipPopup.show();
    }

    /**
     * Full-screen dialog that cannot be cancelled, shown when a non-premium, unrewarded selection
     * exceeds multiple_selection_count. The message shows that limit, with 5 as the default. Close
     * goes home, the premium button opens the purchase screen, and watch-ad runs a reward ad. The
     * back key only closes it while no ad has been requested.
     */
    private void showRewardDialog() {
        rewardDialog = new Dialog(context, StyleRes.full_screen_dialog);
        ImageUtils.setupDialogWindow(rewardDialog, this, true);
        rewardDialog.setContentView(LayoutIds.dialog_free_limit);
        rewardDialog.setCancelable(false);
        View closeView = rewardDialog.findViewById(ResourceIds.btn_close);
        Button premiumButton = (Button) rewardDialog.findViewById(ResourceIds.btn_premium);
        TextView watchAdText = (TextView) rewardDialog.findViewById(ResourceIds.btn_watch_ad);
        ProgressBar adProgress = (ProgressBar) rewardDialog.findViewById(ResourceIds.progress_watch_ad);
        TextView messageText = (TextView) rewardDialog.findViewById(ResourceIds.tv_limit_message);
        String selectionCount = String.valueOf(PrefsHelper.getInt("multiple_selection_count", 5));
        messageText.setText(getString(StringIds.free_limit_message, selectionCount));
        // Shared by the key listener and the watch-ad handler. An AtomicReference lets both
        // lambdas read and change the same flag.
        AtomicReference<Boolean> adRequested = new AtomicReference<>(Boolean.FALSE);
        rewardDialog.setOnKeyListener((dialogInterface, keyCode, event) -> onRewardDialogKey(adRequested, dialogInterface, keyCode, event));
        rewardDialog.setOnDismissListener(dialogInterface -> onRewardDialogDismissed(dialogInterface));
        closeView.setOnClickListener(v -> onRewardDialogClose(v));
        premiumButton.setOnClickListener(v -> onPremiumOptionClicked(v));
        watchAdText.setOnClickListener(v -> showRewardAdForImages(adRequested, premiumButton, closeView, adProgress, watchAdText, v));
        rewardDialog.show();
    }

    /**
     * Billing work is done by now, so the connection is closed first. A non-empty cached config
     * skips the fetch through AppDataUtils.loadAppDataFromUrl and goes straight to onConfigReady.
     */
    private void fetchConfigIfMissing() {
        if (billingManager != null) {
            billingManager.close();
        }
        if (PrefsHelper.getString("key_config_data", "").isEmpty()) {
            AppDataUtils.loadAppDataFromUrl(this, configData -> saveConfigAndApply(configData));
        } else {
            onConfigReady();
        }
    }

    /**
     * Called after the first purchase query in onSetupFinished, so purchases are queried twice.
     * Success and failure both lead to checkPremiumStatus. On success, the plain compress button
     * replaces the ad button if AppDataUtils.isPremiumCheck() now returns true.
     */
    private void queryPurchases() {
        if (billingManager != null) {
            billingManager.queryAllPurchases(new BillingManager.ResultCallback() {
                @Override
                public void onSuccess() {
                    checkPremiumStatus();
                    // The plain compress button replaces the ad caption button (0 is View.VISIBLE
                    // and 8 is View.GONE), the same switch initViews makes for premium users at
                    // startup.
                    if (compressButton != null && AppDataUtils.isPremiumCheck()) {
                        compressButton.setVisibility(0);
                        mainBinding.captionText.setVisibility(8);
                    }
                }

                @Override
                public void onFailure() {
                    checkPremiumStatus();
                }
            });
        } else {
            fetchConfigIfMissing();
        }
    }

    /**
     * Plain concatenation that adds or trims nothing, e.g. joinPath("/a", "/", ".temp.jpg") gives
     * "/a/.temp.jpg".
     */
    public static String joinPath(String directory, String separator, String fileName) {
        return directory + separator + fileName;
    }

    /**
     * Explains the denied media permission and offers two choices: cancel, which finishes the
     * screen, or opening app settings through settingsLauncher. The finishing and destroyed check
     * is repeated right before show, because a dialog cannot be shown on a window that is going
     * away.
     */
    private void showPermissionDialog() {
        if (!isFinishing() && !isDestroyed()) {
            alertDialog = new Dialog(this);
            ImageUtils.setupDialogWindow(alertDialog, this, false);
            alertDialog.setContentView(LayoutIds.dialog_permission);
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            TextView cancelText = (TextView) alertDialog.findViewById(ResourceIds.tv_cancel);
            TextView settingsText = (TextView) alertDialog.findViewById(ResourceIds.tv_settings);
            TextView messageText = (TextView) alertDialog.findViewById(ResourceIds.tv_permission_message);
            Typeface typeface = ResourcesCompat.getFont(hostActivity, FontRes.highlight_font);
            String highlight = getString(StringIds.permission_highlight);
            String message = getString(StringIds.permission_message, highlight);
            SpannableString spannable = new SpannableString(message);
            // The span range is found by searching for the highlight text inside the formatted
            // message. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            int start = message.indexOf(highlight);
            int end = highlight.length() + start;
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), start, end, 33);
            spannable.setSpan(new CustomTypefaceSpan(typeface), start, end, 33);
            messageText.setText(spannable);
            cancelText.setOnClickListener(v -> onPermissionCancel(v));
            settingsText.setOnClickListener(v -> onPermissionSettings(v));
            if (!isFinishing() && !isDestroyed()) {
                alertDialog.show();
            }
        }
    }

    /**
     * Start of the external-intent path. When onReady fires, purchases are queried, and
     * queryPurchases runs whether that query succeeds or fails. A disconnect skips billing and
     * goes straight to config. Errors and purchase events are ignored here.
     */
    private void initBilling() {
        billingManager = new BillingManager(this, new BillingManager.BillingListener() {
            @Override
            public void onError() {}

            @Override
            public void onPurchased(String productId, Purchase purchase) {}

            @Override
            public void onReady() {
                if (billingManager != null) {
                    billingManager.queryAllPurchases(new BillingManager.ResultCallback() {
                        @Override
                        public void onSuccess() {
                            queryPurchases();
                        }

                        @Override
                        public void onFailure() {
                            queryPurchases();
                        }
                    });
                } else {
                    fetchConfigIfMissing();
                }
            }

            @Override
            public void onDisconnected() {
                fetchConfigIfMissing();
            }
        });
    }

    /**
     * Builds the list from rows, where a plain Object marks an ad slot; orientation 1 is
     * LinearLayoutManager.VERTICAL. It runs 500 ms after prepareImages and swaps the loading bar
     * for the list.
     */
    private void setupAdapterWithAds(ArrayList rows) {
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        imageAdapter = new ImageListAdapter(this, this, rows);
        imageRecyclerView.setAdapter(imageAdapter);
        loadingBar.setVisibility(8);
        imageRecyclerView.setVisibility(0);
    }

    /**
     * Ad-free variant of setupAdapterWithAds that passes null instead of a row list.
     */
    private void setupAdapter() {
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        imageAdapter = new ImageListAdapter(this, this, null);
        imageRecyclerView.setAdapter(imageAdapter);
        loadingBar.setVisibility(8);
        imageRecyclerView.setVisibility(0);
    }

    /**
     * Sets tooltipAllowed again before starting the chain, since an earlier dismiss may have
     * cleared it.
     */
    private void showApplyAllHint() {
        tooltipAllowed = true;
        showApplyAllTooltip(applyAllIcon, getResources().getString(StringIds.hint_apply_to_all));
    }

    private void postApplyAllHint() {
        runOnUiThread(this::showApplyAllHint);
    }

    /**
     * Without the permission there is nothing to load, so declining closes the screen.
     */
    private void onPermissionCancel(View view) {
        alertDialog.dismiss();
        finish();
    }

    /**
     * The settings result comes back through settingsLauncher to onSettingsResult, which checks
     * the permission again.
     */
    private void onPermissionSettings(View view) {
        alertDialog.dismiss();
        PermissionUtils.launchSettingsIntent(this, settingsLauncher);
    }

    /**
     * Called from internetReconnect once connected, so the progress card is visible again while
     * the share screen opens.
     */
    private void showProgressContent() {
        progressBinding.contentLayout.setVisibility(0);
    }

    /**
     * dismiss can throw if the window is already detached, so the exception is caught instead of
     * crashing.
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
     * 4 is View.INVISIBLE, so the card is hidden while offline but keeps its space in the dialog.
     */
    private void hideProgressContent() {
        progressBinding.contentLayout.setVisibility(4);
    }

    /**
     * Either resumes loading from the original intent or shows the permission dialog again. The
     * user stays in this loop until they grant the permission or cancel.
     */
    private void checkPermissionAfterSettings() {
        if (PermissionUtils.isPermissionGranted(this)) {
            handleIntent(getIntent());
        } else {
            showPermissionDialog();
        }
    }

    /**
     * Ignores the result code and checks again after 500 ms.
     */
    private void onSettingsResult(ActivityResult result) {
        new Handler(Looper.getMainLooper()).postDelayed(this::checkPermissionAfterSettings, 500L);
    }

    /**
     * An AsyncTask instance can run only once, so each compress click creates a new CompressTask.
     */
    private void startCompression() {
        new CompressTask().execute(new Integer[0]);
    }

    /**
     * Same work as startCompression, reached from the caption compress button.
     */
    private void startCompressionFromAdButton() {
        new CompressTask().execute(new Integer[0]);
    }

    /**
     * Sets tooltipAllowed again so the resize hint can show after the first-run chain was closed.
     */
    private void showResizeHint() {
        tooltipAllowed = true;
        showResizeSeekTooltip(resizeSeekBar, getResources().getString(StringIds.hint_resize_seekbar));
    }

    private void postResizeHint() {
        runOnUiThread(this::showResizeHint);
    }

    /**
     * Undoes what showFormatDropdown and onClick set up: clears PopupState.isOpen and rotates the
     * arrow back to 0 degrees.
     */
    private void onFormatPopupDismissed() {
        PopupState.isOpen = false;
        findViewById(ResourceIds.iv_dropdown_arrow).animate().rotation(0.0F).setDuration(200L).start();
    }

    /**
     * Maps the chosen OutputFormat to the extension stored in selectedFormat. ORIGINAL maps to "",
     * which applySettingsToAll reads as restoring each row's original format. A format not listed
     * here leaves selectedFormat unchanged but still updates selectedOutputFormat. Without
     * applyToAll the choice is only remembered and no model changes.
     */
    private void onFormatSelected(FormatPopup popup, int position, OutputFormat format) {
        markEdited(this);
        popup.dismiss();
        if (format.equals(OutputFormat.ORIGINAL)) {
            selectedFormat = "";
            formatText.setText(getResources().getString(StringIds.original));
        } else if (format.equals(OutputFormat.JPG)) {
            selectedFormat = "jpg";
            formatText.setText("jpg");
        } else if (format.equals(OutputFormat.PNG)) {
            selectedFormat = "png";
            formatText.setText("png");
        } else if (format.equals(OutputFormat.WEBP)) {
            selectedFormat = "webp";
            formatText.setText("webp");
        } else if (format.equals(OutputFormat.JPEG)) {
            selectedFormat = "jpeg";
            formatText.setText("jpeg");
        } else if (format.equals(OutputFormat.HEIC)) {
            selectedFormat = "heic";
            formatText.setText("heic");
        }
        selectedOutputFormat = format.getKey();
        if (applyToAll) {
            applySettingsToAll();
        }
    }

    /**
     * Unsupported files were already left out of selectedImages, so OK goes on with the supported
     * ones.
     */
    private void onUnsupportedDialogOk(View view) {
        alertDialog.dismiss();
        checkSelectionAndStart();
    }

    /**
     * Reloads the same native ad slot that onConfigReady fills. adRefreshTask calls it on every
     * tick.
     */
    private void setAds() {
        AdsManager.INSTANCE.loadAndShowNativeAd(this, mainBinding.rowFirst, mainBinding.toolbar.shimmerLayout, SetAdData.SHOW_NATIVE_COMPRESSOR_ACTIVITY, LayoutIds.native_ad_compressor, null);
    }

    private void dismissApplyAllTooltip() {
        tooltipAllowed = false;
        tooltipPopup.dismiss();
    }

    // Walks the first-run hint chain: each dismissed hint points at the next control
    private void onTooltipDismissed(View view) {
        // Each step first checks tooltipAllowed, so a chain closed through the dismiss callback
        // does not start again. The order runs apply-all, pixel tab, percent tab, format, size,
        // aspect lock, quality section, quality bar, then the reset icon. The reset hint is the
        // last one and returns without showing another.
        if (view != null) {
            int id = view.getId();
            if (id == ResourceIds.iv_apply_all) {
                if (!tooltipAllowed) {
                    return;
                }
                tooltipBuilder.setText(getResources().getString(StringIds.hint_pixel_tab));
                tooltipBuilder.setTarget(pixelTab).build();
            } else if (id == ResourceIds.ll_pixel_tab) {
                if (!tooltipAllowed) {
                    return;
                }
                tooltipBuilder.setText(getResources().getString(StringIds.hint_percent_tab));
                tooltipBuilder.setTarget(percentTab).build();
            } else if (id == ResourceIds.ll_percent_tab) {
                if (!tooltipAllowed) {
                    return;
                }
                tooltipBuilder.setText(getResources().getString(StringIds.hint_format));
                tooltipBuilder.setTarget(formatDropdownButton).build();
            } else if (id == ResourceIds.ll_format) {
                if (!tooltipAllowed) {
                    return;
                }
                tooltipBuilder.setText(getResources().getString(StringIds.hint_size_section));
                tooltipBuilder.setTarget(sizeSection).build();
            } else if (id == ResourceIds.ll_size_section) {
                if (!tooltipAllowed) {
                    return;
                }
                tooltipBuilder.setText(getResources().getString(StringIds.hint_aspect_lock));
                tooltipBuilder.setTarget(aspectLockIcon).build();
            } else if (id == ResourceIds.iv_aspect_lock) {
                if (!tooltipAllowed) {
                    return;
                }
                tooltipBuilder.setText(getResources().getString(StringIds.hint_quality_section));
                tooltipBuilder.setTarget(qualitySection).build();
            } else if (id == ResourceIds.ll_quality_section) {
                if (!tooltipAllowed) {
                    return;
                }
                tooltipBuilder.setText(getResources().getString(StringIds.hint_quality_seekbar));
                tooltipBuilder.setTarget(qualitySeekBar).build();
            } else if (id == ResourceIds.sb_quality) {
                if (!tooltipAllowed) {
                    return;
                }
                tooltipBuilder.setText(getResources().getString(StringIds.hint_reset));
                tooltipBuilder.setTarget(resetIcon).build();
            } else if (id == ResourceIds.iv_reset) {
                return;
            }
        }
        // A null view, or an id outside the chain, shows the builder's current state again, which
        // is the hint built last.
        tooltipPopup = tooltipBuilder.build();
        tooltipPopup.show();
    }

    /**
     * Same as dismissApplyAllTooltip, used by the resize hint's dismiss callback.
     */
    private void dismissResizeTooltip() {
        tooltipAllowed = false;
        tooltipPopup.dismiss();
    }

    private static void onResizeTooltipDismissed(View view) {
        if (view != null) {
            view.getId();
        }
    }

    /**
     * Consumes every key by returning true, so the system back handling never runs. Back (key code
     * 4) on ACTION_DOWN (0) or ACTION_UP (1) dismisses only while adRequested is false, and that
     * dismiss goes through onRewardDialogDismissed.
     */
    private boolean onRewardDialogKey(AtomicReference<Boolean> adRequested, DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == 4 && (event.getAction() == 0 || event.getAction() == 1) && !adRequested.get()) {
            rewardDialog.dismiss();
        }
        return true;
    }

    /**
     * Navigates home only when goHomeOnDismiss is still true. The watch-ad and premium paths clear
     * it before they dismiss.
     */
    private void onRewardDialogDismissed(DialogInterface dialogInterface) {
        if (goHomeOnDismiss) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    /**
     * Sets goHomeOnDismiss explicitly, so closing always leaves for HomeActivity, even after an
     * earlier path cleared the flag.
     */
    private void onRewardDialogClose(View view) {
        goHomeOnDismiss = true;
        rewardDialog.dismiss();
    }

    /**
     * API 33 and later need READ_MEDIA_IMAGES, while older versions ask for both storage
     * permissions. Request code 1 is matched in onRequestPermissionsResult, which goes on to
     * handleIntent once the permission is granted.
     */
    public void requestPermissionsAndLoad(Intent intent) {
        if (!PermissionUtils.isPermissionGranted(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissions(new String[]{"android.permission.READ_MEDIA_IMAGES"}, 1);
            } else {
                requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            }
        } else {
            handleIntent(intent);
        }
    }

    /**
     * Puts every control and every non-ad model back in its prepared state: original size, lock
     * on, 100% resize and quality, and the original format. Each Image gets its original path
     * back. The width and height inputs return to the largest prepared size rather than any one
     * image's size. Each model's own image path and original dimensions are left as they are.
     */
    void resetSettings() {
        aspectLocked = true;
        pixelMode = true;
        qualityAdjusted = false;
        selectedFormat = "";
        heightValue = "" + maxHeight;
        widthValue = "" + maxWidth;
        selectedOutputFormat = "original";
        formatText.setText(getResources().getString(StringIds.original));
        submitRequested = false;
        applyToAll = false;
        resizePercent = 100;
        qualityPercent = 100;
        updateApplyAllIcon();
        selectTab(0);
        resizeIcon.setColorFilter(getResources().getColor(ColorIds.white));
        resizePercentText.setTextColor(getResources().getColor(ColorIds.white));
        qualityIcon.setColorFilter(getResources().getColor(ColorIds.inactive_gray));
        qualityPercentText.setTextColor(getResources().getColor(ColorIds.inactive_gray));
        // onTextChanged in the watchers ignores these writes because onClick cleared focus first.
        // afterTextChanged still calls applySettingsToAll, which returns early since applyToAll is
        // now false.
        widthInput.setText("" + maxWidth);
        heightInput.setText("" + maxHeight);
        qualityPercentText.setText(String.valueOf(100).concat(getString(StringIds.percent_sign)));
        resizePercentText.setText(String.valueOf(100).concat(getString(StringIds.percent_sign)));
        // Glide loads the lock drawable so the icon matches aspectLocked being true.
        Glide.with(this).load(getResources().getDrawable(DrawableIds.ic_lock)).into(aspectLockIcon);
        qualitySeekBar.setProgress(100);
        resizeSeekBar.setProgress(100);
        // Index i is shared by modelList, originalFormats, originalPaths and imageList. Ad rows
        // are null in all of them and are skipped.
        for (int i = 0; i < modelList.size(); i++) {
            if (modelList.get(i) != null) {
                Model_Data model = (Model_Data) modelList.get(i);
                model.setImageWidth(model.getImageOriginalWidth());
                model.setImageHeight(model.getImageOriginalHeight());
                model.setLock(true);
                model.setImageResizePercentage(String.valueOf(100));
                model.setImageQualityPercentage(String.valueOf(100));
                model.setImageFormat((String) originalFormats.get(i));
                ((Image) imageList.get(i)).setPath((String) originalPaths.get(i));
            }
        }
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
        hasEdits = false;
        resetIcon.setColorFilter(getResources().getColor(ColorIds.reset_inactive));
        ImageUtils.showActivityToast(this, getString(StringIds.reset_done));
    }

    /**
     * Copies the known keys from the config JSON into PrefsHelper, and a missing key leaves the
     * stored value alone. A JSONException, including one from a wrong type on any key, stops
     * copying at that key, but onConfigReady still runs, so startup goes on even with bad config.
     */
    void applyRemoteConfig(String configData) {
        try {
            JSONObject object = new JSONObject(configData);
            if (object.has("multiple_selection_count")) {
                PrefsHelper.putInt("multiple_selection_count", object.getInt("multiple_selection_count"));
            }
            if (object.has("in_app_purchase")) {
                JSONObject jsonObject = object.getJSONObject("in_app_purchase");
                if (jsonObject.has("subscription_weekly")) {
                    PrefsHelper.putString(AppConstants.subscriptionWeekly, jsonObject.getString("subscription_weekly"));
                }
                if (jsonObject.has("subscription_1_month")) {
                    PrefsHelper.putString(AppConstants.subscription1Month, jsonObject.getString("subscription_1_month"));
                }
                if (jsonObject.has("subscription_6_month")) {
                    PrefsHelper.putString(AppConstants.subscription6Month, jsonObject.getString("subscription_6_month"));
                }
                if (jsonObject.has("subscription_new_weekly")) {
                    PrefsHelper.putString(AppConstants.subscriptionNewWeekly, jsonObject.getString("subscription_new_weekly"));
                }
                if (jsonObject.has("product_base")) {
                    PrefsHelper.putString(AppConstants.productBase, jsonObject.getString("product_base"));
                }
                if (jsonObject.has("product_offer_24_hours")) {
                    PrefsHelper.putString(AppConstants.productOffer24Hours, jsonObject.getString("product_offer_24_hours"));
                }
                if (jsonObject.has("product_after_offer")) {
                    PrefsHelper.putString(AppConstants.productAfterOffer, jsonObject.getString("product_after_offer"));
                }
                if (jsonObject.has("purchase_timer_sound")) {
                    PrefsHelper.putBoolean(AppConstants.purchaseTimerSound, jsonObject.getBoolean("purchase_timer_sound"));
                }
                if (jsonObject.has("after_splash_premium_screen_show_count")) {
                    PrefsHelper.putInt(AppConstants.afterSplashPremiumScreenShowCount, jsonObject.getInt("after_splash_premium_screen_show_count"));
                }
            }
            if (object.has("special_offer")) {
                JSONObject jsonObject = object.getJSONObject("special_offer");
                if (jsonObject.has("Key_Show_Special_Offer_Home")) {
                    PrefsHelper.putBoolean(AppConstants.showSpecialOfferHome, jsonObject.getBoolean("Key_Show_Special_Offer_Home"));
                }
                if (jsonObject.has("after_splash_Special_Offer_dialog_show_count")) {
                    PrefsHelper.putInt(AppConstants.afterSplashSpecialOfferDialogShowCount, jsonObject.getInt("after_splash_Special_Offer_dialog_show_count"));
                }
                if (jsonObject.has("Unique_Id_For_Special_Offer")) {
                    PrefsHelper.putInt(AppConstants.uniqueIdForSpecialOffer, jsonObject.getInt("Unique_Id_For_Special_Offer"));
                }
                if (jsonObject.has("key_Special_Offer_Duration")) {
                    PrefsHelper.putInt(AppConstants.specialOfferDuration, jsonObject.getInt("key_Special_Offer_Duration"));
                }
                if (jsonObject.has("key_Special_Discount_percentage")) {
                    PrefsHelper.putString(AppConstants.specialDiscountPercentage, jsonObject.getString("key_Special_Discount_percentage"));
                }
                if (jsonObject.has("Offer_Dialog_Herder_Text")) {
                    PrefsHelper.putString(AppConstants.offerDialogHeaderText, jsonObject.getString("Offer_Dialog_Herder_Text"));
                }
                if (jsonObject.has("Offer_Dialog_Other_Text")) {
                    PrefsHelper.putString(AppConstants.offerDialogOtherText, jsonObject.getString("Offer_Dialog_Other_Text"));
                }
                if (jsonObject.has("Offer_Dialog_Discount_Text")) {
                    PrefsHelper.putString(AppConstants.offerDialogDiscountText, jsonObject.getString("Offer_Dialog_Discount_Text"));
                }
                if (jsonObject.has("Flag_One_Week")) {
                    PrefsHelper.putBoolean(AppConstants.flagOneWeek, jsonObject.getBoolean("Flag_One_Week"));
                }
                if (jsonObject.has("Flag_One_Month")) {
                    PrefsHelper.putBoolean(AppConstants.flagOneMonth, jsonObject.getBoolean("Flag_One_Month"));
                }
                if (jsonObject.has("Flag_Six_Month")) {
                    PrefsHelper.putBoolean(AppConstants.flagSixMonth, jsonObject.getBoolean("Flag_Six_Month"));
                }
                if (jsonObject.has("Flag_Lifetime")) {
                    PrefsHelper.putBoolean(AppConstants.flagLifetime, jsonObject.getBoolean("Flag_Lifetime"));
                }
                if (jsonObject.has("Offer_Subscription_One_Week")) {
                    PrefsHelper.putString(AppConstants.offerSubscriptionOneWeek, jsonObject.getString("Offer_Subscription_One_Week"));
                }
                if (jsonObject.has("Offer_Subscription_One_Month")) {
                    PrefsHelper.putString(AppConstants.offerSubscriptionOneMonth, jsonObject.getString("Offer_Subscription_One_Month"));
                }
                if (jsonObject.has("Offer_Subscription_Six_Month")) {
                    PrefsHelper.putString(AppConstants.offerSubscriptionSixMonth, jsonObject.getString("Offer_Subscription_Six_Month"));
                }
                if (jsonObject.has("Offer_Subscription_Lifetime_Base_Price")) {
                    PrefsHelper.putString(AppConstants.offerSubscriptionLifetimeBasePrice, jsonObject.getString("Offer_Subscription_Lifetime_Base_Price"));
                }
                if (jsonObject.has("Offer_Subscription_Lifetime_Offer_Price")) {
                    PrefsHelper.putString(AppConstants.offerSubscriptionLifetimeOfferPrice, jsonObject.getString("Offer_Subscription_Lifetime_Offer_Price"));
                }
            }
            onConfigReady();
        } catch (JSONException e) {
            onConfigReady();
        }
    }

    /**
     * Unsupported files are already out of the selection. This dialog cannot be cancelled and its
     * only way out is OK, which continues with the rest.
     */
    void showUnsupportedFileDialog() {
        alertDialog = new Dialog(context, StyleRes.transparent_dialog);
        ImageUtils.setupDialogWindow(alertDialog, this, false);
        alertDialog.setCancelable(false);
        alertDialog.setContentView(LayoutIds.dialog_unsupported_file);
        ((ConstraintLayout) alertDialog.findViewById(ResourceIds.btn_ok)).setOnClickListener(v -> onUnsupportedDialogOk(v));
        alertDialog.show();
    }

    /**
     * Must run after setContentView in onCreate, because it looks up views and reads mainBinding.
     * It reads the ad refresh interval first so onCreate can decide whether to start the refresh
     * loop.
     */
    void initViews() {
        adRefreshInterval = PrefsHelper.getLong("auto_refresh_ad_timer_in_seconds_for_banner_and_native", 30000L);
        pixelTab = (LinearLayout) findViewById(ResourceIds.ll_pixel_tab);
        percentTab = (LinearLayout) findViewById(ResourceIds.ll_percent_tab);
        formatDropdownButton = (LinearLayout) findViewById(ResourceIds.ll_format);
        pixelLayout = (LinearLayout) findViewById(ResourceIds.ll_pixel_input);
        percentLayout = (LinearLayout) findViewById(ResourceIds.ll_percent_input);
        widthInput = (EditText) findViewById(ResourceIds.et_width);
        heightInput = (EditText) findViewById(ResourceIds.et_height);
        aspectLockIcon = (ImageView) findViewById(ResourceIds.iv_aspect_lock);
        applyAllIcon = (ImageView) findViewById(ResourceIds.iv_apply_all);
        resizePercentText = (TextView) findViewById(ResourceIds.tv_resize_percent);
        qualityPercentText = (TextView) findViewById(ResourceIds.tv_quality_percent);
        resizeSeekBar = (SeekBar) findViewById(ResourceIds.sb_resize);
        qualitySeekBar = (SeekBar) findViewById(ResourceIds.sb_quality);
        imageRecyclerView = (RecyclerView) findViewById(ResourceIds.rv_images);
        compressButton = (ConstraintLayout) findViewById(ResourceIds.cl_compress);
        pixelTabText = (TextView) findViewById(ResourceIds.tv_pixel_tab);
        percentTabText = (TextView) findViewById(ResourceIds.tv_percent_tab);
        formatText = (TextView) findViewById(ResourceIds.tv_format);
        backButton = (ImageView) findViewById(ResourceIds.iv_back);
        resetIcon = (ImageView) findViewById(ResourceIds.iv_reset);
        qualityIcon = (ImageView) findViewById(ResourceIds.iv_quality);
        resizeIcon = (ImageView) findViewById(ResourceIds.iv_resize);
        sizeSection = (LinearLayout) findViewById(ResourceIds.ll_size_section);
        qualitySection = (LinearLayout) findViewById(ResourceIds.ll_quality_section);
        loadingBar = (ProgressBar) findViewById(ResourceIds.progress_loading);
        // Exactly one of the two compress buttons is shown, chosen by AppDataUtils.isPremiumCheck(); both share
        // onClick.
        if (AppDataUtils.isPremiumCheck()) {
            compressButton.setVisibility(0);
            mainBinding.captionText.setVisibility(8);
        } else {
            compressButton.setVisibility(8);
            mainBinding.captionText.setVisibility(0);
        }
        compressButton.setOnClickListener(this);
        mainBinding.captionText.setOnClickListener(this);
        pixelTab.setOnClickListener(this);
        percentTab.setOnClickListener(this);
        applyAllIcon.setOnClickListener(this);
        aspectLockIcon.setOnClickListener(this);
        formatDropdownButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        resetIcon.setOnClickListener(this);
        // The watchers and seek bar listeners push each change into the models through
        // applySettingsToAll or applyPercentagesToAll.
        widthInput.addTextChangedListener(new WidthTextWatcher());
        heightInput.addTextChangedListener(new HeightTextWatcher());
        resizeSeekBar.setOnSeekBarChangeListener(new ResizeSeekBarListener());
        qualitySeekBar.setOnSeekBarChangeListener(new QualitySeekBarListener());
    }

    /**
     * Accepts three shapes of intent: ClipData with several URIs, a single EXTRA_STREAM URI, or a
     * data URI resolved to a file path. The data URI is only read when the intent has no extras.
     * Each shape ends in loadImagesAsync, and an intent matching none of them loads nothing.
     */
    public void handleIntent(Intent intent) {
        if (intent != null) {
            if (intent.getExtras() != null) {
                ArrayList uris = new ArrayList<>();
                if (intent.getClipData() != null) {
                    ClipData clipData = intent.getClipData();
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        Uri uri = clipData.getItemAt(i).getUri();
                        uris.add(uri);
                        // A null item stops handling of the whole clip before anything is loaded.
                        if (uri == null) {
                            return;
                        }
                    }
                    loadImagesAsync(uris);
                } else {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        Uri stream = (Uri) extras.getParcelable("android.intent.extra.STREAM");
                        if (stream != null) {
                            uris.add(stream);
                            loadImagesAsync(uris);
                        }
                    }
                }
            } else if (intent.getData() != null) {
                ArrayList uris = new ArrayList<>();
                // The resolved path is kept in intentFilePath. A null or empty path loads nothing.
                String path = ImageFileUtils.getPathFromUri(this, intent.getData());
                intentFilePath = path;
                if (path != null && !path.isEmpty()) {
                    Uri uri = Uri.fromFile(new File(intentFilePath));
                    if (uri != null) {
                        uris.add(uri);
                        loadImagesAsync(uris);
                    }
                }
            }
        }
    }

    /**
     * Resets the controls, measures each selected image into a Model_Data, and picks the output
     * folder. It then lays out the rows, with ad placeholders for non-premium users, and attaches
     * the adapter after 500 ms. It must run on the UI thread because it sets view text and creates
     * Handlers on the current looper.
     */
    void prepareImages() {
        hasEdits = false;
        aspectLocked = true;
        pixelMode = true;
        qualityAdjusted = false;
        selectedFormat = "";
        selectedOutputFormat = "original";
        formatText.setText(getResources().getString(StringIds.original));
        submitRequested = false;
        applyToAll = false;
        resizePercent = 100;
        qualityPercent = 100;
        updateApplyAllIcon();
        selectTab(0);
        resetIcon.setColorFilter(getResources().getColor(ColorIds.reset_inactive));
        builtModels = new ArrayList<>();
        modelList = new ArrayList<>();
        imageList = new ArrayList<>();
        if (selectedImages != null && selectedImages.size() > 0) {
            for (int i = 0; i < selectedImages.size(); i++) {
                File file = new File(((Image) selectedImages.get(i)).getPath());
                int[] size = ImageUtils.getImageSizeFromUri(this, Uri.fromFile(file));
                int width = size[0];
                currentImageWidth = width;
                int height = size[1];
                currentImageHeight = height;
                // Keep the largest dimensions as the defaults for the inputs
                if (width > maxWidth) {
                    maxWidth = width;
                    maxHeight = height;
                    widthValue = "" + maxWidth;
                    heightValue = "" + maxHeight;
                    maxWidthText = "" + maxWidth;
                    maxHeightText = "" + maxHeight;
                } else if (width == maxWidth && height > maxHeight) {
                    maxHeight = height;
                    widthValue = "" + maxWidth;
                    heightValue = "" + maxHeight;
                    maxWidthText = "" + maxWidth;
                    maxHeightText = "" + maxHeight;
                }
                Model_Data data = new Model_Data();
                data.setImageWidth(String.valueOf(currentImageWidth));
                data.setImageHeight(String.valueOf(currentImageHeight));
                data.setImageOriginalWidth(String.valueOf(currentImageWidth));
                data.setImageOriginalHeight(String.valueOf(currentImageHeight));
                data.setImagePath(((Image) selectedImages.get(i)).getPath());
                // The format comes from the file name's extension, and only .heic is matched
                // without regard to case. Anything else, such as .JPG, is stored as .jpg.
                if (file.getName().endsWith(".png")) {
                    data.setImageFormat(".png");
                } else if (file.getName().endsWith(".webp")) {
                    data.setImageFormat(".webp");
                } else if (file.getName().endsWith(".jpeg")) {
                    data.setImageFormat(".jpeg");
                } else if (file.getName().toLowerCase().endsWith(".heic")) {
                    data.setImageFormat(".heic");
                } else {
                    data.setImageFormat(".jpg");
                }
                builtModels.add(data);
            }
            // These writes reach the watchers, but onTextChanged only reacts to a focused field.
            // afterTextChanged returns early because applyToAll was just cleared.
            widthInput.setText(widthValue);
            heightInput.setText(heightValue);
        }
        StringBuilder builder = new StringBuilder();
        // API 30 and later write under DCIM, while earlier versions write under the external
        // storage root. Both use a folder named by app_folder_name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            builder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
        } else {
            builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        String separator = File.separator;
        String directory = builder.append(separator).append(getResources().getString(StringIds.app_folder_name)).toString();
        // tempFilePath and outputDirectory share the same folder. The folder is created here so
        // CompressTask can write into it.
        tempFilePath = joinPath(directory, separator, ".temp.jpg");
        outputDirectory = directory;
        if (!new File(outputDirectory).exists()) {
            new File(outputDirectory).mkdirs();
        }
        originalFormats = new ArrayList<>();
        originalPaths = new ArrayList<>();
        // Ads are interleaved only when AppDataUtils.isPremiumCheck() is false and AppDataUtils.isPremiumUser allows this
        // placement.
        if (!AppDataUtils.isPremiumCheck() && AppDataUtils.isPremiumUser(SetAdData.SHOW_NATIVE_IMAGE_COMPRESSOR_LIST)) {
            ArrayList rows = new ArrayList<>();
            // Example with 12 images: placeholders go before image indexes 5 and 10, giving 14
            // rows. modelList, originalFormats, originalPaths and imageList then hold null at rows
            // 5 and 11, so a row position from the adapter indexes all four lists directly.
            nextAdPosition = 5;
            for (int i = 0; i < builtModels.size(); i++) {
                // Insert a native ad row every 5 images
                if (nextAdPosition == i) {
                    nextAdPosition += 5;
                    rows.add(new Object());
                    modelList.add(null);
                    originalFormats.add(null);
                    originalPaths.add(null);
                    imageList.add(null);
                }
                rows.add(builtModels.get(i));
                modelList.add((Model_Data) builtModels.get(i));
                originalFormats.add(((Model_Data) builtModels.get(i)).getImageFormat());
                originalPaths.add(((Model_Data) builtModels.get(i)).getImagePath());
                imageList.add((Image) selectedImages.get(i));
            }
            // The list is attached after 500 ms. Until then loadingBar stays up and imageAdapter
            // is null, which is why the other methods check it before notifying.
            new Handler().postDelayed(() -> setupAdapterWithAds(rows), 500L);
        } else {
            modelList.addAll(builtModels);
            imageList.addAll(selectedImages);
            for (int i = 0; i < builtModels.size(); i++) {
                originalFormats.add(((Model_Data) builtModels.get(i)).getImageFormat());
                originalPaths.add(((Model_Data) builtModels.get(i)).getImagePath());
            }
            new Handler().postDelayed(this::setupAdapter, 500L);
        }
        // The flag is stored as 1 before the 1.5 s delay, so the first-run hint chain never
        // repeats, even if the screen closes before it appears.
        if (PrefsHelper.getInt("ONE_TIME_HINT_ADVANCE_COMPRESS", 0) == 0) {
            PrefsHelper.putInt("ONE_TIME_HINT_ADVANCE_COMPRESS", 1);
            new Handler().postDelayed(this::postApplyAllHint, 1500L);
        }
    }

    /**
     * Runs the load on a new single-thread executor. shutdown does not cancel the queued task; it
     * lets the thread end once loading is done.
     */
    public void loadImagesAsync(ArrayList uris) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> loadSelectedImages(uris));
        executor.shutdown();
    }

    /**
     * Last step of the startup chain. Clears any stored reward when AppDataUtils.isPremiumCheck() is false and
     * marks the session as opened from outside, so back starts a fresh HomeActivity task.
     */
    void onConfigReady() {
        AdsManager.INSTANCE.loadAndShowNativeAd(this, mainBinding.rowFirst, mainBinding.toolbar.shimmerLayout, SetAdData.SHOW_NATIVE_COMPRESSOR_ACTIVITY, LayoutIds.native_ad_compressor, null);
        if (!AppDataUtils.isPremiumCheck()) {
            PrefsHelper.putBoolean("is_rewarded", false);
        }
        PrefsHelper.putBoolean("key_come_from_file_manager", true);
        HomeActivity.compressMode = "custom";
        HomeActivity.selectedTool = "custom";
        requestPermissionsAndLoad(getIntent());
    }

    /**
     * Chosen by key_come_from_file_manager. When true (set by onConfigReady or onPremiumUpdated),
     * it clears the task and starts HomeActivity. When false (as onCreate leaves it), it just
     * finishes and sets AppConstants.isFromOutside.
     */
    void navigateBack() {
        if (PrefsHelper.getBoolean("key_come_from_file_manager", false)) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            PrefsHelper.putBoolean(AppConstants.isFromOutside, true);
            finish();
        }
    }

    /**
     * Without AppDataUtils.isPremiumCheck() or a stored reward, more than multiple_selection_count images
     * (default 5) opens the reward dialog, so 5 images pass and 6 do not. An empty selection
     * closes the screen.
     */
    void checkSelectionAndStart() {
        if (!selectedImages.isEmpty()) {
            if (AppDataUtils.isPremiumCheck()) {
                startProcessingIfReady();
            } else if (PrefsHelper.getBoolean("is_rewarded", false)) {
                startProcessingIfReady();
            } else {
                int selectionLimit = PrefsHelper.getInt("multiple_selection_count", 5);
                if (selectedImages.size() <= selectionLimit) {
                    startProcessingIfReady();
                } else if (!isFinishing()) {
                    showRewardDialog();
                }
            }
        } else {
            ImageUtils.showActivityToast(this, getString(StringIds.no_image_selected));
            finish();
        }
    }

    /**
     * Does nothing unless applyToAll is set. In pixel mode every model gets the shared width,
     * height and lock, and in percent mode each model returns to its original size with the lock
     * on. For example, 800 x 600 pushed onto a 640 x 480 image makes the compress check reject the
     * batch, since 800 exceeds that image's original width.
     */
    void applySettingsToAll() {
        if (applyToAll) {
            for (int i = 0; i < modelList.size(); i++) {
                if (modelList.get(i) != null) {
                    Model_Data model = (Model_Data) modelList.get(i);
                    if (pixelMode) {
                        model.setImageWidth(widthValue);
                        model.setImageHeight(heightValue);
                        model.setLock(aspectLocked);
                    } else {
                        model.setImageWidth(model.getImageOriginalWidth());
                        model.setImageHeight(model.getImageOriginalHeight());
                        model.setLock(true);
                    }
                    model.setImageResizePercentage(String.valueOf(resizePercent));
                    model.setImageQualityPercentage(String.valueOf(qualityPercent));
                    // "" restores the row's original format, while a value with no case here
                    // leaves the row's format as it is.
                    switch (selectedFormat) {
                        case "":
                            model.setImageFormat((String) originalFormats.get(i));
                            break;
                        case "jpg":
                            model.setImageFormat(".jpg");
                            break;
                        case "png":
                            model.setImageFormat(".png");
                            break;
                        case "heic":
                            model.setImageFormat(".heic");
                            break;
                        case "jpeg":
                            model.setImageFormat(".jpeg");
                            break;
                        case "webp":
                            model.setImageFormat(".webp");
                            break;
                        default:
                            break;
                    }
                }
            }
            if (imageAdapter != null) {
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Tab 0 shows the pixel inputs and sets pixelMode, and any other value shows the percent
     * inputs. The adapter is refreshed so rows can redraw for the new mode.
     */
    void selectTab(int tab) {
        if (tab == 0) {
            percentLayout.setVisibility(8);
            pixelLayout.setVisibility(0);
            percentTab.setBackgroundResource(DrawableIds.bg_tab_right_unselected);
            pixelTab.setBackgroundResource(DrawableIds.bg_tab_left_selected);
            pixelTabText.setTextColor(getResources().getColor(ColorIds.white));
            percentTabText.setTextColor(getResources().getColor(ColorIds.tab_text_inactive));
            pixelMode = true;
        } else {
            pixelLayout.setVisibility(8);
            percentLayout.setVisibility(0);
            pixelTab.setBackgroundResource(DrawableIds.bg_tab_left_unselected);
            percentTab.setBackgroundResource(DrawableIds.bg_tab_right_selected);
            percentTabText.setTextColor(getResources().getColor(ColorIds.white));
            pixelTabText.setTextColor(getResources().getColor(ColorIds.tab_text_inactive));
            pixelMode = false;
        }
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes a context to resolve the color, so the inner listener classes can pass
     * NewCompressorActivity.this.
     */
    public void markEdited(Context context) {
        hasEdits = true;
        resetIcon.setColorFilter(context.getResources().getColor(ColorIds.white));
    }

    /**
     * Writes the crop into a hidden folder under DCIM. The file name carries the current time and
     * the source extension (.jpeg, .png or .webp, else .jpg), so repeated crops do not overwrite
     * each other. UCrop returns the result to onActivityResult under UCrop.REQUEST_CROP.
     */
    public void startCrop(Uri uri) {
        long currentTimeMillis = System.currentTimeMillis();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                + "/.ImageCompressor Crop/");
        if (!file.exists()) {
            file.mkdirs();
        }
        if (cropSourcePath != null && cropSourcePath.endsWith(".jpeg")) {
            cropOutputUri = Uri.parse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    + "/.ImageCompressor Crop/Cropped_Image" + currentTimeMillis + ".jpeg").getAbsolutePath());
        } else if (cropSourcePath != null && cropSourcePath.endsWith(".png")) {
            cropOutputUri = Uri.parse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    + "/.ImageCompressor Crop/Cropped_Image" + currentTimeMillis + ".png").getAbsolutePath());
        } else if (cropSourcePath != null && cropSourcePath.endsWith(".webp")) {
            cropOutputUri = Uri.parse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    + "/.ImageCompressor Crop/Cropped_Image" + currentTimeMillis + ".webp").getAbsolutePath());
        } else {
            cropOutputUri = Uri.parse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    + "/.ImageCompressor Crop/Cropped_Image" + currentTimeMillis + ".jpg").getAbsolutePath());
        }
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(true);
        options.setStatusBarColor(getResources().getColor(ColorIds.primary));
        options.setToolbarColor(getResources().getColor(ColorIds.primary));
        options.setDimmedLayerColor(getResources().getColor(ColorIds.dimmed_layer));
        options.setRootViewBackgroundColor(-16777216);
        options.setToolbarWidgetColor(getResources().getColor(ColorIds.white));
        options.setToolbarTitle(getResources().getString(StringIds.crop_title));
        options.setActiveControlsWidgetColor(getResources().getColor(ColorIds.active_control));
        // Crop output is saved at quality 90, apart from the batch quality setting, which only
        // applies later in CompressTask.
        options.setCompressionQuality(90);
        UCrop.of(uri, cropOutputUri).withOptions(options).start(this);
        // With EXTRA_STREAM gone, a later handleIntent(getIntent()) finds no stream and does not
        // load the shared image again.
        getIntent().removeExtra("android.intent.extra.STREAM");
    }

    /**
     * Lighter variant of applySettingsToAll for seek bar moves. Only the two percentages change,
     * so each model's size and format stay as they are.
     */
    void applyPercentagesToAll() {
        if (applyToAll) {
            for (int i = 0; i < modelList.size(); i++) {
                if (modelList.get(i) != null) {
                    ((Model_Data) modelList.get(i)).setImageResizePercentage(String.valueOf(resizePercent));
                    ((Model_Data) modelList.get(i)).setImageQualityPercentage(String.valueOf(qualityPercent));
                }
            }
            if (imageAdapter != null) {
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    public void updateApplyAllIcon() {
        if (applyToAll) {
            applyAllIcon.setImageResource(DrawableIds.ic_check_on);
        } else {
            applyAllIcon.setImageResource(DrawableIds.ic_check_off);
        }
    }

    /**
     * Uses up a stored reward for non-premium users before preparing, so each reward covers one
     * batch.
     */
    void startProcessingIfReady() {
        if (!AppDataUtils.isPremiumCheck()) {
            PrefsHelper.putBoolean("is_rewarded", false);
        }
        if (selectedImages != null && !selectedImages.isEmpty()) {
            prepareImages();
        } else {
            ImageUtils.showActivityToast(this, getString(StringIds.no_image_selected));
            finish();
        }
    }

    /**
     * position is a list row index, which lines up with modelList and imageList including ad rows.
     * onActivityResult uses it to place the crop.
     */
    @Override
    public void onCropClick(String path, int position) {
        this.selectedImageIndex = position;
        this.cropSourcePath = path;
        startCrop(Uri.fromFile(new File(path)));
    }

    /**
     * Completes the share step CompressTask left pending when it ended offline. Once connected, it
     * shows the progress card again, hands outputPaths to MediaSelection, opens ShareActivity with
     * inputPaths and dismisses the dialog a second later. Offline it hides the card, and nothing
     * happens unless shareOnReconnect is set.
     */
    @Override
    protected void internetReconnect(boolean connected) {
        if (shareOnReconnect) {
            if (connected) {
                runOnUiThread(this::showProgressContent);
                shareOnReconnect = false;
                MediaSelection.Companion store = MediaSelection.Companion;
                if (store.getInstance() != null) {
                    store.getInstance().setVideoList(outputPaths);
                }
                Intent intent = new Intent(this, ShareActivity.class);
                intent.putExtra("input_filepath", inputPaths);
                intent.putExtra("activity", "");
                startActivity(intent);
                new Handler().postDelayed(this::dismissProgressDialog, 1000L);
            } else {
                runOnUiThread(this::hideProgressContent);
            }
        }
    }

    /**
     * Handles three request codes. UCrop.REQUEST_CROP replaces the cropped row's path and sizes,
     * 100 resolves a picked document into documentPath, and 300 sets needsRefresh. Other codes
     * only reach the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri output = UCrop.getOutput(data);
            if (output != null) {
                markEdited(this);
                // selectedImageIndex must fall inside modelList. Ad rows are null and are skipped
                // by the null checks that follow.
                if (modelList != null && !modelList.isEmpty() && modelList.size() > selectedImageIndex) {
                    String path = output.getPath();
                    if (path != null && !path.isEmpty()) {
                        if (imageList.get(selectedImageIndex) != null) {
                            ((Image) imageList.get(selectedImageIndex)).setPath(path);
                        }
                        int[] size = ImageUtils.getImageSizeFromUri(this, Uri.fromFile(new File(path)));
                        currentImageWidth = size[0];
                        currentImageHeight = size[1];
                        if (!modelList.isEmpty() && modelList.size() > selectedImageIndex && modelList.get(selectedImageIndex) != null) {
                            Model_Data model = (Model_Data) modelList.get(selectedImageIndex);
                            model.setImagePath(path);
                            model.setImageWidth(String.valueOf(currentImageWidth));
                            model.setImageHeight(String.valueOf(currentImageHeight));
                            // The original size is overwritten too, so the compress check treats
                            // the cropped size as the new upper bound for that row.
                            model.setImageOriginalWidth(String.valueOf(currentImageWidth));
                            model.setImageOriginalHeight(String.valueOf(currentImageHeight));
                        }
                    }
                    if (imageAdapter != null) {
                        imageAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // Resolution order: external storage documents by a primary: id, downloads by a raw: id,
        // media documents by a MediaStore _id lookup, file: URIs by path, and other content URIs
        // by the data column. Each path found is URL-decoded as UTF-8.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK && data != null) {
                Context applicationContext = getApplicationContext();
                Uri uri = data.getData();
                String path = null;
                if (DocumentsContract.isDocumentUri(applicationContext, uri)) {
                    if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                        // A document id such as primary:Pictures/a.jpg splits into "primary" and
                        // "Pictures/a.jpg" and maps to the external storage root plus
                        // /Pictures/a.jpg.
                        String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                        if ("primary".equalsIgnoreCase(parts[0])) {
                            String rawPath = Environment.getExternalStorageDirectory() + "/" + parts[1];
                            try {
                                path = URLDecoder.decode(rawPath, "UTF-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                path = URLDecoder.decode("", "UTF-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        documentPath = path;
                    } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                        String documentId = DocumentsContract.getDocumentId(uri);
                        // Only raw: ids carry a file path here. Any other downloads id leaves
                        // documentPath unchanged.
                        if (!TextUtils.isEmpty(documentId) && documentId.startsWith("raw:")) {
                            documentPath = documentId.replaceFirst("raw:", "");
                        }
                    } else {
                        if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                            // The type prefix of the id picks the MediaStore table and the rest is
                            // the _id, e.g. image:42 queries Images with _id = 42.
                            String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                            String type = parts[0];
                            String column = pathResolver.getDataColumn(applicationContext,
                                    "image".equals(type) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                    : "video".equals(type) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                    : "audio".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null, "_id=?",
                                    new String[]{parts[1]});
                            if (column != null) {
                                try {
                                    path = URLDecoder.decode(column, "UTF-8");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                path = URLDecoder.decode("", "UTF-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        documentPath = path;
                    }
                } else if (!"content".equalsIgnoreCase(uri.getScheme())) {
                    if ("file".equalsIgnoreCase(uri.getScheme())) {
                        String filePath = uri.getPath();
                        if (filePath != null) {
                            try {
                                path = URLDecoder.decode(filePath, "UTF-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            path = URLDecoder.decode("", "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    documentPath = path;
                } else {
                    String column = pathResolver.getDataColumn(applicationContext, uri, null, null);
                    if (column != null) {
                        try {
                            path = URLDecoder.decode(column, "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    documentPath = path;
                }
            }
        } else if (requestCode == 300 && resultCode == RESULT_OK) {
            needsRefresh = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back shows an interstitial first and then calls navigateBack. The toolbar back icon comes
     * here too.
     */
    @Override
    public void onBackPressed() {
        AdsManager.INSTANCE.showInterstitialAdRedirectWhileAdShowing(this,
                SetAdData.SHOW_INTER_BACK_OF_ADVANCE_COMPRESS_ACTIVITY, this::navigateBack);
    }

    /**
     * Both compress buttons share one check. Any non-ad model with a missing, empty, non-positive
     * or larger-than-original width or height blocks the run with a toast, e.g. 2000 wide on a
     * 1920-wide original. Only a batch that passes gets the interstitial, and compression starts
     * when the ad flow calls back.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.iv_reset) {
            ImageUtils.clearFocusesAndHideKeyboard((Activity) context, widthInput, heightInput);
            if (hasEdits) {
                resetSettings();
            }
        } else if (id == ResourceIds.cl_compress) {
            ImageUtils.clearFocusesAndHideKeyboard((Activity) context, widthInput, heightInput);
            submitRequested = true;
            for (int i = 0; i < modelList.size(); i++) {
                Model_Data data = (Model_Data) modelList.get(i);
                if (data != null && (data.getImageWidth() == null || data.getImageHeight() == null
                        || data.getImageWidth().isEmpty() || data.getImageHeight().isEmpty()
                        || Integer.parseInt(data.getImageWidth()) <= 0
                        || Integer.parseInt(data.getImageHeight()) <= 0
                        || Integer.parseInt(data.getImageHeight()) > Integer.parseInt(data.getImageOriginalHeight())
                        || Integer.parseInt(data.getImageWidth()) > Integer.parseInt(data.getImageOriginalWidth()))) {
                    if (imageAdapter != null) {
                        imageAdapter.notifyDataSetChanged();
                    }
                    ImageUtils.showActivityToast(this, getString(StringIds.invalid_dimensions));
                    return;
                }
            }
            AdsManager.INSTANCE.showInterstitialAdRedirectWhenAdCloseWithoutCustomAd(this,
                    SetAdData.SHOW_INTER_COMPRESSOR_ACTIVITY, this::startCompression);
        } else if (id == ResourceIds.tv_compress) {
            ImageUtils.clearFocusesAndHideKeyboard((Activity) context, widthInput, heightInput);
            submitRequested = true;
            for (int i = 0; i < modelList.size(); i++) {
                Model_Data data = (Model_Data) modelList.get(i);
                if (data != null && (data.getImageWidth() == null || data.getImageHeight() == null
                        || data.getImageWidth().isEmpty() || data.getImageHeight().isEmpty()
                        || Integer.parseInt(data.getImageWidth()) <= 0
                        || Integer.parseInt(data.getImageHeight()) <= 0
                        || Integer.parseInt(data.getImageHeight()) > Integer.parseInt(data.getImageOriginalHeight())
                        || Integer.parseInt(data.getImageWidth()) > Integer.parseInt(data.getImageOriginalWidth()))) {
                    if (imageAdapter != null) {
                        imageAdapter.notifyDataSetChanged();
                    }
                    ImageUtils.showActivityToast(this, getString(StringIds.invalid_dimensions));
                    return;
                }
            }
            AdsManager.INSTANCE.showInterstitialAdRedirectWhenAdCloseWithoutCustomAd(this,
                    SetAdData.SHOW_INTER_COMPRESSOR_ACTIVITY, this::startCompressionFromAdButton);
        } else if (id == ResourceIds.iv_aspect_lock) {
            ImageUtils.clearFocusesAndHideKeyboard((Activity) context, widthInput, heightInput);
            // Unlocking only changes the icon. Relocking recomputes the other side from the last
            // typed width, or else the last typed height, using the current image's ratio, e.g.
            // width 800 on 1600 x 1200 gives 800 * 1200 / 1600 = 600. With nothing typed, both
            // values return to the largest prepared size.
            if (aspectLocked) {
                aspectLocked = false;
                Glide.with(this).load(getResources().getDrawable(DrawableIds.ic_unlock)).into(aspectLockIcon);
            } else {
                aspectLocked = true;
                Glide.with(this).load(getResources().getDrawable(DrawableIds.ic_lock)).into(aspectLockIcon);
                if (lastWidthText != null && !lastWidthText.isEmpty()) {
                    if (currentImageWidth != 0) {
                        String height = String.valueOf(Integer.parseInt(lastWidthText) * currentImageHeight / currentImageWidth);
                        heightInput.setText(height);
                        heightValue = height;
                        widthValue = lastWidthText;
                    }
                } else if (lastHeightText != null && !lastHeightText.isEmpty()) {
                    if (currentImageHeight != 0) {
                        String width = String.valueOf(Integer.parseInt(lastHeightText) * currentImageWidth / currentImageHeight);
                        widthInput.setText(width);
                        widthValue = width;
                        heightValue = lastHeightText;
                    }
                } else {
                    widthValue = String.valueOf(maxWidth);
                    heightValue = String.valueOf(maxHeight);
                }
            }
            markEdited(this);
            applySettingsToAll();
        } else if (id == ResourceIds.ll_percent_tab) {
            // In percent mode applySettingsToAll returns every model to its original size. The
            // resize hint shows once, 1 s later, guarded by a prefs flag.
            ImageUtils.clearFocusesAndHideKeyboard((Activity) context, widthInput, heightInput);
            submitRequested = false;
            selectTab(1);
            applySettingsToAll();
            imageRecyclerView.scrollToPosition(0);
            if (PrefsHelper.getInt("ONE_TIME_HINT_BY_PERCENTAGE", 0) == 0) {
                PrefsHelper.putInt("ONE_TIME_HINT_BY_PERCENTAGE", 1);
                new Handler().postDelayed(this::postResizeHint, 1000L);
            }
        } else if (id == ResourceIds.ll_pixel_tab) {
            // The inputs are refilled from widthValue and heightValue before switching back, so
            // applySettingsToAll pushes those same values to all models.
            ImageUtils.clearFocusesAndHideKeyboard((Activity) context, widthInput, heightInput);
            submitRequested = false;
            widthInput.setText(widthValue);
            heightInput.setText(heightValue);
            selectTab(0);
            applySettingsToAll();
            imageRecyclerView.scrollToPosition(0);
        } else if (id == ResourceIds.ll_format) {
            ImageUtils.clearFocusesAndHideKeyboard((Activity) context, widthInput, heightInput);
            findViewById(ResourceIds.iv_dropdown_arrow).animate().rotation(180.0F).setDuration(200L).start();
            showFormatDropdown();
        } else if (id == ResourceIds.iv_apply_all) {
            ImageUtils.clearFocusesAndHideKeyboard((Activity) context, widthInput, heightInput);
            markEdited(this);
            // XOR with true flips the flag. Turning it on at once pushes the current controls into
            // every model.
            applyToAll ^= true;
            updateApplyAllIcon();
            applySettingsToAll();
        } else if (id == ResourceIds.iv_back) {
            onBackPressed();
        }
    }

    /**
     * Two entry paths. A "selectedPath" list is prepared right away and starts the ad refresh loop
     * for non-premium users. Without it, initBilling starts the billing, config, permission and
     * loading chain. An empty list closes the screen with a toast.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mainBinding = PlayerControlsBinding.inflate(getLayoutInflater());
        setContentView(mainBinding.getRoot());
        hostActivity = this;
        // Registers for premium changes delivered to onPremiumUpdated. onDestroy unregisters with
        // the same activity.
        UpdatePremiumReceiver.register(this, this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        selectedImages = getIntent().getParcelableArrayListExtra("selectedPath");
        initViews();
        if (AppDataUtils.isPremiumCheck()) {
            mainBinding.frameSecond.setVisibility(8);
        }
        if (selectedImages != null) {
            if (!AppDataUtils.isPremiumCheck() && adRefreshInterval != 0L) {
                adRefreshTask.run();
            }
            if (!selectedImages.isEmpty()) {
                prepareImages();
            } else {
                ImageUtils.showActivityToast(this, getString(StringIds.no_image_selected));
                finish();
            }
        } else {
            initBilling();
        }
        // Cleared on every creation. On the external path, onConfigReady or onPremiumUpdated set
        // it later, which changes what navigateBack does.
        PrefsHelper.putBoolean("key_come_from_file_manager", false);
    }

    /**
     * Closes billing and removes pending ad refreshes, so no delayed tick runs on a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (billingManager != null) {
            billingManager.close();
        }
        mainHandler.removeCallbacks(adRefreshTask);
        UpdatePremiumReceiver.unregister(hostActivity, this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // adRefreshTask reads this flag. A tick that fires while paused only sets
        // adRefreshPending.
        isPaused = true;
    }

    /**
     * A granted permission continues with handleIntent. When denied and
     * shouldShowRequestPermissionRationale is false, as after a permanent denial, the custom
     * dialog sends the user to settings. Otherwise the system request is made again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            try {
                if (PermissionUtils.isPermissionGranted(this)) {
                    handleIntent(getIntent());
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (!shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES")) {
                        showPermissionDialog();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_MEDIA_IMAGES"}, 1);
                    }
                } else if (!shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                    showPermissionDialog();
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE"}, 1);
                }
            } catch (Exception e) {}
        }
    }

    /**
     * Restarts the ad loop if a tick was skipped while paused. It also reapplies the window setup
     * to any dialog still showing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        if (adRefreshPending) {
            adRefreshTask.run();
        }
        if (!isFinishing()) {
            if (alertDialog != null && alertDialog.isShowing()) {
                ImageUtils.setupDialogWindow(alertDialog, this, false);
            }
        }
        if (!isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                ImageUtils.setupDialogWindow(progressDialog, this, true);
            }
        }
        if (!isFinishing()) {
            if (rewardDialog != null && rewardDialog.isShowing()) {
                ImageUtils.setupDialogWindow(rewardDialog, this, true);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ImageUtils.onVisibilityChanged(hasFocus, this);
    }

    /**
     * Once premium, ad refreshes stop and the ad views are hidden. If FromOpenWidthPremium was
     * set, the flag is cleared and loading resumes from the intent, as onConfigReady would do it.
     */
    @Override
    public void onPremiumUpdated() {
        mainHandler.removeCallbacks(adRefreshTask);
        mainBinding.toolbar.shimmerLayout.setVisibility(8);
        mainBinding.rowFirst.setVisibility(8);
        if (PrefsHelper.getBoolean("FromOpenWidthPremium", false)) {
            PrefsHelper.putBoolean("FromOpenWidthPremium", false);
            PrefsHelper.putBoolean("key_come_from_file_manager", true);
            HomeActivity.compressMode = "custom";
            HomeActivity.selectedTool = "custom";
            requestPermissionsAndLoad(getIntent());
        }
        PrefsHelper.putBoolean("PREMIUM_PURCHASE", false);
    }

    /**
     * Reacts only while the width field has focus, so text set by code, including by
     * HeightTextWatcher, does not loop back. With the ratio locked it rewrites the height from the
     * current image's ratio, e.g. 1024 on 2048 x 1536 gives 1024 * 1536 / 2048 = 768.
     * afterTextChanged runs applySettingsToAll on every change, including programmatic ones.
     */
    public class WidthTextWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
            applySettingsToAll();
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            if (widthInput.hasFocus()) {
                if (sequence != null && !sequence.equals("-") && !sequence.equals(".") && !sequence.equals(",")) {
                    lastWidthText = String.valueOf(sequence);
                }
                if (lastWidthText != null) {
                    markEdited(NewCompressorActivity.this);
                    widthValue = lastWidthText;
                    // An empty field counts as "0", which the compress check then rejects as
                    // non-positive.
                    if (widthValue.equals("")) {
                        widthValue = "0";
                    }
                }
                if (aspectLocked) {
                    if (lastWidthText != null && !lastWidthText.equals("")) {
                        if (currentImageWidth != 0) {
                            if (!lastWidthText.equals("0")) {
                                int width = Integer.parseInt(lastWidthText);
                                String height = String.valueOf(width * currentImageHeight / currentImageWidth);
                                heightInput.setText(height);
                                heightValue = height;
                            } else {
                                heightInput.setText("0");
                                heightValue = "0";
                            }
                        }
                    } else {
                        // Clearing the width clears the height field too, and both values become
                        // "0".
                        heightInput.setText("");
                        heightValue = "0";
                        widthValue = "0";
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
    }

    /**
     * Mirror of WidthTextWatcher for the height field, e.g. height 768 on a 2048 x 1536 image
     * gives 768 * 2048 / 1536 = 1024 for the width.
     */
    public class HeightTextWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
            applySettingsToAll();
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            if (heightInput.hasFocus()) {
                if (sequence != null && !sequence.equals("-") && !sequence.equals(".") && !sequence.equals(",")) {
                    lastHeightText = String.valueOf(sequence);
                }
                if (lastHeightText != null) {
                    markEdited(NewCompressorActivity.this);
                    heightValue = lastHeightText;
                    if (heightValue.equals("")) {
                        heightValue = "0";
                    }
                }
                if (aspectLocked) {
                    if (lastHeightText != null && !lastHeightText.equals("")) {
                        if (currentImageHeight != 0) {
                            if (!lastHeightText.equals("0")) {
                                int height = Integer.parseInt(lastHeightText);
                                String width = String.valueOf(height * currentImageWidth / currentImageHeight);
                                widthInput.setText(width);
                                widthValue = width;
                            } else {
                                widthInput.setText("0");
                                widthValue = "0";
                            }
                        }
                    } else {
                        // Clearing the height clears the width field, and both values become "0".
                        widthInput.setText("");
                        heightValue = "0";
                        widthValue = "0";
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
    }

    /**
     * Updates the label and resizePercent on every progress change, including setProgress calls
     * from resetSettings, and pushes the percentage to all models while applyToAll is set.
     * Touching the bar highlights resize and greys out quality.
     */
    public class ResizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            qualityAdjusted = false;
            resizePercentText.setText(String.valueOf(progress).concat(getString(StringIds.percent_sign)));
            resizePercent = progress;
            applyPercentagesToAll();
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            ImageUtils.clearFocusesAndHideKeyboard((Activity) context, widthInput, heightInput);
            resizeIcon.setColorFilter(getResources().getColor(ColorIds.white));
            resizePercentText.setTextColor(getResources().getColor(ColorIds.white));
            qualityPercentText.setTextColor(getResources().getColor(ColorIds.inactive_gray));
            qualityIcon.setColorFilter(getResources().getColor(ColorIds.inactive_gray));
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            markEdited(NewCompressorActivity.this);
        }
    }

    /**
     * Same flow as ResizeSeekBarListener for quality. It also sets qualityAdjusted, and touching
     * the bar highlights quality instead of resize.
     */
    public class QualitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            qualityAdjusted = true;
            qualityPercentText.setText(String.valueOf(progress).concat(getString(StringIds.percent_sign)));
            qualityPercent = progress;
            applyPercentagesToAll();
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            ImageUtils.clearFocusesAndHideKeyboard((Activity) context, widthInput, heightInput);
            qualityIcon.setColorFilter(getResources().getColor(ColorIds.white));
            qualityPercentText.setTextColor(getResources().getColor(ColorIds.white));
            resizeIcon.setColorFilter(getResources().getColor(ColorIds.inactive_gray));
            resizePercentText.setTextColor(getResources().getColor(ColorIds.inactive_gray));
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            markEdited(NewCompressorActivity.this);
        }
    }

    /**
     * onPreExecute opens the progress dialog and clears the path lists. doInBackground compresses
     * each non-ad model into outputDirectory. onPostExecute records the chosen paths and opens
     * ShareActivity when online.
     */
    public class CompressTask extends AsyncTask<Integer, Void, ArrayList> {
        /**
         * The percentage is taken over selectedImages, e.g. 3 images give 33%, 66% and 100%. show
         * is called on each update, so the dialog reappears if it was hidden.
         */
        private void updateProgress() {
            if (progressDialog != null && !isFinishing()) {
                progressDialog.show();
                int percent = processedCount * 100 / selectedImages.size();
                progressBinding.progressPercent.setText(percent + "%");
                progressBinding.progressStatus.setText(percent + "% / 100%");
                progressBinding.progressLoader.setProgress(percent);
            }
        }

        private void dismissDialog() {
            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected ArrayList doInBackground(Integer... integers) {
            try {
                // Builds the folder path again if prepareImages never set it, then creates the
                // temp file through pathResolver.
                if (tempFilePath != null) {
                    pathResolver.createFile(tempFilePath);
                } else {
                    StringBuilder builder = new StringBuilder();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        builder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                                .getAbsolutePath());
                    } else {
                        builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                    }
                    String separator = File.separator;
                    String directory = builder.append(separator)
                            .append(getResources().getString(StringIds.app_folder_name)).toString();
                    tempFilePath = joinPath(directory, separator, ".temp.jpg");
                    pathResolver.createFile(tempFilePath);
                }
                ArrayList results = new ArrayList<>();
                for (int i = 0; i < modelList.size(); i++) {
                    if (modelList.get(i) != null) {
                        processedCount++;
                        runOnUiThread(this::updateProgress);
                        Model_Data model = (Model_Data) modelList.get(i);
                        // Rows with a missing width, height or resize percentage are skipped, but
                        // they still counted toward progress above.
                        if (model.getImageWidth() != null
                                && !Objects.equals(model.getImageWidth(), "")
                                && model.getImageHeight() != null
                                && !model.getImageHeight().isEmpty()
                                && model.getImageResizePercentage() != null
                                && !model.getImageResizePercentage().isEmpty()) {
                            String imagePath = model.getImagePath();
                            File inputFile = new File(imagePath);
                            int quality = Integer.parseInt(model.getImageQualityPercentage());
                            int resize = Integer.parseInt(model.getImageResizePercentage());
                            // A quality of 90 or more becomes 70, and a resize above 40 drops by
                            // 5. For example, 100% quality and 100% resize compress at 70 and 95,
                            // while a 40% resize stays 40.
                            if (quality >= 90) {
                                quality = 70;
                            }
                            if (resize > 40) {
                                resize -= 5;
                            }
                            // The output keeps the input's base name with the model's format
                            // extension, e.g. photo.png with .webp becomes photo.webp in
                            // outputDirectory.
                            File outputFile = new ImageResizerBuilder(NewCompressorActivity.this)
                                    .setMaxWidth(1024)
                                    .setMaxHeight(1024)
                                    .setQuality(quality)
                                    .setResizeEnabled(true)
                                    .setStripMetadata(false)
                                    .setTargetWidth(Integer.parseInt(model.getImageWidth()))
                                    .setTargetHeight(Integer.parseInt(model.getImageHeight()))
                                    .setResizePercentage(resize)
                                    .setDestinationDirectory(outputDirectory)
                                    .compressToFile(inputFile,
                                            ImageFileUtils.removeExtension(inputFile.getName()) + model.getImageFormat());
                            // A null file from the resizer is left out of the results.
                            if (outputFile != null) {
                                FileArrayModel fileModel = new FileArrayModel();
                                fileModel.setInputFile(inputFile);
                                fileModel.setOutputFile(outputFile);
                                results.add(fileModel);
                            }
                        }
                    }
                }
                return results;
            } catch (Exception e) {
                // Any exception drops the whole batch: null is returned, and onPostExecute handles
                // it like an empty result.
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList results) {
            super.onPostExecute(results);
            // With no output there is nothing to share later, so the reconnect path is switched
            // off.
            if (results == null || results.isEmpty()) {
                shareOnReconnect = false;
            }
            if (results != null) {
                for (int i = 0; i < results.size(); i++) {
                    if (results.get(i) != null) {
                        String outputPath = ((FileArrayModel) results.get(i)).getOutputFile().getPath();
                        String inputPath = ((FileArrayModel) results.get(i)).getInputFile().getPath();
                        File inputFile = new File(inputPath);
                        File outputFile = new File(outputPath);
                        // Keep the original when compression did not make it smaller
                        if (inputFile.length() <= outputFile.length()) {
                            outputPaths.add(inputPath);
                        } else {
                            outputPaths.add(outputPath);
                        }
                        inputPaths.add(inputPath);
                    }
                    // The share screen opens once, when the loop reaches the last result while
                    // online. Offline leaves shareOnReconnect set for internetReconnect.
                    if (i == results.size() - 1 && ConnectivityReceiver.isConnected(NewCompressorActivity.this)) {
                        shareOnReconnect = false;
                        MediaSelection.Companion store = MediaSelection.Companion;
                        if (store.getInstance() != null) {
                            store.getInstance().setVideoList(outputPaths);
                        }
                        Intent intent = new Intent(NewCompressorActivity.this, ShareActivity.class);
                        intent.putExtra("input_filepath", inputPaths);
                        intent.putExtra("activity", "");
                        startActivity(intent);
                    }
                }
            }
            // Offline, after a successful run, the progress dialog stays up; internetReconnect
            // dismisses it one second after it starts the share screen.
            if (results == null || results.isEmpty() || ConnectivityReceiver.isConnected(NewCompressorActivity.this)) {
                new Handler().postDelayed(this::dismissDialog, 1000L);
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground. It resets the collected paths and
            // processedCount, then builds a full-screen progress dialog with a native ad.
            super.onPreExecute();
            if (outputPaths != null) {
                outputPaths.clear();
            }
            inputPaths.clear();
            progressBinding = ProgressCardBinding.inflate(getLayoutInflater());
            progressDialog = new Dialog(NewCompressorActivity.this, StyleRes.full_screen_dialog);
            ImageUtils.setupDialogWindow(progressDialog, NewCompressorActivity.this, true);
            progressDialog.setContentView(progressBinding.getRoot());
            progressBinding.progressTitle.setText(getResources().getString(StringIds.compressing) + "\u2026");
            AdsManager.INSTANCE.loadAndShowNativeAd(NewCompressorActivity.this, progressBinding.detailsLayout, progressBinding.info.shimmerLayout, SetAdData.SHOW_NATIVE_PROGRESS_DIALOG, LayoutIds.native_ad_progress, null);
            processedCount = 0;
            progressBinding.progressPercent.setText(processedCount + "%");
            progressBinding.progressStatus.setText(processedCount + "% / 100%");
            if (!isFinishing() && !progressDialog.isShowing()) {
                progressDialog.setCancelable(false);
                // shareOnReconnect is set only when the dialog is freshly shown, and onPostExecute
                // or internetReconnect clears it later.
                shareOnReconnect = true;
                progressDialog.show();
            }
        }
    }
}
