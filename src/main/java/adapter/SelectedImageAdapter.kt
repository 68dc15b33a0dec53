/*
 * Lists picked image URIs through ImageItemViewHolder and refreshes the view on each change to the
 * list. closeListener is lateinit and must be set through setOnCloseListener before any row binds,
 * or binding throws UninitializedPropertyAccessException.
 */
package adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardImagesBinding

class SelectedImageAdapter() : RecyclerView.Adapter<ImageItemViewHolder>() {
    /**
     * Assigning a new list replaces the backing list and redraws every row.
     */
    var images = ArrayList<Uri>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    lateinit var closeListener: ImageActionListener
    /**
     * Inserts at index data, which must be from 0 to the current size, and refreshes only that
     * row.
     */
    fun addImage(data:Int, imageUrl: Uri) {
        images.add(data, imageUrl)
        notifyItemInserted(data)

    }

    /**
     * Clears and then copies, so the same list object now holds only the new entries.
     */
    fun addAll(list: List<Uri>) {
        images.clear()
        images.addAll(list)
        notifyDataSetChanged()
    }

    fun bindImage(holder: ImageItemViewHolder, position: Int) {
        holder.bindImage(images[position], closeListener)
    }

    fun setOnCloseListener(onCloseCloseListener: ImageActionListener) {
        closeListener = onCloseCloseListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageItemViewHolder {
        val binding = CardImagesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageItemViewHolder(
            binding
        )
    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(holder: ImageItemViewHolder, position: Int) = bindImage(holder, position)

}
