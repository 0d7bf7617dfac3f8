package app.callbacks2

interface BaseView{
    /**
     * Called when the user asks to try again after an error (the connection error view's retry).
     */
    fun retry()
}
