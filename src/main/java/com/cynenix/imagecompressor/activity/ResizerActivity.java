/*
 * Lets the user review a list of chosen images, set a target width and height for each one, and
 * write converted copies into a folder under shared storage. The images arrive as a parcelable
 * list in the launch intent, and onCreate builds one ImageSetting per image, holding its width,
 * height and extension, in the same order. The thumbnail adapter calls back into onImageSelected
 * and onCropRequested to switch the current image or send it to CropActivity, whose result is
 * applied in onActivityResult. Listener objects are built with this activity, so its public fields
 * serve as the state shared between them and the screen. ResizeTask does the conversion off the
 * main thread behind a blocking progress dialog, then hands its output paths to ResizeDoneRunnable
 * after a delay.
 */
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.p.z0;

import c.f.b.b.i.a.wl1;
import app.resizer.core.AppPrefs;
import app.resizer.core.network.ConnectionUtils;
import app.resizer.core.listeners.BackClick;
import app.resizer.core.listeners.CompressLayoutClick;
import app.resizer.core.listeners.CompressSwitchClick;
import app.resizer.core.listeners.HeightWatcher;
import app.resizer.core.listeners.LockClick;
import app.resizer.core.listeners.NextClick;
import app.resizer.core.listeners.ResizeDoneRunnable;
import app.resizer.core.listeners.ResizePickerClick;
import app.resizer.core.listeners.ResizeSeekListener;
import app.resizer.core.listeners.WidthWatcher;
import app.resizer.core.adapter.ImageListAdapter;
import app.resizer.core.dialog.PresetDialog;
import app.resizer.core.util.PathResolver;
import app.resizer.core.model.item.CompressedImage;
import app.resizer.core.model.item.SelectedImage;
import app.resizer.core.settings.ImageSetting;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.cynenix.imagecompressor.R;
import com.cynenix.imagecompressor.adutils.CustomBannerAd;
import com.cynenix.imagecompressor.adutils.CustomNativeAdPreloading;
import com.cynenix.imagecompressor.adutils.SetAdData;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Acts as both adapter callbacks: onCropRequested and onImageSelected are passed to
 * ImageListAdapter as method references in onCreate, so thumbnail taps come back here with the
 * tapped path and its list index.
 */
public class ResizerActivity extends AppCompatActivity implements ImageListAdapter.CropListener, ImageListAdapter.SelectListener {
    public ConstraintLayout resizeWithCompressionLayout;

    public LinearLayout resizePickerLayout;
    public ImageListAdapter thumbnailAdapter;
    public CharSequence pendingMessage, pendingTitle;
    public EditText widthEdit, heightEdit;
    public Dialog progressDialog;
    public TextView progressResizeText, progressText, resolutionText, resizePickerText, photoCountText, totalSizeText, nextText;

    /**
     * Each widthNN/heightNN pair holds the value produced from imageWidth or imageHeight for one
     * percentage step, from 50 down to 10. The pairs are recomputed whenever the shown image or
     * its crop changes, and they fill the preset list.
     */
    public String width50;
    public String height50;
    public String width40;
    public String height40;
    public String width30;
    public String height30;
    public String width20;
    public String height20;
    public String width10;
    public String height10;

    /**
     * Replaced in onCreate by the intent's list, so it is null when the extra is missing. Index i
     * here matches index i in imageSettings and outputFiles.
     */
    public ArrayList<SelectedImage> selectedImages = new ArrayList<>();
    /**
     * One entry per selected image, in the same order. Width, height and quality are kept as
     * strings, and ResizeTask only converts an image whose three values are all non-empty.
     */
    public ArrayList<ImageSetting> imageSettings = new ArrayList<>();

    /**
     * Request codes that tell onActivityResult whether a result came from the image picker or from
     * CropActivity.
     */
    final int PICK_IMAGE_SINGLE = 100;
    final int CROP_ACTIVITY = 102;

    public final PathResolver mediaUtils = new PathResolver();

    /**
     * Source path of each image, appended by ResizeTask in list order on each run.
     */
    public ArrayList<String> outputPaths = new ArrayList<>();
    /**
     * Cleared and refilled by onPostExecute with one entry per selected image. An entry is null
     * when the background work returned no list.
     */
    public ArrayList<String> resultPaths = new ArrayList<>();

    /**
     * Filesystem path worked out from the last picker result. It keeps its value across later
     * results, so the check at the end of onActivityResult can see an older path.
     */
    public String resolvedPath = "";

    public PresetDialog presetDialog;
    public SharedPreferences preferences;
    public SeekBar compressSeekBar, resizeSeekBar;

    /**
     * Last value reported by compressSeekBar through SeekBarListener.
     */
    public int resizeProgress;
    public Switch compressSwitch;
    public String widthText;
    public RecyclerView recyclerView;
    public String heightText;
    public boolean aspectLocked;

