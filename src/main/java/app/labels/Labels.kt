/*
 * Both functions wrap the given string unchanged in a Label.
 */
package app.labels

fun fromName(name: String): Label {
    return Label(
        value = name
    )
}

fun fromLabel(name: String): Label {
    return Label(
        value = name
    )
}
