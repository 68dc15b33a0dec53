/*
 * Shows groups of duplicate images taken from the shared MediaSelection image list, lets the user
 * check copies, and deletes the checked files. onCreate binds the shared list, then flattens every
 * group's duplicates into duplicateItems and builds displayList, the rows DuplicateGroupAdapter
 * shows: groups plus an optional ad placeholder. The checkbox handlers and the adapter's
 * onItemChecked callback keep the running totalSize in step with the checked items. Confirming the
 * dialog collects the checked files and starts an IO coroutine that deletes them directly or
 * through MediaStore; on Android R and above MediaStore deletions return through
 * sdCardPermissionLauncher. After success, removeCheckedItems prunes every list, an interstitial
 * runs, then DeleteSuccActivity opens.
 */
package com.cynenix.imagecompressor.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.PendingIntent
import android.content.ContentUris
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.cynenix.imagecompressor.adutils.AdsManager
import com.cynenix.imagecompressor.adutils.SetAdData
import com.cynenix.imagecompressor.model.DataModel
import com.cynenix.imagecompressor.model.DuplicateModel
import com.jaltanix.customadstimer.AppDataUtils
import adapter.DuplicateFileAdapter
import adapter.DuplicateGroupAdapter
import app.ids.LayoutIds
import app.ids.StringIds
import app.ui.binding.ActionBarBinding
import app.ui.binding.SelectionListBinding
import app.util.FileSizeUtils
import app.util.ImageUtils
import app.util.LayoutMode
import app.util.MediaSelection
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.security.AccessController

class DuplicateActivity : BaseActivity(), DuplicateFileAdapter.DuplicateCheckListener {

    private lateinit var binding: SelectionListBinding
    private var adapter: DuplicateGroupAdapter? = null
    private var layoutType: LayoutMode = LayoutMode.LINEAR_VERTICAL
    private var prefs: SharedPreferences? = null
    private var activity: Activity? = null
    /**
     * Byte total of the checked items, shown in optionsTitle. onItemChecked adds or subtracts from
     * it, selectAll recomputes it, and deselectAll and removeCheckedItems reset it to zero.
     */
    private var totalSize: Long = 0
    private var dialog: Dialog? = null
    /**
     * Number of checked items captured when delete is pressed, later sent to DeleteSuccActivity as
     * a string.
     */
    private var deletedCount = 0
    private var totalSizeText = "0"
    private var selectedFiles = ArrayList<File>()
    /**
     * Flat list of every group's DuplicateModel objects. addAll copies references, so an isChecked
     * flag set here is the same flag seen through dataList's groups.
     */
    private var duplicateItems = ArrayList<DuplicateModel>()
    /**
     * After loadDuplicates this is the MediaSelection singleton's list itself, so clearing it
     * clears the shared state.
     */
    private var dataList: ArrayList<DataModel>? = ArrayList()
    /**
     * RecyclerView rows: DataModel groups, mixed with plain Any() objects that stand for a native
     * ad slot.
     */
    private var displayList: ArrayList<Any> = ArrayList()

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelectionListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        activity = this

        setupBackPress()

        // Must run before initData, because setupAdapter and the size sum read dataList through
        // !!.
        loadDuplicates()

