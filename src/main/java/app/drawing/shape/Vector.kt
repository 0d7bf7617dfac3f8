/*
 * Mutable 2D vector; add, addScaled and scale update x and y in place.
 */
package app.drawing.shape

data class Vector(var x: Float = 0f, var y: Float = 0f) {
    fun add(v: Vector) {
        x += v.x
        y += v.y
    }

    fun addScaled(v: Vector, s: Float) {
        x += v.x * s
        y += v.y * s
    }

    fun scale(n: Float) {
        x *= n
        y *= n
    }
}
