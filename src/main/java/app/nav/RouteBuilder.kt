/*
 * Specializes RouteBuilderBase to produce ClassNameDestination, a DestinationBase subtype exposing
 * a class name through a getter and a with-style method returning the destination.
 */
package app.nav

import ids.DestinationBase
import ids.RouteBuilderBase

open class RouteBuilder : RouteBuilderBase<RouteBuilder.ClassNameDestination>() {
    public override fun getDestination(): ClassNameDestination {
        throw NullPointerException()
    }

    open class ClassNameDestination : DestinationBase() {
        fun getClassName(): String {
            throw NullPointerException()
        }

        fun withClassName(className: String): ClassNameDestination {
            throw NullPointerException()
        }
    }
}
