/*
 * Resolves an android.resource URI of the form authority/type/name into authority/id, looking the
 * name up in the authority package's resources; any other URI gives null.
 */
package app.uri.mapper

import android.net.Uri
import app.request.RequestOptions

internal class ResourceUriMapper : Mapper<Uri, Uri?> {
    private fun isAndroidResourceUri(data: Uri): Boolean {
        // Example: <package>/drawable/icon passes, with type drawable and name icon.
        return data.scheme == "android.resource" &&
            !data.authority.isNullOrBlank() &&
            data.pathSegments.size == 2
    }

    override fun map(data: Uri, options: RequestOptions): Uri? {
        if (!isAndroidResourceUri(data)) return null

        val context = options.context
        val authority = data.authority.orEmpty()
        val resources = context.packageManager.getResourcesForApplication(authority)
        val type = data.pathSegments[0]
        val name = data.pathSegments[1]

        val resourceId = resources.getIdentifier(name, type, authority)
        // getIdentifier returns 0 when nothing matches, so this throws IllegalStateException.
        check(resourceId != 0) { "Invalid android.resource URI: $data" }

        return Uri.parse("android.resource://$authority/$resourceId")
    }
}
