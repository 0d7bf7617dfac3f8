/*
 * The failure branch of Result, whose Nothing success type lets it fit any Result<S, F>.
 */
package com.bravatec.android.lib.base.classes

data class Failure<F>(
        val error: F
) : Result<Nothing, F>()
