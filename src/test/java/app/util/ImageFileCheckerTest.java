package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ImageFileCheckerTest {
    @Test
    public void imageExtensionsAreImagesAndOthersAreNot() {
        assertEquals(0, ImageFileChecker.isNotImageFile("a.jpeg"));
        assertEquals(0, ImageFileChecker.isNotImageFile("scan.tiff"));
        assertEquals(1, ImageFileChecker.isNotImageFile("notes.pdf"));
        // a camera's upper-case extension is an image too
        assertEquals(0, ImageFileChecker.isNotImageFile("PHOTO.JPG"));
    }
}
