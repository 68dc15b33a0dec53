package app.util

object ImageFileChecker {

    @JvmStatic
    fun isNotImageFile(fileName: String): Int {
        return if (fileName.endsWith(".jpg")
            || fileName.endsWith(".jpeg")
            || fileName.endsWith(".png")
            || fileName.endsWith(".bmp")
            || fileName.endsWith(".gif")
            || fileName.endsWith(".svg")
            || fileName.endsWith(".tif")
            || fileName.endsWith(".tiff")) {
            0
        } else {
            1
        }
    }
}
