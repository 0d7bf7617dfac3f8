/*
 * Contract for creating a typed service bound to a base URL.
 */
package network.http

interface ServiceFactory {
    fun <T> create(service: Class<T>, baseUrl: String): T
}
