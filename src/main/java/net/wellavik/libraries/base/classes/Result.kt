/*
 * Sealed two-type result; covariant S and F let Success and Failure fill the other side with
 * Nothing.
 */
package net.wellavik.libraries.base.classes

sealed class Result<out S, out F>
