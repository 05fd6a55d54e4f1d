/*
 * Passes the show-or-hide flag straight to the error manager.
 */
package app.error

suspend fun ErrorViewModel.showErrorFragmentSuspend(isShow: Boolean) {
    errorManager.showErrorFragment(isShow)
}
