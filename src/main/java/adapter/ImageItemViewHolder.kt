/*
 * Binds one selected image: imageTwo shows the URI. A tap on imageOne reports onPhotoChanged and a
 * tap on imageTwo reports onPhotoSelected, each with the bound URI and the adapter position read
 * at click time.
 */
package adapter

import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardImagesBinding

class ImageItemViewHolder(
    private val binding: CardImagesBinding
) : RecyclerView.ViewHolder(binding.rootView) {

    fun bindImage(path: Uri,onCloseListener: ImageActionListener) {
        binding.imageTwo.setImageURI(path)
        binding.imageOne.setOnClickListener {
            onCloseListener.onPhotoChanged(adapterPosition, path)
        }
        binding.imageTwo.setOnClickListener {
            onCloseListener.onPhotoSelected(adapterPosition, path)
        }
    }

}
