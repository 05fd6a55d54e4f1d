/*
 * Serves as the service-click callback: it opens the service detail destination and passes the
 * tapped id, widened to Long, under the serviceId key.
 */
package com.app.argo.services.ui.list

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.app.argo.ayianapa.R

class ServiceDetailNavigator(private val fragment: ServicesFragment) : (Int) -> Unit  {

    override fun invoke(serviceId: Int) = fragment.findNavController().navigate(
        R.id.toServiceDetail,
        Bundle().apply { putLong("serviceId", serviceId.toLong()) }
    )
}
