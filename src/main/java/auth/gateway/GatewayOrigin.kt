/*
 * Models where a gateway flow was launched from, as a fixed name plus an optional section string.
 */
package auth.gateway

sealed class GatewayOrigin(
    val name: String,
    val section: String = ""
) {
    class MenuOrigin: GatewayOrigin(
        name = "menu"
    )

    class WebOrigin(
        section: String = ""
    ): GatewayOrigin(
        name = "web",
        section = section
    )

    class NativeOrigin(
        section: String
    ): GatewayOrigin(
        name = "native",
        section = section
    )

    companion object {
        fun create(
            name: String,
            section: String = ""
        ): GatewayOrigin =
            when(name) {
                "menu" ->
                    MenuOrigin()
                "native" ->
                    NativeOrigin(section)
                else ->
                    WebOrigin(section)
            }
    }
}
