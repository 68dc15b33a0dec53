package com.cynenix.imagecompressor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.util.PrefsHelper;
import host.media.DeleteRequestActivity;
import host.media.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CompressImageListTest.MediaScannerStandIn.class)
public class CompressImageListTest {

    /** The host's media scanner: answers each path with its media store Uri (null when it has none). */
    @Implements(MediaScannerConnection.class)
    public static class MediaScannerStandIn {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                Uri uri = null;
                try (Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"_id"}, "_data=?", new String[]{path}, null)) {
                    if (c != null && c.moveToFirst()) uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
                }
                if (callback != null) callback.onScanCompleted(path, uri);
            }
        }
    }

    @After
    public void tearDown() {
        MediaStoreProvider.folder = null;
    }

    private static File save(File dir, String name) throws Exception {
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long until = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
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
        MediaStoreProvider.folder = dir;
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.binding.cardRow11.performClick();
        Intent tile = shadowOf(home).getNextStartedActivity();
        assertEquals(CompressImageList.class.getName(), tile.getComponent().getClassName());
        CompressImageList activity = Robolectric.buildActivity(CompressImageList.class, tile).setup().visible().get();
        idleUntil(() -> activity.viewModel.adapter != null);
        RecyclerView grid = activity.viewModel.getView().findViewById(app.ids.ResourceIds.recyclerView);
        idleUntil(() -> grid.getChildCount() == 2);
        assertEquals(2, grid.getAdapter().getItemCount());

        // newest first: the second file is at the top; select it with a long press
        grid.getChildAt(0).performLongClick();
        assertEquals(1, activity.viewModel.adapter.selectedItems.size());
        activity.binding.fifthImage.performClick();
        idleUntil(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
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
        idleUntil(() -> activity.viewModel.adapter.getItemCount() == 1);
        assertEquals(1, activity.viewModel.adapter.getItemCount());
        assertEquals(first.getPath(), activity.viewModel.imagePaths.get(0));

        // a tap opens the saved image on the results screen
        idleUntil(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("ImageFragment", open.getStringExtra("activity"));
        assertEquals(first.getPath(), app.util.MediaSelection.Companion.getInstance().getVideoList().get(0));
    }
}
