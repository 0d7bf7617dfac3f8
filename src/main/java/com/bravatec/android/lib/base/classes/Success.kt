/*
 * The success branch of Result, whose Nothing failure type lets it fit any Result<S, F>.
 */
package com.bravatec.android.lib.base.classes

data class Success<S>(
        val value: S
) : Result<S, Nothing>()
