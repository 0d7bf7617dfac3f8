package app.endpoints

import android.content.Context
import android.net.Uri
import androidx.annotation.StringRes

class UrlConfigImpl(private val mobileSubdomain: String,
                    private val webSubdomain: String,
                    private val apiSubdomain: String,
                    private val bpApiSubdomain: String,
                    private val context: Context,
                    @StringRes private val customScheme: Int,
                    /**
                     * Every host below is built as a subdomain of this value; an empty subdomain
                     * gives the domain itself.
                     */
                    override val domain: String,
                    override val scheme: String) : UrlConfig {

    fun getApiSubdomain() = apiSubdomain
    override fun getWebSubdomain(): String = webSubdomain
    fun getBpApiSubdomain() = bpApiSubdomain
    fun getMobileSubdomain() = mobileSubdomain

    override fun appScheme(): String {
        return context.getString(customScheme)
    }

    private fun host(subdomain: String) = if (subdomain.isEmpty()) domain else "$subdomain.$domain"

    override fun webHost() = host(webSubdomain)
    /**
     * True for any web subdomain other than exactly "www".
     */
    fun isNonWwwHost() = !(WEB_SUBDOMAIN_WWW == webSubdomain)

    override fun mobileHost() = host(getMobileSubdomain())
    override fun apiHost() = host(getApiSubdomain())
    override fun bpApiHost() = host(getBpApiSubdomain())

    override fun resolveShortUrl(shortUrl: String): Uri {
        // Short urls may point at www, e.g. www.<domain>/123/slug.html
        var uri: Uri? = null
        val uriFromUrlPath = Uri.parse("https://$shortUrl")
        val host: String? = uriFromUrlPath.host
        // Matches only when "www" is the first label of the host.
        if (host != null && host.substringBefore(".") == WEB_SUBDOMAIN_WWW) {
            // if the host starts with www, the page is the site's: it is taken from the configured web host
            uri = uriFromUrlPath.buildUpon().scheme(scheme).encodedAuthority(webHost()).build()
        }
        if (uri == null) {
            // otherwise take the first label of the host
            val rootFromUri: String? = uriFromUrlPath.host?.substringBefore(".")
            uri = if (isNonWwwHost()) {
                // if the web subdomain isn't www, append it to the first label of the host, e.g. with "away"
                // -> venue.<domain>/whatever.html would then be transformed to
                // -> venueaway.<domain>/whatever.html
                uriFromUrlPath.buildUpon().encodedAuthority(uriFromUrlPath.encodedAuthority?.replaceFirst("$rootFromUri.", "$rootFromUri$webSubdomain.")).build()
            } else {
                // else its fine as is
                Uri.parse(uriFromUrlPath.toString())
            }
        }
        // Never null here: one of the two branches always assigns it.
        return uri
    }

    companion object {
        private const val WEB_SUBDOMAIN_WWW = "www"
    }

}
