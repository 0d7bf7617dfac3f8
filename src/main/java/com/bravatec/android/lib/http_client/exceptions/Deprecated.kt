/*
 * Thrown by checkDeprecatedEndpoint when a response marks its endpoint deprecated.
 */
package com.bravatec.android.lib.http_client.exceptions

class Deprecated : Throwable()
