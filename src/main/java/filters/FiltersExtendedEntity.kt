package filters

import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking

/*==========================================================================
  =========================Modelo para recibir del mapper===============================
  =========================================================================*/
data class FiltersExtendedEntity(val filters: List<FilterExtendedEntity>?,
                                 val trackingInfo: NativeDataTracking?)