    public ConstraintLayout nextButton;
    public ConstraintLayout compressLayout;
    public ConstraintLayout qualityLayout;
    public CheckBox lockCheckBox;
    public String lastPath = "";
    public String lastName = "";
    /**
     * The shared storage folder (DCIM on API 30 and above, the storage root below that) plus the
     * folder2 string resource. It ends with a separator.
     */
    public String outputFolder;
    public String tempFilePath;


    public ImageView backButton, compressArrow;
    /**
     * Rebuilt at the start of every ResizeTask run, with one CompressedImage per selected image at
     * the same index.
     */
    public ArrayList<CompressedImage> outputFiles;
    public int quality = 100;
    /**
     * Index of the image last chosen in the thumbnail list, set by onImageSelected.
     */
    public int currentIndex = 0;
    /**
     * Index of the image sent to CropActivity. onActivityResult uses it to know which entry the
     * cropped file replaces, so only one crop can be pending at a time.
     */
    public int selectedIndex = 0;

    public ShimmerFrameLayout bannerShimmer;
    public LinearLayout bannerContainer;
    public RelativeLayout adContainer;

    /**
     * Scratch values written by loadImageSize from a file's bounds, then often overwritten from
     * the stored settings. Callers read them right after loadImageSize, so a call in between
     * changes what later lines see.
     */
    public int imageWidth, imageHeight;

    public ShimmerFrameLayout dialogShimmer;
    public LinearLayout dialogNativeContainer;


    /**
     * Records the index before launching CropActivity because the result intent carries only the
     * new path, not which image it belongs to.
     */
    @Override
    public void onCropRequested(String imagePath, int which) {
        this.selectedIndex = which;
        Intent cropIntent = new Intent(this, CropActivity.class);
        cropIntent.putExtra("path", imagePath);
        startActivityForResult(cropIntent, CROP_ACTIVITY);
    }

