/*
 * Generic wrapper exposing a single value of type T under the property result.
 */
package net.wellavik.libraries.base.classes

class PojoResult<T>(val result: T)
