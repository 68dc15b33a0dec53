package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ImageFileCheckerTest {
    @Test
    public void imageExtensionsAreImagesAndOthersAreNot() {
        assertEquals(0, ImageFileChecker.isNotImageFile("a.jpeg"));
        assertEquals(0, ImageFileChecker.isNotImageFile("scan.tiff"));
        assertEquals(1, ImageFileChecker.isNotImageFile("notes.pdf"));
        // the rule is case-sensitive, as written
        assertEquals(1, ImageFileChecker.isNotImageFile("PHOTO.JPG"));
    }
}
