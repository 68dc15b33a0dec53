package com.cynenix.imagecompressor.activity;

import static com.cynenix.imagecompressor.activity.CompressTestSupport.drawImage;
import static host.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynenix.imagecompressor.imagepicker.model.Image;
import com.cynenix.imagecompressor.imagepicker.ui.imagepicker.NewImagePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

import app.util.AppConstants;
import app.util.MediaSelection;

/** Change format: Home's tile asks for the format, the picker opens, the edit step converts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangeFormatTest {

    @Test
    public void changeFormatToWebpFromHomeWritesWebpFilesAndOpensTheResults() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.binding.cardRow6.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = (ViewGroup) popup.getContentView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("WEBP".equalsIgnoreCase(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(NewImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(AppConstants.changeExtensionKey, HomeActivity.selectedTool);
        assertEquals(".webp", HomeActivity.targetExtension);

        File a = drawImage("c1.jpg", Bitmap.CompressFormat.JPEG);
        File b = drawImage("c2.jpg", Bitmap.CompressFormat.JPEG);
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(new Image(0, a.getName(), a.getPath(), 360, 480, a.length()));
        picked.add(new Image(1, b.getName(), b.getPath(), 360, 480, b.length()));
        MediaSelection.Companion.getInstance().setDocumentList(picked);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("value", AppConstants.changeExtensionKey);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        edit.binding.buttonDownload.performClick();
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent results = shadowOf(edit).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), results.getComponent().getClassName());
        ArrayList<String> outputs = MediaSelection.Companion.getInstance().getVideoList();
        assertEquals(2, outputs.size());
        for (String path : outputs) {
            assertTrue(path, path.endsWith(".webp"));
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, o);
            assertEquals("image/webp", o.outMimeType);
        }
    }
}
