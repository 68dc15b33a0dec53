/*
 * Shows one image full screen. The path and title come from the "path" and "image_name" extras,
 * Glide loads the picture with a placeholder, and a native ad is loaded below it. onCreate
 * registers a premium-update receiver that later calls onPremiumUpdated to hide the ad area, and
 * onDestroy unregisters it with the same activity reference. Leaving goes through an interstitial
 * ad whose callback finishes the activity.
 */
package com.cynenix.imagecompressor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.cynenix.imagecompressor.adutils.AdsManager;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.cynenix.imagecompressor.receiver.UpdatePremiumReceiver;

import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.ResourceIds;

import app.ui.binding.PhotoPagerBinding;

import listeners.AdLoadListener;

import logging.Logger;

public class FullImageViewActivity extends BaseActivity implements View.OnClickListener, AdLoadListener {

    PhotoPagerBinding binding;
    String imagePath, imageName;

    /**
     * Same object as this; kept so register and unregister get the same reference.
     */
    Activity activity;


    @Override
    protected void internetReconnect(boolean isConnected) {

    }

    void setClickListeners() {
        binding.imageView.setOnClickListener(this);
        binding.badgeImage.setOnClickListener(this);
    }

    void loadImage() {
        // With no extras nothing is loaded: the title, image and badge stay as inflated.
        if (getIntent().getExtras() != null) {
            imagePath = getIntent().getStringExtra("path");
            imageName = getIntent().getStringExtra("image_name");

            binding.titleText.setText(imageName);

            // Only exceptions thrown while building the request are caught here; Glide reports
            // asynchronous load failures through its own pipeline.
            try {
                Glide.with(this)
                        .load(imagePath)
                        .placeholder(DrawableIds.imagePlaceholder)
                        .into(binding.photoView);
            } catch (Exception e) {
                binding.photoView.setImageResource(DrawableIds.imagePlaceholder);
            }


            // The badge is hidden whenever extras exist.
            binding.badgeImage.setVisibility(View.GONE);
        }

    }

    void loadNativeAd() {
        AdsManager.INSTANCE.loadAndShowNativeAd(
                FullImageViewActivity.this,
                binding.linearLayout,
                binding.includedBinding.shimmerLayout,
                SetAdData.SHOW_NATIVE_FULL_IMAGE_VIEW_ACTIVITY,
                LayoutIds.nativeAdLayout,
                null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PhotoPagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;
        // Must stay paired with the unregister call in onDestroy.
        UpdatePremiumReceiver.register(activity, this);
        Logger.log("setSelection", "onCreate  ImageViewActivity");
        setClickListeners();
        loadImage();
        loadNativeAd();
    }

    @Override
    public void onBackPressed() {
        AdsManager.INSTANCE.showInterstitialAdRedirectWhileAdShowing(
                FullImageViewActivity.this,
                SetAdData.SHOW_INTER_BACK_OF_FULL_SCREEN_IMAGE_ACTIVITY,
                () -> finish());

    }

    @Override
    public void onClick(View v) {
        // Only a click on the view with id backIcon acts; any other click is ignored.
        if (v.getId() == ResourceIds.backIcon) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UpdatePremiumReceiver.unregister(activity, this);
    }

    @Override
    public void onPremiumUpdated() {
        // Hides the ad container once the receiver reports premium.
        binding.relativeLayout.setVisibility(View.GONE);
    }
}
