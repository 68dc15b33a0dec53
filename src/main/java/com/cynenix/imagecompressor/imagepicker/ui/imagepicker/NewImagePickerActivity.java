/*
 * Hosts a two-tab image picker, with an images page and an albums page in a ViewPager, plus a
 * collapsible album list, a one-time hint overlay and, for non-premium users, a native ad reloaded
 * on a timer. onCreate reads or builds the picker Config, inflates the view binding into a static
 * field and then wires the tabs and banner state. Static helpers such as setToolbarTitle,
 * setupImageList, onRecyclerScrolled and showBanner act on that shared binding, so they work only
 * after onCreate has run. Back navigation goes through an exit confirmation and an interstitial
 * ad, then finishes with RESULT_CANCELED.
 */
package com.cynenix.imagecompressor.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cynenix.imagecompressor.activity.BaseActivity;
import com.cynenix.imagecompressor.activity.HomeActivity;
import com.cynenix.imagecompressor.adutils.AdsManager;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.cynenix.imagecompressor.imagepicker.model.Config;
import com.jaltanix.customadstimer.AppDataUtils;

import app.ids.LayoutIds;
import app.ids.StringIds;

import app.util.AppConstants;
import app.util.ImageUtils;
import app.util.PrefsHelper;

import adapter.FragmentTabAdapter;

import app.imagelist.ImagePickerFragment;
import app.imagelist.ImagePickerFragment2;

import app.imagepicker.ui.ImagePickerAdapter;

import app.ui.binding.HomeScreenBinding;

import app.imagepicker.listener.ErrorCallback;
import callback.InterstitialCallback;
import app.imagepicker.listener.SelectionCallback;

import app.picker.ImageListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The static fields are overwritten by each new instance in onCreate, so the static helpers always
 * act on the most recently created screen.
 */
public class NewImagePickerActivity extends BaseActivity{


    /**
     * Assigned in onCreate; every static UI helper dereferences it, so calling one before then
     * throws NullPointerException.
     */
    static HomeScreenBinding binding;
    /**
     * True after a downward scroll has animated iconEnd to its raised position; false after it has
     * been pushed 260 pixels down.
     */
    static boolean fabHidden= false;
    /**
     * Comes from the "ImagePickerConfig" intent extra, or from defaults built in onCreate;
     * setupImageList hands it to each ImageListAdapter.
     */
    public static Config pickerConfig;


    public static Activity instance;
    public static Intent launchIntent;

    public ImagePickerFragment2 imagesFragment;
    public ImagePickerFragment albumsFragment;
    FragmentTabAdapter pagerAdapter;
    public List items = new ArrayList();
    int currentPage = 0;

    /**
     * Starts empty and serves as the initial selection of the default Config.
     */
    ArrayList selectedImages = new ArrayList();

    /**
     * Replaced in onCreate by the stored preference; a value of 0 stops updateBannerVisibility
     * from starting the ad refresh loop.
     */
    private long refreshIntervalMs = 30_000L; // 30 seconds in milliseconds
    private boolean isPaused = false;
    /**
     * Set when a refresh tick fires while paused, so onResume knows to restart the loop.
     */
    private boolean refreshPending = false;
    boolean handled = false;

