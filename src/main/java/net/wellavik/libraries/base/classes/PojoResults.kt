/*
 * Generic wrapper exposing a single value of type T under the property results.
 */
package net.wellavik.libraries.base.classes

class PojoResults<T>(val results: T)
