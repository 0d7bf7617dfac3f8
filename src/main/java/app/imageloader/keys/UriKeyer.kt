package app.imageloader.keys

import android.content.ContentResolver
import android.net.Uri
import imagerequest.ImageOptions
import imageutils.configurationKey

class UriKeyer : Keyer<Uri> {
    override fun key(data:Uri, options:ImageOptions): String {
        // Only resource URIs add the configuration; every other URI is keyed by its string alone.
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Resource URIs resolve differently per configuration, so it is part of the key
            val configuration = options.context.resources.configuration
            "$data-${configurationKey(configuration)}"
        } else {
            "$data"
        }
    }
}
