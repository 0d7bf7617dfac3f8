package com.bravatec.android.lib.base.interfaces

import java.io.File

/**
 * The file types the app sends as attachments, and a file's MIME type read from its extension.
 */
interface MimeTypeManager {

    enum class MimeType(val extension: String, val value: String) {
        BMP("bmp", "image/bmp"),
        GIF("gif", "image/gif"),
        JPEG("jpeg", "image/jpeg"),
        JPG("jpg", "image/jpeg"),
        PNG("png", "image/png"),
        TIF("tif", "image/tiff"),
        TIFF("tiff", "image/tiff"),
        AVI("avi", "video/x-msvideo"),
        MP4("mp4", "video/mp4"),
        PDF("pdf", "application/pdf"),
        DOC("doc", "application/msword"),
        DOCX("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
        PPT("ppt", "application/vnd.ms-powerpoint"),
        PPTX("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"),
        XLS("xls", "application/vnd.ms-excel"),
        XLSX("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
    }

    /**
     * Null for an extension outside MimeType.
     */
    val File.toMimeType: String?
        get() = MimeType.values().firstOrNull { it.extension.equals(extension, ignoreCase = true) }?.value
}
