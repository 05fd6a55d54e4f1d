/*
 * Asks for one permission, either answering at once when it is already granted or launching a
 * permission request Intent and reading back whether the grant succeeded.
 */
package app.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import permissions.PermissionChecker

class RequestPermissionContract : ActivityResultContract<String, Boolean>() {

    override fun createIntent(context: Context, input: String): Intent {
        // The single permission is wrapped in a one-element array under the permissions extra, so
        // the request Intent carries a list.
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", arrayOf(input))
    }

    override fun getSynchronousResult(
        context: Context,
        input: String
    ): SynchronousResult<Boolean>? {
        // An already granted permission returns true here; returning null tells the caller to
        // launch the request Intent.
        if (PermissionChecker.checkSelfPermission(context, input) == PackageManager.PERMISSION_GRANTED) {
            return SynchronousResult(true)
        }
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // A missing Intent or any non-OK code, such as a cancelled request, counts as denied.
        if (intent == null || resultCode != Activity.RESULT_OK) {
            return false
        }
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        // A missing grant-results array gives false; otherwise any granted entry gives true, which
        // for the one requested permission is its own grant.
        return grantResults?.any { it == PackageManager.PERMISSION_GRANTED } ?: false
    }

}
