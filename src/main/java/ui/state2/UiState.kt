/*
 * Sealed set of single UI property values, each class carrying one duration, flag or text; Vendor2
 * pairs a name with an optional id.
 */
package ui.state2

sealed class UiState {
    class Duration(val value: Long) : UiState()
    class Enabled(val enabled: Boolean) : UiState()
    class Visible(val visible: Boolean) : UiState()
    class Vendor2(val vendorName: String, val vendorId: String?) : UiState()
    class Title(val value: String) : UiState()
    class Subtitle(val value: String) : UiState()
    class Message(val value: String) : UiState()
    class Label(val value: String) : UiState()
}
