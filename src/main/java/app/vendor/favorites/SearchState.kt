/*
 * Holds the current search selection as one process-wide object: sector, group, category name,
 * city and a broad-search flag. Setters store null as given, but the read properties turn null
 * into "", so callers cannot tell a null from a cleared value. reset clears all five.
 */
package app.vendor.favorites

import net.wellavik.launcher.presentation.screens.providers.commons.model.Provider

object SearchState {
  private var currentSectorId: String? = ""
  private var currentGroupId: String? = ""
  private var currentCategoryName: String? = ""

  val sectorId: String
    get() = currentSectorId ?: ""

  val groupId: String
    get() = currentGroupId ?: ""

  val categoryName: String
    get() = currentCategoryName ?: ""

  var city: Provider.City? = null

  /**
   * Nullable in type, but every write in this object stores true or false.
   */
  var broadSearch: Boolean? = false
    private set

  fun reset() {
    clearGroupId()
    clearSectorId()
    clearCategoryName()
    clearCity()
    clearBroadSearch()
  }

  fun setSectorId(newSectorId: String?) {
    currentSectorId = newSectorId
  }

  fun setGroupId(newGroupId: String?) {
    currentGroupId = newGroupId
  }

  fun setCategoryName(newCategoryName: String?) {
    currentCategoryName = newCategoryName
  }

  fun clearSectorId() {
    currentSectorId = ""
  }

  fun clearGroupId() {
    currentGroupId = ""
  }

  fun clearCategoryName() {
    currentCategoryName = ""
  }

  fun clearCity() {
    city = null
  }

  // Only the value 1 turns broad search on.
  fun setBroadSearch(newIsBroadSearch: Int?) {
    broadSearch = newIsBroadSearch == 1
  }

  fun clearBroadSearch() {
    broadSearch = false
  }
}
