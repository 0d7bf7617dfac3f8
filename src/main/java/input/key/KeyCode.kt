/*
 * Packs an Android key code into the upper 32 bits of a Key and unpacks it again.
 */
package input.key

fun Key(nativeKeyCode: Int): Key = Key(nativeKeyCode.toLong() shl 32)

val Key.nativeKeyCode: Int
    get() = (keyCode shr 32).toInt()
