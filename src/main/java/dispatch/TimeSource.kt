/*
 * Abstract clock whose now() returns a Long reading that subclasses supply.
 */
package dispatch

public abstract class TimeSource {
    public abstract fun now(): Long
}
