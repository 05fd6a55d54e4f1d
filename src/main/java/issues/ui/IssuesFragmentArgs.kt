/*
 * Rebuilds the issues screen's navigation arguments from a Bundle by reading the to_active_issues
 * flag.
 */
package issues.ui

import android.os.Bundle
import androidx.navigation.NavArgs

public data class IssuesFragmentArgs(
  public val toActiveIssues: Boolean = true,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): IssuesFragmentArgs {
      bundle.classLoader = IssuesFragmentArgs::class.java.classLoader
      val __toActiveIssues : Boolean
      if (bundle.containsKey("to_active_issues")) {
        __toActiveIssues = bundle.getBoolean("to_active_issues")
      } else {
        // A missing key falls back to true, the same as the constructor default.
        __toActiveIssues = true
      }
      return IssuesFragmentArgs(__toActiveIssues)
    }
  }
}
