/*
 * Tokenizes JSON held in one String, with current as the shared read position that each method
 * advances. A value of -1 in current is treated as end of input, and validPosition maps offsets
 * past the end to -1. Whitespace here is space, newline, carriage return and tab. consumeString
 * returns a plain substring when no backslash comes before the next quote, and otherwise hands off
 * to the slow path.
 */
package json.internal

internal class StringJsonLexer(private val source: String) : JsonLexer() {

    override fun getSource(): String = source

    override fun expect(expected: Char) {
        if (current == -1) fail(expected)
        val source = source
        // Skips leading whitespace and consumes one more character: the expected one returns,
        // while anything else or reaching the end fails.
        while (current < source.length) {
            val c = source[current++]
            when {
                c == ' ' || c == '\n' || c == '\r' || c == '\t' -> continue
                c == expected -> return
                else -> fail(expected)
            }
        }
        fail(expected)
    }

    override fun validPosition(position: Int): Int =
        if (position >= source.length) {
            -1
        } else {
            position
        }

    override fun skipWhitespace(): Int {
        var cur = current
        if (cur == -1) return cur
        while (cur < source.length) {
            when (source[cur]) {
                ' ', '\n', '\r', '\t' -> ++cur
                else -> break
            }
        }
        current = cur
        return cur
    }

    override fun tryConsumeComma(): Boolean {
        val start = skipWhitespace()

        // Whitespace is consumed even when false is returned; the comma itself is consumed only on
        // success.
        if (start == source.length || start == -1 || source[start] != ',') {
            return false
        }
        ++current
        return true
    }

    override fun startsValue(): Boolean {
        var cur = current
        if (cur == -1) return false
        while (cur < source.length) {
            val c = source[cur]
            when (c) {
                ' ', '\n', '\r', '\t' -> ++cur
                else -> {
                    current = cur
                    return isStartValue(c)
                }
            }
        }
        current = cur
        return false
    }

    /*
     * When there is no escapes in the string, returned value is substring of an input
     */
    override fun consumeString(): String {
        expect('"')
        val start = current
        // This first quote may be escaped, so scanning up to it for a backslash sends every
        // escaped string, that case included, to the slow path starting from the first escape.
        val closingQuote = source.indexOf('"', start)
        if (closingQuote == -1) failWithCode(1)

        for (i in start until closingQuote) {
            if (source[i] == '\\') {
                return consumeStringSlowPath(source, current, i)
            }
        }

        // Without any escapes just return the substring
        current = closingQuote + 1
        return source.substring(start, closingQuote)
    }

    override fun nextTokenKind(): Byte {
        val input = source
        var kind: Byte
        do {
            // 10 marks the end of the input
            if (current == -1 || current >= input.length) return 10
            // Kind 3 is consumed and skipped by the loop, so it is never returned.
            kind = TokenClassifier.classify(input[current++])
        } while (kind == 3.toByte())
        return kind
    }
}
