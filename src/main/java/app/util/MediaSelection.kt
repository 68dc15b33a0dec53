/*
 * Keeps one shared, lazily created holder of selected images, videos, audio and documents, so
 * every caller sees the same lists.
 */
package app.util

import com.cynenix.imagecompressor.imagepicker.model.Image
import com.cynenix.imagecompressor.model.DataModel

class MediaSelection private constructor() {

    val imageList: ArrayList<DataModel> = ArrayList()
    var videoList: ArrayList<String> = ArrayList()
    var audioList: ArrayList<Any> = ArrayList()
    var documentList: ArrayList<Image> = ArrayList()

    companion object {
        private var instance: MediaSelection? = null

        // Synchronized so that concurrent first calls still create only one instance.
        @Synchronized
        fun getInstance(): MediaSelection {
            if (instance == null) {
                instance = MediaSelection()
            }
            return instance!!
        }
    }
}
