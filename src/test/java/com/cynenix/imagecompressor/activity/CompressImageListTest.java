package com.cynenix.imagecompressor.activity;

import static host.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.util.PrefsHelper;
import host.media.DeleteRequestActivity;
import host.media.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressImageListTest {

    private static File save(File dir, String name) throws Exception {
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** From home: lists what the tools saved; a long press selects one, delete asks the media store, the file goes. */
    @Test
    public void listsTheSavedImagesAndDeletesTheSelectedOne() throws Exception {
        PrefsHelper.init(RuntimeEnvironment.getApplication()); // as MyApplication does at start
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Image Compressor");
        dir.mkdirs();
        File first = save(dir, "first.jpg");
        File second = save(dir, "second.jpg");
        first.setLastModified(System.currentTimeMillis() - 60_000);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.binding.cardRow11.performClick();
        Intent tile = shadowOf(home).getNextStartedActivity();
        assertEquals(CompressImageList.class.getName(), tile.getComponent().getClassName());
        CompressImageList activity = Robolectric.buildActivity(CompressImageList.class, tile).setup().visible().get();
        waitFor(() -> activity.viewModel.adapter != null);
        RecyclerView grid = activity.viewModel.getView().findViewById(app.ids.ResourceIds.recyclerView);
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals(2, grid.getAdapter().getItemCount());

        // the select button starts selection: a tap selects instead of opening, back leaves selection
        activity.binding.secondImage.performClick();
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, activity.viewModel.adapter.selectedItems.size());
        activity.onBackPressed();
        assertFalse(activity.viewModel.adapter.selectionActive);
        assertFalse(activity.isFinishing());

        // newest first: the second file is at the top; select it with a long press
        grid.getChildAt(0).performLongClick();
        assertEquals(1, activity.viewModel.adapter.selectedItems.size());
        activity.binding.fifthImage.performClick();
        waitFor(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();

        // the host asks for consent; "Allow" deletes through the media store
        Intent consent = shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent();
        DeleteRequestActivity host = Robolectric.buildActivity(DeleteRequestActivity.class, consent).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        activity.getActivityResultRegistry().dispatchResult(request.requestCode, Activity.RESULT_OK, null);

        assertFalse(second.exists());
        assertTrue(first.exists());
        waitFor(() -> activity.viewModel.adapter.getItemCount() == 1);
        assertEquals(1, activity.viewModel.adapter.getItemCount());
        assertEquals(first.getPath(), activity.viewModel.imagePaths.get(0));

        // a tap opens the saved image on the results screen
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("ImageFragment", open.getStringExtra("activity"));
        assertEquals(first.getPath(), app.util.MediaSelection.Companion.getInstance().getVideoList().get(0));
    }

    /** After a recreation (rotation) the list shown is the one that selects. */
    @Test
    public void selectsInTheListShownAfterARecreation() throws Exception {
        PrefsHelper.init(RuntimeEnvironment.getApplication());
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Image Compressor");
        dir.mkdirs();
        save(dir, "kept.jpg");
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ActivityController<CompressImageList> controller = Robolectric.buildActivity(CompressImageList.class).setup().visible();
        waitFor(() -> controller.get().viewModel.adapter != null);

        controller.recreate();
        CompressImageList activity = controller.get();
        waitFor(() -> activity.viewModel.adapter != null && activity.viewModel.getView() != null);
        assertTrue(activity.viewModel.isAdded());
        RecyclerView grid = activity.viewModel.getView().findViewById(app.ids.ResourceIds.recyclerView);
        waitFor(() -> grid.getChildCount() == 1);
        activity.binding.secondImage.performClick();
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.viewModel.adapter.selectedItems.size());
    }
}
