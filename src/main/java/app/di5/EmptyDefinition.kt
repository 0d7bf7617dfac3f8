/*
 * Koin definition that creates a GalleryBridgeImpl with no arguments, reading nothing from the
 * scope or the parameters.
 */
package app.di5

import gallery.GalleryBridgeImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmptyDefinition : Function2<Scope, ParametersHolder, GalleryBridgeImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GalleryBridgeImpl {
        return GalleryBridgeImpl()
    }
}
