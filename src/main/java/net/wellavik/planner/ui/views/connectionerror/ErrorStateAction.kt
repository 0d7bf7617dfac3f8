package net.wellavik.planner.ui.views.connectionerror

import app.callbacks2.BaseView

/**
 * What the connection error view's retry button asks of the screen behind it: load again.
 */
interface ErrorStateAction : BaseView {

    fun reload()

    override fun retry() {
        reload()
    }
}
