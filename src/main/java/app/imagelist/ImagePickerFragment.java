/*
 * Lets the user pick images through the system content picker and hands them to the tool named in
 * HomeActivity.selectedTool. A tap on the pick button seeds selectedImages from
 * ImagePickerFragment2 and resolves runtime permissions through PermissionRequester, then launches
 * ACTION_GET_CONTENT. The returned URIs are copied into the cache directory on a worker thread and
 * turned into Image objects. Back on the UI thread the pick is checked for load errors, rejected
 * types and the free selection limit, which may show a dialog offering purchase or a rewarded ad.
 * Allowed files that still exist go to CropActivity, EditActivity or the activity's
 * imagesFragment; the shared flags are reset at fixed points, so call order matters.
 */
package app.imagelist;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cynenix.imagecompressor.Utilities.ConnectivityReceiver;
import com.cynenix.imagecompressor.activity.CropActivity;
import com.cynenix.imagecompressor.activity.EditActivity;
import com.cynenix.imagecompressor.activity.HomeActivity;
import com.cynenix.imagecompressor.adutils.AdsManager;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.cynenix.imagecompressor.imagepicker.model.Image;
import com.cynenix.imagecompressor.imagepicker.ui.imagepicker.NewImagePickerActivity;
import com.cynenix.imagecompressor.receiver.UpdatePremiumReceiver;
import com.jaltanix.customadstimer.AppDataUtils;

import spans.CustomTypefaceSpan;

import app.ids.FontRes;
import app.ids.LayoutIds;
import app.ids.ResourceIds;
import app.ids.StringIds;
import app.ids.StyleRes;

import app.util.MediaSelection;
import app.util.PermissionRequester;
import app.util.AppConstants;
import app.util.ImageUtils;
import app.util.PermissionUtils;
import app.util.PrefsHelper;
import app.util.PurchaseNavigator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import listeners.AdLoadListener;

public class ImagePickerFragment extends androidx.fragment.app.Fragment implements AdLoadListener {

    View rootView;

