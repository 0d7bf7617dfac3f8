/*
 * Generic wrapper exposing a single value of type T under the property response.
 */
package net.wellavik.libraries.base.classes

class PojoResponse<T>(val response: T)
