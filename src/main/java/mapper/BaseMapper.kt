package mapper

/**
 * Base of the mappers that turn a network data model into its domain entity.
 */
abstract class BaseMapper<F, T> {
    abstract fun toEntity(from: F): T
}
