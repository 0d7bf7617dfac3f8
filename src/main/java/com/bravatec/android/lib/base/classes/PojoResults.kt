/*
 * A generic holder for a single non-null results value; T may itself be a collection.
 */
package com.bravatec.android.lib.base.classes

class PojoResults<T : Any> constructor(val results: T)
