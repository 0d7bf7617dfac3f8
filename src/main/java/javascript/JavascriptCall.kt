package javascript

/**
 * A call of a page's JavaScript method that waits until the page can run it.
 */
class JavascriptCall(private val method: String?, private val param: String?) {
    fun method(): String? = method
    fun param(): String? = param
}
