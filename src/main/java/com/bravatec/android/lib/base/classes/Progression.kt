/*
 * Pairs a progress percent with an optional result value, which is null by default.
 */
package com.bravatec.android.lib.base.classes

class Progression<T : Any> constructor(
        val percent: Float,
        val result: T? = null
)
