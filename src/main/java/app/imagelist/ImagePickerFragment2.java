/*
 * Shows the device's images from the MediaStore in a RecyclerView, tracks which ones the user
 * picks, and hands the final list to the tool screen chosen by HomeActivity.selectedTool.
 * onViewCreated finds the host's bottom buttons, builds the ImageListAdapter and an
 * ImagePickerPresenter, and starts a load; the presenter then reports back through setLoading,
 * showEmptyState, onImagesLoaded, onError and onImagesPicked. Selection state is shared through
 * static fields here and through the static picker config on NewImagePickerActivity. A
 * ContentObserver registered in onStart reloads the folders whenever the image store changes, and
 * onDestroy tears down the observer, its handler and the presenter. The bottom buttons lead to
 * finishWithSelection, which drops images without a path before passing the rest to the presenter.
 */
package app.imagelist;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynenix.imagecompressor.R;
import com.cynenix.imagecompressor.Utilities.ConnectivityReceiver;
import com.cynenix.imagecompressor.activity.CropActivity;
import com.cynenix.imagecompressor.activity.EditActivity;
import com.cynenix.imagecompressor.activity.HomeActivity;
import com.cynenix.imagecompressor.activity.RearrangeImagesActivity;
import com.cynenix.imagecompressor.activity.RemoveBackgroundActivity;
import com.cynenix.imagecompressor.adutils.AdsManager;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.cynenix.imagecompressor.imagepicker.model.Folder;
import com.cynenix.imagecompressor.imagepicker.model.Image;
import com.cynenix.imagecompressor.imagepicker.ui.imagepicker.ImageViewActivity;
import com.cynenix.imagecompressor.imagepicker.ui.imagepicker.NewImagePickerActivity;
import com.cynenix.imagecompressor.receiver.UpdatePremiumReceiver;
import com.jaltanix.customadstimer.AppDataUtils;

import app.util.AppConstants;
import app.util.ImageUtils;
import app.util.MediaSelection;
import app.util.PrefsHelper;
import app.util.PurchaseNavigator;

import app.ui.binding.ImagePickerBinding;

import app.imagepicker.ui.ImagePickerAdapter;
import app.imagepicker.ui.PreviewAdapter;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import app.helper.AppLogger;
import app.helper.CameraHelper;
import app.helper.PermissionHelper;

import app.imagepicker.listener.ErrorCallback;
import app.listener.InterstitialCallback;
import app.imagepicker.listener.SelectionCallback;

import app.picker.ImageFileLoader;
import app.picker.ImageListAdapter;
import app.picker.ImagePickerPresenter;
import app.picker.ImagePickerView;

import listeners.AdLoadListener;

/**
 * The fragment passes itself to the list adapter as both of its callbacks, to the presenter as its
 * view, and to UpdatePremiumReceiver, so all three call back into the methods below.
 */
public class ImagePickerFragment2 extends Fragment implements ImagePickerView, ImagePickerAdapter.SelectionListener, ImagePickerAdapter.MarkerCallback, AdLoadListener {

    private final AppLogger logger = AppLogger.getInstance();
    /**
     * Static and shared, so removeSelectedImage and other classes can reach it; it stays null
     * until setupRecyclerView runs, which is why several methods check it first.
     */
    public static ImageListAdapter imageListAdapter;

    /**
     * The full image list from the most recent load; each onImagesLoaded replaces it.
     */
    public static List confirmedImages = new ArrayList<>();
    /**
     * Preview strip of the picked images; it is created in onViewCreated only in multiple mode,
     * and onSelectionChanged touches it only in that mode.
     */
    public PreviewAdapter adapter;
    /**
     * Static copy of the current selection; onViewCreated seeds it from the config, and each
     * selection change replaces it with the adapter's list.
     */
    public static List selectedImages = new ArrayList<>();
    public ImagePickerBinding binding;
    /**
     * A new dialog is built on every showLimitDialog call; the dismiss helpers expect it to be
     * set.
     */
    Dialog limitDialog;
    /**
     * The image last opened in the full-screen preview; onActivityResult applies the returned
     * selection flag to it.
     */
    Image currentImage;
    /**
     * Both buttons belong to the host activity's layout, not to this fragment's binding, and stay
     * null until findViews runs.
     */
    TextView leftButton;
    TextView rightButton;
    Activity activity;
    FragmentActivity fragmentActivity;
    private ImagePickerPresenter folderLoader;
    /**
     * Created in onStart on the main thread, so the media observer's callbacks run on that thread;
     * onDestroy clears it.
     */
    private Handler handler;
    private ContentObserver mediaObserver;
    Dialog pendingDialog;

