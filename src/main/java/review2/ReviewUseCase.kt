/*
 * Declares a single no-argument, no-result action invoked as a function.
 */
package review2

interface ReviewUseCase {
    operator fun invoke()
}
