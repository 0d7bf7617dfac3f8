package guestlayerstate

import net.wellavik.launcher.presentation.homescreen.dialog.elnoria.model.ElnoRiaInfo

sealed class ElnoRiaState {
    class InfoLoaded(val info: ElnoRiaInfo) : ElnoRiaState()
    object InfoSaved : ElnoRiaState()
}
