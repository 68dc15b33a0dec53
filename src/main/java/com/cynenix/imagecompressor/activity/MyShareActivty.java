/*
 * Shows the result of an image compress or resize run: a swipeable pager of output images, the
 * before and after file sizes and pixel dimensions of the image on screen, its output path, and
 * buttons that share it. onCreate reads input and output path lists from the launching intent,
 * binds views and click listeners, may show a rating dialog and a next-button hint, and loads a
 * native ad unless the user is subscribed. The public field currentPosition is the shared index
 * into both lists. The pager's scroll-state callback moves it, and shareToApp, updateSizes and
 * updateResolutions read it. The static HomeActivity.actionType is read on every refresh and
 * decides whether the labels describe a resize ("resizeImage") or a compression.
 */
package com.cynenix.imagecompressor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import b.b.k.h_2;
import b.b.p.z0;

import c.e.a.c_2;
import c.e.a.d_2;
import c.e.a.g_2;
import common.image.core.AppPreferences;
import common.image.core.RateButtonClickListener;
import common.image.core.RateDialogDismissListener;
import common.image.core.RateDialogHelper;
import common.image.core.adapter.ImagePreviewAdapter;
import common.image.core.listener.BackClickListener;
import common.image.core.listener.FacebookClickListener;
import common.image.core.listener.FullscreenClickListener;
import common.image.core.listener.InstagramClickListener;
import common.image.core.listener.MailShareClickListener;
import common.image.core.listener.MessengerClickListener;
import common.image.core.listener.NextClickListener;
import common.image.core.listener.NextHintListener;
import common.image.core.listener.PreviousClickListener;
import common.image.core.listener.ShareClickListener;
import common.image.core.listener.TwitterClickListener;
import common.image.core.listener.WhatsAppClickListener;
import common.image.core.util.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.cynenix.imagecompressor.MyApplication;
import com.cynenix.imagecompressor.R;
import com.cynenix.imagecompressor.adutils.CustomNativeAdPreloading;
import com.cynenix.imagecompressor.adutils.SetAdData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Screen state lives in public fields, and the static helpers below take the activity as a
 * parameter and read those fields. The listener classes also receive this activity.
 */
public class MyShareActivty extends h_2 {
    public View nativeContainer300;

    public ImageView ivFullscreen, ivNext, ivBack, ivPre;

    public TextView tvSizeOriginal, tvSizeCompressed, tvResolutionOriginal, tvResolutionCompressed, tvTitle, tvCustomPath, tvCompressed, tvOriginal;

    /**
     * Both lists come from intent extras and are read at the same index, so entry i of inputPaths
     * and entry i of outputPaths form one before/after pair. Either list is null when its extra is
     * absent.
     */
    public ArrayList<String> inputPaths, outputPaths;
    public LinearLayout imgShare, imgMailShare, imgWhatsApp, imgFacebook, imgMessenger, imgInstagram, imgTwitter;

