package app.util

class MediaSelection private constructor() {

    val imageList: ArrayList<Any> = ArrayList()
    var videoList: ArrayList<Any> = ArrayList()
    var audioList: ArrayList<Any> = ArrayList()
    var documentList: ArrayList<Any> = ArrayList()

    companion object {
        private var instance: MediaSelection? = null

        // Creates one process-wide instance on first use; synchronized so concurrent first calls
        // get the same one.
        @Synchronized
        fun getInstance(): MediaSelection {
            if (instance == null) {
                instance = MediaSelection()
            }
            return instance!!
        }
    }
}