    /**
     * Delegates every tap on an image to the adapter; the adapter's boolean result goes back to
     * the caller unchanged.
     */
    private final SelectionCallback selectionListener = new SelectionCallback() {

        @Override
        public boolean onImageClicked(View view, int position, boolean isSelected) {
            return imageListAdapter.handleImageClick(isSelected);
        }
    };

    /**
     * Routes a tapped folder to onFolderClicked.
     */
    private final ErrorCallback folderClickListener = this::onFolderClicked;

    private final View.OnClickListener backClickListener = this::onBackClick;
    /**
     * Time from SystemClock.elapsedRealtime, in milliseconds, of the last tap that
     * onSelectionCleared accepted; the starting 0 lets the first tap through.
     */
    private long lastClickTime = 0;

    /**
     * Runs as the redirect after the interstitial closes; only the custom, change-extension, fast
     * and resize tools finish here, and any other tool does nothing.
     */
    private void continueIfCustomMode() {
        if (HomeActivity.selectedTool != null) {
            if (HomeActivity.selectedTool.equals("custom") || HomeActivity.selectedTool.equals(AppConstants.changeExtensionKey) ||
                    HomeActivity.selectedTool.equals(AppConstants.fastKey) || HomeActivity.selectedTool.equals(AppConstants.resizeImageKey)) {
                finishWithSelection();
            }
        }
    }

    /**
     * Sends the launch intent through onActivityResult with request code 222, which that method
     * ignores, so the intent's "flag" and "position" extras are applied to currentImage; a null
     * intent does nothing.
     */
    private void processLaunchIntent() {
        onActivityResult(222, Activity.RESULT_OK, activity.getIntent());
    }

    /**
     * Fallback test used by removeMissingImages when the MediaStore lookup by name finds nothing
     * usable.
     */
    private boolean isFileReadable(String path) {
        File file = new File(path);
        return file.exists() && file.canRead();
    }

    /**
     * Fires whatever listener rightButton currently holds, so both buttons act the same.
     */
    private void onLeftButtonClick(View view) {
        rightButton.callOnClick();
    }

    /**
     * With nothing picked it shows a toast, using the activity toast when attached and the context
     * toast otherwise; with a selection it shows an interstitial and calls continueIfCustomMode
     * once the ad is closed.
     */
    private void onPrimaryActionClick(View view) {
        if (imageListAdapter.getSelectedImages().isEmpty()
                || (imageListAdapter.getSelectedImages().isEmpty())) {
            if (activity != null) {
                ImageUtils.showActivityToast(activity, getResources().getString(R.string.pick_image));
            } else {
                ImageUtils.showToast(requireContext(), getResources().getString(R.string.pick_image));
            }
        } else {
            AdsManager.INSTANCE.showInterstitialAdRedirectWhenAdClose(
                    activity,
                    SetAdData.SHOW_INTER_IMAGE_PICKER_ACTIVITY,
                    this::continueIfCustomMode);
        }
    }

    /**
     * Fires rightButton's listener, so for the second tool group both buttons run
     * onSecondaryActionClick.
     */
    private void onRightButtonClick(View view) {
        rightButton.callOnClick();
    }

    /**
     * Finishes straight away with no ad; a null or empty selection only shows the "pick image"
     * toast.
     */
    private void onSecondaryActionClick(View view) {
        if (imageListAdapter.getSelectedImages() != null) {
            if (!imageListAdapter.getSelectedImages().isEmpty()) {
                finishWithSelection();
            } else {
                ImageUtils.showActivityToast(activity, getResources().getString(R.string.pick_image));
            }
        } else {
            ImageUtils.showActivityToast(activity, getResources().getString(R.string.pick_image));
        }
    }

    private void onFolderClicked(Folder folder) {
        showFolderImages(folder.getImages(), folder.getFolderName());

    }

    private void onBackClick(View v) {
        confirmSelection();
    }

    /**
     * Static so it can serve as PreviewAdapter's remove callback; removing from the preview strip
     * acts on the shared imageListAdapter.
     */
    private static void removeSelectedImage(Image image) {
        imageListAdapter.removeSelectedImage(image);
    }

