/*
 * Sealed Throwable base, so its subclasses are confined to this package and module.
 */
package net.wellavik.libraries.base.classes

sealed class CustomError : Throwable()
