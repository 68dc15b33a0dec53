/*
 * Shows a grid of images taken from the shared MediaSelection list and lets the user crop any one
 * of them with UCrop, writing the cropped file's path back into that list entry. When the user
 * continues, the list is passed to another screen chosen by the "value" mode extra; in
 * change-extension mode it is instead converted here on a background task and the results open
 * ShareActivity. A tap runs onItemClick, then startCrop, then onActivityResult, linked by
 * selectedIndex and currentPath. Processing runs onPreExecute, processImages on a worker thread,
 * then handleResult. The pendingShare flag lets internetReconnect finish a share that was held
 * back while offline.
 */
package com.cynenix.imagecompressor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.media.MediaScannerConnection;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.recyclerview.widget.GridLayoutManager;

import com.cynenix.imagecompressor.Utilities.ConnectivityReceiver;
import com.cynenix.imagecompressor.adutils.AdsManager;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.cynenix.imagecompressor.imagepicker.model.FileArrayModel;
import com.cynenix.imagecompressor.imagepicker.model.Image;
import com.cynenix.imagecompressor.model.Model_Data;
import com.cynenix.imagecompressor.receiver.UpdatePremiumReceiver;
import com.jaltanix.customadstimer.AppDataUtils;
import com.yalantis.ucrop.UCrop;

import ids.AdIds;
import ids.AppStrings;
import app.ids.ColorIds;
import app.ids.StyleRes;

import app.ui.binding.FolderBinding;
import app.ui.binding.ProgressCardBinding;

import app.util.AppConstants;
import app.util.ImageFileUtils;
import app.util.ImageUtils;
import app.util.MediaSelection;
import app.util.PrefsHelper;

import adapter.ImageGridAdapter;

