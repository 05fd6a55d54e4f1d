package servicedetail

import android.os.Bundle
import androidx.navigation.NavArgs

data class ServiceDetailFragmentArgs(
  val serviceId: Long
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ServiceDetailFragmentArgs {
      bundle.classLoader = ServiceDetailFragmentArgs::class.java.classLoader
      // The list puts the id as a long under "serviceId"; it has no default.
      val __serviceId : Long
      if (bundle.containsKey("serviceId")) {
        __serviceId = bundle.getLong("serviceId")
      } else {
        throw IllegalArgumentException("Required argument \"serviceId\" is missing and does not have an android:defaultValue")
      }
      return ServiceDetailFragmentArgs(__serviceId)
    }
  }
}
