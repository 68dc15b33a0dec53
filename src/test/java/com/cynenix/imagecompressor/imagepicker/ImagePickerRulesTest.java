package com.cynenix.imagecompressor.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynenix.imagecompressor.activity.HomeActivity;
import com.cynenix.imagecompressor.imagepicker.model.Image;
import com.cynenix.imagecompressor.imagepicker.ui.imagepicker.NewImagePickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import app.ids.ResourceIds;
import app.imagelist.ImagePickerFragment2;
import app.util.AppConstants;
import app.util.PrefsHelper;
import host.media.MediaStoreProvider;

/** Rules the picker rests on: what it lists, the album list and back, formats, reward, the hint. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePickerRulesTest {
    private Application app;
    private File root;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PrefsHelper.init(app);
        root = app.getExternalFilesDir("media");
        MediaStoreProvider.folder = root;
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        HomeActivity.sourceExtension = null;
    }

    private File dir(String name) {
        File dir = new File(root, name);
        dir.mkdirs();
        return dir;
    }

    @Test
    public void changeFormatListsOnlyImagesOfTheSourceExtension() throws Exception {
        ImagePickerTest.writeImage(dir("A"), "one.jpg", 20, 20, Color.RED);
        File png = ImagePickerTest.writeImage(dir("A"), "two.png", 20, 20, Color.GREEN);
        ImagePickerTest.writeImage(dir("B"), "three.jpg", 20, 20, Color.BLUE);
        HomeActivity.sourceExtension = ".png";
        NewImagePickerActivity picker = ImagePickerTest.openPicker(ResourceIds.C0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ImagePickerTest.grid(picker).getAdapter().getItemCount());
        assertEquals(png.getPath(), ((Image) ImagePickerFragment2.confirmedImages.get(0)).getPath());
    }

    @Test
    public void albumListOpensAFolderAndBackReturnsToAllImagesThenLeaves() throws Exception {
        ImagePickerTest.writeImage(dir("Camera"), "c1.jpg", 20, 20, Color.RED);
        ImagePickerTest.writeImage(dir("Camera"), "c2.jpg", 20, 20, Color.RED);
        ImagePickerTest.writeImage(dir("Screens"), "s1.png", 20, 20, Color.GREEN);
        NewImagePickerActivity picker = ImagePickerTest.openPicker(ResourceIds.v0, 3);
        RecyclerView albums = picker.findViewById(ResourceIds.list_view);
        assertEquals(2, albums.getAdapter().getItemCount());

        picker.findViewById(ResourceIds.footer_layout).performClick();
        assertEquals(View.VISIBLE, albums.getVisibility());
        ImagePickerTest.layout(picker);
        for (int i = 0; i < 2; i++) {
            View row = albums.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(ResourceIds.folderName)).getText().toString().equals("Camera")) {
                row.performClick();
            }
        }
        assertEquals(2, ImagePickerTest.grid(picker).getAdapter().getItemCount());
        assertEquals("Camera", ((TextView) picker.findViewById(ResourceIds.status_text)).getText().toString());
        assertEquals(View.GONE, albums.getVisibility());

        picker.imagesFragment.confirmSelection();
        assertEquals(3, ImagePickerTest.grid(picker).getAdapter().getItemCount());
        assertFalse(picker.isFinishing());
        picker.imagesFragment.confirmSelection();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void gifIsRefusedAndARewardLiftsTheFreeLimit() throws Exception {
        for (int i = 0; i < 6; i++) {
            ImagePickerTest.writeImage(dir("A"), "p" + i + ".jpg", 20, 20, Color.rgb(30 * i, 0, 0));
        }
        ImagePickerTest.writeImage(dir("A"), "anim.gif.jpg", 20, 20, Color.BLACK)
                .renameTo(new File(dir("A"), "anim.gif"));
        NewImagePickerActivity picker = ImagePickerTest.openPicker(ResourceIds.v0, 7);
        List<Image> shown = ImagePickerFragment2.confirmedImages;
        int gif = 0;
        while (!shown.get(gif).getPath().endsWith(".gif")) gif++;
        ImagePickerTest.tap(picker, gif, ResourceIds.imageContainer);
        assertEquals(0, ImagePickerFragment2.imageListAdapter.getSelectedImages().size());

        PrefsHelper.putBoolean("is_rewarded", true);
        for (int i = 0; i < 7; i++) {
            if (i != gif) ImagePickerTest.tap(picker, i, ResourceIds.imageContainer);
        }
        assertEquals(6, ImagePickerFragment2.imageListAdapter.getSelectedImages().size());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void nextHintShowsOnlyOnce() throws Exception {
        ImagePickerTest.writeImage(dir("A"), "x.jpg", 20, 20, Color.RED);
        NewImagePickerActivity first = ImagePickerTest.openPicker(ResourceIds.v0, 1);
        assertEquals(View.VISIBLE, first.findViewById(ResourceIds.overlay_layout).getVisibility());
        assertTrue(PrefsHelper.getBoolean(AppConstants.imagePickerNextBtnHintKey, false));

        NewImagePickerActivity second = ImagePickerTest.openPicker(ResourceIds.v0, 1);
        assertEquals(View.GONE, second.findViewById(ResourceIds.overlay_layout).getVisibility());
    }
}
