/*
 * Copies the content behind a Uri into the app's cache directory under the provider's display name
 * and returns the copy's absolute path. It returns null when the query, the name column, file
 * creation or the stream fails.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object UriFileCopier {
    private fun createCacheFile(context: Context, fileName: String): File? {
        return try {
            val cacheDir = context.cacheDir
            // Only the last path segment, so the name cannot point outside the cache directory
            val file = File(cacheDir, File(fileName).name)
            // An existing file is reused; FileOutputStream later truncates it, so the copy
            // overwrites it.
            file.createNewFile()
            file
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    fun copyUriToCache(uri: Uri, context: Context): String? {
        return try {
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                context.grantUriPermission(
                    context.packageName,
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )

                // An empty cursor or a provider without DISPLAY_NAME ends in null.
                if (cursor.moveToFirst()) {
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (nameIndex != -1) {
                        val filename = cursor.getString(nameIndex)
                        // A null display name falls back to "temp_file".
                        val cacheFile = createCacheFile(context, filename ?: "temp_file")

                        context.contentResolver.openInputStream(uri)?.use { input ->
                            cacheFile?.let { file ->
                                FileOutputStream(file).use { output ->
                                    input.copyTo(output)
                                }
                                // Returning from inside the use blocks still closes the output,
                                // the input and the cursor.
                                return file.absolutePath
                            }
                        }
                    }
                }
            }
            null
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
