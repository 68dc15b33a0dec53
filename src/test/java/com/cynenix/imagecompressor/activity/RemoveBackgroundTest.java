package com.cynenix.imagecompressor.activity;

import static host.Device.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import com.cynenix.imagecompressor.R;

import app.ids.ResourceIds;
import app.util.AppConstants;
import host.media.MediaStoreProvider;
import kb.EraserView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoveBackgroundTest {
    private static final int DARK = Color.rgb(30, 30, 60);

    private static void stroke(EraserView view, float x1, float x2, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y, 0));
    }

    @Test
    public void cutsTheDiscOutErasesByHandAndSavesATransparentPng() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(app.getExternalFilesDir(null), "Pictures/Discs");
        assertTrue(folder.mkdirs() || folder.isDirectory());
        MediaStoreProvider.folder = folder;
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        new Canvas(image).drawColor(Color.rgb(235, 235, 225));
        Paint paint = new Paint();
        paint.setColor(DARK);
        new Canvas(image).drawCircle(100, 100, 50, paint);
        File source = new File(folder, "disc.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent open = new Intent().putExtra("path", source.getPath());
        RemoveBackgroundActivity remover = Robolectric.buildActivity(RemoveBackgroundActivity.class, open).setup().get();
        Bitmap cut = await(() -> RemoveBackgroundActivity.getBackgroundBitmap(remover));
        assertEquals("background gone", 0, Color.alpha(cut.getPixel(0, 0)));
        assertEquals("disc kept", DARK, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));

        remover.findViewById(ResourceIds.layout_erase).performClick();
        ShadowActivity.IntentForResult toEraser = shadowOf(remover).getNextStartedActivityForResult();
        assertEquals(EraserBgActivity.class.getName(), toEraser.intent.getComponent().getClassName());
        EraserBgActivity eraser = Robolectric.buildActivity(EraserBgActivity.class, toEraser.intent).setup().get();
        EraserView editor = await(() -> eraser.editorView);
        Bitmap before = editor.getFinalBitmap();
        int cx = before.getWidth() / 2, cy = before.getHeight() / 2;
        assertEquals(255, Color.alpha(before.getPixel(cx, cy)));

        stroke(editor, cx - 5, cx + 5, cy);
        assertEquals("erased", 0, Color.alpha(editor.getFinalBitmap().getPixel(cx, cy)));
        eraser.findViewById(ResourceIds.step_back).performClick();
        await(() -> Color.alpha(editor.getFinalBitmap().getPixel(cx, cy)) == 255 ? true : null);
        stroke(editor, cx - 5, cx + 5, cy);
        eraser.findViewById(ResourceIds.save_image).performClick();
        await(() -> shadowOf(eraser).getResultCode() == Activity.RESULT_OK ? true : null);
        assertTrue(eraser.isFinishing());

        shadowOf(remover).receiveResult(toEraser.intent, Activity.RESULT_OK, null);
        Bitmap edited = RemoveBackgroundActivity.getBackgroundBitmap(remover);
        assertEquals(cut.getWidth(), edited.getWidth());
        assertEquals("the eraser's stroke came back", 0, Color.alpha(edited.getPixel(edited.getWidth() / 2, edited.getHeight() / 2)));

        remover.findViewById(ResourceIds.btn_save).performClick();
        Intent result = await(() -> {
            Intent next = shadowOf(remover).getNextStartedActivity();
            return next != null && next.hasExtra("singleImagePath") ? next : null;
        });
        String saved = result.getStringExtra("singleImagePath");
        assertNotNull(saved);
        assertTrue(saved.endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(saved);
        assertEquals(0, Color.alpha(png.getPixel(0, 0)));
        assertEquals(0, Color.alpha(png.getPixel(png.getWidth() / 2, png.getHeight() / 2)));
        assertEquals(DARK, png.getPixel(png.getWidth() / 2, png.getHeight() / 4));

        HomeActivity.selectedTool = AppConstants.removeBackgroundKey; // as Home's tile sets it
        ShareActivity results = Robolectric.buildActivity(ShareActivity.class, result).setup().get();
        assertEquals(1, results.filePaths.size());
        assertEquals(saved, results.filePaths.get(0));
        // a cut-out has no before/after: the header compares no sizes with the photo
        assertEquals("", results.binding.titleText.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, results.binding.primaryPager.findViewById(R.id.compressedInfoLayout).getVisibility());

        // "Erase again" starts from the picked image; a JPEG has no alpha, yet its stroke is saved transparent
        File jpeg = new File(folder, "disc.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        RemoveBackgroundActivity fromJpeg = Robolectric.buildActivity(RemoveBackgroundActivity.class, new Intent().putExtra("path", jpeg.getPath())).setup().get();
        await(() -> RemoveBackgroundActivity.getBackgroundBitmap(fromJpeg));
        fromJpeg.findViewById(ResourceIds.btn_erase_base).performClick();
        ShadowActivity.IntentForResult eraseAgain = shadowOf(fromJpeg).getNextStartedActivityForResult();
        EraserBgActivity again = Robolectric.buildActivity(EraserBgActivity.class, eraseAgain.intent).setup().get();
        EraserView base = await(() -> again.editorView);
        stroke(base, base.getFinalBitmap().getWidth() / 2 - 5, base.getFinalBitmap().getWidth() / 2 + 5, base.getFinalBitmap().getHeight() / 2);
        again.findViewById(ResourceIds.save_image).performClick();
        await(() -> shadowOf(again).getResultCode() == Activity.RESULT_OK ? true : null);
        shadowOf(fromJpeg).receiveResult(eraseAgain.intent, Activity.RESULT_OK, null);
        fromJpeg.findViewById(ResourceIds.btn_save).performClick();
        Bitmap erased = BitmapFactory.decodeFile(await(() -> {
            Intent next = shadowOf(fromJpeg).getNextStartedActivity();
            return next != null && next.hasExtra("singleImagePath") ? next : null;
        }).getStringExtra("singleImagePath"));
        assertEquals(0, Color.alpha(erased.getPixel(erased.getWidth() / 2, erased.getHeight() / 2)));
    }
}
