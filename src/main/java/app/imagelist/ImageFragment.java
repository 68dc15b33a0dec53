/*
 * Lists image files from a folder under external storage in a three-column grid and hands the
 * chosen position to a share screen. Loading starts from onViewCreated through setupAds, which
 * shows a progress bar, starts a background scan, and separately decides whether to show a native
 * ad area. The scan builds Model_Data entries with path and sampled dimensions, then posts to the
 * UI thread, which swaps in the list, sorts it newest first, rebuilds imagePaths in that order and
 * creates a fresh adapter. The nested listener relays adapter events to the host activity, which
 * must be a CompressImageList because it is cast to one.
 */
package app.imagelist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.cynenix.imagecompressor.Utilities.ConnectivityReceiver;
import com.cynenix.imagecompressor.activity.CompressImageList;
import com.cynenix.imagecompressor.activity.ShareActivity;
import com.cynenix.imagecompressor.adutils.AdsManager;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.cynenix.imagecompressor.model.Model_Data;
import com.jaltanix.customadstimer.AppDataUtils;

import app.ids.LayoutIds;

import app.util.AppConstants;
import app.util.ImageUtils;

import adapter.ImageSelectAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.ui.binding.GalleryBinding;

public class ImageFragment extends Fragment {
    /**
     * Holds paths in the same order as images after sorting, so a grid position indexes the same
     * file here; openShareScreen hands this list to the shared media selection.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public ArrayList<Model_Data> images;
    /**
     * selectedPosition is written by onOpen and read later by openShareScreen; imageWidth and
     * imageHeight only hold the last scanned file's size and are written on the background thread.
     */
    int selectedPosition, imageWidth, imageHeight;
    String folderPath;
    Activity activity;
    public ImageSelectAdapter adapter;
    GalleryBinding binding;
    public ConstraintLayout rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = GalleryBinding.inflateInto(getLayoutInflater(), container, false);

