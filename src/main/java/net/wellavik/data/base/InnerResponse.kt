/*
 * Wraps a typed results value and inherits the optional tracking info.
 */
package net.wellavik.data.base

class InnerResponse<T>(val results: T) : TrackInfoResponse()
