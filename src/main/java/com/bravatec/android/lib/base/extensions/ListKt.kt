/*
 * Returns copies with an element replaced or appended, and joins strings with slashes.
 */
@file:JvmName("ListKt")

package com.bravatec.android.lib.base.extensions

fun <E> List<E>.addOrUpdate(element: E): List<E> {
    return this.toMutableList().also { list ->
        val index = list.indexOf(element)
        if (index > -1) {
            list[index] = element
        } else {
            list.add(element)
        }
    }
}

fun List<String>?.joinedStringBySlash(): String? = this?.joinToString(separator = "/")