        AppDataUtils.clearStoredData(getActivity());
        // Cached for use from the background scan and listener callbacks, so onResume and the
        // loader rely on this having run first.
        activity = getActivity();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Load images and show ads after views are initialized
        setupAds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter stays null until the first scan posts its result, so a fragment destroyed
        // before then has nothing to release.
        if (adapter != null)
            adapter.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-apply the dialog window setup if the dialog is still showing
        if (!activity.isFinishing()) {
            // Each link is null-checked because resume can happen before the first scan has
            // created the adapter.
            if (adapter != null && adapter.deleteDialog != null && adapter.deleteDialog.isShowing()) {
                ImageUtils.setupDialogWindow(adapter.deleteDialog, activity, false);
            }
        }
    }

    /**
     * Precondition: only valid after the first load has created the adapter.
     */
    public void refreshAdapter() {
        adapter.refresh();
    }

    public void resetAdapter() {
        adapter.onDeleteRequest();
    }

    /**
     * Runs on a background thread through loadImagesAsync, so it only touches views by posting
     * showImages to the UI thread. A new list is built here and assigned to images on the UI
     * thread rather than cleared in place.
     */
    public void loadImagesFromFolder() {
        ArrayList<Model_Data> loaded = new ArrayList<>();

        // On API 30 and newer the base is the public DCIM directory, and on older versions it is
        // the external storage root; the same relative folder is appended in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File mediaStorageDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM);
            folderPath = mediaStorageDir.toString() + AppConstants.imageFolderPath;
        } else {
            File mediaStorageDir = Environment.getExternalStorageDirectory();
            folderPath = mediaStorageDir.toString() + AppConstants.imageFolderPath;
        }

        if (!folderPath.equals("")) {
            File targetDirector = new File(folderPath);
            // listFiles gives null when the path is not a readable directory; loaded then stays
            // empty and the empty-state panel is shown.
            File[] files = targetDirector.listFiles();

            if (files != null) {
                for (File file : files) {
                    // Skips zero-length files and hidden dot-files.
                    if (file.length() != 0 && !file.getName().startsWith(".")) {
                        String path = file.getPath();
                        // Only the heic test lowercases the path first, so "a.HEIC" is kept while
                        // "a.JPG" is not.
                        if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".webp") || path.toLowerCase().endsWith(".heic")) {

                            Model_Data model = new Model_Data();
                            model.setImagePath(file.getPath());

                            Uri imageUri = Uri.fromFile(new File(path));

                            // Index 0 is width and 1 is height; both are stored on the model as
                            // strings.
                            int[] dimensions = ImageUtils.getSampledImageDimensions(imageUri, activity);
                            imageWidth = dimensions[0];
                            imageHeight = dimensions[1];

                            model.setImageWidth(String.valueOf(imageWidth));
                            model.setImageHeight(String.valueOf(imageHeight));

                            loaded.add(model);
                        }
                    }
                }
            }
        }
        // Runs even when nothing was found, so the progress bar is always hidden and the empty
        // state can appear.
        activity.runOnUiThread(() -> {
            images = loaded;
            showImages();
        });
    }

    public void loadImagesAsync() {
        AsyncTask.execute(this::loadImagesFromFolder);
    }


    private void showImages() {
        // The empty case shows topPanel as the empty state and hides the grid.
        if (!images.isEmpty()) {
            binding.topPanel.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        } else {
            binding.topPanel.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        }
        ((CompressImageList) activity).updateSelectButtonVisibility();

        // Sorting must come before imagePaths and the adapter are built so a grid position maps to
        // the same file in both.
        Collections.sort(images, (a, b) -> compareByDate(a, b));


        binding.progressBar.setVisibility(View.GONE);

        // A new layout manager and adapter are created on every load, including the reload after a
        // delete.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        binding.recyclerView.setLayoutManager(gridLayoutManager);

        imagePaths.clear();
        if (images != null && !images.isEmpty()) {
            for (int i = 0; i < images.size(); i++) {
                imagePaths.add(images.get(i).getImagePath());
            }
        }
        // The adapter shares the sorted images list, so its positions line up with imagePaths
        // indices.
        adapter = new ImageSelectAdapter(activity, images, new ImageListListener(this));
        binding.recyclerView.setAdapter(adapter);
    }

    private void setupAds() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        rootLayout = binding.topPanel;

        binding.progressBar.setVisibility(View.VISIBLE);
        // The scan runs in parallel with the ad setup below.
        loadImagesAsync();

        // Offline or premium hides both the shimmer and the ad container; when the list-screen
        // native ad check passes, both are shown and the ad loads into binding.linear; otherwise
        // only the shimmer is hidden.
        if (ConnectivityReceiver.isConnected(activity)) {
            if (AppDataUtils.isPremiumCheck()) {
                binding.includedAd.shimmerContainer.setVisibility(View.GONE);
                binding.relative.setVisibility(View.GONE);
            } else if (AppDataUtils.isPremiumUser(SetAdData.SHOW_NATIVE_COMPRESS_IMAGE_LIST_ACTIVITY)) {
                binding.relative.setVisibility(View.VISIBLE);
                binding.includedAd.shimmerContainer.setVisibility(View.VISIBLE);

                AdsManager.INSTANCE.loadAndShowNativeAd(activity, binding.linear, binding.includedAd.shimmerContainer, SetAdData.SHOW_NATIVE_COMPRESS_IMAGE_LIST_ACTIVITY, LayoutIds.nativeAdLayout, null);
            }
            else {
                binding.includedAd.shimmerContainer.setVisibility(View.GONE);
            }
        } else {
            binding.includedAd.shimmerContainer.setVisibility(View.GONE);
            binding.relative.setVisibility(View.GONE);
        }
    }

    class ImageListListener implements ImageSelectAdapter.SelectionListener {
        private final ImageFragment fragment;

        ImageListListener(ImageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSelectionChanged(int selectedCount) {
            ((CompressImageList) fragment.activity).showSelectionMode(0);
        }

        @Override
        public void onDeleted() {
            ((CompressImageList) fragment.activity).updateEmptyState();
            // After a delete the host refreshes its empty state, then a full rescan rebuilds the
            // list and the adapter.
            fragment.loadImagesAsync();
        }

        @Override
        public void onSelectionStarted() {
            // The adapter is refreshed before the host switches into selection mode.
            fragment.adapter.refresh();
            ((CompressImageList) fragment.activity).showSelectionMode(0);
        }

        @Override
        public void onOpen(int position) {
            // Stored now because openShareScreen runs later, from the callback fired when the
            // interstitial closes.
            fragment.selectedPosition = position;
            AdsManager.INSTANCE.showInterstitialAdRedirectWhileAdShowing(fragment.activity, SetAdData.SHOW_INTER_COMPRESS_IMAGE_LIST_ACTIVITY, this::onAdClosed);
        }

        private void onAdClosed() {
            openShareScreen();
        }
    }

    private void openShareScreen() {
        // The shared list is only set when there are paths and the singleton exists; ShareActivity
        // receives the grid index plus the source tag "ImageFragment".
        if (!imagePaths.isEmpty()) {
            if (app.util.MediaSelection.Companion.getInstance() != null){
                app.util.MediaSelection.Companion.getInstance().setVideoList(imagePaths);
            }
        }

        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("position", selectedPosition);
        intent.putExtra("activity", "ImageFragment");
        startActivity(intent);
    }

    // Newest files first
    private static int compareByDate(Model_Data a, Model_Data b) {
        // Comparing b before a gives descending order: if a was modified at 100 and b at 200,
        // Long.compare(200, 100) is 1, so b sorts first; files that no longer exist report 0 and
        // end up last.
        File fileA = new File(a.getImagePath());
        File fileB = new File(b.getImagePath());
        return Long.compare(fileB.lastModified(), fileA.lastModified());
    }
}
