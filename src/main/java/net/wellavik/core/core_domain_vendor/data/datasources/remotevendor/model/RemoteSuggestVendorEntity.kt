/*
 * Models a suggestion block made of a titled list of full Vendor records, a Button with a counter
 * and url, and a Near section of counted links. Every counter is a String. These are plain
 * classes, so instances compare by identity.
 */
package net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model

class RemoteSuggestVendorEntity(
    val title: String?,
    val icon: String?,
    val button: Button?,
    val items: List<RemoteProviderEntity.Vendor>?,
    val near: Near?
) {
    class Button(
        val title: String?,
        val counter: String?,
        val url: String?
    )

    class Near(
        val title: String?,
        val items: List<NearItem>?,
    )

    class NearItem(
        val title: String?,
        val counter: String?,
        val url: String?
    )
}
