/*
 * Renders a mixed list in which DataModel entries become titled groups, each holding a nested
 * RecyclerView of its duplicates, and every other entry becomes a native ad slot. For a group, the
 * nested list gets a layout manager chosen from the LayoutMode and a fresh DuplicateFileAdapter.
 * Every child adapter shares the same duplicateFileList, both select checkboxes and the one
 * listener, so a tick in any group is tallied against the whole list. Ad slots are either filled
 * through AdsManager or collapsed.
 */
package adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds
import app.ui.binding.ContainerBinding
import app.ui.binding.RecyclerBinding
import app.util.LayoutMode
import com.cynenix.imagecompressor.Utilities.ConnectivityReceiver
import com.cynenix.imagecompressor.adutils.AdsManager
import com.cynenix.imagecompressor.adutils.SetAdData
import com.cynenix.imagecompressor.model.DataModel
import com.cynenix.imagecompressor.model.DuplicateModel
import com.jaltanix.customadstimer.AppDataUtils

class DuplicateGroupAdapter(
    private val activity: Activity,
    private val ASRecyclerViewType: LayoutMode,
    private var duplicateFileList: ArrayList<DuplicateModel>,
    private var cbDuplicate: CheckBox,
    private var cbDuplicateOne: CheckBox,
    private val onGroupClickListener: DuplicateFileAdapter.DuplicateCheckListener,
    private val catTypes1: ArrayList<Any>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {}

    override fun getItemCount(): Int {
        return catTypes1.size
    }

    // 0: group of duplicates, 1: native ad slot
    override fun getItemViewType(position: Int): Int {
        // The type comes from the runtime class: only a DataModel gives 0, so any other object in
        // catTypes1 is treated as an ad slot.
        return if (catTypes1[position] is DataModel) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val binding = RecyclerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            GroupViewHolder(binding)
        } else {
            val binding =
                ContainerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            AdViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {
            val datum: DataModel = catTypes1[position] as DataModel
            (holder as GroupViewHolder).binding.label.text = datum.titleGroup
            // setHasFixedSize tells the inner list that its size does not change with its
            // contents, and nested scrolling is turned off for it.
            holder.binding.list.setHasFixedSize(true)
            holder.binding.list.isNestedScrollingEnabled = false
            when (ASRecyclerViewType) {
                LayoutMode.LINEAR_VERTICAL -> {
                    val manager =
                        LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                    holder.binding.list.layoutManager = manager
                }

                LayoutMode.LINEAR_HORIZONTAL -> {
                    val horizontalLayoutManager =
                        LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                    holder.binding.list.layoutManager = horizontalLayoutManager
                }

                LayoutMode.GRID -> {
                    // GRID mode lays the duplicates out in three columns.
                    val gridLayoutManager = GridLayoutManager(activity, 3)
                    holder.binding.list.layoutManager = gridLayoutManager
                }
            }
            // A new child adapter is built on every bind. If the group has no duplicate list, the
            // adapter is set to null and the inner list shows nothing.
            val listDuplicate = datum.getListDuplicate()
            val listAdapter = if (listDuplicate != null)
                DuplicateFileAdapter(
                    activity, listDuplicate, cbDuplicate,
                    cbDuplicateOne, duplicateFileList, onGroupClickListener
                ) else null
            holder.binding.list.adapter = listAdapter
        } else {
            bindAdItem(holder as AdViewHolder, position)
        }
    }

    /**
     * Collapses the slot when there is no connection or when isPremiumUser returns false for
     * SHOW_NATIVE_DUPLICATE, and zeroes the margins so the hidden slot leaves no gap. Otherwise it
     * shows the container and shimmer and passes the slot's layout, the shimmer, catTypes1 and the
     * position to AdsManager to load and show the ad.
     */
    private fun bindAdItem(holder: AdViewHolder, position: Int) {
        if (!ConnectivityReceiver.isConnected(activity) || !AppDataUtils.isPremiumUser(SetAdData.SHOW_NATIVE_DUPLICATE)) {
            holder.binding.container.visibility = View.GONE
            holder.binding.header.shimmerLayout.visibility = View.GONE
            val params = holder.binding.container.layoutParams as RecyclerView.LayoutParams
            params.setMargins(0, 0, 0, 0)
            holder.binding.container.layoutParams = params
        } else {
            holder.binding.container.visibility = View.VISIBLE
            holder.binding.header.shimmerLayout.visibility = View.VISIBLE
            AdsManager.loadAndShowNativeAdRecyclerView(
                activity,
                holder.binding.layout,
                holder.binding.header.shimmerLayout,
                SetAdData.SHOW_NATIVE_DUPLICATE,
                LayoutIds.nativeAdLayout,
                catTypes1,
                position,
                object : AppDataUtils.NativeAdListener {
                    // Nothing extra is done on success.
                    override fun onAdLoaded() {

                    }

                    // On failure only the margins are zeroed; the container and shimmer keep the
                    // visibility set above.
                    override fun onAdFailedToLoad() {
                        val params = holder.binding.container.layoutParams as RecyclerView.LayoutParams
                        params.setMargins(
                            0,
                            0,
                            0,
                            0
                        )
                        holder.binding.container.layoutParams = params
                    }
                })
        }
    }

    class GroupViewHolder(var binding: RecyclerBinding) :
        RecyclerView.ViewHolder(binding.root)

    class AdViewHolder(var binding: ContainerBinding) :
        RecyclerView.ViewHolder(binding.root)


}
