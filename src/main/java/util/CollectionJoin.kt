package util

/** Appends [element] to this, through [transform] when one is given. */
fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        // A null element matches CharSequence? and is appended as null, before toString is
        // reached.
        element is CharSequence? -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}

/**
 * Appends string [prefix], *elements* of this list and string [postfix] to the given [buffer].
 *
 * If the list could be huge, you can specify a non-negative value of [limit], in which case only the first [limit]
 * elements will be appended, followed by the [truncated] string.
 */
 fun <T, A : Appendable> List<T>.joinTo(buffer: A, separator: CharSequence, prefix: CharSequence, postfix: CharSequence, limit: Int, truncated: CharSequence, transform: ((T) -> CharSequence)?) : A {
    buffer.append(prefix)
    var count = 0
    for (index in 0 until size) {
        val element = this[index]
        // The separator is written before the element check, so when truncating it also precedes
        // the truncated marker.
        if (++count > 1) buffer.append(separator)
        if (limit < 0 || count <= limit) {
            buffer.appendElement(element, transform)
        } else break
    }
    // True only when more elements existed than limit, e.g. limit 2 on three items gives "a, b,
    // ...".
    if (limit in 0 until count) buffer.append(truncated)
    buffer.append(postfix)
    return buffer
}

 /**
  * A negative limit, the default -1, means no truncation.
  */
 fun <T> List<T>.joinToString(separator: CharSequence = ", ", prefix: CharSequence = "", postfix: CharSequence = "", limit: Int = -1, truncated: CharSequence = "...", transform: ((T) -> CharSequence)? = null): String {
    return joinTo(StringBuilder(), separator, prefix, postfix, limit, truncated, transform).toString()
}
