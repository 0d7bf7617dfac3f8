package filters

/*==========================================================================
  =========================Modelo para el item===============================
  ========================================================================*/
data class FilterExtendedItemEntity(val type: String?,
                                    val title: String?,
                                    val value: String?,
                                    val isSelected: Boolean?)
