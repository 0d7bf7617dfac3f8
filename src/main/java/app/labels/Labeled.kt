/*
 * Exposes the string value that identifies something as a label.
 */
package app.labels

interface Labeled {

    val value: String
}
