package com.cynenix.imagecompressor.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynenix.imagecompressor.activity.EditActivity;
import com.cynenix.imagecompressor.activity.HomeActivity;
import com.cynenix.imagecompressor.imagepicker.model.Image;
import com.cynenix.imagecompressor.imagepicker.ui.imagepicker.ImageViewActivity;
import com.cynenix.imagecompressor.imagepicker.ui.imagepicker.NewImagePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.ids.ResourceIds;
import app.imagelist.ImagePickerFragment2;
import app.util.AppConstants;
import app.util.MediaSelection;
import app.util.PrefsHelper;
import host.Device;
import host.media.MediaStoreProvider;

/** The picker as Home opens it, over images that the media store stand-in serves from a folder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePickerTest {
    private Application app;
    private File folder;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PrefsHelper.init(app);
        folder = new File(app.getExternalFilesDir(null), "Pictures/Trip");
        folder.mkdirs();
        MediaStoreProvider.folder = folder.getParentFile();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    static File writeImage(File dir, String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Opens the picker from a Home tile and waits until its grid shows the device's images. */
    static NewImagePickerActivity openPicker(int homeTile, int expected) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(homeTile).performClick();
        if (shadowOf(home).peekNextStartedActivity() == null) {
            // the change-format tile asks for the format to write first
            android.view.ViewGroup rows = (android.view.ViewGroup) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            rows.getChildAt(1).performClick();
        }
        Intent open = shadowOf(home).getNextStartedActivity();
        NewImagePickerActivity picker = Robolectric.buildActivity(NewImagePickerActivity.class, open).setup().get();
        Device.await(() -> grid(picker).getAdapter() != null && grid(picker).getAdapter().getItemCount() >= expected ? true : null);
        layout(picker);
        return picker;
    }

    static RecyclerView grid(NewImagePickerActivity picker) {
        return picker.imagesFragment.binding.imageList;
    }

    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(NewImagePickerActivity picker, int position, int viewId) {
        layout(picker);
        grid(picker).findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void imagesToPdfHandsThePickedImagesToThePageOrderScreen() throws Exception {
        writeImage(folder, "p1.jpg", 64, 48, Color.RED);
        writeImage(folder, "p2.jpg", 40, 40, Color.GREEN);
        NewImagePickerActivity picker = openPicker(ResourceIds.D0, 2);
        tap(picker, 0, ResourceIds.imageContainer);
        tap(picker, 1, ResourceIds.imageContainer);
        picker.findViewById(ResourceIds.secondary_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(com.cynenix.imagecompressor.activity.RearrangeImagesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getParcelableArrayListExtra("selectedPath").size());
    }

    /** A tap on the image or on its select box picks it. */
    @Test
    public void cropOpensTheCropScreenWithTheOneImageTapped() throws Exception {
        File one = writeImage(folder, "c1.jpg", 64, 48, Color.RED);
        for (int view : new int[]{ResourceIds.imageContainer, ResourceIds.selectIcon}) {
            NewImagePickerActivity picker = openPicker(ResourceIds.B0, 1);
            tap(picker, 0, view);
            Intent next = shadowOf(picker).getNextStartedActivity();
            assertEquals(com.cynenix.imagecompressor.activity.CropActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(one.getName(), new File(next.getStringExtra("path")).getName());
        }
    }

    @Test
    public void removeBackgroundHandsThePickedImageAsPath() throws Exception {
        File one = writeImage(folder, "r1.jpg", 64, 48, Color.RED);
        NewImagePickerActivity picker = openPicker(ResourceIds.F0, 1);
        tap(picker, 0, ResourceIds.imageContainer);
        picker.findViewById(ResourceIds.secondary_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(com.cynenix.imagecompressor.activity.RemoveBackgroundActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(one.getName(), new File(next.getStringExtra("path")).getName());
    }

    @Test
    public void picksTwoOfThreeImagesAndGoesOnToTheEditGrid() throws Exception {
        writeImage(folder, "a.jpg", 64, 48, Color.RED);
        writeImage(folder, "b.png", 40, 40, Color.GREEN);
        writeImage(folder, "c.jpg", 30, 60, Color.BLUE);
        NewImagePickerActivity picker = openPicker(ResourceIds.v0, 3);

        tap(picker, 0, ResourceIds.imageContainer);
        tap(picker, 2, ResourceIds.imageContainer);
        assertEquals(2, ImagePickerFragment2.imageListAdapter.getSelectedImages().size());

        picker.findViewById(ResourceIds.secondary_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(picker).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("custom", HomeActivity.selectedTool);
        assertEquals(AppConstants.compressFileListKey, edit.getStringExtra("value"));
        List<Image> handed = MediaSelection.Companion.getInstance().getDocumentList();
        assertEquals(2, handed.size());

        EditActivity editActivity = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        assertEquals(2, editActivity.selectedImages.size());
        assertTrue(new File(editActivity.selectedImages.get(0).getPath()).exists());
    }

    @Test
    public void albumsTabHandsTheSystemPickersImagesToTheEditStep() throws Exception {
        writeImage(folder, "a.jpg", 64, 48, Color.RED);
        writeImage(folder, "b.jpg", 40, 40, Color.GREEN);
        NewImagePickerActivity picker = openPicker(ResourceIds.v0, 2);
        picker.albumsFragment.getView().findViewById(ResourceIds.pickButton).performClick();
        Device.answerPermissions(picker, true); // the host's permission screen: "Allow"
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());

        List<Image> device = ImagePickerFragment2.confirmedImages;
        android.content.ClipData clip = android.content.ClipData.newRawUri("", android.content.ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, device.get(0).getId()));
        clip.addItem(new android.content.ClipData.Item(android.content.ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, device.get(1).getId())));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, picked);
        Intent edit = Device.await(() -> { // after the gallery request itself
            Intent next = shadowOf(picker).getNextStartedActivity();
            return next != null && next.getComponent() != null ? next : null;
        });
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(AppConstants.compressFileListKey, edit.getStringExtra("value"));
        List<Image> handed = MediaSelection.Companion.getInstance().getDocumentList();
        assertEquals(2, handed.size());
        assertTrue(new File(handed.get(0).getPath()).length() > 0);
    }

    /** With the photos allowed before, declining only the notifications still opens the gallery. */
    @Test
    public void albumsTabOpensTheGalleryWhenOnlyTheNotificationsAreDeclined() throws Exception {
        writeImage(folder, "a.jpg", 64, 48, Color.RED);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        NewImagePickerActivity picker = openPicker(ResourceIds.v0, 1);
        picker.albumsFragment.getView().findViewById(ResourceIds.pickButton).performClick();
        Device.answerPermissions(picker, false); // "Deny", for the notifications
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(picker).getNextStartedActivityForResult().intent.getAction());
    }

    /** Denied twice, the photos are asked for in the app's settings, and once allowed there the gallery opens. */
    @Test
    public void albumsTabAfterTwoDenialsSendsToTheSettingsAndOpensTheGalleryOnceAllowed() throws Exception {
        writeImage(folder, "a.jpg", 64, 48, Color.RED);
        NewImagePickerActivity picker = openPicker(ResourceIds.v0, 1);
        View pickButton = picker.albumsFragment.getView().findViewById(ResourceIds.pickButton);
        Runnable openGallery = () -> { // a second after the last tap, as the button asks
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            pickButton.performClick();
        };
        for (int i = 0; i < 2; i++) {
            openGallery.run();
            Device.answerPermissions(picker, false); // "Deny"
        }
        openGallery.run();
        Device.answerPermissions(picker, false); // answered at once: no screen shows now
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        rationale.findViewById(ResourceIds.grantPermissionButton).performClick();
        Device.allowInSettings(picker); // the host's settings screen: the photos allowed, then back
        openGallery.run();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(picker).getNextStartedActivityForResult().intent.getAction());
    }

    /** Crop from the Albums tab: the gallery's one pick opens one crop screen. */
    @Test
    public void albumsTabPickForCropOpensTheCropScreenOnce() throws Exception {
        writeImage(folder, "c1.jpg", 64, 48, Color.RED);
        NewImagePickerActivity picker = openPicker(ResourceIds.B0, 1);
        Image device = (Image) ImagePickerFragment2.confirmedImages.get(0);
        // the gallery's answer, as the Albums tab gets it
        picker.albumsFragment.processSelectedUris(new java.util.ArrayList<>(List.of(android.content.ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, device.getId()))));
        Intent crop = Device.await(() -> shadowOf(picker).getNextStartedActivity());
        assertEquals(com.cynenix.imagecompressor.activity.CropActivity.class.getName(), crop.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(picker).getNextStartedActivity());
    }

    /** Images to PDF from the Albums tab: the gallery's two picks go to the page-order screen. */
    @Test
    public void albumsTabPickForImagesToPdfOpensThePageOrderScreen() throws Exception {
        writeImage(folder, "p1.jpg", 64, 48, Color.RED);
        writeImage(folder, "p2.jpg", 40, 40, Color.GREEN);
        NewImagePickerActivity picker = openPicker(ResourceIds.D0, 2);
        java.util.ArrayList<android.net.Uri> uris = new java.util.ArrayList<>();
        for (Object image : ImagePickerFragment2.confirmedImages) {
            uris.add(android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ((Image) image).getId()));
        }
        picker.albumsFragment.processSelectedUris(uris);
        Intent next = Device.await(() -> shadowOf(picker).getNextStartedActivity());
        assertEquals(com.cynenix.imagecompressor.activity.RearrangeImagesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getParcelableArrayListExtra("selectedPath").size());
    }

    @Test
    public void oneMoreThanTheFreeLimitShowsTheLimitDialog() throws Exception {
        for (int i = 0; i < 6; i++) {
            writeImage(folder, "p" + i + ".jpg", 20, 20, Color.rgb(40 * i, 0, 0));
        }
        NewImagePickerActivity picker = openPicker(ResourceIds.v0, 6);
        for (int i = 0; i < 5; i++) {
            tap(picker, i, ResourceIds.imageContainer);
        }
        assertEquals(null, ShadowDialog.getLatestDialog());
        tap(picker, 5, ResourceIds.imageContainer);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(ResourceIds.tvLimitText)).getText().toString().contains("5"));
        assertEquals(5, ImagePickerFragment2.imageListAdapter.getSelectedImages().size());

        // the preview of a sixth image refuses it the same way
        dialog.dismiss();
        Intent open = new Intent(app, ImageViewActivity.class).putExtra("path", new File(folder, "p5.jpg").getPath())
                .putExtra("flag", false).putExtra("position", 5).putExtra("isShowRewardAd", 5);
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, open).setup().get();
        viewer.findViewById(ResourceIds.photo_badge_image).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(ResourceIds.tvLimitText)).getText().toString().contains("5"));
    }

    @Test
    public void previewSelectsTheImageItShows() throws Exception {
        File shown = writeImage(folder, "view.jpg", 50, 30, Color.YELLOW);
        NewImagePickerActivity picker = openPicker(ResourceIds.v0, 1);

        tap(picker, 0, ResourceIds.selectIcon);
        Intent open = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(ImageViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(shown.getPath(), open.getStringExtra("path"));

        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, open).setup().get();
        viewer.findViewById(ResourceIds.photo_badge_image).performClick();
        viewer.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        Intent result = shadowOf(viewer).getResultIntent();
        assertTrue(result.getBooleanExtra("flag", false));

        shadowOf(picker).receiveResult(open, Activity.RESULT_OK, result);
        List<Image> selected = ImagePickerFragment2.imageListAdapter.getSelectedImages();
        assertEquals(1, selected.size());
        assertEquals(shown.getPath(), selected.get(0).getPath());
    }
}
