/*
 * Hosts one image tab in a ViewPager, with a header bar for normal browsing and a footer bar for
 * selecting images, plus a banner ad and an exit interstitial. The header and footer buttons drive
 * the ImageFragment's adapter, and updateEmptyState and showSelectionMode switch the bars to match
 * the adapter's selectionActive state and the fragment's images list. Deletion runs in three
 * steps: the selected files are scanned to get content URIs, and once every file has reported, a
 * MediaStore delete request is launched through deleteLauncher. That launcher's result then clears
 * the selection and reloads the list. The viewModel field is shared with the pager adapter, which
 * can replace it with a fragment restored after recreation.
 */
package com.cynenix.imagecompressor.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentSender;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.cynenix.imagecompressor.adutils.AdsManager;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.cynenix.imagecompressor.model.Model_Data;
import com.jaltanix.customadstimer.AppDataUtils;

import app.ids.DrawableIds;
import app.ids.ResourceIds;
import app.ids.StringIds;

import app.util.AppConstants;
import app.util.ImageFileUtils;
import app.util.ImageUtils;
import app.util.PrefsHelper;

import app.ui.binding.TabbedPagerBinding;

import app.imagelist.ImageFragment;

import java.util.ArrayList;

public class CompressImageList extends BaseActivity {
    public TextView selectedCountView;
    public ImageView selectAllIcon;
    ImagesPagerAdapter pagerAdapter;
    ImageFragment viewModel;
    TabbedPagerBinding binding;
    /**
     * Loop counter of scanFilesSequentially, kept as a field rather than a local variable.
     */
    int scanIndex;

    /**
     * True while tab 0 is selected. The select, select-all and delete buttons do nothing when it
     * is false.
     */
    boolean isImagesTab = true;

