/*
 * Holds one header field name and its value.
 */
package network.http

data class HttpHeader(val httpField: String, val value: String)
