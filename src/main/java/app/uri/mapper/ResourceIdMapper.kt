/*
 * Turns a numeric resource id into an android.resource URI for the app's own package, or returns
 * null when the id names no resource.
 */
package app.uri.mapper

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import app.request.RequestOptions

internal class ResourceIdMapper : Mapper<Any, Uri?> {
    override fun map(data: Any, options: RequestOptions): Uri? {
        // The cast throws ClassCastException for a value that is not a Number, and toInt narrows a
        // Long.
        return mapResourceId((data as Number).toInt(), options)
    }

    fun isValidResourceId(data: Int, context: Context): Boolean {
        return try {
            context.resources.getResourceEntryName(data) != null
        } catch (e: Resources.NotFoundException) {
            false
        }
    }

    fun mapResourceId(data: Int, options: RequestOptions): Uri? {
        val context = options.context
        if (!isValidResourceId(data, context)) return null
        return Uri.parse("android.resource://${context.packageName}/$data")
    }
}
