/*
 * Crops the image whose path arrives in the "path" extra. A WebP file is first converted to a
 * cached JPEG, then UCrop opens with free-style cropping and an output file named from the
 * original path. When UCrop returns successfully, the output is sent to the media scanner and its
 * path is passed to ShareActivity as "singleImagePath", after which isFromOutside is set and the
 * screen finishes. A cancelled or failed crop just finishes. UCrop is started only on a fresh
 * creation, so a recreated activity waits for the pending result instead of cropping again.
 */
package com.cynenix.imagecompressor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import com.yalantis.ucrop.UCrop;

import app.ids.ColorIds;
import app.ids.StringIds;

import app.util.AppConstants;
import app.util.ImageFileUtils;
import app.util.PrefsHelper;

import app.ui.binding.SimpleRootBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropActivity extends BaseActivity  {
    SimpleRootBinding binding;
    String imagePath;

    Uri destinationUri ;

    // UCrop cannot take WebP input, so such files are converted to a JPEG in the cache first.
    private String checkFormat(String str) {
        Bitmap decodeFile;
        // Null paths, non-WebP paths and WebP files that fail to decode are returned unchanged.
        if (str == null || !str.endsWith(".webp") || (decodeFile = BitmapFactory.decodeFile(str)) == null) {
            return str;
        }
        File cacheDir = getBaseContext().getCacheDir();
        // The name is fixed, so each conversion overwrites the previous pic.jpeg in the cache
        // directory.
        File file = new File(cacheDir, "pic.jpeg");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // The intermediate file is written at maximum quality. The cropped output is saved at
            // the quality set in startUCrop.
            decodeFile.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
        }
        // The cache path is returned even if writing it threw.
        return file.getAbsolutePath();
    }

    public void startUCrop(Uri uri) {

        // The output name is derived from the original imagePath, not from the converted cache
        // file, so a WebP input still gets a name based on its own path.
        destinationUri = Uri.parse(ImageFileUtils.buildOutputFilePath(ImageFileUtils.generateUniqueName(imagePath), imagePath));

        UCrop.Options options = new UCrop.Options();

        options.setFreeStyleCropEnabled(true);
        options.setStatusBarColor(getResources().getColor((ColorIds.toolbarColor)));
        options.setToolbarColor(getResources().getColor((ColorIds.toolbarColor)));
        options.setDimmedLayerColor(getResources().getColor((ColorIds.dimmedLayerColor)));
        options.setRootViewBackgroundColor(0xFF000000);
        options.setToolbarWidgetColor(getResources().getColor((ColorIds.toolbarWidgetColor)));
        options.setToolbarTitle(getResources().getString(StringIds.cropToolbarTitle));
        options.setActiveControlsWidgetColor(getResources().getColor((ColorIds.activeControlsColor)));
        // Quality on UCrop's 0–100 scale for the saved crop.
        options.setCompressionQuality(90);

        UCrop.of(uri, destinationUri)
                        .withOptions(options)
                                 .start(CropActivity.this);

        getIntent().removeExtra(Intent.EXTRA_STREAM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for UCrop's request code continues. Any other combination
        // finishes without setting isFromOutside.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {

            if (data != null) {
                Uri imageUri = UCrop.getOutput(data);
                // Trigger the media scanner for the cropped file
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scannerIntent.setData(imageUri);
                sendBroadcast(scannerIntent);

                if (imageUri != null) {
                    Intent i = new Intent(CropActivity.this, ShareActivity.class);
                    i.putExtra("singleImagePath", imageUri.getPath());
                    i.putExtra("activity", "CropActivity");
                    i.putExtra("position", 0);
                    startActivity(i);
                    PrefsHelper.putBoolean(AppConstants.isFromOutside,true);
                    finish();
                }
            } else {
                PrefsHelper.putBoolean(AppConstants.isFromOutside,true);
                finish();
            }

        } else {
            finish();

        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SimpleRootBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        imagePath = getIntent().getStringExtra("path");
        String check = checkFormat(imagePath);
        if (check != null && !check.isEmpty()){
            File photoFile =new File(check);
           Uri photoURI =Uri.fromFile(photoFile);
            // On recreation savedInstanceState is non-null, so UCrop is not relaunched while its
            // earlier result is still pending.
            if (photoURI != null && savedInstanceState == null) {
                startUCrop(photoURI);
            }
        }

    }
    @Override
    protected void internetReconnect(boolean isNetwork) {

    }

}
