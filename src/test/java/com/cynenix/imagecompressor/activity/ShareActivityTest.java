package com.cynenix.imagecompressor.activity;

import static com.cynenix.imagecompressor.activity.CompressTestSupport.drawImage;
import static host.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynenix.imagecompressor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.util.ImageUtils;
import app.util.MediaSelection;

/** The results screen as a tool opens it: before/after sizes and dimensions, full screen, share, home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    @Test
    public void resultsShowBothSizesAndOpenFullScreenAndHome() throws Exception {
        File original = drawImage("in.png", Bitmap.CompressFormat.PNG);
        // where the tools save their outputs
        File output = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "out.jpg");
        assertTrue(drawImage("out.jpg", Bitmap.CompressFormat.JPEG).renameTo(output));
        HomeActivity.selectedTool = "custom";
        ArrayList<String> outputs = new ArrayList<>();
        outputs.add(output.getPath());
        MediaSelection.Companion.getInstance().setVideoList(outputs);
        ArrayList<String> inputs = new ArrayList<>();
        inputs.add(original.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("input_filepath", inputs).putExtra("activity", "");

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        RecyclerView pages = (RecyclerView) share.binding.primaryPager.getChildAt(0);
        waitFor(() -> pages.findViewHolderForAdapterPosition(0) != null);
        View page = pages.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(ImageUtils.formatFileSizeShort(original.length()), ((TextView) page.findViewById(R.id.originalSizeText)).getText().toString());
        assertEquals(ImageUtils.formatFileSizeShort(output.length()), ((TextView) page.findViewById(R.id.compressedSizeText)).getText().toString());
        assertEquals("480 x 360", ((TextView) page.findViewById(R.id.compressedDimensionsText)).getText().toString());
        assertTrue(output.length() < original.length());
        assertEquals(share.getString(R.string.increasedSizeText), share.binding.titleText.getText().toString());
        // laid out on the phone's screen: the header, the page, open and share are on it, with their art
        for (View view : new View[]{share.binding.titleText, share.binding.primaryPager, share.binding.iconFour, share.binding.menuItemFive}) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            assertTrue(view.getHeight() > 0 && at[1] + view.getHeight() <= share.getResources().getDisplayMetrics().heightPixels);
        }
        assertTrue(share.binding.iconFour.getDrawable() != null && share.binding.menuItemFive.getChildCount() > 0);

        page.findViewById(R.id.resultMoreButton).performClick();
        waitFor(() -> shadowOf(share).peekNextStartedActivity() != null);
        Intent full = shadowOf(share).getNextStartedActivity();
        assertEquals(FullImageActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(0, full.getIntExtra("position", -1));
        assertEquals(output.getPath(), MediaSelection.Companion.getInstance().getAudioList().get(0));

        // share taps are debounced by one second of uptime
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        share.binding.menuItemSeven.performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.labelText);
        assertEquals(share.getString(R.string.appNotInstalled), toast.getText().toString());

        // share hands the output to the system chooser, as a content Uri the other app can read
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        share.binding.menuItemFive.performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = share.getContentResolver().openInputStream(stream)) {
            assertEquals(output.length(), in.readAllBytes().length);
        }

        share.binding.backButton.performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(share.isFinishing());
    }

    /** My creations opens the results at the tapped item: its caption, and Full screen shows it (not a list an earlier viewing left). */
    @Test
    public void opensAtTheTappedItemAndFullScreenShowsIt() throws Exception {
        ArrayList<String> saved = new ArrayList<>();
        for (String name : new String[]{"m1.jpg", "m2.jpg", "m3.jpg"}) {
            saved.add(drawImage(name, Bitmap.CompressFormat.JPEG).getPath());
        }
        MediaSelection.Companion.getInstance().setVideoList(saved);
        MediaSelection.Companion.getInstance().setAudioList(new ArrayList<>(Arrays.asList("/x/earlier.jpg")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("activity", "ImageFragment").putExtra("position", 1);

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        assertEquals(saved.get(1), share.binding.captionText.getText().toString());

        share.binding.iconFour.performClick();
        waitFor(() -> shadowOf(share).peekNextStartedActivity() != null);
        FullImageActivity full = Robolectric.buildActivity(FullImageActivity.class, shadowOf(share).getNextStartedActivity()).setup().get();
        assertEquals("m2.jpg", ((TextView) full.findViewById(R.id.fullImageTitle)).getText().toString());
    }
}
