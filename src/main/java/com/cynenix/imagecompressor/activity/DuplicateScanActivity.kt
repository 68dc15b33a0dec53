/*
 * Scans device storage for image files with identical bytes and hands the groups to a results
 * screen. onCreate starts a coroutine that, on the IO dispatcher, walks the external storage root
 * and any removable volume roots. It sorts files by extension into filesByType, narrows each
 * bucket to files of equal length and then of equal content, and wraps each content group as a
 * DataModel in duplicates. On the main thread, after AppConstants.SCANNING_DELAY, it shows an
 * interstitial and opens the no-data or duplicate screen. scanState decides whether Back leaves at
 * once or asks first, and pendingTarget with pendingNavigation hold a navigation until
 * internetReconnect reports a connection.
 */
package com.cynenix.imagecompressor.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import app.ids.LayoutIds
import app.ids.StringIds
import app.ui.binding.ActionBarBinding
import app.ui.binding.AnimatedLoaderBinding
import app.util.AppConstants
import app.util.FileSizeUtils
import app.util.ImageFileChecker
import app.util.MediaSelection
import com.cynenix.imagecompressor.Utilities.ConnectivityReceiver
import com.cynenix.imagecompressor.adutils.AdsManager
import com.cynenix.imagecompressor.adutils.SetAdData
import com.cynenix.imagecompressor.model.DataModel
import com.cynenix.imagecompressor.model.DuplicateModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class DuplicateScanActivity : BaseActivity() {
    /**
     * Set to this in onCreate and used as the Context for dialogs, resources and intents,
     * including from the IO coroutine.
     */
    lateinit var hostActivity: Activity
        private set
    /**
     * Null until onCreate inflates it; several methods dereference it with !!, so they must only
     * run after onCreate.
     */
    var binding: AnimatedLoaderBinding? = null
        private set
    private var openedFromHome: Boolean = false
    /**
     * Starts at 0, becomes 1 when launchScan begins and 2 once a finish handler runs or the user
     * confirms leaving; the back callback only leaves directly at 2.
     */
    var scanState: Int = 0
    var pendingTarget: Int = 0 // 1 = No Data screen, 2 = Duplicate screen
    /**
     * Set when a scan finishes while offline, so internetReconnect can perform the navigation
     * later.
     */
    var pendingNavigation: Boolean = false
    private var resultDialog: Dialog? = null
    /**
     * Null before the scan starts and after the user cancels; both finish handlers return early
     * when it is null, which stops the delayed navigation from firing after a cancel.
     */
    private var scanJob: Job? = null
    /**
     * Filled on the IO thread and read on the main thread after the scan; one DataModel per
     * content group, across all extensions.
     */
    private val duplicates = ArrayList<DataModel>()
    /**
     * Receives the eight extension buckets when filterByType is asked for all files; it holds the
     * same list objects as filesByType, not copies.
     */
    private val filteredFiles = HashMap<String, ArrayList<File>>()
    /**
     * Extension label to files with that extension; only keys created by initFileMap ever receive
     * files.
     */
    private var filesByType =
        HashMap<String, ArrayList<File>>()
    /**
     * Read from string resources in readIntentExtras and passed to launchScan as the type filter.
     */
    private var allFilesLabel: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AnimatedLoaderBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        hostActivity = this@DuplicateScanActivity

        duplicates.clear()
        filesByType = HashMap()

        // Must run before beginScan, which passes allFilesLabel to launchScan.
        readIntentExtras()
        // The callback is registered with this activity as owner, so it applies to both the system
        // Back and the toolbar icon below.
        registerBackHandler()
        loadNativeAd()
        setupBackButton()
        beginScan()
    }

    override fun onDestroy() {
        // Closes the stop-scan dialog so it is not left attached to a destroyed window.
        resultDialog?.dismiss()
        super.onDestroy()
    }

    private fun setupBackButton() {
        binding?.toolbarIcon?.setOnClickListener { view: View? ->
            onBackButtonClicked(this, view!!)
        }
    }

    private fun onBackButtonClicked(activity: DuplicateScanActivity, view: View) {
        // Goes through the dispatcher instead of finish() so the toolbar icon follows the same
        // scanState check as the system Back key.
        activity.onBackPressedDispatcher.onBackPressed()
    }

    fun isOpenedFromHome(): Boolean {
        return openedFromHome
    }

    /**
     * The scan always covers every image type, because the all-files label is the only filter
     * passed.
     */
    private fun beginScan() {
        binding!!.progress.playAnimation()
        launchScan(allFilesLabel)
    }

    private fun registerBackHandler() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Once the scan is done, Back shows an interstitial and leaves; while scanning, it
                // asks for confirmation instead.
                if (scanState == 2) {
                    AdsManager.showInterstitialAdRedirectWhileAdShowing(
                        this@DuplicateScanActivity,
                        SetAdData.SHOW_INTER_DUPLICATE_SCAN_BACK_CLICK,
                        {
                            // When opened from home, HomeActivity is started and finishAffinity
                            // clears the task; finish() below still runs in both cases.
                            if (isOpenedFromHome()) {
                                startActivity(
                                    Intent(
                                        this@DuplicateScanActivity,
                                        HomeActivity::class.java
                                    )
                                )
                                finishAffinity()
                            }
                            finish()
                        })
                } else {
                    showResultDialog()
                }
            }
        })
    }

    private fun launchScan(type: String) {
        // The job is kept so the stop dialog can cancel it; lifecycleScope also cancels it when
        // the activity is destroyed.
        scanJob = lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                scanState = 1
                val extStorage = Environment.getExternalStorageDirectory().absolutePath
                // initFileMap must follow the clear, because classifyFile only adds files to keys
                // that already exist.
                filesByType.clear()
                initFileMap()
                scanFiles(FileSizeUtils.listFiles(extStorage))
                // The primary root is scanned first, then each removable root found by
                // storagePaths.
                scanAllStorage()

                // This local shadows the field; for the all-files label it is filteredFiles,
                // otherwise the field map itself.
                val filesByType = filterByType(type)
                val allKeys = ArrayList(filesByType.keys)
                // Numbers groups across all extensions, counting only groups that got entries; two
                // jpg groups and one png group become titles 1, 2 and 3.
                var groupIndex = 1
                val k = filesByType.size
                for (j in 0..<k) {
                    val list = filesByType[allKeys[j]]!!
                    // Each key of the result is one group of files with equal bytes, so each key
                    // yields one DataModel.
                    val duplicateGroups = findDuplicates(list)
                    if (duplicateGroups.isNotEmpty()) {
                        val sizeKeys = ArrayList(duplicateGroups.keys)
                        for (sizeKey in sizeKeys) {
                            val dataModel = DataModel()
                            val subList = duplicateGroups[sizeKey]

                            if (subList != null && subList.isNotEmpty()) {
                                dataModel.titleGroup =
                                    hostActivity.resources.getString(StringIds.groupTitle, groupIndex.toString())
                                val duplicateModelList = ArrayList<DuplicateModel>()
                                for (i in subList.indices) {
                                    val dataModel1 = DuplicateModel()
                                    dataModel1.file = subList[i]
                                    dataModel1.totalSize = subList[i].length()
                                    dataModel1.type = 2
                                    val path = subList[i].path
                                    dataModel1.setTypeFile(ImageFileChecker.isNotImageFile(path))
                                    // Only the first file of each group is explicitly unchecked;
                                    // the rest keep DuplicateModel's initial isChecked value.
                                    if (i == 0) {
                                        dataModel1.isChecked = false
                                    }
                                    duplicateModelList.add(dataModel1)
                                }
                                dataModel.setListDuplicate(duplicateModelList)
                                groupIndex++
                            }

                            duplicates.add(dataModel)
                        }
                    }
                }
            }

            // The choice of screen is made on the main thread, once the IO block has returned.
            withContext(Dispatchers.Main) {
                if (duplicates.isEmpty()) {
                    // The handler post is not tied to the lifecycle; the finish handlers check
                    // scanJob, and one also checks isFinishing, before navigating.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(
                        { onScanFinished(this@DuplicateScanActivity) },
                        AppConstants.SCANNING_DELAY.toLong()
                    )
                } else {
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(
                        { onScanFinishedWithResults(this@DuplicateScanActivity) },
                        AppConstants.SCANNING_DELAY.toLong()
                    )
                }
            }
        }
    }

    private fun loadNativeAd() {
        // Skips the ad when the layout has not been inflated.
        val b = binding ?: return
        AdsManager.loadAndShowNativeAd(
            this,
            b.loaderLayout,
            b.shimmerLoader.shimmerLayout,
            SetAdData.SHOW_NATIVE_DUPLICATE_SCAN,
            LayoutIds.nativeAdLayout
        )
    }

    /**
     * Asks whether to stop the running scan and leave the screen.
     */
    private fun showResultDialog() {
        // No dialog without a job or with one that is being cancelled; a running or completed job
        // gets the dialog.
        val job = scanJob
        if (job == null || (!job.isActive && !job.isCompleted)) return

        val dialog = Dialog(hostActivity)
        // Stored so the button handlers and onDestroy can reach the dialog.
        resultDialog = dialog
        val alertdialogbox = ActionBarBinding.inflate(LayoutInflater.from(hostActivity))
        dialog.setContentView(alertdialogbox.root)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.let { FileSizeUtils.setupDialogWindow(it) }
        // The positive button only closes the dialog, and the scan keeps running.
        alertdialogbox.positiveButton.setOnClickListener({ view: View? ->
            dismissResultDialog(
                this,
                view!!
            )
        })
        // The negative button stops the scan and leaves the screen.
        alertdialogbox.negativeButton.setOnClickListener({ view: View? ->
            onResultDialogConfirmed(this, view!!)
        })
        dialog.show()
    }

    private fun dismissResultDialog(activity: DuplicateScanActivity, view: View) {
        // A null or already hidden dialog is left alone.
        val dialog = activity.resultDialog
        if (dialog == null) return
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    private fun onResultDialogConfirmed(activity: DuplicateScanActivity, view: View) {
        // The IO block makes no suspending calls, so the file walk itself is not interrupted, but
        // the cancelled coroutine does not resume into the main-thread block. Clearing scanJob
        // also makes any pending delayed handler return early.
        activity.scanJob?.cancel()
        activity.scanJob = null
        AdsManager.showInterstitialAdRedirectWhileAdShowing(
            activity,
            SetAdData.SHOW_INTER_DUPLICATE_SCAN_BACK_CLICK
        ) { finishAfterInterstitial(activity) }
    }

    private fun finishAfterInterstitial(activity: DuplicateScanActivity) {
        val dialog = activity.resultDialog
        if (dialog != null) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        // Setting scanState to 2 before dispatching Back sends the call down the leave branch of
        // the back callback, so it takes the same home-or-finish path.
        activity.scanState = 2
        activity.onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Depth-first recursion over the directory tree, so stack depth grows with directory nesting;
     * a null array is skipped.
     */
    private fun scanFiles(arr: Array<File>?) {
        if (arr == null) return
        val i = arr.size
        for (j in 0..<i) {
            if (arr[j].isDirectory) {
                scanFiles(FileSizeUtils.listFiles(arr[j].path))
            } else {
                classifyFile(arr[j])
            }
        }
    }

    /**
     * Creates the eight extension buckets that classifyFile and filterByType look up by the same
     * string resources.
     */
    private fun initFileMap() {
        filesByType[getString(StringIds.jpg)] =
            ArrayList()
        filesByType[getString(StringIds.jpeg)] =
            ArrayList()
        filesByType[getString(StringIds.png)] =
            ArrayList()
        filesByType[getString(StringIds.bmp)] =
            ArrayList()
        filesByType[getString(StringIds.gif)] = ArrayList()
        filesByType[getString(StringIds.svg)] = ArrayList()
        filesByType[getString(StringIds.tif)] =
            ArrayList()
        filesByType[getString(StringIds.tiff)] =
            ArrayList()
    }

    private fun isSameContent(a: File, b: File): Boolean {
        // Files that are missing or differ in length are never compared byte by byte.
        if (!a.exists() || !b.exists() || a.length() != b.length()) return false
        val nbufSize = 512
        // Files of 3000 bytes or less are read whole; for example, two 2500-byte files are
        // compared with one readBytes each, while 10000-byte files are streamed.
        if (a.length() <= 3000L) {
            return try {
                a.readBytes().contentEquals(b.readBytes())
            } catch (e: IOException) {
                e.printStackTrace()
                false
            }
        }
        try {
            FileInputStream(a).use { fis1 ->
                FileInputStream(b).use { fis2 ->
                    val buf1 = ByteArray(nbufSize)
                    val buf2 = ByteArray(nbufSize)
                    // Each pass reads up to 512 bytes from both streams; a 10000-byte pair needs
                    // 20 reads each before both return -1.
                    while (true) {
                        val n1 = fis1.read(buf1)
                        val n2 = fis2.read(buf2)
                        // Different read counts are treated as a mismatch even if the bytes could
                        // still agree.
                        if (n1 != n2) return false
                        if (n1 == -1) return true  // End of stream reached
                        // The full buffers are compared even on a short last read; earlier chunks
                        // matched, so bytes past n1 are equal leftovers in both.
                        if (!buf1.contentEquals(buf2)) return false
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while streaming falls through to false, so an unreadable file is never
            // reported as a duplicate.
            e.printStackTrace()
        }
        return false
    }

    private fun classifyFile(file: File) {
        val name = file.name
        // Matching is case-sensitive, so names such as photo.JPG fall through every branch and are
        // ignored, as is any other extension.
        if (name.endsWith(".jpg")) {
            val list = filesByType[getString(StringIds.jpg)]
            list?.add(file)
        } else if (name.endsWith(".jpeg")) {
            val list = filesByType[getString(StringIds.jpeg)]
            list?.add(file)
        } else if (name.endsWith(".png")) {
            val list = filesByType[getString(StringIds.png)]
            list?.add(file)
        } else if (name.endsWith(".bmp")) {
            val list = filesByType[getString(StringIds.bmp)]
            list?.add(file)
        } else if (name.endsWith(".gif")) {
            val list = filesByType[getString(StringIds.gif)]
            list?.add(file)
        } else if (name.endsWith(".svg")) {
            val list = filesByType[getString(StringIds.svg)]
            list?.add(file)
        } else if (name.endsWith(".tif")) {
            val list = filesByType[getString(StringIds.tif)]
            list?.add(file)
        } else if (name.endsWith(".tiff")) {
            val list = filesByType[getString(StringIds.tiff)]
            list?.add(file)
        }
    }

    /**
     * Buckets files by length and keeps only lengths shared by two or more files; lengths 100, 100
     * and 200 leave one bucket, 100 with two files.
     */
    private fun groupBySize(list: ArrayList<File>): HashMap<Long, ArrayList<File>> {
        val map = HashMap<Long, ArrayList<File>>()
        for (file in list) {
            val current_size = file.length()
            if (map.containsKey(current_size)) {
                map[current_size]!!.add(file)
            } else {
                val temp = ArrayList<File>()
                temp.add(file)
                map[current_size] = temp
            }
        }
        // Keys are copied first so entries can be removed without changing the map being iterated.
        val old_keys = ArrayList(map.keys)
        for (i in old_keys.indices) {
            try {
                val temp = map[old_keys[i]]!!
                if (temp.size == 1) map.remove(old_keys[i])
            } catch (e: Exception) {
            }
        }
        return map
    }

    /**
     * Within each size bucket, every ordered pair is compared, so a bucket of n files costs
     * n*(n-1) content checks. A file is added once it matches any other file. The result is keyed
     * by the first file of the bucket with the same bytes, so equal-sized files that differ land in
     * separate groups.
     */
    private fun findDuplicates(list: ArrayList<File>?): HashMap<File, ArrayList<File>> {
        val duplicates = HashMap<File, ArrayList<File>>()
        if (list != null) {
            val map = groupBySize(list)
            val keys = ArrayList(map.keys)
            for (i in keys.indices) {
                val subList = map[keys[i]]!!
                for (j in subList.indices) {
                    K@ for (k in subList.indices) {
                        // Skips comparing a file with itself; the size checks never trigger
                        // because the bucket is not changed inside the loop.
                        if (j == k || j >= subList.size || k >= subList.size) continue@K
                        try {
                            if (isSameContent(subList[j], subList[k])) {
                                val keyFile = subList[j]
                                // With bucket [a, b, c] where a and c match and b differs, pair
                                // (0,2) stores a under key a, and pair (2,0) finds key a for c,
                                // giving [a, c]. b matches nothing and is left out.
                                val groupKey = subList.first { it == keyFile || isSameContent(it, keyFile) }
                                if (duplicates.containsKey(groupKey)) {
                                    val temp = duplicates[groupKey]!!
                                    // Each file matches several partners, so the contains check
                                    // keeps it from being listed more than once.
                                    if (!temp.contains(keyFile)) temp.add(keyFile)
                                } else {
                                    val temp = ArrayList<File>()
                                    temp.add(keyFile)
                                    duplicates[groupKey] = temp
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
        return duplicates
    }

    // Removable storage roots; falls back to the output of the mount command.
    private val storagePaths: Array<String>
        get() {
            val ret = ArrayList<String>()

            var reader: InputStream? = null

            // Each app-specific external directory lies under its volume root; the part before
            // /Android is that root, for example /storage/sdcard1/Android/data/pkg/files gives
            // /storage/sdcard1.
            val dirs = getExternalFilesDirs(null)
            if (dirs != null && dirs.isNotEmpty()) {
                for (dir in dirs) {
                    if (dir == null) continue
                    val path = dir.path
                    val split: Array<String> =
                        path.split("/Android".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    if (split.isNotEmpty()) {
                        val mountPath = split[0]
                        // Only removable volumes are kept, since the primary root is scanned
                        // separately in launchScan.
                        val isRemovable = Environment.isExternalStorageRemovable(dir)
                        if (isRemovable) {
                            ret.add(mountPath)
                        }
                    }
                }
            }

            if (ret.isEmpty()) {

                val result = StringBuilder()

                try {

                    // Used only when no removable volume was found: runs mount in a shell, keeps
                    // lines naming /dev/block/vold, and waits for it to exit before reading its
                    // output.
                    val builder = ProcessBuilder().command("sh", "-c", "mount | grep /dev/block/vold")
                        .redirectErrorStream(true)
                    val process = builder.start()
                    process.waitFor()
                    reader = process.inputStream

                    val buffer = ByteArray(1024)
                    var count: Int
                    while (reader.read(buffer).also { count = it } != -1) {
                        result.append(String(buffer, 0, count, Charsets.UTF_8))
                    }
                    reader.close()

                } catch (e: Exception) {

                    try {
                        reader?.close()
                    } catch (exception: IOException) {

                    }
                }

                var sdPath = result.toString()
                // Whitespace-only output adds nothing, leaving the returned array empty.
                if (sdPath.trim { it <= ' ' }.isNotEmpty()) {
                    val split = sdPath.split("\n".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (split.isNotEmpty()) {
                        for (str in split) {
                            val txtARRAY = str.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                            // The third space-separated field of each mount line is taken as the
                            // mount point.
                            sdPath = txtARRAY[2]
                            ret.add(sdPath)
                        }
                    }
                }
            }

            return ret.toTypedArray<String>()

        }

    private fun readIntentExtras() {
        val srcIntent = intent
        // A missing intent or extra counts as not opened from home, which only changes where the
        // back callback goes after a completed scan.
        openedFromHome = srcIntent?.getBooleanExtra("WHICH_ACTIVITY", false) ?: false
        allFilesLabel = getString(StringIds.allFiles)
    }

    private fun filterByType(type: String): HashMap<String, ArrayList<File>> {
        val map: HashMap<String, ArrayList<File>>
        // The label comparison ignores case; in this class launchScan is only ever given
        // allFilesLabel, so this branch is the one taken.
        if (type.equals(hostActivity.getString(StringIds.allFiles), ignoreCase = true)) {
            filteredFiles[getString(StringIds.jpg)] =
                filesByType[getString(StringIds.jpg)]!!
            filteredFiles[getString(StringIds.jpeg)] =
                filesByType[getString(StringIds.jpeg)]!!
            filteredFiles[getString(StringIds.png)] =
                filesByType[getString(StringIds.png)]!!
            filteredFiles[getString(StringIds.bmp)] =
                filesByType[getString(StringIds.bmp)]!!
            filteredFiles[getString(StringIds.gif)] =
                filesByType[getString(StringIds.gif)]!!
            filteredFiles[getString(StringIds.tif)] =
                filesByType[getString(StringIds.tif)]!!
            filteredFiles[getString(StringIds.tiff)] =
                filesByType[getString(StringIds.tiff)]!!
            filteredFiles[getString(StringIds.svg)] =
                filesByType[getString(StringIds.svg)]!!
            map = filteredFiles
        } else {
            map = filesByType
        }
        return map
    }

    fun scanAllStorage() {
        val storagePaths = this.storagePaths
        // Each root that exists is walked with scanFiles, adding more files to the same extension
        // buckets.
        if (storagePaths.isNotEmpty()) {
            for (storagePath in storagePaths) {
                val rootFile = File(storagePath)
                if (rootFile.exists()) {
                    scanFiles(rootFile.listFiles())
                }
            }
        }
    }

    /**
     * Runs a parked navigation once the connection returns, without an interstitial: target 1
     * opens the no-data screen and any other value opens the duplicate screen.
     */
    override fun internetReconnect(isConnected: Boolean) {
        if (isConnected && pendingNavigation) {
            if (pendingTarget == 1) {
                val intent = Intent(hostActivity, NoDataFoundActivity::class.java)
                startActivity(intent)
            } else {
                val duplicateIntent = Intent(hostActivity, DuplicateActivity::class.java)
                val mediaSelection = MediaSelection.getInstance()
                mediaSelection?.imageList?.addAll(duplicates)
                startActivity(duplicateIntent)
            }
            finish()
        }
    }

    private fun onScanFinished(activity: DuplicateScanActivity) {
        // A cleared scanJob means the user cancelled, so nothing is navigated and scanState stays
        // as it is.
        if (activity.scanJob == null) return
        activity.scanState = 2
        // Online, the next screen opens only after the interstitial closes; offline, the target is
        // parked for internetReconnect.
        if (ConnectivityReceiver.isConnected(activity)) {
            activity.pendingNavigation = false
            AdsManager.showInterstitialAdRedirectWhenAdClose(
                activity,
                SetAdData.SHOW_INTER_DUPLICATE_SCAN_COMPLETE,
                {
                    openNoDataScreen(activity)
                })
        } else {
            activity.pendingTarget = 1
            activity.pendingNavigation = true
        }
        // The loader stops in both branches, so an offline user sees a still loader until the
        // connection returns.
        activity.binding!!.progress.cancelAnimation()
    }

    private fun openNoDataScreen(activity: DuplicateScanActivity) {
        val intent = Intent(activity.hostActivity, NoDataFoundActivity::class.java)
        activity.startActivity(intent)
        activity.finish()
    }

    private fun onScanFinishedWithResults(activity: DuplicateScanActivity) {
        // Unlike onScanFinished, scanState becomes 2 before the cancel and isFinishing checks, so
        // Back then leaves directly even when this returns early.
        activity.scanState = 2
        if (activity.scanJob == null || activity.isFinishing) {
            return
        }
        if (ConnectivityReceiver.isConnected(activity)) {
            activity.pendingNavigation = false
            AdsManager.showInterstitialAdRedirectWhenAdClose(
                activity,
                SetAdData.SHOW_INTER_DUPLICATE_SCAN_COMPLETE,
                {
                    openDuplicateScreen(activity)
                })
        } else {
            activity.pendingTarget = 2
            activity.pendingNavigation = true
        }
        activity.binding!!.progress.cancelAnimation()
    }

    private fun openDuplicateScreen(activity: DuplicateScanActivity) {
        val duplicateIntent = Intent(activity.hostActivity, DuplicateActivity::class.java)
        val mediaSelection = MediaSelection.getInstance()
        // Results are passed through the MediaSelection singleton's imageList rather than the
        // intent; addAll appends to whatever that list already holds.
        mediaSelection?.imageList?.addAll(activity.duplicates)
        activity.startActivity(duplicateIntent)
        activity.finish()
    }
}
