package filters

/*==========================================================================
  =========================Modelo para el filtro===============================
  =========================================================================*/
data class FilterExtendedEntity(val type: String?,
                                val title: String?,
                                val isNew: Boolean?,
                                val items: List<FilterExtendedItemEntity>?)
