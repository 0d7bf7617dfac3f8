/*
 * Base for handlers that map an affected value to a result; toString prints the simple class name
 * and hex hash code.
 */
package coroutines.support

abstract class Handler2 {

    override fun toString(): String = this::class.java.simpleName + '@' + Integer.toHexString(hashCode())

    abstract fun handle(affected: Any?): Any?

}