    /**
     * Index of the image on screen, starting at 0. In this file it changes only in the pager's
     * scroll-state callback.
     */
    public int currentPosition = 0;
    public long startTime = 0;
    public ShimmerFrameLayout shimmerContainer300;
    public LinearLayout nativeContainerShare;
    public RelativeLayout relativeError, relativeAlreadyCompress;
    /**
     * Set by shareToApp to the output file it is about to share.
     */
    public File currentFile;
    /**
     * Written by updateResolutions on each refresh, so these four hold the last decoded pair
     * rather than values stored per page.
     */
    public int originalHeight;
    public int originalWidth;
    public int compressedHeight;
    public int compressedWidth;
    public CardView cardAd;
    /**
     * The "MyPref" preferences, opened in onCreate. Their "key_name" flag decides whether the
     * next-button hint is shown.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public ViewPager viewPager;

    /**
     * Shares the output image at currentPosition through a chooser limited to one app. The app
     * counts as installed when getPackageInfo finds the package. A NameNotFoundException means it
     * is not installed, and a toast naming the app is shown instead. Nothing happens when
     * outputPaths is null or empty. For example, with outputs [a.jpg, b.jpg] and currentPosition
     * 1, b.jpg is the file sent.
     */
    public void shareToApp(String packageName, String appName) {
        if (this.outputPaths != null && this.outputPaths.size() > 0) {
            currentFile = new File(this.outputPaths.get(this.currentPosition));
            File file = new File(currentFile.getPath());
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            intent.setType("image/*");
            boolean isAppInstalled = false;
            try {
                getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                isAppInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                isAppInstalled = false;
            }
            if (isAppInstalled) {
                // setPackage restricts the chooser to activities of the named package.
                intent.setPackage(packageName);
                startActivity(Intent.createChooser(intent, "Share via"));
            } else {
                Toast.makeText(getApplicationContext(), "Please Install " + appName, Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myshare_activty);
        z0.b_4 = true;
        // getStringArrayListExtra returns null when the key is missing, which is why later code
        // checks for null.
        inputPaths = getIntent().getStringArrayListExtra("input_filepath");
        outputPaths = getIntent().getStringArrayListExtra("output_filepath");

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        cardAd = findViewById(R.id.card_Ad);


        tvTitle = findViewById(R.id.tv_title);
        tvCompressed = findViewById(R.id.tv_compressed);

        tvOriginal = findViewById(R.id.tv_original);

        nativeContainer300 = findViewById(R.id.native_container_300);
        // The shimmer is looked up inside the ad placeholder view, so the placeholder must be
        // found first.
        shimmerContainer300 = nativeContainer300.findViewById(R.id.shimmer_container_300);
        nativeContainerShare = findViewById(R.id.native_container_share);

        viewPager = findViewById(R.id.viewPager);
        ivBack = findViewById(R.id.iv_back);
        ivFullscreen = findViewById(R.id.iv_fullscreen);
        ivNext = findViewById(R.id.iv_next);
        ivPre = findViewById(R.id.iv_pre);
        tvSizeOriginal = findViewById(R.id.tv_size_original);
        tvSizeCompressed = findViewById(R.id.tv_size_compressed);
        tvResolutionOriginal = findViewById(R.id.tv_resolution_original);
        tvResolutionCompressed = findViewById(R.id.tv_resolution_compressed);
        tvCustomPath = findViewById(R.id.tv_custompath);
        relativeError = findViewById(R.id.relative_error);

        imgShare = findViewById(R.id.imgShare);
        imgMailShare = findViewById(R.id.imgmailShare);
        imgWhatsApp = findViewById(R.id.imgWhatsApp);
        imgFacebook = findViewById(R.id.imgFacebook);
        imgMessenger = findViewById(R.id.imgMessenger);
        imgInstagram = findViewById(R.id.imgInstagram);
        imgTwitter = findViewById(R.id.imgTwitter);


        // Each listener is given this activity so it can reach the public fields and methods; what
        // a tap does is defined in the listener classes.
        imgShare.setOnClickListener(new ShareClickListener(this));
        imgMailShare.setOnClickListener(new MailShareClickListener(this));
        imgWhatsApp.setOnClickListener(new WhatsAppClickListener(this));
        imgFacebook.setOnClickListener(new FacebookClickListener(this));
        imgMessenger.setOnClickListener(new MessengerClickListener(this));
        imgInstagram.setOnClickListener(new InstagramClickListener(this));
        imgTwitter.setOnClickListener(new TwitterClickListener(this));

        ivBack.setOnClickListener(new BackClickListener(this));
        ivNext.setOnClickListener(new NextClickListener(this));
        ivPre.setOnClickListener(new PreviousClickListener(this));
        ivFullscreen.setOnClickListener(new FullscreenClickListener(this));

        // Shows the first output's path as the initial path label. The scroll-state callback later
        // replaces it with the path of the current page.
        if (this.outputPaths != null && this.outputPaths.size() > 0 && this.outputPaths.get(0) != null && this.outputPaths.get(0) != "") {
            File outputFile = new File(this.outputPaths.get(0));
            if (outputFile.getPath() != null) {
                this.tvCustomPath.setText(outputFile.getPath());
            }
        }
        prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // isClicked defaults to false when "key_name" has never been written, so the hint below is
        // offered in that case.
        boolean isClicked = prefs.getBoolean("key_name", false);

        relativeAlreadyCompress = findViewById(R.id.relative_already_compress);
        // "resizeImage" relabels the screen for resizing and hides the already-compressed notice.
        // Any other non-null value shows the notice, and null leaves the layout as inflated.
        if (HomeActivity.actionType != null) {
            if (HomeActivity.actionType.equals("resizeImage")) {
                relativeAlreadyCompress.setVisibility(View.GONE);
                tvTitle.setText(getResources().getString(R.string.resize_image));
                tvOriginal.setText("Original \nResolution");
                tvCompressed.setText("Resize \nResolution");
            } else {
                relativeAlreadyCompress.setVisibility(View.VISIBLE);
            }
        }

        // The rate dialog is built and shown only while the "rate" preference still holds 0, which
        // is also its default.
        int isReview = AppPreferences.preferences.getInt("rate", 0);
        if (isReview == 0) {
            RateDialogHelper rateHelper = new RateDialogHelper();
            rateHelper.activity = this;
            Dialog dialog = new Dialog(rateHelper.activity, R.style.ThemeWithCorners);
            dialog.setContentView(R.layout.pm_rateapp_dialog1);
            rateHelper.rateTip = dialog.findViewById(R.id.rate_tip);
            rateHelper.rateResultTip1 = dialog.findViewById(R.id.rate_result_tip1);
            rateHelper.rateResultTip2 = dialog.findViewById(R.id.rate_result_tip2);
            rateHelper.bestWeCanText = dialog.findViewById(R.id.txtBestWeCan);
            rateHelper.rateButton = dialog.findViewById(R.id.btn_rate);
            rateHelper.rateButton.setEnabled(false);
            Utils.applyButtonStyle(this, rateHelper.rateButton);
            rateHelper.rateButton.setText(rateHelper.activity.getString(R.string.rate).toUpperCase());
            rateHelper.rateButton.setOnClickListener(new RateButtonClickListener(rateHelper, dialog, this));
            dialog.setOnDismissListener(new RateDialogDismissListener(rateHelper));
            rateHelper.emojiImage = dialog.findViewById(R.id.ivRateEmoJi);
            rateHelper.handImage = dialog.findViewById(R.id.rate_hand);
            rateHelper.star1 = dialog.findViewById(R.id.lav_star1);
            rateHelper.star2 = dialog.findViewById(R.id.lav_star2);
            rateHelper.star3 = dialog.findViewById(R.id.lav_star3);
            rateHelper.star4 = dialog.findViewById(R.id.lav_star4);
            rateHelper.star5 = dialog.findViewById(R.id.lav_star5);
            // Stars one to four go through initStar, the fifth gets its animation set here, and a
            // message is queued on the helper's handler after 400 ms. Any exception is swallowed,
            // so the star listeners are still attached and the dialog still shown.
            try {
                RateDialogHelper.initStar(rateHelper.star1);
                RateDialogHelper.initStar(rateHelper.star2);
                RateDialogHelper.initStar(rateHelper.star3);
                RateDialogHelper.initStar(rateHelper.star4);
                LottieAnimationView last_star = rateHelper.star5;
                last_star.setImageAssetsFolder("anim_res/");
                last_star.setAnimation("anim_rate_star.json");
                last_star.setRepeatCount(0);
                rateHelper.handler.sendEmptyMessageDelayed(0, 400);
            } catch (Exception e) {
            }
            // One inner-class listener instance, bound to rateHelper, serves all five stars.
            RateDialogHelper.StarClickListener star_click_listener = rateHelper.new StarClickListener();
            rateHelper.star1.setOnClickListener(star_click_listener);
            rateHelper.star2.setOnClickListener(star_click_listener);
            rateHelper.star3.setOnClickListener(star_click_listener);
            rateHelper.star4.setOnClickListener(star_click_listener);
            rateHelper.star5.setOnClickListener(star_click_listener);
            // A dialog cannot attach its window to a finishing activity, so showing is skipped in
            // that case.
            if (!rateHelper.activity.isFinishing()) {
                dialog.show();
            }
        }

        // When "is_sunscribed" is true the ad card is hidden. Otherwise ad config is fetched and a
        // native ad is loaded into nativeContainerShare with the shimmer as placeholder, passing
        // 300 as the last argument.
        if (AppPreferences.getBoolean(this, "is_sunscribed", false)) {
            cardAd.setVisibility(View.GONE);
        } else {
            if (Utils.isOnline(this)) {
                SetAdData.getAdDataFromConfig(this, false);
            }
            SetAdData.getAdDataFromConfig(this, false);
            CustomNativeAdPreloading.loadNativeAd(this, this.nativeContainerShare, this.shimmerContainer300, SetAdData.KEY_GOOGLE_NATIVE_SHARE_ACTIVITY, SetAdData.KEY_FACEBOOK_NATIVE_SHARE_ACTIVITY, SetAdData.SHOW_NATIVE_SHARE_ACTIVITY, 300);
        }
        ImagePreviewAdapter imagePreviewAdapter = new ImagePreviewAdapter(this, outputPaths);
        viewPager.setAdapter(imagePreviewAdapter);

        // The arrow rule here is repeated in the scroll-state callback: previous is hidden at
        // index 0, and next is shown only when there is more than one image and hidden at the last
        // index. With three images at index 2, next is shown and then hidden, while previous is
        // shown.
        if (currentPosition == 0) {
            ivPre.setVisibility(View.GONE);
        }
        if (outputPaths != null && outputPaths.size() > 0) {
            if (outputPaths.size() > 1) {
                ivNext.setVisibility(View.VISIBLE);
                // The hint is built only when there is more than one image and isClicked is false.
                // NextHintListener receives this activity.
                if (!isClicked) {
                    // Tap target hint on the next button
                    d_2 sequence = new d_2(this);
                    sequence.h = true;
                    View viewNext = findViewById(R.id.iv_next);
                    c_2 target5 = new g_2(viewNext, "Next", "Click to Next");
                    target5.i = R.color.black;
                    target5.j = R.color.dark_gray;
                    target5.l = R.color.colorAccent;
                    target5.k = R.color.white;
                    target5.m = R.color.white;
                    Collections.addAll(sequence.c_4, target5);
                    sequence.g = false;
                    sequence.f = new NextHintListener(this);
                    if (!sequence.c_4.isEmpty() && !sequence.d) {
                        sequence.d = true;
                        sequence.a();
                    }
                }
                if (currentPosition > 0) {
                    ivPre.setVisibility(View.VISIBLE);
                }
                if (currentPosition == outputPaths.size() - 1) {
                    ivNext.setVisibility(View.GONE);
                }
            }
            // A single image never gets a next arrow.
            if (outputPaths.size() == 1) {
                ivNext.setVisibility(View.GONE);
            }
        }
        // All three callbacks refresh the size and resolution labels, but only the scroll-state
        // callback moves currentPosition. Each refresh therefore uses the index stored by the
        // latest earlier state change.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                MyShareActivty.updateSizes(MyShareActivty.this);
                MyShareActivty.updateResolutions(MyShareActivty.this);
            }

            @Override
            public void onPageSelected(int i) {
                MyShareActivty.updateSizes(MyShareActivty.this);
                MyShareActivty.updateResolutions(MyShareActivty.this);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                MyShareActivty.updateSizes(MyShareActivty.this);
                MyShareActivty.updateResolutions(MyShareActivty.this);
                if (outputPaths != null && outputPaths.size() > 0) {
                    // The argument is the scroll state, not a page index
                    int position = viewPager.getCurrentItem();

                    // getCurrentItem is the selected page, so the path label, currentPosition and
                    // arrows follow it. For example, settling on page 1 of 3 shows both arrows,
                    // and settling on page 2 hides next.
                    File outputFile = new File(outputPaths.get(position));
                    tvCustomPath.setText(outputFile.getPath());

                    // Stored after the refresh calls at the top of this callback, so those calls
                    // in this same callback still read the previous index.
                    currentPosition = position;
                    if (currentPosition == 0) {
                        ivPre.setVisibility(View.GONE);
                    }
                    if (outputPaths.size() > 1) {
                        ivNext.setVisibility(View.VISIBLE);
                        if (currentPosition > 0) {
                            ivPre.setVisibility(View.VISIBLE);
                        }
                        if (currentPosition == outputPaths.size() - 1) {
                            ivNext.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        if (outputPaths != null && outputPaths.size() > 0) {
            if (outputPaths.size() > 1) {
                ivNext.setVisibility(View.VISIBLE);
                if (currentPosition == outputPaths.size()) {
                    ivNext.setVisibility(View.GONE);
                }
            }
        }
    }

    // Shows the file sizes of the current input and output image; the error view appears when the output is not smaller
    public static void updateSizes(MyShareActivty ctx) {
        // The size checks on both lists make this a no-op when currentPosition is past the end of
        // either list. File.length returns 0 for a missing file, so a missing input and a missing
        // output also count as not smaller.
        if (ctx.inputPaths != null && ctx.inputPaths.size() > 0 && ctx.inputPaths.size() > ctx.currentPosition) {
            File inputFile = new File(ctx.inputPaths.get(ctx.currentPosition));
            long inputFileLength = new File(inputFile.getPath()).length();
            TextView textView;

            if (ctx.outputPaths != null && ctx.outputPaths.size() > 0 && ctx.outputPaths.size() > ctx.currentPosition) {

                File outputFile = new File(ctx.outputPaths.get(ctx.currentPosition));
                long outputFileLength = new File(outputFile.getPath()).length();
                // In resize mode the byte sizes are written into the resolution views, which are
                // hidden here, because updateResolutions uses the size views for dimensions. In
                // other modes the sizes go to the size views. With a null actionType no text is
                // written, but the comparison below still runs.
                if (HomeActivity.actionType != null) {
                    if (HomeActivity.actionType.equals("resizeImage")) {
                        ctx.tvResolutionOriginal.setVisibility(8);
                        ctx.tvResolutionCompressed.setVisibility(8);
                        ctx.tvResolutionOriginal.setText(Utils.formatFileSize(inputFileLength));
                        textView = ctx.tvResolutionCompressed;
                    } else {
                        ctx.tvSizeOriginal.setText(Utils.formatFileSize(inputFileLength));
                        textView = ctx.tvSizeCompressed;
                    }
                    textView.setText(Utils.formatFileSize(outputFileLength));
                }
                // Equal sizes count as no gain. A 200 KB input with a 250 KB or 200 KB output
                // shows relativeError (0 is VISIBLE), while a 150 KB output hides it (8 is GONE).
                if (inputFileLength <= outputFileLength) {
                    ctx.relativeError.setVisibility(0);
                } else {
                    ctx.relativeError.setVisibility(8);
                }

            }
        }
    }

    // Shows the pixel dimensions of the current input and output image
    public static void updateResolutions(MyShareActivty ctx) {
        Uri originalFileUri = null;
        Uri resizeFileUri = null;
        // Each Uri stays null unless its list is non-null and non-empty, and dimensions are read
        // only when both Uris are set.
        if (ctx.inputPaths != null && ctx.inputPaths.size() > 0) {
            File inputFile = new File(ctx.inputPaths.get(ctx.currentPosition));
            originalFileUri = Uri.fromFile(new File(inputFile.getPath()));
        }
        if (ctx.outputPaths != null && ctx.outputPaths.size() > 0) {
            File outputFile = new File(ctx.outputPaths.get(ctx.currentPosition));
            resizeFileUri = Uri.fromFile(new File(outputFile.getPath()));
        }
        if (originalFileUri != null && resizeFileUri != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds makes decodeFile read only the image header into outWidth and
            // outHeight, without allocating pixel memory.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(new File(originalFileUri.getPath()).getAbsolutePath(), options);
            ctx.originalHeight = options.outHeight;
            ctx.originalWidth = options.outWidth;
            // A fresh Options object keeps the output's bounds separate from the input's, which
            // have already been copied into the fields.
            BitmapFactory.Options newOptions = new BitmapFactory.Options();
            newOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(new File(resizeFileUri.getPath()).getAbsolutePath(), newOptions);
            ctx.compressedHeight = newOptions.outHeight;
            ctx.compressedWidth = newOptions.outWidth;
            // Labels change only when all four dimensions are nonzero and actionType is set.
            // Resize mode writes dimensions into the size views and returns early; other modes use
            // the resolution views. For a 4000x3000 input and a 1000x750 output, the labels read
            // "4000 x 3000" and "1000 x 750".
            if (ctx.originalWidth != 0 && ctx.originalHeight != 0 && ctx.compressedWidth != 0 && ctx.compressedHeight != 0 && HomeActivity.actionType != null) {
                TextView textView;
                if (HomeActivity.actionType.equals("resizeImage")) {
                    textView = ctx.tvSizeOriginal;
                    textView.setText(ctx.originalWidth + " x " + ctx.originalHeight);
                    ctx.tvSizeCompressed.setText(ctx.compressedWidth + " x " + ctx.compressedHeight);
                    return;
                }
                textView = ctx.tvResolutionOriginal;
                textView.setText(ctx.originalWidth + " x " + ctx.originalHeight);
                ctx.tvResolutionCompressed.setText(ctx.compressedWidth + " x " + ctx.compressedHeight);
            }
        }
    }

    /**
     * Opens a system chooser for any app that accepts ACTION_SEND with the file's MIME type.
     * Unlike shareToApp, it is static and takes the Context and path from its caller instead of
     * reading currentPosition.
     */
    public static void shareImage(Context context, String imagePath) {

        try {
            File imageFileToShare = new File(imagePath);
            // The MIME type comes from the text after the last dot, so "photo.jpg" gives "jpg" and
            // then "image/jpeg". With no dot, lastIndexOf returns -1 and the whole name is looked
            // up. An unknown extension yields null, which is passed to setType unchanged.
            String fileMimeType =
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension((imageFileToShare.getName().substring(
                            imageFileToShare.getName().lastIndexOf(".") + 1)));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType(fileMimeType);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFileToShare));
            // Grants the receiving app read access to the attached Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            final PackageManager packageManager = context.getPackageManager();
            // The chooser starts only when at least one activity matches the intent; otherwise the
            // method returns without telling the user.
            List<ResolveInfo> resInfos = packageManager.queryIntentActivities(intent,  PackageManager.MATCH_DEFAULT_ONLY);

            if (resInfos.size() > 0) {
                context.startActivity(Intent.createChooser(intent, "Share via"));
            }

        } catch (Exception e) {
            // Any failure, such as a null path or a failed activity start, is logged with an empty
            // tag and never reaches the user.
            Log.e("", "shareImageAndText error = " + e.toString());
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Runs before onCreate. The base context is replaced by one whose locale comes from the
        // "language" preference, defaulting to "en", so resources load in that language.
        super.attachBaseContext(AppPreferences.updateLocale(newBase, AppPreferences.getString(newBase, "language", "en")));
    }

    @Override
    public void onBackPressed() {
        // For users without "is_sunscribed", "is_rewarded" is reset to false in the app-wide
        // preferences on every back press.
        if (!AppPreferences.getBoolean(this, "is_sunscribed", false)) {
            AppPreferences.putBoolean(MyApplication.getInstance(), "is_rewarded", false);
        }
        // super.onBackPressed is never called. With a null or empty actionType, back just finishes
        // this screen.
        if (HomeActivity.actionType != null && HomeActivity.actionType != "") {
            // Any action other than "custom" opens a new HomeActivity before this screen finishes,
            // while "custom" only finishes.
            if (!HomeActivity.actionType.equals("custom")) {
                startActivity(new Intent(this, HomeActivity.class));
            }
            finish();
        } else {
            finish();
        }
    }
}
