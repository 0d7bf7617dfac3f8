/*
 * Both idEmpresa and nombreEmpresa are non-null strings, and only nombrePoblacion may be missing.
 */
package net.wellavik.data.network.models.homescreen

data class VendorSearchItemData(
    val idEmpresa: String,
    val nombreEmpresa: String,
    val nombrePoblacion: String?
)
