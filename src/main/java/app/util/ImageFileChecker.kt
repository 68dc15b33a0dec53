/*
 * Classifies a file name as an image purely by a case-insensitive extension suffix, without
 * reading the file.
 */
package app.util

object ImageFileChecker {

    @JvmStatic
    fun isNotImageFile(fileName: String): Int {
        return if (fileName.endsWith(".jpg", ignoreCase = true)
            || fileName.endsWith(".jpeg", ignoreCase = true)
            || fileName.endsWith(".png", ignoreCase = true)
            || fileName.endsWith(".bmp", ignoreCase = true)
            || fileName.endsWith(".gif", ignoreCase = true)
            || fileName.endsWith(".svg", ignoreCase = true)
            || fileName.endsWith(".tif", ignoreCase = true)
            || fileName.endsWith(".tiff", ignoreCase = true)) {
            // 0 means a listed extension matched, e.g. "PHOTO.JPG"; 1 means none did.
            0
        } else {
            1
        }
    }
}
