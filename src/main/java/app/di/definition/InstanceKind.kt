/*
 * The three lifetimes a definition can have: Singleton, Factory and Scoped.
 */
package app.di.definition

internal enum class InstanceKind {
    Singleton,
    Factory,
    Scoped
}
