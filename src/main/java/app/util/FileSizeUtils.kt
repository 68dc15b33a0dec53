/*
 * Formats byte counts with 1024-based units, puts a labelled size into a TextView, lists a
 * directory and styles a dialog window. The three size methods share one scaling step and differ
 * only in the text for sizes of zero or less.
 */
package app.util

import android.app.Activity
import android.os.Build
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.cynenix.imagecompressor.R
import java.io.File
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

object FileSizeUtils {

    @JvmStatic
    fun formatSize(size: Long): String {
        // Zero and negative sizes stop here, before log10 would see a non-positive value.
        if (size <= 0) return "0 B"

        val units = arrayOf("B", "KB", "MB", "GB", "TB")

        // The unit index is the whole part of log base 1024. For 1536 that log is about 1.06,
        // giving index 1, and 1536/1024 prints as "1.5 KB". For 1023 the index is 0, giving "1,023
        // B".
        val digitGroup = (log10(size.toDouble()) / log10(1024.0)).toInt()
        val formatted = DecimalFormat("#,##0.#").format(
            size / 1024.0.pow(digitGroup)
        )

        return "$formatted ${units[digitGroup]}"
    }

    @JvmStatic
    fun formatSizeOrZero(size: Long): String {
        // Same scaling as formatSize; a non-positive size reads "0.0 B" rather than "0 B".
        return if (size > 0) {
            val units = arrayOf("B", "KB", "MB", "GB", "TB")
            val digitGroup = (log10(size.toDouble()) / log10(1024.0)).toInt()
            val formatted = DecimalFormat("#,##0.#").format(
                size / 1024.0.pow(digitGroup)
            )
            "$formatted ${units[digitGroup]}"
        } else {
            "0.0 B"
        }
    }

    @JvmStatic
    fun setSizeText(size: Long, tvSize: TextView, activity: Activity?) {
        if (size > 0) {
            val units = arrayOf("B", "KB", "MB", "GB", "TB")
            val digitGroup = (log10(size.toDouble()) / log10(1024.0)).toInt()
            // The label comes from the activity's string resources and is placed before the size
            // in parentheses, as "label (size)".
            val prefix = activity?.getString(R.string.size_label)
            val formatted = DecimalFormat("#,##0.#").format(
                size / 1024.0.pow(digitGroup)
            )
            tvSize.text = "$prefix ($formatted ${units[digitGroup]})"
        } else {
            val prefix = activity?.getString(R.string.size_label)
            tvSize.text = "$prefix (0.0 B)"
        }
    }

    fun listFiles(path: String?): Array<File>? {
        val file = File(path.toString())
        // A path that is not a directory gives an empty array; a directory gives File.listFiles,
        // which is null if listing fails.
        if (!file.isDirectory) return arrayOf()
        return file.listFiles()
    }

    fun setupDialogWindow(window: Window?) {
        // A null window is left unchanged. Otherwise the dialog gets a transparent background and
        // full width, and the system bars are hidden until a swipe shows them briefly. The
        // keyboard starts hidden and pans the content rather than resizing it.
        window?.let { w ->
            w.setBackgroundDrawableResource(android.R.color.transparent)
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            WindowCompat.setDecorFitsSystemWindows(w, true)

            val controller = WindowCompat.getInsetsController(w, w.decorView)
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())

            // The short-edges cutout mode exists only from API 28.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val attributes = w.attributes
                attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }

            w.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            )
        }
    }
}
