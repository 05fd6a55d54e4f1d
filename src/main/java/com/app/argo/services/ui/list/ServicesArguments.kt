package com.app.argo.services.ui.list

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Category 0 (the default) is the top-level list; CategoryNavigator passes a category's id and
 * name to open its services.
 */
data class ServicesArguments(
  val category: Int = 0,
  val name: String? = null
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ServicesArguments {
      bundle.classLoader = ServicesArguments::class.java.classLoader
      val __category : Int = if (bundle.containsKey("category")) bundle.getInt("category") else 0
      val __name : String? = if (bundle.containsKey("name")) bundle.getString("name") else null
      return ServicesArguments(__category, __name)
    }
  }
}
