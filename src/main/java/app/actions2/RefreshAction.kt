/*
 * A no-argument callback that only calls get() on the ToolsUseCaseE instance.
 */
package app.actions2

import app.tools.ToolsUseCaseE

class RefreshAction(private val toolsUseCase: ToolsUseCaseE) : () -> Unit {
    override fun invoke() {
        toolsUseCase.get()
    }
}
