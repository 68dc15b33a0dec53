package com.cynenix.imagecompressor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cynenix.imagecompressor.Utilities.ConnectivityReceiver;
import com.cynenix.imagecompressor.adutils.AdsManager;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.jaltanix.customadstimer.AppDataUtils;

import kotlin.Unit;

import app.ids.LayoutIds;
import app.ids.StringIds;
import app.rating.RateDialog;
import app.ui.binding.ScreenBinding;
import app.util.AppConstants;
import app.util.ImageUtils;
import app.util.PrefsHelper;
import app.util.PurchaseNavigator;
import popup.FormatPopup;
import com.cynenix.imagecompressor.imagepicker.model.Config;
import com.cynenix.imagecompressor.imagepicker.ui.imagepicker.NewImagePickerActivity;

/**
 * The hub: a header (language, premium, offer) and one tile per tool. A tool tile sets
 * selectedTool (and the extensions for a format change) before it opens the picker; the tool
 * screens read these fields back.
 */
public class HomeActivity extends BaseActivity {

    /** The tool the user picked on Home ("custom", "fast", "resizeImage", "cropImage", ...). */
    public static String selectedTool;
    /** Change-format tool: the extension the picker lists (".jpg", ".png", ...). */
    public static String sourceExtension;
    /** Change-format tool: the extension the output is written in. */
    public static String targetExtension;
    public static String compressMode;
    /** Set before Home opens the language screen, so that screen just closes when nothing changed. */
    public static boolean openedLanguageSelect = false;

    ScreenBinding binding;

