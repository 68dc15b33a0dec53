package com.cynenix.imagecompressor.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import b.b.k.h_2;
import b.b.p.z0;

import c.g.a.f_2;
import c.g.a.h.c_2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.cynenix.imagecompressor.R;
import com.cynenix.imagecompressor.adutils.CustomNativeAdPreloading;
import com.cynenix.imagecompressor.adutils.SetAdData;

import java.io.File;
import java.util.List;

public class ShareCropImageActivity extends h_2 {
    /**
     * Null when the extra is absent; then nothing is shown, imageFile stays null and every button
     * but back does nothing.
     */
    public String croppedImagePath;
    public ImageView cropImageView;
    public ImageView backButton;
    public ImageView fullscreenButton;
    public TextView customPathText;
    public File imageFile;

    public LinearLayout shareLayout;
    /**
     * Rebuilt from croppedImagePath by the generic share click and by shareToPackage before each
     * use.
     */
    public File shareFile;
    public LinearLayout mailShareLayout;
    public LinearLayout whatsAppLayout;
    public LinearLayout facebookLayout;
    public LinearLayout messengerLayout;
    public LinearLayout instagramLayout;
    public LinearLayout twitterLayout;

    public CardView adCard;
    public LinearLayout nativeAdContainer;
    public ShimmerFrameLayout shimmerContainer;
    public View nativeContainer300;
    /**
     * Elapsed-realtime milliseconds of the last accepted generic share click.
     */
    public long lastShareTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_crop_image);
        z0.b_4 = true;
        String stringExtra = getIntent().getStringExtra("croppedImagePath");
        this.croppedImagePath = stringExtra;

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        this.cropImageView = (ImageView) findViewById(R.id.iv_crop);
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.fullscreenButton = (ImageView) findViewById(R.id.iv_fullscreen);
        this.customPathText = (TextView) findViewById(R.id.tv_custompath);
        this.adCard = (CardView) findViewById(R.id.card_Ad);
        this.nativeContainer300 = findViewById(R.id.native_container_300);
        this.shimmerContainer = nativeContainer300.findViewById(R.id.shimmer_container_300);
        this.nativeAdContainer = (LinearLayout) findViewById(R.id.native_container_share);
        // A true result for this key hides the whole ad card and skips the native ad load.
        boolean issubscribe = f_2.d(this, "is_sunscribed", false);
        if (issubscribe) {
            adCard.setVisibility(View.GONE);
        } else {
            // Config is refreshed only when this check passes; the native load below runs either
            // way with the current SetAdData keys.
            if (c_2.c(this)) {
                SetAdData.getAdDataFromConfig(this, false);
            }
            CustomNativeAdPreloading.loadNativeAd(this, nativeAdContainer, shimmerContainer,
                    SetAdData.KEY_GOOGLE_NATIVE_SHARE_ACTIVITY,
                    SetAdData.KEY_FACEBOOK_NATIVE_SHARE_ACTIVITY,
                    SetAdData.SHOW_NATIVE_SHARE_ACTIVITY, 300);
        }

        if (this.croppedImagePath != null && stringExtra != "") {
            this.customPathText.setText(stringExtra);
            c.d.a.b_2.e(this).k(this.croppedImagePath).t(this.cropImageView);
            this.imageFile = new File(this.croppedImagePath);
        }

        // Does nothing when no path was supplied, since imageFile is set only then.
        this.fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShareCropImageActivity.this.imageFile != null) {
                    Intent intent = new Intent(ShareCropImageActivity.this, FullImageActivity2.class);
                    intent.putExtra("fullImagePath", ShareCropImageActivity.this.imageFile.getPath());
                    startActivity(intent);
                }
            }
        });

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shareLayout = (LinearLayout) findViewById(R.id.imgShare);
        mailShareLayout = (LinearLayout) findViewById(R.id.imgmailShare);
        whatsAppLayout = (LinearLayout) findViewById(R.id.imgWhatsApp);
        facebookLayout = (LinearLayout) findViewById(R.id.imgFacebook);
        messengerLayout = (LinearLayout) findViewById(R.id.imgMessenger);
        instagramLayout = (LinearLayout) findViewById(R.id.imgInstagram);
        twitterLayout = (LinearLayout) findViewById(R.id.imgTwitter);

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShareCropImageActivity.this.croppedImagePath != null) {
                    shareFile = new File(croppedImagePath);
                }
                // With a click accepted at 5000 ms, a tap at 5600 ms is dropped (600 < 1000) while
                // one at 6100 ms goes through; dropped taps leave lastShareTime alone, so the
                // window counts from the last accepted click.
                if (SystemClock.elapsedRealtime() - lastShareTime < 1000) return;  // Ignore rapid clicks
                lastShareTime = SystemClock.elapsedRealtime();
                if (shareFile != null) {
                    try {
                        shareImage(ShareCropImageActivity.this, shareFile.getPath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        // Runs only when the file still exists; message/rfc822 steers the chooser toward mail
        // apps, and a missing handler becomes a toast.
        mailShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (croppedImagePath != null) {
                    File imagePath = new File(croppedImagePath);
                    if (imagePath.exists()) {
                        Uri imageUri = Uri.fromFile(imagePath);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("message/rfc822");
                        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        try {
                            startActivity(Intent.createChooser(intent, "Share via"));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(ShareCropImageActivity.this, "No Email client found", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        });
        // Each app button hands its package name to shareToPackage, which checks the app is
        // installed before targeting it.
        whatsAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPackage("com.whatsapp", "Whatsapp");
            }
        });
        facebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPackage("com.facebook.katana", "Facebook");
            }
        });
        messengerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPackage("com.facebook.orca", "Messenger");
            }
        });
        instagramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPackage("com.instagram.android", "Instagram");
            }
        });
        twitterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPackage("com.twitter.android", "Twitter");
            }
        });
    }

    public void shareToPackage(String packageName, String appname) {
        if (croppedImagePath != null) {
            shareFile = new File(croppedImagePath);
            File imagePath = new File(this.shareFile.getPath());
            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri imageUri = Uri.fromFile(imagePath);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setType("image/*");
            boolean isAppInstalled;
            try {
                getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                isAppInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                isAppInstalled = false;
            }
            if (isAppInstalled) {
                intent.setPackage(packageName);
                startActivity(Intent.createChooser(intent, "Share via"));
                return;
            }
            Toast.makeText(getApplicationContext(), "Please Install " + appname, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Sends the file at imagePath with a MIME type taken from its extension and opens a chooser
     * only when some activity can take it; a null path does nothing and any exception is only
     * logged.
     */
    public static void shareImage(Context context, String imagePath) {
        if (imagePath != null) {
            try {
                File file = new File(imagePath);
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                // The extension is the text after the last dot: for photo.jpg, lastIndexOf gives 5
                // and substring(6) yields jpg, mapped to image/jpeg; a name without a dot gives
                // -1, so the whole name is looked up.
                String mimeType = mime.getMimeTypeFromExtension(file.getName().substring(file.getName().lastIndexOf(".") + 1));
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType(mimeType);
                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                // 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, granting the receiver read access to
                // the stream URI.
                intent.addFlags(1);
                // 65536 is PackageManager.MATCH_DEFAULT_ONLY; when nothing matches, no chooser
                // opens and the user gets no feedback.
                List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, 65536);
                if (resInfoList.size() > 0) {
                    context.startActivity(Intent.createChooser(intent, "Share via"));
                }
            } catch (Exception err) {
                Log.e("", "shareImageAndText error = " + err.toString());
            }
        }
    }
}
