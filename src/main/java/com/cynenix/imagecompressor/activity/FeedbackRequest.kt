/*
 * Wraps MultipartRequest with the same constructor arguments, adding only a caller-supplied tag
 * that getTag returns for each feedback upload.
 */
package com.cynenix.imagecompressor.activity

import com.android.volley.Response
import com.cynenix.imagecompressor.api.MultipartRequest
import org.json.JSONObject
import java.io.File

class FeedbackRequest(
    url: String,
    params: Map<String, String>,
    files: MutableMap<String, File>,
    private val requestTag: String,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : MultipartRequest(url, params, files, listener, errorListener) {

    override fun getTag(): Any {
        return requestTag
    }
}