    /**
     * Receives the result of the system delete-confirmation dialog. On success it clears the
     * selection, resets the bars and reloads the images. Any other result only shows a failure
     * toast.
     */
    ActivityResultLauncher<IntentSenderRequest> deleteLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                viewModel.adapter.selectedItems.clear();
                                updateEmptyState();
                                viewModel.loadImagesAsync();
                                ImageUtils.showActivityToast(CompressImageList.this, getString(StringIds.deleteSuccessMessage));
                            } else {
                                ImageUtils.showActivityToast(CompressImageList.this, getString(StringIds.deleteFailedMessage));
                            }
                        }
                    });


    private void  onBackButtonClick(View view) {
            onBackPressed();
    }

    /**
     * Bound to secondImage. It puts the adapter and the bars into selection mode. It does nothing
     * outside the images tab.
     */
    private void onSelectAllClick(View view) {
        if (!isImagesTab) return;
        if (viewModel.adapter != null) {
            viewModel.adapter.enterSelectionMode();

            showSelectionMode(0);
        }
    }

    /**
     * Bound to thirdImage, which shows the select-all icon. It toggles the adapter between
     * selecting every item and selecting none.
     */
    private void  onDeleteClick(View view) {
        if (!isImagesTab) return;

        if (viewModel.adapter != null) {
            viewModel.adapter.toggleSelectAll();
        }
    }

    /**
     * Bound to fifthImage. With an empty selection it only shows a toast. Otherwise, on API 30 and
     * above, it starts the scan-then-delete flow, and below that it only resets the fragment's
     * adapter.
     */
    private void  onShareClick(View view) {
        if (!isImagesTab) return;
        if (viewModel != null && viewModel.adapter != null && viewModel.adapter.selectedItems.isEmpty()) {
            ImageUtils.showToast(context,context.getResources().getString(StringIds.noSelectionMessage));
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            startMediaScan();
        } else {
            if (viewModel != null)
                viewModel.resetAdapter();
        }
    }

    /**
     * Bound to fourthImage. It returns the bars to the header state and, on the images tab, leaves
     * selection mode.
     */
    private void onClearClick(View view) {
        updateEmptyState();
        updateEmptyState();

        if (isImagesTab && viewModel.adapter != null) {
            viewModel.adapter.exitSelectionMode();
        }
    }

    private void onMediaScanned(ArrayList<Uri> deleteUris, String path, Uri uri) {
        if (uri != null) deleteUris.add(uri);

        // Called once per scanned file. The request is launched when the collected URI count
        // equals the selection size, so with 3 selected files it fires on the third URI. A scan
        // that returns a null URI adds nothing, so the count is never reached and no request is
        // launched.
        if (deleteUris.size() == viewModel.adapter.selectedItems.size()) {
            deleteLauncher.launch(createDeleteRequest(this, deleteUris));
        }
    }

    
    /**
     * Runs as the interstitial's completion callback. It sets isFromOutside before closing the
     * screen.
     */
    private void finishAfterAd() {
            PrefsHelper.putBoolean(AppConstants.isFromOutside, true);
            CompressImageList.this.finish();
    }


    void setClickListeners() {
        binding.firstImage.setOnClickListener(this::onBackButtonClick);
        binding.secondImage.setOnClickListener(this::onSelectAllClick);
        binding.thirdImage.setOnClickListener(this::onDeleteClick);
        binding.fifthImage.setOnClickListener(this::onShareClick);
        binding.fourthImage.setOnClickListener(this::onClearClick);
    }

    /**
     * Builds the system delete confirmation for the given URIs. It returns null after a toast when
     * the list is null or empty, or below API 30, where MediaStore.createDeleteRequest does not
     * exist.
     */
    public static IntentSenderRequest createDeleteRequest(Context context, ArrayList<Uri> uriList) {
        if (uriList == null || uriList.isEmpty()) {
            ImageUtils.showToast(context, context.getResources().getString(StringIds.deleteUnavailableMessage));
            return null;
        }

        ContentResolver resolver = context.getContentResolver();
        IntentSender intentSender = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PendingIntent pendingIntent = MediaStore.createDeleteRequest(resolver, uriList);
            intentSender = pendingIntent.getIntentSender();
        }

        if (intentSender != null) {
            return new IntentSenderRequest.Builder(intentSender)
                    .setFillInIntent(null)
                    .setFlags(2, 0)
                    .build();
        }

        ImageUtils.showToast(context, context.getResources().getString(StringIds.deleteUnavailableMessage));
        return null;
    }

    public void startMediaScan() {
        ArrayList<Uri> pendingDeleteUris = new ArrayList<>();
        // Each attempt gets a fresh URI list. The scan is posted to the current thread's looper,
        // so it starts after the click handler returns.
        new Handler().post(() -> scanFilesSequentially(pendingDeleteUris));
    }

    private void scanFilesSequentially(ArrayList<Uri> deleteUris) {
        if (viewModel.adapter == null) return;
        // Every selected path is handed to the scanner in this loop. The results come back later
        // through onMediaScanned, which shares deleteUris across all callbacks.
        for (scanIndex = 0; scanIndex < viewModel.adapter.selectedItems.size(); scanIndex++) {
            MediaScannerConnection.scanFile(this, new String[]{((Model_Data) viewModel.adapter.selectedItems.get(scanIndex)).getImagePath()}, null, (path, uri) -> onMediaScanned(deleteUris, path, uri));
        }
    }

    void showExitAd() {
            AdsManager.INSTANCE.showInterstitialAdRedirectWhileAdShowing(this,SetAdData.SHOW_INTER_BACK_MY_CREATION_ACTIVITY ,() -> finishAfterAd());
    }

    /**
     * Restores the non-selection bars: the header is shown and the footer hidden, the select
     * button appears only when the images tab has images, the count resets to 0 and the select-all
     * icon is set to unchecked.
     */
    public void updateEmptyState() {

        binding.headerLayout.setVisibility(View.VISIBLE);
        binding.footerLayout.setVisibility(View.GONE);
        binding.secondImage.setVisibility(View.GONE);

        if (isImagesTab && viewModel != null && viewModel.images != null && !viewModel.images.isEmpty()) {
                binding.secondImage.setVisibility(View.VISIBLE);
            }

        binding.subtitleText.setText(getResources().getString(StringIds.selectedCountFormat , 0));
        Glide.with(this)
                .load(getResources().getDrawable(DrawableIds.selectAllUnchecked)).into(binding.thirdImage);
    }


    @Override 
    public void onBackPressed() {
        // Back first leaves selection mode when it is active. Only when it is not active does it
        // go through the exit interstitial, which finishes the screen afterwards.
        if (viewModel.adapter != null) {
            if (viewModel.adapter.selectionActive) {
                updateEmptyState();
                viewModel.adapter.exitSelectionMode();
            } else {
                showExitAd();
            }
        } else {
            showExitAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TabbedPagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        selectedCountView = binding.subtitleText;
        selectAllIcon = binding.thirdImage;
          setClickListeners();
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(getResources().getString((StringIds.imagesTabTitle))));
        binding.tabLayout.setTabGravity(0);
        // The tab count is read after the single tab has been added, so the pager gets exactly one
        // page.
        pagerAdapter = new ImagesPagerAdapter(this, getSupportFragmentManager(), binding.tabLayout.getTabCount());
        binding.viewPager.setAdapter(pagerAdapter);
        // This listener moves the tabs when the page changes, and the listener added below moves
        // the page when a tab is chosen, which keeps the two in step.
        binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.viewPager.setCurrentItem(tab.getPosition());
                // Only position 0 counts as the images tab. The bars are then rebuilt from whether
                // the adapter is in selection mode.
                isImagesTab = tab.getPosition() == 0;
                if (isImagesTab) {
                    if (viewModel.adapter != null) {
                        if (viewModel.adapter.selectionActive) {
                            showSelectionMode(0);
                        } else {
                            updateEmptyState();
                        }
                    } else {
                        updateEmptyState();
                    }
                }

            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        // getItem hands out this instance, and instantiateItem may swap it for the one the
        // fragment manager restored.
        viewModel = new ImageFragment();

        setAds();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ImageUtils.onVisibilityChanged(hasFocus,this);
    }

    void setAds(){
            ShimmerFrameLayout shimmerFrameLayout = findViewById(ResourceIds.bannerShimmer);
            LinearLayout bannerContainer = findViewById(ResourceIds.bannerContainer);

            AdsManager.INSTANCE.loadAndShowBannerAd(
            this,
            bannerContainer,
            shimmerFrameLayout,
            SetAdData.SHOW_BANNER_MY_CREATION_ACTIVITY,
            AppDataUtils.BannerSize.BANNER,
            null
            );
    }

    @Override
    protected void internetReconnect(boolean isNetwork) {

    }

    public class ImagesPagerAdapter extends FragmentPagerAdapter {

        Context context;
        int pageCount;
        public ImagesPagerAdapter(Context contxt, FragmentManager supportFragmentManager, int tabCount) {
            super(supportFragmentManager);
            this.context = contxt;
            this.pageCount = tabCount;
        }
        @Override 
        public Fragment getItem(int i) {
            // Every position returns the same shared fragment held in viewModel.
            return viewModel;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a recreation the fragment manager hands back the restored page, not getItem's.
            viewModel = (ImageFragment) super.instantiateItem(container, position);
            return viewModel;
        }
        @Override 
        public int getCount() {
            return pageCount;
        }
    }

    /**
     * Uses the same rule as updateEmptyState for the select button, without touching the other
     * bars.
     */
    public void updateSelectButtonVisibility() {
        binding.secondImage.setVisibility(View.GONE);
        if (isImagesTab && viewModel != null && viewModel.images != null && !viewModel.images.isEmpty()) {
            binding.secondImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the footer bar. Only index 0 is handled. The subtitle shows the selected count, and
     * the select-all icon is checked only when every image is selected: 5 of 5 is checked, 4 of 5
     * is not. After that, the fragment's rootLayout is hidden and the select button shown when
     * images exist, and the reverse when the list is empty.
     */
    public void showSelectionMode(int index) {
        binding.headerLayout.setVisibility(View.GONE);
        binding.footerLayout.setVisibility(View.VISIBLE);
        binding.secondImage.setVisibility(View.GONE);

        if (index == 0){
            if (viewModel.adapter != null && viewModel.adapter.selectionActive) {
                binding.subtitleText.setText(getResources().getString(StringIds.selectedCountFormat, viewModel.adapter.selectedItems.size()));
                if (viewModel.adapter.selectedItems.size() == viewModel.images.size()) {
                    ImageFileUtils.loadDrawableInto(getResources().getDrawable(DrawableIds.selectAllChecked), binding.thirdImage);
                } else {
                    ImageFileUtils.loadDrawableInto(getResources().getDrawable(DrawableIds.selectAllUnchecked), binding.thirdImage);
                }
            }
            if(viewModel != null && viewModel.rootLayout != null){
                if (viewModel.images !=null && !viewModel.images.isEmpty()) {
                    viewModel.rootLayout.setVisibility(View.GONE);
                    binding.secondImage.setVisibility(View.VISIBLE);
                } else {
                    viewModel.rootLayout.setVisibility(View.VISIBLE);
                    binding.secondImage.setVisibility(View.GONE);
                }
            }
        }
     }

}