    /**
     * Per-image scratch values written by the worker thread in loadImages and read back at once
     * when each Image is built.
     */
    int imageWidth, imageHeight;
    FragmentActivity activity;
    TextView pickButton;
    Dialog permissionDialog;
    Dialog limitDialog;
    /**
     * Raw list of Image objects. onPickClick replaces it on each tap, loadImages appends to it
     * from a worker thread, and the UI-thread steps read it only after that thread posts back.
     */
    public ArrayList selectedImages = new ArrayList();
    /**
     * Set when a tap starts with images already held by ImagePickerFragment2, and cleared in
     * onViewCreated.
     */
    public boolean hasSelection = false;
    /**
     * Cleared when a picked path matches a rejected type and reset in openGallery; while cleared,
     * checkSelectionLimit shows showLimitMessage(0) for every tool except change-extension.
     */
    public boolean canPickMore = true;
    /**
     * Only the change-extension path clears and reads this; it is reset per tap in onPickClick
     * rather than in openGallery.
     */
    public boolean allImagesValid = true;
    long lastClickTime = 0;
    /**
     * Set when a URI could not be turned into a path and reset in openGallery; while set, the
     * whole pick ends at an error toast.
     */
    public boolean hasBadPath = false;
    /**
     * elapsedRealtime of the last accepted tap, used for the one-second debounce in onPickClick.
     */
    private long lastPickTime = 0;
    int unusedCount = 0;
    ArrayList pendingImages = new ArrayList();
    ArrayList pendingPaths = new ArrayList();
    /**
     * Launchers are registered as field initializers because AndroidX throws if
     * registerForActivityResult is called once the fragment has been created; moving one into a
     * click handler would crash.
     */
    ActivityResultLauncher galleryLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::handleGalleryResult);
    PermissionRequester permissionHelper = null;
    /**
     * Receives the multiple-permission result and passes it to permissionHelper, which answers
     * through the callback built in onViewCreated.
     */
    private final ActivityResultLauncher permissionsLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            this::onPermissionsResult
    );
    /**
     * Filled per API level in onViewCreated, so it is null until the view exists; the pick button
     * that reads it is only wired there too.
     */
    String[] permissions;
    String[] storagePermissions;
    /**
     * Settings-screen launcher used by onGrantPermissionClick. Its result is ignored, so returning
     * from settings does not reopen the gallery and the user must tap pick again.
     */
    ActivityResultLauncher permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
            }
    );

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity is captured here and used by every later step; UpdatePremiumReceiver delivers
        // onPremiumUpdated from now until onDestroy unregisters it.
        rootView = inflater.inflate(LayoutIds.fragmentImagePicker, container, false);
        activity = getActivity();
        UpdatePremiumReceiver.register(activity, this);
        pickButton = rootView.findViewById(ResourceIds.pickButton);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UpdatePremiumReceiver.unregister(activity,this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dialogs still showing on resume get their window set up again, each with the same third
        // argument it was created with: false for permissionDialog, true for limitDialog.
        if (isAdded() && !isRemoving() && !activity.isFinishing()) {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                ImageUtils.setupDialogWindow(permissionDialog, activity, false);
            }
            if (limitDialog != null && limitDialog.isShowing()) {
                ImageUtils.setupDialogWindow(limitDialog, activity, true);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On API 33 and later the notification permission is requested alongside media images;
        // below that, legacy read and write storage are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.READ_MEDIA_IMAGES
            };
            storagePermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        }

        permissionHelper = new PermissionRequester(activity,
                new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted() {
                        openGallery();
                    }

                    @Override
                    public void onPermissionsDenied(PermissionRequester.PermissionResult result) {

                        // With nothing denied there is nothing to decide here; grants arrive
                        // through onPermissionsGranted.
                        if (!result.hasDeniedPermissions()) {
                            return;
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // When permissionHelper reports partial access, the picker activity is
                            // reset and the gallery is not opened from this path.
                            if (permissionHelper.hasPartialAccess(permissions)) {
                                if (getActivity() instanceof NewImagePickerActivity) {
                                    ((NewImagePickerActivity) getActivity()).resetPicker();
                                }
                                return;
                            }
                        }
                        // The gallery opens only if every denied entry is the notification
                        // permission or has since been granted; e.g. denied [POST_NOTIFICATIONS]
                        // opens it, while a still-ungranted READ_MEDIA_IMAGES returns silently.
                        for (String permission : result.getDeniedPermissions()) {
                            if (permission.equals(Manifest.permission.POST_NOTIFICATIONS)) {
                                continue;
                            } else if (permissionHelper.isPermissionGranted(permission)) {
                                continue;
                            }
                            return;
                        }
                        openGallery();
                    }

                    @Override
                    public void launchPermissionRequest(String[] permissionsToRequest, boolean isFirstTime) {
                        // On a repeat request the rationale dialog appears as soon as a
                        // non-notification permission is still ungranted, and also when the list
                        // is empty; otherwise the gallery opens. A first request resets the picker
                        // activity instead.
                        if (!isFirstTime) {
                            // The notification permission is not needed to open the gallery
                            boolean checkedAny = false;
                            for (String permission : permissionsToRequest) {
                                if (!permission.equals(Manifest.permission.POST_NOTIFICATIONS)
                                        && !permissionHelper.isPermissionGranted(permission)) {
                                    showPermissionRationale();
                                    return;
                                }
                                checkedAny = true;
                            }
                            if (!checkedAny) {
                                showPermissionRationale();
                                return;
                            }
                            openGallery();
                        } else {
                            if (getActivity() instanceof NewImagePickerActivity) {
                                ((NewImagePickerActivity) getActivity()).resetPicker();
                            }
                        }
                    }
                });

        hasSelection = false;
        pickButton.setOnClickListener(this::onPickClick);
    }

    /**
     * Builds the dialog that explains the denial and offers the settings screen; it is kept in
     * permissionDialog so onResume can re-apply its window setup.
     */
    private void showPermissionRationale() {
        permissionDialog = new Dialog(activity);

        ImageUtils.setupDialogWindow(permissionDialog, activity, false);
        permissionDialog.setContentView(LayoutIds.dialogPermission);

        if (permissionDialog.getWindow() != null) {
            permissionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        TextView noThanksButton = permissionDialog.findViewById(ResourceIds.noThanksButton);
        TextView grantPermissionButton = permissionDialog.findViewById(ResourceIds.grantPermissionButton);
        TextView textMessage = permissionDialog.findViewById(ResourceIds.messageText);

        Typeface customFont = ResourcesCompat.getFont(activity, FontRes.highlightFont);

        // The highlight string is formatted into the message, then white colour and the highlight
        // font are spanned over its first occurrence; e.g. a 7-character key found at index 20 is
        // spanned from 20 to 27.
        String highlightKey = getString(StringIds.permissionHighlight);
        String fullText = getString(StringIds.permissionMessage, highlightKey);
        SpannableString spannable = new SpannableString(fullText);
        int start = fullText.indexOf(highlightKey);
        int end = start + highlightKey.length();

        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new CustomTypefaceSpan(customFont), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textMessage.setText(spannable);

        noThanksButton.setOnClickListener(v -> dismissRationale(v));
        grantPermissionButton.setOnClickListener(v -> onGrantPermissionClick(v));

        permissionDialog.show();
    }

    private void dismissRationale(View view) {

        permissionDialog.dismiss();
    }

    private void onGrantPermissionClick(View view) {
        permissionDialog.dismiss();

        // On API 33 and later settings open in mode 0 unconditionally; below that, mode 1 opens
        // only while write storage is ungranted, otherwise dismissing is the only effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils.openAppSettingsForPermission(activity, 0, this.permissionLauncher);
        } else if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.openAppSettingsForPermission(activity, 1, this.permissionLauncher);
        }
    }


    private void handleGalleryResult(ActivityResult result) {
        // Multi-selection returns items in ClipData and a single pick in getData; both end in
        // processSelectedUris. A null item URI drops the whole result unprocessed, and a cancelled
        // or empty result does nothing.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            Intent data = result.getData();
            ArrayList<Uri> uriList = new ArrayList<>();
            if (data.getClipData() != null) {
                ClipData clipData = data.getClipData();
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    uriList.add(uri);
                    if (uri == null) {
                        return;
                    }
                }
                processSelectedUris(uriList);
            } else {
                Uri selectedUri = data.getData();
                if (selectedUri == null) {
                    return;
                }
                uriList.add(selectedUri);
                processSelectedUris(uriList);
            }
        }
    }

    private void onPermissionsResult(Map<String, Boolean> results) {
        permissionHelper.onRequestPermissionsResult(results);
    }

    private void onPickClick(View v) {
        // Taps within 1000 ms of the last accepted one are ignored; e.g. a second tap 400 ms later
        // does nothing.
        if (SystemClock.elapsedRealtime() - lastPickTime < 1000) {
            return;
        }
        lastPickTime = SystemClock.elapsedRealtime();
        allImagesValid = true;
        // Each tap restarts the selection from ImagePickerFragment2's current images, so gallery
        // picks are appended to them and both count toward the limit together.
        selectedImages = new ArrayList();
        selectedImages.addAll(ImagePickerFragment2.selectedImages);
        if (!selectedImages.isEmpty()) {
            hasSelection = true;
        }
        requestStoragePermissions();
    }

    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // On API 34 and later, partial access always triggers a fresh request before the usual
            // status check below.
            if (permissionHelper.hasPartialAccess(permissions)) {
                permissionHelper.requestPermissions(permissions, permissionsLauncher);
            } else {
                // The two flags of getBasicPermissionStatus pick the branch: the first opens the
                // gallery; otherwise the second opens it only when this is not the first request;
                // every other case requests permissions.
                if ((Boolean) permissionHelper.getBasicPermissionStatus(permissions).getFirst()) {
                    openGallery();
                } else if ((Boolean) permissionHelper.getBasicPermissionStatus(permissions).getSecond()) {
                    if (!permissionHelper.isFirstTimeRequest()) {
                        openGallery();
                    } else {
                        permissionHelper.requestPermissions(permissions, permissionsLauncher);
                    }
                } else {
                    permissionHelper.requestPermissions(permissions, permissionsLauncher);
                }
            }
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            if ((Boolean) permissionHelper.getBasicPermissionStatus(permissions).getFirst()) {
                openGallery();
            } else if ((Boolean) permissionHelper.getBasicPermissionStatus(permissions).getSecond()) {
                if (!permissionHelper.isFirstTimeRequest()) {
                    openGallery();
                } else {
                    permissionHelper.requestPermissions(permissions, permissionsLauncher);
                }
            } else {
                permissionHelper.requestPermissions(permissions, permissionsLauncher);
            }
        } else {
            // Below API 33 the first flag of getPermissionStatus triggers a request; otherwise the
            // gallery opens only when every permission is granted, and nothing happens if any is
            // missing.
            if ((Boolean) permissionHelper.getPermissionStatus(permissions).getFirst()) {
                permissionHelper.requestPermissions(permissions, permissionsLauncher);
            } else {
                boolean isGranted = true;
                for (String permission : permissions) {
                    if (!permissionHelper.isPermissionGranted(permission)) {
                        isGranted = false;
                    }

                }
                if (isGranted) {
                    openGallery();
                }
            }
        }

    }


    /**
     * Proceeds without re-checking the limit, so callers must already have allowed the selection.
     * For free users it clears is_rewarded first, so one reward lets exactly this selection
     * through and the next oversized pick shows the limit dialog again. With no images, request
     * code 1 shows a toast and other codes stay silent.
     */
    void finishWithResult(int requestCode) {
        if (!AppDataUtils.isPremiumCheck()) {
            PrefsHelper.putBoolean("is_rewarded", false);
        }
        if (!selectedImages.isEmpty()) {
            finishPicking();
        } else if (requestCode == 1) {
            ImageUtils.showActivityToast(activity, getResources().getString(StringIds.noImageSelected));
        }
    }

    /**
     * Clears is_rewarded for premium users, so after a non-empty finish through finishWithResult
     * the flag is false for everyone. The result code 0 is the value of RESULT_CANCELED.
     */
    public void finishPicking() {
        if (AppDataUtils.isPremiumCheck()) {
            PrefsHelper.putBoolean("is_rewarded", false);
        }
        if (getActivity() != null) {
            getActivity().setResult(0);
            filterExistingImages(this.selectedImages);
        }
    }

    /**
     * Works on a copy, so selectedImages keeps every entry; null images, null paths and files no
     * longer on disk are dropped. E.g. three images with one cached copy gone sends two onward; if
     * none survive, nothing opens and no message shows.
     */
    public void filterExistingImages(List<Image> images) {
        if (images != null && !images.isEmpty()) {
            List<Image> validImages = new ArrayList<>(images);
            Iterator<Image> iterator = validImages.iterator();

            while (iterator.hasNext()) {
                Image image = iterator.next();
                if (image != null && image.getPath() != null) {
                    File file = new File(image.getPath());
                    if (!file.exists()) {
                        iterator.remove();
                    }
                } else {
                    iterator.remove();
                }
            }
            if (!validImages.isEmpty()) {
                openEditorFor(validImages);
            }
        }
    }

    /**
     * Premium users and users holding a reward pass straight through; free users pass when the
     * count is at most multiple_selection_count (default 5), e.g. 5 passes and 6 opens the limit
     * dialog.
     */
    void proceedWithSelection() {

        if (selectedImages.isEmpty()) {
            ImageUtils.showActivityToast(activity, getResources().getString(StringIds.noImageSelected));
            return;
        }
        if (AppDataUtils.isPremiumCheck()) {
            finishWithResult(1); // Premium skips rewarded logic
        } else if (PrefsHelper.getBoolean("is_rewarded", false)) {
            // User has already watched a rewarded ad — allow edit
            finishWithResult(1);
        } else {
            // Free user without reward flag — check limit
            int maxSelection = PrefsHelper.getInt("multiple_selection_count", 5);
            if (selectedImages.size() <= maxSelection) {
                finishWithResult(1);
            } else {
                if (!isAdded() || isRemoving() || activity.isFinishing()) return;
                showLimitDialog();
            }
        }
    }

    void showLimitMessage(int messageType) {
        // Reuses the permissionDialog field, so onResume treats it like the rationale dialog. Type
        // 1 hides the title and sets a source-extension message for the change-extension tool;
        // type 0 keeps the layout's own text. It cannot be cancelled, so OK is the only way out.
        permissionDialog = new Dialog(activity, StyleRes.messageDialogTheme);
        ImageUtils.setupDialogWindow(permissionDialog, activity, false);
        permissionDialog.setCancelable(false);
        permissionDialog.setContentView(LayoutIds.dialogUnsupportedFormat);
        if (messageType == 1) {
            // Only files of the chosen source format are accepted by the convert tool
            TextView textMessage = permissionDialog.findViewById(ResourceIds.messageText);
            ((TextView) permissionDialog.findViewById(ResourceIds.titleText)).setVisibility(View.GONE);
            // A source extension outside the five listed leaves the layout's default text in
            // place.
            if (HomeActivity.selectedTool.equals(AppConstants.changeExtensionKey)) {
                if (Objects.equals(HomeActivity.sourceExtension, ".jpg")) {
                    textMessage.setText(getResources().getText(StringIds.jpgOnlyMessage));
                } else if (Objects.equals(HomeActivity.sourceExtension, ".jpeg")) {
                    textMessage.setText(getResources().getText(StringIds.jpegOnlyMessage));
                } else if (Objects.equals(HomeActivity.sourceExtension, ".png")) {
                    textMessage.setText(getResources().getText(StringIds.pngOnlyMessage));
                } else if (Objects.equals(HomeActivity.sourceExtension, ".webp")) {
                    textMessage.setText(getResources().getText(StringIds.webpOnlyMessage));
                } else if (Objects.equals(HomeActivity.sourceExtension, ".heic")) {
                    textMessage.setText(getResources().getText(StringIds.heicOnlyMessage));
                }
            }
        }
        ConstraintLayout okButton = permissionDialog.findViewById(ResourceIds.okButton);
        okButton.setOnClickListener(v -> onLimitMessageOk(v));
        permissionDialog.show();
    }

    /**
     * OK continues with whatever was accepted, so rejected files are left out rather than
     * cancelling the whole pick.
     */
    private void onLimitMessageOk(View view) {
        permissionDialog.dismiss();
        proceedWithSelection();
    }

    public void openEditorFor(List<Image> images) {
        // The shared MediaSelection list and ImagePickerFragment2's adapter are cleared before
        // routing; in multiple mode the adapter is refilled from the unfiltered selectedImages,
        // while the tools receive the filtered list passed in.
        if (MediaSelection.Companion.getInstance() != null && !MediaSelection.Companion.getInstance().getDocumentList().isEmpty()) {
            MediaSelection.Companion.getInstance().getDocumentList().clear();
        }
        ImagePickerFragment2.imageListAdapter.clearImages();
        // In single mode (crop) a selection on the Images tab opens the tool at once, so the pick
        // is not handed to it: the crop screen opens below, once.
        if (NewImagePickerActivity.pickerConfig.isMultipleMode()) {
            ImagePickerFragment2.imageListAdapter.addImages(selectedImages);
        }
        if (isAdded() && !isRemoving() && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (HomeActivity.selectedTool != null) {
                // Crop sends a single path: the loop leaves the last image's path, which is the
                // only one when the gallery ran without multi-select; an empty list would send
                // null.
                if (HomeActivity.selectedTool.equals(AppConstants.cropImageKey)) {
                    Intent intent = new Intent(activity, CropActivity.class);
                    String path = null;
                    for (int i = 0; i < images.size(); i++) {
                        path = images.get(i).getPath();
                    }
                    intent.putExtra("path", path);
                    this.startActivity(intent);
                } else if (HomeActivity.selectedTool.equals(AppConstants.resizeImageKey)) {
                    // Edit tools read their images from the MediaSelection singleton, so it is set
                    // before startActivity; the cast holds because filterExistingImages passes an
                    // ArrayList.
                    MediaSelection.Companion.getInstance().setDocumentList((ArrayList<Image>) images);
                    Intent intent = new Intent(activity, EditActivity.class);
                    intent.putExtra("value", AppConstants.resizeImageKey);
                    this.startActivity(intent);

                } else if (HomeActivity.selectedTool.equals(AppConstants.compressWithFileSizeKey)) {
                    MediaSelection.Companion.getInstance().setDocumentList((ArrayList<Image>) images);
                    Intent intent = new Intent(activity, EditActivity.class);
                    intent.putExtra("value", AppConstants.compressWithFileSizeKey);
                    this.startActivity(intent);

                } else if (HomeActivity.selectedTool.equals(AppConstants.changeExtensionKey)) {
                    MediaSelection.Companion.getInstance().setDocumentList((ArrayList<Image>) images);
                    Intent intent = new Intent(activity, EditActivity.class);
                    intent.putExtra("value", AppConstants.changeExtensionKey);
                    this.startActivity(intent);

                } else if (HomeActivity.selectedTool.equals(AppConstants.fastKey)) {
                    MediaSelection.Companion.getInstance().setDocumentList((ArrayList<Image>) images);
                    Intent intent = new Intent(activity, EditActivity.class);
                    intent.putExtra("value", AppConstants.fastKey);
                    this.startActivity(intent);

                } else if (HomeActivity.selectedTool.equals(AppConstants.removeBackgroundKey)
                        || HomeActivity.selectedTool.equals(AppConstants.imageToPdfKey)) {
                    // routed as the Images tab routes its pick
                    ((NewImagePickerActivity) activity).imagesFragment.onImagesPicked(images);

                } else {
                    // Any other tool key opens the editor with compressFileListKey, while a null
                    // selectedTool opens nothing at all.
                    MediaSelection.Companion.getInstance().setDocumentList((ArrayList<Image>) images);
                    Intent intent = new Intent(activity, EditActivity.class);
                    intent.putExtra("value", AppConstants.compressFileListKey);
                    this.startActivity(intent);

                }
            }
        }
    }


    public void processSelectedUris(ArrayList<Uri> imageUris) {
        // A fresh single-thread executor per call; shutdown lets the queued loadImages run to the
        // end and then lets the thread stop, so this method returns at once.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> loadImages(imageUris));
        executor.shutdown();
    }

    private void loadImages(ArrayList<Uri> imageUris) {
        // Runs off the UI thread and writes selectedImages and the pick flags; checkSelectionLimit
        // is posted to the UI thread only after every URI is handled, so it sees the final state.
        for (int i = 0; i < imageUris.size(); i++) {
            Uri uri = imageUris.get(i);
            String path = getFilePathFromUri(uri);
            if (path == null) {
                hasBadPath = true;
            } else if (path.isEmpty()) {
                hasBadPath = true;
            } else {
                File file = new File(path);
                // The Image gets the URI's index in this pick as its first argument and the cached
                // copy's byte length as its last; dimensions are read from the cached copy.
                long imageId = file.length();
                Uri imageUri = Uri.fromFile(file);

                int[] dimensions = ImageUtils.getImageSizeFromUri(activity, imageUri);
                imageWidth = dimensions[0];
                imageHeight = dimensions[1];
                // Paths containing .gif, .tiff, .mp4 or .apk anywhere in the string are not added
                // and clear canPickMore.
                if (!file.getPath().contains(".gif") && !file.getPath().contains(".tiff") && !file.getPath().contains(".mp4") && !file.getPath().contains(".apk")) {
                    if (HomeActivity.selectedTool != null) {
                        if (HomeActivity.selectedTool.equals(AppConstants.changeExtensionKey)) {
                            // For change-extension the path must end with the chosen
                            // sourceExtension; e.g. with ".png", "a.png" is added and "a.jpg"
                            // clears allImagesValid. ".jpg" and ".jpeg" are distinct, so "a.jpeg"
                            // fails when ".jpg" is chosen.
                            if ((Objects.equals(HomeActivity.sourceExtension, ".jpg") && file.getPath().contains(".jpg") && file.getPath().endsWith(".jpg")) || (Objects.equals(HomeActivity.sourceExtension, ".jpeg") && file.getPath().contains(".jpeg") && file.getPath().endsWith(".jpeg")) || (Objects.equals(HomeActivity.sourceExtension, ".png") && file.getPath().contains(".png") && file.getPath().endsWith(".png")) || (Objects.equals(HomeActivity.sourceExtension, ".webp") && file.getPath().contains(".webp") && file.getPath().endsWith(".webp")) || (Objects.equals(HomeActivity.sourceExtension, ".heic") && file.getPath().contains(".heic") && file.getPath().endsWith(".heic"))) {
                                selectedImages.add(new Image(i, file.getName(), path, imageHeight, imageWidth, imageId));
                            } else {
                                allImagesValid = false;
                            }
                        } else {
                            selectedImages.add(new Image(i, file.getName(), path, imageHeight, imageWidth, imageId));
                        }
                    } else {
                        selectedImages.add(new Image(i, file.getName(), path, imageHeight, imageWidth, imageId));
                    }
                } else {
                    canPickMore = false;
                }
            }
        }
        activity.runOnUiThread(() -> {
            checkSelectionLimit();
        });
    }

    private void checkSelectionLimit() {
        // A bad path wins over every other check and shows only a toast, though good images from
        // the same pick stay in selectedImages. Otherwise change-extension checks allImagesValid
        // and other tools check canPickMore; the guards stop a dialog being built on a screen that
        // is leaving.
        if (hasBadPath) {
            ImageUtils.showActivityToast(activity, activity.getResources().getString(StringIds.fileLoadError));
        } else {
            if (HomeActivity.selectedTool != null) {
                if (HomeActivity.selectedTool.equals(AppConstants.changeExtensionKey)) {
                    if (allImagesValid) {
                        proceedWithSelection();
                    } else {
                        if (!isAdded() || isRemoving() || activity.isFinishing()) return;
                        showLimitMessage(1);
                    }
                } else {
                    if (canPickMore) {
                        proceedWithSelection();
                    } else {
                        if (!isAdded() || isRemoving() || activity.isFinishing()) return;
                        showLimitMessage(0);
                    }
                }
            } else {
                if (canPickMore) {
                    proceedWithSelection();
                } else {
                    if (!isAdded() || isRemoving() || activity.isFinishing()) return;
                    showLimitMessage(0);
                }
            }
        }
    }

    @SuppressLint("Range")
    private String getFilePathFromUri(Uri uri) {
        if (activity == null) {
            return "";
        }
        String fileName;
        String filePath;
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                // A missing DISPLAY_NAME column or a null name falls back to "temp_file"; getName
                // keeps only the last segment, e.g. "a/b/photo.jpg" becomes "photo.jpg".
                fileName = nameIndex != -1 ? cursor.getString(nameIndex) : "temp_file";
                // Keep only the last path segment so the copy stays inside the cache directory
                if (fileName != null) {
                    fileName = new File(fileName).getName();
                } else {
                    fileName = "temp_file";
                }

                File cacheDir = activity.getCacheDir();
                if (cacheDir == null) {
                    return "";
                }

                File tempFile = new File(cacheDir, fileName);
                filePath = tempFile.getPath();

                // Copies in 8 KB chunks; a null stream leaves an empty file whose path is still
                // returned.
                try (InputStream inputStream = activity.getContentResolver().openInputStream(uri);
                     FileOutputStream outputStream = new FileOutputStream(tempFile)) {

                    byte[] buffer = new byte[8192];
                    int read;
                    if (inputStream != null) {
                        while ((read = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, read);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return "";
                }

                return filePath;
            } else {
                return uri.getPath();
            }
        } catch (IllegalArgumentException | SecurityException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The AtomicReference is a mutable flag shared by the back-key handler and the watch button's
     * lambda; while an ad is in progress it blocks back, and the close and upgrade buttons are
     * disabled. The message shows the same limit proceedWithSelection used, default 5.
     */
    private void showLimitDialog() {
        limitDialog = new Dialog(activity, StyleRes.limitDialogTheme);
        ImageUtils.setupDialogWindow(limitDialog, activity, true);
        limitDialog.setContentView(LayoutIds.dialogSelectionLimit);
        limitDialog.setCancelable(false);
        View closeButton = limitDialog.findViewById(ResourceIds.ivClose);
        closeButton.setOnClickListener(v -> dismissLimitDialog(v));

        Button upgradeButton = limitDialog.findViewById(ResourceIds.btnUpgrade);
        TextView watchButton = limitDialog.findViewById(ResourceIds.tvRewardAd);
        ProgressBar progressBar = limitDialog.findViewById(ResourceIds.progress);
        TextView dialogMessage = limitDialog.findViewById(ResourceIds.tvLimitText);
        String maxSelection = String.valueOf(PrefsHelper.getInt("multiple_selection_count", 5));
        dialogMessage.setText(getString(StringIds.selectionLimitMessage, maxSelection));
        AtomicReference<Boolean> isWatchingAd = new AtomicReference<>(false);
        limitDialog.setOnKeyListener((dialog, keyCode, event) -> onLimitKey(isWatchingAd, dialog, keyCode, event));
        upgradeButton.setOnClickListener(v -> onUpgradeClick(v));
        watchButton.setOnClickListener(v -> showRewardAd(isWatchingAd, upgradeButton, closeButton, progressBar, watchButton, v));
        limitDialog.show();
    }

    private void dismissLimitDialog(View view) {

        limitDialog.dismiss();
    }

    /**
     * Closes the dialog and opens the purchase screen with extras naming the source; the selection
     * itself is not finished here.
     */
    private void onUpgradeClick(View view) {

        limitDialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_From_Image_Picker", true);
        bundle.putString("EXTRA_EVENT_NAME", "glry_more_than_3_img_");
        PurchaseNavigator.openPurchaseScreen(requireActivity(), bundle);
    }

    /**
     * Always returns true, so the dialog's own back handling never runs; back dismisses it only
     * while no ad is in progress.
     */
    private boolean onLimitKey(AtomicReference<Boolean> isWatchingAd, DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && (event.getAction() == KeyEvent.ACTION_DOWN || event.getAction() == KeyEvent.ACTION_UP)) {
            if (!isWatchingAd.get()) {
                limitDialog.dismiss();
            }
        }
        return true;
    }

    private void showRewardAd(AtomicReference<Boolean> isWatchingAd, Button upgradeButton, View closeButton, ProgressBar progressBar, TextView watchButton, View v) {
        // Offline, only a toast shows and the dialog stays usable; otherwise the buttons are
        // locked and a progress bar replaces the watch button before AdsManager shows the ad with
        // two callbacks.
        if (!ConnectivityReceiver.isConnected(requireContext())) {
            ImageUtils.showActivityToast(activity, activity.getResources().getString(StringIds.noInternetConnection));
        } else {
            isWatchingAd.set(true);
            upgradeButton.setEnabled(false);
            closeButton.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            watchButton.setVisibility(View.GONE);
            AdsManager.INSTANCE.showRewardAd(
                    activity,
                    SetAdData.SHOW_REWARD_IMAGE_PICKER_ACTIVITY,
                    SetAdData.SHOW_INTER_IMAGE_PICKER_ACTIVITY_REWARD_FAIL,
                    this::onRewardResult,
                    this::grantRewardAndOpen
            );

        }
    }

    /**
     * Returns Unit because the callback is a Kotlin function type. A false result only dismisses
     * the dialog and leaves the selection unfinished; on true the flag is stored before
     * finishWithResult, which clears it again for free users.
     */
    private Unit onRewardResult(Boolean watched) {
        if (watched) {
            PrefsHelper.putBoolean("is_rewarded", true);
            finishWithResult(1);
        }
        limitDialog.dismiss();
        return null;
    }

    /**
     * Grants the reward and finishes the selection without checking any result, then closes the
     * dialog.
     */
    private void grantRewardAndOpen() {
        PrefsHelper.putBoolean("is_rewarded", true);
        finishWithResult(1);
        limitDialog.dismiss();
    }

    private void openGallery() {
        // Resets the per-pick flags so errors from an earlier pick do not carry over, and sets
        // AppDataUtils.isExternalIntentOpen before leaving the app. Multi-select is off only for
        // the crop tool, matching the single path CropActivity receives.
        canPickMore = true;
        hasBadPath = false;
        AppDataUtils.isExternalIntentOpen = true;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !Objects.equals(HomeActivity.selectedTool, AppConstants.cropImageKey));
        intent.setType("image/*");
        galleryLauncher.launch(intent);
    }

    @Override
    public void onPremiumUpdated() {
        // Each premium-status broadcast stores PREMIUM_PURCHASE as false; nothing else in this
        // fragment changes.
        PrefsHelper.putBoolean("PREMIUM_PURCHASE", false);
    }

}
