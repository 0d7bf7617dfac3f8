package headers

/**
 * The values the app adds to its requests' headers: the customer's id, the push token and the
 * web view's user agent.
 */
interface RequestHeadersManager {
    fun setCustomId(customId: String?)
    fun setPushToken(token: String?)
    fun setUserAgent(userAgent: String)
}
