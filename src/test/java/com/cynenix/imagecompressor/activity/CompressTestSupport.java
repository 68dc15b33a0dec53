package com.cynenix.imagecompressor.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.cynenix.imagecompressor.imagepicker.model.Image;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

/** Pictures drawn by the tests and the picked-images extra the edit step sends. */
final class CompressTestSupport {
    private CompressTestSupport() {
    }

    /** A noisy 480 x 360 picture (noise keeps the encoders from making it tiny). */
    static File drawImage(String name, Bitmap.CompressFormat format) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
        Random random = new Random(name.hashCode());
        for (int y = 0; y < 360; y++) {
            for (int x = 0; x < 480; x++) {
                int noise = random.nextInt(64);
                bitmap.setPixel(x, y, Color.rgb((x / 2 + noise) & 0xFF, (y / 2 + noise) & 0xFF, (x + y + noise) & 0xFF));
            }
        }
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    /** The intent the edit step sends to a tool: the picked images under "selectedPath". */
    static Intent picked(Class<?> tool, File... files) {
        ArrayList<Image> images = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            images.add(new Image(i, files[i].getName(), files[i].getPath(), 360, 480, files[i].length()));
        }
        return new Intent(RuntimeEnvironment.getApplication(), tool).putParcelableArrayListExtra("selectedPath", images);
    }
}
