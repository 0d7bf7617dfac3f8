/*
 * A generic holder for a single non-null result value of type T.
 */
package com.bravatec.android.lib.base.classes

class PojoResult<T : Any> constructor(val result: T)
