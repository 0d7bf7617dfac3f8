/*
 * Extension helpers on String cover file download and copy, name and MIME handling, URL checks,
 * text casing, number and date formatting, HTML conversion and QR rendering. Most helpers catch
 * failures and return null, an empty value or the input itself. The exception is createQrBitmap,
 * which lets WriterException propagate. download hands its result to a callback on a worker
 * thread, while the other helpers return directly. createQrBitmap passes the encoded matrix to the
 * private toBitmap helper.
 */
package com.bravatec.android.lib.android.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.Html
import android.text.Spanned
import android.util.Patterns
import android.webkit.MimeTypeMap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.bumptech.glide.Glide
import java.io.File
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

/**
 * Loads this URL or path through Glide into a file, blocking a new worker thread on get(); the
 * callback runs on that worker thread, with null when the context fails isValid() or the load
 * throws.
 */
fun String.download(context: Context?, callback: (File?) -> Unit) {
    Thread {
        try {
            val glideContext = context.takeIf { it.isValid() } ?: return@Thread callback(null)
            val file: File? = Glide.with(glideContext)
                .asFile()
                .load(this)
                .submit()
                .get()

            callback(file)
        } catch (t: Throwable) {
            t.printStackTrace()
            callback(null)
        }
    }.start()
}

/**
 * Strips these extensions and swaps hyphens for underscores anywhere in the string, so
 * "my-icon.png" becomes "my_icon"; null input gives "".
 */
fun String?.getResourceName(): String =
    try {
        this?.replace(".png", "")
            ?.replace(".jpg", "")
            ?.replace(".jpeg", "")
            ?.replace("-", "_")
            .orEmpty()
    } catch (t: Throwable) {
        t.printStackTrace()
        ""
    }

/**
 * Copies the file at this path into public Downloads, or a subfolder of it when targetFolder is
 * non-empty, overwriting any file of the same name; any failure, such as a missing source, calls
 * onError.
 */
fun String.copyToDownloadFolder(
    targetFolder: String? = null,
    onSuccess: (String) -> Unit,
    onError: () -> Unit,
) {
    try {
        val sourceFile = File(this)

        val newFile = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .toString() + (targetFolder?.takeIf { it.isNotEmpty() }?.let { "/$it" } ?: ""),
            sourceFile.name
        ).also {
            sourceFile.copyTo(it, overwrite = true)
        }

        onSuccess(newFile.absolutePath)
    } catch (t: Throwable) {
        onError()
    }
}

/**
 * Returns null when the extension is absent or not known to the platform map.
 */
fun String?.getMimeFromFileName(): String? {
    val extension = MimeTypeMap.getFileExtensionFromUrl(this)
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
}

fun String.isValidUrl(): Boolean =
    Patterns.WEB_URL.matcher(this).matches()

/**
 * Non-hierarchical URIs such as "mailto:x" make getQueryParameters throw, which yields an empty
 * list here.
 */
fun String.queryParameters(parameterName: String): List<String> =
    try {
        Uri.parse(this).getQueryParameters(parameterName)
    } catch (t: Throwable) {
        emptyList()
    }

fun String.queryParametersSet(parameterName: String): Set<String> =
    queryParameters(parameterName).toSet()

/**
 * The suffix check is case-sensitive and sees the whole string, so "a.SVG" or "a.svg?v=1" gives
 * false.
 */
fun String.isRemoteSvg(): Boolean =
    this.isValidUrl() && this.endsWith(".svg")

/**
 * Uppercases the first letter after the start or after any whitespace; non-letters keep the flag
 * set, so "1st place" becomes "1St Place".
 */
fun String.getCapitalize(): String {
    val chars = toCharArray()
    val result = StringBuilder()

    if (chars.isEmpty()) return this

    var found = true
    for (char in chars) {
        if (found && char.isLetter()) {
            result.append(char.uppercaseChar())
            found = false
        } else {
            if (char.isWhitespace()) {
                found = true
            }
            result.append(char)
        }
    }

    return result.toString()
}

fun String.removeDecimals(locale: Locale): String =
    (NumberFormat.getInstance(locale) as? DecimalFormat)
        ?.apply { applyPattern("#,###") }
        ?.format(this.toDouble())
        ?: this

/**
 * Returns only the plain text, dropping the spans that toHtml keeps.
 */
fun String.fromHtml(): String =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY).toString()
    } else {
        Html.fromHtml(this).toString()
    }

/**
 * Reads the text in inputTimeZone, shifts it to outputTimeZone, reprints it with the same pattern,
 * then parses that text with SimpleDateFormat in the default zone; any error gives null.
 */
fun String.toDateWithTimeZone(
    format: String,
    inputTimeZone: String = "UTC",
    outputTimeZone: String,
): Date? =
    try {
        val formatter = DateTimeFormatter.ofPattern(format)
        val zoneId = ZoneId.of(outputTimeZone)

        val zonedDateTime =
            ZonedDateTime.of(LocalDateTime.parse(this, formatter), ZoneId.of(inputTimeZone))
                .withZoneSameInstant(zoneId)
                .format(formatter)

        SimpleDateFormat(format).parse(zonedDateTime)
    } catch (t: Throwable) {
        t.printStackTrace()
        null
    }

fun String.toHtml(): Spanned =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }

/**
 * A zero margin makes the bitmap edges touch the code; an IllegalArgumentException from the
 * encoder yields null.
 */
@Throws(WriterException::class)
fun String.createQrBitmap(size: Int): Bitmap? = try {
    val hints = mapOf(EncodeHintType.MARGIN to 0)

    val matrix = QRCodeWriter().encode(this, BarcodeFormat.QR_CODE, size, size, hints)
    matrix.toBitmap()
} catch (iae: IllegalArgumentException) {
    null
}

/**
 * Fills a row-major array where index is y * width + x, so at width 3 the cell (1, 2) is index 7.
 */
private fun BitMatrix.toBitmap(): Bitmap {
    val width = this.width
    val height = this.height

    val pixels = IntArray(width * height)

    repeat(height) { y ->
        val offset = y * width

        repeat(width) { x ->
            pixels[offset + x] = if (this.get(x, y)) Color.BLACK else Color.WHITE
        }
    }

    return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
        setPixels(pixels, 0, width, 0, 0, width, height)
    }
}
