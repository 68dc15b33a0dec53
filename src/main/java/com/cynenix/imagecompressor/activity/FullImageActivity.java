/*
 * Shows images full screen in a swipeable ViewPager2, with a title holding the current file name,
 * previous and next arrows, close and back buttons, and a native ad. The paths come from the list
 * of the shared MediaSelection instance. When that list is missing or empty, they come from the
 * single fullImagePath intent extra, and the starting page is the position extra. The position
 * field is shared by the page callback and the arrow handlers: an arrow changes it and calls
 * setCurrentItem, and the callback then refreshes the title and arrow visibility. Leaving goes
 * through an interstitial ad, after which the current position is written to preferences and the
 * activity finishes.
 */
package com.cynenix.imagecompressor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager2.widget.ViewPager2;

import com.github.chrisbanes.photoview.PhotoView;
import com.cynenix.imagecompressor.adutils.AdsManager;
import com.cynenix.imagecompressor.adutils.SetAdData;

import app.ids.LayoutIds;
import app.ids.ResourceIds;

import app.ui.binding.FullImageBinding;

import app.util.ImageUtils;
import app.util.MediaSelection;
import app.util.PrefsHelper;

import adapter.PhotoViewAdapter;

import java.io.File;
import java.util.ArrayList;

public class FullImageActivity extends BaseActivity {
    LinearLayout fullImageControlsLayout;
    ImageView fullImageBackArrowIcon;
    TextView fullImageTitle;
    /**
     * Path from the fullImagePath extra; used only when the shared list gives nothing.
     */
    String fullImagePath;
    ViewPager2 photoViewViewPager;
    ImageView photoViewNextArrowIcon, photoViewPreviousArrowIcon, photoViewCancelIcon;
    /**
     * Paths shown by the pager, held as a raw list and cast to String on read; a null entry shows
     * the title "Image".
     */
    ArrayList imagesPaths;
    /**
     * Index of the shown page; the arrow handlers keep it within 0..size-1, and onPageSelected
     * overwrites it after a swipe.
     */
    int position;

    FullImageBinding binding;


    @Override
    protected void internetReconnect(boolean isConnected) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FullImageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        fullImageControlsLayout = (LinearLayout) findViewById(ResourceIds.fullImageControlsLayout);
        fullImageBackArrowIcon = (ImageView) findViewById(ResourceIds.fullImageBackArrowIcon);
        fullImageTitle = (TextView) findViewById(ResourceIds.fullImageTitle);
        photoViewViewPager = (ViewPager2) findViewById(ResourceIds.photoViewViewPager);
        photoViewNextArrowIcon = (ImageView) findViewById(ResourceIds.photoViewNextArrowIcon);
        photoViewPreviousArrowIcon = (ImageView) findViewById(ResourceIds.photoViewPreviousArrowIcon);
        photoViewCancelIcon = (ImageView) findViewById(ResourceIds.photoViewCancelIcon);

        fullImagePath = getIntent().getStringExtra("fullImagePath");


        // When getInstance returns null, imagesPaths stays null and the fallback below builds the
        // list.
        if (MediaSelection.Companion.getInstance() != null) {
            imagesPaths = MediaSelection.Companion.getInstance().getAudioList();
        }


        // Defaults to 0 when the caller sends no position.
        position = getIntent().getIntExtra("position", 0);


        AdsManager.INSTANCE.loadAndShowNativeAd(this,
                binding.adContainer,
                binding.includedAd.shimmerLayout,
                SetAdData.SHOW_NATIVE_FULL_IMAGE_VIEW_SCREEN,
                LayoutIds.nativeAdLayout,
                null);


        // Fallback: an empty list, filled with fullImagePath when that is non-empty, so the
        // adapter never gets null. With no usable path either, the pager gets an empty list and
        // the title is left as inflated.
        if (imagesPaths == null || imagesPaths.isEmpty()) {
            imagesPaths = new ArrayList<String>();
            if (fullImagePath != null && !fullImagePath.isEmpty()) {
                imagesPaths.add(fullImagePath);
                File file = new File(fullImagePath);
                fullImageTitle.setText(file.getName());
            }
        } else {
            // A position past the end leaves the title unset rather than throwing.
            if (position < imagesPaths.size()) {
                if (imagesPaths.get(position) == null) {
                    fullImageTitle.setText("Image");
                } else {
                    File file = new File((String) imagesPaths.get(position));
                    fullImageTitle.setText(file.getName());
                }
            }

        }


        PhotoViewAdapter photoViewAdapter = new PhotoViewAdapter(this, imagesPaths);
        photoViewViewPager.setAdapter(photoViewAdapter);
        // The page callback is registered only below, so it does not see this jump, and the arrows
        // are set by hand right after.
        photoViewViewPager.setCurrentItem(position);

