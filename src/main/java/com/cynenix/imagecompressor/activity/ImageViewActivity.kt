/*
 * Shows a swipeable pager of the image URIs passed in the "uri_list" extra, starting at the
 * "position" extra. A text view shows the path of the current image and updates whenever the page
 * changes. The back arrow and system back both simply finish the activity.
 */
package com.cynenix.imagecompressor.activity

import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import adapter.UriPreviewAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.PagerBinding

class ImageViewActivity : BaseActivity() {

    private var binding: PagerBinding? = null
    private var label: String? = ""
    private var summary: String? = ""
    private lateinit var uriList: ArrayList<Uri>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PagerBinding.inflate(layoutInflater)
        setContentView(binding!!.rootView)

        setupPager()
        setupListeners()
    }

    private fun setupListeners() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // The arrow click dispatches back, so both paths end here.
            override fun handleOnBackPressed() = finish()
        })

        binding?.imageView?.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun setupPager() {
        // A missing list becomes empty, and the path text then stays unset.
        uriList = intent.getParcelableArrayListExtra("uri_list") ?: arrayListOf()
        // Defaults to the first image.
        val clickedPosition = intent.getIntExtra("position", 0)

        val adapter = UriPreviewAdapter(uriList)

        // Show path of the clicked image
        if (uriList.isNotEmpty()) {
            binding?.textView?.text = uriList[clickedPosition].path
        }

        binding?.pager?.adapter = adapter
        // Passing false jumps straight to the clicked page with no scroll animation.
        binding?.pager?.setCurrentItem(clickedPosition, false)
        binding?.pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Keeps the path label in step with the page that is showing.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (uriList.isNotEmpty()) {
                    binding?.textView?.text = uriList[position].path
                }
            }
        })
    }

    override fun internetReconnect(reconnect: Boolean) {

    }

}