    @Override
    protected void internetReconnect(boolean isConnected) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        // Coming from the splash, Home shows the app-open ad as the purchase screens do.
        if (getIntent().getBooleanExtra("IS_FROM_SPLASH_APP_OPEN", false)) {
            AppDataUtils.showAppOpenAd(this, SetAdData.SHOW_APP_OPEN_SPLASH, null);
        }
        setupTiles();
        setAds();
        // After a purchase the paywall asks Home for the rate dialog.
        if (getIntent().getBooleanExtra("SHOW_RATE_DIALOG", false)) {
            showRateDialog(null);
        }
    }

    /**
     * Tiles (layout j): cardRow1 compress, cardRow2 fast compress, cardRow3 compress to size,
     * cardRow4 resize, cardRow5 crop, cardRow6 change format, cardRow7 images to PDF, cardRow8 PDF
     * to images, cardRow9 remove background, cardRow10 duplicate finder, cardRow11 my creations,
     * cardRow12 privacy policy, cardRow13 terms, cardRow14 rate, cardRow15 feedback, cardRow16 and
     * cardHeaderLeft language, cardRow17 and cardHeaderCenter premium, cardHeaderRight special offer.
     */
    private void setupTiles() {
        binding.cardRow1.setOnClickListener(v -> afterAd(SetAdData.SHOW_INTER_HOME_ACTIVITY_ADVANCE_COMPRESS_CLICK, () -> openPicker("custom")));
        binding.cardRow2.setOnClickListener(v -> afterAd(SetAdData.SHOW_INTER_HOME_OTHER_TOOLS_CLICK, () -> openPicker(AppConstants.fastKey)));
        binding.cardRow3.setOnClickListener(v -> afterAd(SetAdData.SHOW_INTER_HOME_OTHER_TOOLS_CLICK, () -> openPicker(AppConstants.compressWithFileSizeKey)));
        binding.cardRow4.setOnClickListener(v -> afterAd(SetAdData.SHOW_INTER_HOME_ACTIVITY_IMAGE_RESIZER_CLICK, () -> openPicker(AppConstants.resizeImageKey)));
        binding.cardRow5.setOnClickListener(v -> afterAd(SetAdData.SHOW_INTER_HOME_ACTIVITY_IMAGE_CROP_CLICK, () -> openPicker(AppConstants.cropImageKey)));
        binding.cardRow6.setOnClickListener(this::chooseTargetFormat);
        binding.cardHeaderLeft.setOnClickListener(this::openLanguage);
        binding.cardRow16.setOnClickListener(this::openLanguage);
        binding.cardHeaderCenter.setOnClickListener(this::openPremium);
        binding.cardRow17.setOnClickListener(this::openPremium);
        binding.cardRow14.setOnClickListener(this::showRateDialog);
        binding.cardRow12.setOnClickListener(v -> openWebPage(AppConstants.privacyPolicyKey));
        binding.cardRow13.setOnClickListener(v -> openWebPage(AppConstants.termsAndConditionKey));
        binding.cardRow15.setOnClickListener(v -> openFeedback(0));
        binding.cardHeaderRight.setOnClickListener(v -> startActivity(new Intent(this, SpecialOfferActivity.class).putExtra("EXTRA_EVENT_NAME", "home_")));
        binding.cardRow11.setOnClickListener(v -> afterAd(SetAdData.SHOW_INTER_HOME_ACTIVITY_FILE_LIST_CLICK, () -> startActivity(new Intent(this, CompressImageList.class))));
        binding.cardRow10.setOnClickListener(v -> afterAd(SetAdData.SHOW_INTER_HOME_OTHER_TOOLS_CLICK, () -> startActivity(new Intent(this, DuplicateScanActivity.class).putExtra("WHICH_ACTIVITY", true))));
        binding.cardRow8.setOnClickListener(v -> afterAd(SetAdData.SHOW_INTER_HOME_OTHER_TOOLS_CLICK, () -> startActivity(new Intent(this, PdfBrowseActivity.class))));
        binding.cardRow7.setOnClickListener(v -> afterAd(SetAdData.SHOW_INTER_HOME_OTHER_TOOLS_CLICK, () -> openPicker(AppConstants.imageToPdfKey)));
        binding.cardRow9.setOnClickListener(v -> afterAd(SetAdData.SHOW_INTER_HOME_OTHER_TOOLS_CLICK, () -> openPicker(AppConstants.removeBackgroundKey)));
    }

    /** The tile's interstitial (when its placement is on); the tool opens once it is closed. */
    private void afterAd(String placement, Runnable openTool) {
        AdsManager.INSTANCE.showInterstitialAdRedirectWhenAdClose(this, placement, openTool::run);
    }

    /** The native ad in the first footer (a banner in its place when none loads) and the banner in the second. */
    private void setAds() {
        AdsManager.INSTANCE.loadAndShowNativeAd(this, binding.relativeFooter1, binding.includedPanel1.shimmerLayout,
                SetAdData.SHOW_NATIVE_HOME_ACTIVITY, LayoutIds.nativeAdLayout, new AppDataUtils.NativeAdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad() {
                        AdsManager.INSTANCE.loadAndShowBannerAd(HomeActivity.this, binding.relativeFooter1, binding.includedPanel1.shimmerLayout,
                                SetAdData.SHOW_BANNER_NATIVE_FAIL_HOME_ACTIVITY, AppDataUtils.BannerSize.BANNER, null);
                    }
                });
        AdsManager.INSTANCE.loadAndShowBannerAd(this, binding.relativeFooter2, binding.includedPanel2.shimmerLayout,
                SetAdData.SHOW_BANNER_HOME_ACTIVITY, AppDataUtils.BannerSize.BANNER, null);
    }

    /** The rate dialog, while the user has not rated yet; fewer than five stars lead to feedback. */
    private void showRateDialog(View view) {
        if (!PrefsHelper.getBoolean("rateNew", false)) {
            RateDialog.INSTANCE.show(this, false, null, rating -> {
                if (!isFinishing()) {
                    PrefsHelper.putInt(AppConstants.rateCountKey, rating);
                    startActivity(new Intent(this, FeedbackActivity.class));
                }
                return Unit.INSTANCE;
            });
        }
    }

    /** The change-format tile asks for the format to write (EditActivity reads targetExtension). */
    private void chooseTargetFormat(View tile) {
        FormatPopup popup = new FormatPopup(this, targetExtension == null ? "" : targetExtension.replace(".", ""));
        popup.setOnFormatSelectedListener((position, format) -> {
            popup.dismiss();
            targetExtension = "." + format.getKey();
            afterAd(SetAdData.SHOW_INTER_HOME_OTHER_TOOLS_CLICK, () -> openPicker(AppConstants.changeExtensionKey));
        });
        popup.showAsDropDown(tile);
    }

    /**
     * Opens the picker for a tool. The tool's key stays in selectedTool, which the picker, the edit
     * step and the tool screens read; the config keeps the picker from resetting it to "custom".
     */
    private void openPicker(String tool) {
        selectedTool = tool;
        Config config = new Config();
        config.setToolbarColor("#222543");
        config.setToolbarTextColor("#FFFFFF");
        config.setToolbarIconColor("#FFFFFF");
        // crop takes one image: in single mode the picker finishes on the first tap
        config.setMultipleMode(!tool.equals(AppConstants.cropImageKey));
        config.setFolderMode(true);
        config.setImageTitle("Galleries");
        config.setDoneTitle("Done");
        config.setLimitMessage("You have reached selection limit");
        config.setMaxSize(20);
        config.setAlwaysShowDoneButton(true);
        config.setKeepScreenOn(true);
        startActivity(new Intent(this, NewImagePickerActivity.class).putExtra("ImagePickerConfig", config));
    }

    private void openLanguage(View view) {
        if (ImageUtils.isClickAllowed()) {
            openedLanguageSelect = true;
            startActivity(new Intent(this, LanguageSelectActivity.class).putExtra("IS_BACK_SHOW", true));
        }
    }

    private void openPremium(View view) {
        if (ImageUtils.isClickAllowed()) {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_EVENT_NAME", "home_");
            PurchaseNavigator.openPurchaseScreen(this, bundle);
        }
    }

    private void openWebPage(String isFrom) {
        if (ImageUtils.isClickAllowed()) {
            if (ConnectivityReceiver.isConnected(this)) {
                startActivity(new Intent(this, WebViewActivity.class).putExtra("isFrom", isFrom));
            } else {
                ImageUtils.showActivityToast(this, getString(StringIds.please_connect_internet));
            }
        }
    }

    private void openFeedback(int rating) {
        PrefsHelper.putInt(AppConstants.rateCountKey, rating);
        startActivity(new Intent(this, FeedbackActivity.class));
    }
}
