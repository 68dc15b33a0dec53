package app.util;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileSizeUtilsTest {
    @Test
    public void sizesUse1024UnitsWithOneDecimalAndZeroHasItsOwnForm() {
        assertEquals("0 B", FileSizeUtils.formatSize(0));
        assertEquals("0 B", FileSizeUtils.formatSize(-5));
        assertEquals("1,023 B", FileSizeUtils.formatSize(1023));
        assertEquals("1.5 KB", FileSizeUtils.formatSize(1536));
        assertEquals("1 MB", FileSizeUtils.formatSize(1024L * 1024));
        assertEquals("0.0 B", FileSizeUtils.formatSizeOrZero(0));
        assertEquals("2 GB", FileSizeUtils.formatSizeOrZero(2L * 1024 * 1024 * 1024));
    }

    @Test
    public void sizeTextIsPrefixedWithTheLabel() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).get();
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        FileSizeUtils.setSizeText(2048, view, activity);
        assertEquals("Size (2 KB)", view.getText().toString());
        FileSizeUtils.setSizeText(0, view, activity);
        assertEquals("Size (0.0 B)", view.getText().toString());
    }

    @Test
    public void listFilesGivesEmptyForAPlainFileOrMissingPath() throws Exception {
        File dir = Files.createTempDirectory("sizes").toFile();
        File a = new File(dir, "a.jpg");
        Files.write(a.toPath(), new byte[]{1, 2, 3});
        assertEquals(1, FileSizeUtils.INSTANCE.listFiles(dir.getPath()).length);
        assertEquals(0, FileSizeUtils.INSTANCE.listFiles(a.getPath()).length);
        assertEquals(0, FileSizeUtils.INSTANCE.listFiles(new File(dir, "none").getPath()).length);
    }
}
