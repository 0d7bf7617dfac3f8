package app.callbacks2

interface BaseView{
    /**
     * Signals completion only; nothing about result or failure is passed.
     */
    fun onComplete()
}