        // Worked cases: with 3 images, position 0 hides previous and shows next, position 2 shows
        // previous and hides next, and position 1 shows both.
        if (position == 0) {
            photoViewPreviousArrowIcon.setVisibility(View.INVISIBLE);
        }

        if (imagesPaths.size() > 1) {
            photoViewNextArrowIcon.setVisibility(View.VISIBLE);
            if (position > 0) {
                photoViewPreviousArrowIcon.setVisibility(View.VISIBLE);
            }
            if (position == imagesPaths.size() - 1) {
                photoViewNextArrowIcon.setVisibility(View.INVISIBLE);
            }
        }

        // A single image hides both arrows whatever the position.
        if (imagesPaths.size() == 1) {
            photoViewPreviousArrowIcon.setVisibility(View.INVISIBLE);
            photoViewNextArrowIcon.setVisibility(View.INVISIBLE);
        }


        photoViewViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Stored first so the arrow handlers see a page reached by swiping too.
                FullImageActivity.this.position = position;

                if (position != -1) {
                    // The newly selected page is reset to scale 1.
                    resetZoom(position);
                }

                // Guards against an index past the list, e.g. when the list is empty.
                if (imagesPaths != null && !imagesPaths.isEmpty() && imagesPaths.size() > position) {
                    if (imagesPaths.get(position) == null) {
                        fullImageTitle.setText("Image");
                    } else {
                        File file = new File((String) imagesPaths.get(position));
                        fullImageTitle.setText(file.getName());
                    }

                    FullImageActivity.this.position = position;


                    if (position == 0) {
                        photoViewPreviousArrowIcon.setVisibility(View.INVISIBLE);
                    }


                    // Unlike onCreate, a single-image list leaves the arrows as onCreate set them.
                    if (imagesPaths.size() > 1) {
                        photoViewNextArrowIcon.setVisibility(View.VISIBLE);
                        if (position > 0) {
                            photoViewPreviousArrowIcon.setVisibility(View.VISIBLE);
                        }
                        if (position == imagesPaths.size() - 1) {
                            photoViewNextArrowIcon.setVisibility(View.INVISIBLE);
                        }
                    }
                }

            }
        });

        fullImageBackArrowIcon.setOnClickListener(this::onBackButtonClick);
        photoViewNextArrowIcon.setOnClickListener(this::onNextClicked);
        photoViewPreviousArrowIcon.setOnClickListener(this::onPreviousClicked);
        photoViewCancelIcon.setOnClickListener(this::onCloseClicked);


    }

    private void onBackButtonClick(View view) {
        onBackPressed();
    }

    private void onNextClicked(View view) {
        // At the last index the click does nothing; e.g. with 3 images, position 2 stays 2.
        if (position < imagesPaths.size() - 1) {
            // Resets the page being left before moving; setCurrentItem then fires onPageSelected,
            // which refreshes the title and arrows.
            resetZoom(position);
            position++;
            photoViewViewPager.setCurrentItem(position);
        }
    }

    private void onPreviousClicked(View view) {
        // At index 0 the click does nothing.
        if (position > 0) {
            resetZoom(position);
            position--;
            photoViewViewPager.setCurrentItem(position);
        }
    }

    private void onCloseClicked(View view) {
        onBackPressed();
    }


    /**
     * Finds the page by the tag "PhotoView_" plus its index; if no attached page carries that tag,
     * or it has no photoView child, nothing happens.
     */
    private void resetZoom(int position) {
        View viewWithTag = photoViewViewPager.findViewWithTag("PhotoView_" + position);
        if (viewWithTag != null) {
            PhotoView photoView = (PhotoView) viewWithTag.findViewById(ResourceIds.photoView);
            if (photoView != null) {
                photoView.setScale(1.0F);
            }
        }
    }


    @Override
    public void onBackPressed() {


        // The activity is finished from the callback passed to AdsManager, not here directly.
        AdsManager.INSTANCE.showInterstitialAdRedirectWhileAdShowing(FullImageActivity.this,
                SetAdData.SHOW_INTER_BACK_FULL_IMAGE_VIEW_ACTIVITY, () -> finishWithPosition());


    }

    // Remembers the last shown page before closing
    private void finishWithPosition() {
        // Stored under the key "position"; the value is whichever page was last selected or
        // reached by an arrow.
        PrefsHelper.putInt("position", position);
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes are forwarded to ImageUtils together with this activity.
        ImageUtils.onVisibilityChanged(hasFocus, FullImageActivity.this);
    }
}
