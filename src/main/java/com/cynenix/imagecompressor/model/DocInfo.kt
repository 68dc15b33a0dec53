/*
 * Holds one file's id, name, path, date, size, type and folder.
 */
package com.cynenix.imagecompressor.model

data class DocInfo(
    var id: Long,
    var fileName: String,
    var filePath: String,
    var fileDate: Long,
    var fileSize: Long,
    var fileType: String,
    var folderName: String
)
