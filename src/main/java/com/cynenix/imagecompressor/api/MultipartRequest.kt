/*
 * Builds a Volley POST whose body is multipart/form-data, with text fields first and then file
 * contents, and parses the reply into a JSONObject. When Volley sends the request it calls
 * getHeaders and getBody, then parseNetworkResponse, and deliverResponse hands the parsed object
 * to listener. Parse failures reach errorListener as a ParseError.
 */
package com.cynenix.imagecompressor.api

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.jaltanix.customadstimer.AppDataUtils
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URLConnection

/**
 * Used both in getBody's part separators and in the Content-Type header, so the two always match.
 */
private const val boundary = "---Boundary"

open class MultipartRequest(
    url: String,
    private val params: Map<String, String>,
    private val fileParams: Map<String, File>,
    private val listener: Response.Listener<JSONObject>,
    private val errorListener: Response.ErrorListener
) : Request<JSONObject>(Method.POST, url, errorListener) {

    override fun getBody(): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val utf8 = Charsets.UTF_8

        // Write text parameters
        for ((key, value) in params) {
            // Each part opens with "--" plus the boundary, and its headers end with a blank line
            // before the value.
            byteArrayOutputStream.write("--$boundary\r\n".toByteArray(utf8))
            byteArrayOutputStream.write("Content-Disposition: form-data; name=\"$key\"\r\n".toByteArray(utf8))
            byteArrayOutputStream.write("Content-Type: text/plain; charset=UTF-8\r\n\r\n".toByteArray(utf8))
            byteArrayOutputStream.write(value.toByteArray(utf8))
            byteArrayOutputStream.write("\r\n".toByteArray(utf8))
        }

        // Write file parameters
        for ((key, file) in fileParams) {
            byteArrayOutputStream.write("--$boundary\r\n".toByteArray(utf8))
            byteArrayOutputStream.write("Content-Disposition: form-data; name=\"$key\"; filename=\"${file.name}\"\r\n".toByteArray(utf8))
            // The type is guessed from the extension alone, e.g. "photo.jpg" gives image/jpeg.
            byteArrayOutputStream.write("Content-Type: ${URLConnection.guessContentTypeFromName(file.name)}\r\n\r\n".toByteArray(utf8))

            // The whole file is read into memory before it is copied into the body.
            byteArrayOutputStream.write(file.readBytes())
            byteArrayOutputStream.write("\r\n".toByteArray(utf8))
        }

        // End boundary
        byteArrayOutputStream.write("--$boundary--\r\n".toByteArray(utf8))
        return byteArrayOutputStream.toByteArray()
    }

    override fun getHeaders(): MutableMap<String, String> {
        val headers = LinkedHashMap<String, String>()
        // The value comes from AppDataUtils.getStoreApiKey().
        headers["api-key"] = AppDataUtils.getStoreApiKey()
        headers["Content-Type"] = "multipart/form-data; boundary=$boundary"
        return headers
    }

    override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
        return try {
            // A null response or missing data becomes an empty string, which JSONObject rejects,
            // so it ends as a ParseError.
            val jsonString = String(response?.data ?: ByteArray(0), Charsets.UTF_8)
            Response.success(JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: Exception) {
            Response.error(ParseError(e))
        }
    }

    override fun deliverResponse(response: JSONObject?) {
        listener.onResponse(response)
    }
}
