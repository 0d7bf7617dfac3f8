package json.internal

internal fun StringBuilder.printQuoted(value: String) {
    append('"')
    // lastPos marks the start of the pending unescaped run; for a, tab, b the loop copies a and
    // appends \t, and the tail b is copied after the loop.
    var lastPos = 0
    for (i in value.indices) {
        val c = value[i].code
        if (c < escapes.size && escapes[c] != null) {
            append(value, lastPos, i)
            append(escapes[c])
            lastPos = i + 1
        }
    }
    if (lastPos != 0) append(value, lastPos, value.length)
    else append(value)
    append('"')
}

internal fun String.toBooleanOrNull(): Boolean? = when {
    this.equals("true", ignoreCase = true) -> true
    this.equals("false", ignoreCase = true) -> false
    else -> null
}

internal fun hexDigit(i: Int): Char {
    var digit = i and 0x0F
    // Maps 0..15 to lowercase hex: 10 gives 'a'.code - 10 + 10, which is 'a'.
    digit += if (digit < 10) '0'.code else 'a'.code - 10
    return digit.toChar()
}

@JvmField
internal val escapes: Array<String?> = arrayOfNulls<String>(93).apply {
    // Fill character codes in range 0 <= code < ' ' with \\uXXXX representation
    for (i in 0 until ' '.code) {
        this[i] = "\\u${hexDigit(i shr 12)}${hexDigit(i shr 8)}${hexDigit(i shr 4)}${hexDigit(i)}"
    }
    this['"'.code] = """\""""
    this['\\'.code] = """\\"""
    this['\t'.code] = "\\t"
    this['\b'.code] = "\\b"
    this['\n'.code] = "\\n"
    this['\r'.code] = "\\r"
    this[12] = "\\f"
}

@JvmField
internal val escapeFlags: ByteArray = ByteArray(93).apply {
    for (i in 0 until 0x20) {
        // Control characters get 1; the later lines overwrite tab, backspace, newline, carriage
        // return and form feed with the letter that follows the backslash.
        this[i] = 1
    }
    this['"'.code] = '"'.code.toByte()
    this['\\'.code] = '\\'.code.toByte()
    this['\t'.code] = 't'.code.toByte()
    this['\b'.code] = 'b'.code.toByte()
    this['\n'.code] = 'n'.code.toByte()
    this['\r'.code] = 'r'.code.toByte()
    this['\u000C'.code] = 'f'.code.toByte()
}
