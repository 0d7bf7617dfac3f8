/*
 * Builds the escaped copy in a single pass over the characters.
 */
package stringutils

/**
 * Escapes the text for use inside a JavaScript string literal.
 */
fun String.escapeForJs(): String {
    val sb = StringBuilder(length)
    for (c in this) {
        when {
            c == '\\' -> sb.append("\\\\")
            c == '"' -> sb.append("\\\"")
            c == '\'' -> sb.append("\\'")
            c == '\n' -> sb.append("\\n")
            c == '\r' -> sb.append("\\r")
            c == '\t' -> sb.append("\\t")
            c < ' ' || c == '<' || c == '>' || c == '\u2028' || c == '\u2029' ->
                sb.append(String.format("\\u%04x", c.code))
            else -> sb.append(c)
        }
    }
    return sb.toString()
}