import compress.ImageResizerBuilder;
import listeners.AdLoadListener;
import logging.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class EditActivity extends BaseActivity implements ImageGridAdapter.ImageGridAdapterListener, AdLoadListener {
    /**
     * Replaced in onCreate by the MediaSelection document list when that singleton exists;
     * otherwise it stays this empty list, the grid is never built and imageAdapter stays null.
     */
    public ArrayList<Image> selectedImages = new ArrayList<>();
    /**
     * Folder that processed images are written to, built in onCreate and always ending in a
     * separator.
     */
    public String outputDir;
    /**
     * One entry per selected image, rebuilt at the start of every processing run and read by index
     * alongside selectedImages.
     */
    ArrayList<Model_Data> modelList = new ArrayList<>();
    /**
     * Static and overwritten for each image in processImages, so after a run these hold the size
     * of the last image processed.
     */
    public static int imageWidth = 0;
    public static int imageHeight = 0;
    String targetMode, screenTitle;
    public String tempFilePath;
    public String cropFilePath;
    /**
     * Set when the progress dialog is shown and cleared once ShareActivity is launched or the run
     * yields nothing; while it stays set, internetReconnect completes the share.
     */
    boolean pendingShare = false;
    /**
     * Incremented on the worker thread and read on the UI thread by updateProgress to compute the
     * percentage.
     */
    int processedCount = 0;
    /**
     * Input and output paths at the same index belong to the same image, because handleResult adds
     * to both lists only together.
     */
    ArrayList inputFilePaths = new ArrayList<>();
    ArrayList outputFilePaths = new ArrayList<>();
    String currentPath;
    /**
     * Set by onItemClick and read by onActivityResult to know which list entry the crop result
     * replaces.
     */
    int selectedIndex;
    Dialog progressDialog;
    FolderBinding binding;
    ProgressCardBinding progressBinding;
    ImageGridAdapter imageAdapter;
    Uri cropOutputUri;

    /**
     * Joins the three strings in order and adds no separator of its own.
     */
    public static String joinPath(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Static bridge so the inner task and delayed runnables can close the activity's progress
     * dialog.
     */
    static void dismissDialogFromTask(EditActivity ctx) {
        ctx.dismissDialog();
    }

    /**
     * Dismisses only a dialog that is showing; any exception from dismiss, such as one raised when
     * the window is no longer attached, is printed instead of thrown.
     */
    private void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * progressBinding exists only after ImageProcessTask.onPreExecute has inflated it, so this and
     * hideProgress must not run before a processing run has started.
     */
    private void showProgress() {
        progressBinding.contentLayout.setVisibility(View.VISIBLE);
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void hideProgress() {
        progressBinding.contentLayout.setVisibility(View.INVISIBLE);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onProceedClick(View view) {
        // Reuses the download button's handler, so both buttons show the same interstitial and
        // then navigate.
        binding.buttonDownload.callOnClick();
    }

    private void onNextClick(View view) {
        // Navigation runs from the ad-closed callback, so the next screen opens only after the
        // interstitial flow ends.
        AdsManager.INSTANCE.showInterstitialAdRedirectWhenAdClose(EditActivity.this, SetAdData.SHOW_INTER_EDIT_ACTIVITY_DONE_CLICK, () -> navigateToNextScreen());
    }

    /**
     * Picks the next step from targetMode. Resize, compress-by-size and fast modes each open their
     * own activity with the selected list. Change-extension mode processes the images here. A null
     * or unrecognised mode falls through to NewCompressorActivity.
     */
    public void navigateToNextScreen() {
        if (targetMode != null && targetMode.equals(AppConstants.resizeImageKey)) {
            Intent intent = new Intent(EditActivity.this, NewResizerActivity.class);
            intent.putParcelableArrayListExtra("selectedPath", selectedImages);
            startActivity(intent);
        } else if (targetMode != null && targetMode.equals(AppConstants.compressWithFileSizeKey)) {
            Intent intent = new Intent(EditActivity.this, NewCompressBySizeActivity.class);
            intent.putParcelableArrayListExtra("selectedPath", selectedImages);
            startActivity(intent);
        } else if (targetMode != null && targetMode.equals(AppConstants.fastKey)) {
            Intent intent = new Intent(EditActivity.this, FastCompressorActivity.class);
            intent.putParcelableArrayListExtra("selectedPath", selectedImages);
            startActivity(intent);
        } else if (targetMode != null && targetMode.equals(AppConstants.changeExtensionKey)) {
            startProcessing();
        } else {
            Intent intent = new Intent(EditActivity.this, NewCompressorActivity.class);
            intent.putParcelableArrayListExtra("selectedPath", selectedImages);
            startActivity(intent);
        }
    }

    /**
     * Does nothing for an empty list. The empty Integer array is what doInBackground later casts
     * back to Integer[].
     */
    public final void startProcessing() {
        if (selectedImages != null && !selectedImages.isEmpty()) {
            new ImageProcessTask().execute(new Integer[0]);
        }
    }

    @Override
    protected void internetReconnect(boolean isConnected) {
        // Acts only while a finished run is still waiting to be shared, which means
        // progressBinding has already been inflated.
        if (pendingShare) {
            if (isConnected) {
                runOnUiThread(() -> showProgress());
                pendingShare = false;
                // The output paths are published through the MediaSelection singleton, while the
                // input paths travel as an intent extra.
                if (MediaSelection.Companion.getInstance() != null)
                    MediaSelection.Companion.getInstance().setVideoList(outputFilePaths);
                Intent intent = new Intent(EditActivity.this, ShareActivity.class);
                intent.putExtra("input_filepath", inputFilePaths);
                intent.putExtra("activity", "EditActivity");
                startActivity(intent);
                // The dialog is closed one second after the share screen starts.
                new Handler().postDelayed(() -> {
                    dismissProgressDialog();
                }, 1000);
            } else {
                // While still offline, only the card's content is hidden; the non-cancelable
                // dialog stays open until a reconnect arrives.
                runOnUiThread(() -> hideProgress());
            }
        }
    }

    @Override
    public void onItemClick(String path, int index) {
        selectedIndex = index;
        currentPath = path;
        
        // Create a mutable array to hold the path for file operations
        String[] pathHolder = new String[1];
        // A one-element array lets the callback below replace the path, since a lambda or
        // anonymous class cannot reassign a captured local.
        pathHolder[0] = path;

        if (currentPath == null) {
            return;
        }
        // In change-extension mode, and for WEBP files in any mode, the image is decoded and
        // re-encoded as a JPEG at quality 100 into the cache file "pic.jpeg", and that copy is
        // cropped. The same cache file is overwritten on every such tap. Other files are cropped
        // directly from their own path.
        if (AppConstants.changeExtensionKey.equals(targetMode) || currentPath.endsWith(".webp")) {
            ImageUtils.decodeScaledBitmapAsync(this, currentPath, new ImageUtils.BitmapLoadCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    File outputFileCacheDir = getBaseContext().getCacheDir();
                    File file = new File(outputFileCacheDir, "pic.jpeg");
                    FileOutputStream fOut;
                    try {
                        fOut = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                        fOut.flush();
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        ImageUtils.showActivityToast(EditActivity.this, getString(AppStrings.imageLoadFailedMessage));
                        // A failed write stops here, so no crop is started.
                        return;
                    }

                    pathHolder[0] = file.getAbsolutePath();
                    Logger.debug("WEBP", "WEBP :" + pathHolder[0]);

                    if (pathHolder[0] != null) {
                        final Uri uri = Uri.fromFile(new File(pathHolder[0]));
                        startCrop(uri);
                    } else {
                        ImageUtils.showActivityToast(EditActivity.this, getString(AppStrings.invalidImageMessage));
                    }
                }

                @Override
                public void onLoadFailed() {
                    ImageUtils.showActivityToast(EditActivity.this, getString(AppStrings.imageLoadFailedMessage));
                }
            });
        } else {
            if (pathHolder[0] != null) {
                final Uri uri = Uri.fromFile(new File(pathHolder[0]));
                startCrop(uri);
            } else {
                ImageUtils.showActivityToast(this, getString(AppStrings.invalidImageMessage));
            }
        }
    }

    public void startCrop(Uri uri) {
        long timeStamp = System.currentTimeMillis();
        // Crops are written to a dot-prefixed folder under DCIM, which is created if it does not
        // yet exist.
        File fileDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/.ImageCompressor Crop/");

        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        // The output name is "Cropped_Image" plus the current millisecond time plus an extension
        // chosen from currentPath. For example, a path ending in ".png" at time 12345 gives
        // Cropped_Image12345.png, and a path ending in ".jpg" falls to the final ".jpg" branch.
        if (currentPath != null && currentPath.endsWith(".jpeg")) {
            File myFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/.ImageCompressor Crop/" + "Cropped_Image" + timeStamp + ".jpeg");
            String myPath = myFile.getAbsolutePath();
            cropOutputUri = Uri.parse(myPath);
        } else if (currentPath != null && currentPath.endsWith(".png")) {
            File myFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/.ImageCompressor Crop/" + "Cropped_Image" + timeStamp + ".png");
            String myPath = myFile.getAbsolutePath();
            cropOutputUri = Uri.parse(myPath);
        } else if (currentPath != null && currentPath.equals(".webp")) {
            File myFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/.ImageCompressor Crop/" + "Cropped_Image" + timeStamp + ".webp");
            String myPath = myFile.getAbsolutePath();
            cropOutputUri = Uri.parse(myPath);
        } else {
            File myFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/.ImageCompressor Crop/" + "Cropped_Image" + timeStamp + ".jpg");
            String myPath = myFile.getAbsolutePath();
            cropOutputUri = Uri.parse(myPath);
        }

        // Free-style cropping lets the user set any aspect ratio. The crop is saved at quality 90,
        // and the colours and title come from app resources.
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(true);
        options.setStatusBarColor(getResources().getColor(ColorIds.toolbarColor));
        options.setToolbarColor(getResources().getColor(ColorIds.toolbarColor));
        options.setDimmedLayerColor(getResources().getColor(ColorIds.dimmedLayerColor));
        options.setRootViewBackgroundColor(Color.BLACK);
        options.setToolbarWidgetColor(getResources().getColor(ColorIds.toolbarWidgetColor));
        options.setToolbarTitle(getResources().getString(AppStrings.cropTitle));
        options.setActiveControlsWidgetColor(getResources().getColor(ColorIds.activeControlsColor));
        options.setCompressionQuality(90);

        UCrop.of(uri, cropOutputUri).withOptions(options).start(EditActivity.this);
        // Drops any shared-stream extra from the launching intent once the crop has started.
        getIntent().removeExtra(Intent.EXTRA_STREAM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful UCrop result is used; a cancelled crop leaves the list unchanged.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            if (data != null) {
                Uri resultUri = UCrop.getOutput(data);

                if (resultUri != null) {
                    // The size check keeps selectedIndex within bounds before the entry is
                    // overwritten with the cropped file's path and the grid is redrawn.
                    if (selectedImages != null && !selectedImages.isEmpty() && selectedImages.size() > selectedIndex) {
                        String path = resultUri.getPath();
                        selectedImages.get(selectedIndex).setPath(path);
                        imageAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity closes only through finish in the ad
        // callback.
        AdsManager.INSTANCE.showInterstitialAdRedirectWhileAdShowing(EditActivity.this, SetAdData.SHOW_INTER_BACK_OF_EDIT_IMAGE_ACTIVITY, () -> finish());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FolderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Register for premium status updates
        UpdatePremiumReceiver.register(this, EditActivity.this);

        if (MediaSelection.Companion.getInstance() != null) {
            selectedImages = MediaSelection.Companion.getInstance().getDocumentList();
        }
        // The mode extra may be absent, in which case targetMode is null and navigateToNextScreen
        // uses its default branch.
        targetMode = getIntent().getStringExtra("value");
        screenTitle = PrefsHelper.getString("title", "");
        // An empty stored title keeps whatever title the layout already shows.
        if (!screenTitle.isEmpty()) {
            binding.titleText.setText(screenTitle);
        }
        setupAds();
        binding.imageBack.setOnClickListener(v -> onBackClick(v));
        binding.buttonSend.setOnClickListener(v -> onProceedClick(v));
        binding.buttonDownload.setOnClickListener(v -> onNextClick(v));
        if (selectedImages != null && !selectedImages.isEmpty()) {
            binding.gridView.setLayoutManager(new GridLayoutManager(this, 3));
            imageAdapter = new ImageGridAdapter(this, selectedImages, this);
            binding.gridView.setAdapter(imageAdapter);
        }

        StringBuilder tempPath = new StringBuilder();
        // On API 30 and above the base is the public DCIM folder; below that it is the external
        // storage root. If the lookup throws, nothing is appended, and the path starts with just
        // the separator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                tempPath.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                tempPath.append(Environment.getExternalStorageDirectory().getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String baseSlash = File.separator;
        // For example, a DCIM path of "/sdcard/DCIM" and a folder name of "Out" give
        // "/sdcard/DCIM/Out/".
        tempPath.append(baseSlash)
                .append(getResources().getString(AppStrings.folderName))
                .append(baseSlash);
        String tempBase = tempPath.toString();

        tempFilePath = EditActivity.joinPath(tempBase, baseSlash, ".temp.jpg");
        cropFilePath = EditActivity.joinPath(tempBase, baseSlash, ".crop.jpg");
        outputDir = tempBase;
        // This local shadows the outputDir field, which is why the field is read through
        // this.outputDir.
        File outputDir = new File(this.outputDir);

        if (!outputDir.exists()) {
            new File(this.outputDir).mkdirs();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UpdatePremiumReceiver.unregister(this, EditActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Dialogs still showing when the activity resumes get their windows set up again. The
        // progress dialog and the adapter's item dialog pass different flags.
        if (!isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                ImageUtils.setupDialogWindow(progressDialog, EditActivity.this, true);
            }
        }
        if (!isFinishing()) {
            if (imageAdapter != null) {
                if (imageAdapter.itemDialog != null && imageAdapter.itemDialog.isShowing()) {
                    ImageUtils.setupDialogWindow(imageAdapter.itemDialog, EditActivity.this, false);
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ImageUtils.onVisibilityChanged(hasFocus, this);
    }

    @Override
    public void onPremiumUpdated() {
        // Mirrors the premium branch of setupAds, so a purchase made while this screen is open
        // swaps the buttons at once.
        binding.buttonApply.setVisibility(View.GONE);
        binding.buttonDownload.setVisibility(View.VISIBLE);
        binding.buttonSend.setVisibility(View.GONE);
    }

    void setupAds() {
        // Non-premium users get buttonSend, which still leads to the same download handler.
        // buttonApply is hidden only in the premium branch.
        if (AppDataUtils.isPremiumCheck()) {
            binding.buttonDownload.setVisibility(View.VISIBLE);
            binding.buttonSend.setVisibility(View.GONE);
            binding.buttonApply.setVisibility(View.GONE);
        } else {
            binding.buttonDownload.setVisibility(View.GONE);
            binding.buttonSend.setVisibility(View.VISIBLE);
        }
        AdsManager.INSTANCE.loadAndShowNativeAd(EditActivity.this, binding.recyclerView, binding.includedShimmer.shimmerLayout, SetAdData.SHOW_NATIVE_EDIT_ACTIVITY, AdIds.nativeAdLayout, null);
    }

    /**
     * Raw AsyncTask. doInBackground and onPostExecute only cast their arguments and forward them
     * to processImages and handleResult.
     */
    public class ImageProcessTask extends AsyncTask {
        public ArrayList processImages(Integer[] params) {
            ArrayList arrayList = new ArrayList();
            if (selectedImages != null && !selectedImages.isEmpty()) {
                ImageResizerBuilder imageResizerBuilder = null;
                // First pass: records each image's measured width and height as both the current
                // and the original size, plus its path and target format.
                modelList.clear();

                for (int i = 0; i < selectedImages.size(); i++) {

                    final Uri uri = Uri.fromFile(new File(selectedImages.get(i).getPath()));
                    int[] dimensions = ImageUtils.getImageSizeFromUri(EditActivity.this, uri);
                    imageWidth = dimensions[0];
                    imageHeight = dimensions[1];
                    Model_Data modelData = new Model_Data();
                    modelData.setImageWidth(String.valueOf(imageWidth));
                    modelData.setImageHeight(String.valueOf(imageHeight));
                    modelData.setImageOriginalWidth(String.valueOf(imageWidth));
                    modelData.setImageOriginalHeight(String.valueOf(imageHeight));
                    modelData.setImagePath(selectedImages.get(i).getPath());
                    // The format is the first of ".png", ".webp", ".jpeg", ".jpg" or ".heic" that
                    // targetExtension contains, otherwise ".jpg". For example, ".png" gives
                    // ".png", and "webp" without a dot gives ".jpg". When targetExtension is null,
                    // no format is set.
                    if (HomeActivity.targetExtension != null) {
                        if (HomeActivity.targetExtension.contains(".png")) {
                            modelData.setImageFormat(".png");
                        } else {
                            if (HomeActivity.targetExtension.contains(".webp")) {
                                modelData.setImageFormat(".webp");
                            } else {
                                if (HomeActivity.targetExtension.contains(".jpeg")) {
                                    modelData.setImageFormat(".jpeg");
                                } else {
                                    if (HomeActivity.targetExtension.contains(".jpg")) {
                                        modelData.setImageFormat(".jpg");
                                    } else if (HomeActivity.targetExtension.contains(".heic")) {
                                        modelData.setImageFormat(".heic");
                                    } else {
                                        modelData.setImageFormat(".jpg");
                                    }
                                }
                            }
                        }
                    }

                    modelList.add(modelData);
                }

                try {

                    // Second pass: writes the output files and reports progress once per image.
                    for (int i = 0; i < selectedImages.size(); i++) {

                        // Counted before the work, so an image that produces no file still
                        // advances the progress bar.
                        processedCount++;
                        File outputFile = null;

                        // An image is written only when its width, height and resize percentage
                        // are all non-empty strings. Otherwise outputFile stays null, and the
                        // image is neither scanned nor added to the result.
                        if (modelList.get(i).getImageWidth() != null && !modelList.get(i).getImageWidth().equals("")
                                && modelList.get(i).getImageHeight() != null && !modelList.get(i).getImageHeight().equals("")
                                && modelList.get(i).getImageResizePercentage() != null && !modelList.get(i).getImageResizePercentage().equals("")) {
                            // The target size is the image's own measured size, capped by a 1024
                            // by 1024 maximum, with the aspect ratio kept and quality 90. The file
                            // name is a unique name from the source path plus the chosen format.
                            imageResizerBuilder = new ImageResizerBuilder(EditActivity.this).setMaxWidth(1024).setMaxHeight(1024).setQuality(90).setKeepAspectRatio(true).setStretchEnabled(false).setTargetWidth(Integer.parseInt(modelList.get(i).getImageWidth())).setTargetHeight(Integer.parseInt(modelList.get(i).getImageHeight())).setDestinationDirectory(outputDir);
                            outputFile = imageResizerBuilder.compressToFile(EditActivity.this, new File(modelList.get(i).getImagePath()), ImageFileUtils.generateUniqueName(modelList.get(i).getImagePath()) + modelList.get(i).getImageFormat());
                            if (outputFile != null) {
                                FileArrayModel fileArrayModel = new FileArrayModel();
                                fileArrayModel.setInputFile(new File(modelList.get(i).getImagePath()));
                                fileArrayModel.setOutputFile(outputFile);
                                arrayList.add(fileArrayModel);
                            }
                        }

                        // Each written file is handed to the media scanner, which registers it in
                        // MediaStore. The image/jpeg default is replaced whenever an extension is
                        // found, and the lookup yields null for an unknown extension.
                        if (outputFile != null) {
                            String extension = MimeTypeMap.getFileExtensionFromUrl(outputFile.getAbsolutePath());
                            String mimeType = "image/jpeg";

                            if (extension != null)
                                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());

                            MediaScannerConnection.scanFile(EditActivity.this, new String[]{outputFile.getAbsolutePath()}, new String[]{mimeType}, null);
                        }

                        runOnUiThread(() -> updateProgress());
                    }
                    return arrayList;
                } catch (Throwable th) {
                    try {
                        th.printStackTrace();
                    } catch (Throwable th2) {
                        try {
                            th2.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        private void updateProgress() {
            // Integer percentage of images handled. For example, with 3 images, counts of 1, 2 and
            // 3 show 33, 66 and 100.
            int percent = (processedCount * 100) / selectedImages.size();
            progressBinding.progressPercent.setText(percent + "%");
            progressBinding.progressStatus.setText(percent + "% / 100%");
            progressBinding.progressLoader.setProgress(percent);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Both path lists are emptied so a second run does not keep the previous run's
            // entries.
            if (outputFilePaths != null) {
                outputFilePaths.clear();
            }
            inputFilePaths.clear();

            // A new card and dialog are inflated for every run, replacing those from any earlier
            // run.
            progressBinding = ProgressCardBinding.inflate(getLayoutInflater());
            progressDialog = new Dialog(EditActivity.this, StyleRes.progressDialogTheme);
            ImageUtils.setupDialogWindow(progressDialog, EditActivity.this, true);

            progressDialog.setContentView(progressBinding.getRoot());

            progressBinding.progressTitle.setText(getResources().getString(AppStrings.progressMessage));

            AdsManager.INSTANCE.loadAndShowNativeAd(EditActivity.this, progressBinding.detailsLayout, progressBinding.info.shimmerLayout, SetAdData.SHOW_NATIVE_PROGRESS_DIALOG, AdIds.nativeAdLayout, null);

            processedCount = 0;
            progressBinding.progressPercent.setText(processedCount + "%");
            progressBinding.progressStatus.setText(processedCount + "% / 100%");

            // pendingShare is raised only when the dialog is actually shown. The dialog cannot be
            // cancelled, so it stays until handleResult or internetReconnect dismisses it.
            if (!isFinishing() && !progressDialog.isShowing()) {
                progressDialog.setCancelable(false);
                pendingShare = true;
                progressDialog.show();
            }
        }

        public void handleResult(ArrayList arrayList) {
            super.onPostExecute(arrayList);

            // A null result, from an error or an empty list, or a run that wrote nothing, clears
            // the pending share and closes the dialog.
            if (arrayList == null || arrayList.isEmpty()) {
                pendingShare = false;
                dismissDialogFromTask(EditActivity.this);
                return;
            }

            for (Object obj : arrayList) {
                FileArrayModel fileArrayModel = (FileArrayModel) obj;
                if (fileArrayModel != null) {
                    // Entries without an output file are skipped, which keeps the input and output
                    // lists the same length.
                    if (fileArrayModel.getOutputFile() != null) {
                        outputFilePaths.add(fileArrayModel.getOutputFile().getPath());
                        inputFilePaths.add(fileArrayModel.getInputFile().getPath());
                    }
                }
            }

            // When offline, nothing more happens here. The dialog stays up with pendingShare set,
            // and internetReconnect launches the share once the connection returns.
            if (ConnectivityReceiver.isConnected(EditActivity.this)) {
                pendingShare = false;
                if (MediaSelection.Companion.getInstance() != null)
                    MediaSelection.Companion.getInstance().setVideoList(outputFilePaths);
                Intent intent = new Intent(EditActivity.this, ShareActivity.class);
                intent.putExtra("input_filepath", inputFilePaths);
                intent.putExtra("activity", "EditActivity");
                startActivity(intent);
                new Handler().postDelayed(() -> {
                    EditActivity.dismissDialogFromTask(EditActivity.this);
                }, 1000);
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The cast holds because startProcessing passes an Integer array, which arrives
            // unchanged as the varargs array.
            return processImages((Integer[]) params);
        }

        @Override
        public void onPostExecute(Object arrayList) {
            handleResult((ArrayList) arrayList);
        }
    }
}
