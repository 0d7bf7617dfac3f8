/*
 * A sealed Throwable base, so that a when over its subclasses can be exhaustive.
 */
package com.bravatec.android.lib.base.classes

sealed class CustomError : Throwable()