        initViews()
        loadBottomAd()
        initData()
        setupListeners()
    }

    private fun setupBackPress() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // dataList is the same list object, so the next line clears it a second time.
                // After the interstitial, Home starts and finishAffinity closes this task's
                // activities.
                MediaSelection.getInstance()?.imageList?.clear()
                dataList?.clear()

                AdsManager.showInterstitialAdRedirectWhileAdShowing(
                    this@DuplicateActivity,
                    SetAdData.SHOW_INTER_DUPLICATE_DLT_CLICK
                ) {
                    startActivity(Intent(this@DuplicateActivity, HomeActivity::class.java))
                    finishAffinity()
                }

            }
        })
    }

    private fun loadDuplicates() {

        dataList?.clear()
        // Assigns the shared list reference, not a copy. If getInstance returns null, dataList
        // becomes null.
        dataList = MediaSelection.getInstance()?.imageList
    }


    private fun initViews() {
        binding.actionImage.visibility = View.GONE
        binding.secondaryCheck.visibility = View.VISIBLE
        binding.toolbarIcon.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initData() {
        try {
            prefs = PreferenceManager.getDefaultSharedPreferences(this)
            layoutType = LayoutMode.LINEAR_VERTICAL

            setupRecyclerView()
            setupAdapter()
        } catch (e: Exception) {
        }
        // Adds up items that already arrive checked, so the label starts correct.
        dataList!!.also {
            if (it.isNotEmpty()) {
                updateTotalSize(it)
            }
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupAdapter() {
        duplicateItems.clear()

        dataList!!.forEachIndexed { index, data ->
            // A native ad placeholder goes after the first group
            try {
                // The placeholder goes before the second group, only when
                // AppDataUtils.isPremiumUser returns true for this key. For example, groups G1,
                // G2, G3 give [G1, Ad, G2, G3], while a single group gets no placeholder.
                if (index == 1 && AppDataUtils.isPremiumUser(SetAdData.SHOW_NATIVE_DUPLICATE)) {
                    displayList.add(Any())
                }
            } catch (e: Exception) {
            }
            displayList.add(data)
        }

        // Builds the flat list from groups only, skipping placeholders. A group whose
        // listDuplicate is null throws here.
        displayList.filterIsInstance<DataModel>()
            .forEach { data -> duplicateItems.addAll(data.listDuplicate!!) }

        // The adapter gets both the flat list and the row list, plus both header checkboxes, so it
        // can toggle them itself.
        adapter = DuplicateGroupAdapter(activity!!, layoutType, duplicateItems, binding.primaryCheck, binding.secondaryCheck, this, displayList)
        binding.recyclerView.adapter = adapter

    }

    private fun loadBottomAd() {
        AdsManager.loadAndShowNativeAd(this,
            binding.optionsLayout,
            binding.item.shimmerContainer,
            SetAdData.SHOW_NATIVE_DUPLICATE_LIST_BOTTOM,
            LayoutIds.nativeAdLayout, null)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
    }

    private fun setupListeners() {
        // headerLayout acts as the delete button.
        binding.headerLayout.setOnClickListener { onDeleteClicked(this, it) }
        binding.primaryCheck.setOnCheckedChangeListener { _, isChecked ->
            onSelectAllChanged(
                this,
                binding.primaryCheck,
                isChecked
            )
        }
        binding.secondaryCheck.setOnCheckedChangeListener { _, isChecked ->
            onSelectGroupChanged(
                this,
                binding.secondaryCheck,
                isChecked
            )
        }
    }

    @SuppressLint("StringFormatInvalid")
    private fun onDeleteClicked(it: DuplicateActivity, view: View) {
        if (it.getCheckedItems().size != 0) {
            totalSizeText = FileSizeUtils.formatSize(totalSize)

            deletedCount = getCheckedItems().size
            showDeleteDialog()
        } else {
            ImageUtils.showActivityToast(it, getString(StringIds.noItemSelected))
        }
    }


    /**
     * Setting primaryCheck to the value it already has does not fire its listener again, so this
     * cannot loop.
     */
    private fun onSelectAllChanged(it: DuplicateActivity, checkBox: CheckBox, isChecked: Boolean) {
        if (isChecked) {
            binding.primaryCheck.isChecked = true
            it.selectAll()
        } else {
            binding.primaryCheck.isChecked = false
            it.deselectAll()
        }
    }

    /**
     * Checking secondaryCheck selects everything and swaps it out for primaryCheck. Unchecking it
     * does nothing.
     */
    private fun onSelectGroupChanged(
        it: DuplicateActivity,
        checkBox: CheckBox,
        isChecked: Boolean
    ) {
        if (isChecked) {
            binding.primaryCheck.isChecked = true
            it.selectAll()
            binding.primaryCheck.visibility = View.VISIBLE
            binding.secondaryCheck.visibility = View.GONE
        }

    }

    /**
     * contains uses equals, so items equal to one already collected are added once. The
     * notifyDataSetChanged here runs on every call, and onDeleteClicked calls this twice.
     */
    fun getCheckedItems(): ArrayList<DuplicateModel> {
        val checkedItems = ArrayList<DuplicateModel>()
        for (i in duplicateItems.indices) {
            if (duplicateItems[i].isChecked) {
                if (!checkedItems.contains(duplicateItems[i])) {
                    checkedItems.add(duplicateItems[i])
                }
            }
        }

        adapter?.notifyDataSetChanged()
        return checkedItems
    }

    @SuppressLint("SetTextI18n")
    override fun onItemChecked(position: Int, isChange: Boolean, selectedItems: ArrayList<DuplicateModel>, mainItem: DuplicateModel?, fileSize: Long) {
        if (isChange) {
            totalSize += fileSize
        } else {
            totalSize -= fileSize
        }

        adapter?.notifyDataSetChanged()
        FileSizeUtils.setSizeText(totalSize, binding.optionsTitle, activity)
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    private fun removeCheckedItems() {

        dataList?.forEach { data ->
            val items = data.listDuplicate ?: return@forEach
            // filter builds a separate list first, so items is not changed while it is being
            // iterated. Changing it mid-iteration would throw ConcurrentModificationException.
            items.filter(DuplicateModel::isChecked)
                .forEach(items::remove)
        }
        duplicateItems.removeAll { it.isChecked }

        val positionsToRemove = mutableListOf<Int>()
        if (displayList.isNotEmpty()) {
            // Groups left with no duplicates are collected by their row index.
            displayList.forEachIndexed { index, item ->
                if (item is DataModel && item.listDuplicate?.isEmpty() == true) {
                    positionsToRemove.add(index)
                }
            }

            if (positionsToRemove.isNotEmpty()) {
                // Remove from the end so earlier positions stay valid
                positionsToRemove.sortDescending()
                positionsToRemove.forEach {
                    displayList.removeAt(it)
                }
            }

            // Renumbers the remaining groups 1..n through the groupTitle format string.
            displayList.filterIsInstance<DataModel>()
                .forEachIndexed { index, data ->
                    data.titleGroup = getString(StringIds.groupTitle, (index + 1).toString())
                }
        }
        // Keeps the ad placeholder after the first group. For example, [G1, Ad, G2, G3] with G1
        // emptied becomes [Ad, G2, G3]: it has more than two rows and row 0 is not a group, so G2
        // moves to the front, giving [G2, Ad, G3].
        val firstAdIndex = 1

        if (displayList.size > firstAdIndex + 1) {

            if (displayList.getOrNull(0) !is DataModel) {

                val secondIndexValue = displayList.getOrNull(firstAdIndex)
                if (secondIndexValue != null) {
                    displayList.removeAt(firstAdIndex)
                    displayList.add(0, secondIndexValue)
                }
            }
        } else {
            // With two rows or fewer, the first non-group row is dropped, for example [Ad, G2]
            // becomes [G2] and [G1, Ad] becomes [G1].
            val nullIndex = displayList.indexOfFirst { it !is DataModel }
            if (nullIndex != -1) {
                displayList.removeAt(nullIndex)
            }
        }

        totalSize = 0
        val titleName = getString(StringIds.deleteLabel)
        // Writes the zero label directly instead of going through FileSizeUtils.setSizeText.
        binding.optionsTitle.text = "$titleName (0.0B)"

    }

    /**
     * Recomputes the total from zero by summing each item's totalSize. With no items the label is
     * left as it was.
     */
    private fun selectAll() {

        totalSize = 0

        if (duplicateItems.size > 0) {
            for (i in duplicateItems.indices) {
                duplicateItems[i].isChecked = true
                totalSize += duplicateItems[i].totalSize
            }

            FileSizeUtils.setSizeText(totalSize, binding.optionsTitle, activity)
            adapter?.notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    private fun deselectAll() {
        if (duplicateItems.size > 0) {
            for (i in duplicateItems.indices) {
                duplicateItems[i].isChecked = false
            }

            totalSize = 0

            FileSizeUtils.setSizeText(0, binding.optionsTitle, activity)
            adapter?.notifyDataSetChanged()

        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateTotalSize(dataList: ArrayList<DataModel>) {
        for (data in dataList) {
            val items = data.listDuplicate!!
            for (item in items) {
                if (item.isChecked) {
                    totalSize += item.totalSize
                }
            }
        }

        FileSizeUtils.setSizeText(totalSize, binding.optionsTitle, activity)

    }

    @SuppressLint("DefaultLocale", "SetTextI18n")
    private fun showDeleteDialog() {
        if (isFinishing) return
        dialog?.takeIf { it.isShowing }?.also {
            it.dismiss()
            dialog = null
        }

        dialog = Dialog(activity!!)

        val deleteDialogBinding = ActionBarBinding.inflate(LayoutInflater.from(activity))

        dialog?.apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            setContentView(deleteDialogBinding.root)

            window?.apply {
                setBackgroundDrawableResource(android.R.color.transparent)
                FileSizeUtils.setupDialogWindow(window)
            }

            deleteDialogBinding.apply {
                title.text = activity!!.resources.getString(StringIds.deleteDialogTitle)
                subtitle.text = activity!!.resources.getString(StringIds.deleteDialogMessage)
            }

            // The positive button only closes the dialog. The negative button closes it, collects
            // the checked files and starts the deletion.
            deleteDialogBinding.positiveButton.setOnClickListener {
                dialog?.takeIf { it.isShowing }?.dismiss()
            }
            deleteDialogBinding.negativeButton.setOnClickListener {
                dialog?.takeIf { it.isShowing }?.dismiss()
                collectSelectedFiles()
                deleteSelectedFiles()
            }

            // Not shown if the activity started finishing while the dialog was being built.
            if (activity != null && !isFinishing) show()
        }

    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun internetReconnect(status: Boolean) {
    }

    @SuppressLint("SetTextI18n")
    private fun updateEmptyState() {
        // With no rows left, the list hides, both checkboxes are disabled and the header delete
        // button disappears. The other branch restores only the list, not the checkboxes or
        // header.
        if (displayList.size == 0) {
            binding.apply {
                recyclerView.visibility = View.GONE
                emptyText.visibility = View.VISIBLE
                primaryCheck.visibility = View.INVISIBLE
                secondaryCheck.visibility = View.INVISIBLE

                primaryCheck.isClickable = false
                primaryCheck.isEnabled = false
                secondaryCheck.isClickable = false
                secondaryCheck.isEnabled = false

                headerLayout.visibility = View.GONE
            }
        } else {
            binding.apply {
                emptyText.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
        }
    }

    fun getActivity(): Activity? {
        return activity
    }

    private fun deleteSelectedFiles() {
        // Reads selectedFiles, so collectSelectedFiles must have run just before.
        launchDeleteCoroutine(this, getSelectedPaths())
    }

    // Files known to MediaStore are deleted through it; the rest are deleted directly
    private fun launchDeleteCoroutine(activity: Activity, paths: List<String>) {
        // Runs on the IO dispatcher in a new scope not tied to the activity lifecycle. Each path
        // is looked up in MediaStore by its DATA column: a match becomes a content URI to delete,
        // a miss is deleted as a plain file. If the query returns null, that path is skipped.
        CoroutineScope(Dispatchers.IO).launch {

            val resolver = activity.contentResolver
            val urisToDelete = ArrayList<Uri>()
            var hasSucceeded = false

            for (path in paths) {
                val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val projection = arrayOf(MediaStore.Images.Media._ID)
                val selection = "${MediaStore.Images.Media.DATA} = ?"
                val selectionArgs = arrayOf(path)

                resolver.query(collection, projection, selection, selectionArgs, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                        urisToDelete.add(ContentUris.withAppendedId(collection, id))
                    } else {
                        val file = File(path)
                        if (file.exists() && file.delete()) {
                            hasSucceeded = true
                        }
                    }
                }
            }

            if (urisToDelete.isNotEmpty()) {
                // On R and above, createDeleteRequest returns a PendingIntent for the system
                // confirmation. Its outcome arrives in onSdCardPermissionResult, not here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    try {
                        val pendingIntent = MediaStore.createDeleteRequest(resolver, urisToDelete)
                        pendingIntent.intentSender?.let {
                            runOnUiThread { launchDeleteRequest(this@DuplicateActivity, pendingIntent) }

                        } ?: ImageUtils.showActivityToast(activity, activity.getString(StringIds.deleteRequestUnavailable))
                    } catch (e: Exception) {
                        ImageUtils.showActivityToast(activity, activity.getString(StringIds.deleteFailed))
                    }
                } else {
                    // Below R, URIs are deleted one by one, and success is set without checking
                    // the returned row counts.
                    urisToDelete.forEach { resolver.delete(it, null, null) }
                    hasSucceeded = true
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On R and above with nothing for MediaStore, the result only reflects the direct
                // file deletions.
                runOnUiThread { showDeleteResult(hasSucceeded, activity, this@DuplicateActivity) }
            } else {
                // Below R, hasSucceeded already reflects the files deleted directly.
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Logger.log("", "")
            } else {
                // Below R the result is always reported here. For example, three paths with two in
                // MediaStore give two resolver deletes, hasSucceeded is true, and the success
                // toast shows.
                runOnUiThread { showDeleteResult(hasSucceeded, activity, this@DuplicateActivity) }
            }
        }
    }

    private fun launchDeleteRequest(activity: DuplicateActivity, intent: PendingIntent) {
        // Launches the system delete confirmation through the registered IntentSender launcher.
        activity.sdCardPermissionLauncher.launch(IntentSenderRequest.Builder(intent.intentSender).build())
    }

    private fun showDeleteFailed(activity: DuplicateActivity) {
        activity.activity?.also { ImageUtils.showActivityToast(it, activity.getString(StringIds.deleteFailed)) }
    }

    /**
     * On success the lists are pruned and the success screen flow starts. On failure only a toast
     * shows.
     */
    private fun showDeleteResult(success: Boolean, activity: Activity, duplicateActivity: DuplicateActivity) {
        if (success) {
            ImageUtils.showActivityToast(activity, activity.getString(StringIds.deleteSuccess))
            duplicateActivity.notifyDeleteFinished()
        } else {
            ImageUtils.showActivityToast(activity, activity.getString(StringIds.deleteFailed))
        }
    }

    /**
     * Cleared first so repeated deletes do not pile up old files. Items with a null file are
     * dropped by mapNotNull.
     */
    private fun collectSelectedFiles() {
        selectedFiles.clear()
        dataList?.forEach { data ->
            data.listDuplicate?.filter(DuplicateModel::isChecked)
                ?.mapNotNull(DuplicateModel::file)
                ?.forEach(selectedFiles::add)
        }
    }

    /**
     * Prunes the data, refreshes the list and the empty state, then opens DeleteSuccActivity once
     * the interstitial closes.
     */
    private fun notifyDeleteFinished() {
        removeCheckedItems()
        adapter?.notifyDataSetChanged()
        updateEmptyState()

        AdsManager.showInterstitialAdRedirectWhenAdCloseWithoutCustomAd(
            this,
            SetAdData.SHOW_INTER_DUPLICATE_DLT_CLICK
        ) {
            openDeleteSuccess(this@DuplicateActivity)
        }
    }

    private fun openDeleteSuccess(activity: DuplicateActivity) {
        // Sends the size text and count that were captured when delete was pressed, both as
        // strings.
        val intent = Intent(activity.activity, DeleteSuccActivity::class.java).apply {
            putExtra("TOTAL_MB", totalSizeText)
            putExtra("TOTAL_DELET_COUNT", deletedCount.toString())
        }
        deleteResultLauncher.launch(intent)
    }

    /**
     * Registered during field initialization, before the activity is started, which
     * registerForActivityResult requires.
     */
    private val sdCardPermissionLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            onSdCardPermissionResult(this, result)
        }

    private fun onSdCardPermissionResult(activity: DuplicateActivity, result: ActivityResult) {
        // RESULT_OK from the system delete dialog means the user approved, so the checked items
        // are removed from the lists.
        if (result.resultCode == RESULT_OK) {
            activity.activity?.also {
                ImageUtils.showActivityToast(it, activity.resources.getString(StringIds.deleteSuccess))
            }
            activity.notifyDeleteFinished()
        } else {
            activity.activity?.also {
                ImageUtils.showActivityToast(it, activity.resources.getString(StringIds.deleteFailed))
            }
        }
    }

    private var deleteResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onDeleteSuccessResult(this, result) }

    @SuppressLint("NotifyDataSetChanged")
    private fun onDeleteSuccessResult(activity: DuplicateActivity, result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // Only a result carrying SUCC_BACK true resets the count and rechecks the empty state.
            if (data != null && data.getBooleanExtra("SUCC_BACK", false)) {
                activity.deletedCount = 0

                activity.updateEmptyState()


            }
        }
    }

    private fun getSelectedPaths(): List<String> {
        // Absolute paths are what the MediaStore DATA query in launchDeleteCoroutine matches
        // against.
        return selectedFiles.map { it!!.absolutePath }
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, responseCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, responseCode, intent)

        if (requestCode == 100 && responseCode == RESULT_OK) {

            val editor = prefs!!.edit()
            var isSdCardUri = false

            if (intent != null) {
                val getPath = intent.data

                if (AccessController.getContext() != null && getPath != null) {
                    contentResolver.takePersistableUriPermission(
                        getPath,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                }

                if (isSdCardUri(getPath)) {
                    if (getPath != null) {
                        editor.putString("sdCardUri", getPath.toString())
                    }
                    editor.putBoolean("storagePermission", true)
                    isSdCardUri = true
                } else {
                    ImageUtils.showActivityToast(this, getString(StringIds.sdCardNotSelected))

                    editor.putBoolean("storagePermission", false)
                    editor.putString("sdCardUri", "")
                }
            } else {
                ImageUtils.showActivityToast(this, getString(StringIds.sdCardNotSelected))
                editor.putString("sdCardUri", "")
            }

            // commit writes synchronously and returns whether the write succeeded. The retry runs
            // only after a successful write.
            if (editor.commit()) {
                editor.apply()
                if (isSdCardUri) {

                    deleteSelectedFiles()
                }
            }

        }

        if (requestCode == 200 && responseCode == RESULT_OK) {
            finish()
        }
    }

    // A tree URI on removable storage: external storage provider, has a volume, not the primary one
    companion object SdCardUriValidator {
        /**
         * The authority check comes first and short-circuits, so only external-storage URIs reach
         * getTreeDocumentId. That call throws on URIs that are not tree URIs. For example, tree id
         * "primary:DCIM" is rejected as primary, while "ABCD-1234:Pictures" has a volume
         * separator, is not primary, and passes.
         */
        private fun isSdCardUri(uri: Uri?): Boolean {
            return hasExternalStorageAuthority(uri)
                    && hasVolumeSeparator(uri)
                    && !isPrimaryVolume(uri)
        }

        private fun hasExternalStorageAuthority(uri: Uri?): Boolean {
            return "com.android.externalstorage.documents" == uri!!.authority
        }

        private fun isPrimaryVolume(uri: Uri?): Boolean {
            return hasExternalStorageAuthority(uri) &&
                    DocumentsContract.getTreeDocumentId(uri)!!.startsWith("primary")
        }

        private fun hasVolumeSeparator(uri: Uri?): Boolean {
            return DocumentsContract.getTreeDocumentId(uri)!!.contains(":")
        }
    }

}