    /**
     * The toolbar is refreshed first so the title and done button match the new selection; in
     * single mode the first non-empty selection ends the picker at once, and in multiple mode the
     * preview strip is given the new list.
     */
    private void onSelectionChanged(List selectedImages) {
        updateToolbar();
        if (!NewImagePickerActivity.pickerConfig.isMultipleMode() && !selectedImages.isEmpty()) {
            finishWithSelection();
        }
        ImagePickerFragment2.selectedImages = selectedImages;
        if (NewImagePickerActivity.pickerConfig.isMultipleMode()) {
            adapter.setImages(ImagePickerFragment2.selectedImages);
        }
    }

    /**
     * Closes the limit dialog before opening the purchase screen; the bundle tells that screen it
     * was opened from the picker and which event name to log.
     */
    private void openPremiumScreen(View v) {
        limitDialog.dismiss();
        Bundle bundle = new Bundle();
        // Both keys are read by the purchase screen, so their spelling must stay as is.
        bundle.putBoolean("is_From_Image_Picker", true);
        bundle.putString("EXTRA_EVENT_NAME", "glry_more_than_3_img_");
        PurchaseNavigator.openPurchaseScreen(requireActivity(), bundle);
    }

    /**
     * Kotlin callback for the reward ad; a success stores is_rewarded and notifies the adapter,
     * and the dialog is dismissed whether or not the reward was earned.
     */
    private Unit onRewardResult(Boolean isSuccess) {
        if (isSuccess) {
            PrefsHelper.putBoolean("is_rewarded", true);
            if (imageListAdapter != null) {
                imageListAdapter.onRewardGranted();
            }
        }
        limitDialog.dismiss();
        return null;
    }

    /**
     * Second callback given to showRewardAd; it grants the reward without checking any result,
     * then closes the dialog.
     */
    private void grantRewardAndDismiss() {
        PrefsHelper.putBoolean("is_rewarded", true);
        if (imageListAdapter != null) {
            imageListAdapter.onRewardGranted();
        }
        limitDialog.dismiss();
    }

    /**
     * Without a connection it only shows a toast and leaves the dialog usable; otherwise it sets
     * the loading flag that onDialogKey reads, disables both buttons and swaps the reward label
     * for a progress bar before asking for the ad.
     */
    private void showRewardAd(AtomicReference isRewardAdLoading, Button watchAdPremium, View btnNo, ProgressBar progressDownload, TextView btnWatchAd, View v) {
        if (!ConnectivityReceiver.isConnected(requireContext())) {
            ImageUtils.showToast(requireContext(), getResources().getString(R.string.no_internet_image_picker));
            return;
        }
        isRewardAdLoading.set(true);
        // Nothing in this class re-enables these views; both result paths dismiss the dialog
        // instead.
        watchAdPremium.setEnabled(false);
        btnNo.setEnabled(false);
        progressDownload.setVisibility(View.VISIBLE);
        btnWatchAd.setVisibility(View.GONE);
        AdsManager.INSTANCE.showRewardAd(
                activity,
                SetAdData.SHOW_REWARD_IMAGE_PICKER_ACTIVITY,
                SetAdData.SHOW_INTER_IMAGE_PICKER_ACTIVITY_REWARD_FAIL,
                isSuccess -> onRewardResult((Boolean) isSuccess),
                this::grantRewardAndDismiss);
    }

    private void dismissDialog(View view) {
        limitDialog.dismiss();
    }