    /**
     * Shows the tapped image's size, position and resolution, resets its stored width and height
     * to the file's real bounds, and rebuilds the preset list from them. An index past the end of
     * selectedImages does nothing, and an index past the end of imageSettings skips only the
     * settings steps.
     */
    @Override
    public void onImageSelected(String imagePath, int index) {
        currentIndex = index;

        if (selectedImages != null && selectedImages.size() > 0) {

            if (selectedImages.size() > index) {
                // File.length gives 0 for a missing file, which formatFileSize shows as "0 byte".
                long length1 = new File(selectedImages.get(index).path).length();
                String formatFileSize = formatFileSize(length1);
                totalSizeText.setText(getResources().getString(R.string.file_size) + "  " + formatFileSize);
                photoCountText.setText(getResources().getString(R.string.photos) + "  " + (index + 1) + "/" + selectedImages.size());
                // Sets imageWidth and imageHeight from the file so that the resolution text and
                // the stored settings reflect the real bounds, not the last image's values.
                loadImageSize(Uri.fromFile(new File(selectedImages.get(index).path)));
                resolutionText.setText(getResources().getString(R.string.resolution) + "  " + imageWidth + " x " + imageHeight);
                widthText = String.valueOf(imageWidth);
                heightText = String.valueOf(imageHeight);

                if (imageSettings != null && imageSettings.size() > 0) {
                    if (imageSettings.size() > index) {
                        // Any custom size the user typed earlier for this image is replaced here
                        // by the original dimensions.
                        imageSettings.get(index).width = String.valueOf(imageWidth);
                        imageSettings.get(index).height = String.valueOf(imageHeight);
                        // Restores this image's quality onto resizeSeekBar when one is stored.
                        // Integer.parseInt throws on a non-numeric value, so only digit strings
                        // may be written to quality.
                        if (imageSettings.get(index).quality != null && imageSettings.get(index).quality != "")
                            resizeSeekBar.setProgress(Integer.parseInt(imageSettings.get(index).quality));
                        if (imageSettings.get(index).width != null && imageSettings.get(index).width != "" && imageSettings.get(index).height != null && imageSettings.get(index).height != "") {
                            imageWidth = Integer.parseInt(imageSettings.get(index).width);
                            imageHeight = Integer.parseInt(imageSettings.get(index).height);
                        }
                    }
                }
                // The presets are derived from the dimensions just settled above, so they describe
                // the tapped image and not the previously shown one.
                width50 = c.b.b.a.a_2.E(imageWidth, 50, 100, imageWidth);
                height50 = c.b.b.a.a_2.E(imageHeight, 50, 100, imageHeight);
                width40 = c.b.b.a.a_2.E(imageWidth, 40, 100, imageWidth);
                height40 = c.b.b.a.a_2.E(imageHeight, 40, 100, imageHeight);
                width30 = c.b.b.a.a_2.E(imageWidth, 30, 100, imageWidth);
                height30 = c.b.b.a.a_2.E(imageHeight, 30, 100, imageHeight);
                width20 = c.b.b.a.a_2.E(imageWidth, 20, 100, imageWidth);
                height20 = c.b.b.a.a_2.E(imageHeight, 20, 100, imageHeight);
                width10 = c.b.b.a.a_2.E(imageWidth, 10, 100, imageWidth);
                height10 = c.b.b.a.a_2.E(imageHeight, 10, 100, imageHeight);

                if (imageSettings != null && imageSettings.size() > 0) {
                    if (imageSettings.size() > index) {
                        // The width and height watchers were attached in onCreate, so these
                        // setText calls fire them with the restored values.
                        widthEdit.setText(String.valueOf(imageSettings.get(index).width));
                        heightEdit.setText(String.valueOf(imageSettings.get(index).height));
                    }
                }

                // Preset sizes from 50% down to 10%, then the full size
                ArrayList<String> arrayList2 = new ArrayList<>();
                // "Custom" stays at position 0, ahead of every size entry.
                arrayList2.add("Custom");
                // The nested calls are evaluated innermost first and receive arrayList2, so the
                // entries are handled in order from the 50 step down to the 10 step. The outer add
                // appends the last string, which ends with the full imageWidth x imageHeight.
                arrayList2.add(c.b.b.a.a_2.u(c.b.b.a.a_2.u(c.b.b.a.a_2.u(c.b.b.a.a_2.u(c.b.b.a.a_2.u(new StringBuilder()
                        .append(width50).append(" x "), height50, arrayList2).append(width40).append(" x "), height40, arrayList2)
                        .append(width30).append(" x "), height30, arrayList2).append(width20).append(" x "), height20, arrayList2)
                        .append(width10).append(" x "), height10, arrayList2).append(imageWidth).append(" x ")
                        .append(imageHeight).toString());
                // A new dialog replaces the previous one each time, so the dialog always lists
                // presets for the image selected last.
                presetDialog = new PresetDialog(this, arrayList2);

                // Redraws the thumbnail list after the selection change.
                thumbnailAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Attached to compressSeekBar. It shows the value followed by the percentage string, for
     * example 75 becomes "75" plus that suffix, and stores it in resizeProgress. Nothing happens
     * on touch start or stop.
     */
    public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
            progressText.setText(String.valueOf(progress).concat(getString(R.string.percantage)));
            resizeProgress = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }



    /**
     * Handles two independent cases, a crop result and an image-picker result, each matched by its
     * own request code. A final check then runs for any successful result.
     */
    @Override
    public void onActivityResult(int requestCode, int i, Intent intent) {
        if (requestCode == CROP_ACTIVITY
                && i == RESULT_OK &&
                intent != null) {


            // Guards against selectedIndex having gone past the end of the list since the crop was
            // requested.
            if (selectedImages != null && selectedImages.size() > 0 && selectedImages.size() > selectedIndex) {
                thumbnailAdapter.notifyDataSetChanged();
                // CropActivity returns the new file's path under the "image" extra. A missing
                // extra leaves the image unchanged.
                String returnedPath = intent.getStringExtra("image");
                if (returnedPath != null && returnedPath != "") {

                    // Replaces the path in place, so both the thumbnails and a later ResizeTask
                    // use the cropped file.
                    selectedImages.get(selectedIndex).path = returnedPath;
                    Uri cropUri = Uri.fromFile(new File(returnedPath));
                    loadImageSize(cropUri);
                    if (imageSettings.size() > 0 && imageSettings != null && imageSettings.size() > selectedIndex) {
                        // The cropped file's bounds become the new stored size, which overrides
                        // any custom size typed before cropping. Setting the edit texts also fires
                        // the attached watchers.
                        imageSettings.get(selectedIndex).width = String.valueOf(imageWidth);
                        imageSettings.get(selectedIndex).height = String.valueOf(imageHeight);
                        widthEdit.setText(imageSettings.get(selectedIndex).width);
                        heightEdit.setText(imageSettings.get(selectedIndex).height);
                        long length1 = new File(returnedPath).length();
                        String formatFileSize = formatFileSize(length1);
                        totalSizeText.setText(getResources().getString(R.string.file_size) + "  " + formatFileSize);
                        resolutionText.setText(getResources().getString(R.string.resolution) + "  " + imageWidth + " x " + imageHeight);

                        widthText = String.valueOf(imageSettings.get(selectedIndex).width);
                        heightText = String.valueOf(imageSettings.get(selectedIndex).height);

                        // Presets are rebuilt because the crop changed the base dimensions they
                        // derive from.
                        width50 = c.b.b.a.a_2.E(imageWidth, 50, 100, imageWidth);
                        height50 = c.b.b.a.a_2.E(imageHeight, 50, 100, imageHeight);
                        width40 = c.b.b.a.a_2.E(imageWidth, 40, 100, imageWidth);
                        height40 = c.b.b.a.a_2.E(imageHeight, 40, 100, imageHeight);
                        width30 = c.b.b.a.a_2.E(imageWidth, 30, 100, imageWidth);
                        height30 = c.b.b.a.a_2.E(imageHeight, 30, 100, imageHeight);
                        width20 = c.b.b.a.a_2.E(imageWidth, 20, 100, imageWidth);
                        height20 = c.b.b.a.a_2.E(imageHeight, 20, 100, imageHeight);
                        width10 = c.b.b.a.a_2.E(imageWidth, 10, 100, imageWidth);
                        height10 = c.b.b.a.a_2.E(imageHeight, 10, 100, imageHeight);

                        ArrayList<String> arrayList2 = new ArrayList<>();
                        arrayList2.add("Custom");
                        arrayList2.add(c.b.b.a.a_2.u(c.b.b.a.a_2.u(c.b.b.a.a_2.u(c.b.b.a.a_2.u(c.b.b.a.a_2.u(new StringBuilder()
                                .append(width50).append(" x "), height50, arrayList2).append(width40).append(" x "), height40, arrayList2)
                                .append(width30).append(" x "), height30, arrayList2).append(width20).append(" x "), height20, arrayList2)
                                .append(width10).append(" x "), height10, arrayList2).append(imageWidth).append(" x ")
                                .append(imageHeight).toString());
                        presetDialog = new PresetDialog(this, arrayList2);
                        // Tells the new dialog's adapter to refresh its list of rows.
                        presetDialog.adapter.notifyDataSetChanged();
                    }


                }

            }
        }
        // Turns the picked URI into a filesystem path in resolvedPath. The path is built
        // differently depending on whether the URI is a document URI, a content URI or a file URI.
        if (requestCode == PICK_IMAGE_SINGLE && i == RESULT_OK && intent != null) {
            PathResolver pathResolver = mediaUtils;
            Context applicationContext = getApplicationContext();
            Uri uri = intent.getData();
            if (DocumentsContract.isDocumentUri(applicationContext, uri)) {
                // Document ids from this provider have the form volume:relative path.
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    String[] split = DocumentsContract.getDocumentId(uri).split(":");
                    // For example, the id "primary:Pictures/a.jpg" splits into "primary" and
                    // "Pictures/a.jpg". On API 30 and above this gives the DCIM public directory
                    // plus "/Pictures/a.jpg"; below that, the storage root plus "/Pictures/a.jpg".
                    // Volumes other than primary are not mapped to a path.
                    if ("primary".equalsIgnoreCase(split[0])) {
                        String str;
                        if (Build.VERSION.SDK_INT >= 30) {
                            File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                            StringBuilder sb4 = new StringBuilder();
                            sb4.append(externalStoragePublicDirectory);
                            sb4.append("/");
                            sb4.append(split[1]);
                            str = sb4.toString();
                        } else {
                            File externalStorageDirectory = Environment.getExternalStorageDirectory();
                            StringBuilder sb5 = new StringBuilder();
                            sb5.append(externalStorageDirectory);
                            sb5.append("/");
                            sb5.append(split[1]);
                            str = sb5.toString();
                        }
                        if (str != null) {
                            try {
                                // URLDecoder turns "%20" and "+" into spaces. If decoding fails
                                // the path becomes null, which the check at the end rejects.
                                str = URLDecoder.decode(str, "UTF-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                                str = null;
                            }
                        }
                        resolvedPath = str;
                    } else {
                        try {
                            resolvedPath = URLDecoder.decode("", "UTF-8");
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            resolvedPath = null;
                        }
                    }
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    String documentId = DocumentsContract.getDocumentId(uri);
                    // A "raw:" id already carries the full path, so "raw:/storage/x/y.jpg" becomes
                    // "/storage/x/y.jpg". Other ids are treated as numeric download ids and
                    // appended to the public downloads content URI.
                    if (!TextUtils.isEmpty(documentId) && documentId.startsWith("raw:")) {
                        resolvedPath = documentId.replaceFirst("raw:", "");
                    } else {
                        // The download content uri is queried for its path; a non-numeric id keeps the current path
                        try {
                            resolvedPath = pathResolver.queryColumn(applicationContext, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId)), null, null);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // Media ids have the form type:row id, for example "image:42". The type picks
                    // which MediaStore table to query, and the row id fills the "_id=?" selection.
                    String[] split2 = DocumentsContract.getDocumentId(uri).split(":");
                    String type = split2[0];
                    Uri contentUri = "image".equals(type) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : "video".equals(type) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : "audio".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null;
                    String queryColumn = pathResolver.queryColumn(applicationContext, contentUri, "_id=?", new String[]{split2[1]});
                    if (queryColumn != null) {
                        try {
                            queryColumn = URLDecoder.decode(queryColumn, "UTF-8");
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            queryColumn = null;
                        }
                    }
                    resolvedPath = queryColumn;
                } else {
                    try {
                        resolvedPath = URLDecoder.decode("", "UTF-8");
                    } catch (Exception e4) {
                        e4.printStackTrace();
                        resolvedPath = null;
                    }
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                String queryColumn2 = pathResolver.queryColumn(applicationContext, uri, null, null);
                if (queryColumn2 != null) {
                    try {
                        queryColumn2 = URLDecoder.decode(queryColumn2, "UTF-8");
                    } catch (Exception e5) {
                        e5.printStackTrace();
                        queryColumn2 = null;
                    }
                }
                resolvedPath = queryColumn2;
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                // File URIs carry the path directly, so only percent-decoding is needed. For
                // example, "/sdcard/My%20Pic.jpg" becomes "/sdcard/My Pic.jpg".
                String encodedPath = uri.getEncodedPath();
                if (encodedPath != null) {
                    try {
                        encodedPath = Uri.decode(encodedPath);
                    } catch (Exception e6) {
                        e6.printStackTrace();
                        encodedPath = null;
                    }
                }
                resolvedPath = encodedPath;
            } else {
                try {
                    resolvedPath = URLDecoder.decode("", "UTF-8");
                } catch (Exception e8) {
                    e8.printStackTrace();
                    resolvedPath = null;
                }
            }
        }
        // This check does not look at requestCode, so a successful crop result also reaches it
        // when an earlier pick left a valid resolvedPath. The path must be non-empty and pass
        // mediaUtils.isValid.
        if (i == RESULT_OK && resolvedPath != null && resolvedPath.length() != 0 && mediaUtils.isValid(resolvedPath)) {
            try {
                ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
                // Always fails; the exception is only logged
                throw null;
            } catch (Exception e7) {
                e7.printStackTrace();
            }
        }
        // Passes the result on to the base class after the handling above.
        super.onActivityResult(requestCode, i, intent);
    }

    /**
     * The background conversion job. onPreExecute and onPostExecute run on the UI thread and
     * doInBackground on a worker thread. The Integer parameters are not read; every setting comes
     * from the activity's fields.
     */
    public class ResizeTask extends AsyncTask<Integer, Integer, ArrayList<CompressedImage>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog uses the full-screen app theme and is made non-cancelable below, so the
            // user can't dismiss it while files are being written.
            progressDialog = new Dialog(ResizerActivity.this, R.style.AppTheme_NoActionBar);
            progressDialog.setContentView(R.layout.custom_progress_dialog);
            TextView textView = progressDialog.findViewById(R.id.count);
            TextView titleText = progressDialog.findViewById(R.id.tv_progress_title);
            titleText.setText("Converting");
            CardView cardAd = progressDialog.findViewById(R.id.card_Ad);
            dialogShimmer = progressDialog.findViewById(R.id.shimmer_container_300);
            dialogNativeContainer = progressDialog.findViewById(R.id.native_container_share);
            LinearLayout nativeFullScreenContainerActivity = progressDialog.findViewById(R.id.native_container_300);
            // Subscribers get no ad card. Otherwise the ad configuration is refreshed only when a
            // connection is present, and the native ad load is attempted either way.
            if (AppPrefs.getBoolean(ResizerActivity.this, "is_sunscribed", false)) {
                cardAd.setVisibility(View.GONE);
            } else {
                if (ConnectionUtils.isConnected(ResizerActivity.this)) {
                    SetAdData.getAdDataFromConfig(ResizerActivity.this, false);
                }
                CustomNativeAdPreloading.loadNativeAd(ResizerActivity.this, dialogNativeContainer, dialogShimmer, SetAdData.KEY_GOOGLE_NATIVE_PROGRESS_DIALOG, SetAdData.KEY_FACEBOOK_NATIVE_PROGRESS_DIALOG, SetAdData.SHOW_NATIVE_PROGRESS_DIALOG, 300);
            }
            // Hides the count view, which stays unused here.
            textView.setVisibility(View.GONE);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public ArrayList<CompressedImage> doInBackground(Integer... numArr) {
            try {
                // Waits 5 seconds before any file work starts. An interrupt is logged and the work
                // still goes ahead.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Clears the temporary file at tempFilePath before new outputs are written.
            mediaUtils.clearTemp(tempFilePath);
            // The CompressedImage at index i wraps the source file of selectedImages at index i,
            // so the later loops can pair them by index.
            outputFiles = new ArrayList<>();
            for (int i = 0; i < selectedImages.size(); i++) {
                File file = new File(selectedImages.get(i).path);
                CompressedImage compressedImage = new CompressedImage();
                compressedImage.source = file;
                outputFiles.add(compressedImage);
            }

            // Source paths are appended to outputPaths in the same order.
            for (int i = 0; i < selectedImages.size(); i++) {
                outputPaths.add(outputFiles.get(i).source.getPath());
            }
            try {
                for (int i = 0; i < selectedImages.size(); i++) {
                    File file = null;
                    // All three values must be set. Quality is read from the image's settings
                    // here, not from either seek bar.
                    if (imageSettings.get(i).width != null && imageSettings.get(i).width != "" && imageSettings.get(i).height != null && imageSettings.get(i).height != "" && imageSettings.get(i).quality != null && imageSettings.get(i).quality != "") {
                        getCacheDir().getPath();

                        int width = Integer.parseInt(imageSettings.get(i).width);
                        int height = Integer.parseInt(imageSettings.get(i).height);
                        int qualityValue = Integer.parseInt(imageSettings.get(i).quality);
                        String str = outputFolder;
                        CompressedImage compressedImage = outputFiles.get(i);
                        StringBuilder sb2 = new StringBuilder();
                        // The file name is the current time in milliseconds plus the stored
                        // extension, for example "123456789.png" inside outputFolder.
                        sb2.append(String.valueOf(System.currentTimeMillis()));
                        sb2.append(imageSettings.get(i).extension);
                        String outputPath = str + File.separator + sb2.toString();
                        // Creates outputFolder on first use so that the FileOutputStream can be
                        // opened.
                        File parentFile = new File(outputPath).getParentFile();
                        if (!parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        FileOutputStream fileOutputStream = null;
                        try {
                            fileOutputStream = new FileOutputStream(outputPath);
                            // The result of the call is written as JPEG at a fixed 90. The
                            // per-image qualityValue goes into the call rather than into compress.
                            wl1.d0(compressedImage.source, 1024, 1024, true, false, width, height, qualityValue).compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                        } catch (Throwable th) {
                            // Flushes and closes the stream before rethrowing, so a failed write
                            // doesn't leave it open.
                            if (fileOutputStream != null) {
                                fileOutputStream.flush();
                                fileOutputStream.close();
                            }
                            throw th;
                        }
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE").setData(Uri.parse(outputPath));
                        file = new File(outputPath);
                        // Records the written file on the image's entry; onPostExecute later reads
                        // it back by index.
                        compressedImage.output = file;
                    }
                    // An image without complete settings leaves file null and ends the task with no result
                    ContentValues contentValues = new ContentValues();
                    // Adds the output to MediaStore by inserting a row with its "_data" path.
                    contentValues.put("_data", file.toString());
                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                }
            } catch (Throwable th2) {
                try {
                    th2.printStackTrace();
                    Log.e("TAG", "doInBackground: ++" + th2.getMessage());
                    throw th2;
                } catch (Throwable th3) {
                    try {
                        th3.printStackTrace();
                        Log.e("TAG", "doInBackground:--- " + th3.getMessage());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        Log.e("TAG", "doInBackground:=== " + e2);
                    }
                    return null;
                }
            }
            // The returned list matches selectedImages in length and order.
            Log.e("TAG", "doInBackground: " + quality);
            return outputFiles;
        }

        @Override
        public void onPostExecute(ArrayList<CompressedImage> arrayList) {
            super.onPostExecute(arrayList);
            resultPaths.clear();
            for (int i = 0; i < selectedImages.size(); i++) {


                String path = null;
                if (arrayList != null) {
                    // A non-null list means every image got an output file, because a missing one
                    // ends the background work with null. Each entry's path can therefore be read
                    // safely here.
                    path = arrayList.get(i).output.getPath();
                }
                resultPaths.add(path);
            }
            // The delay grows with the number of images, for example 3 images give 3000 ms. The
            // Handler is created on the UI thread, so the runnable runs there too.
            new Handler().postDelayed(new ResizeDoneRunnable(this), (long) (selectedImages.size() * 1000));


        }
    }



    /**
     * Sets up the screen in order: the image list from the intent, views, per-image settings,
     * output paths, the first image's details, listeners, ads, and finally the thumbnail list. The
     * edit texts are filled before their watchers are attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resizer);
        z0.b_4 = true;
        Intent intent = getIntent();
        // The rest of onCreate guards against a null list before using it, except when it is
        // handed to the adapter.
        selectedImages = intent.getParcelableArrayListExtra("selectedPath");


        bannerShimmer = findViewById(R.id.shimmer_container_50);
        bannerContainer = findViewById(R.id.linear_banner_container_compressor_activity);
        adContainer = findViewById(R.id.ry_ad_container);
        recyclerView = findViewById(R.id.recycler);
        resolutionText = findViewById(R.id.tv_resolution);
        backButton = findViewById(R.id.btn_back);
        nextText = findViewById(R.id.tvNext);
        nextButton = findViewById(R.id.btnNext);
        lockCheckBox = findViewById(R.id.iv_lock);
        compressArrow = findViewById(R.id.iv_compress_arrow);
        resizePickerLayout = findViewById(R.id.ly_resize_picker);
        compressSeekBar = findViewById(R.id.compressSeekBar);
        widthEdit = findViewById(R.id.widthsizeedit);
        heightEdit = findViewById(R.id.heightsizeedit);
        resizePickerText = findViewById(R.id.tvResizePicker);
        compressLayout = findViewById(R.id.con_compress);
        resizeWithCompressionLayout = findViewById(R.id.con_resize_with_compression);
        qualityLayout = findViewById(R.id.con_select_quality);
        compressSwitch = findViewById(R.id.switch_compress);


        compressLayout.setOnClickListener(new CompressLayoutClick(this));
        compressSwitch.setOnClickListener(new CompressSwitchClick(this));



        if (selectedImages != null && selectedImages.size() > 0) {
            // Builds one setting per image from its file bounds, plus an extension taken from the
            // file name. The suffix check is case-sensitive: "a.webp" gives ".webp", "a.jpeg"
            // gives ".jpeg", and "a.JPG" or any other name falls back to ".jpg". Quality is not
            // set here.
            for (int i = 0; i < selectedImages.size(); i++) {
                File file = new File(selectedImages.get(i).path);

                Uri imageSizeUri = Uri.fromFile(file);
                loadImageSize(imageSizeUri);
                ImageSetting imageSetting = new ImageSetting();
                imageSetting.width = String.valueOf(imageWidth);
                imageSetting.height = String.valueOf(imageHeight);

                String file2 = selectedImages.get(i).path;
                if (file.getName() != null) {
                    if (file.getName().endsWith(".png")) {
                        imageSetting.extension = ".png";
                    } else if (file.getName().endsWith(".webp")) {
                        imageSetting.extension = ".webp";
                    } else if (file.getName().endsWith(".jpeg")) {
                        imageSetting.extension = ".jpeg";
                    } else {
                        imageSetting.extension = ".jpg";
                    }
                }
                imageSettings.add(imageSetting);
            }

        }


        StringBuilder sb3 = new StringBuilder();
        // Picks the DCIM public directory on API 30 and above and the storage root below that,
        // matching the base used for primary-volume picks.
        sb3.append((Build.VERSION.SDK_INT >= 30 ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) : Environment.getExternalStorageDirectory()).getAbsolutePath());
        sb3.append(File.separator);
        sb3.append(getResources().getString(R.string.folder2));
        sb3.append(File.separator);
        String sb4 = sb3.toString();
        tempFilePath = c.b.b.a.a_2.k(sb4, File.separator, ".temp.jpg");

        outputFolder = sb4;


        resizeSeekBar = findViewById(R.id.resizeSeekBar);
        // The quality bar runs from 0 to 100.
        resizeSeekBar.setMax(100);

        // Only compressSeekBar uses SeekBarListener; resizeSeekBar gets ResizeSeekListener further
        // down.
        compressSeekBar.setOnSeekBarChangeListener(new SeekBarListener());
        String str2 = "yyyyMMdd_HHmmss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(str2);
        StringBuilder sb8 = new StringBuilder();
        sb8.append(getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath());

        progressResizeText = findViewById(R.id.progressResize);
        progressText = findViewById(R.id.progressText);
        photoCountText = findViewById(R.id.photo_count);
        totalSizeText = findViewById(R.id.tv_size_total);

        if (selectedImages != null && selectedImages.size() > 0) {

            // The first image is shown initially, as 1/N.
            photoCountText.setText(getResources().getString(R.string.photos) + "  " + (1) + "/" + selectedImages.size());

            File drawable3 = new File(selectedImages.get(0).path);
            long length1 = drawable3.length();
            String formatFileSize = formatFileSize(length1);
            totalSizeText.setText(getResources().getString(R.string.file_size) + "  " + formatFileSize);


            Uri imageSizeUri1 = Uri.fromFile(drawable3);
            // Loads the first image's bounds for the resolution text before the stored setting for
            // index 0 takes over the width and height.
            loadImageSize(imageSizeUri1);
            resolutionText.setText(getResources().getString(R.string.resolution) + "  " + imageWidth + " x " + imageHeight);
            if (imageSettings != null && imageSettings.size() > 0) {
                if (imageSettings.get(0).width != null && imageSettings.get(0).width != "" && imageSettings.get(0).height != null && imageSettings.get(0).height != "") {
                    imageWidth = Integer.parseInt(imageSettings.get(0).width);
                    imageHeight = Integer.parseInt(imageSettings.get(0).height);
                    // These setText calls come before the watchers are attached below, so they do
                    // not fire the watchers.
                    widthEdit.setText(String.valueOf(imageWidth));
                    heightEdit.setText(String.valueOf(imageHeight));
                    width50 = c.b.b.a.a_2.E(imageWidth, 50, 100, imageWidth);
                    height50 = c.b.b.a.a_2.E(imageHeight, 50, 100, imageHeight);
                    width40 = c.b.b.a.a_2.E(imageWidth, 40, 100, imageWidth);
                    height40 = c.b.b.a.a_2.E(imageHeight, 40, 100, imageHeight);
                    width30 = c.b.b.a.a_2.E(imageWidth, 30, 100, imageWidth);
                    height30 = c.b.b.a.a_2.E(imageHeight, 30, 100, imageHeight);
                    width20 = c.b.b.a.a_2.E(imageWidth, 20, 100, imageWidth);
                    height20 = c.b.b.a.a_2.E(imageHeight, 20, 100, imageHeight);
                    width10 = c.b.b.a.a_2.E(imageWidth, 10, 100, imageWidth);
                    height10 = c.b.b.a.a_2.E(imageHeight, 10, 100, imageHeight);

                    ArrayList<String> arrayList2 = new ArrayList<>();
                    arrayList2.add("Custom");
                    // Builds the same kind of preset list as onImageSelected, here for the first
                    // image.
                    arrayList2.add(c.b.b.a.a_2.u(c.b.b.a.a_2.u(c.b.b.a.a_2.u(c.b.b.a.a_2.u(c.b.b.a.a_2.u(new StringBuilder()
                            .append(width50).append(" x "), height50, arrayList2).append(width40).append(" x "), height40, arrayList2)
                            .append(width30).append(" x "), height30, arrayList2).append(width20).append(" x "), height20, arrayList2)
                            .append(width10).append(" x "), height10, arrayList2).append(imageWidth).append(" x ")
                            .append(imageHeight).toString());
                    presetDialog = new PresetDialog(this, arrayList2);
                    presetDialog.adapter.notifyDataSetChanged();
                }
            }
        }

        resizePickerLayout.setOnClickListener(new ResizePickerClick(this));
        backButton.setOnClickListener(new BackClick(this));
        lockCheckBox.setOnClickListener(new LockClick(this));
        heightEdit.addTextChangedListener(new HeightWatcher(this));
        widthEdit.addTextChangedListener(new WidthWatcher(this));
        nextButton.setOnClickListener(new NextClick(this));

        // With no images, imageWidth and imageHeight keep their default of 0, so both texts become
        // "0".
        widthText = String.valueOf(imageWidth);
        heightText = String.valueOf(imageHeight);

        resizeSeekBar.setOnSeekBarChangeListener(new ResizeSeekListener(this));
        // Subscribers see no banner. Otherwise the ad configuration is refreshed when a connection
        // is present before the banner loads.
        if (AppPrefs.getBoolean(this, "is_sunscribed", false)) {
            findViewById(R.id.banner_container_shimmer).setVisibility(View.GONE);
        } else {
            if (ConnectionUtils.isConnected(this)) {
                SetAdData.getAdDataFromConfig(this, false);
            }
            CustomBannerAd.loadBannerAd(this, bannerShimmer, bannerContainer, SetAdData.KEY_GOOGLE_BANNER_COMPRESSOR_ACTIVITY, SetAdData.KEY_FACEBOOK_BANNER_COMPRESSOR_ACTIVITY, SetAdData.SHOW_BANNER_COMPRESSOR_ACTIVITY, 50);
        }

        // Mode 0 is Context.MODE_PRIVATE, so the "MyPref" file is readable only by this app.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", 0);
        preferences = sharedPreferences;
        sharedPreferences.edit();
        preferences.getBoolean("key_name", false);

        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the thumbnails scroll sideways in
        // normal order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        thumbnailAdapter = new ImageListAdapter(this, selectedImages, this::onCropRequested, this::onImageSelected);
        recyclerView.setAdapter(thumbnailAdapter);
    }


    /**
     * Uses binary steps of 1024. For example, 500 gives "500 byte", 1536 gives "1.5 KB" and
     * 1048576 gives "1 MB". Negative sizes fall into the first branch, and Long.MAX_VALUE reaches
     * the "Eb" case at about 8.
     */
    public static String formatFileSize(long size) {
        long KB = 1024;
        long MB = 1024 * KB;
        long GB = 1024 * MB;
        long TB = 1024 * GB;
        long PB = 1024 * TB;
        long EB = 1024 * PB;

        if (size < KB) {
            return formatDecimal(size) + " byte";
        }
        if (size >= KB && size < MB) {
            return formatDecimal((double) size / (double) KB) + " KB";
        }
        if (size >= MB && size < GB) {
            return formatDecimal((double) size / (double) MB) + " MB";
        }
        if (size >= GB && size < TB) {
            return formatDecimal((double) size / (double) GB) + " GB";
        }
        if (size >= TB && size < PB) {
            return formatDecimal((double) size / (double) TB) + " TB";
        }
        if (size >= PB && size < EB) {
            return formatDecimal((double) size / (double) PB) + " PB";
        }
        if (size >= EB) {
            return formatDecimal((double) size / (double) EB) + " Eb";
        }
        return "???";
    }

    public static String formatDecimal(double size) {
        // "#.##" keeps at most two decimals and drops trailing zeros, so 2.0 gives "2" and 1.234
        // gives "1.23". Rounding is HALF_EVEN, and the decimal separator follows the default
        // locale.
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(size);
    }


    // Reads only the bounds of the image into imageWidth and imageHeight
    public final void loadImageSize(Uri sourceUri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // When the file can't be decoded, BitmapFactory sets outWidth and outHeight to -1, and
        // those values reach the stored settings as "-1".
        BitmapFactory.decodeFile(new File(sourceUri.getPath()).getAbsolutePath(), options);
        imageHeight = options.outHeight;
        imageWidth = options.outWidth;
    }

    @Override
    public void attachBaseContext(Context context) {
        // Wraps the base context using the saved "language" preference, defaulting to "en", before
        // any resources are loaded in onCreate.
        super.attachBaseContext(AppPrefs.wrapContext(context, AppPrefs.getString(context, "language", "en")));
    }


    /**
     * 200 out of 255 leaves the background about 78% opaque. A view without a background is left
     * unchanged.
     */
    public final void setViewAlpha(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setAlpha(200);
        }
    }
}
