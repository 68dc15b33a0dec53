package com.cynenix.imagecompressor.activity;

import static host.Device.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ids.ResourceIds;
import app.util.FileSizeUtils;
import app.util.MediaSelection;
import com.cynenix.imagecompressor.model.DataModel;
import com.cynenix.imagecompressor.model.DuplicateModel;
import host.media.DeleteRequestActivity;
import host.media.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DuplicateFinderTest {
    private File folder;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        MediaSelection.Companion.getInstance().getImageList().clear();
        folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        assertTrue(folder.mkdirs() || folder.isDirectory());
    }

    private static byte[] png(int width, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.setPixel(1, 1, Color.BLACK);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The same length as the bytes given, one byte changed. */
    private static byte[] otherBytes(byte[] bytes) {
        byte[] copy = bytes.clone();
        copy[copy.length / 2] ^= 0x5A;
        return copy;
    }

    private File write(String name, byte[] bytes) throws IOException {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** From home: the duplicate-finder tile starts the scan; returns the screen the scan ends on. */
    private Intent scanFromHome() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.binding.cardRow10.performClick();
        Intent scanIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(DuplicateScanActivity.class.getName(), scanIntent.getComponent().getClassName());
        DuplicateScanActivity scan = Robolectric.buildActivity(DuplicateScanActivity.class, scanIntent).setup().get();
        return await(() -> shadowOf(scan).getNextStartedActivity());
    }

    private static View row(RecyclerView outer, int group, int file) {
        RecyclerView inner = outer.getChildAt(group).findViewById(ResourceIds.itemsList);
        return inner.getChildAt(file);
    }

    @Test
    public void findsTheCopiesDeletesTheChosenOneAndReportsTheFreedSize() throws Exception {
        byte[] first = png(40, Color.rgb(200, 120, 40));
        File a = write("a.png", first);
        File aCopy = write("a_copy.png", first);
        File sameSize = write("b.png", otherBytes(first));
        File unique = write("c.png", png(60, Color.BLUE));

        Intent listIntent = scanFromHome();
        assertEquals(DuplicateActivity.class.getName(), listIntent.getComponent().getClassName());
        ArrayList<DataModel> groups = MediaSelection.Companion.getInstance().getImageList();
        assertEquals(1, groups.size());
        List<String> names = new ArrayList<>();
        for (DuplicateModel model : groups.get(0).getListDuplicate()) {
            names.add(model.file.getName());
        }
        assertTrue(names.toString(), names.contains("a.png") && names.contains("a_copy.png") && names.size() == 2);

        DuplicateActivity list = Robolectric.buildActivity(DuplicateActivity.class, listIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView outer = list.findViewById(ResourceIds.recycler_view);
        assertEquals(1, outer.getAdapter().getItemCount());
        // a row is titled with its file's name; the path shows below it
        assertTrue(names.contains(((TextView) row(outer, 0, 0).findViewById(ResourceIds.itemTitleText)).getText().toString()));
        TextView total = list.findViewById(ResourceIds.options_title);
        String oneFile = FileSizeUtils.formatSize(first.length);
        String twoFiles = FileSizeUtils.formatSize(2L * first.length);
        // all but the first file of a group start selected
        assertTrue(total.getText().toString(), total.getText().toString().endsWith("(" + oneFile + ")"));
        ((CheckBox) list.findViewById(ResourceIds.secondary_check)).performClick();
        assertTrue(total.getText().toString(), total.getText().toString().endsWith("(" + twoFiles + ")"));
        ((CheckBox) list.findViewById(ResourceIds.primary_check)).performClick();
        assertTrue(total.getText().toString(), total.getText().toString().endsWith("(0.0 B)"));
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) row(outer, 0, 1).findViewById(ResourceIds.itemCheckBox)).performClick();
        assertTrue(total.getText().toString(), total.getText().toString().endsWith("(" + oneFile + ")"));

        list.findViewById(ResourceIds.header_layout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(ResourceIds.negative_button).performClick();

        // the media store asks the user (the host's consent screen), who allows it
        ShadowActivity.IntentSenderRequest request = await(() -> shadowOf(list).getLastIntentSenderRequest());
        Application app = RuntimeEnvironment.getApplication();
        PendingIntent consentIntent = PendingIntent.getActivity(app, 0, new Intent().setClassName(MediaStoreProvider.PACKAGE, DeleteRequestActivity.class.getName()),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        assertNotNull(consentIntent);
        DeleteRequestActivity consent = Robolectric.buildActivity(DeleteRequestActivity.class,
                shadowOf(consentIntent).getSavedIntent()).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(consent).getResultCode());
        shadowOf(list).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);

        assertTrue("one copy is left", a.exists() ^ aCopy.exists());
        assertTrue(sameSize.exists() && unique.exists());

        Intent successIntent = await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(list).getNextStartedActivityForResult();
            return next == null ? null : next.intent;
        });
        shadowOf(list).clearNextStartedActivities(); // the starts above, also kept as plain ones
        DeleteSuccActivity success = Robolectric.buildActivity(DeleteSuccActivity.class, successIntent).setup().get();
        assertEquals("1 file(s) deleted", ((TextView) success.findViewById(ResourceIds.textTitle)).getText().toString());
        assertEquals(oneFile + " freed", ((TextView) success.findViewById(ResourceIds.textDesc)).getText().toString());

        // the rate dialog: fewer than five stars go to feedback
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(ResourceIds.animationThree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        rate.findViewById(ResourceIds.actionButton).performClick();
        Intent feedback = await(() -> shadowOf(success).getNextStartedActivity());
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());

        // "scan more" starts a new scan
        success.findViewById(ResourceIds.textType).performClick();
        Intent again = await(() -> shadowOf(success).getNextStartedActivity());
        assertEquals(DuplicateScanActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getBooleanExtra("WHICH_ACTIVITY", false));
    }

    @Test
    public void equalSizedFilesGroupOnlyWithTheirOwnCopies() throws Exception {
        byte[] first = png(40, Color.RED);
        byte[] second = otherBytes(first);
        write("r1.png", first);
        write("r2.png", first);
        write("s1.png", second);
        write("s2.png", second);

        assertEquals(DuplicateActivity.class.getName(), scanFromHome().getComponent().getClassName());
        ArrayList<DataModel> groups = MediaSelection.Companion.getInstance().getImageList();
        assertEquals(2, groups.size());
        for (DataModel group : groups) {
            List<DuplicateModel> files = group.getListDuplicate();
            assertEquals(2, files.size());
            assertEquals(files.get(0).file.getName().charAt(0), files.get(1).file.getName().charAt(0));
        }
    }

    @Test
    public void noDuplicatesEndOnTheNoneFoundPage() throws Exception {
        byte[] first = png(40, Color.GREEN);
        write("x.png", first);
        write("y.png", otherBytes(first));
        write("z.png", png(50, Color.GREEN));

        Intent end = scanFromHome();
        assertEquals(NoDataFoundActivity.class.getName(), end.getComponent().getClassName());
        Robolectric.buildActivity(NoDataFoundActivity.class, end).setup();
    }
}
