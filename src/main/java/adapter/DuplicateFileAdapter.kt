/*
 * Shows one group's duplicate files as a list of checkable rows and keeps two shared select
 * checkboxes in step with the selection. bindItem fills each row from duplicateList with the name,
 * formatted size, path, check state and either a thumbnail or a generic icon. Ticking a row's
 * checkbox first reports to the DuplicateCheckListener. It then flips the model's isChecked and
 * the row backgrounds, and tallies duplicateFileList to decide whether cbDuplicate or
 * cbDuplicateOne is shown. Tapping the row opens FullImageViewActivity on the file's path.
 */
package adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ids.DrawableIds
import app.ui.binding.CheckableItemBinding
import app.util.FileSizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.cynenix.imagecompressor.activity.FullImageViewActivity
import com.cynenix.imagecompressor.model.DuplicateModel
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlin.math.abs

class DuplicateFileAdapter(
    private val activity: Activity,
    private val duplicateList: ArrayList<DuplicateModel>,
    private var cbDuplicate: CheckBox,
    private var cbDuplicateOne: CheckBox,
    private var duplicateFileList: ArrayList<DuplicateModel>,
    private val checkListener: DuplicateCheckListener?
) :

    RecyclerView.Adapter<DuplicateFileAdapter.ItemViewHolder>() {

    override fun getItemCount(): Int {
        return duplicateList.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = CheckableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    private fun getFileName(p: String): String {
        // Drops everything up to and including the last slash. "/storage/a.jpg" gives
        // "a.jpg", and a path with no slash is returned whole, since -1 + 1 = 0.
        return p.substring(p.lastIndexOf("/") + 1)
    }

    private fun Int.absoluteValue(): Int = abs(this)

    /**
     * Binds the row at index item; file must be non-null, since its path is read with !!. The
     * checked state sets the backgrounds: a checked row puts the checked drawable on imageFirst
     * and clears frameSecond, and an unchecked row does the reverse.
     */
    fun bindItem(holder: ItemViewHolder, item: Int) {
        val duplicateModel = duplicateList[item]

        holder.binding.titleText.text = getFileName(duplicateModel.file!!.path)
        holder.binding.captionText.text = FileSizeUtils.formatSize(duplicateModel.totalSize)
        holder.binding.subtitleText.text = duplicateModel.file!!.path
        holder.binding.checkBox.isChecked = duplicateModel.isChecked
        // The row position is stored as the checkbox tag.
        holder.binding.checkBox.tag = item

        if (duplicateModel.isChecked) {
            holder.binding.frameSecond.background = null
            holder.binding.imageFirst.background = ContextCompat.getDrawable(activity, DrawableIds.checkedBackground)
        } else {
            holder.binding.frameSecond.background = ContextCompat.getDrawable(activity, DrawableIds.uncheckedBackground)
            holder.binding.imageFirst.background = null
        }

        // A typeFile of 0 loads the file itself as the thumbnail into image. Any other value hides
        // image and shows the fileIcon drawable in imageSecond instead.
        if (duplicateModel.typeFile == 0) {
            holder.binding.image.visibility = View.VISIBLE
            holder.binding.imageSecond.visibility = View.GONE
            try {
                Glide
                    .with(activity)
                    .load("file://" + duplicateModel.file!!.path)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .centerCrop()
                    .placeholder(DrawableIds.defaultImage)
                    .into(holder.binding.image)
            } catch (e: Exception) {
                // image loading failures are ignored
            }
        } else {
            holder.binding.image.visibility = View.GONE
            holder.binding.imageSecond.visibility = View.VISIBLE
            try {
                Glide
                    .with(activity)
                    .load(DrawableIds.fileIcon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .centerCrop()
                    .placeholder(DrawableIds.defaultImage)
                    .into(holder.binding.imageSecond)
            } catch (e: Exception) {
                // image loading failures are ignored
            }
        }

        holder.binding.checkBox.setOnClickListener {
            // With no listener, the click changes neither the model nor the backgrounds.
            if (checkListener == null) return@setOnClickListener

            // This runs before the model flips, so the listener sees duplicateModel with its old
            // isChecked, while the checkbox state passed in is the one the click produced.
            checkListener.onItemChecked(
                item, holder.binding.checkBox.isChecked,
                duplicateFileList, duplicateModel,
                duplicateModel.totalSize
            )
           if (duplicateModel.isChecked) {
                holder.binding.checkBox.isChecked = false
                duplicateModel.isChecked = false
                holder.binding.frameSecond.background = ContextCompat.getDrawable(activity, DrawableIds.uncheckedBackground)
                holder.binding.imageFirst.background = null
            } else {
                holder.binding.checkBox.isChecked = true
                duplicateModel.isChecked = true
                holder.binding.frameSecond.background = null
                holder.binding.imageFirst.background = ContextCompat.getDrawable(activity, DrawableIds.checkedBackground)
            }
            // c is the checked count minus the unchecked count across all of duplicateFileList, so
            // it lies between -size and size. With 3 files all checked, c = 3 equals the size, so
            // cbDuplicate is shown and ticked. With 2 of 3 checked, c = 1, so cbDuplicateOne is
            // shown unticked. Equal counts give c = 0, which shows cbDuplicateOne without changing
            // its tick.
            var c = 0
            val b: Int = duplicateFileList.size.absoluteValue()
            for (i in duplicateFileList.indices) {
                val duplicateModel = duplicateFileList[i]
                if (duplicateModel.isChecked) c++ else c--
            }
            if (c == 0) {
                cbDuplicate .setVisibility(View.GONE)
                cbDuplicateOne .setVisibility(View.VISIBLE)
            } else if (c == duplicateFileList.size) {
                cbDuplicate .setVisibility(View.VISIBLE)
                cbDuplicateOne .setVisibility(View.GONE)
                cbDuplicate .setChecked(true)
            } else if (c < b) {
                cbDuplicate .setVisibility(View.GONE)
                cbDuplicateOne .setVisibility(View.VISIBLE)
                cbDuplicateOne .setChecked(false)
            } else if (c < duplicateFileList.size) {
                cbDuplicate .setVisibility(View.GONE)
                cbDuplicateOne .setVisibility(View.VISIBLE)
            } else {
                cbDuplicate .setVisibility(View.GONE)
                cbDuplicateOne .setVisibility(View.VISIBLE)
            }
        }

        // A tap anywhere on the row passes the full path and the bare file name to
        // FullImageViewActivity under "path" and "image_name".
        holder.itemView.setOnClickListener {
            activity.startActivity(
                Intent(
                    activity,
                    FullImageViewActivity::class.java
                ).putExtra("path", duplicateModel.file?.path!!)
                    .putExtra("image_name", getFileName(duplicateModel.file!!.path))
            )
        }
    }

    class ItemViewHolder(val binding: CheckableItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Fired on each checkbox click with the row position, the new checkbox state, the shared list,
     * the row's model and its totalSize.
     */
    interface DuplicateCheckListener {
        fun onItemChecked(
            position: Int,
            isChecked: Boolean,
            duplicateFileList: ArrayList<DuplicateModel>,
            duplicateFile: DuplicateModel?,
            totalSize: Long
        )
    }

}
