/*
 * Shows a list of image URIs with one item per entry. Each bind loads the URI at that position
 * into photoView, and the item count is the list's size at the time of the call.
 */
package adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PhotoViewBinding

class UriPreviewAdapter(private val images: List<Uri>) :
    RecyclerView.Adapter<UriPreviewAdapter.ImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = PhotoViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) =
        holder.setImage(images[position])

    override fun getItemCount(): Int = images.size

    /**
     * Keeps the inflated binding, so a rebind only swaps the URI.
     */
    class ImageViewHolder(private val binding: PhotoViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
            fun setImage(image: Uri) {
                binding.photoView.setImageURI(image)
            }
        }
}
