package homescreen2

/**
 * Shows the fragment's custom dialog only for true while the navigator is at index 0.
 */
class ScreenRefreshHandler(private val fragment: HomeScreenFragment) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it && fragment.screenNavigator.currentIndex == 0) {
            fragment.showCustomDialog()
        }
    }
}
