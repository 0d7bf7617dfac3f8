package homescreen.vendorsearch

object VendorSearchState {
    /**
     * Where the vendor search was opened from; the search decides from it what to refresh when a
     * vendor is added.
     */
    enum class EditSource {
        FROM_HOME, FROM_EDIT_PROFILE, FROM_SUMMARY_PROFILE
    }
}
