package com.cynenix.imagecompressor.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cynenix.imagecompressor.activity.EditActivity;
import com.cynenix.imagecompressor.activity.HomeActivity;
import com.cynenix.imagecompressor.imagepicker.model.Image;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

import app.ids.ResourceIds;
import app.util.AppConstants;
import app.util.MediaSelection;
import app.util.PrefsHelper;
import host.Device;

/** The edit step as the picker opens it: crop one picked image, then Next to the tool's screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    private File folder;

    @Before
    public void setUp() {
        PrefsHelper.init(RuntimeEnvironment.getApplication());
        folder = RuntimeEnvironment.getApplication().getExternalFilesDir("picked");
    }

    private EditActivity open(String value, File... files) {
        ArrayList<Image> images = new ArrayList<>();
        for (File f : files) {
            images.add(new Image(images.size(), f.getName(), f.getPath(), 0, 0, f.length()));
        }
        MediaSelection.Companion.getInstance().setDocumentList(images);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("value", value);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        ImagePickerTest.layout(edit);
        return edit;
    }

    private static UCropActivity.CropFrameView cropFrame(View view) {
        if (view instanceof UCropActivity.CropFrameView) return (UCropActivity.CropFrameView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                UCropActivity.CropFrameView found = cropFrame(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** The crop screen the edit step opened: the bottom-right corner dragged to the middle, then done. */
    private static UCropActivity cropToTopLeftQuarter(Intent cropIntent) {
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        ImagePickerTest.layout(crop);
        UCropActivity.CropFrameView frame = cropFrame(crop.getWindow().getDecorView());
        // the image fills the frame's width: drag the bottom-right corner to the middle
        float imageBottom = frame.getHeight() / 2f + frame.getWidth() / 4f;
        drag(frame, frame.getWidth() - 1, imageBottom - 1, frame.getWidth() / 2f, frame.getHeight() / 2f);
        crop.findViewById(android.R.id.button1).performClick();
        return crop;
    }

    @Test
    public void tappingAnImageCropsItAndTheCroppedFileReplacesIt() throws Exception {
        File picked = ImagePickerTest.writeImage(folder, "wide.jpg", 200, 100, Color.RED);
        EditActivity edit = open(AppConstants.compressFileListKey, picked);

        ((androidx.recyclerview.widget.RecyclerView) edit.findViewById(ResourceIds.gridView))
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent cropIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        UCropActivity crop = cropToTopLeftQuarter(cropIntent);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());

        shadowOf(edit).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        String croppedPath = edit.selectedImages.get(0).getPath();
        assertNotEquals(picked.getPath(), croppedPath);
        Bitmap cropped = BitmapFactory.decodeFile(croppedPath);
        assertEquals(100, cropped.getWidth());
        assertEquals(50, cropped.getHeight());
        assertEquals(200, BitmapFactory.decodeFile(picked.getPath()).getWidth());
    }

    /** Change format run twice with a crop in between: the second run converts the cropped image. */
    @Test
    public void aSecondChangeOfFormatConvertsTheImageAsCroppedSince() throws Exception {
        HomeActivity.targetExtension = ".png";
        File picked = ImagePickerTest.writeImage(folder, "wide.jpg", 200, 100, Color.RED);
        EditActivity edit = open(AppConstants.changeExtensionKey, picked);
        edit.findViewById(ResourceIds.buttonDownload).performClick();
        Device.await(() -> shadowOf(edit).getNextStartedActivityForResult()); // the results screen

        ((androidx.recyclerview.widget.RecyclerView) edit.findViewById(ResourceIds.gridView))
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent cropIntent = Device.await(() -> shadowOf(edit).getNextStartedActivityForResult()).intent;
        UCropActivity crop = cropToTopLeftQuarter(cropIntent);
        shadowOf(edit).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        edit.findViewById(ResourceIds.buttonDownload).performClick();
        Device.await(() -> shadowOf(edit).getNextStartedActivityForResult());
        String output = MediaSelection.Companion.getInstance().getVideoList().get(0);
        assertTrue(output, output.endsWith(".png"));
        assertEquals(100, BitmapFactory.decodeFile(output).getWidth());
    }

    @Test
    public void nextOpensTheScreenOfTheToolThePickerPassed() throws Exception {
        File picked = ImagePickerTest.writeImage(folder, "one.png", 30, 30, Color.BLUE);
        String[][] toolScreens = {
                {AppConstants.resizeImageKey, "NewResizerActivity"},
                {AppConstants.compressWithFileSizeKey, "NewCompressBySizeActivity"},
                {AppConstants.fastKey, "FastCompressorActivity"},
                {AppConstants.compressFileListKey, "NewCompressorActivity"},
        };
        for (String[] toolScreen : toolScreens) {
            EditActivity edit = open(toolScreen[0], picked);
            edit.findViewById(ResourceIds.buttonSend).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(edit).getNextStartedActivity();
            assertEquals("com.cynenix.imagecompressor.activity." + toolScreen[1], next.getComponent().getClassName());
            ArrayList<Image> handed = next.getParcelableArrayListExtra("selectedPath");
            assertEquals(picked.getPath(), handed.get(0).getPath());
        }
    }
}
