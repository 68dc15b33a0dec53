package com.cynenix.imagecompressor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynenix.imagecompressor.imagepicker.model.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.util.MediaSelection;
import app.util.PrefsHelper;
import host.Device;
import ids.ViewIds;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewResizerActivityTest {
    private Application app;
    private final ArrayList<Image> picked = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PrefsHelper.init(app); // as MyApplication does at start
        PrefsHelper.putInt("ONE_TIME_HINT_RESIZER", 1);
        PrefsHelper.putInt("ONE_TIME_HINT_BY_PERCENTAGE", 1);
        picked.add(image("a.jpg", 600, 400));
        picked.add(image("b.jpg", 900, 600));
    }

    private Image image(String name, int width, int height) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Image(picked.size(), name, file.getPath(), height, width, file.length());
    }

    /** Opened as EditActivity opens it, with the picked images in "selectedPath". */
    private NewResizerActivity open() {
        Intent intent = new Intent(app, NewResizerActivity.class).putParcelableArrayListExtra("selectedPath", picked);
        NewResizerActivity activity = Robolectric.buildActivity(NewResizerActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
    }

    /** Taps resize and waits for the background task to hand its outputs to the results screen. */
    private Intent resize(NewResizerActivity activity) throws InterruptedException {
        activity.findViewById(ViewIds.resizeText).performClick();
        return Device.await(() -> shadowOf(activity).getNextStartedActivity());
    }

    private static int[] size(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    @Test
    public void resizesEveryImageToTheSizeAppliedToAll() throws Exception {
        picked.add(0, image("p.jpg", 400, 600)); // a portrait: locked, it keeps its own ratio
        NewResizerActivity activity = open();
        // aspect lock on: the height follows the width by the images' ratio
        type(activity.findViewById(ViewIds.widthInput), "300");
        assertEquals("200", ((EditText) activity.findViewById(ViewIds.heightInput)).getText().toString());
        activity.findViewById(ViewIds.toggleButton).performClick();

        Intent share = resize(activity);
        assertNotNull(share);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        ArrayList<String> outputs = MediaSelection.Companion.getInstance().getVideoList();
        assertEquals(3, outputs.size());
        for (String path : outputs) {
            assertTrue(path, path.contains("Image Compressor"));
            assertEquals(300, size(path)[0]);
        }
        assertEquals(450, size(outputs.get(0))[1]);
        assertEquals(200, size(outputs.get(1))[1]);
        assertEquals(200, size(outputs.get(2))[1]);
        assertEquals(3, share.getStringArrayListExtra("input_filepath").size());
    }

    @Test
    public void resizesByPercentToThatShareOfEachSide() throws Exception {
        picked.add(image("c.jpg", 2400, 1800)); // half of it is still above 1024: written as set
        NewResizerActivity activity = open();
        activity.findViewById(ViewIds.percentTab).performClick();
        activity.findViewById(ViewIds.toggleButton).performClick();
        ((SeekBar) activity.findViewById(ViewIds.percentSeekBar)).setProgress(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("50%", ((TextView) activity.findViewById(ViewIds.percentText)).getText().toString());

        assertNotNull(resize(activity));
        ArrayList<String> outputs = MediaSelection.Companion.getInstance().getVideoList();
        assertEquals(3, outputs.size());
        assertEquals(300, size(outputs.get(0))[0]);
        assertEquals(200, size(outputs.get(0))[1]);
        assertEquals(450, size(outputs.get(1))[0]);
        assertEquals(300, size(outputs.get(1))[1]);
        assertEquals(1200, size(outputs.get(2))[0]);
        assertEquals(900, size(outputs.get(2))[1]);
    }

    @Test
    public void aWidthOfZeroOrNoneIsRefusedWithTheRowMessage() throws Exception {
        NewResizerActivity activity = open();
        RecyclerView list = activity.findViewById(ViewIds.imageList);
        View row = list.getChildAt(0);
        EditText width = row.findViewById(com.cynenix.imagecompressor.R.id.widthInput);
        type(width, "0");
        activity.findViewById(ViewIds.resizeText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        TextView message = list.getChildAt(0).findViewById(com.cynenix.imagecompressor.R.id.messageText);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(activity.getString(com.cynenix.imagecompressor.R.string.message) + " "
                + activity.getString(com.cynenix.imagecompressor.R.string.invalid_message), message.getText().toString());

        // emptied: the same refusal
        type(width, "");
        activity.findViewById(ViewIds.resizeText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Each row keeps its own image's ratio while locked, and not once unlocked. */
    @Test
    public void aRowKeepsItsRatioUntilUnlocked() throws Exception {
        NewResizerActivity activity = open();
        RecyclerView list = activity.findViewById(ViewIds.imageList);
        View row = list.getChildAt(1); // 900 x 600
        EditText width = row.findViewById(com.cynenix.imagecompressor.R.id.widthInput);
        EditText height = row.findViewById(com.cynenix.imagecompressor.R.id.heightInput);
        type(width, "450");
        assertEquals("300", height.getText().toString());
        type(height, "150");
        assertEquals("225", width.getText().toString());

        row.findViewById(com.cynenix.imagecompressor.R.id.lockButton).performClick();
        type(height, "100");
        assertEquals("225", width.getText().toString());
    }
}
