package com.bravatec.android.lib.base.classes

/**
 *
 * Using Success as a Type with specifics fields like error codes, would require to create a Success
 * data class prior to use it as S. For instance:
 *
 * data class SuccessSetId constructor(val code: Int, val userId: String)
 *
 * The success, in such case, should still not be able to be instantiated directly by passing a class
 * due to the multiple combinations it would require.
 */
sealed class Result<out S, out F>
