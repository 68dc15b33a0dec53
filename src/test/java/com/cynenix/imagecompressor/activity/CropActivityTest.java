package com.cynenix.imagecompressor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    /** The picker's crop tool opens CropActivity with "path"; the crop screen's result opens the results. */
    @Test
    public void cropsOneImageAndOpensTheResultsWithIt() throws Exception {
        PrefsHelper.init(RuntimeEnvironment.getApplication()); // as MyApplication does at start
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(source)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class).putExtra("path", source.getPath());
        CropActivity host = Robolectric.buildActivity(CropActivity.class, start).setup().get();

        Intent cropIntent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), cropIntent.getComponent().getClassName());
        ActivityController<UCropActivity> crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().visible();
        crop.get().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(crop.get()).getResultCode());
        shadowOf(host).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop.get()).getResultIntent());

        Intent results = shadowOf(host).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("CropActivity", results.getStringExtra("activity"));
        String cropped = results.getStringExtra("singleImagePath");
        assertNotNull(cropped);
        assertTrue(cropped, cropped.contains("Image Compressor") && cropped.endsWith(".png"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped, options);
        assertEquals("image/png", options.outMimeType);
        assertTrue(host.isFinishing());
    }
}