    /**
     * Returns true for every key, so the dialog consumes all key events; back closes it only while
     * no reward ad is loading, and together with setCancelable(false) nothing else closes it that
     * way.
     */
    private boolean onDialogKey(AtomicReference isRewardAdLoading, DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                (event.getAction() == KeyEvent.ACTION_DOWN ||
                        event.getAction() == KeyEvent.ACTION_UP) &&
                !(Boolean) isRewardAdLoading.get()) {
            limitDialog.dismiss();
        }
        return true;
    }

    /**
     * Builds the adapter from the static picker config and the current orientation, passing this
     * fragment as both callbacks, then attaches a new presenter and reports scrolling to the host
     * activity.
     */
    private void setupRecyclerView() {
        // Keeps up to 50 off-screen rows bound so that scrolling back does not rebind them.
        binding.imageList.setItemViewCacheSize(50);

        imageListAdapter = new ImageListAdapter(
                binding.imageList,
                NewImagePickerActivity.pickerConfig,
                getResources().getConfiguration().orientation,
                this, this
        );
        imageListAdapter.setupAdapters(selectionListener, folderClickListener);
        imageListAdapter.setOnSelectionChangedListener(this::onSelectionChanged);
        // Each new view starts with an empty adapter selection; the config's preselected images
        // are handled separately in onViewCreated.
        imageListAdapter.getSelectedImages().clear();

        // The presenter must exist before refreshFolders runs, since refreshFolders does nothing
        // while folderLoader is null.
        folderLoader = new ImagePickerPresenter(new ImageFileLoader(activity));
        folderLoader.attachView(this);

        binding.imageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager =
                        binding.imageList.getLayoutManager();

                // Stays at -1 unless the layout manager is a LinearLayoutManager, which
                // GridLayoutManager extends, so a grid still reports its first visible position.
                int visibleItemPosition = -1;
                if (layoutManager instanceof LinearLayoutManager) {
                    visibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                }

                NewImagePickerActivity.onRecyclerScrolled(
                        binding.imageList,
                        dy,
                        visibleItemPosition
                );
            }
        });
    }

    /**
     * Applies the picker config to the toolbar and routes its back button to confirmSelection.
     */
    private void setupToolbar() {
        binding.toolbar.config(NewImagePickerActivity.pickerConfig);
        binding.toolbar.setOnBackClickListener(backClickListener);
    }

    private void findViews() {
        leftButton = activity.findViewById(R.id.secondary_text);
        rightButton = activity.findViewById(R.id.primary_text);
    }

    /**
     * Builds a fresh full-screen dialog that cannot be cancelled by touch and explains the
     * selection limit, offering the purchase screen or a reward ad.
     */
    private void showLimitDialog() {
        limitDialog = new Dialog(activity, R.style.FullscreenDialog);
        ImageUtils.setupDialogWindow(limitDialog, activity, true);
        limitDialog.setContentView(R.layout.dialog_selection_limit);
        limitDialog.setCancelable(false);

        View btnNo = limitDialog.findViewById(R.id.ivClose);
        btnNo.setOnClickListener(this::dismissDialog);

        Button watchAdPremium = limitDialog.findViewById(R.id.btnUpgrade);
        TextView btnWatchAd = limitDialog.findViewById(R.id.tvRewardAd);
        ProgressBar progressDownload = limitDialog.findViewById(R.id.progress);
        TextView tvMaxSelectionTitle = limitDialog.findViewById(R.id.tvLimitText);
        // The limit comes from preferences with a default of 5, so with the key unset the message
        // reads with "5".
        String maxCount = String.valueOf(PrefsHelper.getInt("multiple_selection_count", 5));
        tvMaxSelectionTitle.setText(getString(R.string.selection_limit_message, maxCount));

        // A holder rather than a local boolean, because both lambdas below must share one
        // changeable flag while capturing only effectively final variables.
        AtomicReference isRewardAdLoading = new AtomicReference(false);

        limitDialog.setOnKeyListener((dialog, keyCode, event) ->
                onDialogKey(isRewardAdLoading, dialog, keyCode, event)
        );
        watchAdPremium.setOnClickListener(this::openPremiumScreen);
        btnWatchAd.setOnClickListener(v ->
                showRewardAd(
                        isRewardAdLoading,
                        watchAdPremium,
                        btnNo,
                        progressDownload,
                        btnWatchAd,
                        v
                )
        );
        limitDialog.show();
    }


    /**
     * Wires the host's buttons by tool group: custom, change-extension and fast go through the
     * interstitial path; crop hides both buttons; resize, file-size compression, image-to-PDF and
     * remove-background finish with no ad. A null, empty or other tool leaves the buttons as the
     * layout defines them.
     */
    public void updateBottomButtons() {
        if (HomeActivity.selectedTool != null && !HomeActivity.selectedTool.isEmpty()) {
            if (HomeActivity.selectedTool.equals("custom") ||
                    HomeActivity.selectedTool.equals(AppConstants.changeExtensionKey) ||
                    HomeActivity.selectedTool.equals(AppConstants.fastKey)) {

                rightButton.setText(getResources().getString(R.string.next));
                leftButton.setText(getResources().getString(R.string.next));
                leftButton.setOnClickListener(this::onLeftButtonClick);
                rightButton.setOnClickListener(this::onPrimaryActionClick);

            } else if (HomeActivity.selectedTool.equals(AppConstants.cropImageKey)) {

                rightButton.setVisibility(View.GONE);
                leftButton.setVisibility(View.GONE);

            } else if (HomeActivity.selectedTool.equals(AppConstants.resizeImageKey) ||
                    HomeActivity.selectedTool.equals(AppConstants.compressWithFileSizeKey) ||
                    HomeActivity.selectedTool.equals(AppConstants.imageToPdfKey) ||
                    HomeActivity.selectedTool.equals(AppConstants.removeBackgroundKey)) {

                rightButton.setText(getResources().getString(R.string.next));
                leftButton.setText(getResources().getString(R.string.next));

                leftButton.setOnClickListener(this::onRightButtonClick);
                rightButton.setOnClickListener(this::onSecondaryActionClick);
            }
        }
    }

    /**
     * Request code 101 identifies the capture; without a camera nothing happens.
     */
    public void openCamera() {
        if (CameraHelper.isCameraAvailable(activity)) {
            folderLoader.captureImage(activity, NewImagePickerActivity.pickerConfig, 101);
        }
    }

    /**
     * The running load is aborted before a new one starts, so two loads are never in flight at
     * once; this is called from onViewCreated, a granted storage permission and the media
     * observer.
     */
    public void refreshFolders() {
        if (folderLoader != null) {
            folderLoader.abortLoading();
            folderLoader.loadImages(NewImagePickerActivity.pickerConfig.isFolderMode());
        }
    }

    /**
     * Opens and closes a stream to prove the URI can be read; a null stream or any exception gives
     * false.
     */
    public boolean canOpenUri(Context context, Uri uri) {
        try {
            InputStream is = context.getContentResolver().openInputStream(uri);
            if (is != null) {
                is.close();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Skips quietly when either the toolbar or the adapter is missing.
     */
    public void updateToolbar() {
        if (binding.toolbar != null && imageListAdapter != null) {
            binding.toolbar.setTitle(imageListAdapter.getTitle());
            binding.toolbar.showDoneButton(imageListAdapter.isShowDoneButton());
        }
    }

    /**
     * Matches on display name alone and checks only the first row returned, so if two folders both
     * hold "IMG_1.jpg" the result depends on whichever row the query gives first.
     */
    public boolean imageExistsInMediaStore(Context context, String displayName) {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME};
        String selection = MediaStore.Images.Media.DISPLAY_NAME + "=?";
        String[] selectionArgs = new String[]{displayName};
        try {
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                        Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                        return canOpenUri(context, contentUri);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens the full-screen preview with request code 100; the "flag" and "position" extras come
     * back through onActivityResult.
     */
    @Override
    public void onImageSelected(Image image, boolean isSelected, int position, int isShowRewardAd) {
        currentImage = image;

        startActivityForResult(new Intent(activity, ImageViewActivity.class)
                .putExtra("path", image.getPath())
                .putExtra("image_name", image.getName())
                .putExtra("flag", isSelected)
                .putExtra("position", position)
                .putExtra("isShowRewardAd", isShowRewardAd), 100);
    }

    /**
     * Shows the selection-limit dialog, but only once per second.
     */
    @Override
    public void onSelectionCleared() {

        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();
        showLimitDialog();
    }

    /**
     * Each picked image is kept if its name is found and readable in the MediaStore or, failing
     * that, if its file path is readable; indexes are gathered first and removed after the loop,
     * so the list is never changed while it is being iterated.
     */
    public void removeMissingImages() {
        if (imageListAdapter == null || imageListAdapter.getSelectedImages() == null) {
            return;
        }

        List adapterImages = imageListAdapter.getSelectedImages();

        if (adapterImages.isEmpty()) {
            return;
        }

        ArrayList<Integer> removeIndexes = new ArrayList<>();
        boolean fileExists;

        for (Image image : (List<Image>) adapterImages) {

            fileExists = imageExistsInMediaStore(fragmentActivity, image.getName());

            if (!fileExists) {
                fileExists = isFileReadable(image.getPath());
            }

            if (!fileExists) {
                // indexOf returns the first equal element, so duplicate entries map to the same
                // index.
                int index = adapterImages.indexOf(image);
                if (index >= 0) {
                    removeIndexes.add(index);
                }
            }
        }
        // Highest index first, so if removals shrink adapterImages, the lower indexes still point
        // at the same images; for example [1, 3] reads index 3 before index 1.
        Collections.reverse(removeIndexes);
        for (Integer index : removeIndexes) {
            imageListAdapter.imageAdapter.removeSelected((Image) adapterImages.get(index));
        }
    }

    /**
     * The adapter decides whether back returns to the folder list or leaves the picker; leaving
     * sets RESULT_CANCELED, finishes the host and, for non-premium users, resets is_rewarded.
     */
    public void confirmSelection() {
        imageListAdapter.handleBack(new InterstitialCallback() {
            @Override
            public void onBackToFolders() {
                updateToolbar();
            }

            @Override
            public void onExit() {
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();

                if (!AppDataUtils.isPremiumCheck()) {
                    PrefsHelper.putBoolean("is_rewarded", false);
                }
            }
        });
    }

    /**
     * The result code is set to RESULT_CANCELED, so the selection leaves only through the
     * presenter; non-premium users lose is_rewarded here as well.
     */
    public void finishWithSelection() {

        if (activity != null) {
            activity.setResult(Activity.RESULT_CANCELED);

            if (!AppDataUtils.isPremiumCheck()) {
                PrefsHelper.putBoolean("is_rewarded", false);
            }
        }

        List images = imageListAdapter.getSelectedImages();

        ArrayList validImages = new ArrayList<>();

        // Images with a null or empty path are dropped; for example, an image "a", a null entry
        // and an image with path "" leave only "a".
        for (Image image : (List<Image>) images) {
            if (image != null && image.getPath() != null && !image.getPath().isEmpty()) {
                validImages.add(image);
            }
        }

        folderLoader.finishPickImages(validImages);
    }

    public void notifyAdapterChanged() {
        if (imageListAdapter != null) {
            imageListAdapter.imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Routes the picked list by tool: fast, resize, file-size compression and change-extension put
     * it in the MediaSelection singleton and open EditActivity with that tool's key; crop and
     * remove-background pass one path; image-to-PDF passes the list as parcelables; any other tool
     * opens EditActivity for list compression, and a null tool does nothing.
     */
    @Override
    public void onImagesPicked(List images) {

        // The shared document list is emptied before any branch refills it, so no images from an
        // earlier run carry over.
        if (MediaSelection.Companion.getInstance() != null
                && !MediaSelection.Companion.getInstance().getDocumentList().isEmpty()) {
            MediaSelection.Companion.getInstance().getDocumentList().clear();
        }

        Intent intent;
        if (HomeActivity.selectedTool != null) {
            if (HomeActivity.selectedTool.equals(AppConstants.fastKey)) {
                MediaSelection.Companion.getInstance().setDocumentList((ArrayList<Image>) images);
                intent = new Intent(activity, EditActivity.class);
                intent.putExtra("value", AppConstants.fastKey);
                startActivity(intent);
            } else if (HomeActivity.selectedTool.equals(AppConstants.cropImageKey)) {
                imageListAdapter.imageAdapter.notifyDataSetChanged();
                intent = new Intent(activity, CropActivity.class);
                // The loop leaves the last image's path, so only that image reaches the crop
                // screen; with an empty list the extra is null.
                String path = null;
                for (int i = 0; i < images.size(); i++) {
                    path = ((Image) images.get(i)).getPath();
                }
                intent.putExtra("path", path);
                startActivity(intent);
            } else if (HomeActivity.selectedTool.equals(AppConstants.resizeImageKey)) {
                MediaSelection.Companion.getInstance().setDocumentList((ArrayList<Image>) images);
                intent = new Intent(activity, EditActivity.class);
                intent.putExtra("value", AppConstants.resizeImageKey);
                startActivity(intent);
            } else if (HomeActivity.selectedTool.equals(AppConstants.compressWithFileSizeKey)) {
                MediaSelection.Companion.getInstance().setDocumentList((ArrayList<Image>) images);
                intent = new Intent(activity, EditActivity.class);
                intent.putExtra("value", AppConstants.compressWithFileSizeKey);
                startActivity(intent);
            } else if (HomeActivity.selectedTool.equals(AppConstants.changeExtensionKey)) {
                MediaSelection.Companion.getInstance().setDocumentList((ArrayList<Image>) images);
                intent = new Intent(activity, EditActivity.class);
                intent.putExtra("value", AppConstants.changeExtensionKey);
                startActivity(intent);
            } else if (HomeActivity.selectedTool.equals(AppConstants.removeBackgroundKey)) {
                // Remove background works on one image, handed over as "path" like crop.
                intent = new Intent(activity, RemoveBackgroundActivity.class);
                intent.putExtra("path", ((Image) images.get(images.size() - 1)).getPath());
                startActivity(intent);
            } else if (HomeActivity.selectedTool.equals(AppConstants.imageToPdfKey)) {
                // Images to PDF: the picked images go straight to the page-order screen.
                intent = new Intent(activity, RearrangeImagesActivity.class);
                intent.putParcelableArrayListExtra("selectedPath", (ArrayList<Image>) images);
                startActivity(intent);
            } else {
                MediaSelection.Companion.getInstance().setDocumentList((ArrayList<Image>) images);
                intent = new Intent(activity, EditActivity.class);
                intent.putExtra("value", AppConstants.compressFileListKey);
                startActivity(intent);
            }
        }
    }

    /**
     * Shows the given images in the list and puts the folder name on both the host's title and the
     * toolbar.
     */
    public void showFolderImages(List images, String folderName) {
        imageListAdapter.setImageAdapter(images, folderName);
        NewImagePickerActivity.setToolbarTitle(folderName);
        updateToolbar();
    }

    /**
     * Every error gets a generic message except a NullPointerException, which gets the null-image
     * message.
     */
    @Override
    public void onError(Throwable throwable) {
        String message = getString(R.string.app_name_);
        if (throwable instanceof NullPointerException) {
            message = getString(R.string.null_image_);
        }
        ImageUtils.showActivityToast(activity, message);
    }

    /**
     * Hides the progress bar, the list and both buttons and shows the empty view; a
     * format-specific message appears only for the change-extension tool.
     */
    @Override
    public void showEmptyState() {
        binding.removeImageProgress.setVisibility(View.GONE);
        binding.imageList.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        leftButton.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.VISIBLE);
        if (HomeActivity.sourceExtension != null && !HomeActivity.sourceExtension.isEmpty()) {
            if (HomeActivity.selectedTool != null && !HomeActivity.selectedTool.isEmpty() &&
                    HomeActivity.selectedTool.equals(AppConstants.changeExtensionKey)) {
                // For example, ".webp" shows the no-WebP text, while ".gif" falls to the generic
                // empty message.
                switch (HomeActivity.sourceExtension) {
                    case ".png":
                        binding.textEmpty.setText(getString(R.string.no_png_images));
                        break;
                    case ".jpg":
                        binding.textEmpty.setText(getString(R.string.no_jpg_images));
                        break;
                    case ".jpeg":
                        binding.textEmpty.setText(getString(R.string.no_jpeg_images));
                        break;
                    case ".webp":
                        binding.textEmpty.setText(getString(R.string.no_webp_images));
                        break;
                    case ".heic":
                        binding.textEmpty.setText(getString(R.string.no_heic_images));
                        break;
                    default:
                        binding.textEmpty.setText(getString(R.string.madia_empty));
                        break;
                }
            } else {
                binding.textEmpty.setText(getString(R.string.madia_empty));
            }
        } else {
            binding.textEmpty.setText(getString(R.string.madia_empty));
        }
    }

    /**
     * Always hides the empty view, so showEmptyState must come after setLoading(false) for the
     * empty view to stay visible.
     */
    @Override
    public void setLoading(boolean isLoading) {
        binding.removeImageProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        binding.imageList.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        binding.emptyView.setVisibility(View.GONE);
    }

    /**
     * Neither requestCode nor resultCode is checked, so any result carrying data updates
     * currentImage, with defaults of false and -1 when the extras are absent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Boolean isSelected = data.getBooleanExtra("flag", false);
            int numOfSelected = data.getIntExtra("position", -1);
            imageListAdapter.updateSelection(currentImage, isSelected, numOfSelected);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is stored here and used by most methods; a host that is not an Activity throws
        // ClassCastException.
        activity = (Activity) context;
    }

    /**
     * Passes the new orientation to the adapter, as the constructor did with the starting one.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        imageListAdapter.changeOrientation(newConfig.orientation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host is captured here for the receiver, for the MediaStore checks in
        // removeMissingImages and for unregistering later.
        binding = ImagePickerBinding.inflateInto(inflater, container, false);
        fragmentActivity = getActivity();
        UpdatePremiumReceiver.register(fragmentActivity, this);
        return binding.getRoot();
    }

    /**
     * Unregisters the receiver, stops and detaches the presenter, removes the media observer and
     * drops every pending handler message, so no reload reaches the fragment after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UpdatePremiumReceiver.unregister(fragmentActivity, this);
        if (folderLoader != null) {
            folderLoader.abortLoading();
            folderLoader.detachView();
        }

        if (mediaObserver != null) {
            activity.getContentResolver().unregisterContentObserver(mediaObserver);
            mediaObserver = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UpdatePremiumReceiver.unregister(fragmentActivity, this);
    }

    /**
     * A storage grant under 102 reloads and returns, and a denial closes the host; 103 and unknown
     * codes go straight to the camera check below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 102:
                if (PermissionHelper.allGranted(grantResults)) {
                    logger.debug("Write External permission granted");
                    refreshFolders();
                    return;
                }
                logger.warn("Permission not granted: results len = " + grantResults.length +
                        " Result code = " + (grantResults.length > 0 ? Integer.valueOf(grantResults[0]) : "(empty)"));
                activity.finish();
                break;
            case 103:
                break;
            default:
                logger.debug("Got unexpected permission result: " + requestCode);
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
        // Every request that did not return above ends in the camera result check
        if (PermissionHelper.allGranted(grantResults)) {
            logger.debug("Camera permission granted");
            openCamera();
            return;
        }
        logger.warn("Permission not granted: results len = " + grantResults.length +
                " Result code = " + (grantResults.length > 0 ? Integer.valueOf(grantResults[0]) : "(empty)"));
    }

    /**
     * Reapplies the full-screen window setup to any dialog still showing, and skips it while the
     * host is finishing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!activity.isFinishing()) {
            if (pendingDialog != null && pendingDialog.isShowing()) {
                ImageUtils.setupDialogWindow(pendingDialog, activity, true);
            }
            if (limitDialog != null && limitDialog.isShowing()) {
                ImageUtils.setupDialogWindow(limitDialog, activity, true);
            }
        }
    }

    /**
     * The handler is reused across starts, and any earlier observer is unregistered before a new
     * one replaces it, so repeated starts never stack registrations; with no onStop here, the
     * observer stays registered until the next start or onDestroy.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (handler == null) {
            handler = new Handler();
        }

        if (mediaObserver != null) {
            activity.getContentResolver().unregisterContentObserver(mediaObserver);
        }

        mediaObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                refreshFolders();
            }
        };

        // With notifyForDescendants false, only changes sent to this exact URI reach the observer,
        // not those sent to single-image URIs under it.
        activity.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, mediaObserver);
    }

    /**
     * The order matters: findViews must run before updateBottomButtons uses the buttons, and
     * setupRecyclerView must create the presenter before refreshFolders can load.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews();
        setupRecyclerView();
        setupToolbar();

        refreshFolders();
        // A launch intent without "ImagePickerConfig" goes through processLaunchIntent.
        if (!NewImagePickerActivity.launchIntent.hasExtra("ImagePickerConfig")) {
            processLaunchIntent();
        }
        updateBottomButtons();
        if (NewImagePickerActivity.pickerConfig.isMultipleMode()) {
            selectedImages = NewImagePickerActivity.pickerConfig.getSelectedImages();
            // For example, 2 preselected images with a maximum of 10 show "2/10".
            String imageCount = selectedImages.size() + "/" + NewImagePickerActivity.pickerConfig.getMaxSize();
            binding.toolbar.setImageCount(imageCount);
            adapter = new PreviewAdapter(activity, selectedImages, ImagePickerFragment2::removeSelectedImage);
        }
    }

    /**
     * Has the host build the folder list first, stores the images, shows the banner only when at
     * least one image exists, and then lists all images under the config's title.
     */
    @Override
    public void onImagesLoaded(List images, List folders) {

        NewImagePickerActivity.setupImageList(
                requireContext(),
                folders,
                getResources().getConfiguration().orientation,
                this,
                this,
                selectionListener,
                folderClickListener
        );

        confirmedImages = images;

        if (!confirmedImages.isEmpty()) {
            NewImagePickerActivity.showBanner();
        }

        showFolderImages(
                confirmedImages,
                NewImagePickerActivity.pickerConfig.getImageTitle()
        );
    }

    /**
     * Writes PREMIUM_PURCHASE as false, then shows the right button and hides the left; before
     * findViews runs the buttons are null and are left alone.
     */
    @Override
    public void onPremiumUpdated() {
        PrefsHelper.putBoolean("PREMIUM_PURCHASE", false);
        if (rightButton != null && leftButton != null) {
            rightButton.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.GONE);
        }
    }
}
