package com.cynenix.imagecompressor.activity;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.p.z0;

import c.f.b.b.i.a.wl1;
import common.text.format.util.SizeCalc;
import com.cynenix.imagecompressor.AppPrefs;
import com.cynenix.imagecompressor.R;
import com.cynenix.imagecompressor.adapter.ImageAdapter;
import com.cynenix.imagecompressor.data.model.CompressedFiles;
import com.cynenix.imagecompressor.data.model.ImageItem;
import com.cynenix.imagecompressor.helper.AdConfigHelper;
import com.cynenix.imagecompressor.listener.BackListener;
import com.cynenix.imagecompressor.listener.FormatMenuListener;
import com.cynenix.imagecompressor.listener.FormatPickerListener;
import com.cynenix.imagecompressor.listener.HeightWatcher;
import com.cynenix.imagecompressor.listener.LockListener;
import com.cynenix.imagecompressor.listener.NextListener;
import com.cynenix.imagecompressor.listener.ResizePickerListener;
import com.cynenix.imagecompressor.listener.ResizeSeekListener;
import com.cynenix.imagecompressor.listener.ShowResultRunnable;
import com.cynenix.imagecompressor.listener.WidthWatcher;
import com.cynenix.imagecompressor.popup.FormatPopup;
import com.cynenix.imagecompressor.popup.ResizeDropdown;
import com.cynenix.imagecompressor.settings.ImageSettings;
import com.cynenix.imagecompressor.util.PathHelper;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.cynenix.imagecompressor.adutils.CustomBannerAd;
import com.cynenix.imagecompressor.adutils.CustomInterstitial;
import com.cynenix.imagecompressor.adutils.CustomNativeAdPreloading;
import com.cynenix.imagecompressor.adutils.SetAdData;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CompressorActivity extends AppCompatActivity implements ImageAdapter.PageListener, ImageAdapter.CropListener {
    public LinearLayout bannerContainer, nativeContainer;
    public ShimmerFrameLayout bannerShimmer, nativeShimmer;
    public static RelativeLayout adContainer;
    public Dialog progressDialog;
    public SharedPreferences preferences;
    public SeekBar resizeSeekBar;
    public TextView resizePicker, resizeProgressText;
    public boolean pending;
    public TextView formatPicker, photoCount, resolutionText, sizeTotal, nextText;
    public ImageView backButton;
    public ConstraintLayout nextButton;
    public ScrollView scrollView;
    public LinearLayout formatPickerLayout;
    public LinearLayout resizePickerLayout;
    public CheckBox lockCheck;
    public TextView progressText;
    public SeekBar compressSeekBar;
    public EditText widthEdit, heightEdit;
    public String heightText, widthText;
    public String width10Percent, height10Percent, width20Percent, height20Percent,
            width30Percent, height30Percent, width40Percent, height40Percent,
            width50Percent, height50Percent;
    public ResizeDropdown resizeDropdown;
    public int progress;
    public String tempPath, outputDir;
    public ArrayList<CompressedFiles> compressedFiles;
    public RecyclerView recyclerView;
    public CharSequence summaryText, hintText;
    public ArrayList<ImageItem> selectedImages = new ArrayList<>();
    public ArrayList<String> originalPaths = new ArrayList<>();
    public ArrayList<String> compressedPaths = new ArrayList<>();
    public ArrayList<ImageSettings> imageSettings = new ArrayList<>();
    public int selectedPosition = 0;
    public int quality = 100;
    public int currentIndex = 0;
    public ImageAdapter imageAdapter;
    public int imageWidth, imageHeight;

    public CustomInterstitial interstitialAd;

    public final PathHelper pathHelper = new PathHelper();
    public String selectedPath = "";
    public String mCurrentPhotoPath = "";
    public String savedPhotoPath = "";


    /**
     * This keeps the label, the progress field and the current image's quality in step. The
     * quality is stored as text only when currentIndex falls inside imageSettings.
     */
    public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
            progressText.setText(String.valueOf(value) + getString(R.string.percantage));
            progress = value;
            // Guard against an empty list or an index past its end while the pages are still
            // changing.
            if (imageSettings != null && imageSettings.size() > 0 && currentIndex < imageSettings.size()) {
                imageSettings.get(currentIndex).quality = String.valueOf(value);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    public class AdCloseListener implements CustomInterstitial.OnAdCloseListener {
        @Override
        public void onAdClose() {
        }

    }

    public class CompressTask extends AsyncTask<Integer, Void, ArrayList<CompressedFiles>> {
        public CompressTask() {
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new Dialog(CompressorActivity.this, R.style.AppTheme_NoActionBar);
            progressDialog.setContentView(R.layout.custom_progress_dialog);
            TextView count = progressDialog.findViewById(R.id.count);

            FrameLayout frameLayout = progressDialog.findViewById(R.id.card_Ad);
            nativeShimmer = progressDialog.findViewById(R.id.shimmer_container_300);
            nativeContainer = progressDialog.findViewById(R.id.native_container_share);
            progressDialog.findViewById(R.id.native_container_300);

            // Subscribers get no ad in the dialog. Everyone else loads a native ad, and the ad
            // config is refreshed first when it is due.
            if (AppPrefs.getBoolean(CompressorActivity.this, "is_sunscribed", false)) {
                frameLayout.setVisibility(View.GONE);
            } else {
                if (AdConfigHelper.shouldRefresh(CompressorActivity.this)) {
                    SetAdData.getAdDataFromConfig(CompressorActivity.this, false);
                }
                CustomNativeAdPreloading.loadNativeAd(CompressorActivity.this, nativeContainer, nativeShimmer, SetAdData.KEY_GOOGLE_NATIVE_PROGRESS_DIALOG, SetAdData.KEY_FACEBOOK_NATIVE_PROGRESS_DIALOG, SetAdData.SHOW_NATIVE_PROGRESS_DIALOG, 300);
            }

            count.setVisibility(View.GONE);
            // The dialog cannot be cancelled, so it stays up until the result is posted.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public ArrayList<CompressedFiles> doInBackground(Integer... params) {
            try {
                if (selectedImages.size() < 2) {
                    // This holds the progress dialog open for a minimum time before any work
                    // starts. One image waits 5 s, and two or more wait 2.5 s each, so 4 images
                    // wait 10 s.
                    Thread.sleep(5000);
                } else {
                    Thread.sleep((long) (selectedImages.size() * 2500));

                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The temp file is cleared before new output is written, so nothing left over from an
            // earlier run reaches this one.
            pathHelper.clearTemp(tempPath);

            compressedFiles = new ArrayList<>();
            // compressedFiles is rebuilt on every run with one entry per selected image, in the
            // same order, so later loops can index it with the same i.
            for (int i = 0; i < selectedImages.size(); i++) {
                File file = new File(selectedImages.get(i).path);
                CompressedFiles compressedFile = new CompressedFiles();
                compressedFile.original = file;
                compressedFiles.add(compressedFile);

            }
            for (int i = 0; i < selectedImages.size(); i++) {
                originalPaths.add(compressedFiles.get(i).original.getPath());
            }
            String str = "TAG";
            File file = null;
            try {
                for (int i = 0; i < selectedImages.size(); i++) {
                    // Only images whose width, height and resize percent are all set get a
                    // compressed file. The index i is used for selectedImages, compressedFiles and
                    // imageSettings alike, so all three lists must have the same length and order.
                    if (imageSettings != null && imageSettings.size() > 0 && (imageSettings.get(i).width != null && imageSettings.get(i).width != "") && imageSettings.get(i).height != null && imageSettings.get(i).height != "" && imageSettings.get(i).resizePercent != null && imageSettings.get(i).resizePercent != "") {

                        // A compress bar never moved for this image leaves the screen's default quality.
                        int quality = imageSettings.get(i).quality != null ? Integer.parseInt(imageSettings.get(i).quality) : CompressorActivity.this.quality;
                        int resizePercent = Integer.parseInt(imageSettings.get(i).resizePercent);
                        // Quality is capped at 90 and any resize percent above 40 is lowered by 5
                        // before encoding. For example, quality 100 becomes 90, and resize 50
                        // becomes 45 while 40 stays 40.
                        if (quality >= 90) {
                            quality = 90;
                        }
                        if (resizePercent > 40) {
                            resizePercent -= 5;
                        }
                        String extension = imageSettings.get(i).extension;
                        Bitmap.CompressFormat compressFormat = ".png".equals(extension) ? Bitmap.CompressFormat.PNG : ".webp".equals(extension) ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
                        getCacheDir().getPath();
                        int width = Integer.parseInt(imageSettings.get(i).width);
                        int height = Integer.parseInt(imageSettings.get(i).height);
                        File original = compressedFiles.get(i).original;
                        // The output name is the current time in milliseconds plus the extension
                        // recorded for that image in onCreate.
                        String outputPath = outputDir + File.separator + String.valueOf(System.currentTimeMillis()) + imageSettings.get(i).extension;
                        File parentFile = new File(outputPath).getParentFile();
                        if (!parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        FileOutputStream fileOutputStream = null;
                        // The stream is flushed and closed on both the success and the failure
                        // path. A failure is rethrown to the outer handler, which logs it and
                        // returns null.
                        try {
                            fileOutputStream = new FileOutputStream(outputPath);
                            // Decode the original scaled to the chosen size and write it in its extension's format
                            wl1.d0(original, 1024, 1024, true, false, width, height, resizePercent).compress(compressFormat, quality, fileOutputStream);
                        } catch (Throwable throwable) {
                            if (fileOutputStream != null) {
                                fileOutputStream.flush();
                                fileOutputStream.close();
                            }
                            throw throwable;
                        }
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent.setData(Uri.parse(outputPath));
                        file = new File(outputPath);
                        compressedFiles.get(i).compressed = file;

                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_data", file.toString());
                        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    }
                }

                Log.e(str, "doInBackground: " + quality);
                return compressedFiles;
            } catch (Throwable error) {
                try {
                    error.printStackTrace();
                    Log.e(str, "doInBackground: ++" + error.getMessage());
                    throw error;
                } catch (Throwable rethrown) {
                    try {
                        rethrown.printStackTrace();
                        Log.e(str, "doInBackground:--- " + rethrown.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(str, "doInBackground:=== " + e);
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(ArrayList<CompressedFiles> arrayList) {
            super.onPostExecute(arrayList);
            compressedPaths.clear();
            for (int i = 0; i < selectedImages.size(); i++) {
                String str = null;
                if (arrayList != null && arrayList.get(i).compressed != null) {
                    str = arrayList.get(i).compressed.getPath();
                }
                compressedPaths.add(str);
            }
            // The result screen appears 1 s per image after the task ends. For 3 images that is
            // 3000 ms.
            int delay = selectedImages.size() * 1000;
            new Handler().postDelayed(new ShowResultRunnable(this), (long) delay);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 102 is the crop result started by onCropRequested. selectedPosition still holds
        // the index of the image that was cropped.
        if (requestCode == 102 && resultCode == RESULT_OK && intent != null) {
            if (selectedImages != null && selectedImages.size() > 0 && selectedImages.size() > selectedPosition) {
                imageAdapter.notifyDataSetChanged();
                String stringExtra = intent.getStringExtra("image");
                selectedImages.get(selectedPosition).path = stringExtra;

                Log.e("TAG", "onActivityResult: " + stringExtra);
                // The bounds must be reloaded before the settings are written, because the width
                // and height written next come from imageWidth and imageHeight.
                loadImageBounds(Uri.fromFile(new File(stringExtra)));
                if (imageSettings.size() > 0 && imageSettings != null) {
                    if (imageSettings.size() > selectedPosition) {
                        imageSettings.get(selectedPosition).width = String.valueOf(imageWidth);
                        imageSettings.get(selectedPosition).height = String.valueOf(imageHeight);
                        widthEdit.setText(imageSettings.get(selectedPosition).width);
                        heightEdit.setText(imageSettings.get(selectedPosition).height);
                        long length = new File(stringExtra).length();
                        sizeTotal.setText(getResources().getString(R.string.file_size) + "  " + formatFileSize(length));
                        resolutionText.setText(getResources().getString(R.string.resolution) + "  " + imageWidth + " x " + imageHeight);

                        widthText = String.valueOf(imageSettings.get(selectedPosition).width);
                        heightText = String.valueOf(imageSettings.get(selectedPosition).height);
                        int width = imageWidth;
                        int height = imageHeight;
                        // The dropdown rows are "Custom", then 50, 40, 30, 20 and 10 percent, then
                        // the full size last. The same order is built in onCreate and
                        // onPageChanged, so all three must change together.
                        width50Percent = SizeCalc.scaledSize(width, 50, 100, width);
                        height50Percent = SizeCalc.scaledSize(height, 50, 100, height);
                        width40Percent = SizeCalc.scaledSize(width, 40, 100, width);
                        height40Percent = SizeCalc.scaledSize(height, 40, 100, height);
                        width30Percent = SizeCalc.scaledSize(width, 30, 100, width);
                        height30Percent = SizeCalc.scaledSize(height, 30, 100, height);
                        width20Percent = SizeCalc.scaledSize(width, 20, 100, width);
                        height20Percent = SizeCalc.scaledSize(height, 20, 100, height);
                        width10Percent = SizeCalc.scaledSize(width, 10, 100, width);
                        height10Percent = SizeCalc.scaledSize(height, 10, 100, height);
                        ArrayList<String> arrayList = new ArrayList<>();
                        arrayList.add("Custom");
                        arrayList.add(width50Percent + " x " + height50Percent);
                        arrayList.add(width40Percent + " x " + height40Percent);
                        arrayList.add(width30Percent + " x " + height30Percent);
                        arrayList.add(width20Percent + " x " + height20Percent);
                        arrayList.add(width10Percent + " x " + height10Percent);
                        arrayList.add(width + " x " + height);

                        resizeDropdown = new ResizeDropdown(this, arrayList);
                        resizeDropdown.adapter.notifyDataSetChanged();
                    }
                }

            }


        }
        // Resolve a file path from the picked URI
        if (requestCode == 100 && resultCode == -1 && intent != null) {
            Context applicationContext = getApplicationContext();
            Uri data = intent.getData();
            String resolvedPath = null;
            if (DocumentsContract.isDocumentUri(applicationContext, data)) {
                if ("com.android.externalstorage.documents".equals(data.getAuthority())) {
                    // The document id has the form "volume:relative/path", for example
                    // "primary:Pictures/a.jpg", which splits into "primary" and "Pictures/a.jpg".
                    // The id must contain a colon, or split[1] does not exist.
                    String[] split = DocumentsContract.getDocumentId(data).split(":");
                    String storageType = split[0];
                    if ("primary".equalsIgnoreCase(storageType)) {
                        StringBuilder sb = new StringBuilder();
                        String separator = "/";
                        // The relative part is joined under the external storage root.
                        if (Build.VERSION.SDK_INT >= 30) {
                            sb.append(Environment.getExternalStorageDirectory());
                        } else {
                            sb.append(Environment.getExternalStorageDirectory());
                        }
                        sb.append(separator);
                        sb.append(split[1]);
                        String joinedPath = sb.toString();
                        if (joinedPath != null) {
                            try {
                                // URLDecoder turns %xx escapes into characters and also turns '+'
                                // into a space, so a literal '+' in a file name does not survive.
                                resolvedPath = URLDecoder.decode(joinedPath, "UTF-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            resolvedPath = URLDecoder.decode("", "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    this.selectedPath = resolvedPath;
                } else if ("com.android.providers.downloads.documents".equals(data.getAuthority())) {
                    String documentId = DocumentsContract.getDocumentId(data);
                    // A "raw:" prefix carries a direct file path, which is used once the prefix is
                    // removed. Any other id is parsed as a number and its download queried for the
                    // path; a non-numeric id leaves selectedPath unchanged.
                    if (!TextUtils.isEmpty(documentId) && documentId.startsWith("raw:")) {
                        this.selectedPath = documentId.replaceFirst("raw:", "");
                    } else {
                        try {
                            this.selectedPath = pathHelper.queryColumn(applicationContext, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId)), null, null);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else if ("com.android.providers.media.documents".equals(data.getAuthority())) {
                    // Media document ids have the form "type:id", for example "image:42". The id
                    // is looked up by _id in the images, video or audio table that matches the
                    // type. Any other type gives a null table URI.
                    String[] mediaSplit = DocumentsContract.getDocumentId(data).split(":");
                    String type = mediaSplit[0];
                    Uri uri = "image".equals(type) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : "video".equals(type) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : "audio".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null;
                    String[] selectionArgs = {mediaSplit[1]};
                    String queryColumn = pathHelper.queryColumn(applicationContext, uri, "_id=?", selectionArgs);
                    if (queryColumn != null) {
                        try {
                            resolvedPath = URLDecoder.decode(queryColumn, "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    this.selectedPath = resolvedPath;
                } else {
                    try {
                        resolvedPath = URLDecoder.decode("", "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.selectedPath = resolvedPath;
                }
            } else if ("content".equalsIgnoreCase(data.getScheme())) {
                // A plain content URI is queried with no selection, and the first result is used
                // as the path.
                String queryColumn = pathHelper.queryColumn(applicationContext, data, null, null);
                if (queryColumn != null) {
                    try {
                        resolvedPath = URLDecoder.decode(queryColumn, "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                this.selectedPath = resolvedPath;
            } else if ("file".equalsIgnoreCase(data.getScheme())) {
                String path = data.getPath();
                if (path != null) {
                    try {
                        resolvedPath = URLDecoder.decode(path, "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                this.selectedPath = resolvedPath;
            } else {
                try {
                    resolvedPath = URLDecoder.decode("", "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.selectedPath = resolvedPath;
            }
        }
        if (resultCode == RESULT_OK) {
            String path = this.selectedPath;
            if (path != null && path.length() != 0 && pathHelper.isImageFile(this.selectedPath)) {
                try {
                    // Always throws; the exception is only logged
                    ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
                    throw null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compressor);

        z0.b_4 = true;

        // The activity expects the picked images under "selectedPath". A missing extra leaves
        // selectedImages null, and every later loop checks for that.
        selectedImages = getIntent().getParcelableArrayListExtra("selectedPath");


        bannerContainer = findViewById(R.id.linear_banner_container_compressor_activity);
        adContainer = findViewById(R.id.ry_ad_container);
        recyclerView = findViewById(R.id.recycler);

        formatPickerLayout = findViewById(R.id.ly_format_picker);
        resizePickerLayout = findViewById(R.id.ly_resize_picker);
        formatPicker = findViewById(R.id.tvFormatPicker);
        resolutionText = findViewById(R.id.tv_resolution);
        backButton = findViewById(R.id.btn_back);
        nextText = findViewById(R.id.tvNext);
        nextButton = findViewById(R.id.btnNext);
        scrollView = findViewById(R.id.scrollView);
        lockCheck = findViewById(R.id.iv_lock);
        compressSeekBar = findViewById(R.id.compressSeekBar);
        widthEdit = findViewById(R.id.widthsizeedit);
        heightEdit = findViewById(R.id.heightsizeedit);
        resizePicker = findViewById(R.id.tvResizePicker);


        // One ImageSettings is created per selected image, in the same order, so both lists share
        // indices. Only width, height and extension are filled here.
        if (selectedImages != null && selectedImages.size() > 0) {
            for (int i = 0; i < selectedImages.size(); i++) {

                File file = new File(selectedImages.get(i).path);
                loadImageBounds(Uri.fromFile(file));
                ImageSettings settings = new ImageSettings();
                settings.width = String.valueOf(imageWidth);
                settings.height = String.valueOf(imageHeight);
                String path = selectedImages.get(i).path;

                // The suffix check is case-sensitive, and any name not ending in .png, .webp or
                // .jpeg is given ".jpg".
                if (file.getName().endsWith(".png")) {
                    settings.extension = ".png";
                } else if (file.getName().endsWith(".webp")) {
                    settings.extension = ".webp";
                } else if (file.getName().endsWith(".jpeg")) {
                    settings.extension = ".jpeg";
                } else {
                    settings.extension = ".jpg";
                }

                imageSettings.add(settings);
            }
        }


        if (imageSettings != null) {
            if (imageSettings.size() > 0) {
                // The format label follows the first image's extension.
                String extension = imageSettings.get(0).extension;
                if (extension.equals(".jpg")) {
                    formatPicker.setText(extension.replace(".jpg", "jpg"));
                } else if (extension.equals(".png")) {
                    formatPicker.setText(extension.replace(".png", "png"));
                } else if (extension.equals(".webp")) {
                    formatPicker.setText(extension.replace(".webp", "webp"));
                } else if (extension.equals(".jpeg")) {
                    formatPicker.setText(extension.replace(".jpeg", "jpeg"));

                } else {
                    formatPicker.setText("jpg");

                }
            }
        }

        StringBuilder sb = new StringBuilder();
        // The output folder is folder2 under public DCIM on API 30 and above, and under the
        // storage root below that. The temp file lives inside the same folder.
        if (Build.VERSION.SDK_INT >= 30) {

            sb.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
        } else {
            sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        sb.append(File.separator);
        sb.append(getResources().getString(R.string.folder2));
        sb.append(File.separator);
        String str = sb.toString();
        tempPath = str + File.separator + ".temp.jpg";
        outputDir = str;

        resizeSeekBar = findViewById(R.id.resizeSeekBar);
        // The resize bar runs from 0 to 100 and holds a percentage.
        resizeSeekBar.setMax(100);
        compressSeekBar.setOnSeekBarChangeListener(new SeekBarListener());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        StringBuilder dcimPath = new StringBuilder();
        dcimPath.append(getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath());
        resizeProgressText = findViewById(R.id.progressResize);
        progressText = findViewById(R.id.progressText);
        photoCount = findViewById(R.id.photo_count);
        sizeTotal = findViewById(R.id.tv_size_total);

        File file = null;
        if (selectedImages != null && selectedImages.size() > 0) {
            photoCount.setText(getResources().getString(R.string.photos) + "  " + "1/" + selectedImages.size());
            file = new File(selectedImages.get(0).path);
        }
        if (file != null) {
            long length = file.length();
            sizeTotal.setText(getResources().getString(R.string.file_size) + "  " + formatFileSize(length));
            // This sets imageWidth and imageHeight for the first image before the resolution text
            // and the dropdown use them.
            loadImageBounds(Uri.fromFile(file));
        }

        resolutionText.setText(getResources().getString(R.string.resolution) + "  " + imageWidth + " x " + imageHeight);
        if (imageSettings != null && imageSettings.size() > 0) {
            if (imageSettings.get(0).width != null && imageSettings.get(0).width != "" && imageSettings.get(0).height != null && imageSettings.get(0).height != "") {
                imageWidth = Integer.parseInt(imageSettings.get(0).width);
                imageHeight = Integer.parseInt(imageSettings.get(0).height);

                widthEdit.setText(String.valueOf(imageWidth));
                heightEdit.setText(String.valueOf(imageHeight));


                // The dropdown is built only when both dimensions are positive. An undecodable
                // first image leaves resizeDropdown unset here.
                if (imageWidth > 0 && imageHeight > 0) {
                    int width = imageWidth;
                    int height = imageHeight;
                    width50Percent = SizeCalc.scaledSize(width, 50, 100, width);
                    height50Percent = SizeCalc.scaledSize(height, 50, 100, height);
                    width40Percent = SizeCalc.scaledSize(width, 40, 100, width);
                    height40Percent = SizeCalc.scaledSize(height, 40, 100, height);
                    width30Percent = SizeCalc.scaledSize(width, 30, 100, width);
                    height30Percent = SizeCalc.scaledSize(height, 30, 100, height);
                    width20Percent = SizeCalc.scaledSize(width, 20, 100, width);
                    height20Percent = SizeCalc.scaledSize(height, 20, 100, height);
                    width10Percent = SizeCalc.scaledSize(width, 10, 100, width);
                    height10Percent = SizeCalc.scaledSize(height, 10, 100, height);
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add("Custom");
                    arrayList.add(width50Percent + " x " + height50Percent);
                    arrayList.add(width40Percent + " x " + height40Percent);
                    arrayList.add(width30Percent + " x " + height30Percent);
                    arrayList.add(width20Percent + " x " + height20Percent);
                    arrayList.add(width10Percent + " x " + height10Percent);
                    arrayList.add(width + " x " + height);
                    resizeDropdown = new ResizeDropdown(this, arrayList);
                    resizeDropdown.adapter.notifyDataSetChanged();
                }
            }
        }


        resizePickerLayout.setOnClickListener(new ResizePickerListener(this));

        formatPickerLayout.setOnClickListener(new FormatPickerListener(this));

        backButton.setOnClickListener(new BackListener(this));

        lockCheck.setOnClickListener(new LockListener(this));

        widthEdit.addTextChangedListener(new WidthWatcher(this));

        heightEdit.addTextChangedListener(new HeightWatcher(this));

        nextButton.setOnClickListener(new NextListener(this));

        // These seed the current width and height text, which the width and height watchers use
        // from here on.
        widthText = String.valueOf(imageWidth);
        heightText = String.valueOf(imageHeight);
        resizeSeekBar.setOnSeekBarChangeListener(new ResizeSeekListener(this));


        preferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        preferences.getBoolean("key_name", false);

        bannerShimmer = findViewById(R.id.shimmer_container_50);


        // Subscribers get no banner or interstitial, and interstitialAd stays null for them.
        if (AppPrefs.getBoolean(CompressorActivity.this, "is_sunscribed", false)) {

            findViewById(R.id.banner_container_shimmer).setVisibility(View.GONE);
        }else{

        if (AdConfigHelper.shouldRefresh(this)) {
            SetAdData.getAdDataFromConfig(this, false);
        }
        CustomBannerAd.loadBannerAd(this, bannerShimmer, bannerContainer, SetAdData.KEY_GOOGLE_BANNER_COMPRESSOR_ACTIVITY,
                SetAdData.KEY_FACEBOOK_BANNER_COMPRESSOR_ACTIVITY, SetAdData.SHOW_BANNER_COMPRESSOR_ACTIVITY, 50);

        interstitialAd = new CustomInterstitial(this, SetAdData.SHOW_INTER_COMPRESSOR_ACTIVITY,
                SetAdData.KEY_GOOGLE_INTER_COMPRESSOR_ACTIVITY,
                SetAdData.KEY_FACEBOOK_INTER_COMPRESSOR_ACTIVITY,
                true,
                new AdCloseListener());
        interstitialAd.loadInterAd();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(CompressorActivity.this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter shares the selectedImages list, so changing a path in place and calling
        // notifyDataSetChanged is enough to refresh it.
        imageAdapter = new ImageAdapter(CompressorActivity.this, selectedImages, this, this);
        recyclerView.setAdapter(imageAdapter);
    }

    @Override
    public void onPageChanged(String file, int position) {
        currentIndex = position;
        position += 1;
        long fileSize = 0;
        if ((selectedImages != null && selectedImages.size() > 0) && selectedImages.size() > position - 1) {
            fileSize = new File(selectedImages.get(position - 1).path).length();
            sizeTotal.setText(getResources().getString(R.string.file_size) + "  " + formatFileSize(fileSize));
            photoCount.setText(getResources().getString(R.string.photos) + "  " + (position) + "/" + selectedImages.size());


            loadImageBounds(Uri.fromFile(new File(selectedImages.get(position - 1).path)));

            resolutionText.setText(getResources().getString(R.string.resolution) + "  " + imageWidth + " x " + imageHeight);

            widthText = String.valueOf(imageWidth);
            heightText = String.valueOf(imageHeight);

            if (imageSettings != null && imageSettings.size() > 0 && imageSettings.size() > position - 1) {
                // On every page change, the stored width and height for this image are reset to
                // the file's decoded bounds before its saved resize, quality and format are shown.
                imageSettings.get(position - 1).width = String.valueOf(imageWidth);
                imageSettings.get(position - 1).height = String.valueOf(imageHeight);


                if (imageSettings.get(position - 1).resizePercent != null && imageSettings.get(position - 1).resizePercent != "") {
                    // Restoring the seek bars here can fire their change listeners, so the
                    // compress listener writes the value straight back to this same image.
                    resizeSeekBar.setProgress(Integer.parseInt(imageSettings.get(position - 1).resizePercent));
                }
                if (imageSettings.get(position - 1).quality != null && imageSettings.get(position - 1).quality != "") {
                    compressSeekBar.setProgress(Integer.parseInt(imageSettings.get(position - 1).quality));
                }
                String extension = imageSettings.get(position - 1).extension;
                if (extension.equals(".jpg")) {
                    formatPicker.setText(extension.replace(".jpg", "jpg"));
                } else if (extension.equals(".png")) {
                    formatPicker.setText(extension.replace(".png", "png"));
                } else if (extension.equals(".webp")) {
                    formatPicker.setText(extension.replace(".webp", "webp"));
                } else if (extension.equals(".jpeg")) {
                    formatPicker.setText(extension.replace(".jpeg", "jpeg"));

                } else {
                    formatPicker.setText(extension.replace("", "jpg"));
                }
                if (imageSettings.get(position - 1).width != null && imageSettings.get(position - 1).width != "" && imageSettings.get(position - 1).height != null && imageSettings.get(position - 1).height != "") {
                    imageWidth = Integer.parseInt(imageSettings.get(position - 1).width);
                    imageHeight = Integer.parseInt(imageSettings.get(position - 1).height);
                }
            }

            int width = imageWidth;
            int height = imageHeight;
            width50Percent = SizeCalc.scaledSize(width, 50, 100, width);
            height50Percent = SizeCalc.scaledSize(height, 50, 100, height);
            width40Percent = SizeCalc.scaledSize(width, 40, 100, width);
            height40Percent = SizeCalc.scaledSize(height, 40, 100, height);
            width30Percent = SizeCalc.scaledSize(width, 30, 100, width);
            height30Percent = SizeCalc.scaledSize(height, 30, 100, height);
            width20Percent = SizeCalc.scaledSize(width, 20, 100, width);
            height20Percent = SizeCalc.scaledSize(height, 20, 100, height);
            width10Percent = SizeCalc.scaledSize(width, 10, 100, width);

            height10Percent = SizeCalc.scaledSize(height, 10, 100, height);
            if (imageSettings != null && imageSettings.size() > 0 && imageSettings.size() > position - 1) {
                widthEdit.setText(String.valueOf(imageSettings.get(position - 1).width));
                heightEdit.setText(String.valueOf(imageSettings.get(position - 1).height));
            }


            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add("Custom");
            arrayList.add(width50Percent + " x " + height50Percent);
            arrayList.add(width40Percent + " x " + height40Percent);
            arrayList.add(width30Percent + " x " + height30Percent);
            arrayList.add(width20Percent + " x " + height20Percent);
            arrayList.add(width10Percent + " x " + height10Percent);
            arrayList.add(imageWidth + " x " + imageHeight);
            resizeDropdown = new ResizeDropdown(this, arrayList);


            // Refreshing the adapter redraws the pages after the settings for the new page are
            // shown.
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Units step by 1024. For example, 1536 gives "1.5 KB", 1024 gives "1 KB" and 2,500,000 gives
     * "2.38 MB". Sizes below 1024, including negative ones, are shown in bytes.
     */
    public static String formatFileSize(long size) {
        String str = "???";
        if (size < 1024) {
            StringBuilder sb = new StringBuilder();
            sb.append(formatDecimal((double) size));
            sb.append(" byte");
            return sb.toString();
        } else if (size >= 1024 && size < 1048576) {
            StringBuilder sb = new StringBuilder();
            sb.append(formatDecimal((double) size / 1024.0d));
            sb.append(" KB");
            return sb.toString();
        } else if (size >= 1048576 && size < 1073741824) {
            StringBuilder sb = new StringBuilder();
            sb.append(formatDecimal((double) size / 1048576.0d));
            sb.append(" MB");
            return sb.toString();
        } else if (size >= 1073741824 && size < 1099511627776L) {
            StringBuilder sb = new StringBuilder();
            sb.append(formatDecimal((double) size / 1.073741824E9d));
            sb.append(" GB");
            return sb.toString();
        } else if (size >= 1099511627776L && size < 1125899906842624L) {
            StringBuilder sb = new StringBuilder();
            sb.append(formatDecimal((double) size / 1.099511627776E12d));
            sb.append(" TB");
            return sb.toString();
        } else if (size >= 1125899906842624L && size < 1152921504606846976L) {
            StringBuilder sb = new StringBuilder();
            sb.append(formatDecimal((double) size / 1.125899906842624E15d));
            sb.append(" PB");
            return sb.toString();
        } else if (size >= 1152921504606846976L) {
            StringBuilder sb = new StringBuilder();
            sb.append(formatDecimal((double) size / 1.152921504606847E18d));
            sb.append(" Eb");
            return sb.toString();
        } else {
            return str;
        }
    }

    public static String formatDecimal(double value) {
        // At most two decimals are shown and trailing zeros are dropped. DecimalFormat rounds
        // half-even by default, so 1.125 gives "1.12".
        return new DecimalFormat("#.##").format(value);
    }

    /**
     * This reads only the image header, so no pixels are allocated. It returns nothing and writes
     * its result into imageWidth and imageHeight, which callers read right after. When the file
     * cannot be decoded, BitmapFactory leaves both at -1.
     */
    public final void loadImageBounds(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only the path of the URI is used, so this works for file URIs only.
        BitmapFactory.decodeFile(new File(uri.getPath()).getAbsolutePath(), options);
        imageHeight = options.outHeight;
        imageWidth = options.outWidth;
    }


    @Override
    public void attachBaseContext(Context context) {
        // The saved language, "en" by default, is applied before the base context attaches, so
        // resources in this activity load in that locale.
        String language = AppPrefs.getString(context, "language", "en");
        super.attachBaseContext(AppPrefs.applyLanguage(context, language));
    }


    public final void setBackgroundAlpha(View view) {
        if (view.getBackground() != null) {
            // Alpha 200 out of 255 leaves the background about 78% opaque. Views without a
            // background are left alone.
            view.getBackground().setAlpha(200);
        }
    }

    @Override
    public void onCropRequested(String path, int position) {
        // The position is stored so the crop result for request 102 can be written back to this
        // image.
        selectedPosition = position;
        Intent intent = new Intent(this, CropActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, 102);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public static void showFormatMenu(CompressorActivity activity) {

        FormatPopup menu = new FormatPopup(activity);
        menu.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // The popup width is 130 dp converted to pixels, so a density of 2.0 gives 260 px.
        menu.setWidth((int) (130 * activity.getResources().getDisplayMetrics().density));
        menu.setOutsideTouchable(true);
        menu.setFocusable(true);

        menu.showAsDropDown(activity.formatPickerLayout);
        FormatMenuListener listener = new FormatMenuListener(activity, menu);
        // The item listener is attached after the popup is shown, and clicks go to
        // FormatMenuListener.
        menu.menuList.itemListener = listener;


    }


}
