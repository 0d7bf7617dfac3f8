package snackbar

/**
 * The app's snackbar. Pages name its type as a string; "default" when they give none.
 */
class AppSnackBar {

    enum class SnackBarType { DEFAULT }
}