    /**
     * Entry point for scroll events; forwards the deltas to the scroll-to-top button logic.
     */
    public static void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) {
        updateFabVisibility(dx, dy, recyclerView);
    }

    /**
     * The preference key doubles as the "already shown" flag, so the hint appears at most once
     * unless that preference is cleared.
     */
    private static void showBannerOnce() {


        if (AppDataUtils.isPremiumCheck() ||
                PrefsHelper.getBoolean(AppConstants.imagePickerNextBtnHintKey, false)||
                HomeActivity.selectedTool.equals(AppConstants.cropImageKey)) {
            // Keep the hint hidden for premium users, once it was shown, and for cropping
            binding.overlayLayout.setVisibility(View.GONE);
            return;
        }

        binding.overlayLayout.setVisibility(View.VISIBLE);
        PrefsHelper.putBoolean(AppConstants.imagePickerNextBtnHintKey, true); // ✅ Mark banner as shown
        binding.overlayLayout.setOnClickListener(v -> hideBannerOnClick(v));
        // Auto-hides after AppConstants.threeSeconds; a tap hides it sooner, and both paths write
        // the same flag again.
        new Handler(Looper.getMainLooper()).postDelayed(() -> hideBanner(), AppConstants.threeSeconds);
    }

    /**
     * Insertion order sets the page index, images at 0 and albums at 1, which setupTabs and
     * onPageSelected rely on for titles and visibility.
     */
    private void setupViewPager(ViewPager pager) {
        imagesFragment = new ImagePickerFragment2();
        albumsFragment = new ImagePickerFragment();
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(imagesFragment);
        pagerAdapter.addFragment(albumsFragment);
        pager.setAdapter(pagerAdapter);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Self-rescheduling loop on the main thread: with a 30,000 ms interval it loads an ad at once,
     * then again every 30 s. A tick while paused only sets refreshPending and does not reschedule.
     * For premium users a tick does nothing and the loop ends.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (!AppDataUtils.isPremiumCheck()) {
                if (isPaused) {
                    refreshPending = true; // Set pending refresh if app is paused
                    return;
                }
                loadNativeAd(); // Load the native ad
                refreshPending = false;
                handler.postDelayed(this, refreshIntervalMs); // Schedule the next refresh
            }
        }
    };

    /**
     * The click listener is set again on each scroll, so it always scrolls the RecyclerView that
     * reported most recently. With dx=1 and dy=5 the button is raised. A later dy=0 lowers it.
     * Because dx must be positive, a purely vertical scroll (dx=0) never raises it.
     */
    private static void updateFabVisibility(int dx,int dy,RecyclerView view_) {

        binding.iconEnd.setOnClickListener(v -> {
            scrollListToTop(view_,v);
        });
        if (dx > 0 && dy > 2 && !fabHidden) {

            if (AppDataUtils.isPremiumCheck()) {
                // Premium users get an extra lift of half the button's height; others return to
                // translation 0.
                binding.iconEnd.animate().translationY(-binding.iconEnd.getHeight() * 0.5f).start();
            } else {
                binding.iconEnd.animate().translationY(0).start();
            }

            fabHidden = true;
        } else if (dy < 2 && fabHidden) {

            // Moves the button 260 pixels below its resting spot.
            binding.iconEnd.animate().translationY(260).start();

            fabHidden = false;
        }
    }

    /**
     * Needs the binding inflated first; getTabAt(0) and getTabAt(1) assume the adapter holds
     * exactly the two fragments added in setupViewPager.
     */
    private void setupTabs() {
        binding.tabLayout.setTabRippleColor(null);
        setupViewPager(binding.pager);
        binding.tabLayout.setupWithViewPager(binding.pager);
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles are set after it.
        binding.tabLayout.getTabAt(0).setText(getResources().getString(StringIds.imagesTabTitle));

        binding.tabLayout.getTabAt(1).setText(getResources().getString(StringIds.albumsTabTitle));
        binding.pager.setCurrentItem(0);
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int i_, float f, int paddingTop) {
            }

            public void onPageSelected(int newPage) {
                currentPage = newPage;
                if (newPage == 0) {
                    binding.iconEnd.setVisibility(View.VISIBLE);

                    // The text is switched only when images are confirmed; with no selection the
                    // previous visibility is left as it was.
                    if ( ImagePickerFragment2.confirmedImages != null && !ImagePickerFragment2.confirmedImages.isEmpty()) {
                        if (AppDataUtils.isPremiumCheck())
                        {
                            binding.primaryText.setVisibility(View.VISIBLE);
                            binding.secondaryText.setVisibility(View.GONE);
                        }
                        else
                        {
                            binding.primaryText.setVisibility(View.GONE);
                            binding.secondaryText.setVisibility(View.VISIBLE);
                        }
                    }

                } else if (newPage == 1) {
                    binding.iconEnd.setVisibility(View.GONE);

                    binding.primaryText.setVisibility(View.GONE);
                    binding.secondaryText.setVisibility(View.GONE);

                }

                // The crop tool hides both texts whatever page was selected, overriding the
                // choices above.
                if (HomeActivity.selectedTool != null)
                {
                    if (HomeActivity.selectedTool.equals(AppConstants.cropImageKey)) {

                        binding.secondaryText.setVisibility(View.GONE);
                        binding.primaryText.setVisibility(View.GONE);

                    }
                }
            }

            public void onPageScrollStateChanged(int i_) {
            }
        });

        binding.imageView.setOnClickListener(view -> onBackClicked(view));
        binding.footerLayout.setOnClickListener(view -> toggleAlbumList(view));

    }

    /**
     * Picking a folder title also collapses the album list and turns the arrow back to 0 degrees.
     */
    public static void setToolbarTitle(String title) {

        binding.listView.setVisibility(View.GONE);
        binding.iconStart.animate().rotation(0.0F).setDuration(200L).start();

        binding.statusText.setText(title);


    }

    private static void scrollListToTop(RecyclerView view_,View view) {

        view_.smoothScrollToPosition(0);
    }

    private void onBackClicked(View view) {
        this.onBackPressed();

    }

    /**
     * The list's visibility is the only state: visible means open, with the arrow at 180 degrees;
     * gone means closed, with the arrow at 0 degrees.
     */
    private static void toggleAlbumList(View view) {

        if (binding.listView.getVisibility() == View.VISIBLE) {
            binding.listView.setVisibility(View.GONE);
            binding.iconStart.animate().rotation(0.0F).setDuration(200L).start();

        } else {
            binding.listView.setVisibility(View.VISIBLE);
            binding.iconStart.animate().rotation(180.0F).setDuration(200L).start();

        }
    }

    /**
     * Sets the cancel result and the isFromOutside flag before finishing; is_rewarded is reset
     * only for premium users.
     */
    private void finishWithCancel()
    {
        setResult(Activity.RESULT_CANCELED);
        PrefsHelper.putBoolean(AppConstants.isFromOutside, true);
        finish();
        if(AppDataUtils.isPremiumCheck())
        {
            PrefsHelper.putBoolean("is_rewarded", false);
        }
    }

    private static void hideBannerOnClick(View view) {

        binding.overlayLayout.setVisibility(View.GONE);

        PrefsHelper.putBoolean(AppConstants.imagePickerNextBtnHintKey, true); // Save that the user has seen it
    }

    private static void hideBanner() {

        binding.overlayLayout.setVisibility(View.GONE);

        PrefsHelper.putBoolean(AppConstants.imagePickerNextBtnHintKey, true); // Save that the user has seen it
    }



    /**
     * Premium shows primaryText. Others see secondaryText, and their first ad refresh runs right
     * away unless the interval is 0.
     */
    private void updateBannerVisibility() {
        if (AppDataUtils.isPremiumCheck()) {
            binding.primaryText.setVisibility(View.VISIBLE);
            binding.secondaryText.setVisibility(View.GONE);
        } else {
            binding.primaryText.setVisibility(View.GONE);
            binding.secondaryText.setVisibility(View.VISIBLE);
            if (refreshIntervalMs != 0L)
                refreshRunnable.run(); // Ensure initial setup
        }
    }

    /**
     * Builds an ImageListAdapter over binding.listView with the shared pickerConfig, attaches the
     * callbacks and items, then gives the list a vertical LinearLayoutManager; requires onCreate
     * to have set binding and pickerConfig.
     */
    public static void setupImageList(Context context, List images_, int orientation_, ImagePickerAdapter.SelectionListener listener, ImagePickerAdapter.MarkerCallback callback, SelectionCallback selectionCallback, ErrorCallback errorCallback) {
        ImageListAdapter adapter = new ImageListAdapter(binding.listView, pickerConfig, orientation_, listener, callback);
        adapter.setupAdapters(selectionCallback, errorCallback);
        adapter.setItems(images_);
        binding.listView.setLayoutManager(new LinearLayoutManager(context));
    }


    @Override public void onBackPressed() {
        // Confirmation is asked only on the images tab once its adapter exists; the albums tab or
        // a missing adapter goes straight to the interstitial.
        if (imagesFragment != null && ImagePickerFragment2.imageListAdapter != null && binding.pager.getCurrentItem() == 0) {

            ImagePickerFragment2.imageListAdapter.confirmExit(new InterstitialCallback() {

                @Override
                public void onPrimaryAction() {

                    // Either answer refreshes the images fragment before the ad, then finishes
                    // cancelled once the ad flow calls back.
                    imagesFragment.notifyAdapterChanged();

                    AdsManager.INSTANCE.showInterstitialAdRedirectWhileAdShowing(NewImagePickerActivity.this,
                            SetAdData.SHOW_INTER_BACK_OF_SELECT_IMAGE_ACTIVITY,
                            () -> finishAfterFirstAd());
                }

                @Override
                public void onSecondaryAction() {
                    imagesFragment.notifyAdapterChanged();

                    AdsManager.INSTANCE.showInterstitialAdRedirectWhileAdShowing(NewImagePickerActivity.this,
                            SetAdData.SHOW_INTER_BACK_OF_SELECT_IMAGE_ACTIVITY,
                            () -> finishAfterSecondAd());
                }

                // Performs the same steps as finishWithCancel, in the same order.
                private void finishAfterFirstAd() {
                    setResult(Activity.RESULT_CANCELED);
                    PrefsHelper.putBoolean(AppConstants.isFromOutside, true);
                    finish();
                    if (AppDataUtils.isPremiumCheck())
                        PrefsHelper.putBoolean("is_rewarded", false);
                }

                private void finishAfterSecondAd() {
                    setResult(Activity.RESULT_CANCELED);
                    PrefsHelper.putBoolean(AppConstants.isFromOutside, true);
                    finish();
                    if (AppDataUtils.isPremiumCheck())
                        PrefsHelper.putBoolean("is_rewarded", false);
                }
            });
        } else {

            AdsManager.INSTANCE.showInterstitialAdRedirectWhileAdShowing(NewImagePickerActivity.this,
                    SetAdData.SHOW_INTER_BACK_OF_SELECT_IMAGE_ACTIVITY,
                    () -> {

                        finishWithCancel();
                    });

        }

    }



    /**
     * Order matters: the intent and config are read first, binding is inflated next, and only then
     * do setupTabs, updateBannerVisibility and hideCustomViews run, since all three touch binding.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        instance = this;
        launchIntent = getIntent();
        if (launchIntent == null) {
            instance.finish();
            finish();
        }
        // A missing extra yields null, which triggers the default Config below.
        pickerConfig = (Config) launchIntent.getParcelableExtra(
                "ImagePickerConfig");


        // The 30,000 ms default applies only when no value is stored.
        refreshIntervalMs =
                PrefsHelper.getLong("auto_refresh_ad_timer_in_seconds_for_banner_and_native", 30_000L);
        // With no config supplied, the tool is forced to "custom" and a multi-select, folder-mode,
        // camera-less picker is built.
        if (pickerConfig == null) {
            HomeActivity.selectedTool = "custom";

            pickerConfig = new Config();
            pickerConfig.setToolbarColor("#222543");
            pickerConfig.setStatusBarColor("#15162D");
            pickerConfig.setToolbarTextColor("#FFFFFF");
            pickerConfig.setToolbarIconColor("#FFFFFF");
            pickerConfig.setProgressBarColor("#FFFFFF");
            pickerConfig.setBackgroundColor("#15162D");
            pickerConfig.setCameraOnly(false);
            pickerConfig.setMultipleMode(true);
            pickerConfig.setFolderMode(true);
            pickerConfig.setShowCamera(false);
            pickerConfig.setFolderTitle("Albums");
            pickerConfig.setImageTitle("Galleries");
            pickerConfig.setDoneTitle("Done");
            pickerConfig.setLimitMessage(
                    "You have reached selection limit");
            // Caps a selection at 20 images.
            pickerConfig.setMaxSize(20);
            pickerConfig.setSelectedImages(selectedImages);
            pickerConfig.setAlwaysShowDoneButton(true);
            pickerConfig.setRequestCode(101);//picker
            pickerConfig.setKeepScreenOn(true);
        }

        // Keeps the display awake while the picker is open; the default config turns this on.
        if (pickerConfig.isKeepScreenOn()) {
            instance.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        binding =HomeScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());


        // Cleared on every creation, whether premium or not.
        PrefsHelper.putBoolean("is_rewarded", false);
        setupTabs();
        updateBannerVisibility();

        hideCustomViews();

    }

     /**
      * Null-safe check: with the crop tool selected, both banner texts are hidden after
      * updateBannerVisibility may have shown one.
      */
     void hideCustomViews()
    {
        if (HomeActivity.selectedTool != null)
        {
            if (HomeActivity.selectedTool.equals(AppConstants.cropImageKey)) {

                binding.secondaryText.setVisibility(View.GONE);
                binding.primaryText.setVisibility(View.GONE);

            }
        }

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued refresh tick so no ad load runs after the activity is gone.
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true; // Mark the app as paused
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false; // Mark the app as resumed
        // Resumes only a loop that was halted by a paused tick; otherwise the loop that is already
        // queued keeps its schedule.
        if (refreshPending) {
            refreshRunnable.run(); // Resume the refresh if it was pending
        }
        // Checked on every resume, so a user who became premium elsewhere has emptyLayout hidden
        // on return.
        if (AppDataUtils.isPremiumCheck())
        {
            binding.emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void internetReconnect(boolean isOnline) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwards window focus changes to ImageUtils along with this activity.
        ImageUtils.onVisibilityChanged(hasFocus,this);
    }

    /**
     * Rescans folders, drops images that no longer exist and returns to the images tab; does
     * nothing before setupTabs has created the fragment.
     */
    public void resetPicker() {
        if (imagesFragment != null) {
            imagesFragment.refreshFolders();
            imagesFragment.removeMissingImages();
            binding.pager.setCurrentItem(0);
        }
    }



    /**
     * Shows the native ad in headerLayout, with the shimmer layout as its loading placeholder.
     */
    void loadNativeAd()
    {
            AdsManager.INSTANCE.loadAndShowNativeAd(
                    NewImagePickerActivity.this,
                    binding.headerLayout,
                    binding.itemBinding.shimmerLayout,
                    SetAdData.SHOW_NATIVE_IMAGE_PICKER_ACTIVITY,
                    LayoutIds.nativeAdLayout,null);

    }

    /**
     * Public entry for other classes to request the one-time hint; the same once-only conditions
     * apply.
     */
    public static  void showBanner()
    {
        showBannerOnce();
    }

}
