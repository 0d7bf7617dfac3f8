/*
 * A yes/no check that callers run with function-call syntax, as condition().
 */
package app.review.check

interface ReviewCondition {
    operator fun invoke(): Boolean
}
